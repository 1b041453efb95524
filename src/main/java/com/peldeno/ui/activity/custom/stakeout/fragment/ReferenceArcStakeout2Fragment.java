/*
 * Builds a guide screen for staking out points along a reference arc. The arc comes from intent
 * extras: a circle center (used as a full circle), three points on the arc, or start and end
 * points with a signed radius. A radio group picks the mode: a single offset along the arc, or
 * repeated steps given as arc length, chord length or center angle. A spinner decides where the
 * leftover arc past the last whole step goes. In step modes, onClickNext resolves the center, then
 * calls calTotalArcLength, a calCountAndRemnant method, calFirstPointArcOffset and
 * calArcDistanceList in that order through shared fields, and handleStakeoutPoint turns the first
 * offset into coordinates and launches CustomStakeoutActivity.
 */
package com.peldeno.ui.activity.custom.stakeout.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.caculate.BaseCalculateManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as its own listener for the mode radio group and for the previous and next buttons, so all
 * UI events route through onCheckedChanged and onClick.
 */
public class ReferenceArcStakeout2Fragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup radioGroup;
    private EditText etArcLength;
    private EditText etArcDistance;
    private EditText etRadialLength;
    private EditText etRadialDistance;
    /**
     * Holds the step angle for center-angle mode; its text is parsed with
     * ControlGlobalConstant.stringToTransAngle and the result is treated as degrees by the arc
     * math.
     */
    private CustomEditTextForNumeral etAngle;
    /**
     * Its selected position (0, 1 or 2) is read as a bare number by calFirstPointArcOffset and
     * calArcDistanceList, so the entry order built in initView must stay as is.
     */
    private Spinner spPoorlyClosed;
    /**
     * Row containers toggled by onCheckedChanged so only the chosen mode's input shows;
     * etRadialDistance is not toggled and is read in every mode by handleStakeoutPoint.
     */
    private View llPoorlyClosed;
    private View llCenterAngle;
    private View llArcLength;
    private View llArcDistance;
    private View llRadialLength;

    /**
     * 每个点放样
     */
    public static ArrayList<Double> arcDistanceList = new ArrayList<>();

    /**
     * Length of the reference arc, or the full circumference when only a center is given; set by
     * calTotalArcLength and used as the end bound of every offset.
     */
    private double totalArcLength;

    /**
     * 圆心角
     */
    private long totalAngle;

    /**
     * Upper bound for the chord step in radius mode: the chord from start to end for an arc, or
     * the diameter for a full circle.
     */
    private double totalRadius;

    /**
     * Number of whole steps that fit into totalArcLength; together with dRemnant it decides how
     * the remainder is spread, and it stays 0 when the step is 0.0001 or less.
     */
    private int iCount = 0;
    /**
     * 等分后剩余的弧长
     */
    private double dRemnant;

    /**
     * 圆弧半径
     */
    private double radius = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.skin_stakeout_fragment_reference_arc2_guide, null);
        initView(view);
        return view;
    }

    private void initView(final View view) {
        llPoorlyClosed = view.findViewById(R.id.llPoorlyClosed);
        llCenterAngle = view.findViewById(R.id.llCenterAngle);
        llArcLength = view.findViewById(R.id.llArcLength);
        llArcDistance = view.findViewById(R.id.llArcDistance);
        llRadialLength = view.findViewById(R.id.llRadialLength);

        spPoorlyClosed = (Spinner) view.findViewById(R.id.spPoorlyClosed);
        // Position 0 leaves the remainder after the last step, 1 spreads it across the steps, 2
        // puts it before the first step.
        String[] strings = {getString(R.string.ToolCalculateLengthEnd), getString(R.string.splitEqually), getString(R.string.ToolCalculateLengthStart)};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.skin_calculate_activity_unit_conversion_spinner_item, Arrays.asList(strings));
        spPoorlyClosed.setAdapter(arrayAdapter);

        etAngle = (CustomEditTextForNumeral) (view.findViewById(R.id.etAngle));
        etAngle.SetShowString(ControlGlobalConstant.textDegreeShow());
        etAngle.setText(ControlGlobalConstant.showAngleText(0));
        ((TextView) view.findViewById(R.id.tvAngleUnit)).setText(ControlGlobalConstant.getAngleUnit());

        etArcLength = (EditText) view.findViewById(R.id.etArcLength);
        ((TextView) view.findViewById(R.id.tvArcLengthUnit)).setText(ControlGlobalConstant.getDistanceUnit());

        etRadialLength = (EditText) view.findViewById(R.id.etRadialLength);
        ((TextView) view.findViewById(R.id.tvRadialLengthUnit)).setText(ControlGlobalConstant.getDistanceUnit());

        etArcDistance = (EditText) view.findViewById(R.id.etArcDistance);
        ((TextView) view.findViewById(R.id.tvArcDistanceUnit)).setText(ControlGlobalConstant.getDistanceUnit());

        etRadialDistance = (EditText) view.findViewById(R.id.etRadialDistance);
        ((TextView) view.findViewById(R.id.tvRadialDistanceUnit)).setText(ControlGlobalConstant.getDistanceUnit());

        // Only when DistanceUnit is neither 3 nor 4 are the arc length and radial length fields
        // switched to a decimal keyboard; the other distance fields keep the layout's input type.
        if (ControlGlobalConstant.p.DistanceUnit != 3 && ControlGlobalConstant.p.DistanceUnit != 4) {
            etArcLength.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etRadialLength.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        radioGroup = (RadioGroup) view.findViewById(R.id.rgType);
        radioGroup.setOnCheckedChangeListener(this);
        // Called directly so the point-mode rows show on first display; it must come after every
        // edit text is found because it runs clearData on them.
        onCheckedChanged(radioGroup, R.id.rbPoint);

        view.findViewById(R.id.tvPre).setOnClickListener(this);
        view.findViewById(R.id.tvNext).setOnClickListener(this);
    }

    /**
     * Resets every input to zero so a value typed in one mode is never read by another after
     * switching.
     */
    private void clearData() {
        etArcDistance.setText("0.000");
        etRadialDistance.setText("0.000");
        etRadialLength.setText("0.000");
        etArcLength.setText("0.000");
        etAngle.setText(ControlGlobalConstant.showAngleText(0));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        clearData();
        // Point mode needs only one arc offset, so the remainder spinner and step inputs are
        // hidden.
        if (checkedId == R.id.rbPoint) {
            llPoorlyClosed.setVisibility(View.GONE);
            llCenterAngle.setVisibility(View.GONE);
            llArcLength.setVisibility(View.GONE);
            llRadialLength.setVisibility(View.GONE);
            llArcDistance.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbArc) {
            llPoorlyClosed.setVisibility(View.VISIBLE);
            llCenterAngle.setVisibility(View.GONE);
            llArcLength.setVisibility(View.VISIBLE);
            llRadialLength.setVisibility(View.GONE);
            llArcDistance.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbRadius) {
            llPoorlyClosed.setVisibility(View.VISIBLE);
            llCenterAngle.setVisibility(View.GONE);
            llArcLength.setVisibility(View.GONE);
            llRadialLength.setVisibility(View.VISIBLE);
            llArcDistance.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbCenterAngle) {
            llPoorlyClosed.setVisibility(View.VISIBLE);
            llCenterAngle.setVisibility(View.VISIBLE);
            llArcLength.setVisibility(View.GONE);
            llRadialLength.setVisibility(View.GONE);
            llArcDistance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tvPre) {
            // Going back closes the hosting activity rather than popping this fragment.
            getActivity().finish();
        } else if (vId == R.id.tvNext) {
            onClickNext();
        }
    }

    /**
     * Reads the arc definition from the launching intent on each click. The center is chosen in
     * priority order: an explicit center, then the three-point arc, then start, end and radius.
     */
    private void onClickNext() {
        Intent intent = getActivity().getIntent();
        double[] circleCenter = intent.getDoubleArrayExtra("circleCenterPoint");
        double[] arcPoint = intent.getDoubleArrayExtra("arcPoint");
        double[] startPoint = intent.getDoubleArrayExtra("startPoint");
        double[] endPoint = intent.getDoubleArrayExtra("endPoint");
        double radius_ = intent.getDoubleExtra("radius", 0);
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rbPoint) {
            // Clearing the shared list makes handleStakeoutPoint report isSplitEqually as false,
            // since only the step modes refill it.
            arcDistanceList.clear();
            // The typed distance is used directly as the offset from the start point, with no
            // check against the arc length in this mode.
            double arcDistance = DoubleUtil.valueOf(etArcDistance.getText().toString());
            if (circleCenter != null) {
                handleStakeoutPoint(startPoint, circleCenter, arcDistance);
            } else if (arcPoint != null) {
                double[] circleCenter_ = calCircleCenterByThreePoint(startPoint, arcPoint, endPoint);
                handleStakeoutPoint(startPoint, circleCenter_, arcDistance);
            } else {
                double[] circleCenter_ = calCircleCenterByStartEndRadius(startPoint, endPoint, radius_);
                handleStakeoutPoint(startPoint, circleCenter_, arcDistance);
            }
        } else if (checkedId == R.id.rbArc) {
            double arcLength = 0;
            double[] circleCenter_ = null;
            if (circleCenter != null) {
                // With an explicit center the end point is passed as null, so the whole circle is
                // used whatever endPoint holds.
                calTotalArcLength(startPoint, null, circleCenter);
                circleCenter_ = circleCenter;
                arcLength = DoubleUtil.valueOf(etArcLength.getText().toString());
                // A step longer than the arc shows a toast and returns before anything is computed
                // or launched.
                if (arcLength > totalArcLength) {
                    Toast.makeText(getActivity(), R.string.arcLengthInvalid, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (arcPoint != null) {
                circleCenter_ = calCircleCenterByThreePoint(startPoint, arcPoint, endPoint);
                calTotalArcLength(startPoint, endPoint, circleCenter_);
                arcLength = DoubleUtil.valueOf(etArcLength.getText().toString());
                if (arcLength > totalArcLength) {
                    Toast.makeText(getActivity(), R.string.arcLengthInvalid, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                circleCenter_ = calCircleCenterByStartEndRadius(startPoint, endPoint, radius_);
                calTotalArcLength(startPoint, endPoint, circleCenter_);
                arcLength = DoubleUtil.valueOf(etArcLength.getText().toString());
                if (arcLength > totalArcLength) {
                    Toast.makeText(getActivity(), R.string.arcLengthInvalid, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Must follow calTotalArcLength, whose totalArcLength it reads, and precede
            // calFirstPointArcOffset, which reads the iCount and dRemnant it sets.
            calCountAndRemnantByArc();
            double startOffset = calFirstPointArcOffset(arcLength);
            calArcDistanceList(startOffset, arcLength);
            handleStakeoutPoint(startPoint, circleCenter_, startOffset);
        } else if (checkedId == R.id.rbRadius) {
            double distance = 0;
            double[] circleCenter_ = null;
            if (circleCenter != null) {
                calTotalArcLength(startPoint, null, circleCenter);
                circleCenter_ = circleCenter;
                double radialLength = DoubleUtil.valueOf(etRadialLength.getText().toString());
                // A chord longer than totalRadius cannot join two points on this arc, so it is
                // rejected before conversion.
                if (radialLength > totalRadius) {
                    Toast.makeText(getActivity(), R.string.radiusLengthInvalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Converts the chord step to an arc step, after which the flow matches arc-length
                // mode.
                distance = calCountAndRemnantByRadius();
            } else if (arcPoint != null) {
                circleCenter_ = calCircleCenterByThreePoint(startPoint, arcPoint, endPoint);
                calTotalArcLength(startPoint, endPoint, circleCenter_);
                double radialLength = DoubleUtil.valueOf(etRadialLength.getText().toString());
                if (radialLength > totalRadius) {
                    Toast.makeText(getActivity(), R.string.radiusLengthInvalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                distance = calCountAndRemnantByRadius();
            } else {
                circleCenter_ = calCircleCenterByStartEndRadius(startPoint, endPoint, radius_);
                calTotalArcLength(startPoint, endPoint, circleCenter_);
                double radialLength = DoubleUtil.valueOf(etRadialLength.getText().toString());
                if (radialLength > totalRadius) {
                    Toast.makeText(getActivity(), R.string.radiusLengthInvalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                distance = calCountAndRemnantByRadius();
            }
            double startOffset = calFirstPointArcOffset(distance);
            calArcDistanceList(startOffset, distance);
            handleStakeoutPoint(startPoint, circleCenter_, startOffset);
        } else if (checkedId == R.id.rbCenterAngle) {
            double distance = 0;
            double[] circleCenter_ = null;
            if (circleCenter != null) {
                calTotalArcLength(startPoint, null, circleCenter);
                circleCenter_ = circleCenter;
                double angle = ControlGlobalConstant.stringToTransAngle(etAngle.getText().toString());
                // totalAngle is in scaled integer units; dividing by ConstantManager.d001 gives
                // degrees, the unit of the parsed angle.
                if (angle > totalAngle / ConstantManager.d001) {
                    Toast.makeText(getActivity(), R.string.angleInvalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                distance = calCountAndRemnantByAngle();
            } else if (arcPoint != null) {
                circleCenter_ = calCircleCenterByThreePoint(startPoint, arcPoint, endPoint);
                calTotalArcLength(startPoint, endPoint, circleCenter_);
                double angle = ControlGlobalConstant.stringToTransAngle(etAngle.getText().toString());
                if (angle > totalAngle / ConstantManager.d001) {
                    Toast.makeText(getActivity(), R.string.angleInvalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                distance = calCountAndRemnantByAngle();
            } else {
                circleCenter_ = calCircleCenterByStartEndRadius(startPoint, endPoint, radius_);
                calTotalArcLength(startPoint, endPoint, circleCenter_);
                double angle = ControlGlobalConstant.stringToTransAngle(etAngle.getText().toString());
                if (angle > totalAngle / ConstantManager.d001) {
                    Toast.makeText(getActivity(), R.string.angleInvalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                distance = calCountAndRemnantByAngle();
            }
            double startOffset = calFirstPointArcOffset(distance);
            calArcDistanceList(startOffset, distance);
            handleStakeoutPoint(startPoint, circleCenter_, startOffset);
        }
    }

    /**
     * 根据圆弧起点、终点、圆心，计算圆弧总长度
     */
    private void calTotalArcLength(double[] startPoint, double[] endPoint, double[] centerPoint) {
        //点到圆心的距离：半径
        radius = Math.sqrt(Math.pow((centerPoint[0] - startPoint[0]), 2) + Math.pow((centerPoint[1] - startPoint[1]), 2));

        // A null end point marks a full circle: circumference 2πr, the diameter as chord bound,
        // and ConstantManager.lC360 as the angle.
        if (endPoint == null) {
            //是指整圆
            totalArcLength = Math.PI * 2 * radius;
            totalRadius = 2 * radius;
            totalAngle = ConstantManager.lC360;
        } else {
            //起点到圆心的方位角
            long startAzimuth = BaseCalculateManager.getInstance().azimuthCalculate(centerPoint[0], centerPoint[1], startPoint[0], startPoint[1]);
            //终点到圆心的方位角
            long endAzimuth = BaseCalculateManager.getInstance().azimuthCalculate(centerPoint[0], centerPoint[1], endPoint[0], endPoint[1]);
            //圆弧旋转角度
            totalAngle = endAzimuth - startAzimuth;
            // The arc runs from start to end in increasing azimuth about the center, so a negative
            // difference gets 360 * ConstantManager.lC01 added; in degree terms, start 350 and end
            // 10 give -340, which becomes 20.
            if (totalAngle < 0) {
                totalAngle = totalAngle + (long) (Math.PI * 2 / Math.PI * 180 * ConstantManager.lC01);
            }
            //弧长
            totalArcLength = totalAngle / ConstantManager.d001 / 180.0 * Math.PI * radius;
            //起点到终点的距离：弦长（圆弧的时候）
            totalRadius = Math.sqrt(Math.pow((startPoint[0] - endPoint[0]), 2) + Math.pow((startPoint[1] - endPoint[1]), 2));
        }
    }

    /**
     * With a 25 m arc and a 10 m step, iCount is 2 and dRemnant is 5.
     */
    private void calCountAndRemnantByArc() {
        double arcLength = DoubleUtil.valueOf(etArcLength.getText().toString());
        if (arcLength > 0.0001) {
            iCount = (int) (totalArcLength / arcLength);
            dRemnant = totalArcLength - iCount * arcLength;
        } else {
            iCount = 0;
            dRemnant = 0;
        }
    }

    /**
     * 返回相邻点间的弧长
     */
    private double calCountAndRemnantByRadius() {
        double radialLength = DoubleUtil.valueOf(etRadialLength.getText().toString());
        // Law of cosines on the triangle center-point-point: chord c spans angle θ with cos θ = 1
        // - c²/(2r²). With r = 10 and c = 10, θ = π/3 and the arc step is about 10.472.
        double temp = radialLength * radialLength / (2.0 * radius * radius);
        temp = 1 - temp;
        double angle = Math.acos(temp);
        // Truncating to the scaled integer units rounds the angle down to that resolution before
        // it becomes an arc length.
        long sAngle = (long) (angle / Math.PI * ConstantManager.lC180);
        double distance = sAngle / ConstantManager.d001 / 180.0 * Math.PI * radius;

        // The guard tests the typed chord, not the derived step; a zero chord gives acos(1) = 0, a
        // zero step, and zero count and remainder.
        if (radialLength > 0.0001) {
            iCount = (int) (totalArcLength / distance);
            dRemnant = totalArcLength - iCount * distance;
        } else {
            iCount = 0;
            dRemnant = 0;
        }
        return distance;
    }

    private double calCountAndRemnantByAngle() {
        double angle = ControlGlobalConstant.stringToTransAngle(etAngle.getText().toString());
        // For 90 degrees on a radius of 10 the arc step is about 15.708.
        double distance = angle / 180.0 * Math.PI * radius;
        if (angle != 0) {
            iCount = (int) (totalArcLength / distance);
            dRemnant = totalArcLength - iCount * distance;
        } else {
            iCount = 0;
            dRemnant = 0;
        }
        return distance;
    }

    /**
     * Returns the first point's arc offset from the start. With a 25 m arc and 10 m step, position
     * 0 gives 10, position 1 gives 10 + 5/2 = 12.5, position 2 gives 15. A step of 0.0001 or less
     * returns 0.
     */
    private double calFirstPointArcOffset(double arcLength) {
        int selectedItemPosition = spPoorlyClosed.getSelectedItemPosition();
        double startOffset = 0;
        if (arcLength > 0.0001) {
            startOffset = arcLength;
            switch (selectedItemPosition) {
                case 0:
                    break;
                case 1:
                    startOffset = startOffset + dRemnant / iCount;
                    break;
                case 2:
                    startOffset = startOffset + dRemnant;
                    break;
            }
        }
        return startOffset;
    }

    /**
     * Rebuilds the shared list of cumulative offsets from startOffset, adding one step (plus
     * dRemnant / iCount when spreading) until the arc end, clamping the last entry to
     * totalArcLength. For a 25 m arc and 10 m step, positions 0, 1 and 2 give [10, 20, 25], [12.5,
     * 25] and [15, 25].
     */
    private void calArcDistanceList(double startOffset, double arcLength) {
        int selectedItemPosition = spPoorlyClosed.getSelectedItemPosition();
        arcDistanceList.clear();
        double tempOffset = startOffset;
        arcDistanceList.add(tempOffset);
        if (arcLength > 0.0001) {
            while (tempOffset < totalArcLength) {
                tempOffset = tempOffset + arcLength;
                if (selectedItemPosition == 1) {
                    tempOffset = tempOffset + dRemnant / iCount;
                }
                if (tempOffset > totalArcLength) {
                    tempOffset = totalArcLength;
                }
                arcDistanceList.add(tempOffset);
            }
        }
    }

    /**
     * Advances the center-to-start azimuth, in radians, by offset / radius, wraps it into [0, 2π),
     * and places the point at that azimuth from the center.
     */
    private void handleStakeoutPoint(double[] startPoint, double[] circleCenter, double arcOffset) {
        double radialDistance = DoubleUtil.valueOf(etRadialDistance.getText().toString());
        double radius = Math.sqrt(Math.pow(startPoint[0] - circleCenter[0], 2) + Math.pow(startPoint[1] - circleCenter[1], 2));
        double azimuthValue = BaseCalculateManager.getInstance().azimuthCalculate(circleCenter[0], circleCenter[1], startPoint[0], startPoint[1]);
        double azimuth = azimuthValue / ConstantManager.d001 / 180.0 * Math.PI + arcOffset / radius;
        if (azimuth < 0) {
            azimuth = azimuth + Math.PI * 2;
        }
        if (azimuth >= Math.PI * 2) {
            azimuth = azimuth - Math.PI * 2;
        }
        // A positive radial distance moves the point toward the center; with radius 20 and radial
        // distance 1 it lies 19 from the center.
        double radius1 = radius - radialDistance;
        // Layout for the stakeout screen: 0-1 target coordinates, 2 start height, 3-5 start point,
        // 6-8 center, 9 radial distance. Centers computed in this class carry 0 as their third
        // value.
        double[] stakoutPoint = new double[10];
        stakoutPoint[0] = circleCenter[0] + radius1 * Math.cos(azimuth);
        stakoutPoint[1] = circleCenter[1] + radius1 * Math.sin(azimuth);
        stakoutPoint[2] = startPoint[2];
        stakoutPoint[3] = startPoint[0];
        stakoutPoint[4] = startPoint[1];
        stakoutPoint[5] = startPoint[2];
        stakoutPoint[6] = circleCenter[0];
        stakoutPoint[7] = circleCenter[1];
        stakoutPoint[8] = circleCenter[2];
        stakoutPoint[9] = radialDistance;

        // Step modes always leave at least the first offset in the list, so this is true for them
        // and false for point mode.
        boolean isSplitEqually = arcDistanceList.size() > 0;
        CustomStakeoutActivity.launchArcPoint(getActivity(), stakoutPoint, isSplitEqually);
    }

    /**
     * Places the center on the ray from the start turned by acos(half chord / |radius|) from the
     * start-to-end azimuth, which puts it on the chord's perpendicular bisector at |radius| from
     * both ends. A non-negative radius adds the turn, a negative one subtracts it; half chord 3
     * with radius 5 turns about 0.927 rad. acos needs |radius| of at least half the chord.
     */
    public double[] calCircleCenterByStartEndRadius(double[] startPoint, double[] endPoint, double radius) {
        long baseAngle = BaseCalculateManager.getInstance().azimuthCalculate(startPoint[0], startPoint[1], endPoint[0], endPoint[1]);
        double baseAngle_ = baseAngle / ConstantManager.d001 / 180.0 * Math.PI;
        double half = Math.sqrt(Math.pow(startPoint[0] - endPoint[0], 2) + Math.pow(startPoint[1] - endPoint[1], 2)) / 2;
        boolean isLeft = radius < 0;
        radius = Math.abs(radius);
        double angle;
        if (!isLeft) {
            angle = baseAngle_ + Math.acos(half / radius);
        } else {
            angle = baseAngle_ - Math.acos(half / radius);
        }
        if (angle < 0) {
            angle = angle + Math.PI * 2;
        }
        if (angle >= Math.PI * 2) {
            angle = angle - Math.PI * 2;
        }
        double centerX = startPoint[0] + radius * Math.cos(angle);
        double centerY = startPoint[1] + radius * Math.sin(angle);
        double centerZ = 0;
        return new double[]{centerX, centerY, centerZ};
    }

    /**
     * Solves the perpendicular-bisector equations a·x + b·y = c of chords p1p2 and p2p3 by
     * Cramer's rule with determinant v. For (0,0), (1,1), (2,0): a1 = 2, b1 = 2, c1 = 2, a2 = 2,
     * b2 = -2, c2 = 2, v = 8, center (1, 0). Collinear points make v zero, so the result is
     * infinite or NaN.
     */
    public static double[] calCircleCenterByThreePoint(double[] p1, double[] p2, double[] p3) {
        double a1 = (p2[0] - p1[0]) * 2;
        double b1 = (p2[1] - p1[1]) * 2;
        double c1 = p2[0] * p2[0] + p2[1] * p2[1] - p1[0] * p1[0] - p1[1] * p1[1];

        double a2 = (p3[0] - p2[0]) * 2;
        double b2 = (p3[1] - p2[1]) * 2;
        double c2 = p3[0] * p3[0] + p3[1] * p3[1] - p2[0] * p2[0] - p2[1] * p2[1];

        double v = b1 * a2 - b2 * a1;
        double x = (b1 * c2 - b2 * c1) / v;
        double y = (c1 * a2 - a1 * c2) / v;
        return new double[]{x, y, 0};
    }
}
