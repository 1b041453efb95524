/*
 * Lets the user choose a known point and pair it with a reading from the board service, then
 * stores both in shared lists. The point can come from the autocomplete field, a list of stored
 * points, a newly created point, manual input or another activity's result, and each route fills
 * both selectPoint and multiSelectPoint. Once onResume registers this activity with
 * SurveyDataRefreshManager, readings arrive through onAngleRecieveCallBack and
 * onCoordRecieveCallBack. The angle button or a distance reading must build surveyPoint before
 * Complete appends one entry to each of four ControlGlobalConstant lists and posts a refresh
 * event. When started with the "enterfMulti" action, every new point or reading also shows or
 * hides a tolerance tip dialog.
 */
package com.peldeno.ui.activity.custom.program;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.CommonFunction;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class StationRectionAddPointActivity extends DrawerToolBarActivity
        implements View.OnClickListener, SurveyDataRefreshManager.IDataRecieve, DialogFactory.DialogViewInflatedListener {

    /**
     * Passed to CollectPointActivity.launchForResult and checked again in onActivityResult, which
     * ignores results carrying any other code.
     */
    private final static int COLLECT_POINT_REQUEST_CODE = 1314;

    private TextView tvSurveyAngle, tvSurvey, tvComplete;
    private TextView tvHa, tvVa, tvSd;
    private TextView[] tvUnits;
    /**
     * Last array from onAngleRecieveCallBack, of which indices 0, 1 and 4 are read; it stays null
     * until the first callback, and the angle button then returns without a message.
     */
    private double[] angle;
    /**
     * Last array of at least six entries from onCoordRecieveCallBack; entries 3 and 4 are compared
     * with the chosen point, entry 5 feeds Z, and entries 0 to 2 fill the saved and raw points.
     */
    private double[] coord;
    /**
     * Null until a point is chosen, and the angle, survey and complete buttons refuse to act while
     * it is null; its iResID is the size of mInputPointList plus one, so it numbers the next entry
     * appended there.
     */
    private SurveyData.PointStruct selectPoint = null;
    /**
     * Raw reading built either by the angle button with sd 0 or by a distance callback; whichever
     * ran last wins, and Complete requires it to be non-null.
     */
    private SurveyData.RawStruct surveyPoint = null;
    /**
     * Built only when Complete is pressed, from surveyPoint and coord, then appended to
     * mMultiSurveyPointList.
     */
    private SurveyData.SurveyPoint multiSurveyPoint = null;

    /**
     * Non-editable tip dialog created once, so the show and dismiss calls in every callback act on
     * one instance, and the isShowing checks keep it from being shown twice.
     */
    private SimpleInputDialog dialog;
    private EditText etName, edTargetHight;
    private CustomSkinAutoCompleteEditext edPointName;//点的名称
    // set when started with the "enterfMulti" action
    private boolean enterFMulti = false;

    @Override
    public int inflateLayout() {
        return R.layout.skin_program_resection_station_add_point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before initUI so it exists before any point callback can reach the tolerance
        // check.
        dialog = new SimpleInputDialog(this, getString(R.string.DialogTip), getResources().getString(R.string.overtolerance), null);
        dialog.setEdiable(false);
        // The null check comes first, so a plain launch with no action leaves the flag false
        // instead of failing on compareTo.
        enterFMulti = getIntent().getAction() != null && getIntent().getAction().compareTo("enterfMulti") == 0;
        initUI();
    }

    private void initUI() {

        etName = findViewById(R.id.etName);
        edPointName = findViewById(R.id.edPointName);
        // Both autocomplete paths fill selectPoint and multiSelectPoint from the same
        // ContentValues, but unlike the dialog paths they do not run the enterFMulti tolerance
        // check.
        edPointName.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues values) {
                edPointName.setText(PointManager.getInstance(getApplicationContext()).getPointName(values), false);
                selectPoint = new SurveyData.PointStruct();

                selectPoint.Pt = PointManager.getInstance(getApplicationContext()).getPointName(values);
                selectPoint.Cd = PointManager.getInstance(getApplicationContext()).getPointCode(values);
                selectPoint.N = PointManager.getInstance(getApplicationContext()).getX(values);
                selectPoint.E = PointManager.getInstance(getApplicationContext()).getY(values);
                selectPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(values);
                // With two points already in mInputPointList this gives 3, the position the point
                // takes when Complete appends it.
                selectPoint.iResID = ControlGlobalConstant.mInputPointList.size() + 1;
                multiSelectPoint = contentValuesToSurveyPoint(values);

            }

            @Override
            public void onDefaultSelect(ContentValues values) {
                // A null default clears both selections, so the buttons fall back to the
                // please_choose_point message.
                if (values != null) {
                    selectPoint = new SurveyData.PointStruct();

                    selectPoint.Pt = PointManager.getInstance(getApplicationContext()).getPointName(values);
                    selectPoint.Cd = PointManager.getInstance(getApplicationContext()).getPointCode(values);
                    selectPoint.N = PointManager.getInstance(getApplicationContext()).getX(values);
                    selectPoint.E = PointManager.getInstance(getApplicationContext()).getY(values);
                    selectPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(values);
                    selectPoint.iResID = ControlGlobalConstant.mInputPointList.size() + 1;
                    multiSelectPoint = contentValuesToSurveyPoint(values);
                } else {
                    selectPoint = null;
                    multiSelectPoint = null;
                }

            }
        });

        edTargetHight = findViewById(R.id.edTargetHight);
        ((SkinCustomDistanceEditext) edTargetHight).setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        // Starts from the back target height stored in SurveyPointInfoManager, so the value
        // persists between visits.
        edTargetHight.setText(ControlGlobalConstant.showDistanceText(
                SurveyPointInfoManager.GetInstance(getApplicationContext()).getSurveryBackTargetHeight()));

        edTargetHight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field sends nothing; each non-empty edit
                // stores the height and forwards it to the service through setTargetHight.
                if (!s.toString().isEmpty()) {
                    SurveyPointInfoManager.GetInstance(getApplicationContext()).setSurveryBackTargetHeight((float) StringToDouble(R.id.edTargetHight));
                    SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setTargetHight(StringToDouble(s.toString()));
                }
            }
        });

        // Four unit labels: entries 0 and 3 show the distance unit, entries 1 and 2 the angle
        // unit.
        tvUnits = new TextView[4];
        tvUnits[0] = findViewById(R.id.tvUnit1);
        tvUnits[1] = findViewById(R.id.tvUnit2);
        tvUnits[2] = findViewById(R.id.tvUnit3);

        tvUnits[3] = findViewById(R.id.tvUnit4);

        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[2].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());

        tvSurveyAngle = findViewById(R.id.btSurveyAngle);
        tvSurveyAngle.setOnClickListener(this);

        tvSurvey = findViewById(R.id.btSurvey);
        tvSurvey.setOnClickListener(this);

        tvComplete = findViewById(R.id.btComplete);
        tvComplete.setOnClickListener(this);

        findViewById(R.id.tvGetPoint).setOnClickListener(this);

        tvHa = (TextView) findViewById(R.id.tvHa);
        tvVa = (TextView) findViewById(R.id.tvVa);
        tvSd = (TextView) findViewById(R.id.tvsd);
    }

    /**
     * Maps the source dialog's positions 0 to 3 to: pick from all stored coordinate points, create
     * a point, type one in, or collect one in CollectPointActivity; any other position does
     * nothing.
     */
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {

        @Override
        public void onSelect(int position) {
            switch (position) {
                case 0:
                    DialogFactory.createDialog(StationRectionAddPointActivity.this,
                            R.layout.skin_stakeout_dialog_select_point,
                            new SelectPointView(StationRectionAddPointActivity.this,
                                    PointManager.getInstance(null).getAllCoordinatePoint(),
                                    onSelectListener),
                            Gravity.CENTER).show();
                    break;
                case 1:
                    DialogFactory.createDialog(StationRectionAddPointActivity.this,
                            R.layout.skin_stakeout_dialog_create_point,
                            new CreatePointView(onCreateBackPointListener),
                            Gravity.CENTER).show();
                    break;
                case 2:
                    // When a point is already chosen, its N, E and Z pre-fill the input dialog.
                    InputPointView view = null;
                    if (selectPoint != null) {
                        SurveyData.SurveyPoint pointStruct = new SurveyData.SurveyPoint();
                        pointStruct.N = selectPoint.N;
                        pointStruct.E = selectPoint.E;
                        pointStruct.Z = selectPoint.Z;

                        view = new InputPointView(onInputListener, pointStruct);
                    } else {
                        view = new InputPointView(onInputListener);
                    }
                    DialogFactory.createDialog(StationRectionAddPointActivity.this,
                            R.layout.skin_stakeout_dialog_input_point,
                            view,
                            Gravity.CENTER).show();
                    break;
                case 3:
                    // The collected point returns through onActivityResult under
                    // COLLECT_POINT_REQUEST_CODE.
                    CollectPointActivity.launchForResult(StationRectionAddPointActivity.this, COLLECT_POINT_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A typed point is named with the inputPointName string and gets no code; the typed
     * SurveyPoint itself becomes multiSelectPoint.
     */
    InputPointView.OnInputListener onInputListener = new InputPointView.OnInputListener() {

        @Override
        public void onInputComplete(SurveyData.SurveyPoint point) {
            edPointName.setText(getString(R.string.inputPointName), false);
            selectPoint = new SurveyData.PointStruct();
            selectPoint.Pt = getResources().getString(R.string.inputPointName);
            selectPoint.N = point.N;
            selectPoint.E = point.E;
            selectPoint.Z = point.Z;
            selectPoint.iResID = ControlGlobalConstant.mInputPointList.size() + 1;
            multiSelectPoint = point;

            // Runs only when a distance reading has already set coord: if GetDistance between
            // coord[3], coord[4] and the new point's N and E exceeds 1, the tip dialog is shown,
            // otherwise it is dismissed; the other selection paths repeat this block.
            if (enterFMulti) {
                if (coord != null) {
                    if (CommonFunction.GetDistance(coord[3], coord[4], selectPoint.N, selectPoint.E) > 1) {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }

                }

            }
        }
    };

    CreatePointView.OnCreatePointListener onCreateBackPointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint point) {
            // The point is first saved to the survey table as type_input_point; only when that
            // save succeeds does it become the selection, so a failed save keeps the previous
            // choice.
            boolean done = PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(point.pointName, point.pointCode, "", SurveyPointType.type_input_point, point.N, point.E, point.Z);
            if (done) {
                edPointName.setText(point.pointName, false);
                selectPoint = new SurveyData.PointStruct();
                selectPoint.Pt = point.pointName;
                selectPoint.Cd = point.pointCode;
                selectPoint.N = point.N;
                selectPoint.E = point.E;
                selectPoint.Z = point.Z;
                selectPoint.iResID = ControlGlobalConstant.mInputPointList.size() + 1;
                multiSelectPoint = point;

                if (enterFMulti) {
                    if (coord != null) {
                        if (CommonFunction.GetDistance(coord[3], coord[4], selectPoint.N, selectPoint.E) > 1) {
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        }
                    }
                }
            }
        }
    };

    SelectPointView.OnSelectPointListener onSelectListener = new SelectPointView.OnSelectPointListener() {

        @Override
        public void onSelectPoint(List<ContentValues> list, int position) {
            // The position comes from SelectPointView and indexes the list it was given.
            ContentValues values = list.get(position);
            edPointName.setText(PointManager.getInstance(getApplicationContext()).getPointName(values), false);
            selectPoint = new SurveyData.PointStruct();

            selectPoint.Pt = PointManager.getInstance(getApplicationContext()).getPointName(values);
            selectPoint.Cd = PointManager.getInstance(getApplicationContext()).getPointCode(values);
            selectPoint.N = PointManager.getInstance(getApplicationContext()).getX(values);
            selectPoint.E = PointManager.getInstance(getApplicationContext()).getY(values);
            selectPoint.Z = PointManager.getInstance(getApplicationContext()).getZ(values);
            selectPoint.iResID = ControlGlobalConstant.mInputPointList.size() + 1;
            multiSelectPoint = contentValuesToSurveyPoint(values);

            if (enterFMulti) {
                if (coord != null) {
                    if (CommonFunction.GetDistance(coord[3], coord[4], selectPoint.N, selectPoint.E) > 1) {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each branch validates the state it needs before
        // acting.
        if (v.getId() == R.id.btSurveyAngle) {
            if (selectPoint == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_choose_point), Toast.LENGTH_SHORT).show();
                return;
            }
            // No reading has arrived yet, so there is nothing to record and no message is shown.
            if (angle == null) {
                return;
            }

            // Records an angle-only reading with sd 0, replacing any earlier distance-based
            // surveyPoint, so Complete after this stores no distance.
            surveyPoint = new SurveyData.RawStruct();
            surveyPoint.bFlag = 0;
            surveyPoint.ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
            surveyPoint.va = ControlGlobalConstant.DegreedTosecond(angle[1]);
            surveyPoint.sd = 0;
            surveyPoint.cI = (int) angle[4];
            // The prism value is parsed from the field's text at press time, not from the stored
            // back target height.
            surveyPoint.Prism = ControlGlobalConstant.StringToDouble1(edTargetHight.getText().toString());
            surveyPoint.iResID = ControlGlobalConstant.mSurveyPointList.size() + 1;
            // The reading is labelled with the displayed point name, which may be a placeholder
            // string such as inputPointName.
            surveyPoint.id = edPointName.getText().toString();

            tvHa.setText(ControlGlobalConstant.showAngleText(angle[0]));
            tvVa.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(angle[1]));
            tvSd.setText("0");
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.surveyAngleComplete), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.btSurvey) {
            if (selectPoint == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_choose_point), Toast.LENGTH_SHORT).show();
                return;
            }
            // The survey button and the other two buttons are handed to startGetDistance; the
            // resulting coordinates arrive later in onCoordRecieveCallBack.
            SurveyDataRefreshManager.getInstance(this).startGetDistance(this, tvSurvey, new TextView[]{tvSurveyAngle, tvComplete});

        } else if (v.getId() == R.id.btComplete) {
            if (selectPoint == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_choose_point), Toast.LENGTH_SHORT).show();
                return;
            }
            if (surveyPoint == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.pleaseSurveyFirst), Toast.LENGTH_SHORT).show();
                return;
            }
            multiSurveyPoint = new SurveyData.SurveyPoint();

            multiSurveyPoint.SurfaceUnit = surveyPoint.cI;
            multiSurveyPoint.Ha = surveyPoint.ha;
            multiSurveyPoint.Hd = 0;

            // After an angle-only reading coord is still null, so Z and Vd are marked NaN rather
            // than computed.
            if (coord == null) {
                multiSurveyPoint.Z = Double.NaN;
                multiSurveyPoint.Vd = Double.NaN;
            } else {
                multiSurveyPoint.Z = coord[5];
                // Vd = back target height + chosen point Z - coord[2] - device height; for
                // example, 1.5 + 100.0 - 2.0 - 1.6 gives 97.9.
                multiSurveyPoint.Vd = SurveyPointInfoManager.GetInstance(getApplicationContext()).getSurveryBackTargetHeight() + multiSelectPoint.Z - coord[2] - SurveyPointInfoManager.GetInstance(getApplicationContext()).getSurveryDeviceHeight();
            }

            // Each click appends exactly one entry to each of the four global lists, so entries at
            // the same index belong to one observation; the iResIDs set earlier from the list
            // sizes rely on this.
            ControlGlobalConstant.mMultiInputPointList.add(multiSelectPoint);
            ControlGlobalConstant.mMultiSurveyPointList.add(multiSurveyPoint);
            ControlGlobalConstant.mInputPointList.add(selectPoint);
            ControlGlobalConstant.mSurveyPointList.add(surveyPoint);

            // Posts the refresh event, then closes; nothing is returned through setResult.
            setResultAndFinish();
        } else if (v.getId() == R.id.tvGetPoint) {
            // The source dialog is shown with its survey button hidden, leaving only the four
            // sources that onSelectSourceListener handles.
            GetDataSourceView dataSourceView = new GetDataSourceView(onSelectSourceListener);
            Dialog dialog = DialogFactory.createDialog(this,
                    R.layout.skin_stakeout_dialog_get_stakeout_point,
                    dataSourceView,
                    Gravity.CENTER);
            dataSourceView.setSurveyButtonVisible(false);
            dialog.show();
        } else if (v.getId() == R.id.check) {
            // This activity is the inflation listener, so onViewInflated fills the coordinate
            // dialog with the latest coord.
            DialogFactory.createDialog(this, R.layout.skin_dialog_show_coordinate, this, Gravity.CENTER).show();
        } else if (v.getId() == R.id.save) {
            // Saving needs a name plus both a distance reading (coord) and a raw reading
            // (surveyPoint); otherwise a warning is shown and nothing is stored.
            if (!TextUtils.isEmpty(etName.getText().toString())) {
                if (coord == null || surveyPoint == null) {
                    Toast.makeText(this, getResources().getString(R.string.stakeoutSaveWarn), Toast.LENGTH_SHORT).show();
                    return;
                }
                SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
                point.pointName = etName.getText().toString();
                point.pointCode = "";


                // Entries 0 to 5 of coord are copied in order into Hd, Sd, Vd, N, E and Z.
                point.Hd = coord[0];
                point.Sd = coord[1];
                point.Vd = coord[2];
                point.N = coord[3];
                point.E = coord[4];
                point.Z = coord[5];

                point.Ha = surveyPoint.ha;
                point.Va = surveyPoint.va;
                point.SurfaceUnit = (int) angle[4];
                // Stored as type_normal_survey, after which the name field is reset from
                // PointManager.getLastName.
                ControlGlobalConstant.saveData(point, SurveyPointType.type_normal_survey);
                Toast.makeText(this, getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
                etName.setText(PointManager.getInstance(getApplicationContext()).getLastName());
            } else {
                Toast.makeText(this, getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful collect results are handled here; every result still reaches super
        // below.
        if (resultCode == RESULT_OK && requestCode == COLLECT_POINT_REQUEST_CODE) {
            Serializable result = data.getSerializableExtra("pointBean");
            SurveyData.SurveyPoint pointStruct = (SurveyData.SurveyPoint) result;
            // An empty collected name is replaced with the surveyPointName string, and
            // selectPoint.Pt then reads back whichever text is displayed.
            if (TextUtils.isEmpty(pointStruct.pointName)) {
                edPointName.setText(getString(R.string.surveyPointName), false);
            } else {
                edPointName.setText(pointStruct.pointName, false);
            }

            selectPoint = new SurveyData.PointStruct();
            selectPoint.Pt = edPointName.getText().toString();
            selectPoint.Cd = pointStruct.pointCode;
            selectPoint.N = pointStruct.N;
            selectPoint.E = pointStruct.E;
            selectPoint.Z = pointStruct.Z;
            selectPoint.iResID = ControlGlobalConstant.mInputPointList.size() + 1;
            multiSelectPoint = pointStruct;

            // Same tolerance check as the other selection paths, using the last coord reading.
            if (enterFMulti) {
                if (coord != null) {
                    if (CommonFunction.GetDistance(coord[3], coord[4], selectPoint.N, selectPoint.E) > 1) {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                }

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The chosen point in SurveyPoint form; Complete appends it to mMultiInputPointList and uses
     * its Z in the Vd formula.
     */
    private SurveyData.SurveyPoint multiSelectPoint = null;

    /**
     * Copies only the geo_x, geo_y, geo_z and PointName keys; each geo key must hold a Double for
     * the cast and unboxing to succeed, and the point code is not copied.
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues values) {
        SurveyData.SurveyPoint struct = new SurveyData.SurveyPoint();
        struct.N = (Double) values.get("geo_x");
        struct.E = (Double) values.get("geo_y");
        struct.Z = (Double) values.get("geo_z");
        struct.pointName = (String) values.get("PointName");
        return struct;
    }

    @Override
    public void onAngleRecieveCallBack(double[] a, TServiceAIDLBoardControlManager aidl) {
        if (null != a) {
            angle = a;
            tvHa.setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(a[0])));
            tvVa.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(a[1]));
        }
    }

    @Override
    public void onCoordRecieveCallBack(int index, double[] coord, TServiceAIDLBoardControlManager aidl) {
        if (null == coord || coord.length < 6) return;
        this.coord = coord;
        surveyPoint = new SurveyData.RawStruct();
        surveyPoint.ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
        surveyPoint.va = ControlGlobalConstant.DegreedTosecond(angle[1]);

        surveyPoint.bFlag = 0;
        surveyPoint.sd = coord[1];
        surveyPoint.vd = coord[2];
        surveyPoint.hd = coord[0];
        surveyPoint.cI = (int) angle[4];
        surveyPoint.Prism = ControlGlobalConstant.StringToDouble1(edTargetHight.getText().toString());
        surveyPoint.iResID = ControlGlobalConstant.mSurveyPointList.size() + 1;
        surveyPoint.id = edPointName.getText().toString();

        // Only the slope distance is refreshed here; the angle labels keep updating from the angle
        // callback.
        tvSd.setText(ControlGlobalConstant.showDistanceText(surveyPoint.sd));
        // Same tolerance check as the selection paths, but the dialog is shown through
        // runOnUiThread.
        if (enterFMulti) {
            if (CommonFunction.GetDistance(coord[3], coord[4], selectPoint.N, selectPoint.E) > 1) {
                if (!dialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            dialog.show();
                        }
                    });

                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        }
    }

    /**
     * Posts RefreshActivityCallBack(1) on the default EventBus before closing, so subscribers can
     * refresh from the updated global lists.
     */
    private void setResultAndFinish() {
        EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(1));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        // Stops the refresh manager whenever the activity is paused; onResume registers it again.
        super.onPause();
        SurveyDataRefreshManager.getInstance(this).stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered before startGetAngle, so the first angle callbacks are
        // delivered to this activity.
        SurveyDataRefreshManager.getInstance(getApplicationContext()).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(getApplicationContext()).startGetAngle(this);
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        if (view == null) {
            return;
        }
        TextView tvN = (TextView) view.findViewById(R.id.tvN);
        TextView tvE = (TextView) view.findViewById(R.id.tvE);
        TextView tvZ = (TextView) view.findViewById(R.id.tvZ);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvUnit1 = (TextView) view.findViewById(R.id.tvUnit1);
        TextView tvUnit2 = (TextView) view.findViewById(R.id.tvUnit2);
        TextView tvUnit3 = (TextView) view.findViewById(R.id.tvUnit3);

        tvUnit1.setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit2.setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit3.setText(ControlGlobalConstant.getDistanceUnit());

        if (coord == null) {
            return;
        }
        // Entries 3, 4 and 5 of coord, the same ones the save branch copies into N, E and Z.
        tvN.setText(ControlGlobalConstant.showDistanceText(coord[3]));
        tvE.setText(ControlGlobalConstant.showDistanceText(coord[4]));
        tvZ.setText(ControlGlobalConstant.showDistanceText(coord[5]));
    }

}
