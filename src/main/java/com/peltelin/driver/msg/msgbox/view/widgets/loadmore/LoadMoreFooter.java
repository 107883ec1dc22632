/*
 * Default FooterDelegate that inflates a footer layout with a text view and a loading animation,
 * and switches it between a loading look and a no-more look. The two texts are fields of the outer
 * object. Each time a FooterViewHolder is built, they are filled from string resources, so they
 * stay empty until the first holder exists and all its holders share them.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLoadingView;

/**
 * 类描述：默认的加载更多Footer
 */
public class LoadMoreFooter implements FooterDelegate {
    private String noMoreText = "";
    private String loadingText = "";

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.default_loadmore_footer, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void showNoMore(RecyclerView.ViewHolder holder, boolean visible) {
        // Holders of any other class are ignored. Text and animation change only when visible;
        // otherwise the row is just hidden.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.setItemVisible(visible);
            if (visible) {
                viewHolder.showNoMore();
            }
        }
    }

    @Override
    public void showLoading(RecyclerView.ViewHolder holder, boolean visible) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.setItemVisible(visible);
            if (visible) {
                viewHolder.showLoading();
            }
        }
    }

    /**
     * Footer ViewHolder
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public KfTextView textView;
        public RefreshLoadingView loadingView;

          /**
           * Looks up the text and animation views by id and loads both footer strings into the
           * outer fields.
           */
          public FooterViewHolder(View itemView) {
            super(itemView);
            this.textView = (KfTextView) itemView.findViewById(R.id.refresh_header_tv);
            this.loadingView = (RefreshLoadingView) itemView.findViewById(R.id.refresh_header_icon);
              noMoreText = itemView.getResources().getString(R.string.no_more);
              loadingText = itemView.getResources().getString(R.string.loading_now);
          }

          /**
           * 对itemView显示进行设置
           */
          public void setItemVisible(boolean visible) {
              // A hidden footer uses INVISIBLE rather than GONE, so the row keeps its height in
              // the list; visibility is set only when it differs.
              if(itemView != null){
                  if (itemView.getVisibility() != View.VISIBLE && visible) {
                      itemView.setVisibility(View.VISIBLE);
                  } else if (itemView.getVisibility() == View.VISIBLE && !visible) {
                      itemView.setVisibility(View.INVISIBLE);
                  }
              }

          }

        /**
         * 显示为加载中的状态
         */
        public void showLoading() {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.start();

            }

            this.textView.setText(loadingText);
        }

        /**
         * 显示为没有更多数据的状态
         */
        public void showNoMore() {
            // The animation started by showLoading is stopped and its view taken out of layout
            // with GONE, leaving only the text.
            if (loadingView != null) {
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            }

            this.textView.setText(noMoreText);
        }
    }
}
