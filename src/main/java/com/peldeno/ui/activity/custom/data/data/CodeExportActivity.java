/*
 * Screen that lets the user choose a target directory and a file name for an export, then hands
 * both back to the calling activity as a result. onCreate opens a directory browser at the
 * caller's path and prefills a timestamped default name. onDirSelect keeps exportPath in step with
 * the browser, and the confirm button reads exportPath and the name field when it builds the
 * result intent.
 */
package com.peldeno.ui.activity.custom.data.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.FileSelectView;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CodeExportActivity extends SimpleToolbarActivity implements FileSelectView.FileSelectListener{
    public static final String EXTRA_EXPORT_PATH = "extra_export_path";
    public static final String EXTRA_CURRENT_PATH = "extra_crrent_path";
    public static final String EXTRA_EXPORT_FILE_NAME = "extra_export_fileName";

    private EditText etFileName;
    private FileSelectView fileSelectView;
    private String currentPath;
    private String exportPath;

    @Override
    public int inflateLayout() {
        return R.layout.skin_data_activity_code_export;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.menu_export));

        currentPath = getIntent().getStringExtra(EXTRA_CURRENT_PATH);
        if (currentPath == null){
            currentPath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
        }
        // exportPath starts equal to the opening directory, so confirming without touching the
        // browser returns the directory the screen opened in.
        exportPath = currentPath;

        fileSelectView = (FileSelectView) findViewById(R.id.fileSelectView);
        String strPath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
        // The browser is always rooted at the software storage directory, even when the caller
        // passed a different starting path in the extra.
        fileSelectView.setRootPath(strPath);
        fileSelectView.setCurrentDirPath(currentPath);
        fileSelectView.setOnFileSelectListener(this);

        ArrayList<String> suffix = new ArrayList<>();
        suffix.add("..00");
        fileSelectView.setSuffix(suffix);

        Date currentTime = new Date(System.currentTimeMillis());
        // The pattern yields a 14-digit local timestamp (year, month, day, hour, minute, second),
        // so default names made a second or more apart differ.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String strDate = dateFormat.format(currentTime);
        String fileName = getString(R.string.ExportDefaultName) + "_" + strDate;

        etFileName =(EditText) findViewById(R.id.etFileName);
        etFileName.setText(fileName);
        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and keeps the screen open; any other text ends the
                // activity with RESULT_OK, returned exactly as typed together with exportPath.
                if (TextUtils.isEmpty(etFileName.getText().toString())){
                    Toast.makeText(CodeExportActivity.this, R.string.TitleInputFileName, Toast.LENGTH_SHORT).show();
                }else {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_EXPORT_PATH, exportPath);
                    data.putExtra(EXTRA_EXPORT_FILE_NAME, etFileName.getText().toString());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    public void onFileSelect(File file) {

    }

    @Override
    public void onDirSelect(File file) {
        // Each directory picked in the browser replaces exportPath, which the confirm button
        // reads; file picks are ignored by the empty onFileSelect above.
        exportPath = file.getAbsolutePath();
    }
}
