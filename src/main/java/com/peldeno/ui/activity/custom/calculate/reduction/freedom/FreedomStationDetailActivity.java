/*
 * Shows the survey points recorded at one free station and, once FreedomCalActivity returns a
 * resection result, rotates the points that have coordinates about the computed station coordinate
 * and rewrites their stored angles. onCreate loads the points by matching ETSTable rows for the
 * StationID against SurveyTable, and PointAdapter shows them. onActivityResult turns the returned
 * seven-value array into an AffineTransformation, stores the rotation in degrees in the
 * "freeStation" preferences, and starts a ReductionThread behind a DoDialog. The thread updates
 * SurveyTable coordinates, ETSTable HA values and the backsight row of ETSStationTable, pushes
 * settings to the instrument service when this station is the current one, then refreshes the list
 * on the main thread.
 */
package com.peldeno.ui.activity.custom.calculate.reduction.freedom;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.sf.Point;

import org.locationtech.jts.algorithm.Angle;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.util.AffineTransformation;

public class FreedomStationDetailActivity extends SimpleToolbarActivity {
    /**
     * Request code for FreedomCalActivity; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private final static int FREEDOM_CAL_ACTIVITY = 1;

    /**
     * Station record from the "freedomStationPt" extra. Its StationID selects the points and the
     * ETSStationTable row to update, and the record is passed on to FreedomCalActivity.
     */
    private ContentValues stationPoint;

    /**
     * Backsight record from the "freedomBackPt" extra. Its ReductionDha is subtracted in every
     * angle update, and the thread rewrites BackSignAngle and ReductionDha in it before writing
     * the whole set back to ETSStationTable.
     */
    private ContentValues backPoint;

    private PointAdapter adapter;

    /**
     * The same list is handed to the adapter, so reduction changing these ContentValues in place
     * is enough for notifyDataSetChanged to show the new coordinates.
     */
    private List<ContentValues> points;

    /**
     * Key "firstPointHa" here holds the rotation in degrees from the latest
     * createTransformationByAzimuth call, written by putAngle and read back by getAngle.
     */
    private SharedPreferences preferences;

    //第一个点的角度
    private double firstPointHa;

    private DoDialog doDialog;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Cleared in onDestroy so that a delayed runnable from the worker skips the toast, the dialog
     * and the adapter once the activity is gone.
     */
    private boolean isAlive = false;

    private ReductionThread reductionThread;

    /**
     * Indices 0–2 hold the source coordinate, 3–5 the target coordinate and 6 an angle in degrees
     * that becomes the new BackSignAngle. The array stays zero-filled until a result arrives.
     */
    private double[] calcResult = new double[7] ;

    @Override
    public int inflateLayout() {
        return R.layout.skin_calculate_activity_freedom_station_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("freeStation", MODE_PRIVATE);
        isAlive = true;
        stationPoint = getIntent().getParcelableExtra("freedomStationPt");
        backPoint = getIntent().getParcelableExtra("freedomBackPt");
        // Without a station point or a StationID the activity keeps its bare layout with no list
        // and no click handler.
        if (stationPoint == null) return;
        String stationID = stationPoint.getAsString("StationID");
        if (stationID == null) return;
        points = getData(stationID);
        setTitle(getString(R.string.StationPoint)
        + "-" + stationPoint.getAsString("PointName"));
        initViews();
    }

    private void initViews() {
        RecyclerView rvPoints = findViewById(R.id.rvPoints);
        // The adapter is bound before the empty view is set, because the empty view is inflated
        // into the bound RecyclerView.
        rvPoints.setLayoutManager(new LinearLayoutManager(this));

        adapter = new PointAdapter();
        adapter.bindToRecyclerView(rvPoints);
        adapter.setEmptyView(R.layout.skin_point_list_empty);
        adapter.setNewData(points);

        final TextView tvReduction = findViewById(R.id.tvReduction);
        tvReduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back through onActivityResult under FREEDOM_CAL_ACTIVITY.
                Intent intent = new Intent(FreedomStationDetailActivity.this, FreedomCalActivity.class);
                intent.putExtra("freedomStationPt",stationPoint);
                startActivityForResult(intent,FREEDOM_CAL_ACTIVITY);
            }
        });

        //如果没有任何点则无法计算
        if (points.isEmpty()) {
            // Hiding the button also keeps getFirstPointHa from calling points.get(0) on an empty
            // list.
            tvReduction.setVisibility(View.GONE);
        }
    }



    /**
     * Two passes: column 1 of every ETSTable row whose StationID matches is collected as an FID,
     * then the whole SurveyTable is scanned and rows whose column 0 is in that list are kept. The
     * result follows SurveyTable row order and is empty when no ETS row matches.
     */
    private List<ContentValues> getData(String stationID) {
        List<ContentValues> result = new ArrayList<>();
        String query = String.format("select * from %s where (%s like ?)",
                "ETSTable", "StationID");
        Cursor cursor = SurveyManager.InstanceManger(getApplicationContext()).getEtsDao().getDatabaseConnection().rawQuery(query, new String[]{stationID});

        List<Long> etsFids = new ArrayList<>();
        while (cursor.moveToNext()) {
            etsFids.add(cursor.getLong(1));
        }
        cursor.close();

        if (etsFids.size() > 0) {
            query = String.format("select * from %s", "SurveyTable");
            cursor = SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao().getDatabaseConnection().rawQuery(query, null);
            while (cursor.moveToNext()) {
                if (etsFids.contains(cursor.getLong(0))) {
                    ContentValues cv = new ContentValues();
                    cv.put("FID", cursor.getLong(0));
                    cv.put("PointName", cursor.getString(2));
                    cv.put("Code", cursor.getString(3));
                    // A null coordinate column is stored as NaN, which makes reduction skip the
                    // transform for that point.
                    if (cursor.getString(4) != null) {
                        cv.put("geo_x", cursor.getDouble(4));
                    } else {
                        cv.put("geo_x", Double.NaN);
                    }
                    if (cursor.getString(5) != null) {
                        cv.put("geo_y", cursor.getDouble(5));
                    } else {
                        cv.put("geo_y", Double.NaN);
                    }
                    if (cursor.getString(6) != null) {
                        cv.put("geo_z", cursor.getDouble(6));
                    } else {
                        cv.put("geo_z", Double.NaN);
                    }
                    cv.put("DateTime", cursor.getString(7));
                    cv.put("Description", cursor.getString(8));
                    cv.put("Type", cursor.getLong(9));
                    result.add(cv);
                }
            }
            cursor.close();
        }
        return result;
    }

    //计算变换矩阵
    private AffineTransformation createTransformationByAzimuth(Coordinate pSourceA, Coordinate pSourceB, Coordinate pTargetA, Coordinate pTargetB,double desAzimuth) {
        // With the arguments from onActivityResult, pTargetA equals pSourceA, so this point is the
        // target coordinate and the rotation is measured along the direction from source to
        // target; pSourceB never enters the computation.
        Coordinate orientENH = new Coordinate(pSourceA.x + pTargetB.x - pTargetA.x, pSourceA.y + pTargetB.y - pTargetA.y);
        // Example: source (0,0), target (0,10) gives a direction of 90°; with desAzimuth 30° the
        // rotation is 60° in radians.
        double rotation = angleBetweenOriented(desAzimuth/180d*Math.PI, pSourceA, orientENH);
        // Translate, rotate, translate turns points about pSourceA and then moves that point onto
        // pTargetA. The net turn is rotation minus the stored ReductionDha, so with rotation 60°
        // and ReductionDha 20° the points turn 40° counter-clockwise.
        AffineTransformation transformation = AffineTransformation.translationInstance(-pSourceA.x, -pSourceA.y);
        transformation.rotate(rotation - (backPoint.getAsDouble("ReductionDha")/180d*Math.PI));
        transformation.translate(pTargetA.x, pTargetA.y);
        // Only the rotation, not the net turn, is stored. It has to be saved before the thread
        // starts, because updateEtsTable, updateStationTableAzimuth and updateStationTableDha all
        // read it through getAngle.
        putAngle(rotation*180d/Math.PI);

        return transformation;
    }

    /**
     * Angle.angle gives the direction of C1→C2 from the +x axis in (-π, π]. With givenAngle in [0,
     * 2π) the difference lies in (-3π, π], so one wrap is enough. Example: direction -170° and
     * given 30° give -200°, which wraps to 160°.
     */
    private double angleBetweenOriented(double givenAngle, Coordinate C1, Coordinate C2)
    {
        /**
         * 获得-pi到pi范围角
         */
        double computeAngle = Angle.angle(C1, C2) - givenAngle;
        if (computeAngle <= -Math.PI) {
            return computeAngle + Math.PI * 2;
        } else if (computeAngle > Math.PI) {
            return computeAngle - Math.PI * 2;
        }
        return computeAngle;
    }

    //异步化
    private void asyncReduction(AffineTransformation transformation) {
        // The dialog is shown before any earlier worker is stopped, so the user sees progress
        // while the join below waits.
        showDoDialog();

        if (reductionThread != null) {
            // run never tests its interrupted status, so join blocks the main thread until the
            // earlier run returns. This keeps at most one ReductionThread writing at a time.
            reductionThread.interrupt();
            try {
                reductionThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            reductionThread = null;
        }

        reductionThread = new ReductionThread(transformation);
        reductionThread.start();
    }

    private void showDoDialog() {
        // The dialog is created once and reused. Its dismiss listener interrupts and joins a
        // worker that is still running.
        if (doDialog == null) {
            doDialog = new DoDialog(this);
            doDialog.enableKeyBack(false);
            doDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (reductionThread!= null && reductionThread.isAlive()) {
                        reductionThread.interrupt();
                        try {
                            reductionThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        reductionThread = null;
                    }
                }
            });
        }

        doDialog.show();
    }

    //执行线程
    private class ReductionThread extends Thread {
        private AffineTransformation transformation;
        /**
         * run keeps a fixed order. Coordinates and ETS angles are rewritten while backPoint still
         * holds the old ReductionDha, then BackSignAngle is set and re-based, and ReductionDha is
         * replaced last.
         */
        public  ReductionThread(AffineTransformation transformation) {
            this.transformation = transformation;
        }
        @Override
        public void run() {
            // This needs an ETSTable row for the first point's FID. If there is none,
            // getPointFromEtsTable returns null and the getAsDouble call throws on this worker
            // thread.
            getFirstPointHa();
            reduction(transformation);
            String stationID = stationPoint.getAsString("StationID");
            // calcResult[6] is written raw first; updateStationTableAzimuth reads it back and
            // replaces it with the re-based value.
            backPoint.put("BackSignAngle",calcResult[6]);
            SurveyManager.InstanceManger(getApplicationContext()).getEtstationDao().getDatabaseConnection().update("ETSStationTable", backPoint,
                    String.format("%s = ? and %s = ?", "StationID", "Type"),
                    new String[]{stationID, String.valueOf(SurveyPointType.type_backsign_point)});
            updateStationTableAzimuth();
            // This must run after the two angle updates, because both subtract the ReductionDha
            // value that this call overwrites with the new rotation.
            updateStationTableDha();

            // The instrument service is updated only when this station is the one currently
            // active, on the main thread, where changeSetting can show its tips.
            if (stationID.equals(SharedPreferencesWrapper.GetInstance(getApplicationContext()).getStationID())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyService();
                    }
                });
            }

            PointManager.getInstance(getApplicationContext()).clearTempList();
            PointManager.getInstance(getApplicationContext());

            // The final UI work is posted to the main looper with a 50 ms delay. onDestroy removes
            // it, and isAlive guards it.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAlive) {
                        Toast.makeText(FreedomStationDetailActivity.this, R.string.reductionComplete, Toast.LENGTH_SHORT).show();
                        // Dismissing fires the dismiss listener, which only joins a worker that is
                        // still alive.
                        doDialog.dismiss();
                        adapter.notifyDataSetChanged();
                    }

                }
            }, 50);
        }


    }

    //第一个点的归心角度记下来
    private void getFirstPointHa() {
        // The first point in SurveyTable order is used. Its ETS HA is stored in firstPointHa.
        ContentValues cv = points.get(0);
        ContentValues ets = getPointFromEtsTable(cv.getAsLong("FID"));
        firstPointHa = ets.getAsDouble("HA");
    }

    /**
     * Each point with all three coordinates is rotated in the list and in SurveyTable.
     * updateEtsTable runs for every point, including those left as NaN.
     */
    private void reduction(AffineTransformation transformation) {
        //更新坐标，更新ETS表
        for (final ContentValues cv : points) {
            Coordinate sourceNEH = null;   //原始坐标
            double x = cv.getAsDouble("geo_x");
            double y = cv.getAsDouble("geo_y");
            double z = cv.getAsDouble("geo_z");
            long fid = cv.getAsLong("FID");
            if (!Double.isNaN(x) && !Double.isNaN(y) && !Double.isNaN(z)) {
                sourceNEH = new Coordinate(x, y , z);
                Coordinate targetNEH = new Coordinate();
                // JTS writes only x and y here; Z is taken from the stored geo_z instead.
                transformation.transform(sourceNEH, targetNEH);
                cv.put("geo_x", targetNEH.x);
                cv.put("geo_y", targetNEH.y);

                GeoPackageGeometryData geometryData = new GeoPackageGeometryData(SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao().getGeometryColumns().getSrsId());
                // The mil.nga.sf constructor flags give a point with Z and without M, matching the
                // setZ call that follows.
                Point point = new Point(true, false, targetNEH.x, targetNEH.y);
                point.setZ(cv.getAsDouble("geo_z"));
                geometryData.setGeometry(point);

                // The geometry blob and the geo_x/geo_y columns are updated on the same row so
                // both keep the rotated position; geo_z is left as it was.
                FeatureRow row = SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao().queryForIdRow(fid);
                row.setGeometry(geometryData);
                row.setValue("geo_x",targetNEH.x);
                row.setValue("geo_y",targetNEH.y);
                SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao().update(row);

            }
            updateEtsTable(fid);

        }
    }

    //更新ETS表里的角度
    private void updateEtsTable(long fid) {
        // Example: HA 100°, ReductionDha 30° and stored rotation 60° give 70° then 130°. The HA is
        // first re-based by removing the old rotation, then the new one is added.
        ContentValues cv = getPointFromEtsTable(fid);
        //当前点的角度，相对于第一个点的角度，需要转换为相对于后视点的角度
        double relaHa = cv.getAsDouble("HA") - backPoint.getAsDouble("ReductionDha");
        if (relaHa >= 360d) {
            relaHa -= 360d;
        } else if (relaHa < 0d) {
            relaHa += 360d;
        }
        // getAngle returns a value in (-180°, 180°] because it comes from angleBetweenOriented, so
        // a relaHa in [0°, 360°) gives a sum in (-180°, 540°) that one wrap brings back.
        double newHa = relaHa + getAngle();
        if (newHa >= 360d) {
            newHa -= 360d;
        } else if (newHa < 0d) {
            newHa += 360;
        }
        cv.put("HA", newHa);
        if (cv != null) {
            SurveyManager.InstanceManger(getApplicationContext()).getEtsDao().getDatabaseConnection().update("ETSTable", cv,
                    String.format("%s = ?", "FID"), new String[]{String.valueOf(fid)});
        }
    }

    private void putAngle(double angle) {
        // commit() writes synchronously, so the worker's getAngle calls see the new value.
        preferences.edit().putString("firstPointHa", String.valueOf(angle)).commit();
    }

    private double getAngle() {
        // If nothing has been stored, the rotation defaults to 0.
        String value = preferences.getString("firstPointHa", "0");
        return Double.parseDouble(value);
    }

    /**
     * The FID is formatted into the SQL text. More than one matching row throws, and no match
     * returns null.
     */
    private ContentValues getPointFromEtsTable(long fid) {
        String queryStation = String.format("select * from %s where (%s like %s)",
                "ETSTable", "FID", fid);

        ContentValues cv = null;

        Cursor cursorStation = SurveyManager.InstanceManger(getApplicationContext()).getEtsDao().getDatabaseConnection().rawQuery(queryStation, null);
        while (cursorStation.moveToNext()) {
            if (cv != null) {
                throw new IllegalArgumentException("why has same the pid int estable ??");
            }
            cv = new ContentValues();
            // Values are read by column position 1 to 8.
            cv.put("FID", cursorStation.getLong(1));
            cv.put("StationID", cursorStation.getString(2));
            cv.put("HA", cursorStation.getDouble(3));
            cv.put("VA", cursorStation.getDouble(4));
            cv.put("SD", cursorStation.getDouble(5));
            cv.put("HD", cursorStation.getDouble(6));
            cv.put("VD", cursorStation.getDouble(7));
            cv.put("TargetHigh", cursorStation.getDouble(8));
        }
        cursorStation.close();
        return cv;
    }

    private void notifyService() {
        // This reads the current station's backsight and front point from SurveyPointInfoManager,
        // not from this activity's records.
        SurveyData.BackSignPoint backSignPoint = SurveyPointInfoManager.getStationData().getBackSignPoint();
        SurveyData.SurveyFrontPoint frontPoint = SurveyPointInfoManager.getStationData().getSurveyFrontPoint();

        // The azimuth runs from the front point's N/E to calcResult[3]/[4]. It is truncated to int
        // before ControlGlobalConstant.secondToDegreed converts it.
        backSignPoint.amuazimuth = BaseCalculateManager.getInstance().azimuthCalculate(frontPoint.N, frontPoint.E, calcResult[3], calcResult[4]);
        backSignPoint.amuazimuth = ControlGlobalConstant.secondToDegreed((int)backSignPoint.amuazimuth);
        TServiceAIDLBoardControlManager serviceAIDL = SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL();
        // Each setAzimuth value is followed by its own changeSetting call, so the first azimuth is
        // applied before it is overwritten.
        serviceAIDL.setAzimuth(ControlGlobalConstant.DegreedTosecond(calcResult[6]));
        // The 1-or-2 choice depends on whether calcResult[6], taken in tenths of seconds, falls
        // between 3.24E06 and 9.72E06 inclusive.
        serviceAIDL.setTargetHight(calcResult[6] * ConstantManager.d001 < 3.24E06
                || calcResult[6] * ConstantManager.d001 > 9.72E06 ? 1 : 2);
        ControlGlobalConstant.changeSetting(serviceAIDL, "Resection_settting_last_Angle");

        //设置自由设站时服务的后视点方位角
        serviceAIDL.setAzimuth(ControlGlobalConstant.transAngleLeft(backSignPoint.amuazimuth));
        serviceAIDL.setBackSight(backSignPoint);
        ControlGlobalConstant.changeSetting(serviceAIDL, "Resection_settting_Azimute");
        // The backsight is also saved to SharedPreferencesWrapper.
        SharedPreferencesWrapper.GetInstance(getApplicationContext()).setBackSignSurveyStation(backSignPoint);
    }

    /**
     * Example: BackSignAngle 10° (just set from calcResult[6]) and ReductionDha 350° give -340°,
     * which wraps to 20°. A stored rotation of -30° then gives -10°, which wraps to 350°.
     */
    private void updateStationTableAzimuth() {
        //当前点的角度，相对于第一个点的角度，需要转换为相对于后视点的角度
        String stationID = stationPoint.getAsString("StationID");
        double relaAzimuth = backPoint.getAsDouble("BackSignAngle") - backPoint.getAsDouble("ReductionDha");
        if (relaAzimuth >= 360d) {
            relaAzimuth -= 360d;
        } else if (relaAzimuth < 0d) {
            relaAzimuth += 360d;
        }
        double newHa = getAngle();
        newHa = newHa + relaAzimuth;
        if (newHa >= 360d) {
            newHa -= 360d;
        } else if (newHa < 0d) {
            newHa += 360;
        }
        backPoint.put("BackSignAngle", newHa);
        SurveyManager.InstanceManger(getApplicationContext()).getEtstationDao().getDatabaseConnection().update("ETSStationTable", backPoint,
                String.format("%s = ? and %s = ?", "StationID", "Type"),
                new String[]{stationID, String.valueOf(SurveyPointType.type_backsign_point)});
    }

    private void updateStationTableDha() {
        String stationID = stationPoint.getAsString("StationID");
        // The next reduction subtracts this value from HA and BackSignAngle and uses it to reduce
        // the net turn in createTransformationByAzimuth.
        backPoint.put("ReductionDha", getAngle());
        SurveyManager.InstanceManger(getApplicationContext()).getEtstationDao().getDatabaseConnection().update("ETSStationTable", backPoint,
                String.format("%s = ? and %s = ?", "StationID", "Type"),
                new String[]{stationID, String.valueOf(SurveyPointType.type_backsign_point)});
    }

    private class PointAdapter extends BaseQuickAdapter<ContentValues, BaseViewHolder> {

        public PointAdapter() {
            super(R.layout.skin_data_activity_data_raw_list_item);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Rows alternate grey shades, darker on odd positions.
            if (position % 2 != 0) {
                holder.itemView.setBackgroundColor(Color.parseColor("#d9d9d9"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#e6e6e6"));
            }
            super.onBindViewHolder(holder, position);
        }

        @Override
        @SuppressLint("SimpleDateFormat")
        protected void convert(BaseViewHolder helper, ContentValues cv) {
            // With seven columns: name, type label, code, two plane coordinates, height and time.
            if (helper.itemView == null) return;

            TextView items[] = new TextView[7];
            items[0] = helper.itemView.findViewById(R.id.tv1);
            items[1] = helper.itemView.findViewById(R.id.tv2);
            items[2] = helper.itemView.findViewById(R.id.tv3);
            items[3] = helper.itemView.findViewById(R.id.tv4);
            items[4] = helper.itemView.findViewById(R.id.tv5);
            items[5] = helper.itemView.findViewById(R.id.tv6);
            items[6] = helper.itemView.findViewById(R.id.tv7);

            Point geometry = PointManager.getInstance(mContext.getApplicationContext()).getGeometry(cv);
            items[0].setText(PointManager.getInstance(mContext.getApplicationContext()).getPointName(cv));
            items[1].setText(getType(PointManager.getInstance(mContext.getApplicationContext()).getType(cv)));
            items[2].setText(PointManager.getInstance(mContext.getApplicationContext()).getPointCode(cv));

            // Coordinate order 0 puts X in the fourth column and Y in the fifth; any other value
            // swaps them.
            boolean isXY = (ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() == 0)  ? true: false;
            if (isXY) {
                if (Double.isNaN(geometry.getX())) {
                    items[3].setText("-");
                } else {
                    items[3].setText(ControlGlobalConstant.showDistanceText(geometry.getX()));
                }

                if (Double.isNaN(geometry.getY())) {
                    items[4].setText("-");
                } else {
                    items[4].setText(ControlGlobalConstant.showDistanceText(geometry.getY()));
                }
            } else {
                if (Double.isNaN(geometry.getY())) {
                    items[3].setText("-");
                } else {
                    items[3].setText(ControlGlobalConstant.showDistanceText(geometry.getY()));
                }

                if (Double.isNaN(geometry.getX())) {
                    items[4].setText("-");
                } else {
                    items[4].setText(ControlGlobalConstant.showDistanceText(geometry.getX()));
                }
            }

            // A NaN value is shown as "-" instead of a number.
            if (Double.isNaN(geometry.getZ())) {
                items[5].setText("-");
            } else {
                items[5].setText(ControlGlobalConstant.showDistanceText(geometry.getZ()));
            }

            // The time is formatted in the device's default time zone with a new formatter on each
            // bind.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            items[6].setText(sdf.format(PointManager.getInstance(mContext.getApplicationContext()).getDateTime(cv)));
        }

        /**
         * Survey, stakeout and other type codes are grouped into one label each. Any code not
         * listed falls back to the input-point label.
         */
        private String getType(int type) {
            switch (type) {
                case SurveyPointType.type_station_point:
                    return getString(R.string.station_point);
                case SurveyPointType.type_backsign_point_survey:
                case SurveyPointType.type_normal_survey:
                case SurveyPointType.type_distance_eccentricity:
                case SurveyPointType.type_line_eccentricity:
                case SurveyPointType.type_plane_eccentricity:
                case SurveyPointType.type_cylinder_survey:
                case SurveyPointType.type_only_angle:
                    return getString(R.string.survey_point);
                case SurveyPointType.type_calculate_point:
                    return getString(R.string.calculate_point);
                case SurveyPointType.type_input_point:
                    return getString(R.string.input_point);
                case SurveyPointType.type_gnss_point:
                    return getString(R.string.gnss_point);
                case SurveyPointType.type_control_point:
                    return getString(R.string.control_point);
                case SurveyPointType.type_point_stakeout:
                case SurveyPointType.type_line_stakeout:
                case SurveyPointType.type_curve_stakeout:
                case SurveyPointType.type_road_stakeout:
                case SurveyPointType.type_angle_stakeout:
                case SurveyPointType.type_sector_stakeout:
                case SurveyPointType.type_slop_stakeout:
                case SurveyPointType.type_tunnel_stakeout:
                case SurveyPointType.type_bridge_stakeout:
                case SurveyPointType.type_back_calculation_stakeout:
                case SurveyPointType.type_hole_stakeout:
                case SurveyPointType.type_tunnel_analyse_stakeout:
                case SurveyPointType.type_culvert_stakeout:
                case SurveyPointType.type_line_direction_stakeout:
                case SurveyPointType.type_reference_line_stakeout:
                case SurveyPointType.type_reference_arc_stakeout:
                case SurveyPointType.type_conical_slope_stakeout:
                    return getString(R.string.StakeOutPoint);
            }
            return getString(R.string.input_point);
        }
    }

    /**
     * Only a RESULT_OK reply to FREEDOM_CAL_ACTIVITY with data triggers a reduction. A cancelled
     * or empty reply leaves every record unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FREEDOM_CAL_ACTIVITY && resultCode == RESULT_OK) {
            if(data != null) {
                // The returned array replaces the zero-filled default and is read later by the
                // worker and by notifyService.
                calcResult = data.getDoubleArrayExtra("data");
                for (int i = 0;i<calcResult.length;i++){
                    Log.e("check",""+calcResult[i]);
                }

                Coordinate  calcResultSource = new Coordinate();
                calcResultSource.x = calcResult[0];
                calcResultSource.y = calcResult[1];
                calcResultSource.z = calcResult[2];

                Coordinate  calcResultTarget = new Coordinate();
                calcResultTarget.x = calcResult[3];
                calcResultTarget.y = calcResult[4];
                calcResultTarget.z = calcResult[5];

                // Example: calcResult[6] 10° with ReductionDha 350° gives -340°, which wraps to
                // 20°. This passes desAzimuth in [0°, 360°) whenever the difference is within one
                // turn.
                double drha =  calcResult[6] - backPoint.getAsDouble("ReductionDha");
                if (drha >= 360d) {
                    drha -= 360d;
                } else if (drha < 0d) {
                    drha += 360d;
                }
                if (drha >= 360d) {
                    drha -= 360d;
                } else if (drha < 0d) {
                    drha += 360d;
                }

                // The source coordinate is passed as both pSourceA and pTargetA, so the
                // transformation is a pure rotation about it.
                AffineTransformation  transformation = createTransformationByAzimuth(calcResultSource,new Coordinate(),calcResultSource,calcResultTarget,drha);
                if (transformation != null) {
                    asyncReduction(transformation);
                }
            } else {
                Log.e("check","i back");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The join comes first so that any postDelayed from the worker is already queued when
        // removeCallbacksAndMessages clears it. The join blocks until run returns.
        if (reductionThread != null) {
            reductionThread.interrupt();
            try {
                reductionThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            reductionThread = null;
        }
        isAlive = false;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
