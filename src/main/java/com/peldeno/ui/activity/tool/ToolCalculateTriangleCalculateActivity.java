/*
 * Solves a triangle from one of five input sets: three sides, side-angle-side, side-angle-angle,
 * angle-side-angle, or three coordinate points. It then shows sides, angles, area and a length as
 * one text block. The method index in mnSelectMethod is chosen in a single-choice dialog whose
 * items come from InitData. That index both picks the ToolCalculateAngleCalculateManage call in
 * TriangleStartMatrixing and switches between the numeric-input and point-input layouts. Points
 * arrive by two routes: the manual XY dialog answers through onCoordinatePointXYAddListener with
 * type codes 201–203, and the point manager answers through onActivityResult with request codes
 * 10–12. Both routes update the stored N/E fields and labels, which the calculation reads only in
 * point mode.
 */
package com.peldeno.ui.activity.tool;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ToolCalculateAngleCalculateManage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Receives two kinds of dialog replies: single-choice selections, told apart by dialog id, and
 * manual coordinate entries, told apart by type code.
 */
public class ToolCalculateTriangleCalculateActivity extends CustomActivity implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener,
        ToolCalculateCoordinatePointXYAddDialog.onCoordinatePointXYAddListener
{
    /**
     * Created on the first calculation and reused for every later run.
     */
    private ToolCalculateAngleCalculateManage mAngleCalculateManage;
    /**
     * Display names of the five methods; a name's position is the index kept in mnSelectMethod and
     * switched on in TriangleStartMatrixing, so the add order in InitData must match those cases.
     */
    private ArrayList<String> mCalculate_method = new ArrayList<>();
    /**
     * Starts at 0, so the three-sides method is active until the user picks another.
     */
    private int mnSelectMethod = 0;

    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;  //外部坐标库
    /**
     * Point coordinates: each x field is shown with an N: prefix and each y field with E:. All six
     * start at 0.0, matching the placeholder texts set in InitUI.
     */
    private double mdPointAx = 0.0;
    private double mdPointAy = 0.0;
    private double mdPointBx = 0.0;
    private double mdPointBy = 0.0;
    private double mdPointCx = 0.0;
    private double mdPointCy = 0.0;

    /**
     * When true, tapping that point's row opens the manual XY dialog; when false it goes through
     * the external coordinate manager. Both coordinate callbacks set the flag back to true.
     */
    private boolean mbValueA = true;
    private boolean mbValueB = true;
    private boolean mbValueC = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // InitData must run before InitUI, because InitUI reads mCalculate_method to show the
        // current method name.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_triangle_calculate);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.ToolCalculateTriangleCalculateTitle);

        InitData();
        InitUI();
    }

    /**
     * Fills the method list from string resources in index order 0–4; clearing first keeps a
     * repeated call from doubling the entries.
     */
    private void InitData()
    {
        mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);

        if (mCalculate_method != null) {
            mCalculate_method.clear();
            mCalculate_method.add(getResources().getString(R.string.ToolCalculateTriangleSide3));
            mCalculate_method.add(getResources().getString(R.string.ToolCalculateTriangleSideAngleSide));
            mCalculate_method.add(getResources().getString(R.string.ToolCalculateTriangleSideAngleAngle));
            mCalculate_method.add(getResources().getString(R.string.ToolCalculateTriangleAngleSideAngle));
            mCalculate_method.add(getResources().getString(R.string.ToolCalculateTrianglePointThree));
        }
    }

    private void InitUI()
    {
        final View btnAverageCaculate = findViewById(R.id.buttonAverageCaculate);
        btnAverageCaculate.setOnClickListener(this);

        View layoutCalculate = findViewById(R.id.layoutSeclectCalculateMethod);
        if (null != layoutCalculate)
        {
            layoutCalculate.setOnClickListener(this);
        }

        // Guards the get, so an empty list or an out-of-range index leaves the method label
        // untouched instead of throwing.
        if (mCalculate_method.size() > 0 && mnSelectMethod < mCalculate_method.size())
        {
            setControlTxt(R.id.TextViewSeclectCalculateMethodShow, mCalculate_method.get(mnSelectMethod));
        }

        // Placeholders for the zeroed point fields; a coordinate callback replaces them once a
        // point is stored.
        setControlTxt(R.id.textviewShowAx, "N:0.0");
        setControlTxt(R.id.textviewShowAy, "E:0.0");

        setControlTxt(R.id.textviewShowBx, "N:0.0");
        setControlTxt(R.id.textviewShowBy, "E:0.0");

        setControlTxt(R.id.textviewShowCx, "N:0.0");
        setControlTxt(R.id.textviewShowCy, "E:0.0");

        // Each point row may be absent from the layout; when present, its taps reach onClick by
        // view id.
        View layoutpointA = findViewById(R.id.layoutPointCalculateA);
        if (null != layoutpointA)
            layoutpointA.setOnClickListener(this);

        View layoutpointB = findViewById(R.id.layoutPointCalculateB);
        if (null != layoutpointB)
            layoutpointB.setOnClickListener(this);

        View layoutpointC = findViewById(R.id.layoutPointCalculateC);
        if (null != layoutpointC)
            layoutpointC.setOnClickListener(this);
    }

    /**
     * Dispatches by view id: the calculate button runs the computation, the method row opens the
     * choice dialog, and each point row opens input for that point.
     */
    @Override
    public void onClick(final View view)
    {
        if (view.getId() == R.id.buttonAverageCaculate)
        {
            TriangleStartMatrixing();
        }else if(view.getId() == R.id.layoutSeclectCalculateMethod){
            String title = getString(R.string.ToolCalculateTriangleCalculateMethod);

            // Dialog id 1 marks the reply as a method choice in
            // onNewCustomDialogSingleSelectedListener; mnSelectMethod is passed as the item shown
            // as selected.
            DialogFragment itemFragment = CustomSelectTemplateDialog.newInstance(title, mCalculate_method, mnSelectMethod, 1);
            itemFragment.show(getFragmentManager(), "SelectDialog");
        }else if (view.getId() == R.id.layoutPointCalculateA) {
            if(mbValueA) {
                String title = getString(R.string.TitleSettingStakeoutNewPoint);
                // Type 201 tags the reply as point A in onCoordinatePointXYAddListener, and the
                // dialog is prefilled with A's current values. B and C use 202 and 203 the same
                // way.
                DialogFragment itemFragment = ToolCalculateCoordinatePointXYAddDialog.newInstance(title, 201, mdPointAx, mdPointAy);
                itemFragment.show(getFragmentManager(), "CoordinatePointXYAdd");
            }else{
                //点之库
                mExternalCoordinateManage.onCustomDialogSelected6(-1,100);
            }
        }
        else if (view.getId() == R.id.layoutPointCalculateB) {
            if(mbValueB) {
                String title = getString(R.string.TitleSettingStakeoutNewPoint);
                DialogFragment itemFragment = ToolCalculateCoordinatePointXYAddDialog.newInstance(title, 202, mdPointBx, mdPointBy);
                itemFragment.show(getFragmentManager(), "CoordinatePointXYAdd");
            }else{
                //点之库
                mExternalCoordinateManage.onCustomDialogSelected6(-1,200);
            }
        }
        else if (view.getId() == R.id.layoutPointCalculateC) {
            if(mbValueC) {
                String title = getString(R.string.TitleSettingStakeoutNewPoint);
                DialogFragment itemFragment = ToolCalculateCoordinatePointXYAddDialog.newInstance(title, 203, mdPointCx, mdPointCy);
                itemFragment.show(getFragmentManager(), "CoordinatePointXYAdd");
            }else{
                //点之库
                mExternalCoordinateManage.onCustomDialogSelected6(-1,300);
            }
        }

    }

    /**
     * Parses all three input fields on every run, even in point mode where they go unused. It then
     * calls the manager method for mnSelectMethod and shows either the formatted result or a
     * failure tip. A null array from the manager, or an index outside 0–4, leaves strResult empty
     * and takes the failure path.
     */
    private void TriangleStartMatrixing()
    {
        EditText textViewCaculateData1 = ((EditText) findViewById(R.id.textViewTriangleCalculateValue_1));
        EditText textViewCaculateData2 = ((EditText) findViewById(R.id.textViewTriangleCalculateValue_2));
        EditText textViewCaculateData3 = ((EditText) findViewById(R.id.textViewTriangleCalculateValue_3));


        double dMatrixingValue1 = StringToDouble(textViewCaculateData1.getText().toString());
        double dMatrixingValue2 = StringToDouble(textViewCaculateData2.getText().toString());
        double dMatrixingValue3 = StringToDouble(textViewCaculateData3.getText().toString());

        double[] pointAs = new double[3];
        double[] pointBs = new double[3];
        double[] calculateResults = null;

        // The point arrays are split by axis, not by point: pointAs holds the N values of A, B, C
        // and pointBs their E values, so index i is one point across both arrays.
        if(mnSelectMethod == 4)
        {
            pointAs[0] = mdPointAx;
            pointAs[1] = mdPointBx;
            pointAs[2] = mdPointCx;

            pointBs[0] = mdPointAy;
            pointBs[1] = mdPointBy;
            pointBs[2] = mdPointCy;
        }

        // Clears the old result text before computing, so a failed run does not leave stale
        // numbers on screen.
        String strResult = "";
        setControlTxt(R.id.textViewCaculateResult, strResult);

        if (null == mAngleCalculateManage) {
            mAngleCalculateManage = new ToolCalculateAngleCalculateManage();
        }

        switch (mnSelectMethod){
            case 0:
                calculateResults = mAngleCalculateManage.getThreeSideToThreeAngleAndArea(dMatrixingValue1, dMatrixingValue2, dMatrixingValue3);
                if (calculateResults != null) {
                    // getTriangleResultShow takes sides a, b, c, then angles alpha, beta, gamma,
                    // then area and length. Here results 0–2 go in reverse, so results[2] becomes
                    // alpha and results[0] gamma, and results[3] and [4] are area and length.
                    strResult = this.getTriangleResultShow(dMatrixingValue1, dMatrixingValue2, dMatrixingValue3, calculateResults[2], calculateResults[1], calculateResults[0], calculateResults[3], calculateResults[4]);
                }
                break;
            case 1:
                calculateResults = mAngleCalculateManage.getSideAngleSideToOtherAndArea(dMatrixingValue1, dMatrixingValue2, dMatrixingValue3);
                if (calculateResults != null) {
                    // Inputs are side a, angle gamma, side b, matching the labels set for item 1.
                    // Value 3 fills side b and value 2 fills gamma, while results[0], [2], [1]
                    // become side c, alpha and beta.
                    strResult = this.getTriangleResultShow(dMatrixingValue1, dMatrixingValue3, calculateResults[0], calculateResults[2], calculateResults[1], dMatrixingValue2, calculateResults[3], calculateResults[4]);
                }
                break;
            case 2:
                calculateResults = mAngleCalculateManage.getSideAngleAngleToOtherAndArea(dMatrixingValue1, dMatrixingValue2, dMatrixingValue3);
                if (calculateResults != null) {
                    // Inputs are side a, alpha, gamma; results[0] and [1] fill sides b and c, and
                    // results[2] fills beta.
                    strResult = this.getTriangleResultShow(dMatrixingValue1, calculateResults[0], calculateResults[1], dMatrixingValue2, calculateResults[2], dMatrixingValue3, calculateResults[3], calculateResults[4]);
                }

                break;
            case 3:
                calculateResults = mAngleCalculateManage.getAngleSideAngleToOtherAndArea(dMatrixingValue1, dMatrixingValue2, dMatrixingValue3);
                if (calculateResults != null) {
                    // Inputs are alpha, side b, gamma, so value 2 goes to side b, value 1 to alpha
                    // and value 3 to gamma. Results 0, 1, 2 fill side a, side c and beta.
                    strResult = this.getTriangleResultShow(calculateResults[0],  dMatrixingValue2, calculateResults[1], dMatrixingValue1, calculateResults[2], dMatrixingValue3, calculateResults[3], calculateResults[4]);
                }
                break;
            case 4:
                calculateResults = mAngleCalculateManage.getPointThreeToOtherAndArea(pointAs, pointBs);
                if (calculateResults != null) {
                    // The point method's eight results already follow the display order, so
                    // indexes 0 to 7 pass straight through.
                    strResult = this.getTriangleResultShow(calculateResults[0], calculateResults[1], calculateResults[2], calculateResults[3], calculateResults[4], calculateResults[5], calculateResults[6], calculateResults[7]);
                }
                break;
            default:
                break;
        }

        // An empty string is the only failure signal here; the result block is made visible only
        // when text was produced.
        if (null != strResult && !strResult.isEmpty())
        {
            setTextViewShowResult(true);
            setControlTxt(R.id.textViewCaculateResult, strResult);
        }else
        {
            ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
            setTextViewShowResult(false);
        }
    }

    private void setTextViewShowResult(boolean bValue)
    {
        // A layout without the result block is tolerated by returning early, so callers need no
        // check of their own.
        View layoutFourParamResult = findViewById(R.id.layoutFourParamResult);
        if (null == layoutFourParamResult)
        {
            return;
        }
        layoutFourParamResult.setVisibility(bValue ? View.VISIBLE : View.GONE);
    }

    private String getTriangleResultShow(double Sidea, double Sideb, double Sidec, double Anglea, double Angleb, double Anglec, double area, double circumference)
    {
        // Each of the eight lines pairs a label with a value formatted by
        // CommonFunction.stringFormat under Locale.ENGLISH, so the decimal separator does not
        // follow the device locale.
        String strResult = getResources().getString(R.string.ToolCalculateTriangleSidea) + ": " + String.format(Locale.ENGLISH, CommonFunction.stringFormat, Sidea);
        strResult += "\n" + getResources().getString(R.string.ToolCalculateTriangleSideb) + ": " + String.format(Locale.ENGLISH, CommonFunction.stringFormat, Sideb);
        strResult += "\n" + getResources().getString(R.string.ToolCalculateTriangleSidec) + ": " + String.format(Locale.ENGLISH, CommonFunction.stringFormat, Sidec);
        strResult += "\n" + getResources().getString(R.string.ToolCalculateTriangleAngleAlpha) + ": " + String.format(Locale.ENGLISH, CommonFunction.stringFormat, Anglea);
        strResult += "\n" + getResources().getString(R.string.ToolCalculateTriangleAngleBeta) + ": " + String.format(Locale.ENGLISH, CommonFunction.stringFormat, Angleb);
        strResult += "\n" + getResources().getString(R.string.ToolCalculateTriangleAngleGamma) + ": " + String.format(Locale.ENGLISH, CommonFunction.stringFormat, Anglec);
        strResult += "\n" + getResources().getString(R.string.ToolCalculateResultArea) + ": " + String.format(Locale.ENGLISH, CommonFunction.stringFormat, area);
        strResult += "\n" + getResources().getString(R.string.ToolCalculateResultLength) + ": " + String.format(Locale.ENGLISH, CommonFunction.stringFormat, circumference);

        return strResult;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Adds nothing beyond the base handling.
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) action closes the activity; the call still falls through to the base
        // handler, whose return value is passed on.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void finish() {

        // Only forwards to the base finish.
        super.finish();
    }


    @Override
    public void onCoordinatePointXYAddListener(int nType, double dX, double dY) {

        // Stores a manually entered point chosen by type code 201, 202 or 203 and refreshes its
        // two labels; any other code is ignored. String.format without a Locale here follows the
        // device's default locale.
        if(nType == 201) {
            mbValueA = true;

            mdPointAx = dX;
            mdPointAy = dY;
            setControlTxt(R.id.textviewShowAx, String.format("N:" + CommonFunction.stringFormat, dX));
            setControlTxt(R.id.textviewShowAy, String.format("E:" + CommonFunction.stringFormat, dY));
        }else if(nType == 202) {
            mbValueB = true;

            mdPointBx = dX;
            mdPointBy = dY;
            setControlTxt(R.id.textviewShowBx, String.format("N: " + CommonFunction.stringFormat, dX));
            setControlTxt(R.id.textviewShowBy, String.format("E: " + CommonFunction.stringFormat, dY));
        }else if(nType == 203) {
            mbValueC = true;

            mdPointCx = dX;
            mdPointCy = dY;
            setControlTxt(R.id.textviewShowCx, String.format("N: " + CommonFunction.stringFormat, dX));
            setControlTxt(R.id.textviewShowCy, String.format("E: " + CommonFunction.stringFormat, dY));
        }
    }

    /**
     * Stores a point returned from the point manager, with type 1, 2 or 3 selecting A, B or C.
     * Each string is parsed by StringToDouble1 twice, once for the field and once for the label,
     * and the label uses CommonFunction.GetValueString rather than stringFormat.
     */
    private void setTextViewAndsetValue(int nType, String strX, String strY)
    {
        if(nType == 1) {  //A坐标
            mbValueA = true;

            mdPointAx = StringToDouble1(strX);
            mdPointAy = StringToDouble1(strY);
            setControlTxt(R.id.textviewShowAx, "N: " + CommonFunction.GetValueString(StringToDouble1(strX)));
            setControlTxt(R.id.textviewShowAy, "E: " + CommonFunction.GetValueString(StringToDouble1(strY)));
        }else if(nType == 2) { //B坐标
            mbValueB = true;

            mdPointBx = StringToDouble1(strX);
            mdPointBy = StringToDouble1(strY);
            setControlTxt(R.id.textviewShowBx, "N: " + CommonFunction.GetValueString(StringToDouble1(strX)));
            setControlTxt(R.id.textviewShowBy, "E: " + CommonFunction.GetValueString(StringToDouble1(strY)));
        }else if(nType == 3) { //C坐标
            mbValueC = true;

            mdPointCx = StringToDouble1(strX);
            mdPointCy = StringToDouble1(strY);
            setControlTxt(R.id.textviewShowCx, "N: " + CommonFunction.GetValueString(StringToDouble1(strX)));
            setControlTxt(R.id.textviewShowCy, "E: " + CommonFunction.GetValueString(StringToDouble1(strY)));
        }
    }

    @Override
    protected void onActivityResult(int nRequestCode, int nResultCode, Intent data) {

        // A null intent returns here, before the base call further down is reached.
        if (null == data) {
            return;
        }
        Bundle equipmentInfo = data.getExtras();
        // Request codes 10, 11 and 12 are the ones passed to onIntentSurveyPointManager for A, B
        // and C. The north and east strings are read from the extras keys ItemNorth and ItemEast.
        if (nRequestCode == 10) { //A坐标
            setTextViewAndsetValue(1, equipmentInfo.getString("ItemNorth"), equipmentInfo.getString("ItemEast"));
        } else if (nRequestCode == 11) { //B坐标
            setTextViewAndsetValue(2, equipmentInfo.getString("ItemNorth"), equipmentInfo.getString("ItemEast"));
        } else if (nRequestCode == 12) { //C坐标
            setTextViewAndsetValue(3, equipmentInfo.getString("ItemNorth"), equipmentInfo.getString("ItemEast"));
        }

        super.onActivityResult(nRequestCode, nResultCode, data);
    }

    @Override
    public void onExternalCoordinatePointXYListener(int nType, Boolean bOK) {
        // After a positive answer for 201, 202 or 203, reopens the external coordinate flow for
        // that point with the same ids 100, 200 and 300 used in onClick. A false answer or any
        // other type does nothing.
        if(bOK){
            switch (nType) {
                case 201:
                    //A点
                    mExternalCoordinateManage.onCustomDialogSelected6(-1,100);
                    break;
                case 202:
                    //B点
                    mExternalCoordinateManage.onCustomDialogSelected6(-1,200);
                    break;
                case 203:
                    //C点
                    mExternalCoordinateManage.onCustomDialogSelected6(-1,300);
                    break;
            }
        }
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int dialog_id, int selectItemId, ArrayList<String> strings) {

        // Dialog id 1 is the method choice; ids 100, 200 and 300 below are the source choices for
        // points A, B and C.
        if (dialog_id == 1) {
            // Items 0–3 all use the three-value input, so they share one layout switch, and item 4
            // swaps to the point layout further down. Both paths hide any shown result, since it
            // belongs to the previous method.
            if (selectItemId == 0 || selectItemId == 1 || selectItemId == 2 || selectItemId == 3) {
                // 显示值与计算结果状态
                setTextViewShowResult(false);
                View layoutTriangleCalculate = findViewById(R.id.layoutTriangleCalculate);
                layoutTriangleCalculate.setVisibility(View.VISIBLE );

                View layoutPointCalculate = findViewById(R.id.layoutPointCalculate);
                layoutPointCalculate.setVisibility(View.GONE);
            }

            // Relabels the three inputs to match the argument order the chosen manager method
            // takes; TriangleStartMatrixing relies on that order when mapping results.
            if (selectItemId == 0) {// 边边有
                setControlTxt(R.id.textViewSeclectShow1, getResources().getString(R.string.ToolCalculateTriangleSidea));
                setControlTxt(R.id.textViewSeclectShow2, getResources().getString(R.string.ToolCalculateTriangleSideb));
                setControlTxt(R.id.textViewSeclectShow3, getResources().getString(R.string.ToolCalculateTriangleSidec));
            }
            else if (selectItemId == 1)// 边角边有
            {
                setControlTxt(R.id.textViewSeclectShow1, getResources().getString(R.string.ToolCalculateTriangleSidea));
                setControlTxt(R.id.textViewSeclectShow2, getResources().getString(R.string.ToolCalculateTriangleAngleGamma));
                setControlTxt(R.id.textViewSeclectShow3, getResources().getString(R.string.ToolCalculateTriangleSideb));
            }
            else if (selectItemId == 2)// 边角角有
            {
                setControlTxt(R.id.textViewSeclectShow1, getResources().getString(R.string.ToolCalculateTriangleSidea));
                setControlTxt(R.id.textViewSeclectShow2, getResources().getString(R.string.ToolCalculateTriangleAngleAlpha));
                setControlTxt(R.id.textViewSeclectShow3, getResources().getString(R.string.ToolCalculateTriangleAngleGamma));
            }
            else if (selectItemId == 3)// 角边角有
            {
                setControlTxt(R.id.textViewSeclectShow1, getResources().getString(R.string.ToolCalculateTriangleAngleAlpha));
                setControlTxt(R.id.textViewSeclectShow2, getResources().getString(R.string.ToolCalculateTriangleSideb));
                setControlTxt(R.id.textViewSeclectShow3, getResources().getString(R.string.ToolCalculateTriangleAngleGamma));
            } else if (selectItemId == 4)// 坐标计算
            {
                // 显示值与计算结果状态
                setTextViewShowResult(false);
                View layoutTriangleCalculate = findViewById(R.id.layoutTriangleCalculate);
                layoutTriangleCalculate.setVisibility(View.GONE );
                View layoutPointCalculate = findViewById(R.id.layoutPointCalculate);
                layoutPointCalculate.setVisibility(View.VISIBLE );
            }

            // Stored after the layout switch; selectItemId must be an index into the five-entry
            // list, or the get below throws.
            mnSelectMethod = selectItemId;
            setControlTxt(R.id.TextViewSeclectCalculateMethodShow, mCalculate_method.get(selectItemId));
        }

        if(dialog_id == 100) {
            // Item 0 opens the manual dialog for point A. Items 1 and 2 both open the point
            // manager with request code 10, so both come back through the same onActivityResult
            // branch. B and C repeat this pattern with 202/11 and 203/12.
            if (selectItemId == 0) {
                String title = getString(R.string.TitleSettingStakeoutNewPoint);
                DialogFragment itemFragment = ToolCalculateCoordinatePointXYAddDialog.newInstance(title, 201, mdPointAx, mdPointAy);
                itemFragment.show(getFragmentManager(), "CoordinatePointXYAdd");
            } else if (selectItemId == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(10);
            } else if (selectItemId == 2) {
                mExternalCoordinateManage.onIntentSurveyPointManager(10);
            }
        }else if(dialog_id == 200) {
            if (selectItemId == 0) {
                String title = getString(R.string.TitleSettingStakeoutNewPoint);
                DialogFragment itemFragment = ToolCalculateCoordinatePointXYAddDialog.newInstance(title, 202, mdPointBx, mdPointBy);
                itemFragment.show(getFragmentManager(), "CoordinatePointXYAdd");
            } else if (selectItemId == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(11);
            } else if (selectItemId == 2) {
                mExternalCoordinateManage.onIntentSurveyPointManager(11);
            }
        }else if(dialog_id == 300) {
            if (selectItemId == 0) {
                String title = getString(R.string.TitleSettingStakeoutNewPoint);
                DialogFragment itemFragment = ToolCalculateCoordinatePointXYAddDialog.newInstance(title, 203, mdPointCx, mdPointCy);
                itemFragment.show(getFragmentManager(), "CoordinatePointXYAdd");
            } else if (selectItemId == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(12);
            } else if (selectItemId == 2) {
                mExternalCoordinateManage.onIntentSurveyPointManager(12);
            }
        }
    }
}
