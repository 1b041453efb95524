/*
 * Edit screen for one point pair: a source X/Y and an object X/Y. The caller passes the current
 * values as extras, plus an IsAddPointFour flag that only picks the title. The user can type
 * values, pick a stored point for either side (request codes 10 and 11), or take an external
 * coordinate through the selection dialog (codes 100 and 200). The complete button returns the
 * four texts to the caller with RESULT_OK, under the same keys they were read from.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.garnovex.basiccommon.CommonFunction;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateFourParameterAddActivity extends CustomActivity implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

    /**
     * Source and object X/Y fields. Their text is what FinishAddParameter hands back.
     */
    private EditText meditTextCoordinateSrcX;
    private EditText meditTextCoordinateSrcY;
    private EditText meditTextCoordinateObjX ;
    private EditText meditTextCoordinateObjY ;
    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_four_parameter_add);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The flag only chooses between the new-point title and the edit-point title.
        if ( getIntent().getExtras().getBoolean("IsAddPointFour") == true )
        {
            getActionBar().setTitle(R.string.TitleSettingStakeoutNewPoint);
        }
        else
        {
            getActionBar().setTitle(R.string.TitleSettingStakeoutEditPoint);
        }

        InitUI();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Without extras the method returns before binding the fields or setting any listener.
     */
    protected void InitUI() {
        mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;

        meditTextCoordinateSrcX = (EditText) findViewById(R.id.editTextCoordinateSrcX);
        meditTextCoordinateSrcY = (EditText) findViewById(R.id.editTextCoordinateSrcY);
        meditTextCoordinateObjX = (EditText) findViewById(R.id.editTextCoordinateObjX);
        meditTextCoordinateObjY = (EditText) findViewById(R.id.editTextCoordinateObjY);

        String strSrcX = extras.getString("TemplateCoordSrcX");
        String strSrcY = extras.getString("TemplateCoordSrcY");
        String strObjX = extras.getString("TemplateCoordObjX");
        String strObjY = extras.getString("TemplateCoordObjY");
        // Each template string is copied into its field as given.
        meditTextCoordinateObjX.setText(strObjX.isEmpty() ? "" : strObjX);
        meditTextCoordinateObjY.setText(strObjY.isEmpty() ? "" : strObjY);
        meditTextCoordinateSrcX.setText(strSrcX.isEmpty() ? "" : strSrcX);
        meditTextCoordinateSrcY.setText(strSrcY.isEmpty() ? "" : strSrcY);

        // Puts the cursor after the text of the source X field.
        meditTextCoordinateSrcX.setSelection(meditTextCoordinateSrcX.getText().length());

        // The source and object rows open the same single-selection point picker, with request
        // code 10 for the source and 11 for the object.
        findViewById(R.id.layoutSourse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ToolCalculateFourParameterAddActivity.this, SurveyPointManagerPageInputActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("MoreSelectItem", false);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            }
        });

        findViewById(R.id.layoutObject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ToolCalculateFourParameterAddActivity.this, SurveyPointManagerPageInputActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("MoreSelectItem", false);
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
            }
        });
        findViewById(R.id.btComplete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishAddParameter();
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the four field texts unparsed, so whatever the user typed, including an empty
     * string, reaches the caller as is.
     */
    private void FinishAddParameter() {
        String strSrcX = meditTextCoordinateSrcX.getText().toString() == null ? "0" : meditTextCoordinateSrcX.getText().toString();
        String strSrcY = meditTextCoordinateSrcY.getText().toString() == null ? "0" : meditTextCoordinateSrcY.getText().toString();
        String strObjX = meditTextCoordinateObjX.getText().toString() == null ? "0" : meditTextCoordinateObjX.getText().toString();
        String strObjY = meditTextCoordinateObjY.getText().toString() == null ? "0" : meditTextCoordinateObjY.getText().toString();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("TemplateCoordSrcX",strSrcX);
        bundle.putString("TemplateCoordSrcY",strSrcY);
        bundle.putString("TemplateCoordObjX",strObjX);
        bundle.putString("TemplateCoordObjY",strObjY);
        intent.putExtras(bundle);    //将Bundle添加到Intent
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A cancelled picker returns no Intent, and nothing is changed. Code 10 fills the source pair
     * and code 11 the object pair, taking X from the point's north and Y from its east; height is
     * not used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data==null) {
            return;
        }
        Bundle extras = data.getExtras();

        if (requestCode == 10 ) {
            meditTextCoordinateSrcX.setText(CommonFunction.GetValueString(StringToDouble1(extras.getString("ItemNorth"))));
            meditTextCoordinateSrcY.setText(CommonFunction.GetValueString(StringToDouble1(extras.getString("ItemEast"))));
            meditTextCoordinateSrcX.setSelection(meditTextCoordinateSrcX.getText().length());
        }
        else if (requestCode == 11) {
            meditTextCoordinateObjX.setText(CommonFunction.GetValueString(StringToDouble1(extras.getString("ItemNorth"))));
            meditTextCoordinateObjY.setText(CommonFunction.GetValueString(StringToDouble1(extras.getString("ItemEast"))));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Code 100 targets the source pair and code 200 the object pair. Item 0 writes the first two
     * elements of the external coordinate, formatted with Locale.ENGLISH so the decimal separator
     * stays a dot; a result that is not exactly three long leaves the fields as they were. Item 1
     * opens the point picker with code 10 or 11, whose answer is handled in onActivityResult.
     */
    @Override
    public void onNewCustomDialogSingleSelectedListener(int requestCode, int itemSelected, ArrayList<String> items) {
        if (requestCode == 100) {
            if (itemSelected == 0) {
                double[] outCoord = mExternalCoordinateManage.getENHCoor();
                if(outCoord.length != 3)
                {
                    return;
                }
                meditTextCoordinateSrcX.setText(String.format(Locale.ENGLISH,CommonFunction.stringFormat, outCoord[0]));
                meditTextCoordinateSrcY.setText(String.format(Locale.ENGLISH,CommonFunction.stringFormat, outCoord[1]));
                meditTextCoordinateSrcX.setSelection(meditTextCoordinateSrcX.getText().length());
            } else if (itemSelected == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(10);
            }
        } else if (requestCode == 200) {
            if (itemSelected == 0) {
                double[] outCoord = mExternalCoordinateManage.getENHCoor();
                if(outCoord.length != 3)
                {
                    return;
                }
                meditTextCoordinateObjX.setText(String.format(Locale.ENGLISH,CommonFunction.stringFormat, outCoord[0]));
                meditTextCoordinateObjY.setText(String.format(Locale.ENGLISH,CommonFunction.stringFormat, outCoord[1]));
            } else if (itemSelected == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(11);
            }
        }
    }
}
