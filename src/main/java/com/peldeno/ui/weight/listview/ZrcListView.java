/*
 * Combines a SimpleHeader row and a SimpleFooter row with touch tracking. A downward pull released
 * further than PULL_DISTANCE, when it started with the first row visible, calls the refresh
 * listener. startLoadMore calls the load-more listener on a later pass of the UI thread. Header
 * and footer show short state texts that clear themselves after 1500 ms. Item clicks are passed on
 * with positions counted from the first data row.
 */
package com.peldeno.ui.weight.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView with pull-to-refresh at its top and load-more at its end.
 */
public class ZrcListView extends ListView {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ZrcListView parent, View view, int position, long id);
    }

    /**
     * Pull length in pixels, compared with MotionEvent y values.
     */
    private static final int PULL_DISTANCE = 120;
    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener refreshListener;
    private OnStartListener loadMoreListener;
    /**
     * -1 means no pull is being tracked.
     */
    private float downY = -1;

    public ZrcListView(Context context) {
        super(context);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadable(SimpleHeader header) {
        this.header = header;
        // Added as a non-selectable row, so taps on the header do not reach the item listeners.
        addHeaderView(header, null, false);
    }

    public void setFootable(SimpleFooter footer) {
        this.footer = footer;
        addFooterView(footer, null, false);
    }

    /**
     * Item clicks with the position counted in the adapter, header rows left out.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one header, the first data row arrives as position 1 and is passed on as 0.
                listener.onItemClick(ZrcListView.this, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return listener.onItemLongClick(ZrcListView.this, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A pull is tracked only when the touch starts while the first row is visible.
            downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Example: down at y=200 and up at y=350 gives 150, which is more than 120, so refresh
            // starts. Up at y=300 gives 100, and nothing happens.
            if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && refreshListener != null) {
                showState(header, "...");
                refreshListener.onStart();
            }
            downY = -1;
        }
        // The event always reaches the ListView, so normal scrolling still works.
        return super.onTouchEvent(ev);
    }

    /**
     * Starts loading more; the listener set at the time the load starts is called.
     */
    public void startLoadMore() {
        showState(footer, "...");
        // The field is read when the posted runnable runs. A listener set between the post and the
        // run is the one that gets called.
        post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onStart();
                }
            }
        });
    }

    public void stopLoadMore() {
        showState(footer, "");
    }

    public void setLoadMoreSuccess() {
        showState(footer, "");
    }

    public void setRefreshSuccess(String msg) {
        showState(header, msg);
    }

    public void setRefreshFail(String msg) {
        showState(header, msg);
    }

    private void showState(final SimpleHeader view, String msg) {
        if (view == null) {
            return;
        }
        view.setText(msg);
        // msg must not be null. Texts longer than one character, such as "...", are cleared after
        // 1500 ms. An empty or one-character text stays.
        if (msg.length() > 1) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setText("");
                }
            }, 1500);
        }
    }
}
