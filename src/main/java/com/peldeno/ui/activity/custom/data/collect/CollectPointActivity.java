/*
 * Shows live angle and coordinate readings from the board service, lets the user start a distance
 * measurement, and then either saves the measured point or returns it to the caller. onResume
 * registers this activity as the receiver of SurveyDataRefreshManager and starts the angle stream.
 * Angle callbacks keep the latest angle array, and each coordinate callback combines it with that
 * array into a new surveyPoint. Save and Complete both refuse to act until a coordinate callback
 * has filled surveyPoint. onPause stops the refresh, and launchForResult opens the screen so the
 * caller gets the point back under EXTRA_BEAN.
 */
package com.peldeno.ui.activity.custom.data.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SimpleTexChangeListener;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RepeatNameHandleUtil;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

/**
 * description:测量点
 *
 */
public class CollectPointActivity extends DrawerToolBarActivity implements View.OnClickListener, SurveyDataRefreshManager.IDataRecieve {

    // 参数的key值
    public static final String EXTRA_BEAN = "pointBean";
    /**
     * Value views hold the formatted readings; each matching Unit view only gets its unit text
     * once, in initUnitText.
     */
    private TextView tvHa, tvHaUnit, tvVa, tvVaUnit, tvN, tvNUnit, tvE, tvEUnit, tvZ, tvZUnit, tvHD, tvHDUnit, tvVD, tvVDUnit, tvSD, tvSDUnit, tvTargetUnit;// 测量数据
    private CodeSelectView codeSelectView;
    private EditText etPointName, etTargetHigh;
    private TextView btnSurvey;
    /**
     * Board service handle taken from the refresh manager in onResume; it is null until the first
     * onResume.
     */
    private TServiceAIDLBoardControlManager mServer = null;

    // 测量数据
    private double[] angle;
    /**
     * Point built by the latest coordinate callback; it is null until one arrives, and
     * onClickSurvey clears it when a new measurement starts while none is running.
     */
    private SurveyData.SurveyPoint surveyPoint = null;

    @Override
    public int inflateLayout() {
        return R.layout.skin_data_activity_collect_return_point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.survey));
        findViews();
    }

    private void findViews() {

        tvHa = (TextView)findViewById(R.id.tvHa);
        tvHaUnit = (TextView)findViewById(R.id.tvHaUnit);
        tvVa = (TextView)findViewById(R.id.tvVa);
        tvVaUnit = (TextView)findViewById(R.id.tvVaUnit);
        tvN = (TextView)findViewById(R.id.tvN);
        tvNUnit = (TextView)findViewById(R.id.tvNUnit);
        tvE = (TextView)findViewById(R.id.tvE);
        tvEUnit = (TextView)findViewById(R.id.tvEUnit);
        tvZ = (TextView)findViewById(R.id.tvZ);
        tvZUnit = (TextView)findViewById(R.id.tvZUnit);
        tvHD = (TextView)findViewById(R.id.tvHD);
        tvHDUnit = (TextView)findViewById(R.id.tvHDUnit);
        tvVD = (TextView)findViewById(R.id.tvVD);
        tvVDUnit = (TextView)findViewById(R.id.tvVDUnit);
        tvSD = (TextView)findViewById(R.id.tvSD);
        tvSDUnit = (TextView)findViewById(R.id.tvSDUnit);
        tvTargetUnit = (TextView)findViewById(R.id.tvTargetUnit);

        codeSelectView = (CodeSelectView) findViewById(R.id.codeSelectView);
        etPointName = (EditText) findViewById(R.id.etPointName);
        // The hint holds PointManager's last name, which onClickSave uses as the point name when
        // the field is left empty.
        etPointName.setHint(PointManager.getInstance(getApplicationContext()).getLastName());
        etTargetHigh = (EditText) findViewById(R.id.etTargetHigh);
        btnSurvey = (TextView) findViewById(R.id.btnSurvey);
        btnSurvey.setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnComplete).setOnClickListener(this);
        // Runs after every view is found, because it writes to the unit views and to etTargetHigh.
        initUnitText();
    }

    private void initUnitText() {
        tvHaUnit.setText(ControlGlobalConstant.getAngleUnit());
        tvVaUnit.setText(ControlGlobalConstant.getAngleUnit());
        tvNUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvEUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvZUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvHDUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvVDUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvSDUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvTargetUnit.setText(ControlGlobalConstant.getDistanceUnit());
        // The field is prefilled from the stored target height before the listener is added, so
        // the prefill does not write the value back or send it to the service.
        String height = ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getApplicationContext()).getSurveryBackTargetHeight());
        etTargetHigh.setText(height);
        etTargetHigh.addTextChangedListener(new SimpleTexChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                double targetHeight = DoubleUtil.valueOf(s.toString());
                SurveyPointInfoManager.GetInstance(getApplicationContext()).setSurveryBackTargetHeight(targetHeight);
                // mServer is set only in onResume, so a text change before that is not sent to the
                // server. Unparsable text is passed on as whatever DoubleUtil.valueOf returns.
                if (mServer != null) {
                    mServer.setTargetHight(targetHeight);
                }
            }
        });
    }

    /**
     * 角度回调
     */
    @Override
    public void onAngleRecieveCallBack(double[] angle, TServiceAIDLBoardControlManager mServer) {
        // Null arrays or arrays with fewer than two entries are ignored and the previous angles
        // and display stay as they were; index 0 is horizontal and index 1 is vertical.
        if (null != angle && angle.length >= 2) {
            this.angle = angle;
            tvHa.setText(ControlGlobalConstant.showAngleText(angle[0]));
            tvVa.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(angle[1]));
        }
    }

    /**
     * 距离回调
     */
    @Override
    public void onCoordRecieveCallBack(int mCurrentPtCode, double[] coord, TServiceAIDLBoardControlManager mServer) {
        // Coordinate layout as read here: [0] horizontal distance, [1] slope distance, [2]
        // vertical distance, [3] N, [4] E, [5] Z; shorter arrays leave the previous surveyPoint in
        // place.
        if (null != coord && coord.length >= 6) {
            surveyPoint = new SurveyData.SurveyPoint();
            surveyPoint.N = coord[3];
            surveyPoint.E = coord[4];
            surveyPoint.Z = coord[5];
            surveyPoint.Hd = coord[0];
            surveyPoint.Sd = coord[1];
            surveyPoint.Vd = coord[2];
            // Both angles come from the most recent angle callback and are passed through
            // DegreedTosecond before they are stored in the point.
            surveyPoint.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
            surveyPoint.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
            // Only N, E, Z and slope distance are written to the screen here.
            tvN.setText(ControlGlobalConstant.showDistanceText(surveyPoint.N));
            tvE.setText(ControlGlobalConstant.showDistanceText(surveyPoint.E));
            tvZ.setText(ControlGlobalConstant.showDistanceText(surveyPoint.Z));
            tvSD.setText(ControlGlobalConstant.showDistanceText(surveyPoint.Sd));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSurvey) {
            onClickSurvey();
        } else if (id == R.id.btnSave) {
            onClickSave();
        } else if (id == R.id.btnComplete) {
            onClickComplete();
        }
    }

    private void onClickSurvey() {
        // Survey and Save both sync the code view first, so getCode in onClickSave reads the
        // current selection.
        codeSelectView.updateJCodeToCode();
        // When no measurement is in progress, the old point is dropped, so Save and Complete are
        // refused until new coordinates arrive; during a measurement the existing point is kept.
        if (!SurveyDataRefreshManager.getInstance(getApplicationContext()).isSurvying()) {
            surveyPoint = null;
        }
        // Hands the manager this activity as data receiver, plus the survey button and the Save
        // and Complete buttons.
        SurveyDataRefreshManager.getInstance(getApplicationContext()).startGetDistance(this, btnSurvey, new View[]{findViewById(R.id.btnSave), findViewById(R.id.btnComplete)});
    }

    private void onClickSave() {
        codeSelectView.updateJCodeToCode();
        if (surveyPoint == null) {
            Toast.makeText(this, R.string.stakeoutSaveWarn, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etPointName.getText().toString()) && TextUtils.isEmpty(etPointName.getHint().toString())) {
            Toast.makeText(this, getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
            return;
        }
        surveyPoint.pointName = TextUtils.isEmpty(etPointName.getText().toString()) ? etPointName.getHint().toString() : etPointName.getText().toString();
        surveyPoint.pointCode = codeSelectView.getCode();
        // Afterwards the name field is refreshed from PointManager: an empty field gets a new
        // hint, while typed text is replaced by the last name.
        repeatNameTip();
        if (TextUtils.isEmpty(etPointName.getText().toString())) {
            etPointName.setHint(PointManager.getInstance(getApplicationContext()).getLastName());
        } else {
            etPointName.setText(PointManager.getInstance(getApplicationContext()).getLastName());
        }
    }


    private void repeatNameTip() {
        // Start by checking whether the program name has been set to repeat the name prompt
        //首先判断程序名称是否选择重复名称提示
        if (ProgramConfigWrapper.GetInstance(this).isRepeatNameTips()) {
            // The listener is set on the shared RepeatNameHandleUtil instance before
            // repeatNameMethod runs, so the save callback is in place when that call needs it.
            RepeatNameHandleUtil.getInstance(this).setOnSavePointListener(new RepeatNameHandleUtil.OnSavePointListener() {
                @Override
                public void onSavePoint() {
                    savePoint();
                }
            });
            // With repeat-name prompts on, saving goes through RepeatNameHandleUtil, which calls
            // savePoint through the listener. It receives the point name that will be saved.
            RepeatNameHandleUtil.getInstance(this).repeatNameMethod(this, surveyPoint.pointName, surveyPoint.pointCode, SurveyPointType.type_normal_survey, surveyPoint);
        } else {
            savePoint();
        }
    }

    private void savePoint() {
        // Both save paths end here, storing the point with the normal-survey type.
        ControlGlobalConstant.saveData(surveyPoint, SurveyPointType.type_normal_survey);
        Toast.makeText(this, getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
    }

    private void onClickComplete() {
        // Completing needs a measured point just like saving, but it needs no point name and does
        // not store the point itself.
        if (surveyPoint == null) {
            Toast.makeText(CollectPointActivity.this, R.string.pleaseSurveyFirst, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_BEAN, surveyPoint);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 请求 角度 测量数据
        mServer = SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL();
        SurveyDataRefreshManager.getInstance(getApplicationContext()).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(getApplicationContext()).startGetAngle(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the refresh while the screen is hidden; onResume registers and starts it again.
        SurveyDataRefreshManager.getInstance(getApplicationContext()).stop();
    }

    /**
     * The host may be an Activity or a support Fragment; for a Fragment the result comes back to
     * the fragment's onActivityResult, and any other host launches nothing.
     */
    public static void launchForResult(Object host, int requestCode) {
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            activity.startActivityForResult(new Intent(activity, CollectPointActivity.class), requestCode);
        } else if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            FragmentActivity activity = fragment.getActivity();
            fragment.startActivityForResult(new Intent(activity, CollectPointActivity.class), requestCode);
        }
    }

}
