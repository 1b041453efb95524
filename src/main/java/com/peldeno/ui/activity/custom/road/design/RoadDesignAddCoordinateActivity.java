/*
 * Collects one coordinate of the road design held by RoadDesignManage, either appending it,
 * replacing an existing one, or inserting it at a position. onCreate reads the mode and position
 * from the intent extras. initView fills the form, showing the previous point and, in edit mode,
 * the stored values of the current one. sure() builds a Coordinate from the fields and hands it to
 * the manager according to the mode. North and East can also be filled through a dialog chain:
 * onClickMore, then onSelectSourceListener, then a select or create dialog, then a listener that
 * writes both fields.
 */
package com.peldeno.ui.activity.custom.road.design;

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

import com.peldeno.custombasicui.R;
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
import java.util.Locale;

public class RoadDesignAddCoordinateActivity extends SimpleToolbarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroupType;
    private EditText edtPrePointNorth, edtPrePointEast,edtNorth, edtEast, edtRadius;
    private RadioButton radioLeft, radioRight;
    /**
     * Mode flag. Any value other than 0, 1 or 2 leaves sure() with addSuc false, so it only shows
     * the failure tip.
     */
    private int isAdd = 0; // 新增 0，编辑 1，在指定位置插入 2
    /**
     * Position of the coordinate being edited, or the insert position; the coordinate at index - 1
     * is shown as the previous point. If "Index" is absent, getInt returns 0, so the
     * previous-point lookup asks for index -1.
     */
    private int index;
    private Bundle extras;
    private TextView[] tvUnits;
    private TextView more;

    @Override
    public int inflateLayout() {
        return R.layout.road_design_coordinate_add_point_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //数据填充在initView赋值
        extras = getIntent().getExtras();
        // The caller must pass extras, because extras is dereferenced directly. A missing "IsAdd"
        // means mode 0 (append).
        isAdd = extras.getInt("IsAdd", 0);
        index = extras.getInt("Index");
        // The title only separates editing (1) from the two adding modes (0 and 2).
        if (isAdd == 1) {
            setTitle(getString(R.string.TitleSettingStakeoutEditPoint));
        } else {
            setTitle(getString(R.string.TitleSettingStakeoutNewPoint));
        }
        initView();
    }

    private void initView() {
        tvUnits = new TextView[5];
        tvUnits[0] = (TextView) findViewById(R.id.tvUnit0);
        tvUnits[1] = (TextView) findViewById(R.id.tvUnit1);
        tvUnits[2] = (TextView) findViewById(R.id.tvUnit2);
        tvUnits[3] = (TextView) findViewById(R.id.tvUnit3);
        tvUnits[4] = (TextView) findViewById(R.id.tvUnit4);

        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[4].setText(ControlGlobalConstant.getDistanceUnit());
        findViewById(R.id.LayoutExternalobtain).setOnClickListener(this);
        findViewById(R.id.buttonSure).setOnClickListener(this);
        radioGroupType = (RadioGroup) findViewById(R.id.radioGroupElementItemInfoType);
        edtPrePointNorth = (EditText) findViewById(R.id.edtPrePointNorth);
        edtPrePointEast = (EditText) findViewById(R.id.edtPrePointEast);

        edtNorth = (EditText) findViewById(R.id.edtNorth);
        edtEast = (EditText) findViewById(R.id.edtEast);
        edtRadius = (EditText) findViewById(R.id.edtRadius);
        radioLeft = (RadioButton) findViewById(R.id.radioLeft);
        radioRight = (RadioButton) findViewById(R.id.radioRight);

        radioGroupType.setOnCheckedChangeListener(this);
        // The radius and direction rows start hidden; onCheckedChanged shows them only when the
        // curve type is checked.
        findViewById(R.id.layoutRadius).setVisibility(View.GONE);
        findViewById(R.id.layoutDirect).setVisibility(View.GONE);
        more = (TextView)findViewById(R.id.tv_more);
        more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        more.setOnClickListener(this);

        Coordinate pPre = new Coordinate();
        // finish() only schedules the close, so when the previous coordinate is not found, the
        // rest of initView still runs and shows pPre's default values.
        if (!RoadDesignManage.GetInstance().getCoordinate(index - 1, pPre)) {
            finish();
        }
        edtPrePointNorth.setText(ControlGlobalConstant.showDistanceText(pPre.getNorth()));
        edtPrePointEast.setText(ControlGlobalConstant.showDistanceText(pPre.getEast()));


        // In edit mode, checking radioCurve fires onCheckedChanged, which reveals the radius and
        // direction rows. Radius and direction are loaded for both types.
        if (isAdd == 1) {
            Coordinate pItem = new Coordinate();
            RoadDesignManage.GetInstance().getCoordinate(index, pItem);
            edtNorth.setText(ControlGlobalConstant.showDistanceText(pItem.getNorth()));
            edtEast.setText(ControlGlobalConstant.showDistanceText(pItem .getEast()));
            if (pItem.getType() == Element.ElementType.ELEMENT_TYPE_CIRCLE) {
                radioGroupType.check(R.id.radioCurve);
            }
            edtRadius.setText(ControlGlobalConstant.showDistanceText(pItem.getRadius()));
            // true selects right, which matches sure(): it stores true whenever left is not
            // checked.
            radioRight.setChecked( pItem.getDirection());
        }

        // Measures textView3 at its natural size with UNSPECIFIED specs and gives tvRadian and
        // tvDirection the same width, so the three labels line up.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        TextView tvCal =(TextView) findViewById(R.id.textView3);
        tvCal.measure(w, h);
        findViewById(R.id.tvRadian).setLayoutParams(new LinearLayout.LayoutParams(tvCal.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        findViewById(R.id.tvDirection).setLayoutParams(new LinearLayout.LayoutParams(tvCal.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void sure() {
        // Defaults to circle, so any state other than radioLine being checked, including no
        // selection, yields a curve element.
        Element.ElementType type = Element.ElementType.ELEMENT_TYPE_CIRCLE;
        if (radioGroupType.getCheckedRadioButtonId() == R.id.radioLine) {
            type = Element.ElementType.ELEMENT_TYPE_LINE;
        }
        double north =  ControlGlobalConstant.StringToDouble1(edtNorth.getText().toString());
        double east =  ControlGlobalConstant.StringToDouble1(edtEast.getText().toString());
        double radius =  ControlGlobalConstant.StringToDouble1(edtRadius.getText().toString());
        // Direction is true (right) unless left is checked.
        boolean direct = radioLeft.isChecked() ? false : true;

        Coordinate pCoord = new Coordinate();
        pCoord.setType(type);
        pCoord.setNorth(north);
        pCoord.setEast(east);
        pCoord.setRadius(radius);
        pCoord.setDirection(direct);


        // Validation runs after the Coordinate is built: a curve with radius 0 is rejected. Line
        // elements pass with whatever radius the field holds.
        if (radius == 0 && type == Element.ElementType.ELEMENT_TYPE_CIRCLE) {
            ShowTipsInfo(getString(R.string.PleseInputPara));
            return;
        }
        boolean addSuc = false;
        // Mode 0 appends at the end, mode 1 overwrites the coordinate at index, and mode 2 inserts
        // the new one at index.
        if (isAdd == 0) {
            addSuc = RoadDesignManage.GetInstance().addCoordinate(pCoord);
        } else if (isAdd == 1) {
            addSuc = RoadDesignManage.GetInstance().setCoordinate(index, pCoord);
        } else if (isAdd == 2) {
            addSuc = RoadDesignManage.GetInstance().addCoordinate(pCoord, index);
        }
        if (addSuc) {
            // The caller receives RESULT_OK with an empty intent; the new data lives only in
            // RoadDesignManage.
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            ShowTipsInfo(getString(R.string.global_add_fail));
        }
    }

    @Override
    public void onClick(View view) {
        // 外部获取按钮不做处理
        if (view.getId() != R.id.LayoutExternalobtain) {
            if (view.getId() == R.id.buttonSure) {
                sure();
            } else if (view.getId() == R.id.tv_more) {
                onClickMore();
            }
        }
    }

    private void onClickMore() {
        // The input button of the source dialog is hidden, so the only choices reach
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
            // Takes Y as north and X as east. Both are formatted to three decimals with
            // Locale.ENGLISH, so the decimal separator is a dot whatever the device locale.
            ContentValues cv = contentValuesList.get(position);
            double north = PointManager.getInstance(getApplicationContext()).getY(cv);
            double east = PointManager.getInstance(getApplicationContext()).getX(cv);
            edtNorth.setText(String.format(Locale.ENGLISH, "%.3f", north));
            edtEast.setText(String.format(Locale.ENGLISH, "%.3f", east));
        }
    };
    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            // Stores the new point in the survey table first; the fields are filled only when the
            // save reports success.
            boolean success = PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(surveyPoint.pointName, surveyPoint.pointCode, "", 2001l, surveyPoint.N, surveyPoint.E, surveyPoint.Z);
            if (success) {
                double north = surveyPoint.N;
                double east = surveyPoint.E;
                edtNorth.setText(String.format(Locale.ENGLISH, "%.3f", north));
                edtEast.setText(String.format(Locale.ENGLISH, "%.3f", east));
            }
        }
    };
    private void showCreatePointDialog(CreatePointView.OnCreatePointListener onCreatePointListener) {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        Dialog dialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);
        dialog.show();
    }
    private void showSelectPointDialog(SelectPointView.OnSelectPointListener onSelectPointListener) {
        // The point list is reloaded from PointManager each time the dialog opens, so newly
        // created points appear.
        List<ContentValues> contentValuesList = PointManager.getInstance(getApplicationContext()).getAllCoordinatePoint();
        SelectPointView selectPointView = new SelectPointView(this, contentValuesList, onSelectPointListener);
        Dialog dialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_select_point, selectPointView, Gravity.CENTER);
        dialog.show();
    }
    private void setEditViewStartData(String text1, String text2) {
        edtNorth.setText(text1);
        edtEast.setText(text2);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data returns before super.onActivityResult is reached.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // Request code 100 delivers the North and East values as strings under "ItemNorth" and
        // "ItemEast", which are copied into the fields unchanged.
        if (requestCode == 100) {
            String strName = bundle.getString("ItemNorth");
            String strEast = bundle.getString("ItemEast");
            setEditViewStartData(strName, strEast);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching to a line clears the radius, resets the direction to left and hides both rows.
        // Switching back to a curve shows the rows and keeps whatever they hold.
        if (checkedId == R.id.radioLine) {
            edtRadius.setText("");
            radioLeft.setChecked(true);
            findViewById(R.id.layoutRadius).setVisibility(View.GONE);
            findViewById(R.id.layoutDirect).setVisibility(View.GONE);
        } else if (checkedId == R.id.radioCurve) {
            findViewById(R.id.layoutRadius).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutDirect).setVisibility(View.VISIBLE);
        }
    }
}
