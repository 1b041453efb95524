/*
 * Exports the road's stake coordinates to a CSV file. The file name is prefilled with the project
 * name, and the target folder starts as the project's export directory. A directory tapped in
 * FileSelectView replaces that folder through onDirSelect. Pressing export builds a path that does
 * not yet exist and writes one GB2312 line per stake. On success the activity closes.
 */
package com.peldeno.roadstars.design.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.FileSelectView;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.southcxxlib.utility.CWriterFile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FileExportActivity extends SimpleToolbarActivity implements View.OnClickListener, FileSelectView.FileSelectListener {

    private TextView tvExportPath;
    private TextView tvExport;
    private Spinner spinnerType;
    private SkinCustomEditext etFileName;
    private String fileName;
    private String exportPath;
    /**
     * Holds the spinner position; with CSV as the only entry it stays 0.
     */
    private int exportFormat = 0;
    private String filepathName;
    private int selectIndex = -1;
    /**
     * Null on first creation, so initUI defaults it to the software storage directory; the file
     * view opens there.
     */
    private String currentPath;
    private FileSelectView fileSelectView;
    private ArrayList<Integer> filedOrder;
    private List<List<Integer>> mKeyList;
    private List<ContentValues> mRowsList;

    @Override
    public int inflateLayout() {
        return R.layout.activity_file_export;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.file_export);
        initUI();
    }

    private void initUI() {
        if (currentPath == null) {
            currentPath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
        }

        etFileName = findViewById(R.id.etFileName);
        etFileName.setText(ProjectManage.GetInstance().GetProjectName());
        tvExport = findViewById(R.id.tvExport);
        tvExport.setOnClickListener(this);
        tvExportPath = findViewById(R.id.tvExportPath);
        // Default export folder; onDirSelect replaces it with the absolute path of the tapped
        // directory.
        exportPath = ProjectManage.GetInstance().GetExportDataDirectory();
        tvExportPath.setText(exportPath);
        initSpinnerType();
        initFileView();
    }

    private void initSpinnerType() {
        spinnerType = findViewById(R.id.spinnerType);
        ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.file_export_type_csv));
        spinnerType.setAdapter(new ArrayAdapter(FileExportActivity.this, R.layout.skin_calculate_activity_unit_conversion_spinner_item, data));
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                exportFormat = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initFileView() {
        fileSelectView = findViewById(R.id.fileSelectView);
        // The same storage directory is set as the root, so browsing starts at the root itself.
        String rootDir = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
        fileSelectView.setRootPath(rootDir);
        fileSelectView.setCurrentDirPath(currentPath);

        fileSelectView.setOnFileSelectListener(this);
        ArrayList<String> suffix = new ArrayList<>();
        suffix.add("..00");
        fileSelectView.setSuffix(suffix);

    }

    public static void lanch(Context context) {
        Intent intent = new Intent(context, FileExportActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvExport:
                tvExportFile();
                break;
        }
    }

    private void tvExportFile() {
        // Only a truly empty name is rejected; the text is not trimmed, so a name of spaces
        // passes.
        if (TextUtils.isEmpty(etFileName.getText().toString())) {
            Toast.makeText(FileExportActivity.this, R.string.TitleInputFileName, Toast.LENGTH_SHORT).show();
        } else {
            fileName = etFileName.getText().toString();
            // ".csv" is appended and a numeric suffix is added if needed, so an existing file is
            // never overwritten.
            filepathName = ProcessFileName(exportPath, fileName,".csv");
            int nRet = ExportRoadFile(filepathName);

            // The success toast appends the full written path, then finish() returns to the
            // previous screen.
            if (nRet == 0) {
                Toast.makeText(this, getString(R.string.setting_item_trajectory_manager_export_success) + filepathName, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns -1 only for an empty path; otherwise it creates the file, writes every stake it can
     * read, closes the file and returns 0.
     */
    private int ExportRoadFile(String filepathName) {
        if (TextUtils.isEmpty(filepathName)) {
            return -1;
        }
        CWriterFile stakingData = new CWriterFile();
        stakingData.CreateFile(filepathName);
        // The stake count is re-read on each pass, and stakes whose getter returns false are
        // skipped without a line. Each written line is the name, north and east as formatted by
        // CommonFunction.GetValueString, joined by commas and ended by CRLF.
        for (int nIndex = 0; nIndex < RoadDesignManage.GetInstance().getStakeCoordinateCount(); nIndex++) {
            StakeCoordinate stakeCoordinate = new StakeCoordinate();
            if(RoadDesignManage.GetInstance().getStakeCoordinate(nIndex, stakeCoordinate)) {
                StringBuffer sbFilter = new StringBuffer();
                sbFilter.append(stakeCoordinate.getName()).append(",")
                        .append(CommonFunction.GetValueString(stakeCoordinate.getNorth())).append(",")
                        .append(CommonFunction.GetValueString(stakeCoordinate.getEast())).append("\r\n");
                byte[] byBuf1 = null;
                try {
                    // Lines are encoded as GB2312. If the encoding is unsupported, byBuf1 stays
                    // null and that stake's line is skipped.
                    byBuf1 = sbFilter.toString().getBytes("GB2312");
                }catch (UnsupportedEncodingException ex){

                }
                if (byBuf1 != null && byBuf1.length > 0) {
                    stakingData.Write(byBuf1, byBuf1.length);
                }
            }
        }
        stakingData.CloseFile();
        return 0;
    }

    /**
     * Appends an increasing counter until the name is free. For example, if path/Road.csv and
     * path/Road_1.csv exist, it returns path/Road_2.csv.
     */
    protected String ProcessFileName(String path, String fileName, String types) {
        String fileNameString = path + "/" + fileName + types;

        File boundaryFile = new File(fileNameString);
        int nProcess = 0;
        while (boundaryFile.exists()) {
            nProcess++;
            fileNameString = path + "/" + fileName + "_" + nProcess + types;
            boundaryFile = new File(fileNameString);
        }
        return fileNameString;
    }

    @Override
    public void onFileSelect(File file) {

    }

    @Override
    public void onDirSelect(File dir) {
        exportPath = dir.getAbsolutePath();
    }
}
