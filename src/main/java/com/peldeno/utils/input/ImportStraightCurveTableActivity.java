/*
 * Runs one import when the screen is created. It takes the file path from the launching Intent and
 * passes it to RoadDesignImport with the fixed first argument 2. It then shows the path with a
 * success or failure text, and closes when the confirm button is tapped.
 */
package com.peldeno.utils.input;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.garnovex.stakeout.RoadDesignImport;

/**
 * Imports a straight and curve table (xlsx, extra "strImportFilepath") as a road design file and
 * shows the outcome.
 */
public class ImportStraightCurveTableActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_straight_curve_table);
        String path = getIntent().getStringExtra("strImportFilepath");
        // A missing extra short-circuits to failure without calling the importer; the import runs
        // on the UI thread, so the screen shows only after it returns.
        boolean success = path != null && RoadDesignImport.importRoadFile(2, path);
        ((TextView) findViewById(R.id.tvPath)).setText(path);
        ((TextView) findViewById(R.id.tvResult)).setText(success ? R.string.ImportFileSuccess : R.string.ImportFileFail);
        findViewById(R.id.buttonSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
