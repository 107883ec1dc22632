/*
 * FrameLayout holding one Youth Banner filled by a private image adapter: setData hands the items
 * to the banner, each page loads its item's URL with Glide, and clicks go to the listener given to
 * setOnBannerListener.
 */
package com.didi.sdk.business.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping carousel of pictures (Youth Banner); each item shows its image URL and clicks reach the
 * banner listener with the item.
 */
public class HhBannerView extends FrameLayout {

    /** One picture of the carousel. */
    public interface BannerItemData {
        String getImageUrl();
    }

    /**
     * Typed to BannerItemData, so the adapter and the click listener both deal in the same items.
     */
    private final Banner<BannerItemData, BannerImageAdapter<BannerItemData>> banner;

    public HhBannerView(Context context) {
        this(context, null);
    }

    public HhBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new Banner<>(context);
        // Starts with an empty adapter, so the banner has one in place before any data arrives.
        banner.setAdapter(new ImageAdapter(new ArrayList<>()));
        addView(banner, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows these items from the first one. */
    public void setData(List<? extends BannerItemData> items) {
        // Copies the items into a new list, turning the wildcard list into the adapter's item type
        // and keeping later changes to the caller's list out of the banner.
        banner.setDatas(new ArrayList<>(items));
    }

    public void setOnBannerListener(OnBannerListener<BannerItemData> listener) {
        banner.setOnBannerListener(listener);
    }

    /** The carousel's item count (without the loop's extra pages). */
    public int getItemCount() {
        return banner.getRealCount();
    }

    private static final class ImageAdapter extends BannerImageAdapter<BannerItemData> {
        ImageAdapter(List<BannerItemData> items) {
            super(items);
        }

        @Override
        public void onBindView(BannerImageHolder holder, BannerItemData data, int position, int size) {
            // Center crop fills the page and trims what overflows instead of leaving empty bars.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide fetches the URL into this page's image view, and a recycled page has its
            // earlier load replaced by the new one.
            Glide.with(holder.imageView).load(data.getImageUrl()).into(holder.imageView);
        }
    }
}
