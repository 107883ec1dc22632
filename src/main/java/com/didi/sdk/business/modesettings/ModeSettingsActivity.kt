/*
 * Drives the mode-settings page around one shared object, listenMode. onCreate fills it from the
 * get answer and hands it to OtherView's presenter; save() then posts that same object. Any edits
 * the rows make to it in place are therefore what gets sent. Page results flow down to the
 * presenter tree. Until the first answer arrives, listenMode is null and Save does nothing.
 */
package com.didi.sdk.business.modesettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.ToastService
import com.didi.sdk.business.modesettings.model.ListenModeResponse
import com.didi.sdk.business.modesettings.view.widgets.other.OtherView
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.google.gson.Gson

/**
 * The mode-settings page the control panel's mode button opens: it asks dGetListenMode/index for
 * the listen mode and renders the answer in its OtherView; page results go to the view tree. Save
 * posts the answer's data as the rows changed it to dSetListenMode/index: accepted, the page
 * closes; refused, the server's message is toasted and the page stays.
 */
class ModeSettingsActivity : FragmentActivity() {

    /**
     * Bound in onCreate; reading it earlier throws. onActivityResult relies on onCreate having
     * run.
     */
    lateinit var otherView: OtherView
        private set
    /**
     * Null until the get request answers; save() returns early while it, or its data, is null.
     */
    private var listenMode: ListenModeResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mode_settings)
        otherView = findViewById(R.id.mode_settings_other)
        findViewById<android.view.View>(R.id.mode_settings_save).setOnClickListener { save() }
        ModeSettingsOmegaUtil.trackPageShown(ModeSettingsOmegaUtil.PAGE_TYPE_MODE_SETTINGS)
        // Callbacks are delivered on the main thread, so the handlers below can touch views
        // directly.
        val request = NetRequest.Builder()
            .path(ModeSettingsConstants.getGetApiName())
            .param("phone", DriverInfoService.getInstance().phone)
            .callbackThread(ThreadType.MAIN)
            .build()
        NetClient.getInstance().sendRequest(request, object : NetRequestCallback<String> {
            override fun onReceiveResponse(id: String?, response: String?) {
                // The page may be closing before the answer arrives; rendering into a finishing
                // activity is skipped.
                if (isFinishing) return
                // Gson returns null for a null or empty body, in which case the presenter is
                // handed null.
                listenMode = Gson().fromJson(response, ListenModeResponse::class.java)
                // getPresenter creates OtherView's presenter on its first call, so the presenter
                // may come into being here.
                otherView.getPresenter(this@ModeSettingsActivity).renderResponse(listenMode)
            }

            override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                // A failed load only logs. listenMode stays null, so Save stays inert.
                ModeLogger.error("get listen mode failed: ${response?.errmsg}")
            }
        })
    }

    private fun save() {
        // Returns when nothing was loaded, for example when Save is tapped before the get answer,
        // so no empty setting is posted.
        val data = listenMode?.data ?: return
        ModeSettingsOmegaUtil.trackSaveClick(data)
        // The whole data object, both sections, is serialized to JSON as the single setting
        // parameter.
        val request = NetRequest.Builder()
            .path(ModeSettingsConstants.getSetApiName())
            .param("phone", DriverInfoService.getInstance().phone)
            .param("setting", Gson().toJson(data))
            .callbackThread(ThreadType.MAIN)
            .build()
        NetClient.getInstance().sendRequest(request, object : NetRequestCallback<BaseNetResponse> {
            override fun onReceiveResponse(id: String?, response: BaseNetResponse?) {
                // Any response the client delivers here closes the page; refusals come through
                // onReceiveError instead.
                finish()
            }

            override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                ModeLogger.error("set listen mode failed: ${response?.errmsg}")
                ToastService.getInstance().showToast(response?.errmsg)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super. The presenter passes the result on to every child presenter
        // attached to it.
        otherView.getPresenter(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The close is tracked before super finishes the page.
        ModeSettingsOmegaUtil.trackOrderFilterClose()
        super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ModeSettingsActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
