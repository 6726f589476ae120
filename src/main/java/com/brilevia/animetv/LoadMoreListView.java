/*
 * Fires OnLoadMoreListener when the visible window reaches the last row, and isLoading then blocks
 * further calls. The owner must therefore call onLoadMoreComplete on every outcome, failure
 * included, or loading stops for good.
 */
package com.brilevia.animetv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks its listener for more rows once the last row scrolls into view, and asks
 * again only after onLoadMoreComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading = false;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ListView holds one scroll listener, so setting another one elsewhere would silence
        // load-more.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void onLoadMoreComplete() {
        isLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 5 plus 5 visible rows reaches totalItemCount 10, so it fires;
        // an empty list (total 0) never does.
        if (onLoadMoreListener != null && !isLoading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
