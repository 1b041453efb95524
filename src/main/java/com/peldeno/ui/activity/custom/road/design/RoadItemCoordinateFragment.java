/*
 * Lists the entered road coordinates, each row showing element type, north, east, radius and, for
 * circles and easements, the turn direction. Tapping a row records its index in mnSeclectItem and
 * opens a choice of edit, insert or delete, which onSelect dispatches. Edits and additions go
 * either through a first-point dialog or through RoadDesignAddCoordinateActivity, whose result is
 * delivered to the hosting activity. The list reloads when a refresh event with type 114 arrives
 * over EventBus.
 */
package com.peldeno.ui.activity.custom.road.design;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.road.dialog.AddElementFirstPointDialog;
import com.peldeno.ui.activity.custom.road.dialog.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.Coordinate;
import com.garnovex.road.Element;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RoadItemCoordinateFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {

    private TextView[] tvUnits;

    public RoadItemCoordinateFragment() {
    }

    @Override

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Setup runs here, once the activity exists, and the fragment registers for refresh events
        // only if it is not already registered.
        super.onActivityCreated(savedInstanceState);
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The check skips unregistering a fragment that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> result = new ArrayList<String>();
        result.clear();
        result.add(getString(R.string.RoadDesignElementItemInfoType));
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));//X
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));//Y
        result.add(getString(R.string.RoadDesignIntersectItemInfoRadius));
        result.add(getString(R.string.RoadDesignElementItemInfoDirection));//方向
        return result;
    }

    @Override
    public void initData() {
        super.initData();
        (mRootView.findViewById(R.id.img)).setVisibility(View.VISIBLE);
        (mRootView.findViewById(R.id.imgAddPoint)).setVisibility(View.VISIBLE);
        (mRootView.findViewById(R.id.imgAddPoint)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no coordinates yet, the first point is entered in a dialog set to edit type
                // 1. Otherwise the add screen opens with IsAdd 0 and Index equal to the count, so
                // the point goes after the last one; for example, a count of 4 gives index 4.
                if (RoadDesignManage.GetInstance().getCoordinateCount() == 0) {
                    AddElementFirstPointDialog dialog = new AddElementFirstPointDialog(
                            getActivity(), getResources().getString(R.string.TitleSettingStakeoutNewPoint),
                            R.layout.road_design_element_add_first_point,
                            R.style.DialogBlackBgStyle);
                    dialog.show();
                    dialog.setEditType(1);
                } else {
                    Intent intent = new Intent(getActivity(), RoadDesignAddCoordinateActivity.class);
                    intent.putExtra("IsAdd", 0);
                    intent.putExtra("Index", RoadDesignManage.GetInstance().getCoordinateCount());
                    // startActivityForResult is called on the activity, so result code 1111 is
                    // delivered to the activity's onActivityResult, not to this fragment's.
                    getActivity().startActivityForResult(intent, 1111);
                }
            }
        });
    }

    /**
     * Row index of the last tapped item; it is -1 until a row is tapped and is then used by edit,
     * insert and delete.
     */
    private int mnSeclectItem = -1;

    @Override
    protected void onItemChlick(int index) {
        mnSeclectItem = index;
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add(getResources().getString(R.string.edit_template));
        itemList.add(getResources().getString(R.string.LayerManaerAdd));
        itemList.add(getResources().getString(R.string.LayerManagerDelete));
        // The menu positions match the cases in onSelect: 0 edit, 1 insert, 2 delete.
        SimpleOperaDialog dialog = new SimpleOperaDialog(getActivity(), this.getResources().getString(R.string.please_select), itemList,-1,this);
        dialog.show();
    }

    @Override
    public void onSelect(int i) {
        switch (i) {
            case 0:
                onEditPoint();
                break;
            case 1:
                onInsert();
                break;
            case 2:
                deleteTips();
                break;

            default:
                break;
        }
    }

    private void onInsert() {
        Intent intent = new Intent(getActivity(), RoadDesignAddCoordinateActivity.class);
        intent.putExtra("IsAdd", 2);
        // Insertion goes after the selected row: selecting row 2 opens the add screen with Index 3
        // and IsAdd 2.
        intent.putExtra("Index",mnSeclectItem+1);
        getActivity().startActivityForResult(intent, 1111);
    }

    @Override
    protected void onDeleteItem() {
        // Removes the remembered row and redraws; deleteItem below removes by position without
        // redrawing here.
        RoadDesignManage.GetInstance().deleteCoordinate(mnSeclectItem);
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int pos) {
        RoadDesignManage.GetInstance().deleteCoordinate(pos);
    }

    private void onEditPoint() {
        Coordinate coordinate = new Coordinate();
        // Coordinates that can be read and are not circles are edited in the first-point dialog,
        // filled with their current values. Circles, and rows whose lookup fails, open the add
        // screen with IsAdd 1 at the same index.
        if (RoadDesignManage.GetInstance().getCoordinate(mnSeclectItem, coordinate) &&
                coordinate.getType() != Element.ElementType.ELEMENT_TYPE_CIRCLE) {
            AddElementFirstPointDialog dialog = new AddElementFirstPointDialog(
                    getActivity(), getResources().getString(R.string.TitleSettingStakeoutEditPoint),
                    R.layout.road_design_element_add_first_point,
                    R.style.DialogBlackBgStyle);
            dialog.show();
            dialog.refreshUI(true, mnSeclectItem, coordinate);
            return;
        }
        Intent intent = new Intent(getActivity(), RoadDesignAddCoordinateActivity.class);
        intent.putExtra("IsAdd", 1);
        intent.putExtra("Index", mnSeclectItem);
        getActivity().startActivityForResult(intent, 1111);
    }

    @Override
    public int getCountItem() {
        return RoadDesignManage.GetInstance().getCoordinateCount();
    }

    public void onEventMainThread(EventRegister.RefreshActivityCallBack callback) {
        if (callback == null) return;
        // Only events tagged 114 reload this list; that is the tag RoadDesignNewIntersectFile
        // posts after its results.
        if (callback.getType() == 114)
            notifyDataAdapter();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int index) {
        ArrayList<String> result = new ArrayList<String>();
        Coordinate coordinate = new Coordinate();
        // An unreadable index gives an empty row.
        if (!RoadDesignManage.GetInstance().getCoordinate(index, coordinate))
            return result;
        String right = getString(R.string.right);
        String left = getString(R.string.left);
        result.add(getElementTypeString(coordinate.getType()));
        result.add(ControlGlobalConstant.showDistanceText(coordinate.getNorth()));//X
        result.add(ControlGlobalConstant.showDistanceText(coordinate.getEast()));//Y
        result.add(ControlGlobalConstant.showDistanceText(coordinate.getRadius()));
        // Only circle and easement rows get a direction, with false shown as left and true as
        // right; other types get an empty cell so the row still has five cells.
        if (Element.ElementType.ELEMENT_TYPE_CIRCLE == coordinate.getType() ||
                Element.ElementType.ELEMENT_TYPE_EASE == coordinate.getType())
            result.add(!coordinate.getDirection() ? left : right);
        else result.add("");
        return result;
    }

    /**
     * Types without a case fall back to their numeric swig value as text; for example, a type with
     * value 7 shows "7".
     */
    private String getElementTypeString(Element.ElementType type) {
        String result = "";
        switch (type) {
            case ELEMENT_TYPE_POINT:
                result = getResources().getString(R.string.RoadDesignElementTypePoint);
                break;
            case ELEMENT_TYPE_LINE:
                result = getResources().getString(R.string.RoadDesignElementTypeLine);
                break;
            case ELEMENT_TYPE_CIRCLE:
                result = getResources().getString(R.string.RoadDesignElementTypeCircl);
                break;
            case ELEMENT_TYPE_EASE:
                result = getResources().getString(R.string.RoadDesignElementTypeEase);
                break;
            default:
                result = result + type.swigValue();
        }

        return result;
    }

    @Override
    protected int getImageInFront(int i) {
        ArrayList<String> textList = getItemArraryList(i);
        String item = textList.get(0);
        int resource = -1;
        if (item.compareTo(getString(R.string.ToolCalculateLengthStart)) == 0)
            resource = R.drawable.ic_point_img;
        else if (item.compareTo(getString(R.string.RoadDesignElementTypeLine)) == 0)
            resource = R.drawable.ic_line_img;
        else if (item.compareTo(getString(R.string.RoadDesignElementTypeCircl)) == 0)
            resource = R.drawable.ic_circular_img;
        else if (item.compareTo(getString(R.string.RoadDesignElementTypeEase)) == 0)
            resource = R.drawable.ic_curve_img;
        return resource;
    }
}
