package com.peltelin.driver.msg.msgbox.view.widgets.loadmore;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述：加载更多的底部布局的代理类，可以根据业务需要自定义实现。
 * 只有底部被显示了，状态才会发生变化。
 */
public interface FooterDelegate {
    /**
     * 创建新的ViewHolder
     */
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    /**
     * 显示为没有更多的状态
     */
    void showNoMore(RecyclerView.ViewHolder holder, boolean visible);

    /**
     * 显示加载更多的状态
     */
    void showLoading(RecyclerView.ViewHolder holder, boolean visible);
}
