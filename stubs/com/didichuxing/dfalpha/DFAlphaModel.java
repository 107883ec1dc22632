// Stand-in for the native face model runtime that loads the dfalpha_models files (not in the tree;
// host stand-in). It finds no face in a frame unless a test fed one: feed(scores) queues the faces
// the next frame holds (one score per face). A frame gives at least one byte per pixel or it is an error.
package com.didichuxing.dfalpha;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DFAlphaModel {

    private static final ConcurrentLinkedQueue<float[]> FED = new ConcurrentLinkedQueue<>();

    private final File dir;
    private boolean closed;

    private DFAlphaModel(File dir) {
        this.dir = dir;
    }

    public static DFAlphaModel load(File dir) {
        return new DFAlphaModel(dir);
    }

    /** The faces the next detected frame holds: one score each. */
    public static void feed(float... scores) {
        FED.add(scores);
    }

    public static void clearFed() {
        FED.clear();
    }

    /** Scores of the faces found in the frame (empty: none). */
    public List<Float> detect(byte[] frame, int width, int height, int rotation, int stride) {
        if (closed) throw new IllegalStateException("model closed");
        if (frame == null || frame.length < width * height) {
            throw new IllegalArgumentException("frame smaller than " + width + "x" + height);
        }
        List<Float> scores = new ArrayList<>();
        float[] fed = FED.poll();
        if (fed != null) {
            for (float s : fed) scores.add(s);
        }
        return scores;
    }

    public void close() {
        closed = true;
    }
}
