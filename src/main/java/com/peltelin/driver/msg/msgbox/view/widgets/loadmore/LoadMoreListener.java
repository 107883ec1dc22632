package com.peltelin.driver.msg.msgbox.view.widgets.loadmore;

/**
 * 描述：RecyclerView加载更多的监听器
 */
public interface LoadMoreListener {
    /**
     * 当滑动到底部的时候触发
     */
    void onLoadMore();
}
