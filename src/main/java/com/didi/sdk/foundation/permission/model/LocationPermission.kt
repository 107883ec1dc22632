/*
 * Turns a system location-permission result into the follow-up UI. A grant schedules a check of
 * the location switch; a denial or switch error branches on the permission's request code.
 * SCENE_MODE_SETTINGS and SCENE_START_OFF get a modal dialog whose buttons carry the request
 * callback onward, while other scenes get a home message card and an immediate onPermissionDenied.
 * Dialogs shown through the private showDialog are remembered per request code, so a newer one
 * closes the older one for that scene. The home card's key is built from the permission's string,
 * request code and scene, and showHomeMsgCard and hideHomeMsgCard must build the same key.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.HomeMsgCardManager
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.PageJumpService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.foundation.permission.PermissionStrings
import com.didi.sdk.foundation.permission.PermissionTexts.Location as PermissionTexts
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.tools.utils.ThreadUtils
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * 位置权限
 */
class LocationPermission internal constructor() : AbsPermission(), PermissionServiceProvider.LocationPermission {

    /**
     * Outcomes a switch-state check can report; handlePermissionGranted hands checkSwitchState a
     * LocationSwitchStateCallback built from this instance, the request callback and the activity.
     */
    interface SwitchStateCheckCallback {
        /**
         * 开关开启
         *
         * @param permission 请求的权限
         */
        fun onSwitchOn(permission: Permission)

        /**
         * 开关关闭
         *
         * @param permission 请求的权限
         */
        fun onSwitchOff(permission: Permission)

        /**
         * 仅GPS定位
         *
         * @param permission 请求的权限
         */
        fun onGpsOnly(permission: Permission)

        /**
         * 仅网络定位
         *
         * @param permission 请求的权限
         */
        fun onNetworkOnly(permission: Permission)
    }

    /**
     * Maps a request code to the last dialog shown through the private showDialog; the fragment is
     * held weakly, so a closed or destroyed dialog is not kept alive by this map.
     */
    private val _dialogs = WeakHashMap<Int, WeakReference<DialogFragment>>()

    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: Permission) {
        // The permission argument does not affect the text; every location request shows the same
        // tip title and content.
        showPermissionTips(activity,
                PermissionTexts.requestTipTitle(),
                PermissionTexts.requestTipContent())
    }

    override fun handlePermissionGranted(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        // A grant is not reported straight to the callback here; the result depends on what the
        // scheduled switch check finds.
        checkSwitchState(permission, LocationSwitchStateCallback(this, callback, activity))
    }

    override fun handlePermissionDenied(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        // Every dialog the DialogManager tracks is closed first, so the denial dialog or card is
        // not shown under an older dialog.
        DialogManager.getInstance().dismissAll()
        // For codes 1 and 3 the callback is not called here; it goes to the dialog's button
        // runnables. Any other code, for example SCENE_HOME_PAGE (0), gets a home card and
        // onPermissionDenied at once.
        if (permission.requestCode == SCENE_MODE_SETTINGS
                || permission.requestCode == SCENE_START_OFF) {
            performShowPermissionDeniedDialog(activity, permission, callback)
            return
        }
        performShowPermissionDeniedHomeMsgCard(permission)
        callback?.onPermissionDenied(permission)
    }

    /**
     * 处理无权限时，首页消息文案
     *
     * @param permission 权限类型
     */
    private fun performShowPermissionDeniedHomeMsgCard(permission: Permission) {
        val title: String
        val content: String
        // Codes 1 and 3 use the settings texts and every other code uses the denied texts; either
        // way the button opens the "permis_settings" page path.
        if (permission.requestCode == SCENE_MODE_SETTINGS || permission.requestCode == SCENE_START_OFF) {
            title = PermissionTexts.settingsHomeTitle()
            content = PermissionTexts.settingsHomeContent()
        } else {
            title = PermissionTexts.deniedHomeTitle()
            content = PermissionTexts.deniedHomeContent()
        }
        showHomeMsgCard(permission, title,
                content, PermissionStrings.getString(R.string.go_to_settings_page),
                PageJumpService.getInstance().getPagePath("permis_settings"))
    }

    /**
     * 请求权限的描述
     *
     * @param activity   activity context
     * @param permission 权限类型
     * @param callback   请求回调
     */
    private fun performShowPermissionDeniedDialog(activity: FragmentActivity, permission: Permission, callback: RequestCallback?) {
        val title = PermissionTexts.requestDialogTitle()
        val content = PermissionTexts.requestDialogContent()
        // Cancel runs PermissionDeniedRunnable and the settings button runs
        // HandlePermissionRunnable.
        showDialog(activity, title, content,
                PermissionStrings.getString(R.string.cancel), PermissionDeniedRunnable(callback, permission),
                PermissionStrings.getString(R.string.go_to_settings_page), HandlePermissionRunnable(this@LocationPermission, activity, permission, callback))
    }

    /**
     * 处理定位开关错误
     *
     * @param activity      activity context
     * @param callback      请求回调
     * @param permission    请求的权限
     * @param toggleState   开关状态
     */
    internal fun handlePermissionToggleError(activity: FragmentActivity, callback: RequestCallback?, permission: Permission,
                                            @LocationServiceProvider.ToggleErrorType toggleState: Int) {
        // Same scene split as a denial, but no dialogs are closed first.
        if (permission.requestCode == SCENE_MODE_SETTINGS
                || permission.requestCode == SCENE_START_OFF) {
            performShowToggleErrorDialog(activity, permission, toggleState, callback)
            return
        }
        performShowToggleErrorHomeMsgCard(permission, toggleState)
        callback?.onPermissionDenied(permission)
    }

    /**
     * 处理定位开关错误的首页消息
     *
     * @param permission  权限类型
     * @param toggleState 开关状态
     */
    private fun performShowToggleErrorHomeMsgCard(permission: Permission, @LocationServiceProvider.ToggleErrorType toggleState: Int) {
        val title: String
        val content: String
        val btnText: String
        // toggleState 0 gives the "open" texts with a go_open button, 1 gives the "adjust" texts,
        // and any other value, for example 2, gives the power-saving texts; the last two use a
        // go_adjust button.
        when (toggleState) {
            0 -> {
                title = PermissionTexts.openToggleHomeTitle()
                content = PermissionTexts.openToggleHomeContent()
                btnText = PermissionStrings.getString(R.string.go_open)
            }
            1 -> {
                title = PermissionTexts.adjustToggleHomeTitle()
                content = PermissionTexts.adjustToggleHomeContent()
                btnText = PermissionStrings.getString(R.string.go_adjust)
            }
            else -> {
                title = PermissionTexts.adjustPowerHomeTitle()
                content = PermissionTexts.adjustPowerHomeContent()
                btnText = PermissionStrings.getString(R.string.go_adjust)
            }
        }
        // The button opens the "loc_toggle_page" path, not the permission settings page used for
        // denials.
        showHomeMsgCard(permission, title,
                content, btnText,
                PageJumpService.getInstance().getPagePath("loc_toggle_page"))
    }

    /**
     * 定位开关错误弹窗
     *
     * @param activity    activity context
     * @param permission  权限类型
     * @param toggleState 开关状态
     * @param callback    请求回调
     */
    private fun performShowToggleErrorDialog(activity: FragmentActivity,
                                             permission: Permission, @LocationServiceProvider.ToggleErrorType toggleState: Int, callback: RequestCallback?) {
        val title: String?
        val content: String?
        val btnText: String?
        when (toggleState) {
            0 -> {
                title = PermissionTexts.openDialogTitle()
                content = PermissionTexts.openDialogContent()
                btnText = PermissionStrings.getString(R.string.go_open)
            }
            1 -> {
                title = PermissionTexts.adjustDialogTitle()
                content = PermissionTexts.adjustDialogContent()
                btnText = PermissionStrings.getString(R.string.go_adjust)
            }
            else -> {
                title = PermissionTexts.adjustPowerDialogTitle()
                content = PermissionTexts.adjustPowerDialogContent()
                btnText = PermissionStrings.getString(R.string.go_adjust)
            }
        }
        // This call starts with the activity, so it resolves to the inherited showDialog and the
        // dialog is not recorded in _dialogs. The positive button gets toggleState as well, so the
        // settings step knows which switch error it is handling.
        showDialog(activity, title, content,
                PermissionStrings.getString(R.string.cancel), PermissionCallbackRunnable(callback, permission),
                btnText, SettingsDialogRunnable(this, activity, toggleState, permission))
    }


    /**
     * 打开开关页面失败提醒
     *
     * @param activity    activity context
     * @param toggleState 开关状态
     * @param permission  权限类型
     */
    internal fun showOpenTogglePageFailTipsDialog(activity: FragmentActivity, @LocationServiceProvider.ToggleErrorType toggleState: Int,
                                                 permission: Permission) {
        val content: String?
        when (toggleState) {
            1 -> {
                content = PermissionStrings.getString(R.string.txt_dialog_gps_only_error_msg)
            }
            2 -> {
                content = PermissionStrings.getString(R.string.txt_dialog_power_save_mode_error_msg)
            }
            else -> {
                content = PermissionStrings.getString(R.string.txt_dialog_gps_error_msg)
            }
        }
        // Arguments are positional: the message fills the title slot, the content is null, and the
        // single negative button "i_know" has no action. Using the private overload closes any
        // earlier dialog for this request code.
        showDialog(permission, activity,
                content, null,
                PermissionStrings.getString(R.string.i_know), null,
                null, null)
    }

    /**
     * 显示首页消息卡片
     *
     * @param permission  权限类型
     * @param title       标题
     * @param content     内容
     * @param button      按钮文本
     * @param buttonClick 跳转页面Url
     */
    private fun showHomeMsgCard(permission: Permission, title: String,
                                content: String, button: String, buttonClick: String?) {
        // The key is the three values joined with no separator; hideHomeMsgCard builds it the same
        // way, so both must change together. HOME_MSG_TYPE and HOME_MSG_SUB_TYPE are also passed
        // to both calls.
        HomeMsgCardManager.getInstance().show("${permission.getString()}${permission.getRequestCode()}${permission.getScene()}",
                HOME_MSG_TYPE, HOME_MSG_SUB_TYPE, title, content,
                "kfdriver_location_permission_home_msg", button, buttonClick, true)
    }

    /**
     * 隐藏首页消息卡片
     *
     * @param permission 权限类型
     */
    internal fun hideHomeMsgCard(permission: Permission) {
        // Must match the key in showHomeMsgCard, or the card stays on screen.
        val key = "${permission.getString()}${permission.getRequestCode()}${permission.getScene()}"
        HomeMsgCardManager.getInstance().hide(key, HOME_MSG_TYPE, HOME_MSG_SUB_TYPE, key)
    }

    /**
     * 检查定位开关
     *
     * @param permission 权限类型
     * @param callback   回调界面
     */
    private fun checkSwitchState(permission: Permission, callback: SwitchStateCheckCallback) {
        // The check is not run inline. The callback learns the result only when the scheduled task
        // runs, so the caller of handlePermissionGranted returns first.
        ThreadUtils.Scheduler.schedule(LocationPermissionCheckSwitchState(callback, permission))
    }

    override fun getOnClickModeSettings(): Permission {
        // Each call returns a new object; none of these scene permissions is cached.
        return ClickModeSettingsLocationPermission()
    }

    override fun getOnHomePageShow(): Permission {
        return HomePageShowLocationPermission()
    }

    override fun getOnOrderServing(): Permission {
        // The serving scene returns LocationPermissionConfig, not a scene-named subclass like the
        // other getters.
        return LocationPermissionConfig()
    }

    override fun getOnStartOff(): Permission {
        return StartOffLocationPermission()
    }

    // 每个场景只保留一个弹窗，显示前先关闭旧的
    private fun showDialog(permission: Permission, activity: FragmentActivity, title: String? = null, content: String? = null,
                           negativeBtn: String? = null, negativeClick: Runnable? = null, positiveBtn: String? = null,
                           positiveClick: Runnable? = null, pageShowEvent: DialogServiceProvider.DialogInfo.TrackEvent? = null): DialogFragment? {
        // The old entry is cleared even if the new dialog then fails to show. When
        // super.showDialog returns null, no dialog is stored for this request code.
        clearDialog(permission)
        val dialog = super.showDialog(activity, title, content, negativeBtn,
                negativeClick, positiveBtn, positiveClick, pageShowEvent)
        if (dialog != null) {
            _dialogs[permission.requestCode] = WeakReference(dialog)
        }
        return dialog
    }

    private fun clearDialog(permission: Permission) {
        // The entry is removed before dismissing. A reference already cleared by the garbage
        // collector just skips the dismiss.
        val dialogRef = _dialogs[permission.requestCode] ?: return
        _dialogs.remove(permission.requestCode)
        // dismissAllowingStateLoss lets the dismiss go ahead even after the activity has saved its
        // state.
        dialogRef.get()?.dismissAllowingStateLoss()
    }


    companion object {

        /**
         * Used together with HOME_MSG_SUB_TYPE in every show and hide of the home card.
         */
        private const val HOME_MSG_TYPE = 1//首页消息类型
        private const val HOME_MSG_SUB_TYPE = 200//首页消息子类型
        //权限请求场景
        const val SCENE_HOME_PAGE = 0//首页
        /**
         * Together with SCENE_START_OFF, this is the only request code that gets dialogs instead
         * of home cards for denials and switch errors.
         */
        const val SCENE_MODE_SETTINGS = 1//专车多服务状态
        const val SCENE_SERVING = 2//服务阶段
        const val SCENE_START_OFF = 3//开始听单


        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to get() create only
         * one instance; the internal constructor keeps other modules on get().
         */
        private val instance: LocationPermission by lazy { LocationPermission() }

        @JvmStatic
        fun get(): LocationPermission {
            return instance
        }
    }
}
