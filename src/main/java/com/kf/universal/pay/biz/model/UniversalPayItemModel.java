/*
 * Channel record used in VerifyBean's method lists. copy makes a new item with every field copied,
 * so flags such as type or isHidden can change on the copy without touching the original. kind
 * defaults to third-party unless it is set.
 */
package com.kf.universal.pay.biz.model;

import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import java.io.Serializable;

/**
 * One pay channel as a panel lists it. type 1 marks the checked (default) channel; kind tells
 * internal channels (balance and other in-app funds, 1) from third-party ones (2).
 */
public class UniversalPayItemModel implements Serializable {
    public static final int TYPE_CHECKED = 1;
    public static final int KIND_INTERNAL = 1;
    public static final int KIND_THIRD = 2;

    public int id;
    public String name;
    public String desc;
    public int kind = KIND_THIRD;
    public int type;
    public boolean isHidden;
    public int realNameStatus;
    public int needSign;
    /** The offer to sign this channel, when it is still to be signed (needSign 1). */
    public SignGuideModel signGuide;

    public int getType() {
        return type;
    }

    public UniversalPayItemModel copy() {
        UniversalPayItemModel item = new UniversalPayItemModel();
        item.id = id;
        item.name = name;
        item.desc = desc;
        item.kind = kind;
        item.type = type;
        item.isHidden = isHidden;
        item.realNameStatus = realNameStatus;
        item.needSign = needSign;
        // signGuide is shared, not cloned, so a change to the guide shows on both items.
        item.signGuide = signGuide;
        return item;
    }
}
