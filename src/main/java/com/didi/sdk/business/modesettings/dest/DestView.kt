/*
 * Owns the destination row's views and the picked place. setData binds a RealDest. updateDest and
 * clearDestination write the place both into the dest property and back into that RealDest, so it
 * travels with the posted settings. A tap reads dest_no_remind from the mode_settings storage to
 * choose between opening the POI search directly and showing the remind dialog. The search uses
 * REQUEST_CODE_POI, so its result reaches the activity's onActivityResult, not this view.
 */
package com.didi.sdk.business.modesettings.dest

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.KVStorageService
import com.didi.sdk.business.api.MapServiceFactory
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.modesettings.ModeSettingsOmegaUtil
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.dest.intercept.InterceptDialogFragment
import com.didi.sdk.business.modesettings.model.RealItems
import com.didi.sdk.business.modesettings.view.base.BaseModeView

/**
 * The destination row of the mode settings: the place picked through the POI search and the
 * route-plan levels. Until the driver ticks "don't remind me again", picking a place first shows
 * the bottom-sheet remind dialog (its no-remind box injected by DestInterceptInitCallBack); its
 * choose button (type 2, ChooseDestClickListener) opens the POI search.
 */
class DestView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : BaseModeView<DestPresenter>(context, attrs), IDestView {

    private lateinit var titleView: TextView
    private lateinit var destView: TextView
    private lateinit var levelList: RecyclerView
    /**
     * Holds the last dialog shown, so onNoRemindConfirmed can dismiss it and getDialogFragment can
     * expose it.
     */
    private var dialogFragment: DialogFragment? = null
    /**
     * The bound section item. Place changes are mirrored into it; before setData they only change
     * the row's text.
     */
    private var realDest: RealItems.RealDest? = null
    var dest: MapServiceProvider.Poi? = null
        private set

    /**
     * Runs from the BaseModeView constructor, before this class's own property initializers. It
     * therefore only assigns lateinit views; a property with an initializer set here would be
     * reset afterwards.
     */
    override fun initViews(context: Context) {
        inflate(context, R.layout.layout_mode_setting_dest, this)
        titleView = findViewById(R.id.mode_setting_dest_title)
        destView = findViewById(R.id.mode_setting_dest_name)
        levelList = findViewById(R.id.mode_setting_dest_levels)
        levelList.layoutManager = LinearLayoutManager(context)
        // Nothing happens when the context is not an Activity, since both paths need one to start
        // the search or to host the dialog.
        destView.setOnClickListener {
            (context as? Activity)?.let { if (storage().getBoolean("dest_no_remind", false)) startPoiSearch(it) else showRemindDialog(it) }
        }
    }

    private fun startPoiSearch(activity: Activity) {
        // The result comes back to the activity under REQUEST_CODE_POI.
        MapServiceFactory.getInstance().startPoiSearch(activity, REQUEST_CODE_POI, DestPresenter.Companion.DistanceFilter())
    }

    private fun showRemindDialog(activity: Activity) {
        // A mutable box shared with ChooseDestClickListener, so the listener sees the check box's
        // latest state rather than its state when the dialog was built.
        val flag = kotlin.jvm.internal.Ref.BooleanRef()
        val box = CheckBox(context)
        box.setText(R.string.mode_settings_dest_no_remind)
        box.setOnCheckedChangeListener { _, checked ->
            flag.element = checked
            // Tracks every change, both on and off.
            ModeSettingsOmegaUtil.trackCardNoRemindClick()
        }
        val info = DialogServiceProvider.DialogInfo.Builder()
            .setContent(context.getString(R.string.mode_settings_dest_remind))
            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2)
                .setHighlighted(true).setText(context.getString(R.string.mode_settings_dest_choose)).build())
            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1)
                .setText(context.getString(R.string.cancel)).build())
            .build()
        // The lambda is the fragment factory. The fragment it creates is cast to the
        // dest.intercept InterceptDialogFragment so the init callback that receives the box can be
        // attached; this is not the fragment DialogHelper uses.
        dialogFragment = DialogManager.getInstance().showDialog(activity, info,
            ChooseDestClickListener(this, storage(), flag)) {
            (InterceptDialogFragment.newInstance(it) as InterceptDialogFragment)
                .apply { setOnInterceptPageInitCallBack(DestInterceptInitCallBack(this@DestView, box)) }
        }
    }

    override fun createPresenter(context: Context): DestPresenter = DestPresenter(context, this)

    fun setData(dest: RealItems.RealDest) {
        realDest = dest
        titleView.text = dest.title
        destView.text = dest.destName
        // Without isDirect, the list keeps whatever adapter it already had.
        dest.isDirect?.let { levelList.adapter = DestLevelAdapter(context, it) }
    }

    override fun updateDest(poi: MapServiceProvider.Poi?) {
        dest = poi
        realDest?.dest = poi
        // Shows the name and falls back to the address. A null poi, or one with neither value,
        // leaves the row blank.
        destView.text = poi?.name ?: poi?.address
    }

    override fun clearDestination() {
        dest = null
        realDest?.dest = null
        destView.text = null
    }

    /**
     * The remind dialog's choose button: the box's choice is stored, the POI search opens.
     */
    fun onNoRemindConfirmed() {
        // Skipped when no dialog has been shown.
        dialogFragment?.dismiss()
        (context as? Activity)?.let { startPoiSearch(it) }
    }

    fun setNoRemind(noRemind: Boolean) {
        // Once true, later taps skip the dialog and go straight to the POI search.
        storage().put("dest_no_remind", noRemind)
    }

    private fun storage() = KVStorageService.getInstance().getStorage(STORAGE)

    fun getDialogFragment(): DialogFragment? = dialogFragment

    companion object {
        /**
         * Request code of the POI search, matched when the result is handled.
         */
        const val REQUEST_CODE_POI = 1001
        private const val STORAGE = "mode_settings"
    }
}
