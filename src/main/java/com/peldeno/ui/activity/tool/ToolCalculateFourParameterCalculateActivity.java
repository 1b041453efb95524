/*
 * Lets the user keep a list of control point pairs, each a source N/E and a target N/E, and
 * compute four transform parameters from them. The pairs live in mParm4ParameterCalculate, are
 * read from Parm4Parameter.ini in onCreate and written back in finish and onSaveInstanceState.
 * Adding or editing a pair opens ToolCalculateFourParameterAddActivity, and onActivityResult turns
 * its string extras back into a pair. Calculating fills a result panel, and saving hands north,
 * east, rotation and scale back to the caller through setResult. Any change to the pairs hides the
 * panel and drops the result, so only a result matching the current pairs can be returned.
 */
package com.peldeno.ui.activity.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomListviewAdapterCaculateActivity;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.coordtransform.CTranParm4ParameterCalculate;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.coordtransform.TranParm4ControlCoordPar;
import com.garnovex.project.ProjectManage;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateFourParameterCalculateActivity extends CustomListviewAdapterCaculateActivity implements View.OnClickListener
{
    /**
     * Holds the control point pairs and runs the fit. Its contents are what the list shows and
     * what is saved to the ini file.
     */
    CTranParm4ParameterCalculate mParm4ParameterCalculate = new CTranParm4ParameterCalculate();
    /**
     * Last computed result. It is null whenever the result panel is hidden, which is how
     * UseFourParameter rejects a result from an older point set.
     */
    private TranParm4 temParm4;

    /**
     * Created on first use by GetArrayFourParam and reused, so each save clears it before
     * refilling.
     */
    private ArrayList<Double> mArrayFourParam;
    /**
     * Mirrors whether the result panel is shown. It goes into the saved state so the result can be
     * computed again after recreation.
     */
    private boolean mbCaculate = false;

    private ArrayList<Double> GetArrayFourParam()
    {
        if(mArrayFourParam == null)
        {
            mArrayFourParam = new ArrayList<Double>();
        }
        return mArrayFourParam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // These base-class fields are assigned before super.onCreate is called.
        nRoomView = R.layout.layout_tool_calculate_seven_parameter;
        mstrNodataShow = getString(R.string.FourNoListTips);
        String strPlaneDir = ProjectManage.GetInstance().GetConfigDataDirectory();
        // A fresh start always reads from the config data directory. Only a recreated activity
        // with identifier 23 reads the project config directory, matching where
        // onSaveInstanceState wrote.
        if(savedInstanceState != null && ControlDataSourceGlobalUtil.app_identifier == 23)
        {
            strPlaneDir = ProjectManage.GetInstance().GetProjectConfigDirectory();
        }
        mParm4ParameterCalculate.LoadformFile(strPlaneDir + "/Parm4Parameter.ini");
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(R.string.ToolCalculateFour);
    }

    @Override
    public void finish() {
        // The points are always written to the config data directory here, whatever the
        // identifier, so the next fresh start of this screen finds them.
        String strPlaneDir = ProjectManage.GetInstance().GetConfigDataDirectory();
        mParm4ParameterCalculate.SaveasFile(strPlaneDir + "/Parm4Parameter.ini");

        super.finish();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String strPlaneDir = ProjectManage.GetInstance().GetConfigDataDirectory();
        // When app_identifier is 23, the points are saved to the project config directory instead.
        // onCreate reads from that directory when the activity is recreated for that identifier.
        if(ControlDataSourceGlobalUtil.app_identifier == 23)
        {
            strPlaneDir = ProjectManage.GetInstance().GetProjectConfigDirectory();
        }
        mParm4ParameterCalculate.SaveasFile(strPlaneDir + "/Parm4Parameter.ini");
        outState.putBoolean("bCaculate", mbCaculate);
    }


    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // temParm4 is not stored in the bundle, so the result is computed again from the pairs.
        // onCreate has already loaded those pairs by the time this runs.
        mbCaculate = savedInstanceState.getBoolean("bCaculate");
        if(mbCaculate)
        {
            CalculateParameter();
        }
    }

    private void showResultUI(boolean bCaculate)
    {
        // The flag is updated and a stale result is cleared even when the panel view is missing
        // and the method returns early.
        mbCaculate = bCaculate;
        if(!bCaculate) temParm4 = null;
        final View layoutTransformParamResult = findViewById(R.id.layoutTransformParamResult);
        if(layoutTransformParamResult == null)
            return;
        layoutTransformParamResult.setVisibility(bCaculate ? View.VISIBLE
                : View.GONE);

    }

    private void CalculateParameter()
    {
        // At least two pairs are needed. Zero pairs and one pair each get their own tip, and
        // nothing is computed.
        if(mParm4ParameterCalculate.GetSize() == 0)
        {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }
        else if(mParm4ParameterCalculate.GetSize() == 1)
        {
            ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
            return;
        }
        // When the fit fails, the method returns before anything touches the panel, so its
        // previous visibility and text stay as they were.
        if(mParm4ParameterCalculate.CalculateParameter() == false)
        {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            return;
        }
        temParm4 = mParm4ParameterCalculate.GetCalculateResult();
        // The panel is shown as soon as the fit returns true. Its text is rewritten only when the
        // result is also marked valid; otherwise a failure tip is shown.
        showResultUI(true);
        if(temParm4.getBValid() == true)
        {
            TextView textViewTranformParamResult = (TextView)findViewById(R.id.textViewTranformParamResult);
            textViewTranformParamResult.setText("");
            textViewTranformParamResult.append(String.format("%s\r\n",getResources().getString(R.string.titleProgramUseFourParam)));
            // Locale.ENGLISH keeps '.' as the decimal separator. North and east get six decimals,
            // so 12.5 prints as "…:12.500000".
            textViewTranformParamResult.append(String.format(Locale.ENGLISH,"%s:%.6f\r\n",getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_north),temParm4.getDbN()));
            textViewTranformParamResult.append(String.format(Locale.ENGLISH,"%s:%.6f\r\n",getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_east),temParm4.getDbE()));
            // Rotation is held in decimal degrees and turned into a degree string for display.
            // Scale is printed with 18 decimals, because it differs from 1 only in small amounts.
            textViewTranformParamResult.append(String.format(Locale.ENGLISH,"%s:%s\r\n",getResources().getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth),CommonFunction.getStrDegreeFromDecimalDegree(temParm4.getDbRot(),8,false)));
            textViewTranformParamResult.append(String.format(Locale.ENGLISH,"%s:%.18f\r\n",getResources().getString(R.string.setting_coordinate_system_parm4_Scale),temParm4.getDbScl()));
        }
        else
        {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
        }
        if(mSelectorItemAdapter!=null)
        {
            mSelectorItemAdapter.notifyDataSetChanged();
        }
        // The list height is recomputed first. The scroll is posted so it runs after layout and
        // brings the result panel below the list into view.
        ControlDataSourceGlobalUtil.ReCalListViewHeightBasedOnChildren(mlistViewList);
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView_tramform_parameter_1);
        if(scrollView!=null)
        {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0,
                            mlistViewList.getHeight());
                }
            });
        }
    }

    private void UseFourParameter()
    {
        // Only a valid computed result can be returned. Adding, editing or removing a point hides
        // the panel and clears temParm4, so a result from an older point set is not returned.
        if(temParm4!=null&&temParm4.getBValid() == true)
        {
            // The order N, E, rotation, scale is the order the caller reads from "FourParam".
            mArrayFourParam = GetArrayFourParam();
            mArrayFourParam.clear();
            mArrayFourParam.add(temParm4.getDbN());
            mArrayFourParam.add(temParm4.getDbE());
            mArrayFourParam.add(temParm4.getDbRot());
            mArrayFourParam.add(temParm4.getDbScl());

            Intent intent = new Intent();
            Bundle bunde = new Bundle();
            bunde.putBoolean("FourParamValid", temParm4.getBValid());
            bunde.putSerializable("FourParam", mArrayFourParam);
            intent.putExtras(bunde);
            setResult(Activity.RESULT_OK, intent);
            // finish also writes the current points to the ini file, so saving a result keeps the
            // points too.
            finish();
        }
        else
        {
            ShowTipsInfo(getString(R.string.PleaseCaculateLaterSave));
            return;
        }
    }

    private void AddFourParameter()
    {
        // Request code 11 marks an add. The four coordinate templates start empty.
        Intent intent = new Intent();
        intent.setClass(ToolCalculateFourParameterCalculateActivity.this, ToolCalculateFourParameterAddActivity.class);
        Bundle bunde = new Bundle();
        bunde.putBoolean("IsAddPointFour", true);
        bunde.putString("TemplateCoordSrcX", "");
        bunde.putString("TemplateCoordSrcY", "");
        bunde.putString("TemplateCoordObjX", "");
        bunde.putString("TemplateCoordObjY", "");
        intent.putExtras(bunde);
        startActivityForResult(intent, 11);
    }

    private void EditSpecialTransformParaneterNameData(TranParm4ControlCoordPar controlCoordPar)
    {
        // Request code 12 marks an edit. The current values are passed as formatted strings so the
        // form opens filled in, and IsAddPointFour is not set.
        if (controlCoordPar == null) return;
        Intent intent = new Intent();
        intent.setClass(ToolCalculateFourParameterCalculateActivity.this, ToolCalculateFourParameterAddActivity.class);
        Bundle bunde = new Bundle();
        bunde.putString("TemplateCoordSrcX", String.format(Locale.ENGLISH, CommonFunction.stringFormat, controlCoordPar.getDSourceN()));
        bunde.putString("TemplateCoordSrcY", String.format(Locale.ENGLISH, CommonFunction.stringFormat, controlCoordPar.getDSourceE()));
        bunde.putString("TemplateCoordObjX", String.format(Locale.ENGLISH, CommonFunction.stringFormat, controlCoordPar.getDTargetN()));
        bunde.putString("TemplateCoordObjY", String.format(Locale.ENGLISH, CommonFunction.stringFormat, controlCoordPar.getDTargetE()));
        intent.putExtras(bunde);
        startActivityForResult(intent, 12);
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned data is taken, whatever the result code. The X keys carry north and the Y
        // keys carry east.
        if (data == null) return;
        Bundle dataset = data.getExtras();
        TranParm4ControlCoordPar coordPar = new TranParm4ControlCoordPar();
        coordPar.setDSourceN(StringToDouble(dataset.getString("TemplateCoordSrcX")));
        coordPar.setDSourceE(StringToDouble(dataset.getString("TemplateCoordSrcY")));
        coordPar.setDTargetN(StringToDouble(dataset.getString("TemplateCoordObjX")));
        coordPar.setDTargetE(StringToDouble(dataset.getString("TemplateCoordObjY")));
        // The result is dropped before the point set changes, so an old result can't be saved
        // against new points.
        showResultUI(false);
        if(requestCode==11)
        {
            mParm4ParameterCalculate.Add(coordPar);
        }
        if(requestCode==12)
        {
            // mnSeclectItem still holds the row chosen when the edit was opened, so the edited
            // pair replaces that entry. Any other request code with data changes no pair, but the
            // result is still hidden and the list refreshed.
            mParm4ParameterCalculate.SetAt(mnSeclectItem,coordPar);
        }
        super.onInitOrChange();
        setShowRemove(false);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getListViewCount() {
        // A null calculator counts as an empty list.
        return mParm4ParameterCalculate==null?0:mParm4ParameterCalculate.GetSize();
    }

    @Override
    public void setListviewSeclectItem() {
        TranParm4ControlCoordPar coordPar = new TranParm4ControlCoordPar();
        // GetAt fills coordPar and returns false for a position it cannot read. In that case no
        // edit screen is opened.
        if (!mParm4ParameterCalculate.GetAt(mnSeclectItem, coordPar)) {
            return;
        }
        EditSpecialTransformParaneterNameData(coordPar);
    }

    @Override
    public View getListviewAdapterView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        // A ViewHolder is stored in the tag of each recycled row, so the six lookups run only when
        // a row is first inflated.
        ViewHolder uiHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_tool_calculate_four_parameter_item, null);
            uiHolder = new ViewHolder();
            uiHolder.titleTextView = (TextView) convertView.findViewById(R.id.textViewNumber);
            uiHolder.textViewTransformParameterGroundB = (TextView) convertView.findViewById(R.id.textViewTransformParameterGroundX);
            uiHolder.textViewTransformParameterGroundL = (TextView) convertView.findViewById(R.id.textViewTransformParameterGroundY);
            uiHolder.textViewTransformParameterPlaneN = (TextView) convertView.findViewById(R.id.textViewTransformParameterPlaneX);
            uiHolder.textViewTransformParameterPlaneE = (TextView) convertView.findViewById(R.id.textViewTransformParameterPlaneY);
            uiHolder.textViewTransformParameterHRMS = (TextView) convertView.findViewById(R.id.textViewTransformParameterHRMS);
            convertView.setTag(uiHolder);
        } else
            uiHolder = (ViewHolder) convertView.getTag();
        TranParm4ControlCoordPar controlCoordPar = new TranParm4ControlCoordPar();
        // If the position cannot be read, the recycled row is returned unchanged and keeps its old
        // text.
        if (!mParm4ParameterCalculate.GetAt(position, controlCoordPar)) {
            return convertView;
        }
        String SourceN = "N:"+String.format(Locale.ENGLISH, CommonFunction.stringFormat, controlCoordPar.getDSourceN());
        String SourceE = "E:"+String.format(Locale.ENGLISH, CommonFunction.stringFormat, controlCoordPar.getDSourceE());
        String TargetN = "N:"+String.format(Locale.ENGLISH, CommonFunction.stringFormat, controlCoordPar.getDTargetN());
        String TargetE = "E:"+String.format(Locale.ENGLISH, CommonFunction.stringFormat, controlCoordPar.getDTargetE());
        // HRMS is the per-point value kept by the calculator. It is shown with the same format as
        // the coordinates.
        String dHrms = String.format(Locale.ENGLISH, CommonFunction.stringFormat, controlCoordPar.getDHrms());
        // Status 1 hides the row number but keeps its space in the layout. The number text is set
        // either way.
        if (mCurrentListViewStatus == 1) {
            uiHolder.titleTextView.setVisibility(View.INVISIBLE);
        } else {
            uiHolder.titleTextView.setText(String.valueOf(position + 1));
            uiHolder.titleTextView.setVisibility(View.VISIBLE);
        }
        uiHolder.titleTextView.setText(String.valueOf(position + 1));
        // The Ground fields show the source N/E and the Plane fields show the target N/E.
        uiHolder.textViewTransformParameterGroundB.setText(SourceN);
        uiHolder.textViewTransformParameterGroundL.setText(SourceE);
        uiHolder.textViewTransformParameterPlaneN.setText(TargetN);
        uiHolder.textViewTransformParameterPlaneE.setText(TargetE);
        uiHolder.textViewTransformParameterHRMS.setText(dHrms);

        return convertView;
    }

    @Override
    public CheckBox getCheckBoxView(View convertView) {
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkTransformParameterTemplateIsSelected);
        return checkBox;
    }

    @Override
    public void setListviewRemove(int position) {
        // The result is hidden before the pair is removed, for the same reason as in
        // onActivityResult.
        showResultUI(false);
        mParm4ParameterCalculate.RemaveAt(position);
    }

    /**
     * Hooks called by the base class. Save returns the result to the caller, Calculate runs the
     * fit, and Add opens the entry form.
     */
    @Override
    protected void onSave() {
        UseFourParameter();
    }

    @Override
    protected void onCaculate() {
        CalculateParameter();
    }

    @Override
    protected void onAdd() {
        AddFourParameter();
    }

    /**
     * Caches the views of one list row: the number, source N, source E, target N, target E and
     * HRMS.
     */
    private class ViewHolder {
        TextView titleTextView;
        TextView textViewTransformParameterGroundB;
        TextView textViewTransformParameterGroundL;
        TextView textViewTransformParameterPlaneN;
        TextView textViewTransformParameterPlaneE;
        TextView textViewTransformParameterHRMS;
    }
}
