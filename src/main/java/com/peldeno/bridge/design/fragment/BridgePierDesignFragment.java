/*
 * Lists the bridge pier modules held by the RoadDesignManage singleton, one name per row, and
 * sends adding and editing to BridgePierMoudleActivity. That activity is started for result with
 * request code 100 and the action "add" or "edit". Tapping a row stores its index in mSelectItem
 * and opens a two-entry menu: entry 0 edits and entry 1 goes through the base class delete prompt,
 * whose onDeleteItem removes the module at the stored index. The row count and row text are read
 * from the manager on every request, so the fragment keeps no copy of the modules.
 */
package com.peldeno.bridge.design.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.peldeno.bridge.design.activity.BridgePierMoudleActivity;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.RoadMoudleName;

import java.util.ArrayList;

public class BridgePierDesignFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {

    private LinearLayout ll_layoutHead;

    /**
     * A single empty header column; the header layout itself is also hidden in initData.
     */
    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> headStringList = new ArrayList<>();
        headStringList.clear();
        headStringList.add("");
        return headStringList;
    }

    @Override
    public void initData() {
        super.initData();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BridgePierMoudleActivity.class);
                intent.setAction("add");
                // The host activity starts the activity, so the result arrives in the activity's
                // onActivityResult rather than in this fragment's.
                getActivity().startActivityForResult(intent, 100);
            }
        });
        ll_layoutHead = (LinearLayout) mRootView.findViewById(R.id.ll_layoutHead);
        ll_layoutHead.setVisibility(View.GONE);
    }

    /**
     * Index of the last tapped row, -1 until a row is clicked; edit and delete both read it later
     * instead of taking an index.
     */
    private int mSelectItem = -1;

    @Override
    protected void onItemChlick(int selectItem) {
        mSelectItem = selectItem;
        ArrayList<String> menuStringList = new ArrayList<String>();
        menuStringList.add(getResources().getString(R.string.edit_template));
        menuStringList.add(getResources().getString(R.string.LayerManagerDelete));
        new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), menuStringList, -1,
                this).show();
    }

    @Override
    public void onSelect(int mSelect) {
        // Case numbers follow the menu order built in onItemChlick, where 0 is edit and 1 is
        // delete.
        switch (mSelect) {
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
        // Deletes by the stored row index and then refreshes, so the next getCountItem call sees
        // one module fewer.
        RoadDesignManage.GetInstance().delBridgePierMoudle(mSelectItem);
        notifyDataAdapter();
    }

    /**
     * Unlike onDeleteItem, this deletes at the given index and does not refresh the adapter
     * itself.
     */
    @Override
    protected void deleteItem(int index) {
        RoadDesignManage.GetInstance().delBridgePierMoudle(index);
    }

    private void onEditPoint() {
        RoadMoudleName name = new RoadMoudleName();
        // The module name is written into the RoadMoudleName passed as an out parameter.
        RoadDesignManage.GetInstance().getBridgePierMoudleName(mSelectItem, name);
        Intent intent = new Intent(getActivity(), BridgePierMoudleActivity.class);
        intent.setAction("edit");
        // The index and current name let the activity load and label the module being edited.
        intent.putExtra("index", mSelectItem);
        intent.putExtra("name", name.getName());
        getActivity().startActivityForResult(intent, 100);
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        RoadMoudleName name = new RoadMoudleName();
        // Each row is built fresh from the manager with one column holding the module name.
        RoadDesignManage.GetInstance().getBridgePierMoudleName(position, name);
        ArrayList<String> itemArrayList = new ArrayList<>();
        itemArrayList.add(name.getName());
        return itemArrayList;
    }

    @Override
    protected int getCountItem() {
        return RoadDesignManage.GetInstance().getBridgePierMoudleCount();
    }
}
