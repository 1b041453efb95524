package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;
import java.util.Locale;

/**
 * Replacement for MPAndroidChart 3.x (not served by Maven Central): a line chart view. It draws the grid, axis lines and labels of the x axis and the two y
 * axes (ranges fixed or from the data), the limit lines, the data sets through its renderer, the
 * legend, the description, and the marker at the value selected by a tap, which is also reported
 * to the listener. With pinch zoom on, the chart zooms and pans.
 */
public class LineChart extends ViewGroup implements LineDataProvider {

    protected LineChartRenderer mRenderer;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected LineData mData;
    private XAxis mXAxis;
    private YAxis mAxisLeft;
    private YAxis mAxisRight;
    private Legend mLegend;
    private Description mDescription;
    private Transformer mLeftTransformer;
    private Transformer mRightTransformer;
    private MarkerView mMarker;
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mPinchZoom;
    private ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;
    private float mPanX;
    private float mPanY;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    /** The shown ranges {min, max} of the x axis, the left and the right axis, after zoom and pan. */
    private final float[] mVisX = new float[2];
    private final float[] mVisLeft = new float[2];
    private final float[] mVisRight = new float[2];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLegend = new Legend();
        mDescription = new Description();
        mLeftTransformer = new Transformer(mViewPortHandler);
        mRightTransformer = new Transformer(mViewPortHandler);
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom here is held between 1 and 20 and scales both axes at once, whereas
                // MPAndroidChart's viewport sets no such upper limit by default.
                mScale = Math.max(1f, Math.min(mScale * detector.getScaleFactor(), 20f));
                invalidate();
                return true;
            }
        });
    }

    /**
     * Child views are not laid out here, whereas the library's chart lays each child out over its
     * full area.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    /** With pinch zoom on, two fingers zoom both axes together and one finger pans a zoomed chart. */
    public void setPinchZoom(boolean enabled) {
        // In MPAndroidChart, pinch zoom only ties x and y scaling together, and scaling and
        // dragging are on by default. This stub zooms and pans only while pinch zoom is on.
        mPinchZoom = enabled;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        mScale = 1f;
        mPanX = 0f;
        mPanY = 0f;
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightTransformer : mLeftTransformer;
    }

    @Override
    public float getLowestVisibleX() {
        return mVisX[0];
    }

    @Override
    public float getHighestVisibleX() {
        return mVisX[1];
    }

    private void prepare() {
        float[] range = mData.getRange();
        if (range == null) {
            range = new float[]{0, 1, 0, 1};
        }
        mXAxis.calculate(range[0], range[1]);
        mAxisLeft.calculate(range[2], range[3]);
        mAxisRight.calculate(range[2], range[3]);
        float labelSpace = Utils.convertDpToPixel(36f);
        float bottom = getHeight() - Utils.convertDpToPixel(mLegend.isEnabled() ? 36f : 20f);
        mViewPortHandler.setContent(mAxisLeft.isEnabled() ? labelSpace : 10f, Utils.convertDpToPixel(10f),
                getWidth() - (mAxisRight.isEnabled() ? labelSpace : 10f), bottom);
        visible(mXAxis, mPanX, mVisX);
        visible(mAxisLeft, mPanY, mVisLeft);
        visible(mAxisRight, mPanY, mVisRight);
        mLeftTransformer.prepareMatrixValuePx(mVisX[0], mVisX[1] - mVisX[0], mVisLeft[0], mVisLeft[1] - mVisLeft[0]);
        mRightTransformer.prepareMatrixValuePx(mVisX[0], mVisX[1] - mVisX[0], mVisRight[0], mVisRight[1] - mVisRight[0]);
    }

    /** The axis range shrunk by the zoom around its middle, moved by the pan (a share of the range), kept inside the axis. */
    private void visible(AxisBase axis, float pan, float[] out) {
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        float shown = range / mScale;
        float min = axis.mAxisMinimum + (range - shown) / 2f + pan * range;
        min = Math.max(axis.mAxisMinimum, Math.min(min, axis.mAxisMaximum - shown));
        out[0] = min;
        out[1] = min + shown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        prepare();
        RectF content = mViewPortHandler.getContentRect();
        drawXAxis(canvas, content);
        drawYAxis(canvas, content, mAxisLeft, mLeftTransformer, content.left, Paint.Align.RIGHT);
        drawYAxis(canvas, content, mAxisRight, mRightTransformer, content.right, Paint.Align.LEFT);
        int save = canvas.save();
        canvas.clipRect(content);
        mRenderer.drawData(canvas);
        canvas.restoreToCount(save);
        mRenderer.drawValues(canvas);
        if (mMarker != null && mHighlightEntry != null) {
            float[] pt = {mHighlightEntry.getX(), mHighlightEntry.getY()};
            ILineDataSet set = mData.getDataSets().get(mHighlight.getDataSetIndex());
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            mMarker.draw(canvas, pt[0], pt[1]);
        }
        drawLegendAndDescription(canvas);
    }

    private void stroke(int color, float widthDp) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(widthDp));
        mPaint.setPathEffect(null);
    }

    private void text(AxisBase component, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(component.getTextColor());
        mPaint.setTextSize(Utils.convertDpToPixel(component.getTextSize()));
        mPaint.setTextAlign(align);
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        // Labels are spread evenly from the lowest to the highest visible value, with both ends
        // included and at least two labels, rather than at the rounded steps the library computes.
        // For example, 5 labels over 0..10 give 0, 2.5, 5, 7.5 and 10.
        int n = Math.max(mXAxis.getLabelCount(), 2);
        for (int i = 0; i < n; i++) {
            float value = mVisX[0] + (mVisX[1] - mVisX[0]) * i / (n - 1);
            float[] pt = {value, 0};
            mLeftTransformer.pointValuesToPixel(pt);
            if (mXAxis.isDrawGridLinesEnabled()) {
                stroke(mXAxis.getGridColor(), 0.5f);
                canvas.drawLine(pt[0], content.top, pt[0], content.bottom, mPaint);
            }
            text(mXAxis, Paint.Align.CENTER);
            boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            // Labels here are always the raw value with one decimal in US format, whereas the
            // library formats them through the axis's value formatter.
            canvas.drawText(String.format(Locale.US, "%.1f", value), pt[0],
                    top ? content.top - 4 : content.bottom + mPaint.getTextSize() + 4, mPaint);
        }
        stroke(mXAxis.getAxisLineColor(), 1f);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
        for (LimitLine limit : mXAxis.getLimitLines()) {
            float[] pt = {limit.getLimit(), 0};
            mLeftTransformer.pointValuesToPixel(pt);
            stroke(limit.getLineColor(), limit.getLineWidth());
            mPaint.setPathEffect(limit.getDashPathEffect());
            Path path = new Path();
            path.moveTo(pt[0], content.bottom);
            path.lineTo(pt[0], content.top);
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            if (limit.getLabel() != null) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(limit.getTextColor());
                mPaint.setTextSize(Utils.convertDpToPixel(limit.getTextSize()));
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(limit.getLabel(), pt[0] + 4, content.top + mPaint.getTextSize(), mPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, Transformer trans, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] vis = axis == mAxisLeft ? mVisLeft : mVisRight;
        int n = Math.max(axis.getLabelCount(), 2);
        for (int i = 0; i < n; i++) {
            float value = vis[0] + (vis[1] - vis[0]) * i / (n - 1);
            float[] pt = {mVisX[0], value};
            trans.pointValuesToPixel(pt);
            if (axis.isDrawGridLinesEnabled()) {
                stroke(axis.getGridColor(), 0.5f);
                canvas.drawLine(content.left, pt[1], content.right, pt[1], mPaint);
            }
            text(axis, align);
            canvas.drawText(String.format(Locale.US, "%.1f", value), align == Paint.Align.RIGHT ? x - 4 : x + 4,
                    pt[1] + mPaint.getTextSize() / 3, mPaint);
        }
        stroke(axis.getAxisLineColor(), 1f);
        canvas.drawLine(x, content.top, x, content.bottom, mPaint);
        if (axis.isDrawZeroLineEnabled() && vis[0] <= 0 && vis[1] >= 0) {
            float[] pt = {mVisX[0], 0};
            trans.pointValuesToPixel(pt);
            stroke(axis.getZeroLineColor(), 1f);
            canvas.drawLine(content.left, pt[1], content.right, pt[1], mPaint);
        }
    }

    private void drawLegendAndDescription(Canvas canvas) {
        float size = Utils.convertDpToPixel(10f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size);
        if (mLegend.isEnabled()) {
            float x = mViewPortHandler.getContentRect().left;
            float y = getHeight() - size / 2;
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (ILineDataSet set : mData.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) {
                    continue;
                }
                mPaint.setColor(set.getColor());
                canvas.drawRect(x, y - size, x + size, y, mPaint);
                mPaint.setColor(mLegend.getTextColor());
                canvas.drawText(set.getLabel(), x + size * 1.5f, y, mPaint);
                x += size * 2.5f + mPaint.measureText(set.getLabel());
            }
        }
        if (mDescription != null && mDescription.isEnabled()) {
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            RectF content = mViewPortHandler.getContentRect();
            canvas.drawText(mDescription.getText(), content.right - 4, content.bottom - 4, mPaint);
        }
    }

    /**
     * A tap selects the nearest entry of the highlight-enabled data sets within 40 dp; with pinch
     * zoom on, gestures zoom and pan.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        if (mPinchZoom) {
            mScaleDetector.onTouchEvent(event);
            RectF content = mViewPortHandler.getContentRect();
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && mScale > 1f
                    && content.width() > 0 && content.height() > 0) {
                mPanX -= (event.getX() - mLastX) / content.width() / mScale;
                mPanY += (event.getY() - mLastY) / content.height() / mScale;
                float limit = (1f - 1f / mScale) / 2f;
                mPanX = Math.max(-limit, Math.min(mPanX, limit));
                mPanY = Math.max(-limit, Math.min(mPanY, limit));
                invalidate();
            }
            mLastX = event.getX();
            mLastY = event.getY();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        }
        boolean tap = Math.hypot(event.getX() - mDownX, event.getY() - mDownY) < Utils.convertDpToPixel(8f);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && tap && event.getPointerCount() == 1) {
            float best = Utils.convertDpToPixel(40f);
            mHighlight = null;
            mHighlightEntry = null;
            List<ILineDataSet> sets = mData.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                ILineDataSet set = sets.get(s);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float[] pt = {e.getX(), e.getY()};
                    getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
                    float d = (float) Math.hypot(pt[0] - event.getX(), pt[1] - event.getY());
                    if (d < best) {
                        best = d;
                        mHighlight = new Highlight(e.getX(), e.getY(), s);
                        mHighlightEntry = e;
                    }
                }
            }
            if (mSelectionListener != null) {
                if (mHighlightEntry != null) {
                    mSelectionListener.onValueSelected(mHighlightEntry, mHighlight);
                } else {
                    mSelectionListener.onNothingSelected();
                }
            }
            invalidate();
        }
        return true;
    }
}
