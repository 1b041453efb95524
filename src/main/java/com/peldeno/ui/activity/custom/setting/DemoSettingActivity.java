/*
 * A screen that sets up and switches a simulated GNSS position source held in the DemoTopIO
 * singleton. The start point can be entered either as B/L/H or as N/E/Z, and the radio group
 * decides which set of rows is visible; azimuth and speed are entered in both modes. Fields are
 * filled from DemoTopIO, and N/E/Z is computed from its B/L/H through the project coordinate
 * transform. Tapping the switch either stores the visible values into DemoTopIO and connects the
 * device manager through the DEMO data linker, or disconnects it. Both paths show a blocking
 * dialog, wait on a background thread, act back on the UI thread, and finish in updateUI, which
 * flips the switch, persists the demo flag and locks or unlocks editing. A point picker can fill
 * both coordinate sets from a stored point.
 */
package com.peldeno.ui.activity.custom.setting;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.sdk.GnssControlManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.DemoTopIO;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.project.ProjectManage;

import java.util.List;

/**
 * 模拟界面
 */

public class DemoSettingActivity extends SimpleToolbarActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Opens the point picker; enableUI disables it while the simulation is running.
     */
    private View tvInvoke;

    private View llB, llL, llH;
    private CustomEditTextForNumeral etB, etL;
    private SkinCustomDistanceEditext etH;
    private View llN, llE, llZ;
    private SkinCustomDistanceEditext etN, etE, etZ;
    private CustomEditTextForNumeral etAzimuth;
    private SkinCustomDistanceEditext etSpeed;

    /**
     * 模拟开关
     */
    private ImageView ivDemo;
    /**
     * Progress dialog shown while openGps or closeGps is waiting; it is dismissed on the UI thread
     * once the device call is made.
     */
    private DoDialog dialog;
    private RadioButton rbBLH, rbNEZ;

    @Override
    public int inflateLayout() {
        return R.layout.skin_setting_activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.demo));
        initUI();
        // Inputs are editable only while the simulation is off, so the values cannot change while
        // a simulated source is connected.
        enableUI(!ProgramConfigWrapper.GetInstance(getApplicationContext()).isDemoing());
    }


    private void initUI() {
        dialog = new DoDialog(this);
        // With the back key disabled the dialog cannot be dismissed before the background wait
        // ends.
        dialog.enableKeyBack(false);

        ((TextView) findViewById(R.id.tvBUnit)).setText(ControlGlobalConstant.getAngleUnit());
        ((TextView) findViewById(R.id.tvLUnit)).setText(ControlGlobalConstant.getAngleUnit());
        ((TextView) findViewById(R.id.tvHUnit)).setText(ControlGlobalConstant.getDistanceUnit());

        ((TextView) findViewById(R.id.tvNUnit)).setText(ControlGlobalConstant.getDistanceUnit());
        ((TextView) findViewById(R.id.tvEUnit)).setText(ControlGlobalConstant.getDistanceUnit());
        ((TextView) findViewById(R.id.tvZUnit)).setText(ControlGlobalConstant.getDistanceUnit());

        ((TextView) findViewById(R.id.tvAzimuthUnit)).setText(ControlGlobalConstant.getAngleUnit());

        llB = findViewById(R.id.llB);
        llL = findViewById(R.id.llL);
        llH = findViewById(R.id.llH);

        llN = findViewById(R.id.llN);
        llE = findViewById(R.id.llE);
        llZ = findViewById(R.id.llZ);

        RadioGroup rgType = (RadioGroup) findViewById(R.id.rgType);
        // The listener is registered before the initial check below, so a change of the checked
        // button made there reaches onCheckedChanged and sets which rows are visible.
        rgType.setOnCheckedChangeListener(this);
        rbBLH  = (RadioButton) findViewById(R.id.rbBLH);
        rbNEZ = (RadioButton) findViewById(R.id.rbNEZ);
        if (DemoTopIO.getInstance().isBLH()) {
            rbBLH.setChecked(true);
        } else {
            rbNEZ.setChecked(true);
        }

        etB = (CustomEditTextForNumeral) findViewById(R.id.etB);
        etB.SetShowString(ControlGlobalConstant.textDegreeShow());

        etL = (CustomEditTextForNumeral) findViewById(R.id.etL);
        etL.SetShowString(ControlGlobalConstant.textDegreeShow());

        etH = (SkinCustomDistanceEditext) findViewById(R.id.etH);
        etN = (SkinCustomDistanceEditext) findViewById(R.id.etN);
        etE = (SkinCustomDistanceEditext) findViewById(R.id.etE);
        etZ = (SkinCustomDistanceEditext) findViewById(R.id.etZ);

        etAzimuth = (CustomEditTextForNumeral) findViewById(R.id.etAzimuth);
        etAzimuth.SetShowString(ControlGlobalConstant.textDegreeShow());

        etSpeed = (SkinCustomDistanceEditext) findViewById(R.id.etSpeed);
        etB.setText(ControlGlobalConstant.showAngleText(DemoTopIO.getInstance().getB()));
        etL.setText(ControlGlobalConstant.showAngleText(DemoTopIO.getInstance().getL()));
        etH.setText(ControlGlobalConstant.showDistanceText(DemoTopIO.getInstance().getH()));

        // One-element arrays act as out parameters that BLHtoxyh fills with the converted values.
        double[] N = new double[1];
        double[] E = new double[1];
        double[] Z = new double[1];
        // N/E/Z is derived from the same stored B/L/H, so both field sets start out showing the
        // same point.
        ProjectManage.GetInstance().getCoordTransform().BLHtoxyh(DemoTopIO.getInstance().getB()
                , DemoTopIO.getInstance().getL(), DemoTopIO.getInstance().getH(), N, E, Z);
        etN.setText(ControlGlobalConstant.showDistanceText(N[0]));
        etE.setText(ControlGlobalConstant.showDistanceText(E[0]));
        etZ.setText(ControlGlobalConstant.showDistanceText(Z[0]));

        etAzimuth.setText(ControlGlobalConstant.showAngleText(DemoTopIO.getInstance().getAzimuth()));
        etSpeed.setText(ControlGlobalConstant.showDistanceText(DemoTopIO.getInstance().getSpeed()));

        ivDemo = (ImageView) findViewById(R.id.ivDemo);
        ivDemo.setSelected(ProgramConfigWrapper.GetInstance(getApplicationContext()).isDemoing());
        ivDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction is taken from the stored demo flag, not from ivDemo's selected
                // state.
                boolean isDemo = ProgramConfigWrapper.GetInstance(getApplicationContext()).isDemoing();
                if (isDemo) {
                    closeGps();
                } else {
                    // Only the coordinate set of the checked mode is read; the fields of the other
                    // mode are ignored.
                    if (rbBLH.isChecked()) {
                        //经纬度
                        double A = ControlGlobalConstant.stringToTransAngle(etAzimuth.getText().toString());
                        DemoTopIO.getInstance().setAzimuth(A);
                        double speed = ControlGlobalConstant.StringToDouble1(etSpeed.getText().toString());
                        DemoTopIO.getInstance().setSpeed(speed);

                        double b = ControlGlobalConstant.stringToTransAngle(etB.getText().toString());
                        DemoTopIO.getInstance().setB(b);
                        double l = ControlGlobalConstant.stringToTransAngle(etL.getText().toString());
                        DemoTopIO.getInstance().setL(l);
                        double h = ControlGlobalConstant.StringToDouble1(etH.getText().toString());
                        DemoTopIO.getInstance().setH(h);

                    } else {
                        double[] B = new double[1];
                        double[] L = new double[1];
                        double[] H = new double[1];

                        double n = ControlGlobalConstant.StringToDouble1(etN.getText().toString());
                        double e = ControlGlobalConstant.StringToDouble1(etE.getText().toString());
                        double h = ControlGlobalConstant.StringToDouble1(etZ.getText().toString());
                        // DemoTopIO stores B/L/H, so N/E/Z input is converted first and only the
                        // converted values are stored.
                        ProjectManage.GetInstance().getCoordTransform().xyhtoBLH_2(n, e, h, B, L, H);

                        double A = ControlGlobalConstant.stringToTransAngle(etAzimuth.getText().toString());
                        DemoTopIO.getInstance().setAzimuth(A);
                        double speed = ControlGlobalConstant.StringToDouble1(etSpeed.getText().toString());
                        DemoTopIO.getInstance().setSpeed(speed);

                        DemoTopIO.getInstance().setB(B[0]);
                        DemoTopIO.getInstance().setL(L[0]);
                        DemoTopIO.getInstance().setH(H[0]);
                    }

                    // Called only after every value is stored, so the simulated source starts from
                    // the values just entered.
                    openGps();
                }
            }
        });

        tvInvoke = findViewById(R.id.tvInvoke);
        tvInvoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPointDialog();
            }
        });
    }

    /**
     * Flips the switch and saves its new state as the demo flag, then enables editing only when
     * the flag is off. Both openGps and closeGps call it exactly once, after their device call, so
     * the switch ends up matching the stored flag. The coordinate mode is written to DemoTopIO
     * only when turning on.
     */
    private void updateUI() {
        ivDemo.setSelected(!ivDemo.isSelected());
        ProgramConfigWrapper.GetInstance(getApplicationContext()).setIsDemoMode(ivDemo.isSelected());
        enableUI(!ProgramConfigWrapper.GetInstance(getApplicationContext()).isDemoing());
        if (ivDemo.isSelected()) {
            DemoTopIO.getInstance().setBLH(rbBLH.isChecked());
        }
    }

    /**
     * Turns the simulation on: after the wait described below it selects the DEMO data linker on
     * the device manager and connects, closing GNSS and disconnecting first if a device is already
     * connected.
     */
    private void openGps() {
        dialog.show();
        // The wait runs on a background thread so the UI stays responsive, for 3000 ms when
        // connecting and 1000 ms when disconnecting, with the dialog covering the screen. The
        // device calls are then made back on the UI thread, unless the screen was destroyed.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen destroyed during the wait (turned or recreated) drops the
                        // switch, so the new screen's switch still matches the stored state.
                        if (isDestroyed()) {
                            return;
                        }
                        TopDeviceManage topDeviceManger = TopDeviceManage.GetInstance(getApplicationContext());
                        if (topDeviceManger.GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS) {
                            //已连接时先关闭GNSS并断开，再切换为模拟
                            GnssControlManager.closeGnss(DemoSettingActivity.this);
                            topDeviceManger.Disconnect(false);
                            // Both branches fetch the available linkers before selecting DEMO and
                            // connecting; they differ only in the close and disconnect steps done
                            // first when a device is already connected.
                            topDeviceManger.GetAvailableLikner();
                            topDeviceManger.SetSelectedDataLikner(TopDataIOFactory.DataLinkerType.DEMO);
                            topDeviceManger.Connect();
                        } else {
                            topDeviceManger.GetAvailableLikner();
                            topDeviceManger.SetSelectedDataLikner(TopDataIOFactory.DataLinkerType.DEMO);
                            topDeviceManger.Connect();
                        }
                        // updateUI then flips the switch and the stored flag from off to on and
                        // locks the inputs.
                        dialog.dismiss();
                        updateUI();
                    }
                });
            }
        }.start();
    }

    /**
     * Turns the simulation off with a one-second wait instead of three, then disconnects and lets
     * updateUI flip the switch and flag back to off and unlock the inputs.
     */
    private void closeGps() {
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same destroyed-screen check as in openGps, so a recreated screen does
                        // not have its switch flipped by the old one's thread.
                        if (isDestroyed()) {
                            return;
                        }
                        TopDeviceManage topDeviceManger = TopDeviceManage.GetInstance(getApplicationContext());
                        topDeviceManger.Disconnect(false);
                        dialog.dismiss();
                        updateUI();
                    }
                });

            }
        }.start();
    }

    /**
     * The picker lists every coordinate point from PointManager and reports the choice to
     * onSelectPointListener.
     */
    private void showSelectPointDialog() {
        DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_select_point, new SelectPointView(this, PointManager.getInstance(getApplicationContext()).getAllCoordinatePoint(), onSelectPointListener), Gravity.CENTER).show();
    }

    /**
     * Fills both coordinate sets from the chosen point, whichever mode is visible, so switching
     * modes afterwards still shows that point.
     */
    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> dic, int selected) {
            // geo_x is used as N, geo_y as E and geo_z as the height; each value is cast to Double
            // and unboxed, so a missing key throws a NullPointerException here.
            double n = (Double) dic.get(selected).get("geo_x");
            double e = (Double) dic.get(selected).get("geo_y");
            double h = (Double) dic.get(selected).get("geo_z");
            double[] B = new double[1];
            double[] L = new double[1];
            double[] H = new double[1];
            // The grid N/E/Z of the point is converted so the B/L/H fields show the same position.
            ProjectManage.GetInstance().getCoordTransform().xyhtoBLH_2(n, e, h, B, L, H);

            etN.setText(ControlGlobalConstant.showDistanceText(n));
            etE.setText(ControlGlobalConstant.showDistanceText(e));
            etZ.setText(ControlGlobalConstant.showDistanceText(h));

            etB.setText(ControlGlobalConstant.showAngleText(B[0]));
            etL.setText(ControlGlobalConstant.showAngleText(L[0]));
            etH.setText(ControlGlobalConstant.showDistanceText(H[0]));


        }
    };


    /**
     * 启用编辑界面
     *
     * @param enable 是否可编辑
     */
    private void enableUI(boolean enable) {
        // Switches every coordinate, azimuth and speed field, the point picker and both radio
        // buttons together; for each field, touch-mode focus and the enabled state are set to the
        // same value.
        if (enable) {
            tvInvoke.setEnabled(true);

            etB.setFocusableInTouchMode(true);
            etB.setEnabled(true);
            etL.setFocusableInTouchMode(true);
            etL.setEnabled(true);
            etH.setFocusableInTouchMode(true);
            etH.setEnabled(true);

            etN.setFocusableInTouchMode(true);
            etN.setEnabled(true);
            etE.setFocusableInTouchMode(true);
            etE.setEnabled(true);
            etZ.setFocusableInTouchMode(true);
            etZ.setEnabled(true);

            etAzimuth.setFocusableInTouchMode(true);
            etAzimuth.setEnabled(true);
            etSpeed.setFocusableInTouchMode(true);
            etSpeed.setEnabled(true);

            rbBLH.setEnabled(true);
            rbNEZ.setEnabled(true);
        } else {
            tvInvoke.setEnabled(false);

            etB.setFocusableInTouchMode(false);
            etB.setEnabled(false);
            etL.setFocusableInTouchMode(false);
            etL.setEnabled(false);
            etH.setFocusableInTouchMode(false);
            etH.setEnabled(false);

            etN.setFocusableInTouchMode(false);
            etN.setEnabled(false);
            etE.setFocusableInTouchMode(false);
            etE.setEnabled(false);
            etZ.setFocusableInTouchMode(false);
            etZ.setEnabled(false);

            etAzimuth.setFocusableInTouchMode(false);
            etAzimuth.setEnabled(false);
            etSpeed.setFocusableInTouchMode(false);
            etSpeed.setEnabled(false);

            rbBLH.setEnabled(false);
            rbNEZ.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Exactly one coordinate set is visible at a time, and that visible set is the one the
        // switch handler reads.
        if (checkedId == R.id.rbBLH) {
            llB.setVisibility(View.VISIBLE);
            llL.setVisibility(View.VISIBLE);
            llH.setVisibility(View.VISIBLE);
            llN.setVisibility(View.GONE);
            llE.setVisibility(View.GONE);
            llZ.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbNEZ) {
            llB.setVisibility(View.GONE);
            llL.setVisibility(View.GONE);
            llH.setVisibility(View.GONE);
            llN.setVisibility(View.VISIBLE);
            llE.setVisibility(View.VISIBLE);
            llZ.setVisibility(View.VISIBLE);
        }
    }

}
