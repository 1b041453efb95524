/*
 * A list fragment for cross-section stakeout entries, whose rows and count come from the
 * RoadDesignManage singleton's intersection store. The add icon opens
 * CrossSectionStakeoutStartActivity. Tapping a row records its index and shows an edit/add/delete
 * chooser, and the choice comes back through onSelect. Deletion removes the entry from the same
 * store by index, then refreshes the adapter.
 */
package com.peldeno.roadstars.design.activity.crosssection.fragment;

import android.view.View;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.crosssection.CrossSectionStakeoutStartActivity;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.methods.RoadDesignManage;

import java.util.ArrayList;

public class CrossSectionStakeOutListFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
    /**
     * Row index of the last tapped item, -1 until a row is tapped; onDeleteItem deletes the
     * intersection at this index.
     */
    private int mnSeclectItem = -1;

    /**
     * Column headers in display order: an index column "#", then direction, two coordinate heading
     * strings and height.
     */
    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.add("#");
        arrayList.add(getString(R.string.direction));
        arrayList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));
        arrayList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));
        arrayList.add(getString(R.string.high));
        return arrayList;
    }

    @Override
    public void initData() {
        super.initData();

        // The shared title bar is hidden for this list, and the add icon is shown so it can launch
        // the stakeout start screen.
        mRootView.findViewById(R.id.rl_title).setVisibility(View.GONE);

        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CrossSectionStakeoutStartActivity.lanch(getActivity());
            }
        });
    }

    @Override
    protected void onItemChlick(int index) {
        mnSeclectItem = index;
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getResources().getString(R.string.edit_template));
        arrayList.add(getResources().getString(R.string.LayerManaerAdd));
        arrayList.add(getResources().getString(R.string.LayerManagerDelete));
        // Options are indexed 0 edit, 1 add, 2 delete, matching the cases in onSelect, and this
        // fragment receives the choice as listener.
        SimpleOperaDialog dialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), arrayList,-1, this);
        dialog.show();

    }

    @Override
    public void onSelect(int which) {
        switch (which) {
            case 0://编辑
                onEditPoint();
                break;
            case 1://添加
                onInsert();
                break;
            case 2://删除
                deleteTips();
                break;
        }
    }

    private void onInsert() {
    }

    private void onEditPoint() {

    }

    @Override
    protected void onDeleteItem() {
        RoadDesignManage.GetInstance().deleteIntersection(mnSeclectItem);
        notifyDataAdapter();
    }

    /**
     * Removes the intersection at the given position straight away, and does not refresh the
     * adapter here.
     */
    @Override
    protected void deleteItem(int position) {
        RoadDesignManage.GetInstance().deleteIntersection(
                position
        );
    }

    @Override
    public int getCountItem() {
        // The row count is read live from the store on every call, so it follows additions and
        // deletions without a local copy.
        return RoadDesignManage.GetInstance().getIntersectionCount();

    }
}
