/*
 * Gson-mapped disable info that crosses component boundaries as a Parcelable by round-tripping
 * through JSON. writeToParcel writes the whole object as one JSON string, and CREATOR reads it
 * back with Gson. Every field Gson maps therefore survives the parcel without any per-field parcel
 * code. The empty constructor lets Gson create instances.
 */
package com.didi.sdk.business.orderselector.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Why the driver may not pick orders now (time fence): the header with its countdown, the open
 * status and the advantages listed. Carried as the navigation argument "disallowInfo".
 */
class OrderSelectorDisableInfo() : Parcelable {
    /**
     * Compare against the OpenStatus codes; it is 0 when the field is absent.
     */
    @SerializedName("open_status")
    var openStatus: Int = 0
    @SerializedName("header_info")
    var headerInfo: HeaderInfo? = null
    @SerializedName("advantage_info")
    var advantageInfo: AdvantageInfo? = null

    class HeaderInfo {
        @SerializedName("title")
        var title: String? = null
        @SerializedName("sub_title")
        var subTitle: String? = null
        /** The time (seconds) the fence opens or closes at. */
        @SerializedName("count_down_time")
        var countDownTime: Long = 0L
    }

    class AdvantageInfo {
        @SerializedName("title")
        var title: String? = null
        @SerializedName("items")
        var items: List<Item>? = null

        class Item {
            @SerializedName("title")
            var title: String? = null
            @SerializedName("icon_url")
            var iconUrl: String? = null
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // flags are ignored. The JSON string is the entire parcel payload, so there is no field
        // order to keep in step with the reader.
        dest.writeString(GSON.toJson(this))
    }

    /**
     * Returns 0 because nothing but a string is written.
     */
    override fun describeContents(): Int = 0

    companion object {
        private val GSON = Gson()

        @JvmField
        val CREATOR: Parcelable.Creator<OrderSelectorDisableInfo> = object : Parcelable.Creator<OrderSelectorDisableInfo> {
            // Parses the JSON anew, so the result is a separate object with the same field values.
            override fun createFromParcel(source: Parcel): OrderSelectorDisableInfo =
                GSON.fromJson(source.readString(), OrderSelectorDisableInfo::class.java)

            // Required by Parcelable.Creator; the array is filled with nulls.
            override fun newArray(size: Int): Array<OrderSelectorDisableInfo?> = arrayOfNulls(size)
        }
    }
}
