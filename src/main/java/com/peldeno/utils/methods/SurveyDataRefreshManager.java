/*
 * Runs total-station angle and distance measurements for the UI: one shared instance polls the
 * board service and hands each reading to a registered IDataRecieve listener. Two Handlers form
 * the loops: refreshAngleData re-posts itself to fetch angles, and controlHandler message 2 polls
 * for a distance/coordinate result according to SurveyMode. When a measurement finishes,
 * requestAngle schedules controlHandler message 1, which restarts angle polling through runnable
 * and GetAngle. The startGetDistance overloads toggle a measurement: they save the survey button's
 * look so refreshUI can swap it and later restore it, and they show a shared CollectDialog while
 * waiting. In demo mode the device is bypassed: angles are random and distance results are built
 * by showInputDialog and onCompleteInput. The start and stop methods touch the device only when
 * isAllowControlTS returns true; otherwise all but the ImageView overload show a toast.
 */
package com.peldeno.utils.methods;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.CollectDialog;
import com.peldeno.ui.activity.custom.widget.SimpleDemoingInputCoordinateDialog;
import com.peldeno.ui.activity.custom.widget.SimpleDemoingInputDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.service.CompensateControlManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.Random;

/**
 * Also serves as the cancel listener of the collect dialog, so cancelling that dialog ends the
 * running measurement through onCancel.
 */
public class SurveyDataRefreshManager implements
        SimpleDemoingInputDialog.OnInputListener,
        SimpleDemoingInputCoordinateDialog.OnInputListener,
        CollectDialog.OnCancelListener {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SurveyDataRefreshManager manager = null;
    private Context context = null;
    private IDataRecieve iDataRecieve = null;
    /**
     * Remaining readings in continuous mode (SurveyMode 0); loaded from
     * ControlGlobalConstant.p.SurveyTime on start and decremented after each delivered reading.
     */
    private int surveyTime = 0;
    private long lSurveytime = 0;
    private double angle[] = null;
    private double coordinate[] = null;
    /**
     * Set mainly through refreshUI, so the button state and this flag change together; the
     * Context-only startGetDistance sets it directly because it has no button to update.
     */
    private boolean isSurvying = false;
    /**
     * Views locked while a measurement runs and released afterwards; null means there is nothing
     * to lock.
     */
    private View others[] = null;
    /**
     * Button text and background captured before a measurement so refreshUI(false) can put them
     * back.
     */
    private String oldText = null;
    private Drawable oldDrawable = null;
    private TextView tvSurvey = null;
    private ImageView imgSurvey = null;

    //是否主动回调点测结束属性,默认为否
    private boolean isNeedCallbackStopSurver = false;

    /**
     * Static and shared by every caller; assigned on first creation or replaced through
     * setServiceAIDL.
     */
    private static TServiceAIDLBoardControlManager serviceAIDL = null;

    /**
     * Only the first call creates the instance and binds serviceAIDL with its context; later
     * context arguments are ignored, and the context is not stored. The no-argument Handlers are
     * created during construction and bind to the calling thread's Looper, so the first call must
     * come from a thread that has one, normally the main thread.
     */
    public static SurveyDataRefreshManager getInstance(Context context) {
        if (manager == null) {
            synchronized (SurveyDataRefreshManager.class) {
                if (manager == null) {
                    manager = new SurveyDataRefreshManager();
                    serviceAIDL = TServiceAIDLBoardControlManager.getInstance(context);
                }
            }
        }
        return manager;
    }

    /**
     * Last strings received by onCompleteInput; the id 2000 path reads north, east and height from
     * here.
     */
    private String[] tempValues = null;

    /**
     * Switches the device to angle output, starts the angle polling loop at once, and also starts
     * compensation, which GetAngle does not.
     */
    public void startGetAngle(Context context) {
        if (ControlGlobalConstant.isAllowControlTS()) {
            ControlGlobalConstant.changeSetting(serviceAIDL,"Survey_Angle");
            refreshAngleData.sendEmptyMessage(1);
            CompensateControlManager.getInstance(context).startCompensate(serviceAIDL);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.RegisterDialogOverTime), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called through runnable after a measurement ends, to resume angle polling without restarting
     * compensation.
     */
    public void GetAngle() {
        if (ControlGlobalConstant.isAllowControlTS()) {
            ControlGlobalConstant.changeSetting(serviceAIDL,"Survey_Angle");
            refreshAngleData.sendEmptyMessage(1);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.RegisterDialogOverTime), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removing message 1 breaks the self-rescheduling loop in refreshAngleData, because each pass
     * only continues by posting the next message.
     */
    public void stopGetAngle() {
        if (ControlGlobalConstant.isAllowControlTS()) {
            ControlGlobalConstant.changeSetting(serviceAIDL,"STOP_ANGLE");
            refreshAngleData.removeMessages(1);
        } else {
            if (context != null) {
                Toast.makeText(context, context.getResources().getString(R.string.RegisterDialogOverTime), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared source for the demo-mode angles and the simulated readings in showInputDialog.
     */
    Random random = new Random();

    public void setiDataRecieve(IDataRecieve iDataRecieve) {
        this.iDataRecieve = iDataRecieve;
    }

    public void setiErrorListener(IErrorListener iErrorListener) {
        this.iErrorListener = iErrorListener;
    }

    private IErrorListener iErrorListener = null;

    /**
     * Each pass handles one reading and then schedules the next, so the loop runs until message 1
     * is removed.
     */
    Handler refreshAngleData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Demo mode builds an eleven-value array: two random angles in the range 0 to 360,
            // then fixed and random filler values, repeated once a second.
            if (ProgramConfigWrapper.GetInstance(context).isDemoing()) {
                angle = new double[]{
                        random.nextInt(360) + random.nextDouble(),
                        random.nextInt(360) + random.nextDouble(), 1, 1, 1,
                        random.nextInt(3600 * 3600), random.nextInt(3600 * 3600), random.nextInt(60 * 3000), random.nextInt(60 * 3000),
                        random.nextInt(60) + random.nextDouble(),
                        random.nextInt(1066) + 56 + random.nextDouble()
                };

                if (angle[1] < 90 || angle[1] > 270){
                    angle[4] = 1;
                }

                iDataRecieve.onAngleRecieveCallBack(angle, serviceAIDL);
                refreshAngleData.sendEmptyMessageDelayed(1, 1000);
            } else {
                if (null != serviceAIDL) {
                    angle = serviceAIDL.getAngle();
                    // A reading reaches the listener only when a listener is set and the array has
                    // more than two values; shorter or null readings are skipped silently.
                    if (null != iDataRecieve && angle != null && angle.length > 2) {
                        iDataRecieve.onAngleRecieveCallBack(angle, serviceAIDL);
                    }

                }
                // Rescheduled every 20 ms even when serviceAIDL is null or the reading was
                // skipped, so polling keeps going until stopGetAngle.
                refreshAngleData.sendEmptyMessageDelayed(1, 20);
            }
        }
    };

    /**
     * Posted by controlHandler message 1, which requestAngle sends one second after a measurement
     * ends.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            GetAngle();
        }
    };

    /**
     * Called by CollectDialog when the user cancels the wait: it restores the button, stops the
     * device, and clears the stored result before resuming angles.
     */
    @Override
    public void onCancel() {
        refreshUI(false);
        ControlGlobalConstant.changeSetting(serviceAIDL,"STOP");
        //清空历史数据
        serviceAIDL.setReadyToSurvey();
        serviceAIDL.setDistanceAndCoordinate();

        controlHandler.removeMessages(2);
        // Also dismisses the dialog and schedules the angle restart one second later.
        requestAngle();
    }

    public TServiceAIDLBoardControlManager getServiceAIDL() {
        return serviceAIDL;
    }

    public static void setServiceAIDL(TServiceAIDLBoardControlManager serviceAIDL) {
        SurveyDataRefreshManager.serviceAIDL = serviceAIDL;
    }

    /**
     * Common end step of every measurement: closes the wait dialog, restores the button, and after
     * 1000 ms restarts angle polling through controlHandler message 1.
     */
    public void requestAngle(){
        if (collectDialog != null) collectDialog.dismiss();
        refreshUI(false);
        controlHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Resets the count and stops distance polling, but sends stopSurveyPoint only if a measurement
     * is marked as running.
     */
    public void stopGetDistance() {
        if (ControlGlobalConstant.isAllowControlTS()) {
            surveyTime = 0;
            controlHandler.removeMessages(2);
            if (null != collectDialog){
                collectDialog.dismiss();
                // Dropping the static dialog makes the next prepareCollectDialog build a new one.
                collectDialog = null;
            }
            if (isSurvying) ControlGlobalConstant.stopSurveyPoint(serviceAIDL);
            refreshUI(false);
        } else {
            if (context != null) {
                Toast.makeText(context, context.getResources().getString(R.string.RegisterDialogOverTime), Toast.LENGTH_SHORT).show();
            }
        }
    }

    boolean controlVoice = false;
    /**
     * Static, so the dialog and the Context it belongs to outlive any single start call.
     */
    private static CollectDialog collectDialog = null;
    private static Context collectDialogContext = null;

    private void prepareCollectDialog(Context context) {
        // Rebuilt when there is none yet or when the caller's Context differs from the one the
        // dialog was made with.
        if (null == collectDialog || collectDialogContext != context) {
            collectDialog = new CollectDialog(context, this);
            collectDialogContext = context;
        }
    }

    /**
     * Toggle for a TextView button: a second press while measuring stops the device and resumes
     * angles, and the first press starts a measurement.
     */
    public void startGetDistance(Context context, TextView tvSurvey) {
        controlVoice = false;
        if (ControlGlobalConstant.isAllowControlTS()) {
            // The stop branch clears the device result so that a reading which arrives late is not
            // delivered.
            if (isSurvying) {
                controlHandler.removeMessages(2);
                ControlGlobalConstant.changeSetting(serviceAIDL,"STOP");
                ControlGlobalConstant.stopSurveyPoint(serviceAIDL);
        		serviceAIDL.setReadyToSurvey();
                serviceAIDL.setDistanceAndCoordinate();
                requestAngle();
                return;
            } else {
                // The button stays disabled until refreshUI runs, which re-enables it at its end,
                // so quick double taps cannot start two measurements.
                tvSurvey.setEnabled(false);
                tvSurvey.setClickable(false);
                this.context = context;
                this.tvSurvey = tvSurvey;
                // Captured before refreshUI(true) replaces them with the stop text and background.
                oldDrawable = tvSurvey.getBackground();
                oldText = tvSurvey.getText().toString();
                others = null;
                coordinate = null;
                angle = null;

                // collectDialog is static and reused while the Context stays the same; a new
                // Context gets a new dialog.
                prepareCollectDialog(context);
                // On the device, the point measurement is prepared and stale results are cleared
                // before polling starts, so the first poll only sees the new measurement.
                if (!ProgramConfigWrapper.GetInstance(context).isDemoing()) {
                    ControlGlobalConstant.readySurveyPoint(serviceAIDL);

                    serviceAIDL.setDistanceAndCoordinate();
                    serviceAIDL.setReadyToSurvey();

                    lSurveytime = System.currentTimeMillis();
                    // Message 2 starts the controlHandler polling loop at once; later passes
                    // reschedule themselves.
                    controlHandler.sendEmptyMessage(2);
                    surveyTime = ControlGlobalConstant.p.SurveyTime;
                    if (!collectDialog.isShowing()) collectDialog.show();
                    refreshUI(true);

                } else {
                    // In demo mode showInputDialog calls onCompleteInput synchronously, and that
                    // ends with refreshUI(false), so the button returns to its idle look within
                    // this call.
                    refreshUI(true);
                    showInputDialog(context);
                }
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.RegisterDialogOverTime), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Variant without a button, used for voice commands through refreshVoiceCommand; it leaves
     * controlVoice untouched, so a voice-started measurement keeps isControlVoice true.
     */
    public void startGetDistance(final Context context) {
        if (ControlGlobalConstant.isAllowControlTS()) {
            if (isSurvying) {
                controlHandler.removeMessages(2);
                ControlGlobalConstant.changeSetting(serviceAIDL,"STOP");
                ControlGlobalConstant.stopSurveyPoint(serviceAIDL);
                serviceAIDL.setReadyToSurvey();
                serviceAIDL.setDistanceAndCoordinate();
                requestAngle();
                return;
            } else {
                this.context = context;
                others = null;
                coordinate = null;
                angle = null;

                prepareCollectDialog(context);
                if (!ProgramConfigWrapper.GetInstance(context).isDemoing()) {
                    ControlGlobalConstant.readySurveyPoint(serviceAIDL);
                    serviceAIDL.setDistanceAndCoordinate();
                    serviceAIDL.setReadyToSurvey();
                    lSurveytime = System.currentTimeMillis();
                    controlHandler.sendEmptyMessage(2);
                    surveyTime = ControlGlobalConstant.p.SurveyTime;
                    if (!collectDialog.isShowing()) collectDialog.show();
                } else {
                    showInputDialog(context);
                }

                // Needed here because this variant never calls refreshUI(true), which is what sets
                // the flag in the other variants.
                isSurvying = true;

            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.RegisterDialogOverTime), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same toggle as the TextView variant, but it also locks the given views; its stop branch
     * restores the UI without calling requestAngle, so angle polling is not rescheduled from here.
     */
    public void startGetDistance(Context context, TextView tvSurvey, View[] others) {
        controlVoice = false;
        if (ControlGlobalConstant.isAllowControlTS()) {
            if (isSurvying) {
                refreshUI(false);
                controlHandler.removeMessages(2);
                ControlGlobalConstant.changeSetting(serviceAIDL,"STOP");
                ControlGlobalConstant.stopSurveyPoint(serviceAIDL);
        		serviceAIDL.setReadyToSurvey();
                serviceAIDL.setDistanceAndCoordinate();
            } else {
                tvSurvey.setEnabled(false);
                tvSurvey.setClickable(false);
                this.context = context;
                this.tvSurvey = tvSurvey;
                oldDrawable = tvSurvey.getBackground();
                oldText = tvSurvey.getText().toString();
                this.others = others;
                coordinate = null;
                angle = null;
                if (!ProgramConfigWrapper.GetInstance(context).isDemoing()) {
                    serviceAIDL.setDistanceAndCoordinate();
                    serviceAIDL.setReadyToSurvey();
                    ControlGlobalConstant.readySurveyPoint(serviceAIDL);
                    lSurveytime = System.currentTimeMillis();
                    prepareCollectDialog(context);
                    controlHandler.sendEmptyMessage(2);
                    surveyTime = ControlGlobalConstant.p.SurveyTime;
                    if (!collectDialog.isShowing()) collectDialog.show();
                    refreshUI(true);
                } else {
                    refreshUI(true);
                    showInputDialog(context);
                }
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.RegisterDialogOverTime), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ImageView version of the toggle; it stores no text, and it does nothing at all when control
     * is not allowed.
     */
    public void startGetDistance(Context context, ImageView imgSurvey, View[] others) {
        controlVoice = false;
        if (ControlGlobalConstant.isAllowControlTS()) {
            if (isSurvying) {
                refreshUI(false);
                controlHandler.removeMessages(2);
                ControlGlobalConstant.changeSetting(serviceAIDL,"STOP");
                ControlGlobalConstant.stopSurveyPoint(serviceAIDL);
                serviceAIDL.setReadyToSurvey();
                serviceAIDL.setDistanceAndCoordinate();
            } else {
                this.context = context;
                this.imgSurvey = imgSurvey;
                oldDrawable = imgSurvey.getBackground();
                this.others = others;
                coordinate = null;
                angle = null;
                if (!ProgramConfigWrapper.GetInstance(context).isDemoing()) {
                    serviceAIDL.setDistanceAndCoordinate();
                    serviceAIDL.setReadyToSurvey();
                    ControlGlobalConstant.readySurveyPoint(serviceAIDL);
                    lSurveytime = System.currentTimeMillis();
                    prepareCollectDialog(context);
                    controlHandler.sendEmptyMessage(2);
                    surveyTime = ControlGlobalConstant.p.SurveyTime;
                    if (!collectDialog.isShowing()) collectDialog.show();
                    refreshUI(true);
                } else {
                    refreshUI(true);
                    showInputDialog(context);
                }
            }
        }
    }

    /**
     * Message 1 resumes angle polling; message 2 is one polling pass for a distance result,
     * handled according to ControlGlobalConstant.p.SurveyMode.
     */
    Handler controlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                controlHandler.post(runnable);
            } else if (msg.what == 2) {
                // Mode 3 waits until isSurveyStop reports 1, checking every 100 ms, then reads the
                // result once, delivers it with count 1 if it is valid, and ends the measurement.
                if (ControlGlobalConstant.p.SurveyMode == 3) {
                    if (serviceAIDL.isSurveyStop() == 1) {
                        coordinate = serviceAIDL.getDistanceAndCoordinate();
                        if (checkVail(coordinate)) {
                            if (iDataRecieve != null)
                                iDataRecieve.onCoordRecieveCallBack(1, coordinate, serviceAIDL);
                        }
                        serviceAIDL.setReadyToSurvey();
                        serviceAIDL.setDistanceAndCoordinate();
                        controlHandler.removeMessages(2);
                        requestAngle();
                    } else {
                        controlHandler.sendEmptyMessageDelayed(2, 100);
                    }
                } else if (ControlGlobalConstant.p.SurveyMode == 0) {//连续点测
                    // Countdown end: with SurveyTime 3, readings are delivered with counts 3, 2
                    // and 1, and the next pass finds 0 and stops the device.
                    if (surveyTime == 0) {
                        ControlGlobalConstant.changeSetting(serviceAIDL,"STOP");
                        serviceAIDL.setReadyToSurvey();
                        serviceAIDL.setDistanceAndCoordinate();
                        controlHandler.removeMessages(2);
                        requestAngle();
                        return;
                    }

                    if (serviceAIDL.getDistanceAndCoordinate() != null) {
                        coordinate = serviceAIDL.getDistanceAndCoordinate();
                        // The buffer is cleared right after each read so the next pass waits for a
                        // fresh reading instead of seeing the same one again.
                        serviceAIDL.setDistanceAndCoordinate();
                        //保证数据长度大于2
                        if (coordinate.length > 2) {
                            // Only arrays longer than two values count as readings; the first one
                            // also closes the wait dialog.
                            lSurveytime = System.currentTimeMillis();
                            if (null != collectDialog && collectDialog.isShowing())
                                collectDialog.dismiss();
                            // A NaN first value marks a device error; checkVail reports it, and
                            // the measurement ends instead of counting down.
                            if (!checkVail(coordinate)) {//加入测站检查

                                ControlGlobalConstant.stopSurveyPoint(serviceAIDL);
                                //停止发送点测指令
                                controlHandler.removeMessages(2);

                                serviceAIDL.setReadyToSurvey();
                                serviceAIDL.setDistanceAndCoordinate();

                                requestAngle();
                                return;
                            }
                            // The count passed is the number of readings left before this one is
                            // used, so the listener can tell which reading of the series it has.
                            if (iDataRecieve != null)
                                iDataRecieve.onCoordRecieveCallBack(surveyTime, coordinate, serviceAIDL);
                            surveyTime--;
                            controlHandler.sendEmptyMessageDelayed(2, 100);
                            Log.e("data", surveyTime + "");
                        }
                    } else {
                        controlHandler.sendEmptyMessageDelayed(2, 20);
                    }
                } else {
                    // Unlike mode 0, this read does not clear the device buffer, so the result is
                    // taken as it is on each 100 ms pass.
                    if (serviceAIDL.getDistanceAndCoordinate() != null) {
                        coordinate = serviceAIDL.getDistanceAndCoordinate();
                        //保证数据长度大于2
                        if (coordinate.length > 2) {
                            lSurveytime = System.currentTimeMillis();
                            if (null != collectDialog && collectDialog.isShowing())
                                collectDialog.dismiss();
                            //加入测站检查
                            if (!checkVail(coordinate)) {
                                ControlGlobalConstant.stopSurveyPoint(serviceAIDL);
                                //停止发送点测指令
                                controlHandler.removeMessages(2);

                                serviceAIDL.setReadyToSurvey();
                                serviceAIDL.setDistanceAndCoordinate();

                                requestAngle();
                                return;
                            }
                            // Modes 4, 5 and 6 deliver a single reading with count 1 and end; any
                            // other mode delivers each reading with count 2 and keeps polling
                            // until it is stopped.
                            if (ControlGlobalConstant.p.SurveyMode == 4
                                    || ControlGlobalConstant.p.SurveyMode == 5
                                    || ControlGlobalConstant.p.SurveyMode == 6) {
                                if (iDataRecieve != null)
                                    iDataRecieve.onCoordRecieveCallBack(1, coordinate, serviceAIDL);
                            	serviceAIDL.setReadyToSurvey();
                                serviceAIDL.setDistanceAndCoordinate();

                                controlHandler.removeMessages(2);
                                requestAngle();
                                return;
                            } else {
                                if (iDataRecieve != null)
                                    iDataRecieve.onCoordRecieveCallBack(2, coordinate, serviceAIDL);
                            }
                        }
                    }
                    // Reached when no result is ready yet or after a count-2 delivery; the loop
                    // only ends through removeMessages(2).
                    controlHandler.sendEmptyMessageDelayed(2, 100);
                }
            }
        }
    };

    public Handler getControlHandler() {
        return controlHandler;
    }

    /**
     * Full shutdown: distance and angle loops, compensation, then the flag, which is also cleared
     * here when the device calls were skipped.
     */
    public void stop() {
        stopGetDistance();
        stopGetAngle();
        CompensateControlManager.getInstance(context).stopComensate();
        isSurvying = false;
    }

    public void showInputDialog(Context context) {
        String old_string[];
        old_string = new String[3];
        old_string[0] = ControlGlobalConstant.showAngleText(random.nextInt(360) + random.nextDouble());
        old_string[1] = ControlGlobalConstant.showAngleText(random.nextInt(360) + random.nextDouble());
        old_string[2] = ControlGlobalConstant.showDistanceText(Math.random() * 50);
        onCompleteInput(1000, old_string);
    }

    /**
     * Builds angle and coordinate arrays from text input, sends both to the listener as one
     * finished reading (count 1), and restores the button. Ids other than 1000 and 2000 leave the
     * previous arrays in place and still deliver them.
     */
    @Override
    public void onCompleteInput(int id, String[] strings) {
        tempValues = strings;

        // Id 1000 carries horizontal angle, vertical angle and distance strings; index 4 of angle
        // becomes 1 when the vertical angle is below 90 or above 270, else 2, so 45 gives 1 and
        // 180 gives 2.
        if (id == 1000) {
            angle = new double[5];
            angle[0] = ControlGlobalConstant.stringToTransAngle(strings[0]);             //水平角
            angle[1] = ControlGlobalConstant.stringToTransAngle(strings[1]);            //垂直角
            angle[4] = 2;//天顶毂度
            if (angle[1] < 90 || angle[1] > 270){//判断盘左(盘右)
                angle[4] = 1;
            }
        } else if (id == 2000) {
            // Id 2000 uses fixed angles of 30, so index 4 is always 1; its strings hold north,
            // east and height instead of angles.
            angle = new double[5];
            angle[0] = 30;             //水平角
            angle[1] = 30;            //垂直角
            angle[4] = 2;//天顶毂度
            if (angle[1] < 90 || angle[1] > 270){//判断盘左(盘右)
                angle[4] = 1;
            }
        }

        if (id == 1000) {
            coordinate = new double[6];

            // The vertical angle in seconds and the entered distance give two values: per the
            // comments below, index 1 is used as the slope distance and index 0 as the horizontal
            // distance.
            double disbuff[] = BaseCalculateManager.getInstance().distanceCalculate(ControlGlobalConstant.DegreedTosecond(ControlGlobalConstant.stringToTransAngle(strings[1])),  //角度
                    ControlGlobalConstant.StringToDouble1(strings[2]),//距离
                    1.0f);

            // Converts the horizontal angle and distances into north, east and height using the
            // grid settings and the station setup read from SurveyPointInfoManager.
            double NEHValue[] = BaseCalculateManager.getInstance().
                    coordinateCalculate(ControlGlobalConstant.DegreedTosecond(ControlGlobalConstant.stringToTransAngle(strings[0])),
                            disbuff[1],//斜距
                            disbuff[0],//平距
                            ControlGlobalConstant.p.FGrid,
                            ControlGlobalConstant.p.GridSwitch,
                            SurveyPointInfoManager.GetInstance(context).getSurveryDeviceHeight(),
                            SurveyPointInfoManager.GetInstance(context).getSurveryBackTargetHeight(),
                            SurveyPointInfoManager.GetInstance(context).getSurveryPtNorth(),
                            SurveyPointInfoManager.GetInstance(context).getSurveryPtEast(),
                            SurveyPointInfoManager.GetInstance(context).getSurveryPHight()
                    );


            coordinate[0] = disbuff[1];            //距离0
            // Holds the distance value parsed from the input text, not a computed one.
            coordinate[1] = ControlGlobalConstant.StringToDouble1(strings[2]);            //棱高
            coordinate[2] = disbuff[0];
            coordinate[3] = NEHValue[0];//N
            coordinate[4] = NEHValue[1];//E
            coordinate[5] = NEHValue[2];//H
        } else if (id == 2000) {

            coordinate = new double[6];
            coordinate[0] = 0;            //距离
            coordinate[1] = 0;            //棱高
            coordinate[2] = 0;

            // Distances stay zero because this input supplies coordinates directly.
            coordinate[3] = ControlGlobalConstant.StringToDouble1(tempValues[0]);//N
            coordinate[4] = ControlGlobalConstant.StringToDouble1(tempValues[1]);//E
            coordinate[5] = ControlGlobalConstant.StringToDouble1(tempValues[2]);//H

        }


        // The angle callback comes first, so listeners see the angles before the coordinate result
        // they belong to.
        if (iDataRecieve != null) {
            iDataRecieve.onAngleRecieveCallBack(angle, serviceAIDL);
        }

        if (iDataRecieve != null) {
            iDataRecieve.onCoordRecieveCallBack(1, coordinate, serviceAIDL);
        }

        refreshUI(false);


    }

    public void setUiButton(TextView tvSurvey) {
        this.tvSurvey = tvSurvey;
    }

    /**
     * The parameter shadows the field and is copied into it first, so the flag always matches the
     * button state.
     */
    private void refreshUI(boolean isSurvying) {
        this.isSurvying = isSurvying;
        // The ImageView path runs only when no TextView is stored; once a TextView has been stored
        // it takes precedence until setUiButton replaces it.
        if (tvSurvey == null) {
            if (imgSurvey != null) {
                if (isSurvying) {
                    imgSurvey.setBackgroundResource(R.drawable.custom_survey_stop_selector);
                    if (others != null) {
                        for (int i = 0; i < others.length; i++) {
                            others[i].setClickable(false);
                        }
                    }
                } else {
                    // The image path toggles clickability of the other views, while the text path
                    // toggles enabled state.
                    imgSurvey.setBackground(oldDrawable);
                    if (others != null) {
                        for (int i = 0; i < others.length; i++) {
                            others[i].setClickable(true);
                        }
                    }
                }
            }
        } else {
            // While measuring, the button shows the stop text on the pink background, so pressing
            // it again goes to the stop branch of startGetDistance.
            if (isSurvying) {
                tvSurvey.setText(context.getResources().getString(R.string.skin_stop));
                tvSurvey.setBackground(context.getResources().getDrawable(R.drawable.skin_btn_pink_selector));

                if (others != null) {
                    for (int i = 0; i < others.length; i++) {
                        others[i].setEnabled(false);
                    }
                }
            } else {
                tvSurvey.setText(oldText);
                tvSurvey.setBackground(oldDrawable);
                if (others != null) {
                    for (int i = 0; i < others.length; i++) {
                        others[i].setEnabled(true);
                    }
                }
            }

            // Re-enables the button that startGetDistance disabled, in both states.
            tvSurvey.setEnabled(true);
            tvSurvey.setClickable(true);
        }
    }

    /**
     * Receives device errors found by checkVail, always with isPointRecieve true and the device's
     * error code.
     */
    public interface IErrorListener {

        void ErrorCallback(boolean isPointRecieve, int errorCode, String errorInfo);
    }

    /**
     * Receives each angle reading and each distance/coordinate result; the int passed with a
     * coordinate is the remaining count in mode 0, 1 for a single finished result, or 2 for an
     * ongoing reading.
     */
    public interface IDataRecieve {
        void onAngleRecieveCallBack(double[] angleData, TServiceAIDLBoardControlManager serviceAIDL);

        void onCoordRecieveCallBack(int surveyTime, double coordinateData[], TServiceAIDLBoardControlManager serviceAIDL);
    }

    public boolean isSurvying() {
        return isSurvying;
    }

    /**
     * Returns false for null or for a device error, and true otherwise, including arrays of two or
     * fewer values.
     */
    public boolean checkVail(double[] value) {
        String string = "";
        if (null == value) {
            return false;
        }

        // An error reading has NaN at index 0 and the error code at index 1; for example {NaN, 2,
        // 0} shows the error2 text and passes code 2 to the error listener.
        if (value.length > 2 && Double.isNaN(value[0])) {
            switch ((int) value[1]) {

                case 1:
                    string = string + context.getResources().getString(R.string.error1);
                    break;
                case 2:
                    string = string + context.getResources().getString(R.string.error2);
                    break;
                default:
                    string = string + context.getResources().getString(R.string.error6);
                    break;
            }
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
            if (iErrorListener != null) iErrorListener.ErrorCallback(true, (int) value[1], string);
            return false;
        }
        return true;
    }

    /**
     * Recomputes north, east and height from the stored angle and distances and sends the result
     * to the listener with count 1.
     */
    private void reCalculateCoordinate() {
        int horiz_Angle2;

        // The horizontal angle is converted to seconds and adjusted for the station's SurfaceUnit
        // and the face flag in angle[4] before the coordinate calculation.
        horiz_Angle2 = (int) BaseCalculateManager.getInstance().horizontalAngleConversionL(SharedPreferencesWrapper.GetInstance(context).getSurveyStation().SurfaceUnit,
                (int) angle[4],ControlGlobalConstant.DegreedTosecond(angle[0]));

        // Uses coordinate[0] as slope distance and coordinate[2] as horizontal distance, the same
        // layout that onCompleteInput fills.
        double databuff[] = BaseCalculateManager.getInstance().coordinateCalculate(
                horiz_Angle2,//水平角
                coordinate[0],//斜距
                coordinate[2],//平距
                ControlGlobalConstant.p.FGrid,
                ControlGlobalConstant.p.GridSwitch,
                SurveyPointInfoManager.GetInstance(context).getSurveryDeviceHeight(),
                SurveyPointInfoManager.GetInstance(context).getSurveryBackTargetHeight(),
                SurveyPointInfoManager.GetInstance(context).getSurveryPtNorth(),
                SurveyPointInfoManager.GetInstance(context).getSurveryPtEast(),
                SurveyPointInfoManager.GetInstance(context).getSurveryPHight());

        coordinate[3] = databuff[0];
        coordinate[3] = databuff[1];
        coordinate[3] = databuff[2];

        if (iDataRecieve != null) {
            iDataRecieve.onCoordRecieveCallBack(1, coordinate, serviceAIDL);
        }

    }

    public void setNeedCallbackStopSurver(boolean needCallbackStopSurver) {
        isNeedCallbackStopSurver = needCallbackStopSurver;
    }

    //命令控制
    public void refreshVoiceCommand() {
        // The flag is set before the Context-only startGetDistance, which does not reset it, so
        // isControlVoice reports true for this measurement.
        controlVoice = true;
        startGetDistance(ControlDataSourceGlobalUtil.map_activity_context);
    }

    /**
     * Stays true until one of the button-based startGetDistance overloads resets it to false.
     */
    public boolean isControlVoice() {
        return controlVoice;
    }
}
