/*
 * Shows the bridge slope entries stored for the host activity's current location and side as a
 * three-column list of semi-axis a1, semi-axis b1 and slope grade, and lets the user add, edit or
 * delete them. The list is a local copy loaded from the RoadDesignManage store by initListData,
 * and every add, edit or delete goes to the store first. A tap opens an edit/delete menu whose
 * choice arrives in onSelect, while the add button and the edit path share one dialog handler,
 * UiViewListner, whose mode says whether saving inserts or overwrites. An entry is saved with its
 * axes swapped when b1 is negative, and swapped back on load, so the list always shows a1 before
 * b1.
 */
package com.peldeno.bridge.design.fragment;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.bridge.design.activity.BridgeSlopeDesignActivity;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.BridgeSlopData;
import com.garnovex.road.SectionDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName BridgeSlopeDesignFragment
 * @Description 桥梁边坡界面
 */
public class BridgeSlopeDesignFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
    /**
     * Position of the last tapped row, which the edit dialog and the delete call both use as the
     * store index.
     */
    private int mSelectItem;
    private DialogFrame dialogFrame;
    private BridgeSlopeDesignActivity bridgeSlopeDesignActivity;
    /**
     * Local copy of the store's entries, in the same order, so a list position is also a store
     * index.
     */
    private List<BridgeSlopData> bridgeSlopDataList;
    /**
     * Handler for the open add/edit dialog; it is replaced each time a dialog is opened.
     */
    private UiViewListner viewListner;

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> head = new ArrayList<>();
        // Column titles: a1, b1 and slope grade, in the same order as the values from
        // getItemArraryList.
        head.clear();
        head.add(getString(R.string.major_semi_axis_a1));
        head.add(getString(R.string.minor_semi_axis_b1));
        head.add(getString(R.string.slope_grade));
        return head;
    }

    @Override
    protected void setTextParams(boolean isFirst, TextView textView, int tag) {
        // A tag of 0 leaves the view unchanged, which also keeps the divisions below clear of a
        // zero divisor.
        if (tag == 0) {
            return;
        }
        textView.setMaxLines(1);
        textView.setTextSize(20);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(1, 0, 1, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // The width share comes from the screen width less 60 dp. For example, if 900 px are left
        // and tag is 3, then 3*900/(3*5)+40 gives 220 px.
        w_screen = w_screen - CommonFunction.dip2px(getContext(), 60);
        int unitWidth;
        if (tag <= 3) {
            unitWidth = 3 * w_screen / (tag * 5) + 40;
        } else {
            // For tags above 3, a landscape screen is split by the tag (capped at five shares),
            // and a portrait screen always uses thirds.
            if (w_screen > h_screen) {
                if (tag > 5) {
                    unitWidth = w_screen / 5 + 80;
                } else {
                    unitWidth = w_screen / tag + 40;
                }
            } else {
                unitWidth = w_screen / 3 + 40;
            }
        }
        if (isFirst) {
            textView.setPadding(0, 0, 1, 0);
            // The first cell is 64 px narrower and left-aligned, while every other cell is
            // centered.
            unitWidth = unitWidth - 64;
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            textView.setGravity(Gravity.CENTER);
        }
        textView.setWidth(unitWidth);
    }

    @Override
    public void initData() {
        super.initData();
        bridgeSlopeDesignActivity = (BridgeSlopeDesignActivity) getActivity();
        bridgeSlopDataList = new ArrayList<>();
        // Hides the title bar and shows the add button, which opens the slope dialog in add mode
        // (type 0).
        mRootView.findViewById(R.id.rl_title).setVisibility(View.GONE);
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewListner = new UiViewListner(0);
                dialogFrame = new DialogFrame(getActivity(),
                        getResources().getString(R.string.LayerManaerAdd), R.layout.dialog_add_slope,
                        R.style.DialogBlackBgStyle, viewListner);
                dialogFrame.show();
            }
        });
        initListData();
    }

    public void refreshData() {

    }

    /**
     * Reloads the whole list from the store. A direction of 0 selects the left side and any other
     * value selects the right.
     */
    public void initListData() {
        bridgeSlopDataList.clear();
        int count = RoadDesignManage.GetInstance().getBridgeSlopDataCount(bridgeSlopeDesignActivity.getLocation(),
                bridgeSlopeDesignActivity.getDirection() == 0 ? SectionDirection.SECTION_DIRECTION_LEFT : SectionDirection.SECTION_DIRECTION_RIGHT);
        BridgeSlopData data;
        for (int i = 0; i < count; i++) {
            data = new BridgeSlopData();
            RoadDesignManage.GetInstance().getBridgeSlopData(bridgeSlopeDesignActivity.getLocation(), i,
                    bridgeSlopeDesignActivity.getDirection() == 0 ? SectionDirection.SECTION_DIRECTION_LEFT : SectionDirection.SECTION_DIRECTION_RIGHT, data);
            // entries with index 1 are stored with the two axes swapped
            if (data.getIndex() == 1) {
                double tp = data.getXParam();
                data.setXParam(data.getYParam());
                data.setYParam(tp);
            }
            bridgeSlopDataList.add(data);
        }
        notifyDataAdapter();
    }

    @Override
    protected int getCountItem() {
        return (bridgeSlopDataList == null) ? 0 : bridgeSlopDataList.size();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> items = new ArrayList<>();
        BridgeSlopData data = bridgeSlopDataList.get(position);
        // Both axes and the grade are formatted with showDistanceText, so all three columns use
        // the current distance format.
        items.add(ControlGlobalConstant.showDistanceText(data.getXParam()));
        items.add(ControlGlobalConstant.showDistanceText(data.getYParam()));
        items.add(ControlGlobalConstant.showDistanceText(data.getSize()));
        return items;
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
                onEditPoint();
                break;
            case 1:
                // Delete only asks for confirmation when the list has rows; otherwise it shows a
                // hint.
                if (getCountItem() > 0) {
                    deleteTips();
                } else {
                    ShowTipsInfo(getString(R.string.hint_1));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the same dialog as the add button but in edit mode (type 1), so coverView fills the
     * fields from the selected row.
     */
    public void onEditPoint() {
        viewListner = new UiViewListner(1);
        dialogFrame = new DialogFrame(getActivity(),
                getResources().getString(R.string.LayerManaerAdd), R.layout.dialog_add_slope,
                R.style.DialogBlackBgStyle, viewListner);
        dialogFrame.show();
    }

    @Override
    protected void onDeleteItem() {
        // The row is removed locally only after the store delete succeeds, which keeps the local
        // positions matching the store indices.
        boolean result = RoadDesignManage.GetInstance().delBridgeSlopData(bridgeSlopeDesignActivity.getLocation(), mSelectItem,
                bridgeSlopeDesignActivity.getDirection() == 0 ? SectionDirection.SECTION_DIRECTION_LEFT : SectionDirection.SECTION_DIRECTION_RIGHT);
        if (result) {
            bridgeSlopDataList.remove(mSelectItem);
            notifyDataAdapter();
        } else {
            ShowTipsInfo(getString(R.string.hint_delete));
        }
    }

    public int getDataSize() {
        return bridgeSlopDataList.size();
    }

    /**
     * Fills and reads the add/edit slope dialog. Mode 0 inserts a new entry and mode 1 overwrites
     * the entry at mSelectItem.
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer {
        private EditText etSlopeGrade, etA1, etB1;

        /**
         * The mode passed to the constructor: 0 means add and 1 means edit.
         */
        private int identify = 0;

        public UiViewListner(int type) {
            identify = type;
        }

        @Override
        public void coverView(View view) {
            if (view == null) {
                return;
            }
            etSlopeGrade = (EditText) view.findViewById(R.id.etSlopeGrade);
            etA1 = (EditText) view.findViewById(R.id.etA1);
            etB1 = (EditText) view.findViewById(R.id.etB1);

            TextView unitLabelX = (TextView) view.findViewById(R.id.tvUnitX);
            TextView unitLabelY = (TextView) view.findViewById(R.id.tvUnitY);

            // Both axis fields show the current distance unit.
            unitLabelX.setText(ControlGlobalConstant.getDistanceUnit());
            unitLabelY.setText(ControlGlobalConstant.getDistanceUnit());

            if (identify == 1) {
                // The edit mode reads the already un-swapped list entry, so the fields show a1 and
                // b1 as the user typed them.
                BridgeSlopData data = bridgeSlopDataList.get(mSelectItem);
                etSlopeGrade.setText(String.valueOf(data.getSize()));
                etA1.setText(ControlGlobalConstant.showDistanceText(data.getXParam()));
                etB1.setText(ControlGlobalConstant.showDistanceText(data.getYParam()));
            }
        }

        @Override
        public void onPositiveClick() {
            // Only the slope grade is required; the dialog stays open while it is blank.
            if (etSlopeGrade.getText().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPileNum), Toast.LENGTH_SHORT).show();
                return;
            }
            dialogFrame.dismiss();
            BridgeSlopData data = new BridgeSlopData();
            data.setSize(Integer.parseInt(etSlopeGrade.getText().toString()));
            // A negative b1 saves b1 in X and a1 in Y with index 1; this is the swap that
            // initListData reverses.
            if (ControlGlobalConstant.StringToDouble1(etB1.getText().toString()) < 0) {
                data.setXParam(ControlGlobalConstant.StringToDouble1(etB1.getText().toString()));
                data.setYParam(ControlGlobalConstant.StringToDouble1(etA1.getText().toString()));
                data.setIndex(1);
            } else {
                data.setXParam(ControlGlobalConstant.StringToDouble1(etA1.getText().toString()));
                data.setYParam(ControlGlobalConstant.StringToDouble1(etB1.getText().toString()));
                data.setIndex(0);
            }
            if (identify == 0) {
                // Passing the current list size as the index places the new entry after the
                // existing ones; on success the list is reloaded from the store.
                boolean result = RoadDesignManage.GetInstance()
                        .addBridgeSlopData(bridgeSlopeDesignActivity.getLocation(), bridgeSlopDataList.size(),
                                bridgeSlopeDesignActivity.getDirection() == 0 ? SectionDirection.SECTION_DIRECTION_LEFT : SectionDirection.SECTION_DIRECTION_RIGHT, data);
                if (result) {
                    initListData();
                } else {
                    ShowTipsInfo(getString(R.string.hint_add));
                }
            } else if (identify == 1) {
                // On success the list is reloaded so the edited row shows the stored values.
                boolean result = RoadDesignManage.GetInstance()
                        .setBridgeSlopData(bridgeSlopeDesignActivity.getLocation(), mSelectItem,
                                bridgeSlopeDesignActivity.getDirection() == 0 ? SectionDirection.SECTION_DIRECTION_LEFT : SectionDirection.SECTION_DIRECTION_RIGHT, data);
                if (result) {
                    initListData();
                }
            } else {
                ShowTipsInfo(getString(R.string.hint_edit));
            }
        }

        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }
    }
}
