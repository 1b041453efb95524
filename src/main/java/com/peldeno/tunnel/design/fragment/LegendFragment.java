/*
 * Shows a tunnel cross-section outline together with surveyed points on a chart. loadData reads
 * the outline's arc elements from RoadDesignManage, turns them into chained TunnelParam segments
 * through updataLegend, and keeps its own list of the points. refreshUi then hands both lists to
 * the DrawSlidingDrawer that initView built around the chart. onCreateView must run before
 * refreshUi so the drawer exists, and loadData must run before it so the lists exist. An image
 * toggle switches the chart's text labels on and off.
 */
package com.peldeno.tunnel.design.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldeno.DrawSlidingDrawer;
import com.peldeno.bean.SurveyPointData;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SectionLineChart;
import com.peldeno.tunnel.bean.TunnelElementItem;
import com.peldeno.tunnel.bean.TunnelInfo;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.TunnelElement;
import com.garnovex.road.TunnelParam;

import java.util.ArrayList;
import java.util.List;

public class LegendFragment extends Fragment {

    private View view;
    private SectionLineChart lineChart;
    private DrawSlidingDrawer drawSlidingDrawer;
    private List<SurveyPointData> surveyPointDataList;
    private RelativeLayout rlLineChart;
    private ImageView ivShow;
    /**
     * Built by updataLegend from tunnelElementItemList: one segment per element whose fields are
     * all non-NaN, kept in element order.
     */
    private List<TunnelParam> tunnelParamList;
    private List<TunnelElementItem> tunnelElementItemList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_legend, container, false);
        initView();
        return view;
    }

    private void initView() {
        rlLineChart = view.findViewById(R.id.rlLineChart);
        lineChart = new SectionLineChart(getActivity());
        lineChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The drawer draws onto this chart and refreshUi goes through it, so refreshUi only works
        // after onCreateView.
        drawSlidingDrawer = new DrawSlidingDrawer(getActivity(), lineChart);
        rlLineChart.addView(lineChart);
        ivShow = view.findViewById(R.id.ivShow);
        // Selected means labels are shown. The chart starts with text on, and each click flips the
        // icon state and the chart flag together.
        ivShow.setSelected(true);
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivShow.isSelected()) {
                    ivShow.setSelected(false);
                    lineChart.setShowText(false);
                } else {
                    ivShow.setSelected(true);
                    lineChart.setShowText(true);
                }
                // Setting the flag alone does not redraw, so invalidate asks the chart to repaint
                // with the new label setting.
                lineChart.invalidate();
            }
        });
    }

    public void loadData(TunnelInfo element, List<SurveyPointData> surveyPointDataList) {
        tunnelElementItemList = new ArrayList<>();
        int outlineType = element.getOutLineType();
        int moudleIndex = element.getMoudleIndex();
        // Elements are fetched by index 0 to count-1 for this outline type and module. An index
        // whose getTunnelElement call returns false is left out, so the list can be shorter than
        // the count.
        int tunnelElementNumber = RoadDesignManage.GetInstance().getTunnelElementCount(outlineType, moudleIndex);
        for (int i = 0; i < tunnelElementNumber; i++) {
            TunnelElement element1 = new TunnelElement();
            if (RoadDesignManage.GetInstance().getTunnelElement(outlineType, moudleIndex, i, element1)) {
                tunnelElementItemList.add(new TunnelElementItem(element1.getXCircleCenter(), element1.getYCircleCenter(),
                        element1.getXBeginPoint(), element1.getYBeginPoint(), element1.getRadius()));
            }
        }
        tunnelParamList = updataLegend(tunnelElementItemList);
        this.surveyPointDataList = new ArrayList<>();
        // Copies the list itself but not the point objects, so later changes to the caller's list
        // do not change what is drawn. A null argument throws in addAll.
        this.surveyPointDataList.addAll(surveyPointDataList);
    }

    /**
     * Turns arc elements into segments, skipping any element whose centre, end point or radius is
     * NaN. Each segment gets a start point, the element's centre, an end point and the radius.
     */
    public List<TunnelParam> updataLegend(List<TunnelElementItem> TunnelElementItemList) {
        List<TunnelParam> tunnelParamList = new ArrayList<>();
        for (int i = 0; i < TunnelElementItemList.size(); i++) {
            if (!Double.isNaN(TunnelElementItemList.get(i).getX0()) && !Double.isNaN(TunnelElementItemList.get(i).getY0()) &&
                    !Double.isNaN(TunnelElementItemList.get(i).getX2()) && !Double.isNaN(TunnelElementItemList.get(i).getY2()) &&
                    !Double.isNaN(TunnelElementItemList.get(i).getR())) {
                TunnelParam tunnelParam = new TunnelParam();
                // The first segment starts at X0 and at the top of its circle, Y0+R, or at Y2 when
                // R is 0. For X0=0, Y0=2, R=5 the start is (0, 7).
                if(i==0){
                    tunnelParam.setXBegin(TunnelElementItemList.get(i).getX0());
                    tunnelParam.setYBegin(TunnelElementItemList.get(i).getR()==0.0?TunnelElementItemList.get(i).getY2()
                            :TunnelElementItemList.get(i).getY0()+TunnelElementItemList.get(i).getR());
                }else {
                    // Later segments start where the previous list item ends, so each segment
                    // joins the one before. The previous item is used even if it was itself
                    // skipped for NaN.
                    tunnelParam.setXBegin(TunnelElementItemList.get(i-1).getX2());
                    tunnelParam.setYBegin(TunnelElementItemList.get(i-1).getY2());
                }
                tunnelParam.setXCircle(TunnelElementItemList.get(i).getX0());
                tunnelParam.setYCircle(TunnelElementItemList.get(i).getY0());
                if(i==TunnelElementItemList.size()-1){
                    // This applies only to the last element. When its Y2 equals 100, the end point
                    // becomes x 0 at height Y0-R; for example, Y0=3 and R=4 give (0, -1).
                    // Otherwise it ends at (X2, Y2), like every other element.
                    if (TunnelElementItemList.get(i).getY2() == 100) {
                        tunnelParam.setXPoints(0);
                        tunnelParam.setYPoints(TunnelElementItemList.get(i).getY0() - TunnelElementItemList.get(i).getR());
                    }else{
                        tunnelParam.setXPoints(TunnelElementItemList.get(i).getX2());
                        tunnelParam.setYPoints(TunnelElementItemList.get(i).getY2());
                    }
                }else{
                    tunnelParam.setXPoints(TunnelElementItemList.get(i).getX2());
                    tunnelParam.setYPoints(TunnelElementItemList.get(i).getY2());
                }
                tunnelParam.setRadius(TunnelElementItemList.get(i).getR());
                tunnelParamList.add(tunnelParam);
            }
        }
        return tunnelParamList;
    }

    public void refreshUi() {
        drawSlidingDrawer.drawBackbreakLine(tunnelParamList,surveyPointDataList);
    }
}
