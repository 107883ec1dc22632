/*
 * The offered goods as plain public fields, Serializable so a good can go into an Intent or
 * Bundle.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A good offered with the bill (type 1 save card, 7 member card, 11 discount package); selected 1
 * when the user takes it.
 */
public class GoodsInfo implements Serializable {
    public int type;
    public String goodsId;
    public String goodsName;
    public String goodsDesc;
    public String title;
    public String priceTitle;
    public String price;
    public String originPrice;
    public String goodsUrl;
    public int selected;
}
