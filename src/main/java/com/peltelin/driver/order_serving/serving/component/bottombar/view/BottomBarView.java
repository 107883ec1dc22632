/*
 * Builds the bottom bar in code: a hidden fee row with price type and fee, the step's text, and a
 * slider from 0 to 100. Sliding to 100 while enabled resets the slider and calls the slide-full
 * listener with this view; releasing anywhere short of that springs it back to 0. setClickable
 * also enables or disables the slider, and that gates the slide.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * The bottom bar: fee line (price type, fee) over a slider carrying the step's text; sliding it
 * full takes the step, then it springs back.
 */
public class BottomBarView extends LinearLayout implements IBottomBarView, BottomBarViewComponent {

    private final TextView priceTypeView;
    private final TextView feeView;
    private final View costLayout;
    private final TextView mainTextView;
    private final SeekBar slider;
    private View.OnClickListener slideFullListener;

    public BottomBarView(Context context, ViewGroup container, String contextId) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout cost = new LinearLayout(context);
        cost.setOrientation(HORIZONTAL);
        priceTypeView = new TextView(context);
        feeView = new TextView(context);
        feeView.setId(R.id.serving_bar_fee);
        cost.addView(priceTypeView);
        cost.addView(feeView);
        // The fee row stays hidden until setCostVisibility(true).
        cost.setVisibility(GONE);
        costLayout = cost;
        addView(cost);
        mainTextView = new TextView(context);
        mainTextView.setId(R.id.serving_bar_text);
        addView(mainTextView);
        slider = new SeekBar(context);
        slider.setId(R.id.serving_bar_slider);
        slider.setMax(100);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on any change that reaches the max, including a programmatic
                // setProgress(100), but only while enabled. The reset comes before the listener
                // and re-enters here with 0, which is below the max and does nothing, so the
                // listener runs once per full slide.
                if (progress >= seekBar.getMax() && seekBar.isEnabled()) {
                    seekBar.setProgress(0);
                    if (slideFullListener != null) {
                        slideFullListener.onClick(BottomBarView.this);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release at, say, 60 of 100 returns the slider to 0; a release at 100 was
                // already reset in onProgressChanged.
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(0);
                }
            }
        });
        addView(slider);
    }

    @Override
    public View getView() {
        return this;
    }

    /** The step's text, as the slide's report names it. */
    public String getSlideText() {
        return mainTextView.getText().toString();
    }

    @Override
    public void setSlideFullListener(View.OnClickListener listener) {
        this.slideFullListener = listener;
    }

    @Override
    public void setMainText(String text) {
        mainTextView.setText(text);
    }

    @Override
    public void setFeeText(String text) {
        feeView.setText(text);
    }

    @Override
    public void setPriceType(String text) {
        priceTypeView.setText(text);
    }

    @Override
    public void setCostVisibility(boolean visible) {
        costLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // A disabled slider also fails the enabled check above, so a bar that is not clickable
        // never takes its step.
        slider.setEnabled(clickable);
    }
}
