/*
 * Base RecyclerView adapter that adds one footer row after the subclass's data rows, and asks a
 * listener for more data when scrolling stops at the end of the list. Subclasses supply the data
 * count, view types, holders and binding. A FooterDelegate creates and draws the footer row.
 * getItemCount caches the total in dataCount, and getItemViewType, onBindViewHolder and
 * setFooterVisible use that value to find the footer, so they depend on an earlier getItemCount
 * call. Footer state and visibility are plain fields, read only when the footer is bound.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.loadmore;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 类描述：支持加载更多的RecyclerView Adapter
 */
public abstract class LoadMoreAdapter<T extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view type for the footer. getDataViewType must not return 9999, or
     * onCreateViewHolder would give that row to the footer delegate.
     */
    private final static int LOAD_MORE_VIEW_TYPE = 9999;

    /**
     * END shows the no-more view and makes canLoadMore return false; LOADING, the default, shows
     * the loading view.
     */
    private final static int FOOTER_STATE_END = 1;

    private final static int FOOTER_STATE_LOADING = 2;


    /**
     * 当前底部状态 默认为加载中
     */
    private int footerState = FOOTER_STATE_LOADING;

    /**
     * Footer代理
     */
    private FooterDelegate footerDelegate;

    /**
     * 是否支持加载更多
     */
    private boolean loadMoreEnabled = true;

    /**
     * 底部是否可见 默认为可见
     */
    private boolean footerVisible = true;

    private LoadMoreListener loadMoreListener;
    
    /**
     * Row count including the footer, as last computed by getItemCount; it stays 0 until
     * RecyclerView first asks for the count.
     */
    private int dataCount;
    

    public LoadMoreAdapter(FooterDelegate delegate) {
        super();
         this.footerDelegate = delegate;
        // A null delegate falls back to the default LoadMoreFooter, so footerDelegate is never
        // null after construction.
        if (this.footerDelegate == null) {
            this.footerDelegate = new LoadMoreFooter();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == LOAD_MORE_VIEW_TYPE) {
            // 创建底部
            RecyclerView.ViewHolder holder = this.footerDelegate.createViewHolder(parent, viewType);

            return holder;
        } else {
            // 直接创建对应类型的ViewHolder
            return onCreateDataViewHolder(parent, viewType);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When load-more is on, the last row is the footer. Each bind redraws it from footerState
        // and footerVisible, which is why the state setters only show after the adapter is
        // refreshed.
        if (loadMoreEnabled && position == dataCount - 1) {
            if (footerState == FOOTER_STATE_END) {
                // 显示为没有更多数据的状态
                this.footerDelegate.showNoMore(holder, footerVisible);
            } else {
                // 显示为加载更多的状态
                this.footerDelegate.showLoading(holder, footerVisible);
            }

        } else {
            // 对数据直接进行绑定
            onBindDataViewHolder((T) holder, position);
        }

    }

    @Override
    public int getItemCount() {
        // With 10 data items and load-more on, the count is 11 and position 10 is the footer. An
        // empty list gets no footer, so the count is 0.
        if (loadMoreEnabled && getDataCount() > 0) {
            dataCount =  getDataCount() + 1;
        } else {
            dataCount =  getDataCount();
        }
        return dataCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (loadMoreEnabled && dataCount > 0 && (dataCount - 1 == position)) {
            // 最后一个位置为底部
            return LOAD_MORE_VIEW_TYPE;
        }
        return getDataViewType(position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachScrollListener(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
    /**
     * scroll监听器
     */
    private LoadMoreScrollListener scrollListener;
    private void attachScrollListener(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Each RecyclerView this adapter attaches to gets the listener; it is removed on detach.
        if (scrollListener == null) {
            scrollListener = new LoadMoreScrollListener();
        }
        // Removing before adding keeps a second attach to the same RecyclerView from registering
        // the shared listener twice.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 获取数据的数量
     */
    public abstract int getDataCount();

    /**
     * 获取数据的ViewType类型
     */
    public abstract int getDataViewType(int position);

    /**
     * 创建数据的ViewHolder
     */
    public abstract T onCreateDataViewHolder(ViewGroup parent, int viewType);

    /**
     * 对数据的ViewHolder进行绑定
     */
    public abstract void onBindDataViewHolder(T viewHolder, int position);

    /**
     * 设置底部为加载中，需要在数据适配器更新前调用此方法
     */
    public void setFooterLoading() {
        footerState = FOOTER_STATE_LOADING;
    }

    /**
     * 设置底部为末尾的状态，需要在数据适配器更新前调用此方法
     */
    public void setFooterEnd() {
        footerState = FOOTER_STATE_END;
    }

    /**
     * 是否能加载更多
     */
    public boolean canLoadMore() {
        return loadMoreEnabled && footerState != FOOTER_STATE_END;
    }

    /**
     * 设置是否支持加载更多功能,其他初始化工作在此方法调用前执行
     */
    public void setLoadMoreEnabled(boolean loadMore) {
        loadMoreEnabled = loadMore;
    }

    /**
     * 设置底部是否可见
     */
    public void setFooterVisible(boolean visible) {
        if (footerVisible == visible) {
            return;
        }
        footerVisible = visible;
        // Only the footer row is rebound, so its delegate call applies the new visibility. With no
        // rows there is no footer to update.
        if (loadMoreEnabled && dataCount > 0) {
            try {
                notifyItemChanged(dataCount - 1);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置滑动到底部监听器
     */
    public void setOnLoadMoreListener(LoadMoreListener listener){
        this.loadMoreListener = listener;
    }

    /**
     * Adapter的滑动到底部监听器
     */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (loadMoreListener != null
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && canLoadMore()) {
                // The layout manager is cast, so scroll-triggered loading needs a
                // LinearLayoutManager or a subclass such as GridLayoutManager.
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();
                    // Fires when the idle list shows the footer's position as its last visible
                    // item and has children. The footer is made visible before onLoadMore runs,
                    // and the calls stop once setFooterEnd is used.
                    if (lastVisibleItem == (totalItemCount - 1) && childCount > 0) {
                        setFooterVisible(true);
                        // Footer可见,并且已经滑动到底部
                        loadMoreListener.onLoadMore();
                    }

                }
            }
        }
    }
}
