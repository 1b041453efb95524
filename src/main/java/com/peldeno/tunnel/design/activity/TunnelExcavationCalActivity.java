/*
 * Collects the inputs for a tunnel stakeout run and launches CustomStakeoutActivity with them: an
 * outline type chosen from three, one of that type's named templates, a mileage and a deviation
 * value. On creation, a background thread opens the road file named by RoadDesignManage and fills
 * the pickable mileage list. Back on the UI thread, it preselects the first entry and shows its
 * design elevation. The mileage can instead be typed; the confirm handler resolves either form
 * into a StakeCoordinate handed to StakeoutPointManage before launching. OutLineType and
 * MoudleIndex, kept in step by getmoudles and the pickers, identify the template.
 */
package com.peldeno.tunnel.design.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialogWithRadio;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.peldeno.utils.methods.StakeoutPointManage;
import com.garnovex.road.RoadMoudleName;
import com.garnovex.road.SettingOutMode;
import com.garnovex.road.StakeCoordinate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TunnelExcavationCalActivity extends SimpleToolbarActivity implements View.OnClickListener, SimpleOperaDialogWithRadio.OnSelectListener {

    private SkinCustomEditext et_linStyle,et_chooseMoudle;
    private SkinCustomDistanceEditext et_deviation_in_tunnel;//隧道内偏移量
    private SkinCustomDistanceEditext et_intermediate_pile_mileage;//中间桩
    private TextView tv_elevation_design,tvUnits[]=new TextView[3];
    /**
     * Outline type 0, 1 or 2, taken from the position picked in showLineStyles.
     */
    private int      OutLineType =0;
    /**
     * Stored index of the selected template. It stays -1 until getmoudles finds a template whose
     * remark can be read.
     */
    private int      MoudleIndex =-1;
    /**
     * Filled in parallel with moudleIndexList, so moudleIndexList.get(k) is the stored index of
     * the k-th name shown.
     */
    private List<RoadMoudleName>   nameList=new ArrayList<>();
    private List<Integer>   moudleIndexList=new ArrayList<>();
    private LinearLayout ll_lineStyle,ll_changeMode;
    /**
     * Valid stake indices from RoadStakeManage, in the order returned. The pickable mileages point
     * back into this list through mIdArrayList.
     */
    public List<Integer> mIndexListvectorInt = new ArrayList<>();
    /**
     * Keyed by position in mIndexListvectorInt. Each value is a one-entry map from the stake's own
     * index to the stake.
     */
    private HashMap<Integer, HashMap<Integer,StakeCoordinate>> diffType = new HashMap<>();
    /**
     * Display text of the loaded stakes whose getIndex() is 0, in load order. This is the list
     * shown in the mileage picker and searched on confirm.
     */
    private ArrayList<String> stakeMileage = new ArrayList<>();
    private  ArrayList<String> stakeMileageName = new ArrayList<>();
    /**
     * Maps a position in stakeMileage to a position in mIndexListvectorInt. If only the first and
     * third of three loaded stakes have index 0, it holds {0→0, 1→2}.
     */
    public HashMap<Integer, Integer>mIdArrayList = new HashMap<>();
    /**
     * Position in stakeMileage of the picked mileage, -1 until the loader or the picker sets it.
     */
    private int selectIndex=-1;
    private DoDialog doDialog;

    /**
     * End mileage of the road from getRoadMileage, which also writes the start into element 0 of
     * dStartMileage. Typed text equal to either bound is matched against these.
     */
    private double endMileage;
    private double[] dStartMileage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.outbreak_calculate));
        initUI();
    }

    private void initUI() {
        et_linStyle= (SkinCustomEditext) findViewById(R.id.et_lineStyle);
        et_linStyle.setFocusable(false);
        et_linStyle.setText(getString(R.string.excavatoin_line));
        et_chooseMoudle= (SkinCustomEditext) findViewById(R.id.et_chooseMoudle);
        et_chooseMoudle.setFocusable(false);
        et_deviation_in_tunnel= (SkinCustomDistanceEditext) findViewById(R.id.et_deviation_in_tunnel);
        et_intermediate_pile_mileage= (SkinCustomDistanceEditext) findViewById(R.id.et_intermediate_pile_mileage);
        tv_elevation_design= (TextView) findViewById(R.id.tv_elevation_design_1);
        ll_lineStyle= (LinearLayout) findViewById(R.id.ll_lineStyle);
        ll_changeMode= (LinearLayout) findViewById(R.id.ll_changeMode);
        getmoudles();
        findViewById(R.id.rlLineStyle).setOnClickListener(this);
        findViewById(R.id.rlChangeMode).setOnClickListener(this);
        findViewById(R.id.tv_yes).setOnClickListener(this);
        findViewById(R.id.iv_intermediate_pile_mileage).setOnClickListener(this);

        tvUnits[0] = (TextView) findViewById(R.id.tvUnitMileage);
        tvUnits[1] = (TextView) findViewById(R.id.tvUnitDeviation);
        tvUnits[2] = (TextView) findViewById(R.id.tvUnitElevation);
        for (TextView tv : tvUnits) {
            tv.setText(ControlGlobalConstant.getDistanceUnit());
        }

        // The dialog cannot be closed with Back, so it stays up until the loader reports back.
        doDialog = new DoDialog(this);
        doDialog.enableKeyBack(false);
        doDialog.show(getString(R.string.LoadingFileTips));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is opened off the UI thread; both outcomes return through runOnUiThread
                // to dismiss the dialog.
                if (RoadStakeManage.GetInstance().StakeRoadFile(RoadDesignManage.GetInstance().getFileName())) {
                    RoadStakeManage.GetInstance().getValidIndexList(mIndexListvectorInt, true, true,true);
                    //将该方案下所有可计算桩号全部放入到表格中
                    for (int i = 0; i < mIndexListvectorInt.size(); i++) {
                        StakeCoordinate mileageStake = new StakeCoordinate();
                        RoadStakeManage.GetInstance().getStakeNode(mIndexListvectorInt.get(i), mileageStake);
                        HashMap<Integer,StakeCoordinate> tmp = new HashMap<Integer,StakeCoordinate>();
                        tmp.put(mileageStake.getIndex(), mileageStake);
                        diffType.put(i, tmp);
                        // Only stakes whose own index is 0 become pickable, while diffType records
                        // every loaded stake.
                        if(mileageStake.getIndex()==0){
                            stakeMileage.add(ControlGlobalConstant.showDistanceText(mileageStake.getMileage()));
                            mIdArrayList.put(stakeMileage.size() - 1, i);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onDestroy clears doDialog, so a result arriving after the screen is
                            // gone does nothing.
                            if (doDialog == null) return;
                            doDialog.dismiss();
                            if (stakeMileage.size()>0){
                                selectIndex=0;
                                double[] dElevation =new double[1];
                                // The displayed text is parsed back to a number for the elevation
                                // query, the same way onSelect does.
                                RoadDesignManage.GetInstance().getHeight(ControlGlobalConstant.StringToDouble1(stakeMileage.get(selectIndex)),0,0,dElevation,0);
                                et_intermediate_pile_mileage.setText(stakeMileage.get(selectIndex));
                                tv_elevation_design.setText(ControlGlobalConstant.showDistanceText(dElevation[0]));
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (doDialog == null) return;
                            doDialog.dismiss();
                            ShowTipsInfo(getString(R.string.OpenFileFail));
                        }
                    });

                }
            }
        }).start();

        //获得临时计算桩号的起始桩和终止桩
        dStartMileage = new double[1];
        // Runs on the UI thread right after the loader starts, whether or not the file later
        // opens.
        endMileage = RoadDesignManage.GetInstance().getRoadMileage(dStartMileage);
    }

    private void showLineStyles(){
        final ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.excavatoin_line));
        list.add(getString(R.string.primary_branch));
        list.add(getString(R.string.two_lining));
        new SelectWindow(this, list, new SelectWindow.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(int position, String item) {
                et_linStyle.setText(list.get(position));
                OutLineType=position;
                // Changing the type reloads the template list and reselects its first template.
                getmoudles();
            }
        }).show(ll_lineStyle);
    }

    private void showMoudles(){
        final ArrayList<String> list = new ArrayList<>();
        for (int i=0;i<nameList.size();i++){
            list.add(nameList.get(i).getName());
        }
        new SelectWindow(this, list, new SelectWindow.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(int position, String item) {
                et_chooseMoudle.setText(list.get(position));
                // The position is into nameList, which drops any template whose remark lookup
                // failed, so it is translated to the stored template index.
                MoudleIndex=moudleIndexList.get(position);
            }
        }).show(ll_changeMode);
    }

    /**
     * Lists the templates of the current type, keeping only those whose remark can be read, and
     * selects the first one. If none are found, the name field stays empty and confirming stops at
     * the template check.
     */
    private void getmoudles(){
        int nCount= RoadDesignManage.GetInstance().getOutLineMoudleCount(OutLineType);
        nameList.clear();
        moudleIndexList.clear();
        et_chooseMoudle.setText("");
        for (int i=0;i<nCount;i++){
            RoadMoudleName roadMoudleName=new RoadMoudleName();
            if(RoadDesignManage.GetInstance().getOutLineRemark(OutLineType,i,roadMoudleName)){
                nameList.add(roadMoudleName);
                moudleIndexList.add(i);
            }
        }
        if(nameList.size()>0){
            MoudleIndex=moudleIndexList.get(0);
            et_chooseMoudle.setText(nameList.get(0).getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_intermediate_pile_mileage://中间桩
                // The picker opens at selectIndex and reports the choice through onSelect.
                SimpleOperaDialogWithRadio dialog=new SimpleOperaDialogWithRadio(this
                        ,  getResources().getString(R.string.choosePileMileage),
                        stakeMileage ,
                        selectIndex, this);
                dialog.show();
                break;

            case R.id.rlLineStyle:
                showLineStyles();
                break;

            case R.id.rlChangeMode:
               showMoudles();
                break;

            case R.id.tv_yes:{
                // The checks run in order, and each one shows a message and stops: a template must
                // exist, the design must have a vertical curve, and the chosen template must have
                // at least two elements. The next check, that the mileage list is loaded, stops
                // silently.
                if(nameList.size()<=0){
                    ShowTipsInfo(getString(R.string.please_add_template));
                    break;
                }

                int vertical = RoadDesignManage.GetInstance().getVerticalCurveCount();
                if(vertical < 1){
                    ShowTipsInfo(getString(R.string.RoadDesignNoVerticalCurveTips));
                    break;
                }

                int nCount = RoadDesignManage.GetInstance().getTunnelElementCount(OutLineType, MoudleIndex);
                if(nCount < 2){
                    ShowTipsInfo(getString(R.string.TunnelElementCountLessThanTwoTips));
                    break;
                }

                if (stakeMileage.size()<=0){
                    break;
                }

                String stakeMileadeString = et_intermediate_pile_mileage.getText().toString();
                StakeCoordinate mileageStake = new StakeCoordinate();
                double dMileage = 0;
                // Text equal to a listed mileage resolves to that stake. Its stakeMileage position
                // goes through mIdArrayList to a position in mIndexListvectorInt, which gives the
                // stake index to set and read.
                if(stakeMileage.contains(stakeMileadeString)) {
                    int index = mIndexListvectorInt.get(mIdArrayList.get(stakeMileage.indexOf(stakeMileadeString)));
                    RoadStakeManage.GetInstance().SetStake(SettingOutMode.SETTING_OUT_MODE_STAKE,index);
                    //设置放样对象
                    RoadStakeManage.GetInstance().getStakeNode(index, mileageStake);
                    dMileage = mileageStake.getMileage();
                }
                else {//手动输入起始桩号
                    double[] dMileageTemp = new double[1];
                    // Text equal to the formatted start or end bound takes the stored bound
                    // instead of a parsed value.
                    if(stakeMileadeString.equals(ControlGlobalConstant.showDistanceText(endMileage)))
                        dMileageTemp[0] = endMileage;
                    else if(stakeMileadeString.equals(ControlGlobalConstant.showDistanceText(dStartMileage[0]))){
                        dMileageTemp[0] = dStartMileage[0];
                    }else {
                        double dMileageInput = ControlGlobalConstant.StringToDouble1(stakeMileadeString);
                        //判断输入的里程是否在方案范围之内
                        double[] dNorth, dEast, dAzimuth;
                        dNorth = new double[1];
                        dEast = new double[1];
                        dAzimuth = new double[1];
                        // A false result from this position query is treated as the mileage lying
                        // outside the road, and the handler returns without launching.
                        if (!RoadDesignManage.GetInstance().getPositionAndAzimuth(dMileageInput, 0, 90, dNorth, dEast, dAzimuth, 0)) {
                            ShowTipsInfo(getString(R.string.the_entered_mileage_is_not_within_the_mileage_range));
                            return;//不在范围之内
                        } else
                            dMileageTemp[0] = dMileageInput;
                    }

                    double[] dNorth, dEast, dAzimuth;
                    dNorth = new double[1];
                    dEast = new double[1];
                    dAzimuth = new double[1];
                    // The line's position and azimuth at the resolved mileage fill the manually
                    // built stake, whose height is set to 0.
                    RoadDesignManage.GetInstance().getPositionAndAzimuth(dMileageTemp[0], 0, 0, dNorth, dEast, dAzimuth, 0);

                    //设置桩实体
                    mileageStake.setName(ControlGlobalConstant.getPointNameByMileageUnit(0,dMileageTemp[0]));
                    mileageStake.setMileage(dMileageTemp[0]);
                    mileageStake.setNorth(dNorth[0]);
                    mileageStake.setEast(dEast[0]);
                    mileageStake.setHeight(0.0);
                    mileageStake.setAzimuth(dAzimuth[0]);
                    dMileage=dMileageTemp[0];
                }
                StakeoutPointManage.GetInstance().setStakeParams(mileageStake);

                // dParam packs, in order, the mileage, outline type, template index and deviation,
                // and is passed to CustomStakeoutActivity as one array.
                double[] dParam =new double[4];
                dParam[0]=dMileage;
                dParam[1]=OutLineType;
                dParam[2]=MoudleIndex;
                dParam[3]= ControlGlobalConstant.StringToDouble1(et_deviation_in_tunnel.getText().toString());
                CustomStakeoutActivity.launchTunnelStakeout(this,dParam);
            }
                break;
            default:
                break;
        }

    }

    /**
     * Stores the picked position and shows its mileage and design elevation, as the loader does
     * for the first entry.
     */
    @Override
    public void onSelect(int position) {//里程修改选择
        selectIndex=position;
        et_intermediate_pile_mileage.setText(stakeMileage.get(selectIndex));
        double[] dElevation=new double[1];
        RoadDesignManage.GetInstance().getHeight(ControlGlobalConstant.StringToDouble1(stakeMileage.get(selectIndex)),0,0,dElevation,0);
        tv_elevation_design.setText(ControlGlobalConstant.showDistanceText(dElevation[0]));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference lets the loader's UI callbacks detect that the screen is gone.
        if(null != doDialog){
            doDialog = null;
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.tunnel_outbreak_cal;
    }
}
