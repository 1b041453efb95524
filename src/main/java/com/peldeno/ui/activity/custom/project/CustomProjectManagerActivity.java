/*
 * Lists the projects found by LoadProjectListRetainedFragment and lets the user open, delete or
 * view one, create a new one, export a .cas file, and sync with a cloud file service. onCreate
 * builds the action list and views, then starts the load; the completion callback moves the
 * current project out of the list and fills the adapter. A tap stores selectIndex and shows a
 * select dialog whose choice index picks open, delete or attributes, each reading the adapter row
 * at selectIndex. Opening first loads the project's coordinate system file, then runs
 * ProjectManage.OpenProject on an IO thread and finishes the activity on success. With a stored
 * token the activity binds a remote file sync service, and the CloudProjectHelper made on
 * connection calls back here for dialogs, UI refresh, reopening and unbinding.
 */
package com.peldeno.ui.activity.custom.project;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.cloudservice.IFileSyncInterface;
import com.peldeno.config.CustomApplication;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.project.event.OnCurrentProjectChangedEvent;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.MediaScannerUtil;
import com.peldeno.utils.methods.ExportSurfaceFeatureManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.radar.ProjectPwdUtil;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.project.ProjectCloudServiceConfig;
import com.garnovex.project.ProjectManage;
import com.garnovex.task.LoadProjectListRetainedFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the load listener so loadData can hand the fragment this activity itself, and the
 * toolbar menu listener for the export item.
 */
public class CustomProjectManagerActivity extends SimpleToolbarActivity
        implements LoadProjectListRetainedFragment.OnAsyncLoadProjectTaskListener, Toolbar.OnMenuItemClickListener {
    /**
     * One instance is reused by every checkProject call; only the boolean result of LoadformFile
     * is used.
     */
    private final CCoordinateSystemManage mSystemManage = new CCoordinateSystemManage();
    ProjectAdapter adapter;
    View viewContent, viewLoading;
    TextView tvCurrentProjectName;
    RecyclerView recyclerView;
    private ArrayList<String> dialogData;
    /**
     * Set from the project flagged isCurrent in a load; stays null until one completes, and a load
     * with no current project leaves the previous value in place.
     */
    private LoadProjectListRetainedFragment.TrasnferData currentProjectBean;
    private IFileSyncInterface mFileSyncInterface;
    /**
     * Becomes true when bindService succeeds; the |= keeps a later failed bind from clearing it
     * while a binding still exists.
     */
    private boolean mFileBound;
    private CloudProjectHelper mCloudProjectHelper;
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The tapped position is kept because the dialog listener and the open, delete and
            // attribute paths all read the row later by this index.
            selectIndex = position;
            showItemClickDialog();
        }
    };
    /**
     * -1 until the first tap; any method that reads adapter data at selectIndex without a
     * passed-in bean relies on a tap having set it.
     */
    private int selectIndex = -1;
    SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(int select) {
            // The indices follow the order in which initData adds entries to dialogData: 0 open, 1
            // delete, 2 view attributes; any other value does nothing.
            switch (select) {
                case 0:
                    openProject();
                    break;
                case 1:
                    showConfirmDeleteDialog();
                    break;
                case 2:
                    LoadProjectListRetainedFragment.TrasnferData bean =
                            adapter.getData().get(selectIndex);
                    ProjectAttrActivity.launch(CustomProjectManagerActivity.this, bean);
                    break;
            }
        }
    };
    /**
     * Cleared in onDestroy so open callbacks that arrive afterwards skip UI work; the project
     * state changes in onNext still run.
     */
    private boolean isActive = true;
    private ServiceConnection connectionFile = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in the AIDL proxy that the helper uses for all service calls.
            mFileSyncInterface = IFileSyncInterface.Stub.asInterface(service);
            // A new helper is made on each connection; every callback only forwards to the
            // matching method of this activity.
            mCloudProjectHelper = new CloudProjectHelper(
                    CustomProjectManagerActivity.this,
                    mFileSyncInterface,
                    new CloudProjectHelper.OnOptionListener() {
                        @Override
                        public void refreshCloudServiceUI() {
                            CustomProjectManagerActivity.this.refreshCloudServiceUI();
                        }

                        @Override
                        public void showDialog(String hint) {
                            CustomProjectManagerActivity.this.showDialog(hint);
                            // Dismissing the progress dialog cancels the helper's pending request;
                            // the null check covers a disconnect that has already cleared the
                            // helper.
                            setDialogDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (mCloudProjectHelper != null) {
                                        mCloudProjectHelper.cancelRequest();
                                    }
                                }
                            });
                        }

                        @Override
                        public void closeDialog() {
                            CustomProjectManagerActivity.this.closeDialog();
                        }

                        @Override
                        public void reOpenCurrentProject(String name) {
                            CustomProjectManagerActivity.this.reOpenCurrentProject(name);
                        }

                        @Override
                        public void unBindService() {
                            CustomProjectManagerActivity.this.unBindService();
                        }
                    });
            // Runs as soon as the helper exists, so this check starts right after the service
            // connects.
            mCloudProjectHelper.initCheckCurrentProject(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mFileBound is left true here, so a later unBindService still releases the binding;
            // refreshCloudServiceUI then hides both cloud buttons because the interface is null.
            mFileSyncInterface = null;
            mCloudProjectHelper = null;
            refreshCloudServiceUI();
        }
    };

    @Override
    public int inflateLayout() {
        return R.layout.skin_project_activity_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.listProgram);
        EventBus.getDefault().register(this);
        // initViews must precede loadData because the load callback writes to viewLoading,
        // viewContent and the adapter; registering with EventBus first lets create and modify
        // events from CreateProjectActivity reach this activity.
        initData();
        initViews();
        loadData();
        // The export menu and its listener are added only when app_identifier equals 51.
        if (ControlDataSourceGlobalUtil.app_identifier == 51) {
            inflateMenu(R.menu.menu_export);
            setOnMenuItemClickListener(this);
        }
        initCloudService();
    }

    @Override
    protected void onDestroy() {
        // Setting isActive before unbinding makes open callbacks still in flight skip the views of
        // this finishing activity.
        EventBus.getDefault().unregister(this);
        isActive = false;
        unBindService();
        super.onDestroy();
    }

    public void onClickViewCurrentAttr(View view) {
        // Passes currentProjectBean as it stands, which is null if no load has yet found a current
        // project.
        ProjectAttrActivity.launch(this, currentProjectBean);
    }

    private void showConfirmDeleteDialog() {
        // The input dialog is made non-editable so it acts as a plain confirm; its text is ignored
        // and confirming deletes the selected row.
        SimpleInputDialog simpleInputDialog = new SimpleInputDialog(this,
                getString(R.string.DialogTip),
                getResources().getString(R.string.sureToDeleteProject),
                new SimpleInputDialog.OnInputListener() {
                    @Override
                    public void onCompleteInput(String editTextString) {
                        deleteProject();
                    }
                });
        simpleInputDialog.setEdiable(false);
        simpleInputDialog.show();
    }

    private void deleteProject() {
        // The bean is read before adapter.remove, since removing shifts later rows; for example
        // with rows A, B, C and selectIndex 1, B is read, then the list becomes A, C.
        LoadProjectListRetainedFragment.TrasnferData bean =
                adapter.getData().get(selectIndex);
        adapter.remove(selectIndex);
        ProjectManage projectManage = ProjectManage.GetInstance();
        // The folder deleted is the one named after the project inside the project data directory,
        // the same folder checkProject reads from.
        String folder = projectManage.GetProjectDataDirectory();
        File fileFolder = new File(folder);
        File file = new File(fileFolder, bean.projectNameString);
        IOFileManage.deleteFile(file);
    }

    private boolean checkProject() {
        return checkProject(null);
    }

    /**
     * Builds "<data dir>/<project>/<coordinate system name>", for example data dir D, project P1
     * and system S give "D/P1/S"; if LoadformFile fails a tip is shown and false is returned.
     */
    private boolean checkProject(LoadProjectListRetainedFragment.TrasnferData passInBean) {
        LoadProjectListRetainedFragment.TrasnferData bean;
        if (passInBean == null) {
            // With no bean passed in, the row at selectIndex is used, so the no-argument form
            // needs a prior tap.
            bean = adapter.getData().get(selectIndex);
        } else {
            bean = passInBean;
        }
        String coorPath = String.format("%s/%s/%s",
                ProjectManage.GetInstance().GetProjectDataDirectory(),
                bean.projectNameString,
                bean.projectCoordinateSystemName);


        if (!mSystemManage.LoadformFile(coorPath)) {
            ShowTipsInfo(getString(R.string.EncryptCoordSystemParameterFaile));
            return false;
        }
        return true;
    }

    private void openProject() {
        openProject(null);
    }

    private void openProject(LoadProjectListRetainedFragment.TrasnferData passInBean) {
        // The check runs before the progress dialog appears, so a project whose coordinate file
        // fails shows only the tip.
        if (!checkProject(passInBean)) {
            return;
        }
        showDialog(getString(R.string.openingProject));
        final LoadProjectListRetainedFragment.TrasnferData bean;
        // The bean is resolved the same way as in checkProject so both steps act on the same
        // project.
        if (passInBean == null) {
            bean = adapter.getData().get(selectIndex);
        } else {
            bean = passInBean;
        }
        // OpenProject runs on the IO scheduler; its result and any error are delivered on the main
        // thread.
        Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    int index = ProjectManage.GetInstance().OpenProject(bean.projectNameString);
                    subscriber.onNext(index);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is replaced by an empty Throwable, so onError logs a null
                    // message and shows the open-failed tip.
                    subscriber.onError(new Throwable());
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        Log.e("Tab", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Tab", "onError:"+e.getMessage());
                        // When the activity is already destroyed the failure is only logged.
                        if (!isActive) {
                            return;
                        }
                        showContent();
                        ShowTipsInfo(getString(R.string.ProjectOpenFailedTips));
                    }

                    @Override
                    public void onNext(Integer index) {
                        // Only a return value of 0 from OpenProject is an opened project. Any
                        // other value (1: no such project, 2: its project file cannot be loaded)
                        // skips saving the last project name and posting the change event, shows
                        // the open-failed tip and keeps the list open.
                        if (index == 0) {
                            ProgramConfigWrapper.GetInstance(CustomProjectManagerActivity.this).setLastProjectName(bean.projectNameString);
                            // After a successful open the temporary point list is cleared, and
                            // when isExportRadar is set the stored project password is reset to
                            // null before the change event goes out.
                            PointManager.getInstance(CustomProjectManagerActivity.this).clearTempList();
                            if (ProgramConfigWrapper.GetInstance(CustomProjectManagerActivity.this).isExportRadar()) {
                                ProjectPwdUtil.setPwd(null);
                            }
                            Log.e("Tab", "onNext");
                            EventBus.getDefault().post(new OnCurrentProjectChangedEvent());
                        }
                        if (!isActive) {
                            return;
                        }
                        // showContent runs on success and failure alike, before either tip is
                        // shown.
                        showContent();
                        if (index != 0) {
                            ShowTipsInfo(getString(R.string.ProjectOpenFailedTips));
                            return;
                        }
                        ShowTipsInfo(getString(R.string.ProjectOpenSuccessTips));
                        // The list closes only after a successful open; on failure it stays so
                        // another project can be chosen.
                        finish();
                        Log.e("Tab", "finish");
                    }
                });

    }

    public void onEventMainThread(CreateProjectActivity.CreateProjectEvent createProjectEvent) {
        // A successful create closes this list too; a failed one leaves it open.
        if (createProjectEvent.isSuccess()) {
            finish();
        }
    }

    public void onEventMainThread(CreateProjectActivity.ModifyProjectEvent modifyProjectEvent) {
        // A modified project triggers a full reload through the same retained fragment.
        loadData();
    }

    private void initData() {
        // The order of these three entries is what the switch in onSelectListener relies on.
        dialogData = new ArrayList<>();
        dialogData.add(getString(R.string.openProject));
        dialogData.add(getString(R.string.deleteProject));
        dialogData.add(getString(R.string.viewAttr));
    }

    private void initViews() {
        viewContent = findViewById(R.id.content);
        viewLoading = findViewById(R.id.viewLoading);
        recyclerView = findViewById(R.id.rvProject);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProjectAdapter();
        recyclerView.setAdapter(adapter);
        View emptyView = getLayoutInflater().inflate(R.layout.skin_project_activity_manager_list_empty, null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(onItemClickListener);
        // Loading is shown and content hidden until OnLoadProjectComplete swaps them.
        viewLoading.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.GONE);
        // The current project row is shown only while a project is open; otherwise the whole row
        // is hidden and tvCurrentProjectName stays unset.
        if (ProjectManage.GetInstance().IsOpen()) {
            tvCurrentProjectName = findViewById(R.id.tvCurrentProjectName);
            tvCurrentProjectName.setText(ProjectManage.GetInstance().GetProjectName());
        } else {
            findViewById(R.id.llCurrentProject).setVisibility(View.GONE);
        }
        // Started with the EXTRA_CUSTOM_ENTRY action, the title loses its drawables and cannot be
        // clicked; onKeyDown checks the same action.
        if (getIntent().getAction() != null && getIntent().getAction().compareTo("EXTRA_CUSTOM_ENTRY") == 0) {
            ((TextView) findViewById(R.id.tvTitle)).setCompoundDrawables(null, null, null, null);
            ((TextView) findViewById(R.id.tvTitle)).setClickable(false);
            ((TextView) findViewById(R.id.tvTitle)).setEnabled(false);
        }
    }

    private void loadData() {
        // An existing fragment is looked up by tag and reused, so only one load task is added to
        // the fragment manager.
        LoadProjectListRetainedFragment task = (LoadProjectListRetainedFragment) getFragmentManager()
                .findFragmentByTag("LoadProjectListTask");
        if (task == null) {
            task = new LoadProjectListRetainedFragment();
            getFragmentManager().beginTransaction().add(task, "LoadProjectListTask").commit();
        }
        task.RunTask(this);
    }

    @Override
    public void OnLoadProjectComplete(ArrayList<LoadProjectListRetainedFragment.TrasnferData> result) {
        viewLoading.setVisibility(View.GONE);
        viewContent.setVisibility(View.VISIBLE);
        // Only the first bean flagged isCurrent is moved out; breaking right after the removal
        // keeps the for-each iterator from stepping over the modified list.
        for (LoadProjectListRetainedFragment.TrasnferData bean : result) {
            if (bean.isCurrent) {
                currentProjectBean = bean;
                result.remove(bean);
                break;
            }
        }
        adapter.setNewData(result);
    }

    /**
     * Progress reports are ignored; the loading view stays until completion.
     */
    @Override
    public void OnLoadProjectAsyncRunning(Boolean isRunning, String allItem, String doneItem,
                                          String allConfig, String doneConfig, String allFolder, String doneFolder) {

    }

    private void showItemClickDialog() {
        // A new dialog is built for each tap, always with the three actions from dialogData and
        // onSelectListener as its handler.
        SimpleListSelectDialog simpleListSelectDialog = new SimpleListSelectDialog(this,
                getString(R.string.toolCalculateOperation),
                R.layout.skin_project_dialog_manager_list_item,
                dialogData,
                -1,
                onSelectListener);
        simpleListSelectDialog.show();
    }

    public void onClickAddProject(View view) {
        // The result returns through CreateProjectEvent rather than an activity result.
        startActivity(new Intent(this, CreateProjectActivity.class));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.export) {
                SimpleInputDialog simpleInputDialog = new SimpleInputDialog(this,
                        getString(R.string.menu_export), "",
                        new SimpleInputDialog.OnInputListener() {
                            @Override
                            public void onCompleteInput(String editTextString) {
                                // The entered name plus ".cas" in the export directory is checked
                                // first; an existing file shows the fail toast and nothing is
                                // exported.
                                File fe = new File(ProjectManage.GetInstance().GetExportDataDirectory(), editTextString + ".cas");
                                if (fe.exists()) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.fileExportFail), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                final String fileNames = ProjectManage.GetInstance().GetExportDataDirectory() + "/" + editTextString + ".cas";
                                showDialog(getString(R.string.exportReslt));
                                // A one-element array lets the anonymous subscriber and observer
                                // share the export result code.
                                final int[] error = {0};
                                Observable.create(new Observable.OnSubscribe<Integer>() {
                                    @Override
                                    public void call(Subscriber<? super Integer> subscriber) {
                                        // exportCas runs on the IO scheduler; the subscriber emits
                                        // its code but never calls onCompleted.
                                        error[0] = ExportSurfaceFeatureManager.exportCas(fileNames);
                                        subscriber.onNext(error[0]);
                                    }
                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Integer>() {
                                            @Override
                                            public void onCompleted() {
                                                // A code of 0 shows the success toast with the full
                                                // path; any other code shows the failure toast and
                                                // deletes whatever file exists at that path.
                                                if (error[0] == 0) {
                                                    Toast.makeText(getApplicationContext(), String.format("%s-%s",
                                                            getResources().getString(R.string.setting_item_trajectory_manager_export_success), fileNames), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
                                                    File file = new File(fileNames);
                                                    if (file.exists()) {
                                                        file.delete();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Integer integer) {
                                                // Since the source never completes, onNext calls
                                                // onCompleted itself after showContent and the media
                                                // scan so the result toast is shown.
                                                showContent();
                                                MediaScannerUtil.scanDir(getApplicationContext(), new File(fileNames));
                                                onCompleted();
                                            }
                                        });

                            }
                        });
                // The input is prefilled with the current time as yyyyMMddHHmmss, fourteen digits,
                // and the dialog shows ".cas" as the unit.
                Date nowDate = new Date(System.currentTimeMillis());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyyMMddHHmmss");
                String timeStamp = simpleDateFormat.format(nowDate);
                simpleInputDialog.setEtValue(timeStamp);
                simpleInputDialog.setTextUnit(".cas");
                simpleInputDialog.show();
        }
        // Returning false reports the item as not consumed, for the export item as well.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only for the EXTRA_CUSTOM_ENTRY action does back ask to exit; confirming finishes every
        // activity tracked by the application.
        if (getIntent().getAction() != null
                && getIntent().getAction().compareTo("EXTRA_CUSTOM_ENTRY") == 0
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            SimpleInputDialog simpleInputDialog = new SimpleInputDialog(this,
                    getString(R.string.DialogTip),
                    getResources().getString(R.string.DialogTipExit),
                    new SimpleInputDialog.OnInputListener() {
                        @Override
                        public void onCompleteInput(String editTextString) {
                            ((CustomApplication) getApplication()).finishAllActivity();
                        }
                    });
            simpleInputDialog.setEdiable(false);
            simpleInputDialog.show();
            // The super call is skipped, so the default back handling does not start from this key
            // press.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initCloudService() {
        ProjectCloudServiceConfig.getInstance();
        String token = ProgramConfigWrapper.GetInstance(this).getToken();
        // With no token, or an empty one, the service is never bound and no helper is created.
        if (token == null || token.isEmpty()) {
            return;
        }

        bindFileService();
    }

    private void bindFileService() {
        // Returns early while already connected, so a second call does not bind again.
        if (mFileSyncInterface != null) {
            return;
        }
        Intent intent = new Intent();
        // An explicit intent by action and package reaches the sync service in the separate cloud
        // service package.
        intent.setAction("com.peldeno.cloudservice.service.FileSyncService");
        intent.setPackage("com.peldeno.cloudservice");
        mFileBound |= bindService(intent, connectionFile, BIND_AUTO_CREATE);
    }

    /**
     * The service is unbound only while it is bound, connected or not. This guard keeps a second
     * call, from onDestroy after the helper has already unbound, from unbinding twice.
     */
    private void unBindService() {
        if (mFileBound) {
            unbindService(connectionFile);
            mFileBound = false;
            mFileSyncInterface = null;
        }
    }

    private void refreshCloudServiceUI() {
        // The two toolbar extras are the download and upload buttons; they are hidden whenever no
        // service interface is held.
        TextView leftView = getExtra();
        TextView rightView = getExtra2();
        if (mFileSyncInterface == null) {
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            return;
        }
        leftView.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);

        leftView.setText(getResources().getString(R.string.cloud_download));
        rightView.setText(getResources().getString(R.string.cloud_upload));
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The helper may be cleared by a disconnect after the listener is set, hence the
                // null check on each click.
                if (mCloudProjectHelper != null) {
                    mCloudProjectHelper.getCloudData();
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCloudProjectHelper != null) {
                    mCloudProjectHelper.clickUpload();
                }
            }
        });
    }

    private void reOpenCurrentProject(String name) {
        // Reloads the list through the retained fragment with its own listener, so the activity's
        // OnLoadProjectComplete is not used here.
        LoadProjectListRetainedFragment task = (LoadProjectListRetainedFragment) getFragmentManager().findFragmentByTag("LoadProjectListTask");
        if (task == null) {
            task = new LoadProjectListRetainedFragment();
            getFragmentManager().beginTransaction().add(task, "LoadProjectListTask").commit();
        }
        task.RunTask(new LoadProjectListRetainedFragment.OnAsyncLoadProjectTaskListener() {
            @Override
            public void OnLoadProjectComplete(ArrayList<LoadProjectListRetainedFragment.TrasnferData> result) {
                viewLoading.setVisibility(View.GONE);
                viewContent.setVisibility(View.VISIBLE);
                LoadProjectListRetainedFragment.TrasnferData bean = null;
                // The project is matched by name; when none matches, the list is still refreshed
                // but nothing is opened.
                for (LoadProjectListRetainedFragment.TrasnferData res : result) {
                    if (name.equals(res.projectNameString)) {
                        bean = res;
                        break;
                    }
                }

                // Unlike OnLoadProjectComplete, this pass does not look at isCurrent and does not
                // reassign currentProjectBean.
                result.remove(currentProjectBean);
                adapter.setNewData(result);
                if (bean != null) {
                    // Passing the bean lets openProject skip selectIndex, which may not point at
                    // this project.
                    openProject(bean);
                }
            }

            @Override
            public void OnLoadProjectAsyncRunning(Boolean isRunning, String allItem, String doneItem, String allConfig, String doneConfig, String allFolder, String doneFolder) {

            }
        });

    }

    /**
     * Binds each row's project name and creation time text from the loaded bean.
     */
    private class ProjectAdapter extends BaseQuickAdapter<LoadProjectListRetainedFragment.TrasnferData, BaseViewHolder> {

        public ProjectAdapter() {
            super(R.layout.skin_project_activity_manager_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoadProjectListRetainedFragment.TrasnferData bean) {
            // Rows without an item view are left unbound.
            if (helper.itemView == null) {
                return;
            }
            TextView projectNames = helper.itemView.findViewById(R.id.tvProjectName);
            projectNames.setText(bean.projectNameString);

            TextView createDate = helper.itemView.findViewById(R.id.tvCreateDate);
            createDate.setText(bean.createTime);
        }
    }
}
