/*
 * Computes X, Y and H correction offsets between a geodetic source point (B, L, H) and a known
 * plane point (X, Y, H) by projecting the source through the project's coordinate transform with
 * correction switched off, then subtracting the projection from the known point. initUI seeds all
 * six inputs from the "CoordinatePerference" shared preferences, and finish writes them back, so
 * every exit through finish keeps the current entries. Points can be picked from
 * SurveyPointManagerPageInputActivity under request codes 1000 (source) and 1001 (target), which
 * onActivityResult copies into the fields. The Apply button returns the displayed result strings
 * as extras with RESULT_OK. mIsCalculateOnce, carried through the instance state, decides whether
 * the result panel reappears after the activity is recreated.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.project.ProjectManage;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateCorrectParameterCalculateActivity extends CustomActivity implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

    private CustomEditTextForNumeral mEditTextSrcCoorB;
    private CustomEditTextForNumeral mEditTextSrcCoorL;
    private EditText mEditTextSrcCoorH;

    private EditText mEditTextDestCoorX;
    private EditText mEditTextDestCoorY;
    private EditText mEditTextDestCoorH;

    private TextView mTextViewCorrectParamResultX;
    private TextView mTextViewCorrectParamResultY;
    private TextView mTextViewCorrectParamResultH;

    /**
     * Built in initUI; only the dialog callback uses it, to fetch BLH or ENH coordinates or to
     * launch the point manager with a request code.
     */
    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;
    /**
     * Set true after a successful calculation and carried through the saved instance state, so a
     * recreated activity can show the result panel again with its restored texts.
     */
    private boolean mIsCalculateOnce = false;
    /**
     * Opened in initUI and used again in finish, so initUI must run before finish can persist the
     * inputs.
     */
    private SharedPreferences mPreferences = null;

    /**
     * The project's current correction parameter is swapped for an invalid one, the source is
     * projected, the old parameter is put back, and known minus projected is returned in X, Y, H
     * order. Example: projected x 1000.000 and known X 1000.250 give result[0] = 0.250.
     */
    public double[] calculate(double pB, double pL, double pH, double dX, double dY,
                              double dH) {
        double[] result = new double[3];
        // One-element arrays act as output parameters that BLHtoxyh fills with the projected
        // coordinates.
        double[] px = new double[1];
        double[] py = new double[1];
        double[] ph = new double[1];
        CCoordTransform coordTran = ProjectManage.GetInstance().getCoordTransform();
        // Kept so the project-wide correction is restored after the temporary projection and other
        // code using the shared transform is unaffected.
        CorrectParm old_correctParm = coordTran.GetCorrectPar();
        CorrectParm correctParm = new CorrectParm();
        // With correction disabled the projection gives raw plane coordinates, so the offset is
        // measured from uncorrected values rather than from whatever correction is already active.
        correctParm.setBValid(false);
        coordTran.SetCorrectPar(correctParm);
        coordTran.BLHtoxyh(pB, pL, pH, px, py, ph);
        coordTran.SetCorrectPar(old_correctParm);
        result[0] = dX - px[0];
        result[1] = dY - py[0];
        result[2] = dH - ph[0];
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_correction_param_add);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.titleProgramAboutSystem);
        getActionBar().setTitle(R.string.TitleCollectConditionCorrectParamCalculate);

        initUI();
    }

    public void initUI() {
        // Source B and L are stored under the keys ending in X and Y as decimal degrees, then
        // shown in angle form through showAngleforDif.
        mPreferences = getSharedPreferences("CoordinatePerference", MODE_PRIVATE);
        mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);
        mEditTextSrcCoorB = findViewById(R.id.editTextSrcCoorB);
        mEditTextSrcCoorL = findViewById(R.id.editTextSrcCoorL);
        mEditTextSrcCoorH = findViewById(R.id.editTextSrcCoorH);

        mEditTextSrcCoorB.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
        mEditTextSrcCoorL.SetShowString(ControlGlobalConstant.textDegreeShowDiff());

        // A missing key defaults to "0", so a first launch shows zeros in every field.
        double b = StringToDouble(mPreferences.getString("CorrectParamSourceX", "0"));
        double l = StringToDouble(mPreferences.getString("CorrectParamSourceY", "0"));
        double h = StringToDouble(mPreferences.getString("CorrectParamSourceH", "0"));

        mEditTextSrcCoorB.setText(ControlGlobalConstant.showAngleforDif(b));
        mEditTextSrcCoorL.setText(ControlGlobalConstant.showAngleforDif(l));
        mEditTextSrcCoorH.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, h));

        mEditTextDestCoorX = findViewById(R.id.editTextDestCoorX);
        mEditTextDestCoorY = findViewById(R.id.editTextDestCoorY);
        mEditTextDestCoorH = findViewById(R.id.editTextDestCoorH);
        double x = StringToDouble(mPreferences.getString("CorrectParamKnowX", "0"));
        double y = StringToDouble(mPreferences.getString("CorrectParamKnowY", "0"));
        // h is reused here for the known point's height after already filling the source height
        // field.
        h = StringToDouble(mPreferences.getString("CorrectParamKnowH", "0"));
        mEditTextDestCoorX.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, x));
        mEditTextDestCoorY.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, y));
        mEditTextDestCoorH.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, h));

        mTextViewCorrectParamResultX = findViewById(R.id.textViewCorrectParamResultX);
        mTextViewCorrectParamResultY = findViewById(R.id.textViewCorrectParamResultY);
        mTextViewCorrectParamResultH = findViewById(R.id.textViewCorrectParamResultH);

        findViewById(R.id.btApply).setOnClickListener(this);
        findViewById(R.id.btCaculate).setOnClickListener(this);

        findViewById(R.id.layoutSourse).setOnClickListener(this);

        findViewById(R.id.layoutObject).setOnClickListener(this);
        // The result panel stays hidden until a calculation succeeds or a restored state says one
        // was done.
        showResultUI(false);
    }

    /**
     * Saves the text of all six inputs, the three result views and the calculated flag so
     * onRestoreInstanceState can rebuild the screen.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("editTextSrcCoorB", mEditTextSrcCoorB.getText().toString());
        outState.putString("editTextSrcCoorL", mEditTextSrcCoorL.getText().toString());
        outState.putString("editTextSrcCoorH", mEditTextSrcCoorH.getText().toString());

        outState.putString("editTextDestCoorX", mEditTextDestCoorX.getText().toString());
        outState.putString("editTextDestCoorY", mEditTextDestCoorY.getText().toString());
        outState.putString("editTextDestCoorH", mEditTextDestCoorH.getText().toString());

        outState.putString("textViewCorrectParamResultX", mTextViewCorrectParamResultX.getText().toString());
        outState.putString("textViewCorrectParamResultY", mTextViewCorrectParamResultY.getText().toString());
        outState.putString("textViewCorrectParamResultH", mTextViewCorrectParamResultH.getText().toString());

        outState.putBoolean("CorrectParamCalculateOnce", mIsCalculateOnce);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setControlTxt(R.id.editTextSrcCoorB, savedInstanceState.getString("editTextSrcCoorB"));
        setControlTxt(R.id.editTextSrcCoorL, savedInstanceState.getString("editTextSrcCoorL"));
        setControlTxt(R.id.editTextSrcCoorH, savedInstanceState.getString("editTextSrcCoorH"));
        setControlTxt(R.id.editTextDestCoorX, savedInstanceState.getString("editTextDestCoorX"));
        setControlTxt(R.id.editTextDestCoorY, savedInstanceState.getString("editTextDestCoorY"));
        setControlTxt(R.id.editTextDestCoorH, savedInstanceState.getString("editTextDestCoorH"));
        // Result texts are restored only when a calculation had been done; otherwise the panel is
        // just hidden.
        mIsCalculateOnce = savedInstanceState.getBoolean("CorrectParamCalculateOnce");
        if (!mIsCalculateOnce) {
            showResultUI(false);
        } else {
            showResultUI(true);
            setControlTxt(R.id.textViewCorrectParamResultX, savedInstanceState.getString("textViewCorrectParamResultX"));
            setControlTxt(R.id.textViewCorrectParamResultY, savedInstanceState.getString("textViewCorrectParamResultY"));
            setControlTxt(R.id.textViewCorrectParamResultH, savedInstanceState.getString("textViewCorrectParamResultH"));
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // finish persists the inputs before closing; the item is then still passed to the
            // superclass.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Angles are parsed back to decimal degrees and stored with ten decimals, while heights
        // and plane coordinates are stored as the raw field text.
        double b = ControlGlobalConstant.transAngle(mEditTextSrcCoorB.getText().toString());
        double l = ControlGlobalConstant.transAngle(mEditTextSrcCoorL.getText().toString());

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("CorrectParamSourceX", String.format(Locale.ENGLISH, "%.10f", b));
        editor.putString("CorrectParamSourceY", String.format(Locale.ENGLISH, "%.10f", l));
        editor.putString("CorrectParamSourceH", mEditTextSrcCoorH.getText().toString());

        editor.putString("CorrectParamKnowX", mEditTextDestCoorX.getText().toString());
        editor.putString("CorrectParamKnowY", mEditTextDestCoorY.getText().toString());
        editor.putString("CorrectParamKnowH", mEditTextDestCoorH.getText().toString());
        // commit writes synchronously, so the values are stored before the activity closes.
        editor.commit();

        super.finish();
    }

    private void showResultUI(boolean bShow) {
        // If the layout has no result panel the call does nothing.
        View layoutResult = findViewById(R.id.layoutCoorectParamResult);
        if (null == layoutResult)
            return;
        layoutResult.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btCaculate) {
            // All six fields must hold text; if any is empty a tip is shown and nothing is
            // computed.
            if (mEditTextSrcCoorB.getText().toString().isEmpty() ||
                    mEditTextSrcCoorL.getText().toString().isEmpty() ||
                    mEditTextSrcCoorH.getText().toString().isEmpty() ||
                    mEditTextDestCoorX.getText().toString().isEmpty() ||
                    mEditTextDestCoorY.getText().toString().isEmpty() ||
                    mEditTextDestCoorH.getText().toString().isEmpty()) {
                ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
                return;
            }
            // B and L are converted from their displayed angle form to numbers with transAngle;
            // the other four are parsed as plain numbers.
            double pB = ControlGlobalConstant.transAngle(mEditTextSrcCoorB.getText().toString());
            double pL = ControlGlobalConstant.transAngle(mEditTextSrcCoorL.getText().toString());
            double pH = StringToDouble(mEditTextSrcCoorH.getText().toString());
            double dPX = StringToDouble(mEditTextDestCoorX.getText().toString());
            double dPY = StringToDouble(mEditTextDestCoorY.getText().toString());
            double dPH = StringToDouble(mEditTextDestCoorH.getText().toString());
            double[] result = this.calculate(pB, pL, pH, dPX, dPY, dPH);
            if (result.length != 3) {
                return;
            }
            // All three results use the same shared number format, with Locale.ENGLISH so the
            // decimal separator is a point.
            String text = CommonFunction.stringFormat;
            setControlTxt(R.id.textViewCorrectParamResultX, String.format(Locale.ENGLISH, text, result[0]));
            setControlTxt(R.id.textViewCorrectParamResultY, String.format(Locale.ENGLISH, text, result[1]));
            setControlTxt(R.id.textViewCorrectParamResultH, String.format(Locale.ENGLISH, CommonFunction.stringFormat, result[2]));
            showResultUI(true);
            mIsCalculateOnce = true;
            // The scroll is posted so it runs after the newly shown panel has been laid out,
            // bringing the results into view.
            final ScrollView scrollView = findViewById(R.id.scrollView1);
            if (null != scrollView) {
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, scrollView.getHeight());
                    }
                });
            }
        } else if (v.getId() == R.id.btApply) {
            // Apply sends the displayed strings rather than recomputing; it refuses only when both
            // X and Y are empty, so H alone is not checked.
            String strX = mTextViewCorrectParamResultX.getText().toString();
            String strY = mTextViewCorrectParamResultY.getText().toString();
            String strH = mTextViewCorrectParamResultH.getText().toString();
            if (strX.isEmpty() && strY.isEmpty()) {
                ShowTipsInfo(getString(R.string.PleaseCaculateLaterSave));
                return;
            }
            Intent intent = new Intent();

            intent.putExtra("CorrectParamCalculateResultX", strX);
            intent.putExtra("CorrectParamCalculateResultY", strY);
            intent.putExtra("CorrectParamCalculateResultH", strH);

            setResult(RESULT_OK, intent);
            // Going through finish also saves the inputs to preferences.
            finish();
        } else if (v.getId() == R.id.layoutSourse) {
            Intent intent = new Intent();
            intent.setClass(this, SurveyPointManagerPageInputActivity.class);

            Bundle mBundle = new Bundle();
            mBundle.putBoolean("MoreSelectItem", false);
            intent.putExtras(mBundle);
            // Single-selection pick; request code 1000 routes the returned point to the source
            // fields in onActivityResult.
            startActivityForResult(intent, 1000);

        } else if (v.getId() == R.id.layoutObject) {
            Intent intent = new Intent();
            intent.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("MoreSelectItem", false);
            intent.putExtras(mBundle);
            // Request code 1001 routes the returned point to the target fields.
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only the presence of returned data decides whether fields are filled; without it nothing
        // changes.
        if (null == data) {
            return;
        }

        Bundle extras = data.getExtras();

        if (requestCode == 1000) {
            // Source picks read latitude, longitude and altitude strings and convert them with
            // Double.valueOf before display.
            setControlTxt(R.id.editTextSrcCoorB, ControlGlobalConstant.showAngleforDif(Double.valueOf(extras.getString("ItemLatitude"))));
            setControlTxt(R.id.editTextSrcCoorL, ControlGlobalConstant.showAngleforDif(Double.valueOf(extras.getString("ItemLongitude"))));
            setControlTxt(R.id.editTextSrcCoorH, CommonFunction.GetValueString(Double.valueOf(extras.getString("ItemAltitude"))));
        } else if (requestCode == 1001) {
            // Target picks map north to X, east to Y and ItemHigh to H, parsed with
            // StringToDouble1.
            setControlTxt(R.id.editTextDestCoorX, CommonFunction.GetValueString(StringToDouble1(extras.getString("ItemNorth"))));
            setControlTxt(R.id.editTextDestCoorY, CommonFunction.GetValueString(StringToDouble1(extras.getString("ItemEast"))));
            setControlTxt(R.id.editTextDestCoorH, CommonFunction.GetValueString(StringToDouble1(extras.getString("ItemHigh"))));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int dialogID, int position, ArrayList<String> selectedTextList) {
        // Dialog 100 serves the source point: position 0 fills from the current BLH coordinate,
        // position 1 opens the point manager with code 1000 so the result arrives in
        // onActivityResult.
        if (dialogID == 100) {
            if (position == 0) {
                double[] coor = mExternalCoordinateManage.getBLHCoor();
                if (coor.length != 3) {
                    return;
                }
                setControlTxt(R.id.editTextSrcCoorB, ControlGlobalConstant.showAngleforDif(coor[0]));
                setControlTxt(R.id.editTextSrcCoorL, ControlGlobalConstant.showAngleforDif(coor[1]));
                setControlTxt(R.id.editTextSrcCoorH, String.format(Locale.ENGLISH, CommonFunction.stringFormat, coor[2]));
            } else if (position == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(1000);
            }
        } else if (dialogID == 200) {
            // For dialog 200 the ENH coordinate is fetched before the position is checked, so a
            // result that is not three values long cancels both options.
            double[] coor = mExternalCoordinateManage.getENHCoor();
            if (coor.length != 3) {
                return;
            }
            if (position == 0) {
                setControlTxt(R.id.editTextDestCoorX, String.format(Locale.ENGLISH, CommonFunction.stringFormat, coor[0]));
                setControlTxt(R.id.editTextDestCoorY, String.format(Locale.ENGLISH, CommonFunction.stringFormat, coor[1]));
                setControlTxt(R.id.editTextDestCoorH, String.format(Locale.ENGLISH, CommonFunction.stringFormat, coor[2]));
            } else if (position == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(1001);
            }
        }
    }
}
