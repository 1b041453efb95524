/*
 * Holds the entry fields for three intersection points. getData copies their north and east
 * values, plus the first point's chainage, into Intersection objects the caller supplies.
 */
package com.peldeno.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.peldeno.roadstars.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.road.Intersection;

/**
 * Point tab of the curve calculation: the three intersection points and the first one's chainage.
 */
public class CurveCalculatePointDataFragment extends Fragment {
    /**
     * Row i holds the north and east field ids of point i, in the same order as the parameters of
     * getData.
     */
    private static final int[][] IDS = {{R.id.etJd1North, R.id.etJd1East}, {R.id.etJd2North, R.id.etJd2East}, {R.id.etJd3North, R.id.etJd3East}};
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_curve_calculate_point_data, container, false);
        return rootView;
    }

    /**
     * Copies the entered coordinates into the three intersections; the chainage goes to the first.
     */
    public void getData(Intersection jd1, Intersection jd2, Intersection jd3) {
        // The array index pairs each intersection with its row in IDS.
        Intersection[] points = {jd1, jd2, jd3};
        for (int i = 0; i < points.length; i++) {
            points[i].setNorth(value(IDS[i][0]));
            points[i].setEast(value(IDS[i][1]));
        }
        // Only the first intersection receives a chainage; jd2 and jd3 keep theirs.
        jd1.setMileage(value(R.id.etJd1Mileage));
    }

    private double value(int id) {
        // Before onCreateView has run every read gives 0, so getData then sets all coordinates and
        // the chainage to 0.
        if (rootView == null) {
            return 0;
        }
        return ControlGlobalConstant.StringToDouble1(((EditText) rootView.findViewById(id)).getText().toString());
    }
}
