/*
 * Hosts the home page list and its network-error refresh button, and switches location, dispatch
 * and frequency settings as the online state changes. On view creation it binds four LiveData
 * streams of the activity-scoped HomeViewModel to observer classes that each receive this
 * fragment, registers a local broadcast receiver and an online-state listener, and sets the locate
 * frequency to 3000. The observers and receiver reach back into the internal fields, such as the
 * loading dialog and the task held in _checkLocRunnable. The receiver and listener added in
 * onCreateView are removed again in onDestroyView.
 */
package com.peltelin.driver.home.component.mainview

import android.content.BroadcastReceiver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.DispatchService
import com.didi.sdk.business.api.FrequencyService
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.VoicePlayer
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.foundation.tools.ActivityUtil
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.ThreadUtils
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.home.main.MainActivity
import com.peltelin.driver.msg.db.HomeMsgDb
import kotlinx.android.synthetic.main.fragment_home_page.*

@Suppress("LocalVariableName")
class HomeFragment : Fragment(), View.OnClickListener, OnlineStateServiceProvider.OnlineStateListener {
    // Assigned in onCreateView; reading it before then throws
    // UninitializedPropertyAccessException.
    internal lateinit var _viewModel: HomeViewModel
    internal var _adapter: HomeListAdapter? = null

    // Set to true before the permission request in checkLocation, so repeated calls make only one
    // request while the flag stays true.
    internal var isCheckLocPermission = false //检测定位权限
    // LoadingObserver replaces it when it is null, already showing or has a null instance;
    // otherwise the existing dialog is kept.
    internal var _pageLoadingDialog: DialogServiceProvider.LoadingDialog? = null //页面loading弹窗

    // Lazy creation defers requireContext() until onViewCreated first uses the manager, when the
    // fragment is attached; after that the same manager object is kept.
    private val _layoutManager: KfLinearLayoutManager by lazy {
        KfLinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
            reverseLayout = false
        }
    }

    private val mReceiver: BroadcastReceiver = HomeFragmentReceiver(this)
    // LoadingObserver posts this task 1000 after loading ends and removes it when loading starts;
    // onDestroyView removes it too.
    internal val _checkLocRunnable = RefreshTask(this)
    private val _hideLoadingRunnable = ShowPermissionDialogTask(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ViewModelProvider(requireActivity()) returns the activity-scoped instance, so its state
        // outlives this view and is shared within the activity. Observers tied to
        // viewLifecycleOwner are dropped automatically when the view is destroyed, so
        // onDestroyView needs no removeObserver calls.
        _viewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).apply {
            this.netErrorLiveData.observe(viewLifecycleOwner, NetErrorObserver(this@HomeFragment))
            this.listLiveData.observe(viewLifecycleOwner, HomeListObserver(this@HomeFragment))
            this.dialogLiveData.observe(viewLifecycleOwner, DialogObserver(this@HomeFragment))
            this.loadingLiveData.observe(viewLifecycleOwner, LoadingObserver(this, this@HomeFragment))
        }

        // Registered here and unregistered in onDestroyView, so ACTION_STRIVE_SUCCESS broadcasts
        // reach the receiver only while the fragment has a view.
        BroadcastUtil.registerLocal(mReceiver, BroadOrder.ACTION_STRIVE_SUCCESS)
        HomeMsgDb.clearUserMsgs()
        OnlineStateService.getInstance().addListener(this)
        // Each new view resets the locate interval to 3000, between the on-duty 1000 and the
        // off-duty 36000 set by the online-state callbacks.
        recoverLocateNormalFrequency()
        return inflater.inflate(R.layout.fragment_home_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic view accessors resolve only after the layout is inflated, so list and
        // button setup happens here rather than in onCreateView.
        homeListView.setLayoutManager(_layoutManager)

        net_error_refresh.setOnClickListener(this)
    }

    override fun onDestroyView() {
        BroadcastUtil.unregisterLocal(mReceiver)
        // Removes the pending task so it cannot run after the view is gone.
        ThreadUtils.removeCallbacks(_checkLocRunnable)
        // Pairs with the addListener call in onCreateView.
        OnlineStateService.getInstance().removeListener(this)
        super.onDestroyView()
    }

    // Going on duty: locate every 1000, pause dispatch and play the start-order prompt.
    override fun onStartOff(bySystem: Boolean, extra: Bundle?) {
        LocationService.getInstance().setLocateFrequency(1000.toLong())
        DispatchService.getInstance().pause()
        FrequencyService.getInstance().setFrequency(9999)
        // Paired with unbindActivity in onEndOff.
        ActivityUtil.bindActivity(MainActivity.getInstance())
        VoicePlayer.getInstance().play(R.string.start_order.getAsString(),0)
    }

    // Going off duty: dispatch resumes and the locate interval becomes 36000 only if no order is
    // being served; with an order, both are left as they are.
    override fun onEndOff(bySystem: Boolean, extra: Bundle?) {
        ActivityUtil.unbindActivity(MainActivity.getInstance())
        // The frequency changes from the on-duty 9999 to 10000 whether or not an order is cached.
        FrequencyService.getInstance().setFrequency(10000)
        if (OrderServingService.getInstance().orderCache.order == null) {
            LocationService.getInstance().setLocateFrequency(36000.toLong())
            DispatchService.getInstance().resume()
        }
    }

    private fun recoverLocateNormalFrequency() {
        LocationService.getInstance().setLocateFrequency(3000.toLong())
    }

    internal fun checkLocation() {
        if (!isCheckLocPermission) {
            isCheckLocPermission = true
            // The callback receives this fragment, so it can act on the fragment's fields once the
            // home-page location permission request returns.
            PermissionService.getInstance().requestPermission(PermissionService.getInstance().locationPermission.onHomePageShow, LocationPermissionCallback(this))
        }
    }


    override fun onClick(v: View?) {
        // A click that isFastClick(1000) reports as too quick is ignored before the view is even
        // checked.
        if (ClickUtils.isFastClick(1000)) {
            return
        }
        if (v == null) {
            return
        }
        // Only the network-error button does work; the refresh result comes back through the
        // observed LiveData streams, not here.
        if (v.id == com.hongyang.driver.R.id.net_error_refresh) {
            _viewModel.refresh()
        }
    }


}
