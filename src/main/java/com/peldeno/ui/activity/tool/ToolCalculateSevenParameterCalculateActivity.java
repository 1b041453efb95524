/*
 * Collects pairs of control points, each a source B/L/H position and a known N/E/h position, and
 * computes seven transformation parameters from them. It shows the result and returns those
 * parameters to the calling screen. All points live in one CTransformParameterCalculate, which is
 * loaded from SevenParameter.ini at creation and written back on finish and on instance-state
 * save. Adding or editing a point goes through a child screen with request codes 100 and 101, and
 * each change clears any shown result. Calculate runs checkParam and then CalculateParameter; Save
 * runs UseSevenParameter, which needs a valid result from an earlier calculation.
 */
package com.peldeno.ui.activity.tool;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.peldeno.ui.weight.CustomAlertDialog;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.coordtransform.CTransformParameterCalculate;
import com.garnovex.coordtransform.ControlCoordPar;
import com.garnovex.coordtransform.ConvertConfigPar;
import com.garnovex.coordtransform.TranParm;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateSevenParameterCalculateActivity extends CustomListviewAdapterCaculateActivity implements View.OnClickListener {
    /**
     * Owns the control point list that the rows, add, edit and remove all work on, and performs
     * the parameter calculation itself.
     */
    CTransformParameterCalculate mParmParameterCalculate = new CTransformParameterCalculate();
    /**
     * Seven values in the fixed order X, Y, Z, rotation X, rotation Y, rotation Z, scale, sent
     * back in the result bundle under "TranParm".
     */
    private ArrayList<Double> mArraySevenParam;
    /**
     * Last calculated parameter set. It is null before any calculation and after any point change,
     * because showResultUI(false) clears it.
     */
    private TranParm temParm;
    /**
     * True while the result panel is shown; it is saved in the instance state so the calculation
     * is run again after the screen is recreated.
     */
    private boolean mbCaculate = false;

    /**
     * Creates the list on first use, so later calls reuse the same list object.
     */
    private ArrayList<Double> GetArraySevenParam() {
        if (mArraySevenParam == null) {
            mArraySevenParam = new ArrayList<Double>();
        }
        return mArraySevenParam;
    }

    /**
     * The points are loaded before super.onCreate, so the list already holds the saved points when
     * the base class setup runs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        nRoomView = R.layout.layout_tool_calculate_seven_parameter;
        mstrNodataShow = getString(R.string.SevenNoListTips);
        getActionBar().setTitle(R.string.ToolCalculateSeven);

        String strConfigDirectory = ProjectManage.GetInstance().GetConfigDataDirectory();
        // Only a recreated screen with app identifier 23 reads from the project config directory,
        // where onSaveInstanceState wrote the file; a first launch reads the general config
        // directory.
        if (savedInstanceState != null && 23 == ControlDataSourceGlobalUtil.app_identifier) {
            strConfigDirectory = ProjectManage.GetInstance().GetProjectConfigDirectory();
        }
        mParmParameterCalculate.LoadformFile(strConfigDirectory + "/SevenParameter.ini");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // Every exit, including the one from UseSevenParameter, writes the current points to the
        // general config directory whatever the app identifier is.
        String strConfigDirectory = ProjectManage.GetInstance().GetConfigDataDirectory();
        mParmParameterCalculate.SaveasFile(strConfigDirectory + "/SevenParameter.ini");
        super.finish();
    }

    /**
     * With no points it shows a tip and stops. With 1 or 2 points it asks for confirmation and
     * calculates only if the user confirms; with 3 or more it calculates at once. For example, 2
     * points shows the dialog and Cancel does nothing.
     */
    private void checkParam() {
        if (0 == mParmParameterCalculate.GetSize()) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }

        if (mParmParameterCalculate.GetSize() < 3) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(ToolCalculateSevenParameterCalculateActivity.this);
            builder.setTitle(getResources().getString(R.string.DialogTip));
            builder.setMessage(getResources().getString(R.string.sevenParamWarn));

            builder.setPositiveButton(getResources().getString(R.string.global_sure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    CalculateParameter();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.global_cancel), null);
            builder.show();
        } else {
            CalculateParameter();
        }
    }

    /**
     * Calculates with the project's current coordinate system and a fixed configuration that the
     * user cannot change. On success it fills the result panel and scrolls to it.
     */
    private void CalculateParameter() {
        mParmParameterCalculate.SetCoordinateSystem(ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar());
        ConvertConfigPar objConvertConfigPar = new ConvertConfigPar();
        objConvertConfigPar.setNNiheType(3);
        objConvertConfigPar.setNConvertType(2);
        objConvertConfigPar.setNAssigeType(0);
        objConvertConfigPar.setBUseAssign(false);
        // Horizontal and vertical limits are fixed at 0.10 and 0.15 for every calculation.
        objConvertConfigPar.setDLimitH(0.10);
        objConvertConfigPar.setDLimitV(0.15);
        mParmParameterCalculate.SetConvertConfigPar(objConvertConfigPar);

        // A failed calculation returns here, before the list refresh and scroll below.
        if (!mParmParameterCalculate.CalculateParameter()) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            return;
        }

        temParm = mParmParameterCalculate.GetCalculateCoordinateSystem().getSevenPar();
        // An invalid result leaves the panel as it was and only shows the failure tip.
        if (temParm.getBValid()) {
            showResultUI(true);
            TextView textViewTransformParameterX = (TextView) findViewById(R.id.textViewTranformParamResult);
            textViewTransformParameterX.setText("");
            textViewTransformParameterX.append(String.format("%s\r\n", getResources().getString(R.string.titleProgramUseSevenParam)));
            textViewTransformParameterX.append(String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_X), temParm.getDbX()));
            textViewTransformParameterX.append(String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_Y), temParm.getDbY()));
            textViewTransformParameterX.append(String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_Z), temParm.getDbZ()));
            // The three rotations are multiplied by 3600 for display only; for example 0.0001
            // shows as 0.3600000000. UseSevenParameter returns the unscaled values.
            textViewTransformParameterX.append(String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_A), temParm.getDbRotX() * 3600));
            textViewTransformParameterX.append(String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_B), temParm.getDbRotY() * 3600));
            textViewTransformParameterX.append(String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm_R), temParm.getDbRotZ() * 3600));
            // Scale is shown as its offset from 1 in parts per million; for example 1.000002 gives
            // (1.000002 − 1) × 1000000 = 2.0000000000.
            textViewTransformParameterX.append(String.format(Locale.ENGLISH, "%s:%.10f\r\n", getResources().getString(R.string.setting_coordinate_system_parm7_Scale), (temParm.getDbScl() - 1.0) * 1000000));
        } else {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
        }

        // The list is refreshed and its height recomputed whether the result was valid or not.
        if (mSelectorItemAdapter != null) {
            mSelectorItemAdapter.notifyDataSetChanged();
        }
        ControlDataSourceGlobalUtil.ReCalListViewHeightBasedOnChildren(mlistViewList);

        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView_tramform_parameter_1);
        if (scrollView != null) {
            // Posting defers the scroll until after the pending layout, so the list height is
            // measured; scrolling to that height brings the result panel below the list into view.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, mlistViewList.getHeight());
                }
            });
        }
    }

    private void UseSevenParameter() {
        // Saving is refused until a valid calculation exists, and any point change since then has
        // cleared temParm.
        if (null == temParm || !temParm.getBValid()) {
            ShowTipsInfo(getString(R.string.PleaseCaculateLaterSave));
            return;
        }
        mArraySevenParam = GetArraySevenParam();
        // The list is cleared first, so it always holds exactly the seven current values.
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
        // The caller receives the validity flag and the seven-value list; this point is reached
        // only when the result is valid, so the flag is true.
        bundle.putBoolean("TranParmValid", temParm.getBValid());
        bundle.putSerializable("TranParm", mArraySevenParam);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        // finish also writes the point list to SevenParameter.ini before the screen closes.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        String strConfigDirectory = ProjectManage.GetInstance().GetConfigDataDirectory();
        // For app identifier 23 the file goes to the project config directory, and onCreate reads
        // it back from there when the screen is recreated; finish always uses the general config
        // directory.
        if (23 == ControlDataSourceGlobalUtil.app_identifier) {
            strConfigDirectory = ProjectManage.GetInstance().GetProjectConfigDirectory();
        }

        // The points are written to a file rather than to the bundle, and onCreate reads them back
        // on recreation.
        mParmParameterCalculate.SaveasFile(strConfigDirectory + "/SevenParameter.ini");
        // Only the flag is kept; the parameters themselves are calculated again on restore.
        outState.putBoolean("bCaculate", mbCaculate);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // If a result was shown, checkParam runs again; with fewer than 3 points this means the
        // confirmation dialog appears again after recreation.
        mbCaculate = savedInstanceState.getBoolean("bCaculate");
        if (mbCaculate) {
            checkParam();
        }
    }

    /**
     * Hiding the panel also drops temParm, so a result from an older point set cannot be saved.
     */
    private void showResultUI(boolean bShow) {
        mbCaculate = bShow;
        if (!bShow) temParm = null;
        View viewLayoutTransFormParamResult = findViewById(R.id.layoutTransformParamResult);
        // If the layout has no result panel, only the flag and temParm are updated.
        if (viewLayoutTransFormParamResult == null) {
            return;
        }

        viewLayoutTransFormParamResult.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no data, super.onActivityResult is not called either.
        if (null == data) {
            return;
        }

        // Only add (100) and edit (101) results with RESULT_OK change the list; other results go
        // straight to super.
        if ((requestCode == 100 && resultCode == Activity.RESULT_OK)
                || (requestCode == 101 && resultCode == Activity.RESULT_OK)) {
            ControlCoordPar objControlCoordPar = new ControlCoordPar();
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            // The keys match those EditSpecialTransformParaneterNameData sends, so an edited point
            // comes back under the same names.
            objControlCoordPar.setDSourceB(bundle.getDouble("ItemResultSourceB"));
            objControlCoordPar.setDSourceL(bundle.getDouble("ItemResultSourceL"));
            objControlCoordPar.setDSourceH(bundle.getDouble("ItemResultSourceH"));
            objControlCoordPar.setDKnownN(bundle.getDouble("ItemResultKnownN"));
            objControlCoordPar.setDKnownE(bundle.getDouble("ItemResultKnownE"));
            objControlCoordPar.setDKnownH(bundle.getDouble("ItemResultKnownH"));
            // Every point from the child screen gets zero RMS and is used for both height and
            // plane.
            objControlCoordPar.setDHrms(0.0);
            objControlCoordPar.setDVrms(0.0);
            objControlCoordPar.setBUseHeight(true);
            objControlCoordPar.setBUsePlane(true);

            // Any added or changed point invalidates the shown result before the list changes.
            showResultUI(false);
            if (requestCode == 101) {
                // Replaces the point at mnSeclectItem, the index that setListviewSeclectItem read
                // when the edit started.
                mParmParameterCalculate.SetAt(mnSeclectItem, objControlCoordPar);
            }
            if (requestCode == 100) {
                mParmParameterCalculate.Add(objControlCoordPar);
            }
            super.onInitOrChange();
            setShowRemove(false);
        }

        // Runs for every non-null result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void AddSevenParameter() {
        Intent intent = new Intent(ToolCalculateSevenParameterCalculateActivity.this, ToolCalculateSevenParameterCalculateAddActivity.class);
        // The add flag with no point values lets the child screen tell a new point from an edit,
        // whose values come in the bundle.
        intent.putExtra("IsAddPointSever", true);
        startActivityForResult(intent, 100);
    }

    /**
     * Opens the child screen with the point's current values under the ItemResult keys; the reply
     * with request code 101 replaces the same index.
     */
    private void EditSpecialTransformParaneterNameData(ControlCoordPar objControlCoordPar) {
        if (objControlCoordPar == null) {
            return;
        }

        Intent intent = new Intent(ToolCalculateSevenParameterCalculateActivity.this, ToolCalculateSevenParameterCalculateAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("ItemResultSourceB", objControlCoordPar.getDSourceB());
        bundle.putDouble("ItemResultSourceL", objControlCoordPar.getDSourceL());
        bundle.putDouble("ItemResultSourceH", objControlCoordPar.getDSourceH());
        bundle.putDouble("ItemResultKnownN", objControlCoordPar.getDKnownN());
        bundle.putDouble("ItemResultKnownE", objControlCoordPar.getDKnownE());
        bundle.putDouble("ItemResultKnownH", objControlCoordPar.getDKnownH());
        intent.putExtras(bundle);
        startActivityForResult(intent, 101);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    public int getListViewCount() {
        // Guards against a null calculator so the base class can ask for the count at any time.
        return mParmParameterCalculate == null ? 0 : mParmParameterCalculate.GetSize();
    }

    @Override
    public void setListviewSeclectItem() {
        ControlCoordPar objControlCoordPar = new ControlCoordPar();
        if (!mParmParameterCalculate.GetAt(mnSeclectItem, objControlCoordPar)) {
            return;
        }

        EditSpecialTransformParaneterNameData(objControlCoordPar);
    }

    @Override
    public View getListviewAdapterView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        View view = convertView;
        final ViewHolder viewHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.layout_tool_calculate_transform_parameter_item, null);
            viewHolder = new ViewHolder();
            viewHolder.titleTextView = (TextView) view.findViewById(R.id.textViewNumber);
            viewHolder.textViewTransformParameterGroundB = (TextView) view.findViewById(R.id.textViewTransformParameterGroundX);
            viewHolder.textViewTransformParameterGroundL = (TextView) view.findViewById(R.id.textViewTransformParameterGroundY);
            viewHolder.textViewTransformParameterGroundH = (TextView) view.findViewById(R.id.textViewTransformParameterGroundH);
            viewHolder.textViewTransformParameterPlaneN = (TextView) view.findViewById(R.id.textViewTransformParameterPlaneX);
            viewHolder.textViewTransformParameterPlaneE = (TextView) view.findViewById(R.id.textViewTransformParameterPlaneY);
            viewHolder.textViewTransformParameterPlaneH = (TextView) view.findViewById(R.id.textViewTransformParameterPlaneH);
            viewHolder.textViewTransformParameterHRMS = (TextView) view.findViewById(R.id.textViewTransformParameterHRMS);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ControlCoordPar objControlCoordPar = new ControlCoordPar();
        // If the point cannot be read, the row is returned unchanged, which can leave a recycled
        // row with another point's text.
        if (!mParmParameterCalculate.GetAt(position, objControlCoordPar)) {
            return view;
        }

        String strSourceB = "B:" + CommonFunction.getStrDegreeFromDecimalDegree(objControlCoordPar.getDSourceB(), 10, false);
        String strSourceL = "L:" + CommonFunction.getStrDegreeFromDecimalDegree(objControlCoordPar.getDSourceL(), 10, false);
        String strSourceH = "H:" + String.format(Locale.ENGLISH, CommonFunction.stringFormat, objControlCoordPar.getDSourceH());

        String strKnownN = "N:" + String.format(Locale.ENGLISH, CommonFunction.stringFormat, objControlCoordPar.getDKnownN());
        String strKnownE = "E:" + String.format(Locale.ENGLISH, CommonFunction.stringFormat, objControlCoordPar.getDKnownE());
        String strKnownH = "h:" + String.format(Locale.ENGLISH, CommonFunction.stringFormat, objControlCoordPar.getDKnownH());

        // In status 1 the number is made INVISIBLE rather than GONE, so the row keeps its layout
        // width.
        if (mCurrentListViewStatus == 1) {
            viewHolder.titleTextView.setVisibility(View.INVISIBLE);
        } else {
            // Row numbers shown are 1-based; position 0 shows "1".
            viewHolder.titleTextView.setText(String.valueOf(position + 1));
            viewHolder.titleTextView.setVisibility(View.VISIBLE);
        }

        viewHolder.textViewTransformParameterGroundB.setText(strSourceB);
        viewHolder.textViewTransformParameterGroundL.setText(strSourceL);
        viewHolder.textViewTransformParameterGroundH.setText(strSourceH);
        viewHolder.textViewTransformParameterPlaneN.setText(strKnownN);
        viewHolder.textViewTransformParameterPlaneE.setText(strKnownE);
        viewHolder.textViewTransformParameterPlaneH.setText(strKnownH);
        // Shows the point's HRMS, which is 0.0 for every point set through onActivityResult.
        viewHolder.textViewTransformParameterHRMS.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, objControlCoordPar.getDHrms()));


        return view;
    }

    @Override
    public CheckBox getCheckBoxView(View convertView) {
        // The checkbox comes from the row layout inflated in getListviewAdapterView.
        return (CheckBox) convertView.findViewById(R.id.checkTransformParameterTemplateIsSelected);
    }

    @Override
    public void setListviewRemove(int nPosion) {
        // Removing a point clears the result first, for the same reason as adding or editing does.
        showResultUI(false);
        mParmParameterCalculate.RemaveAt(nPosion);
    }

    @Override
    protected void onSave() {
        // The save action returns the parameters to the caller rather than writing them locally.
        UseSevenParameter();
    }

    @Override
    protected void onCaculate() {
        checkParam();
    }

    @Override
    protected void onAdd() {
        AddSevenParameter();
    }

    /**
     * Caches the row's text views; it is stored as the row's tag and read back when the row is
     * recycled.
     */
    public class ViewHolder {
        TextView titleTextView;
        TextView textViewTransformParameterGroundB;
        TextView textViewTransformParameterGroundL;
        TextView textViewTransformParameterGroundH;
        TextView textViewTransformParameterPlaneN;
        TextView textViewTransformParameterPlaneE;
        TextView textViewTransformParameterPlaneH;
        TextView textViewTransformParameterHRMS;
    }
}
