/*
 * Lets the user pick a layer file type from a popup list and browse files filtered by that type,
 * then returns the chosen file paths to the caller. The popup's item click writes nFileType,
 * rebuilds suffixList from that entry and passes it to the MultiFileSelectView, so the shown type,
 * the index and the filter stay in step. Pressing the finish view sends the selected paths back
 * under the "data" extra with RESULT_OK and closes the activity. Callers must start it through
 * start so a result is delivered.
 */
package com.peldeno.utils.layer.control;

import android.annotation.TargetApi;
import android.app.Activity;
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
import com.peldeno.utils.PopupWindowUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;

import java.util.ArrayList;

public class BaseMapImportActivity extends SimpleToolbarActivity {

    /**
     * Defaults to 0, so the first list entry is the initial filter; the popup sets it to the
     * clicked row's position.
     */
    private int nFileType = 0;//选择的文件类型在类型列表中的下标

    private ArrayList<String> fileTypeList;  //类型列表
    /**
     * Rebuilt in place by refreshSuffixList and handed to the file view as its filter.
     */
    private ArrayList<String> suffixList;//文件后缀列表
    private MultiFileSelectView fileSelectView; //文件列表

    private TextView tvFinishAdd ;

    private String currentPath;
    private TextView tvFileType;
    private View llSelect;

    /**
     * The context is cast to Activity, so only an Activity may call this; the result arrives in
     * its onActivityResult with requestCode.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, BaseMapImportActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_base_map_import_1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        suffixList = new ArrayList<>();
        setTitle(getString(R.string.click_to_add_layer));

        fileTypeList = new ArrayList<>();

        fileTypeList.add(getResources().getString(R.string.offline));
        fileTypeList.add(".kml");
        fileTypeList.add(".kmz");
        fileTypeList.add(".shp");
        fileTypeList.add(".dwg");
        fileTypeList.add(".tif");
        fileTypeList.add(".tiff");
        fileTypeList.add(".dxf");

        // Browsing starts in the project's map data folder, or in the software storage folder when
        // the project gives no folder.
        currentPath = ProjectManage.GetInstance().GetMapDataDirectory();
        if (currentPath == null)
            currentPath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
        tvFileType = (TextView) findViewById(R.id.tvFileType);
        tvFileType.setText(fileTypeList.get(0));
        llSelect =findViewById(R.id.llSelect);
        findViewById(R.id.llSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectTypePopupWindow(getApplicationContext(), null).show(llSelect);
            }
        });
        tvFinishAdd = findViewById(R.id.tvFinishAdd);


        tvFinishAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selectedFilePath = fileSelectView.getSelectedFilePath();
                // With nothing selected the user gets a toast and the activity stays open, so the
                // caller never receives an empty list.
                if(selectedFilePath==null || selectedFilePath.size() == 0){
                    Toast.makeText(BaseMapImportActivity.this,getResources().getString(R.string.select_layer_file),Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("data",selectedFilePath);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // The suffixes must be built before the file view is set up, because initFileSelectView
        // passes suffixList as the first filter.
        refreshSuffixList();
        initFileSelectView();

    }

    /**
     * Parses the selected type entry into suffixes: text after a "-" is dropped, the rest is split
     * on commas, and "*" is stripped. For example, an entry "*.shp,*.dbf-Shape" gives .shp and
     * .dbf, while ".kml" gives just .kml.
     */
    private void refreshSuffixList() {
        //刷新文件后缀
        suffixList.clear();
        String text = fileTypeList.get(nFileType);
        if (text.contains("-")) {
            text = text.substring(0, text.indexOf("-"));
        }
        String[] split = text.split(",");
        for (String s : split) {
            suffixList.add(s.replace("*", ""));
        }

    }

    /**
     * Drop-down list of fileTypeList anchored under the type selector. The constructor builds the
     * window, handing itself to PopupWindowUtil as the inflate callback that fills the list.
     */
    private class SelectTypePopupWindow implements PopupWindowUtil.OnViewInflatedListener {
        private PopupWindow window;

        private Context context;

        private OnSelectListener listener;

        @Override
        public void onViewInflated(View view, PopupWindow window) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvCodes);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            final CustomAdapter codesAdapter = new CustomAdapter();
            codesAdapter.bindToRecyclerView(recyclerView);
            codesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The activity creates this popup with a null listener, so this callback is
                    // skipped there and the activity's fields are updated directly below.
                    if (listener != null) {
                        listener.onSingleSelected(codesAdapter.getData().get(position), position);
                    }
                    tvFileType.setText(codesAdapter.getData().get(position));
                    nFileType = position;//重新选择
                    refreshSuffixList();
                    // The filter is pushed to the file view again after the list is refilled so
                    // the shown files match the new type.
                    fileSelectView.setSuffix(suffixList);
                    SelectTypePopupWindow.this.window.dismiss();
                }
            });
            codesAdapter.setNewData(fileTypeList);
        }

        public SelectTypePopupWindow(Context context, OnSelectListener listener) {
            this.context = context;
            this.listener = listener;
            window = PopupWindowUtil.createWindow(context, R.layout.skin_pop_window_point_code_select, this);
        }

        /**
         * showAsDropDown with a gravity argument exists only from API 19, hence the annotation.
         */
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public void show(View view) {
            window.setWidth(view.getWidth());
            window.update();
            window.showAsDropDown(view, 0, 0, Gravity.CENTER);
        }

        /**
         * Same width matching as show, but places the window at the top of the anchor's window
         * instead of under it.
         */
        public void showUp(View view) {
            window.setWidth(view.getWidth());
            window.update();
            window.showAtLocation(view, Gravity.TOP, 0, 0);
        }


        private class CustomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
            public CustomAdapter() {
                super(R.layout.skin_pop_window_point_code_select_item);
            }

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                if (helper.itemView == null) {
                    return;
                }
                TextView textView = helper.itemView.findViewById(R.id.tvCode);
                textView.setText(item);
            }
        }
    }

    private void initFileSelectView() {
        fileSelectView = (MultiFileSelectView) findViewById(R.id.fileSelectView);
        // The root path is always the software storage folder, while the starting folder may be
        // the project's map folder.
        String rootPath = ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory();
        fileSelectView.setRootPath(rootPath);
        fileSelectView.setCurrentDirPath(currentPath);
        fileSelectView.setSuffix(suffixList);
    }

    /**
     * Reports the text and index of the chosen row.
     */
    public interface OnSelectListener {
        void onSingleSelected(String code, int index);
    }
}
