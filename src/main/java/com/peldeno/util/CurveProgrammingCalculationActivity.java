/*
 * Runs a three-page curve calculation screen made of a point data page, a curve parameter page and
 * a result page. When the parameter page fires its calculate callback, the point data page fills
 * jd1–jd3, RoadDesignManage.ovalCurve11 computes into out1 and out2, and on success the result
 * page shows them and the pager moves to it. On failure a short toast is shown instead. The five
 * Intersection objects are shared between onCreate and that callback.
 */
package com.peldeno.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleWorkSpaceActivity;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.Intersection;
import com.garnovex.road.OvalCurve1Param;

import java.util.ArrayList;
import java.util.List;

public class CurveProgrammingCalculationActivity extends SimpleWorkSpaceActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.curve_programming_calculation));
        // These five objects are allocated once and reused by every calculation: jd1–jd3 are
        // refilled from the point data page on each run, and out1/out2 are overwritten with
        // results, so they hold the last run's values.
        jd1=new Intersection();
        jd2=new Intersection();
        jd3=new Intersection();
        out1=new Intersection();
        out2=new Intersection();
    }

    @Override
    public List<String> getFragmentTitles() {
        List<String> list= new ArrayList<>();
        list.add(getString(R.string.point_data_1));
        list.add(getString(R.string.curve_parameter));
        list.add(getString(R.string.data_1));
        return list;
    }

    private CurveCalculatePointDataFragment curveCalculatePointDataFragment;
    private CurveCalculateCurveParameterFragment curveCalculateCurveParameterFragment;
    private CurveCalculateResultFragment curveCalculateResultFragment;
    private Intersection jd1,jd2,jd3,out1,out2;
    @Override
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        curveCalculatePointDataFragment = new CurveCalculatePointDataFragment();
        curveCalculateCurveParameterFragment = new CurveCalculateCurveParameterFragment();
        // The listener uses curveCalculateResultFragment, which is assigned only after this call,
        // so it relies on being invoked after getFragments has finished building all three pages.
        curveCalculateCurveParameterFragment.setCalculateListener(new CurveCalculateCurveParameterFragment.CalculateListener() {
            @Override
            public void calculate(OvalCurve1Param param) {
                curveCalculatePointDataFragment.getData(jd1,jd2,jd3);
                Log.d("test2",param.getA1()+"..."+param.getL1()+"..."+param.getR1()+"..."+param.getL2()+"..."+
                param.getLcircle1()+"..."+param.getLcircle2()+"..."+param.getA3()+"..."+param.getL3()+"..."+
                        param.getR2());
                // ovalCurve11 fills out1 and out2 from the three intersections and the curve
                // parameters, and returns whether the calculation succeeded.
                if( RoadDesignManage.GetInstance().ovalCurve11(jd1,jd2,jd3,param,out1,out2,true,false) ){
                    curveCalculateResultFragment.updata(out1,out2);
                    // Index 2 is the third page added below, the result page.
                    viewPager.setCurrentItem(2);
                }else{
                    Toast.makeText(CurveProgrammingCalculationActivity.this,getString(R.string.global_cal_fail),Toast.LENGTH_SHORT).show();
                }
            }
        });
        curveCalculateResultFragment = new CurveCalculateResultFragment();
        list.add(curveCalculatePointDataFragment);
        list.add(curveCalculateCurveParameterFragment);
        list.add(curveCalculateResultFragment);
        return list;
    }
}
