/*
 * Drives a total-station stakeout screen. It fixes a target point from a source chosen by the
 * launching intent's "extra_stakeout" value: a stored point list, an angle and distance input,
 * line data, line direction data, or road stakes. It then shows the azimuth, horizontal distance
 * and height from the stored station to that target. Angle callbacks from SurveyDataRefreshManager
 * turn the pointer toward the target. Once the tvSurvey button has started a distance measurement
 * and a coordinate callback has filled coord, each later angle callback also recomputes result,
 * shows the left/right, up/down and front/back deviations, and posts the measured point on
 * EventBus. The fields stakeoutPoint, angle, coord and result carry the state between these
 * callbacks, dialogs and the save path.
 */
package com.peldeno.roadstars.design.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SavePointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SimpleTexChangeListener;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.caculate.StakeoutCalculateManager;
import com.peldeno.utils.methods.MapMainActivityCommon;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RoadStakeManage;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.SettingOutMode;
import com.garnovex.road.StakeCoordinate;
import com.vividsolutions.jts.geom.Coordinate;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Fragment for the stakeout screen; it is also the data receiver for SurveyDataRefreshManager and
 * the inflate listener for the coordinate dialog opened from tvCoordinate.
 */
public class RoadDesignStakeoutMainFragment extends Fragment implements View.OnClickListener,
        SurveyDataRefreshManager.IDataRecieve, DialogFactory.DialogViewInflatedListener {
    /**
     * Matches the result of CollectPointActivity in onActivityResult; any other request code is
     * passed straight to super.
     */
    private static final int COLLECT_POINT_REQUEST_CODE = 1314;
    /**
     * Per-fragment calculator used only by calculateCoordinate, while getInputParams uses
     * StakeoutCalculateManager.getInstance().
     */
    private StakeoutCalculateManager stakeOut = new StakeoutCalculateManager();
    /**
     * Survey point type picked by initStakeoutType. It is stamped into point.error and passed to
     * saveData so stored points record their stakeout mode. It stays 0 if extra_stakeout is
     * outside 0 to 4.
     */
    private int type;
    TextView tv1, tv2, tv3, tv4;
    /**
     * Rebuilt on every calculateCoordinate call from the latest raw angles and the recomputed
     * coordinates.
     */
    private SurveyData.SurveyPoint tempPoint = null;

    /**
     * Runs before onCreateView, so mServer and mParams are ready when the text watcher and the
     * first-point calculations use them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServer = SurveyDataRefreshManager.getInstance(getActivity().getApplicationContext()).getServiceAIDL();
        ContentProviderManager.Instance(getActivity());//初始化ContentProviderManager实例
        // The queried parameters go into a static field, so every instance of this fragment sees
        // the last query. FGrid and GridSwitch from it feed updateHaUI, getInputParams and
        // calculateCoordinate.
        mParams = ContentProviderManager.query(1);
        // The guard avoids registering twice, since EventBus throws on a repeat register of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Reloads the stored target height on every resume. Setting the text fires the etTarget
     * watcher, which writes the value back and sends it to the instrument. The fragment then
     * becomes the data receiver and starts the angle stream, which drives onAngleRecieveCallBack.
     */
    @Override
    public void onResume() {
        super.onResume();
        String target = ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity().getApplicationContext()).getSurveryBackTargetHeight());
        etTarget.setText(target);
        SurveyDataRefreshManager.getInstance(null).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(null).startGetAngle(getActivity());
    }

    /**
     * Clears the receiver before stopping the stream so no callback reaches a destroyed fragment.
     * It then drops the EventBus subscription taken in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SurveyDataRefreshManager.getInstance(null).setiDataRecieve(null);
        SurveyDataRefreshManager.getInstance(null).stop();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without the container, so the layout params of the layout's root are not
        // applied by a parent.
        View view = inflater.inflate(R.layout.stakeout_fragment_main, null);

        view.findViewById(R.id.tvGetStakeoutPoint).setOnClickListener(this);
        tvSurvey = (TextView) view.findViewById(R.id.tvSurvey);
        tvSave = (TextView) view.findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
        tvPrePoint = (LinearLayout) view.findViewById(R.id.tvPrePoint);
        tvNextPoint = (LinearLayout) view.findViewById(R.id.tvNextPoint);
        tvPrePoint.setOnClickListener(this);
        tvNextPoint.setOnClickListener(this);
        tvSurvey.setOnClickListener(this);
        tvHA = (TextView) view.findViewById(R.id.tvHA);
        tvHD = (TextView) view.findViewById(R.id.tvHD);
        tvZ = (TextView) view.findViewById(R.id.tvZ);
        tvHaUnit = (TextView) view.findViewById(R.id.tvHaUnit);
        etTarget = (EditText) view.findViewById(R.id.etTarget);
        // Fires on every change, including the programmatic setText in initViews and onResume.
        // Text that parses to a number is stored as the back target height and sent to the
        // instrument through mServer, which onCreate must already have set.
        etTarget.addTextChangedListener(new SimpleTexChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                double targetHeight = DoubleUtil.valueOf(editable.toString());
                SurveyPointInfoManager.GetInstance(getActivity()).setSurveryBackTargetHeight(targetHeight);
                mServer.setTargetHight(targetHeight);
            }
        });
        TextView tvTargetUnit = (TextView) view.findViewById(R.id.tvTargetUnit);
        TextView tvHDUnit = (TextView) view.findViewById(R.id.tvHDUnit);
        TextView tvZUnit = (TextView) view.findViewById(R.id.tvZUnit);
        tvTargetUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvHDUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvZUnit.setText(ControlGlobalConstant.getDistanceUnit());
        // These two views are shown or hidden by initStakeoutType; only point mode and road mode
        // show them.
        llSelectPointView = view.findViewById(R.id.llSelectPointView);
        llUpAndDownView = view.findViewById(R.id.llUpAndDownView);
        tvPreStep = (TextView) view.findViewById(R.id.tvPreStep);
        tvCoordinate = (TextView) view.findViewById(R.id.tvCoordinate);
        tvPreStep.setOnClickListener(this);
        tvCoordinate.setOnClickListener(this);
        // This looks up the same view as tvTargetUnit, and it runs after the distance unit is set,
        // so the label again shows the distance unit.
        TextView tvTurnUnit = (TextView) view.findViewById(R.id.tvTargetUnit);
        tvTurnUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3 = (TextView) view.findViewById(R.id.tv3);
        tv4 = (TextView) view.findViewById(R.id.tv4);
        tvTurnLR = (TextView) view.findViewById(R.id.tvTurnLR);//左右角度
        tvTurnLRAngle = (TextView) view.findViewById(R.id.tvTurnLRAngle);//左前角度
        tvLRDistance = (TextView) view.findViewById(R.id.tvLRDistance);
        tvLR = (TextView) view.findViewById(R.id.tvLR);
        tvUDDistance = (TextView) view.findViewById(R.id.tvUDDistance);
        tvUD = (TextView) view.findViewById(R.id.tvUD);
        tvFBDistance = (TextView) view.findViewById(R.id.tvFBDistance);
        tvFB = (TextView) view.findViewById(R.id.tvFB);
        etStakeoutPoint = (EditText) view.findViewById(R.id.etStakeoutPoint);
        ivPointer = (ImageView) view.findViewById(R.id.ivPointer);
        tvPointName = (TextView) view.findViewById(R.id.tvPointName);
        // initViews fills the target height text before initStakeoutType, which may compute the
        // stakeout point from it.
        initViews();
        initStakeoutType();
        return view;
    }

    private void initViews() {
        tvHaUnit.setText(ControlGlobalConstant.getAngleUnit());
        tv1.setText(ControlGlobalConstant.getAngleUnit());
        tv2.setText(ControlGlobalConstant.getDistanceUnit());
        tv3.setText(ControlGlobalConstant.getDistanceUnit());
        tv4.setText(ControlGlobalConstant.getDistanceUnit());
        String target = ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity().getApplicationContext()).getSurveryBackTargetHeight());
        etTarget.setText(target);
    }

    /**
     * Relabelled only in road mode, to show the stake name caption.
     */
    private TextView tvPointName;
    /**
     * Reads the mode from the host activity's intent, defaulting to 0. Modes 0 and 4 show the
     * point selection and previous/next controls. Modes 1, 2 and 3 hide them and derive the fixed
     * target at once from extra_data. In mode 0 stakeoutPoint stays null until the user picks a
     * point, so onClickSurvey refuses to measure until then.
     */
    private void initStakeoutType() {
        stakeoutType = getActivity().getIntent().getIntExtra("extra_stakeout", 0);
        if (stakeoutType == 0) {
            tvPreStep.setVisibility(View.VISIBLE);
            tvCoordinate.setVisibility(View.VISIBLE);
            llSelectPointView.setVisibility(View.VISIBLE);
            llUpAndDownView.setVisibility(View.VISIBLE);
            type = SurveyPointType.type_point_stakeout;
        } else if (stakeoutType == 1) {
            llSelectPointView.setVisibility(View.GONE);
            llUpAndDownView.setVisibility(View.GONE);
            tvPreStep.setVisibility(View.VISIBLE);
            // If extra_data is missing or short, this finishes the activity and returns early, but
            // type is still assigned afterwards.
            getInputParams();
            type = SurveyPointType.type_angle_stakeout;
        } else if (stakeoutType == 2) {
            llSelectPointView.setVisibility(View.GONE);
            llUpAndDownView.setVisibility(View.GONE);
            tvPreStep.setVisibility(View.VISIBLE);
            getStakeoutPoint();
            type = SurveyPointType.type_line_stakeout;
        } else if (stakeoutType == 3) {
            llSelectPointView.setVisibility(View.GONE);
            llUpAndDownView.setVisibility(View.GONE);
            tvPreStep.setVisibility(View.VISIBLE);
            getStakeoutPoint();
            type = SurveyPointType.type_line_direction_stakeout;
        } else if (stakeoutType == 4) {
            tvPreStep.setVisibility(View.VISIBLE);
            tvCoordinate.setVisibility(View.VISIBLE);
            llSelectPointView.setVisibility(View.VISIBLE);
            llUpAndDownView.setVisibility(View.VISIBLE);
            tvPointName.setText(getResources().getString(R.string.skin_plusName));
            getRoadFirstPoint();
            type = SurveyPointType.type_road_stakeout;
        }
    }

    /**
     * Read again by onClickPrePoint and onClickNextPoint, which take the road branch only when it
     * is 4.
     */
    int stakeoutType = 0;
    /**
     * Set only by getRoadFirstPoint; the road branches of previous/next read its lr and ud
     * offsets. getInputParams declares a local of the same name, so it never fills this field.
     */
    private SurveyData.inputParmas inputParmas;

    private void getRoadFirstPoint() {
        // extra_data supplies the left/right offset at index 0 and the up/down offset at index
        // 1. These are added to the first road point here and to every road point in
        // previous/next.
        double[] result = getActivity().getIntent().getDoubleArrayExtra("extra_data");
        // Unlike the other modes, the array is read without a null or length check, so road mode
        // needs extra_data with at least two values.
        inputParmas = new SurveyData.inputParmas();
        inputParmas.lr = result[0];
        inputParmas.ud = result[1];
        stakeoutPoint = new SurveyData.SurveyPoint();
        // Puts the road manager in stake mode with an argument of 0 before reading the current
        // curve node. getCurveNode depends on that call having run first.
        RoadStakeManage.GetInstance().SetStake(SettingOutMode.SETTING_OUT_MODE_STAKE, 0);
        tempCurveNode = RoadStakeManage.GetInstance().getCurveNode();
        if (stakeoutPoint == null) {
            stakeoutPoint = new SurveyData.SurveyPoint();
        }
        // Only E and Z get the offsets. Hd carries the stake mileage and Vd the unshifted design
        // height. Example: a node with E 1000.0 and height 20.0, with lr 1.5 and ud -0.3, gives E
        // 1001.5 and Z 19.7, while Vd stays 20.0.
        stakeoutPoint.N = tempCurveNode.getNorth();
        stakeoutPoint.E = tempCurveNode.getEast() + inputParmas.lr;
        stakeoutPoint.Z = tempCurveNode.getHeight() + inputParmas.ud;
        stakeoutPoint.Hd = tempCurveNode.getMileage();
        stakeoutPoint.Vd = tempCurveNode.getHeight();
        stakeoutPoint.Sd = 0.0;
        stakeoutPoint.pointName = tempCurveNode.getName();
        // The first road point is shown and measured against, but it is not posted with postLayer,
        // unlike points reached through previous/next.
        etStakeoutPoint.setText(stakeoutPoint.pointName);
        updateHaUI();
    }

    /**
     * Used by modes 2 and 3. extra_data holds N, E and Z at indices 0 to 2. With fewer than three
     * values the activity is finished and stakeoutPoint stays null, so updateHaUI is skipped.
     */
    private void getStakeoutPoint() {
        Intent intent = getActivity().getIntent();
        double[] result = intent.getDoubleArrayExtra("extra_data");
        if (result == null || result.length < 3) {
            getActivity().finish();
            return;
        }
        stakeoutPoint = new SurveyData.SurveyPoint();
        stakeoutPoint.N = result[0];
        stakeoutPoint.E = result[1];
        stakeoutPoint.Z = result[2];
        updateHaUI();
    }

    /**
     * Mode 1. extra_data holds an angle, a horizontal distance and a vertical distance. These are
     * turned into a target coordinate from the saved station, using the target height already
     * placed in etTarget by initViews. The returned ordinates 0, 1 and 2 become N, E and Z.
     */
    private void getInputParams() {
        Intent intent = getActivity().getIntent();
        double[] result = intent.getDoubleArrayExtra("extra_data");
        if (result == null || result.length < 3) {
            getActivity().finish();
            return;
        }
        SurveyData.inputParmas inputParmas = new SurveyData.inputParmas();
        inputParmas.angel = result[0];
        inputParmas.hDistance = result[1];
        inputParmas.vDistance = result[2];

        Coordinate coordinate = StakeoutCalculateManager.getInstance().calculateStakeoutPoint(
                DoubleUtil.valueOf(etTarget.getText().toString()),
                mParams.FGrid,
                mParams.GridSwitch,
                SharedPreferencesWrapper.GetInstance(getActivity().getApplicationContext()).getSurveyStation(),
                inputParmas);
        stakeoutPoint = new SurveyData.SurveyPoint();
        stakeoutPoint.N = coordinate.getOrdinate(0);
        stakeoutPoint.E = coordinate.getOrdinate(1);
        stakeoutPoint.Z = coordinate.getOrdinate(2);

        updateHaUI();
    }

    /**
     * Accepts only a successful return from CollectPointActivity. The collected point arrives
     * serialized under "pointBean", and a point without a name is shown with a placeholder name.
     * Previous/next are disabled because the collected point has no place in the stored point
     * list. super is called for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && COLLECT_POINT_REQUEST_CODE == requestCode) {
            stakeoutPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
            if (TextUtils.isEmpty(stakeoutPoint.pointName))
                etStakeoutPoint.setText(R.string.surveyPointName);
            else
                etStakeoutPoint.setText(stakeoutPoint.pointName);
            updateHaUI();
            tvPrePoint.setEnabled(false);
            tvNextPoint.setEnabled(false);
            postLayer();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wraps the current target in a SurveyRecive described as "StakeoutPoint" and posts it. Every
     * call site sets stakeoutPoint first, so the posted point is never null.
     */
    private void postLayer() {
        SurveyData.SurveyRecive surveyRecive = new SurveyData.SurveyRecive();
        surveyRecive.setPoint(stakeoutPoint);
        surveyRecive.setDescribe("StakeoutPoint");
        EventBus.getDefault().post(surveyRecive);
    }

    /**
     * The point being staked out. It stays null until a source supplies one; onClickSurvey, the
     * angle callback and onViewInflated check for null before using it.
     */
    private SurveyData.SurveyPoint stakeoutPoint;
    LinearLayout tvPrePoint;
    LinearLayout tvNextPoint;
    TextView tvPreStep;

    /**
     * Static, so it is shared across fragment instances; it is filled in onCreate.
     */
    private static Parmas mParams;
    TextView tvSave;
    EditText etStakeoutPoint;
    EditText etTarget;

    TextView tvHA;
    TextView tvZ;
    TextView tvHD;
    TextView tvHaUnit;

    /**
     * Current road stake, set only in road mode. When it is non-null, saves and refresh events
     * write its mileage into the stake table instead of 0.0.
     */
    StakeCoordinate tempCurveNode;
    /**
     * Latest deviations from calculateCoordinate. It is set only by angle callbacks that arrive
     * after a coordinate, and it keeps its last value until the next such callback.
     */
    SurveyData.CalculateStakeoutPointResult result;
    View llSelectPointView;
    View llUpAndDownView;

    TextView tvCoordinate;//坐标
    TextView tvTurnLRAngle;
    TextView tvTurnLR;
    TextView tvLRDistance;
    TextView tvLR;
    TextView tvUDDistance;
    TextView tvUD;
    TextView tvFBDistance;
    TextView tvFB;
    ImageView ivPointer;
    TextView tvSurvey;

    TextView tvTargetUnit;
    /**
     * Last measured point posted by notifyCollectDataFragment.
     */
    private SurveyData.SurveyPoint point;


    /**
     * Dispatches by view id. The coordinate dialog passes this fragment as its inflate listener,
     * so onViewInflated fills it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvGetStakeoutPoint) {
            onClickGetStakeoutPoint();
        } else if (id == R.id.tvSave) {
            showSavePointDialog();
        } else if (id == R.id.tvSurvey) {
            onClickSurvey();
        } else if (id == R.id.tvPreStep) {
            onClickPreStep();
        } else if (id == R.id.tvPrePoint) {
            onClickPrePoint();
        } else if (id == R.id.tvNextPoint) {
            onClickNextPoint();
        } else if (id == R.id.tvCoordinate) {
            DialogFactory.createDialog(getActivity(), R.layout.skin_dialog_show_coordinate, this, Gravity.CENTER).show();
        }
    }

    /**
     * Road mode steps the road manager back, rebuilds the target from the new stake and adds the
     * same lr/ud offsets as the first point; it posts the target only while the manager is in
     * stake mode. Point mode steps back through the stored list. position starts at -1 and the
     * check is position > 0, so nothing happens before a selection or at the first point. Example:
     * position 2 moves to 1.
     */
    private void onClickPrePoint() {
        if (stakeoutType == 4) {
            if (RoadStakeManage.GetInstance().getStakeRoadFile().isEmpty()) {
                return;
            }
            RoadStakeManage.GetInstance().StakePreMessage();
            tempCurveNode = RoadStakeManage.GetInstance().getCurveNode();
            stakeoutPoint = MapMainActivityCommon.GetInstance(null).startSKINStakeout();
            stakeoutPoint.E = stakeoutPoint.E + inputParmas.lr;
            stakeoutPoint.Z = stakeoutPoint.Z + inputParmas.ud;
            etStakeoutPoint.setText(stakeoutPoint.pointName);
            if (RoadStakeManage.GetInstance().GetStakeMode() == SettingOutMode.SETTING_OUT_MODE_STAKE) {
                postLayer();
            }
            updateHaUI();
            return;
        }
        // The list is fetched again on each call, so it reflects points saved since the last
        // selection.
        if (PointManager.getInstance(getActivity()).getAllCoordinatePoint().size() <= 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt), Toast.LENGTH_SHORT).show();
            return;
        }
        if (position > 0) {
            position--;
            stakeoutPoint = contentValuesToSurveyPoint(PointManager.getInstance(getActivity()).getAllCoordinatePoint().get(position));
            etStakeoutPoint.setText(stakeoutPoint.pointName);
            updateHaUI();
            postLayer();
        }
    }

    /**
     * Mirror of onClickPrePoint. In point mode, position -1 moves to 0, so "next" with nothing
     * selected picks the first stored point. Example: with 5 points, position 4 is the last and
     * further presses do nothing.
     */
    private void onClickNextPoint() {
        if (stakeoutType == 4) {
            if (RoadStakeManage.GetInstance().getStakeRoadFile().isEmpty()) {
                return;
            }
            RoadStakeManage.GetInstance().StakeNextMessage();
            tempCurveNode = RoadStakeManage.GetInstance().getCurveNode();
            stakeoutPoint = MapMainActivityCommon.GetInstance(null).startSKINStakeout();
            stakeoutPoint.E = stakeoutPoint.E + inputParmas.lr;
            stakeoutPoint.Z = stakeoutPoint.Z + inputParmas.ud;
            etStakeoutPoint.setText(stakeoutPoint.pointName);
            if (RoadStakeManage.GetInstance().GetStakeMode() == SettingOutMode.SETTING_OUT_MODE_STAKE) {
                postLayer();
            }
            updateHaUI();
            return;
        }
        if (PointManager.getInstance(getActivity()).getAllCoordinatePoint().size() <= 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt), Toast.LENGTH_SHORT).show();
            return;
        }
        if (position < PointManager.getInstance(getActivity()).getAllCoordinatePoint().size() - 1) {
            position++;
            stakeoutPoint = contentValuesToSurveyPoint(PointManager.getInstance(getActivity()).getAllCoordinatePoint().get(position));
            etStakeoutPoint.setText(stakeoutPoint.pointName);
            updateHaUI();
            postLayer();
        }
    }

    private void onClickPreStep() {
        getActivity().finish();
    }

    /**
     * A target must exist first. It posts a SurveyRecive with description "null" and no point,
     * then asks the refresh manager to measure a distance, handing it the tvSurvey button and the
     * tvPreStep and tvSave views. The measurement ends in onCoordRecieveCallBack.
     */
    private void onClickSurvey() {
        if (stakeoutPoint == null) {
            Toast.makeText(getActivity(), R.string.pleaseSelectOne, Toast.LENGTH_SHORT).show();
            return;
        }
        EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
        SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), tvSurvey, new View[]{tvPreStep, tvSave});
    }

    /**
     * Opens the source chooser; onSelectSourceListener maps its choice to one of four ways of
     * setting the target.
     */
    private void onClickGetStakeoutPoint() {
        GetDataSourceView sourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_get_stakeout_point, sourceView, Gravity.CENTER);
        sourceView.setSurveyButtonVisible(true);
        dialog.show();
    }

    private void showInputPointDialog() {
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_input_point, new InputPointView(onInputPointListener, stakeoutPoint), Gravity.CENTER).show();
    }

    /**
     * Saving needs a measured coordinate; onSavePointListener reads coord and angle directly.
     */
    private void showSavePointDialog() {
        if (coord == null) {
            Toast.makeText(getActivity(), R.string.stakeoutSaveWarn, Toast.LENGTH_SHORT).show();
            return;
        }
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_save_point, new SavePointView(onSavePointListener), Gravity.CENTER).show();
    }

    private void showCreatePointDialog() {
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_create_point, new CreatePointView(onCreatePointListener), Gravity.CENTER).show();
    }

    private void showSelectPointDialog() {
        // The dialog gets the full stored list; the chosen index becomes position for later
        // previous/next steps.
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_select_point, new SelectPointView(getActivity(), PointManager.getInstance(getActivity()).getAllCoordinatePoint(), onSelectPointListener), Gravity.CENTER).show();
    }

    private TServiceAIDLBoardControlManager mServer = null;

    /**
     * Arrays with fewer than 2 values are ignored. After a coordinate has been measured, each
     * angle recomputes the full deviations; the calculation also reads angle[4], so those updates
     * need at least five values. Before any coordinate exists, only the horizontal angle
     * difference to the target is shown, by turning the pointer.
     */
    @Override
    public void onAngleRecieveCallBack(double[] angle, TServiceAIDLBoardControlManager mTServer) {
        if (angle == null || angle.length < 2)
            return;
        this.angle = angle;
        if (this.coord != null) {
            result = calculateCoordinate();
            updateUI(result);
            notifyCollectDataFragment();
        } else if (stakeoutPoint != null) {
            int degree = ControlGlobalConstant.calculateStakeoutPointDegree(stakeoutPoint, angle[0]);
            // keep the difference within half a turn (values in arc seconds)
            if (degree >= ConstantManager.lC180) {
                // Example: a difference of 200° becomes -160° and one of -190° becomes 170°;
                // exactly 180° also wraps, to -180°, because the test is >=.
                degree -= ConstantManager.lC360;
            } else if (degree < -ConstantManager.lC180) {
                degree += ConstantManager.lC360;
            }
            updateLRDirectionUI(degree);
        }
    }

    /**
     * Arrays with fewer than 6 values are ignored. Index 0 holds the horizontal distance, 1 the
     * slope distance, 2 the vertical distance and 3 to 5 N, E, Z. The array is kept by reference,
     * and calculateCoordinate later overwrites indices 0, 2, 3, 4 and 5 in place.
     */
    @Override
    public void onCoordRecieveCallBack(int type, double[] coord, TServiceAIDLBoardControlManager mTServer) {
        if (coord == null || coord.length < 6)
            return;
        this.coord = coord;
        mServer.setDistanceAndCoordinate();
        notifyCollectDataFragment();
    }

    /**
     * Posts only once both an angle and a coordinate exist. The point takes PointManager's last
     * name, an empty code, both angles converted with DegreedTosecond, then coord[3..5] and
     * coord[0..2]. Its error field carries the fragment's stakeout type, not the callback's type
     * argument.
     */
    private void notifyCollectDataFragment() {
        if (this.coord == null || this.angle == null)
            return;
        point = new SurveyData.SurveyPoint(PointManager.getInstance(getActivity()).getLastName(),
                "",
                ControlGlobalConstant.DegreedTosecond(angle[0]),
                ControlGlobalConstant.DegreedTosecond(angle[1]),
                coord[3], coord[4], coord[5],
                coord[0], coord[1], coord[2]);
        point.error = type;
        EventBus.getDefault().post(new SurveyData.SurveyRecive(point));
    }

    /**
     * Index 0 is the horizontal angle and 1 the vertical angle, both converted with
     * DegreedTosecond before use; index 4 is cast to int and used as the surface unit.
     */
    private double[] angle;
    private double[] coord;

    /**
     * degree is an angle difference in arc seconds. It is converted with secondToDegreed for the
     * text. The pointer rotation casts the converted value to int, so it turns in whole steps:
     * 45.9 becomes 45.
     */
    private void updateLRDirectionUI(double degree) {
        if (degree < 0 && Math.abs(degree) < ControlGlobalConstant.mnStakeoutAngleRange) {
            tvTurnLRAngle.setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.secondToDegreed((int) degree)));
        } else {
            tvTurnLRAngle.setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.secondToDegreed((int) degree)));
        }

        int rotation = (int) ControlGlobalConstant.secondToDegreed((int) degree);
        ivPointer.setRotation(rotation);
    }

    /**
     * Gets the azimuth and plane distance from the stored station N/E to the target. The azimuth
     * is divided by ConstantManager.d001 before display. The distance is divided by FGrid: 100.0
     * with FGrid 1.0002 shows about 99.98. The height shown is the target's Z as is. stakeoutPoint
     * must be non-null.
     */
    private void updateHaUI() {
        double ha = BaseCalculateManager.getInstance().azimuthCalculate(
                SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtNorth(),
                SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtEast(), stakeoutPoint.N, stakeoutPoint.E);
        tvHA.setText(ControlGlobalConstant.showAngleText(ha / ConstantManager.d001));


        double distance = CommonFunction.GetDistance(
                SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtNorth(),
                SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtEast(),
                stakeoutPoint.N,
                stakeoutPoint.E
        );
        distance = distance / mParams.FGrid;
        tvHD.setText(ControlGlobalConstant.showDistanceText(distance));
        tvZ.setText(ControlGlobalConstant.showDistanceText(stakeoutPoint.Z));
    }

    /**
     * Index 0 of the tips string is left/right, 1 is front/back and 2 is up/down. A negative
     * deviation smaller in size than mnStakeoutRange keeps its minus sign, and any other value
     * shows as its absolute value: -2.0 at least that large shows as 2.0.
     */
    private void updateUI(SurveyData.CalculateStakeoutPointResult result) {
        if (result == null) {
            return;
        }

        updateLRDirectionUI(result.dha);


        if (result.dlr < 0 && Math.abs(result.dlr) < ControlGlobalConstant.mnStakeoutRange) {
            tvLR.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 0, result.dlr));
            tvLRDistance.setText(ControlGlobalConstant.showDistanceText(result.dlr));
        } else {
            tvLR.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 0, result.dlr));
            tvLRDistance.setText(ControlGlobalConstant.showDistanceText(Math.abs(result.dlr)));
        }

        if (result.dud < 0 && Math.abs(result.dud) < ControlGlobalConstant.mnStakeoutRange) {
            tvUD.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 2, result.dud));
            tvUDDistance.setText(ControlGlobalConstant.showDistanceText(result.dud));
        } else {
            tvUD.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 2, result.dud));
            tvUDDistance.setText(ControlGlobalConstant.showDistanceText(Math.abs(result.dud)));
        }

        if (result.dfb < 0 && Math.abs(result.dfb) < ControlGlobalConstant.mnStakeoutRange) {
            tvFB.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 1, result.dfb));
            tvFBDistance.setText(ControlGlobalConstant.showDistanceText(result.dfb));
        } else {
            tvFB.setText(ControlGlobalConstant.getStakeoutTipsStringSkin(getActivity(), 1, result.dfb));
            tvFBDistance.setText(ControlGlobalConstant.showDistanceText(Math.abs(result.dfb)));
        }
    }

    /**
     * Converts the raw horizontal angle with the station's SurfaceUnit and the instrument's unit
     * at angle[4]. It splits the slope distance coord[1] by the vertical angle into horizontal and
     * vertical parts, then computes N, E, Z from the station, instrument height and current target
     * height. The deviations of that measured point from stakeoutPoint are the return value.
     */
    private SurveyData.CalculateStakeoutPointResult calculateCoordinate() {
        if (this.angle == null && this.coord == null) {
            return null;//如果没有设备的角度和距离就不用算了
        }
        BaseCalculateManager calculateManager = BaseCalculateManager.getInstance();
        int val = SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation().SurfaceUnit;
        int angle = (int) calculateManager.horizontalAngleConversionL(val, (int) this.angle[4], ControlGlobalConstant.DegreedTosecond(this.angle[0]));
        dVd = BaseCalculateManager.getInstance().distanceCalculate(
                ControlGlobalConstant.DegreedTosecond(this.angle[1]),
                coord[1],
                ControlGlobalConstant.p.ICorrection
        );
        // Writing back before coordinateCalculate matters, since that call reads the updated
        // coord[0] and coord[2]. Saves and notifications then reuse these corrected values.
        this.coord[0] = dVd[1];
        this.coord[2] = dVd[0];
        double[] results = BaseCalculateManager.getInstance().coordinateCalculate(
                angle,
                coord[0],
                coord[2],
                mParams.FGrid,
                mParams.GridSwitch,
                SurveyPointInfoManager.GetInstance(null).getSurveryDeviceHeight(),
                DoubleUtil.valueOf(etTarget.getText().toString()),
                SurveyPointInfoManager.GetInstance(null).getSurveryPtNorth(),
                SurveyPointInfoManager.GetInstance(null).getSurveryPtEast(),
                SurveyPointInfoManager.GetInstance(null).getSurveryPHight()
        );
        // The computed N, E, Z replace the instrument's own values in coord, so a later save
        // stores these.
        this.coord[3] = results[0];
        this.coord[4] = results[1];
        this.coord[5] = results[2];

        tempPoint = new SurveyData.SurveyPoint();
        tempPoint.Ha = ControlGlobalConstant.DegreedTosecond(this.angle[0]);
        tempPoint.Va = ControlGlobalConstant.DegreedTosecond(this.angle[1]);
        tempPoint.N = results[0];
        tempPoint.E = results[1];
        tempPoint.Z = results[2];
        tempPoint.Hd = coord[0];
        tempPoint.Sd = coord[1];
        tempPoint.Vd = coord[2];
        // The instrument's surface unit is recorded on the temporary point alongside the converted
        // angles.
        tempPoint.SurfaceUnit = (int) this.angle[4];
        SurveyData.SurveyFrontPoint frontPoint = SharedPreferencesWrapper.GetInstance(null).getSurveyStation();
        return stakeOut.stakeoutDisplayMessage(frontPoint, tempPoint, stakeoutPoint);
    }

    /**
     * Last distance split: index 1 is the horizontal distance and index 0 the vertical distance,
     * matching their copies into coord.
     */
    double[] dVd = null;

    /**
     * Fills the coordinate dialog. The unit labels are set before the null check, so the dialog
     * shows units even with no target. tvZ here is the dialog's own view and shadows the fragment
     * field.
     */
    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        if (view == null)
            return;
        TextView tvN = (TextView) view.findViewById(R.id.tvN);
        TextView tvE = (TextView) view.findViewById(R.id.tvE);
        TextView tvZ = (TextView) view.findViewById(R.id.tvZ);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView[] tvs = {(TextView) view.findViewById(R.id.tvUnit1), (TextView) view.findViewById(R.id.tvUnit2), (TextView) view.findViewById(R.id.tvUnit3)};
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setText(ControlGlobalConstant.getDistanceUnit());
        }
        if (stakeoutPoint == null) {
            return;
        }
        tvN.setText(ControlGlobalConstant.showDistanceText(stakeoutPoint.N));
        tvE.setText(ControlGlobalConstant.showDistanceText(stakeoutPoint.E));
        tvZ.setText(ControlGlobalConstant.showDistanceText(stakeoutPoint.Z));
    }

    /**
     * Stops the data stream whenever the fragment leaves the screen. onResume restarts only the
     * angle stream, and distance measuring starts again from tvSurvey.
     */
    @Override
    public void onStop() {
        super.onStop();
        SurveyDataRefreshManager.getInstance(getActivity()).stop();
    }

    /**
     * EventBus 2 delivers methods named onEventMainThread on the main thread. Nothing is written
     * until at least one full deviation calculation has produced result.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack event) {
        if(event!=null){
            if(tempCurveNode!=null&&result!=null){
                // This uses the result of the most recent angle callback, when one exists. The
                // mileage comes from the road stake when one exists.
                PointManager.getInstance(getActivity()).saveStakeInfoToStakeTable(tempCurveNode.getMileage(),0.0,new Coordinate(result.dn,result.de,result.dz));
            }else if(result!=null){
                PointManager.getInstance(getActivity()).saveStakeInfoToStakeTable(0.0,0.0,new Coordinate(result.dn,result.de,result.dz));
            }
        }
    }

    /************
     * 监听回调
     ******************/
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int position) {
            // 0 picks from the stored list, 1 creates a point, 2 types coordinates, and 3 collects
            // a point in CollectPointActivity; any other index does nothing.
            switch (position) {
                case 0:
                    showSelectPointDialog();
                    break;
                case 1:
                    showCreatePointDialog();
                    break;
                case 2:
                    showInputPointDialog();
                    break;
                case 3:
                    CollectPointActivity.launchForResult(RoadDesignStakeoutMainFragment.this, COLLECT_POINT_REQUEST_CODE);
                    break;
            }
        }

    };
    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> values, int pos) {
            // Storing the index lets previous/next continue from the chosen point, and they are
            // re-enabled for list-based navigation.
            RoadDesignStakeoutMainFragment.this.position = pos;
            stakeoutPoint = contentValuesToSurveyPoint(values.get(pos));
            etStakeoutPoint.setText(stakeoutPoint.pointName);

            updateHaUI();
            tvPrePoint.setEnabled(true);
            tvNextPoint.setEnabled(true);
            postLayer();
        }
    };
    /**
     * Index into PointManager's coordinate point list; -1 means nothing has been chosen from the
     * list yet.
     */
    int position = -1;
    SavePointView.OnSavePointListener onSavePointListener = new SavePointView.OnSavePointListener() {
        @Override
        public void onSavePoint(String pointName, String code) {
            // Built from the latest measured coord and angle: N, E, Z from indices 3 to 5, the
            // distances from indices 0 to 2, and both angles in seconds.
            SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
            point.pointName = pointName;
            point.pointCode = code;
            point.N = coord[3];
            point.E = coord[4];
            point.Z = coord[5];
            point.Hd = coord[0];
            point.Sd = coord[1];
            point.Vd = coord[2];
            point.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
            point.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
            point.error = type;//记录这个点是哪种类型的点
            ControlGlobalConstant.saveData(point, type);
            // Road stakes record their mileage in the stake table, and other modes record mileage
            // 0.0. Both use the deviations in result, and write only when result exists.
            if (tempCurveNode != null && result != null) {
                PointManager.getInstance(getActivity()).saveStakeInfoToStakeTable(tempCurveNode.getMileage(),0.0,new Coordinate(result.dn,result.de,result.dz));
            } else if (result != null) {
                PointManager.getInstance(getActivity()).saveStakeInfoToStakeTable(0.0,0.0,new Coordinate(result.dn,result.de,result.dz));
            }
            Toast.makeText(getActivity(), R.string.global_save_success, Toast.LENGTH_SHORT).show();
            // The posted copy carries the name PointManager.getLastName returns after the save,
            // not the name the user typed.
            point.pointName = PointManager.getInstance(getActivity()).getLastName();
            EventBus.getDefault().post(new SurveyData.SurveyRecive(point));
        }
    };
    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint point) {
            // A created point becomes the target and is also saved as an input point.
            // Previous/next are disabled because it has no list position.
            RoadDesignStakeoutMainFragment.this.stakeoutPoint = point;
            etStakeoutPoint.setText(stakeoutPoint.pointName);
            updateHaUI();
            tvPrePoint.setEnabled(false);
            tvNextPoint.setEnabled(false);
            ControlGlobalConstant.saveData(point, SurveyPointType.type_input_point);
            postLayer();
        }
    };
    InputPointView.OnInputListener onInputPointListener = new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint point) {
            // Typed coordinates become the target without being saved; the field shows the fixed
            // input label, not a name from the point.
            RoadDesignStakeoutMainFragment.this.stakeoutPoint = point;
            etStakeoutPoint.setText(R.string.inputPointName);
            updateHaUI();
            tvPrePoint.setEnabled(false);
            tvNextPoint.setEnabled(false);
            postLayer();
        }
    };

    /**
     * Maps the stored columns geo_x, geo_y and geo_z to N, E and Z, and PointName to the name. The
     * casts require Double and String values, and a missing coordinate key fails when the null is
     * unboxed.
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues values) {
        SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
        point.N = (Double) values.get("geo_x");
        point.E = (Double) values.get("geo_y");
        point.Z = (Double) values.get("geo_z");
        point.pointName = (String) values.get("PointName");
        return point;
    }
}
