/*
 * Keeps a list of surveyed points for an opposite-side survey and turns consecutive or anchored
 * pairs of them into five measured values each. Points come in as RefreshActivityCallBack events
 * with ID 1. Each one is appended to the adapter and posted again as a SurveyRecive. The Survey
 * button opens OppsiteAddPointActivity with a suggested point name. Calculate builds the pairs,
 * using the lock switch to choose how, and posts the results over EventBus. Tapping a row offers
 * removal. The tapped index is carried from the click listener to the select listener through a
 * shared field.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.data.collect.OppsiteAddPointActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectPointOppsiteFragment2 extends Fragment {
    private View mRootView;
    private PointAdapter adapter;
    private ImageView ivSwitch;
    /**
     * Set only by the switch. When true, calculate pairs every point with the first one instead of
     * with its predecessor, and the flag is also carried in both posted SurveyRecive results.
     */
    private boolean islOCK;
    /**
     * Row tapped last. It is written before the menu dialog opens and read later by
     * onSelectListener, since the select callback only receives the menu position.
     */
    private int recordIndex;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_program_activity_resection_station, container, false);
        ((TextView)mRootView.findViewById(R.id.tvSurvey)).setText(R.string.survey);
        // Must run after inflation, because every view lookup in initData goes through mRootView.
        initData();
        // onCreateView can run again for the same fragment instance, and EventBus rejects
        // registering a subscriber twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so point events keep arriving until the
        // fragment itself is destroyed, not just while its view exists.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.rvPoints);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PointAdapter(R.layout.skin_program_resection_station_list_item);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                recordIndex = position;
                // The menu has a single entry, so position 0 in onSelectListener always means
                // remove.
                ArrayList<String> items = new ArrayList<>();
                items.add(getResources().getString(R.string.menu_remove));
                SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(),
                        getString(R.string.toolCalculateOperation),R.layout.skin_project_dialog_manager_list_item, items, -1, onSelectListener);
                dialog.show();
            }
        });
        recyclerView.setAdapter(adapter);

        mRootView.findViewById(R.id.tvSurvey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OppsiteAddPointActivity.class);
                // Suggests a name to the add-point screen: the name of the last listed point, or
                // PointManager's last name when the list is empty. With points A1 and A2 listed,
                // A2 is passed.
                String p = adapter.getData().size()==0?
                        PointManager.getInstance(getActivity()).getLastName() : adapter.getData().get(adapter.getData().size()-1).pointName;
                intent.putExtra("pointName",p);
                startActivity(intent);
            }
        });

        mRootView.findViewById(R.id.tvCalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculate needs at least one point, so an empty list only shows a toast.
                if(adapter.getData() != null && adapter.getData().size()>0){
                    ArrayList<ArrayList<Double>> args = calculate(adapter.getData(), islOCK);
                    // Posted with ID 0, while this fragment's own handler reacts only to ID 1, so
                    // it ignores its own post.
                    EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(0));
                    // The first result carries the point count and the pair values; the second
                    // carries the first point and the whole list.
                    EventBus.getDefault().post(new SurveyData.SurveyRecive(adapter.getData().size(), args, islOCK));
                    EventBus.getDefault().post(new SurveyData.SurveyRecive(adapter.getData().get(0),adapter.getData(),islOCK));
                }else{
                    Toast.makeText(getActivity(), getResources().getString(R.string.skin_one_point_less),Toast.LENGTH_SHORT).show();
                }
            }
        });

        mRootView.findViewById(R.id.layoutLock).setVisibility(View.VISIBLE);
        ivSwitch = (ImageView) mRootView.findViewById(R.id.ivSwitch);
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the switch's selected state, and islOCK is then set to mirror it.
                ivSwitch.setSelected(!ivSwitch.isSelected());
                if(ivSwitch.isSelected()){
                    islOCK = true;
                }else{
                    islOCK = false;
                }
            }
        });
    }

    /**
     * Returns one five-value list per pair: n-1 lists for n points, or one list when a single
     * point is paired with the saved station. For points P1, P2, P3 unlocked the pairs are
     * (P1,P2),(P2,P3); locked they are (P1,P2),(P1,P3).
     */
    private ArrayList<ArrayList<Double>> calculate(List<SurveyData.SurveyPoint> data, boolean isLock){
        ArrayList<ArrayList<Double>> result = new ArrayList<>();
        if(data.size() == 1){
            // With only one point there is no second survey point, so the station stored through
            // SharedPreferencesWrapper serves as the start.
            SurveyData.SurveyFrontPoint frontPoint = SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation();
            SurveyData.SurveyPoint pointB = data.get(0);
            ArrayList<Double> args = oppositeSurveyCalculate(frontPoint, pointB);
            result.add(args);
        }else{
            if(isLock){
                for (int i = 0; i < data.size()-1; i++) {
                    SurveyData.SurveyPoint pointA = data.get(0);
                    SurveyData.SurveyPoint pointB = data.get(i+1);
                    ArrayList<Double> args = oppositeSurveyCalculate(pointA, pointB);
                    result.add(args);
                }
            }else{
                for (int i = 0; i < data.size()-1; i++) {
                    SurveyData.SurveyPoint pointA = data.get(i);
                    SurveyData.SurveyPoint pointB = data.get(i+1);
                    ArrayList<Double> args = oppositeSurveyCalculate(pointA, pointB);
                    result.add(args);
                }
            }
        }
        return result;
    }


    /**
     * 计算
     * @param frontPoint 测站点
     * @param pointB 观测点
     * @return 第一项：方位角，第二项：水平距离，第三项：斜距，第四项：高差，第五项：坡度
     */
    private ArrayList<Double> oppositeSurveyCalculate(SurveyData.SurveyFrontPoint frontPoint, SurveyData.SurveyPoint pointB){
        BaseCalculateManager calculateManager = BaseCalculateManager.getInstance();
        ArrayList<Double> args = new ArrayList<>();
        double alpha = calculateManager.azimuthCalculate(frontPoint.N, frontPoint.E, pointB.N, pointB.E);
        // Horizontal distance comes from the N and E differences only. For example dN=3 and dE=4
        // give d=5.
        double d = Math.sqrt(Math.pow(pointB.N - frontPoint.N,2) + Math.pow(pointB.E-frontPoint.E,2));
        double h = pointB.Z - frontPoint.Z;
        // Slope distance combines d with the height difference. Continuing the example, h=12 gives
        // D=13, and slope becomes 12/5=2.4.
        double D = Math.sqrt(d*d + h*h);
        double slope;
        // A height difference under 0.001 takes the fixed slope value 10000 instead of the ratio
        // h/d.
        if(Math.abs(h)<0.001){
            slope = 10000;
        }else{
            slope = h/d;
            double tan = Math.abs(100.0*1/slope);
        }
        args.add(alpha);
        args.add(d);
        args.add(D);
        args.add(h);
        args.add(slope);
        return args;
    }

    /**
     * Same five values as the station version, but starting from a survey point. Java picks this
     * overload because the first argument's static type is SurveyPoint.
     */
    private ArrayList<Double> oppositeSurveyCalculate(SurveyData.SurveyPoint pointA, SurveyData.SurveyPoint pointB){

        BaseCalculateManager calculateManager = BaseCalculateManager.getInstance();
        ArrayList<Double> args = new ArrayList<>();
        double theta = calculateManager.azimuthCalculate(pointA.N, pointA.E, pointB.N, pointB.E);
        double d = Math.sqrt(Math.pow(pointB.N - pointA.N,2) + Math.pow(pointB.E-pointA.E,2));
        double h = pointB.Z - pointA.Z;
        double D = Math.sqrt(d*d+h*h);
        double slope;
        if(Math.abs(h)<0.001){
            slope = 10000;
        }else{
            slope = h/d;
            double tan = Math.abs(100.0*1/slope);
        }
        args.add(theta);
        args.add(d);
        args.add(D);
        args.add(h);
        args.add(slope);
        return args;
    }


    /**
     * Shared by every row's menu dialog, and relies on recordIndex having been set by the latest
     * row click.
     */
    SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener() {

        @Override
        public void onSelect(int position) {
            if(position == 0){
                adapter.remove(recordIndex);
                // Rebinds all rows, because each row's P label and background color depend on its
                // position, and both shift after a removal.
                adapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Binds each SurveyPoint to a row of eight text views: the name, N, E, Z, two angles, Sd and a
     * position label.
     */
    private class PointAdapter extends BaseQuickAdapter<SurveyData.SurveyPoint, BaseViewHolder>{

        public PointAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int positions) {
            int position = positions;
            // Odd positions get the darker gray and even ones the lighter. The color is set on
            // every bind, because recycled rows would otherwise keep the previous color.
            if(position%2 != 0){
                holder.itemView.setBackgroundColor(Color.parseColor("#d9d9d9"));
            }else{
                holder.itemView.setBackgroundColor(Color.parseColor("#e6e6e6"));
            }
            super.onBindViewHolder(holder, position);
        }

        @Override
        protected void convert(BaseViewHolder helper, SurveyData.SurveyPoint item) {
            if(helper.itemView == null){
                return;
            }
            TextView[] res = new TextView[8];
            res[0] = (TextView) helper.itemView.findViewById(R.id.tv1);
            res[1] = (TextView) helper.itemView.findViewById(R.id.tv2);
            res[2] = (TextView) helper.itemView.findViewById(R.id.tv3);
            res[3] = (TextView) helper.itemView.findViewById(R.id.tv4);
            res[4] = (TextView) helper.itemView.findViewById(R.id.tv5);
            res[5] = (TextView) helper.itemView.findViewById(R.id.tv6);
            res[6] = (TextView) helper.itemView.findViewById(R.id.tv7);
            res[7] = (TextView) helper.itemView.findViewById(R.id.tv0);
            res[0].setText(item.pointName);
            res[1].setText(ControlGlobalConstant.showDistanceText(item.N));
            res[2].setText(ControlGlobalConstant.showDistanceText(item.E));
            res[3].setText(ControlGlobalConstant.showDistanceText(item.Z));
            // Ha and Va are passed through secondToDegreed before being formatted by
            // showAngleText.
            res[4].setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.secondToDegreed(item.Ha)));
            res[5].setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.secondToDegreed(item.Va)));
            res[6].setText(ControlGlobalConstant.showDistanceText(item.Sd));
            // The label is the one-based row position, so the third row reads P3 whatever the
            // point's own name is.
            res[7].setText("P"+(helper.getPosition()+1));
        }
    }


    /**
     * Only events with ID 1 and a non-null point change the list; the point is appended at the end
     * and then posted again as a SurveyRecive.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack event) {

        if(event == null){
            return;
        }
        if(event.getID() == 1){
            if (adapter != null) {
                if(event.getPoint()!=null){
                    adapter.addData(event.getPoint());
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new SurveyData.SurveyRecive(event.getPoint()));
                }
            }
        }
    }


    public void onEventMainThread(CustomCollectActivity.ExitEvent event) {
        // Any ExitEvent asks for confirmation before the screen closes.
        showExitDialog();
    }

    private void showExitDialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.DialogTip),
                getResources().getString(R.string.sureExitOppositeSide), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String input) {
                // The entered text is ignored; completing the dialog just finishes the host
                // activity.
                getActivity().finish();
            }
        });
        dialog.setEdiable(false);
        dialog.show();
    }

    /**
     * Exposes the current switch state to other code holding this fragment.
     */
    public boolean isIslOCK() {
        return islOCK;
    }
}
