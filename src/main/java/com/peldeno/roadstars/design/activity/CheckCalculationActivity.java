/*
 * Lets the user check a designed road, working in both directions against the shared
 * RoadDesignManage singleton. On creation, initRoad redesigns the road when the manager reports a
 * change. It sets the invail flag, and initUI, which runs after it, uses that flag to enable or
 * disable the calculate button. initUI also shows the road's start and end mileage. A popup picks
 * the direction. Direction 0 turns a mileage and offset into plane coordinates, heights and
 * cross-section widths. The other direction turns typed coordinates back into a mileage and
 * offset. Both write their text into tv_result.
 */
package com.peldeno.roadstars.design.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.road.RoadError;
import com.garnovex.road.VectorPlate;

import java.util.ArrayList;

/**
 * 校核计算
 */
public class CheckCalculationActivity extends SimpleToolbarActivity implements View.OnClickListener {
    /**
     * 正反算切换
     */
    private int select = 0;
    /**
     * Bound in initUI to the view with id et_type; it shows the text of the chosen calculation
     * direction.
     */
    private TextView tv_type;
    /**
     * Bound to the view with id tv_type; its label gets two leading tabs when the non-zero
     * direction is chosen.
     */
    private TextView tv_title;
    private SkinCustomDistanceEditext et_mileage;
    private SkinCustomDistanceEditext et_offset;
    private CheckBox checkBox;
    private TextView tv_startMileage;
    private TextView tv_endMileage;
    private TextView tv_result;
    private ArrayList<String> listData;
    /**
     * One-element out array filled by getRoadMileage; index 0 holds the road's start mileage,
     * while endMileage holds the returned end.
     */
    private double[] dStartMileage;
    private double endMileage;
    private TextView[] tvUnits;

    /**
     * Starts true, so an unchanged road keeps the calculate button enabled; initRoad sets it to
     * false when there is no data or designing fails.
     */
    private boolean invail=true;
    @Override
    public int inflateLayout() {
        return R.layout.activity_check_calculation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRoad();
        setTitle(R.string.checking_calculation);
        initUI();
    }
    /**
     * Does nothing unless isChangeRoad reports a change, so an already designed road is reused as
     * is.
     */
    private void initRoad(){
        if (RoadDesignManage.GetInstance().isChangeRoad())
        {
            // A road with no intersections, no elements and no coordinates cannot be designed, so
            // the user is told and the button will be disabled.
            if (RoadDesignManage.GetInstance().getIntersectionCount() == 0 &&
                    RoadDesignManage.GetInstance().getElementCount() == 0 &&
                    RoadDesignManage.GetInstance().getCoordinateCount() == 0)
            {
                Toast.makeText(this, getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt), Toast.LENGTH_SHORT).show();
                invail=false;
                return;
            }

            RoadError eRoadError = RoadDesignManage.GetInstance().designRoad();
            // A missing vertical curve is accepted like full success. The start mileage and
            // mileage interval are then copied from RoadConfigManager into the design manager.
            if (RoadError.ROAD_DESIGN_SUCCEED == eRoadError || eRoadError == RoadError.ERROR_LACK_VERTICAL_CURVE)
            {
                invail=true;
                RoadDesignManage.GetInstance().setStartMileage(RoadConfigManager.getInstance().getStartMileage());
                RoadDesignManage.GetInstance().setMileageInterval(RoadConfigManager.getInstance().getMileageInterval());
            } else {
                String[] roadErrors = getResources().getStringArray(R.array.roadError);
                // The enum's swig value indexes the roadError string array. For example, with a
                // five-entry array, value 3 shows entry 3, while value 7 falls back to the generic
                // failure message.
                int index = eRoadError.swigValue();
                if(index < roadErrors.length){
                    Toast.makeText(this, roadErrors[index], Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, getString(R.string.CustomCaculateFaile), Toast.LENGTH_SHORT).show();;
                }
                invail=false;
                return;
            }
        }
    }

    /**
     * 初始化
     */
    private void initUI() {


        // The ids are crossed on purpose of the layout: tv_title takes tv_type and tv_type takes
        // et_type.
        tv_title = findViewById(R.id.tv_type);
        tv_type = findViewById(R.id.et_type);
        et_mileage = findViewById(R.id.et_mileage);
        et_offset = findViewById(R.id.et_offset);
        checkBox = findViewById(R.id.checkBox);
        tv_startMileage = findViewById(R.id.tv_startMileage);
        tv_endMileage = findViewById(R.id.tv_endMileage);
        tv_result = findViewById(R.id.tv_result);
        listData = new ArrayList<>();
        dStartMileage = new double[1];
        // getRoadMileage returns the end mileage and writes the start into dStartMileage[0]. Both
        // are shown through showDistanceText, and check() later compares typed input against these
        // labels.
        endMileage = RoadDesignManage.GetInstance().getRoadMileage(dStartMileage);
        tv_startMileage.setText(ControlGlobalConstant.showDistanceText(dStartMileage[0]));
        tv_endMileage.setText(ControlGlobalConstant.showDistanceText(endMileage));
        if (listData == null) {
            listData = new ArrayList<>();
        }
        // Order matters: popup position 0 is the forward solution and position 1 the back
        // calculation, which is how select is later dispatched.
        listData.add(getString(R.string.CoordinateTransformForwardSolution));
        listData.add(getString(R.string.CoordinateTransformBackCalculation));
        findViewById(R.id.iv_type).setOnClickListener(this);
        findViewById(R.id.tv_calculation).setOnClickListener(this);

        // All five unit labels show the current distance unit from ControlGlobalConstant.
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

        // When initRoad failed, the calculate button is made unclickable and disabled, so neither
        // calculation runs against an undesigned road.
        if (!invail) {
            TextView tv = findViewById(R.id.tv_calculation);
            tv.setClickable(false);
            tv.setEnabled(false);
        }
    }

    /**
     * Starts this screen with no extras; all input comes from the shared road design state.
     */
    public static void lanch(Context context) {
        Intent intent = new Intent(context, CheckCalculationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_type:
                View parent = findViewById(R.id.layouttype);
                // The popup callback stores the chosen position in select. For position 0 it hides
                // layoutFor and shows layoutRevers; any other position does the reverse. The
                // chosen text is copied into tv_type.
                final SelectWindow selectWindow = new SelectWindow(CheckCalculationActivity.this, listData, new SelectWindow.OnCodeSelectListener() {
                    @Override
                    public void onCodeSelected(int position, String code) {
                        select = position;
                        if (select == 0) {
                            findViewById(R.id.layoutFor).setVisibility(View.GONE);
                            findViewById(R.id.layoutRevers).setVisibility(View.VISIBLE);
                            tv_title.setText(getString(R.string.TYPE));
                        } else {
                            findViewById(R.id.layoutFor).setVisibility(View.VISIBLE);
                            findViewById(R.id.layoutRevers).setVisibility(View.GONE);
                            tv_title.setText(String.format("\t\t%s", getString(R.string.TYPE)));
                        }
                        tv_type.setText(code);
                    }
                });
                selectWindow.show(parent);
                break;
            case R.id.tv_calculation:
                // Position 0 runs check(); any other value runs BackCalculation().
                if (select == 0) {
                    check();
                } else {
                    BackCalculation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forward calculation from the typed mileage and offset. A failed position lookup stops with a
     * tip before any output. Each later line is appended only when its own lookup succeeds.
     */
    private void check() {
        double dAxisX[] = new double[1];
        double dAxisY[] = new double[1];
        double dAngle[] = new double[1];
        double dLeftDistance[] = new double[1];
        double dRightDistance[] = new double[1];
        StringBuffer stringBuffer = new StringBuffer();
        double dMileage = 0D;
        // If the typed text equals the displayed end or start label exactly, the stored double is
        // used instead of re-parsing the formatted label. This way the exact road bound reaches
        // the calculation.
        if (et_mileage.getText().toString().trim().equals(tv_endMileage.getText().toString())) {
            dMileage = endMileage;
        } else if (et_mileage.getText().toString().trim().equals(tv_startMileage.getText().toString())) {
            dMileage = dStartMileage[0];
        } else {
            dMileage = StringToDouble1(et_mileage.getText().toString().trim());
        }

        double dOffset = StringToDouble1(et_offset.getText().toString().trim());
        boolean bLeftCurve = false;
        if (checkBox != null) {
            bLeftCurve = checkBox.isChecked();
        }
        // The checkbox is passed as 1 when checked and 0 otherwise, together with the fixed 90.0
        // argument. A false result means no coordinates, so the method returns with the failure
        // tip.
        boolean roadPosition = RoadDesignManage.GetInstance().getPositionAndAzimuth(dMileage, dOffset, 90.0, dAxisX, dAxisY, dAngle, bLeftCurve ? 1 : 0);
        if (roadPosition == false) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            return;
        }
        // Two height lookups are made: at offset 0.00 into dLeftDistance and at the typed offset
        // into dRightDistance. Each is printed under its own label only if that call returned
        // true.
        boolean getCenterHight = RoadDesignManage.GetInstance().getHeight(dMileage, 0.00, 90.0, dLeftDistance, bLeftCurve?1:0);
        boolean getOffSetHight =RoadDesignManage.GetInstance().getHeight(dMileage, dOffset, 90.0, dRightDistance, bLeftCurve?1:0);
        stringBuffer.append(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));
        stringBuffer.append("：");
        stringBuffer.append(ControlGlobalConstant.showDistanceText(dAxisX[0]));
        stringBuffer.append("\t");
        stringBuffer.append(ControlGlobalConstant.getDistanceUnit());
        stringBuffer.append("\n");
        stringBuffer.append(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));
        stringBuffer.append("：");
        stringBuffer.append(ControlGlobalConstant.showDistanceText(dAxisY[0]));
        stringBuffer.append("\t");
        stringBuffer.append(ControlGlobalConstant.getDistanceUnit());
        stringBuffer.append("\n");
        if(getCenterHight){
            stringBuffer.append(getString(R.string.RoadHigh));
            stringBuffer.append("：");
            stringBuffer.append(ControlGlobalConstant.showDistanceText(dLeftDistance[0]));
            stringBuffer.append("\t");
            stringBuffer.append(ControlGlobalConstant.getDistanceUnit());
            stringBuffer.append("\n");
        }
        if (getOffSetHight){
            stringBuffer.append(getString(R.string.ToolsPanelDesignHigh));
            stringBuffer.append("：");
            stringBuffer.append(ControlGlobalConstant.showDistanceText(dRightDistance[0]));
            stringBuffer.append("\t");
            stringBuffer.append(ControlGlobalConstant.getDistanceUnit());
            stringBuffer.append("\n");
        }
        // The left width sums plate widths from side code 2, then adds side code 4 only if code 2
        // succeeded. For example, plates of 3.5 and 0.5 from code 2 and 2.0 from code 4 give 6.0.
        // If code 2 fails, no left-width line is written.
        VectorPlate vecPlate = new VectorPlate();
        double sum = 0;
        if(RoadDesignManage.GetInstance().getRoadSide(dMileage, 2, vecPlate)){
            for (int i = 0; i < vecPlate.size(); i++) {
                sum += vecPlate.get(i).getWidth();
            }
            if(RoadDesignManage.GetInstance().getRoadSide(dMileage, 4, vecPlate)){
                for (int i = 0; i < vecPlate.size(); i++) {
                    sum += vecPlate.get(i).getWidth();
                }
            }
            stringBuffer.append(getString(R.string.RoadDesignCrossSectionWidth));
            stringBuffer.append("(");
            stringBuffer.append(getString(R.string.left_side_section));
            stringBuffer.append(")");
            stringBuffer.append("：");
            stringBuffer.append(ControlGlobalConstant.showDistanceText(sum));
            stringBuffer.append("\t");
            stringBuffer.append(ControlGlobalConstant.getDistanceUnit());
            stringBuffer.append("\n");
        }

        // sum is reset so the right side, summed from codes 1 then 3 with the same rule, does not
        // include the left total.
        sum = 0;
        if(RoadDesignManage.GetInstance().getRoadSide(dMileage, 1, vecPlate)){
            for (int i = 0; i < vecPlate.size(); i++) {
                sum += vecPlate.get(i).getWidth();
            }
            if(RoadDesignManage.GetInstance().getRoadSide(dMileage, 3, vecPlate)){
                for (int i = 0; i < vecPlate.size(); i++) {
                    sum += vecPlate.get(i).getWidth();
                }
            }
            stringBuffer.append(getString(R.string.RoadDesignCrossSectionWidth));
            stringBuffer.append("(");
            stringBuffer.append(getString(R.string.right_side_section));
            stringBuffer.append(")");
            stringBuffer.append("：");
            stringBuffer.append(ControlGlobalConstant.showDistanceText(sum));
            stringBuffer.append("\t");
            stringBuffer.append(ControlGlobalConstant.getDistanceUnit());
            stringBuffer.append("\n");
        }

        tv_result.setText(stringBuffer.toString());
    }

    /**
     * Back calculation: the typed X and Y coordinates go into dMileage and dOffset despite their
     * names. getMileageAndOffset then fills the mileage, the offset and a broken-chain flag.
     */
    private void BackCalculation() {
        EditText EditTextDestCoorX = findViewById(R.id.editTextDestCoorX);
        String DestCoorX = EditTextDestCoorX.getText().toString().trim();

        EditText EditTextDestCoorY = findViewById(R.id.editTextDestCoorY);
        String DestCoorY = EditTextDestCoorY.getText().toString().trim();

        double dMileage = StringToDouble(DestCoorX);
        double dOffset = StringToDouble(DestCoorY);

        double mileage[] = new double[1];
        double offset[] = new double[1];
        int brokenChain[] = new int[1];

        if (RoadDesignManage.GetInstance().getMileageAndOffset(dMileage, dOffset, mileage, offset, brokenChain)) {
            StringBuffer stringBuffer = new StringBuffer();
            // A flag of 1 puts the broken-chain note above the mileage line; any other value omits
            // it.
            if (brokenChain[0] == 1) {
                stringBuffer.append(getString(R.string.RoadDesignBrokenChainAfter));
                stringBuffer.append("\n");
            }

            String sMileage = ControlGlobalConstant.showDistanceText(mileage[0]);
            stringBuffer.append(getString(R.string.MILEAGE));
            stringBuffer.append(sMileage).append("\t").append(ControlGlobalConstant.getDistanceUnit()).append("\n");

            String sOffset = ControlGlobalConstant.showDistanceText(offset[0]);
            stringBuffer.append(getString(R.string.OFFSET));
            stringBuffer.append(sOffset).append("\t").append(ControlGlobalConstant.getDistanceUnit()).append("\n");

            tv_result.setText(stringBuffer.toString());

        } else {
            // A false return from getMileageAndOffset leaves tv_result unchanged and shows only
            // the failure tip.
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
        }
    }
}
