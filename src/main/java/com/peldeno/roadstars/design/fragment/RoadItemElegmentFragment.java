/*
 * Shows the road design's element list and lets the user add, edit, insert and delete elements.
 * The rows and the row count come from the RoadDesignManage singleton. Tapping a row stores its
 * position and opens an edit/insert/delete dialog. Add, insert and edit open
 * RoadDesignAddElementActivity with a Bundle of template values and with request codes 1000, 1002
 * and 1001. A point element is edited in a dialog instead. Deleting recalculates the road on a
 * background thread, and an EventBus event of type 114 refreshes the list.
 */
package com.peldeno.roadstars.design.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.peldeno.common.EventRegister;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.RoadDesignAddElementActivity;
import com.peldeno.roadstars.design.widget.AddElementFirstPointDialog;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.Element;
import com.garnovex.road.RoadError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills CustomListViewFragment's hooks (headers, row count, row cells, icons, delete callbacks)
 * from the element data in RoadDesignManage.
 */
public class RoadItemElegmentFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
    /**
     * Position of the row tapped last, or -1 before any tap. It is also sent as SelectIndex, so
     * the add button passes -1 until a row has been tapped.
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
    /**
     * Set to -1 here and not read again in this class.
     */
    private int mIndex = -1;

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
    protected ArrayList<String> recreateHead() {
        // Nine headers in the same order as the nine cells built by getItemArraryList.
        ArrayList<String> list = new ArrayList<String>();
        list.clear();
        list.add(getString(R.string.RoadDesignElementItemInfoType));
        list.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        list.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        list.add(getString(R.string.RoadDesignItemInfoAzimuth));
        list.add(getString(R.string.RoadDesignElementItemInfoLength));
        list.add(getString(R.string.StartRadius));
        list.add(getString(R.string.EndRadius));
        list.add(getString(R.string.mileage));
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
                Element element = new Element();
                // An empty road gets its first element from the point dialog. Otherwise the add
                // screen opens with request code 1000.
                if (RoadDesignManage.GetInstance().getElementCount() == 0) {
                    AddElementFirstPointDialog dialog = new AddElementFirstPointDialog(getActivity(), getResources()
                            .getString(R.string.RoadDesignAddElementTitle), R.layout.road_design_element_add_first_point, R.style.DialogBlackBgStyle);
                    dialog.show();
                } else {
                    Element preElement = new Element();
                    RoadDesignManage.GetInstance().getElement(RoadDesignManage.GetInstance().getElementCount() - 1, preElement);
                    double angle = preElement.getAzimuth1();

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RoadDesignAddElementActivity.class);
                    Bundle bundle = new Bundle();
                    // SelectSecond is true only when exactly one element exists, so the new one
                    // will be the second.
                    bundle.putBoolean("SelectSecond", RoadDesignManage.GetInstance().getElementCount() == 1);
                    // Identifier 1 marks an add. Insert sends 11 and edit sends 2; the template
                    // values are zero here because there is no existing element to copy.
                    bundle.putInt("MultipleTemplateIdentifier", 1);
                    bundle.putInt("SelectTemplateType", 0);
                    bundle.putInt("modified",0);
                    bundle.putDouble("SelectTemplateLength", 0);
                    bundle.putDouble("SelectTemplateStartRadius", 0);
                    bundle.putDouble("SelectTemplateEndRadius", 0);
                    bundle.putBoolean("SelectTemplateDirection", false);
                    bundle.putDouble("SelectTemplateAngle", 0);
                    bundle.putInt("SelectIndex", mnSeclectItem);
                    intent.putExtras(bundle);
                    getActivity().startActivityForResult(intent, 1000);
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
        Element element = new Element();
        RoadDesignManage.GetInstance().getElement(mnSeclectItem, element);
        double angle = element.getAzimuth1();
        Intent intent = new Intent();
        intent.setClass(getActivity(), RoadDesignAddElementActivity.class);
        Bundle bundle = new Bundle();
        // The insert bundle matches the add bundle, except for identifier 11 and request code
        // 1002. SelectIndex holds the tapped row.
        bundle.putBoolean("SelectSecond", RoadDesignManage.GetInstance().getElementCount() == 1);
        bundle.putInt("MultipleTemplateIdentifier", 11);
        bundle.putInt("SelectTemplateType", 0);
        bundle.putInt("modified",0);
        bundle.putDouble("SelectTemplateLength", 0);
        bundle.putDouble("SelectTemplateStartRadius", 0);
        bundle.putDouble("SelectTemplateEndRadius", 0);
        bundle.putBoolean("SelectTemplateDirection", false);
        bundle.putDouble("SelectTemplateAngle", 0);
        bundle.putInt("SelectIndex", mnSeclectItem);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 1002);
    }

    /***
     * 删除item
     */
    @Override
    protected void onDeleteItem() {
        // The first element can't be removed while others follow it. It can be deleted only when
        // it is the last one left.
        if (0 == mnSeclectItem &&
                RoadDesignManage.GetInstance().getElementCount() > 1) {
            Toast.makeText(getActivity(), getString(R.string.delete_startPoint_tip), Toast.LENGTH_SHORT).show();
        } else if (RoadDesignManage.GetInstance().deleteElement(mnSeclectItem)) {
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
        // Refreshes right away, whether or not anything was deleted.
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
        if (indextList.size() != RoadDesignManage.GetInstance().getElementCount() && itemStatusLinkedList.get(0).mIsCheckBoxSelected) {
            Toast.makeText(getActivity(), getString(R.string.delete_startPoint_tip), Toast.LENGTH_SHORT).show();
            for (int i = 0; i < indextList.size() - 1; i++) {
                RoadDesignManage.GetInstance().deleteElement(indextList.get(i));
            }
        } else {
            // Either every row is checked or the first row isn't, so each collected position is
            // deleted.
            for (int i = 0; i < indextList.size(); i++) {
                RoadDesignManage.GetInstance().deleteElement(indextList.get(i));
            }
        }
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
        Element element = new Element();
        // Nothing opens when the selected element can't be read.
        if (!RoadDesignManage.GetInstance().getElement(mnSeclectItem, element)
                )
            return;
        // A point element is edited in the point dialog. Other types open the edit screen already
        // filled with their own values.
        if (element.getType() == Element.ElementType.ELEMENT_TYPE_POINT) {
            AddElementFirstPointDialog dialog = new AddElementFirstPointDialog(getActivity(), getString(R.string
                    .EditElementTitle), R.layout.road_design_element_add_first_point, R.style.DialogBlackBgStyle);
            dialog.show();
            dialog.refreshUI(true, mnSeclectItem, element);
        } else {
            // The type is sent as its numeric value, because a Bundle can't carry the enum
            // directly.
            int tempType = element.getType().swigValue();
            double length = element.getLength();
            double startRadius = element.getStartRadius();
            double endRadius = element.getEndRadius();
            boolean bDirection = element.getDirection();
            double angle = element.getAzimuth();
            int modified = element.getModified();
            Intent intent = new Intent();
            intent.setClass(getActivity(), RoadDesignAddElementActivity.class);
            Bundle bundle = new Bundle();
            // In edit mode, SelectSecond depends on the selected position being 1, not on the
            // element count.
            bundle.putBoolean("SelectSecond", mnSeclectItem == 1);
            // Identifier 2 marks an edit. The values copied from the element let the screen start
            // from them.
            bundle.putInt("MultipleTemplateIdentifier", 2);
            bundle.putInt("SelectTemplateType", tempType);
            bundle.putInt("modified", modified);
            bundle.putDouble("SelectTemplateLength", length);
            bundle.putDouble("SelectTemplateStartRadius", startRadius);
            bundle.putDouble("SelectTemplateEndRadius", endRadius);
            bundle.putBoolean("SelectTemplateDirection", bDirection);
            bundle.putDouble("SelectTemplateAngle", angle);
            bundle.putInt("SelectIndex", mnSeclectItem);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 1001);
        }
    }

    @Override
    public int getCountItem() {
        // The row count comes from the manager each time, so it follows deletes without any local
        // bookkeeping.
        return RoadDesignManage.GetInstance().getElementCount();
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
        ArrayList<String> list = new ArrayList<String>();
        Element element = new Element();
        // An element that can't be read gives an empty row.
        if (!RoadDesignManage.GetInstance().getElement(position, element))
            return list;

        String right = getString(R.string.right);
        String left = getString(R.string.left);

        list.add(getElementTypeString(element.getType()));

        list.add(ControlGlobalConstant.showDistanceText(element.getNorth()));
        list.add(ControlGlobalConstant.showDistanceText(element.getEast()));
        // An azimuth of exactly 360 is shown as 0, so north always reads as 0.
        if(element.getAzimuth() == 360){
            list.add(ControlGlobalConstant.showAngleforRd(0.000));
        }else {
            list.add(ControlGlobalConstant.showAngleforRd(element.getAzimuth()));
        }
        list.add(ControlGlobalConstant.showDistanceText(element.getLength()));
        // A negative radius stands for an infinite radius and is shown as ∞; a radius of -1, for
        // example, shows ∞. Zero and positive values are shown as distances.
        if(element.getStartRadius() < 0){
            list.add("∞");
        }else {
            list.add(ControlGlobalConstant.showDistanceText(element.getStartRadius()));
        }
        if(element.getEndRadius() < 0){
            list.add("∞");
        }else {
            list.add(ControlGlobalConstant.showDistanceText(element.getEndRadius()));
        }
        list.add(ControlGlobalConstant.showDistanceText(element.getMileage()));
        // Direction applies only to circle and ease types: false shows left and true shows right.
        // Other types get an empty cell, so every row still has nine cells.
        if (element.getType() == Element.ElementType.ELEMENT_TYPE_CIRCLE || element.getType() == Element.ElementType.ELEMENT_TYPE_EASE)
            list.add(element.getDirection() == false ? left : right);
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
            imgId = R.drawable.ic_point_img_new;
        else if (text.compareTo(getString(R.string.RoadDesignElementTypeLine)) == 0)
            imgId = R.drawable.ic_line_img_new;
        else if (text.compareTo(getString(R.string.RoadDesignElementTypeCircl)) == 0)
            imgId = R.drawable.ic_circular_img_new;
        else if (text.compareTo(getString(R.string.RoadDesignElementTypeEase)) == 0)
            imgId = R.drawable.ic_curve_img_new;
        return imgId;
    }

}
