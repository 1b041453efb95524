/*
 * Shows a list of result rows delivered on the EventBus, one row per pair of points. Each
 * SurveyRecive that carries an op list gets a fresh ResultAdapter, built from the event's
 * lock-first flag and point count, which is bound to the RecyclerView and given the rows. The
 * adapter formats each row's five numbers and labels the row with a point pair derived from its
 * position in the list.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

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
import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CollectPointOppsiteDataFragment extends Fragment {
    private View mRootView;
    private TextView textViewFirst, textViewLast;

    private TextView TextViewlAH01;
    private TextView TextViewdRhd;
    private TextView TextViewdRsd;
    private TextView TextViewdRvd;
    private TextView TextViewdRgd;
    private TextView TextViewdRhd2;
    private TextView TextViewdRsd2;
    private TextView TextViewdRvd2;
    private TextView TextViewdRgd2;
    private TextView TextViewlAH02;
    private int mnNum;
    private ArrayList<ArrayList<Double>> mArraylist;

    private ResultAdapter resultAdapter;
    private RecyclerView rvResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_collect_activity_oppside_result, container, false);
        rvResult = mRootView.findViewById(R.id.rvResult);
        rvResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        initData();
        // Registration comes after the views are found, so a delivered event can reach rvResult.
        // It is undone in onDestroyView, and the guard stops a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    private void initData() {
        textViewFirst = mRootView.findViewById(R.id.TextViewFirst);
        textViewLast = mRootView.findViewById(R.id.TextViewLast);

        TextViewlAH01 = (TextView) mRootView.findViewById(R.id.TextViewlAH01);
        TextViewdRhd = (TextView) mRootView.findViewById(R.id.TextViewdRhd);
        TextViewdRsd = (TextView) mRootView.findViewById(R.id.TextViewdRsd);
        TextViewdRvd = (TextView) mRootView.findViewById(R.id.TextViewdRvd);
        TextViewdRgd = (TextView) mRootView.findViewById(R.id.TextViewdRgd);
    }

    public void onEventMainThread(SurveyData.SurveyRecive receive) {
        // Events without an op list are ignored, so they leave the shown rows unchanged.
        if (receive.getOpList() != null) {
            // A new adapter is built for each event, so its lock-first flag and point count always
            // match the rows being shown.
            resultAdapter = new ResultAdapter(receive.isStatue(), receive.getNumS());
            resultAdapter.bindToRecyclerView(rvResult);
            resultAdapter.setNewData(receive.getOpList());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each row is an ArrayList<Double> read by position 0 to 4: an angle, three distances, and a
     * value that may be missing.
     */
    private static class ResultAdapter extends BaseQuickAdapter<ArrayList<Double>, BaseViewHolder> {
        private boolean isLockFirst;
        /**
         * A point count of 1 makes every row show the single label p0-p1.
         */
        private int pointNum = -1;

        public ResultAdapter(boolean isLockFirst, int pointNum) {
            super(R.layout.skin_collect_activity_oppside_result_item);
            this.isLockFirst = isLockFirst;
            this.pointNum = pointNum;
        }

        @Override
        protected void convert(BaseViewHolder helper, ArrayList<Double> item) {
            if (helper.itemView == null) {
                return;
            }

            View view = helper.itemView;
            TextView tvPointName = view.findViewById(R.id.tvPointName);
            TextView tvAH01 = view.findViewById(R.id.tvAH01);
            TextView tvRhd = view.findViewById(R.id.tvRhd);
            TextView tvRsd = view.findViewById(R.id.tvRsd);
            TextView tvRvd = view.findViewById(R.id.tvRvd);
            TextView tvRgd = view.findViewById(R.id.tvRgd);

            // Position 0 is divided by ConstantManager.lC01 before angle formatting; positions 1
            // to 3 are shown as distances.
            tvAH01.setText(ControlGlobalConstant.showAngleText(item.get(0)/ConstantManager.lC01));
            tvRhd.setText(ControlGlobalConstant.showDistanceText(item.get(1)));
            tvRsd.setText(ControlGlobalConstant.showDistanceText(item.get(2)));
            tvRvd.setText(ControlGlobalConstant.showDistanceText(item.get(3)));
            // 10000.0 marks a missing value
            if(item.get(4) == 10000.0){
                tvRgd.setText("-");
            } else {
                // Formatting with Locale.ENGLISH and three decimals always gives a dot separator,
                // for example 1.5 prints as 1.500.
                tvRgd.setText(String.format(Locale.ENGLISH, "%.03f", item.get(4)));
            }

            List<ArrayList<Double>> list = getData();
            if(pointNum == 1){
                tvPointName.setText("p0-p1");
            } else {
                // indexOf compares rows by equals, so two rows with equal values both get the
                // first one's index and label. With lock-first, index 2 gives p1-p4; without it,
                // index 2 gives p3-p4.
                int index = list.indexOf(item);
                if (isLockFirst) {
                    tvPointName.setText("p1-" + "p" + String.valueOf(index + 2));
                } else {
                    tvPointName.setText("p" + String.valueOf(index + 1) + "-" + "p" + String.valueOf(index + 2));
                }
            }
        }
    }
}
