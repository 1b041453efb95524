/*
 * Shows a menu of coordinate tools and writes their results back into the project's coordinate
 * system. onClick sends each menu row to its tool, with two of them started for a result. For the
 * transform-parameter result, onActivityResult copies the seven-parameter, four-parameter and
 * height-fit groups into the current parameter set and invalidates the correction. It then saves
 * to the project file, inverts the flattening, saves again and resets the transform module. The
 * correction-guide result sets the N/E/H correction, saves and resets. mbLayerChange is set by a
 * layer-changed result and reported to the caller in finish.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.tool.ToolCustomCalculateTransformParamActivity;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.utils.methods.MapMainActivityCommon;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.FitParm;
import com.garnovex.coordtransform.TranParm;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;

import java.util.ArrayList;

public class ToolPageManageCommonActivity extends CustomActivity implements View.OnClickListener {
    /**
     * Set only when a layer-changed result arrives with data; finish reads it to decide whether to
     * return a result.
     */
    private boolean mbLayerChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_manage_common_tool);
        getActionBar().setTitle(R.string.project_commond_tool_text);
        InitUI();
    }

    private void InitUI() {
        View LayoutCoordinateSystem = findViewById(R.id.LayoutCoordinateSystem);
        View LayoutCoordinateTransform = findViewById(R.id.LayoutCoordinateTransform);
        View LayoutTransformParameter = findViewById(R.id.LayoutTransformParameter);
        View LayoutCorrectParamGuide = findViewById(R.id.LayoutCorrectParamGuide);
        LayoutCoordinateSystem.setOnClickListener(this);
        LayoutCoordinateTransform.setOnClickListener(this);
        LayoutTransformParameter.setOnClickListener(this);
        LayoutCorrectParamGuide.setOnClickListener(this);
        findViewById(R.id.LayoutToolCalculate).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; returning true consumes every menu item, not only Home.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The coordinate-system row edits the parameters through the shared MapMainActivityCommon
        // instance instead of starting an activity here.
        if (R.id.LayoutCoordinateSystem == id) { // 坐标系统
            // 编辑坐标系统参数
            MapMainActivityCommon.GetInstance(null).EditCoordinateSystemData();

        } else if (R.id.LayoutCoordinateTransform == id) {            // 坐标转换
            Intent intent = new Intent(this, ToolCalculateCoordinateTransformActivity.class);
            startActivity(intent);

        } else if (R.id.LayoutLayer == id) {// 地图

        } else if (R.id.LayoutTransformParameter == id) {// 转换参数
            // The transform tool gets parameter mode 3 and the current project name. Its reply is
            // handled under code_main_transform_parameter.
            Intent intent = new Intent(this, ToolCustomCalculateTransformParamActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("CurrentParameter", 3);
            bundle.putString("CoordSystemName", ProjectManage.GetInstance().getProjName());
            intent.putExtras(bundle);
            startActivityForResult(intent, ControlDataSourceGlobalUtil.code_main_transform_parameter);

        } else if (R.id.LayoutCorrectParamGuide == id) { //改正数指导计算
            Intent intent = new Intent(this, ToolCalculateCorrectParameterCalculateActivity.class);
            startActivityForResult(intent, ControlDataSourceGlobalUtil.code_main_correct_param_guide);
        }
    }

    @Override
    public void finish() {
        // A result is set only after a layer change; otherwise the caller gets the default result.
        if (mbLayerChange) {
            Intent i = new Intent();
            i.putExtra(ControlDataSourceGlobalUtil.main_current_project_changed_status, 0);
            setResult(RESULT_OK, i);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored entirely, including the layer-changed one.
        if (null == data)
            return;
        if (requestCode == ControlDataSourceGlobalUtil.code_main_current_Layer_changed) {
            mbLayerChange = true;
        } else if (requestCode == ControlDataSourceGlobalUtil.code_main_transform_parameter) {
            try {
                Bundle bundle = data.getExtras();
                CoordinateSystemParameter structCoordinateSystemPar = ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar();
                //赋值7参数
                TranParm structSevenParam = structCoordinateSystemPar.getSevenPar();
                // Each group has its own flag. When the flag is false, the old values stay but are
                // marked invalid.
                boolean bValid = bundle.getBoolean("temParm");
                if (bValid) {
                    // The list is read in the order X, Y, Z, rotation X, rotation Y, rotation Z,
                    // scale, so it needs at least seven entries.
                    ArrayList<Double> sevenParam = (ArrayList<Double>) bundle.getSerializable("SevenParam");
                    structSevenParam.setDbX(sevenParam.get(0));
                    structSevenParam.setDbY(sevenParam.get(1));
                    structSevenParam.setDbZ(sevenParam.get(2));
                    structSevenParam.setDbRotX(sevenParam.get(3));
                    structSevenParam.setDbRotY(sevenParam.get(4));
                    structSevenParam.setDbRotZ(sevenParam.get(5));
                    structSevenParam.setDbScl(sevenParam.get(6));
                }
                structSevenParam.setBValid(bValid);
                structCoordinateSystemPar.setSevenPar(structSevenParam);

                //赋值4参数
                TranParm4 structParam4 = structCoordinateSystemPar.getFourPar();
                bValid = bundle.getBoolean("temParm4");
                if (bValid) {
                    // Order is N, E, rotation, scale, so four entries are needed.
                    ArrayList<Double> fourParam = (ArrayList<Double>) bundle.getSerializable("FourParam");
                    structParam4.setDbN(fourParam.get(0));
                    structParam4.setDbE(fourParam.get(1));
                    structParam4.setDbRot(fourParam.get(2));
                    structParam4.setDbScl(fourParam.get(3));
                }
                structParam4.setBValid(bValid);
                structCoordinateSystemPar.setFourPar(structParam4);

                //清空改正数
                CorrectParm structCorrect = structCoordinateSystemPar.getCorrectPar();
                // New transform parameters always invalidate any existing correction.
                structCorrect.setBValid(false);
                structCoordinateSystemPar.setCorrectPar(structCorrect);

                //高程拟合
                FitParm structFitParm = structCoordinateSystemPar.getHFitPar();
                bValid = bundle.getBoolean("temFitParm");
                if (bValid) {
                    // Eight entries: coefficients A0 to A5, then N and E.
                    ArrayList<Double> fitParam = (ArrayList<Double>) bundle.getSerializable("HeightFittingParam");
                    structFitParm.setDbA0(fitParam.get(0));
                    structFitParm.setDbA1(fitParam.get(1));
                    structFitParm.setDbA2(fitParam.get(2));
                    structFitParm.setDbA3(fitParam.get(3));
                    structFitParm.setDbA4(fitParam.get(4));
                    structFitParm.setDbA5(fitParam.get(5));
                    structFitParm.setDbN(fitParam.get(6));
                    structFitParm.setDbE(fitParam.get(7));
                }
                structFitParm.setBValid(bValid);
                structCoordinateSystemPar.setHFitPar(structFitParm);

                ProjectCoordSystemManage.GetInstance().SetCoordinateSystemPar(structCoordinateSystemPar);//直接保存
                String strProjName = ProjectManage.GetInstance().GetProjectDirectory() + "/" + ProjectManage.GetInstance().getProjName();
                // The parameters are saved to a file named project directory + "/" + project name.
                // This happens before the flattening inversion below, so that file gets the value
                // as it stood.
                ProjectCoordSystemManage.GetInstance().SaveasFile(strProjName);

                //扁率取倒数后保存
                EllipsoidPar structEllipse = structCoordinateSystemPar.getEllipPar();
                // Replaces the flattening with its reciprocal, for example 300 becomes about
                // 0.00333. Applying it twice restores the value. The following Save persists the
                // inverted value.
                structEllipse.setDbReFlat(1 / structEllipse.getDbReFlat());
                structCoordinateSystemPar.setEllipPar(structEllipse);

                ProjectCoordSystemManage.GetInstance().SetCoordinateSystemPar(structCoordinateSystemPar);
                ProjectCoordSystemManage.GetInstance().Save();
                ProjectManage.GetInstance().reSetCoordTransform();//重置坐标转换模块

            } catch (Exception e) {

            }
        } else if (requestCode == ControlDataSourceGlobalUtil.code_main_correct_param_guide) {
            try {
                CoordinateSystemParameter structCoordinateSystemPar = ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar();
                String strCorrectResultX = data.getStringExtra("CorrectParamCalculateResultX");
                String strCorrectResultY = data.getStringExtra("CorrectParamCalculateResultY");
                String strCorrectResultH = data.getStringExtra("CorrectParamCalculateResultH");
                // Double.valueOf throws on a null or malformed string. The catch below then skips
                // the whole correction, so nothing is changed.
                double correctResultX = Double.valueOf(strCorrectResultX);
                double correctResultY = Double.valueOf(strCorrectResultY);
                double correctResultH = Double.valueOf(strCorrectResultH);
                //结果赋值
                CorrectParm structCorrect = structCoordinateSystemPar.getCorrectPar();
                structCorrect.setBValid(true);
                // Result X is stored as the north correction and Y as the east correction.
                structCorrect.setDbN(correctResultX);
                structCorrect.setDbE(correctResultY);
                structCorrect.setDbH(correctResultH);
                structCoordinateSystemPar.setCorrectPar(structCorrect);
                //赋值给坐标转换模块
                ProjectCoordSystemManage.GetInstance().SetCoordinateSystemPar(structCoordinateSystemPar);
                ProjectCoordSystemManage.GetInstance().Save();
                // Resetting makes the coordinate transform module use the newly saved parameters.
                ProjectManage.GetInstance().reSetCoordTransform();//重置坐标转换模块
            } catch (Exception e) {

            }
        }
    }

}
