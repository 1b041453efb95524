/*
 * Runs one of three instrument correction procedures, chosen by the "ENTRY" intent extra (1 view,
 * 2 horizontal, 3 index, defaulting to 1), on live angle readings. Once the activity resumes,
 * SurveyDataRefreshManager calls onAngleRecieveCallBack with each new reading, and the HA/VA
 * fields are refreshed. A tap on tvSetting arms isCollectAngle so the next reading is handed to
 * FactorySettingCalculate, whose integer result picks a toast, a step advance, a full reset, or a
 * confirmation dialog. Confirming writes the computed value into the shared Parmas, saves it to
 * content-provider row 1 and closes the screen, and finish() then sends a "CONST" setting change
 * to the board service.
 */
package com.peldeno.ui.activity.custom.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.setting.view.CorrectViewDialog;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.FactorySettingCalculate;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import java.util.Locale;

/**
 * 视距校正界面
 */

public class CorrectViewActivity extends SimpleToolbarActivity implements View.OnClickListener, SurveyDataRefreshManager.IDataRecieve {
    private FactorySettingCalculate factorySettingCalculate;
    private Parmas params;
    private TextView[] tvContains;
    private TextView textViewStepOne;
    private TextView textViewStepTwo;
    private TextView textViewTipsRight;
    private Toast toast;
    /**
     * Step counter shared by onAngleRecieveCallBack and refreshUI. Entries 1 and 3 wrap it back to
     * 1 once it passes 2. Entry 2 counts 1 to 10 per round.
     */
    private int index = 1;
    /**
     * One-shot trigger: set only by a tvSetting tap and cleared by the next angle callback, so
     * each tap consumes exactly one reading.
     */
    private boolean isCollectAngle = false;
    private int enter = 1;  //视距校正入口
    /**
     * Used only by entry 2: false during the first round of ten readings and true during the
     * second, and it selects which step label is highlighted.
     */
    private boolean secondTime = false;
    /**
     * Entry codes compared against enter. Their values must match the "ENTRY" extras sent by
     * callers: 3 index error, 1 view correction, 2 horizontal error.
     */
    private final int enter_correct_index = 3;
    private final int enter_correct_view_index = 1;
    private final int enter_correct_horrizontal_index = 2;

    @Override
    public int inflateLayout() {
        return R.layout.skin_setting_activity_correct_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.CorrectViewSetting);
        //读取入口
        enter = getIntent().getExtras().getInt("ENTRY", 1);
        // The horizontal mode reveals the second step layout and the tvInput button, which offers
        // a manual value instead of measured ones.
        if (enter == enter_correct_horrizontal_index) {
            setTitle(R.string.HorizontalErrorSetting);
            findViewById(R.id.layout2).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutInput).setVisibility(View.VISIBLE);
            findViewById(R.id.tvInput).setOnClickListener(this);
        } else if (enter == enter_correct_index) {
            setTitle(R.string.CorrectIndexError);
            findViewById(R.id.layoutVa).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.tvTitle4)).setText("VA：");     //显示垂直角度
        }
        //获取参数
        params = ControlGlobalConstant.p;
        factorySettingCalculate = new FactorySettingCalculate();
        // Slot 0 shows the horizontal angle and slot 1 the vertical one, except in index mode,
        // where slot 0 shows the vertical angle.
        tvContains = new TextView[2];
        tvContains[0] = (TextView) findViewById(R.id.tvHA);
        tvContains[1] = (TextView) findViewById(R.id.tvVA);
        this.textViewStepOne = ((TextView) findViewById(R.id.textViewStepOne));
        this.textViewStepTwo = ((TextView) findViewById(R.id.textViewStepTwo));
        this.textViewTipsRight = ((TextView) findViewById(R.id.textViewTipsRight));

        //添加监听事件
        findViewById(R.id.tvSetting).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        TextView[] unitView = new TextView[2];
        unitView[0] = (TextView) findViewById(R.id.tvUnit1);
        unitView[1] = (TextView) findViewById(R.id.tvUnit2);
        unitView[0].setText(ControlGlobalConstant.getAngleUnit());
        unitView[1].setText(ControlGlobalConstant.getAngleUnit());
    }


    @Override
    public void onClick(View v) {
        // Taps only arm or reset state. The measurement itself is taken in the next
        // onAngleRecieveCallBack, so nothing is computed until a reading arrives.
        if (v.getId() == R.id.tvSetting) {
            isCollectAngle = true;
        } else if (v.getId() == R.id.tvCancel) {
            // Cancel returns every mode to step 1 and clears the calculator's collected readings,
            // so a new measurement starts from scratch.
            index = 1;
            secondTime = false;
            isCollectAngle = false;
            factorySettingCalculate.reset();
            refreshUI();
        } else if (v.getId() == R.id.tvInput) {
            //弹出手动输入框
            showCorrectViewDialog();
        }
    }

    /**
     * Manual entry path for the horizontal mode. Unlike the measured path, saving here neither
     * resets the calculator nor finishes the activity.
     */
    private void showCorrectViewDialog() {
        CorrectViewDialog correctViewDialog = new CorrectViewDialog(this, new CorrectViewDialog.InputListener() {
            @Override
            public void onInputComplete(double v) {
                //保存值
                params.CorrectHorizontalIndex = v * 10;
                ContentProviderManager.Instance(getApplicationContext()).update(1, params);
            }
        });
        correctViewDialog.show();
    }

    @Override
    public void onAngleRecieveCallBack(double[] Angle, TServiceAIDLBoardControlManager TServiceAIDLBoardControlManager) {
        // A null reading is dropped before the display update, so the fields keep their last
        // values and an armed isCollectAngle stays armed.
        if (Angle == null) return;
        if (enter != enter_correct_index) {
            tvContains[0].setText(ControlGlobalConstant.showAngleText(Angle[0]));   //水平
            tvContains[1].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(Angle[1]));    //垂直
        } else {   //垂直指标校正 只显示垂直角度
            tvContains[0].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(Angle[1]));
        }
        // Only an armed tap leads into calculation; otherwise every case just leaves the display
        // refreshed above.
        switch (enter) {
            //视距校正
            case enter_correct_view_index:
                if (isCollectAngle) {
                    // The toast is created once and reused through setText, so a new message
                    // replaces the one on screen instead of queuing behind it.
                    if (toast == null) {
                        toast = Toast.makeText(CorrectViewActivity.this, getResources().getString(R.string.angleInvail), Toast.LENGTH_SHORT);
                    }
                    // Cleared before calculating, so every result, including an invalid angle,
                    // needs a fresh tap before another reading is used.
                    isCollectAngle = false;
                    if (index > 2) {
                        index = 1;
                    }
                    // The current step is passed in, and the returned code selects the branch
                    // below. For example, a result of -2 on step 1 moves the screen to step 2.
                    int line = factorySettingCalculate.calculateCorrectView(Angle, index);
                    switch (line) {
                        case -1:    //角度非法
                            toast.setText(getResources().getString(R.string.angleInvail));
                            toast.show();
                            break;
                        // The proposal is shown as getFirsthor() / 10.0, e.g. 25 appears as 2.5,
                        // but confirmation stores the undivided getFirsthor() value.
                        case 0:
                            //弹出对话框
                            SimpleInputDialog simpleInputDialog = new SimpleInputDialog(CorrectViewActivity.this, getString(R.string.sure),
                                    String.format(Locale.ENGLISH, getResources().getString(R.string.viewCorrectTips), factorySettingCalculate.getFirsthor() / 10.0),
                                    new SimpleInputDialog.OnInputListener() {
                                        @Override
                                        public void onCompleteInput(String inputResult) {
                                            /**保存数据*/
                                            params.CorrectViewIndex = factorySettingCalculate.getFirsthor();
                                            ContentProviderManager.Instance(getApplicationContext()).update(1, params);
                                            toast.setText(getResources().getString(R.string.correctViewSuccess));
                                            toast.show();
                                            index = 1;
                                            secondTime = false;
                                            isCollectAngle = false;
                                            factorySettingCalculate.reset();
                                            refreshUI();
                                            // Closing goes through the overridden finish(), which
                                            // also pushes the "CONST" setting to the board.
                                            CorrectViewActivity.this.finish();
                                        }
                                    });
                            // Declining the proposal discards all collected readings and returns
                            // to step 1 rather than retrying the current step.
                            simpleInputDialog.setCancleListener(new SimpleInputDialog.OnCancleListener() {
                                @Override
                                public void onCancleInput() {
                                    index = 1;
                                    secondTime = false;
                                    isCollectAngle = false;
                                    factorySettingCalculate.reset();
                                    refreshUI();
                                }
                            });
                            // Read-only, so the dialog acts as a yes/no confirmation; the
                            // inputResult passed to onCompleteInput is never used.
                            simpleInputDialog.setEdiable(false);
                            simpleInputDialog.show();
                            break;
                        case 1:
                            toast.setText(getResources().getString(R.string.correctViewInvail));
                            toast.show();
                            break;
                        case 2:
                            toast.setText(getResources().getString(R.string.notes2));
                            toast.show();
                            break;
                        case 3:
                            toast.setText(getResources().getString(R.string.notes));
                            toast.show();
                            break;
                        case -2://在下一步中  index+1;
                            index++;
                            refreshUI();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case enter_correct_horrizontal_index:
                if (isCollectAngle) {
                    if (toast == null) {
                        toast = Toast.makeText(CorrectViewActivity.this, getResources().getString(R.string.angleInvail), Toast.LENGTH_SHORT);
                    }
                    isCollectAngle = false;
                    // No step number is passed; the calculator tracks its own progress, while
                    // index here only drives the 01–10 counter on screen.
                    int result = factorySettingCalculate.calculateHorizontalCorrect(Angle);
                    switch (result) {
                        //在下一步中.
                        case -2:
                            break;
                        case -1:
                            toast.setText(getResources().getString(R.string.angleInvail));
                            toast.show();
                            return;
                        case 0:
                            //弹出对话框. 询问是否确定保存水平校正值 保存对话框
                            SimpleInputDialog simpleInputDialog = new SimpleInputDialog(CorrectViewActivity.this, getString(R.string.sure),
                                    String.format(Locale.ENGLISH, getResources().getString(R.string.horizontalCorrectTips), factorySettingCalculate.getSecondvort() / 10.0),
                                    new SimpleInputDialog.OnInputListener() {
                                        @Override
                                        public void onCompleteInput(String inputResult) {
                                            /**保存数据*/
                                            params.CorrectHorizontalIndex = factorySettingCalculate.getSecondvort();
                                            ContentProviderManager.Instance(getApplicationContext()).update(1, params);
                                            toast.setText(getResources().getString(R.string.horizontalCorrectSuccess));
                                            toast.show();
                                            index = 1;
                                            isCollectAngle = false;
                                            secondTime = false;
                                            factorySettingCalculate.reset();
                                            refreshUI();
                                            CorrectViewActivity.this.finish();
                                        }
                                    });
                            simpleInputDialog.setCancleListener(new SimpleInputDialog.OnCancleListener() {
                                @Override
                                public void onCancleInput() {
                                    index = 1;
                                    secondTime = false;
                                    isCollectAngle = false;
                                    factorySettingCalculate.reset();
                                    refreshUI();
                                }
                            });
                            simpleInputDialog.setEdiable(false);
                            simpleInputDialog.setMultiLine();   //设置多行显示
                            simpleInputDialog.show();
                            break;
                        case 1:
                            toast.setText(getResources().getString(R.string.overCorrect));
                            toast.show();
                            // This result abandons the whole measurement: state and calculator are
                            // reset to step 1 and the method returns, skipping the step advance.
                            index = 1;
                            isCollectAngle = false;
                            secondTime = false;
                            factorySettingCalculate.reset();
                            refreshUI();
                            return;
                        case 2:
                            toast.setText(getResources().getString(R.string.notes));
                            toast.show();
                            return;
                        default:
                            return;
                    }
                    // The counter runs 1 to 10; advancing from 10 gives 11, which wraps to 1 and
                    // flips secondTime. After ten readings in round one, the display therefore
                    // shows 01 again with step two highlighted.
                    index++;
                    if (index >= 11) {
                        if (secondTime) {
                            secondTime = false;
                        } else {
                            secondTime = true;
                        }
                        index = 1;
                    }
                    refreshUI();
                }
                break;
            case enter_correct_index:
                if (isCollectAngle) {
                    if (toast == null) {
                        toast = Toast.makeText(CorrectViewActivity.this, getResources().getString(R.string.angleInvail), Toast.LENGTH_SHORT);
                    }
                    isCollectAngle = false;
                    // The same 1–2 wrap as the view correction. calculateCorrectIndex does not
                    // receive index, so here the counter only drives refreshUI.
                    if (index > 2) {
                        index = 1;
                    }
                    // Only -1, 0, 2 and -2 are handled; any other code falls to default and shows
                    // nothing.
                    int line = factorySettingCalculate.calculateCorrectIndex(Angle);
                    switch (line) {
                        case -1:    //角度非法
                            toast.setText(getResources().getString(R.string.angleInvail));
                            toast.show();
                            break;
                        case 0:
                            //弹出对话框
                            SimpleInputDialog simpleInputDialog = new SimpleInputDialog(CorrectViewActivity.this, getString(R.string.sure),
                                    String.format(Locale.ENGLISH, getResources().getString(R.string.correctIndexTips), ControlGlobalConstant.showAngleText(factorySettingCalculate.getFirstVort() / ConstantManager.d001) + " " + ControlGlobalConstant.getAngleUnit()),
                                    new SimpleInputDialog.OnInputListener() {
                                        @Override
                                        public void onCompleteInput(String inputResult) {
                                            /**保存数据*/
                                            params.CorrectIndex = factorySettingCalculate.getFirstVort();
                                            ContentProviderManager.Instance(getApplicationContext()).update(1, params);
                                            toast.setText(getResources().getString(R.string.correctIndexSuccess));
                                            toast.show();
                                            index = 1;
                                            secondTime = false;
                                            isCollectAngle = false;
                                            factorySettingCalculate.reset();
                                            refreshUI();
                                            CorrectViewActivity.this.finish();
                                        }
                                    });
                            simpleInputDialog.setCancleListener(new SimpleInputDialog.OnCancleListener() {
                                @Override
                                public void onCancleInput() {
                                    index = 1;
                                    secondTime = false;
                                    isCollectAngle = false;
                                    factorySettingCalculate.reset();
                                    refreshUI();
                                }
                            });
                            simpleInputDialog.setEdiable(false);
                            simpleInputDialog.setMultiLine();
                            simpleInputDialog.show();
                            break;
                        case 2:
                            toast.setText(getResources().getString(R.string.notes));
                            toast.show();
                            break;
                        case -2://在下一步中  index+1;
                            index++;
                            refreshUI();
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }


    /**
     * Recolours the step labels from index and secondTime and must be called after any change to
     * them. Entries 1 and 3 highlight step one only while index is 1. Entry 2 highlights by round
     * and shows the counter padded to two digits, e.g. 3 as "03" and 10 as "10".
     */
    public void refreshUI() {
        if (enter != enter_correct_horrizontal_index) {      //不为水平校正： 步骤1 2
            if (index == 1) {
                textViewStepOne.setTextColor(getResources().getColor(R.color.tips_deep_yellow));
                textViewStepTwo.setTextColor(getResources().getColor(R.color.skinGray));
            } else {
                textViewStepOne.setTextColor(getResources().getColor(R.color.skinGray));
                textViewStepTwo.setTextColor(getResources().getColor(R.color.tips_deep_yellow));
            }
        } else {    //为水平角度校正      显示一组 01 02 3 ……
            if (!secondTime) {
                textViewStepOne.setTextColor(getResources().getColor(R.color.tips_deep_yellow));
                textViewStepTwo.setTextColor(getResources().getColor(R.color.skinGray));
            } else {
                textViewStepOne.setTextColor(getResources().getColor(R.color.skinGray));
                textViewStepTwo.setTextColor(getResources().getColor(R.color.tips_deep_yellow));
            }
            textViewTipsRight.setText(index < 10 ? "0" + index : index + "");
        }
    }

    /**
     * Coordinate results are not used by any correction mode, so this callback does nothing.
     */
    @Override
    public void onCoordRecieveCallBack(int result, double[] coord, TServiceAIDLBoardControlManager TServiceAIDLBoardControlManager) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the angle polling started in onResume, and the reused toast is cancelled so no
        // message outlives the screen.
        SurveyDataRefreshManager.getInstance(CorrectViewActivity.this).stop();
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered before polling starts, so the first angle already reaches
        // this activity.
        SurveyDataRefreshManager.getInstance(this).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(this).startGetAngle(this);
    }

    @Override
    public void finish() {
        // Every path that calls finish(), including the three confirmation dialogs, sends a
        // "CONST" setting change through the refresh manager's service before the activity closes.
        ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "CONST");
        super.finish();
    }
}
