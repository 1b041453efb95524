/*
 * Runs a section-survey page that shows live angles and, once a measurement is started, the
 * measured north, east, elevation and mileage, then saves the point. Readings arrive as
 * SurveyData.SurveyRecive events on the EventBus main thread. An "angle" event stores the angles,
 * and a "coord" event, accepted only after a measure button sets isSurvey, builds the point,
 * reposts it and fills the coordinate readouts. The fields angle, coord, point and surveyPoint are
 * shared by the event handler and the click handlers, so a coordinate point is built from the
 * angles of the latest angle event. Mileage is found by projecting the point onto the stake line,
 * which is loaded in the background when the view is built.
 */
package com.peldeno.tunnel.design.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyMath;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RepeatNameHandleUtil;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.road.StakeCoordinate;
import com.vividsolutions.jts.geom.Coordinate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 断面测量
 */
public class SectionSurveySurveyFragment extends RepeatNameHandleUtil implements View.OnClickListener {

    private View mRootView;
    /**
     * Six readouts: 0 horizontal angle, 1 vertical angle, 2 north, 3 east, 4 elevation, 5 mileage.
     */
    private TextView[] tvInfo;
    /**
     * Seven unit labels: the first two show the angle unit and the other five the distance unit.
     */
    private TextView[] tvUnit;
    private CodeSelectView codeSelectView;
    private SkinCustomEditext etPointName;
    private SkinCustomDistanceEditext etTargetHigh;
    private TextView tvSurvey;
    private TextView tvSurveyIme;

    /**
     * Set by the immediate button and cleared by the measure button and after a full save. It is
     * posted with each point as its status and, together with survey index 1, triggers the name
     * check.
     */
    private boolean imediateSurvey = false;//是否立即测量
    /**
     * Taken in initData before initUI runs, because the target-height watcher calls it on every
     * non-empty edit.
     */
    private TServiceAIDLBoardControlManager mServer = null;
    /**
     * Gates coordinate events so that none is turned into a point until a measure button has been
     * pressed. Nothing in this class sets it back to false.
     */
    private boolean isSurvey = false;
    /**
     * Layout taken from the coord event: 0 horizontal distance, 1 slope distance, 2 height
     * difference, 3 north, 4 east, 5 elevation.
     */
    private double[] coord;
    /**
     * Layout used here: 0 horizontal angle, 1 vertical angle, 4 prism constant type.
     */
    private double[] angle;
    /**
     * Full point from the last coordinate event. It is null before the first one and again after
     * reclearUI.
     */
    private SurveyData.SurveyPoint point;
    private SurveyData.SurveyRecive surveyRecive;
    /**
     * Angle-only record built by the save button when angles exist but no coordinate does.
     */
    private SurveyData.SurveyPoint surveyPoint;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before initUI, since initUI fills the arrays that initData allocates.
        // Registration is guarded so that a view built again does not register twice, and
        // onDestroyView unregisters.
        mRootView = inflater.inflate(R.layout.fragmemt_section_survey_survey, container, false);

        initData();
        initUI();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page is hidden after a point exists, the point takes the latest code from the
        // code view and is reposted, so subscribers see that code.
        if (!isVisibleToUser && point != null) {
            codeSelectView.updateJCodeToCode();
            point.pointCode=codeSelectView.getCode();
            surveyRecive.setPoint(point);
            EventBus.getDefault().post(surveyRecive);
        }
    }

    private void initUI() {
        tvInfo[0] = (TextView) mRootView.findViewById(R.id.tvContain1);
        tvInfo[1] = (TextView) mRootView.findViewById(R.id.tvContain2);
        tvInfo[2] = (TextView) mRootView.findViewById(R.id.tvContain3);
        tvInfo[3] = (TextView) mRootView.findViewById(R.id.tvContain4);
        tvInfo[4] = (TextView) mRootView.findViewById(R.id.tvContain5);
        tvInfo[5] = (TextView) mRootView.findViewById(R.id.tvContain6);

        tvUnit[0] = (TextView) mRootView.findViewById(R.id.tvUnit1);
        tvUnit[1] = (TextView) mRootView.findViewById(R.id.tvUnit2);
        tvUnit[2] = (TextView) mRootView.findViewById(R.id.tvUnit3);
        tvUnit[3] = (TextView) mRootView.findViewById(R.id.tvUnit4);
        tvUnit[4] = (TextView) mRootView.findViewById(R.id.tvUnit5);
        tvUnit[5] = (TextView) mRootView.findViewById(R.id.tvUnit6);
        tvUnit[6] = (TextView) mRootView.findViewById(R.id.tvUnit7);

        // The first two labels are angles and the rest are distances, matching the readout order
        // in tvInfo.
        tvUnit[0].setText(ControlGlobalConstant.getAngleUnit());
        tvUnit[1].setText(ControlGlobalConstant.getAngleUnit());
        tvUnit[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[3].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[4].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[5].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[6].setText(ControlGlobalConstant.getDistanceUnit());

        //绑定代码
        codeSelectView = (CodeSelectView) mRootView.findViewById(R.id.codeSelectView);
        etPointName = (SkinCustomEditext) mRootView.findViewById(R.id.edContain1);
        // The name field starts at the last point name known to PointManager.
        String pointName = PointManager.getInstance(getActivity()).getLastName();
        etPointName.setText(pointName);

        //目标高
        etTargetHigh = (SkinCustomDistanceEditext) mRootView.findViewById(R.id.edContain2);
        //限制编辑框最大最小值范围
        etTargetHigh.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        // Starts from the stored back-target height, formatted in the current distance unit.
        etTargetHigh.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackTargetHeight()));
        etTargetHigh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is skipped. Otherwise the text is converted to meters, stored as
                // a float and also sent to the board service.
                if (!s.toString().isEmpty()) {
                    SurveyPointInfoManager.GetInstance(getActivity()).setSurveryBackTargetHeight((float) StringToDouble(s.toString()));
                    mServer.setTargetHight(StringToDouble(s.toString()));
                }
            }

        });
        tvSurvey = (TextView) mRootView.findViewById(R.id.button1);
        tvSurveyIme = (TextView) mRootView.findViewById(R.id.button3);

        tvSurvey.setOnClickListener(this);
        tvSurveyIme.setOnClickListener(this);
        mRootView.findViewById(R.id.button2).setOnClickListener(this);

        // The stake file is loaded asynchronously, so getMileage may run before loading has
        // finished.
        openStakeoutFile();
        etPointName.setText(PointManager.getInstance(getActivity()).getLastName());
    }


    private void initData() {
        // Sizes match the six readouts and seven unit labels bound in initUI.
        tvInfo = new TextView[6];
        tvUnit = new TextView[7];
        mServer = SurveyDataRefreshManager.getInstance(getActivity()).getServiceAIDL();
    }


    /**
     * Loads the road file named by RoadDesignManage into RoadStakeManage off the main thread,
     * behind a dialog that the back key cannot close, then reports success or failure with a
     * toast.
     */
    private void openStakeoutFile() {
        final DoDialog doDialog = new DoDialog(getActivity());
        doDialog.enableKeyBack(false);
        new AsyncTask<Integer, Boolean, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                doDialog.show(getString(R.string.LoadingFileTips));
            }

            @Override
            protected Boolean doInBackground(Integer... integers) {
                // The Boolean result comes straight from StakeRoadFile and selects which toast
                // onPostExecute shows.
                return RoadStakeManage.GetInstance().StakeRoadFile(RoadDesignManage.GetInstance().getFileName());
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // A page left meanwhile has no activity for the toast, and its dialog went
                // with the activity's window.
                if (!isAdded()) {
                    return;
                }
                if (result) {
                    Toast.makeText(getActivity(), getString(R.string.OpenFileSuccess), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.OpenFileFail), Toast.LENGTH_SHORT).show();
                }
                doDialog.dismiss();
            }
        }.execute(0);
    }

    public void onEventMainThread(SurveyData.SurveyRecive event) {
        // Angle events always update the stored angles and the two angle readouts. The horizontal
        // angle is shown after transAngleLeft.
        if (event.getDescribe().compareTo("angle") == 0) {
            if (event.getData() != null) {
                angle = event.getData();
                tvInfo[0].setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(angle[0])));
                tvInfo[1].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(angle[1]));
            }
        }
        // Coordinate events count only after a measure press. The point's angles come from the
        // last angle event, converted by DegreedTosecond.
        if (isSurvey && event.getDescribe().compareTo("coord") == 0) {
            if (event.getData() != null) {
                coord = event.getData();
                point = new SurveyData.SurveyPoint();

                point.pointName = etPointName.getText().toString();
                point.pointCode = codeSelectView.getCode();
                //实测垂直角
                point.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
                //实测水平角
                point.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);

                point.N = coord[3];    //N
                point.E = coord[4];//E
                point.Z = coord[5];//Z
                point.Hd = coord[0];//  平距
                point.Sd = coord[1];//  斜距
                point.Vd = coord[2];  //  高差
                point.SurfaceUnit = (int) angle[4]; //棱镜常数类型
                point.error = SurveyPointType.type_normal_survey;

                // The SurveyRecive is created only once and then reused for every later
                // measurement. Each post carries the new point and updates its immediate flag.
                if (surveyRecive == null) {
                    surveyRecive = new SurveyData.SurveyRecive(point);
                }
                surveyRecive.setPoint(point);
                surveyRecive.setStatue(imediateSurvey);
                EventBus.getDefault().post(surveyRecive);
                // The north, east and elevation readouts use indices 3 to 5 of the same array that
                // filled the point.
                tvInfo[2].setText(ControlGlobalConstant.showDistanceText(event.getData()[3]));// 北
                tvInfo[3].setText(ControlGlobalConstant.showDistanceText(event.getData()[4]));// 东
                tvInfo[4].setText(ControlGlobalConstant.showDistanceText(event.getData()[5]));// 高程
                // Mileage is derived from the new point's north and east against the loaded stake
                // line.
                tvInfo[5].setText(ControlGlobalConstant.showDistanceText(getMileage(new Coordinate(point.N, point.E))));// 里程

                // Called after every accepted coordinate event, once the point has been posted and
                // shown.
                mServer.setDistanceAndCoordinate();
                //判断重名是否提示
                if (imediateSurvey && event.getSurveyIndex() == 1) {
                    repeatNameTip();
                }
            }
        }
    }

    /**
     * 获取里程数
     */
    public double getMileage(Coordinate coordinate) {
        // Takes the stake coordinates from RoadStakeManage into a polyline whose x is north and
        // whose y is east.
        List<StakeCoordinate> coordinateList = RoadStakeManage.GetInstance().getValidIndexList(new ArrayList<Integer>(), true, true, true);
        Coordinate[] dbCoors = new Coordinate[coordinateList.size()];
        Coordinate copyCoor;

        for (int i = 0; i < coordinateList.size(); i++) {
            dbCoors[i] = new Coordinate(coordinateList.get(i).getNorth(),
                    coordinateList.get(i).getEast());
        }
        SurveyMath surveyMath = new SurveyMath();
        // The measured point is replaced by its foot of perpendicular on that polyline, so mileage
        // is read on the line itself.
        copyCoor = surveyMath.footOfPerpendicular(dbCoors, coordinate);

        // Single-element arrays serve as out parameters for getMileageAndOffset. Only the mileage
        // is returned, and the offset and index are dropped.
        double dMileage[] = new double[1];
        double dLeftOffset[] = new double[1];
        int nIndex[] = new int[1];

        RoadDesignManage.GetInstance().getMileageAndOffset(
                copyCoor.x, copyCoor.y, dMileage,
                dLeftOffset, nIndex);
        return dMileage[0];
    }


    /**
     * 重名提示
     */
    private void repeatNameTip() {//重名提示
        // When the repeat-name tip is enabled, a listener is registered so that
        // RepeatNameHandleUtil calls back into savePoint. Otherwise the point is saved at once.
        boolean isRepeatNameTips = ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips();
        if (isRepeatNameTips) {
            RepeatNameHandleUtil.getInstance(getContext()).setOnSavePointListener(new OnSavePointListener() {
                @Override
                public void onSavePoint() {
                    savePoint();
                }
            });
            RepeatNameHandleUtil.getInstance(getContext()).repeatNameMethod(getActivity(), etPointName.getText().toString(), codeSelectView.getCode(), SurveyPointType.type_normal_survey, point);
        } else {
            savePoint();
        }
    }

    /**
     * Turns text in the current distance unit into meters. Units 3 and 4 are parsed by
     * lenghtStringToDouble and all others by Double.valueOf, and otherToMeter then converts the
     * value. Empty or unparsable text gives 0.0, because the result stays at its initial value
     * when an exception is caught.
     */
    protected double StringToDouble(String buf) {
        Parmas params = ControlGlobalConstant.p;
        Double result = 0.0;
        try {
            if (buf.isEmpty()) return 0.0;
            Double tempValue = (double) 0;
            if (params.DistanceUnit == 3 || params.DistanceUnit == 4) {
                tempValue = BaseCalculateManager.getInstance().lenghtStringToDouble(buf);
            } else {
                tempValue = Double.valueOf(buf);
            }
            result = BaseCalculateManager.getInstance().otherToMeter(tempValue, params.DistanceUnit);
        } catch (Exception e) {
            e.toString();
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button1) {
            // Each button first copies the code from the code view, so points built afterwards
            // carry the current code.
            codeSelectView.updateJCodeToCode();

            imediateSurvey = false;
            // A new measurement clears the old angles, coordinates and readouts only while no
            // survey is running. startGetDistance is called in both cases.
            if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                isSurvey = true;
                coord = null;
                angle = null;
                reclearUI();
            }
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), tvSurvey, new TextView[]{tvSurveyIme});
        } else if (v.getId() == R.id.button2) {
            codeSelectView.updateJCodeToCode();

            // Saving needs a point name and shows a toast instead when the name is empty.
            if (TextUtils.isEmpty(etPointName.getText().toString())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                return;
            }
            // A non-null coord means point was set by the same event, because reclearUI clears the
            // two together. The name is read again in case it was edited after measuring.
            if (coord != null) {
                point.pointName = etPointName.getText().toString();
                repeatNameTip();
            } else if (angle != null) {
                surveyPoint = new SurveyData.SurveyPoint();
                surveyPoint.pointName = etPointName.getText().toString();
                surveyPoint.pointCode = codeSelectView.getCode();
                // NaN marks every distance and coordinate as unmeasured, so the record carries
                // only the two angles and the prism type.
                surveyPoint.N = Double.NaN;
                surveyPoint.E = Double.NaN;
                surveyPoint.Z = Double.NaN;
                surveyPoint.Sd = Double.NaN;
                surveyPoint.Hd = Double.NaN;
                surveyPoint.Vd = Double.NaN;
                //实测水平角
                surveyPoint.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
                //实测垂直角
                surveyPoint.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
                surveyPoint.SurfaceUnit = (int) angle[4]; //棱镜常数类型
                boolean isRepeatNameTips = ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips();
                if (isRepeatNameTips) {
                    RepeatNameHandleUtil.getInstance(getContext()).setOnSavePointListener(new OnSavePointListener() {
                        @Override
                        public void onSavePoint() {
                            savePoint();
                        }
                    });
                    RepeatNameHandleUtil.getInstance(getContext()).repeatNameMethod(getActivity(), surveyPoint.pointName, surveyPoint.pointCode, SurveyPointType.type_only_angle, surveyPoint);
                } else {
                    savePoint();
                }

                // The name field is reset after an angle-only save. A full save resets it inside
                // savePoint.
                etPointName.setText(PointManager.getInstance(getActivity()).getLastName());
            }

        } else if (v.getId() == R.id.button3) {
            codeSelectView.updateJCodeToCode();
            if (TextUtils.isEmpty(etPointName.getText().toString())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                return;
            }

            // The immediate button clears the old readings before it starts, so the next
            // coordinate event builds a new point.
            imediateSurvey = true;
            isSurvey = true;
            coord = null;
            angle = null;
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), tvSurveyIme, new TextView[]{tvSurvey});

            // The survey state is checked after startGetDistance. When no survey is running and
            // demo mode is off, the name check runs at once. Otherwise the readouts are cleared.
            if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                boolean isDemoing = ProgramConfigWrapper.GetInstance(getActivity()).isDemoing();
                if (!isDemoing) {
                    repeatNameTip();
                }
            } else {
                reclearUI();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void savePoint() {
        // Reached directly and through the repeat-name listener.
        if (point != null || (coord == null && angle != null)) {
            // The angle-only record is saved when there is no coordinate but angles exist.
            // Otherwise the full point is saved. Nothing is saved while neither exists.
            if (coord == null && angle != null) {
                ControlGlobalConstant.saveData(surveyPoint, SurveyPointType.type_only_angle);
            } else {

                ControlGlobalConstant.saveData(point, SurveyPointType.type_normal_survey);
                // A full save ends immediate mode and moves the name field to the next name from
                // PointManager.
                imediateSurvey = false;
                etPointName.setText(PointManager.getInstance(getActivity()).getLastName());
            }
            Toast.makeText(getActivity(), getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties only the coordinate and mileage readouts, and leaves the angle readouts as they are.
     * The posted event, described as "null" with no data, also reaches this class's own handler,
     * which ignores it because its describe matches neither "angle" nor "coord".
     */
    private void reclearUI() {
        point = null;
        coord = null;
        tvInfo[2].setText("");// 北
        tvInfo[3].setText("");// 东
        tvInfo[4].setText("");// 高程
        tvInfo[5].setText("");// 里程
        EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
    }

    /**
     * A refresh callback resets the name field to the last name from PointManager.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack event) {
        if (event != null) {
            etPointName.setText(PointManager.getInstance(getActivity()).getLastName());
        }
    }

}
