/*
 * Commits a prepared SharedPreferences edit when invoked and reports the outcome on the UI thread.
 */
package com.didi.sdk.foundation.storage

import android.content.SharedPreferences
import com.didi.sdk.tools.utils.ThreadUtils

internal class CommitAction(
    private val editor: SharedPreferences.Editor,
    private val callback: KVStorage.Callback?
) : Function0<Unit> {
    override fun invoke() {
        // commit() writes synchronously and returns false on failure; that boolean is what the
        // callback receives.
        val result = editor.commit()
        if (callback != null) {
            ThreadUtils.runOnUiThread {
                callback.done(result)
            }
        }
    }
}
