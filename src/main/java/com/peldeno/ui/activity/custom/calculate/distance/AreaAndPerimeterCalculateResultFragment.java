/*
 * Shows the latest area and perimeter from an OnResultEvent, converting the area into several
 * units chosen by ControlGlobalConstant.p.DistanceUnit. It is registered on the default EventBus
 * from onCreate to onDestroy. The event handler writes into the views bound in onCreateView.
 */
package com.peldeno.ui.activity.custom.calculate.distance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class AreaAndPerimeterCalculateResultFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    View ll1;
    View ll2;
    View ll3;
    TextView tvArea;
    TextView tvAreaUnit;
    TextView tvPerimeter;
    TextView tvPerimeterUnit;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv1Unit;
    TextView tv2Unit;
    TextView tv3Unit;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skin_calculate_fragment_area_and_perimeter_calculate_result, null);
        ll1 = rootView.findViewById(R.id.ll1);
        ll2 = rootView.findViewById(R.id.ll2);
        ll3 = rootView.findViewById(R.id.ll3);
        tv1 = (TextView) rootView.findViewById(R.id.tv1);
        tv2 = (TextView) rootView.findViewById(R.id.tv2);
        tv3 = (TextView) rootView.findViewById(R.id.tv3);
        tv1Unit = (TextView) rootView.findViewById(R.id.tv1Unit);
        tv2Unit = (TextView) rootView.findViewById(R.id.tv2Unit);
        tv3Unit = (TextView) rootView.findViewById(R.id.tv3Unit);
        tvArea = (TextView) rootView.findViewById(R.id.tvArea);
        tvAreaUnit = (TextView) rootView.findViewById(R.id.tvAreaUnit);
        tvPerimeter = (TextView) rootView.findViewById(R.id.tvPerimeter);
        tvPerimeterUnit = (TextView) rootView.findViewById(R.id.tvPerimeterUnit);
        return rootView;
    }

    /**
     * With DistanceUnit 0, all three extra rows are shown. tv1 is area / 666.6666667, tv2 is area
     * / 10000 and tv3 is area / 1000000, each to five decimals. Example: area 20000 gives
     * 30.00000, 2.00000 and 0.02000.
     */
    public void onEventMainThread(AreaAndPerimeterCalculateFragment.OnResultEvent event) {
        if (ControlGlobalConstant.p.DistanceUnit == 0) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            tvArea.setText(showSquare(event.getArea(), 0));
            tvAreaUnit.setText(R.string.skinSquareMeter);
            tv1.setText(String.format(Locale.ENGLISH, "%.05f", event.getArea() / 666.6666667));
            tv1Unit.setText(R.string.SystemSettingShowUnitMarketsAcre);
            tv2.setText(String.format(Locale.ENGLISH, "%.05f", event.getArea() / (100 * 100)));
            tv2Unit.setText(R.string.skinHektare);
            tv3.setText(String.format(Locale.ENGLISH, "%.05f", event.getArea() / (1000 * 1000)));
            tv3Unit.setText(R.string.skinSquarekilometer);
        } else {
            // Any other unit hides the third row. Unit 3 passes 1 and unit 4 passes 2 to
            // showSquare with fixed labels, while other units pass DistanceUnit itself and label
            // it with the distance unit plus "^2".
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.GONE);
            if (ControlGlobalConstant.p.DistanceUnit == 3) {
                tvArea.setText(showSquare(event.getArea(), 1));
                tvAreaUnit.setText("ft^2");
            } else if(ControlGlobalConstant.p.DistanceUnit == 4){
                tvArea.setText(showSquare(event.getArea(), 2));
                tvAreaUnit.setText("Ft^2");
            } else {
                tvArea.setText(showSquare(event.getArea(), ControlGlobalConstant.p.DistanceUnit));
                tvAreaUnit.setText(ControlGlobalConstant.getDistanceUnit() + "^2");
            }
            // tv1 is area / 4046.8564224 and tv2 is area / 2589988.110336; example: area
            // 4046.8564224 gives tv1 1.00000.
            tv1.setText(String.format(Locale.ENGLISH, "%.05f", event.getArea() / 4046.8564224));
            tv1Unit.setText(R.string.skinAcre);
            tv2.setText(String.format(Locale.ENGLISH, "%.05f", event.getArea() / 2.58998811033600e+6));
            tv2Unit.setText(R.string.skinSquareStatueMiler);
        }
        // Perimeter is formatted and labelled through ControlGlobalConstant in every unit branch.
        tvPerimeter.setText(ControlGlobalConstant.showDistanceText(event.getPerimeter()));
        tvPerimeterUnit.setText(ControlGlobalConstant.getDistanceUnit());
    }

    /**
     * Converts area with MeterToOther using the given unit index, then formats it with the same
     * index and ControlGlobalConstant.p.DistanceLeast.
     */
    private String showSquare(double area, int unit) {
        double nAreaUnit = BaseCalculateManager.getInstance().MeterToOther(area, unit);
        String str = BaseCalculateManager.getInstance().distanceDisplay(nAreaUnit, unit,
                ControlGlobalConstant.p.DistanceLeast);
        return str;
    }


}
