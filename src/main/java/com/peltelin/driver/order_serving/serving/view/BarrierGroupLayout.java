/*
 * Keeps a list of shown child indices and a list of barrier objects, and recomputes every child's
 * visibility from both after each change.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical group whose children are shown or hidden one by one; while a barrier (e.g. the
 * destination being edited) stands, only the first child (the one put in front) shows, and the
 * others come back as they were when the last barrier goes.
 */
public class BarrierGroupLayout extends LinearLayout {

    private final List<Object> barriers = new ArrayList<>();
    /**
     * Holds indices, not views, so a child added or removed shifts what an index points to.
     */
    private final List<Integer> shown = new ArrayList<>();

    public BarrierGroupLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void resetBarrier() {
        barriers.clear();
        shown.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void showChild(int index) {
        if (!shown.contains(index)) {
            shown.add(index);
        }
        apply();
    }

    public void hideChild(int index) {
        // Integer.valueOf makes this remove by value, where remove(int) would remove by position.
        shown.remove(Integer.valueOf(index));
        apply();
    }

    public void addBarrier(Object barrier) {
        if (!barriers.contains(barrier)) {
            barriers.add(barrier);
        }
        apply();
    }

    public boolean containsBarrier(Object barrier) {
        return barriers.contains(barrier);
    }

    public void removeBarrier(Object barrier) {
        barriers.remove(barrier);
        apply();
    }

    private void apply() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, with shown [1, 2] and one barrier, only child 0 shows. Once the barrier
            // goes, 1 and 2 show again and 0 is hidden, since it is not in shown.
            child.setVisibility((barriers.isEmpty() ? shown.contains(i) : i == 0) ? VISIBLE : GONE);
        }
    }
}
