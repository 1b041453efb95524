/*
 * Lists the stored wire surveys by name and lets the user add, rename, open or delete them. Every
 * list read and write goes through the WireDataManager singleton. The row count and row text are
 * fetched from it again on each call, so notifyDataAdapter after a save, update or delete is what
 * makes the list show the change. A row click stores its position in mSelectItem before the
 * operation dialog appears, and onSelect, the rename path and the delete path all read that field,
 * so they depend on a click having come first.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;
import com.peldeno.ui.activity.custom.road.dialog.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class WireManageFragment extends CustomListViewFragment implements
        SimpleOperaDialog.OnSelectListener{

    private LinearLayout layoutHead;
    /**
     * Position of the last clicked row; it stays -1 until the first row click, and every action
     * below indexes the survey list with it.
     */
    private int mSelectItem = - 1;

    /**
     * Called with the add dialog's values. A name already returned by getWireNames is rejected
     * with a toast and nothing is saved. Otherwise a new survey with both timestamps set to now is
     * saved and the list is refreshed. WireActivity is then opened for editing at
     * getCountItem()-1, which expects the saved survey to be last in the list. The request code
     * 100 is sent through the host activity, so the result is delivered to the activity, not to
     * this fragment.
     */
    AddWireDialog.onAddWireListener onAddWireListener = new AddWireDialog.onAddWireListener() {
        @Override
        public void onInputComplete(String wireName, int level, boolean isLeftAngle) {
            List<String> wirenames = WireDataManager.getInstance(getActivity().getApplicationContext()).getWireNames();
            if(wirenames.contains(wireName)){
                Toast.makeText(getActivity(), getString(R.string.wireNameExists), Toast.LENGTH_SHORT).show();
                return;
            }
            WireSurvey wireSurvey = new WireSurvey();
            wireSurvey.setWireName(wireName);
            wireSurvey.setLevel(level);
            wireSurvey.setLeftAngle(isLeftAngle);
            wireSurvey.setCreateTime(System.currentTimeMillis());
            wireSurvey.setUpdateTime(System.currentTimeMillis());
            WireDataManager.getInstance(getActivity().getApplicationContext()).save(wireSurvey);
            notifyDataAdapter();

            Intent intent = new Intent(getActivity(), WireActivity.class);
            intent.setAction("edit");
            intent.putExtra("index", getCountItem()-1);
            getActivity().startActivityForResult(intent, 100);
        }
    };

    /**
     * Rename callback; the order argument is ignored. The new name is checked against all names,
     * including the selected survey's own, so keeping the current name is rejected as a duplicate.
     * On success the survey at mSelectItem is renamed in place and written back with update at the
     * same index.
     */
    InputNameView.OnInputListener onEditNameListener = new InputNameView.OnInputListener() {
        @Override
        public void onInputComplete(String name, String order) {
            List<String> wirenames = WireDataManager.getInstance(getActivity().getApplicationContext()).getWireNames();
            if(wirenames.contains(name)){
                Toast.makeText(getActivity(), getString(R.string.wireNameExists), Toast.LENGTH_SHORT).show();
                return;
            }
            List<WireSurvey> wireSurveyList = WireDataManager.getInstance(getActivity()).getWireSurveys();
            WireSurvey wireSurvey = wireSurveyList.get(mSelectItem);
            wireSurvey.setWireName(name);
            WireDataManager.getInstance(getActivity()).update(wireSurvey, mSelectItem);
            notifyDataAdapter();
        }
    };

    /**
     * The list has one column, so there is a single empty header; initData hides the header row
     * anyway.
     */
    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> heads = new ArrayList<>();
        heads.clear();
        heads.add("");

        return heads;
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the add button; clicking it opens the add dialog bound to onAddWireListener.
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_add_wire, new AddWireDialog(getActivity().getApplicationContext(), onAddWireListener),  Gravity.CENTER).show();

            }
        });
        layoutHead = (LinearLayout) mRootView.findViewById(R.id.ll_layoutHead);
        layoutHead.setVisibility(View.GONE);
    }

    @Override
    protected int getCountItem() {
        return WireDataManager.getInstance(getActivity()).getWireSurveys().size();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        List<WireSurvey> list = WireDataManager.getInstance(getActivity()).getWireSurveys();
        WireSurvey wireSurvey = list.get(position);
        ArrayList<String> item = new ArrayList<>();
        item.add(wireSurvey.getWireName());
        return item;
    }

    @Override
    protected void onItemChlick(int position) {
        mSelectItem = position;
        //弹出 收录 修改 删除 对话框
        ArrayList<String> opList = new ArrayList<>();
        // The option order must match the indices tested in onSelect: 0 collect, 1 edit name, 2
        // delete.
        opList.add(getResources().getString(R.string.wireCollect));
        opList.add(getResources().getString(R.string.edit_template));
        opList.add(getResources().getString(R.string.LayerManagerDelete));
        SimpleOperaDialog simpleOperaDialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), opList, - 1, this);
        simpleOperaDialog.show();
    }

    @Override
    public void onSelect(int position) {
        if(position == 0){
            onEditWire();
        }else if(position == 1){
            editWireName();
        }else if (position == 2){
            deleteTips();
        }
    }

    private void onEditWire() {
        Intent intent = new Intent(getActivity(), WireActivity.class);
        intent.setAction("edit");
        intent.putExtra("index", mSelectItem);
        getActivity().startActivityForResult(intent, 100);
    }

    private void editWireName() {
        List<WireSurvey> wireSurveyList = WireDataManager.getInstance(getActivity()).getWireSurveys();
        WireSurvey wireSurvey = wireSurveyList.get(mSelectItem);
        DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_input_name, new InputNameView(onEditNameListener, wireSurvey.getWireName()),  Gravity.CENTER).show();
    }

    @Override
    protected void onDeleteItem() {
        WireDataManager.getInstance(getActivity()).delete(mSelectItem);
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int position) {
        WireDataManager.getInstance(getActivity()).delete(position);
    }
}
