/*
 * Shows and edits the general instrument settings: a settings record read from content-provider
 * row 1, plus flags kept in ProgramConfigWrapper and SharedPreferencesWrapper. inintUI sets five
 * switches and the row click handlers, then refreshDialog replays each stored choice through
 * onNewCustomDialogSingleSelectedListener to fill the summary texts. Clicking a row opens a
 * CustomSelectTemplateDialog whose pick comes back through the same callback, keyed by a setting
 * id. Quadrant, beep, vertical-angle and compensation changes are written to row 1 at once and
 * announced with changeSetting. The other choices stay in mParmas until finish writes the whole
 * record.
 */
package com.peldeno.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.ui.weight.UISwitch;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.ArrayList;

public class SettingItemPageCommonActivity extends CustomActivity implements
        View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

    /**
     * Settings record for row 1. It is read in InitData, replaced from ControlGlobalConstant.p in
     * onResume, changed by the switches and the selection callback, and written back in finish.
     * inintUI dereferences it, so it must be non-null before that runs.
     */
    private Parmas mParmas = null;
    /**
     * Option buffer shared by every dialog opened in onClick; each branch clears it before filling
     * it. refreshDialog uses its own local list instead.
     */
    private ArrayList<String> listData = new ArrayList<String>();
    /**
     * Board-control handle passed to ControlGlobalConstant.changeSetting whenever a setting is
     * pushed at once.
     */
    private TServiceAIDLBoardControlManager serviceAIDLBoardControlManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_system);
        getActionBar().setTitle(getResources().getString(R.string.CommonSetting));

        // InitData must run first, because inintUI reads mParmas fields and hands the board handle
        // to the listeners.
        InitData();
        inintUI();
    }

    /**
     * Sets each switch from its stored value, attaches the listeners, hooks the row clicks, then
     * refreshes the summary texts. It runs from onCreate and again from onResume, so on first
     * launch it runs twice and the listeners are set again. Each switch lookup is null-checked, so
     * a switch missing from the layout is skipped.
     */
    private void inintUI() {

        UISwitch uiSwitchUseScale = (UISwitch) findViewById(R.id.switchIsUseScale);
        UISwitch uiSwitchUseZoom = (UISwitch) findViewById(R.id.switchIsUseZoom);
        UISwitch uiSwitchUseQuadrant = (UISwitch) findViewById(R.id.switchIsUseQuadrant);
        UISwitch uiSwitchUseSurveyBeep = (UISwitch) findViewById(R.id.switchIsUseSurveyBeep);
        UISwitch uiSwitchStart = (UISwitch) findViewById(R.id.switchIsStart);

        if (null != uiSwitchUseScale) {
            // GetInstance(null) below is reached only after GetInstance(this) returned non-null;
            // the listener does nothing while the instance is null.
            if (ProgramConfigWrapper.GetInstance(this) != null) {
                uiSwitchUseScale.setChecked(ProgramConfigWrapper.GetInstance(null).getShowScale());
            }

            uiSwitchUseScale.setOnChangedListener(new UISwitch.OnChangedListener() {

                @Override
                public void onChanged(boolean CheckState) {
                    if (ProgramConfigWrapper.GetInstance(null) != null) {
                        ProgramConfigWrapper.GetInstance(null).setShowScale(CheckState);
                    }
                }
            });
        }

        if (null != uiSwitchUseZoom) {
            if (ProgramConfigWrapper.GetInstance(this) != null) {
                uiSwitchUseZoom.setChecked(ProgramConfigWrapper.GetInstance(null).getShowZoom());
            }

            uiSwitchUseZoom.setOnChangedListener(new UISwitch.OnChangedListener() {

                @Override
                public void onChanged(boolean CheckState) {
                    if (ProgramConfigWrapper.GetInstance(null) != null) {
                        ProgramConfigWrapper.GetInstance(null).setShowZoom(CheckState);
                    }
                }
            });
        }


        if (null != uiSwitchUseQuadrant) {
            // Stored as an int: 0 means off and any other value means on.
            if (mParmas.QuadrantSwitch == 0) {
                uiSwitchUseQuadrant.setChecked(false);
            } else {
                uiSwitchUseQuadrant.setChecked(true);
            }

            uiSwitchUseQuadrant.setOnChangedListener(new UISwitch.OnChangedListener() {

                @Override
                public void onChanged(boolean CheckState) {
                    // ID_Change and ID_FILED tell the reader of the record which field moved: on
                    // sets ID_Change to 1, off sets it to 0, and ID_FILED names the field either
                    // way.
                    if (CheckState) {

                        mParmas.QuadrantSwitch = 1;
                        mParmas.ID_Change = 1;
                        mParmas.ID_FILED = "Quadrant";

                    } else {
                        mParmas.QuadrantSwitch = 0;
                        mParmas.ID_Change = 0;
                        mParmas.ID_FILED = "Quadrant";

                    }
                    // The record is written to row 1 before changeSetting is given the same field
                    // key.
                    ContentProviderManager.Instance(getApplication()).update(1, mParmas);
                    ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "Quadrant");
                }
            });
        }

        if (null != uiSwitchUseSurveyBeep) {
            if (mParmas.SurveyBeepSwitch == 0) {
                uiSwitchUseSurveyBeep.setChecked(false);
            } else {
                uiSwitchUseSurveyBeep.setChecked(true);
            }

            uiSwitchUseSurveyBeep.setOnChangedListener(new UISwitch.OnChangedListener() {

                @Override
                public void onChanged(boolean CheckState) {
                    if (CheckState) {

                        mParmas.SurveyBeepSwitch = 1;
                        mParmas.ID_Change = 1;
                        mParmas.ID_FILED = "SurveyBeep";

                    } else {
                        mParmas.SurveyBeepSwitch = 0;
                        mParmas.ID_Change = 0;
                        mParmas.ID_FILED = "SurveyBeep";
                    }
                    ContentProviderManager.Instance(getApplication()).update(1, mParmas);
                    ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "SurveyBeep");
                }
            });
        }


        if (uiSwitchStart != null) {
            // Auto-start lives in SharedPreferencesWrapper rather than in mParmas, so finish does
            // not save it.
            uiSwitchStart.setChecked(SharedPreferencesWrapper.GetInstance(this).getIsAutoStart());
            uiSwitchStart.setOnChangedListener(new UISwitch.OnChangedListener() {

                @Override
                public void onChanged(boolean CheckState) {
                    SharedPreferencesWrapper.GetInstance(null).setIsUseAutoStart(CheckState);
                }
            });
        }

        // For app_identifier 21 the shortcut-key row is hidden.
        if (ControlDataSourceGlobalUtil.app_identifier == 21) {
            LinearLayout layoutShortcutKey = (LinearLayout) findViewById(R.id.layoutShortcutKey);
            if (layoutShortcutKey != null) {
                layoutShortcutKey.setVisibility(View.GONE);
            }
        }

        // Each row routes to onClick, which picks the dialog by view id.
        findViewById(R.id.layoutshowUnitDistance).setOnClickListener(this);
        findViewById(R.id.layoutshowLeastDistance).setOnClickListener(this);
        findViewById(R.id.layoutshowUnitAngle).setOnClickListener(this);
        findViewById(R.id.layoutshowLeastAngle).setOnClickListener(this);
        findViewById(R.id.layoutshowUnitTemp).setOnClickListener(this);
        findViewById(R.id.layoutshowUnitPress).setOnClickListener(this);

        findViewById(R.id.layoutVAngleUnit).setOnClickListener(this);
        findViewById(R.id.layoutCompensation).setOnClickListener(this);
        findViewById(R.id.layoutShortcutKey).setOnClickListener(this);


        findViewById(R.id.layoutCoordinateOrder).setOnClickListener(this);
        findViewById(R.id.layoutSelectAngle).setOnClickListener(this);

        findViewById(R.id.layoutSelectInputType).setOnClickListener(this);

        // Runs after mParmas is loaded, so the summaries show the stored choices.
        refreshDialog();
    }

    /**
     * Fills each summary text by replaying the stored index through
     * onNewCustomDialogSingleSelectedListener, with the same options the dialog would list. One
     * path therefore formats both the first text and a new pick. The local list is reused: each
     * call reads it at once and nothing keeps it, so clear() between settings is enough. A stored
     * index outside its list makes listData.get throw IndexOutOfBoundsException.
     */
    private void refreshDialog() {

        // This local list shadows the listData field, which onClick keeps for its dialogs.
        ArrayList<String> listData = new ArrayList<String>();
        listData.add(getString(R.string.ToolCalculateDistanceMatrMeter) + "(m)");
        listData.add(getString(R.string.ToolCalculateDistanceMatrAmericaFeet) + "(ft)");
        listData.add(getString(R.string.ToolCalculateDistanceMatrInternetionalFeet) + "(Ft)");
        listData.add(getString(R.string.ToolCalculateDistanceMatrAmericaInch) + "(fi)");
        listData.add(getString(R.string.ToolCalculateDistanceMatrInternetionalInch) + "(Fi)");

        // Replaying id 1 also stores DistanceUnit as the length unit of ProgramConfigWrapper.
        onNewCustomDialogSingleSelectedListener(1, mParmas.DistanceUnit, listData);

        listData.clear();
        listData.add(getString(R.string.ToolCalculateAngleMatrixingDegree) + "(ddd.dddddddd)");
        listData.add(getString(R.string.ToolCalculateAngleMatrixingGrace) + "(ddd.dddddddd Gon)");
        listData.add(getString(R.string.ToolCalculateAngleMatrixingMil) + "(ddd.dddddddd Mil)");
        listData.add(getString(R.string.ToolCalculateAngleMatrixingDegreeOfNimute) + "(ddd°mm′ss.ssss″)");

        onNewCustomDialogSingleSelectedListener(2, mParmas.AngleUnit, listData);

        listData.clear();
        // These labels carry no unit suffix, while the dialogs in onClick append one (TempUnit_C
        // plus "(℃)"), so the summary text changes form after a new pick.
        listData.add(getString(R.string.TempUnit_C));
        listData.add(getString(R.string.TempUnit_F));

        onNewCustomDialogSingleSelectedListener(3, mParmas.TemperatureUnit, listData);

        listData.clear();
        listData.add(getString(R.string.PressUnit_hPa));
        listData.add(getString(R.string.PressUnit_mmHg));
        listData.add(getString(R.string.PressUnit_inHg));

        onNewCustomDialogSingleSelectedListener(4, mParmas.AtmosphericUint, listData);


        listData.clear();
        listData.add(getResources().getString(R.string.H_zero));
        listData.add(getResources().getString(R.string.V_zero));
        listData.add(getResources().getString(R.string.degree90));

        // Replaying ids 5 and 6 goes through the branches that write row 1 and call changeSetting,
        // so each refresh sends VaState and CompensateState again.
        onNewCustomDialogSingleSelectedListener(5, mParmas.VaState, listData);

        listData.clear();
        listData.add(getResources().getString(R.string.Close));
        listData.add(getResources().getString(R.string.SingleAxis));
        listData.add(getResources().getString(R.string.DoubleAxis));

        onNewCustomDialogSingleSelectedListener(6, mParmas.CompensateState, listData);

        listData.clear();
        listData.add("NEZ");
        listData.add("ENZ");
        onNewCustomDialogSingleSelectedListener(7, mParmas.Coordinate_Order, listData);

        listData.clear();
        listData.add("5″");
        listData.add("1″");
        listData.add("0.1″");

        onNewCustomDialogSingleSelectedListener(8, mParmas.AngleLeast, listData);

        listData.clear();
        listData.add("1mm");
        listData.add("0.1mm");
        // DistanceLeast is stored one above the list index: 1 replays index 0 ("1mm") and 2
        // replays index 1 ("0.1mm"). Case 9 adds the 1 back, so the stored value is unchanged. Any
        // other stored value skips the replay and leaves that summary as it was.
        if (mParmas.DistanceLeast == 1) {

            onNewCustomDialogSingleSelectedListener(9, 0, listData);
        } else if (mParmas.DistanceLeast == 2) {

            onNewCustomDialogSingleSelectedListener(9, 1, listData);
        }

        listData.clear();

        listData.clear();
        listData.add(getResources().getString(R.string.right));
        listData.add(getResources().getString(R.string.left));

        onNewCustomDialogSingleSelectedListener(10, mParmas.HorizontalAngleStatue, listData);

        listData.clear();
    }


    /**
     * Loads the settings record from row 1, the same row every update in this class writes, and
     * gets the board-control manager. ContentProviderManager.Instance(this) is called before the
     * static query(1), and its return value is not kept.
     */
    private void InitData() {
        ContentProviderManager.Instance(this);
        mParmas = ContentProviderManager.query(1);
        serviceAIDLBoardControlManager = TServiceAIDLBoardControlManager.getInstance(getApplicationContext());
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Takes the record from ControlGlobalConstant.p instead of querying again, then rebuilds
        // the UI so the switches and summaries match it. This also runs right after onCreate, so
        // the record from InitData is replaced before the screen is first shown.
        mParmas = ControlGlobalConstant.p;
        inintUI();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutShowScreenLanguageMode) {
            String[] szLanguageModeValue = getResources().getStringArray(R.array.language_select_value);
            // The language mode is read from ProgramConfigWrapper, not from mParmas, and is sent
            // with id 0.
            int nValueMode = ProgramConfigWrapper.GetInstance(this).getLanguageMode();
            listData.clear();
            for (int i = 0; i < szLanguageModeValue.length; i++) {
                listData.add(szLanguageModeValue[i]);
            }
            CustomSelectTemplateDialog newDialog = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.setting_item_show_language_select), listData, nValueMode, 0);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.layoutshowUnitDistance) {
            listData.clear();
            listData.add(getString(R.string.ToolCalculateDistanceMatrMeter) + "(m)");
            listData.add(getString(R.string.ToolCalculateDistanceMatrAmericaFeet) + "(ft)");
            listData.add(getString(R.string.ToolCalculateDistanceMatrInternetionalFeet) + "(Ft)");
            listData.add(getString(R.string.ToolCalculateDistanceMatrAmericaInch) + "(fi)");
            listData.add(getString(R.string.ToolCalculateDistanceMatrInternetionalInch) + "(Fi)");
            CustomSelectTemplateDialog newDialog = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.DistanceUnit), listData, mParmas.DistanceUnit, 1);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.layoutshowLeastAngle) {

            listData.clear();
            listData.add("5″");
            listData.add("1″");
            listData.add("0.1″");
            CustomSelectTemplateDialog newDialog = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.SystemSettingShowLeastAngle), listData, mParmas.AngleLeast, 8);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.layoutshowLeastDistance) {

            listData.clear();
            listData.add("1mm");
            listData.add("0.1mm");
            // Maps the stored DistanceLeast to a list index: 1 gives 0 and 2 gives 1. Anything
            // else keeps 0, so "1mm" is preselected.
            int nLeastDistnace = 0;
            if (mParmas.DistanceLeast == 1) {
                nLeastDistnace = 0;
            } else if (mParmas.DistanceLeast == 2) {
                nLeastDistnace = 1;
            }
            CustomSelectTemplateDialog newDialog = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.SystemSettingShowLeastDistance), listData, nLeastDistnace, 9);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.layoutshowUnitArea) {
        } else if (v.getId() == R.id.layoutshowUnitAngle) {
            listData.clear();
            listData.add(getString(R.string.ToolCalculateAngleMatrixingDegree) + "(ddd.dddddddd)");
            listData.add(getString(R.string.ToolCalculateAngleMatrixingGrace) + "(ddd.dddddddd Gon)");
            listData.add(getString(R.string.ToolCalculateAngleMatrixingMil) + "(ddd.dddddddd Mil)");
            listData.add(getString(R.string.ToolCalculateAngleMatrixingDegreeOfNimute) + "(ddd°mm′ss.ssss″)");

            CustomSelectTemplateDialog newDialog = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.SystemSettingShowUnitAngle), listData, mParmas.AngleUnit, 2);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.layoutshowUnitTemp) {
            listData.clear();
            listData.add(getString(R.string.TempUnit_C) + "(℃)");
            listData.add(getString(R.string.TempUnit_F) + "(℉)");

            CustomSelectTemplateDialog newDialog = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.TempUnit), listData, mParmas.TemperatureUnit, 3);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.layoutshowUnitPress) {
            listData.clear();
            listData.add(getString(R.string.PressUnit_hPa) + "(hPa)");
            listData.add(getString(R.string.PressUnit_mmHg) + "(mmHg)");
            listData.add(getString(R.string.PressUnit_inHg) + "(inHg)");

            CustomSelectTemplateDialog newDialog = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.PressUnit), listData, mParmas.AtmosphericUint, 4);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.layoutVAngleUnit) {
            listData.clear();
            listData.add(getResources().getString(R.string.H_zero));
            listData.add(getResources().getString(R.string.V_zero));
            listData.add(getResources().getString(R.string.degree90));
            CustomSelectTemplateDialog newDialog = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.VAngleUnit), listData, mParmas.VaState, 5);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.layoutCompensation) {

            listData.clear();
            listData.add(getResources().getString(R.string.Close));
            listData.add(getResources().getString(R.string.SingleAxis));
            listData.add(getResources().getString(R.string.DoubleAxis));
            CustomSelectTemplateDialog newDialog = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.CompensationMode), listData, mParmas.CompensateState, 6);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.layoutShortcutKey) {
        } else if (v.getId() == R.id.layoutCoordinateOrder) {

            listData.clear();
            listData.add("NEZ");
            listData.add("ENZ");
            CustomSelectTemplateDialog newDialog = CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.coordinateOrder), listData, mParmas.Coordinate_Order, 7);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.layoutSelectAngle) {
            listData.clear();
            listData.add(getResources().getString(R.string.right));
            listData.add(getResources().getString(R.string.left));
            CustomSelectTemplateDialog newDialog = CustomSelectTemplateDialog
                    .newInstance(getResources().getString(R.string.HorizontalAngle), listData,
                            mParmas.HorizontalAngleStatue, 10);
            newDialog.show(this.getFragmentManager(), "dialog");
        } else if (v.getId() == R.id.layoutSelectInputType) {
            // Opens the system input-method chooser; no setting in this class changes.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showInputMethodPicker();
        }
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int id, int newIndex, ArrayList<String> listData) {
        switch (id) {
            case 0:

                // Picking the current language returns early, so the main activity is started only
                // on a real change.
                if (ProgramConfigWrapper.GetInstance(getApplicationContext()).getLanguageMode() == newIndex) {
                    return;
                }
                ProgramConfigWrapper.GetInstance(getApplicationContext()).setLanguageMode(newIndex);
                if (ControlDataSourceGlobalUtil.main_activity_class != null) {
                    // If a main activity class is registered, it is started with code 101 under
                    // main_ui_do_something_type. If none is registered, the mode is saved and
                    // nothing else happens.
                    Intent intentMain = new Intent(getApplicationContext(), ControlDataSourceGlobalUtil.main_activity_class);
                    intentMain.putExtra(ControlDataSourceGlobalUtil.main_ui_do_something_type, 101);
                    startActivity(intentMain);
                }
                break;
            case 1:
                setControlTxt(R.id.textViewSettingShowDistance, listData.get(newIndex));
                mParmas.DistanceUnit = newIndex;
                // Length unit codes: 0 km, 1 m, 2 ft, 3 Ft, one above the index.
                ProgramConfigWrapper.GetInstance(null).setUnitLength(newIndex + 1);

                break;
            case 2:
                setControlTxt(R.id.textViewSettingShowAngle, listData.get(newIndex));
                mParmas.AngleUnit = newIndex;
                // The angle unit is passed as the index itself, unlike the length unit.
                ProgramConfigWrapper.GetInstance(null).setUnitAngle(newIndex);
                break;
            case 3:
                setControlTxt(R.id.textViewSettingShowTemp, listData.get(newIndex));
                mParmas.TemperatureUnit = newIndex;

                break;
            case 4:
                setControlTxt(R.id.textViewSettingShowPress, listData.get(newIndex));
                mParmas.AtmosphericUint = newIndex;

                break;
            case 5:
                setControlTxt(R.id.TextViewVAngleUnit, listData.get(newIndex));
                // Any pick here sets ID_Change to 1, and the record is written to row 1 before
                // changeSetting names the field.
                mParmas.ID_Change = 1;
                mParmas.ID_FILED = "VaState";
                mParmas.VaState = newIndex;
                ContentProviderManager.Instance(this).update(1, mParmas);
                ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "VaState");
                break;
            case 6:
                setControlTxt(R.id.TextViewCompensation, listData.get(newIndex));
                mParmas.ID_Change = 1;
                mParmas.ID_FILED = "CompensateState";
                mParmas.CompensateState = newIndex;
                ContentProviderManager.Instance(this).update(1, mParmas);
                ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "CompensateState");
                break;
            case 7:
                setControlTxt(R.id.textViewCoordinateOrder, listData.get(newIndex));
                mParmas.Coordinate_Order = newIndex;

                break;
            case 8:
                setControlTxt(R.id.textViewSettingShowAngleLeast, listData.get(newIndex));
                mParmas.AngleLeast = newIndex;
                break;
            case 9:
                setControlTxt(R.id.textViewSettingShowDistanceLeast, listData.get(newIndex));
                // Stored one above the index: "1mm" (index 0) becomes 1 and "0.1mm" (index 1)
                // becomes 2, matching the mapping in onClick and refreshDialog.
                mParmas.DistanceLeast = newIndex + 1;
                break;
            case 10:
                setControlTxt(R.id.textViewSettingAngle, listData.get(newIndex));
                mParmas.HorizontalAngleStatue = newIndex;
                break;
            default:
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();

        // Writes the whole record to row 1 after the superclass finish. This saves every choice
        // kept only in memory, such as the temperature unit or the coordinate order.
        ContentProviderManager.Instance(this).update(1, mParmas);

    }
}
