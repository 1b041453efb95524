/*
 * Computes and shows a traverse adjustment for one saved wire survey, and exports the result to a
 * spreadsheet. onCreate loads the survey named in the launching intent, then initUI sets up the
 * two lists and the export button and runs initListData. initListData feeds the stations and known
 * end sights into a native adjustment handle, runs the adjustment and closure check, and fills the
 * row lists, the final azimuth and the closure line. The export button opens WireExportActivity,
 * and its result returns through onActivityResult, which picks a free .xls name and passes it to
 * exportFile to write the same rows on an IO thread.
 */
package com.peldeno.ui.activity.custom.data.collect.wire.balance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.data.collect.wire.WireDataManager;
import com.peldeno.ui.activity.custom.data.collect.wire.WireExportActivity;
import com.peldeno.ui.activity.custom.data.collect.wire.WireExportUtil;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointBean;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireRoundSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireStationSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.MediaScannerUtil;
import com.garnovex.project.ProjectManage;
import com.garnovex.traverse.AdjustmentHandle;
import com.garnovex.traverse.CloseError;
import com.garnovex.traverse.PlaneLevel;
import com.garnovex.traverse.Point;
import com.garnovex.traverse.traverse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WireBalanceCalActivity extends SimpleToolbarActivity {

    static {
        // Loaded when the class is initialized, so the library is in place before onCreate can
        // reach any traverse call.
        System.loadLibrary("Tra");
    }

    @Override
    public int inflateLayout() {
        return R.layout.skin_data_activity_wire_cal;
    }


    private RecyclerView rvLeftAndRight;
    private RecyclerView rvMiddle;
    private TextView tvEventualAzimuth;
    private TextView tvAuxiliary;
    private TextView tvExport;

    private LeftAndRightAdapter leftAndRightAdapter;
    private MiddleAdapter middleAdapter;
    /**
     * These lists are cleared and refilled by initListData and given as the same instances to the
     * adapters. exportFile reads them again on an IO thread.
     */
    private ArrayList<LeftAndRightItem> leftAndRightData = new ArrayList();
    private ArrayList<MiddleItem> middleData = new ArrayList();
    /**
     * Set in onCreate by the intent's name extra before initUI runs. The export click and
     * initListData both dereference it.
     */
    private WireSurvey wireSurvey = null;
    /**
     * Holds the next-aim azimuth of the last adjusted point, for the label and the export. It
     * keeps its starting 0 when the adjustment returns fewer than two points.
     */
    double eventualAzimuth = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String wireName = intent.getStringExtra("name");

        wireSurvey = WireDataManager.getInstance(getApplicationContext()).getWireSurvey(wireName);
        String titleFormat = getString(R.string.wireCalTitle);
        setTitle(String.format(titleFormat, wireName));

        // initUI later takes this view back through getExtra and attaches the export click to it.
        setExtra(R.string.menu_export);

        initUI();
    }

    private void initUI() {
        rvLeftAndRight = (RecyclerView) findViewById(R.id.rvLeftAndRight);
        rvMiddle = (RecyclerView) findViewById(R.id.rvMiddle);

        leftAndRightAdapter = new LeftAndRightAdapter();
        middleAdapter = new MiddleAdapter();
        rvLeftAndRight.setLayoutManager(new LinearLayoutManager(this));
        rvMiddle.setLayoutManager(new LinearLayoutManager(this));

        rvLeftAndRight.setNestedScrollingEnabled(false);
        rvMiddle.setNestedScrollingEnabled(false);

        rvLeftAndRight.setAdapter(leftAndRightAdapter);
        rvMiddle.setAdapter(middleAdapter);

        tvEventualAzimuth = (TextView) findViewById(R.id.tvEventualAzimuth);
        tvAuxiliary = (TextView) findViewById(R.id.tvAuxiliary);
        tvExport = getExtra();
        tvExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent = new Intent(WireBalanceCalActivity.this, WireExportActivity.class);
                // The project's export directory is the starting folder. WireExportActivity sends
                // back the chosen folder and file name, which onActivityResult receives.
                intent.putExtra("extra_current_path", ProjectManage.GetInstance().GetExportDataDirectory());
                intent.putExtra("wire_name",wireSurvey.getWireName());
                startActivityForResult(intent, WireExportActivity.REQUEST_CODE_EXPORT_FILE);
            }
        });

        // The adjustment runs synchronously on the main thread as soon as the views exist.
        initListData();
    }

    /**
     * Binds one leg row: the leg's azimuth and horizontal distance, its computed coordinate
     * increments and the corrected increments. Any NaN value is shown blank.
     */
    class MiddleAdapter extends BaseQuickAdapter<MiddleItem, BaseViewHolder> {

        public MiddleAdapter() {
            super(R.layout.item_wire_cal_middle);
        }

        @Override
        protected void convert(BaseViewHolder holder, MiddleItem item) {
            View rootView = holder.itemView;
            if (rootView == null) {
                return;
            }
            TextView tvCoordinateAzimuth = (TextView) rootView.findViewById(R.id.tvItemCoordinateAzimuth);
            TextView tvDistance = (TextView) rootView.findViewById(R.id.tvItemDistance);
            TextView tvIncrementalCalX = (TextView) rootView.findViewById(R.id.tvItemIncrementalCalX);
            TextView tvIncrementalCalY = (TextView) rootView.findViewById(R.id.tvItemIncrementalCalY);
            TextView tvIncrementalCorrectX = (TextView) rootView.findViewById(R.id.tvItemIncrementalCorrectX);
            TextView tvIncrementalCorrectY = (TextView) rootView.findViewById(R.id.tvItemIncrementalCorrectY);

            tvCoordinateAzimuth.setText(Double.isNaN(item.getCoordinateAzimuth()) ? "" :  ControlGlobalConstant.showAngleText(item.getCoordinateAzimuth()));
            tvDistance.setText(Double.isNaN(item.getDistance()) ? "" :  ControlGlobalConstant.showDistanceText(item.getDistance()));
            tvIncrementalCalX.setText(Double.isNaN(item.getIncrementalX()) ? "" :  ControlGlobalConstant.showDistanceText(item.getIncrementalX()));
            tvIncrementalCalY.setText(Double.isNaN(item.getIncrementalY()) ? "" :  ControlGlobalConstant.showDistanceText(item.getIncrementalY()));
            tvIncrementalCorrectX.setText(Double.isNaN(item.getIncrementalCorrectX()) ? "" :  ControlGlobalConstant.showDistanceText(item.getIncrementalCorrectX()));
            tvIncrementalCorrectY.setText(Double.isNaN(item.getIncrementalCorrectY()) ? "" :  ControlGlobalConstant.showDistanceText(item.getIncrementalCorrectY()));
        }
    }

    /**
     * Binds one station row: name, observed angle, two angle columns, and adjusted X and Y. Any
     * NaN value is shown blank.
     */
    class LeftAndRightAdapter extends BaseQuickAdapter<LeftAndRightItem, BaseViewHolder> {

        public LeftAndRightAdapter() {
            super(R.layout.item_wire_cal_bilateral);
        }

        @Override
        protected void convert(BaseViewHolder holder, LeftAndRightItem item) {
            View rootView = holder.itemView;
            if (rootView == null) {
                return;
            }
            TextView tvName = (TextView) rootView.findViewById(R.id.tvItemName);
            TextView tvObservationAngle = (TextView) rootView.findViewById(R.id.tvItemObservationAngle);
            TextView tvCorrectTimes = (TextView) rootView.findViewById(R.id.tvItemCorrectTimes);
            TextView tvCorrectAngle = (TextView) rootView.findViewById(R.id.tvItemCorrectAngle);

            tvName.setText(item.getStationName());
            tvObservationAngle.setText(Double.isNaN(item.getObservationAngle()) ? "" : ControlGlobalConstant.showAngleText(item.getObservationAngle()));
            tvCorrectTimes.setText(Double.isNaN(item.getCorrectTimes()) ? "" : ControlGlobalConstant.showAngleText(item.getCorrectTimes()));
            tvCorrectAngle.setText(Double.isNaN(item.getCorrectAngle()) ? "" : ControlGlobalConstant.showAngleText(item.getCorrectAngle()));
            TextView tvCoordinateX = (TextView) rootView.findViewById(R.id.tvItemCoordinateX);
            TextView tvCoordinateY = (TextView) rootView.findViewById(R.id.tvItemCoordinateY);

            tvCoordinateX.setText(Double.isNaN(item.getX()) ? "" : ControlGlobalConstant.showDistanceText(item.getX()));
            tvCoordinateY.setText(Double.isNaN(item.getY()) ? "" : ControlGlobalConstant.showDistanceText(item.getY()));
        }
    }



    /**
     * Wraps one station or known sight as a Point and appends it to the handle, so the call order
     * sets the point order in the traverse. The next-aim azimuth always goes in as -1, the same
     * marker this file passes for a missing angle or distance.
     */
    private void addOnePoint(AdjustmentHandle handle, String name,int attr, double x, double y,double angle,
                             double nextAimHD,String lastAimName,String nextAimName) {
        Point point = new Point();
        point.setName(name);
        point.setAttr(attr);
        point.setX(x);
        point.setY(y);

        point.setAngle(angle);
        point.setNextAimName(nextAimName);
        point.setNextAimAzimuth(-1);
        point.setNextAimHD(nextAimHD);
        point.setLastAimName(lastAimName);
        traverse.AddPoint(handle, point);
    }

    /**
     * 计算并更新界面数据
     */
    private void initListData() {

        // A fresh handle is started on every call. The order here is fixed: points are added
        // first, then Adjustment, then GetCloseError, and only then are the results read back by
        // index.
        AdjustmentHandle handle = traverse.StartAdjustment();

        // Each station with its mean angle and its mean distance to the foresight, measured from
        // both ends where both were; the back and fore sights are the first round's targets.
        List<WireStationSurvey> stations = wireSurvey.getStationSurveys();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < stations.size(); i++) {
            WireStationSurvey station = stations.get(i);
            WirePointBean stationPoint = station.getStationPoint();
            WireRoundSurvey round = station.getRoundSurveys().get(0);
            double[] angle = station.getAverageAngle();
            // Index 1 is this station's foresight distance, and the next station's index 0 is the
            // same leg measured back. For example, 120.004 and 120.000 give 120.002. If either
            // side is -1, the other is used alone. The last station has no next station and keeps
            // its own value.
            double distance = station.getAverageDistance()[1];
            if (i + 1 < stations.size()) {
                double back = stations.get(i + 1).getAverageDistance()[0];
                distance = distance == -1 ? back : back == -1 ? distance : (distance + back) / 2;
            }
            // The attribute is 11 when the station point is available and 0 otherwise. N goes in
            // as x and E as y, and a null mean angle goes in as -1.
            addOnePoint(handle, stationPoint.getPointName(), stationPoint.isAvailable() ? 11 : 0,
                    stationPoint.getN(), stationPoint.getE(), angle == null ? -1 : angle[0], distance,
                    round.getLeftFrontPoint().getPointName(), round.getLeftBackPoint().getPointName());
            names.add(stationPoint.getPointName());
        }
        // The known points sighted that are no station: the start's back sight and the end's fore
        // sight.
        if (stations.size() > 0) {
            // The size check keeps get(0) off an empty list. Each station must still have round 0,
            // as in the loop above, or get(0) throws.
            WireStationSurvey first = stations.get(0);
            WireStationSurvey last = stations.get(stations.size() - 1);
            WirePointBean[] sights = {first.getRoundSurveys().get(0).getLeftFrontPoint(),
                    last.getRoundSurveys().get(0).getLeftBackPoint()};
            String[] sightedFrom = {first.getStationPoint().getPointName(), last.getStationPoint().getPointName()};
            for (int i = 0; i < sights.length; i++) {
                // A sight is added only when it is available and is not already a station, so no
                // point name enters the handle twice. Its last aim is "-1" and its next aim is the
                // station it was sighted from.
                if (sights[i].isAvailable() && !names.contains(sights[i].getPointName())) {
                    addOnePoint(handle, sights[i].getPointName(), 10, sights[i].getN(), sights[i].getE(), -1, -1,
                            "-1", sightedFrom[i]);
                    names.add(sights[i].getPointName());
                }
            }
        }


        // The survey's isLeftAngle flag is passed through unchanged. The returned flag decides
        // only whether the closure line is filled; the tables are filled either way.
        boolean adjusted = traverse.Adjustment(handle, wireSurvey.isLeftAngle());

        CloseError closeError = new CloseError();
        // The survey's stored level is mapped to a PlaneLevel for this call. The limits shown in
        // the closure line are read from the closeError it fills.
        traverse.GetCloseError(handle, closeError,PlaneLevel.swigToEnum(wireSurvey.getLevel()));

        leftAndRightData.clear();
        middleData.clear();

        // The first point gets a name-only station row and the first leg. Middle points each get a
        // full station row and the leg leaving them. The last point gets a station row and no leg.
        // So for two or more points, n points give n station rows and n-1 legs; 5 points give 5
        // and 4.
        for (int i = 0; i < traverse.GetPointCount(handle); i++) {
            Point result = new Point();
            traverse.GetPoint_Num(handle, i, result);
            if (i == 0) {
                leftAndRightData.add(new LeftAndRightItem(result.getName()));
                middleData.add(new MiddleItem(result.getNextAimAzimuth(), result.getNextAimHD()));
            } else if (i == traverse.GetPointCount(handle) - 1) {
                eventualAzimuth = result.getNextAimAzimuth();
                double observationAngle = result.getAngle();
                // Every station row gets the same correction from closeError, added to its
                // observed angle. For example, observed 90 with a correction of -0.001 gives
                // 89.999.
                double correctAngle = closeError.getAngleCorrect();
                leftAndRightData.add(new LeftAndRightItem(result.getName(), observationAngle, correctAngle, observationAngle+correctAngle, result.getX(), result.getY(), true));
            } else {
                double observationAngle = result.getAngle();
                double correctAngle = closeError.getAngleCorrect();
                leftAndRightData.add(new LeftAndRightItem(result.getName(), observationAngle, correctAngle, observationAngle+correctAngle, result.getX(), result.getY(), false));
                // The leg leaving the second-to-last point is the last leg and is flagged true.
                // The last station row is flagged true in the branch above.
                if(i == traverse.GetPointCount(handle) - 2){
                    middleData.add(new MiddleItem(result.getNextAimAzimuth(), result.getNextAimHD(),result.getIncrementX(), result.getIncrementY(), result.getCorr_incrementX(), result.getCorr_incrementY(),true));
                }
                else {
                    middleData.add(new MiddleItem(result.getNextAimAzimuth(), result.getNextAimHD(),result.getIncrementX(), result.getIncrementY(), result.getCorr_incrementX(), result.getCorr_incrementY(),false));
                }
            }
        }
        // The adapters are given the refreshed lists in place of whatever they held.
        leftAndRightAdapter.setNewData(leftAndRightData);
        middleAdapter.setNewData(middleData);
        // The final azimuth is left blank when it is NaN or -1.
        tvEventualAzimuth.setText(!Double.isNaN(eventualAzimuth)&&eventualAzimuth!=-1 ? ControlGlobalConstant.showAngleText(eventualAzimuth) : "");
        // The closure line: angular misclosure and its limit in seconds, coordinate misclosures,
        // and the relative closure 1/K with its limit.
        tvAuxiliary.setText(adjusted ? String.format(getString(R.string.wireAuxiliary),
                closeError.getAngleCloseError() * 3600, closeError.getAngleCloseError_Limit() * 3600,
                ControlGlobalConstant.showDistanceText(closeError.getFx()), ControlGlobalConstant.showDistanceText(closeError.getFy()),
                ControlGlobalConstant.showDistanceText(closeError.getF()), closeError.getK(), closeError.getK_limit()) : "");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other result code or request code is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == WireExportActivity.REQUEST_CODE_EXPORT_FILE) {
                //导出
                String path = data.getStringExtra("extra_export_path");
                String exportFileName = data.getStringExtra("extra_export_fileName");

                // Picks a name that does not clash with a file already in the chosen folder.
                path = ProcessFileName(path,exportFileName,".xls");

                exportFile(path);
            }
        }

    }

    /**
     * 在父目录下生成不重名的文件路径，已存在时追加序号
     */
    protected String ProcessFileName(String parentPath,String fileName,String suffix) {
        // The first candidate has no number. For example, if wire.xls and wire_1.xls both exist,
        // the loop returns wire_2.xls. Only existence is checked; the file is written later by the
        // exporter.
        String path = parentPath+"/"+fileName+suffix;

        File targetFile = new File(path);
        int i = 0;
        while (targetFile.exists()) {
            i++;
            path = parentPath+"/"+fileName+"_"+i+ suffix;
            targetFile = new File(path);
        }
        return path;
    }

    public void exportFile(final String filepathName) {
        // Read here on the main thread so the background task uses a plain string instead of the
        // view.
        final String auxiliaryText = tvAuxiliary.getText().toString();
        final DoDialog doDialog = new DoDialog(this);
        // The back key is disabled so the dialog stays until onNext or onError dismisses it.
        doDialog.enableKeyBack(false);
        doDialog.show();

        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                File targetFile = new File(filepathName);
                // Runs on an IO thread and emits the exporter's boolean once, then completes.
                subscriber.onNext(WireExportUtil.exportBalanceCalData(getApplicationContext(), leftAndRightData, middleData,eventualAzimuth,targetFile.getAbsolutePath(),auxiliaryText));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doDialog.dismiss();
                        Toast.makeText(WireBalanceCalActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        doDialog.dismiss();
                        // On success the toast shows the full path, and the new file is passed to
                        // MediaScannerUtil.
                        if (aBoolean) {
                            Toast.makeText(WireBalanceCalActivity.this, getString(R.string.setting_item_trajectory_manager_export_success) + filepathName, Toast.LENGTH_SHORT).show();
                            MediaScannerUtil.scanFile(WireBalanceCalActivity.this, new File(filepathName));
                        } else {
                            Toast.makeText(WireBalanceCalActivity.this, getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
        ;


    }
}
