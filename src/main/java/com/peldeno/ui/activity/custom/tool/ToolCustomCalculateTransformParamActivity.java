/*
 * Collects control-point pairs: source B/L/H and known N/E/H. It runs a transformation-parameter
 * calculation on them and shows the results on a second tab. It then returns the chosen
 * seven-parameter, four-parameter and height-fitting values to the calling activity. All points
 * and the conversion settings live in the calculator from TransformParameFileEdit.GetInstance().
 * initData clears it and reloads it from TransformPar.ini in the project config directory, and
 * finish writes it back to that file. Child screens for adding a point (request 100), editing a
 * point (101) and settings (102) report through onActivityResult, which updates the calculator
 * before the data tab is refreshed. Points can also be imported from and exported to
 * comma-separated GB2312 ".cot" files.
 */
package com.peldeno.ui.activity.custom.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.stakeout.view.SaveFileView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectFileView;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.ui.weight.simpleTips.SimpleTipsDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystemUtil;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.coordtransform.CTransformParameterCalculate;
import com.garnovex.coordtransform.ControlCoordPar;
import com.garnovex.coordtransform.ConvertConfigPar;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.DataProj;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjMKT;
import com.garnovex.coordtransform.DataProjMKTRSO;
import com.garnovex.coordtransform.DataProjMKTTWO;
import com.garnovex.coordtransform.DataProjTranMctor;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.FitParm;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.TranParm;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.util.TransformParameFileEdit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Two-tab screen: tab 0 holds the control-point list and tab 1 the calculated parameters. Toolbar
 * image 2 opens the settings screen, and toolbar image 1 opens the import/export/remove menu.
 */
public class ToolCustomCalculateTransformParamActivity extends SimpleToolbarActivity {
    /**
     * Tab titles, kept in the same order as fragments because TitleViewPageAdapter receives both
     * lists together.
     */
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ToolCustomCalculateTransformParamDataFragment mDataFragment;     //数据列表Fragment
    private ToolCustomCalculateTransformParamResultFragment mResultFragment; //计算结果Fragment

    /**
     * Reloaded from ProjectCoordSystemManage at every calculation and handed to the calculator;
     * the result summary takes the ellipsoid name from it.
     */
    private CoordinateSystemParameter mCurrentCoordSystem;
    /**
     * Row last picked in the item menu. It is read again when an edit returns with request code
     * 101 and when that row is removed, and stays -1 until a row is chosen.
     */
    protected int mSelectIndex = -1;

    /**
     * Set in initData from the TransformParameFileEdit singleton. It owns the control-point list
     * and the ConvertConfigPar used by every calculation, import, export and save on this screen.
     */
    public CTransformParameterCalculate mParameterCalculate = null;
    /**
     * Shown as the first line of the result summary and passed to the settings screen.
     */
    private String mstrCoordSystemName;

    // 坐标转换类型
    private ArrayList<String> mCoordTransform = new ArrayList<String>();

    // 高程拟合模型
    private ArrayList<String> mHeightFitting = new ArrayList<String>();

    /**
     * Seven-parameter values in the order X, Y, Z, RotX, RotY, RotZ, scale. Stays null until
     * useCalculateParameter finds a valid seven-parameter result, and is returned under
     * "SevenParam".
     */
    private ArrayList<Double> mArraySevenParam;

    /**
     * Height-fitting values in the order A0 to A5, then N and E. Null until a valid fit is used;
     * returned under "HeightFittingParam".
     */
    private ArrayList<Double> mArrayHeightFittingParam;

    /**
     * Four-parameter values in the order N, E, rotation, scale. Null until a valid result is used;
     * returned under "FourParam".
     */
    private ArrayList<Double> mArrayFourParam;

    /**
     * Always passes CurrentParameter 3, so initData takes the name from a string resource and
     * ignores the CoordSystemName extra also put here. The context is cast to Activity, so the
     * caller must be one for startActivityForResult to be reachable.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, ToolCustomCalculateTransformParamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("CurrentParameter", 3);
        bundle.putString("CoordSystemName", ProjectManage.GetInstance().getProjName());
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_tool_custom_calculate_seven_param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.CountToolTransformParameterTitle);
        getImg2().setImageResource(R.drawable.ic_setting);
        getImg().setImageResource(R.drawable.mm_title_btn_menu_normal2);
        getImg2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The present config values are copied into the extras so the settings screen
                // opens showing them. The answer comes back with request code 102.
                // mParameterCalculate is assigned later in onCreate by initData, which is complete
                // before any click can arrive.
                ConvertConfigPar tempCCP = mParameterCalculate.GetConvertConfigPar();
                Intent intent = new Intent(ToolCustomCalculateTransformParamActivity.this, ToolCustomCalculateTransformParameterSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("CoordSystemName", mstrCoordSystemName);
                bundle.putInt("NiheType", tempCCP.getNNiheType());
                bundle.putBoolean("UseAssign", tempCCP.getBUseAssign());
                bundle.putInt("ConvertType", tempCCP.getNConvertType());
                bundle.putDouble("LimitV", tempCCP.getDLimitV());
                bundle.putDouble("LimitH", tempCCP.getDLimitH());
                intent.putExtras(bundle);
                startActivityForResult(intent, 102);
            }
        });

        getImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu order fixes the indices handled by onFileOptionListener: 0 imports, 1
                // exports, 2 removes all points.
                ArrayList<String> menuList = new ArrayList<>();
                menuList.clear();
                menuList.add(getString(R.string.skin_input_data));
                menuList.add(getString(R.string.skin_output_data));
                menuList.add(getString(R.string.skin_remove_data));
                SimpleListSelectDialog simpleListSelectDialog = new SimpleListSelectDialog(ToolCustomCalculateTransformParamActivity.this, getString(R.string.toolCalculateOperation), R.layout.skin_project_dialog_manager_list_item, menuList, -1, onFileOptionListener);
                simpleListSelectDialog.show();
            }
        });

        // Titles and fragments must be filled before initView builds the adapter from those lists.
        // initData runs last and does not depend on the views.
        setFragmentTitles();
        setFragments();
        initView();
        initData();
    }

    /**
     * Lets calculateParameter switch to the result tab once results are written.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.vg);
        TitleViewPageAdapter titleViewPageAdapter = new TitleViewPageAdapter(title, fragments, getSupportFragmentManager());
        viewPager.setAdapter(titleViewPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With only two pages this limit keeps both fragments alive, so result text is kept while
        // the data tab is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    private void initData() {
        mParameterCalculate = TransformParameFileEdit.GetInstance();
        // Clearing before loading makes the list match the file alone, with no points left in the
        // singleton from an earlier use.
        mParameterCalculate.RemoveAll();
        mParameterCalculate.LoadformFile(ProjectManage.GetInstance().GetConfigDataDirectory() + "/TransformPar.ini");
        Bundle extras = getIntent().getExtras();
        // Without extras a default system name is used and the method returns before the option
        // lists below are filled.
        if (extras == null) {
            mstrCoordSystemName = "beijing54_114.sys";
            return;
        }
        // Value 3 is what start() puts in, so screens opened through start always use this
        // resource string as the name.
        if (extras.getInt("CurrentParameter", 0) == 3) {
            mstrCoordSystemName = getString(R.string.titleProgramCoordinateSystemModify1);
        } else {
            mstrCoordSystemName = extras.getString("CoordSystemName");
        }
        if (mstrCoordSystemName == null || mstrCoordSystemName.isEmpty()) {
            mstrCoordSystemName = "beijing54_114.sys";
            return;
        }

        // The option lists are indexed directly by stored config numbers: mCoordTransform by
        // getNConvertType and mHeightFitting by getNNiheType. For example, convert type 2 selects
        // the third entry, the one compared against the seven-parameter string in
        // calculateParameter.
        if (mCoordTransform == null) {
            mCoordTransform = new ArrayList<String>();
        }
        mCoordTransform.clear();
        mCoordTransform.add(getResources().getString(R.string.CountToolTransformParameterSettingStringOne));
        mCoordTransform.add(getResources().getString(R.string.CountToolTransformParameterSettingStringTwo));
        mCoordTransform.add(getResources().getString(R.string.CountToolTransformParameterSettingSringSeven));

        if (mHeightFitting == null) {
            mHeightFitting = new ArrayList<String>();
        }
        mHeightFitting.clear();
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringAddAvg));
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringLeavel));
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringSong));
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringAuto));
    }


    /**
     * 给Fragment添加title
     */
    public void setFragmentTitles() {
        // Index 0 titles the data tab and index 1 the result tab, matching the order in
        // setFragments.
        title.add(getString(R.string.calculate));
        title.add(getString(R.string.skinResult));
    }

    /**
     * 设置Fragments
     */
    public void setFragments() {
        mDataFragment = new ToolCustomCalculateTransformParamDataFragment();
        mResultFragment = new ToolCustomCalculateTransformParamResultFragment();
        fragments.add(mDataFragment);
        fragments.add(mResultFragment);

        // Add opens the point editor with request 100. Calculate runs calculateParameter, and a
        // row tap opens the edit/remove menu for that row.
        mDataFragment.setOnOptionListener(new ToolCustomCalculateTransformParamDataFragment.OnOptionListener() {
            @Override
            public void onAdd() {
                ToolCustomAddCalculateSevenParameterActivity.start(ToolCustomCalculateTransformParamActivity.this, 100);
            }

            @Override
            public void onCalculate() {
                calculateParameter();
            }

            @Override
            public void onItemClick(int index) {
                optionDialog(index);
            }
        });

        // Saving from the result tab hands the calculated parameters back to the caller through
        // useCalculateParameter.
        mResultFragment.setOnOptionListener(new ToolCustomCalculateTransformParamResultFragment.OnOptionListener() {
            @Override
            public void onSave() {
                useCalculateParameter();
            }
        });
    }


    /**
     * The menu opens only when GetAt can copy the point at index into temCoordPar. That copy is
     * passed to the editor as its starting values, and mSelectIndex records which row an edit
     * result or a removal applies to.
     */
    private void optionDialog(int index) {
        ControlCoordPar temCoordPar = new ControlCoordPar();
        if (!mParameterCalculate.GetAt(index, temCoordPar)) {
            return;
        }

        mSelectIndex = index;
        ArrayList<String> menuList = new ArrayList<>();
        menuList.clear();
        menuList.add(getString(R.string.menu_edit));
        menuList.add(getString(R.string.menu_remove));
        SimpleListSelectDialog simpleListSelectDialog = new SimpleListSelectDialog(ToolCustomCalculateTransformParamActivity.this, getString(R.string.toolCalculateOperation), R.layout.skin_project_dialog_manager_list_item, menuList, -1, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                // This index is the menu choice, not the row: 0 edits through request 101 and 1
                // removes the row held in mSelectIndex.
                if (index == 0) {
                    ToolCustomAddCalculateSevenParameterActivity.start(ToolCustomCalculateTransformParamActivity.this, 101, temCoordPar);
                } else if (index == 1) {
                    mParameterCalculate.RemaveAt(mSelectIndex);
                    mDataFragment.refresh();
                }
            }
        });
        simpleListSelectDialog.show();
    }


    /**
     * 计算参数
     */
    private void calculateParameter() {
        // All four panes are cleared first, so a run that stops early shows no results left over
        // from a previous calculation.
        mResultFragment.setResult1(null, null, null);
        mResultFragment.setResult2(null, null, null);
        mResultFragment.setResult3(null, null, null);
        mResultFragment.setResult4(null, null, null);

        // Re-reading the project's system on every run picks up changes made elsewhere since the
        // screen opened.
        mCurrentCoordSystem = ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar();
        mParameterCalculate.SetCoordinateSystem(mCurrentCoordSystem);

        // With no points nothing is calculated; the cleared panes remain and a tip is shown.
        if (mParameterCalculate.GetSize() == 0) {
            ShowTipsInfo(this.getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }

        ConvertConfigPar tempConfig = new ConvertConfigPar();
        tempConfig = mParameterCalculate.GetConvertConfigPar();
        // With exactly three points and fitting type 3, the calculation runs with type 1 and type
        // 3 is restored afterwards; if it fails, a failure tip is shown.
        if (mParameterCalculate.GetSize() == 3 && tempConfig.getNNiheType() == 3) {
            // Because type 3 is written back on both paths, the summary built below reads type 3
            // from the config. It names that fitting even though these parameters were computed
            // with type 1.
            tempConfig.setNNiheType(1);
            mParameterCalculate.SetConvertConfigPar(tempConfig);
            if (!mParameterCalculate.CalculateParameter()) {
                tempConfig.setNNiheType(3);
                mParameterCalculate.SetConvertConfigPar(tempConfig);
                ShowTipsInfo(this.getString(R.string.CustomCaculateFaile));
                return;
            }
            tempConfig.setNNiheType(3);
            mParameterCalculate.SetConvertConfigPar(tempConfig);
        } else {
            if (!mParameterCalculate.CalculateParameter()) {
                ShowTipsInfo(this.getString(R.string.CustomCaculateFaile));
                return;
            }
        }

        // Refreshed after a successful run because the calculation can change per-point data, such
        // as the residuals that limitTip reads next.
        mDataFragment.refresh();

        // The calculated system carries the results. Each result's validity flag decides which of
        // panes 2 to 4 is filled.
        CoordinateSystemParameter mCalCoordSystem = mParameterCalculate.GetCalculateCoordinateSystem();

        TranParm tempParm = mCalCoordSystem.getSevenPar();//七参数
        TranParm4 tempParm4 = mCalCoordSystem.getFourPar();//四参数
        FitParm temFitParm = mCalCoordSystem.getHFitPar();//高程拟合

        String mstrCurrentModeDescribe = ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(mCalCoordSystem.getNProjType());

        new ConvertConfigPar();
        ConvertConfigPar temCon = mParameterCalculate.GetConvertConfigPar();
        int nConvertType = temCon.getNConvertType();
        int nNiheType = temCon.getNNiheType();

        StringBuilder Tips1 = new StringBuilder();
        StringBuilder Value1 = new StringBuilder();

        // Each pane pairs one label line in a Tips builder with one value line in a Value builder.
        // Both end in "\r\n" so the columns stay aligned row for row, and values begin with a
        // full-width space as an indent.
        Tips1.append(String.format("%s:\r\n", getResources().getString(R.string.CountToolTransformParameterSettingTextviewCoordSystem)));
        Value1.append(String.format("　%s\r\n", mstrCoordSystemName));

        // 椭球
        Tips1.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_add_dest_ellipsoid)));
        Value1.append(String.format("　%s\r\n", mCurrentCoordSystem.getEllipPar().getStrName()));

        // 投影方式
        Tips1.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_add_projective_mode)));
        Value1.append(String.format("　%s\r\n", mstrCurrentModeDescribe));

        // 高斯和UTM中央经线
        if (mCalCoordSystem.getNProjType() == ProjectType.PT_GAUSS || mCalCoordSystem.getNProjType() == ProjectType.PT_UTM) {
            Tips1.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_cent_merd)));
            Value1.append(String.format("　%s\r\n", CommonFunction.getStrDegreeFromDecimalDegree(mCalCoordSystem.getProjPar().getDptm().getDbCentMerd(), 8, false)));
        }

        Tips1.append(String.format("%s:\r\n", getResources().getString(R.string.CountToolTransformParameterSettingTextviewCoordTransform)));
        // The convert-type number is used straight as a list index, so it must be within 0 to 2.
        Value1.append(String.format("　%s\r\n", mCoordTransform.get(nConvertType)));

        // The height-fitting line is omitted only when the selected transform is the
        // seven-parameter entry.
        if (!getResources().getString(R.string.CountToolTransformParameterSettingSringSeven).equals(mCoordTransform.get(nConvertType))) {
            Tips1.append(String.format("%s:\r\n", getResources().getString(R.string.CountToolTransformParameterSettingTextviewhHeightFitting)));
            Value1.append(String.format("　%s\r\n", mHeightFitting.get(nNiheType)));
        }

        // The use-assign line appears only for the entry named by the StringTwo resource, and it
        // shows which of two resource texts applies.
        if (getResources().getString(R.string.CountToolTransformParameterSettingStringTwo).equals(mCoordTransform.get(nConvertType))) {
            Tips1.append(String.format("%s:\r\n", getResources().getString(R.string.CountToolTransformParameterSettingTextviewUse)));
            Value1.append(String.format("　%s\r\n", temCon.getBUseAssign() ? getResources().getString(R.string.setting_coordinate_system_add_use_param) : getResources().getString(R.string.setting_coordinate_system_add_use_not_param)));
        }

        mResultFragment.setResult1("", Tips1, Value1);


        StringBuilder Tips2 = new StringBuilder();
        StringBuilder Value2 = new StringBuilder();
        if (tempParm.getBValid()) {
            // Seven-parameter shifts are printed with 6 decimals in English locale, so the decimal
            // point stays a dot whatever the device language.
            Tips2.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_parm_X))); Value2.append(String.format(Locale.ENGLISH, "　%.6f\r\n", tempParm.getDbX()));
            Tips2.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_parm_Y))); Value2.append(String.format(Locale.ENGLISH, "　%.6f\r\n", tempParm.getDbY()));
            Tips2.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_parm_Z))); Value2.append(String.format(Locale.ENGLISH, "　%.6f\r\n", tempParm.getDbZ()));

            // Rotations are printed multiplied by 3600; for example, a stored 0.0001 prints as
            // 0.36000000.
            Tips2.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_parm_A))); Value2.append(String.format(Locale.ENGLISH, "　%.8f\r\n", tempParm.getDbRotX() * 3600));
            Tips2.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_parm_B))); Value2.append(String.format(Locale.ENGLISH, "　%.8f\r\n", tempParm.getDbRotY() * 3600));
            Tips2.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_parm_R))); Value2.append(String.format(Locale.ENGLISH, "　%.8f\r\n", tempParm.getDbRotZ() * 3600));
            // Scale is printed as (scl - 1) × 1,000,000, a parts-per-million offset: 1.0000025
            // prints as 2.50000000.
            Tips2.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_parm7_Scale))); Value2.append(String.format(Locale.ENGLISH, "　%.8f\r\n", (tempParm.getDbScl() - 1) * 1000000));

            mResultFragment.setResult2(getResources().getString(R.string.titleProgramUseSevenParam), Tips2, Value2);
        }

        StringBuilder Tips3 = new StringBuilder();
        StringBuilder Value3 = new StringBuilder();

        if (tempParm4.getBValid()) {
            // Four-parameter N and E use 6 decimals. The rotation is formatted by showAngleforDif,
            // and the scale is printed raw with 18 decimals rather than as an offset.
            Tips3.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_north))); Value3.append(String.format(Locale.ENGLISH, "　%.6f\r\n", tempParm4.getDbN()));
            Tips3.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_east))); Value3.append(String.format(Locale.ENGLISH, "　%.6f\r\n", tempParm4.getDbE()));
            Tips3.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth))); Value3.append(String.format("　%s\r\n", ControlGlobalConstant.showAngleforDif(tempParm4.getDbRot())));
            Tips3.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_parm4_Scale))); Value3.append(String.format(Locale.ENGLISH, "　%.18f\r\n", tempParm4.getDbScl()));

            mResultFragment.setResult3(getResources().getString(R.string.titleProgramUseFourParam), Tips3, Value3);
        }

        StringBuilder Tips4 = new StringBuilder();
        StringBuilder Value4 = new StringBuilder();

        if (temFitParm.getBValid())//高程拟合
        {
            // Coefficient precision rises with order: A0 has 6 decimals, A1 and A2 have 10, and A3
            // to A5 have 15. N and E follow with 6 decimals.
            Tips4.append(String.format("A0:\r\n")); Value4.append(String.format(Locale.ENGLISH, "　%.6f\r\n", temFitParm.getDbA0()));
            Tips4.append(String.format("A1:\r\n")); Value4.append(String.format(Locale.ENGLISH, "　%.10f\r\n", temFitParm.getDbA1()));
            Tips4.append(String.format("A2:\r\n")); Value4.append(String.format(Locale.ENGLISH, "　%.10f\r\n", temFitParm.getDbA2()));
            Tips4.append(String.format("A3:\r\n")); Value4.append(String.format(Locale.ENGLISH, "　%.15f\r\n", temFitParm.getDbA3()));
            Tips4.append(String.format("A4:\r\n")); Value4.append(String.format(Locale.ENGLISH, "　%.15f\r\n", temFitParm.getDbA4()));
            Tips4.append(String.format("A5:\r\n")); Value4.append(String.format(Locale.ENGLISH, "　%.15f\r\n", temFitParm.getDbA5()));

            Tips4.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_north))); Value4.append(String.format(Locale.ENGLISH, "　%.6f\r\n", temFitParm.getDbN()));
            Tips4.append(String.format("%s:\r\n", getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_east))); Value4.append(String.format(Locale.ENGLISH, "　%.6f\r\n", temFitParm.getDbE()));

            mResultFragment.setResult4(getResources().getString(R.string.titleProgramUseHeightFittingParam), Tips4, Value4);
        }

        // The residual warning appears before the tab switches, so it pops up over the newly shown
        // results.
        limitTip();
        getViewPager().setCurrentItem(1);
    }

    @SuppressWarnings("incomplete-switch")
    private CoordinateSystemParameter convertCoordSystem(CoordinateSystemParameter mCoord) {
        EllipsoidPar mllipPar = new EllipsoidPar();
        mllipPar.setDbA(mCoord.getEllipPar().getDbA());
        mllipPar.setStrName(mCoord.getEllipPar().getStrName());
        mllipPar.setDbReFlat(mCoord.getEllipPar().getDbReFlat());
        mCoord.setEllipPar(mllipPar);

        ProjectType nProjType = mCoord.getNProjType();
        DataProj tempProj = new DataProj();
        switch (nProjType) {
            case PT_GAUSS:
            case PT_UTM:
            case PT_DUAL_STEREO:
            case PT_STEREO_GRAPHIC:
                // For this group the values are copied into mDtpm, but tempProj receives
                // tempProjTranMctor, the object read from mCoord.
                DataProjTranMctor tempProjTranMctor = mCoord.getProjPar().getDptm();
                DataProjTranMctor mDtpm = new DataProjTranMctor();
                mDtpm.setDbBaseLat(tempProjTranMctor.getDbBaseLat());
                mDtpm.setDbCentMerd(tempProjTranMctor.getDbCentMerd());
                mDtpm.setDbE(tempProjTranMctor.getDbE());
                mDtpm.setDbN(tempProjTranMctor.getDbN());
                mDtpm.setDbPrjAlt(tempProjTranMctor.getDbPrjAlt());
                mDtpm.setDbScale(tempProjTranMctor.getDbScale());

                tempProj.setDptm(tempProjTranMctor);
                break;
            case PT_MKT_TANG:
            case PT_MKT_CUT:
                DataProjMKT tempProjMKT = mCoord.getProjPar().getDpm();
                DataProjMKT mDpm = new DataProjMKT();

                mDpm.setDbN(tempProjMKT.getDbN());
                mDpm.setDbE(tempProjMKT.getDbE());
                mDpm.setDbCentMerd(tempProjMKT.getDbCentMerd());
                mDpm.setDbBaseLat(tempProjMKT.getDbBaseLat());
                mDpm.setDbCutLat(tempProjMKT.getDbCutLat());

                tempProj.setDpm(mDpm);
                break;
            case PT_OLIQUE_MERCATOR_RSO:
                DataProjMKTRSO mtempProjMKTRSO = mCoord.getProjPar().getDpmr();
                DataProjMKTRSO mDpmr = new DataProjMKTRSO();

                mDpmr.setDbBaseLat(mtempProjMKTRSO.getDbBaseLat());
                mDpmr.setDbCentMerd(mtempProjMKTRSO.getDbCentMerd());
                mDpmr.setDbE(mtempProjMKTRSO.getDbE());
                mDpmr.setDbN(mtempProjMKTRSO.getDbN());
                mDpmr.setDbScale(mtempProjMKTRSO.getDbScale());
                mDpmr.setDbAzimuth(mtempProjMKTRSO.getDbAzimuth());

                tempProj.setDpmr(mDpmr);
                break;
            case PT_OBLIQUE_MERCATOR_TWO:
                DataProjMKTTWO mtempProjMKTTWO = mCoord.getProjPar().getDpmt();
                DataProjMKTTWO mDpmrt = new DataProjMKTTWO();
                mDpmrt.setDbScale(mtempProjMKTTWO.getDbScale());
                mDpmrt.setDbN(mtempProjMKTTWO.getDbN());
                mDpmrt.setDbE(mtempProjMKTTWO.getDbE());
                mDpmrt.setDbBaseLat(mtempProjMKTTWO.getDbBaseLat());
                mDpmrt.setDbLat1(mtempProjMKTTWO.getDbLat1());
                mDpmrt.setDbLat2(mtempProjMKTTWO.getDbLat2());
                mDpmrt.setDbLon2(mtempProjMKTTWO.getDbLon1());
                mDpmrt.setDbLon1(mtempProjMKTTWO.getDbLon2());

                tempProj.setDpmt(mDpmrt);
                break;
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT:
                DataProjLambert mtempProjLambert = mCoord.getProjPar().getDpl();
                DataProjLambert mDpl = new DataProjLambert();

                mDpl.setDbBaseLat(mtempProjLambert.getDbBaseLat());
                mDpl.setDbE(mtempProjLambert.getDbE());
                mDpl.setDbN(mtempProjLambert.getDbN());
                mDpl.setDbCentMerd(mtempProjLambert.getDbCentMerd());
                mDpl.setDbScale(mtempProjLambert.getDbScale());
                mDpl.setDbStdParallel1(mtempProjLambert.getDbStdParallel1());
                mDpl.setDbStdParallel2(mtempProjLambert.getDbStdParallel2());

                tempProj.setDpl(mDpl);
                break;
        }
        mCoord.setProjPar(tempProj);

        return mCoord;
    }

    private ArrayList<Double> getArraySevenParam() {
        // Each list is created once on first use; useCalculateParameter then clears and refills
        // the same list.
        if (mArraySevenParam == null) {
            mArraySevenParam = new ArrayList<Double>();
        }
        return mArraySevenParam;
    }

    private ArrayList<Double> getArrayFourParam() {
        if (mArrayFourParam == null) {
            mArrayFourParam = new ArrayList<Double>();
        }
        return mArrayFourParam;
    }

    private ArrayList<Double> getArrayHeightFittingParam() {
        if (mArrayHeightFittingParam == null) {
            mArrayHeightFittingParam = new ArrayList<Double>();
        }
        return mArrayHeightFittingParam;
    }

    /**
     * 使用计算的参数
     */
    private void useCalculateParameter() {
        // Results come from the calculator's last run. If none of the three parts is valid, the
        // user is told to calculate first and nothing is returned.
        CoordinateSystemParameter mCalCoordSys = mParameterCalculate.GetCalculateCoordinateSystem();

        final TranParm temParm = mCalCoordSys.getSevenPar();//七参数
        final TranParm4 temParm4 = mCalCoordSys.getFourPar();//四参数
        final FitParm temFitParm = mCalCoordSys.getHFitPar();//高程拟合
        if (!temParm.getBValid() && !temParm4.getBValid() && !temFitParm.getBValid()) {
            ShowTipsInfo(getResources().getString(R.string.PleaseCaculateLaterSave));
            return;
        }

        // Only valid parts are copied. Any other list keeps its earlier content or stays null, and
        // the validity flags sent by setResult tell the caller which lists apply.
        if (temParm.getBValid()) {
            mArraySevenParam = getArraySevenParam();
            mArraySevenParam.clear();
            mArraySevenParam.add(temParm.getDbX());
            mArraySevenParam.add(temParm.getDbY());
            mArraySevenParam.add(temParm.getDbZ());
            mArraySevenParam.add(temParm.getDbRotX());
            mArraySevenParam.add(temParm.getDbRotY());
            mArraySevenParam.add(temParm.getDbRotZ());
            mArraySevenParam.add(temParm.getDbScl());
        }
        if (temFitParm.getBValid()) {
            mArrayHeightFittingParam = getArrayHeightFittingParam();
            mArrayHeightFittingParam.clear();
            mArrayHeightFittingParam.add(temFitParm.getDbA0());
            mArrayHeightFittingParam.add(temFitParm.getDbA1());
            mArrayHeightFittingParam.add(temFitParm.getDbA2());
            mArrayHeightFittingParam.add(temFitParm.getDbA3());
            mArrayHeightFittingParam.add(temFitParm.getDbA4());
            mArrayHeightFittingParam.add(temFitParm.getDbA5());
            mArrayHeightFittingParam.add(temFitParm.getDbN());
            mArrayHeightFittingParam.add(temFitParm.getDbE());
        }
        if (temParm4.getBValid()) {
            mArrayFourParam = getArrayFourParam();
            mArrayFourParam.clear();
            mArrayFourParam.add(temParm4.getDbN());
            mArrayFourParam.add(temParm4.getDbE());
            mArrayFourParam.add(temParm4.getDbRot());
            mArrayFourParam.add(temParm4.getDbScl());
            // A four-parameter scale outside 0.95 to 1.05 needs confirmation first; for example,
            // 1.08 opens the dialog and 1.02 returns at once. The dialog is made non-editable, so
            // it serves only as a confirm step, and the result is sent only from onCompleteInput.
            if (temParm4.getDbScl() > 1.05 || temParm4.getDbScl() < 0.95) {
                SimpleInputDialog tipsDialog = new SimpleInputDialog(this, getString(R.string.DialogTip), getString(R.string.FourParamCalculateErrorTips), new SimpleInputDialog.OnInputListener() {
                    @Override
                    public void onCompleteInput(String string) {
                        setResult(temParm, temParm4, temFitParm);
                    }
                });
                tipsDialog.setEdiable(false);
                tipsDialog.show();
            } else {
                setResult(temParm, temParm4, temFitParm);
            }
        } else {
            setResult(temParm, temParm4, temFitParm);
        }
    }

    /**
     * Builds one warning text in two passes, horizontal residuals first and then vertical. Each
     * pass adds a line for every point whose residual exceeds the configured limit. The dialog
     * opens only if at least one line was added, and both of its buttons just dismiss it.
     */
    private void limitTip() {
        int j = 1;
        int i = 1;
        boolean bSevenParmTip = true;
        StringBuilder tipStr = new StringBuilder();

        for (j = 0; j < mParameterCalculate.GetSize(); j++) {
            ControlCoordPar tempPar = new ControlCoordPar();
            // A failed GetAt ends the pass, so points after that row are not checked.
            if (!mParameterCalculate.GetAt(j, tempPar)) {
                break;
            }
            // The number after "NO." counts flagged lines within a pass, not the point's row. If
            // rows 2 and 5 exceed LimitH, the lines read NO.1 and NO.2.
            String temNo = "NO." + i + " ";
            double temH = tempPar.getDHrms();
            double dLimitH = mParameterCalculate.GetConvertConfigPar().getDLimitH();
            if (temH > dLimitH) {
                tipStr.append(temNo);
                tipStr.append(getString(R.string.CountToolTransformParameterSettingTextviewLevel));
                tipStr.append("\r\n");
                bSevenParmTip = false;
                i += 1;
            }
        }

        // The counter starts again at 1 so the vertical pass numbers its lines on its own.
        i = 1;
        for (j = 0; j < mParameterCalculate.GetSize(); j++) {
            ControlCoordPar tempPar = new ControlCoordPar();
            if (!mParameterCalculate.GetAt(j, tempPar)) {
                break;
            }
            String temNo = "NO." + i + " ";
            double temV = tempPar.getDVrms();
            double dLimitV = mParameterCalculate.GetConvertConfigPar().getDLimitV();
            if (temV > dLimitV) {
                tipStr.append(temNo);
                tipStr.append(getString(R.string.CountToolTransformParameterSettingTextviewHeight));
                tipStr.append("\r\n");
                bSevenParmTip = false;
                i += 1;
            }
        }
        if (!bSevenParmTip) {
            final SimpleTipsDialog dialog = new SimpleTipsDialog(this, getResources().getString(R.string.tips), R.layout.dialog_scroll, R.style.DialogBlackBgStyle);
            dialog.show();
            dialog.setTextTips(tipStr.toString());
            dialog.setOnClickListner(new SimpleTipsDialog.OnClickListner() {
                @Override
                public void onCancle() {
                    dialog.dismiss();
                }

                @Override
                public void onComfirm() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Overloads Activity.setResult with a different signature. It returns the three validity flags
     * and the three lists, any of which may still be null, with RESULT_OK, then calls finish,
     * which also saves the calculator file.
     */
    private void setResult(TranParm temParm, TranParm4 temParm4, FitParm temFitParm) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("temParm", temParm.getBValid());
        bundle.putBoolean("temParm4", temParm4.getBValid());
        bundle.putBoolean("temFitParm", temFitParm.getBValid());
        bundle.putSerializable("SevenParam", mArraySevenParam);
        bundle.putSerializable("FourParam", mArrayFourParam);
        bundle.putSerializable("HeightFittingParam", mArrayHeightFittingParam);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 处理添加、编辑控制点及参数设置的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without data nothing is applied and the superclass is not called either.
        if (data == null) {
            return;
        }
        if ((requestCode == 100 && resultCode == RESULT_OK) || (requestCode == 101 && resultCode == RESULT_OK)) {
            // A fresh point is built from the returned coordinates. Residuals are reset to 0 and
            // both use flags are set true, and fields not in the extras, such as the name, keep
            // ControlCoordPar's defaults even when an existing row is edited.
            ControlCoordPar temCoordPar = new ControlCoordPar();
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            temCoordPar.setDSourceB(bundle.getDouble("ItemResultSourceB"));
            temCoordPar.setDSourceL(bundle.getDouble("ItemResultSourceL"));
            temCoordPar.setDSourceH(bundle.getDouble("ItemResultSourceH"));
            temCoordPar.setDKnownN(bundle.getDouble("ItemResultKnownN"));
            temCoordPar.setDKnownE(bundle.getDouble("ItemResultKnownE"));
            temCoordPar.setDKnownH(bundle.getDouble("ItemResultKnownH"));
            temCoordPar.setDHrms(0.0);
            temCoordPar.setDVrms(0.0);
            temCoordPar.setBUseHeight(true);
            temCoordPar.setBUsePlane(true);

            // An edit replaces the row saved in mSelectIndex, while an add appends at the end.
            if (requestCode == 101) {
                mParameterCalculate.SetAt(mSelectIndex, temCoordPar);
            }
            if (requestCode == 100) {
                mParameterCalculate.Add(temCoordPar);
            }
            mDataFragment.refresh();
        } else if (requestCode == 102 && resultCode == RESULT_OK) {//转换参数设置
            // The config is rebuilt from the extras alone. NiheType is read only for convert types
            // 0 and 1, and UseAssign only for type 1. Any other type leaves those fields at their
            // defaults, and NAssigeType is always set to 0.
            ConvertConfigPar tempCCP = new ConvertConfigPar();
            mParameterCalculate.GetConvertConfigPar();

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            int ConvertType = bundle.getInt("ConvertType");
            switch (ConvertType) {
                case 0:
                    tempCCP.setNNiheType(bundle.getInt("NiheType"));
                    break;
                case 1:
                    tempCCP.setNNiheType(bundle.getInt("NiheType"));
                    boolean temp = bundle.getBoolean("UseAssign");
                    tempCCP.setBUseAssign(temp);
                    break;
            }
            tempCCP.setNConvertType(ConvertType);
            tempCCP.setDLimitH(bundle.getDouble("LimitH"));
            tempCCP.setDLimitV(bundle.getDouble("LimitV"));
            tempCCP.setNAssigeType(0);
            mParameterCalculate.SetConvertConfigPar(tempCCP);
        }
        // Reached for every request code once data is non-null, including codes this screen does
        // not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Indices follow the menu built in onCreate. Removing all points first asks through a
     * non-editable input dialog and clears the list only on confirm.
     */
    private SimpleListSelectDialog.OnSelectListener onFileOptionListener = new SimpleListSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(int index) {

            if (index == 0) {
                onImport();
            } else if (index == 1) {
                onExport();
            } else if (index == 2) {
                SimpleInputDialog dialog = new SimpleInputDialog(ToolCustomCalculateTransformParamActivity.this, getString(R.string.DialogTip), getResources().getString(R.string.sureToDeleteData), new SimpleInputDialog.OnInputListener() {
                    @Override
                    public void onCompleteInput(String string) {
                        mParameterCalculate.RemoveAll();
                        mDataFragment.refresh();
                    }
                });
                dialog.setEdiable(false);
                dialog.show();
            }
        }
    };

    private void onImport() {
        // Only "cot" files in the project config directory are offered. If there are none, a toast
        // shows the directory that was searched.
        File[] files = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetConfigDataDirectory(), "cot");
        if (files != null && files.length > 0) {
            List<String> listFileData = new ArrayList<>();
            for (int index = 0; index < files.length; index++) {
                listFileData.add(files[index].getPath());
            }
            DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_select_file, new SelectFileView(this, listFileData, new SelectFileView.OnSelectPointListener() {
                @Override
                public void onSelectPoint(List<String> listFile, int index) {
                    importFile(listFile, index);
                }
            }), Gravity.CENTER).show();
        } else {
            Toast.makeText(this, String.format(getString(R.string.TransformParFileImportNoData), ProjectManage.GetInstance().GetConfigDataDirectory()), Toast.LENGTH_SHORT).show();
        }
    }

    private void onExport() {
        DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_save_file, new SaveFileView(new SaveFileView.OnSaveFileListener() {
            @Override
            public void onSaveFile(String strName) {
                exportFile(strName);
            }
        }), Gravity.CENTER).show();
    }

    /**
     * Reads the chosen file as GB2312, one point per line. The fields are name, known N/E/H,
     * source B, L and H, then plane and height use flags at positions 9 and 10. Positions 7 and 8
     * are not read.
     */
    private void importFile(List<String> listFile, int index) {
        File file = new File(listFile.get(index));
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "GB2312");
            BufferedReader br = new BufferedReader(isr);
            String mimeTypeLine = br.readLine();
            // The existing points are cleared as soon as the file opens, even if no line in it
            // turns out to be usable.
            mParameterCalculate.RemoveAll();
            while (mimeTypeLine != null) {
                String[] strNameValue = mimeTypeLine.split(",");
                // Lines with fewer than 11 comma-separated fields are skipped.
                if (strNameValue == null || strNameValue.length < 11) {
                    mimeTypeLine = br.readLine();
                    continue;
                }
                ControlCoordPar controlCoordPar = new ControlCoordPar();
                controlCoordPar.setStrName(strNameValue[0]);
                try {
                    controlCoordPar.setDKnownN(Double.valueOf(strNameValue[1]));
                    controlCoordPar.setDKnownE(Double.valueOf(strNameValue[2]));
                    controlCoordPar.setDKnownH(Double.valueOf(strNameValue[3]));
                    // With no 12th field, or an empty one, B and L are parsed as degree strings;
                    // otherwise they are read as plain decimal numbers. Export writes exactly 11
                    // fields, so its own files take the degree-string branch.
                    if (strNameValue.length == 11 || strNameValue[11].length() <= 0) {
                        controlCoordPar.setDSourceB(CommonFunction.getDecimalDegreeFromStrDegree(strNameValue[4], 3));
                        controlCoordPar.setDSourceL(CommonFunction.getDecimalDegreeFromStrDegree(strNameValue[5], 3));
                    } else {
                        controlCoordPar.setDSourceB(Double.valueOf(strNameValue[4]));
                        controlCoordPar.setDSourceL(Double.valueOf(strNameValue[5]));
                    }
                    controlCoordPar.setDSourceH(Double.valueOf(strNameValue[6]));
                    // A flag counts as set only when the field is exactly "Y"; "y" or " Y" read as
                    // false.
                    controlCoordPar.setBUsePlane(strNameValue[9].compareTo("Y") == 0);
                    controlCoordPar.setBUseHeight(strNameValue[10].compareTo("Y") == 0);
                } catch (Exception excptione) {
                    mimeTypeLine = br.readLine();
                    continue;
                }
                mParameterCalculate.Add(controlCoordPar);
                mimeTypeLine = br.readLine();
            }
            br.close();
            isr.close();
            mDataFragment.refresh();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void exportFile(String strName) {
        // ".cot" is appended only when the name has no dot at all, so "pts" becomes "pts.cot"
        // while "pts.txt" is kept as given.
        if (strName.indexOf('.') < 0) {
            strName += ".cot";
        }
        File file = new File(ProjectManage.GetInstance().GetConfigDataDirectory(), strName);
        // An existing file of that name is deleted and then rewritten from scratch.
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            ControlCoordPar controlCoordPar = new ControlCoordPar();
            // Each point becomes one GB2312 line in the layout importFile reads. Numbers use 4
            // decimals in English locale, B and L are written as degree strings, and the residuals
            // go into fields 7 and 8, which import skips.
            for (int index = 0; index < mParameterCalculate.GetSize(); index++) {
                mParameterCalculate.GetAt(index, controlCoordPar);
                fileOutputStream.write(String.format(Locale.ENGLISH, "%s,%.4f,%.4f,%.4f,%s,%s,%.4f,%.4f,%.4f,%s,%s\r\n",
                        controlCoordPar.getStrName(), controlCoordPar.getDKnownN(), controlCoordPar.getDKnownE(), controlCoordPar.getDKnownH(),
                        CommonFunction.getStrDegreeFromDecimalDegree(controlCoordPar.getDSourceB(), 3, 10),
                        CommonFunction.getStrDegreeFromDecimalDegree(controlCoordPar.getDSourceL(), 3, 10),
                        controlCoordPar.getDSourceH(), controlCoordPar.getDHrms(), controlCoordPar.getDVrms(),
                        controlCoordPar.getBUsePlane() ? "Y" : "N", controlCoordPar.getBUseHeight() ? "Y" : "N").getBytes("GB2312"));
            }
            fileOutputStream.close();
            Toast.makeText(this, String.format("%s:%s", getResources().getString(R.string.setting_item_trajectory_manager_export_success), file.getPath()), Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            // On any write error the partial file is deleted and a failure toast is shown.
            file.delete();
            Toast.makeText(this, getResources().getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        // Every finish, including the one after setResult, writes the current points and settings
        // to TransformPar.ini so initData can reload them next time.
        String mFilePath = ProjectManage.GetInstance().GetConfigDataDirectory();
        mParameterCalculate.SaveasFile(mFilePath + "/TransformPar.ini");
        super.finish();
    }
}
