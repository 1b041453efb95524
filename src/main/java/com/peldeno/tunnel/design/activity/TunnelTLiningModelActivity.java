/*
 * Lets the user create or edit one outline model of type 2, made of tunnel elements, with a name
 * field and an embedded TunnelELineMoudleFragment that holds the rows. An "index" extra of -1
 * means a new model is appended to RoadDesignManage; any other value edits the stored model at
 * that position. Saving writes the name and every row into RoadDesignManage, posts an
 * EventBusMessage and closes the screen. Back and the title both route through doexit, which may
 * ask whether to save first, and updataLegend rebuilds the MySlidingDrawer preview from rows.
 */
package com.peldeno.tunnel.design.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.peldeno.MySlidingDrawer;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.bean.EventBusMessage;
import com.peldeno.tunnel.bean.TunnelElementItem;
import com.peldeno.tunnel.design.fragment.TunnelELineMoudleFragment;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.RoadMoudleName;
import com.garnovex.road.TunnelElement;
import com.garnovex.road.TunnelParam;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the save button and the toolbar title, handled together in
 * onClick.
 */
public class TunnelTLiningModelActivity extends SimpleToolbarActivity implements View.OnClickListener {

    /**
     * Holds the row list that saving, doexit and the preview depend on; initUI assigns it before
     * any click can reach onClick.
     */
    private TunnelELineMoudleFragment tunnelELineMoudleFragment;
    private SkinCustomEditext edDeviceHight;
    /**
     * -1 selects add mode; any other value is the position of the type-2 model being edited, sent
     * both to the fragment and to RoadDesignManage.
     */
    private int index = -1;
    /**
     * In add mode it holds the new model's position (model count minus one after the add); it is
     * not used as a count.
     */
    private int outLineMoudleCount = 0;
    /**
     * Next element slot to fill in the new model; it only advances after a successful
     * addTunnelElement, so saved elements stay contiguous from 0.
     */
    private int tunnelElementCount = 0;
    private MySlidingDrawer mySlidingDrawer;


    @Override
    public int inflateLayout() {
        // Uses the same layout as the branch screen, which must provide frameTop, btSave,
        // edDeviceHight and sd.
        return R.layout.tunnel_excavation_line_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // index must be known before initUI, which writes it into the fragment's arguments.
        index = getIntent().getIntExtra("index", -1);
        setTitle(index==-1?R.string.two_lining_moudle_add:R.string.two_lining_moudle_edit);
        initUI();
        if (index != -1){
            RoadMoudleName roadMoudleName=new RoadMoudleName();
            // Overwrites the name only if getOutLineRemark returns true; initUI has already filled
            // it from an unchecked call.
            if (RoadDesignManage.GetInstance().getOutLineRemark(2, index,roadMoudleName)){
                edDeviceHight.setText(roadMoudleName.getName());
            }
        }
    }

    private void initUI() {
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment that the fragment manager restored into frameTop; only when none
        // exists is a fresh one built with index and outLineType as arguments.
        tunnelELineMoudleFragment = (TunnelELineMoudleFragment) fm.findFragmentById(R.id.frameTop);
        if (tunnelELineMoudleFragment == null) {
            tunnelELineMoudleFragment = new TunnelELineMoudleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            // Type 2 matches the first argument of every RoadDesignManage call on this screen.
            bundle.putInt("outLineType", 2);
            tunnelELineMoudleFragment.setArguments(bundle);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frameTop, tunnelELineMoudleFragment);
            transaction.commit();
        }
        edDeviceHight = (SkinCustomEditext) findViewById(R.id.edDeviceHight);
        findViewById(R.id.btSave).setOnClickListener(this);
        if (index != -1){
            RoadMoudleName roadMoudleName=new RoadMoudleName();
            RoadDesignManage.GetInstance().getOutLineRemark(2, index,roadMoudleName);
            edDeviceHight.setText(roadMoudleName.getName());
        }
        // A title tap is handled like the back key, via doexit.
        getTvTitle().setOnClickListener(this);
        /**
         * 初始化模型袖珍图
         */
        mySlidingDrawer = (MySlidingDrawer) findViewById(R.id.sd);
        // The preview starts empty until updataLegend supplies segments.
        mySlidingDrawer.setData(6,new ArrayList<>());
        mySlidingDrawer.initView(getWindow().getDecorView());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btSave:
                // Both checks must pass before anything is written; a failure only shows a tip,
                // leaving the screen open even when the save came from the doexit dialog.
                if (TextUtils.isEmpty(edDeviceHight.getText().toString())){
                    ShowTipsInfo(getString(R.string.please_inpumoudlename));
                    return;
                }
                if (tunnelELineMoudleFragment.getTunnelElementItemList().size() <= 0){
                    ShowTipsInfo(getString(R.string.please_add_data));
                    return;
                }
                if (index == -1) {
                    // Appends at the current count; with 2 existing models, the add uses position
                    // 2, the count turns to 3 and outLineMoudleCount becomes 2.
                    if (RoadDesignManage.GetInstance().addOutLineMoudle(2,
                            RoadDesignManage.GetInstance().getOutLineMoudleCount(2))) {
                        outLineMoudleCount = RoadDesignManage.GetInstance().getOutLineMoudleCount(2) -1;
                        tunnelElementCount = 0;
                        RoadDesignManage.GetInstance().setOutLineRemark(2,
                                outLineMoudleCount,edDeviceHight.getText().toString());

                        List<TunnelElementItem> tunnelElementItems = tunnelELineMoudleFragment.getTunnelElementItemList();
                        for (TunnelElementItem tunnelElementItem : tunnelElementItems) {
                            TunnelElement tunnelElement =  new TunnelElement();
                            // X2/Y2 are stored as the element's begin point and X0/Y0 as its
                            // circle centre.
                            tunnelElement.setXBeginPoint(tunnelElementItem.getX2());
                            tunnelElement.setYBeginPoint(tunnelElementItem.getY2());
                            tunnelElement.setXCircleCenter(tunnelElementItem.getX0());
                            tunnelElement.setYCircleCenter(tunnelElementItem.getY0());
                            tunnelElement.setRadius(tunnelElementItem.getR());
                            // Each element is added as an empty slot and then filled; a failed add
                            // shows a tip, reuses the slot number for the next row and does not
                            // stop the screen from finishing.
                            if (RoadDesignManage.GetInstance().addTunnelElement(2,
                                    outLineMoudleCount,tunnelElementCount)){
                                RoadDesignManage.GetInstance().setTunnelElement(2,
                                        outLineMoudleCount,tunnelElementCount, tunnelElement);
                                tunnelElementCount++;
                            }else{
                                ShowTipsInfo(getString(R.string.global_add_fail));
                            }
                        }
                        // Posts an empty EventBusMessage on the default bus so other subscribers
                        // learn that a model was saved.
                        EventBus.getDefault().post(new EventBusMessage());
                        finish();
                    } else {
                        ShowTipsInfo(getString(R.string.global_add_fail));
                    }
                } else {
                    // The old elements are removed before rewriting. The count is taken once, and
                    // slot 0 is deleted that many times since later elements move down after each
                    // delete; 4 stored elements need four deletes of slot 0.
                    int nTunnelElementCount = RoadDesignManage.GetInstance().getTunnelElementCount(2,index);
                    for (int i = 0; i < nTunnelElementCount; i++) {
                        RoadDesignManage.GetInstance().delTunnelElement(2,index,0);
                    }
                    RoadDesignManage.GetInstance().setOutLineRemark(2, index,edDeviceHight.getText().toString());
                    // Slot counter for the rewrite; like tunnelElementCount, it advances only on a
                    // successful add.
                    int element = 0;
                    List<TunnelElementItem> tunnelElementItems = tunnelELineMoudleFragment.getTunnelElementItemList();
                    for (TunnelElementItem tunnelElementItem : tunnelElementItems) {
                        TunnelElement tunnelElement =  new TunnelElement();
                        tunnelElement.setXBeginPoint(tunnelElementItem.getX2());
                        tunnelElement.setYBeginPoint(tunnelElementItem.getY2());
                        tunnelElement.setXCircleCenter(tunnelElementItem.getX0());
                        tunnelElement.setYCircleCenter(tunnelElementItem.getY0());
                        tunnelElement.setRadius(tunnelElementItem.getR());
                        if (RoadDesignManage.GetInstance().addTunnelElement(2,
                                index,element)){
                            RoadDesignManage.GetInstance().setTunnelElement(2,
                                    index,element, tunnelElement);
                            element++;
                        }else{
                            ShowTipsInfo(getString(R.string.global_add_fail));
                        }
                    }
                    EventBus.getDefault().post(new EventBusMessage());
                    finish();
                }
                break;
            case R.id.tvTitle:
                doexit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here; doexit decides whether the screen closes.
            doexit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doexit(){
        // In both modes an empty row list closes the screen without asking; otherwise the save
        // prompt is shown, even if the name is empty.
        if (index == -1) {
            if (tunnelELineMoudleFragment.getTunnelElementItemList().size() <= 0) {
                finish();
                return;
            }
        }else{
            if (tunnelELineMoudleFragment.getTunnelElementItemList().size() <= 0) {
                finish();
                return;
            }
        }

        SimpleInputDialog simpleInputDialog = new SimpleInputDialog(this,
                getString(mil.nga.geopackage.R.string.DialogTip), getResources().getString(R.string.Whether_or_not_to_save), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String result) {
                // Confirming runs the same onClick path as the save button, so an empty name or
                // empty row list shows a tip and keeps the screen open.
                onClick(findViewById(R.id.btSave));
            }
        });
        // Turns input off so the dialog works as a plain yes/no question.
        simpleInputDialog.setEdiable(false);
        simpleInputDialog.setCancleListener(new SimpleInputDialog.OnCancleListener() {
            @Override
            public void onCancleInput() {
                // Choosing cancel discards the edits and finishes without touching
                // RoadDesignManage.
                finish();
            }
        });
        simpleInputDialog.show();
    }


    /**
     * 更新袖珍图
     */
    public void updataLegend(List<TunnelElementItem> tunnelElementItems){
        // One TunnelParam is made per usable row; any row with a NaN in X0, Y0, X2, Y2 or R is
        // skipped.
        List<TunnelParam> tunnelParams = new ArrayList<>();
        for (int i = 0; i < tunnelElementItems.size(); i++) {
            if (Double.isNaN(tunnelElementItems.get(i).getX0())
                    ||Double.isNaN(tunnelElementItems.get(i).getY0())
                    ||Double.isNaN(tunnelElementItems.get(i).getX2())
                    ||Double.isNaN(tunnelElementItems.get(i).getY2())
                    ||Double.isNaN(tunnelElementItems.get(i).getR())){
                continue;
            }
            TunnelParam tunnelParam = new TunnelParam();
            // The first row's segment begins at X0 and either Y2 (when R is 0) or Y0+R; for
            // example, Y0=2 and R=3 give a begin y of 5.
            if (i == 0){
                tunnelParam.setXBegin(tunnelElementItems.get(i).getX0());
                tunnelParam.setYBegin(tunnelElementItems.get(i).getR()==0?tunnelElementItems.get(i).getY2():
                        tunnelElementItems.get(i).getY0()+tunnelElementItems.get(i).getR());
            }else{
                // Each later segment starts at the end values of input row i-1, even if that row
                // was itself skipped for a NaN.
                tunnelParam.setXBegin(tunnelElementItems.get(i-1).getX2());
                tunnelParam.setYBegin(tunnelElementItems.get(i-1).getY2());
            }
            tunnelParam.setXCircle(tunnelElementItems.get(i).getX0());
            tunnelParam.setYCircle(tunnelElementItems.get(i).getY0());
            // When the last row's Y2 is exactly 100, its end point becomes (0, Y0-R), so Y0=2 and
            // R=3 give (0, -1); otherwise the end is (X2, Y2).
            if (i==tunnelElementItems.size()-1 && tunnelElementItems.get(i).getY2()==100f){
                tunnelParam.setXPoints(0);
                tunnelParam.setYPoints(tunnelElementItems.get(i).getY0()-tunnelElementItems.get(i).getR());
            }else{
                tunnelParam.setXPoints(tunnelElementItems.get(i).getX2());
                tunnelParam.setYPoints(tunnelElementItems.get(i).getY2());
            }
            tunnelParam.setRadius(tunnelElementItems.get(i).getR());

            tunnelParams.add(tunnelParam);
        }
        // Hands the finished list to the preview, replacing the previous segments; the list may be
        // empty if every row was skipped.
        mySlidingDrawer.setData(6, tunnelParams);
    }
}
