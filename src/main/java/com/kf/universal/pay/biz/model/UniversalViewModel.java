/*
 * Carries one bill as the billing server sends it and the panel draws it. The pay manager holds it
 * as its model, rewrites channel types and the arrival flag on it in place, and hands it back to
 * the view. The static helpers build channel lists from paychannelsModel: one with a single
 * channel checked, and one per kind.
 */
package com.kf.universal.pay.biz.model;

import com.kf.universal.pay.sdk.method.model.GoodsInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the pay panel shows of a bill: title, fee items, the goods offered with it, the amounts and
 * the pay channels.
 */
public class UniversalViewModel implements Serializable {
    public String title;
    public List<FeeItem> mTotalFeeList;
    public GoodsInfo mGoodsInfo;
    /**
     * Set true by the manager's confirmArrival; a newly fetched bill carries whatever the server
     * sent.
     */
    public boolean showConfirmArrivalStyle;
    public List<UniversalPayItemModel> paychannelsModel;
    public String mShouldPayFee;
    public String mPromoFee;
    public String prepayDeductText;
    public String prepayDeductUrl;
    public String explainTitle;
    public String explainContent;
    /** The guide offered at the pay click (sign the channel, or pay directly), when the bill carries one. */
    public com.kf.universal.pay.sdk.method.model.SignGuideModel payGuide;

    /** A line of the bill: its code, name and value; status 2 marks a coupon in use. */
    public static class FeeItem implements Serializable {
        public int code;
        public int status;
        public String name;
        public String value;
    }

    /** Copies of the channels with only the channel of selectedId checked. */
    public static List<UniversalPayItemModel> getPayItems(List<UniversalPayItemModel> channels, int selectedId) {
        // Each channel goes through copy() and only the copy's type is written, so the types set
        // here land on the returned items. A null list gives an empty one. Example: ids 1 and 3
        // with selectedId 3 give types 0 and TYPE_CHECKED.
        List<UniversalPayItemModel> items = new ArrayList<>();
        if (channels == null) {
            return items;
        }
        for (UniversalPayItemModel channel : channels) {
            UniversalPayItemModel item = channel.copy();
            item.type = item.id == selectedId ? UniversalPayItemModel.TYPE_CHECKED : 0;
            items.add(item);
        }
        return items;
    }

    public static List<UniversalPayItemModel> getInternalChannels(List<UniversalPayItemModel> channels) {
        return ofKind(channels, UniversalPayItemModel.KIND_INTERNAL);
    }

    public static List<UniversalPayItemModel> getThirdChannels(List<UniversalPayItemModel> channels) {
        return ofKind(channels, UniversalPayItemModel.KIND_THIRD);
    }

    /**
     * Keeps the same objects in their order rather than copies; a null list, or a kind that
     * matches nothing, gives an empty list.
     */
    private static List<UniversalPayItemModel> ofKind(List<UniversalPayItemModel> channels, int kind) {
        List<UniversalPayItemModel> items = new ArrayList<>();
        if (channels != null) {
            for (UniversalPayItemModel item : channels) {
                if (item.kind == kind) items.add(item);
            }
        }
        return items;
    }
}
