/*
 * Copies a finished HomePageInfo onto the HomeViewModel. Each section is gated by
 * HomePageRequest.hasFlag on the info's flags, in this order: hot map (32), region (512), title
 * and menu (2 or 4), banner and rewards (8), and extra info (64). The first section that needs a
 * Panel creates it and registers it with setPanel, and later sections reuse that same instance. A
 * panel always exists before the content check at the end. The closing step either posts loading
 * true when the menu asks for a refresh, or posts the menu items, loading false and the applied
 * flags.
 */
package com.peltelin.driver.home

import android.os.SystemClock
import com.didi.sdk.tools.utils.UiThreadHandler
import com.didichuxing.apollo.sdk.thirtyeightfdzizq_2
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomePageInfo.Panel
import com.peltelin.driver.home.model.HomeRewardInfo.Data.RewardGroup
import com.peltelin.driver.home.model.HomeRewardInfo.Data.RewardItem

/**
 * Applies a finished home page request to the view model; each part of the page info
 * is only taken over when its flag is set.
 */
class RequestFinishAction(
    private val viewModel: HomeViewModel,
    private val homePageInfo: HomePageInfo
) : () -> Unit {

    /**
     * Lets the instance be passed wherever a () -> Unit callback is expected, running the same
     * work as applyPageInfo.
     */
    override fun invoke() {
        applyPageInfo()
    }

    fun applyPageInfo() {
        val flag = homePageInfo.getFlags()
        // Stays null until a section needs it, and every creation below is paired with setPanel so
        // the view model holds the same panel.
        var panel: Panel? = null
        val hasHotMap = HomePageRequest.hasFlag(flag, 32)
        if (hasHotMap) {
            panel = Panel.create(viewModel.getContext())
            viewModel.setPanel(panel)
            panel.setHotMapInfo(homePageInfo.getHotMapInfo())
            // A null hot map info or a null timeout both fall back to 180000 ms before the view
            // model's hot map runnable is posted.
            val hotMapTimeout = homePageInfo.getHotMapInfo()?.timeout ?: 180000L
            UiThreadHandler.postDelayed(viewModel.getHotMapRunnable(), hotMapTimeout)
        }
        val hasRegion = HomePageRequest.hasFlag(flag, 512)
        if (hasRegion) {
            // Reuses the hot map panel when that section ran, so both results land on one panel.
            if (panel == null) {
                panel = Panel.create(viewModel.getContext())
                viewModel.setPanel(panel)
            }
            panel.setLocationWindow(homePageInfo.getLocationWindow())
            val locationTimeout = homePageInfo.getLocationWindow()?.timeout ?: 180000L
            UiThreadHandler.postDelayed(viewModel.getLocationRunnable(), locationTimeout)
        }
        // Flag 2 or 4: title and menu sections
        val hasMenu = HomePageRequest.hasFlag(flag, 2) || HomePageRequest.hasFlag(flag, 4)
        // Stays false unless the menu section runs, and decides which final branch posts to the
        // LiveData.
        var menuChanged = false
        if (hasMenu) {
            // Marks the banner shown only when menu sections exist; the banner section below
            // resets it to false when flag 8 is also set.
            viewModel.setBannerShown(homePageInfo.getMenuSections() != null)
            if (panel == null) {
                panel = Panel.create(viewModel.getContext())
                viewModel.setPanel(panel)
            }
            panel.setTitle(homePageInfo.getTitle())
            panel.setMenuSections(homePageInfo.getMenuSections())
            viewModel.getPageInfoLiveData().postValue(homePageInfo.getPageInfoValue())
            // Set after the page info value has been posted.
            HomePageRequest.markLoaded(true)
            menuChanged = homePageInfo.needsRefresh()
        }
        val hasBanner = HomePageRequest.hasFlag(flag, 8)
        if (hasBanner) {
            val banner = homePageInfo.getBanner()
            // A null banner is not bound, and setBanner then stores null.
            banner?.bind(viewModel.getBannerContext())
            viewModel.setBanner(banner)
            viewModel.setBannerShown(false)
            // Reward data is only kept while the toggle allows it
            var rewardItems: MutableList<RewardItem>? = homePageInfo.getRewardItems()
            if (rewardItems != null) {
                // The toggle is read again for each of the three reward fields; when it is off,
                // each field is stored as null instead of keeping the earlier value.
                if (!thirtyeightfdzizq_2.thirtyeightfdzizq(HomeViewModel.abTestKey()).thirtyeightplxswur()) {
                    rewardItems = null
                }
                if (rewardItems != null) {
                    for (item in rewardItems.iterator()) {
                        // Stamps every item with the elapsedRealtime clock, which counts from boot
                        // and is unaffected by wall-clock changes.
                        item.timestamp = SystemClock.elapsedRealtime()
                    }
                }
            }
            viewModel.setRewardItems(rewardItems)
            viewModel.setRewardSummary(homePageInfo.getRewardSummary())
            var rewardGroup: RewardGroup? = homePageInfo.getRewardGroup()
            if (rewardGroup != null) {
                if (!thirtyeightfdzizq_2.thirtyeightfdzizq(HomeViewModel.abTestKey()).thirtyeightplxswur()) {
                    rewardGroup = null
                }
                if (rewardGroup != null) {
                    rewardGroup.cards?.forEach { item ->
                        item.timestamp = SystemClock.elapsedRealtime()
                    }
                }
            }
            viewModel.setRewardGroup(rewardGroup)
            var rewardGroups: MutableList<RewardGroup?>? = homePageInfo.getRewardGroups()
            if (rewardGroups != null) {
                if (!thirtyeightfdzizq_2.thirtyeightfdzizq(HomeViewModel.abTestKey()).thirtyeightplxswur()) {
                    rewardGroups = null
                } else {
                    // A null entry in the list throws a NullPointerException at group!!.
                    rewardGroups.forEach { group ->
                        group!!.cards?.forEach { item ->
                            item.timestamp = SystemClock.elapsedRealtime()
                        }
                    }
                }
            }
            viewModel.setRewardGroups(rewardGroups)
        }
        val hasExtra = HomePageRequest.hasFlag(flag, 64)
        if (hasExtra) {
            // Without flag 64 the previous extra info is left as it was.
            viewModel.setExtraInfo(homePageInfo.getExtraInfo())
        }
        // Ensure panel is non-null for hasContent check
        if (panel == null) {
            // Created here only when no section above made one, so setHasContent always has a
            // panel.
            panel = Panel.create(viewModel.getContext())
            viewModel.setPanel(panel)
        }
        // Content counts as present when the banner reports ready or the panel's menu list is
        // non-null and non-empty.
        panel.setHasContent(viewModel.getBanner()?.isReady() == true || panel.getMenuItems()?.isEmpty() == false)
        // When a refresh is needed, only loading true is posted; the menu LiveData and the last
        // flags are left unchanged.
        if (menuChanged) {
            viewModel.getLoadingLiveData().postValue(true)
        } else {
            val items = viewModel.getMenuItems()
            viewModel.getMenuLiveData().postValue(items)
            viewModel.getLoadingLiveData().postValue(false)
            // The flags are recorded only after the menu items and loading false have been posted.
            viewModel.setLastFlags(flag)
        }
    }
}
