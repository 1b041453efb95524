/*
 * Lists right-side fill side slopes from the shared manager, one row per slope under six header
 * columns. Tapping a row records its index and opens a three-option dialog. onSelect then sends
 * option 0 to onEditPoint, option 1 to onInsert and option 2 to the base class's deleteTips. The
 * add button opens a dialog whose type field UiViewListner fills from a pop-up list, and both of
 * that dialog's buttons close it through dialogFrame.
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

/**
 * Mirror of the left side list; it counts and deletes the right fill side slopes through the same
 * RoadDesignManage calls as the left side.
 */
public class RightSideSlopDesignFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener{
    /**
     * Row index from the last tap, read by onDeleteItem; it is -1 until any row is tapped.
     */
    private int mnSeclectItem = -1;
    /**
     * Holds the add dialog most recently opened, which the listener's buttons dismiss.
     */
    private DialogFrame dialogFrame;
    @Override
    protected ArrayList<String> recreateHead() {
        // Same six headers as the left side: the slope type, then five parameter columns.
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
        // Base setup runs before the add button is made visible and given its handler.
        super.initData();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the left side, this listener takes no mode value.
                dialogFrame = new DialogFrame(getActivity(),getResources().getString(R.string.increase), R.layout.dialog_add_side_slop_design,R.style.DialogBlackBgStyle,new UiViewListner());
                dialogFrame.show();
            }
        });
    }

    @Override
    protected void onItemChlick(int nSeclectItem) {
        // Stored before the dialog opens so that a delete chosen from it targets this row.
        mnSeclectItem = nSeclectItem;
        // The list order sets the indexes handed to onSelect: 0 edit, 1 add, 2 delete.
        ArrayList<String> listOpera = new ArrayList();
        listOpera.add(getResources().getString(R.string.edit_template));
        listOpera.add(getResources().getString(R.string.LayerManaerAdd));
        listOpera.add(getResources().getString(R.string.LayerManagerDelete));
        new SimpleOperaDialog(getActivity(),getResources().getString(R.string.please_select),listOpera,-1,this).show();

    }

    @Override
    public void onSelect(int nIndex) {
        // There is no default branch, so indexes outside 0 to 2 pass through with no action.
        switch (nIndex){
            case 0:
                onEditPoint();
                break;
            case 1:
                onInsert();
                break;
            case 2:
                deleteTips();
                break;
        }
    }

    @Override
    protected void onDeleteItem() {
        // Deletes row mnSeclectItem from the right fill slopes and refreshes the list to match the
        // new count.
        RoadDesignManage.GetInstance().deleteSideSlope(SectionDirection.SECTION_DIRECTION_RIGHT, SideSlopeMark.SIDESLOPE_MARK_FILL, mnSeclectItem);
        notifyDataAdapter();
    }

    @Override
    public int getCountItem() {
        // The list's row count is read from the manager each time it is asked for.
        return RoadDesignManage.GetInstance().getSideSlopeCount(SectionDirection.SECTION_DIRECTION_RIGHT, SideSlopeMark.SIDESLOPE_MARK_FILL);
    }

    /**
     * Reached from option 0 of the operation dialog, with the row index already stored in
     * mnSeclectItem.
     */
    private void onEditPoint(){

    }

    /**
     * Reached from option 1, the add entry of the operation dialog.
     */
    private void onInsert(){

    }

    /**
     * The three slope type labels offered by the type pick list, built fresh on each call.
     */
    private ArrayList<String> getAllType() {
        ArrayList<String> listType = new ArrayList<>();
        listType.add(getResources().getString(R.string.platform));
        listType.add(getResources().getString(R.string.trapezoidal_groove));
        listType.add(getResources().getString(R.string.fixed_grading));
        return listType;
    }

    /**
     * Wires the dialog layout's type picker and closes the dialog when either button is pressed.
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer {
        @Override
        public void coverView(View rootView) {
            // With no view, nothing is wired and the picker stays inactive.
            if(rootView == null) {
                return;
            }

            // Final so the nested listeners can capture them.
            final LinearLayout ll_type = (LinearLayout) rootView.findViewById(R.id.ll_type);
            final SkinCustomEditext et_type = (SkinCustomEditext) rootView.findViewById(R.id.et_type);
            rootView.findViewById(R.id.iv_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing an entry writes its label into et_type; for example, the first
                    // entry puts the platform label there.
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
            // Dismisses through the field, so it closes the dialog most recently assigned there.
            dialogFrame.dismiss();
        }

        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }
    }
}
