/*
 * Lists the road design's broken chains, each as a mileage before and after the break, read from
 * RoadDesignManage, and lets the user add, edit or delete them through dialogs. The inherited list
 * pulls rows through getCountItem and getItemArraryList. A row tap stores its position in
 * mnSeclectItem and opens an operation dialog, whose choice leads to the edit dialog or the delete
 * prompt. Adding and editing share one dialog layout bound by UiViewListner, whose mode flag
 * decides whether confirming appends a new entry or overwrites the one at mnSeclectItem. The list
 * is redrawn afterwards in either mode.
 */
package com.peldeno.roadstars.design.fragment;

import android.view.View;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.BrokenChain;

import java.util.ArrayList;

public class BrokenChainListFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
    /**
     * Unit labels of the dialog being shown, looked up again each time a dialog view is bound.
     */
    private TextView[] tv_units;
    /**
     * The most recently created dialog; the listener's confirm and cancel handlers dismiss
     * whichever one this field holds.
     */
    private DialogFrame dialogFrame;
    /**
     * Position of the last tapped row, -1 until a row is tapped; edit mode and onDeleteItem both
     * use it as the entry index.
     */
    private int mnSeclectItem = -1;

    @Override
    public void initData() {
        super.initData();
        // The add button of the shared list layout is made visible here, and tapping it opens the
        // dialog in add mode (0).
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFrame = new DialogFrame(getActivity(), getResources().getString(R.string.add_broken_chain),
                        R.layout.dialog_add_broken_chain, R.style.DialogBlackBgStyle
                        , new UiViewListner(0));
                dialogFrame.show();
            }
        });
    }

    @Override
    protected ArrayList<String> recreateHead() {
        // The two headings are in the same order as the two values built by getItemArraryList.
        ArrayList<String> strArrayList = new ArrayList<>();
        strArrayList.clear();
        strArrayList.add(getString(R.string.mileage_before_broken));
        strArrayList.add(getString(R.string.mileage_after_broken));
        return strArrayList;
    }

    @Override
    protected void onItemChlick(int id) {
        // Stored before any dialog opens, because the edit dialog and onDeleteItem read it later
        // to find the entry.
        mnSeclectItem = id;
        final ArrayList<String> dates = new ArrayList<>();
        dates.add(getResources().getString(R.string.edit_template));
        dates.add(getResources().getString(R.string.LayerManagerDelete));
        // The order of the items fixes the indices handled by onSelect: 0 opens the edit dialog
        // and 1 goes to the delete prompt.
        new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select),
                dates, -1, this).show();
    }

    @Override
    public void onSelect(int item) {
        switch (item) {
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

    /**
     * Opens the add dialog's layout in mode 1, so coverView prefills the fields from mnSeclectItem
     * and confirming overwrites that entry.
     */
    private void onEditPoint() {

        dialogFrame = new DialogFrame(getActivity(), getResources().getString(R.string.add_broken_chain),
                R.layout.dialog_add_broken_chain, R.style.DialogBlackBgStyle
                , new UiViewListner(1));
        dialogFrame.show();
    }
    @Override
    protected void onDeleteItem() {
        RoadDesignManage.GetInstance().deleteBrokenChain(mnSeclectItem);
        notifyDataAdapter();
    }
    @Override
    protected void deleteItem(int id) {
        RoadDesignManage.GetInstance().deleteBrokenChain(id);
    }

    @Override
    public int getCountItem() {
        return RoadDesignManage.GetInstance().getBrokenChainCount();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {

        ArrayList<String> strArrayList = new ArrayList<>();
        BrokenChain brokenChain = new BrokenChain();
        if (!RoadDesignManage.GetInstance().getBrokenChain(position, brokenChain))
            return null;
        strArrayList.add(ControlGlobalConstant.showDistanceText(brokenChain.getBeforMileage()));
        strArrayList.add(ControlGlobalConstant.showDistanceText(brokenChain.getAfterMileage()));
        return strArrayList;
    }

    /**
     * Binds the add/edit dialog view and handles its buttons; identify decides between appending
     * and overwriting.
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer {
        private SkinCustomDistanceEditext meditTextBeforMileage;
        private SkinCustomDistanceEditext meditTextAfterMileage;
        // 0 adds a new broken chain, 1 edits the selected one
        private int identify = 0;

        public UiViewListner(int identify) {
            this.identify = identify;
        }

        @Override
        public void coverView(View view) {

            if (view == null) return;
            tv_units = new TextView[2];
            tv_units[0] = view.findViewById(R.id.tvUnit0);
            tv_units[1] = view.findViewById(R.id.tvUnit1);
            tv_units[0].setText(ControlGlobalConstant.getDistanceUnit());
            tv_units[1].setText(ControlGlobalConstant.getDistanceUnit());
            meditTextBeforMileage = view.findViewById(R.id.et_before);
            meditTextAfterMileage = view.findViewById(R.id.et_after);
            if (identify == 1) {
                BrokenChain brokenChain = new BrokenChain();
                if (RoadDesignManage.GetInstance().getBrokenChain(mnSeclectItem, brokenChain)) {
                    meditTextBeforMileage.setText(ControlGlobalConstant.showDistanceText(brokenChain.
                            getBeforMileage()));
                    meditTextAfterMileage.setText(ControlGlobalConstant.showDistanceText(brokenChain.
                            getAfterMileage()));
                }
            }
        }

        @Override
        public void onPositiveClick() {

            // A new BrokenChain is built from both text fields through StringToDouble1, so in edit
            // mode it replaces the whole stored entry.
            BrokenChain brokenChain = new BrokenChain();
            String strBeforMileage = meditTextBeforMileage.getText().toString();
            String strAfterMileage = meditTextAfterMileage.getText().toString();

            brokenChain.setBeforMileage(ControlGlobalConstant.
                    StringToDouble1(strBeforMileage));
            brokenChain.setAfterMileage(ControlGlobalConstant.
                    StringToDouble1(strAfterMileage));
            // On failure only a tip is shown; the list is still redrawn and the dialog still
            // closes, so the typed values are not kept.
            if (identify == 0) {
                if (!RoadDesignManage.GetInstance().addBrokenChain(brokenChain)) {
                    ShowTipsInfo(getString(R.string.global_add_fail));
                }
            } else if (!RoadDesignManage.GetInstance().setBrokenChain(mnSeclectItem, brokenChain)) {
                ShowTipsInfo(getString(R.string.global_edit_fail));
            }
            notifyDataAdapter();
            dialogFrame.dismiss();
        }

        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }
    }

}
