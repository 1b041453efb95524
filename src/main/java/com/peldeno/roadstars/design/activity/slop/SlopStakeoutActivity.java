/*
 * Slope stakeout input screen: it shows the current road's name, prefix and design mode, then
 * loads the road's stake file on a worker thread. From the stake nodes it builds a selectable list
 * of centre-pile mileages. A checkbox rebuilds that list from the nodes with the other index key.
 * The confirm button validates the chosen or typed mileage through RoadDesignManage and opens
 * SlopCoordinateListActivity with the mileage, interval, included angle, node position and
 * checkbox flag. The three lookup structures (mIndexListvectorInt, diffType, mIdArrayList) must
 * stay in step: a list position maps to a diffType key, which is also a position in
 * mIndexListvectorInt.
 */
package com.peldeno.roadstars.design.activity.slop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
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

/**
 * 边坡放样计算
 */
public class SlopStakeoutActivity extends SimpleToolbarActivity implements View.OnClickListener, SimpleOperaDialogWithRadio.OnSelectListener {

    private TextView et_curveForm, et_routeName, et_routePrefix;
    private SkinCustomEditext et_middlePileMileage;
    private SkinCustomDistanceEditext et_calculationInterval;
    private CustomEditTextForNumeral et_includedAngle;
    private TextView tv_confirm;
    private TextView[] tvUnit;
    private CheckBox checkBox;
    private DoDialog doDialog;
    /**
     * Manager indices filled by getValidIndexList, in order; position i here is the same i used as
     * a key in diffType, so onSelect and onClick can fetch a node again through
     * RoadStakeManage.getStakeNode.
     */
    public List<Integer> mIndexListvectorInt = new ArrayList<Integer>();
    private HashMap<Integer, HashMap<Integer, StakeCoordinate>> diffType = new HashMap<Integer, HashMap<Integer, StakeCoordinate>>();//过程变量,里面存的中线,左右线有效的索引以及相应的该索引的坐标
    private ArrayList<String> stakeMileage = new ArrayList<String>();//记录中线,左线,或者右线与条件相应有效的数据;(mIndexListvectorInt中是包括中线,左右线所有的索引)
    private ArrayList<String> stakeMileageName = new ArrayList<String>();//记录中线,左线,或者右线与条件相应有效的数据;(mIndexListvectorInt中是包括中线,左右线所有的索引)
    /**
     * Maps a position in stakeMileage/stakeMileageName to its diffType key. For example, if
     * diffType positions 1 and 3 hold index-1 nodes and 0, 2 and 4 hold index-0 nodes, the
     * unchecked list gives {0→0, 1→2, 2→4} and the checked list gives {0→1, 1→3}.
     */
    public HashMap<Integer, Integer> mIdArrayList = new HashMap<Integer, Integer>();
    /**
     * Mileage sent to the next screen; where possible it is taken from the stake node itself
     * rather than parsed from the displayed text.
     */
    private double currentSelectMileage = 0.0;
    /**
     * Position in stakeMileage of the chosen pile; -1 means nothing has been chosen, and confirm
     * then refuses to continue.
     */
    private int selectIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.slopStakeout);
        // initUI must run first, because openStakeoutFile and initdata write into the views it
        // looks up and openStakeoutFile creates doDialog, which the checkbox listener uses.
        initUI();
        openStakeoutFile();
        initdata();
    }


    //初始化数据
    private void initdata() {
        et_routeName.setText(RoadConfigManager.getInstance().getRoadName());
        et_routeName.setMovementMethod(ScrollingMovementMethod.getInstance());
        et_routeName.setHorizontallyScrolling(true);
        et_routePrefix.setText(RoadConfigManager.getInstance().getNameExt());
        // There is no default branch, so any other design mode leaves the curve-form field with
        // its layout text.
        switch (RoadDesignManage.GetInstance().getRoadDesignMode()) {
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

    // 加载放样文件
    private void openStakeoutFile() {
        doDialog = new DoDialog(this);
        // The loading dialog cannot be dismissed with the back key, so the user waits until the
        // worker thread finishes.
        doDialog.enableKeyBack(false);
        doDialog.show(getString(R.string.LoadingFileTips));

        new Thread(new Runnable() {
            @Override
            public void run() {
                // File loading and node collection run off the UI thread; every view update is
                // posted back through runOnUiThread.
                boolean difTypeFlag = RoadStakeManage.GetInstance().StakeRoadFile(RoadDesignManage.GetInstance().getFileName());
                if (difTypeFlag) {
                    // The three true flags ask for the centre, left and right line indices
                    // together, as the field comments describe.
                    RoadStakeManage.GetInstance().getValidIndexList(mIndexListvectorInt, true, true, true);
                    for (int i = 0; i < mIndexListvectorInt.size(); i++) {
                        StakeCoordinate tempDifStakeCoordinate = new StakeCoordinate();
                        RoadStakeManage.GetInstance().getStakeNode(mIndexListvectorInt.get(i), tempDifStakeCoordinate);
                        HashMap<Integer, StakeCoordinate> tempStakeCoord = new HashMap<Integer, StakeCoordinate>();
                        // Each diffType entry holds exactly one coordinate, keyed by that node's
                        // own index, so a lookup with key 0 or key 1 finds either that node or
                        // null.
                        tempStakeCoord.put(tempDifStakeCoordinate.getIndex(), tempDifStakeCoordinate);
                        diffType.put(i, tempStakeCoord);
                        // Only index-0 nodes enter the list at load time, matching the unchecked
                        // checkbox.
                        if (tempDifStakeCoordinate.getIndex() == 0) {
                            stakeMileage.add(ControlGlobalConstant.showDistanceText(tempDifStakeCoordinate.getMileage()));
                            stakeMileageName.add(ControlGlobalConstant.removLastZero(ControlGlobalConstant.showDistanceText(tempDifStakeCoordinate.getMileage())));
                            // Records which diffType position the entry just added came from (its
                            // list position is size - 1).
                            mIdArrayList.put(stakeMileage.size() - 1, i);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (doDialog != null) doDialog.dismiss();
                            if (stakeMileage.size() > 0) {
                                // Selects the first pile by default; if the list is empty,
                                // selectIndex stays -1 and confirm will show the out-of-range tip.
                                selectIndex = 0;
                                et_middlePileMileage.setText(stakeMileage.get(selectIndex));
                                currentSelectMileage = ControlGlobalConstant.StringToDouble1(et_middlePileMileage.getText().toString());
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (doDialog != null) doDialog.dismiss();
                            // After a failed load, the sector stake manager is reset before the
                            // failure message is shown.
                            RoadSectorStakeManage.GetInstance().reset();
                            ShowTipsInfo(getString(R.string.OpenFileFail));
                        }
                    });
                }
            }
        }).start();
    }

    private void initUI() {
        et_routeName = (TextView) findViewById(R.id.et_routeName);
        et_routePrefix = (TextView) findViewById(R.id.et_routePrefix);
        et_curveForm = (TextView) findViewById(R.id.et_curveForm);
        et_middlePileMileage = (SkinCustomEditext) findViewById(R.id.et_middlePileMileage);
        et_calculationInterval = (SkinCustomDistanceEditext) findViewById(R.id.et_calculationInterval);
        // Restricts the interval field to decimal numeric input.
        et_calculationInterval.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_includedAngle = (CustomEditTextForNumeral) findViewById(R.id.et_includedAngle);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        // With no broken chains in the design, the checkbox cannot be toggled, so the list stays
        // on index-0 nodes.
        if(RoadDesignManage.GetInstance().getBrokenChainCount() <= 0){
            checkBox.setEnabled(false);
            checkBox.setClickable(false);
        }
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        findViewById(R.id.iv_add).setOnClickListener(this);



        et_includedAngle.SetShowString(ControlGlobalConstant.textDegreeShowRd());
        et_includedAngle.setText(ControlGlobalConstant.showAngleforRd(90.0));


        //端头对齐
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        TextView tv = (TextView) findViewById(R.id.tv_middlePileMileage);
        tv.measure(w, h);
        int width = tv.getMeasuredWidth();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        findViewById(R.id.tv_includedAngle).setLayoutParams(params);

        //单位
        tvUnit = new TextView[3];
        tvUnit[0] = (TextView) findViewById(R.id.tvUnit0);
        tvUnit[1] = (TextView) findViewById(R.id.tvUnit1);
        tvUnit[2] = (TextView) findViewById(R.id.tvUnit2);
        // The first two unit labels show the distance unit for mileage and interval; the third
        // shows the angle unit.
        tvUnit[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[2].setText(ControlGlobalConstant.getAngleUnit());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (buttonView.getId() == R.id.checkBox) {
                    doDialog.enableKeyBack(false);
                    doDialog.show(getResources().getString(R.string.loadingtipe));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The three lists are cleared and rebuilt together so that list
                            // positions and mIdArrayList keys stay consistent.
                            stakeMileage.clear();
                            stakeMileageName.clear();
                            mIdArrayList.clear();
                            int size = diffType.size();
                            for (int i = 0; i < size; i++) {
                                // Checked selects key 1 and unchecked selects key 0; a diffType
                                // entry whose node has the other index returns null and is
                                // skipped.
                                StakeCoordinate stakeCoordinate = diffType.get(i).get(isChecked ? 1 : 0);
                                if (stakeCoordinate != null) {
                                    stakeMileage.add(ControlGlobalConstant.showDistanceText(stakeCoordinate.getMileage()));
                                    stakeMileageName.add(ControlGlobalConstant.removLastZero(ControlGlobalConstant.showDistanceText(stakeCoordinate.getMileage())));
                                    // When the first matching node is added, currentSelectMileage
                                    // takes the value currently shown in the mileage field.
                                    if (stakeMileage.size() == 1) {
                                        currentSelectMileage = ControlGlobalConstant.StringToDouble1(et_middlePileMileage.getText().toString());
                                    }
                                    mIdArrayList.put(stakeMileage.size() - 1, i);
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // After the rebuild the first entry is selected and shown; if
                                    // nothing matched, the field and selectIndex keep their
                                    // previous values.
                                    if (stakeMileage.size() > 0) {
                                        selectIndex = 0;
                                        et_middlePileMileage.setText(stakeMileage.get(selectIndex));
                                    }
                                    if (doDialog != null) doDialog.dismiss();
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Starts this screen from any Context; no extras are passed, because everything is read from
     * the road managers.
     */
    public static void lanch(Context context) {
        Intent intent = new Intent(context, SlopStakeoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.iv_add:
                // Opens a radio-list dialog over the current mileage list with the current
                // selection marked; the choice comes back through onSelect.
                SimpleOperaDialogWithRadio simpleOperaDialogWithRadio = new SimpleOperaDialogWithRadio(this, getResources().getString(R.string.choosePileMileage), stakeMileage,selectIndex,this);
                simpleOperaDialogWithRadio.show();
                break;
            case R.id.tv_confirm:
                currentSelectMileage = ControlGlobalConstant.StringToDouble1(et_middlePileMileage.getText().toString());
                // Typed text is compared in its trimmed form against stakeMileageName. On a match,
                // the node's exact mileage replaces the parsed text. Otherwise the parsed text is
                // used and selectIndex keeps its earlier value.
                if (stakeMileageName.contains(ControlGlobalConstant.removLastZero(et_middlePileMileage.getText().toString()))) {
                    int tempIndex = stakeMileageName.indexOf(ControlGlobalConstant.removLastZero(et_middlePileMileage.getText().toString()));
                    selectIndex = tempIndex;
                    StakeCoordinate tempDifStakeCoordinate = new StakeCoordinate();
                    RoadStakeManage.GetInstance().getStakeNode(mIndexListvectorInt.get(mIdArrayList.get(tempIndex)), tempDifStakeCoordinate);
                    currentSelectMileage = tempDifStakeCoordinate.getMileage();
                }
                double[] dxDouble = new double[1];
                // This call only checks validity: the same one-element array receives all three
                // outputs and is then discarded, with offset 0.0 and angle 90.00 as fixed inputs
                // and the checkbox state as the final flag.
                boolean tagGetPosition = RoadDesignManage.GetInstance().getPositionAndAzimuth(currentSelectMileage, 0.0, 90.00, dxDouble, dxDouble, dxDouble, checkBox.isChecked() ? 1 : 0);// 校验输入数据的有效性
                if (!tagGetPosition || selectIndex < 0) {
                    ShowTipsInfo(getString(R.string.the_entered_mileage_is_not_within_the_mileage_range));
                    return;
                }
               // Arguments passed in order: mileage, interval, included angle converted by
               // stringToTransAngle, mileage again, the diffType position as a double, and the
               // checkbox flag as 1 or 0.
               SlopCoordinateListActivity.lanch(this,new double[]{currentSelectMileage,
                        ControlGlobalConstant.StringToDouble1(et_calculationInterval.getText().toString()),ControlGlobalConstant.stringToTransAngle(et_includedAngle.getText().toString()),
                        currentSelectMileage, mIdArrayList.get(selectIndex), checkBox.isChecked() ? 1 : 0});
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelect(int which) {
        // The dialog position is mapped to its diffType key and then to the manager index, and the
        // node is fetched again to show and store its mileage.
        StakeCoordinate tempDifStakeCoordinate = new StakeCoordinate();
        RoadStakeManage.GetInstance().getStakeNode(mIndexListvectorInt.get(mIdArrayList.get(which)), tempDifStakeCoordinate);
        et_middlePileMileage.setText(ControlGlobalConstant.showDistanceText(tempDifStakeCoordinate.getMileage()));
        currentSelectMileage = tempDifStakeCoordinate.getMileage();
        selectIndex = which;
    }

    @Override
    protected void onDestroy() {
        // Dropping the reference makes the worker threads' null checks skip dismissing a dialog
        // after the screen is gone.
        if (doDialog != null) {
            doDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public int inflateLayout() {
        // Supplies the screen's layout resource, which is the cross-section stakeout layout.
        return R.layout.activity_cross_section_stake_out;
    }
}
