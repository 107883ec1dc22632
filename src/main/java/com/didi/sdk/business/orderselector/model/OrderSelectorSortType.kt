/*
 * Describes one sort option, read from the "type" and "name" keys and shown in a picker; resolve
 * fills in missing picker text and stores the option's position.
 */
package com.didi.sdk.business.orderselector.model

import android.text.TextUtils
import com.didi.sdk.tools.utils.ReflectUtils
import com.didi.sdk.view.picker.PickerString
import com.google.gson.annotations.SerializedName
import java.io.Serializable

// 排序项
data class OrderSelectorSortType(
    // 排序值
    @SerializedName("type")
    var value: Int = 0,
    // 显示的名称
    @SerializedName("name")
    var name: String = "",
    // 在页面上显示的排序索引
    var index: Int = 0

) : PickerString(name), Serializable {

    fun resolve(index: Int): OrderSelectorSortType {
        // The picker superclass receives name only at construction. If name is set later, for
        // example during deserialization, the picker text can stay empty, so name is copied in
        // here.
        if (TextUtils.isEmpty(getDisplayContent())) {
            // 通过反射写入父类的显示内容字段
            ReflectUtils.setField(this, "mData", name)
        }
        this.index = index
        return this
    }
}
