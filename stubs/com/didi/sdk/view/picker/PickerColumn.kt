// Stand-in for the picker SDK's column type (com.didi.sdk.view.picker, not served): a column of
// a FreePicker.
package com.didi.sdk.view.picker

interface PickerColumn
