/*
 * A plain holder of display values in public fields: strings stay null, flags false and
 * cancelEnableCount 0 until they are filled in.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.model;

/**
 * What the bottom bar and the passenger panel show for an order state.
 */
public class BottomBarInfo {
    public String text;
    public String statusText;
    public String feeText;
    public String priceType;
    public boolean showCost;
    public boolean clickable;
    public boolean visible;
    public String cancelButtonText;
    public String cancelButtonUrl;
    public int cancelEnableCount;
}
