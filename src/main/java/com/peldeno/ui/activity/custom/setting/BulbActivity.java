/*
 * Shows the live electronic bubble reading, switches compensation mode and laser centering, and
 * derives compensator corrections from one left-face and one right-face reading. A Timer posts
 * message 1 every 100 ms to a main-thread Handler. The Handler reads the board angle array,
 * subtracts the stored corrections and updates the text, the circle view and the over-range
 * banner. Settings live in a Parmas record read from ContentProviderManager under key 1; each
 * change is written back with update(1, parmas) and pushed to the board through
 * ControlGlobalConstant.changeSetting. initData starts the timer and angle polling, and finish or
 * onDestroy stop them.
 */
package com.peldeno.ui.activity.custom.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.setting.event.BulbEvent;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.weight.CircleView;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.caculate.FactorySettingCalculate;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.service.CompensateControlManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BulbActivity extends SimpleToolbarActivity implements View.OnClickListener {

    private TextView tvX;
    private TextView tvY;
    private RadioGroup rgMode;
    private RadioButton rbX;
    private RadioButton rbXY;
    private RadioButton rbOff;
    private TServiceAIDLBoardControlManager serviceAIDLBoardControlManager = null;
    private Parmas parmas;
    private CircleView circleView = null;
    /**
     * Latest reading from the board service, replaced every tick; index 1 is the horizontal angle
     * in degrees, 4 the face flag, and 7 and 8 the tilts in seconds.
     */
    private double[] angle = null;
    private Timer timer = null;
    private TextView lastIndication;
    /**
     * From the ENTRY extra: 1 closes the screen once the bubble is within range, 2 shows the
     * correction layout and tips, and any other value does neither.
     */
    private int currentEntry = 0;
    private FactorySettingCalculate calculate = null;
    /**
     * Slot 0 holds a left-face reading and slot 1 a right-face reading; both must be filled before
     * a correction is computed.
     */
    private List<double[]> angles = null;

    /**
     * Compensated tilts in whole seconds, X from angle[7] and Y from angle[8].
     */
    public int X = 0;
    public int Y = 0;
    private View llX;
    private LinearLayout.LayoutParams originalP;
    private LinearLayout.LayoutParams changeP;
    private TextView tvShowCorrectTips;


    /**
     * Runs on the Timer's background thread and only posts message 1, so all view work happens in
     * the Handler on the main thread.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With compensation off, the readouts show zero, the bubble is centred, and the banner
            // and default margin are restored.
            if (parmas.CompensateState == 0) {
                tvY.setText(ControlGlobalConstant.showAngleText(0.0) + ControlGlobalConstant.getAngleUnit());
                tvX.setText(ControlGlobalConstant.showAngleText(0.0) + ControlGlobalConstant.getAngleUnit());
                circleView.drawCenter();
                findViewById(R.id.llOver).setVisibility(View.GONE);
                llX.setLayoutParams(originalP);
            } else {
                //获取气泡角度--x，y.
                angle = serviceAIDLBoardControlManager.getAngle();
                // Demo mode substitutes random tilts of 0 to 10 seconds; its other entries stay 0,
                // so angle[4] reads as the right face.
                if(ProgramConfigWrapper.GetInstance(BulbActivity.this).isDemoing()) {
                    angle = new double[9];
                    angle[8] = 10 * Math.random();
                    angle[7] = 10 * Math.random();
                }
                // A missing or short reading skips this tick and leaves the previous display in
                // place.
                if (angle == null || angle.length < 9) {
                    return;
                }

                // The int cast truncates toward zero, so 125.7 minus a stored correction of 5.2
                // gives 120.5, shown as 120 seconds.
                Y = (int) (angle[8] - parmas.HorizontalCompensateCorrect);//角度--以秒为单位
                X = (int) (angle[7] - parmas.VerticalCompensateCorrect);

                tvY.setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.secondToDegreed(Y)) + ControlGlobalConstant.getAngleUnit());
                tvX.setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.secondToDegreed(X)) + ControlGlobalConstant.getAngleUnit());
                // Both axes are negated for drawing, so the drawn bubble moves opposite to the
                // signed tilt.
                circleView.setPosition(X*-1, Y*-1);
                // 2400 seconds is 40 arc-minutes. Beyond that on either axis the banner appears
                // and the X row takes the tighter margin, which only the compensation-off branch
                // resets.
                if(Math.abs(X) >= 2400 || Math.abs(Y) >= 2400){
                    findViewById(R.id.llOver).setVisibility(View.VISIBLE);
                    llX.setLayoutParams(changeP);
                }else{
                    findViewById(R.id.llOver).setVisibility(View.GONE);
                }
                //根据气泡的位置，自动结束当前页面。
                if (currentEntry == 1) {
                    // Entry 1 ends the screen as soon as both axes are back inside the 2400-second
                    // limit.
                    if (Math.abs(Y) < 2400 && Math.abs(X) < 2400)
                        finish();
                } else if (currentEntry == 2) {
                    tvShowCorrectTips.setText(getString(R.string.correct_left));
                    // The tip follows the face flag: correct_left while angle[4] is 1,
                    // correct_right otherwise.
                    if (angle[4] != 1) {
                        tvShowCorrectTips.setText(getString(R.string.correct_right));
                    }
                }
            }
        }
    };


    @Override
    public int inflateLayout() {
        return R.layout.skin_setting_activity_bulb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ElectronBubble);

        // initData must run first, because findViews reads parmas and currentEntry, which it sets.
        initData();
        findViews();

        // Turns laser centering on when the screen opens; finish() turns it off whenever it is on
        // at exit.
        if(parmas.LaserCentering == 0){
            onClick(lastIndication);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are re-read on every return, so changes made elsewhere show in the radio group.
        ContentProviderManager.Instance(this);
        parmas = ContentProviderManager.query(1);
        // Paired with setInfront(false) in onDestroy.
        CompensateControlManager.getInstance(this).setInfront(true);
        initUI();
    }

    /**
     * 初始化有关数据
     */
    private void initData() {
        ContentProviderManager.Instance(this);
        parmas = ContentProviderManager.query(1);
        // Angle polling is started here and stopped in finish(), or in onDestroy without it.
        SurveyDataRefreshManager.getInstance(this.getApplicationContext()).startGetAngle(this);
        serviceAIDLBoardControlManager = SurveyDataRefreshManager.getInstance(this.getApplicationContext()).getServiceAIDL();
        currentEntry = getIntent().getIntExtra("ENTRY", 0);
        // The single TimerTask field can be scheduled only once, which this guard respects; the
        // 100 ms period sets the refresh rate.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 0, 100);
        }
        calculate = new FactorySettingCalculate();
        angles = new ArrayList<>();
        // Two null placeholders make set(0, …) and set(1, …) valid before any reading is stored.
        angles.add(null);
        angles.add(null);

        //originalP,changeP
        originalP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 80 normally, 40 when over range, and 20 when over range on entry
        // 2.
        originalP.topMargin = 80;

        changeP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        changeP.topMargin = 40;
        if(currentEntry == 2){
            changeP.topMargin = 20;
        }
    }


    private void findViews() {
        tvX = (TextView) findViewById(R.id.tvX);
        tvY = (TextView) findViewById(R.id.tvY);
        rgMode = (RadioGroup) findViewById(R.id.rgMode);
        rbX = (RadioButton) findViewById(R.id.rbX);
        rbXY = (RadioButton) findViewById(R.id.rbXY);
        rbOff = (RadioButton) findViewById(R.id.rbOff);

        rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to CompensateState 1 (X), 2 (XY) or 0 (off), persists
                // it, pushes it to the board and announces it with a BulbEvent.
                if (checkedId == R.id.rbX)
                    parmas.CompensateState = 1;
                else if (checkedId == R.id.rbXY)
                    parmas.CompensateState = 2;
                else if (checkedId == R.id.rbOff)
                    parmas.CompensateState = 0;

                ContentProviderManager.Instance(BulbActivity.this).update(1, parmas);
                ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "CompensateState");
                EventBus.getDefault().post(new BulbEvent(parmas.CompensateState));
            }
        });

        circleView = (CircleView) findViewById(R.id.cvCompensate);

        lastIndication = (TextView) findViewById(R.id.lastIndication);
        lastIndication.setText(getString(R.string.LaserCentering_open));
        // The label reads open unless the stored laser centering value is 0.
        if(parmas.LaserCentering == 0)
            lastIndication.setText(getString(R.string.LaserCentering_close));
        lastIndication.setOnClickListener(this);

        findViewById(R.id.setting).setOnClickListener(this);

        llX = findViewById(R.id.llX);
        // Entry 2 swaps the laser toggle for the correction layout; tvShowCorrectTips is set only
        // here, and the handler uses it only for entry 2.
        if (currentEntry == 2) {
            lastIndication.setVisibility(View.GONE);
            findViewById(R.id.layoutCorrect).setVisibility(View.VISIBLE);
            tvShowCorrectTips = (TextView) findViewById(R.id.tvShowtips);
        }
    }

    private void initUI() {
        // Values other than 0, 1 or 2 change no button. Checking a different button fires the
        // group listener, which writes the state back.
        switch (parmas.CompensateState) {
            case 0:
                rbOff.setChecked(true);
                break;

            case 1:
                rbX.setChecked(true);
                break;

            case 2:
                rbXY.setChecked(true);
                break;
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        // Stops the ticks and the service polling started in initData.
        timer.cancel();
        SurveyDataRefreshManager.getInstance(this.getApplicationContext()).stopGetAngle();
        // Leaves laser centering off on exit: if it is on, the same toggle the label uses turns it
        // off and persists that.
        if(parmas.LaserCentering == 1)
            onClick(lastIndication);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CompensateControlManager.getInstance(this).setInfront(false);
        // finish() has already stopped the polling; a screen destroyed without it stops it here.
        if (!isFinishing()) {
            timer.cancel();
            SurveyDataRefreshManager.getInstance(this.getApplicationContext()).stopGetAngle();
        }
    }

    public static final String EXTRA_SHOW_WARNING = "extra_show_warning";

    /**
     * 开启电子气泡，展示警告信息
     *
     * @param context 上下文环境
     */
    public static void launchWithWarning(Context context) {
        // No ENTRY extra is set, so currentEntry is 0: no auto-close and no correction layout.
        Intent intent = new Intent(context, BulbActivity.class);
        intent.putExtra(EXTRA_SHOW_WARNING, true);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.lastIndication){
            // Flips laser centering between 0 and 1, updates the label, persists parmas and
            // notifies the board.
            if(parmas.LaserCentering == 0){
                parmas.LaserCentering = 1;
                lastIndication.setText(getString(R.string.LaserCentering_open));
            }else{
                parmas.LaserCentering = 0;
                lastIndication.setText(getString(R.string.LaserCentering_close));
            }
            ContentProviderManager.Instance(getApplicationContext()).update(1, parmas);
            ControlGlobalConstant.changeSetting(TServiceAIDLBoardControlManager.getInstance(null), "LaserCentering");
        }else if (v.getId() == R.id.setting) {
            // No reading has arrived yet, so there is nothing to store.
            if(angle == null) {
                Toast.makeText(BulbActivity.this, "数据为空，设置失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Left-face readings are kept with a horizontal angle strictly between 0 and 90 or 270
            // and 360, right-face ones strictly between 90 and 270. For example, 45 on the left
            // face fills slot 0, 180 on the right fills slot 1, and exactly 90 or 270 is rejected
            // on both.
            if(angle[4] == 1) {
                //angle[4] == 1 左镜
                //angle[1] 水平角度(度)   0 — 90 || 270 - 360
                if(angle[1] > 0 && angle[1] < 90) {
                    angles.set(0, angle);
                } else if(angle[1] > 270 && angle[1] < 360) {
                    angles.set(0, angle);
                } else {
                    Toast.makeText(this, String.format(getString(R.string.correct_tips), getString(R.string.left)), Toast.LENGTH_SHORT).show();
                }
            } else {
                //切换为右镜
                //angle[1] 水平角度(度)  90 - 270
                if(angle[1] > 90 && angle[1] < 270) {
                    angles.set(1, angle);
                } else {
                    Toast.makeText(this, String.format(getString(R.string.correct_tips), getString(R.string.right)), Toast.LENGTH_SHORT).show();
                }
            }
            // After the first face only the notes toast appears; a press on the other face with
            // the first slot still filled goes on to compute.
            if(angles.get(0) == null || angles.get(1) == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.notes), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only a return of 0 shows the result; any other code ends without a message.
            if (calculate.calculateCorrectIndex(angles) == 0) {
                //显示修正值
                String sHadj = BaseCalculateManager.getInstance().anglePrintf(calculate.getHadj(), 3, 2);
                String sVadj = BaseCalculateManager.getInstance().anglePrintf(calculate.getVadj(), 3, 2);
                String str = getResources().getString(R.string.horizontalCompensateCorrect) + ": " + sHadj + "\n" +
                        getResources().getString(R.string.verticalCompensateCorrect) + ": " + sVadj;
                SimpleInputDialog dialog = new SimpleInputDialog(this, getString(R.string.sure),
                        str, new SimpleInputDialog.OnInputListener() {
                    @Override
                    public void onCompleteInput(String value) {
                        // Confirming stores both adjustments, persists them, tells the board
                        // through "CONST" and clears both slots. Without confirmation the slots
                        // stay filled, so one new reading can pair with the old other face.
                        parmas.VerticalCompensateCorrect = calculate.getVadj();
                        parmas.HorizontalCompensateCorrect = calculate.getHadj();
                        ContentProviderManager.Instance(getApplicationContext()).update(1, parmas);
                        ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "CONST");

                        Toast.makeText(BulbActivity.this.getApplicationContext(), BulbActivity.this.getString(R.string.correct_success), Toast.LENGTH_SHORT).show();
                        angles.set(0, null);
                        angles.set(1, null);
                    }
                });
                // A read-only, multi-line dialog, so both correction lines show.
                dialog.setEdiable(false);
                dialog.setMultiLine();
                dialog.show();
            }
        }
    }
}
