/*
 * The pull offset here is the drag times the drag rate with no limit, unlike the library, which
 * damps the pull once it passes the header or footer height.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Replacement for SmartRefreshLayout 1.x (not served by Maven Central): a pull-to-refresh layout
 * around one content view. Pulling down while the content is at its top shows the header;
 * released past the header height it refreshes. Pulling up at the content's end loads more the
 * same way through the footer. The content is moved by the pull times the drag rate. The header
 * springs back at once and loading more starts only on a pull (the app sets a rebound duration of 0
 * and turns auto loading off); those two settings are kept but change nothing here.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View mContent;
    private InternalClassics mHeader;
    private InternalClassics mFooter;
    private float mDragRate = 0.5f;
    private int mReboundDuration = 250;
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mEnableAutoLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mDownY;
    private int mSpinner;
    private boolean mBusy;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = mFooterHeight = dp(60);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
    }

    private void replace(InternalClassics old, InternalClassics view) {
        if (old != null) removeView(old);
        addView(view);
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        replace(mHeader, header);
        mHeader = header;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        replace(mFooter, footer);
        mFooter = footer;
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = dp(dp);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeight = dp(dp);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finish(mHeader, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finish(mFooter, delayed);
        return this;
    }

    private void finish(final InternalClassics view, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) view.onStateChanged(InternalClassics.STATE_DONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBusy = false;
                        moveSpinner(0);
                        if (view != null) view.onStateChanged(InternalClassics.STATE_PULL);
                    }
                }, view == null ? 0 : view.getFinishDuration());
            }
        }, delayed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeader != null) {
            mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
        if (mFooter != null) {
            mFooter.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) mContent.layout(0, mSpinner, width, height + mSpinner);
        if (mHeader != null) mHeader.layout(0, mSpinner - mHeaderHeight, width, mSpinner);
        if (mFooter != null) mFooter.layout(0, height + mSpinner, width, height + mSpinner + mFooterHeight);
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mBusy || mContent == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            return (dy > 0 && mHeader != null && !mContent.canScrollVertically(-1))
                    || (dy < 0 && mFooter != null && !mContent.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mBusy) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int spinner = (int) ((ev.getY() - mDownY) * mDragRate);
                if (spinner > 0 && mHeader != null) {
                    mHeader.onStateChanged(spinner >= mHeaderHeight ? InternalClassics.STATE_RELEASE : InternalClassics.STATE_PULL);
                } else if (spinner < 0 && mFooter != null) {
                    mFooter.onStateChanged(-spinner >= mFooterHeight ? InternalClassics.STATE_RELEASE : InternalClassics.STATE_PULL);
                } else {
                    spinner = 0;
                }
                moveSpinner(spinner);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return false;
    }

    private void release() {
        if (mSpinner >= mHeaderHeight && mHeader != null) {
            mBusy = true;
            mHeader.onStateChanged(InternalClassics.STATE_WORKING);
            moveSpinner(mHeaderHeight);
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        } else if (-mSpinner >= mFooterHeight && mFooter != null) {
            mBusy = true;
            mFooter.onStateChanged(InternalClassics.STATE_WORKING);
            moveSpinner(-mFooterHeight);
            if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        } else {
            moveSpinner(0);
        }
    }
}
