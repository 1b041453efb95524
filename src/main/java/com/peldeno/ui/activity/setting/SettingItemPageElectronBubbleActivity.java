/*
 * Shows the live tilt readout and lets the user pick the compensation mode (close, single axis or
 * double axis). InitUI loads settings record 1 through ContentProviderManager, fills the
 * three-entry list, and applies the stored mode by calling the dialog callback directly. That
 * callback stores the choice back into record 1, tells the board service through
 * ControlGlobalConstant.changeSetting, and recolors the X/Y rows. A Timer posts message 1 every
 * 500 ms to a main-thread Handler, which reads the angle array from the board service and updates
 * the labels and the CircleView.
 */
package com.peldeno.ui.activity.setting;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CircleView;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SettingItemPageElectronBubbleActivity extends CustomActivity implements CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {
    /**
     * List order matches CompensateState, so a stored state of 0, 1 or 2 is also the dialog's
     * checked index and the label index.
     */
    private  final ArrayList<String> ArrayLinerTypeList = new ArrayList<String>();
    private  int mnCompensateState = 0;
    private TextView textViewtCompensationMode = null;
    private TextView textViewX;
    private TextView textViewY;
    private Parmas params;
    private Timer timer = null;
    private CircleView circleView = null;
    private double[] angle = null ;
    private TServiceAIDLBoardControlManager serviceAIDLBoardControlManager = null ;
    private int currentEntry = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_electron_bubble);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getResources().getString(R.string.ElectronBubble));
        serviceAIDLBoardControlManager = TServiceAIDLBoardControlManager.getInstance(getApplicationContext());
        // ENTRY 1 makes the screen close itself once both axes read near zero; any other value, or
        // no extra, keeps it open.
        currentEntry = getIntent().getIntExtra("ENTRY", 0);
        InitUI();
    }

    private void InitUI() {
        ArrayLinerTypeList.clear();
        ArrayLinerTypeList.add(getResources().getString(R.string.Close));
        ArrayLinerTypeList.add(getResources().getString(R.string.SingleAxis));
        ArrayLinerTypeList.add(getResources().getString(R.string.DoubleAxis));

        ContentProviderManager.Instance(this);
        params = ContentProviderManager.query(1);
        mnCompensateState = params.CompensateState;

        findViewById(R.id.layoutCompensationMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomSelectTemplateDialog customSelectTemplateDialog = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.CompensationMode),
                        ArrayLinerTypeList, mnCompensateState, 0);
                customSelectTemplateDialog.show(getFragmentManager(), "dialog");
            }
        });
        textViewtCompensationMode = (TextView) findViewById(R.id.textViewtCompensationMode);
        textViewX = (TextView) findViewById(R.id.TextViewX) ;
        textViewY = (TextView) findViewById(R.id.TextViewY) ;
        // Must come after the three TextViews are found, because the callback writes the mode
        // label; it also saves the loaded state back unchanged.
        onNewCustomDialogSingleSelectedListener(0, mnCompensateState, ArrayLinerTypeList);

        if(timer == null){
            timer = new Timer() ;
            // The Handler was created on the main thread, so its messages cannot be handled before
            // InitUI returns; circleView is therefore assigned before the first tick is processed,
            // even with a zero delay.
            timer.schedule(timerTask, 0 ,500);
        }
        circleView = (CircleView) findViewById(R.id.circleview) ;
    }

    @TargetApi(16)
    @Override
    public void onNewCustomDialogSingleSelectedListener(int index, int checkedItem, ArrayList<String> listData) {
        // Index 0 is the id passed to this screen's dialog, so only its selections are handled
        // here.
        if (index == 0) {
            mnCompensateState = checkedItem;
            params.CompensateState = mnCompensateState;
            ContentProviderManager.Instance(this).update(1, params);
            ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "CompensateState");
            textViewtCompensationMode.setText(ArrayLinerTypeList.get(checkedItem));
            // Pressed backgrounds mark axes that are not compensated: close greys out both rows,
            // single axis greys out only Y, and double axis shows both as normal.
            switch (mnCompensateState) {
                case 0:
                    findViewById(R.id.layoutX).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_pressed));
                    findViewById(R.id.layoutY).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_pressed));
                    break;
                case 1:
                    findViewById(R.id.layoutX).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_normal));
                    findViewById(R.id.layoutY).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_pressed));
                    break;
                case 2:
                    findViewById(R.id.layoutX).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_normal));
                    findViewById(R.id.layoutY).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_normal));
                    break;
                default:
                    break;
            }
        }
    }

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The board returns an array of angles; element 8 drives X and element 7 drives Y, and
            // shorter or null arrays are ignored for this tick.
            angle = serviceAIDLBoardControlManager.getAngle() ;
            if(angle != null && angle.length >= 9) {
                textViewX.setText(ControlGlobalConstant.showAngleText(angle[8] / ConstantManager.d001));
                textViewY.setText(ControlGlobalConstant.showAngleText(angle[7] / ConstantManager.d001));
                circleView.setPosition(angle[8], angle[7]);
                // Each axis value is cast to int and passed through secondToDegreed, and both must
                // be under 0.05 in absolute value; for example 0.03 and -0.04 close the screen,
                // but 0.06 on either axis keeps it open.
                if(currentEntry == 1 && Math.abs(ControlGlobalConstant.secondToDegreed((int)angle[8])) < 0.05
                        && Math.abs(ControlGlobalConstant.secondToDegreed((int)angle[7])) < 0.05){
                    finish() ;
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        if(timer != null){
            timer.cancel();
        }
        // Cancelling the timer stops new ticks, but a message already queued would still call
        // handleMessage after destroy, so pending messages are removed as well.
        handler.removeMessages(1);
        super.onDestroy();
    }
    @Override
    public void finish() {
        Intent intent = new Intent();
        // Returns RESULT_OK with an empty intent to whichever screen started this one for a
        // result.
        setResult(RESULT_OK, intent);
        timer.cancel();
        super.finish();
    }
}
