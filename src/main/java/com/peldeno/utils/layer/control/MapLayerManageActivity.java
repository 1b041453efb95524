/*
 * Shows the configured map layers and adds new base map files. The list comes from
 * BaseLayerControlManager; the add button starts BaseMapImportActivity for a result. The returned
 * paths go to LoadAsyncTask, which copies each file into the project map folder, builds a
 * LayerBean for it, saves the config and reloads layers in the background, then refreshes the map
 * on the UI thread. A loading dialog covers both this work and the adapter's own reloads through
 * its DialogListener.
 */
package com.peldeno.utils.layer.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.peldeno.common.FileManage;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.garnovex.project.ProjectManage;
import com.garnovex.saxkml.ZipFileHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 功能:地图图层控制
 */

public class MapLayerManageActivity extends SimpleToolbarActivity {

    private DoDialog dialog;

    private String mapDir; // 底图 文件夹

    private RecyclerView mRcvLayer;
    private MapLayerManageAdapter2 mAdapter;

    /**
     * Request code for the import screen; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_CODE = 10000;

    private ImageView mIvAdd;

    public static void start(Context context, int requestCode){
        Intent starter = new Intent(context, MapLayerManageActivity.class);
        ((Activity) context).startActivityForResult(starter,requestCode);
    }

    public static void start(Context context){
        Intent starter = new Intent(context, MapLayerManageActivity.class);
        ((Activity) context).startActivity(starter);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_map_layer_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.layersetting);
        // 获取地图的默认目录
        mapDir = ProjectManage.GetInstance().GetMapDataDirectory();
        mRcvLayer = (RecyclerView) findViewById(R.id.rcvLayer);
        mIvAdd = (ImageView) findViewById(R.id.ivAdd);
        // The adapter must exist before initData fills it.
        initRecycleView();
        initAdd();
        initData();
    }

    private void initRecycleView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcvLayer.setLayoutManager(layoutManager);
        mRcvLayer.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MapLayerManageAdapter2(this);
        mAdapter.setDialogListener(new MapLayerManageAdapter2.DialogListener() {
            @Override
            public void show() {
                showDialog();
            }

            @Override
            public void dismiss() {
                dismissDialog();
            }
        });
        mRcvLayer.setAdapter(mAdapter);
    }

    private void initAdd() {
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMapImportActivity.start(MapLayerManageActivity.this,REQUEST_CODE);
            }
        });
    }

    /**
     * Clears first so a repeated call does not duplicate rows; addData itself does not notify,
     * hence the explicit refresh.
     */
    private void initData() {
        mAdapter.clear();
        mAdapter.addData(BaseLayerControlManager.getInstance(null).getLayerBeans());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            if (data != null && data.hasExtra("data")){
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("data");
                new LoadAsyncTask().execute(stringArrayListExtra);
            }
        }
    }

    class LoadAsyncTask extends AsyncTask<ArrayList<String>,Void,Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        /**
         * Each layer's name and table name are the file name with its extension, and imported
         * layers start editable, deletable and visible.
         */
        @Override
        protected Void doInBackground(ArrayList<String>... params) {
            final ArrayList<LayerBean> layerBeans = new ArrayList<>();
            for (String path : params[0]){
                File itemFile = new File(path);
                LayerBean layerBean = new LayerBean();
                layerBean.layername = itemFile.getName();
                layerBean.enableEdit = true;
                layerBean.deleteble = true;
                layerBean.visable = true;
                layerBean.tableName = itemFile.getName();
                layerBeans.add(layerBean);

                File dest = new File(mapDir + "/" + itemFile.getName());
                FileManage.copyNio(itemFile,dest);

                // A shapefile also brings its .prj with the same base name, e.g. /a/roads.shp also
                // copies /a/roads.prj.
                if (path.endsWith(".shp")) {
                    String mprjName = path.substring(0, path.lastIndexOf(".shp"));
                    File prjFile = new File(mprjName + ".prj");
                    File prjDest = new File(mapDir + "/" + prjFile.getName());
                    FileManage.copyNio(prjFile,prjDest);
                } else if (path.endsWith(".kmz")) {
                    try {
                        ZipFileHelper.upZipFile(new File(path), mapDir + File.separator + layerBean.layername.substring(0, layerBean.layername.lastIndexOf(".")));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // getDatas returns the adapter's live list, so a copy is taken here, before the UI
            // thread appends the new beans.
            ArrayList<LayerBean> allBeans = new ArrayList<LayerBean>(mAdapter.getDatas());
            allBeans.addAll(layerBeans);
            // Adding to and notifying the adapter must happen on the UI thread, so it is posted
            // from this background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.addData(layerBeans);
                    mAdapter.notifyDataSetChanged();
                }
            });
            // The config is saved from the full list, existing plus new layers, before
            // layers are reloaded.
            BaseLayerControlManager.getInstance(null).saveLayerConfig(allBeans);
            BaseLayerControlManager.getInstance(null).initlayer();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            BaseLayerControlManager.getInstance(null).refreshMap();
            dismissDialog();
        }
    }

    /**
     * Any previous dialog is dismissed first so only one loading dialog is held at a time.
     */
    public void showDialog() {
        if(dialog != null){
            dialog.dismiss();
        }
        dialog = new DoDialog(this);
        dialog.show(getString(R.string.tip_loading_basemap));
    }

    /**
     * Clears the reference so a later showDialog starts from no dialog.
     */
    public void dismissDialog() {
        dialog.dismiss();
        dialog = null;
    }
}
