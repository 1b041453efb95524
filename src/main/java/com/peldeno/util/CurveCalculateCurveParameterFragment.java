/*
 * Inflates the curve parameter form. Each tap on Calculate reads the nine entry fields afresh into
 * a new OvalCurve1Param and passes it to the listener. The listener is read at click time, so it
 * can be set after the view exists.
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
import com.garnovex.road.OvalCurve1Param;

/**
 * Parameter tab of the curve calculation: clothoid parameters, lengths and radii; Calculate hands
 * them to the listener.
 */
public class CurveCalculateCurveParameterFragment extends Fragment {

    public interface CalculateListener {
        void calculate(OvalCurve1Param param);
    }

    private CalculateListener calculateListener;
    private View rootView;

    public void setCalculateListener(CalculateListener calculateListener) {
        this.calculateListener = calculateListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_curve_calculate_curve_parameter, container, false);
        rootView.findViewById(R.id.btCalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, and no field is read.
                if (calculateListener == null) {
                    return;
                }
                // A new parameter object is made for each tap, so an object handed out earlier is
                // not changed by a later calculation.
                OvalCurve1Param param = new OvalCurve1Param();
                param.setA1(value(R.id.etA1));
                param.setL1(value(R.id.etL1));
                param.setR1(value(R.id.etR1));
                param.setLcircle1(value(R.id.etLcircle1));
                param.setL2(value(R.id.etL2));
                param.setLcircle2(value(R.id.etLcircle2));
                param.setR2(value(R.id.etR2));
                param.setL3(value(R.id.etL3));
                param.setA3(value(R.id.etA3));
                calculateListener.calculate(param);
            }
        });
        return rootView;
    }

    /**
     * Uses rootView from onCreateView. Every text goes through
     * ControlGlobalConstant.StringToDouble1.
     */
    private double value(int id) {
        return ControlGlobalConstant.StringToDouble1(((EditText) rootView.findViewById(id)).getText().toString());
    }
}
