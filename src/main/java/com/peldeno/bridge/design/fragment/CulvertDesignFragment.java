/*
 * Shows the names of the stored culvert models as a single list without a header and forwards add
 * and edit to CulvertModelActivity. Each row and the count are read from RoadDesignManage whenever
 * the list asks for them, so the list holds no copy. The add button starts the activity with
 * action "add". Tapping a row records its position and shows an edit/delete menu: edit starts the
 * activity with action "edit" plus the index and name, and delete goes through the base class's
 * confirmation.
 */
package com.peldeno.bridge.design.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.peldeno.bridge.design.activity.CulvertModelActivity;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.RoadMoudleName;

import java.util.ArrayList;

public class CulvertDesignFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
    /**
     * The tapped position, used as the store index for edit and delete; it is -1 until a row is
     * tapped.
     */
    private int mSelectItem = -1;
    private LinearLayout ll_layoutHead;

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        // A single empty title gives one unnamed column.
        list.add("");
        return list;
    }

    @Override
    public void initData() {
        super.initData();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CulvertModelActivity.class);
                intent.setAction("add");
                // The activity starts with request code 100 through the host activity, so the
                // result goes to the activity's onActivityResult and not to this fragment.
                getActivity().startActivityForResult(intent, 100);
            }
        });

        ll_layoutHead = mRootView.findViewById(R.id.ll_layoutHead);
        ll_layoutHead.setVisibility(View.GONE);
    }

    @Override
    protected void onItemChlick(int position) {
        mSelectItem = position;
        ArrayList<String> mean = new ArrayList<>();
        mean.add(getResources().getString(R.string.edit_template));
        mean.add(getResources().getString(R.string.LayerManagerDelete));
        SimpleOperaDialog simpleOperaDialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), mean, -1, this);
        simpleOperaDialog.show();
    }

    @Override
    public void onSelect(int selectIndex) {
        switch (selectIndex) {
            case 0:
                onEdit();
                break;
            case 1:
                deleteTips();
                break;
            default:
                break;
        }
    }

    private void onEdit() {
        RoadMoudleName roadMoudleName = new RoadMoudleName();
        // The lookup's return value is not checked; the name passed on is whatever the
        // RoadMoudleName holds afterwards.
        RoadDesignManage.GetInstance().getCulvertModelName(mSelectItem, roadMoudleName);
        Intent intent = new Intent(getActivity(), CulvertModelActivity.class);
        intent.setAction("edit");
        intent.putExtra("index", mSelectItem);
        intent.putExtra("name", roadMoudleName.getName());
        getActivity().startActivityForResult(intent, 100);
    }

    @Override
    protected void onDeleteItem() {
        // Deletes by the tapped position and refreshes. The store's return value is not checked.
        RoadDesignManage.GetInstance().delCulvertModel(mSelectItem);
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int index) {
        RoadDesignManage.GetInstance().delCulvertModel(index);
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        RoadMoudleName roadMoudleName = new RoadMoudleName();
        // The result is only logged, and the name is added to the row whether or not the lookup
        // succeeded.
        boolean result = RoadDesignManage.GetInstance().getCulvertModelName(position, roadMoudleName);
        Log.e("culvert", "design b = " + result);
        ArrayList<String> item = new ArrayList<>();
        item.add(roadMoudleName.getName());
        return item;
    }

    @Override
    protected int getCountItem() {
        return RoadDesignManage.GetInstance().getCulvertModelCount();
    }
}
