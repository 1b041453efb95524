/*
 * Lets the user create or edit one outline model of type 1, made of tunnel elements: the model
 * name is typed into edDeviceHight and the element rows live in an embedded
 * TunnelELineMoudleFragment. The intent extra "index" picks the mode: -1 adds a new model, and any
 * other value edits the model at that position in RoadDesignManage. On save, the name and every
 * fragment row are written into RoadDesignManage, an EventBusMessage is posted and the screen
 * closes. Back and the toolbar title both go through doexit, which may ask whether to save first,
 * while updataLegend turns rows into TunnelParam segments for the MySlidingDrawer preview.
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
 * Acts as its own click listener, so the save button and the toolbar title both end up in onClick.
 */
public class TunnelPBranchModelActivity extends SimpleToolbarActivity implements View.OnClickListener {

    /**
     * Holds the editable row list; saving and doexit both read getTunnelElementItemList from it,
     * so initUI must have set it before any click arrives.
     */
    private TunnelELineMoudleFragment tunnelELineMoudleFragment;
    private SkinCustomEditext edDeviceHight;
    /**
     * -1 means add mode; otherwise it is the position of the model being edited, passed to the
     * fragment and to every RoadDesignManage call made in edit mode.
     */
    private int index = -1;
    /**
     * Despite its name, it holds the position of the model just added in add mode (the model count
     * minus one after the add), not a count.
     */
    private int outLineMoudleCount = 0;
    /**
     * Next free element slot in the new model; it grows only when addTunnelElement succeeds, so
     * stored elements sit at 0, 1, 2 and so on with no gaps.
     */
    private int tunnelElementCount = 0;
    private MySlidingDrawer mySlidingDrawer;

    @Override
    public int inflateLayout() {
        // The layout must contain frameTop, btSave, edDeviceHight and sd, which initUI looks up;
        // the lining screen uses the same layout.
        return R.layout.tunnel_excavation_line_add;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // index is read before initUI because initUI copies it into the fragment's arguments.
        index = getIntent().getIntExtra("index", -1);
        setTitle(index==-1?R.string.primary_branch_moudle_add:R.string.primary_branch_moudle_edit);
        initUI();
        if (index != -1){
            RoadMoudleName roadMoudleName = new RoadMoudleName();
            // Sets the name only when getOutLineRemark reports success; initUI has already set it
            // once from the same call without checking the result.
            if (RoadDesignManage.GetInstance().getOutLineRemark(1 , index,roadMoudleName)){
                edDeviceHight.setText(roadMoudleName.getName());
            }
        }
    }

    private void initUI() {
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the fragment into frameTop,
        // so a new one is created and given arguments only when none is found; a restored one
        // keeps the arguments it had.
        tunnelELineMoudleFragment = (TunnelELineMoudleFragment) fm.findFragmentById(R.id.frameTop);
        if (tunnelELineMoudleFragment == null) {
            tunnelELineMoudleFragment = new TunnelELineMoudleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            // Tells the fragment the same model type, 1, that this screen passes to
            // RoadDesignManage.
            bundle.putInt("outLineType", 1);
            tunnelELineMoudleFragment.setArguments(bundle);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frameTop, tunnelELineMoudleFragment);
            transaction.commit();
        }
        findViewById(R.id.btSave).setOnClickListener(this);
        edDeviceHight = (SkinCustomEditext) findViewById(R.id.edDeviceHight);
        if (index != -1){
            RoadMoudleName roadMoudleName = new RoadMoudleName();
            RoadDesignManage.GetInstance().getOutLineRemark(1, index,roadMoudleName);
            edDeviceHight.setText(roadMoudleName.getName());
        }
        // Tapping the title behaves like back and goes through doexit.
        getTvTitle().setOnClickListener(this);

        /**
         * 初始化模型袖珍图
         */
        mySlidingDrawer = (MySlidingDrawer) findViewById(R.id.sd);
        // Starts the preview with an empty segment list; updataLegend later replaces it with
        // segments built from the rows.
        mySlidingDrawer.setData(6,new ArrayList<>());
        mySlidingDrawer.initView(getWindow().getDecorView());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btSave:
                // Saving needs a name and at least one row; if either check fails a tip is shown
                // and the screen stays open, which also keeps a save started from doexit from
                // closing it.
                if (TextUtils.isEmpty(edDeviceHight.getText().toString())){
                    ShowTipsInfo(getString(R.string.please_inpumoudlename));
                    return;
                }
                if (tunnelELineMoudleFragment.getTunnelElementItemList().size() <= 0){
                    ShowTipsInfo(getString(R.string.please_add_data));
                    return;
                }
                if (index == -1) {
                    // The new model is inserted at position getOutLineMoudleCount(1), so it is
                    // appended; for example, with 3 models it is added at 3, the count becomes 4
                    // and outLineMoudleCount is set to 3.
                    if (RoadDesignManage.GetInstance().addOutLineMoudle(1,
                            RoadDesignManage.GetInstance().getOutLineMoudleCount(1))) {
                        outLineMoudleCount = RoadDesignManage.GetInstance().getOutLineMoudleCount(1) -1;
                        tunnelElementCount = 0;
                        RoadDesignManage.GetInstance().setOutLineRemark(1,
                                outLineMoudleCount,edDeviceHight.getText().toString());

                        List<TunnelElementItem> tunnelElementItems = tunnelELineMoudleFragment.getTunnelElementItemList();
                        for (TunnelElementItem tunnelElementItem : tunnelElementItems) {
                            TunnelElement tunnelElement =  new TunnelElement();
                            // Each row's X2/Y2 pair becomes the element's begin point and its
                            // X0/Y0 pair becomes the circle centre.
                            tunnelElement.setXBeginPoint(tunnelElementItem.getX2());
                            tunnelElement.setYBeginPoint(tunnelElementItem.getY2());
                            tunnelElement.setXCircleCenter(tunnelElementItem.getX0());
                            tunnelElement.setYCircleCenter(tunnelElementItem.getY0());
                            tunnelElement.setRadius(tunnelElementItem.getR());
                            // A slot is created first and then filled; on failure a tip is shown,
                            // but the loop goes on with the same slot number and the screen still
                            // closes afterwards.
                            if (RoadDesignManage.GetInstance().addTunnelElement(1,
                                    outLineMoudleCount,tunnelElementCount)){
                                RoadDesignManage.GetInstance().setTunnelElement(1,
                                        outLineMoudleCount,tunnelElementCount, tunnelElement);
                                tunnelElementCount++;
                            }else{
                                ShowTipsInfo(getString(R.string.global_add_fail));
                            }
                        }
                        // An empty EventBusMessage is posted on the default bus before finishing,
                        // so subscribers elsewhere can react to the saved model.
                        EventBus.getDefault().post(new EventBusMessage());
                        finish();
                    } else {
                        ShowTipsInfo(getString(R.string.global_add_fail));
                    }
                } else {
                    // Edit mode clears the stored elements and rewrites them all from the
                    // fragment. The count is read once and slot 0 is deleted that many times,
                    // because each deletion shifts the rest down; with 3 elements, three deletes
                    // of slot 0 leave none.
                    int nTunnelElementCount = RoadDesignManage.GetInstance().getTunnelElementCount(1,index);
                    for (int i = 0; i < nTunnelElementCount; i++) {
                        RoadDesignManage.GetInstance().delTunnelElement(1,index,0);
                    }
                    RoadDesignManage.GetInstance().setOutLineRemark(1, index,edDeviceHight.getText().toString());

                    // Uses the same slot numbering as add mode: element grows only after a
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
                        if (RoadDesignManage.GetInstance().addTunnelElement(1,
                                index,element)){
                            RoadDesignManage.GetInstance().setTunnelElement(1,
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
        // doexit may finish the activity or show a dialog; the back key is consumed here so super
        // does not also close the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            doexit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doexit(){
        // In add mode an empty name closes the screen at once; in edit mode an empty row list
        // does. Every other case asks whether to save.
        if (index == -1) {
            if (TextUtils.isEmpty(edDeviceHight.getText().toString())) {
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
                // Confirming reuses the save button's onClick path, so the same checks apply; if
                // one fails the tip appears and the screen stays open.
                onClick(findViewById(R.id.btSave));
            }
        });
        // Input is turned off, so the dialog only shows the question.
        simpleInputDialog.setEdiable(false);
        simpleInputDialog.setCancleListener(new SimpleInputDialog.OnCancleListener() {
            @Override
            public void onCancleInput() {
                // Cancelling closes the screen without writing anything to RoadDesignManage.
                finish();
            }
        });
        simpleInputDialog.show();
    }


    /**
     * 更新袖珍图
     */
    public void updataLegend(List<TunnelElementItem> tunnelElementItems){
        // Builds one TunnelParam per row, skipping any row that has a NaN in X0, Y0, X2, Y2 or R.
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
            // The first segment begins at X0, and at Y2 when R is 0 or at Y0+R otherwise; for
            // example, X0=0, Y0=0 and R=5 give the begin point (0, 5).
            if (i == 0){
                tunnelParam.setXBegin(tunnelElementItems.get(i).getX0());
                tunnelParam.setYBegin(tunnelElementItems.get(i).getR()==0?tunnelElementItems.get(i).getY2():
                tunnelElementItems.get(i).getY0()+tunnelElementItems.get(i).getR());
            }else{
                // Later segments begin where row i-1 ends (its X2 and Y2); i-1 is the previous
                // input row even when that row was skipped for a NaN.
                tunnelParam.setXBegin(tunnelElementItems.get(i-1).getX2());
                tunnelParam.setYBegin(tunnelElementItems.get(i-1).getY2());
            }
            tunnelParam.setXCircle(tunnelElementItems.get(i).getX0());
            tunnelParam.setYCircle(tunnelElementItems.get(i).getY0());
            // For the last row only, a Y2 of exactly 100 replaces its end point with (0, Y0-R), so
            // Y0=0 and R=5 give (0, -5); every other row ends at (X2, Y2).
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
        // Replaces the preview data with the built list; if every row was skipped, an empty list
        // is passed.
        mySlidingDrawer.setData(6,tunnelParams);
    }
}
