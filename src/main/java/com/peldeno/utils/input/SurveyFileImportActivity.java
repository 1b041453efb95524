/*
 * Lets the user browse for a road design file, filtered by a chosen file type, and import it.
 * initData reads the storage root and the type entries from a string-array resource, and starts in
 * the project's road data directory. initUI passes these paths and the suffix filter to the
 * FileSelectView. Picking a type in the popup changes nFileType and the filter. Picking a file
 * either hands type index 2 to ImportStraightCurveTableActivity or imports it on a background
 * task, and finish returns the path and the success flag to the caller.
 */
package com.peldeno.utils.input;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.FileSelectView;
import com.peldeno.utils.PopupWindowUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;
import com.garnovex.stakeout.RoadDesignImport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SurveyFileImportActivity extends SimpleToolbarActivity implements FileSelectView.FileSelectListener {

    private FileSelectView fileSelectView;
    private TextView selectFileType;
    private View llSelect;


    private ArrayList<String> suffixList;
    private ArrayList<String> fileTypeList;
    private String rootPath;
    private String filePath;
    private String strImportFilepath;
    /**
     * Index into fileTypeList; it also serves as the type code passed to
     * RoadDesignImport.importRoadFile, and the value 2 sends the file to a separate activity
     * instead.
     */
    private int nFileType = 0;
    /**
     * Set only by getStakeImportFile and read by finish, so it stays false unless an import ran
     * and succeeded.
     */
    private boolean importFileSuccess = false;
    private DoDialog dialog;

    public SurveyFileImportActivity() {
        filePath = "";
        suffixList = new ArrayList<>();
    }

    @Override
    public int inflateLayout() {
        return R.layout.layout_survey_file_import;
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
        filePath = rootPath;

        if (fileTypeList == null) {
            fileTypeList = new ArrayList<>();
        }
        String[] strings = getResources().getStringArray(R.array.RoadFileImport);
        fileTypeList.addAll(Arrays.asList(strings));

        // Overrides the earlier rootPath assignment, so browsing starts in the project's road data
        // directory while rootPath stays the browse root.
        filePath = ProjectManage.GetInstance().GetRoadDataDirectory();

        refreshSuffixList();

        // The check runs after the lists are built; finish still sends the result intent, here
        // with a null path and a false flag.
        if (rootPath == null) {
            finish();
        }
    }

    // Builds the suffix list from the selected type entry: the part before "-" holds comma-separated "*.ext" patterns
    private void refreshSuffixList() {
        suffixList.clear();
        // nFileType must be a valid index, so an empty type array in resources would throw here.
        String fileTypeName = fileTypeList.get(nFileType);
        boolean bSubIndex = fileTypeName.contains("-");
        if (bSubIndex) {
            int subIndex = fileTypeName.indexOf("-");
            fileTypeName = fileTypeName.substring(0, subIndex);
        }
        // For example, the entry "*.a,*.b-Desc" is cut to "*.a,*.b" and yields the suffixes ".a"
        // and ".b".
        String[] fileTypeArray = fileTypeName.split(",");
        for (String oneFileType : fileTypeArray) {
            String strpartFileType = oneFileType.replace("*", "");
            suffixList.add(strpartFileType);
        }
    }

    private void initUI() {

        fileSelectView = (FileSelectView) findViewById(R.id.fileSelectView);
        fileSelectView.setRootPath(rootPath);
        fileSelectView.setCurrentDirPath(filePath);
        fileSelectView.setOnFileSelectListener(this);
        fileSelectView.setSuffix(suffixList);

        View showButton = findViewById(R.id.layoutBottomButton);
        // The bottom buttons are hidden because selecting a file starts the import directly.
        showButton.setVisibility(View.GONE);

        selectFileType = (TextView) findViewById(R.id.selectFileType);
        // Shows entry 0 to match the default nFileType of 0.
        selectFileType.setText(fileTypeList.get(0));

        llSelect = findViewById(R.id.llSelect);
        findViewById(R.id.llSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click and given a null listener, so a selection
                // only updates this activity's fields.
                SelectTypePopupWindow selectTypePopupWindow = new SelectTypePopupWindow(getApplicationContext(), null);
                selectTypePopupWindow.show(llSelect);
            }
        });

    }

    @SuppressLint("StaticFieldLeak")
    private void importFile() {
        // onPreExecute shows the progress dialog on the UI thread, doInBackground runs the import
        // off it, and onPostExecute reports the outcome back on the UI thread.
        AsyncTask<Integer, Integer, Boolean> task = new AsyncTask<Integer, Integer, Boolean>() {

            @Override
            protected void onPreExecute() {
                // The dialog is created once and reused by later import attempts.
                if (dialog == null) {
                    dialog = new DoDialog(SurveyFileImportActivity.this);
                }

                dialog.show();
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Integer... params) {

                return getStakeImportFile();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    ShowTipsInfo(getString(R.string.ImportFileSuccess));
                    // On success the activity closes, and finish returns the path with
                    // importFileSuccess true.
                    finish();
                } else {
                    // On failure the dialog is dismissed and the activity stays open, so the user
                    // can pick another file.
                    dialog.dismiss();
                    ShowTipsInfo(getString(R.string.ImportFileFail));
                }
                super.onPostExecute(result);
            }
        };

        task.execute();
    }

    @Override
    public void finish() {
        // The result code is RESULT_OK in every case, so the caller must read the
        // importFileSuccess extra to learn the outcome.
        Intent intent = new Intent();
        intent.putExtra("filePathName", strImportFilepath);
        intent.putExtra("importFileSuccess", importFileSuccess);

        setResult(RESULT_OK, intent);
        super.finish();
    }

    private Boolean getStakeImportFile() {
        // Runs on the background thread and stores the result in the field that finish later
        // reads.
        importFileSuccess = RoadDesignImport.importRoadFile(nFileType, strImportFilepath);
        return  importFileSuccess;
    }

    @Override
    public void onFileSelect(File file) {
        strImportFilepath = file.getPath();
        // Type index 2 passes the path to ImportStraightCurveTableActivity, and this activity
        // finishes at once, so its own result reports importFileSuccess as false.
        if (nFileType == (2)){
            Intent intent = new Intent(this, ImportStraightCurveTableActivity.class);
            intent.putExtra("strImportFilepath", strImportFilepath);
            startActivity(intent);
            finish();
        }
        else {
            importFile();
        }
    }

    @Override
    public void onDirSelect(File file) {

    }


    /**
     * Optional callback that receives the chosen entry's text and its position.
     */
    public interface OnSelectListener {
        void onSingleSelected(String value, int position);
    }

    /**
     * Drop-down list of the type entries, registered as the inflate listener when
     * PopupWindowUtil.createWindow builds the window.
     */
    public class SelectTypePopupWindow implements PopupWindowUtil.OnViewInflatedListener {
        private Context context;
        private OnSelectListener listener;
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
                    if (listener != null) {
                        // The listener is told before the activity's label, index and filter are
                        // updated.
                        listener.onSingleSelected(codesAdapter.getData().get(i), i);
                    }
                    selectFileType.setText(codesAdapter.getData().get(i));
                    // The adapter's data is fileTypeList itself, so the clicked position is a
                    // direct index into it.
                    nFileType = i;

                    refreshSuffixList();
                    fileSelectView.setSuffix(suffixList);

                    // Dismisses through the outer instance's window field rather than the callback
                    // parameter.
                    SelectTypePopupWindow.this.window.dismiss();
                }
            });
            codesAdapter.setNewData(fileTypeList);
        }

        public SelectTypePopupWindow(Context context, OnSelectListener listener) {
            this.context = context;
            this.listener = listener;

            this.window = PopupWindowUtil.createWindow(context, R.layout.skin_pop_window_point_code_select, this);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        public void show(View parent) {
            // Matches the popup's width to the anchor view before showing it below the anchor.
            window.setWidth(parent.getWidth());
            window.update();
            window.showAsDropDown(parent, 0, 0, Gravity.CENTER);
        }

        public void showUp(View parent) {
            window.setWidth(parent.getWidth());
            window.update();
            // Alternative placement, pinned to the top of the parent's window instead of dropping
            // down from it.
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
