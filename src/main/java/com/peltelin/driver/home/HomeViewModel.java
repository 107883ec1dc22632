package com.peltelin.driver.home;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.broadorder.BroadOrderConstants;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.didi.sdk.tools.utils.UiThreadHandler;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;
import com.peltelin.driver.home.component.mainview.HomeListAdapter.ItemData;
import com.peltelin.driver.home.model.HomePageInfo;
import com.peltelin.driver.home.model.HomeRewardInfo;
import com.peltelin.driver.home.model.HomeRewardInfo.Data.RewardGroup;
import com.peltelin.driver.home.model.HomeRewardInfo.Data.RewardItem;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's state, shared by the home screen's views (activity scope): the list rows (header,
 * message cards, banner, rewards), loading, network error, panel and menus. It asks the backend
 * through {@link HomeRepository}, applies replies through {@link RequestFinishAction}, rebuilds the
 * rows when the stored cards change, and refreshes on the {@link HomeReceiver} broadcasts.
 */
public class HomeViewModel extends ViewModel implements HomeRepository.Listener {

    private final MutableLiveData<Boolean> netErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ItemData>> listLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /** Set true to reload the page with its loading dialog (after the location permission came). */
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<String> pageInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<HomePageInfo.MenuItem>> menuLiveData = new MutableLiveData<>();

    private final HomeReceiver receiver = new HomeReceiver(this);
    private final Observer<Boolean> reloadObserver = reload -> {
        if (Boolean.TRUE.equals(reload)) {
            refresh();
        }
    };
    private final HomeMsgDb.MsgListener msgListener = new HomeMsgDb.MsgListenerAdapter() {
        @Override
        public void onMsgInserted(HomeMsg msg) {
            loadMsgs();
        }

        @Override
        public void onMsgRemoved(HomeMsg msg) {
            loadMsgs();
        }

        @Override
        public void onMsgChanged(HomeMsg msg) {
            loadMsgs();
        }
    };
    private final Runnable hotMapRunnable = () -> request(HomePageRequest.FLAG_HOT_MAP);
    private final Runnable locationRunnable = () -> request(HomePageRequest.FLAG_LOCATION_WINDOW);

    private HomeRepository.RequestHandler handler;
    private boolean firstLoad = true;
    private int lastFlags;
    private HomePageInfo.Panel panel;
    private HomePageInfo.HeaderInfo header;
    private HomePageInfo.BannerInfo banner;
    private boolean bannerShown;
    private List<RewardItem> rewardItems;
    private HomeRewardInfo.Data.Head rewardSummary;
    private RewardGroup rewardGroup;
    private List<RewardGroup> rewardGroups;
    private HomePageInfo.ExtraInfo extraInfo;
    private List<HomeMsg> msgs = new ArrayList<>();

    public HomeViewModel() {
        BroadcastUtil.registerLocal(receiver, BroadOrderConstants.ACTION_BROAD_ORDER, "action.get.dayinfo", "ACTION_GET_PAYMENT");
        HomeMsgDb.getInstance().addListener(msgListener);
        loadingState.observeForever(reloadObserver);
        refresh();
    }

    /** The reward toggle: rewards are shown only while it allows. */
    public static String abTestKey() {
        return HomeToggles.Reward.INSTANCE.toggleName();
    }

    public MutableLiveData<Boolean> getNetErrorLiveData() {
        return netErrorLiveData;
    }

    public MutableLiveData<List<ItemData>> getListLiveData() {
        return listLiveData;
    }

    public MutableLiveData<Boolean> getDialogLiveData() {
        return dialogLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public MutableLiveData<String> getPageInfoLiveData() {
        return pageInfoLiveData;
    }

    public MutableLiveData<List<HomePageInfo.MenuItem>> getMenuLiveData() {
        return menuLiveData;
    }

    public Context getContext() {
        return ContextProviderService.getInstance().getContext();
    }

    public Context getBannerContext() {
        return getContext();
    }

    /** True until the first reply was shown. */
    public boolean isFirstLoad() {
        return firstLoad;
    }

    /** Loads the whole page, with the loading dialog. */
    public void refresh() {
        loadingLiveData.setValue(true);
        netErrorLiveData.setValue(false);
        request(HomePageRequest.pageFlags());
    }

    /** Loads the whole page again without the loading dialog (a broadcast asked for it). */
    public void refreshData() {
        request(HomePageRequest.pageFlags());
    }

    /** Ends the loading state (a broadcast order was won meanwhile). */
    public void hideLoadingRunnable() {
        loadingLiveData.postValue(false);
        dialogLiveData.postValue(false);
    }

    private void request(int flags) {
        if (handler != null) {
            new CancelRequestsAction(handler).invoke();
        }
        handler = new HomeRepository.RequestHandler(flags, this);
        new PerformRequestsAction(handler).invoke();
        HomeRepository.RequestHandler.finishIfIdle(handler);
    }

    @Override
    public void onFinished(HomePageInfo info) {
        UiThreadHandler.removeCallbacks(hotMapRunnable);
        UiThreadHandler.removeCallbacks(locationRunnable);
        new RequestFinishAction(this, info).invoke();
        takeHeader(info);
        dialogLiveData.setValue(false);
        netErrorLiveData.setValue(false);
        publishList();
        firstLoad = false;
        loadMsgs();
    }

    @Override
    public void onFailed(BaseNetResponse error) {
        loadingLiveData.setValue(false);
        dialogLiveData.setValue(false);
        netErrorLiveData.setValue(true);
    }

    @Override
    public void onLocInfo(HomePageInfo info) {
        setExtraInfo(info.getExtraInfo());
        publishList();
    }

    public void setPanel(HomePageInfo.Panel panel) {
        this.panel = panel;
    }

    public Runnable getHotMapRunnable() {
        return hotMapRunnable;
    }

    public Runnable getLocationRunnable() {
        return locationRunnable;
    }

    public void setBannerShown(boolean shown) {
        this.bannerShown = shown;
    }

    public void setBanner(HomePageInfo.BannerInfo banner) {
        this.banner = banner;
    }

    public HomePageInfo.BannerInfo getBanner() {
        return banner;
    }

    public void setRewardItems(List<RewardItem> items) {
        this.rewardItems = items;
    }

    public void setRewardSummary(HomeRewardInfo.Data.Head summary) {
        this.rewardSummary = summary;
    }

    public void setRewardGroup(RewardGroup group) {
        this.rewardGroup = group;
    }

    public void setRewardGroups(List<RewardGroup> groups) {
        this.rewardGroups = groups;
    }

    public void setExtraInfo(HomePageInfo.ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** The menu items of the panel, empty without menus. */
    public List<HomePageInfo.MenuItem> getMenuItems() {
        List<HomePageInfo.MenuItem> items = panel != null ? panel.getMenuItems() : null;
        return items != null ? items : new ArrayList<>();
    }

    public void setLastFlags(int flags) {
        this.lastFlags = flags;
    }

    /** The header of the last reply that had one, keeping the header of earlier replies. */
    private void takeHeader(HomePageInfo info) {
        if (info.getHeader() != null) {
            header = info.getHeader();
        }
    }

    private void loadMsgs() {
        ThreadUtils.runInBackground(() -> {
            List<HomeMsg> list = HomeMsgDb.getBlockMsgs();
            ThreadUtils.runOnUiThread(() -> {
                msgs = list;
                publishList();
            });
        });
    }

    /**
     * The rows: header, the stored cards, the banner (unless the menus show it), the reward
     * summary and the reward groups with their web cards; the empty row when there is nothing
     * below the header.
     */
    private void publishList() {
        List<ItemData> rows = new ArrayList<>();
        if (header != null) {
            HomePageInfo.HeaderInfo shown = header;
            if (extraInfo != null && extraInfo.area != null) {
                shown = new HomePageInfo.HeaderInfo();
                shown.title = header.title;
                shown.desc = header.desc;
                shown.status = extraInfo.area;
            }
            rows.add(new ItemData(HomeListAdapter.TYPE_HEADER, shown));
        }
        for (HomeMsg msg : msgs) {
            rows.add(new ItemData(HomeListAdapter.msgItemType(msg), msg));
        }
        if (!bannerShown && rewardItems != null && !rewardItems.isEmpty()) {
            HomePageInfo.BannerInfo info = new HomePageInfo.BannerInfo();
            info.isFirst = rows.isEmpty();
            info.items = rewardItems;
            rows.add(new ItemData(HomeListAdapter.TYPE_BANNER, info));
        } else if (!bannerShown && banner != null && banner.isReady()) {
            rows.add(new ItemData(HomeListAdapter.TYPE_BANNER, banner));
        }
        if (rewardSummary != null) {
            rows.add(new ItemData(HomeListAdapter.TYPE_REWARD_HEADER, rewardSummary));
        }
        List<RewardGroup> groups = new ArrayList<>();
        if (rewardGroup != null) {
            groups.add(rewardGroup);
        }
        if (rewardGroups != null) {
            groups.addAll(rewardGroups);
        }
        for (RewardGroup group : groups) {
            if (group.head != null) {
                rows.add(new ItemData(HomeListAdapter.TYPE_REWARD_HEADER, group.head));
            }
            if (group.cards != null) {
                for (HomeRewardInfo.Data.WebCard card : group.cards) {
                    rows.add(new ItemData(HomeListAdapter.TYPE_WEB_CARD, card));
                }
            }
        }
        if (rows.size() == (header != null ? 1 : 0)) {
            rows.add(new ItemData(HomeListAdapter.TYPE_EMPTY, null));
        }
        listLiveData.setValue(rows);
    }

    @Override
    protected void onCleared() {
        BroadcastUtil.unregisterLocal(receiver);
        HomeMsgDb.getInstance().removeListener(msgListener);
        loadingState.removeObserver(reloadObserver);
        UiThreadHandler.removeCallbacks(hotMapRunnable);
        UiThreadHandler.removeCallbacks(locationRunnable);
        if (handler != null) {
            new CancelRequestsAction(handler).invoke();
        }
        super.onCleared();
    }
}
