/*
 * Lets the user enter or edit one pair of source and target plane coordinates, each with an X and
 * a Y, and returns them to the caller as strings in a result Intent. The two static start methods
 * open the screen for a result, either with empty template fields for a new entry or with N/E
 * values taken from a TranParm4ControlCoordPar for editing. InitUI fills the four edit fields from
 * those extras. Either side can then be filled from stored points, through SelectPointView with
 * listenerSource or listenerObject, or from GNSS collection, through CustomCollectActivity and
 * onActivityResult. Saving writes the four fields back under the same extras keys and sets
 * RESULT_OK before finishing.
 */
package com.peldeno.ui.activity.custom.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.TranParm4ControlCoordPar;

import java.util.List;

public class ToolCustomAddCalculateFourParameterActivity extends SimpleToolbarActivity {
    /**
     * These request codes record which side a GNSS collection should fill; onActivityResult
     * matches on them.
     */
    private static final int REQUEST_CODE_GNSS_SOURCE = 4000;
    private static final int REQUEST_CODE_GNSS_OBJECT = 4001;

    private EditText   meditTextCoordinateObjX;
    private EditText   meditTextCoordinateObjY;
    private EditText   meditTextCoordinateSrcX;
    private EditText   meditTextCoordinateSrcY;

    /**
     * The four unit labels beside the coordinate fields, all set to the current distance unit.
     */
    private TextView[] mTvUnitDistance = new TextView[4];

    /**
     * New-entry launch: sets IsAddPointFour to true and all four template strings to empty, which
     * InitUI turns into "0". The context must be an Activity, because it is cast in order to start
     * for a result.
     */
    public static void start(Context context, int requestCode) {
        Intent starter = new Intent();
        starter.setClass(context, ToolCustomAddCalculateFourParameterActivity.class);

        Bundle data = new Bundle();
        data.putBoolean("IsAddPointFour",true);
        data.putString("TemplateCoordSrcX","");
        data.putString("TemplateCoordSrcY","");
        data.putString("TemplateCoordObjX","");
        data.putString("TemplateCoordObjY","");
        starter.putExtras(data);
        ((Activity)context).startActivityForResult(starter, requestCode);
    }

    /**
     * Edit launch, which does nothing when fourPar is null. Source and target N go to the X keys
     * and E goes to the Y keys. IsAddPointFour is not put, so onCreate reads it as false and shows
     * the edit title.
     */
    public static void start(Context context, int requestCode,TranParm4ControlCoordPar fourPar) {
        if (fourPar == null) {
            return;
        }
        Intent starter = new Intent();
        starter.setClass(context, ToolCustomAddCalculateFourParameterActivity.class);
        Bundle data = new Bundle();
        data.putString("TemplateCoordSrcX",String.valueOf(fourPar.getDSourceN()));
        data.putString("TemplateCoordSrcY",String.valueOf(fourPar.getDSourceE()));
        data.putString("TemplateCoordObjX",String.valueOf(fourPar.getDTargetN()));
        data.putString("TemplateCoordObjY",String.valueOf(fourPar.getDTargetE()));
        starter.putExtras(data);
        ((Activity)context).startActivityForResult(starter, requestCode);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_tool_custom_add_calculate_four_parameter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both start methods always put extras, so the bundle is present when the screen is
        // launched through them.
        Bundle bundle = this.getIntent().getExtras();
        boolean isNew = bundle.getBoolean("IsAddPointFour");
        if (isNew) {
            setTitle(R.string.TitleSettingStakeoutNewPoint);
        }else {
            setTitle(R.string.TitleSettingStakeoutEditPoint);
        }
        InitUI();
    }

    protected void InitUI(){
        mTvUnitDistance[0] = findViewById(R.id.tvUnitLeft1);
        mTvUnitDistance[1] = findViewById(R.id.tvUnitLeft2);
        mTvUnitDistance[2] = findViewById(R.id.tvUnitRight1);
        mTvUnitDistance[3] = findViewById(R.id.tvUnitRight2);
        // The unit labels are set before the bundle check, so they show even when there are no
        // extras.
        String distanceUnit = ControlGlobalConstant.getDistanceUnit();
        for (TextView item : mTvUnitDistance) {
            item.setText(distanceUnit);
        }

        Bundle bundle = this.getIntent().getExtras();
        if (bundle==null) {
            return;
        }

        this.meditTextCoordinateSrcX = (EditText) this.findViewById(R.id.editTextCoordinateSrcX);
        this.meditTextCoordinateSrcY = (EditText) this.findViewById(R.id.editTextCoordinateSrcY);
        this.meditTextCoordinateObjX = (EditText) this.findViewById(R.id.editTextCoordinateObjX);
        this.meditTextCoordinateObjY = (EditText) this.findViewById(R.id.editTextCoordinateObjY);
        String strTmplateCoordSrcX = bundle.getString("TemplateCoordSrcX");
        String strTmplateCoordSrcY = bundle.getString("TemplateCoordSrcY");
        String strTmplateCoordObjX = bundle.getString("TemplateCoordObjX");
        String strTmplateCoordObjY = bundle.getString("TemplateCoordObjY");
        // An empty template becomes "0", so a new entry shows a formatted zero. Edit values come
        // from String.valueOf(double), for example "3456.789", which Double.parseDouble reads back
        // as 3456.789.
        strTmplateCoordObjX = strTmplateCoordObjX.isEmpty()?"0":strTmplateCoordObjX;
        strTmplateCoordObjY = strTmplateCoordObjY.isEmpty()?"0":strTmplateCoordObjY;
        strTmplateCoordSrcX = strTmplateCoordSrcX.isEmpty()?"0":strTmplateCoordSrcX;
        strTmplateCoordSrcY = strTmplateCoordSrcY.isEmpty()?"0":strTmplateCoordSrcY;

        double dValue = Double.parseDouble(strTmplateCoordObjX);
        meditTextCoordinateObjX.setText(ControlGlobalConstant.showDistanceText(dValue));
        dValue = Double.parseDouble(strTmplateCoordObjY);
        meditTextCoordinateObjY.setText(ControlGlobalConstant.showDistanceText(dValue));
        dValue = Double.parseDouble(strTmplateCoordSrcX);
        meditTextCoordinateSrcX.setText(ControlGlobalConstant.showDistanceText(dValue));
        dValue = Double.parseDouble(strTmplateCoordSrcY);
        meditTextCoordinateSrcY.setText(ControlGlobalConstant.showDistanceText(dValue));

        // Places the cursor at the end of the source X field, the first field the user edits.
        meditTextCoordinateSrcX.setSelection(meditTextCoordinateSrcX.getText().length());

        // The source area opens the picker with isSource true and the target area with false; that
        // flag decides which fields the result fills.
        findViewById(R.id.layoutSourse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDataSource(true);
            }
        });
        findViewById(R.id.layoutObject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDataSource(false);
            }
        });

        findViewById(R.id.ivSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishAddParameter();
            }
        });
    }

    /**
     * Only the stored-point and GNSS choices stay visible. The input, create and survey buttons
     * are hidden, and the GNSS button is also hidden when the program config is set to total
     * station.
     */
    private void showSelectDataSource(boolean isSource) {
        GetDataSourceView view = new GetDataSourceView(getObtainListener(isSource));
        Dialog dialog = DialogFactory.createDialog(this, R.layout.skin_stakeout_dialog_get_stakeout_point, view, Gravity.CENTER);
        view.setInputButtonVisible(false);
        view.setCreateButtonVisible(false);
        view.setSurveyButtonVisible(false);
        ProgramConfigWrapper programConfig = ProgramConfigWrapper.GetInstance(getApplicationContext());
        boolean isTotalStation = programConfig.isTotalStation();
        view.setGnssButtonVisible(!isTotalStation);
        dialog.show();
    }

    private GetDataSourceView.OnSelectSourceListener getObtainListener(final boolean isSource) {
        return new GetDataSourceView.OnSelectSourceListener() {
            @Override
            public void onSelect(int action) {
                // Only actions 0 and 4 are handled; any other action does nothing.
                switch (action) {
                    // pick from stored points
                    case 0:
                        // Lists every coordinate point from PointManager. It passes listenerSource
                        // or listenerObject according to isSource, so the chosen point lands in
                        // the matching pair of fields.
                        DialogFactory.createDialog(ToolCustomAddCalculateFourParameterActivity.this, R.layout.skin_stakeout_dialog_select_point, new SelectPointView(ToolCustomAddCalculateFourParameterActivity.this, PointManager.getInstance(getApplicationContext()).getAllCoordinatePoint(), (isSource)?listenerSource:listenerObject), Gravity.CENTER).show();
                        break;
                    // pick by GNSS collection
                    case 4:
                        Intent intent = new Intent();
                        intent.setClass(ToolCustomAddCalculateFourParameterActivity.this, CustomCollectActivity.class);
                        // CustomCollectActivity receives Enter=8 and IsSelectPoint=true. Its
                        // result comes back under the request code for the side being filled.
                        intent.putExtra("Enter", 8);
                        intent.putExtra("IsSelectPoint", true);
                        startActivityForResult(intent, (isSource)?REQUEST_CODE_GNSS_SOURCE:REQUEST_CODE_GNSS_OBJECT);
                        break;
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and none of the edits.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads all four fields, passes each one through StringToDouble1 and stores String.valueOf of
     * the result under the template keys that InitUI reads. The caller can therefore relaunch the
     * edit with the same key layout.
     */
    private void FinishAddParameter()
    {
        String SourceX = meditTextCoordinateSrcX.getText().toString()==null?"0":meditTextCoordinateSrcX.getText().toString();
        String SourceY = meditTextCoordinateSrcY.getText().toString()==null?"0":meditTextCoordinateSrcY.getText().toString();
        String ObjectX = meditTextCoordinateObjX.getText().toString()==null?"0":meditTextCoordinateObjX.getText().toString();
        String ObjectY = meditTextCoordinateObjY.getText().toString()==null?"0":meditTextCoordinateObjY.getText().toString();

        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putString("TemplateCoordSrcX",String.valueOf(StringToDouble1(SourceX)));
        data.putString("TemplateCoordSrcY",String.valueOf(StringToDouble1(SourceY)));
        data.putString("TemplateCoordObjX",String.valueOf(StringToDouble1(ObjectX)));
        data.putString("TemplateCoordObjY",String.valueOf(StringToDouble1(ObjectY)));
        intent.putExtras(data);
        this.setResult(RESULT_OK,intent);
        finish();

    }

    /**
     * Fills the source X and Y fields from the selected row, using PointManager's getX and getY.
     * which is an index into data, and the Z value is not shown in this form.
     */
    private SelectPointView.OnSelectPointListener listenerSource = new SelectPointView.OnSelectPointListener(){

        @Override
        public void onSelectPoint(List<ContentValues> data, int which) {
            ContentValues values = data.get(which);
            double tmPlateSourceX = PointManager.getInstance(getApplicationContext()).getX(values);
            double tmPlateSourceY = PointManager.getInstance(getApplicationContext()).getY(values);
            double tmPlateSourceZ = PointManager.getInstance(getApplicationContext()).getZ(values);
            meditTextCoordinateSrcX.setText(ControlGlobalConstant.showDistanceText(tmPlateSourceX));
            meditTextCoordinateSrcY.setText(ControlGlobalConstant.showDistanceText(tmPlateSourceY));
            meditTextCoordinateSrcX.setSelection(meditTextCoordinateSrcX.getText().length());
        }
    };

    /**
     * Same as listenerSource, except the selected point fills the target X and Y fields.
     */
    private SelectPointView.OnSelectPointListener listenerObject = new SelectPointView.OnSelectPointListener(){

        @Override
        public void onSelectPoint(List<ContentValues> data, int which) {
            ContentValues values = data.get(which);
            double tmPlateSourceX = PointManager.getInstance(getApplicationContext()).getX(values);
            double tmPlateSourceY = PointManager.getInstance(getApplicationContext()).getY(values);
            double tmPlateSourceZ = PointManager.getInstance(getApplicationContext()).getZ(values);
            meditTextCoordinateObjX.setText(ControlGlobalConstant.showDistanceText(tmPlateSourceX));
            meditTextCoordinateObjY.setText(ControlGlobalConstant.showDistanceText(tmPlateSourceY));
            meditTextCoordinateObjX.setSelection(meditTextCoordinateObjX.getText().length());
        }
    };


    /**
     * Handled only with RESULT_OK and one of the two GNSS request codes; any other result leaves
     * the fields unchanged. The point arrives as a serialized SurveyPoint under "gnssPointBean".
     * Its N value goes to the X field and its E value to the Y field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_GNSS_SOURCE && resultCode == Activity.RESULT_OK) {
            SurveyData.SurveyPoint gnssPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
            double x = gnssPoint.N;
            double y = gnssPoint.E;
            double z = gnssPoint.Z;
            meditTextCoordinateSrcX.setText(ControlGlobalConstant.showDistanceText(x));
            meditTextCoordinateSrcY.setText(ControlGlobalConstant.showDistanceText(y));
            meditTextCoordinateSrcX.setSelection(meditTextCoordinateSrcX.getText().length());
        }else if (requestCode == REQUEST_CODE_GNSS_OBJECT && resultCode == Activity.RESULT_OK) {
            SurveyData.SurveyPoint gnssPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
            double x = gnssPoint.N;
            double y = gnssPoint.E;
            double z = gnssPoint.Z;
            meditTextCoordinateObjX.setText(ControlGlobalConstant.showDistanceText(x));
            meditTextCoordinateObjY.setText(ControlGlobalConstant.showDistanceText(y));
            meditTextCoordinateObjX.setSelection(meditTextCoordinateObjX.getText().length());
        }
    }
}
