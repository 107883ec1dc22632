// Stand-in for the map router SDK's map view (outside code, the map renderer host): no map is
// drawn; it holds the bottom panel the serving screen fills and the presenter its pages report to.
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.widget.FrameLayout;

import com.didichuxing.map.maprouter.sdk.base.panel.BottomPanel;

public class MapRouterView extends FrameLayout {

    /** What the map is told of the pages over it. */
    public static class Presenter {
        private boolean billShown;

        public void onBillViewCreated() {
            billShown = true;
        }

        public void onBillViewDestroyed() {
            billShown = false;
        }

        public boolean isBillShown() {
            return billShown;
        }
    }

    private final BottomPanel bottomPanel;
    private final Presenter presenter = new Presenter();

    public MapRouterView(Context context) {
        super(context);
        bottomPanel = new BottomPanel(context);
        addView(bottomPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    public BottomPanel getBottomPanel() {
        return bottomPanel;
    }

    public Presenter getPresenter() {
        return presenter;
    }
}
