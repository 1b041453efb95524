/*
 * Lets the user compute a point C for a free station. The station's N, E and Z come from the
 * launching intent; the user then picks a back point and two observed target points, and the
 * result can be returned to the caller. Each picker button sets the type field and opens a source
 * dialog. That dialog opens a select or create dialog, whose listener reads type to fill the right
 * coordinate array and raise the matching has-flag. For a target, its ETSTable row supplies the
 * vertical angle, horizontal angle and slope distance. onCal needs all three flags and sets cal,
 * and doOnReturn returns coordinates only when cal is true.
 */
package com.peldeno.ui.activity.custom.calculate.reduction.freedom;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;

import java.util.List;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.db.GeoPackageDatabase;

public class FreedomCalActivity extends SimpleToolbarActivity implements View.OnClickListener {

    private TextView tvBackPoint, tvAC, tvBC;
    private CustomSkinAutoCompleteEditext etBackPoint, etAC, etBC;
    private RadioGroup rgLR;
    private TextView tvCal;
    private TextView tvReduction;
    private TextView tvResult;
    /**
     * Which slot the pending dialogs fill: 0 is the back point, 1 is target AC and 2 is target BC,
     * with -1 before the first button press. The listeners read it only when they fire, so it must
     * be set before the dialog opens.
     */
    private int type = -1;

    private ContentValues stationPoint;
    /**
     * Index order is N, E, Z from the intent extras; the other arrays are filled from PointManager
     * getX, getY and getZ in the same positions.
     */
    private double[] stationCoords = new double[3];
    private double[] backPointCoords = new double[3];
    private double[] targetACCoords = new double[3];
    private double[] targetBCCoords = new double[3];
    /**
     * Holds C from getCXYZ. It starts as zeros and is sent back only once cal is true.
     */
    private double[] xyz = new double[3];


    /**
     * Observation values of the two targets, read from their ETSTable rows: VA goes into the V
     * fields, HA into the H fields and SD into the distances. Only HAC leaves this activity, as
     * the last element of the returned array.
     */
    private double VAC = 0;
    private double VBC = 0;
    private double HAC = 0;
    private double HBC = 0;
    private double distanceAC = 0;
    private double distanceBC = 0;
    private boolean isLeft = true;
    private boolean hasBack = false;
    private boolean hasAC = false;
    private boolean hasBC = false;
    /**
     * True only after a completed calculation. It is cleared whenever a target is chosen again, so
     * stale coordinates are not returned.
     */
    private boolean cal = false;

    private ContentValues backPoint;
    private ContentValues targetPointAC;
    private ContentValues targetPointBC;
    private SimpleInputDialog dialog;


    @Override
    public int inflateLayout() {
        return R.layout.activity_reduction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.reduction));
        // The caller must put this extra with N, E and Z keys; getAsDouble gives null for a
        // missing key, and unboxing that null into the array throws.
        stationPoint = getIntent().getParcelableExtra("freedomStationPt");
        stationCoords[0] = stationPoint.getAsDouble("N");
        stationCoords[1] = stationPoint.getAsDouble("E");
        stationCoords[2] = stationPoint.getAsDouble("Z");
        initUI();
    }

    private void initUI() {
        etBackPoint = findViewById(R.id.etBackPointName);
        // The three name fields are display-only; the listeners fill them.
        etBackPoint.setEnabled(false);
        etAC = findViewById(R.id.etAC);
        etAC.setEnabled(false);
        etBC = findViewById(R.id.etBC);
        etBC.setEnabled(false);
        tvBackPoint = findViewById(R.id.tvGetBackPoint);
        tvAC = findViewById(R.id.tvGetAC);
        tvBC = findViewById(R.id.tvGetBC);
        tvCal = findViewById(R.id.tv_calculation);
        tvReduction = findViewById(R.id.tv_reduction);
        tvResult = findViewById(R.id.tv_result);
        tvBackPoint.setOnClickListener(this);
        tvAC.setOnClickListener(this);
        tvBC.setOnClickListener(this);
        tvCal.setOnClickListener(this);
        tvReduction.setOnClickListener(this);
        rgLR = findViewById(R.id.rgLR);
        // The chosen side is passed to setTargetC in onCal; isLeft keeps its default of true until
        // a radio button is checked.
        rgLR.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdLeft) {
                    isLeft = true;
                } else if (checkedId == R.id.rdRight) {
                    isLeft = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each picker button records its slot in type before opening the shared source dialog.
        if (v.getId() == R.id.tvGetBackPoint) {
            type = 0;
            onClickPoint();
        } else if (v.getId() == R.id.tvGetAC) {
            type = 1;
            onClickPoint();
        } else if (v.getId() == R.id.tvGetBC) {
            type = 2;
            onClickPoint();
        } else if (v.getId() == R.id.tv_calculation) {
            onCal();
        } else if (v.getId() == R.id.tv_reduction) {
            doOnReturn();
        }
    }

    private void onClickPoint() {
        GetDataSourceView dataSourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_get_stakeout_point, dataSourceView, Gravity.CENTER);
        // Manual input is hidden for every slot, and the create button stays visible only for the
        // back point (type 0).
        dataSourceView.setInputButtonVisible(false);
        if (type == 1 || type == 2) {
            dataSourceView.setCreateButtonVisible(false);
        }
        dialog.show();
    }


    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int select) {
            // A select value of 0 means choosing an existing point: back points are chosen from
            // all coordinate points, targets from getSurveyPoint1 with the target listener. A
            // value of 1 means create and acts only for type 0. Any other value does nothing.
            switch (select) {
                case 0:
                    if (type == 0) {
                        showSelectPointDialog(onSelectBackPointListener);
                    } else {
                        showSelectWithReturnDialog(onSelectTargetPointListener);
                    }
                    break;
                case 1:
                    if (type == 0) {
                        showCreatePointDialog(onCreateBackPointListener);
                    }
                    break;
            }
        }
    };

    private void showSelectPointDialog(SelectPointView.OnSelectPointListener onSelectPointListener) {
        SelectPointView selectPointView = new SelectPointView(this, PointManager.getInstance(getApplicationContext()).getAllCoordinatePoint(), onSelectPointListener);
        Dialog selectPointDialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_select_point, selectPointView, Gravity.CENTER);
        selectPointDialog.show();
    }

    /**
     * Same dialog as showSelectPointDialog, but it lists getSurveyPoint1 instead of every
     * coordinate point.
     */
    private void showSelectWithReturnDialog(SelectPointView.OnSelectPointListener onSelectPointListener) {
        SelectPointView selectPointView = new SelectPointView(this, PointManager.getInstance(getApplicationContext()).getSurveyPoint1(), onSelectPointListener);
        Dialog selectPointDialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_select_point, selectPointView, Gravity.CENTER);
        selectPointDialog.show();
    }

    private void showCreatePointDialog(CreatePointView.OnCreatePointListener onCreatePointListener) {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        Dialog createPointDialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);
        createPointDialog.show();
    }


    SelectPointView.OnSelectPointListener onSelectBackPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> contentValues, int position) {
            // Keeps the chosen row and copies its coordinates into backPointCoords, which onCal
            // passes to setSiteAB.
            backPoint = contentValues.get(position);
            backPointCoords[0] = PointManager.getInstance(getApplicationContext()).getX(backPoint);
            backPointCoords[1] = PointManager.getInstance(getApplicationContext()).getY(backPoint);
            backPointCoords[2] = PointManager.getInstance(getApplicationContext()).getZ(backPoint);

            etBackPoint.setText(PointManager.getInstance(getApplicationContext()).getPointName(backPoint), false);
            hasBack = true;
        }
    };

    SelectPointView.OnSelectPointListener onSelectTargetPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> contentValues, int position) {
            // type picks the slot; a value other than 1 or 2 leaves every field untouched.
            if (type == 1) {
                targetPointAC = contentValues.get(position);
                targetACCoords[0] = PointManager.getInstance(getApplicationContext()).getX(targetPointAC);
                targetACCoords[1] = PointManager.getInstance(getApplicationContext()).getY(targetPointAC);
                targetACCoords[2] = PointManager.getInstance(getApplicationContext()).getZ(targetPointAC);

                // The FID links the point to its observation row. If no row matches,
                // getPointFromEtsTable returns null and that null is handed to the PointManager
                // getters.
                long FID = PointManager.getInstance(getApplicationContext()).getFID(targetPointAC);
                ContentValues estable = getPointFromEtsTable(FID);
                VAC = PointManager.getInstance(getApplicationContext()).getVA(estable);
                HAC = PointManager.getInstance(getApplicationContext()).getHA(estable);
                distanceAC = PointManager.getInstance(getApplicationContext()).getSD(estable);
                etAC.setText(PointManager.getInstance(getApplicationContext()).getPointName(targetPointAC));
                hasAC = true;
                // A new target clears any earlier calculation, so doOnReturn returns no data until
                // onCal runs again.
                cal = false;
            } else if (type == 2) {
                targetPointBC = contentValues.get(position);
                targetBCCoords[0] = PointManager.getInstance(getApplicationContext()).getX(targetPointBC);
                targetBCCoords[1] = PointManager.getInstance(getApplicationContext()).getY(targetPointBC);
                targetBCCoords[2] = PointManager.getInstance(getApplicationContext()).getZ(targetPointBC);

                long FID = PointManager.getInstance(getApplicationContext()).getFID(targetPointBC);
                ContentValues estable = getPointFromEtsTable(FID);
                VBC = PointManager.getInstance(getApplicationContext()).getVA(estable);
                HBC = PointManager.getInstance(getApplicationContext()).getHA(estable);
                distanceBC = PointManager.getInstance(getApplicationContext()).getSD(estable);
                etBC.setText(PointManager.getInstance(getApplicationContext()).getPointName(targetPointBC));
                hasBC = true;
                cal = false;
            }
        }
    };

    CreatePointView.OnCreatePointListener onCreateBackPointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint point) {
            // The created point is first saved as an input point. Only backPointCoords and the
            // name are updated; backPoint keeps its previous value.
            ControlGlobalConstant.saveData(point, SurveyPointType.type_input_point);
            backPointCoords[0] = point.N;
            backPointCoords[1] = point.E;
            backPointCoords[2] = point.Z;
            etBackPoint.setText(point.pointName);
            hasBack = true;
        }
    };


    /**
     * Looks up the single observation row for fid. Columns are read by position, 1 through 8, so
     * the table's column order must match this, and column 0 is skipped. No row gives null; a
     * second matching row throws IllegalArgumentException.
     */
    private ContentValues getPointFromEtsTable(long fid) {
        ContentValues result = null;
        // The fid is formatted straight into the SQL as a number; for example, fid 12 gives select
        // * from ETSTable where (FID like 12).
        String sql = String.format("select * from %s where (%s like %s)", "ETSTable", "FID", fid);
        GeoPackageDatabase database = SurveyManager.InstanceManger(getApplicationContext()).getEtsDao().getDatabaseConnection();
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            if (result != null) {
                throw new IllegalArgumentException("why has same the pid int estable ??");
            }
            result = new ContentValues();
            result.put("FID", cursor.getLong(1));
            result.put("StationID", cursor.getString(2));
            result.put("HA", cursor.getDouble(3));
            result.put("VA", cursor.getDouble(4));
            result.put("SD", cursor.getDouble(5));
            result.put("HD", cursor.getDouble(6));
            result.put("VD", cursor.getDouble(7));
            result.put("TargetHigh", cursor.getDouble(8));
        }
        cursor.close();
        return result;
    }

    private void onCal() {
        // All three points are required; the flags are set only by the selection and creation
        // listeners; picking AC or BC again clears cal, and the earlier result stays in xyz until
        // the next calculation.
        if (hasBack && hasAC && hasBC) {
            // The calls run as setSiteAB, setTargetC, calculateCZ, calculateCXY, then the getters.
            // The station's coordinates go in first and the back point's second; the slope
            // distances go before the vertical angles.
            Measurement.SetData setData = new Measurement.SetData();
            setData.setSiteAB(
                    stationCoords[0], stationCoords[1], stationCoords[2],
                    backPointCoords[0], backPointCoords[1], backPointCoords[2]);
            setData.setTargetC(distanceAC, distanceBC, VAC, VBC, isLeft);
            setData.calculateCZ();
            setData.calculateCXY();
            xyz = setData.getCXYZ();
            double[] left = setData.getLeftXY();
            double[] right = setData.getRightXY();
            // Shows C's X, Y and Z under the label 'C点坐标' (coordinates of point C), then the left
            // (左) and right (右) X, Y pairs.
            tvResult.setText("C点坐标：" + "\n" + "X:" + xyz[0] + "\n" + "Y:" + xyz[1] + "\n" + "Z:" + xyz[2] + "\n"
                    + "左：" + "\n" + "X:" + left[0] + "\n" + "Y:" + left[1] + "\n"
                    + "右：" + "\n" + "X:" + right[0] + "\n" + "Y:" + right[1]);
            cal = true;
        } else {
            // Toast asking the user to set the data first.
            Toast.makeText(this, "请先设计数据", Toast.LENGTH_SHORT).show();
        }

    }

    private void doOnReturn() {
        // A complete, calculated set leads to a confirmation dialog. Anything else finishes at
        // once with RESULT_OK and no extras, so the caller must check for the data extra rather
        // than rely on the result code.
        if (hasBack && hasAC && hasBC && cal) {
            // Kept in a field so the input listener can dismiss it.
            dialog = new SimpleInputDialog(this, getString(R.string.tips), getString(R.string.StationPointChoose), new SimpleInputDialog.OnInputListener() {
                @Override
                public void onCompleteInput(String e) {
                    // The entered text is ignored; the dialog is made read-only below, so
                    // confirming it only acts as approval.
                    dialog.dismiss();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Returned layout is station N, E, Z at 0 to 2, C at 3 to 5 and HAC at 6. For
                    // example, station (100, 200, 10) and C (105, 203, 12) with HAC 45 give {100,
                    // 200, 10, 105, 203, 12, 45}.
                    double[] data = new double[]{stationCoords[0], stationCoords[1], stationCoords[2], xyz[0], xyz[1], xyz[2], HAC};
                    bundle.putSerializable("data", data);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            dialog.setEdiable(false);
            dialog.setTextUnit("");
            dialog.show();
        } else {
            // No data extra is added here, so the caller receives only the result code.
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key always runs the same exit path as the reduction button; when a result exists
        // that path shows a dialog instead of finishing. Other keys are passed on to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doOnReturn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
