/*
 * Shows the circular-arc elements of one tunnel outline module as a five-column table and keeps
 * them in tunnelElementItemList, whose column order is X0, Y0, X2, Y2, R. initData reads
 * outLineType and index from the arguments and, for an index other than -1, loadData copies each
 * stored element from RoadDesignManage into the list. New and edited elements come back from other
 * activities as TunnelElementItem events over EventBus, which onEventMainThread appends or writes
 * at mSelectItem. After a load, an event or a delete, the list is passed to the host activity's
 * updataLegend when the host is one of three known activity types.
 */
package com.peldeno.tunnel.design.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.tunnel.bean.TunnelElementItem;
import com.peldeno.tunnel.design.activity.TunnelAddExcavationLineActivity;
import com.peldeno.tunnel.design.activity.TunnelAddOrCalculateActivity;
import com.peldeno.tunnel.design.activity.TunnelELineMoudleActivity;
import com.peldeno.tunnel.design.activity.TunnelPBranchModelActivity;
import com.peldeno.tunnel.design.activity.TunnelTLiningModelActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.TunnelElement;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TunnelELineMoudleFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
    private DialogFrame dialogFrame;
    /**
     * Row chosen by the last onItemChlick; onSelect, onDeleteItem, onEditPoint and edit events all
     * act on this position, so it must still point at that row when they run.
     */
    private int mSelectItem = -1;
    private RelativeLayout rl;
    /**
     * Filled by a dialog's coverView and read by that dialog's onPositiveClick, so coverView has
     * to run before the positive click.
     */
    private SkinCustomDistanceEditext meditTextX0, meditTextY0, meditTextX2, meditTextY2, meditTextR1;
    private TextView[] tvUnits;
    /**
     * Backing data for the table; getCountItem and getItemArraryList read it directly, so every
     * change must be followed by notifyDataAdapter.
     */
    private List<TunnelElementItem> tunnelElementItemList = new ArrayList<>();
    /**
     * Module index in storage read from the arguments; -1 means nothing is loaded from storage.
     */
    private int index = -1;
    /**
     * Outline type passed to RoadDesignManage and forwarded to the add screen; 0 when the
     * arguments lack the key.
     */
    private int outLineType = 0;

    /**
     * Column titles in the same order as the values built in getItemArraryList, five of each.
     */
    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> headlist = new ArrayList<>();
        headlist.clear();
        headlist.add(getString(R.string.tunnel_circle_coordinates_X));
        headlist.add(getString(R.string.tunnel_circle_coordinates_Y));
        headlist.add(getString(R.string.tunnel_center_coordinates_X));
        headlist.add(getString(R.string.tunnel_center_coordinates_Y));
        headlist.add(getString(R.string.tunnel_R));
        return headlist;
    }

    /**
     * Subscribes to EventBus, wires the add button and loads stored elements when an index was
     * given; getArguments must be non-null here or the getInt calls fail.
     */
    @Override
    public void initData() {
        super.initData();
        // Guard so repeated initData calls do not register twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        outLineType = bundle.getInt("outLineType");
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TunnelAddOrCalculateActivity.class);
                intent.putExtra("outLineType", outLineType);
                // The add screen gets the start point for the next arc: with no rows it is told
                // this is the first element; otherwise it also gets the last item and the first
                // item's Y2.
                if (tunnelElementItemList.size() != 0) {
                    intent.putExtra("previousTunnelElementItem", tunnelElementItemList.get(tunnelElementItemList.size() - 1));
                    intent.putExtra("firstY2", tunnelElementItemList.get(0).getY2());
                    // With one row the start is taken on that arc's axis: for Y0 = 2.5 and R = 5,
                    // xBegin is 0 and yBegin is 7.5.
                    if (tunnelElementItemList.size() == 1) {
                        intent.putExtra("xBegin", 0);
                        intent.putExtra("yBegin", tunnelElementItemList.get(0).getY0() + tunnelElementItemList.get(0).getR());
                    } else {
                        // With two or more rows the start is the stored point (X2, Y2) of the
                        // second-to-last row, not the last one.
                        intent.putExtra("xBegin", tunnelElementItemList.get(tunnelElementItemList.size() - 2).getX2());
                        intent.putExtra("yBegin", tunnelElementItemList.get(tunnelElementItemList.size() - 2).getY2());
                    }
                    intent.putExtra("isFirst", false);

                } else {
                    intent.putExtra("isFirst", true);
                }
                startActivity(intent);
            }
        });

        rl = (RelativeLayout) mRootView.findViewById(R.id.rl_title);
        rl.setVisibility(View.GONE);
        Bundle bundle1 = getArguments();
        // Bundle.getInt yields 0 for a missing key, so a caller must put -1 explicitly to skip
        // loading.
        index = bundle1.getInt("index");
        if (index != -1) {
            loadData();
        }
    }

    /**
     * Rebuilds the list from storage: asks for the element count of this outline type and index,
     * fills a TunnelElement per position and maps circle center to X0/Y0, begin point to X2/Y2 and
     * radius to R.
     */
    public void loadData() {
        tunnelElementItemList.clear();
        int outLineMoudleCount = RoadDesignManage.GetInstance().getTunnelElementCount(outLineType, index);
        for (int i = 0; i < outLineMoudleCount; i++) {
            TunnelElement tunnelElement = new TunnelElement();
            boolean status = RoadDesignManage.GetInstance().getTunnelElement(outLineType, index, i, tunnelElement);
            // Failed reads are skipped, so after a failure list positions no longer equal storage
            // positions.
            if (status) {
                tunnelElementItemList.add(new TunnelElementItem(tunnelElement.getXCircleCenter(), tunnelElement.getYCircleCenter(), tunnelElement.getXBeginPoint(), tunnelElement.getYBeginPoint(), tunnelElement.getRadius()));
            }
        }
        notifyDataAdapter();

        // Only these three host types receive the legend update; any other host gets no legend
        // refresh.
        if (getActivity() instanceof TunnelELineMoudleActivity) {
            ((TunnelELineMoudleActivity) getActivity()).updataLegend(tunnelElementItemList);
        } else if (getActivity() instanceof TunnelPBranchModelActivity) {
            ((TunnelPBranchModelActivity) getActivity()).updataLegend(tunnelElementItemList);
        } else if (getActivity() instanceof TunnelTLiningModelActivity) {
            ((TunnelTLiningModelActivity) getActivity()).updataLegend(tunnelElementItemList);
        }
    }

    /**
     * Remembers the tapped row and offers edit (option 0) and delete (option 1) in that order,
     * which onSelect relies on.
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

    /**
     * Option 0 opens the excavation line editor with the chosen item in edit mode; option 1 goes
     * through deleteTips.
     */
    @Override
    public void onSelect(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(getActivity(), TunnelAddExcavationLineActivity.class);
                intent.putExtra("type", "edit");
                intent.putExtra("TunnelElementItem", tunnelElementItemList.get(mSelectItem));
                // The first row is flagged so the editor can treat the starting element
                // differently.
                intent.putExtra("isFirst", mSelectItem == 0);
                startActivity(intent);
                break;
            case 1:
                deleteTips();
                break;
            default:
                break;
        }
    }

    /**
     * Removes the row only from the in-memory list; storage is not touched here, unlike the module
     * list fragment.
     */
    @Override
    protected void onDeleteItem() {
        tunnelElementItemList.remove(mSelectItem);
        notifyDataAdapter();
        if (getActivity() instanceof TunnelELineMoudleActivity) {
            ((TunnelELineMoudleActivity) getActivity()).updataLegend(tunnelElementItemList);
        } else if (getActivity() instanceof TunnelPBranchModelActivity) {
            ((TunnelPBranchModelActivity) getActivity()).updataLegend(tunnelElementItemList);
        } else if (getActivity() instanceof TunnelTLiningModelActivity) {
            ((TunnelTLiningModelActivity) getActivity()).updataLegend(tunnelElementItemList);
        }
    }

    /**
     * Edits the selected row in an in-place dialog, pre-filling the five fields with formatted
     * values and writing the parsed values back on confirm.
     */
    private void onEditPoint() {
        dialogFrame = new DialogFrame(getActivity(), getResources().getString(R.string.edit), R.layout.dialog_add_excavation_line, R.style.DialogBlackBgStyle, new DialogFrame.ICoverContainLayer() {

            @Override
            public void coverView(View contentView) {
                if (contentView == null) {
                    return;
                }
                meditTextX0 = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_X0);
                meditTextY0 = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_Y0);
                meditTextX2 = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_X2);
                meditTextY2 = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_Y2);
                meditTextR1 = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_R1);
                meditTextX0.setText(ControlGlobalConstant.showDistanceText(tunnelElementItemList.get(mSelectItem).getX0()));
                meditTextY0.setText(ControlGlobalConstant.showDistanceText(tunnelElementItemList.get(mSelectItem).getY0()));
                meditTextX2.setText(ControlGlobalConstant.showDistanceText(tunnelElementItemList.get(mSelectItem).getX2()));
                meditTextY2.setText(ControlGlobalConstant.showDistanceText(tunnelElementItemList.get(mSelectItem).getY2()));
                meditTextR1.setText(ControlGlobalConstant.showDistanceText(tunnelElementItemList.get(mSelectItem).getR()));

                // Unit labels are looked up in X0, X2, Y0, Y2, R order; every label gets the same
                // distance unit, so the order does not matter.
                tvUnits = new TextView[5];
                tvUnits[0] = (TextView) contentView.findViewById(R.id.tvUnitX0);

                tvUnits[1] = (TextView) contentView.findViewById(R.id.tvUnitX2);
                tvUnits[2] = (TextView) contentView.findViewById(R.id.tvUnitY0);
                tvUnits[3] = (TextView) contentView.findViewById(R.id.tvUnitY2);
                tvUnits[4] = (TextView) contentView.findViewById(R.id.tvUnitR1);
                for (TextView tx : tvUnits) {
                    tx.setText(ControlGlobalConstant.getDistanceUnit());
                }

            }

            @Override
            public void onPositiveClick() {

                // Replaces the row with a new item parsed from the five fields; the legend is not
                // refreshed on this path.
                tunnelElementItemList.set(mSelectItem, new TunnelElementItem(ControlGlobalConstant.StringToDouble1(meditTextX0.getText().toString()), ControlGlobalConstant.StringToDouble1(meditTextY0.getText().toString()), ControlGlobalConstant.StringToDouble1(meditTextX2.getText().toString()), ControlGlobalConstant.StringToDouble1(meditTextY2.getText().toString()), ControlGlobalConstant.StringToDouble1(meditTextR1.getText().toString())));
                notifyDataAdapter();
                dialogFrame.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialogFrame.dismiss();
            }
        });
        dialogFrame.show();
        WindowManager.LayoutParams layoutParams = dialogFrame.getWindow().getAttributes();
        //设置为居中
        layoutParams.gravity = Gravity.CENTER;
        // Width is in pixels and is set after show so it overrides the layout's own size.
        layoutParams.width = 890;
        dialogFrame.getWindow().setAttributes(layoutParams);
    }

    @Override
    protected int getCountItem() {
        return tunnelElementItemList.size();
    }

    /**
     * Produces one table row as five formatted strings in header order.
     */
    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        // An empty list yields null instead of an empty row.
        if (tunnelElementItemList.size() <= 0) {
            return null;
        }
        ArrayList<String> itemlist = new ArrayList<>();

        itemlist.add(ControlGlobalConstant.showDistanceText(tunnelElementItemList.get(position).getX0()));
        itemlist.add(ControlGlobalConstant.showDistanceText(tunnelElementItemList.get(position).getY0()));
        itemlist.add(ControlGlobalConstant.showDistanceText(tunnelElementItemList.get(position).getX2()));
        itemlist.add(ControlGlobalConstant.showDistanceText(tunnelElementItemList.get(position).getY2()));
        itemlist.add(ControlGlobalConstant.showDistanceText(tunnelElementItemList.get(position).getR()));

        return itemlist;
    }

    /**
     * Returns the live list, so changes by the caller show up here without a notify.
     */
    public List<TunnelElementItem> getTunnelElementItemList() {
        return tunnelElementItemList;
    }

    /**
     * Keeps the given list itself; later changes by either side affect both, and no adapter
     * refresh is triggered.
     */
    public void setTunnelElementItemList(List<TunnelElementItem> tunnelElementItemList) {
        this.tunnelElementItemList = tunnelElementItemList;
    }


    /**
     * Receives elements posted by the add or edit screens: type "edit" replaces the row at
     * mSelectItem, any other type appends at the end.
     */
    public void onEventMainThread(TunnelElementItem tunnelElementItem) {
        if ("edit".equals(tunnelElementItem.getType())) {
            tunnelElementItemList.set(mSelectItem, tunnelElementItem);
        } else {
            tunnelElementItemList.add(tunnelElementItem);
        }
        notifyDataAdapter();
        if (getActivity() instanceof TunnelELineMoudleActivity) {
            ((TunnelELineMoudleActivity) getActivity()).updataLegend(tunnelElementItemList);
        } else if (getActivity() instanceof TunnelPBranchModelActivity) {
            ((TunnelPBranchModelActivity) getActivity()).updataLegend(tunnelElementItemList);
        } else if (getActivity() instanceof TunnelTLiningModelActivity) {
            ((TunnelTLiningModelActivity) getActivity()).updataLegend(tunnelElementItemList);
        }

    }

    /**
     * Dialog callbacks for adding an element: fields start empty and confirm appends; it uses the
     * dialogFrame field, which must hold the dialog this listener belongs to.
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer {

        @Override
        public void coverView(View contentView) {
            if (contentView == null) {
                return;
            }
            meditTextX0 = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_X0);
            meditTextY0 = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_Y0);
            meditTextX2 = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_X2);
            meditTextY2 = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_Y2);
            meditTextR1 = (SkinCustomDistanceEditext) contentView.findViewById(R.id.et_R1);

            tvUnits = new TextView[5];
            tvUnits[0] = (TextView) contentView.findViewById(R.id.tvUnitX0);

            tvUnits[1] = (TextView) contentView.findViewById(R.id.tvUnitX2);
            tvUnits[2] = (TextView) contentView.findViewById(R.id.tvUnitY0);
            tvUnits[3] = (TextView) contentView.findViewById(R.id.tvUnitY2);
            tvUnits[4] = (TextView) contentView.findViewById(R.id.tvUnitR1);
            for (TextView tx : tvUnits) {
                tx.setText(ControlGlobalConstant.getDistanceUnit());
            }

        }

        @Override
        public void onPositiveClick() {

            // Appends without refreshing the legend, unlike the EventBus path.
            tunnelElementItemList.add(new TunnelElementItem(ControlGlobalConstant.StringToDouble1(meditTextX0.getText().toString()), ControlGlobalConstant.StringToDouble1(meditTextY0.getText().toString()), ControlGlobalConstant.StringToDouble1(meditTextX2.getText().toString()), ControlGlobalConstant.StringToDouble1(meditTextY2.getText().toString()), ControlGlobalConstant.StringToDouble1(meditTextR1.getText().toString())));
            notifyDataAdapter();
            dialogFrame.dismiss();
        }

        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }
    }


    /**
     * Unsubscribes before the base teardown so no event reaches a fragment being destroyed.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
