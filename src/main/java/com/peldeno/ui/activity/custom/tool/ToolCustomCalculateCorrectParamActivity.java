/*
 * Runs a two-page tabbed screen, with a data page and a result page, that turns one measured B/L/H
 * and one known plane point into a shift. The data page's calculate callback reads six strings and
 * converts the measured point to grid coordinates through the project's CCoordTransform. It keeps
 * the differences in mResult. The result page's save callback returns them to the caller, and it
 * refuses to finish until a calculation has succeeded.
 */
package com.peldeno.ui.activity.custom.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.project.ProjectManage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Correction parameters from one point pair: the known plane point minus the grid point that the
 * project's coordinate system gives for the measured B/L/H with the correction switched off.
 * Returns CorrectParamCalculateResultX/Y/H as strings.
 */
public class ToolCustomCalculateCorrectParamActivity extends SimpleToolbarActivity {
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private ToolCustomCalculateCorrectParamDataFragment mDataFragment;
    private ToolCustomCalculateCorrectParamResultFragment mResultFragment;
    /**
     * Null until calculate() completes; it then holds dX, dY and dH in that order, and save()
     * formats them.
     */
    private double[] mResult;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ToolCustomCalculateCorrectParamActivity.class), requestCode);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_tool_custom_calculate_seven_param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.TitleCollectConditionCorrectParamCalculate);
        title.add(getString(R.string.calculate));
        title.add(getString(R.string.skinResult));
        mDataFragment = new ToolCustomCalculateCorrectParamDataFragment();
        mResultFragment = new ToolCustomCalculateCorrectParamResultFragment();
        fragments.add(mDataFragment);
        fragments.add(mResultFragment);
        // The fragments own the buttons; the activity only receives their calls through these
        // listeners.
        mDataFragment.setOnOptionListener(new ToolCustomCalculateCorrectParamDataFragment.OnOptionListener() {
            @Override
            public void onCalculate() {
                calculate();
            }
        });
        mResultFragment.setOnOptionListener(new ToolCustomCalculateCorrectParamResultFragment.OnOptionListener() {
            @Override
            public void onSave() {
                save();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.vg);
        viewPager.setAdapter(new TitleViewPageAdapter(title, fragments, getSupportFragmentManager()));
        // A limit of 2 keeps both pages alive, so neither fragment is torn down while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
    }

    private void calculate() {
        List<String> data = mDataFragment.getDataString();
        // Any blank field stops the calculation with a tip and leaves an earlier mResult
        // unchanged.
        for (String item : data) {
            if (item.trim().isEmpty()) {
                ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
                return;
            }
        }
        // Items 0 to 2 are the measured latitude, longitude and height; items 3 to 5 are the known
        // X, Y and H used below.
        double pB = ControlGlobalConstant.transAngle(data.get(0));
        double pL = ControlGlobalConstant.transAngle(data.get(1));
        double pH = StringToDouble(data.get(2));
        // One-element arrays act as out parameters for BLHtoxyh.
        double[] px = new double[1];
        double[] py = new double[1];
        double[] ph = new double[1];
        CCoordTransform coordTran = ProjectManage.GetInstance().getCoordTransform();
        // The grid point is taken with the correction off, and the project's own correction is
        // put back at once.
        CorrectParm oldCorrectParm = coordTran.GetCorrectPar();
        CorrectParm correctParm = new CorrectParm();
        correctParm.setBValid(false);
        coordTran.SetCorrectPar(correctParm);
        coordTran.BLHtoxyh(pB, pL, pH, px, py, ph);
        coordTran.SetCorrectPar(oldCorrectParm);
        // Each shift is the known value minus the computed one; for example, known X 1000.500 and
        // grid X 1000.200 give dX 0.300.
        mResult = new double[]{StringToDouble(data.get(3)) - px[0], StringToDouble(data.get(4)) - py[0],
                StringToDouble(data.get(5)) - ph[0]};

        String text = "dX: " + format(mResult[0]) + "\r\ndY: " + format(mResult[1]) + "\r\ndH: " + format(mResult[2]);
        mResultFragment.setResult(getString(R.string.skinResult), text);
        // Moves to the result page so the values just set are shown.
        viewPager.setCurrentItem(1);
    }

    /**
     * Locale.ENGLISH keeps the decimal point a dot whatever the device language, so the strings
     * handed back always parse the same way.
     */
    private String format(double value) {
        return String.format(Locale.ENGLISH, CommonFunction.stringFormat, value);
    }

    private void save() {
        if (mResult == null) {
            ShowTipsInfo(getString(R.string.PleaseCaculateLaterSave));
            return;
        }
        Intent intent = new Intent();
        // Sent as formatted strings, not doubles, so the caller receives the precision set by
        // CommonFunction.stringFormat.
        intent.putExtra("CorrectParamCalculateResultX", format(mResult[0]));
        intent.putExtra("CorrectParamCalculateResultY", format(mResult[1]));
        intent.putExtra("CorrectParamCalculateResultH", format(mResult[2]));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data page starts the GNSS collection through this activity.
        mDataFragment.onActivityResult(requestCode, resultCode, data);
    }
}
