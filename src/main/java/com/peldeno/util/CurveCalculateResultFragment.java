/*
 * Shows two computed intersections as text. updata builds the text and keeps it in result, so a
 * call made before the view exists is shown once onCreateView runs.
 */
package com.peldeno.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.road.Intersection;

/**
 * Result tab of the curve calculation: the two computed intersections.
 */
public class CurveCalculateResultFragment extends Fragment {
    private TextView tvResult;
    /**
     * Kept so that onCreateView can show the latest result, or an empty text before any updata.
     */
    private String result = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curve_calculate_result, container, false);
        tvResult = (TextView) view.findViewById(R.id.tvResult);
        tvResult.setText(result);
        return view;
    }

    public void updata(Intersection out1, Intersection out2) {
        // Two blocks of six lines, separated by one blank line.
        result = describe(out1) + "\n\n" + describe(out2);
        if (tvResult != null) {
            tvResult.setText(result);
        }
    }

    private String describe(Intersection point) {
        // getString needs the fragment to be attached, so updata must run while it is. Each line
        // is a label followed by the value formatted by showDistanceText.
        return getString(R.string.mileage) + ": " + ControlGlobalConstant.showDistanceText(point.getMileage())
                + "\nN: " + ControlGlobalConstant.showDistanceText(point.getNorth())
                + "\nE: " + ControlGlobalConstant.showDistanceText(point.getEast())
                + "\nR: " + ControlGlobalConstant.showDistanceText(point.getRadius())
                + "\nLs1: " + ControlGlobalConstant.showDistanceText(point.getLength1())
                + "\nLs2: " + ControlGlobalConstant.showDistanceText(point.getLength2());
    }
}
