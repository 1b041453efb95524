/*
 * Lists surveyed tunnel points in a table with their backbreak and coordinates, and launches
 * stakeout for a tapped row. loadData runs each point through RoadDesignManage's outline check,
 * writes the results back into the point objects and keeps them as the rows. refreshUi then clears
 * the row highlight and redraws. A tap stores the row index, and the image button opens stakeout
 * with that index, or shows a hint while nothing is picked.
 */
package com.peldeno.tunnel.design.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.peldeno.bean.SurveyPointData;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.bean.TunnelInfo;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.TunnelCoordinate;
import com.garnovex.road.TunnelResult;

import java.util.ArrayList;
import java.util.List;

public class ReportFormsFragment extends CustomListViewFragment {
    /**
     * -1 means nothing has been picked. Any tap on a row replaces it, and the selection is
     * reset when loadData replaces the rows.
     */
    private int mnSeclectItem = -1;
    private List<SurveyPointData> dataList;
    private ImageView ivFlag;

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> listtitle = new ArrayList();
        listtitle.add(getString(R.string.tunnel_point_name));
        // The backbreak column title carries the current distance unit, so the header follows the
        // unit setting whenever it is rebuilt.
        listtitle.add(String.format("%s（%s）", getString(R.string.back_break_m), ControlGlobalConstant.getDistanceUnit()));
        listtitle.add(getString(R.string.tunnel_x));
        listtitle.add(getString(R.string.tunnel_y));
        listtitle.add(getString(R.string.tunnel_z));
        return listtitle;
    }

    @Override
    public void initData() {
        // Created before super.initData because getCountItem and getItemArraryList read dataList
        // without a null check.
        dataList = new ArrayList<>();
        super.initData();
        isNeedTocallback = false;
        mRootView.findViewById(R.id.rl_title).setVisibility(View.GONE);
        ivFlag = (ImageView) mRootView.findViewById(R.id.imgAddPoint);
        ivFlag.setImageResource(R.drawable.selector_stackout);
        ivFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mnSeclectItem == -1) {
                    Toast.makeText(getActivity(), getString(R.string.back_break_hint_6), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes the whole list plus the picked index. The cast holds because dataList is
                // only ever assigned an ArrayList, in initData.
                CustomStakeoutActivity.launchOvercutStakeout(getActivity(), (ArrayList) dataList, mnSeclectItem);
            }
        });
    }


    @Override
    protected void onItemChlick(int selectItem) {
        mnSeclectItem = selectItem;
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> listtitle = new ArrayList();
        listtitle.add(dataList.get(position).getPointName());
        // Columns follow recreateHead's order: name and backbreak, then getN, getE and getZ. Each
        // value is formatted in the current distance unit.
        listtitle.add(ControlGlobalConstant.showDistanceText(dataList.get(position).getBackBreak()));
        listtitle.add(ControlGlobalConstant.showDistanceText(dataList
                .get(position).getN()));
        listtitle.add(ControlGlobalConstant.showDistanceText(dataList
                .get(position).getE()));
        listtitle.add(ControlGlobalConstant.showDistanceText(dataList
                .get(position).getZ()));
        return listtitle;
    }

    @Override
    protected int getCountItem() {
        // Besides returning the count, an empty list shows the hint text and hides the add
        // control; any rows bring the control back.
        tvHint.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
        setShowAdd(dataList.size() == 0 ? false : true);
        return dataList.size();
    }

    /**
     * Every point is checked at the same startMileage with zero offsets. The outline result is
     * written into the caller's own SurveyPointData objects, and those objects become the rows.
     * The returned list is the live dataList, not a copy. Call refreshUi afterwards to redraw.
     */
    public List<SurveyPointData> loadData(List<SurveyPointData> surveyPointDataList, double startMileage, TunnelInfo tunnelInfo) {
        dataList.clear();
        mnSeclectItem = -1;
        TunnelCoordinate coordinate = new TunnelCoordinate();
        coordinate.setMileage(startMileage);
        coordinate.setOutLineType(tunnelInfo.getOutLineType());
        coordinate.setMoudleIndex(tunnelInfo.getMoudleIndex());
        coordinate.setTunnelOffset(0);
        coordinate.setIndex(0);
        coordinate.setOffset(0);
        for (SurveyPointData s : surveyPointDataList) {
            TunnelResult result = new TunnelResult();
            // Only north, east and height change per point; the rest of the coordinate is shared
            // across the loop.
            coordinate.setNorth(s.getN());
            coordinate.setEast(s.getE());
            coordinate.setHeight(s.getZ());
            RoadDesignManage.GetInstance().getTunnelTestPointOutLineResult(coordinate, result);
            s.setBackBreak(result.getRLen());
            s.setLineElement(result.getNr());
            s.setTunnelX(result.getTunnelX());
            s.setTunnelY(result.getTunnelY());
            dataList.add(s);
        }
        return dataList;
    }

    public void refreshUi() {
        // The rows were replaced by loadData, so the row highlight goes with the reset selection.
        itemStatusLinkedList.clear();
        notifyDataAdapter();
    }

    public List<SurveyPointData> getDataList() {
        return dataList;
    }
}
