/*
 * Shows a full-screen splash image, then opens MainActivity and closes itself after a fixed delay.
 * initData applies the stored orientation and language and posts the delayed message. initUI picks
 * the image from the build display string, the locale language and the machine ID prefix. The
 * handler's message drives the hand-off, and the finish override removes it, so an earlier finish
 * cancels the switch.
 */
package com.peldeno;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.peldeno.roadstars.R;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.register.RegisterManage;

public class RoadSplash extends Activity {
    private final int SPLASH_DISPLAY_LENGTH = 1800; // 延迟1.8秒
    private int currentLanguageSelect;

    @Override
    protected void onCreate(Bundle servedInstanceState) {

        ControlDataSourceGlobalUtil.appStatus = 1;

        // These flags are applied to the decor view before setContentView, so the splash lays out
        // under the hidden status bar from its first frame.
        View decorView = getWindow().getDecorView();
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);

        super.onCreate(servedInstanceState);
        setContentView(R.layout.activity_survey_splash);
        initData();
        initUI();
        // If the activity is not its task's root but holds a launcher MAIN intent, the app's task
        // already exists. Finishing here keeps a second splash and MainActivity off that task, and
        // finish also drops the message that initData posted.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
    }

    private void initUI() {
        ImageView view = findViewById(R.id.survey_splash);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setAdjustViewBounds(true);

        String hardwareName = Build.DISPLAY;
        Resources resources = this.getResources();
        Configuration conf = resources.getConfiguration();
        String language = conf.locale.getLanguage();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // In either branch, a build display ending in CT5003 or a language other than zh keeps the
        // default image and returns. Only a zh locale on other hardware falls through to the
        // machine ID choice below.
        if(ProgramConfigWrapper.GetInstance(getApplicationContext()).isTotalStation()){
            if (hardwareName.endsWith("CT5003")) {
                view.setBackgroundResource(R.drawable.roadstar_splash_south);
                return;
            } else if (!language.equalsIgnoreCase("zh")) {
                view.setBackgroundResource(R.drawable.roadstar_splash_south);
                return;
            } else {
                view.setBackgroundResource(R.drawable.roadstar_splash_south);
            }
        }else{
            if (hardwareName.endsWith("CT5003")) {
                view.setBackgroundResource(R.drawable.roadstar_splash_south);
                return;
            } else if (!language.equalsIgnoreCase("zh")) {
                view.setBackgroundResource(R.drawable.roadstar_splash_south);
                return;
            } else {
                view.setBackgroundResource(R.drawable.roadstar_splash_south);
            }
        }

        // The machine ID prefix picks the image: for example, "RT..." gives roadstar_splash_rd,
        // and any unlisted prefix keeps roadstar_splash_south. The ID must be non-null here, since
        // startsWith is called on it.
        String serialNumber = RegisterManage.GetInstance(getApplicationContext()).getMachineID();
        if (serialNumber.startsWith("KT")){
            view.setBackgroundResource(R.drawable.roadstar_splash_kld);
        }else if (serialNumber.startsWith("RT")){
            view.setBackgroundResource(R.drawable.roadstar_splash_rd);
        }else if (serialNumber.startsWith("CT")){
            view.setBackgroundResource(R.drawable.roadstar_splash_ty);
        }else if (serialNumber.startsWith("DT")){
            view.setBackgroundResource(R.drawable.roadstar_splash_sd);
        }else{
            view.setBackgroundResource(R.drawable.roadstar_splash_south);
        }
    }

    private void initData() {
        // Orientation and language come from the saved config before the splash is drawn, and the
        // 1800 ms timer starts here, so the delay counts from onCreate.
        ControlDataSourceGlobalUtil.setScreenOrientation(this, ProgramConfigWrapper.GetInstance(this).getScreenRotateStatus());

        currentLanguageSelect = ProgramConfigWrapper.GetInstance(this).getLanguageMode();
        ControlDataSourceGlobalUtil.setApplicationLauguageType(this, currentLanguageSelect);

        mHandler.sendEmptyMessageDelayed(1, SPLASH_DISPLAY_LENGTH); // 等待一段时间后发送消息
    }

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there. It
     * ignores msg.what and treats any message as the end of the splash.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 退出全屏后跳转到主界面
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            Intent mainIntent = new Intent(RoadSplash.this, MainActivity.class);
            RoadSplash.this.startActivity(mainIntent);
            RoadSplash.this.finish();
        }
    };

    @Override
    public void finish() {
        mHandler.removeMessages(1);
        super.finish();
    }
}
