/*
 * Sets up a cross-section stakeout. onCreate finds the views, loads the road's stake file on a
 * worker thread behind a loading dialog, and shows the route name, prefix and design mode. Loading
 * files each valid stake node under its list position and the node's own index, and lists the
 * mileages of nodes with index 0. The broken-chain checkbox rebuilds that list from index 1 or 0.
 * A mileage chosen from the radio dialog or typed by hand is turned into a coordinate on confirm.
 * CrossSectionCoordinateListActivity then starts with that coordinate, the interval, the angle,
 * the list position (or -1) and the checkbox state.
 */
package com.peldeno.roadstars.design.activity.crosssection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialogWithRadio;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadSectorStakeManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.road.StakeCoordinate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CrossSectionStakeoutActivity extends SimpleToolbarActivity implements
        View.OnClickListener,SimpleOperaDialogWithRadio.OnSelectListener{
    private CheckBox checkBox;
    private TextView tv_confirm;
    private SkinCustomEditext et_middlePileMileage;
    private TextView et_routeName;
    private TextView et_routePrefix;
    private TextView et_curveForm;
    private SkinCustomDistanceEditext et_calculationInterval;
    private CustomEditTextForNumeral et_includedAngle;
    /**
     * Valid stake node indices from RoadStakeManage, in the order returned. Position i here is key
     * i in diffType.
     */
    public List<Integer> mIndexListvectorInt=new ArrayList<>();
    /**
     * The outer key is a position in mIndexListvectorInt. Each inner map holds one entry, keyed by
     * that node's getIndex; only keys 0 and 1 are ever looked up.
     */
    private HashMap<Integer, HashMap<Integer, StakeCoordinate>> diffType=new HashMap<>();
    /**
     * Mileage texts shown in the radio dialog. stakeMileageName holds the same entries with
     * trailing zeros removed, and the two lists stay aligned entry by entry.
     */
    private ArrayList<String> stakeMileage=new ArrayList<>();
    private ArrayList<String> stakeMileageName=new ArrayList<>();
    private DoDialog doDialog;
    /**
     * Maps a position in stakeMileage to a position in mIndexListvectorInt. If only the nodes at
     * positions 0 and 2 have index 0, this holds {0→0, 1→2}.
     */
    public HashMap<Integer, Integer> mIdArrayList=new HashMap<>();
    private TextView tvUnit[];
    /**
     * -1 until a mileage list has loaded, then the position of the chosen entry. It is handed to
     * the radio dialog as the current choice.
     */
    private int selectIndex=-1;
    private StakeCoordinate currentSelectMileage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cross_section_stake_out);
        initUI();
        openStakeoutFile();
        initdata();

    }
    private void initdata(){
        et_routeName.setText(RoadConfigManager.getInstance().getRoadName());
        et_routeName.setMovementMethod(ScrollingMovementMethod.getInstance());
        et_routeName.setHorizontallyScrolling(true);
        et_routePrefix.setText(RoadConfigManager.getInstance().getNameExt());
        // Modes other than the three handled leave the curve-form text as it was.
        switch (RoadDesignManage.GetInstance().getRoadDesignMode())
        {
            case DESIGN_MODE_ELEMENT:
                et_curveForm.setText(getText(R.string.TitleSettingRoadDesignTypeElement));
                break;
            case DESIGN_MODE_INTERSECTION:
                et_curveForm.setText(getText(R.string.TitleSettingRoadDesignTypeIntersect));
                break;
            case DESIGN_MODE_COORDINATE:
                et_curveForm.setText(getText(R.string.TitleSettingRoadDesignTypeCoordinate));
                break;
        }

    }

    /**
     * Loads the stake file on a worker thread. The lists are filled off the UI thread, and the UI
     * work is posted back with runOnUiThread. On failure the sector stake state is reset and a tip
     * is shown.
     */
    private void openStakeoutFile(){
        doDialog = new DoDialog(this);
        doDialog.show(getString(R.string.LoadingFileTips));
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (RoadStakeManage.GetInstance().StakeRoadFile(RoadDesignManage.GetInstance()
                        .getFileName())) {

                    RoadStakeManage.GetInstance().getValidIndexList(mIndexListvectorInt,true,true,true);
                    for (int i = 0; i < mIndexListvectorInt.size(); i++) {
                        StakeCoordinate stakeCoordinate=new StakeCoordinate();
                        RoadStakeManage.GetInstance().getStakeNode(mIndexListvectorInt.get(i).intValue(),stakeCoordinate);
                        HashMap stakeCoordinateHashMap=new HashMap();
                        stakeCoordinateHashMap.put(stakeCoordinate.getIndex(),stakeCoordinate);
                        diffType.put(i,stakeCoordinateHashMap);
                        // The initial list uses only index-0 nodes, which matches the unchecked
                        // checkbox.
                        if (stakeCoordinate.getIndex()==0) {
                            stakeMileage.add(ControlGlobalConstant.showDistanceText(stakeCoordinate.getMileage()));
                            stakeMileageName.add(ControlGlobalConstant.removLastZero(ControlGlobalConstant.showDistanceText(stakeCoordinate.getMileage())));
                            mIdArrayList.put(stakeMileage.size()-1, i);
                            // The first listed node becomes the current selection.
                            if (stakeMileage.size()==1)
                                currentSelectMileage=stakeCoordinate;
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The null check is needed because onDestroy clears doDialog, and this
                            // may run after the activity is gone.
                            if (doDialog != null)
                                doDialog.dismiss();
                            if (stakeMileage.size()>0)
                            {
                                selectIndex=0;
                                et_middlePileMileage.setText(stakeMileage.get(selectIndex));
                            }
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (doDialog != null)
                                doDialog.dismiss();
                            RoadSectorStakeManage.GetInstance().reset();
                            ShowTipsInfo(getString(R.string.OpenFileFail));
                        }
                    });

                }
            }
        }).start();

    }
    private void initUI() {
        et_routeName=(TextView)findViewById(R.id.et_routeName);
        et_routePrefix=(TextView)findViewById(R.id.et_routePrefix);
        et_curveForm=(TextView)findViewById(R.id.et_curveForm);
        et_middlePileMileage=(SkinCustomEditext)findViewById(R.id.et_middlePileMileage);
        et_calculationInterval=(SkinCustomDistanceEditext)findViewById(R.id.et_calculationInterval);
        et_includedAngle=(CustomEditTextForNumeral)findViewById(R.id.et_includedAngle);
        checkBox=(CheckBox)findViewById(R.id.checkBox);
        // With no broken chains the checkbox can't change, so the list always stays on index-0
        // nodes.
        if (RoadDesignManage.GetInstance().getBrokenChainCount()<=0) {
            checkBox.setEnabled(false);
            checkBox.setClickable(false);
        }
        tv_confirm=(TextView)findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);

        et_includedAngle.SetShowString(ControlGlobalConstant.textDegreeShowRd());
        et_includedAngle.setText(ControlGlobalConstant.showAngleforRd(90));
        // Measuring with UNSPECIFIED gives the mileage label its natural width. The angle label
        // then gets that width at full parent height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        TextView tv_left=(TextView)findViewById(R.id.tv_middlePileMileage);
        tv_left.measure(w, h);
        android.widget.RelativeLayout.LayoutParams lp4 = new android.widget.RelativeLayout
                .LayoutParams(tv_left.getMeasuredWidth(),ViewGroup.LayoutParams.MATCH_PARENT);
        View tv_right=(TextView)findViewById(R.id.tv_includedAngle);
        tv_right.setLayoutParams(lp4);

        tvUnit=new TextView[3];
        tvUnit[0]=(TextView)findViewById(R.id.tvUnit0);
        tvUnit[1]=(TextView)findViewById(R.id.tvUnit1);
        tvUnit[2]=(TextView)findViewById(R.id.tvUnit2);
        // The first two unit labels show the distance unit and the third shows the angle unit.
        tvUnit[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[2].setText(ControlGlobalConstant.getAngleUnit());
        et_calculationInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A field whose whole text is "-" is emptied at once.
                if (s.toString().equals("-"))
                    et_calculationInterval.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (buttonView.getId()==R.id.checkBox)
                {
                    // Back is disabled while the list is rebuilt, so the dialog stays up until the
                    // worker finishes.
                    doDialog.enableKeyBack(false);
                    doDialog.show(getResources().getString(R.string.loadingtipe));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            StakeCoordinate tempcurrentSelectMileage;
                            // Rebuilds all three aligned lists from diffType. A position is listed
                            // only if its inner map has key 1 when checked, or 0 when not.
                            stakeMileage.clear();
                            stakeMileageName.clear();
                            mIdArrayList.clear();
                            int disCount=diffType.size();
                            for (int i = 0; i < disCount; i++) {
                                tempcurrentSelectMileage=diffType.get(i).get(isChecked?1:0);
                                if (tempcurrentSelectMileage!=null)
                                {
                                    stakeMileage.add(ControlGlobalConstant.showDistanceText(tempcurrentSelectMileage.getMileage()));
                                    stakeMileageName.add(ControlGlobalConstant.removLastZero(ControlGlobalConstant.showDistanceText(tempcurrentSelectMileage.getMileage())));
                                    mIdArrayList.put(stakeMileage.size() - 1, i);
                                    if (stakeMileage.size()==1)
                                        currentSelectMileage=tempcurrentSelectMileage;

                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // If no node matched, the field text and selectIndex keep
                                    // their previous values.
                                    if (stakeMileage.size()>0)
                                    {
                                        selectIndex=0;
                                        et_middlePileMileage.setText(stakeMileage.get(selectIndex));
                                    }
                                    if (doDialog != null)
                                        doDialog.dismiss();

                                }
                            });

                        }
                    }).start();

                }

            }
        });

    }


    public static void lanch(Context context) {
        context.startActivity(new Intent(context, CrossSectionStakeoutActivity.class));
    }


    @Override
    public int inflateLayout() {
        return R.layout.activity_cross_section_stake_out;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id == R.id.iv_add) {
            // Lists stakeMileage with selectIndex marked, and reports the pick back through
            // onSelect.
            SimpleOperaDialogWithRadio radioDialog = new SimpleOperaDialogWithRadio(
                    this, getResources().getString(R.string.choosePileMileage),
                    stakeMileage, selectIndex, this);
            radioDialog.show();

        } else if (id == R.id.tv_confirm) {
            // The typed text is parsed as a mileage. That value is kept only when the text matches
            // no listed mileage.
            double dmileage=ControlGlobalConstant.StringToDouble1(et_middlePileMileage.getText().toString());
            int tmpindex=-1;
            // A match is tested with trailing zeros removed. If it matches entry 1 and
            // mIdArrayList maps 1→3, the node at mIndexListvectorInt.get(3) is loaded and its
            // stored mileage is used instead.
            if (stakeMileageName.contains(ControlGlobalConstant.removLastZero(et_middlePileMileage.getText()
                    .toString())))
            {
                tmpindex=stakeMileageName.indexOf(ControlGlobalConstant.removLastZero(et_middlePileMileage.getText()
                        .toString()));
                currentSelectMileage=new StakeCoordinate();
                RoadStakeManage.GetInstance().getStakeNode(mIndexListvectorInt.get(mIdArrayList.get(tmpindex).intValue()).intValue(),currentSelectMileage);
                dmileage=currentSelectMileage.getMileage();
            }
            double[] dnorth = new double[1];
            double[] deast = new double[1];
            double[] dazimuth = new double[1];
            // This call only checks that the mileage lies on the road. Its three outputs are not
            // read later. The checkbox passes 1 or 0 as the last argument.
            boolean bCanParse=RoadDesignManage.GetInstance().getPositionAndAzimuth(dmileage,0.0,
                    90.0,dnorth,deast,dazimuth,checkBox.isChecked()?1:0);

            if (!bCanParse)
            {
                ShowTipsInfo(getString(R.string.the_entered_mileage_is_not_within_the_mileage_range));
                return;
            }
            // A typed mileage that isn't in the list gets a new coordinate. It is built from a
            // second call with 0.0 as the third argument and named from the mileage.
            if (tmpindex<0) {
                double[] dnorth1 = new double[1];
                double[] deast1 = new double[1];
                double[] dazimuth1 = new double[1];
                RoadDesignManage.GetInstance().getPositionAndAzimuth(dmileage, 0.0,
                        0.0, dnorth1, deast1, dazimuth1,checkBox.isChecked()?1:0);
                StakeCoordinate stakeCoordinate=new StakeCoordinate();
                stakeCoordinate.setName(ControlGlobalConstant.getPointNameByMileageUnit(0, dmileage));
                stakeCoordinate.setMileage(dmileage);
                stakeCoordinate.setNorth(dnorth1[0]);
                stakeCoordinate.setEast(deast1[0]);
                stakeCoordinate.setAzimuth(dazimuth1[0]);

                // Array order is interval, converted included angle, list position (-1 here) and
                // checkbox state as 1.0 or 0.0. The list activity reads it in that order.
                CrossSectionCoordinateListActivity.lanch(this,
                        stakeCoordinate,
                        new double[]{ControlGlobalConstant.StringToDouble1(et_calculationInterval.getText()
                                .toString()),
                        ControlGlobalConstant.stringToTransAngle(et_includedAngle
                                .getText().toString()),-1.0, checkBox.isChecked()?1.0:0.0});
            }else {
                // Uses the node loaded in the branch above, with its list position in the third
                // slot.
                CrossSectionCoordinateListActivity.lanch(this,
                        currentSelectMileage,
                        new double[]{ControlGlobalConstant.StringToDouble1(et_calculationInterval.getText()
                                .toString()),
                        ControlGlobalConstant.stringToTransAngle(et_includedAngle
                                .getText().toString()), (double) tmpindex, checkBox.isChecked()?1.0:0.0});

            }
            return;
        }
    }

    @Override
    public void onSelect(int which) {
        // which is a position in stakeMileage. It is mapped through mIdArrayList and
        // mIndexListvectorInt to a stake node index before the node is fetched.
        StakeCoordinate stakeCoordinate=new StakeCoordinate();
        RoadStakeManage.GetInstance().getStakeNode(mIndexListvectorInt.get(mIdArrayList.get(which).intValue()).intValue(),stakeCoordinate);
        et_middlePileMileage.setText(ControlGlobalConstant.showDistanceText(stakeCoordinate.getMileage()));
        currentSelectMileage=stakeCoordinate;

        // Renames the selection from its mileage. The first argument is 1 when the node's current
        // name matches the pattern, otherwise 0.
        currentSelectMileage.setName(ControlGlobalConstant.getPointNameByMileageUnit(stakeCoordinate.getName()
                .matches("\\+-?K*\\+*.*")?1:0, stakeCoordinate.getMileage()));
        selectIndex=which;
    }

    @Override
    protected void onDestroy() {
        // Clearing doDialog makes any pending background callback skip its own dismiss.
        if (doDialog != null)
        {
            doDialog.dismiss();
            doDialog = null;
        }
        super.onDestroy();
    }
}
