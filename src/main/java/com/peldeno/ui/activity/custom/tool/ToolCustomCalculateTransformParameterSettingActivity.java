/*
 * Lets the user choose how transform parameters are computed: a coordinate transform mode, a
 * height fitting method, a use-difference flag and two limit values, all seeded from the launching
 * intent's extras. onCreate runs initData, which fills the option lists and refreshes the shared
 * coordinate system name list, before initUI binds the spinners to those lists, so that order
 * matters. The transform choice decides which of two panels are visible, both at start and
 * whenever its spinner changes. Pressing complete returns the same extra keys in a RESULT_OK
 * intent, while cancel or a tap on the content root finishes without a result.
 */
package com.peldeno.ui.activity.custom.tool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomSkinActivity;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ToolCustomCalculateTransformParameterSettingActivity extends CustomSkinActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Index into mCoordTransform (0, 1 or 2). It is read from "ConvertType" and then updated by
     * the transform spinner.
     */
    private int mnCoordinateTransformSeclect = 0;
    /**
     * Index into mHeightFitting (0 to 3). It is read from "NiheType" and then updated by the
     * fitting spinner.
     */
    private int mnHeightFittingSeclect = 0;
    /**
     * Mirrors the checkbox; it changes only through onCheckedChanged.
     */
    private boolean mbUseDifference = false;
    private Spinner mtextViewCoordTransform;
    private Spinner mtextViewHeightFitting;

    /**
     * Filled in initData and wrapped by the spinner adapters in initUI, so these lists must be
     * filled before initUI runs.
     */
    private ArrayList<String> mCoordTransform = new ArrayList<>();
    private ArrayList<String> mHeightFitting = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background, together with a content root that finishes on click,
        // makes this screen act like a dialog over the previous one.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.skin_layout_tool_calculate_transform_parameter_setting);
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
        initUI();
    }

    private void initUI() {
        findViewById(R.id.layoutCoordTransform);
        View layoutHeightFitting = findViewById(R.id.layoutHeightFitting);
        CheckBox checkBoxUseDifference = (CheckBox) findViewById(R.id.checkBoxUseDifference);
        findViewById(R.id.btComplete).setOnClickListener(this);
        if (checkBoxUseDifference != null) {
            checkBoxUseDifference.setOnCheckedChangeListener(this);
        }

        // The launcher must supply extras, because the bundle is dereferenced directly.
        Bundle bundle = getIntent().getExtras();
        bundle.getString("CoordSystemName");

        // Missing keys read as 0, false or 0.0 under Bundle defaults, so a bare bundle selects the
        // first transform and the first fitting method.
        mnCoordinateTransformSeclect = bundle.getInt("ConvertType");
        mnHeightFittingSeclect = bundle.getInt("NiheType");
        // The checked listener is already attached. If the extra is true, setChecked triggers
        // onCheckedChanged and mbUseDifference follows it. If it is false, the state does not
        // change and the field keeps its default of false.
        checkBoxUseDifference.setChecked(bundle.getBoolean("UseAssign"));

        LinearLayout scrollViewheightFitting1 = (LinearLayout) findViewById(R.id.layoutHeightFitting);
        LinearLayout scrollViewheightFitting2 = (LinearLayout) findViewById(R.id.layoutUseDisabledParameter);
        // Initial visibility by index: 0 shows height fitting only, 1 shows height fitting and the
        // disabled-parameter panel, and 2 hides both. The spinner listener repeats this mapping by
        // label.
        if (mnCoordinateTransformSeclect == 0) {
            if (scrollViewheightFitting2 != null) {
                scrollViewheightFitting2.setVisibility(View.GONE);
            }
            if (layoutHeightFitting != null) {
                layoutHeightFitting.setVisibility(View.VISIBLE);
            }
        }

        if (mnCoordinateTransformSeclect == 1) {
            if (scrollViewheightFitting2 != null) {
                scrollViewheightFitting2.setVisibility(View.VISIBLE);
            }
            if (layoutHeightFitting != null) {
                layoutHeightFitting.setVisibility(View.VISIBLE);
            }
        }

        if (mnCoordinateTransformSeclect == 2) {
            if (scrollViewheightFitting2 != null) {
                scrollViewheightFitting2.setVisibility(View.GONE);
            }
            if (layoutHeightFitting != null) {
                layoutHeightFitting.setVisibility(View.GONE);
            }
        }

        EditText textViewLimitV = (EditText) findViewById(R.id.EditTextCoordinateLeavel);
        // Locale.ENGLISH fixes '.' as the decimal separator, whatever the device locale, so the
        // text reads back the same. setSelection then places the cursor at the end.
        textViewLimitV.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, bundle.getDouble("LimitV")));
        setControlTxt(R.id.EditTextCoordinateHeight, String.format(Locale.ENGLISH, CommonFunction.stringFormat, bundle.getDouble("LimitH")));
        textViewLimitV.setSelection(textViewLimitV.getText().length());

        mtextViewCoordTransform = (Spinner) findViewById(R.id.textViewCoordTransform);
        ArrayAdapter<String> coordTransform = new ArrayAdapter<String>(this, R.layout.skin_simple_spinner_left_item, mCoordTransform);
        mtextViewCoordTransform.setAdapter(coordTransform);
        mtextViewCoordTransform.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored for the result and also written to the shared program
                // config.
                mnCoordinateTransformSeclect = position;
                ProgramConfigWrapper.GetInstance(null).setLimitState(position);

                LinearLayout scrollViewheightFitting1 = (LinearLayout) findViewById(R.id.layoutHeightFitting);
                LinearLayout scrollViewheightFitting2 = (LinearLayout) findViewById(R.id.layoutUseDisabledParameter);
                // Labels are compared rather than positions. Because initData adds them in the
                // order One, Two, Seven, positions 0, 1 and 2 reach the same three cases as the
                // index checks above.
                if (getResources().getString(R.string.CountToolTransformParameterSettingStringOne).equals(mCoordTransform.get(position))) {
                    if (scrollViewheightFitting2 != null) {
                        scrollViewheightFitting2.setVisibility(View.GONE);
                    }
                    if (scrollViewheightFitting1 != null) {
                        scrollViewheightFitting1.setVisibility(View.VISIBLE);
                    }
                } else if (getResources().getString(R.string.CountToolTransformParameterSettingStringTwo).equals(mCoordTransform.get(position))) {
                    if (scrollViewheightFitting2 != null) {
                        scrollViewheightFitting2.setVisibility(View.VISIBLE);
                    }
                    if (scrollViewheightFitting1 != null) {
                        scrollViewheightFitting1.setVisibility(View.VISIBLE);
                    }
                } else if (getResources().getString(R.string.CountToolTransformParameterSettingSringSeven).equals(mCoordTransform.get(position))) {
                    if (scrollViewheightFitting2 != null) {
                        scrollViewheightFitting2.setVisibility(View.GONE);
                    }
                    if (scrollViewheightFitting1 != null) {
                        scrollViewheightFitting1.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mtextViewHeightFitting = (Spinner) findViewById(R.id.textViewHeightFitting);
        ArrayAdapter<String> heightFitting = new ArrayAdapter<String>(this, R.layout.skin_simple_spinner_left_item, mHeightFitting);
        mtextViewHeightFitting.setAdapter(heightFitting);
        mtextViewHeightFitting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mnHeightFittingSeclect = position;
                // This writes to the same config setter as the transform spinner, so the config
                // holds whichever position was picked last across the two spinners.
                ProgramConfigWrapper.GetInstance(null).setLimitState(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The seeded selections are applied after both listeners are attached, so those listeners
        // also see the starting choices.
        if (mnCoordinateTransformSeclect <= mCoordTransform.size() && mnCoordinateTransformSeclect >= 0) {
            mtextViewCoordTransform.setSelection(mnCoordinateTransformSeclect, true);
        }

        if (mnHeightFittingSeclect <= mHeightFitting.size() && mnHeightFittingSeclect >= 0) {
            mtextViewHeightFitting.setSelection(mnHeightFittingSeclect, true);
        }

        // Cancel finishes without calling setResult, so the caller gets the activity's default
        // canceled result with no data.
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Rebuilds the shared coordinate system name list from the .sys files in the project's
     * coordinate system directory, then fills both option lists in the order their indexes stand
     * for.
     */
    private void initData() {
        ControlDataSourceCoordinateSystem coordinateSystem = ControlDataSourceManager.ShareInstance()
                .GetControlDataSourceCoordinateSystem();
        // Cleared first so that opening the screen again does not add duplicate names.
        coordinateSystem.clear();
        String dataPath = ProjectManage.GetInstance().GetCoordSysDataDirectory();
        File[] files = IOFileManage.getChildFiles(dataPath, ".sys");
        for (int i = 0; i < files.length; i++) {
            coordinateSystem.AddCoordinateSystemName(files[i].getName());
        }

        if (mCoordTransform == null) {
            mCoordTransform = new ArrayList<String>();
        }
        // clear() keeps the same list instance, which an adapter may already hold.
        mCoordTransform.clear();
        mCoordTransform.add(getResources().getString(R.string.CountToolTransformParameterSettingStringOne));
        mCoordTransform.add(getResources().getString(R.string.CountToolTransformParameterSettingStringTwo));
        mCoordTransform.add(getResources().getString(R.string.CountToolTransformParameterSettingSringSeven));

        if (mHeightFitting == null) {
            mHeightFitting = new ArrayList<String>();
        }
        mHeightFitting.clear();
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringAddAvg));
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringLeavel));
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringSong));
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringAuto));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only complete returns data. The result is set before finish() so the caller receives it.
        if (id == R.id.btComplete) {
            FinishDefaultTransformParameter();
            finish();
        }

    }

    /**
     * Gathers the screen state into a bundle with the same keys initUI reads, so the caller can
     * pass the result back in as extras next time. The limits are parsed from the text fields only
     * at this point; edits are not tracked otherwise.
     */
    private void FinishDefaultTransformParameter() {
        EditText textViewLimitV = (EditText) findViewById(R.id.EditTextCoordinateLeavel);
        EditText textViewLimitH = (EditText) findViewById(R.id.EditTextCoordinateHeight);
        double dLimitV = StringToDouble(textViewLimitV.getText().toString());
        double dLimitH = StringToDouble(textViewLimitH.getText().toString());

        Bundle bundle = new Bundle();
        bundle.putInt("NiheType", mnHeightFittingSeclect);
        bundle.putBoolean("UseAssign", mbUseDifference);
        bundle.putInt("ConvertType", mnCoordinateTransformSeclect);
        bundle.putDouble("LimitV", dLimitV);
        bundle.putDouble("LimitH", dLimitH);

        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, mIntent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only the use-difference checkbox is registered with this listener, and the id check
        // keeps other buttons from changing the flag.
        if (id == R.id.checkBoxUseDifference) {
            mbUseDifference = isChecked;
        }
    }
}
