/*
 * Lets the user pick a coordinate-system file of one of two fixed types and returns its path to
 * the caller. Browsing starts in the project's coordinate-system data directory under the storage
 * root. Choosing a type in the popup resets the suffix filter on the FileSelectView. Tapping a
 * file returns its path at once; Sure returns the current path, or shows a toast if none is set,
 * and Cancel returns with openSure false. In every case, finish sends the path and the openSure
 * flag with RESULT_OK.
 */
package com.peldeno.utils.input;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.FileSelectView;
import com.peldeno.utils.PopupWindowUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.util.ArrayList;

public class SurveyFileOpenActivity extends SimpleToolbarActivity implements View.OnClickListener, FileSelectView.FileSelectListener {

    private FileSelectView fileSelectView;
    private TextView selectFileType;
    private View llSelect;


    private ArrayList<String> suffixList;
    private ArrayList<String> fileTypeList;
    private String rootPath;
    private String filePath;
    /**
     * Tracks the directory being browsed, but it is never put into the result.
     */
    private String dirPath;
    private int nFileType;
    /**
     * Becomes true only when a file is tapped or Sure is pressed with a path set.
     */
    private boolean openSure = false;

    public SurveyFileOpenActivity() {
        nFileType = 0;
        filePath = "";
        dirPath = "";
        suffixList = new ArrayList<>();
    }

    @Override
    public int inflateLayout() {
        return R.layout.layout_survey_file_open;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.menu_import));

        initData();
        initUI();
    }

    private void initData() {
        rootPath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
        dirPath = rootPath;

        if (fileTypeList == null) {
            fileTypeList = new ArrayList<>();
        }
        fileTypeList.clear();
        // Neither fixed entry contains "(", so refreshSuffixList takes its else branch, and
        // "*.SGF" becomes ".SGF".
        fileTypeList.add("*.SGF");
        fileTypeList.add("*.GGF");

        // Replaces the rootPath start, so browsing opens in the coordinate-system directory.
        dirPath = ProjectManage.GetInstance().GetCoordSysDataDirectory();

        refreshSuffixList();

        if (rootPath == null) {
            finish();
        }
    }

    // Takes the suffix between "*" and "(" when a description follows, otherwise strips the "*"
    private void refreshSuffixList() {
        suffixList.clear();
        String fileTypeName = fileTypeList.get(nFileType);
        boolean bSubIndex = fileTypeName.contains("(");
        if (bSubIndex) {
            int subIndex = fileTypeName.indexOf("(");
            int startIndex = fileTypeName.indexOf("*");
            // For example, "*.ABC(text)" has "*" at 0 and "(" at 5, giving ".ABC", the same form
            // the else branch produces.
            fileTypeName = fileTypeName.substring(startIndex + 1, subIndex);
            suffixList.add(fileTypeName);
        } else {
            fileTypeName = fileTypeName.replace("*", "");
            suffixList.add(fileTypeName);
        }
    }

    private void initUI() {
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);

        fileSelectView = (FileSelectView) findViewById(R.id.fileSelectView);
        fileSelectView.setRootPath(rootPath);
        fileSelectView.setCurrentDirPath(dirPath);
        fileSelectView.setOnFileSelectListener(this);
        fileSelectView.setSuffix(suffixList);
        // Turns off the root-path display on the selector for this screen.
        fileSelectView.setShowRootPath(false);

        selectFileType = (TextView) findViewById(R.id.selectFileType);
        // Hard-coded to match entry 0, the default nFileType.
        selectFileType.setText("*.SGF");

        llSelect = findViewById(R.id.llSelect);
        findViewById(R.id.llSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTypePopupWindow selectTypePopupWindow = new SelectTypePopupWindow(getApplicationContext());
                selectTypePopupWindow.show(llSelect);
            }
        });

        // Checking for a non-null action first avoids a null dereference; a compareTo of 0 means
        // the strings are equal.
        if (getIntent().getAction() != null) {
            if (getIntent().getAction().compareTo("CAN_NOT_SELECT_PATH") == 0) {
                fileSelectView.refreshuUI(false);
            }
        }

    }


    @Override
    public void finish() {
        Intent intent = new Intent();
        // filePath stays "" until a file is tapped, so a Cancel result carries an empty path.
        intent.putExtra("filePathName", filePath);
        intent.putExtra("openSure", openSure);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSure) {
            // Sure with no file chosen keeps the activity open and only shows a toast.
            if (filePath.isEmpty()) {
                Toast.makeText(this, R.string.pleaseSelectFile, Toast.LENGTH_SHORT).show();
                return;
            }
            openSure = true;
            finish();
        } else if (v.getId() == R.id.btnCancel) {
            openSure = false;
            finish();
        }
    }

    @Override
    public void onFileSelect(File file) {
        // A tap returns the file immediately, without waiting for Sure.
        filePath = file.getPath();
        openSure = true;
        finish();
    }

    @Override
    public void onDirSelect(File file) {
        dirPath = file.getPath();
    }

    /**
     * Type picker built the same way as the import screen's, but with no external listener.
     */
    public class SelectTypePopupWindow implements PopupWindowUtil.OnViewInflatedListener {
        private Context context;
        private PopupWindow window;

        @Override
        public void onViewInflated(View contentView, final PopupWindow window) {
            RecyclerView rvCodes = (RecyclerView) contentView.findViewById(R.id.rvCodes);
            rvCodes.setLayoutManager(new LinearLayoutManager(context));
            final CustomAdapter codesAdapter = new CustomAdapter();
            codesAdapter.bindToRecyclerView(rvCodes);
            codesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    selectFileType.setText(codesAdapter.getData().get(i));
                    // The adapter holds fileTypeList, so the position is a valid index for
                    // refreshSuffixList.
                    nFileType = i;

                    refreshSuffixList();
                    fileSelectView.setSuffix(suffixList);

                    SelectTypePopupWindow.this.window.dismiss();
                }
            });
            codesAdapter.setNewData(fileTypeList);
        }

        public SelectTypePopupWindow(Context context) {
            this.context = context;

            this.window = PopupWindowUtil.createWindow(context, R.layout.skin_pop_window_point_code_select, this);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        public void show(View parent) {
            // Sizes the popup to the anchor's width before showing it below the anchor.
            window.setWidth(parent.getWidth());
            window.update();
            window.showAsDropDown(parent, 0, 0, Gravity.CENTER);
        }

        public void showUp(View parent) {
            window.setWidth(parent.getWidth());
            window.update();
            window.showAtLocation(parent, Gravity.TOP, 0, 0);
        }

        private class CustomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

            public CustomAdapter() {
                super(R.layout.skin_pop_window_point_code_select_item);
            }

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Skips binding when the holder has no item view.
                if (helper.itemView == null) {
                    return;
                }
                TextView tvCode = (TextView) helper.itemView.findViewById(R.id.tvCode);
                tvCode.setText(item);
            }
        }

    }

}
