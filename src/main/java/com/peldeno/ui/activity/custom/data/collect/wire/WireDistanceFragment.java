/*
 * Shows the survey rounds of one wire station as two lists, front-side and back-side slope
 * distances, each with a header naming station and target point and a side average below. A caller
 * passes a WireStationSurvey to update() at any time: if the fragment is added the screen
 * refreshes at once, otherwise onCreateView refreshes it once the views exist. Both lists are
 * bound to the same round list, and each adapter's side flag chooses which readings it shows.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointBean;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireRoundSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireStationSurvey;
import com.peldeno.utils.ControlGlobalConstant;

public class WireDistanceFragment extends Fragment {

    private View mRootView;

    private TextView tvPreSide;
    private TextView tvBackSide;
    private RecyclerView rvPre;
    private RecyclerView rvBack;

    private TextView tvPreSideAverage;
    private TextView tvBackSideAverage;

    private DistanceAdapter preAdapter;
    private DistanceAdapter backAdapter;

    /**
     * Set only by update(), which may run before onCreateView; updateUI reads it and must not run
     * while it is null.
     */
    private WireStationSurvey stationSurvey;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_fragment_wire_distance,container,false);
        initViews();
        // Covers a survey delivered before the view existed, since update() skipped the refresh in
        // that case.
        if(stationSurvey != null){
            updateUI();
        }
        return mRootView;
    }

    private void initViews(){
        rvPre = (RecyclerView) mRootView.findViewById(R.id.rvPre);
        rvBack = (RecyclerView) mRootView.findViewById(R.id.rvBack);
        // The flag picks the columns: true shows front-side readings, false shows back-side
        // readings of the same rounds.
        preAdapter = new DistanceAdapter(true);
        backAdapter = new DistanceAdapter(false);

        rvPre.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBack.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPre.setAdapter(preAdapter);
        rvBack.setAdapter(backAdapter);
        // The lists leave nested scrolling to their parent, so the page scrolls as one unit.
        rvPre.setNestedScrollingEnabled(false);
        rvBack.setNestedScrollingEnabled(false);

        tvPreSide = (TextView) mRootView.findViewById(R.id.tvPreSide);
        tvBackSide = (TextView) mRootView.findViewById(R.id.tvBackSide);
        tvPreSideAverage = (TextView) mRootView.findViewById(R.id.tvPreSideAverage);
        tvBackSideAverage = (TextView) mRootView.findViewById(R.id.tvBackSideAverage);
    }

    public void update(WireStationSurvey stationSurvey) {
        this.stationSurvey = stationSurvey;
        // When not added, the survey is only stored and onCreateView applies it later.
        if(isAdded()){
            updateUI();
        }
    }

    private void updateUI(){
        // Both adapters get the same round list, and convert picks each side's readings from it.
        preAdapter.setNewData(stationSurvey.getRoundSurveys());
        backAdapter.setNewData(stationSurvey.getRoundSurveys());
        // Headers use only the first round's points, so with no rounds the header texts keep
        // whatever they showed before.
        if(stationSurvey.getRoundSurveys().size() > 0){
            WirePointBean stationPointBean = stationSurvey.getStationPoint();
            WirePointBean leftFrontPointBean = stationSurvey.getRoundSurveys().get(0).getLeftFrontPoint();
            WirePointBean leftBackPointBean = stationSurvey.getRoundSurveys().get(0).getLeftBackPoint();
            String frontStr,backStr;
            // The header reads "station - point", for example station A and front point B give "A
            // - B", and it is blank when the first round lacks that point.
            if(leftFrontPointBean != null){
                frontStr = stationPointBean.getPointName() + " - " + leftFrontPointBean.getPointName();
            }else {
                frontStr = "";
            }
            if(leftBackPointBean != null){
                backStr = stationPointBean.getPointName() + " - " + leftBackPointBean.getPointName();
            }else {
                backStr = "";
            }
            tvPreSide.setText(frontStr);
            tvBackSide.setText(backStr);
        }
        // Index 0 is the front side and index 1 the back side, and -1 marks a side with no
        // average, shown as a blank field.
        double[] averages = stationSurvey.getAverageDistance();
        if(averages[0] != -1){
            tvPreSideAverage.setText(ControlGlobalConstant.showDistanceText(averages[0]));
        }else {
            tvPreSideAverage.setText("");
        }
        if(averages[1] != -1){
            tvBackSideAverage.setText(ControlGlobalConstant.showDistanceText(averages[1]));
        }else {
            tvBackSideAverage.setText("");
        }
    }

    /**
     * Renders one row per round, with its 1-based number, a left and a right distance, and their
     * average.
     */
    private class DistanceAdapter extends BaseQuickAdapter<WireRoundSurvey, BaseViewHolder> {

        private boolean isFrontSide;

        public DistanceAdapter(boolean isFrontSide) {
            super(R.layout.item_wire_distance);
            this.isFrontSide = isFrontSide;
        }

        @Override
        protected void convert(BaseViewHolder helper, WireRoundSurvey item) {
            if(helper.itemView == null){
                return;
            }
            TextView tvRoundTimes = (TextView)helper.itemView.findViewById(R.id.tvRoundTimes);
            // The row number is the round's index in the adapter data plus one, so the third round
            // shows "3".
            tvRoundTimes.setText(getData().indexOf(item) + 1 + "");

            TextView tvLeftDistance = (TextView)helper.itemView.findViewById(R.id.tvLeftDistance);
            TextView tvRightDistance = (TextView)helper.itemView.findViewById(R.id.tvRightDistance);
            TextView tvDistanceAverage = (TextView)helper.itemView.findViewById(R.id.tvDistanceAverage);
            WirePointSurvey leftDistanceBean = item.getLeftWirePointSurvey();
            WirePointSurvey rightDistanceBean = item.getRightWirePointSurvey();
            // On the front side the left column takes the left point's front reading and the right
            // column the right point's back reading, and the average appears only when both are
            // surveyed.
            if(isFrontSide){
                if(leftDistanceBean.frontPointSurveyed()){
                    tvLeftDistance.setText(ControlGlobalConstant.showDistanceText(leftDistanceBean.getFrontSideSD()));
                }else {
                    tvLeftDistance.setText("");
                }
                if(rightDistanceBean.backPointSurveyed()){
                    tvRightDistance.setText(ControlGlobalConstant.showDistanceText(rightDistanceBean.getBackSideSD()));
                }else {
                    tvRightDistance.setText("");
                }
                if(!leftDistanceBean.frontPointSurveyed() || !rightDistanceBean.backPointSurveyed()){
                    tvDistanceAverage.setText("");
                }else {
                    tvDistanceAverage.setText(ControlGlobalConstant.showDistanceText(item.getAverageFrontSideSD()));
                }
            }else {
                // The back side mirrors the front side: the left point's back reading, the right
                // point's front reading, and the back average only when both exist.
                if(leftDistanceBean.backPointSurveyed()){
                    tvLeftDistance.setText(ControlGlobalConstant.showDistanceText(leftDistanceBean.getBackSideSD()));
                }else {
                    tvLeftDistance.setText("");
                }
                if(rightDistanceBean.frontPointSurveyed()){
                    tvRightDistance.setText(ControlGlobalConstant.showDistanceText(rightDistanceBean.getFrontSideSD()));
                }else {
                    tvRightDistance.setText("");
                }
                if(!rightDistanceBean.frontPointSurveyed() || !leftDistanceBean.backPointSurveyed()){
                    tvDistanceAverage.setText("");
                }else {
                    tvDistanceAverage.setText(ControlGlobalConstant.showDistanceText(item.getAverageBackSideSD()));
                }
            }
        }
    }
}
