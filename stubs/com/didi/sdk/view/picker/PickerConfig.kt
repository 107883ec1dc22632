// Stand-in for the picker SDK's look settings (com.didi.sdk.view.picker, not served).
package com.didi.sdk.view.picker

class PickerConfig {
    var backgroundRes: Int = 0
    var marginTop: Int = 0
    var cornerRadius: Int = 0
}
