/*
 * Shows the result of a resection station setup and confirms it. A resection event fills a
 * three-tab page with the computed station coordinates, their deviations and the per-point
 * residuals. The confirm button then writes the station to the instrument board and saves it. Data
 * comes from EventBus events into the views and into mListRemain. It then goes from those views
 * and from the shared lists in ControlGlobalConstant into SurveyPointInfoManager,
 * TServiceAIDLBoardControlManager and PointManager. Both confirm and reset null the global strN,
 * strE and strZ values and call reClearList.
 */
package com.peldeno.ui.activity.program;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.data.SurveyCodeManagerPageInputActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.ui.weight.CustomFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.location.SouthLocation;
import com.vividsolutions.jts.geom.Coordinate;

import de.greenrobot.event.EventBus;

/**
 * The fragment receives EventBus events only between onCreateView, which registers it, and
 * onDestroyView, which unregisters it.
 */
public class SurveyPagerAddStationCalculateFragment extends CustomFragment implements View.OnClickListener {

    private View mRootView = null;

    // 标题栏内容
    private TextView mTextViewStationCoordinate = null;
    private TextView mTextViewStandardDeviation = null;
    private TextView mTextViewCorrection = null;

    // 控制栏内容
    private EditText mEditTextPointName = null;
    private EditText mEditTextPointCode = null;
    private CustomEditText mEditTextTargetHight = null;
    private TextView mTextviewShow = null;
    private TextView mTextviewDn = null;
    private TextView mTextviewDe = null;
    private TextView mTextviewDz = null;

    private EditText mEditTextN = null;
    private EditText mEditTextE = null;
    private EditText mEditTextZ = null;

    /**
     * Per-point residuals from the latest resection result. It stays null until a
     * ResectionRegisterEvent arrives, and it is set back to null by the reset dialog. The
     * correction tab reads it to decide how many rows to show and what to put in them.
     */
    private SurveyData.RemainBrg[] mListRemain = null;

    /**
     * Seven unit labels beside the distance fields, all filled with the current distance unit in
     * initUI.
     */
    private TextView[] textviewUnit = new TextView[7];

    private Parmas mParmas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold every view id looked up later, including the seven residual rows;
        // findViewById calls in this class are not null-checked.
        mRootView = inflater.inflate(R.layout.layout_survey_item_pager_calculate, container, false);

        mParmas = ControlGlobalConstant.p;

        initUI();

        // Registration comes after initUI so that an event arriving at once already finds the
        // views in place.
        EventBus.getDefault().register(this);

        return mRootView;
    }

    /**
     * Receives a finished resection on the main thread and shows it. It first switches to the
     * station tab, then fills the name, code, target height and N/E/Z fields from the event. The
     * deviation area is laid out by the number of residual entries. The residual array is kept for
     * the correction tab.
     */
    public void onEventMainThread(EventRegister.ResectionRegisterEvent event) {
        if (event == null) {
            return;
        }
        // Calling the click handler directly reuses its tab-switching code, so the page always
        // opens on the station coordinates after a new result.
        onClick(mTextViewStationCoordinate);

        mEditTextPointName.setText(event.getPointName());
        mEditTextPointCode.setText(event.getPointCode());
        mEditTextTargetHight.setText(CommonFunction.GetValueString(event.getTargetHigh()));

        SurveyData.ResectionResult resectionNewResult = event.getResectData();
        mEditTextN.setText(ControlGlobalConstant.showDistanceText(resectionNewResult.coorResult.getN()));
        mEditTextE.setText(ControlGlobalConstant.showDistanceText(resectionNewResult.coorResult.getE()));
        mEditTextZ.setText(ControlGlobalConstant.showDistanceText(resectionNewResult.coorResult.getZ()));

        // Two residual entries give a two-value summary: the titles become dHD and dZ, the fields
        // show sE and sZ, and the third row is hidden. More than two entries show sN, sE and sZ as
        // standard deviations. With fewer than two entries neither branch runs, so the previous
        // texts stay.
        if (resectionNewResult.otherResult.length == 2) {
            ((TextView) mRootView.findViewById(R.id.textViewTitle1)).setText("dHD");
            ((TextView) mRootView.findViewById(R.id.textViewTitle2)).setText("dZ");
            ((TextView) mRootView.findViewById(R.id.TextViewStandardDeviation)).setText(getActivity().getResources().getString(R.string.calulateReusult));
            mTextviewDn.setText(ControlGlobalConstant.showDistanceText(resectionNewResult.coorResult.getsE()));
            mTextviewDe.setText(ControlGlobalConstant.showDistanceText(resectionNewResult.coorResult.getsZ()));
            mRootView.findViewById(R.id.layoutDz).setVisibility(View.GONE);
        } else if (resectionNewResult.otherResult.length > 2) {
            ((TextView) mRootView.findViewById(R.id.textViewTitle1)).setText("dDN");
            ((TextView) mRootView.findViewById(R.id.textViewTitle2)).setText("dDE");
            ((TextView) mRootView.findViewById(R.id.TextViewStandardDeviation)).setText(getActivity().getResources().getString(R.string.standardDeviation));
            mRootView.findViewById(R.id.layoutDz).setVisibility(View.VISIBLE);

            mTextviewDn.setText(ControlGlobalConstant.showDistanceText(resectionNewResult.coorResult.getsN()));
            mTextviewDe.setText(ControlGlobalConstant.showDistanceText(resectionNewResult.coorResult.getsE()));
            mTextviewDz.setText(ControlGlobalConstant.showDistanceText(resectionNewResult.coorResult.getsZ()));
        }

        // Stored after the display so the correction tab, when opened, builds its rows from this
        // same result.
        mListRemain = resectionNewResult.otherResult;
    }

    /**
     * Receives a selected code. Only entry 3333 is handled, which is the same request code
     * TextViewMoreCode uses to open the code manager activity; the message is taken as the new
     * point code.
     */
    public void onEventMainThread(EventRegister.ExtendClassSelectCallBack event) {
        if (event == null) {
            return;
        }
        if (event.getEntry() == 3333) {
            mEditTextPointCode.setText(event.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the target-height field's layout listener together with the EventBus
        // unregister. Without the unregister, later events would reach a fragment whose views are
        // already destroyed.
        mEditTextTargetHight.removeLayoutChange();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab branch gives the selected header the tab background and action-bar color, gives
        // the other two a white background and the plain text color, and shows only the matching
        // content layout.
        if (id == R.id.TextViewStationCoordinate) {
            mTextViewStationCoordinate.setBackgroundResource(R.drawable.ic_moni_tab_bacground);
            mTextViewStationCoordinate.setTextColor(getResources().getColor(R.color.main_actionbar_color));
            mTextViewStandardDeviation.setBackgroundResource(R.color.white);
            mTextViewStandardDeviation.setTextColor(getResources().getColor(R.color.moni_actionbar_textcolor));
            mTextViewCorrection.setBackgroundResource(R.color.white);
            mTextViewCorrection.setTextColor(getResources().getColor(R.color.moni_actionbar_textcolor));

            mRootView.findViewById(R.id.layoutStationPoint).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layoutStandardDeviation).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layoutCorrect).setVisibility(View.GONE);
        } else if (id == R.id.TextViewStandardDeviation) {
            mTextViewStandardDeviation.setBackgroundResource(R.drawable.ic_moni_tab_bacground);
            mTextViewStandardDeviation.setTextColor(getResources().getColor(R.color.main_actionbar_color));
            mTextViewStationCoordinate.setBackgroundResource(R.color.white);
            mTextViewStationCoordinate.setTextColor(getResources().getColor(R.color.moni_actionbar_textcolor));
            mTextViewCorrection.setBackgroundResource(R.color.white);
            mTextViewCorrection.setTextColor(getResources().getColor(R.color.moni_actionbar_textcolor));

            mRootView.findViewById(R.id.layoutStationPoint).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layoutStandardDeviation).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layoutCorrect).setVisibility(View.GONE);
        } else if (id == R.id.TextViewCorrection) {
            mTextViewCorrection.setBackgroundResource(R.drawable.ic_moni_tab_bacground);
            mTextViewCorrection.setTextColor(getResources().getColor(R.color.main_actionbar_color));
            mTextViewStandardDeviation.setBackgroundResource(R.color.white);
            mTextViewStandardDeviation.setTextColor(getResources().getColor(R.color.moni_actionbar_textcolor));
            mTextViewStationCoordinate.setBackgroundResource(R.color.white);
            mTextViewStationCoordinate.setTextColor(getResources().getColor(R.color.moni_actionbar_textcolor));

            mRootView.findViewById(R.id.layoutStationPoint).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layoutStandardDeviation).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layoutCorrect).setVisibility(View.VISIBLE);

            // The correction rows are rebuilt every time this tab opens, so they follow the latest
            // mListRemain.
            initPageCorrect();
        } else if (id == R.id.buttonAdd) {
            // Only posts an event carrying this button's id; this fragment does nothing else for
            // it.
            EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(R.id.buttonAdd));
        } else if (id == R.id.buttonAgain) {
            // 弹出对话框消息提示
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.DialogTip));
            builder.setMessage(getResources().getString(R.string.ExitTipsResetResection));
            // Cancel does nothing, so the displayed result and the global lists stay as they are.
            builder.setNegativeButton(getResources().getString(R.string.global_cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });

            builder.setPositiveButton(getResources().getString(R.string.global_sure),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Confirming the reset clears the global coordinate strings and lists,
                            // empties the shown coordinates and two deviation values, and drops
                            // the residuals. It then posts an event carrying the reset button's
                            // id.
                            ControlGlobalConstant.strN = null;
                            ControlGlobalConstant.strE = null;
                            ControlGlobalConstant.strZ = null;
                            ControlGlobalConstant.reClearList();
                            mEditTextN.setText("");
                            mEditTextE.setText("");
                            mEditTextZ.setText("");
                            mTextviewDn.setText("");
                            mTextviewDe.setText("");
                            mListRemain = null;
                            EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(R.id.buttonAgain));
                        }
                    });
            builder.show();

        } else if (id == R.id.buttonSure) {
            // A point name is required before anything is written; without one the user sees a
            // toast and no state changes.
            if (mEditTextPointName == null || mEditTextPointName.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                return;
            }

            // Copies the entered target height, name, code and N/E/Z into the
            // SurveyPointInfoManager singleton. StringToDouble reads each value straight from the
            // view with the given id.
            SurveyPointInfoManager.GetInstance(getActivity()).setSurveryBackTargetHeight(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextTargetHight));

            SurveyPointInfoManager.GetInstance(getActivity()).setSurveryPtName(mEditTextPointName.getText().toString());
            SurveyPointInfoManager.GetInstance(getActivity()).setSurveryPtCode(mEditTextPointCode.getText().toString());
            SurveyPointInfoManager.GetInstance(getActivity()).setSurveryPtNorth(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextN));
            SurveyPointInfoManager.GetInstance(getActivity()).setSurveryPtEast(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextE));
            SurveyPointInfoManager.GetInstance(getActivity()).setSurveryPtHight(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextZ));

            // 计算测站点与后视点的检核
            BaseCalculateManager baseCalc = new BaseCalculateManager();
            // The last entry of mInputPointList is taken as the back-sight point, and the azimuth
            // runs from the entered station N/E to it. Both mInputPointList and mSurveyPointList
            // must be non-empty here, or get(size - 1) throws IndexOutOfBoundsException.
            SurveyData.PointStruct pointSurvery = ControlGlobalConstant.mInputPointList.get(ControlGlobalConstant.mInputPointList.size() - 1);
            double azimuthCal = baseCalc.azimuthCalculate(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextN),
                    ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextE), pointSurvery.getN(), pointSurvery.getE());
            // The azimuth from azimuthCalculate is passed through secondToDegreed before use; the
            // same converted value is stored with the back-sight point below.
            double azimuth = ControlGlobalConstant.secondToDegreed(azimuthCal);
            TServiceAIDLBoardControlManager tServiceAIDLBoardControlManager = TServiceAIDLBoardControlManager.getInstance(getActivity());
            // Before switching mode, the board gets the horizontal angle and cI of the last
            // observed point, so the back-sight mode starts from the measured values.
            tServiceAIDLBoardControlManager.setAzimuth(ControlGlobalConstant.mSurveyPointList.get(ControlGlobalConstant.mSurveyPointList.size() - 1).ha);
            tServiceAIDLBoardControlManager.setTargetHight(ControlGlobalConstant.mSurveyPointList.get(ControlGlobalConstant.mSurveyPointList.size() - 1).cI);
            ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "Resection_settting_last_Angle");// 切换到后视模式

            try {
                // Pauses the UI thread for 200 ms between the switch to back-sight mode and the
                // next board writes. This keeps the mode change and the new azimuth apart in time;
                // an interrupt is only printed.
                Thread.sleep(200);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            // The computed azimuth, turned by transAngleLeft, goes to both the board and
            // SurveyPointInfoManager, so the two hold the same orientation.
            tServiceAIDLBoardControlManager.setAzimuth(ControlGlobalConstant.transAngleLeft(azimuth));// 实时设置成计算后视的角度
            SurveyPointInfoManager.GetInstance(getActivity()).setAzimuth(ControlGlobalConstant.transAngleLeft(azimuth));
            tServiceAIDLBoardControlManager.setTargetHight(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextTargetHight));  //设置目标高
            // The face/side value is read from index 4 of the angle array returned by the board,
            // when the board sends it.
            double[] angle = tServiceAIDLBoardControlManager.getAngle();
            if (angle.length > 4)
                SurveyPointInfoManager.GetInstance(null).setSurveySide((int) angle[4]);
            // Sends the stored station from SharedPreferencesWrapper before switching back to
            // normal observation mode.
            tServiceAIDLBoardControlManager.setStationPoint(SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation());// 设置测站高程

            ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "Resection_settting_Azimute");// 切换到正常观测模式

            // One UTC timestamp is shared by the station record and the back-sight record saved
            // below.
            long currenTime = SouthLocation.GetInstance().getUtcTime();

            //测站点
            PointManager.getInstance(getActivity()).saveStationInfo(mEditTextPointName.getText().toString(),
                    mEditTextPointCode.getText().toString(), SurveyPointType.type_station_point,
                    new Coordinate(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextN), ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextE), ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextZ)),
                    3, tServiceAIDLBoardControlManager.getAngle()[0], "station", String.valueOf(currenTime));

            //检核点
            PointManager.getInstance(getActivity()).saveStationInfo(ControlGlobalConstant.mInputPointList.get(ControlGlobalConstant.mInputPointList.size() - 1).getPt(),
                    ControlGlobalConstant.mInputPointList.get(ControlGlobalConstant.mInputPointList.size() - 1).getCd(), SurveyPointType.type_backsign_point,
                    new Coordinate(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackPtNorth(),
                            SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackPtEast(),
                            SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackPtHight()), 2, ControlGlobalConstant.secondToDegreed(azimuthCal), "backsign", String.valueOf(currenTime));

            Toast.makeText(getActivity(), getResources().getString(R.string.dataSave), Toast.LENGTH_SHORT).show();
            // The globals are cleared only after both saves, because the saves still read the last
            // input point from mInputPointList. Finishing the activity ends the setup.
            ControlGlobalConstant.strN = null;
            ControlGlobalConstant.strE = null;
            ControlGlobalConstant.strZ = null;
            ControlGlobalConstant.reClearList();
            getActivity().finish();
        } else if (id == R.id.TextViewMoreCode) {
            // The activity starts the code manager for request code 3333, so the result goes to
            // the activity. In this fragment the chosen code arrives through the
            // ExtendClassSelectCallBack event with entry 3333.
            Intent intent = new Intent();
            intent.setClass(getActivity(), SurveyCodeManagerPageInputActivity.class);
            getActivity().startActivityForResult(intent, 3333);
        }
    }

    /**
     * 初始化交汇法控件
     */
    private void initUI() {
        // The three tab headers share this fragment as their click listener, and onClick tells
        // them apart by id.
        mTextViewStationCoordinate = (TextView) mRootView.findViewById(R.id.TextViewStationCoordinate);
        mTextViewStationCoordinate.setOnClickListener(this);
        mTextViewStandardDeviation = (TextView) mRootView.findViewById(R.id.TextViewStandardDeviation);
        mTextViewStandardDeviation.setOnClickListener(this);
        mTextViewCorrection = (TextView) mRootView.findViewById(R.id.TextViewCorrection);
        mTextViewCorrection.setOnClickListener(this);

        mEditTextPointName = (EditText) mRootView.findViewById(R.id.editTextPointName);
        mEditTextPointCode = (EditText) mRootView.findViewById(R.id.editTextPointCode);
        mEditTextTargetHight = (CustomEditText) mRootView.findViewById(R.id.editTextTargetHight);
        mEditTextTargetHight.setActivity(getActivity());
        // On Enter or Back, the target height is parsed and written back through showDistanceText,
        // so the field keeps the display format and precision.
        mEditTextTargetHight.setKeyEvent(new CustomEditText.OnPressEnterOrBackKey() {

            @Override
            public void onEditTextKeyEvent(View view) {
                mEditTextTargetHight.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(mRootView, R.id.editTextTargetHight)));
            }
        });
        // When input is finished, showRangeOver checks the value against the 1E08 limit passed
        // here.
        mEditTextTargetHight.setOnFinishComposingListener(new CustomEditText.OnFinishComposingListener() {

            @Override
            public void finishComposing(int mode) {
                ControlGlobalConstant.showRangeOver(mRootView, getActivity(), mEditTextTargetHight, 1E08);
            }
        });
        mEditTextN = (EditText) mRootView.findViewById(R.id.editTextN);
        mEditTextE = (EditText) mRootView.findViewById(R.id.editTextE);
        mEditTextZ = (EditText) mRootView.findViewById(R.id.editTextZ);
        mTextviewDn = (TextView) mRootView.findViewById(R.id.textviewDn);
        mTextviewDe = (TextView) mRootView.findViewById(R.id.textviewDe);
        mTextviewDz = (TextView) mRootView.findViewById(R.id.textviewDz);

        mRootView.findViewById(R.id.buttonSure).setOnClickListener(this);
        mRootView.findViewById(R.id.buttonAgain).setOnClickListener(this);
        mRootView.findViewById(R.id.buttonAdd).setOnClickListener(this);
        TextView mTextViewMoreCode = (TextView) mRootView.findViewById(R.id.TextViewMoreCode);
        // The underline marks the more-code text as a link.
        mTextViewMoreCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mTextViewMoreCode.getPaint().setAntiAlias(true);

        mTextViewMoreCode.setOnClickListener(this);

        textviewUnit[0] = (TextView) mRootView.findViewById(R.id.textViewUnit1);
        textviewUnit[1] = (TextView) mRootView.findViewById(R.id.textViewUnit2);
        textviewUnit[2] = (TextView) mRootView.findViewById(R.id.textViewUnit3);
        textviewUnit[3] = (TextView) mRootView.findViewById(R.id.textViewUnit4);
        textviewUnit[4] = (TextView) mRootView.findViewById(R.id.textViewUnit5);
        textviewUnit[5] = (TextView) mRootView.findViewById(R.id.textViewUnit6);
        textviewUnit[6] = (TextView) mRootView.findViewById(R.id.textViewUnit7);

        // All seven unit labels show the same distance unit; it is read only here, so a unit
        // change shows only after the view is recreated.
        textviewUnit[0].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[1].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[2].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[3].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[4].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[5].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[6].setText(ControlGlobalConstant.getDistanceUnit());
    }

    /**
     * Shows the correction rows for the current residuals and fills them. With mListRemain null
     * nothing changes, so the tab keeps whatever it showed before.
     */
    private void initPageCorrect() {
        if (mListRemain != null) {
            int size = mListRemain.length;

            // At seven or more residuals the add button is hidden, since the layout has seven rows
            // at most.
            if (size >= 7) {
                mRootView.findViewById(R.id.buttonAdd).setVisibility(View.GONE);
            } else {
                mRootView.findViewById(R.id.buttonAdd).setVisibility(View.VISIBLE);
            }

            // Rows one and two are never hidden here; rows three to seven are shown up to the
            // residual count. For example, size 5 shows rows three, four and five and hides six
            // and seven. Sizes outside 2 to 7 leave the row visibility unchanged.
            switch (size) {
                case 2:
                    mRootView.findViewById(R.id.linearlayoutThree).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.linearlayoutFour).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.linearlayoutFive).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.linearlayoutSix).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.linearlayoutSeven).setVisibility(View.GONE);
                    break;
                case 3:
                    mRootView.findViewById(R.id.linearlayoutThree).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutFour).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.linearlayoutFive).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.linearlayoutSix).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.linearlayoutSeven).setVisibility(View.GONE);
                    break;
                case 4:
                    mRootView.findViewById(R.id.linearlayoutThree).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutFour).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutFive).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.linearlayoutSix).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.linearlayoutSeven).setVisibility(View.GONE);
                    break;
                case 5:
                    mRootView.findViewById(R.id.linearlayoutThree).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutFour).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutFive).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutSix).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.linearlayoutSeven).setVisibility(View.GONE);
                    break;
                case 6:
                    mRootView.findViewById(R.id.linearlayoutThree).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutFour).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutFive).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutSix).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutSeven).setVisibility(View.GONE);
                    break;
                case 7:
                    mRootView.findViewById(R.id.linearlayoutThree).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutFour).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutFive).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutSix).setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.linearlayoutSeven).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Values are filled after the visibility is set, using the same residual count.
            initDataCorrect();
        }
    }

    /**
     * Fills the residual rows by falling through the cases. Each case fills its own row and then
     * runs the cases below it, down to case 2, which fills rows one and two and breaks. For
     * example, length 4 fills rows four, three, two and one. Row n's title is the name of
     * mInputPointList entry n-1, so that list must be at least as long as mListRemain and in the
     * same order. Lengths outside 2 to 7 fill nothing.
     */
    private void initDataCorrect() {
        switch (mListRemain.length) {
            case 7:  // 设置后视点
                TextView dHA07 = (TextView) mRootView.findViewById(R.id.TextViewdHA07);
                TextView dHd07 = (TextView) mRootView.findViewById(R.id.TextViewdHd07);
                TextView dVd07 = (TextView) mRootView.findViewById(R.id.TextViewdVd07);

                ((TextView) mRootView.findViewById(R.id.TextViewTitleSeven)).setText(ControlGlobalConstant.mInputPointList.get(6).getPt());
                // Each row shows dH and dV as angles and dS as a distance, all from the residual
                // entry with the same index as the title point.
                dHA07.setText(ControlGlobalConstant.showAngleText(mListRemain[6].getdH()));
                dHd07.setText(ControlGlobalConstant.showAngleText(mListRemain[6].getdV()));
                dVd07.setText(ControlGlobalConstant.showDistanceText(mListRemain[6].getdS()));
            case 6:  // 设置后视点
                TextView dHA06 = (TextView) mRootView.findViewById(R.id.TextViewdHA06);
                TextView dHd06 = (TextView) mRootView.findViewById(R.id.TextViewdHd06);
                TextView dVd06 = (TextView) mRootView.findViewById(R.id.TextViewdVd06);

                ((TextView) mRootView.findViewById(R.id.TextViewTitleSix)).setText(ControlGlobalConstant.mInputPointList.get(5).getPt());
                dHA06.setText(ControlGlobalConstant.showAngleText(mListRemain[5].getdH()));
                dHd06.setText(ControlGlobalConstant.showAngleText(mListRemain[5].getdV()));
                dVd06.setText(ControlGlobalConstant.showDistanceText(mListRemain[5].getdS()));
            case 5:  // 设置后视点
                TextView dHA05 = (TextView) mRootView.findViewById(R.id.TextViewdHA05);
                TextView dHd05 = (TextView) mRootView.findViewById(R.id.TextViewdHd05);
                TextView dVd05 = (TextView) mRootView.findViewById(R.id.TextViewdVd05);

                ((TextView) mRootView.findViewById(R.id.TextViewTitleFive)).setText(ControlGlobalConstant.mInputPointList.get(4).getPt());
                dHA05.setText(ControlGlobalConstant.showAngleText(mListRemain[4].getdH()));
                dHd05.setText(ControlGlobalConstant.showAngleText(mListRemain[4].getdV()));
                dVd05.setText(ControlGlobalConstant.showDistanceText(mListRemain[4].getdS()));
            case 4:  // 设置后视点
                TextView dHA04 = (TextView) mRootView.findViewById(R.id.TextViewdHA04);
                TextView dHd04 = (TextView) mRootView.findViewById(R.id.TextViewdHd04);
                TextView dVd04 = (TextView) mRootView.findViewById(R.id.TextViewdVd04);

                ((TextView) mRootView.findViewById(R.id.TextViewTitleFour)).setText(ControlGlobalConstant.mInputPointList.get(3).getPt());
                dHA04.setText(ControlGlobalConstant.showAngleText(mListRemain[3].getdH()));
                dHd04.setText(ControlGlobalConstant.showAngleText(mListRemain[3].getdV()));
                dVd04.setText(ControlGlobalConstant.showDistanceText(mListRemain[3].getdS()));
            case 3:  // 设置后视点
                TextView dHA03 = (TextView) mRootView.findViewById(R.id.TextViewdHA03);
                TextView dHd03 = (TextView) mRootView.findViewById(R.id.TextViewdHd03);
                TextView dVd03 = (TextView) mRootView.findViewById(R.id.TextViewdVd03);

                ((TextView) mRootView.findViewById(R.id.TextViewTitleThree)).setText(ControlGlobalConstant.mInputPointList.get(2).getPt());
                dHA03.setText(ControlGlobalConstant.showAngleText(mListRemain[2].getdH()));
                dHd03.setText(ControlGlobalConstant.showAngleText(mListRemain[2].getdV()));
                dVd03.setText(ControlGlobalConstant.showDistanceText(mListRemain[2].getdS()));
            case 2:
                TextView dHA_0 = (TextView) mRootView.findViewById(R.id.TextViewdHA01);
                TextView dHd_0 = (TextView) mRootView.findViewById(R.id.TextViewdHd01);
                TextView dVd_0 = (TextView) mRootView.findViewById(R.id.TextViewdVd01);
                ((TextView) mRootView.findViewById(R.id.TextViewTitleOne)).setText(ControlGlobalConstant.mInputPointList.get(0).getPt());

                // Rows one and two are filled together because every result that reaches this
                // switch has at least two residuals.
                dHA_0.setText(ControlGlobalConstant.showAngleText(mListRemain[0].getdH()));
                dHd_0.setText(ControlGlobalConstant.showAngleText(mListRemain[0].getdV()));
                dVd_0.setText(ControlGlobalConstant.showDistanceText(mListRemain[0].getdS()));

                TextView dHA_1 = (TextView) mRootView.findViewById(R.id.TextViewdHA02);
                TextView dHd_1 = (TextView) mRootView.findViewById(R.id.TextViewdHd02);
                TextView dVd_1 = (TextView) mRootView.findViewById(R.id.TextViewdVd02);

                ((TextView) mRootView.findViewById(R.id.TextViewTwo)).setText(ControlGlobalConstant.mInputPointList.get(1).getPt());
                dHA_1.setText(ControlGlobalConstant.showAngleText(mListRemain[1].getdH()));
                dHd_1.setText(ControlGlobalConstant.showAngleText(mListRemain[1].getdV()));
                dVd_1.setText(ControlGlobalConstant.showDistanceText(mListRemain[1].getdS()));
                // The only break in the chain, reached by every case from 7 down to 2 after the
                // rows below it are filled.
                break;
            default:
                break;
        }
    }
}
