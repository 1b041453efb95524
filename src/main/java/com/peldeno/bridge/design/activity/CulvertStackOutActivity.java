/*
 * Two roles share this class, chosen by whether the intent has an "index" extra. The setup role
 * fills the model picker with RoadDesignManage's culvert model names, and opens the road file in
 * RoadStakeManage on a worker thread to list the main stake mileages. On confirm it checks the
 * mileage against the alignment, writes culvert 0 with the chosen model, mileage, angle and
 * offset, and then starts the calculation role, which only hosts CulvertStackOutCalFragment.
 * index, moudleList and the two stake lists are the state shared between the pickers and confirm;
 * stakeMileage and stakeMileageValue must stay index-aligned.
 */
package com.peldeno.bridge.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.bridge.design.fragment.CulvertStackOutCalFragment;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialogWithRadio;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.road.BridgePier;
import com.garnovex.road.RoadMoudleName;
import com.garnovex.road.StakeCoordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Culvert stakeout, in two steps like the pier stakeout: without the "index" extra the culvert
 * model and axis stake are chosen and saved as culvert 0; the screen then opens itself again with
 * the model index under "index", and that instance lists the computed points for stakeout.
 */
public class CulvertStackOutActivity extends SimpleToolbarActivity implements View.OnClickListener, SimpleOperaDialogWithRadio.OnSelectListener {
    private SkinCustomEditext et_elevationDesign;
    private SkinCustomEditext et_chooseMoudle;
    private SkinCustomDistanceEditext et_pierAxisOffset;
    private SkinCustomDistanceEditext et_axisPlieNo;
    private CustomEditTextForNumeral et_axisAngle;
    private ArrayList<String> moudleList = new ArrayList<>();
    /**
     * Position of the chosen model in moudleList; it starts at 0, so the first model is
     * preselected.
     */
    private int index = 0;
    /**
     * Mileages of the road's main stakes (node index 0), as shown, and their exact values.
     */
    private ArrayList<String> stakeMileage = new ArrayList<>();
    private List<Double> stakeMileageValue = new ArrayList<>();

    private boolean isCalculation() {
        // Both the layout choice in inflateLayout and the branch in onCreate depend on this test.
        return getIntent().hasExtra("index");
    }

    @Override
    public int inflateLayout() {
        return isCalculation() ? R.layout.activity_cross_section_coordinate_list : R.layout.bridge_pier_stackout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.culvert_stakeout);
        if (isCalculation()) {
            // Adds the fragment only on first creation; after recreation the fragment manager
            // restores the existing one.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.frameTop, new CulvertStackOutCalFragment()).commit();
            }
            // The calculation layout has none of the setup views, so initUI must not run here.
            return;
        }
        initUI();
        openDesignFile();
    }

    private void initUI() {
        findViewById(R.id.tv_yes).setOnClickListener(this);
        findViewById(R.id.iv_axisPlieNo).setOnClickListener(this);
        findViewById(R.id.rlChangeMode).setOnClickListener(this);
        et_elevationDesign = findViewById(R.id.et_elevationDesign);
        et_chooseMoudle = findViewById(R.id.et_chooseMoudle);
        et_chooseMoudle.setFocusable(false);
        et_axisPlieNo = findViewById(R.id.et_axisPlieNo);
        et_axisAngle = findViewById(R.id.et_axisAngle);
        et_axisAngle.SetShowString(ControlGlobalConstant.textDegreeShowRd());
        et_pierAxisOffset = findViewById(R.id.et_pierAxisOffset);

        int[] unitIds = {R.id.tvUnitelevationDesign, R.id.tvUnitOffset, R.id.tvUnitElevation};
        for (int id : unitIds) {
            ((TextView) findViewById(id)).setText(ControlGlobalConstant.getDistanceUnit());
        }
        ((TextView) findViewById(R.id.tvUnitAngle)).setText(ControlGlobalConstant.getAngleUnit());

        for (int i = 0; i < RoadDesignManage.GetInstance().getCulvertModelCount(); i++) {
            RoadMoudleName name = new RoadMoudleName();
            RoadDesignManage.GetInstance().getCulvertModelName(i, name);
            moudleList.add(name.getName());
        }
        if (moudleList.size() > 0) {
            et_chooseMoudle.setText(moudleList.get(index));
        }
        showDesignHeight();
    }

    private void showDesignHeight() {
        double[] designHeight = new double[1];
        // The mileage is parsed from the field text, and the design height comes back in the
        // one-element array.
        RoadDesignManage.GetInstance().getHeight(ControlGlobalConstant.StringToDouble1(et_axisPlieNo.getText().toString()), 0.0, 0.0, designHeight, 0);
        et_elevationDesign.setText(ControlGlobalConstant.showDistanceText(designHeight[0]));
    }

    private void openDesignFile() {
        final DoDialog doDialog = new DoDialog(this);
        // The back key is disabled so the screen cannot be left while the file loads.
        doDialog.enableKeyBack(false);
        doDialog.show(getResources().getString(R.string.loadingtipe));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // File opening and stake listing run off the UI thread; results go into local
                // lists that are assigned only on the UI thread.
                final boolean opened = RoadStakeManage.GetInstance().StakeRoadFile(RoadDesignManage.GetInstance().getFileName());
                final ArrayList<String> names = new ArrayList<>();
                final List<Double> values = new ArrayList<>();
                if (opened) {
                    List<Integer> indexList = new ArrayList<>();
                    RoadStakeManage.GetInstance().getValidIndexList(indexList, true, true, true);
                    for (int i = 0; i < indexList.size(); i++) {
                        StakeCoordinate stake = new StakeCoordinate();
                        RoadStakeManage.GetInstance().getStakeNode(indexList.get(i), stake);
                        // Keeps only nodes whose index is 0: nodes with indexes 0, 1, 0 give two
                        // entries.
                        if (stake.getIndex() == 0) {
                            // Display text and value are added together, which keeps the two lists
                            // aligned.
                            names.add(ControlGlobalConstant.showDistanceText(stake.getMileage()));
                            values.add(stake.getMileage());
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doDialog.dismiss();
                        if (!opened) {
                            ShowTipsInfo(getString(R.string.OpenFileFail));
                            return;
                        }
                        // The lists are replaced whole; until this runs, the mileage picker shows
                        // the empty initial list.
                        stakeMileage = names;
                        stakeMileageValue = values;
                        if (stakeMileage.size() > 0) {
                            // The first main stake becomes the default axis mileage, and its
                            // design height is shown.
                            et_axisPlieNo.setText(stakeMileage.get(0));
                            showDesignHeight();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_axisPlieNo) {
            new SimpleOperaDialogWithRadio(this, getResources().getString(R.string.choosePileMileage), stakeMileage, -1, this).show();
        } else if (id == R.id.rlChangeMode) {
            new SelectWindow(this, moudleList, new SelectWindow.OnCodeSelectListener() {
                @Override
                public void onCodeSelected(int position, String code) {
                    et_chooseMoudle.setText(moudleList.get(position));
                    // index changes only through this picker.
                    index = position;
                }
            }).show(findViewById(R.id.ll_changeMode));
        } else if (id == R.id.tv_yes) {
            confirm();
        }
    }

    private void confirm() {
        // Fails when there are no models, since index 0 is then out of range for the empty list.
        if (index >= moudleList.size()) {
            ShowTipsInfo(getResources().getString(R.string.pleaseChooseModule));
            return;
        }
        // A typed mileage that matches a listed stake takes that stake's exact value.
        double mileage = ControlGlobalConstant.StringToDouble1(et_axisPlieNo.getText().toString());
        int stake = stakeMileage.indexOf(et_axisPlieNo.getText().toString());
        if (stake >= 0) {
            // Because the two lists are aligned, the matched display position gives the stored
            // value.
            mileage = stakeMileageValue.get(stake);
        }
        double[] east = new double[1];
        double[] north = new double[1];
        double[] azimuth = new double[1];
        // The lookup serves only as a range check: east, north and azimuth are not read
        // afterwards.
        if (!RoadDesignManage.GetInstance().getPositionAndAzimuth(mileage, 0.0, 90.0, east, north, azimuth, 0)) {
            ShowTipsInfo(getString(R.string.the_entered_mileage_is_not_within_the_mileage_range));
            return;
        }

        BridgePier culvert = new BridgePier();
        // Loads any stored culvert 0 first, so fields not set below keep their values; whether it
        // exists decides between add and set.
        boolean isExist = RoadDesignManage.GetInstance().getCulvert(0, culvert);
        culvert.setIndex(0);
        culvert.setBridgeBaseIndex(index);
        culvert.setMileage(mileage);
        // The same typed angle is written as both the angle and the X offset angle.
        culvert.setAngle(ControlGlobalConstant.stringToTransAngle(et_axisAngle.getText().toString()));
        culvert.setXOffsetAngle(ControlGlobalConstant.stringToTransAngle(et_axisAngle.getText().toString()));
        culvert.setOffset(ControlGlobalConstant.StringToDouble1(et_pierAxisOffset.getText().toString()));
        // A new culvert is added and then also set, so both paths end in setCulvert.
        if (!isExist && !RoadDesignManage.GetInstance().addCulvert(0, culvert)) {
            ShowTipsInfo(getString(R.string.global_add_fail));
            return;
        }
        if (!RoadDesignManage.GetInstance().setCulvert(0, culvert)) {
            ShowTipsInfo(getString(R.string.global_edit_fail));
            return;
        }
        Intent intent = new Intent(this, CulvertStackOutActivity.class);
        // Passes the model index; the new instance sees the extra and opens in the calculation
        // role.
        intent.putExtra("index", index);
        startActivity(intent);
    }

    @Override
    public void onSelect(int position) {
        // The position indexes the same list the picker showed.
        et_axisPlieNo.setText(stakeMileage.get(position));
        showDesignHeight();
    }
}
