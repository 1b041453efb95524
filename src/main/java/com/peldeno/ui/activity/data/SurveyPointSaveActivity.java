/*
 * Shows the incoming name and code for editing next to the N/E/H read from PointData, and writes
 * the point through PointManager when the confirm button is pressed. PointData is read by
 * position: 0 is the status type, and 1 to 3 are N, E and H. coordinate() serves both the display
 * and the save, so the screen shows and stores the same numbers.
 */
package com.peldeno.ui.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.PointManager;

import java.util.ArrayList;

/**
 * Saves a measured point to the point library. Takes bundle "data" with "PointDetail" (name, code)
 * and "PointData" (status type, N, E, H); returns "PointDetail" with the name and code saved.
 */
public class SurveyPointSaveActivity extends CustomActivity {
    private EditText etName;
    private EditText etCode;
    /**
     * A raw list whose items are read as Number, so any boxed numeric type works, while any other
     * type fails with a ClassCastException.
     */
    private ArrayList pointData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_survey_point_save);
        Bundle data = getIntent().getBundleExtra("data");
        ArrayList<String> pointDetail = data.getStringArrayList("PointDetail");
        pointData = (ArrayList) data.get("PointData");
        etName = (EditText) findViewById(R.id.editTextPointName);
        etCode = (EditText) findViewById(R.id.editTextPointCode);
        etName.setText(pointDetail.get(0));
        etCode.setText(pointDetail.get(1));
        ((TextView) findViewById(R.id.textViewCoordinate)).setText("N " + ControlGlobalConstant.showDistanceText(coordinate(1))
                + "\nE " + ControlGlobalConstant.showDistanceText(coordinate(2))
                + "\nH " + ControlGlobalConstant.showDistanceText(coordinate(3)));
        findViewById(R.id.buttonSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private double coordinate(int index) {
        return ((Number) pointData.get(index)).doubleValue();
    }

    private void save() {
        // Only the name is trimmed, and a blank name is refused before anything is written.
        String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            ShowTipsInfo(getString(R.string.pleaseInputPointName));
            return;
        }
        String code = etCode.getText().toString();
        long type = ((Number) pointData.get(0)).longValue();
        // On a failed write the screen stays open with the entered values, so the user can try
        // again.
        if (!PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(name, code, code, type, coordinate(1), coordinate(2), coordinate(3))) {
            ShowTipsInfo(getString(R.string.global_save_fail));
            return;
        }
        // Returns the trimmed name and the code as saved, which may differ from the PointDetail
        // that came in.
        ArrayList<String> pointDetail = new ArrayList<>();
        pointDetail.add(name);
        pointDetail.add(code);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("PointDetail", pointDetail);
        setResult(RESULT_OK, intent);
        finish();
    }
}
