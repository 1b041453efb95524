/*
 * Shows the averaged N, E and Z posted by AverageCoordinateFragment. It subscribes to the default
 * EventBus from onCreate to onDestroy. onCreateView builds its text views with the current
 * distance unit beside each value. Each result event writes the three coordinates through
 * ControlGlobalConstant.showDistanceText.
 */
package com.peldeno.ui.activity.custom.calculate.coordinate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;

import de.greenrobot.event.EventBus;

public class AverageCoordinateResultFragment extends Fragment
{
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.skin_calculate_fragment_average_coordinate_result, null);
        tvN = v.findViewById(R.id.tvN);
        tvNUnit = v.findViewById(R.id.tvNUnit);
        tvE = v.findViewById(R.id.tvE);
        tvEUnit = v.findViewById(R.id.tvEUnit);
        tvZ = v.findViewById(R.id.tvZ);
        tvZUnit = v.findViewById(R.id.tvZUnit);
        
        // Unit labels are set once, when the view is built, so they show the unit setting of that
        // moment.
        tvNUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvEUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvZUnit.setText(ControlGlobalConstant.getDistanceUnit());
        
        return v;
    }
    
    /**
     * Runs on the main thread, which text updates require. It writes into the views bound in
     * onCreateView, so those views must already exist.
     */
    public void onEventMainThread(AverageCoordinateFragment.OnAverageCoordinateResultEvent event)
    {
        tvN.setText(ControlGlobalConstant.showDistanceText(event.getN()));
        tvE.setText(ControlGlobalConstant.showDistanceText(event.getE()));
        tvZ.setText(ControlGlobalConstant.showDistanceText(event.getZ()));
    }
    
    TextView tvN;
    TextView tvNUnit;
    TextView tvE;
    TextView tvEUnit;
    TextView tvZ;
    TextView tvZUnit;
}
