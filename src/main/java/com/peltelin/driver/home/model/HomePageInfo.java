/*
 * Holds the home page's content as Gson parses it, with the reward part nested as
 * HomeRewardInfo.Data and read through getters that tolerate its absence. A reply may carry only
 * some parts. merge folds a later reply into this one: it ORs the flags and the need-refresh bit
 * and takes every part the later reply has. Several nested parts define value equality over their
 * fields. Panel is a separate holder that callers fill with a title, menus, hot map and location
 * window.
 */
package com.peltelin.driver.home.model;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.model.HomeRewardInfo.Data.RewardGroup;
import com.peltelin.driver.home.model.HomeRewardInfo.Data.RewardItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The home page's content (dHomePageInfo/index): the parts requested, flagged in {@link #getFlags()}
 * (2 menus, 4 header, 8 banner and rewards, 32 hot map, 64 extra info, 512 location window).
 */
public class HomePageInfo implements Serializable {

    /**
     * A bit set; merge ORs it, so a bit once set stays set.
     */
    @SerializedName("flags")
    public int flags;
    @SerializedName("title")
    public String title;
    @SerializedName("header")
    public HeaderInfo header;
    @SerializedName("menu_sections")
    public List<MenuSection> menuSections;
    @SerializedName("hot_map")
    public HotMapInfo hotMapInfo;
    @SerializedName("location_window")
    public LocationWindow locationWindow;
    @SerializedName("banner")
    public BannerInfo banner;
    @SerializedName("reward")
    public HomeRewardInfo.Data reward;
    @SerializedName("extra")
    public ExtraInfo extraInfo;
    @SerializedName("page_info")
    public String pageInfo;
    @SerializedName("need_refresh")
    public boolean needRefresh;

    public int getFlags() {
        return flags;
    }

    public String getTitle() {
        return title;
    }

    public HeaderInfo getHeader() {
        return header;
    }

    public List<MenuSection> getMenuSections() {
        return menuSections;
    }

    public HotMapInfo getHotMapInfo() {
        return hotMapInfo;
    }

    public LocationWindow getLocationWindow() {
        return locationWindow;
    }

    public BannerInfo getBanner() {
        return banner;
    }

    /**
     * Every reward getter returns null when no reward part arrived, instead of failing on the
     * missing object.
     */
    public List<RewardItem> getRewardItems() {
        return reward != null ? reward.items : null;
    }

    public HomeRewardInfo.Data.Head getRewardSummary() {
        return reward != null ? reward.head : null;
    }

    /**
     * The single group and the group list are passed through as received; neither is derived from
     * the other.
     */
    public RewardGroup getRewardGroup() {
        return reward != null ? reward.group : null;
    }

    public List<RewardGroup> getRewardGroups() {
        return reward != null ? reward.groups : null;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getPageInfoValue() {
        return pageInfo;
    }

    /** The server asks for the page to be requested again (its menus changed). */
    public boolean needsRefresh() {
        return needRefresh;
    }

    /** Takes the parts another reply brought: its flags are added, its non-empty parts replace. */
    public void merge(HomePageInfo other) {
        if (other == null) {
            return;
        }
        // For example, flags 2 merged with a reply of flags 8 become 10. A null part in the other
        // reply keeps this one's part, while a non-null empty list still replaces it. needRefresh
        // is ORed too, so once true it stays true.
        flags |= other.flags;
        if (other.title != null) title = other.title;
        if (other.header != null) header = other.header;
        // Lists are assigned by reference, so this object and the other reply share the same list
        // afterwards.
        if (other.menuSections != null) menuSections = other.menuSections;
        if (other.hotMapInfo != null) hotMapInfo = other.hotMapInfo;
        if (other.locationWindow != null) locationWindow = other.locationWindow;
        if (other.banner != null) banner = other.banner;
        if (other.reward != null) reward = other.reward;
        if (other.extraInfo != null) extraInfo = other.extraInfo;
        if (other.pageInfo != null) pageInfo = other.pageInfo;
        needRefresh |= other.needRefresh;
    }

    /** The header row: the day's figures. */
    public static class HeaderInfo implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("status")
        public String status;

        /**
         * instanceof also rejects null; the three strings are compared null-safely, and hashCode
         * uses the same fields, so equal headers hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof HeaderInfo)) return false;
            HeaderInfo h = (HeaderInfo) o;
            return Objects.equals(title, h.title) && Objects.equals(desc, h.desc) && Objects.equals(status, h.status);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, desc, status);
        }
    }

    public static class MenuSection implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("items")
        public List<MenuItem> items;
    }

    public static class MenuItem implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
    }

    /** The hot map of demand; asked again when its timeout (ms) runs out. */
    public static class HotMapInfo implements Serializable {
        @SerializedName("url")
        public String url;
        /**
         * A boxed Long, so a missing timeout stays null rather than 0.
         */
        @SerializedName("timeout")
        public Long timeout;
    }

    /** The driver's location window; asked again when its timeout (ms) runs out. */
    public static class LocationWindow implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("timeout")
        public Long timeout;
    }

    /** Information about where the driver is. */
    public static class ExtraInfo implements Serializable {
        @SerializedName("area")
        public String area;
    }

    /** The banner row: the reward pictures, its top margin smaller when it is the first row. */
    public static class BannerInfo implements Serializable {
        @SerializedName("is_first")
        public boolean isFirst;
        @SerializedName("items")
        public List<RewardItem> items;

        /** Starts loading the pictures, so the carousel shows them at once. */
        public void bind(Context context) {
            // Without items there is nothing to preload, and items with a null image url are
            // skipped.
            if (items == null) {
                return;
            }
            for (RewardItem item : items) {
                if (item.imageUrl != null) {
                    // Glide's preload fetches the image into its cache without a target, so a
                    // later load of the same url can be served from there.
                    Glide.with(context).load(item.imageUrl).preload();
                }
            }
        }

        /** Has pictures to show. */
        public boolean isReady() {
            return items != null && !items.isEmpty();
        }

        /**
         * Compares the item lists element by element, in order, through RewardItem.equals, so the
         * same pictures in another order make a different banner.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof BannerInfo)) return false;
            BannerInfo b = (BannerInfo) o;
            return isFirst == b.isFirst && Objects.equals(items, b.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(isFirst, items);
        }
    }

    /**
     * The page's panel: title, menus, hot map and location window of the last reply, and whether
     * the page has content besides the cards.
     */
    public static class Panel {
        /**
         * Kept for callers to read back through getContext.
         */
        private final Context context;
        private String title;
        private List<MenuSection> menuSections;
        private HotMapInfo hotMapInfo;
        private LocationWindow locationWindow;
        /**
         * False until setHasContent is called.
         */
        private boolean hasContent;

        /**
         * Private, so instances come only from create.
         */
        private Panel(Context context) {
            this.context = context;
        }

        public static Panel create(Context context) {
            return new Panel(context);
        }

        public Context getContext() {
            return context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setMenuSections(List<MenuSection> menuSections) {
            this.menuSections = menuSections;
        }

        public void setHotMapInfo(HotMapInfo hotMapInfo) {
            this.hotMapInfo = hotMapInfo;
        }

        public HotMapInfo getHotMapInfo() {
            return hotMapInfo;
        }

        public void setLocationWindow(LocationWindow locationWindow) {
            this.locationWindow = locationWindow;
        }

        public LocationWindow getLocationWindow() {
            return locationWindow;
        }

        public void setHasContent(boolean hasContent) {
            this.hasContent = hasContent;
        }

        public boolean hasContent() {
            return hasContent;
        }

        /** The items of every menu section, in order; null before menus were set. */
        public List<MenuItem> getMenuItems() {
            // Null means the menus were never set; a set but empty list gives an empty list.
            if (menuSections == null) {
                return null;
            }
            List<MenuItem> items = new ArrayList<>();
            // Flattens in section order and skips sections whose items are null: sections of 2
            // items, null and 1 item give 3 items.
            for (MenuSection section : menuSections) {
                if (section.items != null) {
                    items.addAll(section.items);
                }
            }
            return items;
        }
    }
}
