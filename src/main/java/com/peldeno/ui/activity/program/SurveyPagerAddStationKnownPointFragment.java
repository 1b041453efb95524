/*
 * Sets up a surveying station and its orientation. The user edits the station's name, code, N/E/Z
 * coordinates and instrument and target heights, plus an azimuth that is either typed or computed
 * from the station to a back sight point. Values kept by SurveyPointInfoManager fill the fields on
 * creation. EventBus events replace the back sight point, fill the station from picked or measured
 * points, or reset the measuring buttons. The setting button calls buidlAmuize to push station,
 * back sight, heights and azimuth to the board service, then persists the same data and saves
 * station and back sight records. The survey and disconnect buttons toggle a shared surveying flag
 * and post raw-structure events.
 */
package com.peldeno.ui.activity.program;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.data.SurveyCodeManagerPageInputActivity;
import com.peldeno.ui.activity.data.SurveyPointInputActivity;
import com.peldeno.ui.activity.data.SurveyPointSaveActivity;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.location.SouthLocation;
import com.vividsolutions.jts.geom.Coordinate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

//已知点测站定向
public class SurveyPagerAddStationKnownPointFragment extends CustomFragment implements View.OnClickListener, CustomEditText.OnPressEnterOrBackKey,
        CustomEditText.OnFinishComposingListener {

    /**
     * Inflated layout. Every view lookup and every StringToDouble field read goes through it, so
     * it must be set before initData runs.
     */
    private View mRootView = null;
    /**
     * Latest observation delivered with a page-1 refresh event. When it is present, the setting
     * button also writes its coordinates and angles to the survey tables.
     */
    private SurveyData.SurveyPoint mSurveyPoint = null;
    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;
    private Button mButtonSetting = null;
    private Button mButtonSurvey = null;
    private Parmas mParmas = null;
    /**
     * Unit labels: indexes 0 to 4 show the distance unit and index 5 the angle unit. All six are
     * filled once, in initUI.
     */
    private TextView[] textviewUnit = new TextView[6];
    /**
     * Coordinates captured when the select-index-0 event arrives. The later index-2 event fills N,
     * E and Z from this array, so that branch depends on an index-0 event having come first.
     */
    private double[] srcExtentGet;
    /**
     * Built fresh by buidlAmuize on each press of the setting button, then persisted to
     * preferences by onClick.
     */
    private SurveyData.SurveyFrontPoint frontPoint;
    /**
     * Loaded from preferences at the end of initData and replaced by RefreshBackSignPoint events.
     * calculateAmuize, the survey-point click and the setting button read its fields directly, so
     * they expect it to be non-null.
     */
    private SurveyData.BackSignPoint backSignPoint;
    private TServiceAIDLBoardControlManager mServer = null;

    private CustomEditText mEditTextDeviceHight;
    private CustomEditText mEditTextTargetHight;
    private CustomEditText mEditTextN;
    private CustomEditText mEditTextE;
    private CustomEditText mEditTextZ;

    private EditText mEditTextPointName;
    private EditText mEditTextPointCode;
    private ArrayList<String> mArrayList;
    /**
     * True when the azimuth is taken from the angle field (set on focus), false once a back sight
     * point is chosen or its input screen is opened. onClick turns it into use type 2 or 1 for the
     * back sight record.
     */
    private boolean mbIsUseAngleSettingStation = true;
    private CustomEditTextForNumeral mCustomEditTextForAngle = null;
    /**
     * Raw angle text kept by the watcher; the azimuth conversions read this string rather than the
     * field. The initial azimuth is written before the watcher is attached, so this stays empty
     * until the field text changes again.
     */
    private String mstrAngle = "";
    /**
     * Horizontal angle read from the board by buidlAmuize and saved with the station record. The
     * default -1 applies only before the first setting press.
     */
    private double mbOldHa = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must exist before initData, which finds every view inside mRootView.
        mRootView = inflater.inflate(R.layout.layout_survey_item_pager_known_point, container, false);
        // Paired with the unregister in onDestroyView, so handlers run only while the view and its
        // fields exist.
        EventBus.getDefault().register(this);
        // initData wires the fields and loads stored values. initUI then looks up the buttons that
        // onClick and the page event handler use.
        initData();
        initUI();
        return mRootView;
    }

    /**
     * Handles page index 1 only; other indexes are ignored. It restores the idle button state as
     * the disconnect button does, clears the surveying flag, stops the board's point survey and
     * keeps any observation sent with the event.
     */
    public void onEventMainThread(EventRegister.RefreshUIViewPager event) {
        if (event == null)
            return;
        switch (event.getPageIndex()) {
            case 1:
                mRootView.findViewById(R.id.buttonDisConnect).setVisibility(View.GONE);
                mButtonSurvey.setVisibility(View.VISIBLE);
                mButtonSetting.setEnabled(true);
                mButtonSetting.setTextColor(getActivity().getResources().getColor(R.color.white));
                SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyStatus(false);
                ControlGlobalConstant.stopSurveyPoint(mServer);
                if (event.getPointInfo() != null) {
                    mSurveyPoint = event.getPointInfo();
                }
                break;
        }
    }

    /**
     * Takes a new back sight point chosen elsewhere. Clearing the flag marks the azimuth as
     * computed, and calculateAmuize immediately writes the station-to-back-sight azimuth into the
     * angle field.
     */
    public void onEventMainThread(EventRegister.RefreshBackSignPoint event) {
        if (event == null)
            return;

        backSignPoint = event.getBackSignPoint();
        mbIsUseAngleSettingStation = false;

        calculateAmuize();
    }

    /**
     * Entries 20 and 200 come from the coordinate manager; 200 is the entry onClick passes when
     * opening its dialog. Entry 1111 matches the request code used to open the code manager. Any
     * other entry is ignored.
     */
    public void onEventMainThread(EventRegister.ExtendClassSelectCallBack event) {
        if (event == null)
            return;

        if (event.getEntry() == 20 || event.getEntry() == 200) {
            // Outside extend-input mode, the select index chooses the action: 0 captures a point
            // and opens the save screen, 1 opens the point manager, and 2 fills the fields once
            // the save screen returns.
            if (event.getIsExtendInputSurvey() == false) {
                if (event.getSelectIndex() == 0) {
                    //点击增加点事件
                    srcExtentGet = mExternalCoordinateManage.getENHCoor();
                    // Any result length other than three stops here, before the save screen opens
                    // and without recomputing the azimuth.
                    if (srcExtentGet.length != 3) {
                        return;
                    }

                    // 状态类型与三个坐标值放在同一列表中
                    ArrayList arrayList = new ArrayList<>();
                    int temPointType = SouthLocation.GetInstance().getStatusType();
                    arrayList.add(temPointType);
                    arrayList.add(srcExtentGet[0]);
                    arrayList.add(srcExtentGet[1]);
                    arrayList.add(srcExtentGet[2]);

                    ArrayList<String> pointDetail = new ArrayList<>();
                    pointDetail.add(mEditTextPointName.getText().toString());
                    pointDetail.add(mEditTextPointCode.getText().toString());

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    //将数据传递给EditText的新建点界面
                    bundle.putStringArrayList("PointDetail", pointDetail);
                    bundle.putStringArrayList("PointData", arrayList);
                    intent.putExtra("data", bundle);
                    intent.setClass(getActivity(), SurveyPointSaveActivity.class);
                    // Started from the host activity, so the result arrives there under request
                    // code main_activity_point_save_result_call_back and comes back as an event.
                    getActivity().startActivityForResult(intent, ControlGlobalConstant.main_activity_point_save_result_call_back);

                } else if (event.getSelectIndex() == 1) {
                    //放样管理点
                    mExternalCoordinateManage.onIntentSurveyPointManager(20);
                } else if (event.getSelectIndex() == 2) {
                    //临时保存点获取
                    ArrayList<String> pointDetali = event.getDataBundle().getStringArrayList("PointDetail");
                    mEditTextPointName.setText(pointDetali.get(0));
                    mEditTextPointCode.setText(pointDetali.get(1));
                    mEditTextN.setText(ControlGlobalConstant.showDistanceText(srcExtentGet[0]));
                    mEditTextE.setText(ControlGlobalConstant.showDistanceText(srcExtentGet[1]));
                    mEditTextZ.setText(ControlGlobalConstant.showDistanceText(srcExtentGet[2]));
                    mEditTextZ.setSelection(mEditTextZ.getText().length());
                }
            } else {
                // In extend-input mode the bundle carries all five values as strings. They are
                // written unchanged, without showDistanceText formatting.
                Bundle bundle = event.getDataBundle();
                mEditTextPointName.setText(bundle.getString("ItemName"));
                mEditTextPointCode.setText(bundle.getString("ItemCode"));
                mEditTextN.setText(bundle.getString("ItemNorth"));
                mEditTextE.setText(bundle.getString("ItemEast"));
                mEditTextZ.setText(bundle.getString("ItemHigh"));
            }
            // Runs for every entry 20 or 200 path that gets this far, including index 1, which
            // changes no field. Each such event therefore replaces a typed azimuth with the
            // computed one.
            calculateAmuize();
        } else if (event.getEntry() == 1111) {
            //增选全局码库
            String strInputDate = event.getMessage();
            mEditTextPointCode.setText(strInputDate);
        }
    }

    private void initData() {
        // Shared parameter object. Its AngleUnit decides how angle text is parsed and
        // range-checked throughout this class.
        mParmas = ControlGlobalConstant.p;
        mServer = TServiceAIDLBoardControlManager.getInstance(getActivity());
        mExternalCoordinateManage = new CustomExternalCoordinateManageNew(getActivity());
        mArrayList = new ArrayList<>();

        mEditTextPointName = (EditText) mRootView.findViewById(R.id.editTextPointName);
        mEditTextPointCode = (EditText) mRootView.findViewById(R.id.editTextPointCode);

        mEditTextDeviceHight = (CustomEditText) mRootView.findViewById(R.id.editTextDeviceHight);
        mEditTextN = (CustomEditText) mRootView.findViewById(R.id.editTextN);
        mEditTextE = (CustomEditText) mRootView.findViewById(R.id.editTextE);
        mEditTextZ = (CustomEditText) mRootView.findViewById(R.id.editTextZ);

        mEditTextTargetHight = (CustomEditText) mRootView.findViewById(R.id.EditTextTargetHight);

        // Every field starts from values held by SurveyPointInfoManager, with distances passed
        // through showDistanceText.
        mEditTextPointName.setText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtName());
        mEditTextPointCode.setText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtCode());
        mEditTextDeviceHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryDeviceHeight()));
        mEditTextN.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtNorth()));
        mEditTextE.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtEast()));
        mEditTextZ.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPHight()));
        mEditTextTargetHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackTargetHeight()));

        // Each numeric field reports Enter/Back to onEditTextKeyEvent and finished composing to
        // finishComposing. The name and code fields are plain EditTexts and get neither.
        mEditTextTargetHight.setKeyEvent(this);
        mEditTextN.setKeyEvent(this);
        mEditTextE.setKeyEvent(this);
        mEditTextZ.setKeyEvent(this);
        mEditTextDeviceHight.setKeyEvent(this);

        mEditTextN.setOnFinishComposingListener(this);
        mEditTextE.setOnFinishComposingListener(this);
        mEditTextZ.setOnFinishComposingListener(this);
        mEditTextDeviceHight.setOnFinishComposingListener(this);
        mEditTextTargetHight.setOnFinishComposingListener(this);

        mEditTextTargetHight.setActivity(getActivity());
        mEditTextN.setActivity(getActivity());
        mEditTextE.setActivity(getActivity());
        mEditTextZ.setActivity(getActivity());
        mEditTextDeviceHight.setActivity(getActivity());

        mCustomEditTextForAngle = (CustomEditTextForNumeral) mRootView.findViewById(R.id.EditTextAngleDegree);
        mCustomEditTextForAngle.SetShowString(ControlGlobalConstant.textDegreeShow());
        mCustomEditTextForAngle.setText(ControlGlobalConstant.showAngleText(SurveyPointInfoManager.GetInstance(getActivity()).getAzimuth()));
        // Focusing the angle field marks the azimuth as typed, even if the user leaves without
        // editing.
        mCustomEditTextForAngle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mbIsUseAngleSettingStation = true;
                }
            }
        });

        mCustomEditTextForAngle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change is copied here before validation, including changes written by
                // calculateAmuize or by a revert below.
                mstrAngle = s.toString();
                if (!mstrAngle.isEmpty() && mstrAngle.length() >= 0) {
                    try {
                        // For unit code 1 the limit is 400 and for code 2 it is 6400. The test is
                        // strictly greater, so 400 passes while 400.5 shows a toast and restores
                        // the stored azimuth. Other unit codes and negative values are not
                        // range-checked here. The restoring setText runs this watcher again,
                        // leaving mstrAngle equal to the restored text.
                        if (mParmas.AngleUnit == 1) {
                            if (Double.parseDouble(mstrAngle) > 400) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.angleValid), Toast.LENGTH_SHORT).show();
                                mCustomEditTextForAngle.setText(ControlGlobalConstant.showAngleText(SurveyPointInfoManager.GetInstance(getActivity()).getAzimuth()));
                            }
                        } else if (mParmas.AngleUnit == 2) {
                            if (Double.parseDouble(mstrAngle) > 6400) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.angleValid), Toast.LENGTH_SHORT).show();
                                mCustomEditTextForAngle.setText(ControlGlobalConstant.showAngleText(SurveyPointInfoManager.GetInstance(getActivity()).getAzimuth()));
                            }
                        }
                    } catch (NumberFormatException ex) {
                        // An incomplete number such as "." or "-" waits for more input.
                    }
                }
            }
        });

        TextView titleKonwPoint = (TextView) mRootView.findViewById(R.id.textviewTips);
        titleKonwPoint.setOnClickListener(this);
        titleKonwPoint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        titleKonwPoint.getPaint().setAntiAlias(true);

        mRootView.findViewById(R.id.layoutMore).setOnClickListener(this);
        // Loaded last. The back sight point must be present before any event or click reaches
        // calculateAmuize or the survey-point click.
        backSignPoint = SharedPreferencesWrapper.GetInstance(getActivity()).getBackSignSurveyStation();
    }

    private void initUI() {
        // Opens the point-input screen prefilled with the current back sight point (entry 0) under
        // request code 30, started from the host activity. The flag is cleared as soon as the
        // screen opens, not when a point comes back.
        mRootView.findViewById(R.id.layoutSurveyPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putInt("Entry", 0);
                bundle.putString("pointname", backSignPoint.pointName);
                bundle.putString("pointcode", backSignPoint.pointCode);
                bundle.putString("N", String.valueOf(backSignPoint.N));
                bundle.putString("E", String.valueOf(backSignPoint.E));
                bundle.putString("Z", String.valueOf(backSignPoint.Z));
                intent.putExtra("bundle", bundle);
                mbIsUseAngleSettingStation = false;
                intent.setClass(getActivity(), SurveyPointInputActivity.class);

                getActivity().startActivityForResult(intent, 30);
            }
        });
        mButtonSetting = (Button) mRootView.findViewById(R.id.buttonSetting);
        mButtonSetting.setOnClickListener(this);
        mButtonSurvey = (Button) mRootView.findViewById(R.id.buttonSurvey);
        mButtonSurvey.setOnClickListener(this);
        mRootView.findViewById(R.id.buttonDisConnect).setOnClickListener(this);

        TextView textviewTips = (TextView) mRootView.findViewById(R.id.TextviewTips);
        textviewTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textviewTips.getPaint().setAntiAlias(true);

        TextView textviewMorePoint = (TextView) mRootView.findViewById(R.id.TextViewMorePoint);
        textviewMorePoint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textviewMorePoint.getPaint().setAntiAlias(true);
        textviewMorePoint.setOnClickListener(this);

        TextView textviewMoreCode = (TextView) mRootView.findViewById(R.id.TextViewMoreCode);
        textviewMoreCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textviewMoreCode.getPaint().setAntiAlias(true);
        textviewMoreCode.setOnClickListener(this);

        textviewUnit[0] = (TextView) mRootView.findViewById(R.id.textViewUnit1);
        textviewUnit[1] = (TextView) mRootView.findViewById(R.id.textViewUnit2);
        textviewUnit[2] = (TextView) mRootView.findViewById(R.id.textViewUnit3);
        textviewUnit[3] = (TextView) mRootView.findViewById(R.id.textViewUnit4);
        textviewUnit[4] = (TextView) mRootView.findViewById(R.id.textViewUnit5);
        textviewUnit[5] = (TextView) mRootView.findViewById(R.id.textViewAngleUnit);

        // Labels are set only here, so they keep the units that were current when this view was
        // created.
        textviewUnit[0].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[1].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[2].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[3].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[4].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[5].setText(ControlGlobalConstant.getAngleUnit());
    }

    @Override
    public void onClick(View view) {
        // buidlAmuize must run first. It builds frontPoint, copies heights and the surface unit
        // into backSignPoint, and reads mbOldHa from the board, and the saves below use all of
        // these.
        if (view.getId() == R.id.buttonSetting) {
            buidlAmuize();

            SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyStation(frontPoint);
            SharedPreferencesWrapper.GetInstance(getActivity()).setBackSignSurveyStation(backSignPoint);
            SurveyPointInfoManager.GetInstance(getActivity()).setSurveryDeviceHeight(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextDeviceHight));
            SurveyPointInfoManager.GetInstance(getActivity()).setSurveryBackTargetHeight(ControlGlobalConstant.StringToDouble(mRootView, R.id.EditTextTargetHight));
            // Same conversion as in buidlAmuize but without transAngleLeft, so the azimuth stored
            // here differs from the value sent to the board by that transform.
            double dAngle = 0;
            if (mParmas.AngleUnit == 3) {
                dAngle = BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree(mstrAngle, mParmas.AngleUnit);
            } else {
                dAngle = ControlGlobalConstant.StringToDouble(mstrAngle);
                dAngle = ControlGlobalConstant.secondToDegreed(BaseCalculateManager.getInstance().otherToDegree(dAngle, mParmas.AngleUnit));
            }
            SurveyPointInfoManager.GetInstance(getActivity()).setAzimuth(dAngle);

            // One time value from the location service labels both the station and the back sight
            // record.
            long lCurrentTime = SouthLocation.GetInstance().getUtcTime();
            //保存点信息
            PointManager.getInstance(getActivity()).saveStationInfo(mEditTextPointName.getText().toString(), mEditTextPointCode.getText().toString(), SurveyPointType.type_station_point,
                    new Coordinate(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextN), ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextE),
                            ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextZ)), 0, mbOldHa, "station", String.valueOf(lCurrentTime));

            // Use type 2 marks a typed azimuth and 1 a computed one. For example, focusing the
            // angle field and then pressing setting saves 2, while choosing a back sight point
            // afterwards saves 1.
            int nUseType = 1;
            if (mbIsUseAngleSettingStation) {
                nUseType = 2;
            }
            // The back sight record takes its name, code and coordinates from
            // SurveyPointInfoManager rather than from backSignPoint, while its angle comes from
            // backSignPoint.amuazimuth.
            PointManager.getInstance(getActivity()).saveStationInfo(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackPtName(),
                    SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackPtCode(), SurveyPointType.type_backsign_point,
                    new Coordinate(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackPtNorth(),
                            SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackPtEast(),
                            SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackPtHight()),
                    nUseType, backSignPoint.amuazimuth, "backsign", String.valueOf(lCurrentTime));

            // Only when a page-1 event supplied an observation. Its coordinates go to the survey
            // table with type 1002. Its angles, after secondToDegreed, and its distances go to
            // savePointInfoToTSurveyTable.
            if (mSurveyPoint != null) {
                PointManager.getInstance(getActivity()).savePointInfoToSurveyTable(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackPtName(),
                        SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackPtCode(), SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackPtCode(), 1002L,
                        mSurveyPoint.N, mSurveyPoint.E, mSurveyPoint.Z);

                PointManager.getInstance(getActivity()).savePointInfoToTSurveyTable(ControlGlobalConstant.secondToDegreed(mSurveyPoint.Ha), ControlGlobalConstant.secondToDegreed(mSurveyPoint.Va), mSurveyPoint.Hd,
                        mSurveyPoint.Vd, mSurveyPoint.Sd);
            }

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.buildStationSuccess), Toast.LENGTH_SHORT).show();

        } else if (view.getId() == R.id.layoutMore) {
            // Opens the coordinate dialog with entry 200. The choice returns as an
            // ExtendClassSelectCallBack, handled in the entry 20/200 branch above.
            mExternalCoordinateManage.onCustomDialogSelected1(-1, 200);//量测获取

        } else if (view.getId() == R.id.buttonSurvey) {
            // The button swap and the flag change happen only when not already surveying, but the
            // event below is posted on every press.
            if (!SharedPreferencesWrapper.GetInstance(getActivity()).isSurveying()) {
                mRootView.findViewById(R.id.buttonDisConnect).setVisibility(View.VISIBLE);
                mButtonSurvey.setVisibility(View.GONE);

                mButtonSetting.setEnabled(false);
                mButtonSetting.setTextColor(getResources().getColor(R.color.btn_text_disable_color));
                SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyStatus(true);
            }

            // Posted with false here; the disconnect branch posts the same event with true.
            EventBus.getDefault().post(new EventRegister.AddRawStructEvent(1, false));
        } else if (view.getId() == R.id.buttonDisConnect) {
            // Restores the idle buttons and clears the flag but does not call stopSurveyPoint,
            // unlike the page-1 event path.
            mRootView.findViewById(R.id.buttonDisConnect).setVisibility(View.GONE);
            mButtonSurvey.setVisibility(View.VISIBLE);

            mButtonSetting.setEnabled(true);
            mButtonSetting.setTextColor(getResources().getColor(R.color.white));
            SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyStatus(false);

            EventBus.getDefault().post(new EventRegister.AddRawStructEvent(1, true));
        } else if (view.getId() == R.id.TextViewMorePoint) {
            mExternalCoordinateManage.onCustomDialogSelected1(-1, 200);//量测获取
        } else if (view.getId() == R.id.TextViewMoreCode) {
            // Request code 1111 matches the entry 1111 branch of the selection event handler,
            // which writes the returned code into the code field.
            Intent intent = new Intent();
            intent.setClass(getActivity(), SurveyCodeManagerPageInputActivity.class);

            getActivity().startActivityForResult(intent, 1111);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeLayoutChange is called on each of the five fields that were given setActivity in
        // initData.
        mEditTextTargetHight.removeLayoutChange();
        mEditTextN.removeLayoutChange();
        mEditTextE.removeLayoutChange();
        mEditTextZ.removeLayoutChange();
        mEditTextDeviceHight.removeLayoutChange();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Nothing is refreshed on resume; field values stay until an event or an edit changes
        // them.
        super.onResume();
    }

    /**
     * Builds the station and back sight from the fields, converts mstrAngle by AngleUnit and
     * transAngleLeft, and pushes azimuth, heights, back sight and station to the board service
     * before applying the azimuth setting.
     */
    private void buidlAmuize() {
        //构造测站点
        int nSurfaceUnit = 1;
        // A reading of length 5 or more gives mbOldHa = data[0] and a surface unit from data[4],
        // for example 2.0 becomes 2. A length of 2 to 4 keeps unit 1. Null or a length of 0 or 1
        // sets mbOldHa to the fixed value 12960001 and keeps unit 1.
        double[] data = mServer.getAngle();
        if (data != null && data.length >= 2) {
            mbOldHa = data[0];
            if (data.length > 4) {
                nSurfaceUnit = (int) data[4];
            }
        } else {
            mbOldHa = 12960001;
        }

        frontPoint = new SurveyData.SurveyFrontPoint();
        frontPoint.pointName = mEditTextPointName.getText().toString();
        frontPoint.pointCode = mEditTextPointCode.getText().toString();
        frontPoint.N = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextN);
        frontPoint.E = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextE);
        frontPoint.Z = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextZ);
        frontPoint.deviceHigh = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextDeviceHight);
        frontPoint.SurfaceUnit = nSurfaceUnit;
        //全局属性
        SurveyPointInfoManager.GetInstance(null).setSurveySide(nSurfaceUnit);

        // Heights and the surface unit are copied into the back sight only when one exists. The
        // azimuth computed inside this block is computed and sent again below, so with a back
        // sight point setAzimuth receives the same value twice.
        if (backSignPoint != null) {
            backSignPoint.targetHigh = ControlGlobalConstant.StringToDouble(mRootView, R.id.EditTextTargetHight);
            backSignPoint.SurfaceUnit = nSurfaceUnit;
            double dAngle = 0;
            if (mParmas.AngleUnit == 3) {
                dAngle = BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree(mstrAngle, mParmas.AngleUnit);
            } else {
                dAngle = ControlGlobalConstant.StringToDouble(mstrAngle);
                dAngle = ControlGlobalConstant.secondToDegreed(BaseCalculateManager.getInstance().otherToDegree(dAngle, mParmas.AngleUnit));
            }
            dAngle = ControlGlobalConstant.transAngleLeft(dAngle);
            mServer.setAzimuth(dAngle);
        }

        double dAngle = 0;
        if (mParmas.AngleUnit == 3) {
            dAngle = BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree(mstrAngle, mParmas.AngleUnit);
        } else {
            dAngle = ControlGlobalConstant.StringToDouble(mstrAngle);
            dAngle = ControlGlobalConstant.secondToDegreed(BaseCalculateManager.getInstance().otherToDegree(dAngle, mParmas.AngleUnit));
        }
        dAngle = ControlGlobalConstant.transAngleLeft(dAngle);
        mServer.setAzimuth(dAngle);

        // Heights, back sight and station follow the azimuth, and changeSetting with
        // "Setting_Azimuth" comes last, after all values are set.
        mServer.setDeviceHight(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextDeviceHight));
        mServer.setTargetHight(ControlGlobalConstant.StringToDouble(mRootView, R.id.EditTextTargetHight));
        mServer.setBackSight(backSignPoint);
        mServer.setStationPoint(frontPoint);
        //设置底板属性
        ControlGlobalConstant.changeSetting(mServer, "Setting_Azimuth");
    }

    /**
     * Enter or Back in a numeric field rewrites it as the parsed value formatted by
     * showDistanceText. N, E and Z also recompute the azimuth. calculateAmuize reads only N and E,
     * so after a Z change the result is the same, but it still overwrites a typed angle. The
     * heights are only reformatted.
     */
    @Override
    public void onEditTextKeyEvent(View view) {
        if (view.getId() == R.id.editTextN) {
            mEditTextN.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextN)));
            calculateAmuize();
        } else if (view.getId() == R.id.editTextE) {
            mEditTextE.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextE)));
            calculateAmuize();
        } else if (view.getId() == R.id.editTextZ) {
            mEditTextZ.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextZ)));
            calculateAmuize();
        } else if (view.getId() == R.id.editTextDeviceHight) {
            mEditTextDeviceHight.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextDeviceHight)));
        } else if (view.getId() == R.id.EditTextTargetHight) {
            mEditTextTargetHight.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(mRootView, R.id.EditTextTargetHight)));
        }
    }

    /**
     * When composing ends, each of the five numeric fields is checked by showRangeOver against the
     * same limit, 1E08 (100,000,000). Other ids are ignored.
     */
    @Override
    public void finishComposing(int id) {
        if (id == R.id.editTextN) {
            ControlGlobalConstant.showRangeOver(mRootView, getActivity(), mEditTextN, 1E08);
        } else if (id == R.id.editTextE) {
            ControlGlobalConstant.showRangeOver(mRootView, getActivity(), mEditTextE, 1E08);
        } else if (id == R.id.editTextZ) {
            ControlGlobalConstant.showRangeOver(mRootView, getActivity(), mEditTextZ, 1E08);
        } else if (id == R.id.editTextDeviceHight) {
            ControlGlobalConstant.showRangeOver(mRootView, getActivity(), mEditTextDeviceHight, 1E08);
        } else if (id == R.id.EditTextTargetHight) {
            ControlGlobalConstant.showRangeOver(mRootView, getActivity(), mEditTextTargetHight, 1E08);
        }
    }

    /**
     * Reads N and E from the fields and gets an integer azimuth from the station to the back sight
     * point through azimuthCalculate. It converts that with secondToDegreed and formats it with
     * showAngleText. It relies on backSignPoint being set, and it leaves
     * mbIsUseAngleSettingStation unchanged, so callers set that flag themselves.
     */
    public void calculateAmuize() {
        double n = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextN);
        double e = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextE);

        int nAmuize = BaseCalculateManager.getInstance().azimuthCalculate(n, e, backSignPoint.N, backSignPoint.E);
        double value = ControlGlobalConstant.secondToDegreed(nAmuize);
        // The computed value is written into the field text, so the stored angle follows it
        // rather than a typed value.
        mCustomEditTextForAngle.setText(ControlGlobalConstant.showAngleText(value));
    }
}
