/*
 * Lets the user pick one of eight indirect survey methods, enter known points, angles and
 * distances, and compute an unknown point's N, E and H coordinates. Choosing a method index in a
 * single-choice dialog reaches onNewCustomDialogSingleSelectedListener, which shows the matching
 * input sections and sets mSurveyOffsetType. CalculateIndirectSurvey then rereads the point fields
 * through getValueCaculate, hands them to the CPositionOffset subclass for that type and displays
 * the coordinate it returns. Known points come either from the point manager activity through
 * request codes 10 to 14, handled in onActivityResult, or from the external coordinate manager.
 * CalculateResultSave returns a valid result to the caller, and finish stores the chosen method
 * index so the next launch opens on it.
 */
package com.peldeno.ui.activity.tool;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomProgressBar;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.location.SouthLocation;
import com.garnovex.toolposition.CPositionOffset;
import com.garnovex.toolposition.CPositionOffset_1Pt1Line1Angle;
import com.garnovex.toolposition.CPositionOffset_2Pt1Line1Angle;
import com.garnovex.toolposition.CPositionOffset_2Pt2Angle;
import com.garnovex.toolposition.CPositionOffset_2Pt2Line;
import com.garnovex.toolposition.CPositionOffset_3Pt;
import com.garnovex.toolposition.CPositionOffset_4Pt;
import com.garnovex.toolposition.SurveyOffsetType;
import com.garnovex.toolposition.ToolAngle;
import com.garnovex.toolposition.ToolCoordinate;
import com.garnovex.toolposition.ToolDistance;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The activity is its own click listener for every tappable view and the listener for the
 * selection dialog, so onClick and onNewCustomDialogSingleSelectedListener are the two entry
 * points for user actions. All working state lives in the fields below and is shared by those
 * handlers.
 */
public class ToolCalculateIndirectSurveyActivity extends CustomActivity implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {
    /**
     * Display names of the methods. A name's position in the list is the method index used
     * everywhere else: 0 to 5 map to the six SurveyOffsetType cases, while 6 and 7 switch the
     * screen into a send layout instead of calculation.
     */
    private ArrayList<String> mIndirect_method = new ArrayList<String>();
    /**
     * Current method index. InitUI restores it from preferences and finish writes it back, so the
     * screen reopens on the last method used.
     */
    private int mnSelectMethod = 0;
    /**
     * Set only for indices 0 to 5. Indices 6 and 7 leave the previous value in place, and the
     * calculate button is hidden for both of them.
     */
    private SurveyOffsetType mSurveyOffsetType;
    /**
     * The single known point used by the polar method (index 0). It is filled from the picker
     * (request code 10), from dialog item 100, or from the current location when the activity is
     * launched with extras.
     */
    private ToolCoordinate mPoint = new ToolCoordinate();
    /**
     * Known points A to D, used by methods 1 to 5. Each is refilled from its three edit fields
     * before every calculation, so at calculation time the fields, not these objects, hold the
     * values that count.
     */
    private ToolCoordinate mCoordA = new ToolCoordinate();
    private ToolCoordinate mCoordB = new ToolCoordinate();
    private ToolCoordinate mCoordC = new ToolCoordinate();
    private ToolCoordinate mCoordD = new ToolCoordinate();
    private TextView mTextViewPointA;
    private TextView mTextViewPointB;
    private TextView mTextViewPointC;
    private TextView mTextViewPointD;
    /**
     * Last computed N, E and H. getTriangleResultShow writes them and CalculateResultSave returns
     * them.
     */
    private double mdNoth = 0.0;
    private double mdEath = 0.0;
    private double mdHight = 0.0;
    /**
     * True only after a calculation that produced a valid result that could be displayed. It is
     * cleared at the start of each calculation and on every method change, and CalculateResultSave
     * refuses to return data while it is false.
     */
    private boolean mbEffectivity = false;
    /**
     * Preferences that hold the stored method index under the key SelectMethod.
     */
    private SharedPreferences mPreferences = null;
    private CustomEditTextForNumeral mediTextPointAngleAlpha;
    private CustomEditTextForNumeral meditTextAngle1;
    private CustomEditTextForNumeral meditTextAngle2;
    /**
     * Angle received through the EPAngle extra, in decimal degrees. It is shown in the alpha
     * field, which is then disabled.
     */
    private double mdEPAngle = 0.0;
    /**
     * Supplies an N/E/H triple and opens the point manager on behalf of dialog items 100 to 104.
     */
    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;
    /**
     * Distance fields shared by the two-distance method (index 1) and the one-line-one-angle
     * method (index 4). Which of them is visible depends on the method.
     */
    private TextView meditTextLine1;
    private TextView meditTextLine2;

    private final String TOTAL_STATION_INIT = "5A 36 34 30 38 38 03";
    private final String TOTAL_STATION_COORD = "Ed";
    private CustomProgressBar mProgressBar;
    private EditText meditTextInput;
    /**
     * Height parsed from editTextInput when sending in method 7. It keeps its previous value if
     * parsing fails.
     */
    private float mAnnerhigh = 0;
    private RadioGroup mradioGroupHigh;
    /**
     * Index of the checked radio button in mradioGroupHigh. It starts at 0, so InitUI checks the
     * first button.
     */
    private int mnAnnerType = 0;
    double[] mdTotalStationCoord = new double[3];
    Handler mHandler = new Handler();

    /**
     * Sets the layout and action bar, then builds the data before the views, because InitUI reads
     * state that InitData creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_indirect_survey);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.ToolCalculateIndirectSurveyTitle);
        // InitData must run first: InitUI reads mPreferences and the method list, and replays the
        // stored method through the dialog handler, which indexes into that list.
        InitData();
        InitUI();
    }

    /**
     * Builds the method list in its fixed index order and opens the preferences file in mode 0,
     * which is Context.MODE_PRIVATE.
     */
    private void InitData() {
        mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);

        if (mIndirect_method != null) {
            // Clearing first keeps the list at exactly eight entries if this method runs again.
            mIndirect_method.clear();
            mIndirect_method.add(getResources().getString(R.string.ToolCalculateIndirectSurveyPolar));
            mIndirect_method.add(getResources().getString(R.string.ToolCalculateIndirectSurveyDistance));
            mIndirect_method.add(getResources().getString(R.string.ToolCalculateIndirectSurveyFront));
            mIndirect_method.add(getResources().getString(R.string.ToolCalculateIndirectSurveyBack));
            mIndirect_method.add(getResources().getString(R.string.ToolCalculateIndirectSurveySide));
            mIndirect_method.add(getResources().getString(R.string.ToolCalculateIndirectSurveyIntersect));
            mIndirect_method.add(getResources().getString(R.string.ToolCalculateIndirectSurveyTotalStationCoord));
            mIndirect_method.add(getResources().getString(R.string.RTKShakeToShake));
        }
        mPreferences = getSharedPreferences( "CoordinatePerference" , 0 );
    }

    /**
     * Wires the click targets and prepares the angle fields for the configured angle unit. It can
     * preset the polar inputs from launch extras, then replays the stored method through the
     * dialog handler so the visible layout matches it before any user action.
     */
    private void InitUI() {
        mProgressBar = (CustomProgressBar) findViewById(R.id.progressBar1);
        mTextViewPointA = (TextView) findViewById(R.id.TextViewPointA);
        mTextViewPointB = (TextView) findViewById(R.id.TextViewPointB);
        mTextViewPointC = (TextView) findViewById(R.id.TextViewPointC);
        mTextViewPointD = (TextView) findViewById(R.id.TextViewPointD);
        mTextViewPointA.setOnClickListener(this);
        mTextViewPointB.setOnClickListener(this);
        mTextViewPointC.setOnClickListener(this);
        mTextViewPointD.setOnClickListener(this);
        findViewById(R.id.buttonIndirectSurveyCaculate).setOnClickListener(this);
        findViewById(R.id.buttonIndirectSurveySave).setOnClickListener(this);
        findViewById(R.id.buttonIndirectSurveySend).setOnClickListener(this);

        // These layouts are null-checked because findViewById returns null when the inflated
        // layout lacks the ID; a missing layout simply gets no listener.
        View selectView = findViewById(R.id.layoutIndirectSurveySeclect);
        if (selectView != null) {
            selectView.setOnClickListener(this);
        }

        View pointAView = findViewById(R.id.layoutToolCalculatePointA);
        if (pointAView != null) {
            pointAView.setOnClickListener(this);
        }
        View commonAView = findViewById(R.id.layoutToolCalculateCommonA);
        if (commonAView != null) {
            commonAView.setOnClickListener(this);
        }
        View commonBView = findViewById(R.id.layoutToolCalculateCommonB);
        if (commonBView != null) {
            commonBView.setOnClickListener(this);
        }
        View commonCView = findViewById(R.id.layoutToolCalculateCommonC);
        if (commonCView != null) {
            commonCView.setOnClickListener(this);
        }
        View commonDView = findViewById(R.id.layoutToolCalculateCommonD);
        if (commonDView != null) {
            commonDView.setOnClickListener(this);
        }

        // Angle unit 0 gives the angle fields an empty show string. Any other unit gives them a
        // degree, minute and second pattern, applied here to alpha and below to both angle fields.
        int unitAngle = ProgramConfigWrapper.GetInstance(null).getUnitAngle();
        mediTextPointAngleAlpha = (CustomEditTextForNumeral) findViewById(R.id.editTextPointAngleAlpha);
        if (unitAngle == 0) {
            mediTextPointAngleAlpha.SetShowString("");
        } else {
            mediTextPointAngleAlpha.SetShowString("+000\u00b000\u203200.0000\u2033");
        }
        // Any extras at all lead into this branch, not just EPAngle, and a missing EPAngle yields
        // 0.0. The alpha field is locked, and P is filled from the current location's north, east
        // and height and shown in its fields.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            findViewById(R.id.editTextPointAngleAlpha).setEnabled(false);
            mdEPAngle = bundle.getDouble("EPAngle", 0.0);
            mediTextPointAngleAlpha.setText(CommonFunction.getStrDegreeFromDecimalDegree(mdEPAngle,
                    8, true));

            // P is marked valid here, but getValueCaculate rereads it from the fields at
            // calculation time, so the values shown are the ones used.
            mPoint.setBValidity(true);
            mPoint.setDCoorN(SouthLocation.GetInstance().getNorth());
            mPoint.setDCoorE(SouthLocation.GetInstance().getEast());
            mPoint.setDCoorH(SouthLocation.GetInstance().getHight());
            setCoordinateShow(R.id.TextViewPointA1, R.id.TextViewPointA2, R.id.TextViewPointA3, mPoint);
        }
        // These four views must be found before the dialog handler is replayed below, because that
        // handler changes their visibility.
        meditTextAngle1 = (CustomEditTextForNumeral) findViewById(R.id.editTextAngle1);
        meditTextAngle2 = (CustomEditTextForNumeral) findViewById(R.id.editTextAngle2);
        meditTextLine1 = (TextView) findViewById(R.id.editTextLine1);
        meditTextLine2 = (TextView) findViewById(R.id.editTextLine2);

        if (unitAngle == 0) {
            meditTextAngle1.SetShowString("");
            meditTextAngle2.SetShowString("");
        } else {
            meditTextAngle1.SetShowString("+000\u00b000\u203200.0000\u2033");
            meditTextAngle2.SetShowString("+000\u00b000\u203200.0000\u2033");
        }
        // The size check keeps a stored index outside the list from being used to look up a label.
        mnSelectMethod = mPreferences.getInt("SelectMethod", 0);
        if( mIndirect_method.size() > 0 ) {
            if ( mnSelectMethod < mIndirect_method.size()) {
                setControlTxt(R.id.TextViewIndirectSurveyMethodShow, mIndirect_method.get(mnSelectMethod));
            }
        }

        // Replays the stored method as if it had been chosen in the dialog (item ID 1). This sets
        // mSurveyOffsetType and the visible sections at start; without it mSurveyOffsetType would
        // still be unset when calculate is pressed.
        onNewCustomDialogSingleSelectedListener(1, mnSelectMethod, mIndirect_method);

        meditTextInput =  (EditText) findViewById(R.id.editTextInput);
        mradioGroupHigh = (RadioGroup) findViewById(R.id.radioGroupHigh);
        // The change listener does nothing. The checked button is read only when sending in method
        // 7.
        mradioGroupHigh.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        // Casts every child to RadioButton, so the group must contain only radio buttons. Because
        // mnAnnerType is 0 here, the first child ends up checked and the rest unchecked.
        for (int i = 0; i < mradioGroupHigh.getChildCount(); i++) {
            ((RadioButton)mradioGroupHigh.getChildAt(i))
                    .setChecked(mnAnnerType == i);
        }
    }

    /**
     * Dispatches by view ID. The picker rows open the point manager with request code 10 for P and
     * 11 to 14 for A to D, the codes onActivityResult dispatches on. Tabs A to D highlight one tab
     * and show only that point's input block.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonIndirectSurveyCaculate) {
            CalculateIndirectSurvey();
            return;
        } else if (v.getId() == R.id.layoutIndirectSurveySeclect) {
            // Passes item ID 1, which onNewCustomDialogSingleSelectedListener treats as a method
            // choice, together with the method list and the current index.
            CustomSelectTemplateDialog selectTemplateDialog = CustomSelectTemplateDialog.newInstance(
                    getString(R.string.ToolCalculateIndirectSurveyMethod), mIndirect_method, mnSelectMethod, 1);
            selectTemplateDialog.show(getFragmentManager(), "SelectDialog");
        } else if (v.getId() == R.id.layoutToolCalculatePointA) {
            Intent intent = new Intent();
            intent.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            intent.putExtras( bundle );
            // Each picker branch differs from the others only in its request code, which decides
            // which point receives the returned coordinates.
            startActivityForResult(intent, 10);

        } else if (v.getId() == R.id.layoutToolCalculateCommonA) {
            Intent intent = new Intent();
            intent.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            intent.putExtras( bundle );
            startActivityForResult(intent, 11);

        } else if (v.getId() == R.id.layoutToolCalculateCommonB) {
            Intent intent = new Intent();
            intent.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            intent.putExtras( bundle );
            startActivityForResult(intent, 12);
        } else if (v.getId() == R.id.layoutToolCalculateCommonC) {
            Intent intent = new Intent();
            intent.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            intent.putExtras( bundle );
            startActivityForResult(intent, 13);
        } else if (v.getId() == R.id.layoutToolCalculateCommonD) {
            Intent intent = new Intent();
            intent.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            intent.putExtras( bundle );
            startActivityForResult(intent, 14);
        } else if (v.getId() == R.id.TextViewPointA) {
            setClickPoint(1);
            setClickPointContentVisibility(true, false, false, false);
        } else if (v.getId() == R.id.TextViewPointB) {
            setClickPoint(2);
            setClickPointContentVisibility(false, true, false, false);
        } else if (v.getId() == R.id.TextViewPointC) {
            setClickPoint(3);
            setClickPointContentVisibility(false, false, true, false);
        } else if (v.getId() == R.id.TextViewPointD) {
            setClickPoint(4);
            setClickPointContentVisibility(false, false, false, true);
        } else if (v.getId() == R.id.buttonIndirectSurveySave) {
            CalculateResultSave();
        } else if (v.getId() == R.id.buttonIndirectSurveySend) {
            // Send acts only in methods 6 and 7. In methods 0 to 5 a click here does nothing, and
            // the send button is hidden in those methods anyway.
            if(mnSelectMethod == 6) {
                gettatalStation();
            } else if(mnSelectMethod == 7){
                // Float.parseFloat throws on empty or non-numeric input, and then nothing is
                // sent.
                try {
                    mAnnerhigh = Float.parseFloat(meditTextInput.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Records the index of the first checked button. If no button is checked,
                // mnAnnerType keeps its previous value.
                for (int i = 0; i < mradioGroupHigh.getChildCount(); i++) {
                    if ((( RadioButton ) mradioGroupHigh.getChildAt( i )).isChecked() == true) {
                        mnAnnerType = i;
                        break;
                    }
                }
                getRTKShakeToShake();
            }
        }
    }

    /**
     * Shows the tab headers for the points a method needs: only A for index 0, A and B for indices
     * 1, 2 and 4, A to C for index 3, and all four for index 5.
     */
    private void setClickPointVisibility(boolean bPointA, boolean bPointB, boolean bPointC, boolean bPointD) {
        mTextViewPointA.setVisibility(bPointA ? View.VISIBLE : View.GONE);
        mTextViewPointB.setVisibility(bPointB ? View.VISIBLE : View.GONE);
        mTextViewPointC.setVisibility(bPointC ? View.VISIBLE : View.GONE);
        mTextViewPointD.setVisibility(bPointD ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the picker row and coordinate block of the points whose flag is true and hides the
     * rest. Each caller passes exactly one true flag, so only the selected tab's inputs are
     * visible.
     */
    private void setClickPointContentVisibility(boolean bPointA, boolean bPointB, boolean
            bPointC, boolean bPointD) {
        findViewById(R.id.layoutToolCalculateCommonA).setVisibility(bPointA ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutToolCalculateCommonContentA).setVisibility(bPointA ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutToolCalculateCommonB).setVisibility(bPointB ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutToolCalculateCommonContentB).setVisibility(bPointB ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutToolCalculateCommonC).setVisibility(bPointC ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutToolCalculateCommonContentC).setVisibility(bPointC ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutToolCalculateCommonD).setVisibility(bPointD ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutToolCalculateCommonContentD).setVisibility(bPointD ? View.VISIBLE : View.GONE);
    }

    /**
     * Highlights tab 1 to 4 with title_bar_tab_text and dims the other three with ui_minor_color.
     * Any other value leaves all colours unchanged.
     */
    private void setClickPoint(int nClickPoint) {
        switch (nClickPoint) {
            case 1:
                mTextViewPointA.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
                mTextViewPointB.setTextColor(getResources().getColor(R.color.ui_minor_color));
                mTextViewPointC.setTextColor(getResources().getColor(R.color.ui_minor_color));
                mTextViewPointD.setTextColor(getResources().getColor(R.color.ui_minor_color));
                break;
            case 2:
                mTextViewPointA.setTextColor(getResources().getColor(R.color.ui_minor_color));
                mTextViewPointB.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
                mTextViewPointC.setTextColor(getResources().getColor(R.color.ui_minor_color));
                mTextViewPointD.setTextColor(getResources().getColor(R.color.ui_minor_color));
                break;
            case 3:
                mTextViewPointA.setTextColor(getResources().getColor(R.color.ui_minor_color));
                mTextViewPointB.setTextColor(getResources().getColor( R.color.ui_minor_color));
                mTextViewPointC.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
                mTextViewPointD.setTextColor(getResources().getColor(R.color.ui_minor_color));
                break;
            case 4:
                mTextViewPointA.setTextColor(getResources().getColor(R.color.ui_minor_color));
                mTextViewPointB.setTextColor(getResources().getColor(R.color.ui_minor_color));
                mTextViewPointC.setTextColor(getResources().getColor(R.color.ui_minor_color));
                mTextViewPointD.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
                break;
        }
    }

    /**
     * With a valid result, returns it with RESULT_OK as ResultEffectivity, ResultNoth, ResultHight
     * and ResultEath, then closes the screen; finish also stores the method index. Without a valid
     * result it only shows a tip.
     */
    private void CalculateResultSave() {
        if (mbEffectivity) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("ResultEffectivity", mbEffectivity);
            bundle.putDouble("ResultNoth", mdNoth);
            bundle.putDouble("ResultHight", mdHight);
            bundle.putDouble("ResultEath", mdEath);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ShowTipsInfo(getResources().getString(R.string.SurfaceManagerOperationDenyForNoData));
        }
    }

    /**
     * Reads the inputs for the current offset type, checks that each required point is set, and
     * hands points, angles and distances to the matching CPositionOffset subclass, then shows the
     * coordinate it returns. If a point is missing, it names that point in a tip, switches to that
     * point's tab and stops without computing.
     */
    private void CalculateIndirectSurvey() {
        CPositionOffset offset_ = new CPositionOffset();
        ToolAngle angle = new ToolAngle();
        ToolDistance distance = new ToolDistance();

        // Clearing the text and validity first means any early return below leaves Save refusing,
        // instead of it returning an earlier result.
        setControlTxt(R.id.textViewIndirectSurveyResult, "");
        mbEffectivity = false;

        // The dialog handler sets mSurveyOffsetType for indices 0 to 5, and InitUI replays the
        // stored index at start.
        switch (mSurveyOffsetType) {
            case SURVEY_OFFSET_TYPE_1PT_1LINE_1ANGLE:
                offset_ = new CPositionOffset_1Pt1Line1Angle();
                // Type 0 loads only P from its three fields.
                getValueCaculate(0);

                if (!mPoint.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
                    setClickPoint(1);
                    setClickPointContentVisibility(true, false, false, false);
                    return;
                }

                // The alpha text is converted from its degree string to decimal degrees. The angle
                // carries the height from editTextPointLineH, while the distance carries a height
                // of 0.0.
                angle.setDAngle(CommonFunction.getDecimalDegreeFromStrDegree(mediTextPointAngleAlpha
                        .getText().toString()));
                angle.setDDHeight(getEditViewIDToGetDoubleValue(R.id.editTextPointLineH));
                offset_.SetKnownAngleAndHeight1(angle);
                distance.setDDistance(getEditViewIDToGetDoubleValue(R.id.editTextPointLine));
                distance.setDDHeight(0.0);
                offset_.SetKnownDistanceAndHeight1(distance);
                offset_.SetKnownPointP1(mPoint);

                break;
            case SURVEY_OFFSET_TYPE_2PT_2LINE:
                offset_ = new CPositionOffset_2Pt2Line();
                // Type 1 ends in the shared block at the end of getValueCaculate, so A to D are
                // all reloaded, but only A and B are checked here.
                getValueCaculate(1);

                // Points are checked in order, and the first unset one decides the tip and the tab
                // that is shown.
                if (!mCoordA.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
                    setClickPoint(1);
                    setClickPointContentVisibility(true, false, false, false);
                    return;
                }

                if (!mCoordB.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
                    setClickPoint(2);
                    setClickPointContentVisibility(false, true, false, false);
                    return;
                }

                distance.setDDistance(StringToDouble(meditTextLine1.getText().toString()));
                distance.setDDHeight(0.0);
                offset_.SetKnownDistanceAndHeight1(distance);
                distance.setDDistance(StringToDouble(meditTextLine2.getText().toString()));
                distance.setDDHeight(0.0);
                offset_.SetKnownDistanceAndHeight2(distance);
                offset_.SetKnownPointP1(mCoordA);
                offset_.SetKnownPointP2(mCoordB);

                break;
            case SURVEY_OFFSET_TYPE_2PT_2ANGLE:
                offset_ = new CPositionOffset_2Pt2Angle();
                getValueCaculate(1);

                if (!mCoordA.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
                    setClickPoint(1);
                    setClickPointContentVisibility(true, false, false, false);
                    return;
                }

                if (!mCoordB.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
                    setClickPoint(2);
                    setClickPointContentVisibility(false, true, false, false);
                    return;
                }

                // Both angles are converted from degree strings: alpha goes to slot 1 and beta to
                // slot 2, each with a height of 0.0.
                angle.setDAngle(CommonFunction.getDecimalDegreeFromStrDegree(meditTextAngle1
                        .getText().toString()));
                angle.setDDHeight(0.0);
                offset_.SetKnownAngleAndHeight1(angle);
                angle.setDAngle(CommonFunction.getDecimalDegreeFromStrDegree(meditTextAngle2
                        .getText().toString()));
                angle.setDDHeight(0.0);
                offset_.SetKnownAngleAndHeight2(angle);
                offset_.SetKnownPointP1(mCoordA);
                offset_.SetKnownPointP2(mCoordB);

                break;
            case SURVEY_OFFSET_TYPE_3PT:
                offset_ = new CPositionOffset_3Pt();
                // Type 2 also ends in the shared block that reloads A to D. Here A, B and C must
                // be set.
                getValueCaculate(2);

                if (!mCoordA.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
                    setClickPoint(1);
                    setClickPointContentVisibility(true, false, false, false);
                    return;
                }

                if (!mCoordB.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
                    setClickPoint(2);
                    setClickPointContentVisibility(false, true, false, false);
                    return;
                }

                if (!mCoordC.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonC));
                    setClickPoint(3);
                    setClickPointContentVisibility(false, false, true, false);
                    return;
                }

                // No angles or distances are passed; this calculation takes only the three points.
                offset_.SetKnownPointP1(mCoordA);
                offset_.SetKnownPointP2(mCoordB);
                offset_.SetKnownPointP3(mCoordC);
                break;
            case SURVEY_OFFSET_TYPE_2PT_1LINE_1ANGLE:
                offset_ = new CPositionOffset_2Pt1Line1Angle();
                getValueCaculate(1);

                if (!mCoordA.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
                    setClickPoint(1);
                    setClickPointContentVisibility(true, false, false, false);
                    return;
                }

                if (!mCoordB.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
                    setClickPoint(2);
                    setClickPointContentVisibility(false, true, false, false);
                    return;
                }

                // For index 4, slot 2 receives both the angle and the distance, read from angle
                // field 1 and line field 2. Those are the two fields that index 4 makes visible.
                angle.setDAngle(CommonFunction.getDecimalDegreeFromStrDegree(meditTextAngle1
                        .getText().toString()));
                angle.setDDHeight(0.0);
                offset_.SetKnownAngleAndHeight2(angle);
                distance.setDDistance(StringToDouble(meditTextLine2.getText().toString()));
                distance.setDDHeight(0.0);
                offset_.SetKnownDistanceAndHeight2(distance);
                offset_.SetKnownPointP1(mCoordA);
                offset_.SetKnownPointP2(mCoordB);

                break;
            case SURVEY_OFFSET_TYPE_4PT:
                offset_ = new CPositionOffset_4Pt();
                // Type 3 goes straight from the switch to the shared block that reloads A to D,
                // and all four points must be set.
                getValueCaculate(3);

                if (!mCoordA.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
                    setClickPoint(1);
                    setClickPointContentVisibility(true, false, false, false);
                    return;
                }

                if (!mCoordB.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
                    setClickPoint(2);
                    setClickPointContentVisibility(false, true, false, false);
                    return;
                }

                if (!mCoordC.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonC));
                    setClickPoint(3);
                    setClickPointContentVisibility(false, false, true, false);
                    return;
                }

                if (!mCoordD.getBValidity()) {
                    ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonD));
                    setClickPoint(4);
                    setClickPointContentVisibility(false, false, false, true);
                    return;
                }

                offset_.SetKnownPointP1(mCoordA);
                offset_.SetKnownPointP2(mCoordB);
                offset_.SetKnownPointP3(mCoordC);
                offset_.SetKnownPointP4(mCoordD);
                break;
        }

        // If the result is null or the layout lacks the result view, the calculation ends without
        // a message, nothing is shown and mbEffectivity stays false.
        ToolCoordinate resultCoord = offset_.GetOffsetCoordinate();
        if (resultCoord == null)
            return;
        final View resultView = findViewById(R.id.layoutIndirectSurveyResult);
        if (resultView == null)
            return;

        if (resultCoord.getBValidity()) {
            // Java formats a NaN double as the text NaN, so this catches a solve that reports a
            // valid result but produced no number. Only the north value is checked.
            if (String.format(Locale.ENGLISH, "%.2f", resultCoord.getDCoorN()).equals("NaN")) {
                ShowTipsInfo(getString(R.string.CustomCaculateFaile));
                return;
            }

            // getTriangleResultShow also stores the coordinate and sets mbEffectivity, and that is
            // what enables Save.
            String str = getTriangleResultShow(resultCoord);
            resultView.setVisibility(View.VISIBLE);
            setControlTxt(R.id.textViewIndirectSurveyResult, str);

            final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewIndirectSurvey);
            if (scrollView != null) {
                // Posting waits for the next layout pass, when the result view that was just made
                // visible has its final top position; scrolling at once could read an outdated
                // top.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, resultView.getTop());
                    }
                });
            }
        } else {
            // An invalid result also hides any earlier result view.
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            resultView.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the point objects from their edit fields. Type 0 reads only P. Types 1, 2 and 3
     * all reach the block after the switch, which reads A, B, C and D; type 1 first passes through
     * the reads in cases 1 and 2, and type 2 through those in case 2. Any other value does
     * nothing.
     */
    private void getValueCaculate(int calType) {
        switch (calType) {
            case 0:
                mPoint.setBValidity(true);
                mPoint.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewPointA1));
                mPoint.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewPointA2));
                mPoint.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewPointA3));
                // A point counts as unset only when all three values are exactly 0.0. For example
                // N 0, E 0, H 0 is unset, while N 0, E 0, H 0.001 is set.
                if ((mPoint.getDCoorE() == 0.0) && (mPoint.getDCoorH() == 0.0) && (mPoint.getDCoorN() == 0.0)) {
                    mPoint.setBValidity(false);
                } else {
                    mPoint.setBValidity(true);
                }
                return;
            case 1:
                mCoordA.setBValidity(true);
                mCoordA.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA1));
                mCoordA.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA2));
                mCoordA.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA3));
                if ((mCoordA.getDCoorE() == 0.0) && (mCoordA.getDCoorH() == 0.0) && (mCoordA.getDCoorN() == 0.0)) {
                    mCoordA.setBValidity(false);
                } else {
                    mCoordA.setBValidity(true);
                }
                mCoordB.setBValidity(true);
                mCoordB.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB1));
                mCoordB.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB2));
                mCoordB.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB3));
                if ((mCoordB.getDCoorE() == 0.0) && (mCoordB.getDCoorH() == 0.0) && (mCoordB.getDCoorN() == 0.0)) {
                    mCoordB.setBValidity(false);
                } else {
                    mCoordB.setBValidity(true);
                }
                // falls through
            case 2:
                mCoordA.setBValidity(true);
                mCoordA.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA1));
                mCoordA.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA2));
                mCoordA.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA3));
                if ((mCoordA.getDCoorE() == 0.0) && (mCoordA.getDCoorH() == 0.0) && (mCoordA.getDCoorN() == 0.0)) {
                    mCoordA.setBValidity(false);
                } else {
                    mCoordA.setBValidity(true);
                }
                mCoordB.setBValidity(true);
                mCoordB.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB1));
                mCoordB.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB2));
                mCoordB.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB3));
                if ((mCoordB.getDCoorE() == 0.0) && (mCoordB.getDCoorH() == 0.0) && (mCoordB.getDCoorN() == 0.0)) {
                    mCoordB.setBValidity(false);
                } else {
                    mCoordB.setBValidity(true);
                }
                mCoordC.setBValidity(true);
                mCoordC.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC1));
                mCoordC.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC2));
                mCoordC.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC3));
                if ((mCoordC.getDCoorE() == 0.0) && (mCoordC.getDCoorH() == 0.0) && (mCoordC.getDCoorN() == 0.0)) {
                    mCoordC.setBValidity(false);
                } else {
                    mCoordC.setBValidity(true);
                }
                // falls through
            case 3:
                break;
            default:
                return;
        }
        // Shared block reached by types 1 to 3. Each of A to D follows the same read-then-check
        // pattern, so a point with any non-zero value is valid.
        mCoordA.setBValidity(true);
        mCoordA.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA1));
        mCoordA.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA2));
        mCoordA.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA3));
        if ((mCoordA.getDCoorE() == 0.0) && (mCoordA.getDCoorH() == 0.0) && (mCoordA.getDCoorN() == 0.0)) {
            mCoordA.setBValidity(false);
        } else {
            mCoordA.setBValidity(true);
        }
        mCoordB.setBValidity(true);
        mCoordB.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB1));
        mCoordB.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB2));
        mCoordB.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB3));
        if ((mCoordB.getDCoorE() == 0.0) && (mCoordB.getDCoorH() == 0.0) && (mCoordB.getDCoorN() == 0.0)) {
            mCoordB.setBValidity(false);
        } else {
            mCoordB.setBValidity(true);
        }
        mCoordC.setBValidity(true);
        mCoordC.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC1));
        mCoordC.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC2));
        mCoordC.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC3));
        if ((mCoordC.getDCoorE() == 0.0) && (mCoordC.getDCoorH() == 0.0) && (mCoordC.getDCoorN() == 0.0)) {
            mCoordC.setBValidity(false);
        } else {
            mCoordC.setBValidity(true);
        }
        mCoordD.setBValidity(true);
        mCoordD.setDCoorN(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrD1));
        mCoordD.setDCoorE(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrD2));
        mCoordD.setDCoorH(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrD3));
        if ((mCoordD.getDCoorE() == 0.0) && (mCoordD.getDCoorH() == 0.0) && (mCoordD.getDCoorN() == 0.0)) {
            mCoordD.setBValidity(false);
        } else {
            mCoordD.setBValidity(true);
        }
    }

    /**
     * Builds the three-line N, E and H text. It also records the coordinate and its validity in
     * the fields that CalculateResultSave returns; the only caller invokes it for valid results
     * only.
     */
    private String getTriangleResultShow(ToolCoordinate coordinate) {
        String strResult = "";

        mdNoth = coordinate.getDCoorN();
        mdEath = coordinate.getDCoorE();
        mdHight = coordinate.getDCoorH();
        mbEffectivity = coordinate.getBValidity();

        // Each line is its label followed by the value in CommonFunction.stringFormat and a
        // newline, so the text ends with a trailing newline.
        strResult += String.format("N:" + CommonFunction.stringFormat, coordinate.getDCoorN()) + "\n";
        strResult += String.format("E:" + CommonFunction.stringFormat, coordinate.getDCoorE()) + "\n";
        strResult += String.format("H:" + CommonFunction.stringFormat, coordinate.getDCoorH()) + "\n";

        return strResult;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        // Storing the index here covers each close that goes through finish, including the save
        // path. commit writes to storage before returning, so the value is stored before the
        // activity finishes.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("SelectMethod", mnSelectMethod);
        editor.commit();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the visibility of the input sections and the buttons. bSend switches between two
     * states: true shows linearlayoutAnnal, the send button and the progress bar and hides the
     * title, calculate and save; false does the reverse. bResult shows or hides the result view.
     */
    private void setIndirectSurveyInputUI(boolean bPoint, boolean bOrdinary, boolean
            bSeclect1, boolean bSeclect2, boolean bSend, boolean bResult) {
        findViewById(R.id.layoutIndirectSurveyPoint).setVisibility(bPoint ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutIndirectSurveyOrdinary).setVisibility(bOrdinary ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutIndirectSurveySeclect1).setVisibility(bSeclect1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutIndirectSurveySeclect2).setVisibility(bSeclect2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.linearlayoutAnnal).setVisibility(bSend ? View.VISIBLE : View.GONE);
        findViewById(R.id.linearlayoutTitle).setVisibility(bSend ? View.GONE : View.VISIBLE);
        findViewById(R.id.layoutIndirectSurveyResult).setVisibility(bResult ? View.VISIBLE : View.GONE);

        findViewById(R.id.buttonIndirectSurveyCaculate).setVisibility(bSend ? View.GONE : View.VISIBLE);
        findViewById(R.id.buttonIndirectSurveySave).setVisibility(bSend ? View.GONE : View.VISIBLE);
        findViewById(R.id.buttonIndirectSurveySend).setVisibility(bSend ? View.VISIBLE : View.GONE);

        mProgressBar.setVisibility(bSend ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes N, E and H into the three given edit fields in that order, using
     * CommonFunction.stringFormat. A null coordinate leaves the fields untouched.
     */
    private void setCoordinateShow(int en_, int e_, int eh_, ToolCoordinate coordinate) {
        if( coordinate == null) {
            return;
        }
        setControlEditText(en_, String.format(CommonFunction.stringFormat, coordinate.getDCoorN()));
        setControlEditText(e_, String.format(CommonFunction.stringFormat, coordinate.getDCoorE()));
        setControlEditText(eh_, String.format(CommonFunction.stringFormat, coordinate.getDCoorH()));
    }

    /**
     * Skips IDs that are missing or that are not EditText views, and shows null text as an empty
     * string.
     */
    @Override
    public void setControlEditText(int r, String str) {
        EditText eText;
        try {
            eText = ( EditText ) findViewById( r );
            if (eText != null)
                eText.setText( str == null ? "" : str );
        } catch (ClassCastException e) {
        }
    }

    /**
     * The choice of branch depends only on the request code and on an intent being present, not on
     * resultCode. Codes 10 to 14 store the returned ItemNorth, ItemEast and ItemHigh strings into
     * P and A to D and copy them into the matching fields; other codes only reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (null == intent) // when intent = null, program crash, don't delete
            return;
        Bundle bundle = intent.getExtras();
        if (requestCode == 10) {
            mPoint.setBValidity(true);
            // The fields are refreshed after parsing because the next calculation rereads the
            // points from them.
            mPoint.setDCoorN(Double.valueOf(bundle.getString("ItemNorth")));
            mPoint.setDCoorE(Double.valueOf(bundle.getString("ItemEast")));
            mPoint.setDCoorH(Double.valueOf(bundle.getString("ItemHigh")));
            setCoordinateShow(R.id.TextViewPointA1, R.id.TextViewPointA2, R.id.TextViewPointA3, mPoint);
        } else if (requestCode == 11) {
            mCoordA.setBValidity(true);
            mCoordA.setDCoorN(Double.valueOf(bundle.getString("ItemNorth")));
            mCoordA.setDCoorE(Double.valueOf(bundle.getString("ItemEast")));
            mCoordA.setDCoorH(Double.valueOf(bundle.getString("ItemHigh")));
            setCoordinateShow(R.id.TextViewCoordrA1, R.id.TextViewCoordrA2, R.id.TextViewCoordrA3, mCoordA);

        } else if (requestCode == 12) {
            mCoordB.setBValidity(true);
            mCoordB.setDCoorN(Double.valueOf(bundle.getString("ItemNorth")));
            mCoordB.setDCoorE(Double.valueOf(bundle.getString("ItemEast")));
            mCoordB.setDCoorH(Double.valueOf(bundle.getString("ItemHigh")));
            setCoordinateShow(R.id.TextViewCoordrB1, R.id.TextViewCoordrB2, R.id.TextViewCoordrB3, mCoordB);
        } else if (requestCode == 13) {
            mCoordC.setBValidity(true);
            mCoordC.setDCoorN(Double.valueOf(bundle.getString("ItemNorth")));
            mCoordC.setDCoorE(Double.valueOf(bundle.getString("ItemEast")));
            mCoordC.setDCoorH(Double.valueOf(bundle.getString("ItemHigh")));
            setCoordinateShow(R.id.TextViewCoordrC1, R.id.TextViewCoordrC2, R.id.TextViewCoordrC3, mCoordC);
        } else if (requestCode == 14) {
            mCoordD.setBValidity(true);
            mCoordD.setDCoorN(Double.valueOf(bundle.getString("ItemNorth")));
            mCoordD.setDCoorE(Double.valueOf(bundle.getString("ItemEast")));
            mCoordD.setDCoorH(Double.valueOf(bundle.getString("ItemHigh")));
            setCoordinateShow(R.id.TextViewCoordrD1, R.id.TextViewCoordrD2, R.id.TextViewCoordrD3, mCoordD);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Item ID 1 is a method choice. IDs 100 to 104 are choices for P and A to D: option 0 takes an
     * N/E/H triple from the external coordinate manager, and option 1 opens the point manager with
     * request codes 10 to 14, the codes onActivityResult dispatches on.
     */
    @Override
    public void onNewCustomDialogSingleSelectedListener(int nItemID, int nIndex, ArrayList<String> arrayList) {
        ImageView imageView = (ImageView) findViewById(R.id.imageviewMethodShow);
        View pointView = findViewById(R.id.layoutToolCalculateCommonD);
        if (nItemID == 1) {
            // Each case from 0 to 5 sets the section and tab visibility, the offset type and the
            // diagram. Indices 6 and 7 fall to default and are handled after the switch.
            switch (nIndex) {
                case 0:
                    setIndirectSurveyInputUI(true, false, false, false, false, false);
                    setClickPointVisibility(true, false, false, false);
                    mSurveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_1PT_1LINE_1ANGLE;
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.tool_calculate_polar));
                    break;
                case 1:
                    // The two labels on the shared row are reset for each method, because the row
                    // shows distances for index 1, angles for index 2 and one of each for index 4.
                    setControlTxt(R.id.TextViewCoordR1, getResources().getString(R.string.ToolCalculateIndirectSurveyLineR1));
                    setControlTxt(R.id.TextViewCoordR2, getResources().getString(R.string.ToolCalculateIndirectSurveyLineR2));
                    setIndirectSurveyInputUI(false, true, true, false, false, false);
                    setClickPointVisibility(true, true, false, false);
                    meditTextLine1.setVisibility(View.VISIBLE);
                    meditTextLine2.setVisibility(View.VISIBLE);
                    meditTextAngle1.setVisibility(View.GONE);
                    meditTextAngle2.setVisibility(View.GONE);
                    mSurveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_2PT_2LINE;
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.tool_calculate_distance));
                    break;
                case 2:
                    setControlTxt(R.id.TextViewCoordR1, getResources().getString(R.string.ToolCalculateIndirectSurveyAlpha));
                    setControlTxt(R.id.TextViewCoordR2, getResources().getString(R.string.ToolCalculateIndirectSurveyBeta));
                    setIndirectSurveyInputUI(false, true, true, false, false, false);
                    setClickPointVisibility(true, true, false, false);
                    meditTextAngle1.setVisibility(View.VISIBLE);
                    meditTextAngle2.setVisibility(View.VISIBLE);
                    meditTextLine1.setVisibility(View.GONE);
                    meditTextLine2.setVisibility(View.GONE);
                    mSurveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_2PT_2ANGLE;
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.tool_calculate_front));
                    break;
                case 3:
                    // Index 3 needs only A to C, so it sets the D picker row invisible; index 5
                    // sets it visible again.
                    pointView.setVisibility(View.INVISIBLE);
                    setIndirectSurveyInputUI(false, true, false, true, false, false);
                    setClickPointVisibility(true, true, true, false);
                    mSurveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_3PT;
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.tool_calculate_3point));
                    break;
                case 4:
                    setControlTxt(R.id.TextViewCoordR1, getResources().getString(R.string.ToolCalculateIndirectSurveyAlpha));
                    setControlTxt(R.id.TextViewCoordR2, getResources().getString(R.string.ToolCalculateIndirectSurveyLineR));
                    setIndirectSurveyInputUI(false, true, true, false, false, false);
                    setClickPointVisibility(true, true, false, false);
                    meditTextAngle1.setVisibility(View.VISIBLE);
                    meditTextLine2.setVisibility(View.VISIBLE);
                    meditTextAngle2.setVisibility(View.GONE);
                    meditTextLine1.setVisibility(View.GONE);
                    mSurveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_2PT_1LINE_1ANGLE;
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.tool_calculate_2point_line_angle));
                    break;
                case 5:
                    pointView.setVisibility(View.VISIBLE);
                    setIndirectSurveyInputUI(false, true, false, true, false, false);
                    setClickPointVisibility(true, true, true, true);
                    mSurveyOffsetType = SurveyOffsetType.SURVEY_OFFSET_TYPE_4PT;
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.tool_calculate_intersect));
                    break;
                default:
                    break;
            }
            // For index 6, the whole input area and the title are hidden and only the send button
            // is shown. For index 7, the send state of setIndirectSurveyInputUI is used, which
            // also shows the progress bar.
            mnSelectMethod = nIndex;
            if (mnSelectMethod == 6) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.tool_calculate_total));
                setIndirectSurveyInputUI(false, false, false, false, false, false);
                findViewById(R.id.linearlayoutTitle).setVisibility(View.GONE);
                findViewById(R.id.buttonIndirectSurveyCaculate).setVisibility(View.GONE);
                findViewById(R.id.buttonIndirectSurveySave).setVisibility(View.GONE);
                findViewById(R.id.buttonIndirectSurveySend).setVisibility(View.VISIBLE);
            } else if(mnSelectMethod == 7){
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.tool_calculate_rtk_shark));
                setIndirectSurveyInputUI(false, false, false, false, true, false);
            }

            // Any method change resets to tab A, shows the method name, discards the previous
            // result so it cannot be saved, and rebuilds the options menu.
            setClickPoint(1);
            setClickPointContentVisibility(true, false, false, false);
            setControlTxt(R.id.TextViewIndirectSurveyMethodShow, mIndirect_method.get(nIndex));
            mbEffectivity = false;
            invalidateOptionsMenu();
        }
        if (nItemID == 100) {
            if (nIndex == 0) {
                // The triple is read as N, E and H in index order. A result that does not have
                // exactly three values is ignored.
                double[] coord = mExternalCoordinateManage.getENHCoor();
                if (coord.length != 3) {
                    return;
                }
                mPoint.setBValidity(true);
                mPoint.setDCoorN(coord[0]);
                mPoint.setDCoorE(coord[1]);
                mPoint.setDCoorH(coord[2]);
                setCoordinateShow(R.id.TextViewPointA1, R.id.TextViewPointA2, R.id.TextViewPointA3, mPoint);
            } else if (nIndex == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(10);
            }
        } else if (nItemID == 101) {
            if (nIndex == 0) {
                // Same handling as item 100, applied to point A and its fields.
                double[] coord = mExternalCoordinateManage.getENHCoor();
                if (coord.length != 3) {
                    return;
                }
                mCoordA.setBValidity(true);
                mCoordA.setDCoorN(coord[0]);
                mCoordA.setDCoorE(coord[1]);
                mCoordA.setDCoorH(coord[2]);
                setCoordinateShow(R.id.TextViewCoordrA1, R.id.TextViewCoordrA2, R.id.TextViewCoordrA3, mCoordA);
            } else if (nIndex == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(11);
            }
        } else if (nItemID == 102) {
            if (nIndex == 0) {
                // Same handling as item 100, applied to point B and its fields.
                double[] coord = mExternalCoordinateManage.getENHCoor();
                if (coord.length != 3) {
                    return;
                }
                mCoordB.setBValidity(true);
                mCoordB.setDCoorN(coord[0]);
                mCoordB.setDCoorE(coord[1]);
                mCoordB.setDCoorH(coord[2]);
                setCoordinateShow(R.id.TextViewCoordrB1, R.id.TextViewCoordrB2, R.id.TextViewCoordrB3, mCoordB);
            } else if (nIndex == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(12);
            }
        } else if (nItemID == 103) {
            if (nIndex == 0) {
                // Same handling as item 100, applied to point C and its fields.
                double[] coord = mExternalCoordinateManage.getENHCoor();
                if (coord.length != 3) {
                    return;
                }
                mCoordC.setBValidity(true);
                mCoordC.setDCoorN(coord[0]);
                mCoordC.setDCoorE(coord[1]);
                mCoordC.setDCoorH(coord[2]);
                setCoordinateShow(R.id.TextViewCoordrC1, R.id.TextViewCoordrC2, R.id.TextViewCoordrC3, mCoordC);
            } else if (nIndex == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(13);
            }
        } else if (nItemID == 104) {
            if (nIndex == 0) {
                // Same handling as item 100, applied to point D and its fields.
                double[] coord = mExternalCoordinateManage.getENHCoor();
                if (coord.length != 3) {
                    return;
                }
                mCoordD.setBValidity(true);
                mCoordD.setDCoorN(coord[0]);
                mCoordD.setDCoorE(coord[1]);
                mCoordD.setDCoorH(coord[2]);
                setCoordinateShow(R.id.TextViewCoordrD1, R.id.TextViewCoordrD2, R.id.TextViewCoordrD3, mCoordD);
            } else if (nIndex == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(14);
            }
        }
    }

    private void getRTKShakeToShake() {

    }

    private void gettatalStation() {

    }
}
