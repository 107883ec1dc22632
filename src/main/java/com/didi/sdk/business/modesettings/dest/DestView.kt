package com.didi.sdk.business.modesettings.dest

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.KVStorageService
import com.didi.sdk.business.api.MapServiceFactory
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.model.RealItems
import com.didi.sdk.business.modesettings.view.base.BaseModeView

/**
 * The destination row of the mode settings: the place picked through the POI search and the
 * route-plan levels.
 */
class DestView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : BaseModeView<DestPresenter>(context, attrs), IDestView {

    private lateinit var titleView: TextView
    private lateinit var destView: TextView
    private lateinit var levelList: RecyclerView
    private var dialogFragment: DialogFragment? = null
    private var noRemind = false
    var dest: MapServiceProvider.Poi? = null
        private set

    override fun initViews(context: Context) {
        inflate(context, R.layout.layout_mode_setting_dest, this)
        titleView = findViewById(R.id.mode_setting_dest_title)
        destView = findViewById(R.id.mode_setting_dest_name)
        levelList = findViewById(R.id.mode_setting_dest_levels)
        levelList.layoutManager = LinearLayoutManager(context)
        destView.setOnClickListener {
            (context as? Activity)?.let {
                MapServiceFactory.getInstance().startPoiSearch(it, REQUEST_CODE_POI, DestPresenter.Companion.DistanceFilter())
            }
        }
    }

    override fun createPresenter(context: Context): DestPresenter = DestPresenter(context, this)

    fun setData(dest: RealItems.RealDest) {
        titleView.text = dest.title
        destView.text = dest.destName
        dest.isDirect?.let { levelList.adapter = DestLevelAdapter(context, it) }
    }

    override fun updateDest(poi: MapServiceProvider.Poi?) {
        dest = poi
        destView.text = poi?.name ?: poi?.address
    }

    override fun clearDestination() {
        dest = null
        destView.text = null
    }

    fun onNoRemindConfirmed() {
        noRemind = true
        dialogFragment?.dismiss()
    }

    fun setNoRemind(noRemind: Boolean) {
        this.noRemind = noRemind
        KVStorageService.getInstance().getStorage(STORAGE).put("dest_no_remind", noRemind)
    }

    fun getDialogFragment(): DialogFragment? = dialogFragment

    companion object {
        const val REQUEST_CODE_POI = 1001
        private const val STORAGE = "mode_settings"
    }
}
