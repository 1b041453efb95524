/*
 * Keeps a list of control point pairs, each a source and a target north/east, and computes from
 * them a north offset, an east offset, a rotation and a scale. The list is loaded from
 * Parm4Parameter.ini in the project config directory in onCreate and written back there in finish
 * and onSaveInstanceState, so edits survive closing and recreation. Points are added and edited
 * through a child activity (request codes 11 and 12), removed one at a time or all at once, or
 * replaced by an imported .FOU file. CalculateParameter shows the result on the second tab, and
 * UseFourParameter hands it back to the caller and closes the activity.
 */
package com.peldeno.ui.activity.custom.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.data.data.DataFileImportActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.layer.control.ToastUtil;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.coordtransform.CTranParm4ParameterCalculate;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.coordtransform.TranParm4ControlCoordPar;
import com.garnovex.project.ProjectManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ToolCustomCalculateFourParameterActivity extends SimpleToolbarActivity {
    /**
     * Request code for the file picker, kept apart from the literal codes 11 (add point) and 12
     * (edit point) that onActivityResult also checks.
     */
    private static final int REQUEST_CODE_IMPORT_FILE = 1314;
    /**
     * Parallel to fragments: index 0 is the data page and index 1 the result page, and both lists
     * go to the pager adapter in that order.
     */
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ToolCustomCalculateFourParamDataFragment mDataFragment;
    private ToolCustomCalculateFourParamResultFragment mResultFragment;

    /**
     * Reused on each save and filled in the order north, east, rotation, scale, which is the order
     * the caller reads from the "FourParam" extra.
     */
    private ArrayList<Double> mArrayFourParam;
    /**
     * Null until CalculateParameter reaches GetCalculateResult; UseFourParameter refuses to return
     * anything while it is null or invalid.
     */
    private TranParm4 temParm4;

    /**
     * Set by optionDialog and read later by the remove action and by the request 12 edit result,
     * so both act on the row that was tapped.
     */
    protected int mSelectIndex = -1;
    /**
     * The single store of control points that every path here reads and changes: load, save, add,
     * edit, remove, import and calculate.
     */
    CTranParm4ParameterCalculate mParm4ParameterCalculate = new CTranParm4ParameterCalculate();
    /**
     * Becomes true once a valid result has been shown; it is saved with the instance state so a
     * recreated activity can compute the result again.
     */
    private boolean mbCaculate = false;

    public ToolCustomCalculateFourParameterActivity() {
        super();
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity to get the "FourParam"
     * result back.
     */
    public static void start(Context context, int requestCode){
        Intent intent = new Intent(context,ToolCustomCalculateFourParameterActivity.class);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * Creates the list lazily so that only UseFourParameter allocates it.
     */
    private ArrayList<Double> GetArrayFourParam() {
        if (mArrayFourParam == null) {
            mArrayFourParam = new ArrayList<Double>();
        }

        return mArrayFourParam;
    }

    @Override
    public int inflateLayout() {
        // The layout must contain the tablayout and vg views that initView looks up.
        return R.layout.activity_tool_custom_calculate_seven_param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the same file that finish and onSaveInstanceState write, so previously entered
        // points reappear when the screen opens.
        final String configPath = ProjectManage.GetInstance().GetProjectConfigDirectory();
        String filename = configPath + "/Parm4Parameter.ini";
        mParm4ParameterCalculate.LoadformFile(filename);

        super.onCreate(savedInstanceState);
        setTitle(R.string.ToolCalculateFour);
        setFragmentTitles();
        setFragments();
        initView();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.vg);

        TitleViewPageAdapter pagerAdapter = new TitleViewPageAdapter(title, fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With only two pages, a limit of 2 keeps the data page alive while the result page is
        // shown, and the other way round.
        viewPager.setOffscreenPageLimit(2);

        // The toolbar menu offers two actions, whose list positions match the switch cases in
        // optionListener.
        getImg().setImageResource(R.drawable.mm_title_btn_menu_normal2);
        getImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> itemList = new ArrayList<>();
                itemList.add(getString(R.string.skin_input_data));
                itemList.add(getString(R.string.skin_remove_data));
                SimpleListSelectDialog dlg = new SimpleListSelectDialog(ToolCustomCalculateFourParameterActivity.this,
                        getString(R.string.toolCalculateOperation),
                        R.layout.skin_project_dialog_manager_list_item, itemList, -1,
                        optionListener);
                dlg.show();
            }
        });
    }
    /**
     * Case 0 opens the file picker; case 1 clears every point after a confirmation that reuses the
     * input dialog with editing turned off, so the typed content is ignored.
     */
    private SimpleListSelectDialog.OnSelectListener optionListener = new SimpleListSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(int which) {
            switch(which){
                case 0:
                    gotoSelectFouFile();
                    break;
                case 1:
                    SimpleInputDialog inputDlg = new SimpleInputDialog(ToolCustomCalculateFourParameterActivity.this,getString(R.string.DialogTip),
                            getResources().getString(R.string.sureToDeleteData),new SimpleInputDialog.OnInputListener(){
                        @Override
                        public void onCompleteInput(String inputContent) {
                            mParm4ParameterCalculate.RemoveAll();
                            mDataFragment.refresh();
                        }
                    });
                    inputDlg.setEdiable(false);
                    inputDlg.show();
                    break;
            }
        }
    };
    private void gotoSelectFouFile() {
        ArrayList<String> listType = new ArrayList<>();
        // Both upper and lower case extensions are listed; importFouFile accepts only these two
        // spellings.
        listType.add("*.FOU,*.fou");

        Intent intent = new Intent(this, DataFileImportActivity.class);
        intent.putStringArrayListExtra("extra_file_type_list", listType);
        // The picker starts in the project's input data directory and returns the chosen path as
        // "extra_import_file_path".
        intent.putExtra("extra_crrent_path", ProjectManage.GetInstance().GetInputDataDirectory());
        startActivityForResult(intent, REQUEST_CODE_IMPORT_FILE);
    }

    public void setFragmentTitles() {
        title.add(getString(R.string.calculate));
        title.add(getString(R.string.skinResult));
    }

    /**
     * Fragment order must match setFragmentTitles; the listeners tie the data page's add,
     * calculate and row taps, and the result page's save, to this activity.
     */
    public void setFragments() {
        mDataFragment = new ToolCustomCalculateFourParamDataFragment();
        mResultFragment = new ToolCustomCalculateFourParamResultFragment();

        fragments.add(mDataFragment);
        fragments.add(mResultFragment);

        mDataFragment.setOnOptionListener(new ToolCustomCalculateFourParamDataFragment.OnOptionListener() {
            @Override
            public void onAdd() {
                ToolCustomAddCalculateFourParameterActivity.start(ToolCustomCalculateFourParameterActivity.this,11);
            }

            @Override
            public void onCalculate() {
                CalculateParameter();
            }

            @Override
            public void onItemClick(int position) {
                optionDialog(position);
            }
        });

        mResultFragment.setOnOptionListener(new ToolCustomCalculateFourParamResultFragment.OnOptionListener() {
            @Override
            public void onSave() {
                UseFourParameter();
            }
        });
    }

    /**
     * GetAt fills temCoordPar for the tapped row; when it returns false the index is not accepted
     * and no menu appears.
     */
    private void optionDialog(int selectIdx)
    {
        final TranParm4ControlCoordPar temCoordPar = new TranParm4ControlCoordPar();
        if(!mParm4ParameterCalculate.GetAt(selectIdx,temCoordPar)) {
            return;
        }
        mSelectIndex = selectIdx;

        ArrayList<String> itemList = new ArrayList<>();
        itemList.clear();
        itemList.add(getString(R.string.menu_edit));
        itemList.add(getString(R.string.menu_remove));

        SimpleListSelectDialog dlg = new SimpleListSelectDialog(ToolCustomCalculateFourParameterActivity.this,
                getString(R.string.toolCalculateOperation),
                R.layout.skin_project_dialog_manager_list_item, itemList, -1,
                new SimpleListSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int which) {
                        if(which==0) {
                            // The filled temCoordPar pre-loads the edit screen, and its result
                            // comes back with request code 12.
                            ToolCustomAddCalculateFourParameterActivity.start(ToolCustomCalculateFourParameterActivity.this,
                                    12,
                                    temCoordPar);

                        }else if(which==1){
                            // Removes by mSelectIndex, the row that opened this menu.
                            mParm4ParameterCalculate.RemaveAt(mSelectIndex);
                            mDataFragment.refresh();
                        }
                    }
                });
        dlg.show();
    }

    /**
     * Saving here covers every exit, including UseFourParameter, which ends by calling finish.
     */
    @Override
    public void finish() {
        final String configPath = ProjectManage.GetInstance().GetProjectConfigDirectory();
        String filename =configPath+ "/Parm4Parameter.ini";
        mParm4ParameterCalculate.SaveasFile(filename);
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // During state saving the file goes to the project config directory, the same path that
        // onCreate later reads.
        final String configPath = ProjectManage.GetInstance().GetProjectConfigDirectory();
        String filename =configPath+ "/Parm4Parameter.ini";
        mParm4ParameterCalculate.SaveasFile(filename);

        // Only the flag is kept in the bundle; the points come back from the file that onCreate
        // reads.
        outState.putBoolean("bCaculate",mbCaculate);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Recomputes rather than restoring text, so the result tab is rebuilt from the reloaded
        // points.
        mbCaculate = savedInstanceState.getBoolean("bCaculate");
        if(mbCaculate){
            CalculateParameter();
        }
    }

    /**
     * At least two points are required: zero points and one point each show their own tip and stop
     * before any calculation.
     */
    private void CalculateParameter() {
        if (mParm4ParameterCalculate.GetSize() == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }

        if(mParm4ParameterCalculate.GetSize() == 1) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
            return;
        }

        if(!mParm4ParameterCalculate.CalculateParameter()) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            return;
        }

        temParm4 = mParm4ParameterCalculate.GetCalculateResult();
        // Clears the result page first, so a result marked invalid leaves it empty instead of
        // showing the previous result.
        mResultFragment.setResult("","");

        // Titles and values are built as parallel line lists, each line ending in \r\n, so line i
        // of the titles labels line i of the values.
        StringBuilder strTitle = new StringBuilder();
        StringBuilder strResult = new StringBuilder();
        if(temParm4.getBValid()){
            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device language,
            // e.g. a north offset of 12.5 shows as 12.500000.
            strTitle.append(String.format(Locale.ENGLISH,"%s:\r\n",
                    this.getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_north)));
            strResult.append(String.format(Locale.ENGLISH,"　%.6f\r\n",
                    temParm4.getDbN()));

            strTitle.append(String.format(Locale.ENGLISH,"%s:\r\n",
                    this.getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_east)));
            strResult.append(String.format(Locale.ENGLISH,"　%.6f\r\n",
                    temParm4.getDbE()));

            strTitle.append(String.format(Locale.ENGLISH,"%s:\r\n",
                    this.getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth)));
            // Rotation is shown as a degree string built by CommonFunction from the decimal
            // degrees, not as a plain number.
            strResult.append(String.format(Locale.ENGLISH,"　%s\r\n",
                    CommonFunction.getStrDegreeFromDecimalDegree(temParm4.getDbRot(),8,false)));

            strTitle.append(String.format(Locale.ENGLISH,"%s:\r\n",
                    this.getResources().getString(R.string.setting_coordinate_system_parm4_Scale)));
            // Scale gets 18 decimals because its difference from 1 can be very small.
            strResult.append(String.format(Locale.ENGLISH,"　%.18f\r\n",
                    temParm4.getDbScl()));

            mResultFragment.setResult(strTitle,strResult);
            mbCaculate = true;
            // Switches to the result page only when the result is valid.
            getViewPager().setCurrentItem(1);
        } else {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
        }

        // Reached after both a valid and an invalid result, but not after the early returns above.
        mDataFragment.refresh();
    }

    /**
     * The caller receives "FourParamValid", which is always true here because of the check, and
     * "FourParam", a serialized list of four doubles in the order north, east, rotation, scale.
     */
    private void UseFourParameter() {
        if(temParm4 == null || !temParm4.getBValid()){
            ShowTipsInfo(getString(R.string.PleaseCaculateLaterSave));

            return;
        }

        mArrayFourParam = GetArrayFourParam();
        mArrayFourParam.clear();

        mArrayFourParam.add(temParm4.getDbN());
        mArrayFourParam.add(temParm4.getDbE());
        mArrayFourParam.add(temParm4.getDbRot());
        mArrayFourParam.add(temParm4.getDbScl());

        Intent intentRet = new Intent();
        Bundle returnBundle = new Bundle();
        returnBundle.putBoolean("FourParamValid",temParm4.getBValid());
        returnBundle.putSerializable("FourParam", mArrayFourParam);
        intentRet.putExtras(returnBundle);
        setResult(RESULT_OK, intentRet);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returns before the super call as well, so a result that comes back with no intent is
        // dropped entirely.
        if (data == null) {
            return;
        }

        boolean hasResult = false;
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            hasResult = true;
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            hasResult = true;
        }

        // Add and edit results both carry the four coordinates as strings under the Template keys;
        // X maps to north and Y to east.
        if (hasResult) {
            Bundle mBundle = data.getExtras();
            TranParm4ControlCoordPar parm4ControlCoordPar = new TranParm4ControlCoordPar();

            parm4ControlCoordPar.setDSourceN(StringToDouble(mBundle.getString("TemplateCoordSrcX")));
            parm4ControlCoordPar.setDSourceE(StringToDouble(mBundle.getString("TemplateCoordSrcY")));
            parm4ControlCoordPar.setDTargetN(StringToDouble(mBundle.getString("TemplateCoordObjX")));
            parm4ControlCoordPar.setDTargetE(StringToDouble(mBundle.getString("TemplateCoordObjY")));

            if (requestCode == 11) {
                mParm4ParameterCalculate.Add(parm4ControlCoordPar);
            }

            // Replaces the row chosen in optionDialog, which mSelectIndex still holds when the
            // edit screen returns.
            if (requestCode == 12) {
                mParm4ParameterCalculate.SetAt(mSelectIndex, parm4ControlCoordPar);
            }

            mDataFragment.refresh();
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMPORT_FILE: {//导入文件
                    String filePath = data.getStringExtra("extra_import_file_path");
                    if (importFouFile(filePath,mParm4ParameterCalculate)) {
                        ToastUtil.showToast(this, R.string.importDataSuccess);
                    }
                    else {
                        ToastUtil.showToast(this, R.string.importDataFaile);
                    }
                    mDataFragment.refresh();

                    break;
                }

                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns true only when the whole file was read without an exception; the old points are
     * cleared after the first line is read, so a file that cannot be opened leaves the list
     * unchanged.
     */
    private static boolean importFouFile(String mDataFullPath, CTranParm4ParameterCalculate parm4ParameterCalculate)
    {
        boolean result = false;

        if(TextUtils.isEmpty(mDataFullPath)) {
            return result;
        }

        // The suffix check is case-sensitive, so a name ending in ".Fou" is rejected before any
        // reading.
        if(!(mDataFullPath.endsWith(".FOU") || mDataFullPath.endsWith(".fou"))) {
            return result;
        }

        try {
            // The file is decoded as GB2312, not with the platform default charset.
            InputStreamReader reader = new InputStreamReader(new FileInputStream(new File(mDataFullPath)),"GB2312");
            BufferedReader reBuffer = new BufferedReader(reader);
            String strTmp=reBuffer.readLine();

            parm4ParameterCalculate.RemoveAll();

            while(strTmp !=null){
                // Lines are comma-separated: field 2 is the name, fields 3 and 4 the source north
                // and east, fields 5 and 6 the target north and east, and fields 0 and 1 are
                // ignored. For example "a,b,P1,100.0,200.0,110.0,210.0" adds P1 with source
                // 100/200 and target 110/210.
                String info[] = strTmp.split(",");
                // Lines with fewer than seven fields are skipped, so blank lines and headers do
                // not stop the import.
                if((info.length < 7)){
                    strTmp=reBuffer.readLine();
                    continue;
                }

                TranParm4ControlCoordPar par = new TranParm4ControlCoordPar();
                par.setStrName(info[2]);
                try {
                    par.setDSourceN(Double.valueOf(info[3]));
                    par.setDSourceE(Double.valueOf(info[4]));
                    par.setDTargetN(Double.valueOf(info[5]));
                    par.setDTargetE(Double.valueOf(info[6]));
                }
                catch(Exception e) {
                    strTmp=reBuffer.readLine();
                    continue;
                }

                parm4ParameterCalculate.Add(par);
                strTmp=reBuffer.readLine();
            }

            reBuffer.close();
            reader.close();
            // An empty file or a file with no usable lines still counts as a success and leaves
            // the list empty.
            result = true;
        }
        catch (Exception e) {
            // An exception after RemoveAll leaves the points added so far in the list while still
            // reporting failure.
            return result;
        }

        return result;
    }

}
