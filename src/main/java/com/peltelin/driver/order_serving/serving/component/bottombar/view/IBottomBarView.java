/*
 * The setters the serving screen uses to drive the bottom bar; in BottomBarView the slide-full
 * listener is called when the slider reaches its end.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.view.View;

import com.didi.sdk.business.view.base.IView;

/**
 * The serving screen's bottom bar: the step's text, the fee and the slider that takes the step.
 */
public interface IBottomBarView extends IView {
    void setSlideFullListener(View.OnClickListener listener);

    void setMainText(String text);

    void setFeeText(String text);

    void setPriceType(String text);

    void setCostVisibility(boolean visible);

    void setClickable(boolean clickable);
}
