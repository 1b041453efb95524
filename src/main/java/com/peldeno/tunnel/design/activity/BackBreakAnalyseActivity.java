/*
 * Runs a tunnel back-break analysis screen. It first loads the design outline modules and station
 * points in the background. A chosen station and section interval then turn that station's survey
 * points into mileages and lay out section mileages around the station. Picking a section filters
 * the points within half an interval of it and feeds them, on an io thread, through the points,
 * report, information and legend fragments in that order, with the report's result passed to the
 * last two. Each fragment's UI refresh is posted back to the main thread as soon as its data is
 * loaded, and the export button hands the report rows to the file export screen.
 */
package com.peldeno.tunnel.design.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.bean.SurveyPointData;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.bean.StationImformation;
import com.peldeno.tunnel.bean.TunnelInfo;
import com.peldeno.tunnel.design.fragment.FractureSurfacePointFragment;
import com.peldeno.tunnel.design.fragment.InformationFragment;
import com.peldeno.tunnel.design.fragment.LegendFragment;
import com.peldeno.tunnel.design.fragment.ReportFormsFragment;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.ui.weight.SkinControlScrollViewpager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.RoadMoudleName;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BackBreakAnalyseActivity extends SimpleToolbarActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private SkinControlScrollViewpager vg;
    private List<String> titles;
    private List<Fragment> fragmentList;
    private FractureSurfacePointFragment fractureSurfacePointFragment;
    private ReportFormsFragment reportFormsFragment;
    private InformationFragment informationFragment;
    private LegendFragment legendFragment;
    private TextView tvUnit;
    private LinearLayout llFracture;
    private LinearLayout llStation;
    private TextView tvStation;
    private TextView tvFracture;
    private TextView tvCalculate;
    private EditText etMileage;
    /**
     * Every survey point of the chosen station with its computed mileage; cleared and refilled on
     * each calculate.
     */
    private List<SurveyPointData> allList;
    /**
     * Points of the selected section only; this same list instance is passed to refreshUi and
     * filled in place by setCurrentList.
     */
    private List<SurveyPointData> currentList;
    /**
     * Section mileages in ascending order, always including the station mileage itself;
     * mileageIndex points into it.
     */
    private List<Double>mileageList;
    /**
     * Section spacing, parsed from etMileage during calculate; also the width of each section's
     * point window.
     */
    private double intervalMileage;
    private int mileageIndex;
    private DoDialog doDialog;
    private List<StationImformation>stationList;
    private List<TunnelInfo>tunnelInfoList;
    /**
     * Indexes into stationList and tunnelInfoList, set by the pickers and reset to 0 when the
     * lists load.
     */
    private int stationIndex = 0;
    private int moudleIndex = 0;

    /**
     * Time of the last accepted calculate press, used to ignore presses less than 500 ms apart; 0
     * means none yet.
     */
    private Long lastTime = 0l;

    @Override
    public int inflateLayout() {
        return R.layout.activity_back_break_analyse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.back_break));
        getImg().setImageResource(R.drawable.point_list_export);
        initData();
        initView();
        getStationsAndMoudles();

    }

    /**
     * 初始化视图
     */
    private void initView() {
        tvUnit = findViewById(R.id.tvUnit);
        tvUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tabLayout = findViewById(R.id.tabLayout);
        vg = findViewById(R.id.vg);
        TitleViewPageAdapter adapter = new TitleViewPageAdapter(titles, fragmentList, getSupportFragmentManager());
        vg.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every fragment alive, so data loaded into an
        // off-screen fragment survives tab changes.
        vg.setOffscreenPageLimit(4);
        vg.setNotScrollPosition(3);
        tabLayout.setupWithViewPager(vg);
        getLlPullDown().setVisibility(View.VISIBLE);
        getLlPullDown().setOnClickListener(this);
        llFracture = findViewById(R.id.llFracture);
        llStation = findViewById(R.id.llStation);
        tvStation = findViewById(R.id.tvStation);
        tvFracture = findViewById(R.id.tvFracture);
        tvCalculate = findViewById(R.id.tvCalculate);
        etMileage = findViewById(R.id.etMileage);
        llFracture.setOnClickListener(this);
        llStation.setOnClickListener(this);
        tvCalculate.setOnClickListener(this);
        getImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export is only offered once a calculation has produced report rows.
                if(reportFormsFragment.getDataList().size() == 0) {
                    Toast.makeText(BackBreakAnalyseActivity.this, getString(R.string.non_export_data_hint), Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(BackBreakAnalyseActivity.this, FileExportActivity.class);
                    intent.putExtra("type", 1);
                    intent.putParcelableArrayListExtra("backBreak", (ArrayList<? extends Parcelable>) reportFormsFragment.getDataList());
                    // With no outline modules loaded, -1 is sent for both outline type and module
                    // index instead of reading tunnelInfoList.
                    intent.putExtra("outLineType",tunnelInfoList.size() > 0?tunnelInfoList.get(moudleIndex).getOutLineType():-1);
                    intent.putExtra("moudleIndex",tunnelInfoList.size() > 0?tunnelInfoList.get(moudleIndex).getMoudleIndex():-1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        titles = new ArrayList<>();
        titles.add(getString(R.string.the_section_points));
        titles.add(getString(R.string.report_forms));
        titles.add(getString(R.string.information));
        titles.add(getString(R.string.legend));

        // Fragments are created once and kept in fields because refreshUi calls loadData and
        // refreshUi on these instances directly; fragmentList order matches titles, so tab i shows
        // item i.
        fractureSurfacePointFragment = new FractureSurfacePointFragment();
        reportFormsFragment = new ReportFormsFragment();
        informationFragment = new InformationFragment();
        legendFragment = new LegendFragment();

        fragmentList = new ArrayList<>();
        fragmentList.add(fractureSurfacePointFragment);
        fragmentList.add(reportFormsFragment);
        fragmentList.add(informationFragment);
        fragmentList.add(legendFragment);

        allList = new ArrayList<>();
        currentList = new ArrayList<>();
        mileageList = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llPullDown:
                showMileageList();
                break;
            case R.id.llFracture:
                showMoudles();
                break;
            case R.id.llStation:
                showStationList();
                break;
            case R.id.tvCalculate:
                // The station label is only filled by getStationsAndMoudles when at least one
                // station exists, so a non-empty label also means stationList has an entry at
                // stationIndex.
                if(TextUtils.isEmpty(tvStation.getText())) {
                    Toast.makeText(this, getString(R.string.back_break_hint_1), Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(etMileage.getText()) || parseInterval(etMileage.getText().toString()) <= 0) {
                    Toast.makeText(this, getString(R.string.back_break_hint_2), Toast.LENGTH_SHORT).show();
                }else {
                     long curTime = System.currentTimeMillis();
                    // A press is accepted only if none was accepted in the last 500 ms; e.g.
                    // presses at 1000 and 1300 ms: the second shows the hint_8 toast instead.
                    if(lastTime == 0l || curTime - lastTime >= 500l) {
                        lastTime = curTime;
                        doDialog = new DoDialog(this);
                        // The dialog ignores back and stays up until refreshUi's last fragment
                        // step or its error handler dismisses it.
                        doDialog.enableKeyBack(false);
                        doDialog.show();
                        Observable.create(new Observable.OnSubscribe<Integer>() {
                            @Override
                            public void call(Subscriber<? super Integer> subscriber) {
                                double stationMileage = stationList.get(stationIndex).getMileage();
                                intervalMileage = ControlGlobalConstant.StringToDouble1(etMileage.getText().toString());
                                allList.clear();
                                List<SurveyData.SurveyPoint> list = PointManager.getInstance(BackBreakAnalyseActivity.this).getCoordinateForStationId(stationList.get(stationIndex).getStationId());
                                SurveyPointData surveyPointData;
                                // Both bounds start at the station mileage, so a point can only be
                                // below min or above max, never both, which is why else-if is
                                // enough.
                                double minMileage = stationMileage;
                                double maxMileage = stationMileage;
                                for(SurveyData.SurveyPoint surveyPoint:list){
                                    surveyPointData = new SurveyPointData(surveyPoint.pointName,getMileage(surveyPoint.N,surveyPoint.E),surveyPoint.N,surveyPoint.E,surveyPoint.Z);
                                    if(surveyPointData.getMileage() < minMileage) {
                                        minMileage = surveyPointData.getMileage();
                                    }else if(surveyPointData.getMileage() > maxMileage) {
                                        maxMileage = surveyPointData.getMileage();
                                    }
                                    allList.add(surveyPointData);
                                }
                                // Section mileages on both sides of the station, spaced by the interval
                                mileageList.clear();
                                // Left side: whole intervals back from the station, plus one more
                                // section when the leftover span exceeds half an interval. E.g.
                                // station 100, min 87, interval 5: span 13, remainder 3 > 2.5,
                                // result 2.6, so 85 is added, then 90 and 95 as i counts down,
                                // keeping the list ascending.
                                if(minMileage < stationMileage) {
                                    double leftIntervalMileage = stationMileage - minMileage;
                                    double mode = leftIntervalMileage % intervalMileage;
                                    double result = leftIntervalMileage / intervalMileage;
                                    if(mode > intervalMileage / 2) {
                                        mileageList.add(stationMileage - intervalMileage * (Math.floor(result) + 1));
                                    }
                                    for(double i = Math.floor(result); i > 0; i -- ) {
                                        mileageList.add(stationMileage - intervalMileage * i);
                                    }
                                }
                                // The station mileage is always added, even with no points around
                                // it, so the indexOf after calculation finds it.
                                mileageList.add(stationMileage);
                                // Right side mirrors the left in ascending order. E.g. station
                                // 100, max 112, interval 5: span 12, result 2.4 adds 105 and 110;
                                // remainder 2 is not above 2.5, so no 115. Both examples together
                                // give 85, 90, 95, 100, 105, 110.
                                if(maxMileage > stationMileage) {
                                    double rightIntervalMileage = maxMileage - stationMileage;
                                    double result = rightIntervalMileage / intervalMileage;
                                    for(double i = 1;i <= result; i ++) {
                                        mileageList.add(stationMileage + intervalMileage * i);
                                    }
                                    if(rightIntervalMileage % intervalMileage > intervalMileage / 2) {
                                        mileageList.add(stationMileage + intervalMileage * (Math.floor(result) + 1));
                                    }
                                }
                                // One emission is enough: the mileage list is complete and the
                                // main thread takes over.
                                subscriber.onNext(0);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer)  {
                                // The station mileage was added unchanged, so boxed equality finds
                                // it and the station's own section is shown first.
                                mileageIndex = mileageList.indexOf(stationList.get(stationIndex).getMileage());
                                tvPullDown.setText("DK" + mileageIndex+ "+" + stationList.get(stationIndex).getMileage());
                                // The dialog opened for this press is still showing, so refreshUi
                                // reuses it instead of opening a second one.
                                refreshUi(currentList);
                                doDialog.dismiss();
                            }
                        });
                    }else {
                        Toast.makeText(this, getString(R.string.back_break_hint_8), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:break;
        }
    }

    /**
     * 刷新布局
     */
    public void refreshUi(final List<SurveyPointData> currentList) {
        // When called from the mileage picker no dialog is showing, so a new one opens; this
        // relies on doDialog having been created by an earlier calculate, which is also the only
        // way mileageList gets entries to pick.
        if(!doDialog.isShowing()) {
            doDialog = new DoDialog(this);
            doDialog.enableKeyBack(false);
            doDialog.show();
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Window of half an interval each side, inclusive: section 100 with interval 5
                // takes points from 97.5 to 102.5, so a point exactly on a boundary falls into
                // both neighbouring sections.
                setCurrentList(allList, currentList,mileageList.get(mileageIndex) - intervalMileage / 2,mileageList.get(mileageIndex) + intervalMileage / 2);
                fractureSurfacePointFragment.loadData(currentList);
                subscriber.onNext(0);
                // The report's result is reused by the information and legend fragments, so this
                // call must come before theirs.
                List<SurveyPointData>resultList = reportFormsFragment.loadData(currentList,mileageList.get(mileageIndex),tunnelInfoList.get(moudleIndex));
                // Each emission tells the main thread which fragment's data is ready, so tabs
                // refresh one by one rather than after all four.
                subscriber.onNext(1);
                informationFragment.loadData(tunnelInfoList.get(moudleIndex), mileageList.get(mileageIndex),resultList);
                subscriber.onNext(2);
                legendFragment.loadData(tunnelInfoList.get(moudleIndex),resultList);
                subscriber.onNext(3);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                switch (integer) {
                    case 0:
                        fractureSurfacePointFragment.refreshUi();
                        break;
                    case 1:
                        reportFormsFragment.refreshUi();
                        break;
                    case 2:
                        informationFragment.refreshUi();
                        break;
                    case 3:
                        legendFragment.refreshUi();
                        // Step 3 is the last emission, so the dialog closes here on success.
                        doDialog.dismiss();
                        break;
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error the non-cancellable dialog is closed so the screen is not left blocked.
                doDialog.dismiss();
                Toast.makeText(BackBreakAnalyseActivity.this,getString(R.string.back_break_hint_9),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns 0 for text that is not a number, which the caller treats as an invalid interval.
     */
    private double parseInterval(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 弹出里程列表
     */
    public void showMileageList() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (Double mileage : mileageList) {
            arrayList.add(ControlGlobalConstant.showDistanceText(mileage));
        }
        SelectWindow selectWindow = new SelectWindow(this, arrayList, new SelectWindow.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(int selectCode, String codeStr) {
                // Reselecting the current section only shows hint_3 and does not reload.
                if (mileageIndex == selectCode) {
                    Toast.makeText(BackBreakAnalyseActivity.this, getString(R.string.back_break_hint_3), Toast.LENGTH_SHORT).show();
                } else {
                    mileageIndex = selectCode;
                    // The label uses the formatted string from showDistanceText, whereas calculate
                    // writes the raw mileage.
                    tvPullDown.setText("DK" + mileageIndex+ "+" + codeStr);
                    refreshUi(currentList);
                }
            }
        });
        selectWindow.show(getLlPullDown());
    }

    private void showStationList() {
        ArrayList<String>stationNameList = new ArrayList<>();
        for (StationImformation station : stationList) {
            stationNameList.add(station.getStationName());
        }
        SelectWindow selectWindow = new SelectWindow(this, stationNameList, new SelectWindow.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(int selectCode, String codeStr) {
                // Changing station only updates the label and index; sections and points are
                // rebuilt on the next calculate.
                tvStation.setText(stationNameList.get(selectCode));
                stationIndex = selectCode;
            }
        });
        selectWindow.show(llStation);
    }

    private void showMoudles() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < tunnelInfoList.size(); i++) {
            arrayList.add(tunnelInfoList.get(i).getName());
        }
        SelectWindow selectWindow = new SelectWindow(this, arrayList, new SelectWindow.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(int selectCode, String codeStr) {
                tvFracture.setText(arrayList.get(selectCode));
                // The new module is used on the next refreshUi, whether reached through calculate
                // or by picking a section.
                moudleIndex = selectCode;
            }
        });
        selectWindow.show(llFracture);
    }

    private void getStationsAndMoudles(){
        Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                tunnelInfoList = new ArrayList<>();
                int count;
                // Outline types 0, 1 and 2 are scanned; each module whose remark can be read
                // becomes one TunnelInfo, so the list is ordered by type, then module number.
                for(int type = 0;type < 3;type ++) {
                    count = RoadDesignManage.GetInstance().getOutLineMoudleCount(type);
                    for(int moudle = 0;moudle < count;moudle ++) {
                        RoadMoudleName roadMoudleName = new RoadMoudleName();
                        if(RoadDesignManage.GetInstance().getOutLineRemark(type,moudle,roadMoudleName)) {
                            tunnelInfoList.add(new TunnelInfo(type,moudle,roadMoudleName.getName()));
                        }
                    }
                }
                if(tunnelInfoList.size() > 0) {
                    moudleIndex = 0;
                    // Emission 0 sets the module label and emission 1 the station label; each is
                    // sent only when its list has items, so the main thread never reads index 0 of
                    // an empty list.
                    subscriber.onNext(0);
                }
                stationList = new ArrayList<>();
                List<ContentValues> list = PointManager.getInstance(BackBreakAnalyseActivity.this).getStationPoint();
                StationImformation stationImformation;
                for(ContentValues cv:list){
                    // A station's mileage comes from its geo_x and geo_y through getMileage, the
                    // same way as survey points, so the two are comparable.
                    stationImformation = new StationImformation(getMileage(cv.getAsDouble("geo_x"),cv.getAsDouble("geo_y")),cv.getAsString("DateTime"),cv.getAsString("PointName"),cv.getAsDouble("geo_x"),cv.getAsDouble("geo_y"),cv.getAsDouble("geo_z"));
                    stationList.add(stationImformation);
                }
                if(stationList.size() > 0) {
                    stationIndex = 0;
                    subscriber.onNext(1);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                switch (integer) {
                    case 0:
                        tvFracture.setText(tunnelInfoList.get(moudleIndex).getName());
                        break;
                    case 1:
                        tvStation.setText(stationList.get(stationIndex).getStationName());
                        break;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(BackBreakAnalyseActivity.this,getString(R.string.back_break_hint_9),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Single-element arrays serve as out parameters for getMileageAndOffset; only the mileage is
     * returned, while offset and side are discarded.
     */
    public double getMileage(double x, double y){
        double[] mileages = new double[1];
        double[] offsets = new double[1];
        int[] sides = new int[1];
        RoadDesignManage.GetInstance().getMileageAndOffset(x, y, mileages, offsets, sides);
        return mileages[0];
    }

    /**
     * Clears current first so repeated calls do not accumulate, and keeps the order of all.
     */
    public void setCurrentList(List<SurveyPointData> all,List<SurveyPointData> current,double minMileage,double maxMileage) {
        current.clear();
        for (SurveyPointData spd:all){
            if(spd.getMileage() >= minMileage && spd.getMileage() <= maxMileage){
                current.add(spd);
            }
        }
    }

}
