/*
 * Lets the user pick one file to import and returns its absolute path to the calling screen as a
 * result. The caller passes a list of file-type labels and, optionally, a starting directory. The
 * selected label is parsed into a list of suffixes, and that list filters a FileSelectView rooted
 * at the software storage directory. A popup list under the type row lets the user switch labels,
 * which updates nFileType, re-parses the suffixes and pushes them to the view. Picking a file sets
 * RESULT_OK with EXTRA_IMPORT_FILE_PATH and finishes the activity.
 */
package com.peldeno.ui.activity.custom.data.data;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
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
import com.peldeno.ui.activity.custom.widget.FileSelectView;
import com.peldeno.utils.PopupWindowUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.io.File;
import java.util.ArrayList;

public class DataFileImportActivity extends SimpleToolbarActivity implements FileSelectView.FileSelectListener {

    /**
     * Required extra. onCreate reads element 0 without a check, so the list must be present and
     * non-empty.
     */
    public static final String EXTRA_FILE_TYPE_LIST = "extra_file_type_list";
    /**
     * Optional extra. When it is absent, browsing starts at the software storage directory.
     */
    public static final String EXTRA_CURRENT_PATH = "extra_crrent_path";
    public static final String EXTRA_IMPORT_FILE_PATH = "extra_import_file_path";

    private ArrayList<String> fileTypeList;
    /**
     * One instance is kept for the whole lifetime. refreshSuffixList clears and refills it, and
     * this same list is the one handed to fileSelectView.setSuffix.
     */
    private ArrayList<String> suffixList = new ArrayList<>();
    private String currentPath;


    private TextView tvFileType;
    private FileSelectView fileSelectView;
    private View llSelect;

    @Override
    public int inflateLayout() {
        return R.layout.skin_data_activity_data_file_import;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.menu_import));

        fileTypeList = getIntent().getStringArrayListExtra(EXTRA_FILE_TYPE_LIST);
        currentPath = getIntent().getStringExtra(EXTRA_CURRENT_PATH);

        if (currentPath == null) {
            currentPath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
        }

        tvFileType = (TextView) findViewById(R.id.tvFileType);
        // The first label is shown by default, matching nFileType's initial value of 0.
        tvFileType.setText(fileTypeList.get(0));

        llSelect = findViewById(R.id.llSelect);
        findViewById(R.id.llSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null, so a type change is handled only by the click handler
                // inside the popup.
                new SelectTypePopupWindow(getApplicationContext(), null).show(llSelect);
            }
        });


        // Must run before initFileSelectView so the view receives the suffixes of the first type.
        refreshSuffixList();
        initFileSelectView();
    }


    /**
     * Turns the label at nFileType into bare suffixes. It takes the text before the first hyphen,
     * splits it on commas and strips every asterisk. Example: "*.txt,*.csv-Text" keeps
     * "*.txt,*.csv" and yields ".txt" and ".csv". A label without a hyphen is split whole.
     */
    private void refreshSuffixList() {
        suffixList.clear();
        String fileType = fileTypeList.get(nFileType);
        boolean isContains = fileType.contains("-");
        String sufxixList;
        if (isContains) {
            sufxixList = fileType.substring(0, fileType.indexOf("-"));
        } else {
            sufxixList = fileType;
        }

        String[] split = sufxixList.split(",");
        for (String s : split) {
            suffixList.add(s.replace("*", ""));
        }
    }


    private void initFileSelectView() {
        fileSelectView = (FileSelectView) findViewById(R.id.fileSelectView);

        String softwareStorageDirectory = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
        // The root is always the storage directory, while the starting directory may come from the
        // caller.
        fileSelectView.setRootPath(softwareStorageDirectory);
        fileSelectView.setCurrentDirPath(currentPath);

        fileSelectView.setOnFileSelectListener(this);
        fileSelectView.setSuffix(suffixList);
    }

    /**
     * Index of the selected label in fileTypeList. Field initializers run at construction, so it
     * is already 0 when onCreate first calls refreshSuffixList.
     */
    private int nFileType = 0;


    @Override
    public void onDirSelect(File dirPath) {

    }

    @Override
    public void onFileSelect(File file) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IMPORT_FILE_PATH, file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Drop-down list of the file-type labels, anchored under the type row. A pick writes straight
     * into the enclosing activity's state.
     */
    private class SelectTypePopupWindow implements PopupWindowUtil.OnViewInflatedListener {

        private PopupWindow window;
        private Context context;
        private OnSelectListener listener;

        public SelectTypePopupWindow(Context context, OnSelectListener listener) {
            this.context = context;
            this.listener = listener;
            window = PopupWindowUtil.createWindow(context, R.layout.skin_pop_window_point_code_select, this);

        }

        @Override
        public void onViewInflated(View view, PopupWindow window) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvCodes);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            final CustomAdapter codesAdapter = new CustomAdapter();
            codesAdapter.bindToRecyclerView(recyclerView);
            codesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        listener.onSingleSelected(codesAdapter.getData().get(position), position);
                    }

                    // The steps below must stay in order: nFileType is set before
                    // refreshSuffixList reads it, and the refilled list is then re-sent to the
                    // view.
                    tvFileType.setText(codesAdapter.getData().get(position));

                    nFileType = position;
                    refreshSuffixList();
                    fileSelectView.setSuffix(suffixList);

                    // The qualified name is needed because the method parameter named window
                    // shadows the field.
                    SelectTypePopupWindow.this.window.dismiss();
                }
            });
            codesAdapter.setNewData(fileTypeList);
        }


        private class CustomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

            public CustomAdapter() {
                super(R.layout.skin_pop_window_point_code_select_item);
            }

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                if (helper.itemView == null) return;
                ((TextView) helper.itemView.findViewById(R.id.tvCode)).setText(item);
            }
        }


        /**
         * The showAsDropDown overload that takes a gravity exists only from API 19.
         */
        @TargetApi(19)
        public void show(View anchor) {
            // Makes the popup as wide as the row it drops from.
            window.setWidth(anchor.getWidth());
            window.update();
            window.showAsDropDown(anchor, 0, 0, Gravity.CENTER);
        }

        public void showUp(View anchor) {
            window.setWidth(anchor.getWidth());
            window.update();
            window.showAtLocation(anchor, Gravity.TOP, 0, 0);
        }
    }


    /**
     * Callback for a picked label together with its position in the list.
     */
    public interface OnSelectListener {

        /**
         * 选中一项
         */
        void onSingleSelected(String itemName, int position);
    }
}
