/*
 * Re-orients the observations made from two free stations, A and B, and writes the rotated
 * coordinates back to the survey database. Selection dialogs pick both stations and one observed
 * point for each. Picking a station also loads its single back-sight row and its observed points
 * from ETSTable and SurveyTable. Calculating runs cal for A and then for B. Each pass solves a
 * point C from both stations and the two chosen observations, builds a rotation about the station,
 * and collects the station and its rotated points into allReductionPoints. After the user confirms
 * the result dialog, completeAndSave updates geometries and horizontal angles and stores each
 * station's new ReductionDha on its back-sight row.
 */
package com.peldeno.ui.activity.custom.calculate.reduction.freedom;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.calculate.reduction.StationReset;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.stakeout.view.ShowReductionResultView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;

import java.util.ArrayList;
import java.util.List;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.db.GeoPackageDatabase;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.sf.Point;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.util.AffineTransformation;

/**
 * Implements View.OnClickListener so that all five tappable text views are handled in onClick.
 */
public class FreedomStationReductionActivity extends SimpleToolbarActivity implements View.OnClickListener {

    private EditText edSurveyA;
    private CustomSkinAutoCompleteEditext edSurveyB, edPoint_1, edPoint_2;

    private TextView tvSurveyA, tvSurveyB, tvPoint_1, tvPoint_2;
    private TextView tvCalculation;

    /**
     * pointA and pointB are station rows from getFreedomStations, whose N, E and Z are used as
     * coordinates. pointAC and pointBC are chosen survey points, whose FID cal uses to find their
     * ETSTable observation.
     */
    private ContentValues pointA, pointB, pointAC, pointBC;

    private RadioGroup rgLocation;

    private boolean isLeft = true;
    /**
     * Observed points of each station, as loaded by getData. reduction works on copies, so these
     * lists keep the stored coordinates.
     */
    private List<ContentValues> pointsA, pointsB;

    private SimpleInputDialog simpleInputDialog = null;

    /**
     * The one back-sight row of each station, or null when getFreedomBackPoint threw. Its
     * ReductionDha is the stored correction angle in degrees, which cal,
     * createTransformationByAzimuth and updateEtsTable subtract.
     */
    private ContentValues backPointA, backPointB;

    private Dialog dialog;
    /**
     * Holds, for each station that reaches reduction, the station row followed by its rotated
     * copies. completeAndSave relies on this order to separate the A group from the B group.
     */
    private List<ContentValues> allReductionPoints;

    /**
     * New correction angles in degrees, kept as strings. createTransformationByAzimuth writes
     * them, and updateEtsTable and setBackPointDHA read them; they stay null until a calculation
     * has set them.
     */
    private String reductionDhaA, reductionDhaB;

    /**
     * Set in onClick before each cal call. cal inverts the side flag when it is 1, and
     * createTransformationByAzimuth uses it to choose between reductionDhaA and reductionDhaB.
     */
    private int type = 0;//0代表A, 1代表B

    @Override
    public int inflateLayout() {
        return R.layout.activity_freedom_station_reduction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.reduction));
        initView();
    }

    private void initView() {
        edSurveyA = findViewById(R.id.edSurveyA);
        edSurveyB = findViewById(R.id.edSurveyB);
        edPoint_1 = findViewById(R.id.edPoint_1);
        edPoint_2 = findViewById(R.id.edPoint_2);

        tvSurveyA = findViewById(R.id.tvSurveyA);
        tvSurveyB = findViewById(R.id.tvSurveyB);
        tvPoint_1 = findViewById(R.id.tvPoint_1);
        tvPoint_2 = findViewById(R.id.tvPoint_2);

        tvCalculation = findViewById(R.id.tvCalculation);
        rgLocation = findViewById(R.id.rgLocation);

        tvSurveyA.setOnClickListener(this);
        tvSurveyB.setOnClickListener(this);
        tvPoint_1.setOnClickListener(this);
        tvPoint_2.setOnClickListener(this);
        tvCalculation.setOnClickListener(this);

        rgLocation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than rbLeft counts as the right side; isLeft starts as
                // true until a change is reported.
                if (checkedId == R.id.rbLeft) {
                    isLeft = true;
                } else {
                    isLeft = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSurveyA) {
            showSelectStationDialog("A");
        } else if (id == R.id.tvSurveyB) {
            showSelectStationDialog("B");
        } else if (id == R.id.tvPoint_1) {
            showSelectPointDialog("AC");
        } else if (id == R.id.tvPoint_2) {
            showSelectPointDialog("BC");
        } else if (id == R.id.tvCalculation) {

            // A fresh list on every calculation, so results from an earlier press are not carried
            // over.
            allReductionPoints = new ArrayList<>();

            // type has to be set before each cal call because it decides the side flag and which
            // reductionDha field is written. In the B pass the roles swap: B is the station, A is
            // the other site, and BC supplies the first observation.
            type = 0;
            cal(pointA, pointB, pointAC, pointBC, pointsA,backPointA);
            type = 1;
            cal(pointB, pointA, pointBC, pointAC, pointsB,backPointB);

            // The list stays empty only when neither pass reached reduction, for example when both
            // passes stopped at a toast.
            if (allReductionPoints.size() != 0)
                showReductionResultDialog();
        }
    }

    /**
     * Runs one station's pass: it solves C from the two sites and two observations, corrects C's
     * observed horizontal angle, builds the rotation, and hands the station's points to reduction.
     * Any failed check shows a toast and adds nothing.
     */
    public void cal(ContentValues a, ContentValues b, ContentValues ac, ContentValues bc, List<ContentValues> points,ContentValues backPoint) {
        // The four text fields are checked, together with the selected ContentValues and both
        // back points.
        if (!TextUtils.isEmpty(edSurveyA.getText().toString())
                && !TextUtils.isEmpty(edSurveyB.getText().toString()) &&
                !TextUtils.isEmpty(edPoint_1.getText().toString())
                && !TextUtils.isEmpty(edPoint_2.getText().toString())
                && a != null && b != null && ac != null && bc != null && points != null
                && backPointA != null && backPointB != null) {
            // Site order matters: the station being reduced goes first and the other site second,
            // each as N, E, Z.
            Measurement.SetData mSetData = new Measurement.SetData();
            mSetData.setSiteAB(a.getAsDouble("N"), a.getAsDouble("E"), a.getAsDouble("Z"), b.getAsDouble("N"), b.getAsDouble("E"), b.getAsDouble("Z"));
            // Finds the ETSTable observation of each chosen point by its FID; getPointFromEtsTable
            // returns null when there is none, which ends this pass.
            ContentValues cPoint = getPointFromEtsTable(PointManager.getInstance(getApplicationContext()).getFID(ac));
            ContentValues dPoint = getPointFromEtsTable(PointManager.getInstance(getApplicationContext()).getFID(bc));
            if (cPoint == null || dPoint == null) {
                Toast.makeText(this, getString(R.string.please_design_data), Toast.LENGTH_SHORT).show();
                return;
            }
            // Passes both slope distances, both vertical angles and a side flag. For A the flag
            // equals isLeft and for B it is inverted, so one radio choice serves both passes.
            mSetData.setTargetC(PointManager.getInstance(getApplicationContext()).getSD(cPoint),
                    PointManager.getInstance(getApplicationContext()).getSD(dPoint),
                    PointManager.getInstance(getApplicationContext()).getVA(cPoint),
                    PointManager.getInstance(getApplicationContext()).getVA(dPoint),
                    type == 0 ? (isLeft ? true : false) : (isLeft ? false : true));
            // calculateCZ runs before calculateCXY, and getCXYZ is read after both; indexes 0, 1
            // and 2 are used as N, E and Z to match p1.
            mSetData.calculateCZ();
            mSetData.calculateCXY();
            double[] resultC = mSetData.getCXYZ();

            // In this class JTS x holds N and y holds E, so the rotation acts in the N, E plane.
            Coordinate p1 = new Coordinate();
            p1.x = a.getAsDouble("N");
            p1.y = a.getAsDouble("E");
            p1.z = a.getAsDouble("Z");
            Coordinate p2 = new Coordinate();
            p2.x = resultC[0];
            p2.y = resultC[1];
            p2.z = resultC[2];

            // Removes the stored back-sight correction from C's observed horizontal angle, then
            // folds the result once into the range 0 to 360. For example, HA 5 with ReductionDha
            // 20 gives -15, which becomes 345.
            double ha = PointManager.getInstance(getApplicationContext()).getHA(cPoint) - backPoint.getAsDouble("ReductionDha");
            double caHA = ha >= 360 ? (ha - 360) : (ha < 0 ? (ha + 360) : ha);
            // p1 is given as both the local origin and the target origin, so the result is a
            // rotation about station a; the new Coordinate() argument is never read.
            reduction(points, createTransformationByAzimuth(p1, new Coordinate(), p1, p2, caHA,backPoint), a);
        } else {
            Toast.makeText(this, getString(R.string.please_design_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies only the six fields needed for display and saving, rotates each copy whose
     * coordinates are all known, and appends the station followed by its copies to
     * allReductionPoints.
     */
    private void reduction(List<ContentValues> points, AffineTransformation affineTransformation, ContentValues stationPoint) {
        List<ContentValues> copys = new ArrayList<>();
        for (ContentValues c : points) {
            ContentValues copy = new ContentValues();
            copy.put("FID", c.getAsLong("FID"));
            copy.put("Type", c.getAsInteger("Type"));
            copy.put("PointName", c.getAsString("PointName"));
            copy.put("geo_x", c.getAsDouble("geo_x"));
            copy.put("geo_y", c.getAsDouble("geo_y"));
            copy.put("geo_z", c.getAsDouble("geo_z"));

            copys.add(copy);
        }

        // The station row is added before its points; completeAndSave counts station rows to know
        // which back point and angle apply to the points that follow.
        allReductionPoints.add(stationPoint);

        for (ContentValues copy : copys) {
            double x = copy.getAsDouble("geo_x");
            double y = copy.getAsDouble("geo_y");
            double z = copy.getAsDouble("geo_z");
            // getData stores NaN for null columns. Such points are left unrotated but stay in the
            // list and are still saved.
            if (!Double.isNaN(x) && !Double.isNaN(y) && !Double.isNaN(z)) {
                Coordinate pt = new Coordinate(x, y, z);
                Coordinate target = new Coordinate();
                affineTransformation.transform(pt, target);

                // Only x and y change; geo_z keeps the stored height because the rotation is
                // planar.
                copy.put("geo_x", target.x);
                copy.put("geo_y", target.y);
            }
        }
        allReductionPoints.addAll(copys);
    }


    /**
     * Shows allReductionPoints for review. Both callbacks lead to a confirmation dialog; only the
     * sure path saves.
     */
    private void showReductionResultDialog() {
        dialog = DialogFactory.createDialog(FreedomStationReductionActivity.this, R.layout.skin_stakeout_dialog_select_point, new ShowReductionResultView(FreedomStationReductionActivity.this, allReductionPoints,
                new ShowReductionResultView.OnSelectListener() {
                    @Override
                    public void cancle() {
                        showTipDialog(getString(R.string.survey_cancle_tip), true);
                    }

                    @Override
                    public void sure() {
                        showTipDialog(getString(R.string.survey_sure_tip), false);
                    }
                }), Gravity.CENTER);
        // Touches outside the dialog don't close it, so it is normally left through the cancel or
        // sure callbacks.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Confirmation step. If isCancle is true, confirming closes both dialogs without writing
     * anything. Otherwise confirming saves, closes both dialogs and clears the inputs.
     */
    public void showTipDialog(String message, boolean isCancle) {
        simpleInputDialog = new SimpleInputDialog(this, getString(R.string.tips), message,
                new SimpleInputDialog.OnInputListener() {
                    @Override
                    public void onCompleteInput(String value) {
                        if (isCancle) {
                            simpleInputDialog.dismiss();
                            dialog.cancel();
                        } else {
                            // Saving happens before the dialogs close. Clearing the four fields
                            // afterwards makes cal's text check fail until new picks are made,
                            // even though the selected ContentValues fields keep their values.
                            completeAndSave();
                            simpleInputDialog.dismiss();
                            dialog.dismiss();

                            edSurveyA.setText("");
                            edSurveyB.setText("");
                            edPoint_1.setText("");
                            edPoint_2.setText("");
                        }
                    }
                });
        // Used as a read-only message, so the value passed to onCompleteInput is ignored.
        simpleInputDialog.setEdiable(false);
        simpleInputDialog.setTextUnit("");
        simpleInputDialog.show();
    }

    /**
     * Walks allReductionPoints in order. A station row switches the current back point, angle and
     * StationID. Every other row has its survey geometry rewritten and its ETSTable HA shifted.
     */
    public void completeAndSave() {
        int count = 0;
        String reductionDha = "";
        String stationID = "";

        ContentValues backPoint = null;
        for (ContentValues contentValues : allReductionPoints) {
            // The first station row met is treated as A and any later one as B, matching the order
            // onClick adds them when both passes run.
            if (contentValues.getAsInteger("Type") == SurveyPointType.type_station_point) {
                count++;
                if(count == 1){
                    backPoint = backPointA;
                    reductionDha = reductionDhaA;
                    stationID = backPoint.getAsString("StationID");
                } else {

                    // Reaching the second station row means all of A's points are done, so A's new
                    // angle is written before the switch to B.
                    setBackPointDHA(reductionDha, stationID);

                    backPoint = backPointB;
                    reductionDha = reductionDhaB;
                    stationID = backPoint.getAsString("StationID");

                }
            } else {
                Point point;
                GeoPackageGeometryData geomData = new GeoPackageGeometryData(SurveyManager.InstanceManger(getApplicationContext())
                        .getSurveyDao().getGeometryColumns().getSrsId());

                point = new Point(true, false,
                        PointManager.getInstance(getApplicationContext()).getX(contentValues),
                        PointManager.getInstance(getApplicationContext()).getY(contentValues));
                point.setZ(contentValues.getAsDouble("geo_z"));

                geomData.setGeometry(point);

                // Loads the stored survey row by FID and updates both its geometry and its geo_x
                // and geo_y columns; the height is written only into the geometry.
                FeatureRow pointRow = SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao().queryForIdRow(contentValues.getAsLong("FID"));
                pointRow.setGeometry(geomData);

                //update x & y
                pointRow.setValue("geo_x", PointManager.getInstance(getApplicationContext()).getX(contentValues));
                pointRow.setValue("geo_y", PointManager.getInstance(getApplicationContext()).getY(contentValues));

                SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao().update(pointRow);

                // count is 1 for A's points and 2 for B's, which selects the new angle inside
                // updateEtsTable.
                updateEtsTable(contentValues.getAsLong("FID"), backPoint, count);
            }
        }

        // Writes the angle of the last station seen, because inside the loop a station's angle is
        // written only when the next station row is reached.
        setBackPointDHA(reductionDha, stationID);

        Toast.makeText(this, getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces an observation's old correction with the new one: HA minus the old ReductionDha,
     * folded once, plus the new angle, folded once. For example, HA 350, old 10 and new "30" give
     * 340, then 370, then 10.
     */
    private void updateEtsTable(long fid, ContentValues backPoint, int count) {
        ContentValues contentValues = getPointFromEtsTable(fid);
        double ha = contentValues.getAsDouble("HA") - backPoint.getAsDouble("ReductionDha");
        ha = ha >= 360 ? (ha - 360) : ( ha < 0 ? (ha + 360) : ha);
        ha = ha + Double.parseDouble(count == 1 ? reductionDhaA : reductionDhaB);
        ha = ha >= 360 ? (ha - 360) : ( ha < 0 ? (ha + 360) : ha);
        contentValues.put("HA", ha);
        SurveyManager.InstanceManger(getApplicationContext()).getEtsDao().getDatabaseConnection().update("ETSTable", contentValues, String.format("%s = ?", "FID"), new String[]{String.valueOf(fid)});
    }


    /**
     * Builds the UPDATE by string formatting, so reductionDha and stationID go into the SQL text
     * as they are. Only rows of that station whose Type is type_backsign_point are changed.
     */
    private void setBackPointDHA(String reductionDha, String stationID) {
        String sql = String.format("update %s set %s = %s where %s = %s and %s = %s",
                "ETSStationTable", "ReductionDha",
                reductionDha, "StationID", stationID,
                "Type", SurveyPointType.type_backsign_point);
        SurveyManager.InstanceManger(getApplicationContext()).getEtstationDao().getDatabaseConnection().execSQL(sql);
    }


    /**
     * Returns translate(-local), then rotate, then translate(targetLocal). As a side effect it
     * stores the computed angle, in degrees, into the reductionDha field chosen by type.
     */
    private AffineTransformation createTransformationByAzimuth(Coordinate localPoint, Coordinate referPoint, Coordinate targetLocalPoint, Coordinate targetReferPoint, double azimuth,ContentValues backPoint) {
        double localHA = azimuth / 180 * Math.PI;
        // The second point is localPoint shifted by the vector from targetLocalPoint to
        // targetReferPoint. With both local points equal to station a, this lands on C in the
        // plane, with z left unset.
        double calculatedReferAngle = StationReset.angleBetweenOriented(localHA, localPoint, new Coordinate(localPoint.x + targetReferPoint.x - targetLocalPoint.x, localPoint.y + targetReferPoint.y - targetLocalPoint.y));

        AffineTransformation affineTransformation =
                AffineTransformation
                        .translationInstance(-localPoint.x, -localPoint.y);


        // The rotation is the new angle minus the back point's stored correction, both in radians.
        // The stored value is only the new angle, so later saves use it in place of the old
        // correction.
        affineTransformation.rotate(calculatedReferAngle - backPoint.getAsDouble("ReductionDha") / 180 * Math.PI);
        affineTransformation.translate(targetLocalPoint.x, targetLocalPoint.y);
        if(type == 0){
            reductionDhaA = String.valueOf(calculatedReferAngle * 180 / Math.PI);
        } else {
            reductionDhaB = String.valueOf(calculatedReferAngle * 180 / Math.PI);
        }

        return affineTransformation;
    }


    /**
     * The parameter type shadows the field type and only chooses whether A or B is filled.
     */
    private void showSelectStationDialog(String type) {
        Dialog dialog = DialogFactory.createDialog(FreedomStationReductionActivity.this, R.layout.skin_stakeout_dialog_select_point, new SelectPointView(FreedomStationReductionActivity.this, getFreedomStations(), new SelectPointView.OnSelectPointListener() {
            @Override
            public void onSelectPoint(List<ContentValues> selectPointList, int position) {
                if ("A".equals(type)) {
                    pointA = selectPointList.get(position);
                    edSurveyA.setText(PointManager.getInstance(getApplicationContext()).getPointName(pointA));
                    // getFreedomBackPoint throws when a station doesn't have exactly one
                    // back-sight row; a null back point makes cal refuse the calculation later.
                    try {
                        backPointA = getFreedomBackPoint(pointA.getAsString("StationID"));
                    } catch (IllegalArgumentException e) {
                        backPointA = null;
                    }
                    // Loads this station's observed points now, so calculating needs no further
                    // queries for them.
                    pointsA = getData(pointA.getAsString("StationID"));
                } else {
                    pointB = selectPointList.get(position);
                    edSurveyB.setText(PointManager.getInstance(getApplicationContext()).getPointName(pointB));
                    try {
                        backPointB = getFreedomBackPoint(pointB.getAsString("StationID"));
                    } catch (IllegalArgumentException e) {
                        backPointB = null;
                    }
                    pointsB = getData(pointB.getAsString("StationID"));
                }
            }
        }, true), Gravity.CENTER);
        dialog.show();
    }

    /**
     * Offers the points from PointManager.getSurveyPoint1 and stores the choice as AC or BC.
     */
    private void showSelectPointDialog(String type) {
        Dialog dialog = DialogFactory.createDialog(FreedomStationReductionActivity.this, R.layout.skin_stakeout_dialog_select_point, new SelectPointView(FreedomStationReductionActivity.this, PointManager.getInstance(getApplicationContext()).getSurveyPoint1(), new SelectPointView.OnSelectPointListener() {
            @Override
            public void onSelectPoint(List<ContentValues> selectPointList, int position) {
                if ("AC".equals(type)) {
                    pointAC = selectPointList.get(position);
                    edPoint_1.setText(PointManager.getInstance(getApplicationContext()).getPointName(pointAC));
                } else {
                    pointBC = selectPointList.get(position);
                    edPoint_2.setText(PointManager.getInstance(getApplicationContext()).getPointName(pointBC));
                }
            }
        }), Gravity.CENTER);
        dialog.show();
    }


    /**
     * Collects the FIDs that ETSTable lists under this station. It then reads every SurveyTable
     * row and keeps those whose FID is in that set, in SurveyTable order.
     */
    private List<ContentValues> getData(String stationID) {
        List<ContentValues> data = new ArrayList<>();

        String sql = String.format("select * from %s " + "where (%s like %s)", "ETSTable",
                "StationID", stationID);
        Cursor cursor = SurveyManager.InstanceManger(getApplicationContext()).getEtsDao().getDatabaseConnection().rawQuery(sql, null);

        List<Long> fidList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column 1 of ETSTable holds the FID; the same layout is read in getPointFromEtsTable.
            fidList.add(cursor.getLong(1));//FID
        }
        cursor.close();

        // With no observations the survey table is not queried and an empty list is returned.
        if (fidList.size() > 0) {
            sql = String.format("select * from %s", "SurveyTable");
            cursor = SurveyManager.InstanceManger(getApplicationContext()).getSurveyDao().getDatabaseConnection().rawQuery(sql, null);

            while (cursor.moveToNext()) {
                if (fidList.contains(cursor.getLong(0))) {
                    ContentValues value = new ContentValues();
                    value.put("FID", cursor.getLong(0));
                    value.put("PointName", cursor.getString(2));
                    value.put("Code", cursor.getString(3));
                    // A null coordinate column becomes NaN so that reduction can skip rotating
                    // that point.
                    if (cursor.getString(4) != null) {
                        value.put("geo_x", cursor.getDouble(4));
                    } else {
                        value.put("geo_x", Double.NaN);
                    }
                    if (cursor.getString(5) != null) {
                        value.put("geo_y", cursor.getDouble(5));
                    } else {
                        value.put("geo_y", Double.NaN);
                    }
                    if (cursor.getString(6) != null) {
                        value.put("geo_z", cursor.getDouble(6));
                    } else {
                        value.put("geo_z", Double.NaN);
                    }
                    value.put("DateTime", cursor.getString(7));
                    value.put("Description", cursor.getString(8));
                    value.put("Type", cursor.getLong(9));

                    data.add(value);
                }
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Returns the single ETSTable row for this FID, or null when there is none. A second matching
     * row throws IllegalArgumentException.
     */
    private ContentValues getPointFromEtsTable(long fid) {
        String sql = String.format("select * from %s where (%s like %s)",
                "ETSTable",
                "FID", fid);
        GeoPackageDatabase db = SurveyManager.InstanceManger(getApplicationContext()).getEtsDao().getDatabaseConnection();
        Cursor cursor = db.rawQuery(sql, null);
        ContentValues contentValues = null;
        while (cursor.moveToNext()) {
            if (contentValues != null) {
                throw new IllegalArgumentException("why has same the pid int estable ??");
            }
            ContentValues value = new ContentValues();
            value.put("FID", cursor.getLong(1));
            value.put("StationID", cursor.getString(2));
            value.put("HA", cursor.getDouble(3));
            value.put("VA", cursor.getDouble(4));
            value.put("SD", cursor.getDouble(5));
            value.put("HD", cursor.getDouble(6));
            value.put("VD", cursor.getDouble(7));
            value.put("TargetHigh", cursor.getDouble(8));
            contentValues = value;
        }
        cursor.close();
        return contentValues;
    }

    /**
     * Loads every ETSStationTable row whose StationType matches 4, with columns read by position
     * from index 1 upward.
     */
    private List<ContentValues> getFreedomStations() {
        String sql = String.format("select * from %s " + "where (%s like %s)", "ETSStationTable", "StationType", 4);
        Cursor cursor = SurveyManager.InstanceManger(getApplicationContext()).getEtstationDao().getDatabaseConnection().rawQuery(sql, null);
        List<ContentValues> contentValuesList = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContentValues value = new ContentValues();
            value.put("StationID", cursor.getString(1));
            value.put("PointName", cursor.getString(2));
            value.put("Code", cursor.getString(3));
            value.put("Type", cursor.getInt(4));
            value.put("N", cursor.getDouble(5));
            value.put("E", cursor.getDouble(6));
            value.put("Z", cursor.getDouble(7));
            value.put("DeviceHigh", cursor.getDouble(8));
            value.put("StationType", cursor.getInt(9));
            value.put("BackSignAngle", cursor.getDouble(10));
            value.put("Description", cursor.getString(11));
            contentValuesList.add(value);
        }
        cursor.close();
        return contentValuesList;
    }

    /**
     * Returns the one back-sight row of this station, including ReductionDha from column 12. Zero
     * rows or more than one row show a long toast and then throw IllegalArgumentException, which
     * the caller catches.
     */
    private ContentValues getFreedomBackPoint(String stationID) {
        String sql = String.format("select * from %s " + "where (%s like %s and %s like %s)",
                "ETSStationTable",
                "StationID", stationID,
                "Type", SurveyPointType.type_backsign_point);
        Cursor cursor = SurveyManager.InstanceManger(getApplicationContext()).getEtstationDao().getDatabaseConnection().rawQuery(sql, null);
        List<ContentValues> contentValuesList = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContentValues value = new ContentValues();
            value.put("StationID", cursor.getString(1));
            value.put("PointName", cursor.getString(2));
            value.put("Code", cursor.getString(3));
            value.put("Type", cursor.getInt(4));
            value.put("N", cursor.getDouble(5));
            value.put("E", cursor.getDouble(6));
            value.put("Z", cursor.getDouble(7));
            value.put("DeviceHigh", cursor.getDouble(8));
            value.put("StationType", cursor.getInt(9));
            value.put("BackSignAngle", cursor.getDouble(10));
            value.put("Description", cursor.getString(11));
            value.put("ReductionDha", cursor.getDouble(12));
            contentValuesList.add(value);
        }
        cursor.close();

        if (contentValuesList.size() > 1) {
            Toast.makeText(this, "freedom station more than one back point !!", Toast.LENGTH_LONG).show();
            throw new IllegalArgumentException("freedom station more than one back point !!");
        } else if (contentValuesList.size() == 0) {
            Toast.makeText(this, "freedom station no back point !!", Toast.LENGTH_LONG).show();
            throw new IllegalArgumentException("freedom station no back point !!");
        } else {
            return contentValuesList.get(0);
        }
    }
}
