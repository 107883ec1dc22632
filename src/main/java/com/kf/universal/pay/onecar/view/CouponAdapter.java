/*
 * Shows the bill's fee lines as plain text rows. When a card view is set and the paid style is
 * off, one extra row at the end holds that card. Every setter stores its value and calls
 * notifyDataSetChanged, so the whole list redraws. Fee rows are read from the adapter's own list,
 * which is refilled from the given one, and the card row reuses the single card view.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kf.universal.pay.biz.model.UniversalViewModel.FeeItem;
import com.kf.universal.pay.onecar.manager.impl.ViewEvent;
import com.kf.universal.pay.onecar.view.onecar.ICardView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bill's fee lines (coupons among them; codes 119 and 177 show as in use when status is 2),
 * with the good's card after them.
 */
public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FEE = 0;
    private static final int TYPE_CARD = 1;

    private final Context context;
    private final List<FeeItem> items = new ArrayList<>();
    private PublishSubject<ViewEvent> actionSubject;
    private ICardView cardView;
    private int cardType;
    private boolean showConfirmArrivalStyle;
    /**
     * Both start at 1, which draws no mark, and they replace the item's own status for codes 119
     * and 177.
     */
    private int firstStatus = 1;
    private int secondStatus = 1;

    public CouponAdapter(Context context, List<FeeItem> items) {
        this.context = context;
        setData(items);
    }

    public void setActionSubject(PublishSubject<ViewEvent> actionSubject) {
        this.actionSubject = actionSubject;
    }

    public void setCardView(ICardView cardView, int type) {
        this.cardView = cardView;
        this.cardType = type;
        notifyDataSetChanged();
    }

    public void setShowConfirmArrivalStyle(boolean show) {
        this.showConfirmArrivalStyle = show;
        notifyDataSetChanged();
    }

    public void setData(List<FeeItem> items) {
        // A null list leaves no fee rows.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setFirstStatus(int status) {
        this.firstStatus = status;
        notifyDataSetChanged();
    }

    public void setSecondStatus(int status) {
        this.secondStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the fee rows are the card row, which getItemCount adds only at the end.
        return position < items.size() ? TYPE_FEE : TYPE_CARD;
    }

    @Override
    public int getItemCount() {
        // The card row exists only while cardView is a View and the paid style is off. For
        // example, 3 fees with a card give 4 rows, and 3 once the bill is paid.
        return items.size() + (cardView instanceof View && !showConfirmArrivalStyle ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_CARD) {
            view = (View) cardView;
            // A view can have only one parent, so the card is removed from any earlier parent
            // before the holder takes it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } else {
            view = new TextView(context);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FEE) {
            // The card row keeps whatever the card view shows; nothing is bound to it.
            return;
        }
        FeeItem item = items.get(position);
        // Example: code 119 with item status 2 but firstStatus 1 draws no mark, because the
        // adapter's status overrides the item's.
        int status = item.code == 119 ? firstStatus : item.code == 177 ? secondStatus : item.status;
        ((TextView) holder.itemView).setText(item.name + "  " + item.value + (status == 2 ? "（已使用）" : ""));
    }
}
