/*
 * Models the reward data Gson parses for the home page. A Data object holds the carousel items, a
 * summary head, a single group and a list of groups, and each group is a head with its web cards.
 * RewardItem is the object the banner view receives, and it exposes its picture through
 * getImageUrl. RewardItem and Head compare by their server fields, so lists of them compare by
 * content.
 */
package com.peltelin.driver.home.model;

import com.didi.sdk.business.view.banner.HhBannerView;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The driver's rewards shown on the home page: a picture carousel, a summary header and groups of
 * web cards.
 */
public class HomeRewardInfo implements Serializable {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        /** The carousel's pictures. */
        @SerializedName("items")
        public List<RewardItem> items;
        /** The header of the reward list. */
        @SerializedName("head")
        public Head head;
        @SerializedName("group")
        public RewardGroup group;
        @SerializedName("groups")
        public List<RewardGroup> groups;

        /** One picture of the carousel and where a click on it leads. */
        public static class RewardItem implements HhBannerView.BannerItemData, Serializable {
            @SerializedName("image_url")
            public String imageUrl;
            /** "h5" opens jumpUrl in the web container, "applets" goes through the page router. */
            @SerializedName("jump_url_type")
            public String jumpUrlType;
            @SerializedName("jump_url")
            public String jumpUrl;
            @SerializedName("log_data")
            public Map<String, Object> logData;
            /** When the item was applied (elapsed realtime), not sent by the server. */
            public transient long timestamp;

            @Override
            public String getImageUrl() {
                return imageUrl;
            }

            /**
             * Equality covers only the picture and the jump target. logData and the local
             * timestamp are ignored, so items that differ only in those are equal.
             */
            @Override
            public boolean equals(Object o) {
                if (!(o instanceof RewardItem)) return false;
                RewardItem r = (RewardItem) o;
                return Objects.equals(imageUrl, r.imageUrl) && Objects.equals(jumpUrlType, r.jumpUrlType)
                        && Objects.equals(jumpUrl, r.jumpUrl);
            }

            /**
             * Hashes a subset of the fields that equals compares, so equal items always hash
             * alike.
             */
            @Override
            public int hashCode() {
                return Objects.hash(imageUrl, jumpUrl);
            }
        }

        /** A header and its web cards. */
        public static class RewardGroup implements Serializable {
            @SerializedName("head")
            public Head head;
            @SerializedName("cards")
            public List<WebCard> cards;
        }

        public static class Head implements Serializable {
            @SerializedName("title")
            public String title;
            @SerializedName("jump_text")
            public String jumpText;
            @SerializedName("jump_url")
            public String jumpUrl;

            /**
             * Compares all three strings null-safely; instanceof rejects null and other types.
             */
            @Override
            public boolean equals(Object o) {
                if (!(o instanceof Head)) return false;
                Head h = (Head) o;
                return Objects.equals(title, h.title) && Objects.equals(jumpText, h.jumpText)
                        && Objects.equals(jumpUrl, h.jumpUrl);
            }

            @Override
            public int hashCode() {
                return Objects.hash(title, jumpText, jumpUrl);
            }
        }

        /** A web page shown as a card, its height ratio (height / width) given by the server. */
        public static class WebCard implements Serializable {
            /**
             * A primitive float, so a card without a ratio parses as 0.
             */
            @SerializedName("ratio")
            public float ratio;
            @SerializedName("url")
            public String url;
            /**
             * transient, so Gson and Java serialization both skip it: it reads as 0 after either
             * and exists only in memory.
             */
            public transient long timestamp;
        }
    }
}
