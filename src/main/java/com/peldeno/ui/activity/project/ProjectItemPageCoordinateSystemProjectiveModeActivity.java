/*
 * Edits a projection type and its parameter list, and every call to finish() hands both back.
 * onCreate reads the incoming bundle, pads the list to 16 values, fills eight edit fields from the
 * first eight values, and builds the spinner from ProjectType.values(). showLabels then names and
 * shows only the rows the chosen type uses. finish() writes the eight fields back into the list
 * before returning it, so the Complete button and the home button both return the edits.
 */
package com.peldeno.ui.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystemUtil;
import com.garnovex.coordtransform.ProjectType;

import java.util.ArrayList;
import java.util.List;

/**
 * Projection of a coordinate system: its type and parameters. Takes and gives back bundle "data"
 * with CoordinateSystemProjectiveModeIndex and CoordinateSystemProjectiveModeArrayParams (16
 * values, their meaning by projection family as the coordinate system editor stores them).
 */
public class ProjectItemPageCoordinateSystemProjectiveModeActivity extends CustomActivity {
    /**
     * The length the returned list is padded to; only the first VALUE_IDS.length entries can be
     * edited, and slots 8 to 15 pass through unchanged.
     */
    private static final int PARAM_COUNT = 16;
    /**
     * VALUE_IDS[i] and LABEL_IDS[i] form row i and edit mParams[i]; eight rows cover the longest
     * label set, the eight labels of PT_OBLIQUE_MERCATOR_TWO.
     */
    private static final int[] VALUE_IDS = {R.id.editTextProjParam0, R.id.editTextProjParam1, R.id.editTextProjParam2, R.id.editTextProjParam3,
            R.id.editTextProjParam4, R.id.editTextProjParam5, R.id.editTextProjParam6, R.id.editTextProjParam7};
    private static final int[] LABEL_IDS = {R.id.textViewProjParam0, R.id.textViewProjParam1, R.id.textViewProjParam2, R.id.textViewProjParam3,
            R.id.textViewProjParam4, R.id.textViewProjParam5, R.id.textViewProjParam6, R.id.textViewProjParam7};

    /**
     * A position in ProjectType.values(); the spinner list is built in that order, so the spinner
     * position and the enum ordinal are the same number.
     */
    private int mProjectiveModeIndex = 1;
    /**
     * Replaced by the list found in the bundle when there is one; that list is then padded, edited
     * and returned.
     */
    private ArrayList<Double> mParams = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_project_coordinate_system_projective_mode);
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            mProjectiveModeIndex = data.getInt("CoordinateSystemProjectiveModeIndex", 1);
            ArrayList<Double> params = (ArrayList<Double>) data.getSerializable("CoordinateSystemProjectiveModeArrayParams");
            if (params != null) {
                mParams = params;
            }
        }
        // A short or missing list is filled with 0.0 so every index up to 15 exists; a longer list
        // is kept as it is.
        while (mParams.size() < PARAM_COUNT) {
            mParams.add(0.0);
        }
        for (int i = 0; i < VALUE_IDS.length; i++) {
            ((EditText) findViewById(VALUE_IDS[i])).setText(String.valueOf(mParams.get(i)));
        }
        List<String> types = new ArrayList<>();
        for (ProjectType type : ProjectType.values()) {
            types.add(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(type));
        }
        Spinner spinner = (Spinner) findViewById(R.id.spinnerProjectiveMode);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, types));
        // Set before the listener is attached; showLabels() is also called at the end of onCreate,
        // so the rows match the type on first display.
        spinner.setSelection(mProjectiveModeIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mProjectiveModeIndex = position;
                showLabels();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btComplete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Complete does nothing but call finish(), and the values are collected there.
                finish();
            }
        });
        showLabels();
    }

    /**
     * Names the parameter slots of the chosen projection family and hides the unused ones.
     */
    private void showLabels() {
        int[] labels;
        switch (ProjectType.values()[mProjectiveModeIndex]) {
            case PT_MKT_TANG:
            case PT_MKT_CUT:
                labels = new int[]{R.string.proj_false_northing, R.string.proj_false_easting, R.string.proj_central_meridian, R.string.proj_base_latitude, R.string.proj_cut_latitude};
                break;
            case PT_OLIQUE_MERCATOR_RSO:
                labels = new int[]{R.string.proj_false_northing, R.string.proj_false_easting, R.string.proj_central_meridian, R.string.proj_base_latitude, R.string.proj_azimuth, R.string.proj_scale};
                break;
            case PT_OBLIQUE_MERCATOR_TWO:
                labels = new int[]{R.string.proj_false_northing, R.string.proj_false_easting, R.string.proj_base_latitude, R.string.proj_longitude_1, R.string.proj_latitude_1, R.string.proj_longitude_2, R.string.proj_latitude_2, R.string.proj_scale};
                break;
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT:
                labels = new int[]{R.string.proj_false_northing, R.string.proj_false_easting, R.string.proj_central_meridian, R.string.proj_base_latitude, R.string.proj_standard_parallel_1, R.string.proj_standard_parallel_2, R.string.proj_scale};
                break;
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE:
                labels = new int[]{R.string.proj_false_northing, R.string.proj_false_easting, R.string.proj_centre_longitude, R.string.proj_centre_latitude, R.string.proj_azimuth, R.string.proj_bearing, R.string.proj_scale};
                break;
            default:
                labels = new int[]{R.string.proj_false_northing, R.string.proj_false_easting, R.string.proj_central_meridian, R.string.proj_base_latitude, R.string.proj_scale, R.string.proj_height};
                break;
        }
        // Example: PT_MKT_TANG has five labels, so rows 0 to 4 show and rows 5 to 7 are hidden.
        for (int i = 0; i < LABEL_IDS.length; i++) {
            int visibility = i < labels.length ? View.VISIBLE : View.GONE;
            findViewById(LABEL_IDS[i]).setVisibility(visibility);
            // Hidden rows keep their text and finish() still reads them, so switching the type
            // does not erase values.
            findViewById(VALUE_IDS[i]).setVisibility(visibility);
            if (i < labels.length) {
                ((TextView) findViewById(LABEL_IDS[i])).setText(labels[i]);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow also returns the edits, because it goes through the overridden
        // finish().
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Copies all eight fields, visible or not, into slots 0 to 7 before the list is returned.
        for (int i = 0; i < VALUE_IDS.length; i++) {
            mParams.set(i, ControlGlobalConstant.StringToDouble(((EditText) findViewById(VALUE_IDS[i])).getText().toString()));
        }
        Bundle result = new Bundle();
        result.putInt("CoordinateSystemProjectiveModeIndex", mProjectiveModeIndex);
        // The same list object that onCreate padded, so it has at least 16 entries.
        result.putSerializable("CoordinateSystemProjectiveModeArrayParams", mParams);
        Intent intent = new Intent();
        intent.putExtra("data", result);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
