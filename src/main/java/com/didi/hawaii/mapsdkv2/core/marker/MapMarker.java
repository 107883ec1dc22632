/*
 * MapMarker keeps a Java-side copy of a marker's state (geo center, texture, anchor, scale,
 * offset, angle and flags) and passes changes to the native engine by posting task objects through
 * post(). Most setters update the local field first and post a task only when the value changed,
 * so getters answer at once without asking the engine. createNative builds the native marker from
 * these fields in one addMarker call, and destroyNative removes it. getBounds and getBoundingRect
 * post a task and block for up to 800 ms, while refreshRect fills a cached screen rect under a
 * lock. A positive fixedId switches to an engine object that already exists: creation only adopts
 * it as displayId, visibility goes through the fixed-id call, and opacity and rect refresh are
 * skipped.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.didi.hawaii.mapsdkv2.common.Projection;
import com.didi.hawaii.mapsdkv2.core.GeoCoordinate;
import com.didi.hawaii.mapsdkv2.core.Inspectable;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.MapElement;
import com.didi.hawaii.mapsdkv2.core.NativeElement;
import com.didi.hawaii.mapsdkv2.core.Texture;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A marker shown on the map.
 */
@Inspectable.Type(name = "Marker")
public class MapMarker extends NativeElement {
    private static final String TAG = "GLMarker";
    /**
     * Sent to addMarker together with bounds; setTextureWithBounds sets it to true, and
     * applyOptions copies it from the options.
     */
    boolean hasBounds = false;
    LatLngBounds bounds;
    @Inspectable.Property(name = "texture")
    Texture texture;
    @Inspectable.Property(name = "anchor_x")
    float anchorX;
    @Inspectable.Property(name = "anchor_y")
    float anchorY;
    @Inspectable.Property(name = "scale_x")
    float scaleX;
    @Inspectable.Property(name = "scale_y")
    float scaleY;
    @Inspectable.Property(name = "angle")
    float angle;
    @Inspectable.Property(name = "center")
    final GeoCoordinate.Mutable center = new GeoCoordinate.Mutable();
    @Inspectable.Property(name = "offset_x")
    protected float offsetX;
    @Inspectable.Property(name = "offset_y")
    protected float offsetY;
    int width;
    int height;
    boolean mirrored;
    boolean flipped;
    boolean resizable;
    boolean visible;
    boolean flat;
    boolean fixedSize;
    /**
     * A value above zero marks a fixed marker, which is addressed by this id instead of nativeId.
     */
    long fixedId;
    /**
     * Cached screen rect, locked on its own monitor. refreshRect and getBoundingRect write it, and
     * on the render thread getBoundingRect returns it as is.
     */
    private final RectF boundsRect = new RectF();
    /**
     * Filled by engine.getScreenBounds and copied into RectF.set order: left, top, right, bottom.
     */
    final float[] rectBuffer = new float[4];

    public MapMarker(MapContext context, Options mapMarker) {
        super(context, mapMarker);
        this.applyOptions(mapMarker);
    }

    /**
     * Only copies fields and posts nothing. The constructor calls it before the native marker
     * exists, and setOptions calls it before posting ApplyOptionsTask.
     */
    private void applyOptions(Options options) {
        this.center.set(options.centerX, options.centerY);
        this.texture = options.texture;
        this.anchorX = options.anchorX;
        this.anchorY = options.anchorY;
        this.scaleX = options.scaleX;
        this.scaleY = options.scaleY;
        this.offsetX = options.offsetX;
        this.offsetY = options.offsetY;
        this.angle = options.angle;
        this.mirrored = options.mirrored;
        this.flipped = options.flipped;
        this.resizable = options.resizable;
        this.visible = options.visible;
        this.flat = options.flat;
        this.fixedSize = options.fixedSize;
        this.hasBounds = options.hasBounds;
        this.bounds = options.bounds;
        this.fixedId = options.fixedId;
    }

    @Override
    public void setOptions(MapElement.Options commonOptions) {
        super.setOptions(commonOptions);
        if (commonOptions instanceof Options) {
            Options options = (Options) commonOptions;
            this.applyOptions(options);
            // The local fields are already updated, so getters return the new values before the
            // task runs.
            this.post(new ApplyOptionsTask(this, options));
        }
    }

    public void setOffset(PointF offset) {
        // Posts only when the offset differs from the stored one; this method itself leaves
        // offsetX and offsetY unchanged.
        if (this.offsetX != offset.x || this.offsetY != offset.y) {
            this.post(new OffsetTask(this, offset));
        }
    }

    /**
     * Overrides <code>NativeElement.applyVisibility</code>.
     * @param visible Sets marker visible or invisible.
     */
    @Override
    protected void applyVisibility(boolean visible) {
        // A fixed marker is addressed by fixedId through setFixedVisible; any other marker uses
        // nativeId.
        if (this.fixedId > 0) {
            this.engine.setFixedVisible(this.fixedId, visible);
        } else {
            this.engine.setVisible(this.nativeId, visible);
        }
    }

    /**
     * Overrides <code>NativeElement.applyOpacity</code>.
     * @param opacity Sets opacity of the marker.
     */
    @Override
    public void applyOpacity(float opacity) {
        // A fixed marker never gets a setAlpha call, so its opacity stays unchanged.
        if (this.fixedId > 0) {
            return;
        }
        this.engine.setAlpha(this.nativeId, opacity);
    }

    public void setAngle(float angle) {
        // A mirrored marker stores and sends the reflected angle: 30 becomes 330, and 0 becomes
        // 360. getAngle returns the reflected value.
        if (this.mirrored) {
            angle = 360.0f - angle;
        }
        // The comparison runs after mirroring, so repeating the same input does not post a second
        // task.
        if (this.angle != angle) {
            this.angle = angle;
            this.post(new AngleTask(this, angle));
        }
    }

    public float getAngle() {
        return this.angle;
    }

    public void setScale(PointF scale) {
        if (this.scaleY != scale.y || this.scaleX != scale.x) {
            this.scaleX = scale.x;
            this.scaleY = scale.y;
            this.post(new ScaleTask(this, scale));
        }
    }

    public void setPosition(LatLng position) {
        // A null position is ignored, and an unchanged position posts nothing.
        if (null != position && !this.center.equalsLatLng(position)) {
            this.center.set(position);
            this.post(new PositionTask(this, position));
        }
    }

    public void setResizable(boolean resizable) {
        // Changes only the local flag and posts no task; the flag gates setSize.
        if (this.resizable != resizable) {
            this.resizable = resizable;
        }
    }

    public void setSize(int width, int height) {
        // Size changes are dropped while the marker is not resizable.
        if (!resizable) {
            return;
        }
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            this.post(new SizeTask(this, width, height));
        }
    }


    public void setScreenPosition(Point screenPosition) {
        // The screen position is not stored, so getPosition still returns the last geo center.
        if (null != screenPosition) {
            this.post(new ScreenPositionTask(this, screenPosition));
        }
    }

    public LatLng getPosition() {
        return this.center.toLatLng();
    }

    public float getAnchorX() {
        return this.anchorX;
    }

    public float getAnchorY() {
        return this.anchorY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public boolean isMirrored() {
        return this.mirrored;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    public boolean isResizable() {
        return this.resizable;
    }

    public boolean isVisible() {
        return this.visible;
    }
    
    public boolean isFlat() {
        return this.flat;
    }

    public boolean isFixedSize() {
        return this.fixedSize;
    }

    public Texture getTexture() {
        return this.texture;
    }

    /**
     * Sets the anchor of a texture wherever the geo coordinate of marker is
     * <ul>
     * <li>Anchor is the pivot of a texture.</li>
     * <li>The default value is (0.5, 0.5). Means the anchor is located in the center of texture.</li>
     * <li>The value is a fraction of the texture size.</li>
     * </ul>
     *
     * @param anchorX the x component of anchor
     * @param anchorY the y component of anchor
     */
    public void setAnchor(float anchorX, float anchorY) {
        if (this.anchorX == anchorX && this.anchorY == anchorY) {
            return;
        }
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        // With no texture, an empty id is sent along with the anchor.
        String textureId = this.texture != null ? this.texture.getId() : "";
        this.post(new AnchorTask(this, textureId, anchorX, anchorY));
    }

    public void setTexture(Texture texture) {
        // Posts every time, even when the texture is the same.
        this.texture = texture;
        String textureId = texture != null ? texture.getId() : "";
        this.post(new TextureTask(this, textureId));
    }

    public void setTextureWithBounds(LatLngBounds bounds, Texture texture) {
        // hasBounds stays true after this call until setOptions copies a false value from its
        // options.
        this.hasBounds = true;
        this.bounds = bounds;
        this.texture = texture;
        this.post(new TextureBoundsTask(this, texture));
    }

    public int computeYOffset(boolean isBottom) {
        // Texture height times anchorY, or times 1 - anchorY when isBottom is true, truncated to
        // int. Example: height 40 and anchorY 0.25 give 10 when isBottom is false and 30 when it
        // is true. Returns 0 when there is no texture.
        return texture != null ? (int) (texture.getHeight() * (!isBottom ? this.anchorY : 1 - this.anchorY)) : 0;
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    /**
     * @link NativeElement#createNative
     */
    @Override
    protected void createNative() {
        super.createNative();
        // A fixed marker adopts fixedId, cast to int, as displayId and skips addMarker, so
        // nativeId keeps its current value.
        if (this.fixedId > 0) {
            this.displayId = (int)this.fixedId;
            return;
        }

        // The z index passed here combines zIndex with zIndexOffset; an empty texture id is sent
        // when there is no texture.
        this.nativeId = this.engine.addMarker(
                this.center.getX(),
                this.center.getY(),
                this.texture != null ? this.texture.getId() : "",
                this.anchorX,
                this.anchorY,
                this.scaleX,
                this.scaleY,
                this.offsetX,
                this.offsetY,
                this.width,
                this.height,
                this.angle,
                this.mirrored,
                this.flipped,
                false,
                this.visible,
                this.flat,
                this.fixedSize,
                this.combineZIndex(this.zIndex, this.zIndexOffset),
                this.displayLevel,
                this.collisionGroup,
                this.hasBounds,
                this.bounds);
    }

    /**
     * @link NativeElement#destroyNative
     */
    @Override
    protected void destroyNative() {
        super.destroyNative();
        // The id is copied and the field is reset to -2 before removeMarker, so the field no
        // longer holds the removed id.
        int nativeId = this.nativeId;
        this.nativeId = -2;
        this.engine.removeMarker(nativeId);
    }

    public void updateRect(boolean updateScreenRect) {
        this.requestRectUpdate(updateScreenRect);
    }

    public LatLngBounds getBounds() {
        // Returns null when post gives no future, and on interruption, failure or timeout after
        // 800 ms. On interruption the thread's interrupt flag is set again.
        Future<?> task = this.post(new GetBoundsTask(this));
        if (task != null) {
            try {
                return (LatLngBounds)task.get(800, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public RectF getScreenRect(float scale) {
        //将经纬度转换为平面坐标
        DoublePoint point = Projection.toPoint(this.getPosition(), null);
        Bitmap bitmap = this.texture.getBitmap();
        RectF rec = new RectF();
        int sw = bitmap.getWidth();
        int sh = bitmap.getHeight();

        // The rect starts with its bottom-left corner at the point, sized by the bitmap.
        float x = (float) point.x * scale;
        float y = (float) point.y * scale;

        rec.left = x;
        rec.right = x + sw;
        rec.top = y - sh;
        rec.bottom = y;

        // The next steps shift the rect left by sw*anchorX and down by sh*anchorY so the anchor
        // lands on the point. Example: bitmap 40x20, anchor (0.5, 0.5), point (100, 200) gives
        // first 100..140 by 180..200, and after the shift 80..120 by 190..210.
        int cr = (int) (sw * anchorX);
        int cb = (int) (sh * anchorY);

        rec.left -= cr;
        rec.right -= cr;
        rec.top += cb;
        rec.bottom += cb;

        // A positive offsetX moves the rect right.
        float offsetX = this.getOffsetX();
        rec.left += offsetX;
        rec.right += offsetX;

        // offsetY is subtracted, so a positive offsetY moves the rect up.
        float offsetY = this.getOffsetY();
        rec.top -= offsetY;
        rec.bottom -= offsetY;

        return rec;
    }

    public RectF getBoundingRect() {

        RectF rectF;

        // Returns the shared cached instance itself without posting a task, so later refreshes
        // change the object the caller holds.
        if (isRenderThread()) {
            synchronized (boundsRect) {
                return boundsRect;
            }
        }

        Future<?> task = this.post(new GetBoundingRectTask(this));

        if (task != null) {
            try {

                // The task's rect is copied into the cache, and the task's own object is returned.
                rectF = (RectF)task.get(800, TimeUnit.MILLISECONDS);
                synchronized (boundsRect) {
                    boundsRect.set(rectF);
                    return rectF;
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }

        }

        // Reached when post gives no future, or on interruption, failure or timeout; the cache is
        // left unchanged.
        return null;
    }

    @Override
    public void refreshRect(boolean useCache) {

        // A fixed marker has no nativeId to query, so the cache is left as it is.
        if (fixedId > 0) {
            return;
        }

        this.engine.getScreenBounds(this.nativeId, rectBuffer);

        // The copy runs under the lock, so readers that lock boundsRect never see a half-updated
        // rect.
        synchronized (boundsRect) {
            boundsRect.set(rectBuffer[0], rectBuffer[1], rectBuffer[2], rectBuffer[3]);
        }

    }

    /**
     * Holds the initial values read by applyOptions. Defaults: anchor (0.5, 0.5), scale 1, offset
     * 0, visible true and fixedId 0, which means not fixed.
     */
    public final static class Options extends MapElement.Options {
        double centerX;
        double centerY;
        Texture texture;
        float anchorX = 0.5f;
        float anchorY = 0.5f;
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        float angle;
        boolean mirrored;
        boolean flipped;
        boolean resizable;
        boolean flat;
        int width = 0;
        int height = 0;
        boolean visible = true;
        boolean fixedSize = false;
        boolean hasBounds = false;
        LatLngBounds bounds;

        private long fixedId;

        public Options() {
        }

        public void setHasBounds(boolean hasBounds) {
            this.hasBounds = hasBounds;
        }

        public void setBounds(LatLngBounds bounds) {
            this.bounds = bounds;
        }

        public void setCenter(double x, double y) {
            this.centerX = x;
            this.centerY = y;
        }

        public void setTexture(Texture texture) {
            this.texture = texture;
        }

        public void setAnchor(float x, float y) {
            this.anchorX = x;
            this.anchorY = y;
        }

        public void setScale(float x, float y) {
            this.scaleX = x;
            this.scaleY = y;
        }

        public void setOffset(float x, float y) {
            this.offsetX = x;
            this.offsetY = y;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public void setMirrored(boolean mirrored) {
            this.mirrored = mirrored;
        }

        public void setFlipped(boolean flipped) {
            this.flipped = flipped;
        }

        public void setResizable(boolean resizable) {
            this.resizable = resizable;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setFlat(boolean flat) {
            this.flat = flat;
        }

        public void setFixedSize(boolean fixedSize) {
            this.fixedSize = fixedSize;
        }

        public void setFixedId(long fixedId) {
            this.fixedId = fixedId;
        }
    }
}
