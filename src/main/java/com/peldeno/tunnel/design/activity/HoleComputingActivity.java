/*
 * Collects tunnel hole-layout inputs, computes hole coordinates through the RoadDesignManage
 * singleton and opens HoleCoordinateActivity with the result. The outline-type picker sets
 * OutLineType, which reloads the template list through getMoudles, and the template picker then
 * sets MoudleIndex; together they select what the engine computes. Pressing calculate checks
 * preconditions, runs the computation on an IO thread behind a progress dialog, and on the main
 * thread passes the list, mileage, OutLineType and MoudleIndex to the next screen.
 */
package com.peldeno.tunnel.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.bean.HoleItem;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.HeadHole;
import com.garnovex.road.RoadMoudleName;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 开孔坐标计算
 */
public class HoleComputingActivity extends SimpleToolbarActivity implements View.OnClickListener {
    private LinearLayout llMode, llChangeMode;
    private TextView tvCalculate, tvSelect;
    private EditText etInterval, etMileage;
    /**
     * OutLineType is the picker position 0 to 2 and starts at 0 to match the initial
     * excavation-line label; MoudleIndex stays -1 until getMoudles finds a readable template.
     */
    private int OutLineType = 0, MoudleIndex = -1;
    /**
     * Parallel lists: entry k of indexList is the engine's template index for the name at position
     * k of nameList.
     */
    private List<RoadMoudleName> nameList = new ArrayList<>();
    private List<Integer> indexList = new ArrayList<>();
    private TextView tvMode, tvInterval, tvUnit;
    private CheckBox cbDesign, cbRound;
    private DoDialog doDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.hole_calculate));
        initView();
    }

    public void initView() {
        tvCalculate = (TextView) findViewById(R.id.tvCalculate);
        cbDesign = (CheckBox) findViewById(R.id.cbDesign);
        cbRound = (CheckBox) findViewById(R.id.cbRound);
        llMode = (LinearLayout) findViewById(R.id.llMode);
        llChangeMode = (LinearLayout) findViewById(R.id.llChangeMode);
        etInterval = (EditText) findViewById(R.id.etInterval);
        etMileage = (EditText) findViewById(R.id.etMileage);
        tvMode = (TextView) findViewById(R.id.tvMode);
        tvInterval = (TextView) findViewById(R.id.tvInterval);
        tvInterval.setText(String.format("%s（%s）", getString(R.string.interval_meter), ControlGlobalConstant.getDistanceUnit()));
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        tvUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvMode.setFocusable(false);
        tvMode.setText(getString(R.string.excavatoin_line));
        tvSelect = (TextView) findViewById(R.id.tvSelect);
        tvSelect.setFocusable(false);
        // Loads templates for the default outline type before any click, so the template label and
        // MoudleIndex are set on first display.
        getMoudles();

        tvCalculate.setOnClickListener(this);
        llMode.setOnClickListener(this);
        llChangeMode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.llMode) {//模式选择
            showLineStyles();
        } else if (id == R.id.llChangeMode) {//模板选择
            showMoudles();
        } else if (id == R.id.tvCalculate) {
            // Each failed precondition shows one tip and returns; the element check needs at least
            // two tunnel elements for the chosen outline type and template.
            if (nameList.size() <= 0) {
                ShowTipsInfo(getString(R.string.please_add_template));
                return;
            }
            if (RoadDesignManage.GetInstance().getVerticalCurveCount() < 1) {

                ShowTipsInfo(getString(R.string.RoadDesignNoVerticalCurveTips));
                return;
            }
            if (RoadDesignManage.GetInstance().getTunnelElementCount(OutLineType, MoudleIndex) < 2) {

                ShowTipsInfo(getString(R.string.TunnelElementCountLessThanTwoTips));
                return;
            }
            // At least one box must be checked, so the type chosen below is never computed with
            // both unchecked.
            if (!(cbDesign.isChecked() || cbRound.isChecked())) {
                ShowTipsInfo(getString(R.string.back_break_hint_7));
                return;
            }

            doDialog = new DoDialog(this);
            // Back cannot close the dialog; only onNext or onError dismisses it.
            doDialog.enableKeyBack(false);
            doDialog.show();

            // Filled on the IO thread inside call and read in onNext on the main thread after the
            // single emission.
            List<HoleItem> holeItemList = new ArrayList<>();
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    // Design only gives 0, both boxes give 2, round only gives 1; for example,
                    // design unchecked and round checked leaves type 1.
                    int type = 0;
                    if (cbDesign.isChecked() && cbRound.isChecked()) {
                        type = 2;
                    }
                    if (!cbDesign.isChecked() && cbRound.isChecked()) {
                        type = 1;
                    }
                    // The count depends on the interval as well as outline, template and type, and
                    // every getHeadHoleCoords call below gets the same arguments plus the index,
                    // so indices 0 to count-1 address this same sequence.
                    int count = RoadDesignManage.GetInstance().getHeadHoleCoordsCount(OutLineType, MoudleIndex, type, Double.parseDouble(etInterval.getText().toString()));
                    // Without a mileage each item holds only the hole's length and height; with
                    // one, items also get plan X and Y and an absolute elevation.
                    if (TextUtils.isEmpty(etMileage.getText())) {
                        for (int i = 0; i < count; i++) {
                            HeadHole n = new HeadHole();
                            RoadDesignManage.GetInstance().getHeadHoleCoords(OutLineType, MoudleIndex, i, type, Double.parseDouble(etInterval.getText().toString()), n);

                            HoleItem holeItem = new HoleItem(n.getLength(), n.getHeight());
                            holeItemList.add(holeItem);
                        }
                    } else {
                        double[] StationX_2 = new double[1];
                        double[] StationY_2 = new double[1];
                        double[] StinkAngle = new double[1];

                        double[] StationH = new double[1];
                        // The station elevation is read once because the mileage is the same for
                        // every hole.
                        RoadDesignManage.GetInstance().getHeight(ControlGlobalConstant.StringToDouble1(etMileage.getText().toString()), StationH);

                        for (int i = 0; i < count; i++) {
                            HeadHole n = new HeadHole();
                            RoadDesignManage.GetInstance().getHeadHoleCoords(OutLineType, MoudleIndex, i, type, Double.parseDouble(etInterval.getText().toString()), n);

                            // X and Y are written into the one-element out arrays, reused each
                            // iteration; the hole's length goes in with the mileage, so each hole
                            // gets its own position.
                            RoadDesignManage.GetInstance().getPositionAndAzimuth(ControlGlobalConstant.StringToDouble1(etMileage.getText().toString()), n.getLength(), 90, StationX_2, StationY_2, StinkAngle, 0);

                            // Elevation is station elevation plus hole height, e.g. a station at
                            // 120.0 and a hole height of 3.5 gives 123.5.
                            HoleItem holeItem = new HoleItem(n.getLength(), n.getHeight(),
                                    StationX_2[0], StationY_2[0], StationH[0] + n.getHeight());
                            holeItemList.add(holeItem);
                        }
                    }
                    // One emission marks the list as complete; onNext does the navigation.
                    subscriber.onNext(0);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure only the dialog closes and no next screen starts.
                    doDialog.dismiss();
                }

                @Override
                public void onNext(Integer integer) {
                    doDialog.dismiss();
                    Intent intent = new Intent(HoleComputingActivity.this, HoleCoordinateActivity.class);
                    intent.putParcelableArrayListExtra("list", (ArrayList) holeItemList);
                    // The mileage text goes as typed, so it is empty when no mileage was entered.
                    intent.putExtra("mileage", etMileage.getText().toString());
                    intent.putExtra("OutLineType", OutLineType);
                    intent.putExtra("MoudleIndex", MoudleIndex);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * The list position becomes OutLineType directly, so the order of these three entries defines
     * type codes 0, 1 and 2.
     */
    private void showLineStyles() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.excavatoin_line));
        list.add(getString(R.string.primary_branch));
        list.add(getString(R.string.two_lining));

        new SelectWindow(this, list, new SelectWindow.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(int position, String code) {

                tvMode.setText(list.get(position));
                OutLineType = position;
                // Template sets are per outline type, so they are reloaded and the selection
                // resets to the first readable template.
                getMoudles();
            }
        }).show(llMode);
    }

    private void showMoudles() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < nameList.size(); i++) {
            list.add(nameList.get(i).getName());
        }
        new SelectWindow(this, list, new SelectWindow.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(int position, String code) {
                tvSelect.setText(list.get(position));
                // The position indexes nameList, which holds only templates whose remark was read
                // successfully, so it is mapped back to the engine's own template index.
                MoudleIndex = indexList.get(position);
            }
        }).show(llChangeMode);
    }

    /**
     * Rebuilds both lists for the current OutLineType, skipping templates whose remark cannot be
     * read. Example: with three templates where index 1 fails, nameList gets two names and
     * indexList becomes [0, 2]. If none is readable the label stays empty and MoudleIndex keeps
     * its previous value, while calculate is blocked by the empty nameList.
     */
    private void getMoudles() {
        //获取当前线型的模板个数
        int count = RoadDesignManage.GetInstance().getOutLineMoudleCount(OutLineType);
        //将模板名字放入List中
        nameList.clear();
        indexList.clear();
        tvSelect.setText("");
        for (int i = 0; i < count; i++) {
            //声明一个可以存储模板名称的变量
            RoadMoudleName name = new RoadMoudleName();
            //获取当前指定类型线路的模板
            boolean isTrue = RoadDesignManage.GetInstance().getOutLineRemark(OutLineType, i, name);
            //获取成功则将模板名字加入到现有的模板名字列表中
            if (isTrue) {
                nameList.add(name);
                indexList.add(i);
            }
        }
        if (nameList.size() > 0) {
            MoudleIndex = indexList.get(0);
            tvSelect.setText(nameList.get(0).getName());
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_hole_computing;
    }


}
