/*
 * Computes the inverse of two survey points: from a start and an end north/east/height it shows
 * azimuth, horizontal distance and height difference. Each point is typed into three edit fields
 * or filled from a point picked in SurveyPointManagerPageInputActivity. That picker is launched
 * with request code 100 for the start and 200 for the end, and onActivityResult uses the code to
 * route the returned ItemNorth, ItemEast and ItemHigh strings to the matching fields. The
 * selection-dialog callback uses the same 100/200 identifiers to fill a point from
 * mExternalCoordinateManage or to open the point manager through it. The calculation reads only
 * the edit fields, so every value must reach them first.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.CommonFunction;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateCoordinateInverseCalculateActivity extends CustomActivity
        implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener{
    /**
     * Created in InitUI. It supplies a coordinate from an external source in the selection-dialog
     * callback, and it can also launch the point manager.
     */
    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_coordinate_calculate);
        this.getActionBar().setDisplayHomeAsUpEnabled(true);
        this.getActionBar().setTitle(R.string.ToolCalculateCoordinateInverseTitle);
        InitUI();
    }

    /**
     * Must run after setContentView, since the buttons are looked up in the inflated layout.
     */
    private void InitUI(){
        mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);
        findViewById(R.id.buttonCaculate).setOnClickListener(this);
        findViewById(R.id.StartExternalobtain).setOnClickListener(this);
        findViewById(R.id.EndExternalobtain).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonCaculate){
            CoordinateCaculate();
        }else if (v.getId() == R.id.StartExternalobtain){
            // The start and end pick buttons differ only in request code, which is how
            // onActivityResult tells which point the picked coordinates belong to.
            Intent mIntentPlaneCoordinate = new Intent();
            mIntentPlaneCoordinate.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            // Asks the picker for a single point, matching the one-point extras read back in
            // onActivityResult.
            bundle.putBoolean("MoreSelectItem", false);
            mIntentPlaneCoordinate.putExtras(bundle);
            startActivityForResult(mIntentPlaneCoordinate, 100);
        }else if (v.getId() == R.id.EndExternalobtain){
            Intent mIntentPlaneCoordinate = new Intent();
            mIntentPlaneCoordinate.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            mIntentPlaneCoordinate.putExtras(bundle);
            startActivityForResult(mIntentPlaneCoordinate, 200);
        }
    }

    /**
     * Writes a picked end point into fields 4 to 6. Each string passes through StringToDouble1 and
     * CommonFunction.GetValueString before display, the same path the start point takes.
     */
    private void setEditViewEndData(String strNorth, String strEast, String strHigh){
        EditText mEditTextEndNorth = (EditText) findViewById(R.id.textViewCoordinateValue_4);
        EditText mEditTextEndEast = (EditText) findViewById(R.id.textViewCoordinateValue_5);
        EditText mEditTextEndHigh = (EditText) findViewById(R.id.textViewCoordinateValue_6);

        mEditTextEndNorth.setText(CommonFunction.GetValueString(StringToDouble1(strNorth)));
        mEditTextEndEast.setText(CommonFunction.GetValueString(StringToDouble1(strEast)));
        mEditTextEndHigh.setText(CommonFunction.GetValueString(StringToDouble1(strHigh)));
    }

    private void setEditViewStartData(String strNorth, String strEast, String strHigh){
        EditText mEditTextStartNorth = (EditText) findViewById(R.id.textViewCoordinateValue_1);
        EditText mEditTextStartEast = (EditText) findViewById(R.id.textViewCoordinateValue_2);
        EditText mEditTextStartHigh = (EditText) findViewById(R.id.textViewCoordinateValue_3);

        mEditTextStartNorth.setText(CommonFunction.GetValueString(StringToDouble1(strNorth)));
        mEditTextStartEast.setText(CommonFunction.GetValueString(StringToDouble1(strEast)));
        mEditTextStartHigh.setText(CommonFunction.GetValueString(StringToDouble1(strHigh)));

        // Only the start north field gets its cursor moved to the end of its text.
        mEditTextStartNorth.setSelection(mEditTextStartNorth.getText().length());
    }

    /**
     * Reads all six fields, so hand-typed and picked values are treated alike. Results are written
     * as three lines into textViewCaculateResult after clearing it.
     */
    private void CoordinateCaculate(){
        EditText mEditTextEndNorth = (EditText) findViewById(R.id.textViewCoordinateValue_4);
        EditText mEditTextEndEast = (EditText) findViewById(R.id.textViewCoordinateValue_5);
        EditText mEditTextEndHigh = (EditText) findViewById(R.id.textViewCoordinateValue_6);

        EditText mEditTextStartNorth = (EditText) findViewById(R.id.textViewCoordinateValue_1);
        EditText mEditTextStartEast = (EditText) findViewById(R.id.textViewCoordinateValue_2);
        EditText mEditTextStartHigh = (EditText) findViewById(R.id.textViewCoordinateValue_3);

        double dbCoordinateStartNorth = StringToDouble(mEditTextStartNorth.getText().toString());
        double dbCoordinateStartEast = StringToDouble(mEditTextStartEast.getText().toString());
        double dbCoordinateStartHigh= StringToDouble(mEditTextStartHigh.getText().toString());

        double dbCoordinateEndNorth = StringToDouble(mEditTextEndNorth.getText().toString());
        double dbCoordinateEndEast = StringToDouble(mEditTextEndEast.getText().toString());
        double dbCoordinateEndHigh = StringToDouble(mEditTextEndHigh.getText().toString());

        double dbAzimuth = CommonFunction.GetAzimuth(dbCoordinateStartNorth, dbCoordinateStartEast, dbCoordinateEndNorth, dbCoordinateEndEast);

        // Plane distance from the north and east differences only; height is left out. Example:
        // start (0, 0) and end (3, 4) give sqrt(9 + 16) = 5, shown as 5.000.
        double dbNorthSquare = Math.pow((dbCoordinateEndNorth - dbCoordinateStartNorth), 2.0);
        double dbEastSquare = Math.pow((dbCoordinateEndEast - dbCoordinateStartEast), 2.0);
        double dbDistance = Math.sqrt(dbNorthSquare + dbEastSquare);

        // Positive when the end is higher: a start height of 10 and an end height of 12.5 give
        // 2.5.
        double dbElevation = dbCoordinateEndHigh - dbCoordinateStartHigh;

        if(dbAzimuth<0 && dbDistance < 0 && dbElevation == 0){
            this.ShowTipsInfo(this.getString(R.string.CustomCaculateFaile));
            return;
        }
        else if(dbAzimuth == 0 && dbDistance == 0 && dbElevation == 0){
            // When azimuth, distance and height difference are all exactly zero, a message is
            // shown and the result panel is left as it was.
            this.ShowTipsInfo(this.getString(R.string.CustomCaculateFaileResultZero));
            return;
        }

        View mLayoutCaculateResult = findViewById(R.id.layoutResult);
        // Without the result layout nothing is shown.
        if (mLayoutCaculateResult == null){
            return;
        }
        mLayoutCaculateResult.setVisibility(View.VISIBLE);

        TextView mTextViewCaculate = (TextView) findViewById(R.id.textViewCaculateResult);
        mTextViewCaculate.setText("");
        // The azimuth text comes from ControlGlobalConstant.showAngleforDif, while distance and
        // height difference are printed with three decimals.
        String strAzimuth = ControlGlobalConstant.showAngleforDif(dbAzimuth);
        String strtemp = CommonFunction.GetValueString(this.getString(R.string.RoadDesignItemInfoAzimuth),":",
                strAzimuth,"\r\n");
        mTextViewCaculate.append(strtemp);
        strtemp = String.format("%s:%.3f\r\n", this.getString(R.string.Distance), dbDistance);
        mTextViewCaculate.append(strtemp);
        strtemp = String.format("%s:%.3f\r\n", this.getString(R.string.ToolCalculateEndCoordinateDispersion), dbElevation);
        mTextViewCaculate.append(strtemp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen, and the item still goes on to the superclass handler.
        if (android.R.id.home == item.getItemId()){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent leaves the fields unchanged. Any returned intent is applied whatever
        // resultCode is.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // Codes 100 and 200 are the ones set in onClick. Any other code reaches only the
        // superclass.
        switch (requestCode) {
            case 100:
                String strNorth = bundle.getString("ItemNorth");
                String strEast = bundle.getString("ItemEast");
                String strHigh = bundle.getString("ItemHigh");
                setEditViewStartData(strNorth, strEast, strHigh);
                break;
            case 200:
                String strEndNorth = bundle.getString("ItemNorth");
                String strEndEast= bundle.getString("ItemEast");
                String strEndHigh= bundle.getString("ItemHigh");
                setEditViewEndData(strEndNorth, strEndEast, strEndHigh);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int mUniqueIdentifier, int which, ArrayList<String> title) {
        if(mUniqueIdentifier == 100) {
            if(which == 0){
                double[] pdECoor = mExternalCoordinateManage.getENHCoor();
                // Anything other than exactly north, east and height is ignored. The values are
                // formatted with CommonFunction.stringFormat in the English locale, so the decimal
                // separator is a dot.
                if(pdECoor.length != 3)
                    return;
                String strItemNorth = String.format(Locale.ENGLISH, CommonFunction.stringFormat, pdECoor[0]);
                String strItemEast = String.format(Locale.ENGLISH, CommonFunction.stringFormat, pdECoor[1]);
                String strItemHigh = String.format(Locale.ENGLISH, CommonFunction.stringFormat, pdECoor[2]);
                setEditViewStartData(strItemNorth, strItemEast, strItemHigh);
            }else{
                mExternalCoordinateManage.onIntentSurveyPointManager(100);
            }
        } else if (mUniqueIdentifier == 200){
            // Same as the start branch, but the coordinate is written to the end fields 4 to 6.
            if(which == 0){
                double[] pdECoor = mExternalCoordinateManage.getENHCoor();
                if(pdECoor.length != 3)
                    return;
                String strItemNorth = String.format(Locale.ENGLISH, CommonFunction.stringFormat, pdECoor[0]);
                String strItemEast = String.format(Locale.ENGLISH, CommonFunction.stringFormat, pdECoor[1]);
                String strItemHigh = String.format(Locale.ENGLISH, CommonFunction.stringFormat, pdECoor[2]);
                setEditViewEndData(strItemNorth, strItemEast, strItemHigh);
            }else{
                mExternalCoordinateManage.onIntentSurveyPointManager(200);
            }
        }
    }

}
