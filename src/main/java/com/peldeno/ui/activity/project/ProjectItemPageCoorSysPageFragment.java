/*
 * Edits one coordinate-system definition on a project screen and writes it to a file in the
 * project's temporary directory. onCreateView registers on the EventBus and inflates the layout.
 * InitData then copies the current item from the ControlDataSourceManager singleton into fields,
 * and inintUI shows them; both read views from mRootView, so they must run after inflation.
 * Tapping a row either starts a parameter editor activity or posts a NewProjectEvent, and edited
 * values come back through the two onEventMainThread handlers, which update fields and labels. The
 * confirm button runs OnSave, which builds a CoordinateSystemParameter from the fields, while a
 * system flagged as encrypted is masked and copied instead of rebuilt.
 */
package com.peldeno.ui.activity.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomFragment;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystemUtil;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.coordtransform.DataProj;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjMKT;
import com.garnovex.coordtransform.DataProjMKTRSO;
import com.garnovex.coordtransform.DataProjMKTTWO;
import com.garnovex.coordtransform.DataProjTranMctor;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.ElvCalcType;
import com.garnovex.coordtransform.FitParm;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.TranParm;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.event.NewProjectEvent;
import com.garnovex.project.ProjectManage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * Fragment that is the click listener for every interactive row and the confirm button; the fields
 * hold the working copy of the system until OnSave writes it.
 */
public class ProjectItemPageCoorSysPageFragment extends CustomFragment implements View.OnClickListener {
    View mRootView;
    EditText mEditTextSysName;

    /**
     * Read from the "addNewProject" intent extra in InitData; only 0 and 1 are handled by the save
     * branches.
     */
    private int mCurrentOperationStyle = 0; // 0.新建工程；1.工程管理

    /**
     * Projection values by position; what each slot means depends on the projection type, as
     * OnSave's switch shows.
     */
    private ArrayList<Double> mArrayProjectiveParam;
    /**
     * Position in ProjectType.values() for the label; the same number is passed to
     * ProjectType.swigToEnum when saving.
     */
    private int mCurrentSelectProjectiveModeIndex = 1;
    /**
     * Index into the ellipsoid list; stays -1 until InitData reads the item.
     */
    private int mCurrentSelectDestEllipsoid = -1;

    /**
     * Full file name including its extension, for example "local.sys"; OnSave compares the typed
     * name against it to decide whether to delete a clashing file.
     */
    private String mstrSystemName = "";
    private String mstrelvcaletype = "";
    private String mstrelvmodeFile = "";
    boolean mbDataChange = false;
    /**
     * Each parameter list pairs with the boolean after it, which becomes the bValid flag of the
     * matching block when saved.
     */
    private ArrayList<Double> mArraySevenParam;
    private boolean mIsUseServerParam = false;
    private ArrayList<Double> mArrayFourParam;
    private boolean mIsUseFourParam = false;
    private ArrayList<Double> mArrayCorrectionParam;
    private boolean mIsUseCorrectParam = false;
    private ArrayList<Double> mArrayHeightFittingParam;
    private boolean mIsUseHeightFittingParam = false;

    /**
     * Zero or less hides the grid model file row in UpdateUIElvCaleType and any larger value shows
     * it; it also indexes the elv_cale_type_array labels.
     */
    private int mnElvCaleType = 0;
    private int mnElvmodeFile = 0;
    /**
     * Grid model file name, stored with setStrElvModeFileName on save and shown in the grid row.
     */
    private String mstrElvGridFile = "";
    /**
     * 1000 marks an encrypted system and is set by setEncrypt; that value blocks parameter editing
     * in onClick and makes OnSave copy the file instead of rebuilding it. Other values come from
     * the CoordinateSystemParameterResult event.
     */
    private int mCurrentList = -1;

    private boolean mbUpLoadSys = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded by isRegistered because setRetainInstance keeps this object alive, so
        // onCreateView can run again while it is still registered; unregistering happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mRootView = inflater.inflate(R.layout.layout_project_item_page_coor_system, container, false);

        // InitData must follow inflation, since it calls findViewById on mRootView, and must come
        // before inintUI, which displays the loaded fields.
        InitData();
        inintUI();

        return mRootView;
    }

    private void inintUI() {
        Button btSure = (Button) mRootView.findViewById(R.id.btcoorsyssure);
        btSure.setOnClickListener(this);

        // The confirm area is made visible below for both operation styles; any other style leaves
        // it as the layout defines it.
        View viewComfirm = mRootView.findViewById(R.id.layoutCoordinateComfirm);

        TextView textViewCoordinateSystemList = (TextView) mRootView.findViewById(R.id.textviewCoordinateSystemList);
        textViewCoordinateSystemList.setOnClickListener(this);
        // Underlines the link-style list entry; anti-aliasing keeps the underline smooth.
        textViewCoordinateSystemList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewCoordinateSystemList.getPaint().setAntiAlias(true);

        LinearLayout layoutProjectDestEllipsoid = (LinearLayout) mRootView.findViewById(R.id.LayoutProjectDestEllipsoid);
        if (layoutProjectDestEllipsoid != null)
            layoutProjectDestEllipsoid.setOnClickListener(this);

        LinearLayout layoutProjectModeSet = (LinearLayout) mRootView.findViewById(R.id.LayoutProjectModeSetting);
        if (layoutProjectModeSet != null)
            layoutProjectModeSet.setOnClickListener(this);

        mEditTextSysName = (EditText) mRootView.findViewById(R.id.ModifyProjectCoordinateSystem);

        View layoutProjectSevenParam = mRootView.findViewById(R.id.LayoutProjectSevenParam);
        layoutProjectSevenParam.setOnClickListener(this);

        View layoutProjectFourParam = mRootView.findViewById(R.id.LayoutProjectFourParam);
        layoutProjectFourParam.setOnClickListener(this);

        View layoutProjectCorrectionParam = mRootView.findViewById(R.id.LayoutProjectCorrectionParam);
        layoutProjectCorrectionParam.setOnClickListener(this);

        View layoutProjectHeightFittingParam = mRootView.findViewById(R.id.LayoutProjectHeightFittingParam);
        layoutProjectHeightFittingParam.setOnClickListener(this);

        View layoutcoordinatesystemelvcaletype = mRootView.findViewById(R.id.layoutcoordinatesystemelvcaletype);
        layoutcoordinatesystemelvcaletype.setOnClickListener(this);

        View layoutcoordinatesystemelvgridmodefile = mRootView.findViewById(R.id.layoutcoordinatesystemelvgridmodefile);
        layoutcoordinatesystemelvgridmodefile.setOnClickListener(this);

        // Each optional parameter block shows the open or closed text according to the flag
        // InitData loaded.
        setTextShowOpen(R.id.ModifyProjectAddSevenParam, mIsUseServerParam);
        setTextShowOpen(R.id.ModifyProjectAddFourParam, mIsUseFourParam);
        setTextShowOpen(R.id.ModifyProjectHeightFittingParam, mIsUseHeightFittingParam);
        setTextShowOpen(R.id.ModifyProjectCorrectParam, mIsUseCorrectParam);

        if (mCurrentOperationStyle == 1) {
            viewComfirm.setVisibility(View.VISIBLE);
        }

        //获取文件名
        mstrSystemName = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem().GetCoordinateSystemName();
        // The name is reread from the singleton, and only the text before the first dot is shown,
        // so "local.sys" appears as "local". The stored name must contain a dot, because indexOf
        // returning -1 would make substring throw.
        if (!mstrSystemName.isEmpty()) {
            String strSysName = mstrSystemName.substring(0, mstrSystemName.indexOf('.'));
            mEditTextSysName.setText(strSysName);
            mEditTextSysName.setSelection(strSysName.length());
        }

        //目标椭球名称
        if (mCurrentSelectDestEllipsoid < ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem().GetEllipsoidItemsList().size()) {
            // Reached only when the selected index is below the ellipsoid list size; the name at
            // that index fills the destination ellipsoid label.
            TextView textView = (TextView) mRootView.findViewById(R.id.ModifyProjectCoorSysAddDestEllipsoid);
            textView.setText(ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem().GetEllipsoidItemsList().get(mCurrentSelectDestEllipsoid).GetEllipsoidName());
        }

        //投影设置
        TextView textView = (TextView) mRootView.findViewById(R.id.ModifyProjectAddProjectiveModeSetting);
        // The stored mode is a position in ProjectType.values(); for example, index 1 shows the
        // description of the second declared constant.
        textView.setText(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[mCurrentSelectProjectiveModeIndex]));

        if (mCurrentOperationStyle == 0) {
            viewComfirm.setVisibility(View.VISIBLE);
        }

        // Redoes the elevation row layout so the grid row matches mnElvCaleType, including after a
        // reload triggered by an event.
        UpdateUIElvCaleType(mnElvCaleType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps the fragment object and its EventBus registration when the
        // activity is recreated; onCreateView still runs InitData again for each new view.
        super.onCreate(savedInstanceState);
        // 保存Fragment的状态
        setRetainInstance(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // An empty intent is created up front and replaced in each branch that starts an activity.
        Intent intent = new Intent();
        if (view.getId() == R.id.textviewCoordinateSystemList) {
            intent = new Intent(getActivity(), ProjectItemPageCoordinateSystemListActivity.class);
            Bundle bundle = new Bundle();
            // Flag 0 is sent to the list screen, together with request code 100.
            bundle.putInt("CoordinateSystemListFlag", 0);
            intent.putExtras(bundle);

            // Started through the host activity, so a result for request code 100 goes to that
            // activity, not to this fragment; the fragment's own state changes in the event
            // handlers.
            getActivity().startActivityForResult(intent, 100);
        } else if (view.getId() == R.id.btcoorsyssure) {
            // Management mode asks for confirmation first; new-project mode saves at once with
            // tips enabled.
            if (mCurrentOperationStyle == 1)
                OnApplyToProject();
            else
                OnSave(true);
        } else {
            // For an encrypted system (mCurrentList 1000), only the list link and the confirm
            // button work; every other row shows a tip and stops here.
            if (mCurrentList == 1000) {
                ShowTipsInfo(getString(R.string.EncryptCoordSystemParameterNoDisposal));
                return;
            }
            if (view.getId() == R.id.LayoutProjectDestEllipsoid) {
                intent = new Intent(getActivity(), ProjectItemPageDestEclipsoidSelectActivity.class);
                // CLEAR_TOP is set on each editor, so if that editor is already in the task, the
                // activities above it are cleared and it is reused.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("CoordinateSystemDestEllipsoidIndex", mCurrentSelectDestEllipsoid);

                getActivity().startActivityForResult(intent, 101);
            } else if (view.getId() == R.id.LayoutProjectModeSetting) {
                intent = new Intent(getActivity(), ProjectItemPageCoordinateSystemProjectiveModeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Bundle bundle = new Bundle();
                bundle.putInt("CoordinateSystemProjectiveModeIndex", mCurrentSelectProjectiveModeIndex);
                // The getters pad the lists before they are sent, so editors receive at least 15
                // projection values, 7 seven-parameter values, 6 four-parameter values, 3
                // correction values and 8 height-fitting values.
                bundle.putSerializable("CoordinateSystemProjectiveModeArrayParams", GetArrayProjectiveParam());
                intent.putExtra("data", bundle);

                getActivity().startActivityForResult(intent, 1002);
            } else if (view.getId() == R.id.LayoutProjectSevenParam) {
                intent = new Intent(getActivity(), ProjectItemPageCoordinateSystemUseSevenParamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Bundle bundle = new Bundle();
                bundle.putBoolean("SevenParamIsUse", mIsUseServerParam);
                bundle.putSerializable("SevenParamsArray", GetArraySevenParam());
                intent.putExtra("data", bundle);

                getActivity().startActivityForResult(intent, 1003);
            } else if (view.getId() == R.id.LayoutProjectFourParam) {
                intent = new Intent(getActivity(), ProjectItemPageCoordinateSystemUseFourParamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Bundle bundle = new Bundle();
                bundle.putBoolean("FourParamIsUse", mIsUseFourParam);
                bundle.putSerializable("FourParamsArray", GetArrayFourParam());
                intent.putExtra("data", bundle);

                getActivity().startActivityForResult(intent, 1005);
            } else if (view.getId() == R.id.LayoutProjectCorrectionParam) {
                intent = new Intent(getActivity(), ProjectItemPageCoordinateSystemUseCorrectionParamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Bundle bundle = new Bundle();
                bundle.putBoolean("CorrectParamIsUse", mIsUseCorrectParam);
                bundle.putSerializable("CorrectParamsArray", GetArrayCorrectionParam());
                intent.putExtra("data", bundle);

                getActivity().startActivityForResult(intent, 1006);
            } else if (view.getId() == R.id.LayoutProjectHeightFittingParam) {
                intent = new Intent(getActivity(), ProjectItemPageCoordinateSystemUseHeightFittingParamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Bundle bundle = new Bundle();
                bundle.putBoolean("HeightFittingParamIsUse", mIsUseHeightFittingParam);
                bundle.putSerializable("HeightFittingParamsArray", GetArrayHeightFittingParam());
                intent.putExtra("data", bundle);

                getActivity().startActivityForResult(intent, 1007);
            } else if (view.getId() == R.id.layoutcoordinatesystemelvcaletype) {
                // The elevation rows open no activity here; a NewProjectEvent carrying the current
                // text and index is posted instead.
                NewProjectEvent.eventNewCoordSystemCallBackEvent("elvcaletype", mstrelvcaletype, mnElvCaleType);
            } else if (view.getId() == R.id.layoutcoordinatesystemelvgridmodefile) {
                NewProjectEvent.eventNewCoordSystemCallBackEvent("elvgridmodefile", mstrelvmodeFile, mnElvmodeFile);
            }
        }
    }

    /**
     * Handles single-value results on the main thread, chosen by flag string; every flag except
     * ElvGridFileSelectResult is compared ignoring case.
     */
    public void onEventMainThread(NewProjectEvent.NewCoordSystemCallBackResultEvent event) {
        if (event == null)
            return;

        if (event.getStrFlag().equalsIgnoreCase("DestEclipsoid")) {
            setControlTxt(R.id.ModifyProjectCoorSysAddDestEllipsoid, event.getStrResult());
            // This index is later passed to GetEllipsoidByIndex in OnSave.
            mCurrentSelectDestEllipsoid = event.getValue();
        } else if (event.getStrFlag().equalsIgnoreCase("ElvCaleTypeSelectResult")) {
            mstrelvcaletype = event.getStrResult();
            mnElvCaleType = event.getValue();
            UpdateUIElvCaleType(mnElvCaleType);
        } else if (event.getStrFlag().equals("ElvGridFileSelectResult")) {
            mstrElvGridFile = event.getStrResult();
            mnElvmodeFile = event.getValue();
        } else if (event.getStrFlag().equalsIgnoreCase("CoordinateSystemParameterResult")) {
            // A result of "false" means the chosen system is an ordinary one: its value goes into
            // mCurrentList and the form is reloaded from the singleton. Any other string is taken
            // as the file name of an encrypted system.
            if (event.getStrResult().equalsIgnoreCase("false")) {
                mCurrentList = event.getValue();
                InitData();
                inintUI();
            } else {
                mstrSystemName = event.getStrResult();
                setEncrypt();
            }
        }
    }

    /**
     * Masks the form for an encrypted system: the name field is filled and locked, and every
     * parameter label becomes "***". mCurrentList is set to 1000 first so that clicks and saves
     * take the encrypted path. The name needs a dot, as in inintUI.
     */
    private void setEncrypt() {
        mCurrentList = 1000;
        if (!mstrSystemName.isEmpty()) {
            String strSysName = mstrSystemName.substring(0, mstrSystemName.indexOf('.'));
            mEditTextSysName.setText(strSysName);
            mEditTextSysName.setEnabled(false);
        }
        setControlTxt(R.id.ModifyProjectCoorSysAddDestEllipsoid, "***");
        setControlTxt(R.id.ModifyProjectAddProjectiveModeSetting, "***");
        setControlTxt(R.id.ModifyProjectAddSevenParam, "***");
        setControlTxt(R.id.ModifyProjectAddFourParam, "***");
        setControlTxt(R.id.ModifyProjectCorrectParam, "***");
        setControlTxt(R.id.ModifyProjectHeightFittingParam, "***");
        setControlTxt(R.id.textViewElvCaleType, "***");
        setControlTxt(R.id.textViewElvGridModeFileName, "***");
    }

    /**
     * Writes the localized open or closed text into the label with id nId; a missing label is
     * skipped.
     */
    private void setTextShowOpen(int nId, boolean show) {
        TextView textView = (TextView) mRootView.findViewById(nId);
        if (textView != null) {
            String strOpen = show ? getActivity().getResources().getString(R.string.ProgramManagerOpen) : getActivity().getResources().getString(R.string.CloseText);
            textView.setText(strOpen);
        }
    }

    /**
     * Handles list-valued results; for each of the four parameter blocks, the label, the list and
     * the flag are updated together, so the label matches the stored flag.
     */
    public void onEventMainThread(NewProjectEvent.NewCoordSystemCallBackListEvent event) {
        if (event == null)
            return;

        if (event.getStrFlag().equalsIgnoreCase("SevenParam")) {
            setTextShowOpen(R.id.ModifyProjectAddSevenParam, event.getShow());
            mArraySevenParam = event.getArrayParam();
            mIsUseServerParam = event.getShow();
        } else if (event.getStrFlag().equalsIgnoreCase("FourParam")) {
            setTextShowOpen(R.id.ModifyProjectAddFourParam, event.getShow());
            mArrayFourParam = event.getArrayParam();
            mIsUseFourParam = event.getShow();
        } else if (event.getStrFlag().equalsIgnoreCase("CorrectParam")) {
            setTextShowOpen(R.id.ModifyProjectCorrectParam, event.getShow());
            mArrayCorrectionParam = event.getArrayParam();
            mIsUseCorrectParam = event.getShow();
        } else if (event.getStrFlag().equalsIgnoreCase("HeightFittingParam")) {
            setTextShowOpen(R.id.ModifyProjectHeightFittingParam, event.getShow());
            mArrayHeightFittingParam = event.getArrayParam();
            mIsUseHeightFittingParam = event.getShow();
        } else if (event.getStrFlag().equalsIgnoreCase("ProjectiveMode")) {
            // The index must be set before the label, which looks up ProjectType.values() at that
            // position.
            mCurrentSelectProjectiveModeIndex = event.getValue();

            setControlTxt(R.id.ModifyProjectAddProjectiveModeSetting, ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[mCurrentSelectProjectiveModeIndex]));

            // The delivered list replaces the field as is; OnSave pads it again before reading it.
            mArrayProjectiveParam = event.getArrayParam();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreateView; with a retained instance this runs only
        // when the fragment is finally destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void InitData() {
        // The operation style comes from the host activity's intent; without extras the current
        // value is kept, which is 0 on the first load.
        Bundle extras = this.getActivity().getIntent().getExtras();
        if (extras != null) {
            mCurrentOperationStyle = extras.getInt("addNewProject", 0);
        }

        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem controlItem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        // With no item, the fields keep their defaults and inintUI shows those.
        if (controlItem == null)
            return;

        mCurrentSelectDestEllipsoid = controlItem.GetDestEllipsoidSelectIndex();

        mCurrentSelectProjectiveModeIndex = controlItem.GetProjectiveMode();
        // Each block's flag and values come from the same item; the lists may be shorter than
        // OnSave needs, and the getters pad them.
        mArrayProjectiveParam = controlItem.getProjectiveModeParams();

        mIsUseServerParam = controlItem.GetIsUseSevenParam();
        mArraySevenParam = controlItem.GetSevenParams();

        mIsUseFourParam = controlItem.GetIsUseFourParam();
        mArrayFourParam = controlItem.GetFourParams();

        mIsUseCorrectParam = controlItem.GetIsUseCorrectionParam();
        mArrayCorrectionParam = controlItem.GetCorrectionParams();

        mIsUseHeightFittingParam = controlItem.GetIsUseHeightFittingParam();
        mArrayHeightFittingParam = controlItem.GetHeightFittingParams();

        mnElvCaleType = controlItem.GetElvCaleType();
        mstrElvGridFile = controlItem.GetElvGridFile();

        // Called before inintUI; it needs only mRootView, which onCreateView inflated first.
        UpdateUIElvCaleType(mnElvCaleType);

        TextView textView = (TextView) mRootView.findViewById(R.id.textViewElvCaleType);
        // mnElvCaleType is used directly as the array position, so 0 shows the first entry of
        // elv_cale_type_array.
        String[] arrayElvMode = getResources().getStringArray(R.array.elv_cale_type_array);
        if (textView != null)
            textView.setText(arrayElvMode[mnElvCaleType]);

    }

    /**
     * Saves the form as a coordinate-system file in the temporary project directory.
     * mCurrentOperationStyle is 0 for a new project and 1 for project management. The method
     * returns false for an empty name, a missing projection block or a failed save in mode 1. In mode 0 it returns
     * true even when SaveasFile fails, so callers learn of that failure only from the tip shown
     * when showTips is set.
     */
    private boolean OnSave(boolean showTips) {
        boolean bSave = true;
        // Encrypted system: nothing is rebuilt. In mode 0, the file is copied from the
        // coordinate-system data directory into the temp directory under the same name, and
        // success is posted. In mode 1, the method returns true without writing anything.
        if (mCurrentList == 1000) {
            if (mCurrentOperationStyle == 0) {
                IOFileManage.copyFile(ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + mstrSystemName, ProjectManage.GetInstance().GetTempDirectory() + "/" + mstrSystemName);
                NewProjectEvent.eventNewCoordSystemCallBackEvent("NewCoordSystemSuccess", mstrSystemName, 0);
            }
            return bSave;
        }
        String strFileName = mEditTextSysName.getText().toString();
        if (strFileName.isEmpty()) {
            ShowTipsInfo(getActivity().getResources().getString(R.string.setting_coordinate_system_add_no_name_tips));
            return false;
        }


        // True for both handled styles, so the name check below runs in both.
        if (mCurrentOperationStyle == 0 || mCurrentOperationStyle == 1) {
            String strFolderName = ProjectManage.GetInstance().GetTempDirectory();

            // ".sys" is added unless the name already contains it anywhere, ignoring case: "Local"
            // becomes "Local.sys", while "a.SYS" stays as it is.
            strFileName = strFileName.toLowerCase().indexOf(".sys") >= 0 ? strFileName : strFileName + ".sys";

            // 判断两个文件名是否相等
            if (strFileName.compareToIgnoreCase(mstrSystemName) != 0) {
                // Runs when the typed name differs from the loaded one: typing "b" while "a.sys"
                // is loaded deletes any existing "b.sys" in the temp directory before the new file
                // is saved there.
                File fileDel = new File(strFolderName, strFileName);
                if (fileDel.exists())
                    fileDel.delete();
            }
        }
        //保存
        CCoordinateSystemManage coordinateSysMgr = new CCoordinateSystemManage();
        // A fresh manager supplies the parameter object that the steps below fill in.
        CoordinateSystemParameter coordinateSysPara = coordinateSysMgr.GetCoordinateSystemPar();

        CCoordTransform coordTransform = new CCoordTransform();
        EllipsoidPar stEllipsoidPar = new EllipsoidPar();
        // The library fills stEllipsoidPar for the chosen index; only its name and its DbReFlat
        // and DbA values are copied into the saved parameters.
        coordTransform.GetEllipsoidByIndex(mCurrentSelectDestEllipsoid, stEllipsoidPar);

        EllipsoidPar ellipsoidPar = new EllipsoidPar();
        ellipsoidPar.setStrName(stEllipsoidPar.getStrName());
        ellipsoidPar.setDbReFlat(stEllipsoidPar.getDbReFlat());
        ellipsoidPar.setDbA(stEllipsoidPar.getDbA());
        coordinateSysPara.setEllipPar(ellipsoidPar);

        // 投影参数信息
        mArrayProjectiveParam = GetArrayProjectiveParam();
        // These getter calls, like the projection one just above, pad every list, so the fixed
        // get(i) calls below stay in range even when a list was null or short.
        mArraySevenParam = GetArraySevenParam();
        mArrayFourParam = GetArrayFourParam();
        mArrayHeightFittingParam = GetArrayHeightFittingParam();
        mArrayCorrectionParam = GetArrayCorrectionParam();

        // swigToEnum turns the stored index into the library enum, and the switch below branches
        // on that result.
        coordinateSysPara.setNProjType(ProjectType.swigToEnum(mCurrentSelectProjectiveModeIndex));

        // Without a projection block, the save stops and returns false.
        DataProj dataProjProperty = coordinateSysPara.getProjPar();
        if (dataProjProperty == null)
            return false;
        if (dataProjProperty == null)
            return false;
        // Each case copies the projection list into the matching sub-block by position. For Gauss,
        // UTM and the stereographic types, slots 0 to 5 go to setDbN, setDbE, setDbCentMerd,
        // setDbBaseLat, setDbScale and setDbPrjAlt. Any other type leaves the block as the manager
        // created it.
        switch (coordinateSysPara.getNProjType()) {
            case PT_GAUSS:
            case PT_UTM:
            case PT_STEREO_GRAPHIC:
            case PT_DUAL_STEREO: {
                DataProjTranMctor dataProjTranMctor = dataProjProperty.getDptm();
                dataProjTranMctor.setDbN(mArrayProjectiveParam.get(0));
                dataProjTranMctor.setDbE(mArrayProjectiveParam.get(1));
                dataProjTranMctor.setDbCentMerd(mArrayProjectiveParam.get(2));
                dataProjTranMctor.setDbBaseLat(mArrayProjectiveParam.get(3));
                dataProjTranMctor.setDbScale(mArrayProjectiveParam.get(4));
                dataProjTranMctor.setDbPrjAlt(mArrayProjectiveParam.get(5));
                dataProjProperty.setDptm(dataProjTranMctor);
            }
            break;
            // For the Mercator types, slot 4 goes to setDbCutLat, and slots from 5 on are not
            // read.
            case PT_MKT_TANG:
            case PT_MKT_CUT: {
                DataProjMKT dataProjMKT = dataProjProperty.getDpm();
                dataProjMKT.setDbN(mArrayProjectiveParam.get(0));
                dataProjMKT.setDbE(mArrayProjectiveParam.get(1));
                dataProjMKT.setDbCentMerd(mArrayProjectiveParam.get(2));
                dataProjMKT.setDbBaseLat(mArrayProjectiveParam.get(3));
                dataProjMKT.setDbCutLat(mArrayProjectiveParam.get(4));
                dataProjProperty.setDpm(dataProjMKT);
            }
            break;
            case PT_OLIQUE_MERCATOR_RSO: {
                DataProjMKTRSO dataProjMKTRSO = dataProjProperty.getDpmr();
                dataProjMKTRSO.setDbN(mArrayProjectiveParam.get(0));
                dataProjMKTRSO.setDbE(mArrayProjectiveParam.get(1));
                dataProjMKTRSO.setDbCentMerd(mArrayProjectiveParam.get(2));
                dataProjMKTRSO.setDbBaseLat(mArrayProjectiveParam.get(3));
                dataProjMKTRSO.setDbAzimuth(mArrayProjectiveParam.get(4));
                dataProjMKTRSO.setDbScale(mArrayProjectiveParam.get(5));
                dataProjProperty.setDpmr(dataProjMKTRSO);
            }
            break;
            // Reads eight slots, indices 0 to 7, the most of any case; this is still within the 15
            // the getter guarantees.
            case PT_OBLIQUE_MERCATOR_TWO: {
                DataProjMKTTWO dataProjMKTTWO = dataProjProperty.getDpmt();
                dataProjMKTTWO.setDbN(mArrayProjectiveParam.get(0));
                dataProjMKTTWO.setDbE(mArrayProjectiveParam.get(1));
                dataProjMKTTWO.setDbBaseLat(mArrayProjectiveParam.get(2));
                dataProjMKTTWO.setDbLon1(mArrayProjectiveParam.get(3));
                dataProjMKTTWO.setDbLat1(mArrayProjectiveParam.get(4));
                dataProjMKTTWO.setDbLon2(mArrayProjectiveParam.get(5));
                dataProjMKTTWO.setDbLat2(mArrayProjectiveParam.get(6));
                dataProjMKTTWO.setDbScale(mArrayProjectiveParam.get(7));
                dataProjProperty.setDpmt(dataProjMKTTWO);
            }
            break;
            // For Lambert, slots 4 and 5 go to the two standard parallel setters, and slot 6 goes
            // to the scale.
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT: {
                DataProjLambert dataProjLambert = dataProjProperty.getDpl();
                dataProjLambert.setDbN(mArrayProjectiveParam.get(0));
                dataProjLambert.setDbE(mArrayProjectiveParam.get(1));
                dataProjLambert.setDbCentMerd(mArrayProjectiveParam.get(2));
                dataProjLambert.setDbBaseLat(mArrayProjectiveParam.get(3));
                dataProjLambert.setDbStdParallel1(mArrayProjectiveParam.get(4));
                dataProjLambert.setDbStdParallel2(mArrayProjectiveParam.get(5));
                dataProjLambert.setDbScale(mArrayProjectiveParam.get(6));

                dataProjProperty.setDpl(dataProjLambert);
            }
            break;
            default:
                break;
        }
        coordinateSysPara.setProjPar(dataProjProperty);

        // 七参数
        TranParm tranParm = coordinateSysPara.getSevenPar();
        // The flag and the values are written whatever the flag's value.
        tranParm.setBValid(mIsUseServerParam);

        // Slots 0 to 2 go to setDbX, setDbY and setDbZ, slots 3 to 5 to the three rotation
        // setters, and slot 6 to setDbScl.
        tranParm.setDbX(mArraySevenParam.get(0));
        tranParm.setDbY(mArraySevenParam.get(1));
        tranParm.setDbZ(mArraySevenParam.get(2));
        tranParm.setDbRotX(mArraySevenParam.get(3));
        tranParm.setDbRotY(mArraySevenParam.get(4));
        tranParm.setDbRotZ(mArraySevenParam.get(5));
        tranParm.setDbScl(mArraySevenParam.get(6));
        coordinateSysPara.setSevenPar(tranParm);

        // 四参数
        TranParm4 tranParm4 = coordinateSysPara.getFourPar();
        tranParm4.setBValid(mIsUseFourParam);

        // Only four of the six padded slots are read.
        tranParm4.setDbN(mArrayFourParam.get(0));
        tranParm4.setDbE(mArrayFourParam.get(1));
        tranParm4.setDbRot(mArrayFourParam.get(2));
        tranParm4.setDbScl(mArrayFourParam.get(3));
        coordinateSysPara.setFourPar(tranParm4);

        // The correction block takes slots 0 to 2 as N, E and H, together with its flag.
        CorrectParm correctParm = coordinateSysPara.getCorrectPar();
        correctParm.setBValid(mIsUseCorrectParam);

        correctParm.setDbN(mArrayCorrectionParam.get(0));
        correctParm.setDbE(mArrayCorrectionParam.get(1));
        correctParm.setDbH(mArrayCorrectionParam.get(2));
        coordinateSysPara.setCorrectPar(correctParm);

        // HFitParams
        FitParm fitParm = coordinateSysPara.getHFitPar();
        fitParm.setBValid(mIsUseHeightFittingParam);

        // Slots 0 to 5 fill the A0 to A5 setters, and slots 6 and 7 go to setDbN and setDbE.
        fitParm.setDbA0(mArrayHeightFittingParam.get(0));
        fitParm.setDbA1(mArrayHeightFittingParam.get(1));
        fitParm.setDbA2(mArrayHeightFittingParam.get(2));
        fitParm.setDbA3(mArrayHeightFittingParam.get(3));
        fitParm.setDbA4(mArrayHeightFittingParam.get(4));
        fitParm.setDbA5(mArrayHeightFittingParam.get(5));

        fitParm.setDbN(mArrayHeightFittingParam.get(6));
        fitParm.setDbE(mArrayHeightFittingParam.get(7));

        coordinateSysPara.setHFitPar(fitParm);

        // The elevation type is converted with swigToEnum, like the projection type; the grid file
        // name is stored whatever the type is.
        coordinateSysPara.setElvCalcType(ElvCalcType.swigToEnum(mnElvCaleType));
        coordinateSysPara.setStrElvModeFileName(mstrElvGridFile);


        // The filled parameter set is handed back to the manager before SaveasFile writes it.
        coordinateSysMgr.SetCoordinateSystemPar(coordinateSysPara);
        if (mCurrentOperationStyle == 1) {
            // Management mode: on success, the project is switched from the old file name to the
            // new one, and mstrSystemName is updated so the next save compares against the new
            // name. On failure it returns false, with a tip only when showTips is set.
            if (coordinateSysMgr.SaveasFile(ProjectManage.GetInstance().GetTempDirectory() + "/" + strFileName)) {
                ProjectManage.GetInstance().setCurrentCoordSystem(mstrSystemName, strFileName, true);
                mstrSystemName = strFileName;

                NewProjectEvent.eventNewCoordSystemCallBackEvent("ModifyCoordSystemSuccess", "", 0);
            } else {
                if (showTips)
                    ShowTipsInfo(getString(R.string.global_save_fail));
                return false;
            }
        }

        if (mCurrentOperationStyle == 0) {
            // New-project mode: a saved name is added to the singleton's name list unless an equal
            // entry is already there, so saving "a.sys" twice adds it only once.
            bSave = coordinateSysMgr.SaveasFile(ProjectManage.GetInstance().GetTempDirectory() + "/" + strFileName);
            if (mCurrentOperationStyle == 0 && bSave) {
                ControlDataSourceCoordinateSystem sourceCoordinateSystem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
                if (-1 == sourceCoordinateSystem.GetCoordinateSystemNameList().indexOf(strFileName)) {
                    sourceCoordinateSystem.AddCoordinateSystemName(strFileName);
                }
            }
            // Both the failure tip and the NewCoordSystemSuccess event with the final file name
            // depend on showTips.
            if (showTips) {
                if (!bSave)
                    ShowTipsInfo(getString(R.string.global_save_fail));
                else
                    NewProjectEvent.eventNewCoordSystemCallBackEvent("NewCoordSystemSuccess", strFileName, 0);
            }
        }
        // Both modes end here; in mode 0 a failed save still returns true, as the method comment
        // notes.
        return true;
    }

    /**
     * Asks for confirmation before saving in management mode; Cancel closes the dialog and changes
     * nothing.
     */
    private void OnApplyToProject() {
        new CustomAlertDialog.Builder(getActivity())
                .setTitle(R.string.global_tip).setMessage(R.string.TitleApplyToProject)
                .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OnSave(true);
                    }
                }).setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * Creates the list when it is null and pads it with zeros to seven entries; the field itself
     * is changed, so later reads see the padded list. Longer lists are returned unchanged.
     */
    private ArrayList<Double> GetArraySevenParam() {
        if (mArraySevenParam == null) {
            mArraySevenParam = new ArrayList<>();
        }

        while (mArraySevenParam.size() < 7) {
            mArraySevenParam.add(0.0);
        }

        return mArraySevenParam;
    }

    /**
     * Pads to six entries, although OnSave reads only the first four.
     */
    private ArrayList<Double> GetArrayFourParam() {
        if (mArrayFourParam == null) {
            mArrayFourParam = new ArrayList<>();
        }

        while (mArrayFourParam.size() < 6) {
            mArrayFourParam.add(0.0);
        }

        return mArrayFourParam;
    }

    /**
     * Pads to three entries; for example, a list holding 1.5 becomes 1.5, 0.0, 0.0.
     */
    private ArrayList<Double> GetArrayCorrectionParam() {
        if (mArrayCorrectionParam == null) {
            mArrayCorrectionParam = new ArrayList<>();
        }

        while (mArrayCorrectionParam.size() < 3) {
            mArrayCorrectionParam.add(0.0);
        }

        return mArrayCorrectionParam;
    }

    /**
     * Pads to eight entries: six coefficients plus the two values that OnSave reads at positions 6
     * and 7.
     */
    private ArrayList<Double> GetArrayHeightFittingParam() {
        if (mArrayHeightFittingParam == null) {
            mArrayHeightFittingParam = new ArrayList<>();
        }

        while (mArrayHeightFittingParam.size() < 8) {
            mArrayHeightFittingParam.add(0.0);
        }

        return mArrayHeightFittingParam;
    }

    /**
     * Pads to 15 entries, so null becomes fifteen zeros; this covers the largest projection case,
     * which reads indices 0 to 7.
     */
    private ArrayList<Double> GetArrayProjectiveParam() {
        if (mArrayProjectiveParam == null) {
            mArrayProjectiveParam = new ArrayList<>();
        }

        while (mArrayProjectiveParam.size() < 15) {
            mArrayProjectiveParam.add(0.0);
        }

        return mArrayProjectiveParam;
    }

    /**
     * A type of zero or less gives the type row a single-item background, shows the spacer and
     * hides the grid row. A positive type draws the type and grid rows as a joined top and bottom
     * pair, hides the spacer and shows the grid file name. The method returns quietly when either
     * row is missing from the layout.
     */
    private void UpdateUIElvCaleType(int nElvCaleType) {
        View viewElvCaleType = mRootView.findViewById(R.id.layoutcoordinatesystemelvcaletype);
        View viewElvGrid = mRootView.findViewById(R.id.layoutcoordinatesystemelvgridmodefile);
        View viewSpace = mRootView.findViewById(R.id.layoutSpace);
        if (viewElvCaleType == null || viewElvGrid == null)
            return;

        if (nElvCaleType <= 0) {
            viewElvCaleType.setBackgroundResource(R.drawable.custom_new_item_single);
            viewSpace.setVisibility(View.VISIBLE);
            viewElvGrid.setVisibility(View.GONE);
        } else {
            viewElvCaleType.setBackgroundResource(R.drawable.custom_new_item_top);
            viewElvGrid.setVisibility(View.VISIBLE);
            viewSpace.setVisibility(View.GONE);
            viewElvGrid.setBackgroundResource(R.drawable.custom_new_item_bottom);
            setControlTxt(R.id.textViewElvGridModeFileName, mstrElvGridFile);
        }
    }


}
