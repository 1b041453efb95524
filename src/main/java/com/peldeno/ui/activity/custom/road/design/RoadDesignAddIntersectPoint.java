/*
 * Lets the user enter or edit a road intersection point and returns every value to the calling
 * activity as result extras rather than storing it. initData prefills the form from intent extras
 * when "flag" is 1. comfirmResult writes the fields back under the same keys, plus the unchanged
 * "SelectIndex", so a result can be fed back in for editing. Each of three checkboxes writes -1
 * into its radius field and locks it; initData ticks the box when the stored value is -1, so -1
 * round-trips as a marker. Name and coordinates can also come from the point library or a newly
 * created point through the same dialog chain used elsewhere in this package.
 */
package com.peldeno.ui.activity.custom.road.design;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;

import java.util.List;
import java.util.Locale;

public class RoadDesignAddIntersectPoint extends SimpleToolbarActivity implements CompoundButton.OnCheckedChangeListener {


    /**
     * In layout order, edContain1 to edContain8 are: name, north, east, R1, LS1, R, LS2, R2.
     */
    private SkinCustomEditext edPointName, edNorth, edEast, edLS1, edLS2, edR, edR1, edR2;
    private CheckBox ckStart, ckEnd, ckR;
    private TextView[] tvUnits;
    private ImageView imageView;
    /**
     * Position of the edited item in the caller's list. It stays -1 when not supplied and is
     * returned untouched in the result.
     */
    private int mnSelectItemInde = -1;

    @Override
    public int inflateLayout() {
        return R.layout.road_design_intersect_ele_add_point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This title may be replaced by initData, depending on "flag".
        setTitle(getResources().getString(R.string.RoadDesignAddIntersectTitle));
        // initUI must run before initData: initData writes into the views found here, and its
        // setChecked calls rely on the listeners registered here.
        initUI();
        initData();
        findViewById(R.id.tvComfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfirmResult();
            }
        });
    }

    private void initUI() {
        // Seven unit labels plus tvUnit11 all show the current distance unit.
        tvUnits = new TextView[7];
        tvUnits[0] = (TextView) findViewById(R.id.tvUnit0);
        tvUnits[1] = (TextView) findViewById(R.id.tvUnit1);
        tvUnits[2] = (TextView) findViewById(R.id.tvUnit2);
        tvUnits[3] = (TextView) findViewById(R.id.tvUnit3);
        tvUnits[4] = (TextView) findViewById(R.id.tvUnit4);
        tvUnits[5] = (TextView) findViewById(R.id.tvUnit5);
        tvUnits[6] = (TextView) findViewById(R.id.tvUnit6);
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[4].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[5].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[6].setText(ControlGlobalConstant.getDistanceUnit());
        ((TextView) findViewById(R.id.tvUnit11)).setText(ControlGlobalConstant.getDistanceUnit());
        ckStart = (CheckBox)findViewById(R.id.checkBoxStart);
        ckEnd = (CheckBox)findViewById(R.id.checkBoxEnd);
        ckR = (CheckBox)findViewById(R.id.checkBoxEmpty);
        edPointName = (SkinCustomEditext)findViewById(R.id.edContain1);
        edNorth = (SkinCustomEditext)findViewById(R.id.edContain2);
        edEast = (SkinCustomEditext)findViewById(R.id.edContain3);
        edR1 = (SkinCustomEditext)findViewById(R.id.edContain4);
        edLS1 = (SkinCustomEditext)findViewById(R.id.edContain5);
        edR = (SkinCustomEditext)findViewById(R.id.edContain6);
        edLS2 = (SkinCustomEditext)findViewById(R.id.edContain7);
        edR2 = (SkinCustomEditext)findViewById(R.id.edContain8);
        // Because these listeners exist before initData runs, ticking a box during prefill also
        // writes "-1" and disables the matching field.
        ckStart.setOnCheckedChangeListener(this);
        ckEnd.setOnCheckedChangeListener(this);
        ckR.setOnCheckedChangeListener(this);
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });
        findViewById(R.id.iv_addPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAddPoint();
            }
        });
    }

    private void onClickAddPoint() {
        // The input button of the source dialog is hidden; the choice reaches
        // onSelectSourceListener as 0 (point library) or 1 (new point).
        GetDataSourceView view = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_get_stakeout_point, view, Gravity.CENTER);
        view.setInputButtonVisible(false);
        dialog.show();
    }

    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int which) {
            switch (which) {
                case 0: // 从点库选择
                    showSelectPointDialog(onSelectPointListener);
                    break;
                case 1: // 新建点
                    showCreatePointDialog(onCreatePointListener);
                    break;
                default:
                    break;
            }
        }
    };
    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(final List<ContentValues> contentValuesList, final int position) {

            // Fills the name and both coordinate fields from the chosen library point, formatted
            // to three decimals with Locale.ENGLISH.
            ContentValues cv = contentValuesList.get(position);

            Log.e("Index", position+","+PointManager.getInstance(getApplicationContext()).getY(cv));;
            String strName = PointManager.getInstance(getApplicationContext()).getPointName(cv);
            double x = PointManager.getInstance(getApplicationContext()).getX(cv);
            double y = PointManager.getInstance(getApplicationContext()).getY(cv);
            edPointName.setText(strName);
            edNorth.setText(String.format(Locale.ENGLISH, "%.3f", x));
            edEast.setText(String.format(Locale.ENGLISH, "%.3f", y));

        }
    };
    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            // Saves the new point to the survey table first. Name and coordinates are copied into
            // the form only when the save succeeds.
            boolean success = PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(surveyPoint.pointName, surveyPoint.pointCode, "", 2001l, surveyPoint.N, surveyPoint.E, surveyPoint.Z);
            if (success) {
                String pointName = surveyPoint.pointName;
                double x = surveyPoint.N;
                double y = surveyPoint.E;
                edPointName.setText(pointName);
                edNorth.setText(String.format(Locale.ENGLISH, "%.3f", x));
                edEast.setText(String.format(Locale.ENGLISH, "%.3f", y));
            }
        }
    };
    private void showCreatePointDialog(CreatePointView.OnCreatePointListener onCreatePointListener) {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        Dialog dialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);
        dialog.show();
    }
    private void showSelectPointDialog(SelectPointView.OnSelectPointListener onSelectPointListener) {
        // The point list is reloaded on every opening, so points created through the other dialog
        // show up.
        List<ContentValues> contentValuesList = PointManager.getInstance(getApplicationContext()).getAllCoordinatePoint();
        SelectPointView selectPointView = new SelectPointView(this, contentValuesList, onSelectPointListener);
        Dialog dialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_select_point, selectPointView, Gravity.CENTER);
        dialog.show();
    }
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the form stays blank, the title stays the add title and the index stays
        // -1. A missing "flag" reads as 0, which is the add mode.
        if (bundle != null) {
            String strPointName = bundle.getString("InputIntersectionName");
            this.mnSelectItemInde = bundle.getInt("SelectIndex", -1);
            if (strPointName != null) {
                edPointName.setText(strPointName);
            }

            if (bundle.getInt("flag") == 0) {
                setTitle(getString(R.string.RoadDesignAddIntersectTitle));
            } else if (bundle.getInt("flag") == 1) {
                setTitle(getString(R.string.EditIntersectTitle));
                // Numbers are shown through String.valueOf, so 12.5 becomes "12.5" and a missing
                // key shows "0.0".
                String strNorth = String.valueOf( bundle.getDouble("InputNorth", 0.0));
                edNorth.setText(strNorth);
                String strEast = String.valueOf(bundle.getDouble("InputEast", 0.0));
                edEast.setText(strEast);
                String strA1 = String.valueOf(bundle.getDouble("InputInfoA1", 0.0));
                edLS1.setText(strA1);
                String strA2 = String.valueOf(bundle.getDouble("InputInfoA2", 0.0));
                edLS2.setText(strA2);
                String strR = String.valueOf(bundle.getDouble("InputInfoRadius", 0.0));
                edR.setText(strR);
                // A stored radius of -1 first shows as "-1.0". Ticking ckR then triggers
                // onCheckedChanged, which rewrites the field as "-1" and disables it.
                if (bundle.getDouble("InputInfoRadius", 0.0) ==-1.0)
                    ckR.setChecked(true);
                String strStartR = String.valueOf(bundle.getDouble("InputInfoStartRadius", 0.0));
                edR1.setText(strStartR);
                String strEndR = String.valueOf(bundle.getDouble("InputInfoEndRadius", 0.0));
                edR2.setText(strEndR);
                // Both radius texts are set before either checkbox is ticked, so the listener's
                // "-1" overwrites the "-1.0" written just above.
                if (bundle.getDouble("InputInfoStartRadius", 0.0) ==-1.0)
                    ckStart.setChecked(true);
                if (bundle.getDouble("InputInfoEndRadius", 0.0) ==-1.0)
                    ckEnd.setChecked(true);
                // Places the cursor at the end of the prefilled name.
                edPointName.setSelection(edPointName.getText().length());
            }
        }
    }
    private void comfirmResult() {
        // Only the name is validated: it is trimmed, and an empty name stops with a tip. The
        // numeric fields go through StringToDouble1 with no range check.
        String strPointName = edPointName.getText().toString().trim();
        if (strPointName.isEmpty()) {
            ShowTipsInfo(getString(R.string.pleaseInputName));
            return;
        }
        String strNorth = edNorth.getText().toString();
        String strEast = edEast.getText().toString();
        String A1 = edLS1.getText().toString();
        String A2 = edLS2.getText().toString();
        String R = edR.getText().toString();
        String R1 = edR1.getText().toString();
        String R2 = edR2.getText().toString();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // These keys mirror the ones initData reads, so the caller can pass this bundle straight
        // back for editing.
        bundle.putString("InputIntersectionName", strPointName);
        bundle.putDouble("InputNorth", ControlGlobalConstant.StringToDouble1(strNorth));
        bundle.putDouble("InputEast", ControlGlobalConstant.StringToDouble1(strEast));
        bundle.putDouble("InputInfoA1", ControlGlobalConstant.StringToDouble1(A1));
        bundle.putDouble("InputInfoA2", ControlGlobalConstant.StringToDouble1(A2));
        bundle.putDouble("InputInfoRadius", ControlGlobalConstant.StringToDouble1(R));
        bundle.putDouble("InputInfoStartRadius", ControlGlobalConstant.StringToDouble1(R1));
        bundle.putDouble("InputInfoEndRadius", ControlGlobalConstant.StringToDouble1(R2));
        bundle.putInt("SelectIndex", mnSelectItemInde);

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Each checkbox controls one radius field. Checking writes the -1 marker and locks the field;
     * unchecking clears it to empty instead of restoring the earlier value. For example, R1 "350"
     * becomes "-1" when ticked and "" when unticked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId() ==R.id.checkBoxStart) {
            if (isChecked) {
                edR1.setText("-1");
                edR1.setEnabled(false);
                edR1.setFocusableInTouchMode(false);
            } else {
                edR1.setText("");
                edR1.setEnabled(true);
                edR1.setFocusableInTouchMode(true);
            }
        } else if(buttonView.getId() ==R.id.checkBoxEnd) {
            if (isChecked) {
                edR2.setText("-1");
                edR2.setEnabled(false);
                edR2.setFocusableInTouchMode(false);
            } else {
                edR2.setText("");
                edR2.setEnabled(true);
                edR2.setFocusableInTouchMode(true);
            }
        }  else if(buttonView.getId() ==R.id.checkBoxEmpty) {
            if (isChecked) {
                edR.setText("-1");
                edR.setEnabled(false);
                edR.setFocusableInTouchMode(false);
            } else {
                edR.setText("");
                edR.setEnabled(true);
                edR.setFocusableInTouchMode(true);
            }
        }
    }
}
