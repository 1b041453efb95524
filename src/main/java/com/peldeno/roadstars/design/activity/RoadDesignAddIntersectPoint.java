/*
 * A form for adding or editing a road-design intersection point: its name, north and east
 * coordinates, start, middle and end radii, and two LS values. The coordinates can be filled by
 * picking a stored point or by creating a new one, through a source-chooser dialog that opens one
 * of two follow-up dialogs. initData pre-fills the form from intent extras. comfirmResult returns
 * every field under the same extra keys with RESULT_OK, so the caller reads back the keys it sent.
 * Each of the three check boxes writes "-1" into its radius field and locks that field.
 */
package com.peldeno.roadstars.design.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.roadstars.R;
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

public class RoadDesignAddIntersectPoint extends SimpleToolbarActivity implements CompoundButton.OnCheckedChangeListener{
    private SkinCustomEditext edPointName;
    private SkinCustomEditext edNorth;
    private SkinCustomEditext edEast;
    private SkinCustomEditext edR1;
    private SkinCustomEditext edR;
    private SkinCustomEditext edR2;
    private SkinCustomEditext edLS1;
    private SkinCustomEditext edLS2;
    private CheckBox ckStart,ckEnd,ckR;
    private TextView[] tvUnits;
    private ImageView imageView;
    /**
     * Read from the "SelectIndex" extra and returned unchanged under the same key, so the caller
     * can tell which entry was edited; it stays -1 when the extra is absent.
     */
    private int mnSelectItemInde = -1;

    /**
     * Dispatches the source chooser's choice: type 0 opens the stored-point list and type 1 opens
     * the create-point dialog; any other value does nothing.
     */
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int type) {
            switch (type){
                case 0:{
                    showSelectPointDialog(onSelectPointListener);
                    break;
                }
                case 1:{
                    showCreatePointDialog(onCreatePointListener);
                    break;
                }
                default:
                    break;
            }
        }
    };

    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener(){
        @Override
        public void onSelectPoint(List<ContentValues> contentValues, int value) {
            // value is the position of the picked row in the list that was passed to the dialog.
            ContentValues contentValues1 = contentValues.get(value);
            String pointName = PointManager.getInstance(getApplicationContext()).getPointName(contentValues1);
            double pntX = PointManager.getInstance(getApplicationContext()).getX(contentValues1);
            double pntY = PointManager.getInstance(getApplicationContext()).getY(contentValues1);

            edPointName.setText(pointName);
            // The point's X goes into the North field and its Y into the East field, both
            // formatted by showDistanceText.
            edNorth.setText(ControlGlobalConstant.showDistanceText(pntX));
            edEast.setText(ControlGlobalConstant.showDistanceText(pntY));
        }
    };

    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener(){
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            // The new point is written to the survey table first; if saving returns false, the
            // method returns before touching the form, so no unsaved point is shown.
            if(!PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(surveyPoint.pointName,surveyPoint.pointCode,"", 2001L,surveyPoint.N,surveyPoint.E,surveyPoint.Z)){
                return;
            }
            String strAddPointName = surveyPoint.pointName;
            double pntX = surveyPoint.N;
            double pntY = surveyPoint.E;
            edPointName.setText(strAddPointName);
            edNorth.setText(ControlGlobalConstant.showDistanceText(pntX));
            edEast.setText(ControlGlobalConstant.showDistanceText(pntY));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.RoadDesignAddIntersectTitle));
        // initUI must run before initData, because initData writes into the edit fields and checks
        // boxes whose listeners initUI registers; with that order, a restored -1 radius also locks
        // its field.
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
        // All seven unit labels, and tvUnit11 below, show the same distance unit from
        // ControlGlobalConstant.
        tvUnits = new TextView[7];
        tvUnits[0] = (TextView)findViewById(R.id.tvUnit0);
        tvUnits[1] = (TextView)findViewById(R.id.tvUnit1);
        tvUnits[2] = (TextView)findViewById(R.id.tvUnit2);
        tvUnits[3] = (TextView)findViewById(R.id.tvUnit3);
        tvUnits[4] = (TextView)findViewById(R.id.tvUnit4);
        tvUnits[5] = (TextView)findViewById(R.id.tvUnit5);
        tvUnits[6] = (TextView)findViewById(R.id.tvUnit6);

        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[4].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[5].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[6].setText(ControlGlobalConstant.getDistanceUnit());

        ((TextView)findViewById(R.id.tvUnit11)).setText(ControlGlobalConstant.getDistanceUnit());
        ckStart = (CheckBox)findViewById(R.id.checkBoxStart);
        ckEnd = (CheckBox)findViewById(R.id.checkBoxEnd);
        ckR = (CheckBox)findViewById(R.id.checkBoxEmpty);

        edPointName = (SkinCustomEditext) findViewById(R.id.edContain1);
        edNorth = (SkinCustomEditext) findViewById(R.id.edContain2);
        edEast = (SkinCustomEditext) findViewById(R.id.edContain3);
        edR1 = (SkinCustomEditext) findViewById(R.id.edContain4);
        edLS1 = (SkinCustomEditext) findViewById(R.id.edContain5);
        edR = (SkinCustomEditext) findViewById(R.id.edContain6);
        edLS2 = (SkinCustomEditext) findViewById(R.id.edContain7);
        edR2 = (SkinCustomEditext) findViewById(R.id.edContain8);
        // Registering these listeners here means that the setChecked calls in initData also fire
        // onCheckedChanged.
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
        GetDataSourceView getDataSourceView = new GetDataSourceView(onSelectSourceListener);

        // The input button is hidden after the dialog is built and before it is shown.
        Dialog sourceAlert = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_get_stakeout_point, getDataSourceView, Gravity.CENTER);
        getDataSourceView.setInputButtonVisible(false);
        sourceAlert.show();
    }

    private void showCreatePointDialog(final CreatePointView.OnCreatePointListener listener) {
        CreatePointView sourceView = new CreatePointView(listener);
        Dialog sourceAlert = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_create_point, sourceView, Gravity.CENTER);
        sourceAlert.show();
    }

    private void showSelectPointDialog(final SelectPointView.OnSelectPointListener listener) {
        // The stored points are reloaded each time the dialog opens, so points created earlier in
        // the session appear in the list.
        List<ContentValues> tablePointAll = PointManager.getInstance(getApplicationContext()).getAllCoordinatePoint();
        SelectPointView selectPointView = new SelectPointView( this,tablePointAll,listener);

        Dialog selectPointDialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_select_point, selectPointView, Gravity.CENTER);

        selectPointDialog.show();
    }

    @Override
    public int inflateLayout() {
        return R.layout.road_design_intersect_ele_add_point;
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String InputIntersectionName = bundle.getString("InputIntersectionName");
            mnSelectItemInde = bundle.getInt("SelectIndex",-1);
            if (InputIntersectionName != null)
                edPointName.setText(InputIntersectionName);
            // Flag 0 means add and flag 1 means edit. Bundle.getInt returns 0 for a missing key,
            // so a missing flag is handled as add. Only the edit branch fills the numeric fields.
            if(bundle.getInt("flag") == 0){
                setTitle(getString(R.string.RoadDesignAddIntersectTitle));
            } else if( bundle.getInt("flag") == 1){
                setTitle(getString(R.string.EditIntersectTitle));

                // String.valueOf gives the plain double form, for example 12.5 becomes "12.5",
                // unlike the showDistanceText formatting used for picked points.
                String strN = String.valueOf(bundle.getDouble("InputNorth",0.0));
                edNorth.setText(strN);
                String strE = String.valueOf(bundle.getDouble("InputEast",0.0));
                edEast.setText(strE);
                String LS1 = String.valueOf(bundle.getDouble("InputInfoA1",0.0));
                edLS1.setText(LS1);
                String LS2 = String.valueOf(bundle.getDouble("InputInfoA2",0.0));
                edLS2.setText(LS2);

                String R = String.valueOf(bundle.getDouble("InputInfoRadius",0.0));
                edR.setText(R);
                // -1 marks a radius whose box is checked. Checking the box fires onCheckedChanged,
                // which replaces the "-1.0" just written with "-1" and disables the field.
                if(bundle.getDouble("InputInfoRadius",0.0) == -1){
                    ckR.setChecked(true);
                }

                String R1 = String.valueOf(bundle.getDouble("InputInfoStartRadius",0.0));
                edR1.setText(R1);
                String R2 = String.valueOf(bundle.getDouble("InputInfoEndRadius",0.0));
                edR2.setText(R2);
                if(bundle.getDouble("InputInfoStartRadius",0.0) == -1){
                    ckStart.setChecked(true);
                }
                if(bundle.getDouble("InputInfoEndRadius",0.0) == -1){
                    ckEnd.setChecked(true);
                }

                // Moves the cursor to the end of the pre-filled name.
                edPointName.setSelection(edPointName.getText().length());
            }
        }
    }

    /**
     * The name is the only field that is validated; each numeric text is passed to StringToDouble1
     * as typed, and the handling of empty or invalid text is left to that helper.
     */
    private void comfirmResult(){
        String strPointName = edPointName.getText().toString().trim();
        if (strPointName.isEmpty()) {
            ShowTipsInfo(getString(R.string.pleaseInputName));
            return;
        }
        String strNorth = edNorth.getText().toString();
        String strEast = edEast.getText().toString();
        String strLS1 = edLS1.getText().toString();
        String strLS2 = edLS2.getText().toString();
        String strRadius = edR.getText().toString();
        String strR1 = edR1.getText().toString();
        String strR2 = edR2.getText().toString();

        Intent resultIntent = new Intent();
        Bundle resultBundle = new Bundle();
        resultBundle.putString("InputIntersectionName", strPointName);
        resultBundle.putDouble("InputNorth",ControlGlobalConstant.StringToDouble1(strNorth));
        resultBundle.putDouble("InputEast",ControlGlobalConstant.StringToDouble1(strEast));
        resultBundle.putDouble("InputInfoA1",ControlGlobalConstant.StringToDouble1(strLS1));
        resultBundle.putDouble("InputInfoA2",ControlGlobalConstant.StringToDouble1(strLS2));
        resultBundle.putDouble("InputInfoRadius",ControlGlobalConstant.StringToDouble1(strRadius));
        resultBundle.putDouble("InputInfoStartRadius",ControlGlobalConstant.StringToDouble1(strR1));
        resultBundle.putDouble("InputInfoEndRadius",ControlGlobalConstant.StringToDouble1(strR2));
        resultBundle.putInt("SelectIndex",mnSelectItemInde);
        resultIntent.putExtras(resultBundle);
        // The result must be set before finish so that the caller receives it.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a box writes "-1" and disables its field. Unchecking it clears the field and
        // re-enables it, so any value typed before checking is lost.
        if(buttonView.getId() == R.id.checkBoxStart){
            if(isChecked){
                edR1.setText("-1");
                edR1.setEnabled(false);
                edR1.setFocusableInTouchMode(false);
            }else {
                edR1.setText("");
                edR1.setEnabled(true);
                edR1.setFocusableInTouchMode(true);
            }
        }else
        if(buttonView.getId() == R.id.checkBoxEnd){
            if(isChecked){
                edR2.setText("-1");
                edR2.setEnabled(false);
                edR2.setFocusableInTouchMode(false);
            }else {
                edR2.setText("");
                edR2.setEnabled(true);
                edR2.setFocusableInTouchMode(true);
            }
        }else
        if(buttonView.getId() == R.id.checkBoxEmpty){
            if(isChecked){
                edR.setText("-1");
                edR.setEnabled(false);
                edR.setFocusableInTouchMode(false);

            }else{
                edR.setText("");
                edR.setEnabled(true);
                edR.setFocusableInTouchMode(true);
            }
        }
    }

}
