/*
 * Collects one coordinate of a road design, either a straight line or a circular curve with radius
 * and turn direction, and writes it into the shared RoadDesignManage instance. The caller passes
 * an "IsAdd" mode and an "Index" in the intent extras; onCreate reads them before initView loads
 * the previous coordinate (index - 1) and, in edit mode, the current one. North/east can be typed,
 * picked from saved points, or created through chained dialogs whose listeners fill the edit
 * fields. sure() validates and stores the coordinate, then returns RESULT_OK.
 */
package com.peldeno.roadstars.design.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.Coordinate;
import com.garnovex.road.Element;

import java.util.List;

public class RoadDesignAddCoordinateActivity extends SimpleToolbarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroupType;
    private EditText edtPrePointNorth,edtPrePointEast, edtNorth, edtEast, edtRadius;
    private RadioButton radioLeft, radioRight;
    private TextView[] tvUnits;
    /**
     * Position in the design's coordinate list; the coordinate at index - 1 is shown read-only as
     * the previous point.
     */
    private int index;
    private Bundle extras;
    /**
     * Mode from the caller: 0 appends, 1 edits the coordinate at index, 2 inserts at index; any
     * other value makes sure() report failure.
     */
    private int isAdd = 0;

    private TextView more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        // The mode must be read before initView, which uses isAdd and index to decide what to
        // preload.
        isAdd = extras.getInt("IsAdd", 0);
        index = extras.getInt("Index");
        if(isAdd == 1){
            setTitle(getString(R.string.TitleSettingStakeoutEditPoint));
        }else {
            setTitle(getString(R.string.TitleSettingStakeoutNewPoint));
        }
        initView();
    }

    private void initView() {
        tvUnits = new TextView[5];
        tvUnits[0] = findViewById(R.id.tvUnit0);
        tvUnits[1] = findViewById(R.id.tvUnit1);
        tvUnits[2] = findViewById(R.id.tvUnit2);
        tvUnits[3] = findViewById(R.id.tvUnit3);
        tvUnits[4] = findViewById(R.id.tvUnit4);

        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[4].setText(ControlGlobalConstant.getDistanceUnit());

        findViewById(R.id.LayoutExternalobtain).setOnClickListener(this);
        findViewById(R.id.buttonSure).setOnClickListener(this);
        radioGroupType = findViewById(R.id.radioGroupElementItemInfoType);
        edtPrePointNorth = findViewById(R.id.edtPrePointNorth);
        edtPrePointEast = findViewById(R.id.edtPrePointEast);
        edtNorth = findViewById(R.id.edtNorth);
        edtEast = findViewById(R.id.edtEast);
        edtRadius = findViewById(R.id.edtRadius);
        radioLeft = findViewById(R.id.radioLeft);
        radioRight = findViewById(R.id.radioRight);

        radioGroupType.setOnCheckedChangeListener(this);

        // Radius and direction start hidden because the form defaults to a line; selecting the
        // curve radio shows them through onCheckedChanged.
        findViewById(R.id.layoutRadius).setVisibility(View.GONE);
        findViewById(R.id.layoutDirect).setVisibility(View.GONE);

        more = findViewById(R.id.tv_more);
        more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        more.setOnClickListener(this);

        Coordinate coordinate = new Coordinate();
        // The previous coordinate must exist for this form to make sense; finish() only schedules
        // closing, so the fields below are still filled from a default Coordinate.
        if(!RoadDesignManage.GetInstance().getCoordinate(index - 1, coordinate)){
            finish();
        }
        edtPrePointNorth.setText(ControlGlobalConstant.showDistanceText(coordinate.getNorth()));
        edtPrePointEast.setText(ControlGlobalConstant.showDistanceText(coordinate.getEast()));

        if(isAdd == 1){
            Coordinate coordinateCurrent = new Coordinate();
            RoadDesignManage.GetInstance().getCoordinate(index, coordinateCurrent);
            edtNorth.setText(ControlGlobalConstant.showDistanceText(coordinateCurrent.getNorth()));
            edtEast.setText(ControlGlobalConstant.showDistanceText(coordinateCurrent.getEast()));
            if(coordinateCurrent.getType() == Element.ElementType.ELEMENT_TYPE_CIRCLE){
                // Checking the curve radio fires onCheckedChanged, which makes the radius and
                // direction rows visible for an edited curve.
                radioGroupType.check(R.id.radioCurve);
            }
            edtRadius.setText(ControlGlobalConstant.showDistanceText(coordinateCurrent.getRadius()));
            // A stored direction of true maps to the right-hand radio; sure() writes it back as
            // the negation of radioLeft, so the round trip keeps the value.
            radioRight.setChecked(coordinateCurrent.getDirection());
        }

        // Both specs are UNSPECIFIED with size 0, so measure() yields the label's natural width
        // without a parent constraint.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        TextView textView = findViewById(R.id.textView3);
        textView.measure(w, h);
        // Gives the radius and direction labels the same width as textView3 so the rows line up.
        findViewById(R.id.tvRadian).setLayoutParams(new LinearLayout.LayoutParams(textView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        findViewById(R.id.tvDirection).setLayoutParams(new LinearLayout.LayoutParams(textView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a Coordinate from the form and stores it according to isAdd, closing only when the
     * store call reports success.
     */
    private void sure() {
        Element.ElementType elementType;
        // Any state other than the line radio, including nothing checked, is treated as a curve.
        if (radioGroupType.getCheckedRadioButtonId() == R.id.radioLine) {
            elementType = Element.ElementType.ELEMENT_TYPE_LINE;
        } else {
            elementType = Element.ElementType.ELEMENT_TYPE_CIRCLE;
        }
        double north = ControlGlobalConstant.StringToDouble1(edtNorth.getText().toString());
        double east = ControlGlobalConstant.StringToDouble1(edtEast.getText().toString());
        double radius = ControlGlobalConstant.StringToDouble1(edtRadius.getText().toString());
        boolean direction = radioLeft.isChecked();

        Coordinate coordinate = new Coordinate();
        coordinate.setType(elementType);
        coordinate.setNorth(north);
        coordinate.setEast(east);
        coordinate.setRadius(radius);
        // true means right-hand: radioLeft checked gives false, radioRight checked gives true.
        coordinate.setDirection(!direction);
        // A curve needs a non-zero radius; for example an empty radius field typed as "" with the
        // curve radio set stops here with a prompt, while a line with radius 0 passes.
        if(radius == 0 && elementType == Element.ElementType.ELEMENT_TYPE_CIRCLE){
            ShowTipsInfo(getString(R.string.PleseInputPara));
            return;
        }
        boolean ret = false;
        if(isAdd == 0){
            ret = RoadDesignManage.GetInstance().addCoordinate(coordinate);
        }else if(isAdd == 1){
            ret = RoadDesignManage.GetInstance().setCoordinate(index, coordinate);
        }else if(isAdd == 2){
            ret = RoadDesignManage.GetInstance().addCoordinate(coordinate, index);
        }
        // On failure the activity stays open so the user can correct the input.
        if(ret)
        {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }else {
            ShowTipsInfo(getString(R.string.global_add_fail));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.LayoutExternalobtain) {
            // no action for external obtain
        } else if (view.getId() == R.id.buttonSure) {
            sure();
        } else if (view.getId() == R.id.tv_more) {
            onClickMore();
        }
    }

    /**
     * Opens the source-choice dialog; its listener chains into either the select-point or
     * create-point dialog, both of which write into edtNorth and edtEast.
     */
    private void onClickMore() {
        GetDataSourceView getDataSourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog getPointDialog = DialogFactory.createDialog(this,
                R.layout.skin_stakeout_dialog_get_stakeout_point, getDataSourceView, Gravity.CENTER);
        // Only the "select existing" and "create new" choices are offered here, so the
        // manual-input button is hidden.
        getDataSourceView.setInputButtonVisible(false);
        getPointDialog.show();
    }

    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int sourceId) {
            // Source ids 0 and 1 map to the two dialogs; any other id is ignored.
            switch (sourceId) {
                case 0:
                    // pick an existing point
                    showSelectPointDialog(onSelectPointListener);
                    break;
                case 1:
                    // create a new point
                    showCreatePointDialog(onCreatePointListener);
                    break;
                default:
                    break;
            }
        }
    };

    private void showCreatePointDialog(CreatePointView.OnCreatePointListener onCreatePointListener) {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        Dialog createPointDialog = DialogFactory.createDialog(this,
                R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);

        createPointDialog.show();
    }

    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> dataList, int position) {
            // X from the point record goes to north and Y to east, matching the N/E order used by
            // the create-point path.
            ContentValues cv = dataList.get(position);
            double x = PointManager.getInstance(getApplicationContext()).getX(cv);
            double y = PointManager.getInstance(getApplicationContext()).getY(cv);
            edtNorth.setText(ControlGlobalConstant.showDistanceText(x));
            edtEast.setText(ControlGlobalConstant.showDistanceText(y));
        }
    };

    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            // Fields are filled only when the new point is saved to the survey table, so the form
            // never shows a point that failed to persist.
            boolean ret = PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(surveyPoint.pointName, surveyPoint.pointCode, "", 2001L, surveyPoint.N, surveyPoint.E, surveyPoint.Z);
            if (ret) {
                double x = surveyPoint.N;
                double y = surveyPoint.E;
                edtNorth.setText(ControlGlobalConstant.showDistanceText(x));
                edtEast.setText(ControlGlobalConstant.showDistanceText(y));
            }
        }
    };

    private void showSelectPointDialog(SelectPointView.OnSelectPointListener onSelectPointListener) {
        // The list offered is every coordinate point PointManager returns at the moment the dialog
        // opens.
        SelectPointView selectPointView = new SelectPointView(this, PointManager.getInstance(getApplicationContext()).
                getAllCoordinatePoint(), onSelectPointListener);
        Dialog selectPointDialog = DialogFactory.createDialog(this,
                R.layout.skin_stakeout_dialog_select_point, selectPointView, Gravity.CENTER);

        selectPointDialog.show();
    }

    private void setEditViewStartData(String north, String east) {
        edtNorth.setText(north);
        edtEast.setText(east);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no data the method returns without calling super, so the base class never sees such
        // results.
        if (data == null) {
            return;
        }
        Bundle d = data.getExtras();
        // Request code 100 carries north and east as ready-formatted strings, placed into the
        // fields unchanged.
        if (requestCode == 100) {
            String north = d.getString("ItemNorth");
            String east = d.getString("ItemEast");
            setEditViewStartData(north, east);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Switching to a line clears the radius and resets the direction to left, so values left
        // over from a curve are not saved with a line.
        if(i == R.id.radioLine){
            edtRadius.setText("");
            radioLeft.setChecked(true);
            findViewById(R.id.layoutRadius).setVisibility(View.GONE);
            findViewById(R.id.layoutDirect).setVisibility(View.GONE);
        }else if(i == R.id.radioCurve){
            findViewById(R.id.layoutRadius).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutDirect).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int inflateLayout() {
        // The base toolbar activity inflates this layout, so the view ids used in initView must
        // exist in it.
        return R.layout.road_design_coordinate_add_point_new;
    }
}
