/*
 * Defines the order selector contract, its refresh-interval constants and the Gson-mapped models
 * for the selector response, its tabs and the diversion banner. Implementations supply the
 * selector config and open the selector. CyborgDiversionInfo turns the server's time_interval,
 * given in seconds, into a refresh period in milliseconds. It falls back to three minutes when
 * that value is below the ten-second floor.
 */
package com.didi.sdk.business.api.orderselector;

import android.content.Context;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didichuxing.foundation.spi.annotation.Keep;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public interface OrderSelectorServiceProvider {
    
    long MILLIS_PER_SECOND = 1000;
    long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    
    /**
     * 3 * 60 * 1000 = 180000 ms, used whenever the server interval is below the minimum.
     */
    long DEFAULT_REFRESH_INTERVAL_MS = 3 * MILLIS_PER_MINUTE;
    
    /**
     * Kept in seconds, unlike the other constants, because it is compared against the raw
     * time_interval field before any conversion.
     */
    long MIN_REFRESH_INTERVAL_SECONDS = 10;

    
    
    BusinessApiModels.SelectorConfigModel getOrderSelectorConfig();

    
    
    void openOrderSelector(int tabType, Context context, String bizSceneId, String departureId, String destinationId, String utmSource);

    class OrderSelectorResponse {
        
        @SerializedName("tabs")
        public List<OrderSelectorTab> tabs;
        
        
        @SerializedName("choose_order_diversion_url")
        public String imageUrl;
    }

    class OrderSelectorTab {
        @SerializedName("name")
        public String name;
        
        
        @SerializedName("type")
        public int type = 0;

        /**
         * Two tabs are equal when their types match and their names are both null or equal.
         * hashCode mixes the same two fields, so equal tabs hash alike in sets and maps.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OrderSelectorTab)) {
                return false;
            }
            OrderSelectorTab other = (OrderSelectorTab) o;
            if (type != other.type) {
                return false;
            }
            if (name == null) {
                return other.name == null;
            }
            return name.equals(other.name);
        }

        @Override
        public int hashCode() {
            return (type * 31) + (name == null ? 0 : name.hashCode());
        }

        @Override
        public String toString() {
            return "OrderSelectorTab{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    class CyborgDiversionInfo implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("icon_url")
        public String iconUrl;
        @SerializedName("time_interval")
        public long refreshIntervalInSeconds;
        @SerializedName("bg_start_color")
        public String bgStartColor;
        @SerializedName("bg_end_color")
        public String bgEndColor;
        @SerializedName("arrows_icon_url")
        public String arrowsIconUrl;

        /**
         * 获取刷新间隔（毫秒）。
         *
         * @return 如果配置值有效（>= 最小刷新间隔），返回对应的毫秒数；
         *         否则返回默认间隔 {@link #DEFAULT_REFRESH_INTERVAL_MS}。
         */
        public long getRefreshIntervalMillis() {
            // 只要不小于最小刷新间隔，就返回对应的毫秒数
            if (refreshIntervalInSeconds >= MIN_REFRESH_INTERVAL_SECONDS) {
                // For example, time_interval 30 gives 30000 ms and 10 gives 10000 ms. A value of 9
                // or 0, or a missing field that Gson leaves at 0, gives the default of 180000 ms.
                return refreshIntervalInSeconds * MILLIS_PER_SECOND;
            }
            // 如果服务端没有返回有效的 time_interval，返回默认值 3 分钟
            return DEFAULT_REFRESH_INTERVAL_MS;
        }
    }
}
