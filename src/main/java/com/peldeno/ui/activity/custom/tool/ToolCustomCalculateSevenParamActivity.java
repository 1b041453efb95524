/*
 * Manages a list of control points and computes a seven-parameter transform from them, using one
 * CTransformParameterCalculate that onCreate fills from SevenParameter.ini in the project config
 * directory and that finish writes back. The points appear in a two-tab pager: a data fragment,
 * which reads this activity's public calculator, and a result fragment. Adding or editing a point
 * opens ToolCustomAddCalculateSevenParameterActivity with request code 100 or 101, and
 * onActivityResult merges the returned coordinates. Calculating fills temParm and shows its values
 * on the result tab. Saving returns those values to the caller and closes.
 */
package com.peldeno.ui.activity.custom.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.garnovex.coordtransform.CTransformParameterCalculate;
import com.garnovex.coordtransform.ControlCoordPar;
import com.garnovex.coordtransform.ConvertConfigPar;
import com.garnovex.coordtransform.TranParm;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ToolCustomCalculateSevenParamActivity extends SimpleToolbarActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Parallel to fragments: the title at index i labels the page at index i, so the data page is
     * tab 0 and the result page is tab 1.
     */
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ToolCustomCalculateSevenParamDataFragment mDataFragment;
    private ToolCustomCalculateSevenParamResultFragment mResultFragment;

    /**
     * Row chosen in optionDialog, or -1 until one is chosen; it is read later by the remove action
     * and by the SetAt in onActivityResult for request code 101.
     */
    protected int mSelectIndex = -1;
    /**
     * Public so both data fragments can fetch this same instance in initListView; the adapter then
     * lists exactly what this activity adds, edits, removes and saves.
     */
    public CTransformParameterCalculate mParmParameterCalculate = new CTransformParameterCalculate();

    /**
     * The context must be an Activity or the cast throws; the caller gets the saved parameters
     * back in its own onActivityResult under requestCode.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, ToolCustomCalculateSevenParamActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_tool_custom_calculate_seven_param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.ToolCalculateSeven);

        // Points are loaded before the fragments are built, so the data page's first size check
        // already sees them.
        String mProjectConfigDirectory = ProjectManage.GetInstance().GetProjectConfigDirectory();
        mParmParameterCalculate.LoadformFile(mProjectConfigDirectory + "/SevenParameter.ini");

        // Titles and fragments must be filled before initView hands both lists to the pager
        // adapter.
        setFragmentTitles();
        setFragments();
        initView();
    }

    public ViewPager getViewPager(){
        return viewPager;
    }

    private void initView() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.vg);
        TitleViewPageAdapter adapter = new TitleViewPageAdapter(title, fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps pages up to two positions away from the current one, which covers both tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    public void setFragmentTitles(){
        title.add(getString(R.string.calculate));
        title.add(getString(R.string.skinResult));
    }

    public void setFragments(){
        mDataFragment = new ToolCustomCalculateSevenParamDataFragment();
        mResultFragment = new ToolCustomCalculateSevenParamResultFragment();

        fragments.add(mDataFragment);
        fragments.add(mResultFragment);

        mDataFragment.setOnOptionListener(new ToolCustomCalculateSevenParamDataFragment.OnOptionListener() {
            @Override
            public void onAdd() {
                // Request code 100 means a new point; onActivityResult appends it with Add.
                ToolCustomAddCalculateSevenParameterActivity.start(ToolCustomCalculateSevenParamActivity.this, 100);
            }

            @Override
            public void onCalculate() {
                checkParam();
            }

            @Override
            public void onItemClick(int pos) {
                optionDialog(pos);
            }
        });

        mResultFragment.setOnOptionListener(new ToolCustomCalculateSevenParamResultFragment.OnOptionListener() {
            @Override
            public void onSave() {
                UseSevenParameter();
            }
        });

    }

    /**
     * Copies the point at position into temCoordPar; if GetAt fails, no menu is shown and
     * mSelectIndex keeps its old value.
     */
    private void optionDialog(final int position) {
        final ControlCoordPar temCoordPar = new ControlCoordPar();
        if (!mParmParameterCalculate.GetAt(position, temCoordPar)) {
            return;
        }

        // Stored because the edited point comes back later in onActivityResult, which no longer
        // has this position.
        mSelectIndex = position;
        ArrayList<String> items = new ArrayList<>();
        items.clear();
        items.add(getString(R.string.menu_edit));
        items.add(getString(R.string.menu_remove));

        SimpleListSelectDialog dialog = new SimpleListSelectDialog(this, getString(R.string.toolCalculateOperation),
                R.layout.skin_project_dialog_manager_list_item, items, -1,
                new SimpleListSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        if (position == 0) {
                            // Request code 101 passes the current values for editing; the result
                            // replaces the row at mSelectIndex.
                            ToolCustomAddCalculateSevenParameterActivity.start(ToolCustomCalculateSevenParamActivity.this, 101, temCoordPar);
                        } else if (position == 1) {
                            mParmParameterCalculate.RemaveAt(mSelectIndex);
                            mDataFragment.refresh();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Zero points shows a tip and stops; one or two points shows a read-only warning and
     * calculates only when it is confirmed; three or more calculate at once, so with 2 points the
     * warning appears first.
     */
    private void checkParam() {
        if (mParmParameterCalculate.GetSize() == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }

        if (mParmParameterCalculate.GetSize() < 3) {
            SimpleInputDialog dialog = new SimpleInputDialog(this, getString(R.string.DialogTip), getResources().getString(R.string.sevenParamWarn),
                    new SimpleInputDialog.OnInputListener() {
                        @Override
                        public void onCompleteInput(String text) {
                            CalculateParameter();
                        }
                    });
            dialog.setMultiLine();
            dialog.setEdiable(false);
            dialog.show();
        } else {
            CalculateParameter();
        }
    }

    /**
     * Takes the coordinate system from the current project each time, runs the library calculation
     * and, on success, reads the seven parameters into temParm. A library failure returns before
     * the list refresh at the end; a result that is not valid shows the same failure tip but still
     * refreshes.
     */
    private void CalculateParameter() {
        ConvertConfigPar convertConfigPar = new ConvertConfigPar();
        mParmParameterCalculate.SetCoordinateSystem(ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar());

        convertConfigPar.setNNiheType(3);//七参数
        convertConfigPar.setNConvertType(2);
        convertConfigPar.setNAssigeType(0);
        convertConfigPar.setBUseAssign(false);
        convertConfigPar.setDLimitH(0.1);
        convertConfigPar.setDLimitV(0.15);

        mParmParameterCalculate.SetConvertConfigPar(convertConfigPar);
        if (!mParmParameterCalculate.CalculateParameter()) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            return;
        } else {
            // Kept in a field so UseSevenParameter can return it after the user switches to the
            // result tab.
            temParm = mParmParameterCalculate.GetCalculateCoordinateSystem().getSevenPar();

            if(temParm.getBValid() == true) {
                // Clears the previous result before the new text is built.
                mResultFragment.setResult("","");

                // strTemp holds the labels and strMessage the values, one line each in the same
                // order, so the two result TextViews line up row for row.
                StringBuilder strMessage = new StringBuilder();
                StringBuilder strTemp = new StringBuilder();

                strTemp.append(String.format(Locale.ENGLISH, "%s:\r\n", (CharSequence)getResources().getString(R.string.setting_coordinate_system_parm_X)));
                // Locale.ENGLISH keeps a decimal point whatever the device locale; every value
                // shows ten decimal places.
                strMessage.append(String.format(Locale.ENGLISH, "　%.10f\r\n", (Double)temParm.getDbX()));
                strTemp.append(String.format(Locale.ENGLISH, "%s:\r\n", (CharSequence)getResources().getString(R.string.setting_coordinate_system_parm_Y)));
                strMessage.append(String.format(Locale.ENGLISH, "　%.10f\r\n", (Double)temParm.getDbY()));
                strTemp.append(String.format(Locale.ENGLISH, "%s:\r\n", (CharSequence)getResources().getString(R.string.setting_coordinate_system_parm_Z)));
                strMessage.append(String.format(Locale.ENGLISH, "　%.10f\r\n", (Double)temParm.getDbZ()));

                strTemp.append(String.format(Locale.ENGLISH, "%s:\r\n", (CharSequence)getResources().getString(R.string.setting_coordinate_system_parm_A)));
                // Rotations are multiplied by 3600 for display only, so 0.001 prints as
                // 3.6000000000; UseSevenParameter returns the unscaled values.
                strMessage.append(String.format(Locale.ENGLISH, "　%.10f\r\n", (Double)(temParm.getDbRotX() * 3600)));
                strTemp.append(String.format(Locale.ENGLISH, "%s:\r\n", (CharSequence)getResources().getString(R.string.setting_coordinate_system_parm_B)));
                strMessage.append(String.format(Locale.ENGLISH, "　%.10f\r\n", (Double)(temParm.getDbRotY() * 3600)));
                strTemp.append(String.format(Locale.ENGLISH, "%s:\r\n", (CharSequence)getResources().getString(R.string.setting_coordinate_system_parm_R)));
                strMessage.append(String.format(Locale.ENGLISH, "　%.10f\r\n", (Double)(temParm.getDbRotZ() * 3600)));
                strTemp.append(String.format(Locale.ENGLISH, "%s:\r\n", (CharSequence)getResources().getString(R.string.setting_coordinate_system_parm7_Scale)));
                // Scale is shown as its offset from 1 times 1000000, so 1.0000025 prints as
                // 2.5000000000.
                strMessage.append(String.format(Locale.ENGLISH, "　%.10f\r\n", (Double)((temParm.getDbScl() - 1) * 1000000)));

                mResultFragment.setResult(strTemp, strMessage);
                // Index 1 is the result fragment, from the order set in setFragments.
                getViewPager().setCurrentItem(1);
            } else {
                ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            }
        }

        mDataFragment.refresh();
    }

    /**
     * Created on first use and reused, cleared and refilled on each save.
     */
    private ArrayList<Double> mArraySevenParam;
    private TranParm temParm;
    private ArrayList<Double> GetArraySevenParam() {
        if(mArraySevenParam == null) {
            mArraySevenParam = new ArrayList<Double>();
        }

        return mArraySevenParam;
    }

    /**
     * Needs a valid temParm from an earlier calculation. It returns X, Y, Z, RotX, RotY, RotZ and
     * Scale in that order, with rotation and scale unscaled, under "TranParm" and the validity
     * flag under "TranParmValid", then finishes, which also writes the point list to file.
     */
    private void UseSevenParameter() {

        if (temParm != null && temParm.getBValid() == true) {

            mArraySevenParam = GetArraySevenParam();
            mArraySevenParam.clear();
            mArraySevenParam.add(temParm.getDbX());
            mArraySevenParam.add(temParm.getDbY());
            mArraySevenParam.add(temParm.getDbZ());
            mArraySevenParam.add(temParm.getDbRotX());
            mArraySevenParam.add(temParm.getDbRotY());
            mArraySevenParam.add(temParm.getDbRotZ());
            mArraySevenParam.add(temParm.getDbScl());

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("TranParmValid", temParm.getBValid());
            bundle.putSerializable("TranParm", mArraySevenParam);
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            this.finish();
        } else {
            ShowTipsInfo(getString(R.string.PleaseCaculateLaterSave));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data is dropped before reaching the superclass.
        if (data == null) {
            return;
        }

        // Only an OK result for request 100 or 101 builds a point; any key missing from the bundle
        // reads as 0.0 from getDouble.
        if ((requestCode == 100) && (resultCode == RESULT_OK) || (requestCode == 101) && (resultCode == RESULT_OK)) {
            ControlCoordPar controlCoordPar = new ControlCoordPar();
            Bundle bundle = data.getExtras();

            if (bundle == null) {
                return;
            }

            controlCoordPar.setDSourceB(bundle.getDouble("ItemResultSourceB"));
            controlCoordPar.setDSourceL(bundle.getDouble("ItemResultSourceL"));
            controlCoordPar.setDSourceH(bundle.getDouble("ItemResultSourceH"));
            controlCoordPar.setDKnownN(bundle.getDouble("ItemResultKnownN"));
            controlCoordPar.setDKnownE(bundle.getDouble("ItemResultKnownE"));
            controlCoordPar.setDKnownH(bundle.getDouble("ItemResultKnownH"));
            // Returned points always have zero rms values and use both height and plane.
            controlCoordPar.setDHrms(0);
            controlCoordPar.setDVrms(0);
            controlCoordPar.setBUseHeight(true);
            controlCoordPar.setBUsePlane(true);

            if (requestCode == 101) {
                mParmParameterCalculate.SetAt(mSelectIndex, controlCoordPar);
            }

            if (requestCode == 100) {
                mParmParameterCalculate.Add(controlCoordPar);
            }
            mDataFragment.refresh();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every finish() call, including the one after saving, writes the current point list back to
     * the file that onCreate loaded.
     */
    @Override
    public void finish() {
        String mProjectConfigDirectory = ProjectManage.GetInstance().GetProjectConfigDirectory();
        //保存计算的七参数
        mParmParameterCalculate.SaveasFile(mProjectConfigDirectory + "/SevenParameter.ini");
        super.finish();
    }
}
