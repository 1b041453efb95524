/*
 * Lets the user choose a target directory and a file name for exporting a wire, then returns both
 * to the caller as result extras. The start directory comes from the launching intent or falls
 * back to the storage directory, and the name is prefilled with the wire name. Picking a directory
 * in the file browser replaces the export path. Confirming with a non-empty name finishes with
 * RESULT_OK.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomSkinActivity;
import com.peldeno.ui.activity.custom.widget.FileSelectView;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.io.File;
import java.util.ArrayList;

public class WireExportActivity extends CustomSkinActivity implements FileSelectView.FileSelectListener {

    public static final int REQUEST_CODE_EXPORT_FILE = 1315;
    /**
     * WIRE_NAME and EXTRA_CURRENT_PATH are read from the launching intent, and the two export keys
     * are written to the result.
     */
    public static final String WIRE_NAME = "wire_name";
    public static final String EXTRA_CURRENT_PATH = "extra_current_path";
    public static final String EXTRA_EXPORT_PATH = "extra_export_path";
    public static final String EXTRA_EXPORT_FILE_NAME =
                                "extra_export_fileName";

    /**
     * Starts as currentPath, is replaced by every directory pick, and is returned on confirm.
     */
    private String exportPath;
    private String currentPath;
    private String wireName;

    private FileSelectView fileSelectView;
    private EditText etFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_data_activity_data_export);
        initToolbar();
        currentPath = getIntent().getStringExtra(EXTRA_CURRENT_PATH);
        wireName = getIntent().getStringExtra(WIRE_NAME);

        // A missing path or name falls back to the storage directory or an empty name, so the
        // browser and the field always get a non-null value.
        if(currentPath == null){
            currentPath = ProgramConfigWrapper
                    .GetInstance(null)
                    .getSoftwareStorageDirectory();
        }
        if(wireName == null){
            wireName = "";
        }
        exportPath = currentPath;

        String fileName = wireName;
        etFileName = (EditText) findViewById(R.id.etFileName);
        etFileName.setText(fileName);

        // Hides the extra options and field-order control of the shared export layout, which this
        // screen does not use.
        findViewById(R.id.layoutExtra).setVisibility(View.GONE);
        findViewById(R.id.ivModifyFiledOrder).setVisibility(View.GONE);

        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank name shows a hint and keeps the screen open without setting a result.
                if(TextUtils.isEmpty(etFileName.getText().toString())){
                    Toast.makeText(WireExportActivity.this,
                            R.string.TitleInputFileName,Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_EXPORT_PATH,exportPath);
                intent.putExtra(EXTRA_EXPORT_FILE_NAME,etFileName.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        initFileView();
    }

    private void initFileView() {
        fileSelectView = (FileSelectView) findViewById(R.id.fileSelectView);
        String rootPath = ProgramConfigWrapper
                .GetInstance(null)
                .getSoftwareStorageDirectory();
        // Browsing starts at currentPath under the storage directory, with "..00" as the only
        // suffix filter.
        fileSelectView.setRootPath(rootPath);
        fileSelectView.setCurrentDirPath(currentPath);
        fileSelectView.setOnFileSelectListener(this);
        ArrayList<String> suffix = new ArrayList<>();
        suffix.add("..00");
        fileSelectView.setSuffix(suffix);
    }

    private void initToolbar() {
        TextView tv = (TextView) findViewById(R.id.tvTitle);
        tv.setText(getString(R.string.menu_export));
        // Tapping the title closes without setResult, so the caller sees a cancelled result.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDirSelect(File file) {
        // Only directory picks matter here, and file picks are ignored.
        exportPath = file.getAbsolutePath();
    }

    @Override
    public void onFileSelect(File file) {

    }
}
