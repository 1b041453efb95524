/*
 * Lists the names of stored outline modules of type 0 as a one-column table with its header
 * hidden. refreshData rebuilds nameList from RoadDesignManage with one row per stored module and
 * runs at initData and whenever an EventBusMessage arrives. Adding opens the module editor without
 * an index, editing opens it with the row position as "index", and deleting removes the module
 * from storage and then from the list.
 */
package com.peldeno.tunnel.design.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.tunnel.bean.EventBusMessage;
import com.peldeno.tunnel.design.activity.TunnelELineMoudleActivity;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.RoadMoudleName;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TunnelExcavationLineFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
    private int mSelectItem = -1;
    private List<RoadMoudleName> nameList = new ArrayList<>();
    private LinearLayout ll_layoutHead;
    private int deleteCount = 0;


    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> headlist = new ArrayList<>();
        headlist.clear();
        // One empty title gives a single column, which matches the single name per row in
        // getItemArraryList.
        headlist.add("");
        return headlist;
    }

    @Override
    public void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);

        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No "index" extra is sent for a new module.
                Intent intent = new Intent(getActivity(), TunnelELineMoudleActivity.class);
                startActivity(intent);
            }
        });

        ll_layoutHead = (LinearLayout) mRootView.findViewById(R.id.ll_layoutHead);
        ll_layoutHead.setVisibility(View.GONE);
        refreshData();
    }


    /**
     * Stores the tapped row and offers edit (0) and delete (1) in the order onSelect expects.
     */
    @Override
    protected void onItemChlick(int position) {
        mSelectItem = position;
        ArrayList<String> fileDeleteOperation = new ArrayList<>();
        fileDeleteOperation.add(getResources().getString(R.string.edit_template));
        fileDeleteOperation.add(getResources().getString(R.string.LayerManagerDelete));
        SimpleOperaDialog simpleOperaDialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), fileDeleteOperation, -1, this);
        simpleOperaDialog.show();
    }

    @Override
    public void onSelect(int position) {
        switch (position) {
            case 0:
                onEditPoint();
                break;
            case 1:
                deleteTips();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDeleteItem() {
        // Deletes from storage first and then from the list. refreshData keeps a row for every
        // module, so list positions match the stored module indices.
        RoadDesignManage.GetInstance().delOutLineMoudle(0, mSelectItem);
        nameList.remove(mSelectItem);
        notifyDataAdapter();
    }

    private void onEditPoint() {
        Intent intent = new Intent(getActivity(), TunnelELineMoudleActivity.class);
        // The list position is sent as the module index; refreshData skips no module.
        intent.putExtra("index", mSelectItem);
        startActivity(intent);
    }

    @Override
    protected int getCountItem() {
        return nameList.size();
    }

    /**
     * Each row shows only the module name; a failed name read gives a default RoadMoudleName.
     */
    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> itemlist = new ArrayList<>();
        itemlist.add(nameList.get(position).getName());
        return itemlist;
    }

    public void refreshData() {
        nameList.clear();
        // Outline type 0 is used here and in both delete paths, so this list only covers that
        // type.
        int outLineMoudleCount = RoadDesignManage.GetInstance().getOutLineMoudleCount(0);
        for (int i = 0; i < outLineMoudleCount; i++) {
            RoadMoudleName moudleName = new RoadMoudleName();
            // Names whose read fails still take their place, so later positions keep matching
            // their module indices.
            boolean status = RoadDesignManage.GetInstance().getOutLineRemark(0, i, moudleName);
            if (status) {
                nameList.add(moudleName);
            } else {
                nameList.add(new RoadMoudleName());
            }

        }
        notifyDataAdapter();
    }

    // EventBus订阅者
    public void onEventMainThread(EventBusMessage message) {
        refreshData();
    }

    @Override
    protected void deleteItem(int position) {
        RoadDesignManage.GetInstance().delOutLineMoudle(0, position);
        nameList.remove(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

}
