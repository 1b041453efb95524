/*
 * Derives a tunnel element from construction inputs instead of coordinates. The inputs are a start
 * point and a start azimuth, plus either distance, height and radius (inputType 0) or circle angle
 * and radius (inputType 1). For a non-first element, the start point is locked to the previous
 * element's end point and the azimuth is computed from that element through RoadDesignManage. On
 * calculate, the inputs become one TunnelParam stored in RoadDesignManage at index 0. The
 * transform result is read back into a TunnelElementItem, checked with the same circle test as the
 * direct-entry form, and posted on EventBus. The extra button switches to
 * TunnelAddExcavationLineActivity in add mode with the same context.
 */
package com.peldeno.tunnel.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.tunnel.bean.TunnelElementItem;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.TunnelElement;
import com.garnovex.road.TunnelParam;

import de.greenrobot.event.EventBus;

public class TunnelAddOrCalculateActivity extends SimpleToolbarActivity implements View.OnClickListener {
    private EditText etBeginAngle;
    private CustomEditTextForNumeral etCircleAngle;
    private TextView tvRadius, tvDistance, tvHeight;
    /**
     * 0 selects distance/height/radius input and 1 selects circle angle/radius. It starts at 0 and
     * changes only when the radio group's checked button changes.
     */
    private int inputType = 0;
    private TunnelElementItem previousTunnelElementItem;
    private SkinCustomDistanceEditext etBeginX, etBeginY, etRadius, etDistance, etHeight;
    /**
     * Supplied only for a non-first element. xBegin and yBegin feed the azimuth calculation, and
     * all three are forwarded when switching screens.
     */
    private double firstY2, xBegin, yBegin;
    private boolean isFirst = true;
    /**
     * One-slot array handed to getTunnelAzimuth; its first slot is read afterwards and also
     * supplies the azimuth for the transform in onClick.
     */
    private double[] azimuty = new double[1];
    private int outLineType;
    private RadioGroup rgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        if (outLineType == 0) {
            setTitle(R.string.tunnel_title_add_or_calculate_0);
        } else if (outLineType == 1) {
            setTitle(R.string.tunnel_title_add_or_calculate_1);
        } else {
            setTitle(R.string.tunnel_title_add_or_calculate_2);
        }
        setExtra(R.string.main_point_input);
        initView();
    }

    private void initData() {
        isFirst = getIntent().getBooleanExtra("isFirst", true);
        outLineType = getIntent().getIntExtra("outLineType", 0);
        if (!isFirst) {
            previousTunnelElementItem = getIntent().getParcelableExtra("previousTunnelElementItem");
            xBegin = getIntent().getDoubleExtra("xBegin", 0);
            yBegin = getIntent().getDoubleExtra("yBegin", 0);
            firstY2 = getIntent().getDoubleExtra("firstY2", 0);
        }
    }

    private void initView() {
        etCircleAngle = (CustomEditTextForNumeral) findViewById(R.id.etCircleAngle);
        etCircleAngle.SetShowString(ControlGlobalConstant.textDegreeShowRd());
        etBeginAngle = (EditText) findViewById(R.id.etBeginAngle);
        // The begin azimuth is display-only: it is filled from azimuty below and the user cannot
        // edit it.
        etBeginAngle.setEnabled(false);

        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvHeight = (TextView) findViewById(R.id.tvHeight);
        tvRadius = (TextView) findViewById(R.id.tvRadius);

        etRadius = (SkinCustomDistanceEditext) findViewById(R.id.etRadius);
        etDistance = (SkinCustomDistanceEditext) findViewById(R.id.etDistance);
        etBeginX = (SkinCustomDistanceEditext) findViewById(R.id.etBeginX);
        etBeginY = (SkinCustomDistanceEditext) findViewById(R.id.etBeginY);
        etHeight = (SkinCustomDistanceEditext) findViewById(R.id.etHeight);
        rgType = (RadioGroup) findViewById(R.id.rgType);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // In mode 1 the height label becomes the radius label and the distance label
                // becomes the circle angle label. So etHeight carries the radius and etCircleAngle
                // takes the place of etDistance, and onClick reads the fields to match.
                if (checkedId == R.id.rbType1) {
                    inputType = 0;
                    tvRadius.setVisibility(View.VISIBLE);
                    etRadius.setVisibility(View.VISIBLE);
                    etCircleAngle.setVisibility(View.GONE);
                    etDistance.setVisibility(View.VISIBLE);
                    tvDistance.setText(getString(R.string.tunnel_distance_withcolon));
                    tvHeight.setText(getString(R.string.tunnel_height_withcolon));
                } else {
                    inputType = 1;
                    tvRadius.setVisibility(View.INVISIBLE);
                    etRadius.setVisibility(View.INVISIBLE);
                    etCircleAngle.setVisibility(View.VISIBLE);
                    etDistance.setVisibility(View.GONE);
                    tvDistance.setText(getString(R.string.tunnel_circle_angle_withcolon));
                    tvHeight.setText(getString(R.string.tunnel_radius_withcolon));
                }
            }
        });
        getExtra().setOnClickListener(this);
        findViewById(R.id.tvCalculate).setOnClickListener(this);

        // A non-first element starts where the previous one ended, so the previous element's X2
        // and Y2 fill the begin fields, which are then disabled.
        if (!isFirst) {
            etBeginX.setEnabled(false);
            etBeginY.setEnabled(false);

            etBeginX.setBackground(getResources().getDrawable(R.drawable.skin_et_bg_un_enable));
            etBeginY.setBackground(getResources().getDrawable(R.drawable.skin_et_bg_un_enable));
            etBeginX.setText(ControlGlobalConstant.showDistanceText(previousTunnelElementItem.getX2()));
            etBeginY.setText(ControlGlobalConstant.showDistanceText(previousTunnelElementItem.getY2()));

            // Rebuilds the previous element as a TunnelElement whose begin point is that element's
            // end point. The azimuth is then computed from xBegin, yBegin and that element.
            TunnelElement tunnelElement = new TunnelElement();
            tunnelElement.setXCircleCenter(previousTunnelElementItem.getX0());
            tunnelElement.setYCircleCenter(previousTunnelElementItem.getY0());
            tunnelElement.setXBeginPoint(previousTunnelElementItem.getX2());
            tunnelElement.setYBeginPoint(previousTunnelElementItem.getY2());
            tunnelElement.setRadius(previousTunnelElementItem.getR());
            RoadDesignManage.GetInstance().getTunnelAzimuth(xBegin, yBegin, tunnelElement, azimuty);
        } else {
            azimuty[0] = 0.0;
        }
        // A NaN azimuth is replaced by 0.0 in both azimuty and the shown text, so the transform
        // never receives NaN.
        if (Double.isNaN(azimuty[0])) {
            azimuty[0] = 0.0;
            etBeginAngle.setText(ControlGlobalConstant.showAngleText(0.0));
        } else {
            etBeginAngle.setText(ControlGlobalConstant.showAngleText(azimuty[0]));
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_tunnel_add_or_calculate;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_extra:
                Intent intent = new Intent(this, TunnelAddExcavationLineActivity.class);
                intent.putExtra("type", "add");
                intent.putExtra("outLineType", outLineType);
                intent.putExtra("isFirst", isFirst);
                if (!isFirst) {
                    intent.putExtra("previousTunnelElementItem", previousTunnelElementItem);
                    intent.putExtra("firstY2", firstY2);
                    intent.putExtra("xBegin", xBegin);
                    intent.putExtra("yBegin", yBegin);
                }
                startActivity(intent);
                finish();
                break;
            case R.id.tvCalculate:
                // Required fields depend on the mode: mode 0 needs distance and radius, mode 1
                // needs the circle angle. Begin X, begin Y, azimuth and the height field are
                // needed in both modes.
                if (inputType == 0) {
                    if (TextUtils.isEmpty(etBeginX.getText().toString())
                            || TextUtils.isEmpty(etBeginY.getText().toString())
                            || TextUtils.isEmpty(etHeight.getText().toString())
                            || TextUtils.isEmpty(etBeginAngle.getText().toString())
                            || TextUtils.isEmpty(etDistance.getText().toString())
                            || TextUtils.isEmpty(etRadius.getText().toString())) {
                        ShowTipsInfo(getString(mil.nga.geopackage.R.string.please_input_info));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(etBeginX.getText().toString())
                            || TextUtils.isEmpty(etBeginY.getText().toString())
                            || TextUtils.isEmpty(etBeginAngle.getText().toString())
                            || TextUtils.isEmpty(etHeight.getText().toString())
                            || TextUtils.isEmpty(etCircleAngle.getText().toString())) {
                        ShowTipsInfo(getString(mil.nga.geopackage.R.string.please_input_info));
                        return;
                    }
                }

                // nCount is read once before the loop, and delTunnelParam is called for each index
                // below it before the new parameter is added at index 0.
                int nCount = RoadDesignManage.GetInstance().getTunnelParamCount();
                for (int index = 0; index < nCount; index++) {
                    RoadDesignManage.GetInstance().delTunnelParam(index);
                }
                TunnelParam param2 = new TunnelParam();
                param2.setType(inputType);
                param2.setXBegin(ControlGlobalConstant.StringToDouble1(etBeginX.getText().toString()));
                param2.setYBegin(ControlGlobalConstant.StringToDouble1(etBeginY.getText().toString()));
                // The stored azimuth is parsed from the displayed text with stringToTransAngle,
                // while the transform call below passes azimuty[0] directly.
                param2.setAzimuth(ControlGlobalConstant.stringToTransAngle(etBeginAngle.getText().toString()));
                param2.setDirection(true);
                // Mode 0 takes length, height and radius from their own fields. Mode 1 takes the
                // circle angle and reads the radius from etHeight, which is labelled as radius in
                // that mode.
                if (inputType == 0) {
                    param2.setLen(ControlGlobalConstant.StringToDouble1(etDistance.getText().toString()));
                    param2.setHeight(ControlGlobalConstant.StringToDouble1(etHeight.getText().toString()));
                    param2.setRadius(ControlGlobalConstant.StringToDouble1(etRadius.getText().toString()));
                } else {
                    param2.setCircleAngle(ControlGlobalConstant.stringToTransAngle(etCircleAngle.getText().toString()));
                    param2.setRadius(ControlGlobalConstant.StringToDouble1(etHeight.getText().toString()));
                }

                Log.d("test", param2.getXBegin() + "..." + param2.getYBegin() + "..." + param2.getAzimuth() + "..." + param2.getLen() + "..." + param2.getHeight() + "..." + param2.getRadius());

                RoadDesignManage.GetInstance().addTunnelParam(0, param2);

                TunnelParam param = new TunnelParam();

                // Transforms the parameter at index 0 from the entered begin point and azimuty[0],
                // filling param. Its circle centre, end point and radius become the new item.
                RoadDesignManage.GetInstance().getTunnelTransformResult(0, param, ControlGlobalConstant.StringToDouble1(etBeginX.getText().toString()), ControlGlobalConstant.StringToDouble1(etBeginY.getText().toString()), azimuty[0], 0, 0);
                TunnelElementItem tunnelElementItem = new TunnelElementItem();
                tunnelElementItem.setX0(param.getXCircle());
                tunnelElementItem.setY0(param.getYCircle());
                tunnelElementItem.setX2(param.getXPoints());
                tunnelElementItem.setY2(param.getYPoints());
                tunnelElementItem.setR(param.getRadius());
                // Always "add", because this screen only creates elements.
                tunnelElementItem.setType("add");

                // Same acceptance test as the direct-entry form. The item is rejected when the
                // radius is non-zero, the end point's distance from the centre exceeds the radius
                // by more than 0.0001, and the element is either first or has a Y2 other than 100.
                // Example: centre (0,0), end point (6,8) and radius 10 give distance 10 and an
                // excess of 0, so the item is posted.
                boolean b = tunnelElementItem.getR() != 0;
                boolean b1 = Math.sqrt(Math.pow(tunnelElementItem.getX2() - tunnelElementItem.getX0(), 2) + Math.pow(tunnelElementItem.getY2() - tunnelElementItem.getY0(), 2)) - tunnelElementItem.getR() > 0.0001;
                boolean b2 = (!isFirst && tunnelElementItem.getY2() != 100) || isFirst;
                if (b && b1 && b2) {
                    ShowTipsInfo(getString(R.string.tunnel_tip_1));
                    return;
                }

                // Only a passing item reaches EventBus subscribers of TunnelElementItem and closes
                // the screen; a rejected one leaves the screen open for correction.
                EventBus.getDefault().post(tunnelElementItem);
                finish();
                break;
        }
    }
}
