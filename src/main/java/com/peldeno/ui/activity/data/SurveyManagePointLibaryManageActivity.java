/*
 * Presents a form for adding or editing a survey point (a name, a code and either grid
 * north/east/height or latitude/longitude/height) and hands the entered values back to the calling
 * activity. initData binds the views and prefills the name and code, either from PointManager or
 * from the next stake name when CurrentOperator is 1. If an "editpoint" bundle is present, it
 * loads the stored coordinates as editable fields or as disabled, read-only ones. onCheckedChanged
 * swaps the visible coordinate fields and refills them from the dTem* fields, so those fields must
 * be loaded before it runs for an edit. The complete button runs onSure, which parses and
 * range-checks the input, puts it in a result bundle and finishes; the "More" link opens a code
 * picker whose result fills the code field.
 */
package com.peldeno.ui.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.PointStakeManageExtend;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.project.ProjectCoordSystemManage;

import java.util.Locale;

public class SurveyManagePointLibaryManageActivity extends CustomActivity
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        CustomEditText.OnFinishComposingListener, CustomEditText.OnPressEnterOrBackKey {

    private CustomEditText mEditTextHigh;
    private CustomEditText mEditTextNorthNEH;
    private CustomEditText mEditTextEastNEH;
    private CustomEditTextForNumeral mEditTextNorth;
    private CustomEditTextForNumeral mEditTextEast;

    private EditText mEditTextPointName;
    private EditText mEditTextPointCode;
    private TextView mTxtNorthTitle;
    private TextView mTxtEastTitle;
    private TextView mTxtHighTitle;

    /**
     * Read from the "CurrentOperator" extra in initData; the value 1 hides the code row and takes
     * the name from getPrePointName.
     */
    private int mcurrentOperation = 0;
    /**
     * Grid north and east of the point being edited, from "pointDTemp0" and "pointDTemp1";
     * onCheckedChanged restores them only when both are non-zero.
     */
    private double dTemValue0;
    private double dTemValue1;
    /**
     * Latitude and longitude in decimal degrees, from "pointDTemp3" and "pointDTemp4".
     */
    private double dTemValue3;
    private double dTemValue4;
    /**
     * Grid height from "pointDTemp2"; dTemHighL is the geographic-mode height from "pointDTemp5".
     * Both default to 0.0, and a magnitude at or below 1e-10 is treated as no value.
     */
    private double dTemHigh;
    private double dTemHighL;
    /**
     * 0 selects grid entry and 1 selects latitude/longitude entry; initData sets 0 through
     * onCheckedChanged, and an edit bundle may overwrite it. For any other value, onSure returns
     * north and east as 0.
     */
    private int mnRadioSelect = -1;
    /**
     * Returned unchanged as "RecordID"; stays -1 unless an edit bundle supplies one.
     */
    private int nRecordID = -1;
    private String mStrNextName = "";
    /**
     * False only when an edit bundle's "pointInput" is false, which makes the coordinates
     * read-only; returned as "PointInput".
     */
    private boolean mbInitSign = true;

    /**
     * Labels beside the three distance fields, all set to the configured distance unit.
     */
    private TextView[] textviewUnit = new TextView[3];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_survey_point_manage_page_add_point);
        // initData runs first and reads the intent extras itself; the title is then chosen by
        // "isAdd", which defaults to false and so gives the edit title.
        initData();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            boolean bAdd = b.getBoolean("isAdd", false);
            if (bAdd) {
                getActionBar().setTitle(getString(R.string.AddNewPoint));
            } else {
                getActionBar().setTitle(getString(R.string.EditPoint));
            }
        }

    }

    /**
     * Later steps overwrite earlier defaults: views are bound, grid mode is selected, and then the
     * stake-mode name and edit-bundle values replace the name, code and coordinate texts.
     */
    private void initData() {

        textviewUnit[0] = (TextView) findViewById(R.id.textViewUnit1);
        textviewUnit[1] = (TextView) findViewById(R.id.textViewUnit2);
        textviewUnit[2] = (TextView) findViewById(R.id.textViewUnit3);

        textviewUnit[0].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[1].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[2].setText(ControlGlobalConstant.getDistanceUnit());

        RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.radioGroupSelect);
        mRadioGroup.setOnCheckedChangeListener(this);

        mEditTextPointName = (EditText) findViewById(R.id.textViewPointName);
        mEditTextPointCode = (EditText) findViewById(R.id.editTextPointCode);
        // The code and name start from the last values remembered by PointManager.
        mEditTextPointCode.setText(PointManager.getInstance(this).getLastCode());

        mTxtNorthTitle = (TextView) findViewById(R.id.textViewTitle_1);
        mTxtEastTitle = (TextView) findViewById(R.id.textViewTitle_2);
        mTxtHighTitle = (TextView) findViewById(R.id.textViewTitle_3);

        mEditTextNorth = (CustomEditTextForNumeral) findViewById(R.id.textViewControlCollectValue_1);
        mEditTextEast = (CustomEditTextForNumeral) findViewById(R.id.textViewControlCollectValue_2);
        mEditTextHigh = (CustomEditText) findViewById(R.id.textViewControlCollectValue_3);
        mEditTextNorthNEH = (CustomEditText) findViewById(R.id.textViewNoth);
        mEditTextEastNEH = (CustomEditText) findViewById(R.id.textViewEath);

        mEditTextHigh.setOnFinishComposingListener(this);
        mEditTextNorthNEH.setOnFinishComposingListener(this);
        mEditTextEastNEH.setOnFinishComposingListener(this);

        mEditTextHigh.setKeyEvent(this);
        mEditTextNorthNEH.setKeyEvent(this);
        mEditTextEastNEH.setKeyEvent(this);

        mEditTextNorthNEH.setActivity(this);
        mEditTextEastNEH.setActivity(this);
        mEditTextHigh.setActivity(this);
        // Shown only for a read-only edited point and hidden for an editable one.
        View separatorLine = this.findViewById(R.id.layoutSpace);

        View btnEnter = findViewById(R.id.btComplete);
        btnEnter.setOnClickListener(this);

        String pointName = PointManager.getInstance(this).getLastName();
        mEditTextPointName.setText(pointName);
        mEditTextPointName.setSelection(pointName.length());

        // At this point the dTem* fields are still 0, so this call only sets titles and visibility
        // and clears the geographic fields.
        onCheckedChanged(mRadioGroup, R.id.radioRourceNEH);

        Bundle b = getIntent().getExtras();
        mcurrentOperation = b.getInt("CurrentOperator");
        TextView txtMore = (TextView) findViewById(R.id.TextViewMore);
        txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent();
                intent.setClass(SurveyManagePointLibaryManageActivity.this, SurveyCodeManagerPageInputActivity.class);
                startActivityForResult(intent, 1111);
            }
        });
        if (mcurrentOperation == 1) {
            View layoutPointCode = findViewById(R.id.layoutSurfacePointCode);
            layoutPointCode.setVisibility(View.GONE);
            View layoutRadioGroup = findViewById(R.id.layoutRadioGroup);
            layoutRadioGroup.setBackgroundResource(R.drawable.custom_new_item_middle_normal);

            String preName = getPrePointName();
            mEditTextPointName.setText(preName);
            mEditTextPointName.setSelection(preName.length());
        }

        // With no "editpoint" bundle, the form stays a new-point form and setup ends here.
        Bundle editExtras = this.getIntent().getBundleExtra("editpoint");
        if (editExtras == null) {
            return;
        }

        mbInitSign = editExtras.getBoolean("pointInput");
        // Missing mode defaults to grid (0).
        mnRadioSelect = editExtras.getInt("RadioSelect", 0);

        nRecordID = editExtras.getInt("RecordID");
        String roadName = editExtras.getString("pointName");
        mEditTextPointName.setText(roadName);
        // Places the cursor at the end of the name so typing appends to it.
        mEditTextPointName.setSelection(roadName.length());

        String roadCode = editExtras.getString("pointCode");
        mEditTextPointCode.setText(roadCode);

        if (mbInitSign) {
            dTemValue0 = editExtras.getDouble("pointDTemp0");
            dTemValue1 = editExtras.getDouble("pointDTemp1");
            dTemValue3 = editExtras.getDouble("pointDTemp3");
            dTemValue4 = editExtras.getDouble("pointDTemp4");
            dTemHigh = editExtras.getDouble("pointDTemp2", 0.0);
            dTemHighL = editExtras.getDouble("pointDTemp5", 0.0);

            if (mnRadioSelect == 0) {
                // onCheckedChanged fills the grid fields with GetValueString when both north and
                // east are non-zero; the setText calls below run afterwards, so showDistanceText
                // decides the final text for each value above 1e-10.
                onCheckedChanged(mRadioGroup, R.id.radioRourceNEH);
                if (Math.abs(dTemValue0) > 1e-10) {
                    mEditTextNorthNEH.setText(ControlGlobalConstant.showDistanceText(dTemValue0));
                }
                if (Math.abs(dTemValue1) > 1e-10) {
                    mEditTextEastNEH.setText(ControlGlobalConstant.showDistanceText(dTemValue1));
                }
                if (Math.abs(dTemHigh) > 1e-10) {
                    mEditTextHigh.setText(ControlGlobalConstant.showDistanceText(dTemHigh));
                }
            } else if (mnRadioSelect == 1) {
                // The degree strings set next replace whatever onCheckedChanged showed, whatever
                // the angle unit is; a height at or below 1e-10 is shown as "0.0".
                onCheckedChanged(mRadioGroup, R.id.radioRourceBLH);
                mEditTextNorth.setText(CommonFunction.getStrDegreeFromDecimalDegree(dTemValue3, 8, true));
                mEditTextEast.setText(CommonFunction.getStrDegreeFromDecimalDegree(dTemValue4,8,true));
                if (Math.abs(dTemHighL) > 1e-10) {
                    mEditTextHigh.setText(CommonFunction.GetValueString(dTemHighL));
                } else {
                    mEditTextHigh.setText("0.0");
                }
            }
            separatorLine.setVisibility(View.GONE);
        } else {
            // Point was not entered by hand: show its coordinates read-only
            View mGroupType = findViewById(R.id.layoutRadioGroup);
            mGroupType.setVisibility(View.GONE);


            roadName = editExtras.getString("pointName");
            mEditTextPointName.setText(roadName);
            roadCode = editExtras.getString("pointCode");
            mEditTextPointCode.setText(roadCode);


            // Only the grid keys are read here, and a missing key shows as 0.0 through getDouble's
            // default.
            mEditTextNorthNEH.setText(ControlGlobalConstant.showDistanceText(editExtras.getDouble("pointDTemp0")));
            mEditTextEastNEH.setText(ControlGlobalConstant.showDistanceText(editExtras.getDouble("pointDTemp1")));
            mEditTextHigh.setText(ControlGlobalConstant.showDistanceText(editExtras.getDouble("pointDTemp2")));


            // Disabled fields still hold parseable text, and onSure reads them on completion like
            // editable ones.
            mEditTextNorthNEH.setEnabled(false);
            mEditTextEastNEH.setEnabled(false);
            mEditTextHigh.setEnabled(false);

            View layoutspnNorth = findViewById(R.id.layoutSurfacePointNorthCoor);

            separatorLine.setVisibility(View.VISIBLE);
            layoutspnNorth.setBackgroundResource(R.drawable.custom_new_item_top_normal);
        }
    }

    /**
     * Returns false and leaves the form open on a range error (with a toast) or on any parse
     * exception (silently). On success it sets RESULT_OK with the values and finishes. onClick
     * ignores the return value.
     */
    private boolean onSure() {
        double coorNorth, coorEast,coorHeight;
        String mPointName = mEditTextPointName.getText().toString().trim();
        String mPointCode = mEditTextPointCode.getText().toString();
        mEditTextHigh.getText().toString();

        // An empty name falls back to the field's hint text.
        if (mPointName.isEmpty()) {

            mPointName = mEditTextPointName.getHint().toString().trim();
        }
        try {
            if(mnRadioSelect == 0) {
                coorNorth = StringToDouble(R.id.textViewNoth);
                coorEast = StringToDouble(R.id.textViewEath);
            }else if(mnRadioSelect == 1) {
                // Central meridian of the project's coordinate system, in degrees, compared with
                // the entered longitude.
                double dCenterMerd = ProjectCoordSystemManage.GetInstance().getCentMerd();

                coorNorth = CommonFunction.getDecimalDegreeFromStrDegree(mEditTextNorth.getText().toString());
                coorEast = CommonFunction.getDecimalDegreeFromStrDegree(mEditTextEast.getText().toString());
                // Longitude must lie strictly within 6 degrees of the central meridian: with a
                // meridian of 117, 123.5 differs by 6.5 and is rejected, while 122.9 differs by
                // 5.9 and passes.
                if (Math.abs(coorEast - dCenterMerd) >= 6) {
                    Toast.makeText(this, getResources().getString(R.string.ValueOverrange), Toast.LENGTH_SHORT).show();
                    return false;
                }

                // The bounds are exclusive, so a latitude of exactly 90 or -90 is rejected.
                if (coorNorth <= -90 || coorNorth >= 90) {
                    Toast.makeText(this, getResources().getString(R.string.ValueOverrange), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                coorNorth = 0;
                coorEast = 0;
            }

            // Height comes from the same field in both modes.
            coorHeight = StringToDouble(R.id.textViewControlCollectValue_3);
        } catch (Exception e) {
            return false;
        }

        // Temp0 and Temp1 hold grid north/east or latitude/longitude, depending on RadioSelect;
        // Temp2 is the height.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("PointName", mPointName);
        bundle.putString("PointCode", mPointCode);
        bundle.putInt("RadioSelect", mnRadioSelect);
        bundle.putBoolean("PointInput",mbInitSign);
        bundle.putInt("RecordID",nRecordID);
        bundle.putDouble("Temp0", coorNorth);
        bundle.putDouble("Temp1", coorEast);
        bundle.putDouble("Temp2", coorHeight);

        intent.putExtras(bundle);

        this.setResult(RESULT_OK, intent);

        // Reached only on success; every failure path above returns first.
        super.finish();

        return true;
    }

    /**
     * Called by the radio group and directly from initData; sets mnRadioSelect and shows one field
     * set while hiding and clearing the other.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For the geographic fields, angle unit 0 shows plain decimal numbers and any other unit
        // shows degree strings.
        int nAngleUnit = ProgramConfigWrapper.GetInstance(null).getUnitAngle();

        // Keeps the radio buttons in step when this method is called directly instead of through a
        // tap.
        group.check(checkedId);
        if (checkedId == R.id.radioRourceNEH) {
            mnRadioSelect = 0;
            mTxtNorthTitle.setText(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
            mTxtEastTitle.setText(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
            mTxtHighTitle.setText(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));
            mEditTextNorthNEH.setVisibility(View.VISIBLE);
            mEditTextEastNEH.setVisibility(View.VISIBLE);
            // Stored grid values are restored only if both north and east are non-zero; otherwise
            // the grid fields keep their current text.
            if(dTemValue0 != 0 && dTemValue1 != 0) {
                if (Math.abs(dTemValue0) > 1e-10) {
                    mEditTextNorthNEH.setText(CommonFunction.GetValueString(dTemValue0));
                }
                if (Math.abs(dTemValue1) > 1e-10) {
                    mEditTextEastNEH.setText(CommonFunction.GetValueString(dTemValue1));
                }
                if (Math.abs(dTemHigh) > 1e-10) {
                    mEditTextHigh.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, dTemHigh));
                }
            }

            // Typed geographic text is discarded on switching to grid mode, so returning to
            // geographic mode shows only stored values.
            mEditTextNorth.SetShowString("");
            mEditTextEast.SetShowString("");
            mEditTextNorth.setText("");
            mEditTextEast.setText("");


            mEditTextNorth.setVisibility(View.GONE);
            mEditTextEast.setVisibility(View.GONE);
        } else if (checkedId == R.id.radioRourceBLH) {
            mnRadioSelect = 1;
            mTxtNorthTitle.setText(getString(R.string.SurfaceManagerIteInfoCoorType0Head1));
            mTxtEastTitle.setText(getString(R.string.SurfaceManagerIteInfoCoorType0Head0));
            mTxtHighTitle.setText(getString(R.string.SurfaceManagerIteInfoCoorType0Head2));
            // Typed grid values are likewise discarded on switching to geographic mode.
            mEditTextNorthNEH.setText("");
            mEditTextEastNEH.setText("");

            mEditTextNorthNEH.setVisibility(View.GONE);
            mEditTextEastNEH.setVisibility(View.GONE);
            mEditTextNorth.setVisibility(View.VISIBLE);
            mEditTextEast.setVisibility(View.VISIBLE);
            if (nAngleUnit == 0) {
                if (dTemValue3 != 0 && dTemValue4 != 0) {
                    mEditTextNorth.SetShowString(CommonFunction.GetValueString(dTemValue3));
                    mEditTextEast.SetShowString(CommonFunction.GetValueString(dTemValue4));
                    if (Math.abs(dTemHighL) > 1e-10) {
                        mEditTextHigh.setText(CommonFunction.GetValueString(dTemHighL));
                    } else {
                        mEditTextHigh.setText("0.0");
                    }
                } else {
                    mEditTextNorth.SetShowString("");
                    mEditTextEast.SetShowString("");
                }
            } else {
                if (dTemValue3 != 0 && dTemValue4 != 0) {
                    mEditTextNorth.SetShowString(CommonFunction.getStrDegreeFromDecimalDegree(dTemValue3, 8, true));
                    mEditTextEast.SetShowString(CommonFunction.getStrDegreeFromDecimalDegree(dTemValue4,8,true));
                    if (Math.abs(dTemHighL) > 1e-10) {
                        mEditTextHigh.setText(CommonFunction.GetValueString(dTemHighL));
                    } else {
                        mEditTextHigh.setText("0.0");
                    }
                } else {

                    // With no stored latitude and longitude and a degree unit, both fields show
                    // the textDegreeShow string.
                    mEditTextNorth.SetShowString(ControlGlobalConstant.textDegreeShow());
                    mEditTextEast.SetShowString(ControlGlobalConstant.textDegreeShow());
                }
            }
        }
    }

    /**
     * Only the complete button is routed here; the "More" link has its own listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btComplete) {
            onSure();
        }
    }

    /**
     * Reads the last stake node (index count minus 1), asks GetNextName for the following name
     * with step 1, and falls back to "Pt1" when that gives an empty string; the result is also
     * kept in mStrNextName.
     */
    private String getPrePointName() {
        tagCurveNode node = new tagCurveNode();
        PointStakeManageExtend.GetInstance().GetStakeNodeItem(PointStakeManageExtend.GetInstance().GetStakeNodeCount() - 1, node);
        mStrNextName = CommonFunction.GetNextName(node.getName(), 1);
        if (mStrNextName.isEmpty()) {
            mStrNextName = "Pt1";
        }

        return  mStrNextName;
    }

    /**
     * Handles only request 1111 from the "More" link, copying the picker's "ItemCode" into the
     * code field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves the code field unchanged.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (requestCode == 1111) {
            String itemCode = bundle.getString("ItemCode");
            mEditTextPointCode.setText(itemCode);
        }

    }

    /**
     * Sends each of the three distance fields registered in initData to showRangeOver when
     * composing ends; other ids are ignored.
     */
    @Override
    public void finishComposing(int viewID) {
        if (viewID == R.id.textViewControlCollectValue_3) {
            showRangeOver(mEditTextHigh);
        } else if (viewID == R.id.textViewNoth) {
            showRangeOver(mEditTextNorthNEH);
        } else if (viewID == R.id.textViewEath) {
            showRangeOver(mEditTextEastNEH);
        }
    }

    /**
     * When the enter or back key is pressed in one of the three distance fields, the text is
     * parsed again and written back through showDistanceText, so it takes the display format.
     */
    @Override
    public void onEditTextKeyEvent(View v) {
        int mID = v.getId();
        if (mID == R.id.textViewControlCollectValue_3) {
            double value = StringToDouble(R.id.textViewControlCollectValue_3);
            mEditTextHigh.setText(ControlGlobalConstant.showDistanceText(value));
        } else if (mID == R.id.textViewNoth) {
            double value = StringToDouble(R.id.textViewNoth);
            mEditTextNorthNEH.setText(ControlGlobalConstant.showDistanceText(value));
        } else if (mID == R.id.textViewEath) {
            double value = StringToDouble(R.id.textViewEath);
            mEditTextEastNEH.setText(ControlGlobalConstant.showDistanceText(value));
        }
    }
}
