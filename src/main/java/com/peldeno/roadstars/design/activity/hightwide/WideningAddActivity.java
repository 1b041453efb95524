/*
 * Adds or edits one widening entry at a stake mileage, following the same flow as the ultra-high
 * editor but with the widen mark. The adapter builds the field rows from the flag and mileage
 * extras, and confirming stores the result and returns RESULT_OK. If the road design has changed,
 * it is recomputed on a worker thread first. A ProgressBarEvent with value 1 then starts a
 * background scan of all stakes that fills the picker lists, while value 0 only closes the dialog.
 */
package com.peldeno.roadstars.design.activity.hightwide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.bean.UltraHighListItemBean;
import com.peldeno.roadstars.design.adapter.HighAWideningListAdapter;
import com.peldeno.roadstars.design.widget.SimpleOperaDialogWithRadio;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.road.ChangeSectionMark;
import com.garnovex.road.RoadError;
import com.garnovex.road.StakeCoordinate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WideningAddActivity extends SimpleToolbarActivity implements  View.OnClickListener, SimpleOperaDialogWithRadio.OnSelectListener {
    private HighAWideningListAdapter adapter;
    private ArrayList<UltraHighListItemBean> listBeans = new ArrayList<>();
    private SkinCustomDistanceEditext et_pileNum;
    private ImageView iv_pileNum;
    private TextView tv_confirm;
    private RecyclerView rv;
    /**
     * A flag of 0 gives the add title; the flag is also passed unchanged to initData and
     * updateResult.
     */
    private int flag;
    /**
     * Mileage extra from the caller. It must be present; when it is not blank it must be numeric
     * for Double.valueOf in initUI.
     */
    private String pileNum;
    private DoDialog doDialog;
    /**
     * Holds every stake by its position in RoadDesignManage, each inside a one-entry map keyed by
     * the stake's getIndex.
     */
    private HashMap<Integer, HashMap<Integer, StakeCoordinate>> diffType = new HashMap<>();
    private ArrayList<String> stakeMileage = new ArrayList<>();
    /**
     * Trailing-zero-free copies of stakeMileage, used by confirmResult to match typed text.
     */
    private ArrayList<String> stakeMileageName = new ArrayList<>();
    /**
     * Picker row to stake position. Example: if the only stakes with getIndex 0 sit at positions 1
     * and 3, the map is {0→1, 1→3}.
     */
    public HashMap<Integer, Integer> mIdArrayList = new HashMap<>();
    @Override
    public int inflateLayout() {
        return R.layout.activity_widending_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        flag = bundle.getInt("flag");
        pileNum = bundle.getString("mileage");
        if(flag ==0){
            setTitle(R.string.widening_add);
        }else {
            setTitle(String.format("%s-%s", getResources().getString(R.string.widening), getResources().getString(R.string.menu_edit)));
        }
        // initUI creates the adapter, so it has to run before initCrossSectionData uses it.
        initUI();
        initCrossSectionData();
        // Registering first matters because openDesignFile can post its event synchronously when
        // no redesign is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        openDesignFile();
    }
    private void openDesignFile() {
        if (RoadDesignManage.GetInstance().isChangeRoad()) {
            doDialog = new DoDialog(this);
            doDialog.enableKeyBack(false);
            doDialog.show(getResources().getString(R.string.CustomCaculateUploadData));

            // The redesign runs on a plain thread; success, or only a missing vertical curve,
            // posts 1 so the stakes are loaded, and any other error posts 0.
            new Thread() {
                public void run() {
                    RoadError err = RoadDesignManage.GetInstance().designRoad();
                    if (RoadError.ROAD_DESIGN_SUCCEED == err || err == RoadError.ERROR_LACK_VERTICAL_CURVE) {
                        EventBus.getDefault().post(new ProgressBarEvent(1));
                    } else {
                        EventBus.getDefault().post(new ProgressBarEvent(0));
                    }
                }
            }.start();
        }else{
            EventBus.getDefault().post(new ProgressBarEvent(1));
        }
    }

    /**
     * Runs on the main thread for each ProgressBarEvent. A value of 1 shows a loading dialog if
     * none is open and starts the stake scan.
     */
    public void onEventMainThread(ProgressBarEvent event) {
        if (event == null) {
            return;
        }

        //关闭进度条
        if (event.getMessage() == 0) {
            if (doDialog != null) {
                doDialog.dismiss();
            }
        }

        if (event.getMessage() == 1){
            if (event.getMessage() == 1) {
                if (doDialog == null) {
                    doDialog = new DoDialog(this);
                    doDialog.enableKeyBack(false);
                    doDialog.show(getResources().getString(R.string.loadingtipe));
                }

                // The scan runs on the io scheduler and only signals completion. The picker lists
                // and mIdArrayList are the scan's only output.
                Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        final int pileMileageCount = RoadDesignManage.GetInstance().getStakeCoordinateCount();
                        for (int nIndex = 0; nIndex < pileMileageCount; nIndex++) {
                            StakeCoordinate stakeCoordinate = new StakeCoordinate();
                            RoadDesignManage.GetInstance().getStakeCoordinate(nIndex, stakeCoordinate);
                            HashMap<Integer, StakeCoordinate> diffType1 = new HashMap<>();
                            diffType1.put(stakeCoordinate.getIndex(), stakeCoordinate);
                            diffType.put(nIndex, diffType1);
                            // Stakes whose getIndex is not 0 are recorded in diffType but never
                            // offered in the picker.
                            if (stakeCoordinate.getIndex() == 0) {
                                stakeMileage.add(ControlGlobalConstant.showDistanceText(stakeCoordinate.getMileage()));
                                stakeMileageName.add(ControlGlobalConstant.removLastZero(ControlGlobalConstant.showDistanceText(stakeCoordinate.getMileage())));
                                mIdArrayList.put(stakeMileage.size() - 1, nIndex);
                            }
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (doDialog != null) {
                                            doDialog.dismiss();
                                        }
                                    }
                                });
                            }
                            @Override
                            public void onError(Throwable e) {
                                if (doDialog != null) {
                                    doDialog.dismiss();
                                }
                                // An exception from the scan closes the dialog and shows its
                                // message as a short toast.
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Object o) {
                            }
                        });
            }
        }
    }
    private void initUI(){
        et_pileNum = (SkinCustomDistanceEditext) findViewById(R.id.et_pileNum);
        iv_pileNum = (ImageView) findViewById(R.id.iv_pileNum);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        iv_pileNum.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        setAdapter();
        // With a blank pileNum the field starts empty; otherwise the numeric value is reformatted
        // for display.
        if(!pileNum.trim().isEmpty()){
            et_pileNum.setText(ControlGlobalConstant.showDistanceText(Double.valueOf(pileNum)));
        }
    }

    private void setAdapter() {
        if(adapter == null){
            adapter = new HighAWideningListAdapter(listBeans);
            rv.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 数据列初始化
     */
    private void initCrossSectionData() {
        // initData supplies the rows for the stake being added or edited with the widen mark.
        listBeans.clear();
        listBeans.addAll(listBeans = adapter.initData(getApplicationContext(), flag, pileNum, ChangeSectionMark.CHANGESECTION_MARK_WIDEN));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelect(int position) {
        StakeCoordinate stakeCoordinate = new StakeCoordinate();
        // The picker row index is mapped through mIdArrayList before the stake is read, because
        // the picker omits stakes whose getIndex is not 0.
        RoadDesignManage.GetInstance().getStakeCoordinate(mIdArrayList.get(position), stakeCoordinate);
        et_pileNum.setText(ControlGlobalConstant.showDistanceText(stakeCoordinate.getMileage()));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_pileNum:
                SimpleOperaDialogWithRadio dialog = new SimpleOperaDialogWithRadio(WideningAddActivity.this, getResources().getString( R.string.choosePileMileage), stakeMileage, -1, WideningAddActivity.this);
                dialog.show();
                break;
            case R.id.tv_confirm:
                confirmResult();
                break;
        }
    }
    /**
     * 点击确定，筛选桩的数据，并返回result
     */
    private void confirmResult() {
        String mileageWh = et_pileNum.getText().toString().trim();
        if (mileageWh.isEmpty()) {
            ShowTipsInfo(getString(R.string.pleaseSelectOrInputPileNum));
            return;
        }

        // A typed value that matches a listed stake after removLastZero is replaced by that
        // stake's stored mileage; any other text keeps its parsed value.
        double mWeid_mileage = ControlGlobalConstant.StringToDouble1(mileageWh);
        if(stakeMileageName.contains(ControlGlobalConstant.removLastZero(mileageWh))){
            int selectPosition = stakeMileageName.indexOf(ControlGlobalConstant.removLastZero(mileageWh));
            StakeCoordinate stakeCoordinate = new StakeCoordinate();
            RoadDesignManage.GetInstance().getStakeCoordinate(mIdArrayList.get(selectPosition), stakeCoordinate);
            mWeid_mileage = stakeCoordinate.getMileage();
        }
        double[] startMileage = new double[1];
        // The end mileage is the return value and the start comes back in startMileage[0]. A
        // mileage outside that closed range stops here with a tip.
        double endMileage = RoadDesignManage.GetInstance().getRoadMileage(startMileage);
        if(mWeid_mileage <startMileage[0] || mWeid_mileage >endMileage){
            ShowTipsInfo(getString(R.string.the_entered_mileage_is_not_within_the_mileage_range));
            return;
        }

        // The screen only closes, with RESULT_OK and an empty Intent, when updateResult reports
        // success; otherwise it stays open for another attempt.
        if (adapter.updateResult(getApplicationContext(), flag, pileNum, mWeid_mileage, ChangeSectionMark.CHANGESECTION_MARK_WIDEN)) {
            pileNum = mileageWh;
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if(doDialog != null){
            doDialog = null;
        }

        // The isRegistered check keeps unregister from running for a screen that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
