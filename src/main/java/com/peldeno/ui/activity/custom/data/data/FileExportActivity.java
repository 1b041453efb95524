/*
 * Exports road stake coordinates to a CSV file in a directory the user can pick. onCreate builds
 * the screen: a file-name field prefilled with the project name, a one-entry format spinner and a
 * directory browser whose selections replace exportPath. Tapping the export button checks the name
 * and derives an unused path with ProcessFileName. ExportRoadFile then writes one line per stake
 * read from RoadDesignManage. On a 0 result the activity shows the path and closes; otherwise it
 * shows a failure message.
 */
package com.peldeno.ui.activity.custom.data.data;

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

import com.peldeno.custombasicui.R;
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
    private List<ContentValues> mRowsList;
    private List<List<Integer>> mKeyList;
    private ArrayList<Integer> filedOrder;
    private FileSelectView fileSelectView;
    private String currentPath;
    private SkinCustomEditext etFileName;
    private TextView tvExport;
    private TextView tvExportPath;
    /**
     * Directory the CSV is written to. It starts as the project export directory and is replaced
     * by each directory picked in the file view.
     */
    private String exportPath;
    private Spinner spinnerType;
    private String fileName;
    private String filepathName;
    /**
     * Index of the chosen spinner entry. The spinner lists only the CSV entry, so this is 0.
     */
    private int exportFormat = 0;
    private int selectIndex = -1;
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
        // currentPath is only set here, so the file view opens in the project export directory.
        if (currentPath == null) {
            currentPath = ProjectManage.GetInstance().GetExportDataDirectory();
        }
        etFileName = findViewById(R.id.etFileName);
        etFileName.setText(ProjectManage.GetInstance().GetProjectName());
        tvExport = findViewById(R.id.tvExport);
        tvExport.setOnClickListener(this);
        tvExportPath = findViewById(R.id.tvExportPath);
        exportPath = ProjectManage.GetInstance().GetExportDataDirectory();
        tvExportPath.setText(exportPath);
        initSpinnerType();
        initFileView();
    }

    private void initSpinnerType() {
        spinnerType = (Spinner) findViewById(R.id.spinnerType);
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.file_export_type_csv));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.skin_calculate_activity_unit_conversion_spinner_item, list);
        spinnerType.setAdapter(adapter);
        spinnerType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                exportFormat = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    private void initFileView() {
        fileSelectView = (FileSelectView) findViewById(R.id.fileSelectView);
        String rootPath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();

        ArrayList<String> sufs = new ArrayList<String>();
        sufs.add("..00");

        // The browser is rooted at the software storage directory but opens at currentPath. Its
        // listener is this activity, so a directory choice reaches onDirSelect.
        fileSelectView.setRootPath(rootPath);
        fileSelectView.setCurrentDirPath(currentPath);
        fileSelectView.setOnFileSelectListener(this);
        fileSelectView.setSuffix(sufs);
    }

    /**
     * Starts the activity without extras, so every starting value comes from ProjectManage.
     */
    public static void lanch(Context context) {
        Intent intent = new Intent(context, FileExportActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvExport) {
            tvExportFile();
        }
    }
    private void tvExportFile() {
        // isEmpty rejects only an empty field; a name made of spaces is used as given.
        if (TextUtils.isEmpty(etFileName.getText().toString())) {
            Toast.makeText(this, R.string.TitleInputFileName, Toast.LENGTH_SHORT).show();
        } else {
            fileName = etFileName.getText().toString();
            // The extension is fixed to .csv, and the directory is whichever one was most recently
            // chosen, held in exportPath.
            filepathName = ProcessFileName(exportPath, fileName, ".csv");
                if (  ExportRoadFile(filepathName)==0) {
                    String tip = getString(R.string.setting_item_trajectory_manager_export_success) + filepathName;
                    Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    String tip = getString(R.string.setting_item_trajectory_manager_export_fail);
                    Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                }

        }
    }
    /**
     * Returns -1 only for an empty path, and 0 otherwise. For each index below the stake count it
     * fills a fresh StakeCoordinate. Only when the getter reports success does it write name,
     * north and east joined by commas and ended with CR LF, so a stake A gives
     * A,<north>,<east>\r\n. The line is encoded as GB2312; if that charset is unavailable the
     * bytes stay null and the line is skipped.
     */
    private int ExportRoadFile(String filename)
    {
        if (TextUtils.isEmpty(filename))
            return -1 ;
        CWriterFile writerFile = new CWriterFile();
        writerFile.CreateFile(filename);
        for (int i=0;i< RoadDesignManage.GetInstance().getStakeCoordinateCount();i++) {
            StakeCoordinate stakeCoordinate = new StakeCoordinate();
            StringBuffer valueString = new StringBuffer();
            if( RoadDesignManage.GetInstance().getStakeCoordinate(i ,stakeCoordinate))
            {
                valueString.append(stakeCoordinate.getName());
                valueString.append(',');
                valueString.append( CommonFunction.GetValueString(stakeCoordinate.getNorth()));
                valueString.append(',');
                valueString.append( CommonFunction.GetValueString(stakeCoordinate.getEast()));

                valueString.append("\r\n");

                byte[] data = null;
                try {
                    data = valueString.toString().getBytes("GB2312");
                } catch (UnsupportedEncodingException e) {
                }
                if (data != null && data.length > 0)
                    writerFile.Write(data, data.length);
            }
        }

        // CloseFile runs even when the stake count is zero or every read failed.
        writerFile.CloseFile();
        return 0;
    }
    // Appends _1, _2, ... to the name until no file with that path exists
    protected String ProcessFileName(String path, String name, String extension) {
        // Example: with path /x and name road, if road.csv and road_1.csv both exist, the loop
        // stops at cnt 2 and returns /x/road_2.csv. Parts are joined with a plain slash, so a path
        // that already ends in a slash gives a double slash.
        String filePath = path + "/" + name + extension;
        File file = new File(filePath);
        int cnt=0;
        while (file.exists()) {
            cnt++;
            filePath=path + "/" + name + "_"+cnt + extension;
            file = new File(filePath);
        }
        return filePath;
    }

    @Override
    public void onDirSelect(File file) {
        // Only exportPath changes, and the next export writes into this directory.
        exportPath = file.getAbsolutePath();
    }

    /**
     * File picks are ignored; only the chosen directory matters for export.
     */
    @Override
    public void onFileSelect(File file) {

    }
}
