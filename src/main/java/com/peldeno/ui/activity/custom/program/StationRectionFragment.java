/*
 * Shows and edits the reference points of a resection (free station) job, then computes the
 * station from them. It reads two static lists in ControlGlobalConstant index by index:
 * mInputPointList holds known coordinates and mSurveyPointList holds the matching observations, so
 * both must keep the same length and order. The survey button opens
 * StationRectionAddPointActivity, and a RefreshActivityCallBack event with ID 1 then appends that
 * new pair as a row. Tapping a row lets the user remove a pair, and the calculate button runs
 * RecResection and posts the station point over EventBus.
 */
package com.peldeno.ui.activity.custom.program;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.caculate.RecResection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Registers itself with EventBus in onCreateView and unregisters in onDestroy, so those two calls
 * must stay paired.
 */
public class StationRectionFragment extends Fragment {

    private View mRootView;
    private PointAdapter adapter;
    /**
     * Holds the result of the latest onCalculate run, which is replaced each time the solver is
     * called.
     */
    private SurveyData.ResectionResult data = null;
    /**
     * Row position of the last tapped row, stored because the dialog callback receives only the
     * menu index and not the row.
     */
    private int recordIndex;
    /**
     * Its enabled state and label are rewritten by convert and by onSelectListener, so it always
     * reflects the current point count.
     */
    protected TextView btSurvey = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_program_activity_resection_station, container, false);
        initData();
        // onCreateView can run again for the same fragment instance, and EventBus refuses to
        // register one subscriber twice, so the check prevents that.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    protected void initData() {
        RecyclerView rvPoints = (RecyclerView) mRootView.findViewById(R.id.rvPoints);
        rvPoints.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PointAdapter(R.layout.skin_program_resection_station_list_item);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                recordIndex = position;
                ArrayList<String> listMenu = new ArrayList<>();
                // The menu has a single entry, so index 0 in onSelectListener means remove.
                listMenu.add(getResources().getString(R.string.menu_remove));
                SimpleListSelectDialog measureTipsDialog = new SimpleListSelectDialog(
                        getActivity(),
                        getString(R.string.toolCalculateOperation),
                        R.layout.skin_project_dialog_manager_list_item,
                        listMenu,
                        -1,
                        onSelectListener
                );
                measureTipsDialog.show();
            }
        });

        // Rebuilds rows from points already collected, reading mSurveyPointList at the same index
        // i, so that list must be at least as long as mInputPointList; angles go through
        // secondToDegreed, while the distance is copied unchanged.
        if (ControlGlobalConstant.mInputPointList.size() > 0) {
            for (int i=0; i<ControlGlobalConstant.mInputPointList.size(); i++) {
                ResectionBean info = new ResectionBean();
                info.pointName = ControlGlobalConstant.mInputPointList.get(i).Pt;
                info.N = ControlGlobalConstant.mInputPointList.get(i).N;
                info.E = ControlGlobalConstant.mInputPointList.get(i).E;
                info.Z = ControlGlobalConstant.mInputPointList.get(i).Z;
                info.Ha = ControlGlobalConstant.secondToDegreed(ControlGlobalConstant.mSurveyPointList.get(i).ha);
                info.Va = ControlGlobalConstant.secondToDegreed(ControlGlobalConstant.mSurveyPointList.get(i).va);
                info.Sd = ControlGlobalConstant.mSurveyPointList.get(i).sd;
                adapter.addData(info);
            }
        }
        rvPoints.setAdapter(adapter);

        btSurvey = (TextView) mRootView.findViewById(R.id.tvSurvey);
        // 设置默认测量的点号信息
        btSurvey.setText(String.format(getString(R.string.rection_survey), 1));
        btSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the limit of getMaxNumber() points, currently 7, a toast is shown instead of
                // opening the add activity.
                if (ControlGlobalConstant.mInputPointList.size() == getMaxNumber()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.rectionSurveyTips), Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(getActivity(), StationRectionAddPointActivity.class);
                startActivity(intent);
            }
        });

        View btCalculate = mRootView.findViewById(R.id.tvCalculate);
        btCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCalculate();
            }
        });
    }

    /**
     * 实现自由设站检核与计算
     * */
    public void onCalculate(){
        // Calculation needs at least two points; with exactly two, at least one must have a
        // nonzero slope distance, so sd values 0 and 0 are rejected, while 0 and 12.5 go on to the
        // solver.
        if(ControlGlobalConstant.mInputPointList == null || ControlGlobalConstant.mSurveyPointList == null)
            return;
        if(ControlGlobalConstant.mInputPointList.size() < 2){
            Toast.makeText(getActivity(),getResources().getString(R.string.main_tips_error_point_not_enough),Toast.LENGTH_SHORT).show();
            return;
        }
        if(ControlGlobalConstant.mInputPointList.size() == 2 && (ControlGlobalConstant.mSurveyPointList.get(0).sd ==
                0 && ControlGlobalConstant.mSurveyPointList.get(1).sd == 0)){
            Toast.makeText(getActivity(),getResources().getString(R.string.main_tips_error_point_not_enough),Toast.LENGTH_SHORT).show();
            return;
        }
        if(ControlGlobalConstant.mInputPointList.size() >= 2){
            // The size of the survey list is passed as the observation count, so the two lists are
            // expected to have matching lengths here.
            data = RecResection.getInstance().calculateResection(ControlGlobalConstant.mInputPointList, ControlGlobalConstant.mSurveyPointList, ControlGlobalConstant.mSurveyPointList.size());
        }
        if(data != null) {
            // Error code 0 means success; codes 1, 3 and 2 each map to their own message string
            // below.
            if(data.error == 0) {
                SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
                // The vertical angle is taken from the last observation, and the horizontal angle
                // is the azimuth from the computed station to the last known point.
                point.Va = ControlGlobalConstant.mSurveyPointList.get(ControlGlobalConstant.mSurveyPointList.size() - 1).va;
                point.Ha = BaseCalculateManager.getInstance().azimuthCalculate(data.coorResult.N,
                        data.coorResult.E,
                        ControlGlobalConstant.mInputPointList.get(ControlGlobalConstant.mInputPointList.size() - 1).N,
                        ControlGlobalConstant.mInputPointList.get(ControlGlobalConstant.mInputPointList.size() - 1).E);
                point.N = data.coorResult.N;
                point.E = data.coorResult.E;
                point.Z = data.coorResult.Z;
                // The Hd, Sd and Vd slots carry getsN, getsE and getsZ of the result, so receivers
                // of SurveyRecive read those values from these fields.
                point.Hd = data.coorResult.getsN();
                point.Sd = data.coorResult.getsE();
                point.Vd = data.coorResult.getsZ();
                EventBus.getDefault().post(new SurveyData.SurveyRecive(point));
                // Posted after the point event, so the page refresh follows delivery of the
                // station result.
                EventBus.getDefault().post(new EventRegister.ViewPagerRefreshCallBack(0));
            }
            else {
                String errorInfo = "";
                if(data.error == 1){
                    errorInfo = getActivity().getResources().getString(R.string.errorAngle);
                }else if(data.error == 3){
                    errorInfo = getActivity().getResources().getString(R.string.errorCicle);
                }else if(data.error == 2){
                    errorInfo = getActivity().getResources().getString(R.string.errorcalculate);
                }
                Toast.makeText(getActivity(),errorInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes the same index from both static lists so the pairs stay aligned, then renumbers
     * iResID from 1; removing the second of three points leaves ids 1 and 2.
     */
    SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(int index) {
            if (index == 0) {
                ControlGlobalConstant.mInputPointList.remove(recordIndex);
                ControlGlobalConstant.mSurveyPointList.remove(recordIndex);
                adapter.remove(recordIndex);
                // A full refresh rebinds every row, because row numbers and stripe colours depend
                // on position; after removing row 0, the old row 1 must show "1" and the other
                // background.
                adapter.notifyDataSetChanged();
                for (int j=0; j<ControlGlobalConstant.mInputPointList.size(); j++) {
                    ControlGlobalConstant.mInputPointList.get(j).iResID = j + 1;
                    ControlGlobalConstant.mSurveyPointList.get(j).iResID = j + 1;
                }
                // Removal always frees a slot below the limit, so the button is re-enabled and its
                // label shows the next point number.
                btSurvey.setEnabled(true);
                btSurvey.setText(String.format(getString(R.string.rection_survey), ControlGlobalConstant.mInputPointList.size() + 1));
            }
        }
    };

    /**
     * Binds ResectionBean rows, and as a side effect keeps the survey button in step with the
     * point count on every bind.
     */
    private class PointAdapter extends BaseQuickAdapter<ResectionBean, BaseViewHolder> {
        public PointAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Stripes alternate by position parity, so positions 1, 3 and 5 get the darker colour.
            if (position % 2 != 0) {
                holder.itemView.setBackgroundColor(Color.parseColor("#d9d9d9"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#e6e6e6"));
            }
            // The background is set before super, which goes on to call convert to fill the texts.
            super.onBindViewHolder(holder, position);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ResectionBean item) {
            if (baseViewHolder.itemView == null) {
                return;
            }
            // The returned array is ordered tv1 to tv7 and then tv0, so index 7 is the row-number
            // view.
            TextView[] mTextViews = getDisplayList(baseViewHolder.itemView);
            mTextViews[0].setText(item.pointName);
            mTextViews[1].setText(ControlGlobalConstant.showDistanceText(item.N));
            mTextViews[2].setText(ControlGlobalConstant.showDistanceText(item.E));
            mTextViews[3].setText(ControlGlobalConstant.showDistanceText(item.Z));
            mTextViews[4].setText(ControlGlobalConstant.showAngleText(item.Ha));
            mTextViews[5].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(item.Va));
            mTextViews[6].setText(ControlGlobalConstant.showDistanceText(item.Sd));
            // Integer addition runs before string concatenation, so position 0 shows "1" rather
            // than "01".
            mTextViews[7].setText(baseViewHolder.getPosition() + 1 + "");

            // With 7 points the button is disabled and relabelled; with 3 points it reads point 4.
            if (ControlGlobalConstant.mInputPointList.size() == getMaxNumber()) {
                btSurvey.setEnabled(false);
                btSurvey.setText(getString(R.string.gnss_survey));
            } else {
                btSurvey.setEnabled(true);
                btSurvey.setText(String.format(getString(R.string.rection_survey), ControlGlobalConstant.mInputPointList.size() + 1));
            }
        }

        private TextView[] getDisplayList(View parent) {
            int[] ids = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7,R.id.tv0};
            TextView[] mTextViews = new TextView[ids.length];
            for (int i = 0; i < ids.length; i++) {
                TextView view = (TextView) parent.findViewById(ids[i]);
                mTextViews[i] = view;
            }
            return mTextViews;
        }
    }

    /**
     * Upper bound on collected points, checked by the survey button click and by convert.
     */
    public int getMaxNumber() {
        return 7;
    }

    /**
     * 接收测量完成的消息
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack event){
        // Only events with ID 1 are handled, and only after initData has created the adapter.
        if(event != null && event.getID() == 1 &&
                adapter != null && ControlGlobalConstant.mInputPointList != null){
            // A row is added only while the adapter has fewer rows than the list, so a repeated
            // event does not duplicate a row; with 2 rows and 3 points, entry index 2 is appended.
            if(adapter.getData() == null || adapter.getData().size() < ControlGlobalConstant.mInputPointList.size()){
                ResectionBean info = new ResectionBean();
                info.pointName = ControlGlobalConstant.mInputPointList.get(ControlGlobalConstant.mInputPointList.size() - 1).Pt;
                info.N = ControlGlobalConstant.mInputPointList.get(ControlGlobalConstant.mInputPointList.size() - 1).N;
                info.E = ControlGlobalConstant.mInputPointList.get(ControlGlobalConstant.mInputPointList.size() - 1).E;
                info.Z = ControlGlobalConstant.mInputPointList.get(ControlGlobalConstant.mInputPointList.size() - 1).Z;
                info.Ha = ControlGlobalConstant.secondToDegreed(ControlGlobalConstant.mSurveyPointList.get(ControlGlobalConstant.mSurveyPointList.size() - 1).ha);
                info.Va = ControlGlobalConstant.secondToDegreed(ControlGlobalConstant.mSurveyPointList.get(ControlGlobalConstant.mSurveyPointList.size() - 1).va);
                info.Sd = ControlGlobalConstant.mSurveyPointList.get(ControlGlobalConstant.mSurveyPointList.size() - 1).sd;
                adapter.addData(info);
                // The full refresh lets convert run again and update the survey button label.
                adapter.notifyDataSetChanged(); //刷新界面
            }
        }
    }

    /**
     * 取消注册事件
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here instead of at view teardown means events can still arrive while the
        // fragment has no view, and the isRegistered check covers the view being created again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Display model for one row; Ha and Va hold values already converted by secondToDegreed, and
     * the plain getters expose the fields unchanged.
     */
    public class ResectionBean {
        public String pointName;
        public double N;
        public double E;
        public double Z;
        public double Ha;
        public double Va;
        public double Sd;

        public double getN() {
            return N;
        }

        public double getE() {
            return E;
        }

        public double getZ() {
            return Z;
        }

        public double getHa() {
            return Ha;
        }

        public double getVa() {
            return Va;
        }

        public double getSd() {
            return Sd;
        }
    }
}
