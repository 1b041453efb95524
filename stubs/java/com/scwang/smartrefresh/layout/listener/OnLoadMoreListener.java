package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Replacement for SmartRefreshLayout 1.x: called when a pull up passes the footer height. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
