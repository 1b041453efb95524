/*
 * Export settings screen: the user picks a data type, a file format, an output directory, a file
 * name and, for coordinate data, the order of point fields. onCreate builds the field order from
 * saved preferences, then wires the buttons, the two spinners and the directory browser. The type
 * spinner's listener decides which formats are offered and whether the field-order icon shows. The
 * format spinner records exportFormat and onDirSelect records exportPath. The confirm button reads
 * these fields, refuses a target file that already exists and returns everything to the caller
 * with RESULT_OK.
 */
package com.peldeno.ui.activity.custom.data.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomSkinActivity;
import com.peldeno.ui.activity.custom.widget.FileSelectView;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.util.ArrayList;

public class DataExportActivity extends CustomSkinActivity implements FileSelectView.FileSelectListener {
    public static final String EXTRA_EXPORT_PATH = "extra_export_path";
    public static final String EXTRA_EXPORT_FILED_ORDER = "extra_export_filed_order";
    public static final String EXTRA_EXPORT_FILE_NAME = "extra_export_fileName";
    public static final String EXTRA_EXPORT_TYPE = "extra_export_type";
    public static final String EXTRA_EXPORT_FORMAT = "extra_export_format";
    public static final String EXTRA_CURRENT_PATH = "extra_crrent_path";

    private Spinner spinnerFormat;
    private Spinner spinnerType;
    private EditText etFileName;
    private ImageView ivModifyFiledOrder;
    private FileSelectView fileSelectView;
    /**
     * Entry i holds the code of the field at position i of the chosen order: 0 name, 1 code, 2 N,
     * 3 E, 4 Z.
     */
    private ArrayList<Integer> filedOrder;

    private String currentPath;
    private String exportPath;
    /**
     * Position in the format spinner: 0 txt, 1 dxf, 2 dat, 3 csv, the same indices the confirm
     * button pairs with file suffixes.
     */
    private int exportFormat = 0;
    /**
     * Position in the type spinner: 0 original, 1 coordinate, 2 slope data.
     */
    private int exportType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_data_activity_data_export);

        initToolbar();
        // If the user never opens the order dialog, the preference-derived list built here is what
        // the result carries.
        initFiledOrder();

        currentPath = getIntent().getStringExtra(EXTRA_CURRENT_PATH);
        if (currentPath == null) {
            currentPath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
        }
        exportPath = currentPath;
        // The default file name is the current project's name.
        String strFileName = ProjectManage.GetInstance().GetProjectName();
        etFileName = (EditText) findViewById(R.id.etFileName);
        etFileName.setText(strFileName);

        ivModifyFiledOrder = (ImageView) findViewById(R.id.ivModifyFiledOrder);
        ivModifyFiledOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ModifyFiledOrderDialog(DataExportActivity.this, new ModifyFiledOrderDialog.OnFiledOrderListener() {
                    @Override
                    public void onOrder(ArrayList<Integer> filedOrder) {
                        // The list returned by the dialog replaces the preference-derived one
                        // wholesale; only the confirm button reads it afterwards.
                        DataExportActivity.this.filedOrder = filedOrder;
                    }
                }).show();
            }
        });

        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etFileName.getText().toString())) {
                    Toast.makeText(DataExportActivity.this, R.string.TitleInputFileName, Toast.LENGTH_SHORT).show();
                    return;
                }

                // At most one of these four checks can fire, because each runs only when
                // exportFormat equals its index; e.g. with format 2 and the name survey, only
                // exportPath/survey.dat is tested.
                if (checkFileExists(0, ".txt"))
                    return;

                if (checkFileExists(1, ".dxf"))
                    return;

                if (checkFileExists(2, ".dat"))
                    return;

                if (checkFileExists(3, ".csv"))
                    return;

                Intent data = new Intent();
                data.putExtra(EXTRA_EXPORT_PATH, exportPath);
                data.putExtra(EXTRA_EXPORT_FILE_NAME, etFileName.getText().toString());
                // The ArrayList goes in as a Serializable extra, and type and format are sent as
                // spinner positions, not labels.
                data.putExtra(EXTRA_EXPORT_FILED_ORDER, DataExportActivity.this.filedOrder);
                data.putExtra(EXTRA_EXPORT_TYPE, exportType);
                data.putExtra(EXTRA_EXPORT_FORMAT, exportFormat);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        initSpinnerType();
        initSpinnerFormat();
        initFileView();
    }

    /**
     * Returns true and shows a toast when the target file already exists. The check uses
     * exportPath, the directory chosen in the browser.
     */
    private boolean checkFileExists(int format, String strSuffix) {
        if (exportFormat == format) {
            // The path joins exportPath, the typed name and the suffix; if the browser was never
            // used, exportPath is still the opening directory.
            File exportTxtFile = new File(exportPath, etFileName.getText().toString() + strSuffix);
            if (exportTxtFile.exists()) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.fileExportFail_1),
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    private void initFiledOrder() {
        ArrayList<String> order = new ArrayList<>();
        String strOrder = SharedPreferencesWrapper.GetInstance(this).getOrder();
        // Coordinate order 0 means north first; any other value puts E before N.
        boolean isNorthFirst = ProgramConfigWrapper.GetInstance(this).getCoordinateOrder() == 0 ? true : false;
        // With no saved order, or one saved under another language (its label is not this
        // language's), the default is name, code, then N and E in the configured order, then Z.
        if (strOrder.length() <= 0 || !strOrder.startsWith(getString(R.string.currentFiled))) {
            order.add(getResources().getString(R.string.pointName));
            order.add(getResources().getString(R.string.pointCode));
            if (isNorthFirst) {
                order.add(getResources().getString(R.string.N));
                order.add(getResources().getString(R.string.E));
            } else {
                order.add(getResources().getString(R.string.E));
                order.add(getResources().getString(R.string.N));
            }
            order.add(getResources().getString(R.string.Z));
        } else {
            // A saved string is a label, a full-width colon, then field labels joined by the
            // ideographic comma; only the text after the first colon is split, and its first five
            // pieces are taken in order.
            strOrder = strOrder.substring(strOrder.indexOf("：") + 1, strOrder.length());
            String[] strArray = strOrder.split("、");
            order.add(strArray[0]);
            order.add(strArray[1]);
            order.add(strArray[2]);
            order.add(strArray[3]);
            order.add(strArray[4]);
        }

        filedOrder = new ArrayList<>();
        // Each label maps to its fixed code by exact comparison with this language's strings, and
        // a label that matches none adds nothing, so the list can hold fewer than five entries;
        // e.g. with nothing saved and coordinate order 1, the labels name, code, E, N, Z give [0,
        // 1, 3, 2, 4].
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).compareTo(getResources().getString(R.string.pointName)) == 0) {
                filedOrder.add(0);
            } else if (order.get(i).compareTo(getResources().getString(R.string.pointCode)) == 0) {
                filedOrder.add(1);
            } else if (order.get(i).compareTo(getResources().getString(R.string.N)) == 0) {
                filedOrder.add(2);
            } else if (order.get(i).compareTo(getResources().getString(R.string.E)) == 0) {
                filedOrder.add(3);
            } else if (order.get(i).compareTo(getResources().getString(R.string.Z)) == 0) {
                filedOrder.add(4);
            }
        }
    }

    private void initFileView() {
        fileSelectView = (FileSelectView) findViewById(R.id.fileSelectView);
        // The browser is rooted at the storage directory and opened at currentPath, which onCreate
        // resolves before calling this method.
        String strPath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
        fileSelectView.setRootPath(strPath);
        fileSelectView.setCurrentDirPath(currentPath);
        fileSelectView.setOnFileSelectListener(this);

        ArrayList<String> suffix = new ArrayList<>();
        suffix.add("..00");
        fileSelectView.setSuffix(suffix);
    }

    private void initToolbar() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.menu_export));

        // Tapping the title closes the screen without calling setResult, so the caller gets the
        // default cancelled result.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSpinnerType() {
        spinnerType = (Spinner) findViewById(R.id.spinnerType);
        ArrayList<String> data = new ArrayList<>();
        //原始数据--0
        data.add(getString(R.string.originalDataExprot));
        //坐标数据--1
        data.add(getString(R.string.coordinateDataExprot));
        //坡面数据
        data.add(getString(R.string.slideAngleData));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.skin_calculate_activity_unit_conversion_spinner_item, data);
        spinnerType.setAdapter(adapter);
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // exportType is the raw position, so its meaning follows the order of the list
                // built above.
                exportType = position;
                // Original data (0) and slope data (2) are pinned to format 0, with the format
                // spinner disabled and the order icon hidden.
                if (0 == position) {
                    spinnerFormat.setSelection(0);
                    spinnerFormat.setEnabled(false);
                    ivModifyFiledOrder.setVisibility(View.GONE);
                } else if (1 == position) {
                    // For coordinate data the order icon shows unless DXF (format 1) is current. A
                    // fresh four-format adapter is installed and the spinner re-enabled, since the
                    // other types leave it disabled.
                    if (DataExportActivity.this.exportFormat != 1) {
                        ivModifyFiledOrder.setVisibility(View.VISIBLE);
                    } else {
                        ivModifyFiledOrder.setVisibility(View.GONE);
                    }
                    ArrayList<String> formats = new ArrayList<>();
                    formats.add(getString(R.string.txtFormat));
                    formats.add(getString(R.string.dxfFormat));
                    formats.add(getString(R.string.datFormat));
                    formats.add(getString(R.string.csvFormat));
                    spinnerFormat.setAdapter(new ArrayAdapter<String>(DataExportActivity.this,
                            R.layout.skin_calculate_activity_unit_conversion_spinner_item, formats));
                    spinnerFormat.setEnabled(true);
                } else if (2 == position) {
                    spinnerFormat.setSelection(0);
                    spinnerFormat.setEnabled(false);
                    ivModifyFiledOrder.setVisibility(View.GONE);
                } else if (3 == position) {
                    ivModifyFiledOrder.setVisibility(View.GONE);
                    ArrayList<String> formats = new ArrayList<>();
                    formats.add(getString(R.string.txtFormat));
                    formats.add(getString(R.string.datFormat));
                    formats.add(getString(R.string.csvFormat));
                    spinnerFormat.setAdapter(new ArrayAdapter<String>(DataExportActivity.this,
                            R.layout.skin_calculate_activity_unit_conversion_spinner_item, formats));
                    spinnerFormat.setEnabled(true);
                } else if (4 == position) {
                    spinnerFormat.setSelection(0);
                    spinnerFormat.setEnabled(false);
                    ivModifyFiledOrder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Starts on coordinate data; this listener uses spinnerFormat, which onCreate assigns in
        // initSpinnerFormat right after this method returns.
        spinnerType.setSelection(1);
    }

    private void initSpinnerFormat() {
        spinnerFormat = (Spinner) findViewById(R.id.spinnerFormat);
        ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.txtFormat));
        data.add(getString(R.string.dxfFormat));
        data.add(getString(R.string.datFormat));
        data.add(getString(R.string.csvFormat));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.skin_calculate_activity_unit_conversion_spinner_item, data);
        spinnerFormat.setAdapter(adapter);
        spinnerFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same visibility rule as the type listener: the order icon shows only for
                // coordinate data in a format other than DXF (1).
                exportFormat = position;

                if (1 != exportFormat && exportType == 1) {
                    ivModifyFiledOrder.setVisibility(View.VISIBLE);
                } else {
                    ivModifyFiledOrder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Defaults to position 2, the .dat entry in this four-item list.
        spinnerFormat.setSelection(2);
    }

    @Override
    public void onFileSelect(File file) {
    }

    @Override
    public void onDirSelect(File file) {
        // The confirm button's existence check and the returned path both use this value.
        exportPath = file.getAbsolutePath();
    }
}
