/*
 * Fills the inherited paged table with design elements instead of curve nodes by overriding its
 * three data hooks. These give the header titles, the row count from
 * RoadFileEdit.GetElementCount(), and one row of strings for each element index. Each row's eight
 * values follow the header order one to one.
 */
package com.peldeno.ui.activity.project;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.curvelib.tagElementItem;
import com.garnovex.stakeout.RoadFileEdit;

import java.util.ArrayList;

/**
 * Paged table of the road file's design elements, read by index from RoadFileEdit; paging as the
 * curve node page.
 */
public class UserItemPageRoadDesignElementFragment extends UserItemPageRoadDesignCurvenodeFragment {

    @Override
    public ArrayList<String> readListHeadItemsFromWhere() {
        ArrayList<String> listheadInfo = new ArrayList<String>();
        listheadInfo.add(getString(R.string.RoadDesignElementItemInfoType));
        listheadInfo.add(getString(R.string.mileage));
        listheadInfo.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        listheadInfo.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        listheadInfo.add(getString(R.string.RoadDesignItemInfoAzimuth));
        listheadInfo.add(getString(R.string.RoadDesignElementItemInfoLength));
        listheadInfo.add(getString(R.string.RoadDesignElementItemInfoStartRadius));
        listheadInfo.add(getString(R.string.RoadDesignElementItemInfoEndRadius));
        return listheadInfo;
    }

    /**
     * The count is not cached here; each call asks RoadFileEdit again.
     */
    @Override
    public int getItemsCount() {
        return RoadFileEdit.GetInstance().GetElementCount();
    }

    @Override
    public ArrayList<String> getIndexDataArray(int index) {
        ArrayList<String> strTmp = new ArrayList<String>();
        tagElementItem element = new tagElementItem();
        // GetElementItem fills the new item in place; if it fails, the row comes back empty rather
        // than with partial values.
        if (!RoadFileEdit.GetInstance().GetElementItem(index, element)) {
            return strTmp;
        }
        // The type is shown as its raw number; the other values go through the distance and angle
        // formatters.
        strTmp.add(String.valueOf(element.getType()));
        strTmp.add(ControlGlobalConstant.showDistanceText(element.getMileage()));
        // North, then east, under the third and fourth header titles.
        strTmp.add(ControlGlobalConstant.showDistanceText(element.getNorth()));
        strTmp.add(ControlGlobalConstant.showDistanceText(element.getEast()));
        // The azimuth passes through degree360trans before it is formatted as angle text.
        strTmp.add(ControlGlobalConstant.showAngleText(ControlGlobalConstant.degree360trans(element.getAzimuth())));
        strTmp.add(ControlGlobalConstant.showDistanceText(element.getLength()));
        strTmp.add(ControlGlobalConstant.showDistanceText(element.getStartRadius()));
        strTmp.add(ControlGlobalConstant.showDistanceText(element.getEndRadius()));
        return strTmp;
    }
}
