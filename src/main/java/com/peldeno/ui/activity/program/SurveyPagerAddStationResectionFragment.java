/*
 * Drives the free-station (resection) page of station setup: the user types or picks a known
 * point's N, E and Z, measures it by distance or by angle only, and steps through up to seven such
 * points before running RecResection.calculateResection. Angle readings come straight from the
 * board service, while distance results arrive through EventBus in RefreshUIViewPager and inserted
 * records in ReturnRawStructEvent. Each measurement is written by setDataList into two parallel
 * lists, known coordinates and raw observations, indexed by mnClick. The shared survey-status flag
 * in SharedPreferencesWrapper gates savePoint, so a measurement is stored only after the status
 * has been set back to false. Next moves mnClick forward only when the lists already hold an entry
 * for the current point, and a successful calculation is posted on EventBus together with the
 * station name, code and target height.
 */
package com.peldeno.ui.activity.program;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomFragment;
import com.peldeno.ui.weight.CustomSavePointDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.caculate.RecResection;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

//测站定向 -自由设站模式
public class SurveyPagerAddStationResectionFragment extends CustomFragment implements View.OnClickListener, CustomEditText.OnFinishComposingListener, CustomEditText.OnPressEnterOrBackKey {
    /**
     * Inflated page root; every lookup by id goes through it, including the ones made inside
     * ControlGlobalConstant.StringToDouble.
     */
    private View mRootView = null;

    private EditText mEditTextStationName = null;
    private CustomEditText mEditTextDeviceHight = null;

    private EditText mEditTextPointName = null;
    private EditText mEditTextPointCode = null;
    private CustomEditText mEditTextTargetHight = null;

    private CustomEditText mEditTextN = null;
    private CustomEditText mEditTextE = null;
    private CustomEditText mEditTextZ = null;

    private Button mButtonSurveyDistance = null;
    private Button mButtonSurveyAngle = null;
    private Button mButtonRecord = null;
    private Button mButtonNext = null;
    private Button mButtonCalculate = null;

    /**
     * Slope distance from the last distance result; savePoint refuses a distance record while it
     * is 0.0, and an angle-only record resets it to 0.
     */
    private double mdSd = 0;        //斜距数据
    /**
     * Last horizontal and zenith angles from a distance result; they are narrowed to int when
     * copied into mPointSurvey.
     */
    private long mHa = 12960001;           //水平角数据
    private long mVa = 12960001;           //天顶距数据
    /**
     * Zero-based index of the point being observed; setDataList and the insert handler use it as
     * the slot in both lists, and Next advances it only when the input list size equals the new
     * value.
     */
    private int mnClick = 0;        //当前观测点序号

    /**
     * Known coordinates and raw observations are kept in step: entry i of each belongs to the same
     * target point, and RecResection receives both with the input list's size as the point count.
     */
    private ArrayList<SurveyData.PointStruct> mmInputPointList;    //输入列表数组
    private ArrayList<SurveyData.RawStruct> mSurveyPointList;      //观测列表数组
    /**
     * Supplies coordinates for selection index 0 and opens the point manager for selection index
     * 1.
     */
    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;//外部坐标选择

    private TextView mtextViewTitle = null;

    /**
     * Scratch records reused for every measurement; savePoint fills them, and setDataList stores
     * entries built from them by copyFromSurveyPoint and copyFromInputPoint.
     */
    private SurveyData.RawStruct mPointSurvey = new SurveyData.RawStruct();
    private SurveyData.PointStruct mInputPoint = new SurveyData.PointStruct();
    private SurveyData.SurveyFrontPoint frontPoint;
    /**
     * Board control service; savePoint reads angles from it and the RefreshUIViewPager handler
     * stops the measurement through it.
     */
    private TServiceAIDLBoardControlManager service;

    private Parmas mParmas = null;
    private TextView[] textviewUnit = new TextView[5];
    /**
     * Telescope face stored as cI in distance records; it is taken from the RefreshUIViewPager
     * point info and used for angle records when the service returns fewer than five values.
     */
    private int mSurveySide = 1; //1 正镜

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each created view holds one
        // registration for the onEventMainThread handlers below.
        EventBus.getDefault().register(this);
        mRootView = inflater.inflate(R.layout.layout_survey_item_pager_resection, container, false);
        // initData creates the lists and the service before initUI reads the list size to set the
        // title.
        initData();
        initUI();
        return mRootView;
    }

    /**
     * Handles a record handed back through EventBus: both lists get an entry inserted at mnClick,
     * shifting later ones up, and the input entry is built from mInputPoint as savePoint last
     * filled it. Example: with lists of size 2 and mnClick 1, the new pair becomes index 1 and the
     * old index 1 moves to 2.
     */
    public void onEventMainThread(EventRegister.ReturnRawStructEvent event) {
        if (event == null)
            return;

        SurveyData.RawStruct surveyPoint = event.getRawStructPoint();
        mSurveyPointList.add(mnClick, ControlGlobalConstant.copyFromSurveyPoint(surveyPoint));
        mmInputPointList.add(mnClick, ControlGlobalConstant.copyFromInputPoint(mInputPoint));
    }

    /**
     * Ends a distance measurement started by buttonSurveyDistance; only page index 2 is handled.
     * Buttons are restored, measuring is stopped and the survey status cleared before
     * savePoint(false), because savePoint does nothing while the status is true.
     */
    public void onEventMainThread(EventRegister.RefreshUIViewPager event) {
        if (event == null)
            return;
        if (event.getPageIndex() == 2) {
            mRootView.findViewById(R.id.buttonDisConnect).setVisibility(View.GONE);
            mButtonSurveyDistance.setVisibility(View.VISIBLE);
            mButtonSurveyAngle.setEnabled(true);
            mButtonSurveyAngle.setTextColor(getResources().getColor(R.color.ui_signal_perference_text_color));
            // Unlike the disconnect button, this path enables Next without checking the lists;
            // pressing Next then refuses to advance while the current slot is still empty.
            mButtonNext.setEnabled(true);
            mButtonNext.setTextColor(getResources().getColor(R.color.white));

            ControlGlobalConstant.stopSurveyPoint(service);
            SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyStatus(false);

            // Without point info the page is only reset and nothing is recorded.
            if(event.getPointInfo()!=null){
                mdSd = event.getPointInfo().getSd();
                mHa = event.getPointInfo().getHa();
                mVa = event.getPointInfo().getVa();
                mSurveySide = event.getPointInfo().SurfaceUnit;
                savePoint(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mEditTextTargetHight.removeLayoutChange();
        mEditTextN.removeLayoutChange();
        mEditTextE.removeLayoutChange();
        mEditTextZ.removeLayoutChange();
        mEditTextDeviceHight.removeLayoutChange();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A fresh-data event discards every recorded point and restarts at the first point. Any other
     * event re-syncs mnClick with the number of stored points and moves the point name on.
     * Example: with three stored points mnClick becomes 3 and the title switches to the
     * fourth-point string.
     */
    public void onEventMainThread(EventRegister.RegisterEventTranstData eventBusConnectPortData) {
        if (eventBusConnectPortData == null)
            return;
        if (eventBusConnectPortData.IsFreshData()) {      //刷新列表数组
            if (mmInputPointList != null)
                mmInputPointList.clear();
            if (mSurveyPointList != null)
                mSurveyPointList.clear();
            // initUI reloads names and heights from their managers; refreshTextUI with a count of
            // 0 then sets the first-point title and zeroes N, E and Z.
            initUI();
            refreshTextUI(mmInputPointList.size());       //刷新点击次数
            mEditTextN.setText(ControlGlobalConstant.showDistanceText(0));
            mEditTextE.setText(ControlGlobalConstant.showDistanceText(0));
            mEditTextZ.setText(ControlGlobalConstant.showDistanceText(0));
            mnClick = 0;
        } else {
            mnClick = mmInputPointList.size();
            refreshTextUI(mmInputPointList.size());       //刷新点击次数
            mEditTextPointName.setText(ControlGlobalConstant.GetNextPtName(mEditTextPointName.getText().toString()));
        }
    }

    /**
     * Entries 100 and 10 are point selections, 10 being the request code the point link uses; 2222
     * is the request code of the code link and fills only the code field.
     */
    public void onEventMainThread(EventRegister.ExtendClassSelectCallBack extendClassSelectCallBack) {
        if (extendClassSelectCallBack == null)
            return;

        if (extendClassSelectCallBack.getEntry() == 100 ||
                extendClassSelectCallBack.getEntry() == 10) {

            // For a non-extended selection, index 0 fills the fields from the external coordinate
            // manager, and index 1 opens the point manager instead.
            if (!extendClassSelectCallBack.getIsExtendInputSurvey()) {
                switch (extendClassSelectCallBack.getSelectIndex()) {
                    case 0: {
                        double[] coors = mExternalCoordinateManage.getENHCoor();
                        // Anything but exactly three values leaves the fields untouched; element 0
                        // goes to N, 1 to E and 2 to Z, while the PointDetail list supplies the
                        // name at 0 and the code at 1.
                        if (coors.length != 3)
                            return;
                        ArrayList<String> pt_cd = extendClassSelectCallBack.getDataBundle().getStringArrayList("PointDetail");
                        mEditTextPointName.setText(pt_cd.get(0));
                        mEditTextPointCode.setText(pt_cd.get(1));
                        mEditTextN.setText(ControlGlobalConstant.showDistanceText(coors[0]));
                        mEditTextE.setText(ControlGlobalConstant.showDistanceText(coors[1]));
                        mEditTextZ.setText(ControlGlobalConstant.showDistanceText(coors[2]));
                        mEditTextZ.setSelection(mEditTextZ.getText().length());
                        break;
                    }
                    case 1:    //跳转至点管理
                        mExternalCoordinateManage.onIntentSurveyPointManager(10);
                        break;
                }
            } else {
                // Extended input delivers ready-made strings, so they are set as given, without
                // the showDistanceText formatting used above.
                Bundle getBundle = extendClassSelectCallBack.getDataBundle();
                mEditTextPointName.setText(getBundle.getString("ItemName"));
                mEditTextPointCode.setText(getBundle.getString("ItemCode"));
                mEditTextN.setText(getBundle.getString("ItemNorth"));
                mEditTextE.setText(getBundle.getString("ItemEast"));
                mEditTextZ.setText(getBundle.getString("ItemHigh"));
            }
        } else if (extendClassSelectCallBack.getEntry() == 2222) {
            // 更新外部编码
            mEditTextPointCode.setText(extendClassSelectCallBack.getMessage());
        }
    }

    /**
     * Lists that already exist on this fragment instance are kept, so recorded points outlive
     * recreation of the view; the coordinate manager is created anew each time.
     */
    private void initData() {
        mParmas = ControlGlobalConstant.p;
        mExternalCoordinateManage = new CustomExternalCoordinateManageNew(getActivity());
        if (mmInputPointList == null)
            mmInputPointList = new ArrayList<SurveyData.PointStruct>();
        if (mSurveyPointList == null)
            mSurveyPointList = new ArrayList<SurveyData.RawStruct>();
        frontPoint = new SurveyData.SurveyFrontPoint();
        service = TServiceAIDLBoardControlManager.getInstance(getActivity());
    }

    /**
     * Binds every view and loads defaults: station name, instrument height and back target height
     * from SurveyPointInfoManager, and point name and code from PointManager's last values. Next
     * and Calculate always start disabled, so after a mid-survey call only setDataList or the
     * event handlers enable them again.
     */
    private void initUI() {
        mEditTextStationName = (EditText) mRootView.findViewById(R.id.editTextStationName);
        mEditTextStationName.setText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtName());

        mEditTextDeviceHight = (CustomEditText) mRootView.findViewById(R.id.EditTextDeviceHight);
        mEditTextDeviceHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryDeviceHeight()));
        mEditTextDeviceHight.setOnFinishComposingListener(this);
        mEditTextDeviceHight.setKeyEvent(this);
        mEditTextDeviceHight.setActivity(getActivity());

        mEditTextPointName = (EditText) mRootView.findViewById(R.id.editTextPointName);
        mEditTextPointName.setText(PointManager.getInstance(getActivity()).getLastName());
        mEditTextPointCode = (EditText) mRootView.findViewById(R.id.editTextPointCode);
        mEditTextPointCode.setText(PointManager.getInstance(getActivity()).getLastCode());
        mEditTextTargetHight = (CustomEditText) mRootView.findViewById(R.id.editTextTargetHight);
        mEditTextTargetHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackTargetHeight()));
        mEditTextTargetHight.setOnFinishComposingListener(this);
        mEditTextTargetHight.setKeyEvent(this);
        mEditTextTargetHight.setActivity(getActivity());

        mEditTextN = (CustomEditText) mRootView.findViewById(R.id.editTextN);
        mEditTextE = (CustomEditText) mRootView.findViewById(R.id.editTextE);
        mEditTextZ = (CustomEditText) mRootView.findViewById(R.id.editTextZ);

        // N, E and Z are zeroed only when the matching global string is null; otherwise they keep
        // whatever text the widget already holds.
        if(ControlGlobalConstant.strN == null) {
            mEditTextN.setText(ControlGlobalConstant.showDistanceText(0));
        }

        if(ControlGlobalConstant.strE == null) {
            mEditTextE.setText(ControlGlobalConstant.showDistanceText(0));
        }

        if(ControlGlobalConstant.strZ == null) {
            mEditTextZ.setText(ControlGlobalConstant.showDistanceText(0));
        }

        // N, E and Z get key handling but no finish-composing listener, so the range checks in
        // finishComposing apply only to the two height fields.
        mEditTextN.setKeyEvent(this);
        mEditTextE.setKeyEvent(this);
        mEditTextZ.setKeyEvent(this);

        mEditTextN.setActivity(getActivity());
        mEditTextE.setActivity(getActivity());
        mEditTextZ.setActivity(getActivity());

        mButtonSurveyDistance = (Button) mRootView.findViewById(R.id.buttonSurveyDistance);
        mButtonSurveyDistance.setOnClickListener(this);

        mButtonSurveyAngle = (Button) mRootView.findViewById(R.id.buttonSurveyAngle);
        mButtonSurveyAngle.setOnClickListener(this);

        mButtonRecord = (Button) mRootView.findViewById(R.id.buttonRecord);
        mButtonRecord.setOnClickListener(this);

        mButtonNext = (Button) mRootView.findViewById(R.id.buttonNext);
        mButtonNext.setOnClickListener(this);
        mButtonNext.setEnabled(false);
        mButtonNext.setTextColor(getResources().getColor(R.color.btn_text_disable_color));

        mButtonCalculate = (Button) mRootView.findViewById(R.id.buttonCalculate);
        mButtonCalculate.setOnClickListener(this);
        mButtonCalculate.setVisibility(View.VISIBLE);
        mButtonCalculate.setEnabled(false);
        mButtonCalculate.setTextColor(getResources().getColor(R.color.btn_text_disable_color));

        mtextViewTitle = (TextView) mRootView.findViewById(R.id.textViewTitle);
        mRootView.findViewById(R.id.buttonDisConnect).setOnClickListener(this);

        TextView textViewMoreCode = (TextView) mRootView.findViewById(R.id.TextViewMoreCode);
        textViewMoreCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewMoreCode.getPaint().setAntiAlias(true);
        textViewMoreCode.setOnClickListener(this);

        TextView textViewMorePoint = (TextView) mRootView.findViewById(R.id.TextViewMorePoint);
        textViewMorePoint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewMorePoint.getPaint().setAntiAlias(true);
        textViewMorePoint.setOnClickListener(this);

        // With points already stored, the title is set from their count; refreshTextUI also zeroes
        // N, E and Z.
        if (mmInputPointList != null && mmInputPointList.size() > 0)
            refreshTextUI(mmInputPointList.size());
        textviewUnit[0] = (TextView) mRootView.findViewById(R.id.textViewUnit1);
        textviewUnit[1] = (TextView) mRootView.findViewById(R.id.textViewUnit2);
        textviewUnit[2] = (TextView) mRootView.findViewById(R.id.textViewUnit3);
        textviewUnit[3] = (TextView) mRootView.findViewById(R.id.textViewUnit4);
        textviewUnit[4] = (TextView) mRootView.findViewById(R.id.textViewUnit5);

        // All five unit labels show the current distance unit.
        textviewUnit[0].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[1].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[2].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[3].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[4].setText(ControlGlobalConstant.getDistanceUnit());

    }

    /**
     * 刷新点击次数UI显示
     *
     * @param ID
     * @return void
     */
    private void refreshTextUI(int ID) {
        // Maps the stored-point count to the ordinal title of the next point: 0 gives the
        // first-point string and 6 the seventh, while any other value leaves the title unchanged.
        // N, E and Z are always reset afterwards, so each call wipes typed coordinates.
        switch (ID) {
            case 0:
                mtextViewTitle.setText(getActivity().getResources().getString(R.string.first));
                break;
            case 1:
                mtextViewTitle.setText(getActivity().getResources().getString(R.string.second));
                break;
            case 2:
                mtextViewTitle.setText(getActivity().getResources().getString(R.string.third));
                break;
            case 3:
                mtextViewTitle.setText(getActivity().getResources().getString(R.string.four));
                break;
            case 4:
                mtextViewTitle.setText(getActivity().getResources().getString(R.string.five));
                break;
            case 5:
                mtextViewTitle.setText(getActivity().getResources().getString(R.string.six));
                break;
            case 6:
                mtextViewTitle.setText(getActivity().getResources().getString(R.string.seven));
                break;
        }
        mEditTextN.setText(ControlGlobalConstant.showDistanceText(0));
        mEditTextE.setText(ControlGlobalConstant.showDistanceText(0));
        mEditTextZ.setText(ControlGlobalConstant.showDistanceText(0));

    }

    @Override
    public void onClick(View v) {
        // Starts a distance measurement. If no survey is running, the page swaps in the disconnect
        // button and locks Angle, Next and Calculate until RefreshUIViewPager or disconnect
        // restores them.
        if (v.getId() == R.id.buttonSurveyDistance) {
            if (!SharedPreferencesWrapper.GetInstance(getActivity()).isSurveying()) {
                mRootView.findViewById(R.id.buttonDisConnect).setVisibility(View.VISIBLE);
                mButtonSurveyDistance.setVisibility(View.GONE);

                mButtonSurveyAngle.setEnabled(false);
                mButtonSurveyAngle.setTextColor(getResources().getColor(R.color.btn_text_disable_color));
                mButtonNext.setEnabled(false);
                mButtonNext.setTextColor(getResources().getColor(R.color.btn_text_disable_color));
                mButtonCalculate.setEnabled(false);
                mButtonCalculate.setTextColor(getResources().getColor(R.color.btn_text_disable_color));

                SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyStatus(true);
            }
            // The request is posted even when a survey is already running; the disconnect button
            // posts the same event with true.
            EventBus.getDefault().post(new EventRegister.AddRawStructEvent(2, false));
        } else if (v.getId() == R.id.buttonSurveyAngle) {
            // An angle-only measurement reads its angles straight from the service inside
            // savePoint.
            savePoint(true);
        } else if (v.getId() == R.id.buttonDisConnect) {
            // Cancels a running measurement. Next is re-enabled only if at least one point is
            // stored, and Calculate stays disabled until setDataList enables it again.
            mRootView.findViewById(R.id.buttonDisConnect).setVisibility(View.GONE);
            mButtonSurveyDistance.setVisibility(View.VISIBLE);
            mButtonSurveyAngle.setEnabled(true);
            mButtonSurveyAngle.setTextColor(getResources().getColor(R.color.ui_signal_perference_text_color));
            if (mmInputPointList.size() > 0 && mSurveyPointList.size() > 0) {
                mButtonNext.setEnabled(true);
                mButtonNext.setTextColor(getResources().getColor(R.color.white));
            }
            SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyStatus(false);
            EventBus.getDefault().post(new EventRegister.AddRawStructEvent(2, true));
        } else if (v.getId() == R.id.buttonRecord) {//添加保存对话框
            // Gathers target height, N, E and Z narrowed from double to float, plus name and code,
            // for the save dialog.
            ArrayList<Float> doubles = new ArrayList<Float>();
            double celevation = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextTargetHight);
            double cnCoor = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextN);
            double cEcoor = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextE);
            double cZcoor = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextZ);
            doubles.add((float) celevation);
            doubles.add((float) cnCoor);
            doubles.add((float) cEcoor);
            doubles.add((float) cZcoor);
            ArrayList<String> texts = new ArrayList<>();
            texts.add(mEditTextPointName.getText().toString());
            texts.add(mEditTextPointCode.getText().toString());
            DialogFragment savePointFragment = CustomSavePointDialog.newInstance(getResources().getString(R.string.save), doubles, texts, 1, 1);
            savePointFragment.show(getActivity().getFragmentManager(), "ShowDialog");

        }//下一点
        else if (v.getId() == R.id.buttonNext) {
            // mnClick can reach at most 6, giving seven points at indexes 0 to 6. After the
            // increment the input list must hold exactly mnClick entries, meaning the current
            // point has been measured; otherwise the step is undone.
            if (mnClick < 6) {
                mnClick += 1;
                if (mnClick != mmInputPointList.size()) {      //防止点击下一点多次
                    Toast.makeText(getActivity(), getResources().getString(R.string.rectionSurveyTips01), Toast.LENGTH_SHORT).show();
                    // Trailing entries beyond the new index are dropped. Example: mnClick 0
                    // becomes 1 while the list holds 2 entries, so 2 - 1 > 0 removes the last one,
                    // leaving 1, and mnClick returns to 0. With an empty list nothing is removed.
                    if (mmInputPointList.size() > 0 && mmInputPointList.size() - mnClick > 0) {
                        mmInputPointList.remove(mmInputPointList.size() - 1);
                    }
                    if (mSurveyPointList.size() > 0 && mSurveyPointList.size() - mnClick > 0) {
                        mSurveyPointList.remove(mSurveyPointList.size() - 1);
                    }
                    mnClick -= 1;
                    return;
                }
                // The name advances from the current text, and refreshTextUI titles the next point
                // and clears its coordinates.
                mEditTextPointName.setText(ControlGlobalConstant.GetNextPtName(mEditTextPointName.getText().toString()));
                refreshTextUI(mmInputPointList.size());

            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.rectionSurveyTips), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.buttonCalculate) {
            // With exactly two points, at least one must carry a slope distance, so two angle-only
            // observations are rejected here.
            if (mmInputPointList.size() == 2) {
                if (mSurveyPointList.get(0).sd == 0 && mSurveyPointList.get(1).sd == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.main_tips_error_point_not_enough), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            SurveyData.ResectionResult result = null;
            // With fewer than two points the result stays null and the press does nothing.
            if (mmInputPointList.size() >= 2) {
                result = RecResection.getInstance().calculateResection(mmInputPointList, mSurveyPointList, mmInputPointList.size());
            }

            if (result != null) {
                // Error 0 means success: the activity is told to refresh, and the result is posted
                // with the station name, the current code field and the target height.
                if (result.error == 0) {
                    EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(R.id.buttonCalculate));

                    EventBus.getDefault().post(new EventRegister.ResectionRegisterEvent(result, mEditTextStationName.getText().toString(), mEditTextPointCode.getText().toString(),
                            ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextTargetHight)));
                } else {
                    // Codes 1, 3 and 2 pick the errorAngle, errorCicle and errorcalculate strings;
                    // any other code shows an empty message.
                    String msg = "";
                    if (result.error == 1) {
                        msg = getActivity().getResources().getString(R.string.errorAngle);
                    } else if (result.error == 3) {
                        msg = getActivity().getResources().getString(R.string.errorCicle);
                    } else if (result.error == 2)
                        msg = getActivity().getResources().getString(R.string.errorcalculate);

                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
                    builder.setTitle(getResources().getString(R.string.tips));
                    builder.setMessage(msg);
                    // Cancel keeps all recorded points, so Calculate can be pressed again or
                    // points remeasured.
                    builder.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton(getResources().getString(R.string.global_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Confirming discards every point, calls reClearList on
                            // ControlGlobalConstant, and returns to the first point.
                            mSurveyPointList.clear();
                            mmInputPointList.clear();
                            ControlGlobalConstant.reClearList();
                            mnClick = 0;

                            initUI();
                            refreshTextUI(mmInputPointList.size());
                        }
                    });
                    builder.show();
                }
            }
        } else if (v.getId() == R.id.TextViewMorePoint) {
            // Request code 10 matches an entry value the selection handler accepts.
            Intent i = new Intent();
            i.setClass(getActivity(), SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            i.putExtras(bundle);
            getActivity().startActivityForResult(i, 10);
        } else if (v.getId() == R.id.TextViewMoreCode) {
            Intent i = new Intent();
            i.setClass(getActivity(), SurveyCodeManagerPageInputActivity.class);
            // Request code 2222 matches the entry value the selection handler uses to fill the
            // code field.
            getActivity().startActivityForResult(i, 2222);
        }
    }

    //保存点
    public void savePoint(boolean bFlag) {
        // Nothing is stored while a survey is running; the RefreshUIViewPager handler clears the
        // status just before calling. Both branches fill mInputPoint from the fields, with iResID
        // set to mnClick.
        if (!SharedPreferencesWrapper.GetInstance(getActivity()).isSurveying()) {//未观测状态下
            mInputPoint.Pt = mEditTextPointName.getText().toString();
            mInputPoint.Cd = mEditTextPointCode.getText().toString();
            mInputPoint.N = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextN);
            mInputPoint.E = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextE);
            mInputPoint.Z = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextZ);
            mInputPoint.iResID = mnClick;

            if (!bFlag) {
                // A distance record needs a nonzero slope distance from the last
                // RefreshUIViewPager result; zero shows badData and stores nothing. Its angles
                // come from mHa and mVa narrowed to int.
                if (mdSd != 0.0) {
                    mPointSurvey.bFlag = 0;
                    mPointSurvey.sd = mdSd;
                    mPointSurvey.cI = mSurveySide;
                    mPointSurvey.Prism = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextTargetHight);
                    mPointSurvey.iResID = mnClick;
                    mPointSurvey.id = mEditTextPointName.getText().toString();
                    mPointSurvey.ha = (int) mHa;
                    mPointSurvey.va = (int) mVa;
                    setDataList(mnClick);
                    Toast.makeText(getActivity(), getResources().getString(R.string.surveyDistanceComplete), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.badData), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Slope distance is zeroed both in the record and in mdSd, so a later
                // savePoint(false) without a new distance result is refused.
                mdSd = 0;
                mPointSurvey.bFlag = 0;
                mPointSurvey.sd = 0;
                mPointSurvey.Prism = ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextTargetHight);
                mPointSurvey.iResID = mnClick;
                mPointSurvey.id = mEditTextPointName.getText().toString();
                double[] getangle = service.getAngle();

                // The length check guards indexes 0 and 1. Index 4, when present, holds the face
                // value, which is the side stored in cI; otherwise the current side is kept.
                if (getangle != null && getangle.length >= 2) {
                    mPointSurvey.ha = ControlGlobalConstant.DegreedTosecond(getangle[0]);
                    mPointSurvey.va = ControlGlobalConstant.DegreedTosecond(getangle[1]);
                    mPointSurvey.cI = getangle.length > 4 ? (int) getangle[4] : mSurveySide;
                    setDataList(mnClick);
                    Toast.makeText(getActivity(), getResources().getString(R.string.surveyAngleComplete), Toast.LENGTH_SHORT).show();

                    // An angle record enables Next directly, since no measuring session has locked
                    // it.
                    mButtonNext.setEnabled(true);
                    mButtonNext.setTextColor(getResources().getColor(R.color.white));
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.badAngle), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Stores the scratch records at position. If a list holds exactly position + 1 entries, its
     * last entry is replaced as a remeasure of the current point; otherwise a new entry is
     * appended. Example: position 0 with empty lists appends, and measuring again gives 1 - 0 ==
     * 1, which overwrites index 0.
     */
    public void setDataList(int position) {
        if (mSurveyPointList.size() - position == 1) {
            mSurveyPointList.set(position, ControlGlobalConstant.copyFromSurveyPoint(mPointSurvey));
        } else {
            mSurveyPointList.add(ControlGlobalConstant.copyFromSurveyPoint(mPointSurvey));
        }
        if (mmInputPointList.size() - position == 1) {
            mmInputPointList.set(position, ControlGlobalConstant.copyFromInputPoint(mInputPoint));
        } else {
            mmInputPointList.add(ControlGlobalConstant.copyFromInputPoint(mInputPoint));
        }

        // The same pair is also passed to ControlGlobalConstant.setRectList; the reset in the
        // calculate dialog calls reClearList alongside clearing these lists.
        ControlGlobalConstant.setRectList(mPointSurvey, mInputPoint);

        // Two points enable Calculate only if both carry a distance; from three points on,
        // angle-only observations also enable it.
        if (mmInputPointList.size() == 2 && mSurveyPointList.size() == 2 && mSurveyPointList.get(0).sd != 0 && mSurveyPointList.get(1).sd != 0) {
            mButtonCalculate.setEnabled(true);
            mButtonCalculate.setTextColor(getResources().getColor(R.color.white));
        }

        if (mmInputPointList.size() >= 3 && mSurveyPointList.size() >= 3) {
            mButtonCalculate.setEnabled(true);
            mButtonCalculate.setTextColor(getResources().getColor(R.color.white));
        } else if (mmInputPointList.size() == 7 && mSurveyPointList.size() == 7) {//最多只支持七点测量
            mButtonNext.setEnabled(false);
            mButtonCalculate.setTextColor(getResources().getColor(R.color.btn_text_disable_color));
        }
    }

    @Override
    public void finishComposing(int id) {
        // Only the two height fields are range-checked, against 1E08 through showRangeOver.
        if (id == R.id.EditTextDeviceHight) {
            ControlGlobalConstant.showRangeOver(mRootView, getActivity(), mEditTextDeviceHight, 1E08);
        } else if (id == R.id.editTextTargetHight) {
            ControlGlobalConstant.showRangeOver(mRootView, getActivity(), mEditTextTargetHight, 1E08);
        }
    }

    @Override
    public void onEditTextKeyEvent(View view) {
        // The reporting field's text is parsed and written back through showDistanceText, so each
        // coordinate or height shows in the standard distance format.
        if (view.getId() == R.id.editTextN) {
            mEditTextN.setText(ControlGlobalConstant.showDistanceText(
                    ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextN)));
        } else if (view.getId() == R.id.editTextE) {
            mEditTextE.setText(ControlGlobalConstant.showDistanceText(
                    ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextE)));
        } else if (view.getId() == R.id.editTextZ) {
            mEditTextZ.setText(ControlGlobalConstant.showDistanceText(
                    ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextZ)));
        } else if (view.getId() == R.id.EditTextDeviceHight) {
            mEditTextDeviceHight.setText(ControlGlobalConstant.showDistanceText(
                    ControlGlobalConstant.StringToDouble(mRootView, R.id.EditTextDeviceHight)));
        } else if (view.getId() == R.id.editTextTargetHight) {
            mEditTextTargetHight.setText(ControlGlobalConstant.showDistanceText(
                    ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextTargetHight)));
        }
    }
}
