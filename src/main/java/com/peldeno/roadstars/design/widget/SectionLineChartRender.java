/*
 * Replaces LineChartRenderer's value pass. Each visible point is labelled with the String stored
 * as its Entry data rather than its y value, and entry icons are still drawn. For each data set,
 * the transformer turns the entries in mXBounds into pixel x/y pairs. The loop walks those pairs,
 * maps each back to its entry, and draws the label and icon. When isShowText is false the whole
 * pass is skipped.
 */
package com.peldeno.roadstars.design.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class SectionLineChartRender extends LineChartRenderer{
    /**
     * Starts true, so labels appear until setShowText(false) is called.
     */
    private boolean isShowText = true;

    public SectionLineChartRender(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawValues(Canvas c) {

        if(isShowText){
            List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {
                ILineDataSet dataSet = dataSets.get(i);

                // Data sets with value drawing off, or with no entries, produce nothing.
                if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1)
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

                // make sure the values do not interfear with the circles
                int valOffset = (int) (dataSet.getCircleRadius() * 1.75f);

                if (!dataSet.isDrawCirclesEnabled())
                    valOffset = valOffset / 2;

                mXBounds.set(mChart, dataSet);

                // positions holds x,y pixel pairs for entries mXBounds.min through mXBounds.max.
                float[] positions = trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator
                        .getPhaseY(), mXBounds.min, mXBounds.max);

                MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

                for (int j = 0; j < positions.length; j += 2) {

                    float x = positions[j];
                    float y = positions[j + 1];

                    // Entries run in ascending x, so once one point passes the right edge every
                    // later one does too.
                    if (!mViewPortHandler.isInBoundsRight(x))
                        break;

                    // skip values outside the visible bounds
                    if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y))
                        continue;

                    // Pair j/2 is relative to the visible window: with mXBounds.min 10, j = 4
                    // gives entry 12.
                    Entry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);

                    Log.d("test1", "drawValues: "+dataSet.isDrawValuesEnabled());
                    // Entries without data get no label; any data present must be a String, or the
                    // cast throws.
                    if (dataSet.isDrawValuesEnabled() && entry.getData()!=null) {
                        drawValue(c, (String)entry.getData(),
                                x,
                                y - valOffset,
                                dataSet.getValueTextColor(j / 2));
                    }

                    if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                        Drawable icon = entry.getIcon();

                        Utils.drawImage(
                                c,
                                icon,
                                (int)(x + iconsOffset.x),
                                (int)(y + iconsOffset.y),
                                icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                    }
                }

                // Returns the pooled point obtained from MPPointF.getInstance.
                MPPointF.recycleInstance(iconsOffset);
            }
        }
    }

    public boolean isShowText() {
        return isShowText;
    }

    public void setShowText(boolean showText) {
        isShowText = showText;
    }
}
