/*
 * Shows and edits the points of one culvert model held by RoadDesignManage. On start it picks the
 * model index from the launching intent and copies that model's points into listData. The base
 * list then renders each row from listData as name, DN and DE. The add icon and the edit menu
 * entry open the same dialog layout, driven by one shared UiViewListener. Its identify value
 * decides whether confirm appends a new BridgeBase or rewrites the selected one. Deleting removes
 * the point from the manager and from the local list at the same index, and the last remaining row
 * cannot be deleted.
 */
package com.peldeno.bridge.design.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.BridgeBase;

import java.util.ArrayList;
import java.util.List;

public class CulvertModelFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
    private UiViewListener viewListener;
    private DialogFrame dialogFrame;
    /**
     * Local copy of the current model's points; list row positions are indexes into it, and
     * mSelectItem points into it.
     */
    private List<BridgeBase> listData;
    private RelativeLayout relativeLayout;
    /**
     * Position of the row last tapped; both edit and delete act on it.
     */
    private int mSelectItem;
    /**
     * Index of the culvert model in RoadDesignManage whose points are shown; every point read and
     * delete call in this fragment passes it.
     */
    private int currentModelIndex = 0;

    /**
     * The headers line up with getItemArraryList: the name, then DN under the X heading and DE
     * under the Y heading.
     */
    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> listTitle = new ArrayList<>();
        listTitle.clear();
        listTitle.add(getResources().getString(R.string.culvert_no));
        listTitle.add(getResources().getString(R.string.oblique_coordinateX1));
        listTitle.add(getResources().getString(R.string.oblique_coordinateY1));
        return listTitle;
    }

    public void setCurrentModelIndex(int index){
        currentModelIndex = index;

        // Rebuilds the UI through initUI once the new index is stored.
        initUI();
    }

    @Override
    public void initData() {
        // getCountItem and getItemArraryList read listData directly, so it is created before the
        // base setup runs.
        listData = new ArrayList<>();
        super.initData();

        /*画面初始化,弹窗监听*/
        viewListener = new UiViewListener(1);
        // The add icon opens the dialog in add mode; identify 1 makes onPositiveClick append a new
        // point instead of editing one.
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFrame = new DialogFrame(getActivity(), getResources().getString(R.string.LayerManaerAdd),
                        R.layout.dialog_culvert_add_moudle, R.style.DialogBlackBgStyle,viewListener);
                dialogFrame.show();
                // initUI runs after show(); in add mode (1) it only resets identify and does not
                // pre-fill the fields.
                viewListener.initUI(1);
            }
        });

        relativeLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_title);
        relativeLayout.setVisibility(View.GONE);

        // An intent action of "edit" reopens an existing model at the "index" extra (default 0);
        // any other action takes the last model, e.g. with 3 models the index is 2.
        boolean flag =getActivity().getIntent().getAction().compareTo("edit") == 0;
        if(flag)
        {
            setCurrentModelIndex(getActivity().getIntent().getIntExtra("index",0));
        }
        else {
            setCurrentModelIndex(RoadDesignManage.GetInstance().getCulvertModelCount()-1);
        }


        // Each point is read into a fresh BridgeBase; points whose read returns false are left out
        // of listData.
        for(int j=0; j<RoadDesignManage.GetInstance().getCulvertModelPointCount(currentModelIndex); j++){
            BridgeBase bridgeBase = new BridgeBase();
            if (RoadDesignManage.GetInstance().getCulvertModelPoint(currentModelIndex,j,bridgeBase)) {
                listData.add(bridgeBase);
            }
        }

        notifyDataAdapter();
    }

    @Override
    protected void onItemChlick(int onItemSelect) {
        // Remembered so the edit dialog and onDeleteItem know which row was picked.
        mSelectItem = onItemSelect;
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add(getResources().getString(R.string.edit_template));
        dataList.add(getResources().getString(R.string.LayerManagerDelete));
        // Menu order matters: position 0 is edit and 1 is delete, matching the cases in onSelect.
        SimpleOperaDialog simpleOperaDialog =  new SimpleOperaDialog(getActivity(),getResources().getString(R.string.please_select),
                dataList,-1,this);
        simpleOperaDialog.show();
    }

    @Override
    public void onSelect(int nIndex) {
        switch(nIndex){
            case 0:
                onEditPoint();
                break;
            case 1:
                // Delete is only offered while more than one row remains, so this path never
                // removes the last point.
                if(getCountItem()>1) {
                    deleteTips();
                }else{
                    ShowTipsInfo(getResources().getString(R.string.keep_one_data));
                }
                break;
        }
    }

    @Override
    protected void onDeleteItem() {
        // The manager entry is removed first, then the local one, both at mSelectItem, so later
        // positions stay aligned between the two.
        RoadDesignManage.GetInstance().delCulvertModelPoint(currentModelIndex,mSelectItem);
        listData.remove(mSelectItem);
        notifyDataAdapter();
    }

    private void onEditPoint(){
        dialogFrame = new DialogFrame(getActivity(), getResources().getString(R.string.menu_edit),
                R.layout.dialog_culvert_add_moudle, R.style.DialogBlackBgStyle,viewListener);
        dialogFrame.show();
        // Reuses the shared listener; identify 2 fills the fields from the selected point and
        // makes confirm overwrite it.
        viewListener.initUI(2);
    }

    @Override
    protected int getCountItem() {
        return listData.size();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {

        ArrayList<String> list = new ArrayList<>();
        BridgeBase item = listData.get(position);
        list.add(item.getName());
        list.add(ControlGlobalConstant.showDistanceText(item.getDN()));
        list.add(ControlGlobalConstant.showDistanceText(item.getDE()));
        return list;
    }

    /**
     * Returns the live list itself, so callers share later additions, edits and deletions.
     */
    public List<BridgeBase> getListData() {
        return listData;
    }

    /**
     * Dialog callback shared by add and edit: identify is 1 for add and 2 for edit, and initUI
     * sets it again each time a dialog opens.
     */
    public class UiViewListener implements DialogFrame.ICoverContainLayer {
        private int identify = 0;

        public UiViewListener(int identify) {
            this.identify = identify;
        }

        private SkinCustomEditext mEditTextPileNoMileage;
        private SkinCustomDistanceEditext mEditTextXMileage;
        private SkinCustomDistanceEditext mEditTextYMileage;

        /**
         * Binds the three input fields from the inflated dialog and labels both coordinate units
         * with the current distance unit; a null root leaves earlier field references as they
         * were.
         */
        @Override
        public void coverView(View rootView) {

            if (rootView == null) {
                return;
            }
            mEditTextPileNoMileage = (SkinCustomEditext) rootView.findViewById(R.id.et_pileNo);
            mEditTextXMileage = (SkinCustomDistanceEditext) rootView.findViewById(R.id.et_coordinatesX);
            mEditTextYMileage = (SkinCustomDistanceEditext) rootView.findViewById(R.id.et_coordinatesY);

            TextView textViewUnitX = (TextView) rootView.findViewById(R.id.tvUnitX);
            TextView textViewUnitY = (TextView) rootView.findViewById(R.id.tvUnitY);
            textViewUnitX.setText(ControlGlobalConstant.getDistanceUnit());
            textViewUnitY.setText(ControlGlobalConstant.getDistanceUnit());
        }

        /**
         * An empty or whitespace-only culvert number shows a toast and keeps the dialog open;
         * otherwise the dialog closes before the data is written.
         */
        @Override
        public void onPositiveClick() {
            //返回修改数据
            if(mEditTextPileNoMileage.getText().toString().trim().isEmpty()){
                Toast.makeText(getActivity(),getResources().getString(R.string.pleaseInputCulvertNum),Toast.LENGTH_SHORT).show();
                return;
            }
            dialogFrame.dismiss();
            BridgeBase item = new BridgeBase();
            // Add mode builds a new point of type 53 and appends it to listData. Edit mode takes
            // the selected BridgeBase from listData and overwrites its fields in place.
            if(identify == 1) {
                item.setType(53);
                item.setName(mEditTextPileNoMileage.getText().toString());
                // The X input goes to DN and the Y input to DE, mirroring the list columns.
                item.setDN(ControlGlobalConstant.StringToDouble1(mEditTextXMileage.getText().toString()));
                item.setDE(ControlGlobalConstant.StringToDouble1(mEditTextYMileage.getText().toString()));
                listData.add(item);
            } else {
                item = listData.get(mSelectItem);
                item.setName(mEditTextPileNoMileage.getText().toString());
                item.setDN(ControlGlobalConstant.StringToDouble(mEditTextXMileage.getText().toString()));
                item.setDE(ControlGlobalConstant.StringToDouble(mEditTextYMileage.getText().toString()));
            }

            // Redraws the list so the added or changed row shows.
            notifyDataAdapter();

        }

        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }

        /**
         * Called right after the dialog is shown. For edit (2) it pre-fills the fields from the
         * selected row, showing a null name as empty and the distances formatted as in the list.
         */
        public void initUI(int identify){
            this.identify = identify;
            if(identify == 2){
                BridgeBase item = listData.get(mSelectItem);
                mEditTextPileNoMileage.setText(item.getName() == null ? "" : item.getName());
                mEditTextXMileage.setText(ControlGlobalConstant.showDistanceText(item.getDN()));
                mEditTextYMileage.setText(ControlGlobalConstant.showDistanceText(item.getDE()));
            }
        }
    }
}
