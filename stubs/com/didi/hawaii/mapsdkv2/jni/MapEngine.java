// Stand-in for the map renderer (host): the native drawing engine behind the hawaii map elements,
// kept in memory so a test can query what is drawn (markers with their texture, anchor, scale,
// offset, angle, visibility, alpha and Z; polygons), and the render thread that runs the tasks the
// elements post. Screen positions come from a Web-Mercator camera over the viewport.
package com.didi.hawaii.mapsdkv2.jni;

import android.graphics.Bitmap;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class MapEngine {

    /** A marker as drawn. */
    public static final class Marker {
        public final int id;
        public double lat;
        public double lng;
        public String textureId;
        public float anchorX, anchorY, scaleX = 1f, scaleY = 1f, offsetX, offsetY, angle, alpha = 1f;
        public int width, height, zIndex, displayLevel, collisionGroup;
        public boolean mirrored, flipped, visible, flat, fixedSize, hasBounds;
        public LatLngBounds bounds;
        /** Screen position pinned by the app, or null while the marker follows its position. */
        public int[] screenPosition;

        Marker(int id) {
            this.id = id;
        }
    }

    /** A filled polygon as drawn. */
    public static final class Polygon {
        public final int id;
        public final List<LatLng> points;
        public final int fillColor;
        public final int strokeColor;
        public final int zIndex;
        public boolean visible = true;

        Polygon(int id, List<LatLng> points, int fillColor, int strokeColor, int zIndex) {
            this.id = id;
            this.points = points;
            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
            this.zIndex = zIndex;
        }
    }

    private final Map<Integer, Marker> markers = new TreeMap<>();
    private final Map<Integer, Polygon> polygons = new TreeMap<>();
    private final Map<String, Bitmap> textures = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> fixedVisible = new ConcurrentHashMap<>();
    private final ExecutorService renderThread;
    private volatile Thread thread;
    private int nextId = 1;
    private int viewportWidth = 1080;
    private int viewportHeight = 1920;
    private LatLng center = new LatLng(0, 0);
    private double zoom = 16;

    public MapEngine() {
        renderThread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "hawaii-render");
            t.setDaemon(true);
            thread = t;
            return t;
        });
    }

    /** Runs the task on the render thread; null once the engine is released. */
    public Future<?> post(Callable<?> task) {
        if (renderThread.isShutdown()) {
            return null;
        }
        return renderThread.submit(task);
    }

    public boolean isRenderThread() {
        return Thread.currentThread() == thread;
    }

    public void release() {
        renderThread.shutdown();
    }

    public synchronized void setViewport(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public synchronized void setCamera(LatLng center, double zoom) {
        this.center = center;
        this.zoom = zoom;
    }

    public void addTexture(String id, Bitmap bitmap) {
        textures.put(id, bitmap);
    }

    public Bitmap getTexture(String id) {
        return id == null ? null : textures.get(id);
    }

    public synchronized int addMarker(double lat, double lng, String textureId, float anchorX, float anchorY,
                                      float scaleX, float scaleY, float offsetX, float offsetY, int width, int height,
                                      float angle, boolean mirrored, boolean flipped, boolean avoidAnnotation,
                                      boolean visible, boolean flat, boolean fixedSize, int zIndex, int displayLevel,
                                      int collisionGroup, boolean hasBounds, LatLngBounds bounds) {
        Marker m = new Marker(nextId++);
        m.lat = lat;
        m.lng = lng;
        m.textureId = textureId;
        m.anchorX = anchorX;
        m.anchorY = anchorY;
        m.scaleX = scaleX;
        m.scaleY = scaleY;
        m.offsetX = offsetX;
        m.offsetY = offsetY;
        m.width = width;
        m.height = height;
        m.angle = angle;
        m.mirrored = mirrored;
        m.flipped = flipped;
        m.visible = visible;
        m.flat = flat;
        m.fixedSize = fixedSize;
        m.zIndex = zIndex;
        m.displayLevel = displayLevel;
        m.collisionGroup = collisionGroup;
        m.hasBounds = hasBounds;
        m.bounds = bounds;
        markers.put(m.id, m);
        return m.id;
    }

    public synchronized void removeMarker(int id) {
        markers.remove(id);
    }

    public synchronized Marker getMarker(int id) {
        return markers.get(id);
    }

    /** The markers drawn, in the order they were added. */
    public synchronized List<Marker> getMarkers() {
        return new ArrayList<>(markers.values());
    }

    public synchronized void setVisible(int id, boolean visible) {
        Marker m = markers.get(id);
        if (m != null) m.visible = visible;
    }

    /** Visibility of an element the engine owns itself (a fixed id). */
    public void setFixedVisible(long fixedId, boolean visible) {
        fixedVisible.put(fixedId, visible);
    }

    public Boolean isFixedVisible(long fixedId) {
        return fixedVisible.get(fixedId);
    }

    public synchronized void setAlpha(int id, float alpha) {
        Marker m = markers.get(id);
        if (m != null) m.alpha = alpha;
    }

    /** The marker's one float property: its rotation angle. */
    public synchronized void updateFloatProperty(int id, float value) {
        Marker m = markers.get(id);
        if (m != null) m.angle = value;
    }

    public synchronized void setOffset(int id, float x, float y) {
        Marker m = markers.get(id);
        if (m != null) { m.offsetX = x; m.offsetY = y; }
    }

    public synchronized void setScale(int id, float x, float y) {
        Marker m = markers.get(id);
        if (m != null) { m.scaleX = x; m.scaleY = y; }
    }

    public synchronized void setPosition(int id, double lat, double lng) {
        Marker m = markers.get(id);
        if (m != null) { m.lat = lat; m.lng = lng; }
    }

    public synchronized void setSize(int id, int width, int height) {
        Marker m = markers.get(id);
        if (m != null) { m.width = width; m.height = height; }
    }

    public synchronized void setScreenPosition(int id, int x, int y) {
        Marker m = markers.get(id);
        if (m != null) m.screenPosition = new int[]{x, y};
    }

    public synchronized void setAnchor(int id, String textureId, float x, float y) {
        Marker m = markers.get(id);
        if (m != null) { m.anchorX = x; m.anchorY = y; }
    }

    public synchronized void setTexture(int id, String textureId) {
        Marker m = markers.get(id);
        if (m != null) m.textureId = textureId;
    }

    public synchronized void setTextureBounds(int id, String textureId, LatLngBounds bounds) {
        Marker m = markers.get(id);
        if (m != null) { m.textureId = textureId; m.hasBounds = true; m.bounds = bounds; }
    }

    /** Left, top, right, bottom of the marker on screen, into out; zeros for an unknown id. */
    public synchronized void getScreenBounds(int id, float[] out) {
        Marker m = markers.get(id);
        if (m == null) {
            out[0] = out[1] = out[2] = out[3] = 0;
            return;
        }
        double[] p = m.screenPosition != null ? new double[]{m.screenPosition[0], m.screenPosition[1]} : toScreen(m.lat, m.lng);
        Bitmap b = getTexture(m.textureId);
        float w = (m.width > 0 ? m.width : b != null ? b.getWidth() : 0) * m.scaleX;
        float h = (m.height > 0 ? m.height : b != null ? b.getHeight() : 0) * m.scaleY;
        out[0] = (float) (p[0] - m.anchorX * w + m.offsetX);
        out[1] = (float) (p[1] - m.anchorY * h + m.offsetY);
        out[2] = out[0] + w;
        out[3] = out[1] + h;
    }

    /** The geographic area the marker covers on screen; its own bounds when it has them. */
    public synchronized LatLngBounds getGeoBounds(int id) {
        Marker m = markers.get(id);
        if (m == null) return null;
        if (m.hasBounds && m.bounds != null) return m.bounds;
        float[] r = new float[4];
        getScreenBounds(id, r);
        LatLng nw = fromScreen(r[0], r[1]);
        LatLng se = fromScreen(r[2], r[3]);
        return new LatLngBounds(new LatLng(se.latitude, nw.longitude), new LatLng(nw.latitude, se.longitude));
    }

    public synchronized int addPolygon(List<LatLng> points, int fillColor, int strokeColor, int zIndex) {
        Polygon p = new Polygon(nextId++, new ArrayList<>(points), fillColor, strokeColor, zIndex);
        polygons.put(p.id, p);
        return p.id;
    }

    public synchronized void removePolygon(int id) {
        polygons.remove(id);
    }

    public synchronized void setPolygonVisible(int id, boolean visible) {
        Polygon p = polygons.get(id);
        if (p != null) p.visible = visible;
    }

    public synchronized List<Polygon> getPolygons() {
        return new ArrayList<>(polygons.values());
    }

    private double worldSize() {
        return 256 * Math.pow(2, zoom);
    }

    private static double[] world(double lat, double lng, double size) {
        double s = Math.sin(Math.toRadians(lat));
        return new double[]{(lng + 180) / 360 * size, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size};
    }

    private double[] toScreen(double lat, double lng) {
        double size = worldSize();
        double[] p = world(lat, lng, size);
        double[] c = world(center.latitude, center.longitude, size);
        return new double[]{p[0] - c[0] + viewportWidth / 2.0, p[1] - c[1] + viewportHeight / 2.0};
    }

    private LatLng fromScreen(double x, double y) {
        double size = worldSize();
        double[] c = world(center.latitude, center.longitude, size);
        double wx = x - viewportWidth / 2.0 + c[0];
        double wy = y - viewportHeight / 2.0 + c[1];
        double lng = wx / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(lat, lng);
    }
}
