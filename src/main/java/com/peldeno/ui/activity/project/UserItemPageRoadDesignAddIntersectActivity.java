/*
 * Shows a form for adding or editing a road-design intersection: a name, north and east
 * coordinates, and three distance fields whose ids end in A1, A2 and Radius. The activity is
 * started for a result. initView prefills the form from the launching intent's extras, and sure
 * returns the same keys with RESULT_OK, so a caller can pass a returned bundle straight back in
 * for editing. Coordinates can also come from a survey-point picker, which replies through
 * onActivityResult under request code 100, or from the coordinate manager when a selection dialog
 * reports type 100. Each numeric field is reformatted on its key event and checked against a 1E08
 * bound when composing finishes.
 */
package com.peldeno.ui.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;

import java.util.ArrayList;

public class UserItemPageRoadDesignAddIntersectActivity extends CustomActivity implements View.OnClickListener,
        CustomSelectTemplateDialog.onNewCustomDialogSelectedListener, CustomEditText.OnPressEnterOrBackKey,
        CustomEditText.OnFinishComposingListener {

    /**
     * Created at the end of onCreate and used only by the selection-dialog callback, either to
     * read the current coordinate or to open the survey-point manager.
     */
    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;

    private CustomEditText meditTextEast;
    private CustomEditText meditTextNorth;
    private EditText meditTextIntersectionName;

    private CustomEditText meditTextIntersectInfoA1;
    private CustomEditText meditTextIntersectInfoA2;
    private CustomEditText meditTextIntersectInfoRadius;

    /**
     * Holds five unit labels, and initUI sets every one of them to the current distance unit.
     */
    private TextView[] textviewUnit = new TextView[5];
    /**
     * This is a separate inflation of the same layout that setContentView shows, so it is not the
     * hierarchy on screen; it is used only as the view argument to showRangeOver.
     */
    private View mRootView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(R.layout.layout_user_manage_template_road_design_nodical_add, null);
        setContentView(R.layout.layout_user_manage_template_road_design_nodical_add);

        // initView must run before initUI, because it assigns the edit-text fields whose input
        // types initUI sets; in the other order initUI would throw a NullPointerException.
        initView();
        initUI();

        mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);

    }

    /**
     * When DistanceUnit is 3 or 4, all five numeric fields accept free text; for any other unit
     * they use a signed decimal keypad, which lets the user type "-12.5" but not letters.
     */
    private void initUI() {
        textviewUnit[0] = (TextView) findViewById(R.id.textViewUnit1);
        textviewUnit[1] = (TextView) findViewById(R.id.textViewUnit2);
        textviewUnit[2] = (TextView) findViewById(R.id.textViewUnit3);
        textviewUnit[3] = (TextView) findViewById(R.id.textViewUnit4);
        textviewUnit[4] = (TextView) findViewById(R.id.textViewUnit5);

        textviewUnit[0].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[1].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[2].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[3].setText(ControlGlobalConstant.getDistanceUnit());
        textviewUnit[4].setText(ControlGlobalConstant.getDistanceUnit());

        if (ControlGlobalConstant.p.DistanceUnit == 3
                || ControlGlobalConstant.p.DistanceUnit == 4) {
            meditTextNorth.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            meditTextEast.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            meditTextIntersectInfoA1.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            meditTextIntersectInfoA2.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            meditTextIntersectInfoRadius.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        } else {
            meditTextNorth.setInputType(EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL|EditorInfo.TYPE_NUMBER_FLAG_SIGNED);
            meditTextEast.setInputType(EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL|EditorInfo.TYPE_NUMBER_FLAG_SIGNED);
            meditTextIntersectInfoA1.setInputType(EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL|EditorInfo.TYPE_NUMBER_FLAG_SIGNED);
            meditTextIntersectInfoA2.setInputType(EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL|EditorInfo.TYPE_NUMBER_FLAG_SIGNED);
            meditTextIntersectInfoRadius.setInputType(EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL|EditorInfo.TYPE_NUMBER_FLAG_SIGNED);
        }
    }

    /**
     * Numbers are read by passing each field's id to StringToDouble. North is read from
     * textViewControlCollectValue_1 and east from _2, the same fields initView fills from
     * InputNorth and InputEast.
     */
    private void sure() {
        // 关闭界面前保存用户当前输入的数据
        String strIntersectionName = meditTextIntersectionName.getText().toString();
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("InputIntersectionName", strIntersectionName);
        bundle.putDouble("InputNorth", StringToDouble(R.id.textViewControlCollectValue_1));
        bundle.putDouble("InputEast", StringToDouble(R.id.textViewControlCollectValue_2));

        bundle.putDouble("InputInfoA1", StringToDouble(R.id.textViewIntersectItemInfoA1));
        bundle.putDouble("InputInfoA2", StringToDouble(R.id.textViewIntersectItemInfoA2));
        bundle.putDouble("InputInfoRadius", StringToDouble(R.id.textViewIntersectItemInfoRadius));
        intent.putExtras(bundle);

        // The result code set here is always RESULT_OK; leaving the screen any other way skips
        // this intent.
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onClick(View v) {
        // The picker opens in single-select mode with request code 100, and onActivityResult
        // matches that code to copy the chosen point's ItemNorth and ItemEast strings into the
        // coordinate fields.
        if (v.getId() == R.id.LayoutExternalobtain) {
            Intent intent = new Intent();
            intent.setClass(UserItemPageRoadDesignAddIntersectActivity.this, SurveyPointManagerPageInputActivity.class);

            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            intent.putExtras(bundle);

            startActivityForResult(intent, 100);
        } else if (v.getId() == R.id.buttonSure) {
            sure();
        }
    }

    /**
     * Wires this activity as the key, activity and finish-composing listener on all five numeric
     * fields, then prefills the form from the launching intent when extras are present.
     */
    private void initView() {
        // Despite its name, this holds the intent's extras, not saved state; when it is null,
        // every field keeps its layout default and the title is left unchanged.
        Bundle savedInstanceState = getIntent().getExtras();

        findViewById(R.id.LayoutExternalobtain).setOnClickListener(this);
        findViewById(R.id.buttonSure).setOnClickListener(this);

        meditTextIntersectionName = (EditText) findViewById(R.id.textViewIntersectionName);

        meditTextNorth = (CustomEditText) findViewById(R.id.textViewControlCollectValue_1);
        meditTextEast = (CustomEditText) findViewById(R.id.textViewControlCollectValue_2);

        meditTextIntersectInfoA1 = (CustomEditText) findViewById(R.id.textViewIntersectItemInfoA1);
        meditTextIntersectInfoA2 = (CustomEditText) findViewById(R.id.textViewIntersectItemInfoA2);
        meditTextIntersectInfoRadius = (CustomEditText) findViewById(R.id.textViewIntersectItemInfoRadius);

        meditTextNorth.setKeyEvent(this);
        meditTextEast.setKeyEvent(this);
        meditTextNorth.setActivity(this);
        meditTextEast.setActivity(this);

        meditTextIntersectInfoA1.setKeyEvent(this);
        meditTextIntersectInfoA2.setKeyEvent(this);
        meditTextIntersectInfoRadius.setKeyEvent(this);

        meditTextIntersectInfoA1.setActivity(this);
        meditTextIntersectInfoA2.setActivity(this);
        meditTextIntersectInfoRadius.setActivity(this);

        meditTextNorth.setOnFinishComposingListener(this);
        meditTextEast.setOnFinishComposingListener(this);

        meditTextIntersectInfoA1.setOnFinishComposingListener(this);
        meditTextIntersectInfoA2.setOnFinishComposingListener(this);
        meditTextIntersectInfoRadius.setOnFinishComposingListener(this);

        if (savedInstanceState != null) {
            // getInt returns 0 for a missing key, so extras without a flag get the add title; any
            // value other than 0 or 1 leaves the title as it is.
            if (savedInstanceState.getInt("flag") == 0) {
                getActionBar().setTitle(getString(R.string.RoadDesignAddIntersectTitle));
            } else if (savedInstanceState.getInt("flag") == 1) {
                getActionBar().setTitle(getString(R.string.EditIntersectTitle));
            }

            String strIntersectionName = savedInstanceState.getString("InputIntersectionName");
            if (strIntersectionName != null) {
                meditTextIntersectionName.setText(strIntersectionName);
            }

            // A missing number defaults to 0.0, so a new intersection shows zero as formatted by
            // showDistanceText rather than an empty field.
            String strN = ControlGlobalConstant.showDistanceText(savedInstanceState.getDouble("InputNorth", 0.0));
            meditTextNorth.setText(strN);
            String strE = ControlGlobalConstant.showDistanceText(savedInstanceState.getDouble("InputEast", 0.0));
            meditTextEast.setText(strE);

            String strInfoA1 = ControlGlobalConstant.showDistanceText(savedInstanceState.getDouble("InputInfoA1", 0.0));
            meditTextIntersectInfoA1.setText(strInfoA1);
            String strInfoA2 = ControlGlobalConstant.showDistanceText(savedInstanceState.getDouble("InputInfoA2", 0.0));
            meditTextIntersectInfoA2.setText(strInfoA2);
            String strInfoRadius = ControlGlobalConstant.showDistanceText(savedInstanceState.getDouble("InputInfoRadius", 0.0));
            meditTextIntersectInfoRadius.setText(strInfoRadius);

            // Puts the cursor after any prefilled name, so typing appends to it.
            meditTextIntersectionName.setSelection(meditTextIntersectionName.getText().length());

            // When SelectTemplateFirst is true, the A1, A2 and radius fields are locked and only
            // the name and coordinates stay editable; sure still returns their prefilled values.
            if (savedInstanceState.getBoolean("SelectTemplateFirst", false)) {
                meditTextIntersectInfoA1.setEnabled(false);
                meditTextIntersectInfoA2.setEnabled(false);
                meditTextIntersectInfoRadius.setEnabled(false);
            }
        }
    }

    /**
     * Writes the strings unchanged: the dialog path passes text already formatted by
     * showDistanceText, while the picker path passes the picker's own strings.
     */
    private void setEditViewStartData(String strNorth, String strEast) {
        meditTextNorth.setText(strNorth);
        meditTextEast.setText(strEast);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent returns here, before super.onActivityResult is called, and no field
        // changes.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();

        if (requestCode == 100) {
            setEditViewStartData(bundle.getString("ItemNorth"), bundle.getString("ItemEast"));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int type, int dataIdentifier,
            ArrayList<String> arrayString) {
        // Identifier 0 takes the coordinate manager's current coordinate. Any other identifier
        // opens the survey-point manager with request code 100, so its reply lands in the same
        // onActivityResult branch as the picker in onClick.
        if (type == 100) {
            if (dataIdentifier == 0) {
                double[] values = mExternalCoordinateManage.getENHCoor();
                // An array of any length other than three is ignored; otherwise values[0] fills
                // the north field, values[1] fills the east field, and the third value is not
                // used.
                if (values.length != 3) {
                    return;
                }
                setEditViewStartData(ControlGlobalConstant.showDistanceText(values[0]),
                        ControlGlobalConstant.showDistanceText(values[1]));
            } else {
                mExternalCoordinateManage.onIntentSurveyPointManager(100);
            }
        }
    }

    @Override
    public void onEditTextKeyEvent(View view) {
        int viewId = view.getId();
        if (viewId == R.id.textViewControlCollectValue_1) {
            meditTextNorth.setText(ControlGlobalConstant.showDistanceText(
                    StringToDouble(R.id.textViewControlCollectValue_1)));
        } else if (viewId == R.id.textViewControlCollectValue_2) {
            meditTextEast.setText(ControlGlobalConstant.showDistanceText(
                    StringToDouble(R.id.textViewControlCollectValue_2)));
        } else if (viewId == R.id.textViewIntersectItemInfoA1) {
            meditTextIntersectInfoA1.setText(ControlGlobalConstant.showDistanceText(
                    StringToDouble(R.id.textViewIntersectItemInfoA1)));
        } else if (viewId == R.id.textViewIntersectItemInfoA2) {
            meditTextIntersectInfoA2.setText(ControlGlobalConstant.showDistanceText(
                    StringToDouble(R.id.textViewIntersectItemInfoA2)));
        } else if (viewId == R.id.textViewIntersectItemInfoRadius) {
            meditTextIntersectInfoRadius.setText(ControlGlobalConstant.showDistanceText(
                    StringToDouble(R.id.textViewIntersectItemInfoRadius)));
        }
    }

    @Override
    public void finishComposing(int id) {
        if (id == R.id.textViewControlCollectValue_1) {
            ControlGlobalConstant.showRangeOver(mRootView, this, meditTextNorth, 1E08);
        } else if (id == R.id.textViewControlCollectValue_2) {
            ControlGlobalConstant.showRangeOver(mRootView, this, meditTextEast, 1E08);
        } else if (id == R.id.textViewIntersectItemInfoA1) {
            ControlGlobalConstant.showRangeOver(mRootView, this, meditTextIntersectInfoA1, 1E08);
        } else if (id == R.id.textViewIntersectItemInfoA2) {
            ControlGlobalConstant.showRangeOver(mRootView, this, meditTextIntersectInfoA2, 1E08);
        } else if (id == R.id.textViewIntersectItemInfoRadius) {
            ControlGlobalConstant.showRangeOver(mRootView, this, meditTextIntersectInfoRadius, 1E08);
        }
    }
}
