/*
 * Collects the inputs for staking out a bridge pier and saves them as pier slot 0 before opening
 * the calculation screen. On creation, the bridge pier module names are read into a picker. A
 * background thread loads the stake road file and turns its valid stake nodes into a list of pile
 * mileages offered in a radio dialog. Picking a mileage fills the pile field and recomputes the
 * design elevation there. Confirm resolves the typed or picked mileage, checks it through
 * getPositionAndAzimuth, writes the pier through RoadDesignManage and starts
 * BridgePierStackoutCalActivity with the chosen module position.
 */
package com.peldeno.bridge.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.road.BridgePier;
import com.garnovex.road.RoadMoudleName;
import com.garnovex.road.StakeCoordinate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BridgePierStackoutActivity extends SimpleToolbarActivity implements View.OnClickListener,SimpleOperaDialogWithRadio.OnSelectListener {

    private TextView tv_confirm;
    private SkinCustomEditext et_elevationDesign;
    private SkinCustomEditext et_chooseMoudle;
    private SkinCustomDistanceEditext et_pierAxisOffset;//墩身中线顺桩号偏移量
    private SkinCustomDistanceEditext et_elevation,et_axisPlieNo;
    private CustomEditTextForNumeral et_axisAngle;
    private ImageView iv_axisPlieNo;
    private ArrayList<String> moudleList;
    /**
     * Unit labels: the first three show the distance unit and the last the angle unit. initUI
     * writes all four with the distance unit and then overwrites index 3.
     */
    private TextView[] tvUnits = new TextView[4];
    /**
     * Position of the selected module in moudleList. It starts at 0, so the first module is used
     * when the picker is never opened, and confirm stores it as the pier's base index and passes
     * it on.
     */
    private int index = 0;
    private DoDialog doDialog;
    /**
     * Node indexes returned by getValidIndexList; positions in this list are the loop positions
     * used as keys in diffType and as values in mIdArrayList.
     */
    public List<Integer> mIndexListvectorInt = new ArrayList<Integer>();
    /**
     * Keyed by loop position; each value is a one-entry map from the node's own getIndex() to the
     * node.
     */
    private HashMap<Integer, HashMap<Integer, StakeCoordinate>> diffType = new HashMap<>();
    /**
     * Display text of the mileage of each node whose getIndex() is 0, in the order found; this is
     * the list shown in the radio dialog.
     */
    private ArrayList<String> stakeMileage = new ArrayList<>();
    /**
     * Parallel to stakeMileage, holding the same text passed through removLastZero, so an entry
     * has the same position in both lists.
     */
    private ArrayList<String> stakeMileageName = new ArrayList<>();
    /**
     * Maps a position in stakeMileage to the loop position it came from. Example: if the nodes at
     * loop positions 0, 1 and 2 report getIndex() 0, 2 and 0, stakeMileage gets two entries and
     * this map holds 0 to 0 and 1 to 2.
     */
    public HashMap<Integer,Integer> mIdArrayList = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.bridge_pier_stakeout);
        // Registration lets onEventMainThread receive ProgressBarEvent, and the check avoids
        // registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initUI();
        // Must follow initUI, since the loader's completion writes into et_axisPlieNo and
        // et_elevationDesign.
        openDesignFile();
    }

    private void initUI() {
        tv_confirm = findViewById(R.id.tv_yes);
        tv_confirm.setOnClickListener(this);

        et_elevationDesign = findViewById(R.id.et_elevationDesign);
        et_chooseMoudle = (SkinCustomEditext) findViewById(R.id.et_chooseMoudle);
        // Not focusable, so it cannot be typed into; the module is changed only through the list
        // opened from rlChangeMode.
        et_chooseMoudle.setFocusable(false);

        tvUnits[0] = (TextView) findViewById(R.id.tvUnitelevationDesign);
        tvUnits[1] = (TextView) findViewById(R.id.tvUnitOffset);
        tvUnits[2] = (TextView) findViewById(R.id.tvUnitElevation);
        tvUnits[3] = (TextView) findViewById(R.id.tvUnitAngle);

        for(TextView tv:tvUnits){
            tv.setText(ControlGlobalConstant.getDistanceUnit());
        }
        tvUnits[3].setText(ControlGlobalConstant.getAngleUnit());

        et_axisPlieNo = (SkinCustomDistanceEditext) findViewById(R.id.et_axisPlieNo);

        et_axisAngle = (CustomEditTextForNumeral) findViewById(R.id.et_axisAngle);
        et_axisAngle.SetShowString(ControlGlobalConstant.textDegreeShowRd());
        et_pierAxisOffset = (SkinCustomDistanceEditext) findViewById(R.id.et_pierAxisOffset);
        et_elevation = (SkinCustomDistanceEditext) findViewById(R.id.et_elevation);

        iv_axisPlieNo = (ImageView) findViewById(R.id.iv_axisPlieNo);
        iv_axisPlieNo.setOnClickListener(this);

        // This runs before any stake data has loaded, so it uses whatever text the pile field
        // starts with; openDesignFile repeats the calculation once the first mileage is filled in.
        double[] designHeight = new double[1];
        RoadDesignManage.GetInstance().getHeight(ControlGlobalConstant.StringToDouble1(et_axisPlieNo.getText().toString()),0.0,0.0,designHeight,0);
        et_elevationDesign.setText(ControlGlobalConstant.showDistanceText(designHeight[0]));

        moudleList = new ArrayList<>();
        // Names are fetched by position, so a position in moudleList is the module index that
        // confirm stores.
        for(int i=0;i<RoadDesignManage.GetInstance().getBridgePierMoudleCount();i++){
            RoadMoudleName name = new RoadMoudleName();
            RoadDesignManage.GetInstance().getBridgePierMoudleName(i,name);
            moudleList.add(name.getName());
        }
        // With no modules the field stays blank, while index remains 0.
        if(moudleList.size() > 0){
            et_chooseMoudle.setText(moudleList.get(index));
        }

        findViewById(R.id.rlChangeMode).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showListPoupleWindow();
            }
        });
    }

    private void showListPoupleWindow() {
        View parent = findViewById(R.id.ll_changeMode);
        SelectWindow selectWindow = new SelectWindow(this, moudleList, new SelectWindow.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(int position, String code) {
                // Keeps index in step with the shown name; confirm reads index, not the text.
                et_chooseMoudle.setText(moudleList.get(position));
                index = position;
            }
        });

        selectWindow.show(parent);
    }

    private void openDesignFile(){
        doDialog = new DoDialog(BridgePierStackoutActivity.this);
        // Back cannot close the dialog, so the user waits until the loader thread finishes either
        // branch.
        doDialog.enableKeyBack(false);
        doDialog.show(getResources().getString(R.string.loadingtipe));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; the lists filled here are read on the UI thread in the
                // completion that runOnUiThread posts afterwards.
                if(RoadStakeManage.GetInstance().StakeRoadFile(RoadDesignManage.GetInstance().getFileName())){
                    RoadStakeManage.GetInstance().getValidIndexList(mIndexListvectorInt, true, true, true);

                    for (int index = 0; index < mIndexListvectorInt.size(); index ++) {
                        StakeCoordinate stakeResult = new StakeCoordinate();
                        RoadStakeManage.GetInstance().getStakeNode((int) mIndexListvectorInt.get(index), stakeResult);
                        HashMap<Integer, StakeCoordinate> map = new HashMap<>();
                        map.put(stakeResult.getIndex(),stakeResult);
                        diffType.put(index,map);
                        // Only nodes whose getIndex() is 0 become pickable mileages, while every
                        // node still gets a diffType entry.
                        if (stakeResult.getIndex() == 0){
                            stakeMileage.add(ControlGlobalConstant.showDistanceText(stakeResult.getMileage()));
                            stakeMileageName.add(ControlGlobalConstant.removLastZero(ControlGlobalConstant.showDistanceText(stakeResult.getMileage())));
                            // stakeMileage.size()-1 is the position just added, tying it to this
                            // loop position for confirm.
                            mIdArrayList.put(stakeMileage.size()-1,index);
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (doDialog != null) {
                                doDialog.dismiss();
                            }
                            // With no pickable mileage, the pile field and the elevation keep
                            // their initial values.
                            if(stakeMileage.size()>0){
                                et_axisPlieNo.setText(stakeMileage.get(0));
                                double[] designHeight = new double[1];
                                // Design elevation at the first mileage with both offset arguments
                                // 0.0; the result is read from the one-element array.
                                RoadDesignManage.GetInstance().getHeight(ControlGlobalConstant.StringToDouble1(et_axisPlieNo.getText().toString()),0.0,0.0,designHeight,0);
                                et_elevationDesign.setText(ControlGlobalConstant.showDistanceText(designHeight[0]));
                            }
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (doDialog != null) {
                                doDialog.dismiss();
                            }
                            // Only a tip is shown, and the mileage list stays empty, so the radio
                            // dialog has nothing to offer.
                            ShowTipsInfo(getString(R.string.OpenFileFail));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * EventBus calls this on the main thread. Message 1 repeats the loading loop of
     * openDesignFile, appending to the existing lists rather than replacing them. It then fills
     * the pile field without recomputing the design elevation.
     */
    public void onEventMainThread(ProgressBarEvent proessBarEvent){
        if (proessBarEvent == null) {
            return;
        }

        if(proessBarEvent.getMessage() == 1){
            RoadStakeManage.GetInstance().getValidIndexList(mIndexListvectorInt, true, true, true);

            for (int index = 0; index < mIndexListvectorInt.size(); index ++) {
                StakeCoordinate stakeResult = new StakeCoordinate();
                RoadStakeManage.GetInstance().getStakeNode((int) mIndexListvectorInt.get(index), stakeResult);
                HashMap<Integer, StakeCoordinate> map = new HashMap<>();
                map.put(stakeResult.getIndex(),stakeResult);
                diffType.put(index,map);
                if (stakeResult.getIndex() == 0){
                    stakeMileage.add(ControlGlobalConstant.showDistanceText(stakeResult.getMileage()));
                    stakeMileageName.add(ControlGlobalConstant.removLastZero(ControlGlobalConstant.showDistanceText(stakeResult.getMileage())));
                    mIdArrayList.put(stakeMileage.size()-1,index);
                }
            }

            if(stakeMileage.size()>0){
                et_axisPlieNo.setText(stakeMileage.get(0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_axisPlieNo:
                // -1 is passed as the initial selection; the choice comes back through onSelect as
                // a position in stakeMileage.
                SimpleOperaDialogWithRadio stakeMileageDialog = new SimpleOperaDialogWithRadio(BridgePierStackoutActivity.this,getResources().getString(R.string.choosePileMileage),stakeMileage,-1,BridgePierStackoutActivity.this);
                stakeMileageDialog.show();
                break;
            case R.id.tv_yes:
                confirm();
                break;
        }
    }

    private void confirm(){
        if(index < 0){
            ShowTipsInfo(getResources().getString(R.string.pleaseChooseModule));
            return;
        }

        // The typed text is the fallback mileage. If it matches a listed mileage, the exact value
        // is read back from the stake node instead of the formatted text.
        double mileage = ControlGlobalConstant.StringToDouble1(et_axisPlieNo.getText().toString());
        if (stakeMileageName.contains(ControlGlobalConstant.removLastZero(et_axisPlieNo.getText().toString()))){
            // The match has the same position in stakeMileage, so mIdArrayList gives the loop
            // position and mIndexListvectorInt gives the node index. With the example at
            // mIdArrayList, id 1 leads to loop position 2 and the node index stored there.
            int id = stakeMileageName.indexOf(ControlGlobalConstant.removLastZero(et_axisPlieNo.getText().toString()));

            StakeCoordinate stakeResult = new StakeCoordinate();
            RoadStakeManage.GetInstance().getStakeNode((int)mIndexListvectorInt.get(mIdArrayList.get(id)), stakeResult);
            mileage = stakeResult.getMileage();
        }

        double[] crossNorth = new double[1];
        double[] crossEast = new double[1];
        double[] crossAzimuth = new double[1];
        // A false return shows a tip and stops confirm before anything is saved; the north, east
        // and azimuth outputs are not read afterwards.
        if(!RoadDesignManage.GetInstance().getPositionAndAzimuth(mileage,0.0,90.0,crossNorth,crossEast,crossAzimuth,0)){
            ShowTipsInfo(getString(R.string.the_entered_mileage_is_not_within_the_mileage_range));
            return;
        }

        final BridgePier pier = new BridgePier();
        // Pier slot 0 is always used; the lookup only decides whether the slot must be added
        // before it is set.
        boolean isExist = RoadDesignManage.GetInstance().getBridgePier(0,pier);
        pier.setIndex(0);
        pier.setBridgeBaseIndex(index);
        pier.setMileage(mileage);
        // Both the intersection angle and the X offset angle take the same value from
        // et_axisAngle.
        pier.setAngle(ControlGlobalConstant.stringToTransAngle(et_axisAngle.getText().toString()));//交角
        pier.setXOffsetAngle(ControlGlobalConstant.stringToTransAngle(et_axisAngle.getText().toString()));//X轴偏角
        pier.setOffset(ControlGlobalConstant.StringToDouble1(et_pierAxisOffset.getText().toString()));

        // When the slot was missing, it is added and then set again with the same pier. A failed
        // add or set only shows a toast, and the next screen still opens.
        if (!isExist) {
            if (!RoadDesignManage.GetInstance().addBridgePier(0,pier)) {
                Toast.makeText(this, getString(R.string.global_add_fail), Toast.LENGTH_SHORT).show();
            }
        }
        if (!RoadDesignManage.GetInstance().setBridgePier(0,pier)) {
            Toast.makeText(this, getString(R.string.global_edit_fail), Toast.LENGTH_SHORT).show();
        }

        Intent intent=new Intent(this,BridgePierStackoutCalActivity.class);
        Bundle bundle=new Bundle();
        // The module position goes to the next screen under the key "index".
        bundle.putInt("index",index);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSelect(int position) {
        // position indexes stakeMileage, the list the dialog was built from.
        et_axisPlieNo.setText(stakeMileage.get(position));

        double[] designHeight = new double[1];
        RoadDesignManage.GetInstance().getHeight(ControlGlobalConstant.StringToDouble1(et_axisPlieNo.getText().toString()),0.0,0.0,designHeight,0);
        et_elevationDesign.setText(ControlGlobalConstant.showDistanceText(designHeight[0]));
    }

    @Override
    protected void onDestroy() {
        // Dropping the reference makes the loader's completion skip dismiss if the activity is
        // destroyed before the thread finishes.
        if (doDialog != null) {
            doDialog = null;
        }
        if(EventBus.getDefault().isRegistered(this)){
            // Stops ProgressBarEvent delivery to a destroyed activity.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public int inflateLayout() {
        return R.layout.bridge_pier_stackout;
    }
}
