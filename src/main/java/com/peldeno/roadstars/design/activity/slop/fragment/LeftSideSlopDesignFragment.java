/*
 * Shows the left-side fill side slopes held by the shared RoadDesignManage instance as a list,
 * with six header columns and one row per slope. The base fragment gets its row count from
 * getCountItem. Tapping a row stores its index and opens an operation dialog. That choice leads
 * either to an edit dialog or to deleteTips from the base class. The add button and the edit
 * option open the same dialog layout, wired by a UiViewListner that fills the type field from a
 * pop-up list, and both dialog buttons close it through the shared dialogFrame field.
 */
package com.peldeno.roadstars.design.activity.slop.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.SectionDirection;
import com.garnovex.road.SideSlopeMark;

import java.util.ArrayList;

public class LeftSideSlopDesignFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
    /**
     * Index of the row last tapped, set in onItemChlick and read by onDeleteItem; it stays -1
     * until a row is tapped.
     */
    private int mnSeclectItem = -1;
    /**
     * The dialog most recently opened; it is replaced on each add or edit, and the listener's
     * buttons dismiss whichever one this holds.
     */
    private DialogFrame dialogFrame;
    @Override
    protected ArrayList<String> recreateHead() {
        // One header for the slope type followed by five parameter columns, six in all.
        ArrayList<String> listHead = new ArrayList<>();
        listHead.clear();
        listHead.add(getString(R.string.side_slopo_type));
        listHead.add(getString(R.string.parameter_one));
        listHead.add(getString(R.string.parameter_two));
        listHead.add(getString(R.string.parameter_three));
        listHead.add(getString(R.string.parameter_four));
        listHead.add(getString(R.string.parameter_five));
        return listHead;
    }

    @Override
    public void initData() {
        // The base setup runs first, then the add button is made visible and hooked to the add
        // dialog.
        super.initData();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets 0 to mark the add path; onEditPoint passes 1 for the same
                // layout.
                dialogFrame = new DialogFrame(getActivity(),getResources().getString(R.string.increase), R.layout.dialog_add_side_slop_design,R.style.DialogBlackBgStyle,new UiViewListner(0));
                dialogFrame.show();
            }
        });
    }

    @Override
    protected void onItemChlick(int nSeclectItem) {
        // Saved before the dialog opens so that a later delete acts on this row.
        mnSeclectItem = nSeclectItem;
        // The order here fixes the indexes onSelect receives: 0 edit, 1 add, 2 delete.
        ArrayList<String> listOpera = new ArrayList();
        listOpera.add(getResources().getString(R.string.edit_template));
        listOpera.add(getResources().getString(R.string.LayerManaerAdd));
        listOpera.add(getResources().getString(R.string.LayerManagerDelete));
        new SimpleOperaDialog(getActivity(),getResources().getString(R.string.please_select),listOpera,-1,this).show();

    }

    @Override
    public void onSelect(int nIndex) {
        // Indexes follow listOpera in onItemChlick; only 0 and 2 lead to an action here.
        switch (nIndex){
            case 0:
                onEditPoint();
                break;
            case 2:
                deleteTips();
                break;
            default:
                break;
        }
    }

    private void onEditPoint(){
        dialogFrame = new DialogFrame(getActivity(),getResources().getString(R.string.increase), R.layout.dialog_add_side_slop_design,R.style.DialogBlackBgStyle,new UiViewListner(1));
        dialogFrame.show();
    }

    @Override
    protected void onDeleteItem() {
        // Removes entry mnSeclectItem from the left fill slopes, then refreshes the list so its
        // rows match the new getCountItem value.
        RoadDesignManage.GetInstance().deleteSideSlope(SectionDirection.SECTION_DIRECTION_LEFT, SideSlopeMark.SIDESLOPE_MARK_FILL, mnSeclectItem);
        notifyDataAdapter();
    }

    @Override
    public int getCountItem() {
        // The row count comes straight from the shared manager on each call rather than from a
        // local copy.
        return RoadDesignManage.GetInstance().getSideSlopeCount(SectionDirection.SECTION_DIRECTION_LEFT, SideSlopeMark.SIDESLOPE_MARK_FILL);
    }

    /**
     * Fills the add/edit dialog's view and handles its two buttons; identify records which path
     * created it, 0 for add and 1 for edit.
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer {
        private int identify = 0;
        public UiViewListner(int identify) {
            this.identify = identify;
        }

        @Override
        public void coverView(View rootView) {
            // With no view there is nothing to wire, so the type picker stays inactive.
            if(rootView == null) {
                return;
            }

            // Declared final so the anonymous click listeners below can capture them.
            final LinearLayout ll_type = (LinearLayout) rootView.findViewById(R.id.ll_type);
            final SkinCustomEditext et_type = (SkinCustomEditext) rootView.findViewById(R.id.et_type);
            rootView.findViewById(R.id.iv_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a pick list of the slope types anchored on ll_type and copies the
                    // chosen label into et_type; for example, picking the second entry writes the
                    // trapezoidal groove label.
                    new SelectWindow(getActivity(), getAllType(), new SelectWindow.OnCodeSelectListener() {
                        @Override
                        public void onCodeSelected(int index, String code) {
                            et_type.setText(code);
                        }
                    }).show(ll_type);
                }
            });
        }

        @Override
        public void onPositiveClick() {
            // Both buttons dismiss the dialog held in dialogFrame, the one most recently assigned.
            dialogFrame.dismiss();
        }

        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }
    }

    private ArrayList<String> getAllType() {
        // Built fresh on each call, in the order the pick list shows the entries.
        ArrayList<String> listType = new ArrayList<>();
        listType.add(getResources().getString(R.string.platform));
        listType.add(getResources().getString(R.string.trapezoidal_groove));
        listType.add(getResources().getString(R.string.fixed_grading));
        return listType;
    }
}
