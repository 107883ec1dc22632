// Stand-in for the map router SDK's bottom panel (outside code, the map renderer host): a plain
// vertical list of header views, content views and one bottom view.
package com.didichuxing.map.maprouter.sdk.base.panel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BottomPanel extends LinearLayout {

    private final LinearLayout headers;
    private final LinearLayout contents;
    private final FrameLayout bottom;

    public BottomPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        headers = column(context);
        contents = column(context);
        bottom = new FrameLayout(context);
        addView(headers);
        addView(contents);
        addView(bottom);
    }

    private static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        return column;
    }

    public void addHeaderView(View view) {
        headers.addView(view);
    }

    public void addContentView(View view) {
        contents.addView(view);
    }

    /** Puts the view at the panel's bottom; returns the view wrapping it. */
    public View setBottomView(View view) {
        bottom.removeAllViews();
        bottom.addView(view);
        return bottom;
    }
}
