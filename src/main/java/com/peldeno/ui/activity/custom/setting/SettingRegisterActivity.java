/*
 * Shows this device's machine ID, product ID and registration state, and lets the user register it
 * with a serial. The serial can be typed on a custom keyboard, read from a registration file, or
 * sent for online activation. Local registration goes through the RegisterManage singleton, and
 * RefurbishView then rereads and redisplays the state. Online activation sends the serial through
 * an OnlineRegisterCode whose callback is posted to the UI thread and handled by codeProcress,
 * which registers the returned code and refreshes on success.
 */
package com.peldeno.ui.activity.custom.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.common.FileManage;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.RegisterKeyboard;
import com.peldeno.utils.LocationManagerUtil;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.register.OnlineRegisterCode;
import com.garnovex.register.RegisterCodeListener;
import com.garnovex.register.RegisterManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SettingRegisterActivity  extends SimpleToolbarActivity implements View.OnClickListener {

    /**
     * Bound to txtViewSN in onCreate so its keys type into the serial box.
     */
    RegisterKeyboard registerKeyboard;

    EditText txtViewSN;

    Context mcontext;

    @Override
    public int inflateLayout() {

       return R.layout.layout_setting_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.setting_item_system_register);

        mcontext = this;
        txtViewSN = (EditText) findViewById(R.id.editTextRegisterSn);
        registerKeyboard = new RegisterKeyboard(this,txtViewSN);

        // The file import and online activation buttons go to this activity's onClick; the
        // register button has its own listener below.
        findViewById(R.id.TextViewCaculate).setOnClickListener(this);

        TextView txtReg = ((TextView)findViewById(R.id.buttonOnlineActivation));
        txtReg.setOnClickListener(this);

        txtReg = (TextView)findViewById(R.id.buttonRegister);
        txtReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String result = getResources().getString(R.string.setting_item_register_sn_hit);

                // The serial is compared after removing spaces and upper-casing, so "ab12 cd34"
                // counts as the 8 characters "AB12CD34"; anything under 36 characters is rejected
                // without calling RegisterManage.
                if(txtViewSN.getText().toString().replaceAll(" ","").toUpperCase().length() >= 36) {

                    if (RegisterManage.GetInstance(null).Register(txtViewSN.getText().toString().replaceAll(" ","").toUpperCase())) {
                        result = getResources().getString(R.string.setting_item_register_true);
                    } else {
                        // A failed Register leaves a reason code in the singleton; codes 1 and 4
                        // get their own messages and any other code is shown as a number, e.g. 7
                        // gives "ErrorCode:7".
                        int code = RegisterManage.GetInstance(null).getLastErrorCode();

                        switch (code){
                            case 1: //长度错误
                                result = getResources().getString(R.string.setting_item_register_length_error);
                                break;
                            case 4: //解码出来的内容不正确
                                result = getResources().getString(R.string.setting_item_register_error);
                                break;
                            default:
                                result = String.format("ErrorCode:%d",RegisterManage.GetInstance(null).getLastErrorCode());
                                break;
                        }

                    }
                }
                else{
                    result = getResources().getString(R.string.setting_item_register_length_error);
                }
                // The tip and the refresh follow both success and failure, so the registration
                // line always matches the current RegisterManage state.
                ShowTipsInfo(result);

                RefurbishView();
            }
        });

        RefurbishView();

        // Set up before any online request can be sent from onClick; codeProcress changes views
        // and shows toasts, so each callback is posted to the UI thread first.
        temRegisterCode = new OnlineRegisterCode(this,0);
        temRegisterCode.RegRegisterCodeListener(new RegisterCodeListener() {

            @Override
            public void OnRegisterCodeCallBack(final int code,final String result) {
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        codeProcress(code, result);
                    }
                });

            }
        });

    }

    /**
     * Rereads everything from RegisterManage on each call, so it can follow any register attempt.
     * The registration line shows one of four outcomes chosen by IsRegister and
     * IsOverRegisterDate.
     */
    private void RefurbishView(){

        TextView txtViewMachine = (TextView) findViewById(R.id.TextView02);
        TextView txtViewProduct = (TextView) findViewById(R.id.TextView04);
        TextView txtViewRegister = (TextView) findViewById(R.id.TextView06);

        // Machine ID followed directly by app_identifier, e.g. ID "A1B2" and identifier 51 give
        // "A1B251".
        txtViewMachine.setText(String.format("%s%s", RegisterManage.GetInstance(getApplicationContext()).getMachineID(), ControlDataSourceGlobalUtil.app_identifier));
        txtViewProduct.setText(RegisterManage.GetInstance(null).getProductID());
        if(RegisterManage.GetInstance(null).IsRegister()){

            if(!RegisterManage.GetInstance(null).IsOverRegisterDate()) {
                // A registration year of 2222 selects the perpetual text; other years print as a
                // zero-padded date, so month 3 shows as "03".
                if(2222 == RegisterManage.GetInstance(null).GetRegisterYear()){//永久
                    txtViewRegister.setText(String.format("%s", getResources().getString(R.string.setting_item_register_perpetual)));
                }else {
                    txtViewRegister.setText(String.format("%04d-%02d-%02d", RegisterManage.GetInstance(null).GetRegisterYear(), RegisterManage.GetInstance(null).GetRegisterMonth(), RegisterManage.GetInstance(null).GetRegisterDay()));
                }
            }
            else{
                txtViewRegister.setText(String.format("%s",getResources().getString(R.string.RegisterDialogOverTime)));
            }
        }
        else
        {
            // When not registered, an expired date shows the not-registered text; otherwise the
            // stored date is shown in the same form.
            if(RegisterManage.GetInstance(null).IsOverRegisterDate() ){
                txtViewRegister.setText(String.format("%s",getResources().getString(R.string.RegisterDialogNoRegister)));
            }
            else{
                txtViewRegister.setText(String.format("%04d-%02d-%02d", RegisterManage.GetInstance(null).GetRegisterYear(), RegisterManage.GetInstance(null).GetRegisterMonth(), RegisterManage.GetInstance(null).GetRegisterDay()));
            }
        }

    }

    @Override
    public void finish() {

        // The caller gets RESULT_OK with RegisterChanged set to 0 whatever happened on this
        // screen.
        Intent temInt = new Intent();
        temInt.putExtra("RegisterChanged",0);
        setResult(RESULT_OK,temInt);
        super.finish();
        // Placed after super.finish so the slide animation applies to this activity's exit.
        overridePendingTransition(R.anim.push_left_n100_0,R.anim.push_left_0_100);
    }

    @Override
    public void onClick(View view) {

        // The file import only fills the serial box; the register button must still be pressed to
        // apply it.
        if(R.id.TextViewCaculate == view.getId()){

            ArrayList<File> tmpArray = FileManage.getFilePathName(FileManage.GetInstance().getFilePathString(), "reg");
            if(null != tmpArray && tmpArray.size() > 0) {
                // Key searched for: machine ID plus the function number padded to two digits, e.g.
                // ID "A1B2" and function 3 give "A1B203".
                String codeText = String.format("%s%02d", RegisterManage.GetInstance(null).getMachineID(), RegisterManage.GetInstance(null).getFunction());
                InputStreamReader isr;
                try {
                    // Only the first file found is read, decoded as GB2312.
                    isr = new InputStreamReader(new FileInputStream(tmpArray.get(0)), "GB2312");
                    BufferedReader bufEncodedData = new BufferedReader(isr);
                    String encodedLine = bufEncodedData.readLine();
                    if(null == encodedLine)
                    {
                        ShowTipsInfo("文件为空");
                        return;
                    }
                    boolean isMathc = false;
                    while (null != encodedLine) {
                        // Lines are read as "key,serial"; lines with fewer than two fields are
                        // skipped, and the first exact, case-sensitive key match ends the loop.
                        String[] encodeLinePart = encodedLine.split(",");
                        if(null != encodeLinePart && encodeLinePart.length >= 2){
                            if(0 == encodeLinePart[0].compareTo(codeText)){
                                txtViewSN.setText(encodeLinePart[1]);
                                isMathc = true;
                                break;
                            }
                        }

                        encodedLine = bufEncodedData.readLine();
                    }

                    bufEncodedData.close();
                    isr.close();

                    if(!isMathc)
                    {
                        ShowTipsInfo("文件格式不符合要求");
                    }

                }catch (Exception ex){

                }
            }
            else{
                ShowTipsInfo(String.format(getResources().getString(R.string.RegFileImportNoData),FileManage.GetInstance().getFilePathString()));
            }
        }

        if(R.id.buttonOnlineActivation == view.getId()){
            String sn = txtViewSN.getText().toString().replaceAll(" ","").toUpperCase();
            if(!TextUtils.isEmpty(sn) && sn.length() >= 2){
                String prefix = sn.substring(0,2);
                // The first two serial characters must be 52 when app_identifier is 52, otherwise
                // 51, or be 99; with identifier 51 a serial starting "52" is rejected.
                String flag = ControlDataSourceGlobalUtil.app_identifier == 52 ? "52" : "51";
                if(prefix.equalsIgnoreCase(flag) || prefix.equalsIgnoreCase("99")){
                    //网络注册验证
                    String macID = "0098";
                    String version = ControlDataSourceGlobalUtil.getAppVersionName(this);
                    // Position comes from LocationManagerUtil, which onResume starts each time.
                    double lat = LocationManagerUtil.GetInstance(getApplicationContext()).getMlocation().getLatitude();
                    double lon = LocationManagerUtil.GetInstance(getApplicationContext()).getMlocation().getLongitude();
                    String device = "";
                    String userID = sn;
                    // The answer arrives through the listener set in onCreate; the normalized
                    // serial is sent as the user ID.
                    temRegisterCode.OnlineRegister(macID,version,lat,lon,device,userID);
                } else {
                    ShowTipsInfo(getString(R.string.OnlineActivationError));
                }
            } else {
                ShowTipsInfo(getString(R.string.OnlineActivationError));
            }
        }

    }

    OnlineRegisterCode temRegisterCode = null;
    /**
     * Code 3 shows a non-empty result as a toast. Code 0 treats the result as a registration code,
     * registers it only when it has at least 15 characters, and refreshes on success. Other codes
     * change nothing.
     */
    private void codeProcress(int code,final String result){
        if(code == 3){ //failed
            if(result.isEmpty()){
                return;
            }
            Toast.makeText(getApplicationContext(),result,Toast.LENGTH_SHORT).show();

        }
        else if(code == 0){ //51/52注册码
            if(result.isEmpty() || result.length() < 15){
                return;
            }
            if(RegisterManage.GetInstance(null).Register(result)){
                RefurbishView();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationManagerUtil.GetInstance(getApplicationContext()).StartOnlineRegister();
    }
}
