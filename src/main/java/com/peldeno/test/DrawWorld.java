/*
 * Draws a road's stake points, a survey point and a highlighted segment on a line chart, with x as
 * the east coordinate and y as the north coordinate. The constructor only stores the arrays and
 * points. Each draw method builds three data sets, fits square axis ranges around everything it
 * plots, hides the legend and description, and installs a marker that shows a distance. drawWorld
 * marks the distance from the survey point to the stake at position. drawTwoLine marks the
 * distance from the survey point to a measured point and draws that segment.
 */
package com.peldeno.test;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.peldeno.roadstars.R;

import java.util.ArrayList;
import java.util.List;

public class DrawWorld {
    private Context context;
    private float[] north;
    private float[] east;
    private Entry surveyPoint;
    /**
     * Index into the stake arrays of the stake to highlight; -1 means none, and then the highlight
     * set holds only the survey point and the stake distance is 0.
     */
    private int position;
    /**
     * Label for each stake, attached to its Entry as data; values and east must be at least as
     * long as north, because all three are indexed with the same i.
     */
    private String[] values;
    /**
     * Stores the arrays by reference, so later changes made by the caller show up in the next
     * draw.
     */
    public DrawWorld(Context context, float[] north, float[] east, String[] values, Entry entry, int position) {
        this.context = context;
        this.north = north;
        this.east = east;
        this.surveyPoint = entry;
        this.position = position;
        this.values = values;
    }

    /**
     * Plots the stakes as one line, the survey point and the current stake as a red set, and a set
     * of two copies of the survey point, then refreshes the chart.
     */
    public void drawWorld(MyLineChart lineChart) {

        List<Entry> entries = new ArrayList<>();
        // The stake count comes from north; east and values are read with the same index.
        int length = north.length;
        float minY, maxY, maxX, minX;
        // With no stakes, the survey point is left out of the bounds and the axes fall back to a
        // fixed square from -180 to 180.
        if (length > 0) {
            minX = east[0];  //最小x
            maxX = east[0];  //最大x
            minY = north[0];
            maxY = north[0];

            for (int i = 0; i < length; i++) {
                entries.add(new Entry(east[i], north[i],values[i]));
                if (east[i] > maxX) {
                    maxX = east[i];
                }
                if (east[i] < minX) {
                    minX = east[i];
                }
                if (north[i] > maxY) {
                    maxY = north[i];
                }
                if (north[i] < minY) {
                    minY = north[i];
                }
            }
            //如果起始点x坐标最大
            if (surveyPoint.getX() > maxX) {
                maxX = surveyPoint.getX();
            }
            //如果起始点x坐标最小
            if (surveyPoint.getX() < minX) {
                minX = surveyPoint.getX();
            }
            //如果起始点y坐标最大
            if (surveyPoint.getY() > maxY) {
                maxY = surveyPoint.getY();
            }
            //如果起始点y坐标最小
            if (surveyPoint.getY() < minY) {
                minY = surveyPoint.getY();
            }
            // Spans of the box before squaring; both are zero or more, because each maximum starts
            // at or above its minimum.
            float disX = maxX - minX;
            float disY = maxY - minY;
            //当x的最大距离大于y最大距离的时候
            if (disX > disY) {
                //需要平均分配左右额外的空间
                //还需要平均分配上下额外的空间，使得图形位于正中央
                float sideSpace = disX / 10;
                minX = minX - sideSpace; //最小X距离
                maxX = maxX + sideSpace; //最大X距离
                //求出上下需要的额外空间
                float topBottomSpace = disX / 2 - disY / 2 + sideSpace;
                maxY += topBottomSpace;
                minY -= topBottomSpace;
            } else if (disX < disY) {
                //求出左右需要的额外空间
                float sideSpace = disY / 10;
                float rightLeftSpace = disY / 2 - disX / 2 + sideSpace;
                //调整X轴
                minX -= rightLeftSpace;
                maxX += rightLeftSpace;
                //调整Y轴
                minY -= sideSpace;
                maxY += sideSpace;
            } else {
                //平均分配左右距离
                float diffX = disX / 10;
                minX -= diffX;
                maxX += diffX;
                //平均分配上下距离
                float diffY = disY / 10;
                minY -= diffY;
                maxY += diffY;
            }
        } else {
            minX = -180;
            maxX = 180;
            minY = -180;
            maxY = 180;
        }
        List<Entry> entriesNote = new ArrayList<>();
        entriesNote.add(surveyPoint);
        //获取所测点距离桩点的距离
        float distance = 0;
        // position must be a valid index into entries here. The distance is the straight-line
        // east/north distance between the survey point and that stake; for example, offsets of 3
        // and 4 give 5.
        if (position != -1) {
            Entry lastPoint = entries.get(position);
            entriesNote.add(lastPoint);
            double xSquare = Math.pow(surveyPoint.getX() - lastPoint.getX(), 2);
            double ySquare = Math.pow(surveyPoint.getY() - lastPoint.getY(), 2);
            distance = (float) Math.sqrt(xSquare + ySquare);
        }

        List<Entry> line = new ArrayList<>();
        // Two copies of the same point form a zero-length segment.
        line.add(surveyPoint);
        line.add(surveyPoint);

        LineDataSet set = new LineDataSet(entries, "");
        set.setHighlightEnabled(false);
        LineDataSet setNote = new LineDataSet(entriesNote, "");
        setNote.setHighlightEnabled(false);
        setNote.setColor(Color.RED);
        setNote.setCircleColor(Color.GRAY);
        setNote.setDrawValues(false);

        LineDataSet setLine = new LineDataSet(line, "");

        //添加数据
        XAxis xAxis = lineChart.getXAxis();
        // Fixing the minimum and maximum on both axes keeps the square framing instead of letting
        // the chart scale itself to the data.
        xAxis.setAxisMinimum(minX);
        xAxis.setAxisMaximum(maxX);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(minY);
        leftAxis.setAxisMaximum(maxY);

        // The right axis gets the same range as the left so both sides line up.
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setAxisMinimum(minY);
        rightAxis.setAxisMaximum(maxY);

        //添加数据集合
        List<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(set);    //世界图纸
        lineDataSets.add(setNote);//触碰点
        lineDataSets.add(setLine);//两点距离

        lineChart.setPinchZoom(true);
        // setData replaces whatever data the chart held, so each call draws from these three sets
        // alone.
        lineChart.setData(new LineData(lineDataSets));

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false); //不显示legend

        Description description = new Description();
        description.setEnabled(false); //不显示描述信息
        lineChart.setDescription(description);

        // Formatted to two decimals with the default locale; for example, 5.0 becomes 5.00.
        String hasInfo = "桩距：" + String.format("%.2f", distance);
        //设置标记
        lineChart.setMarker(new MyMarkerView(context, R.layout.actual_position_textview, hasInfo));

        lineChart.invalidate(); //刷新页面
    }

    /**
     * Marker whose text is set once in the constructor, so its content does not depend on the
     * entry it is shown for.
     */
    class MyMarkerView extends MarkerView {
        private TextView textView;

        public MyMarkerView(Context context, int layoutResource,String content) {
            super(context, layoutResource);
            textView = findViewById(R.id.tv_my_offset);
            textView.setText(content);
        }

        /**
         * Shifting by half the width to the left and the full height upward puts the marker
         * centered just above the point.
         */
        @Override
        public MPPointF getOffset() {
            //水平居中，显示在点的上方
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    /**
     * 绘制两条线
     * @param lineChart
     */
    public void drawTwoLine(MyLineChart lineChart, Entry measurePoint) {
        // Uses the same framing as drawWorld, but the bounds also include measurePoint, and the
        // third set is the green segment from the survey point to measurePoint.
        List<Entry> entries = new ArrayList<>();
        int length = north.length;
        float minY, maxY, maxX, minX;
        if (length > 0) {
            minX = east[0];  //最小x
            maxX = east[0];  //最大x
            minY = north[0];
            maxY = north[0];

            for (int i = 0; i < length; i++) {
                entries.add(new Entry(east[i], north[i],values[i]));
                if (east[i] > maxX) {
                    maxX = east[i];
                }
                if (east[i] < minX) {
                    minX = east[i];
                }
                if (north[i] > maxY) {
                    maxY = north[i];
                }
                if (north[i] < minY) {
                    minY = north[i];
                }
            }
            //如果起始点x坐标最大
            if (surveyPoint.getX() > maxX) {
                maxX = surveyPoint.getX();
            }
            //如果起始点x坐标最小
            if (surveyPoint.getX() < minX) {
                minX = surveyPoint.getX();
            }
            //如果起始点y坐标最大
            if (surveyPoint.getY() > maxY) {
                maxY = surveyPoint.getY();
            }
            //如果起始点y坐标最小
            if (surveyPoint.getY() < minY) {
                minY = surveyPoint.getY();
            }

            //如果所测点x坐标最大
            if (measurePoint.getX() > maxX) {
                maxX = measurePoint.getX();
            }
            //如果所测点x坐标最小
            if (measurePoint.getX() < minX) {
                minX = measurePoint.getX();
            }
            //如果所测点y坐标最大
            if (measurePoint.getY() > maxY) {
                maxY = measurePoint.getY();
            }
            //如果所测点y坐标最小
            if (measurePoint.getY() < minY) {
                minY = measurePoint.getY();
            }
            float disX = maxX - minX;
            float disY = maxY - minY;
            //当x的最大距离大于y最大距离的时候
            if (disX > disY) {
                //需要平均分配左右额外的空间
                //还需要平均分配上下额外的空间，使得图形位于正中央
                float sideSpace = disX / 10;
                minX = minX - sideSpace; //最小X距离
                maxX = maxX + sideSpace; //最大X距离
                //求出上下需要的额外空间
                float topBottomSpace = disX / 2 - disY / 2 + sideSpace;
                maxY += topBottomSpace;
                minY -= topBottomSpace;
            } else if (disX < disY) {
                //求出左右需要的额外空间
                float sideSpace = disY / 10;
                float rightLeftSpace = disY / 2 - disX / 2 + sideSpace;
                //调整X轴
                minX -= rightLeftSpace;
                maxX += rightLeftSpace;
                //调整Y轴
                minY -= sideSpace;
                maxY += sideSpace;
            } else {
                //平均分配左右距离
                float diffX = disX / 10;
                minX -= diffX;
                maxX += diffX;
                //平均分配上下距离
                float diffY = disY / 10;
                minY -= diffY;
                maxY += diffY;
            }
        } else {
            minX = -180;
            maxX = 180;
            minY = -180;
            maxY = 180;
        }
        List<Entry> entriesNote = new ArrayList<>();
        entriesNote.add(surveyPoint);
        //添加当前桩点
        if (position != -1) {
            entriesNote.add(entries.get(position));
        }

        List<Entry> line = new ArrayList<>();
        line.add(surveyPoint);
        line.add(measurePoint);

        //所测点与起始点的距离
        double xSquare = Math.pow(surveyPoint.getX() - measurePoint.getX(), 2);
        double ySquare = Math.pow(surveyPoint.getY() - measurePoint.getY(), 2);
        float distance = (float) Math.sqrt(xSquare + ySquare);

        LineDataSet set = new LineDataSet(entries, "");
        set.setHighlightEnabled(false);
        LineDataSet setNote = new LineDataSet(entriesNote, "");
        setNote.setColor(Color.RED);
        setNote.setCircleColor(Color.GRAY);
        setNote.setDrawValues(false);
        setNote.setHighlightEnabled(false);
        LineDataSet setPoint = new LineDataSet(line, "");
        setPoint.setColor(Color.GREEN);
        setPoint.setCircleColor(Color.YELLOW);
        setPoint.setDrawValues(false);

        //添加数据
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisMinimum(minX);
        xAxis.setAxisMaximum(maxX);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(minY);
        leftAxis.setAxisMaximum(maxY);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setAxisMinimum(minY);
        rightAxis.setAxisMaximum(maxY);

        //添加数据集合
        List<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(set);    //世界图纸
        lineDataSets.add(setNote);//触碰点
        lineDataSets.add(setPoint);

        lineChart.setPinchZoom(true);
        lineChart.setData(new LineData(lineDataSets));

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false); //不显示legend

        Description description = new Description();
        description.setEnabled(false); //不显示描述信息
        lineChart.setDescription(description);

        String hasInfo = "偏距：" + String.format("%.2f", distance);
        //设置标记
        lineChart.setMarker(new MyMarkerView(context, R.layout.actual_position_textview, hasInfo));

        lineChart.invalidate(); //刷新页面
    }

}
