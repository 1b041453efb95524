/*
 * Edits the points of one bridge pier module held by RoadDesignManage. Points load into a local
 * list of BridgeBase rows (pile number, X, Y) for a module index taken from the host activity's
 * intent. initData has to run first, because it creates listdata and viewListner, which every
 * other method uses. Adding and editing share one UiViewListner whose identify value (1 add, 2
 * edit) decides whether confirming appends a new point or rewrites the selected one. Those dialog
 * changes touch only listdata, which getListdata exposes. Deleting also removes the point from the
 * manager at once, and the last remaining point cannot be deleted.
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

public class BridgePierMoudleFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
    /**
     * Index of the module in the manager whose points are shown; initData sets it from the intent
     * or to the last module.
     */
    private int currentMoudleIndex = 0;
    private List<BridgeBase> listdata;
    private DialogFrame dialogFrame;
    private UiViewListner viewListner;
    private RelativeLayout relativeLayout;
    /**
     * Row last tapped, read by the edit dialog, by the edit branch of onPositiveClick and by
     * onDeleteItem.
     */
    private int mSelectItem;

    /**
     * Dialog callbacks for the pile dialog: coverView binds the input fields, initUI fills them in
     * edit mode, and onPositiveClick validates the input and writes it back into listdata.
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer {
        private SkinCustomEditext meditTextPileNoMileage;
        private SkinCustomDistanceEditext meditTextXMileage;
        private SkinCustomDistanceEditext meditTextYMileage;
        /**
         * 1 means add and 2 means edit; initUI overwrites it each time a dialog is shown, so the
         * constructor value matters only until then.
         */
        private int identify = 0;

        public UiViewListner(int idnt) {
            identify = idnt;
        }

        @Override
        public void coverView(View customLayerView) {
            if (customLayerView == null) {
                return;
            }

            meditTextPileNoMileage = (SkinCustomEditext) customLayerView.findViewById(R.id.et_pileNo);
            meditTextXMileage = (SkinCustomDistanceEditext) customLayerView.findViewById(R.id.et_coordinatesX);
            meditTextYMileage = (SkinCustomDistanceEditext) customLayerView.findViewById(R.id.et_coordinatesY);
            TextView tvUnitX = (TextView) customLayerView.findViewById(R.id.tvUnitX);
            TextView tvUnitY = (TextView) customLayerView.findViewById(R.id.tvUnitY);
            // Both unit labels show the current distance unit from ControlGlobalConstant, matching
            // how the X and Y values are displayed and parsed.
            tvUnitX.setText(ControlGlobalConstant.getDistanceUnit());
            tvUnitY.setText(ControlGlobalConstant.getDistanceUnit());
        }

        @Override
        public void onPositiveClick() {
            // Only the pile number is required; when it is empty or whitespace, a toast is shown
            // and the dialog stays open. X and Y are parsed without a check here.
            if (meditTextPileNoMileage.getText().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPileNum), Toast.LENGTH_SHORT).show();
            } else {
                dialogFrame.dismiss();
                BridgeBase base = new BridgeBase();
                if (identify == 1) {
                    // A new point gets type 49 and is appended, so it becomes the last row of the
                    // table.
                    base.setType(49);
                    base.setName(meditTextPileNoMileage.getText().toString());
                    base.setDN(ControlGlobalConstant.StringToDouble1(meditTextXMileage.getText().toString()));
                    base.setDE(ControlGlobalConstant.StringToDouble1(meditTextYMileage.getText().toString()));
                    listdata.add(base);
                } else {
                    // Edit mode changes the BridgeBase object already in listdata in place, so
                    // nothing has to be reinserted.
                    base = listdata.get(mSelectItem);
                    base.setName(meditTextPileNoMileage.getText().toString());
                    base.setDN(ControlGlobalConstant.StringToDouble1(meditTextXMileage.getText().toString()));
                    base.setDE(ControlGlobalConstant.StringToDouble1(meditTextYMileage.getText().toString()));
                }
                // Refreshes the table from listdata in both modes.
                notifyDataAdapter();
            }
        }

        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }

        public void initUI(int ident) {
            identify = ident;
            // Called right after the dialog's show(), so it relies on coverView having bound the
            // fields by then. Only edit mode fills them from the selected point, and a null name
            // shows as empty.
            if (identify == 2) {
                BridgeBase base = listdata.get(mSelectItem);
                meditTextPileNoMileage.setText(base.getName() == null ? "" : base.getName());
                meditTextXMileage.setText(ControlGlobalConstant.showDistanceText(base.getDN()));
                meditTextYMileage.setText(ControlGlobalConstant.showDistanceText(base.getDE()));
            }
        }
    }

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> headStringList = new ArrayList<>();
        headStringList.clear();
        headStringList.add(getString(R.string.pile_no));
        headStringList.add(getString(R.string.coordinatesX));
        headStringList.add(getString(R.string.coordinatesY));
        return headStringList;
    }

    /**
     * This calls the fragment's own initUI, not UiViewListner.initUI, so the view is rebuilt for
     * the new module index.
     */
    public void setCurrentMoudleIndex(int currentMoudleIndex) {
        this.currentMoudleIndex = currentMoudleIndex;
        initUI();
    }

    @Override
    public void initData() {
        // listdata is created before super.initData() so that getCountItem and getItemArraryList
        // have a list if the base setup queries them.
        listdata = new ArrayList<>();
        super.initData();
        // One listener instance is reused for every add and edit dialog; its mode is switched
        // through initUI.
        viewListner = new UiViewListner(1);
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFrame = new DialogFrame(getActivity(),
                        getResources().getString(R.string.LayerManaerAdd), R.layout.dialog_add_pile,
                        R.style.DialogBlackBgStyle, viewListner);
                dialogFrame.show();
                viewListner.initUI(1);
            }
        });
        relativeLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_title);
        relativeLayout.setVisibility(View.GONE);

        // With the action "edit", the module comes from the "index" extra (default 0). Any other
        // action picks the last module, e.g. index 2 when three modules exist.
        boolean bEdit = getActivity().getIntent().getAction().compareTo("edit") == 0 ? true : false;
        if (bEdit) {
            int index = getActivity().getIntent().getIntExtra("index", 0);
            setCurrentMoudleIndex(index);
        } else {
            setCurrentMoudleIndex(RoadDesignManage.GetInstance().getBridgePierMoudleCount() - 1);
        }
        // Each point is copied from the manager into a fresh BridgeBase through an out parameter.
        // Later dialog edits change only these local objects.
        int count = RoadDesignManage.GetInstance().getBridgePierMoudlePointCount(currentMoudleIndex);
        for (int i = 0; i < count; i++) {
            BridgeBase base = new BridgeBase();
            RoadDesignManage.GetInstance().getBridgePierMoudlePoint(currentMoudleIndex, i, base);
            listdata.add(base);
        }

        notifyDataAdapter();
    }

    private void onEditPoint() {
        dialogFrame = new DialogFrame(getActivity(), getResources().getString(R.string.menu_edit),
                R.layout.dialog_add_pile, R.style.DialogBlackBgStyle, viewListner);
        dialogFrame.show();
        viewListner.initUI(2);
    }

    @Override
    protected int getCountItem() {
        return listdata.size();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> itemArrayList = new ArrayList<>();
        BridgeBase pierObj = listdata.get(position);
        itemArrayList.add(pierObj.getName());
        itemArrayList.add(ControlGlobalConstant.showDistanceText(pierObj.getDN()));
        itemArrayList.add(ControlGlobalConstant.showDistanceText(pierObj.getDE()));
        return itemArrayList;
    }

    /**
     * Returns the live list itself, so callers see every add and edit made through the dialog.
     */
    public List<BridgeBase> getListdata() {
        return listdata;
    }

    @Override
    protected void onDeleteItem() {
        // Removes the point at the same index from the manager and from listdata, keeping the two
        // aligned.
        RoadDesignManage.GetInstance().delBridgePierMoudlePoint(currentMoudleIndex, mSelectItem);
        listdata.remove(mSelectItem);
        notifyDataAdapter();
    }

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
        switch (mSelect) {
            case 0:
                onEditPoint();
                break;
            case 1:
                // At least one point must remain: with a count of 1, deletion is refused and a tip
                // is shown instead.
                if (getCountItem() > 1) {
                    deleteTips();
                } else {
                    ShowTipsInfo(getResources().getString(R.string.keep_one_data));
                }
                break;
            default:
                break;
        }
    }
}
