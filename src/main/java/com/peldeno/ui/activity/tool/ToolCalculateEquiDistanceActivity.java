/*
 * Computes points that divide the straight line from point A to point B into equal parts, and
 * saves them as survey points. Coordinates for A and B come from typed fields, from the
 * point-picker activity (request codes 11 and 12) or from the external coordinate dialog (codes
 * 101 and 102), and they land in mCoordA and mCoordB. The calculate button asks for the number of
 * parts. CalculateIndirectSurvey then rereads the fields, fills and shows mResultCoordinates, and
 * sets mbEffectivity. The save button asks for a start name and code, and CalculateResultSave
 * writes every result point in one database transaction, so a calculation must run before a save
 * can succeed.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.misc.TransactionManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomEditTextInputTwoDialog;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.ui.weight.CustomTextInputDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.toolposition.CPositionOffset_1Pt1Line1Angle;
import com.garnovex.toolposition.ToolAngle;
import com.garnovex.toolposition.ToolCoordinate;
import com.garnovex.toolposition.ToolDistance;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mil.nga.geopackage.SurveyManager;

public class ToolCalculateEquiDistanceActivity extends CustomActivity implements View.OnClickListener, CustomEditTextInputTwoDialog.onEditTextInputTwoListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener, CustomTextInputDialog.onCustomDialogInputDataListener {

    /**
     * Time in milliseconds at which CalculateResultSave was last entered.
     */
    private long last;
    private TextView mTextViewPointA;
    private TextView mTextViewPointB;
    /**
     * Points A and B. Their validity flag records whether all three fields parsed on the last
     * read, or whether the point was set from a picker.
     */
    private ToolCoordinate mCoordA = new ToolCoordinate();
    private ToolCoordinate mCoordB = new ToolCoordinate();
    /**
     * Division points from the last calculation, in order from A toward B. The last one is placed
     * at the full A–B distance.
     */
    private List<ToolCoordinate> mResultCoordinates = new ArrayList<>();
    /**
     * Name for the first saved point. Each later point gets a name stepped from it by
     * CommonFunction.GetNextName.
     */
    private String mstrName = "";
    private String mstrCode = "";
    /**
     * True only when the last calculation produced a displayed result whose final point was valid.
     * CalculateResultSave refuses to save while it is false.
     */
    private boolean mbEffectivity = false;
    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_tool_calculate_equi_distance);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.ToolCalculateEquiDistanceTitle);
        // Default name and code. The save dialog replaces both before any save runs.
        mstrName = PointManager.getInstance(this).getLastName();
        mstrCode = PointManager.getInstance(this).getLastCode();

        InitUI();
    }

    private void InitUI() {
        mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);
        mTextViewPointA = (TextView) findViewById(R.id.TextViewPointA);
        mTextViewPointB = (TextView) findViewById(R.id.TextViewPointB);
        mTextViewPointA.setOnClickListener(this);
        mTextViewPointB.setOnClickListener(this);
        findViewById(R.id.buttonIndirectSurveyCaculate).setOnClickListener(this);
        findViewById(R.id.buttonIndirectSurveySave).setOnClickListener(this);

        // The two tap areas that open the point picker may be absent from the layout, so listeners
        // are attached only when the views are found.
        View layoutToolCalculateCommonA = findViewById(R.id.layoutToolCalculateCommonA);
        if (layoutToolCalculateCommonA != null) {
            layoutToolCalculateCommonA.setOnClickListener(this);
        }
        View layoutToolCalculateCommonB = findViewById(R.id.layoutToolCalculateCommonB);
        if (layoutToolCalculateCommonB != null) {
            layoutToolCalculateCommonB.setOnClickListener(this);
        }

        // Start with point A's tab highlighted and only A's input area shown.
        setClickPoint(1);
        setClickPointContentVisibility(true, false);
    }

    @Override
    public void onClick(View v) {
        // Asks for the number of equal parts. The entry comes back through
        // onCustomDialogInputData.
        if (v.getId() ==  R.id.buttonIndirectSurveyCaculate) {
            CustomTextInputDialog.newInstance(this, getResources().getString(R.string.menu_calculate),
                    null, "", 11,
                    19, 0).show(getFragmentManager(), "InputDialog");

        } else if (v.getId() == R.id.layoutToolCalculateCommonA) {
            // Opens the single-selection point picker. The chosen point returns to
            // onActivityResult under request code 11 and fills A.
            Intent intent = new Intent();
            intent.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            intent.putExtras(bundle);
            startActivityForResult(intent, 11);

        } else if (v.getId() == R.id.layoutToolCalculateCommonB) {
            // Same picker for B, under request code 12.
            Intent intent = new Intent();
            intent.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            intent.putExtras(bundle);
            startActivityForResult(intent, 12);
        } else if (v.getId() ==  R.id.buttonIndirectSurveySave) {
            // Dialog with request code 100, prefilled with the last name and the last point code.
            // Its answer reaches onEditTextInputReceiveTwoData, which starts the save.
            CustomEditTextInputTwoDialog dlg = CustomEditTextInputTwoDialog.newInstance(
                    getString(R.string.CollectAutoStartName),
                    100,
                    PointManager.getInstance(ToolCalculateEquiDistanceActivity.this).getLastName(),
                    ControlGlobalConstant.GetLastPtCode());
            dlg.show(getFragmentManager(), "CollectAutoNameInputDialog");
        } else if (v.getId() == R.id.TextViewPointA) {
            setClickPoint(1);
            setClickPointContentVisibility(true, false);
        } else if (v.getId() == R.id.TextViewPointB) {
            setClickPoint(2);
            setClickPointContentVisibility(false, true);
        }
    }

    /**
     * Shows A's pair of views when bSetA is true and B's when bSetB is true. The others are hidden
     * with GONE, so they take no space.
     */
    private void setClickPointContentVisibility(boolean bSetA, boolean bSetB) {
        findViewById(R.id.layoutToolCalculateCommonA).setVisibility(bSetA ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutToolCalculateCommonContentA).setVisibility(bSetA ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutToolCalculateCommonB).setVisibility(bSetB ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutToolCalculateCommonContentB).setVisibility(bSetB ? View.VISIBLE : View.GONE);
    }
    /**
     * Step 1 highlights A's tab and dims B's, and step 2 does the reverse. Any other value leaves
     * both colors as they are.
     */
    private void setClickPoint(int nStep){
        switch (nStep)
        {
            case 1:
                mTextViewPointA.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
                mTextViewPointB.setTextColor(getResources().getColor(R.color.ui_minor_color));
                break;
            case 2:
                mTextViewPointA.setTextColor(getResources().getColor(R.color.ui_minor_color));
                mTextViewPointB.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
                break;
        }
    }

    /**
     * Writes every result point as a calculated survey point, or shows a no-data tip when
     * mbEffectivity is false.
     */
    private void CalculateResultSave()
    {
        last = System.currentTimeMillis();
        if(mbEffectivity){
            // A one-element array lets the anonymous Callable reassign the current point, because
            // captured locals must be effectively final.
            final ToolCoordinate[] temCoordinate = {null};
            TransactionManager transactionManager = new TransactionManager(SurveyManager.InstanceManger(this).getSurveyDao().getDb().getConnectionSource());
            try {
                // All inserts run in one ORMLite transaction, which is rolled back if the callable
                // throws, so a failure part way leaves no partial set.
                transactionManager.callInTransaction("SurveyTable", new Callable() {
                    @Override
                    public Object call() throws Exception {
                        for ( int k=0;k!=mResultCoordinates.size();k++){
                            temCoordinate[0] = mResultCoordinates.get(k);
                            // The first point keeps the entered name. Each later point advances
                            // mstrName one step from the previous name, so the names follow the
                            // result order and the field ends up holding the last name used.
                            if(k != 0)
                            {
                                mstrName = CommonFunction.GetNextName(mstrName,1);
                            }
                            PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(mstrName,mstrCode,"",SurveyPointType.type_calculate_point,temCoordinate[0].getDCoorN(),temCoordinate[0].getDCoorE(),temCoordinate[0].getDCoorH());
                        }
                        // The screen is closed from inside the transaction once the loop has
                        // handed every point to PointManager.
                        finish();
                        return null;
                    }
                });
            } catch (SQLException e) {
                // A database error is only printed.
                e.printStackTrace();
            }
        }
        else
        {
            ShowTipsInfo(getResources().getString(R.string.SurfaceManagerOperationDenyForNoData));
        }
    }

    /**
     * Rereads the six coordinate fields into mCoordA and mCoordB. Each point starts valid and
     * becomes invalid if any of its three fields fails Double.valueOf, for example when a field is
     * empty. Fields parsed before the failure keep their new values.
     */
    private void getValueCaculate(){
        mCoordA.setBValidity(true);
        mCoordB.setBValidity(true);
        try {
            mCoordA.setDCoorN(Double.valueOf(((EditText) findViewById(R.id.TextViewCoordrA1)).getText().toString()));
            mCoordA.setDCoorE(Double.valueOf(((EditText) findViewById(R.id.TextViewCoordrA2)).getText().toString()));
            mCoordA.setDCoorH(Double.valueOf(((EditText) findViewById(R.id.TextViewCoordrA3)).getText().toString()));
        } catch (Exception e) {
            mCoordA.setBValidity(false);
        }
        try {
            mCoordB.setDCoorN(Double.valueOf(((EditText) findViewById(R.id.TextViewCoordrB1)).getText().toString()));
            mCoordB.setDCoorE(Double.valueOf(((EditText) findViewById(R.id.TextViewCoordrB2)).getText().toString()));
            mCoordB.setDCoorH(Double.valueOf(((EditText) findViewById(R.id.TextViewCoordrB3)).getText().toString()));
        } catch (Exception e) {
            mCoordB.setBValidity(false);
        }
    }

    private void CalculateIndirectSurvey(int nEquity) {

        // The old text and mbEffectivity are cleared first, so a failed or refused calculation
        // cannot be saved with stale points.
        setControlTxt(R.id.textViewIndirectSurveyResult, "");
        mbEffectivity = false;
        getValueCaculate();

        // A missing or bad A takes priority: the tip is shown and A's tab is opened for
        // correction. B is checked only after A passes.
        if(mCoordA.getBValidity() == false) {
            ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonA));
            setClickPoint(1);
            setClickPointContentVisibility(true, false);
            return;
        }
        if(mCoordB.getBValidity() == false) {
            ShowTipsInfo(getString(R.string.ToolCalculatePointInputCommonB));
            setClickPoint(2);
            setClickPointContentVisibility(false, true);
            return;
        }
        View layoutIndirectSurveyResult = findViewById(R.id.layoutIndirectSurveyResult);
        if ( layoutIndirectSurveyResult == null )
            return;

        // Zero parts, which is what an empty entry becomes, only shows a tip. The guard below
        // requires a positive count, so zero or negative counts display nothing.
        if(nEquity == 0)
        {
            ShowTipsInfo(getString(R.string.PleseInputPara));
        }
        if ( mCoordA.getBValidity() && mCoordB.getBValidity() && nEquity > 0 ) {
            mResultCoordinates.clear();
            // Example: with a horizontal distance of 50, heights of 10 at A and 20 at B, and 5
            // parts, the step is 50 / 5 = 10 and the height step is (20 − 10) / 5 = 2.
            double dDistance = CommonFunction.GetDistance(mCoordA.getDCoorN(),mCoordA.getDCoorE(),mCoordB.getDCoorN(),mCoordB.getDCoorE());
            double dEquitDistance = dDistance / nEquity;
            double dAzimuth = CommonFunction.GetAzimuth(mCoordA.getDCoorN(),mCoordA.getDCoorE(),mCoordB.getDCoorN(),mCoordB.getDCoorE());
            double dStartH = mCoordA.getDCoorH(),dEndH = mCoordB.getDCoorH();
            double dEquiH = ( dEndH - dStartH ) / nEquity ;

            // One offset solver anchored at A is reused. Each pass sets the azimuth, the
            // cumulative height difference and the cumulative distance, then reads the new point.
            CPositionOffset_1Pt1Line1Angle positionOffset = new CPositionOffset_1Pt1Line1Angle();
            ToolAngle toolAngle = new ToolAngle();
            ToolDistance toolDistance = new ToolDistance();
            positionOffset.SetKnownPointP1(mCoordA);

            // For the example, passes k = 0..4 hand over distances 10, 20, 30, 40, 50 and height
            // offsets 2, 4, 6, 8, 10. The last pass therefore uses the full distance and height
            // difference to B, and the distance object's own height stays 0.
            for(int k=0;k<nEquity;k++){
                toolAngle.setDAngle(dAzimuth);
                toolAngle.setDDHeight((k+1)*dEquiH);
                positionOffset.SetKnownAngleAndHeight1(toolAngle);
                toolDistance.setDDistance((k+1)*dEquitDistance);
                toolDistance.setDDHeight(0);
                positionOffset.SetKnownDistanceAndHeight1(toolDistance);
                mResultCoordinates.add(positionOffset.GetOffsetCoordinate());
            }

            // Building the text also sets mbEffectivity, so it must run after the loop and before
            // any save.
            String showFormula = getTriangleResultShow();
            layoutIndirectSurveyResult.setVisibility(View.VISIBLE);
            setControlTxt(R.id.textViewIndirectSurveyResult, showFormula);
        }
    }

    /**
     * Formats each non-null result as a block headed "Pn", numbered from 1, followed by N, E and H
     * lines and a blank line. As a side effect, mbEffectivity ends up equal to the validity of the
     * last non-null point.
     */
    private String getTriangleResultShow() {
        ToolCoordinate coordinate = null;
        String strShow = "";
        for (int k=0;k<mResultCoordinates.size();k++){
            coordinate = mResultCoordinates.get(k);
            if ( coordinate != null ) {
                mbEffectivity = coordinate.getBValidity();
                strShow += ("P" + String.valueOf(k+1) + "\n")
                        + String.format("N:" + CommonFunction.stringFormat, coordinate.getDCoorN()) + "\n"
                        + String.format("E:" + CommonFunction.stringFormat, coordinate.getDCoorE()) + "\n"
                        + String.format("H:" + CommonFunction.stringFormat, coordinate.getDCoorH()) + "\n\n";
            }
        }
        return strShow;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Writes a point's N, E and H into three edit fields with the shared number format. A null
     * point changes nothing.
     */
    private void setCoordinateShow(int idN, int idE, int idH, ToolCoordinate coordinate) {
        if ( coordinate == null )
            return;

        setControlEditText(idN, String.format(CommonFunction.stringFormat, coordinate.getDCoorN()));
        setControlEditText(idE, String.format(CommonFunction.stringFormat, coordinate.getDCoorE()));
        setControlEditText(idH, String.format(CommonFunction.stringFormat, coordinate.getDCoorH()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns no Intent. In that case nothing is read and the superclass is
        // not called.
        if (data==null) {
            return;
        }
        Bundle extras = data.getExtras();

        // Code 11 fills A and code 12 fills B from the picked point's north, east and height
        // extras. The fields are refreshed so that the next calculate rereads the same values.
        if (requestCode == 11 ) {
            mCoordA.setBValidity(true);
            mCoordA.setDCoorN(StringToDouble1(extras.getString("ItemNorth")));
            mCoordA.setDCoorE(StringToDouble1(extras.getString("ItemEast")));
            mCoordA.setDCoorH(StringToDouble1(extras.getString("ItemHigh")));
            setCoordinateShow(R.id.TextViewCoordrA1, R.id.TextViewCoordrA2, R.id.TextViewCoordrA3, mCoordA);

        } else if (requestCode == 12) {
            mCoordB.setBValidity(true);
            mCoordB.setDCoorN(StringToDouble1(extras.getString("ItemNorth")));
            mCoordB.setDCoorE(StringToDouble1(extras.getString("ItemEast")));
            mCoordB.setDCoorH(StringToDouble1(extras.getString("ItemHigh")));
            setCoordinateShow(R.id.TextViewCoordrB1, R.id.TextViewCoordrB2, R.id.TextViewCoordrB3, mCoordB);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only request code 100, the save dialog, is handled. The entered name and code replace the
     * defaults, and the save runs at once.
     */
    @Override
    public void onEditTextInputReceiveTwoData(int requestCode, String data1, String data2) {
        if ( requestCode == 100)
        {
            mstrName = data1;
            mstrCode = data2;
            CalculateResultSave();
        }
    }

    /**
     * Codes 101 and 102 refer to A and B. Item 0 takes the coordinate from
     * mExternalCoordinateManage, read as north, east and height in that order, and a result that
     * is not exactly three long leaves the point untouched. Item 1 opens the point picker with
     * code 11 or 12, so the answer arrives in onActivityResult.
     */
    @Override
    public void onNewCustomDialogSingleSelectedListener(int requestCode, int itemSelected, ArrayList<String> items) {
        if (requestCode == 101) {
            if (itemSelected == 0) {
                double[] outCoord = mExternalCoordinateManage.getENHCoor();
                if(outCoord.length != 3)
                {
                    return;
                }
                mCoordA.setBValidity(true);
                mCoordA.setDCoorN(outCoord[0]);
                mCoordA.setDCoorE(outCoord[1]);
                mCoordA.setDCoorH(outCoord[2]);
                setCoordinateShow(R.id.TextViewCoordrA1, R.id.TextViewCoordrA2, R.id.TextViewCoordrA3, mCoordA);
            } else if (itemSelected == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(11);
            }
        } else if (requestCode == 102) {
            if (itemSelected == 0) {
                double[] outCoord = mExternalCoordinateManage.getENHCoor();
                if(outCoord.length != 3)
                {
                    return;
                }
                mCoordB.setBValidity(true);
                mCoordB.setDCoorN(outCoord[0]);
                mCoordB.setDCoorE(outCoord[1]);
                mCoordB.setDCoorH(outCoord[2]);
                setCoordinateShow(R.id.TextViewCoordrB1, R.id.TextViewCoordrB2, R.id.TextViewCoordrB3, mCoordB);
            } else if (itemSelected == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(12);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The request code is ignored. An empty first entry is passed on as zero parts; otherwise the
     * text is parsed as the part count.
     */
    @Override
    public void onCustomDialogInputData(int requestCode, ArrayList<String> items) {
        if ( items.get(0).length()>0) {
            CalculateIndirectSurvey(Integer.valueOf(items.get(0)));
        }
        else
        {
            CalculateIndirectSurvey(0);
        }
    }
}
