/*
 * Screen for creating or editing one template of outline type 0 in the road design store. An
 * "index" extra of -1 means a new template; any other value selects an existing template, whose
 * name is loaded into the name field. The hosted fragment owns the element list, while this
 * activity owns the name field, the save logic and the sliding drawer, whose legend updataLegend
 * rebuilds from an element list. Saving writes the name and every element into RoadDesignManage,
 * posts an EventBusMessage and closes. Leaving through the title or Back first offers to save when
 * there is something to lose.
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

public class TunnelELineMoudleActivity extends SimpleToolbarActivity implements View.OnClickListener {

    /**
     * Index of the template just created in add mode, set only after addOutLineMoudle succeeds.
     */
    private int outLineMoudleCount = 0;
    /**
     * Next element slot in add mode. It advances only on a successful add, so a failed element
     * leaves its slot to the next item.
     */
    private int tunnelElementCount = 0;
    /**
     * -1 means add mode; otherwise it is the position of the template being edited. It is read in
     * onCreate before initUI so the fragment receives it in its arguments.
     */
    private int index = -1;
    private SkinCustomEditext edDeviceHight;
    private MySlidingDrawer mySlidingDrawer;
    private TunnelELineMoudleFragment tunnelELineMoudleFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        index = getIntent().getIntExtra("index", -1);
        setTitle(index == -1 ? R.string.excavatoin_line_moudle_add : R.string.excavatoin_line_moudle_edit);
        initUI();
        if (index != -1) {
            RoadMoudleName roadMoudleNamep = new RoadMoudleName();
            // The name is filled only when the remark lookup succeeds. Otherwise the field stays
            // empty and saving refuses until a name is typed.
            if (RoadDesignManage.GetInstance().getOutLineRemark(0, index, roadMoudleNamep))
                edDeviceHight.setText(roadMoudleNamep.getName());
        }
    }

    private void initUI() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment manager may already hold the fragment after a configuration change, so a
        // new one with index and outline type arguments is added only when none is found.
        tunnelELineMoudleFragment = (TunnelELineMoudleFragment) fragmentManager.findFragmentById(R.id.frameTop);
        if (tunnelELineMoudleFragment == null) {
            tunnelELineMoudleFragment = new TunnelELineMoudleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            bundle.putInt("outLineType", 0);
            tunnelELineMoudleFragment.setArguments(bundle);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frameTop, tunnelELineMoudleFragment);
            transaction.commit();
        }

        edDeviceHight = findViewById(R.id.edDeviceHight);
        findViewById(R.id.btSave).setOnClickListener(this);
        getTvTitle().setOnClickListener(this);

        mySlidingDrawer = (MySlidingDrawer) findViewById(R.id.sd);
        // The drawer starts with an empty legend until updataLegend supplies data.
        mySlidingDrawer.setData(6, new ArrayList<TunnelParam>());
        mySlidingDrawer.initView(getWindow().getDecorView());
    }

    /**
     * Decides whether closing should ask to save: in edit mode when the fragment holds any
     * element, in add mode when a name has been typed. Confirming routes through the save button
     * handler, which can still stop on a failed check and leave the screen open. Cancelling closes
     * without saving.
     */
    private void doexit(){
        boolean bSave = false;
        if (index != -1) {
            if (tunnelELineMoudleFragment.getTunnelElementItemList().size() > 0) {
                bSave = true;
            }
        } else {
            if (!TextUtils.isEmpty(edDeviceHight.getText().toString())) {
                bSave = true;
            }
        }
        if(bSave){
            SimpleInputDialog dialog = new SimpleInputDialog(this, getString(R.string.DialogTip), getResources().getString(R.string.Whether_or_not_to_save), new SimpleInputDialog.OnInputListener() {
                @Override
                public void onCompleteInput(String s) {
                    onClick(findViewById(R.id.btSave));
                }
            });
            dialog.setEdiable(false);
            dialog.setCancleListener(new SimpleInputDialog.OnCancleListener() {
                @Override
                public void onCancleInput() {
                    finish();
                }
            });
            dialog.show();
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                doexit();
                break;
            case R.id.btSave:
                // While the drawer is open, a save press is ignored without any message.
                if(mySlidingDrawer.isOpened()){
                    return;
                }
                if (TextUtils.isEmpty(edDeviceHight.getText().toString())) {
                    ShowTipsInfo(getString(R.string.please_inpumoudlename));
                    break;
                }
                if (tunnelELineMoudleFragment.getTunnelElementItemList().size() <= 0) {
                    ShowTipsInfo(getString(R.string.please_add_data));
                    break;
                }
                if (index == -1) {
                    // The new template is appended at an index equal to the current count, so
                    // after success it sits at count minus one. For example, with 3 templates it
                    // is added at 3 and outLineMoudleCount becomes 3.
                    if (RoadDesignManage.GetInstance().addOutLineMoudle(0, RoadDesignManage.GetInstance().getOutLineMoudleCount(0))) {
                        outLineMoudleCount = RoadDesignManage.GetInstance().getOutLineMoudleCount(0) - 1;
                        tunnelElementCount = 0;
                        RoadDesignManage.GetInstance().setOutLineRemark(0, outLineMoudleCount, edDeviceHight.getText().toString());
                        for (TunnelElementItem s : tunnelELineMoudleFragment.getTunnelElementItemList()) {
                            // Each item maps to an element with its begin point from (X2, Y2),
                            // circle center from (X0, Y0) and radius from R. Edit mode below uses
                            // the same mapping.
                            TunnelElement tunnelElement = new TunnelElement();
                            tunnelElement.setXBeginPoint(s.getX2());
                            tunnelElement.setYBeginPoint(s.getY2());
                            tunnelElement.setXCircleCenter(s.getX0());
                            tunnelElement.setYCircleCenter(s.getY0());
                            tunnelElement.setRadius(s.getR());
                            if (RoadDesignManage.GetInstance().addTunnelElement(0, outLineMoudleCount, tunnelElementCount)) {
                                RoadDesignManage.GetInstance().setTunnelElement(0, outLineMoudleCount, tunnelElementCount, tunnelElement);
                                tunnelElementCount++;
                            } else {
                                ShowTipsInfo(getString(R.string.global_add_fail));
                            }

                        }
                        // The message is posted only after the remark and all elements are
                        // written, so a subscriber reading the store sees the complete template.
                        EventBusMessage eventBusMessage = new EventBusMessage();
                        EventBus.getDefault().post(eventBusMessage);
                        super.finish();
                    } else {
                        ShowTipsInfo(getString(R.string.global_add_fail));
                    }
                } else {
                    //修改
                    int TunnelElementCount = RoadDesignManage.GetInstance().getTunnelElementCount(0, index);
                    // Deleting position 0 once per stored element empties the template, because
                    // each deletion shifts the rest down; 4 elements take 4 deletions at index 0.
                    // The count is read before the loop, so the shrinking list does not change it.
                    for (int i = 0; i < TunnelElementCount; i++) {
                        RoadDesignManage.GetInstance().delTunnelElement(0, index, 0);
                    }
                    RoadDesignManage.GetInstance().setOutLineRemark(0, index, edDeviceHight.getText().toString());
                    // Next slot for the rewritten elements. As in add mode, it grows only on a
                    // successful add.
                    int i = 0;
                    for (TunnelElementItem s : tunnelELineMoudleFragment.getTunnelElementItemList()) {
                        TunnelElement tunnelElement = new TunnelElement();
                        tunnelElement.setXBeginPoint(s.getX2());
                        tunnelElement.setYBeginPoint(s.getY2());
                        tunnelElement.setXCircleCenter(s.getX0());
                        tunnelElement.setYCircleCenter(s.getY0());
                        tunnelElement.setRadius(s.getR());
                        if (RoadDesignManage.GetInstance().addTunnelElement(0, index, i)) {
                            RoadDesignManage.GetInstance().setTunnelElement(0, index, i, tunnelElement);
                            i++;
                        } else {
                            ShowTipsInfo(getString(R.string.global_add_fail));
                        }
                    }
                    EventBusMessage eventBusMessage = new EventBusMessage();
                    EventBus.getDefault().post(eventBusMessage);
                    super.finish();
                }
                break;
        }
    }

    /**
     * Builds the drawer legend from element items, skipping any item with a NaN coordinate or
     * radius. Each segment starts at the previous list item's end (X2, Y2). The first starts at
     * (X0, Y2) when R is 0, otherwise at the top of its circle (X0, Y0 + R); with X0=0, Y0=2, R=5
     * that is (0, 7).
     */
    public void updataLegend(List<TunnelElementItem> list){
        List<TunnelParam> tunnelParams = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if(!Double.isNaN(list.get(i).getX0()) && !Double.isNaN(list.get(i).getY0()) && !Double.isNaN(list.get(i).getX2()) && !Double.isNaN(list.get(i).getY2()) && !Double.isNaN(list.get(i).getR())){
                TunnelParam tunnelParam = new TunnelParam();
                if(i==0){
                    tunnelParam.setXBegin(list.get(i).getX0());
                    tunnelParam.setYBegin(list.get(i).getR() == 0? list.get(i).getY2() : list.get(i).getY0() + list.get(i).getR());
                }else{
                    tunnelParam.setXBegin(list.get(i-1).getX2());
                    tunnelParam.setYBegin(list.get(i-1).getY2());
                }
                tunnelParam.setXCircle(list.get(i).getX0());
                tunnelParam.setYCircle(list.get(i).getY0());
                // A last item whose Y2 equals 100 ends at (0, Y0 − R) instead of its own end
                // point; with Y0=2 and R=5 that is (0, −3).
                if((i==list.size()-1) && list.get(i).getY2()==100){
                    tunnelParam.setXPoints(0);
                    tunnelParam.setYPoints(list.get(i).getY0()-list.get(i).getR());
                }else{
                    tunnelParam.setXPoints(list.get(i).getX2());
                    tunnelParam.setYPoints(list.get(i).getY2());
                }
                tunnelParam.setRadius(list.get(i).getR());
                tunnelParams.add(tunnelParam);
            }
        }
        // Replaces the empty legend set in initUI, using the same first argument.
        mySlidingDrawer.setData(6,tunnelParams);
    }

    //物理返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the save prompt and is consumed here, so super does not also close
        // the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            doexit();
            return true;
        }
        // Keys other than Back keep their default handling.
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public int inflateLayout() {
        return R.layout.tunnel_excavation_line_add;
    }

}
