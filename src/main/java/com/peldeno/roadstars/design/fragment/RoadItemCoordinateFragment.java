/*
 * Shows the road design's coordinate list and lets the user add, edit, insert and delete
 * coordinates. The rows and the row count come from the shared RoadDesignManage singleton; the
 * fragment keeps no copy of them. Tapping a row stores its position and opens a three-option
 * dialog, and onSelect acts on that stored position. Deleting a coordinate recalculates the road
 * on a background thread, then refreshes the list on the UI thread. Changes made in the add and
 * edit screens come back as an EventBus refresh event of type 114.
 */
package com.peldeno.roadstars.design.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.peldeno.common.EventRegister;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.RoadDesignAddCoordinateActivity;
import com.peldeno.roadstars.design.widget.AddElementFirstPointDialog;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.Coordinate;
import com.garnovex.road.Element;
import com.garnovex.road.RoadError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills CustomListViewFragment's hooks (headers, row count, row cells, icons, delete callbacks)
 * from the coordinate data in RoadDesignManage.
 */
public class RoadItemCoordinateFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener{
    /**
     * Position of the row tapped last, or -1 before any tap; edit, insert and single delete all
     * act on it.
     */
    private int mnSeclectItem = -1;
    /**
     * Positions collected by deleteItem during a multi-select delete; afterDelete uses them and
     * then clears them.
     */
    private List<Integer> indextList = new ArrayList<Integer>();
    /**
     * Result of the last road recalculation; it is written on a background thread.
     */
    private RoadError roadError;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData runs after the base setup because it looks up views in mRootView.
        super.onActivityCreated(savedInstanceState);
        initData();
        // EventBus raises an error if the same subscriber registers twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated, so events stop reaching a fragment
        // whose view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    protected ArrayList<String> recreateHead() {
        // Five headers in the same order as the five cells built by getItemArraryList: type,
        // north, east, radius, direction.
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        list.add(getString(R.string.RoadDesignElementItemInfoType));
        list.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));
        list.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));
        list.add(getString(R.string.RoadDesignIntersectItemInfoRadius));
        list.add(getString(R.string.RoadDesignElementItemInfoDirection));
        return list;
    }

    @Override
    public void initData() {
        super.initData();

        mRootView.findViewById(R.id.img).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty road gets its first coordinate from the point dialog. Otherwise the add
                // screen opens with IsAdd 0 and Index equal to the current count, which appends at
                // the end; with 3 coordinates, Index is 3.
                if (RoadDesignManage.GetInstance().getCoordinateCount() == 0) {
                    AddElementFirstPointDialog dialog = new AddElementFirstPointDialog(getActivity(), getResources()
                            .getString(R.string.TitleSettingStakeoutNewPoint), R.layout.road_design_element_add_first_point, R.style.DialogBlackBgStyle);
                    dialog.show();
                    // The edit type is set after show().
                    dialog.setEditType(1);
                } else {
                    Intent intent = new Intent(getActivity(), RoadDesignAddCoordinateActivity.class);
                    intent.putExtra("IsAdd", 0);
                    intent.putExtra("Index", RoadDesignManage.GetInstance().getCoordinateCount());
                    getActivity().startActivityForResult(intent, 1111);
                }
            }
        });
    }

    @Override
    protected void onItemChlick(int position) {
        // onSelect gets only the option index, so the tapped row must be saved here first.
        mnSeclectItem = position;
        ArrayList<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.edit_template));
        list.add(getResources().getString(R.string.LayerManaerAdd));
        list.add(getResources().getString(R.string.LayerManagerDelete));
        SimpleOperaDialog dialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select),
                list, -1, this);
        dialog.show();

    }

    @Override
    public void onSelect(int which) {
        // The option indexes follow the order of the list built in onItemChlick: 0 edit, 1 insert,
        // 2 delete.
        switch (which) {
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

    private void onInsert() {
        Intent intent = new Intent(getActivity(), RoadDesignAddCoordinateActivity.class);
        intent.putExtra("IsAdd", 2);
        // IsAdd 2 with Index one past the selection inserts after the tapped row; tapping row 2
        // sends Index 3.
        intent.putExtra("Index", mnSeclectItem + 1);
        getActivity().startActivityForResult(intent, 1111);
    }

    /***
     * 删除item
     */
    @Override
    protected void onDeleteItem() {
        // The first coordinate can't be removed while others follow it. It can be deleted only
        // when it is the last one left.
        if (mnSeclectItem == 0 && RoadDesignManage.GetInstance().getCoordinateCount() > 1) {
            Toast.makeText(getActivity(), getString(R.string.delete_startPoint_tip), Toast.LENGTH_SHORT).show();
        } else if (RoadDesignManage.GetInstance().deleteCoordinate(mnSeclectItem)) {
            // designRoad runs off the UI thread. The list is refreshed again only when the result
            // is an error other than a missing vertical curve.
            new Thread() {
                @Override
                public void run() {
                    roadError = RoadDesignManage.GetInstance().designRoad();
                    if(RoadError.ROAD_DESIGN_SUCCEED != roadError && roadError != RoadError.ERROR_LACK_VERTICAL_CURVE){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataAdapter();
                            }
                        });
                    }
                }
            }.start();
        }
        // Refreshes right away, whether or not anything was deleted, so the list matches the
        // current data.
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int position) {
        // Only records the position; the deletes happen later, in afterDelete.
        indextList.add(position);
    }

    @Override
    protected void afterDelete() {
        // Some rows stay unchecked, and the first row is checked. The code shows the start-point
        // tip and deletes every collected position except the last one in the list.
        if (indextList.size() != RoadDesignManage.GetInstance().getCoordinateCount() && itemStatusLinkedList.get(0).mIsCheckBoxSelected) {
            Toast.makeText(getActivity(), getString(R.string.delete_startPoint_tip), Toast.LENGTH_SHORT).show();
            for (int i = 0; i < indextList.size() - 1; i++) {
                RoadDesignManage.GetInstance().deleteCoordinate(indextList.get(i));
            }
        }else {
            // Either every row is checked or the first row isn't, so each collected position is
            // deleted.
            for (int i = 0; i < indextList.size(); i++) {
                RoadDesignManage.GetInstance().deleteCoordinate(indextList.get(i));
            }        }
        // Cleared so the next multi-delete starts from an empty list.
        indextList.clear();
        // Same background recalculation and error-only refresh as in onDeleteItem.
        new Thread() {
            @Override
            public void run() {
                roadError = RoadDesignManage.GetInstance().designRoad();
                if(RoadError.ROAD_DESIGN_SUCCEED != roadError && roadError != RoadError.ERROR_LACK_VERTICAL_CURVE){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataAdapter();
                        }
                    });
                }
            }
        }.start();
    }

    private void onEditPoint() {            // 点类型,弹出框显示.其他类型,跳转到编辑界面显示
        // getCoordinate fills this object in place and returns false when it can't.
        Coordinate coordinate = new Coordinate();
        if (RoadDesignManage.GetInstance().getCoordinate(mnSeclectItem, coordinate) &&
                coordinate.getType() == Element.ElementType.ELEMENT_TYPE_POINT) {
            // A point-type coordinate is edited in the point dialog. Any other type, or a failed
            // read, opens the add screen with IsAdd 1 at the selected Index.
            AddElementFirstPointDialog dialog = new AddElementFirstPointDialog(getActivity(), getResources().getString(R.string
                    .TitleSettingStakeoutEditPoint), R.layout.road_design_element_add_first_point, R.style.DialogBlackBgStyle);
            dialog.show();
            dialog.refreshUI(true, mnSeclectItem, coordinate);
        } else {
            Intent intent = new Intent(getActivity(), RoadDesignAddCoordinateActivity.class);
            intent.putExtra("IsAdd", 1);
            intent.putExtra("Index", mnSeclectItem);
            getActivity().startActivityForResult(intent, 1111);
        }
    }

    @Override
    public int getCountItem() {
        // The row count comes from the manager each time, so it follows deletes without any local
        // bookkeeping.
        return RoadDesignManage.GetInstance().getCoordinateCount();
    }

    public void onEventMainThread(EventRegister.RefreshActivityCallBack eventNews) {
        if (eventNews == null)
            return;
        // Only event type 114 triggers a refresh; any other type is ignored.
        if (eventNews.getType() == 114) {
            notifyDataAdapter();
        }
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> list = new ArrayList<>();
        Coordinate coordinate = new Coordinate();
        // A coordinate that can't be read gives an empty row.
        if (!RoadDesignManage.GetInstance().getCoordinate(position, coordinate)) {
            return list;
        }
        String right = getString(R.string.right);
        String left = getString(R.string.left);

        list.add(getElementTypeString(coordinate.getType()));
        list.add(ControlGlobalConstant.showDistanceText(coordinate.getNorth()));
        list.add(ControlGlobalConstant.showDistanceText(coordinate.getEast()));
        list.add(ControlGlobalConstant.showDistanceText(coordinate.getRadius()));
        // Direction applies only to circle and ease types: false shows left and true shows right.
        // Other types get an empty cell, so every row still has five cells.
        if (coordinate.getType() == Element.ElementType.ELEMENT_TYPE_CIRCLE || coordinate.getType() == Element.ElementType.ELEMENT_TYPE_EASE)
            list.add(coordinate.getDirection() == false ? left : right);
        else
            list.add("");
        return list;
    }

    private String getElementTypeString(Element.ElementType elementtype) {
        String text = "";
        switch (elementtype) {
            case ELEMENT_TYPE_POINT:
                text = getResources().getString(R.string.RoadDesignElementTypePoint);
                break;
            case ELEMENT_TYPE_LINE:
                text = getResources().getString(R.string.RoadDesignElementTypeLine);
                break;
            case ELEMENT_TYPE_CIRCLE:
                text = getResources().getString(R.string.RoadDesignElementTypeCircl);
                break;
            case ELEMENT_TYPE_EASE:
                text = getResources().getString(R.string.RoadDesignElementTypeEase);
                break;
            default:
                // Types without a label show their numeric value instead.
                text = "" + elementtype.swigValue();
                break;
        }
        return text;
    }

    @Override
    protected int getImageInFront(int position) {
        int imgId = -1;
        String text = getItemArraryList(position).get(0);
        // Picks the icon by comparing the row's first cell with the label strings. It returns -1
        // when no label matches.
        if (text.compareTo(getString(R.string.ToolCalculateLengthStart)) == 0)
            imgId = R.drawable.ic_point_img;
        else if (text.compareTo(getString(R.string.RoadDesignElementTypeLine)) == 0)
            imgId = R.drawable.ic_line_img;
        else if (text.compareTo(getString(R.string.RoadDesignElementTypeCircl)) == 0)
            imgId = R.drawable.ic_circular_img;
        else if (text.compareTo(getString(R.string.RoadDesignElementTypeEase)) == 0)
            imgId = R.drawable.ic_curve_img;
        return imgId;
    }

}
