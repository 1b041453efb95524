/*
 * Shows the designed road as a drawing and recomputes the design when this tab becomes visible
 * while RoadDesignManage reports a changed road. The design runs synchronously in
 * setUserVisibleHint, and its result is kept in roadError. The outcome is announced as a
 * ProgressBarEvent, which onEventMainThread receives to dismiss the progress dialog and then
 * either zoom the drawing to fit or show an error text. The fragment registers with the default
 * EventBus when its view is created and unregisters when the view is destroyed.
 */
package com.peldeno.ui.activity.custom.road.design;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.weight.CustomFragment;
import com.peldeno.ui.weight.RoadDesignPageNewCoordView;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.road.RoadError;

import de.greenrobot.event.EventBus;

public class RoadDesignGraphFragment extends CustomFragment {
    /**
     * Drawing view found in the inflated layout; it is null until onCreateView has run, which the
     * null checks below guard against.
     */
    private RoadDesignPageNewCoordView cavs;
    private DoDialog doDialog;
    /**
     * Result of the latest designRoad call from this fragment, read and cleared by
     * onEventMainThread.
     */
    private RoadError roadError;

    public RoadDesignGraphFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        doDialog = new DoDialog(getActivity());
        View view = inflater.inflate(R.layout.layout_setting_road_design_item_graph, container, false);
        this.cavs = (RoadDesignPageNewCoordView) view.findViewById(R.id.coordView);
        // The guard avoids a second registration when the view is recreated for the same fragment
        // instance, since EventBus rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        view.findViewById(R.id.imgCenter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cavs != null) cavs.OnZoomAll();
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (RoadDesignManage.GetInstance().isChangeRoad()) {
            if (isVisibleToUser) {
                // With no intersections, elements or coordinates there is nothing to design, so a
                // tip is shown and the existing drawing is repainted without calling designRoad.
                if (RoadDesignManage.GetInstance().getIntersectionCount() == 0 &&
                        RoadDesignManage.GetInstance().getElementCount() == 0 &&
                        RoadDesignManage.GetInstance().getCoordinateCount() == 0) {
                    Toast.makeText(getActivity(), getResources().
                            getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt), Toast.LENGTH_SHORT).show();
                    cavs.invalidate();
                    return;
                }
                doDialog.show(getResources().getString(R.string.CustomCaculateUploadData));
                roadError = RoadDesignManage.GetInstance().designRoad();

                // A missing vertical curve still counts as a usable design and takes the success
                // path; any other non-success code posts 0, which onEventMainThread turns into an
                // error toast.
                if (roadError != RoadError.ROAD_DESIGN_SUCCEED && roadError != RoadError.ERROR_LACK_VERTICAL_CURVE) {
                    EventBus.getDefault().post(new ProgressBarEvent(0));
                    return;
                }

                // Because this post is made on the main thread, EventBus hands the event to
                // onEventMainThread right away, which dismisses the dialog shown above.
                EventBus.getDefault().post(new ProgressBarEvent(1));
            }
        }else {
            // Without a pending change the stored design is current, so becoming visible only
            // repaints it.
            if (cavs != null) {
                if (isVisibleToUser)
                    cavs.invalidate();
            }
        }
    }

    public void onEventMainThread(ProgressBarEvent event) {
        if (event == null) return;
        doDialog.dismiss();
        // Only a result stored by this fragment's own design is used, and only once.
        RoadError result = roadError;
        roadError = null;
        if (event.getMessage() == 1) {
            cavs.OnZoomAll();
        } else if (event.getMessage() == 0) {
            String[] errorStrs = getResources().
                    getStringArray(R.array.roadError);
            // The native error code indexes the roadError string array; codes past its end, or a
            // result not designed here, fall back to a generic failure text.
            int index = result != null ? result.swigValue() : errorStrs.length;
            if (index >= errorStrs.length) {
                Toast.makeText(getActivity(), getString(R.string.CustomCaculateFaile), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), errorStrs[index], Toast.LENGTH_SHORT).show();
            }
            cavs.invalidate();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
