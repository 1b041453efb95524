package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Replacement for SmartRefreshLayout 1.x: called when a pull down passes the header height. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
