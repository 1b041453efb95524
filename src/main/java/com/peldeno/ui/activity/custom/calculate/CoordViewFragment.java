/*
 * Shows the drawing for whichever calculation result arrived last. The fragment registers with the
 * greenrobot EventBus in onCreate and unregisters in onDestroy. Each onEventMainThread overload
 * receives the result event of one calculation fragment and builds the matching overlay, bound to
 * the CoordView. It then replaces the view's overlay with it, so only one result is drawn at a
 * time. EventBus picks the overload by the event's parameter type and runs it on the main thread,
 * where touching the view is allowed.
 */
package com.peldeno.ui.activity.custom.calculate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.calculate.coordinate.AverageCoordinateFragment;
import com.peldeno.ui.activity.custom.calculate.coordinate.CoordinateInverseMeasureFragment;
import com.peldeno.ui.activity.custom.calculate.coordinate.CoordinateMeasureFragment;
import com.peldeno.ui.activity.custom.calculate.distance.AreaAndPerimeterCalculateFragment;
import com.peldeno.ui.activity.custom.calculate.distance.EqualDistanceFragment;
import com.peldeno.ui.activity.custom.calculate.distance.TwoPointDistanceCalculateFragment;
import com.peldeno.ui.activity.custom.calculate.draw.AreaAndPerimeterOverlay;
import com.peldeno.ui.activity.custom.calculate.draw.AverageCoordinateOverlay;
import com.peldeno.ui.activity.custom.calculate.draw.CoordView;
import com.peldeno.ui.activity.custom.calculate.draw.CoordinateInverseMeasureOverlay;
import com.peldeno.ui.activity.custom.calculate.draw.CoordinateMeasureOverlay;
import com.peldeno.ui.activity.custom.calculate.draw.EqualDistanceOverlay;
import com.peldeno.ui.activity.custom.calculate.draw.IncludedAngleOverlay;
import com.peldeno.ui.activity.custom.calculate.draw.TriangleOverlay;
import com.peldeno.ui.activity.custom.calculate.draw.TwoPointDistanceOverlay;
import com.peldeno.ui.activity.custom.calculate.triangle.IncludedAngleCalculateFragment;
import com.peldeno.ui.activity.custom.calculate.triangle.TriangleCalculateFragment;

import de.greenrobot.event.EventBus;

public class CoordViewFragment extends Fragment {
    /**
     * coordView is set only in onCreateView, while the bus registration begins in onCreate, so the
     * handlers rely on the view already existing when an event arrives.
     */
    private CoordView coordView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unregister call in onDestroy pairs with this one; without it the bus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.skin_calculate_activity_gragic, null);
        coordView = (CoordView)view.findViewById(R.id.coordView);
        return view;
    }

    public void onEventMainThread(CoordinateMeasureFragment.CoordinateMeasureResultEvent event){
        // Coordinate measurement draws from the start point to the computed result point.
        CoordinateMeasureOverlay overlay = new CoordinateMeasureOverlay(coordView, event.getStartPoint(), event.getResultPoint());
        coordView.setOverlay(overlay);
    }

    public void onEventMainThread(CoordinateInverseMeasureFragment.CoordinateInverseMeasureResultEvent event){
        CoordinateInverseMeasureOverlay overlay = new CoordinateInverseMeasureOverlay(coordView, event.getPoints());
        coordView.setOverlay(overlay);
    }

    /**
     * The area overlay is filled through setters: the polygon points plus the area and perimeter
     * values computed by the calculation fragment.
     */
    public void onEventMainThread(AreaAndPerimeterCalculateFragment.OnResultEvent event){
        AreaAndPerimeterOverlay overlay = new AreaAndPerimeterOverlay(coordView);
        overlay.setPoints(event.getPoints());
        overlay.setArea(event.getArea());
        overlay.setPerimeter(event.getPerimeter());
        coordView.setOverlay(overlay);
    }

    /**
     * The included-angle and triangle overlays both take three named points A, B and C.
     */
    public void onEventMainThread(IncludedAngleCalculateFragment.OnIncludedAngleResultEvent event){
        IncludedAngleOverlay overlay = new IncludedAngleOverlay(coordView);
        overlay.setPointA(event.getPointA());
        overlay.setPointB(event.getPointB());
        overlay.setPointC(event.getPointC());
        coordView.setOverlay(overlay);
    }

    public void onEventMainThread(EqualDistanceFragment.EqualDistanceResultEvent event){
        EqualDistanceOverlay overlay = new EqualDistanceOverlay(coordView, event.getPoints());
        coordView.setOverlay(overlay);
    }
    public void onEventMainThread(AverageCoordinateFragment.OnAverageCoordinateResultEvent event){
        AverageCoordinateOverlay overlay = new AverageCoordinateOverlay(coordView, event.getPoints());
        coordView.setOverlay(overlay);
    }

    public void onEventMainThread(TriangleCalculateFragment.OnTriangleResultEvent event){
        TriangleOverlay overlay = new TriangleOverlay(coordView);
        overlay.setPointA(event.getPointA());
        overlay.setPointB(event.getPointB());
        overlay.setPointC(event.getPointC());
        coordView.setOverlay(overlay);
    }

    /**
     * This event class carries no Event suffix, but it is still dispatched purely by its type.
     */
    public void onEventMainThread(TwoPointDistanceCalculateFragment.TwoPointDistanceResult result){
        TwoPointDistanceOverlay overlay = new TwoPointDistanceOverlay(coordView);
        overlay.setPointA(result.getPointA());
        overlay.setPointB(result.getPointB());
        coordView.setOverlay(overlay);
    }
}
