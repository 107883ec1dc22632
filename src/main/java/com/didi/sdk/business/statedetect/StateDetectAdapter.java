/*
 * RecyclerView adapter over the detection's sub items, one row per item with its name, a normal or
 * error icon and its detail contents joined line by line. setSubItems and markAllNormal change the
 * data without notifying the adapter, so the page must ask for a redraw afterwards.
 */
package com.didi.sdk.business.statedetect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.statedetect.model.StateDetectResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the checked items: name, status icon (0 normal) and the detail lines.
 */
class StateDetectAdapter extends RecyclerView.Adapter<StateDetectAdapter.Holder> {
    private final Context context;
    private List<StateDetectResult.SubItem> subItems;

    StateDetectAdapter(Context context, List<StateDetectResult.SubItem> subItems) {
        this.context = context;
        // Null becomes an empty list, so counting, binding and markAllNormal work with zero rows
        // instead of failing.
        this.subItems = subItems != null ? subItems : new ArrayList<>();
    }

    void setSubItems(List<StateDetectResult.SubItem> subItems) {
        // Same null rule; the caller's list itself is kept, not a copy, so later changes to it
        // show on the next redraw.
        this.subItems = subItems != null ? subItems : new ArrayList<>();
    }

    /**
     * Sets every item's status to normal in place; the rows change only when they are redrawn.
     */
    void markAllNormal() {
        for (StateDetectResult.SubItem item : subItems) {
            item.mStatus = 0;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_state_detect, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StateDetectResult.SubItem item = subItems.get(position);
        holder.name.setText(item.mName);
        // Any non-zero status shows the error icon.
        holder.status.setImageResource(item.mStatus == 0 ? R.drawable.icon_detect_normal : R.drawable.icon_detect_error);
        // Joins the non-null contents with newlines, skipping null details and null contents: "a",
        // null, "b" gives "a\nb".
        StringBuilder details = new StringBuilder();
        if (item.mDetails != null) {
            for (StateDetectResult.Detail detail : item.mDetails) {
                if (detail != null && detail.mContent != null) {
                    // A newline goes only between entries, never before the first.
                    if (details.length() > 0) {
                        details.append('\n');
                    }
                    details.append(detail.mContent);
                }
            }
        }
        holder.detail.setText(details);
        // With no content the detail line collapses instead of leaving an empty gap.
        holder.detail.setVisibility(details.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return subItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView status;
        final TextView detail;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.detect_item_name);
            status = view.findViewById(R.id.detect_item_status);
            detail = view.findViewById(R.id.detect_item_detail);
        }
    }
}
