/*
 * Creates or edits a road file in the current project's road data directory. initUI loads the
 * existing road names and fills defaults: a timestamp name, start mileage 0 and interval 100. For
 * the "edit" intent action it instead loads the values stored for the "roadName" extra. Typing a
 * name that matches an existing file opens that road through RoadDesignManage, locks the
 * curve-form picker and shows the road's own mode and mileages. Completing writes name, prefix,
 * mileages and mode into the shared RoadConfigManager and RoadDesignManage singletons, and both
 * also drive the title tap and the back key.
 */
package com.peldeno.ui.activity.custom.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.road.CustomRoadListActivity;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.road.DesignMode;
import com.garnovex.road.RoadError;
import com.garnovex.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CreateNewProjectFRoadActivity extends SimpleToolbarActivity implements View.OnClickListener {
    private SkinCustomEditext et_routeName;
    private TextView et_curveForm, et_starMileage, et_mileageInterval, et_routePrefix, tv_complete;
    private LinearLayout ll_curveForm;
    private ImageView iv_add, iv_select;
    /**
     * Filled by initData; fileNames holds each file name with its ".road" extension removed, for
     * exact matching in the text watcher.
     */
    private File[] roadFiles;
    /**
     * True only when the typed name opened an existing road, or when edit mode loaded a valid
     * config; passed to setVali on completion.
     */
    private boolean isValid = false;
    /**
     * Defaults to intersection, which matches index 0 of getAllCurveForm.
     */
    private DesignMode mode = DesignMode.DESIGN_MODE_INTERSECTION;
    private String lastRoadName;
    private List<String> fileNames = new ArrayList<>();

    @Override
    public int inflateLayout() {
        return R.layout.activity_create_new_project_f_road;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action "edit" selects the edit title; any other action, including none as from
        // lanch, counts as create.
        setTitle("edit".equals(getIntent().getAction()) ? R.string.edit_project_f_road : R.string.create_new_project_f_road);
        initUI();
    }

    private void initUI() {
        // Must run before the watcher is attached and the name is set, because afterTextChanged
        // checks fileNames.
        initData();
        et_routeName = (SkinCustomEditext) findViewById(R.id.et_routeName);
        et_routePrefix = findViewById(R.id.et_routePrefix);
        et_routePrefix.setEnabled(false);
        et_curveForm = (TextView) findViewById(R.id.et_curveForm);
        et_starMileage = (TextView) findViewById(R.id.et_starMileage);
        et_starMileage.setEnabled(false);
        et_mileageInterval = (TextView) findViewById(R.id.et_mileageInterval);
        et_mileageInterval.setEnabled(false);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_select = findViewById(R.id.iv_select);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        ll_curveForm = findViewById(R.id.ll_curveForm);
        iv_add.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        tv_complete.setOnClickListener(this);

        // Attached before any setText, so the default or loaded name also goes through the
        // existing-file check.
        et_routeName.addTextChangedListener(new MyTextWatcher());
        et_curveForm.setText(getAllCurveForm().get(0));

        lastRoadName = StringUtil.getCurrentDataTime("yyyyMMddhhmmss");
        et_routeName.setText(lastRoadName);

        if ("edit".equals(getIntent().getAction())) {
            // Loads the config for the road named in the extra; the mode is then mapped to the
            // same index order as getAllCurveForm.
            RoadConfigManager.getInstance().readConfig(getIntent().getStringExtra("roadName"));
            mode = RoadConfigManager.getInstance().getDesignMode();
            if (mode == DesignMode.DESIGN_MODE_INTERSECTION) {
                et_curveForm.setText(getAllCurveForm().get(0));
            } else if (mode == DesignMode.DESIGN_MODE_ELEMENT) {
                et_curveForm.setText(getAllCurveForm().get(1));
            } else if (mode == DesignMode.DESIGN_MODE_COORDINATE) {
                et_curveForm.setText(getAllCurveForm().get(2));
            }
            lastRoadName = RoadConfigManager.getInstance().getRoadName();
            isValid = RoadConfigManager.getInstance().isVail();
            // This setText runs the watcher, which may overwrite mode and mileages from the opened
            // road; the next two lines then overwrite the mileages with the config values.
            et_routeName.setText(lastRoadName);
            et_starMileage.setText(ControlGlobalConstant.showDistanceText(RoadConfigManager.getInstance().getStartMileage()));
            et_mileageInterval.setText(ControlGlobalConstant.showDistanceText(RoadConfigManager.getInstance().getMileageInterval()));
        } else {
            // Create mode starts at mileage 0 with a 100 interval, the same defaults the watcher
            // restores for unknown names.
            et_starMileage.setText(ControlGlobalConstant.showDistanceText(0.0));
            et_mileageInterval.setText(ControlGlobalConstant.showDistanceText(100.0));
        }
        // Tapping the title reopens the road named in RoadConfigManager and closes without saving,
        // the same as the back key.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoadDesignManage.GetInstance().openRoadFile(String.format("%s.road", RoadConfigManager.getInstance().getRoadName()), false);
                CreateNewProjectFRoadActivity.this.finish();
            }
        });
    }

    public void initData() {
        // Cleared first so repeated calls, such as from onActivityResult, do not duplicate names.
        fileNames.clear();
        roadFiles = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetRoadDataDirectory(), ".road");
        for (File roadFile : roadFiles) {
            // Cuts the last five characters, the length of ".road"; for example "route1.road"
            // becomes "route1".
            fileNames.add(roadFile.getName().substring(0, roadFile.getName().length() - 5));
        }
    }

    /**
     * Starts without an action, so the screen opens in create mode.
     */
    public static void lanch(Context context) {
        context.startActivity(new Intent(context, CreateNewProjectFRoadActivity.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_add) {
            Intent intent = new Intent();
            intent.setAction("choose");
            intent.setClass(this, CustomRoadListActivity.class);
            // The result comes back in onActivityResult, which does not check this request code.
            startActivityForResult(intent, 1111);
        }
        if (id == R.id.iv_select) {
            new SelectWindow(this, getAllCurveForm(), new SelectWindow.OnCodeSelectListener() {
                @Override
                public void onCodeSelected(int index, String text) {
                    // Index order matches getAllCurveForm: 0 intersection, 1 element, 2
                    // coordinate; any other index leaves mode unchanged but still updates the
                    // text.
                    switch (index) {
                        case 0:
                            mode = DesignMode.DESIGN_MODE_INTERSECTION;
                            break;
                        case 1:
                            mode = DesignMode.DESIGN_MODE_ELEMENT;
                            break;
                        case 2:
                            mode = DesignMode.DESIGN_MODE_COORDINATE;
                            break;
                    }
                    et_curveForm.setText(text);
                }
            }).show(ll_curveForm);
        }
        if (id == R.id.tv_complete) {
            // An empty name stops completion with a tip and changes nothing.
            if (TextUtils.isEmpty(et_routeName.getText().toString())) {
                ShowTipsInfo(getResources().getString(R.string.pleaseSelectRoad));
                return;
            }
            // Carries the validity found by the watcher or edit load; it is forced to false below
            // when the file has to be created.
            RoadConfigManager.getInstance().setVali(isValid);
            //创建路文件
            File f = new File(String.format("%s/%s.road", ProjectManage.GetInstance().GetRoadDataDirectory(), et_routeName.getText().toString()));
            if (!f.exists()) {
                try {
                    // A creation failure is only printed; the settings below are still applied.
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                RoadConfigManager.getInstance().setVali(false);
            }
            RoadConfigManager.getInstance().setRoadName(et_routeName.getText().toString());
            RoadConfigManager.getInstance().setNameExt(et_routePrefix.getText().toString());
            // The displayed texts are parsed back, so both managers receive the same start mileage
            // and interval.
            RoadConfigManager.getInstance().setMileageInterval(ControlGlobalConstant.StringToDouble(et_mileageInterval.getText().toString()));
            RoadConfigManager.getInstance().setStartMileage(ControlGlobalConstant.StringToDouble(et_starMileage.getText().toString()));
            RoadDesignManage.GetInstance().setMileageInterval(ControlGlobalConstant.StringToDouble(et_mileageInterval.getText().toString()));
            RoadDesignManage.GetInstance().setStartMileage(ControlGlobalConstant.StringToDouble(et_starMileage.getText().toString()));
            RoadConfigManager.getInstance().setDesignMode(mode);
            if ("edit".equals(getIntent().getAction())) {
                // Saves under the original "roadName" extra, then reads the project config and
                // reopens the road under its possibly new name.
                RoadConfigManager.getInstance().saveConfig(getIntent().getStringExtra("roadName"));
                RoadConfigManager.getInstance().readConfig(ProjectManage.GetInstance().GetProjectConfigDirectory());
                RoadDesignManage.GetInstance().openRoadFile(RoadConfigManager.getInstance().getRoadName() + ".road", false);
            }
            setResult(RESULT_OK, new Intent());
            // Disabled so a second tap before finish cannot run the completion again.
            tv_complete.setEnabled(false);
            finish();
        }
    }

    /**
     * Builds a new list on each call; its order defines the mapping between list index and design
     * mode used throughout the screen.
     */
    private ArrayList<String> getAllCurveForm() {
        ArrayList<String> curveFormList = new ArrayList<>();
        curveFormList.add(getResources().getString(R.string.intersection_method));
        curveFormList.add(getResources().getString(R.string.element_method));
        curveFormList.add(getResources().getString(R.string.coordinate_method));
        return curveFormList;
    }

    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();

            // Only an exact match with an existing road name opens that road; any other text
            // restores the defaults.
            if (fileNames.contains(text)) {
                ll_curveForm.setBackgroundResource(R.drawable.skin_et_bg_un_enable);
                iv_select.setEnabled(false);
                // Opening is attempted on every matching keystroke; only ERROR_IO_FAILED
                // re-enables the picker, and every other result is treated as loaded.
                RoadError error = RoadDesignManage.GetInstance().openRoadFile(text + ".road", false);
                isValid = false;
                if (error == RoadError.ERROR_IO_FAILED) {
                    ll_curveForm.setBackgroundResource(R.drawable.skin_et_bg);
                    iv_select.setEnabled(true);
                } else {
                    iv_select.setEnabled(false);
                    isValid = true;
                    // Any mode other than intersection or element is shown as coordinate.
                    if (RoadDesignManage.GetInstance().getRoadDesignMode() == DesignMode.DESIGN_MODE_INTERSECTION) {
                        et_curveForm.setText(getAllCurveForm().get(0));
                        mode = DesignMode.DESIGN_MODE_INTERSECTION;
                    } else if (RoadDesignManage.GetInstance().getRoadDesignMode() == DesignMode.DESIGN_MODE_ELEMENT) {
                        et_curveForm.setText(getAllCurveForm().get(1));
                        mode = DesignMode.DESIGN_MODE_ELEMENT;
                    } else {
                        et_curveForm.setText(getAllCurveForm().get(2));
                        mode = DesignMode.DESIGN_MODE_COORDINATE;
                    }
                    // Single-element arrays serve as output parameters for the two getters.
                    double[] startMileage = new double[1], mileageInterval = new double[1];
                    RoadDesignManage.GetInstance().getRoadMileage(startMileage);
                    RoadDesignManage.GetInstance().getMakeStakeInfo(mileageInterval);
                    et_starMileage.setText(ControlGlobalConstant.showDistanceText(startMileage[0]));
                    et_mileageInterval.setText(ControlGlobalConstant.showDistanceText(mileageInterval[0]));
                }
            } else {
                // The mode is left as it was; only the mileages and the picker state are reset.
                et_starMileage.setText(ControlGlobalConstant.showDistanceText(0.0));
                et_mileageInterval.setText(ControlGlobalConstant.showDistanceText(100.0));
                ll_curveForm.setBackgroundResource(R.drawable.skin_et_bg);
                iv_select.setEnabled(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed by returning true; back reopens the configured road and finishes
        // without setting a result.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RoadDesignManage.GetInstance().openRoadFile(String.format("%s.road", RoadConfigManager.getInstance().getRoadName()), false);
            finish();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned data the name field is left unchanged.
        if (data == null) {
            return;
        }
        // Reloads the names so the watcher, run by the setText below, sees the current files.
        initData();
        String recFile = data.getStringExtra("filesName");
        et_routeName.setText(recFile);
    }
}
