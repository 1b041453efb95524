/*
 * Lets the user enter the name and the start and end north/east coordinates of a stakeout line,
 * then hands them back to the calling screen. onCreate picks the title from the "isAddLine" extra
 * and calls InitUI, which fills the fields from the caller's extras and wires the pick buttons and
 * the complete button. Coordinates can be typed, picked from the point list through
 * startActivityForResult with request code 10 for the start and 11 for the end, or filled from the
 * dialog callback. FinishAddParameter returns the fields under the same extra keys InitUI read,
 * with the record ID passed back unchanged.
 */
package com.peldeno.ui.activity.data;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.garnovex.basiccommon.CommonFunction;

import java.util.ArrayList;
import java.util.Locale;

public class SurveyManagerStakeoutManagerLineFileAddActivity extends CustomActivity
        implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener{

    private EditText meditTextStakeoutLineName;
    private EditText meditTextCoordinateSrcX;
    private EditText meditTextCoordinateSrcY;
    private EditText meditTextCoordinateObjX;
    private EditText meditTextCoordinateObjY;
    private CustomExternalCoordinateManageNew mCustomExternalCoordinateManageNew = null;
    /**
     * Record ID received from the caller; Bundle.getInt yields 0 if the extra is absent, and the
     * value is only passed back unchanged in the result bundle.
     */
    private int nRecordID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_project_manage_stakeout_line_add);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        // A missing "isAddLine" extra counts as false, so the screen then opens with the edit
        // title.
        if (bundle.getBoolean("isAddLine", false) == true) {
            actionBar.setTitle(R.string.TitleSettingStakeoutNewLine);
        } else {
            actionBar.setTitle(R.string.StakeOutEditLine);
        }
        InitUI();
    }

    protected void InitUI() {

        // Created before any field is filled because the dialog callback reads the current
        // coordinate through it.
        mCustomExternalCoordinateManageNew = new CustomExternalCoordinateManageNew(this);

        meditTextStakeoutLineName = (EditText) findViewById(R.id.editTextStakeoutLineName);

        meditTextCoordinateSrcX = (EditText) findViewById(R.id.editTextCoordinateSrcX);
        meditTextCoordinateSrcY = (EditText) findViewById(R.id.editTextCoordinateSrcY);

        meditTextCoordinateObjX = (EditText) findViewById(R.id.editTextCoordinateObjX);
        meditTextCoordinateObjY = (EditText) findViewById(R.id.editTextCoordinateObjY);

        View imageViewSrcExternalobtain = findViewById(R.id.imageViewSrcExternalobtain);
        // Request code 10 ties the point picked here to the start (Src) fields in
        // onActivityResult.
        imageViewSrcExternalobtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SurveyManagerStakeoutManagerLineFileAddActivity.this, SurveyPointManagerPageInputActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("MoreSelectItem", false);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            }
        });
        View imageViewObjExternalobtain = findViewById(R.id.imageViewObjExternalobtain);
        // Same picker, but request code 11 routes the result to the end (Obj) fields.
        imageViewObjExternalobtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SurveyManagerStakeoutManagerLineFileAddActivity.this, SurveyPointManagerPageInputActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("MoreSelectItem", false);
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
            }
        });

        // With no extras the method returns here, before the complete button gets its listener.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // Each of the five string extras must be present, since isEmpty() is called on them
        // directly; the keys, spelling included, match those written back in FinishAddParameter.
        String strTextStakeoutLineName = bundle.getString("StakeoutLineName");
        String strNorthValeSrc = bundle.getString("StartNoth");
        String strEastValeSrc = bundle.getString("StartEath");
        String strNorthValeObj = bundle.getString("EndNoth");
        String strEastValeObj = bundle.getString("EndEath");
        nRecordID = bundle.getInt("RecordID");
        meditTextStakeoutLineName.setText(strTextStakeoutLineName.isEmpty() ? "" : strTextStakeoutLineName);
        meditTextCoordinateObjX.setText(strNorthValeObj.isEmpty() ? "" : strNorthValeObj);
        meditTextCoordinateObjY.setText(strEastValeObj.isEmpty() ? "" : strEastValeObj);
        meditTextCoordinateSrcX.setText(strNorthValeSrc.isEmpty() ? "" : strNorthValeSrc);
        meditTextCoordinateSrcY.setText(strEastValeSrc.isEmpty() ? "" : strEastValeSrc);

        // Puts the cursor after the prefilled name.
        meditTextStakeoutLineName.setSelection(meditTextStakeoutLineName.getText().length());

        View btComplete = findViewById(R.id.btComplete);
        btComplete.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (android.R.id.home == menuItem.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds the result from the current text of the fields plus nRecordID, sets RESULT_OK and
     * closes; the keys mirror the ones InitUI read, so both directions of the exchange use one set
     * of names.
     */
    private void FinishAddParameter(){
        String strTmp = "";
        strTmp = meditTextCoordinateSrcX.getText().toString() == null ? "0" : meditTextStakeoutLineName.getText().toString();
        String strNorthSrc = meditTextCoordinateSrcX.getText().toString() == null ? "0" : meditTextCoordinateSrcX.getText().toString();
        String strEastSrc = meditTextCoordinateSrcY.getText().toString() == null ? "0" : meditTextCoordinateSrcY.getText().toString();
        String strNorthObj = meditTextCoordinateObjX.getText().toString() == null ? "0" : meditTextCoordinateObjX.getText().toString();
        String strEastObj = meditTextCoordinateObjY.getText().toString() == null ? "0" : meditTextCoordinateObjY.getText().toString();
        Intent Intent2Match = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("StakeoutLineName", strTmp);
        bundle.putString("StartNoth", strNorthSrc);
        bundle.putString("StartEath", strEastSrc);
        bundle.putString("EndNoth", strNorthObj);
        bundle.putString("EndEath", strEastObj);
        bundle.putInt("RecordID", nRecordID);
        Intent2Match.putExtras(bundle);
        setResult(RESULT_OK, Intent2Match);
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // Only the complete button is registered with this listener, from InitUI.
        if (view.getId() == R.id.btComplete) {
            FinishAddParameter();
        }
    }

    /**
     * Any returned intent is applied without looking at resultCode; a null intent returns before
     * super is called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            // Code 10 comes from the start-point picker, so ItemNorth/ItemEast go into the Src X/Y
            // fields; code 11 fills the Obj fields the same way.
            case 10:
                meditTextCoordinateSrcX.setText(bundle.getString("ItemNorth"));
                meditTextCoordinateSrcY.setText(bundle.getString("ItemEast"));
                meditTextCoordinateSrcX.setSelection(meditTextCoordinateSrcX.getText().length());
                break;
            case 11:
                meditTextCoordinateObjX.setText(bundle.getString("ItemNorth"));
                meditTextCoordinateObjY.setText(bundle.getString("ItemEast"));
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Flag 100 targets the start fields and 200 the end fields. Position 0 copies the first two of
     * the three numbers from getENHCoor into X and Y, formatted with Locale.ENGLISH so the decimal
     * separator is a dot; position 1 calls onIntentSurveyPointManager with 10 or 11, the same
     * request codes onActivityResult routes. Other flags or positions do nothing.
     */
    @Override
    public void onNewCustomDialogSingleSelectedListener(int flag, int selectPosition, ArrayList<String> selectItem) {
        if (flag == 100) {
            if (selectPosition == 0) {
                double[] doubles = mCustomExternalCoordinateManageNew.getENHCoor();
                // Any array not exactly three long leaves the fields unchanged; the third element
                // is never used.
                if (doubles.length != 3) {
                    return;
                }
                meditTextCoordinateSrcX.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, doubles[0]));
                meditTextCoordinateSrcY.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, doubles[1]));
                meditTextCoordinateSrcX.setSelection(meditTextCoordinateSrcX.getText().length());
            } else if (selectPosition == 1) {
                mCustomExternalCoordinateManageNew.onIntentSurveyPointManager(10);
            }
        } else if (flag == 200) {
            if (selectPosition == 0) {
                double[] doubles = mCustomExternalCoordinateManageNew.getENHCoor();
                if (doubles.length != 3) {
                    return;
                }
                meditTextCoordinateObjX.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, doubles[0]));
                meditTextCoordinateObjY.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, doubles[1]));
            } else if (selectPosition == 1) {
                mCustomExternalCoordinateManageNew.onIntentSurveyPointManager(11);
            }
        }
    }
}
