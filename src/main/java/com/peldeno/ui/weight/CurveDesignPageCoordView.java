/*
 * Draws a plan view of a curve with a north arrow and a scale bar, using one ScreenCoordConvert
 * that maps survey north/east values to screen pixels. The first onDraw fits that converter to the
 * canvas clip bounds and to the curve's map range. Every later draw reuses the converter as Zoom
 * and Move have changed it. Each draw asks CurveStakeManageExtend for a node list and draws it as
 * one black polyline. It then labels each text node whose coordinates exactly match a curve node,
 * and finally draws the arrow and the scale bar over the curve.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.CurveStakeManageExtend;
import com.garnovex.curvelib.VectorNodeNE;
import com.garnovex.curvelib.VectorNodeText;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.curvelib.tagNodeNE;
import com.garnovex.curvelib.tagNodeText;
import com.garnovex.draw.SymbolLine;
import com.garnovex.draw.SymbolText;
import com.garnovex.location.ScreenCoordConvert;

import java.util.Locale;

public class CurveDesignPageCoordView extends View {
    /**
     * Holds both the screen rectangle and the survey rectangle, so zoom, pan, the one-time fit and
     * every coordinate conversion in onDraw share this one state.
     */
    private ScreenCoordConvert temCoordConvert =new ScreenCoordConvert();
    /**
     * Becomes true after the first draw, so the fit to the curve's range runs only once and later
     * Zoom or Move changes are kept. A later change in view size does not refit.
     */
    private boolean  mIsInitMap =false;

    public CurveDesignPageCoordView(Context context) {
        super(context);
    }

    public CurveDesignPageCoordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveDesignPageCoordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zooms about the screen point (x, y) by the given factor on the shared converter.
     */
    public void Zoom(float x, float y, double dZoomFactor) {
        temCoordConvert.Zoom(x, y, dZoomFactor);
    }

    public void Move(float dx, float dy)
    {
        temCoordConvert.Move(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mIsInitMap) {

            // The clip bounds of the first canvas drawn become the screen rectangle, and OnZoomAll
            // then fits the survey range into it.
            temCoordConvert.setScreenRect(canvas.getClipBounds());
            OnZoomAll();
            mIsInitMap =true;
        }

        /**
         * 获取并绘制最优化的点序列
         */
        VectorNodeNE vectorNode = new VectorNodeNE();
        // The survey distance covered by 5 pixels at the current scale is passed to GetNodeList,
        // so the request depends on how far the view is zoomed.
        CurveStakeManageExtend.GetInstance().GetNodeList(temCoordConvert.getSurveyLength(5), vectorNode);
        SymbolLine symbolLine = new SymbolLine();
        symbolLine.miLineType = new int[]{0};
        symbolLine.miLineColor = new int[]{Color.BLACK};
        symbolLine.miLineSize = new int[]{1};
        symbolLine.mAntiAlias = true;
        SymbolText symbolText =new SymbolText();
        symbolText.miTextColor =Color.BLACK;

        // Packs the nodes as interleaved north/east pairs, with node i at 2i and 2i+1 (3 nodes
        // give 6 doubles). All the pairs are converted in one SurveyToScreen call.
        double[] mNodeNE = new double[(int)vectorNode.size()*2];
        for (int i = 0; i < vectorNode.size(); i++)
        {
            tagNodeNE tagNodeNE = vectorNode.get(i);
            mNodeNE[i * 2] = tagNodeNE.getNorth();
            mNodeNE[i * 2+1] = tagNodeNE.getEast();
        }
        float[] mNodePixel = temCoordConvert.SurveyToScreen(mNodeNE);
        symbolLine.OnDrawSymbol(canvas, mNodePixel);

        /*画桩号点的文字描述*/
        double[] mTextdNE = new double[2];
        // Fetches the text nodes, and each one is converted through the two-element mTextdNE array
        // reused for every label.
        VectorNodeText vectorTextNode = new VectorNodeText();
        CurveStakeManageExtend.GetInstance().GetNodeTextList(vectorTextNode,true,false,false);
        for (int i = 0; i < vectorTextNode.size(); i++)
        {
            tagNodeText tagTextNode = vectorTextNode.get(i);

            mTextdNE[0] = tagTextNode.getNorth();
            mTextdNE[1] = tagTextNode.getEast();
            mNodePixel = temCoordConvert.SurveyToScreen(mTextdNE);

            tagCurveNode tagCurveNode =new tagCurveNode();

            // Scans every curve node for each text node and compares doubles exactly. A label is
            // drawn only when a node has identical coordinates, and it is drawn once for each
            // matching node.
            for (int j = 0; j < CurveStakeManageExtend.GetInstance().GetCurveNodeCount(); j++) {

                CurveStakeManageExtend.GetInstance().GetCurveNodeItem(j,tagCurveNode);

                if(tagCurveNode.getNorth() == tagTextNode.getNorth() &&
                tagCurveNode.getEast() == tagTextNode.getEast()) {

                    String resStationName = ControlGlobalConstant.reCombineMileageName(tagTextNode.getName(), tagCurveNode.getMileage());

                    symbolText.OnDrawSymbol(canvas, resStationName, mNodePixel[0], mNodePixel[1], true);
                }
            }
        }

        DrawNorthPointer(canvas);
        DrawScale(canvas);
    }

    private void OnZoomAll()
    {
        double dMapLeft;
        double dMapRight;
        double dMapTop;
        double dMapBottom;

        double [] mdMapLeft =new double[1];
        double [] mdMapRight =new double[1];
        double [] mdMapTop =new double[1];
        double [] mdMapBottom =new double[1];
        CurveStakeManageExtend.GetInstance().GetMapRange(mdMapLeft, mdMapTop, mdMapRight,mdMapBottom,false);
        dMapLeft = mdMapLeft[0];
        dMapRight = mdMapRight[0];
        dMapTop = mdMapTop[0];
        dMapBottom = mdMapBottom[0];

        // When the range has zero or negative width or height, for example a single point, all
        // four sides are widened by 50 survey units so the survey rectangle is not empty.
        if (mdMapLeft[0] >= mdMapRight[0] || mdMapTop[0] >= mdMapBottom[0]) {
            dMapLeft -= 50;
            dMapRight += 50;
            dMapTop -= 50;
            dMapBottom += 50;
        }

        temCoordConvert.setScreenScale(0.9);
        temCoordConvert.setSurveyRect(dMapLeft, dMapRight, dMapTop,dMapBottom, false);
    }

    private void DrawNorthPointer(Canvas canvas) {
        Paint paint =new Paint();
        paint.setStrokeWidth(2);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);

        float initialHalfX = 0.f;
        float initialHalfY = -30.f;
        float widthDistance = 15.f;
        float heightDistance =45.f;
        float[] startPointXYArray = new float[]{initialHalfX,initialHalfY,
                initialHalfX-widthDistance, initialHalfY+heightDistance,
                initialHalfX, 0,
                initialHalfX+widthDistance, initialHalfY+heightDistance,
                initialHalfX,initialHalfY,
                initialHalfX, 0,
        };

        Path path =new Path();
        // Every point is shifted by 50 pixels on both axes. The apex lands at (50, 20), the base
        // corners at (35, 65) and (65, 65), and the centre at (50, 50). The loop then steps
        // through the five remaining pairs.
        path.moveTo(startPointXYArray[0]+50,startPointXYArray[1]+50);
        for (int i = 2; i < startPointXYArray.length-1; i+=2) {
            path.lineTo(startPointXYArray[i]+50,startPointXYArray[i+1]+50);
        }
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(30);
        // Centres "N" horizontally on x = 50, with its baseline at y = 90 below the arrow.
        canvas.drawText("N", 50-paint.measureText("N")/2, 90, paint);
    }

    private void DrawScale(Canvas canvas) {

        float widthValue = canvas.getClipBounds().width();
        //每个比例尺格子的像素宽度
        int everyLatticeCount = (int) (widthValue / 6);

        float startXPixel = everyLatticeCount + 20;
        float endXPixel = everyLatticeCount * 1 + 20;
        float altitudeValue = canvas.getClipBounds().bottom - 20;

        Paint paint =new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(Color.BLACK);
        paint.setTextSize(20);

        double scaleValue = temCoordConvert.getSurveyLength(everyLatticeCount);

        String scaleValueText = String.format(Locale.ENGLISH, "%.2f", scaleValue);
        // Values below 1 get three decimals so short lengths still show a significant digit.
        if (scaleValue < 1) {
            scaleValueText = String.format(Locale.ENGLISH, "%.3f", scaleValue);
        }

        canvas.drawLine(startXPixel - everyLatticeCount, altitudeValue, endXPixel, altitudeValue, paint);
        canvas.drawLine(startXPixel - everyLatticeCount, altitudeValue, startXPixel - everyLatticeCount, altitudeValue -10, paint);
        canvas.drawLine(endXPixel, altitudeValue, endXPixel, altitudeValue - 10, paint);
        // Centres the label over the bar; in the 1080 example that centre is x = 110, with the
        // baseline 12 pixels above the bar.
        canvas.drawText(scaleValueText, endXPixel - everyLatticeCount/2.0f -paint.measureText(scaleValueText)/2,  altitudeValue-12, paint);
    }
};
