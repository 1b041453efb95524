/*
 * Shows the stakeout map: it inflates a map view and starts listening for survey events at once,
 * but builds the SkinMapControlLayer only on lazy load. It then draws road lines and a stakeout
 * target chosen by the stakeout type in the activity intent, and replays any survey events that
 * arrived before the layer existed. Each later survey event draws one of three things, chosen by
 * its describe text: a stakeout target, a back-calculation target, or a line to the current point.
 * The center button sets mbCenter, which line drawing reads, and any touch on the map clears it.
 * onDestroy releases the layer, the event registration and the pending load.
 */
package com.peldeno.ui.activity.custom.stakeout.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.LazyLoadFragment;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.weight.overlay.CustomOverlay;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.layer.control.BaseLayerControlManager;
import com.peldeno.utils.layer.control.MapLayerManageActivity;
import com.peldeno.utils.methods.RoadSectorStakeManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.peldeno.utils.methods.SkinMapControlLayer;
import com.peldeno.utils.methods.StakeoutPointManage;
import com.garnovex.road.StakeCoordinate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.MapView;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StakeoutGraphicsFragment extends LazyLoadFragment {
    private View rootView;
    private ImageView mImageViewCenter;
    private ImageView ivLayer;
    /**
     * True while the center button is on; passed to createLine and cleared by any map touch.
     */
    private boolean mbCenter = false;
    private SkinMapControlLayer controlLayer;
    private double offest = 0;
    /**
     * Offsets from the intent's "extra_data": index 0 is added to east and index 1 to north; stays
     * null when no road file is set.
     */
    private double[] offests;
    private Subscription subscription;
    /**
     * Survey events received while controlLayer is still null, replayed in arrival order once the
     * layer is built.
     */
    private List<SurveyData.SurveyRecive> pointLists;
    private StakeCoordinate tempCurveNode;

    private MapView mapView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.skin_collect_activity_graph, container, false);
        mapView = rootView.findViewById(R.id.mapview);
        // Created before registering so that events delivered before lazy load have a buffer to
        // land in.
        pointLists = new ArrayList<>();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return rootView;

    }

    /**
     * Needs controlLayer already built by initUI; every target is drawn through it.
     */
    private void initLayer(int stakeoutType) {
        controlLayer.initDatabaseData(getActivity());
        // Road lines and the road target are drawn only when a road file name is set.
        if (!TextUtils.isEmpty(RoadStakeManage.GetInstance().getStakeRoadFile())) {
            tempCurveNode = RoadStakeManage.GetInstance().getCurveNode();
            offests = getActivity().getIntent().getDoubleArrayExtra("extra_data");
            // Tunnel stakeout always uses zero offsets, even when the intent carries some.
            // Example: offsets {2.0, -1.5} on a curve node at N 100, E 200 put the target at N
            // 98.5, E 202.
            if (offests == null || stakeoutType == CustomStakeoutActivity.TUNNEL_STAKEOUT_POINT) {
                offests = new double[]{0, 0};
            }
            if (offests != null) {
                controlLayer.createRoadLineStrings(getActivity().getApplicationContext(), offests);
                // Back calculation draws no target here; its target comes later from
                // "BackCalculate" events.
                if (stakeoutType != CustomStakeoutActivity.BACK_CALCULATE_STAKEOUT
                        )
                    controlLayer.createStakeoutTarget(getActivity().getApplicationContext(), tempCurveNode.getNorth() + offests[1], tempCurveNode.getEast() + offests[0], tempCurveNode.getHeight());
            }
        }
        // Sector and side-slope stakeout take their target from the sector manager, and this can
        // follow a road target already drawn above.
        if (stakeoutType == CustomStakeoutActivity.ROAD_SECTOR_STAKEOUT ||
                stakeoutType == CustomStakeoutActivity.SIDE_SLOPE_STAKEOUT_POINT
                ) {
            controlLayer.createSectorLinestring(getActivity().getApplicationContext());
            StakeCoordinate stakeCoordinae = RoadSectorStakeManage.GetInstance().getStakeCoordinae();
            controlLayer.createStakeoutTarget(getActivity().getApplicationContext(), stakeCoordinae.getNorth(), stakeCoordinae.getEast(), stakeCoordinae.getHeight());
        }
        // For these point types the target height is fixed at 0.0. A tunnel point with a road file
        // set gets both the zero-offset road target and this one.
        if (stakeoutType == CustomStakeoutActivity.BRIDGE_PIER_STAKEOUT_POINT
                || stakeoutType == CustomStakeoutActivity.TUNNEL_STAKEOUT_POINT
                || stakeoutType == CustomStakeoutActivity.CULVERT_STAKEOUT_POINT) {
            StakeCoordinate stakeCoordinae = StakeoutPointManage.GetInstance().getStakeCoordinae();
            controlLayer.createStakeoutTarget(getActivity().getApplicationContext(), stakeCoordinae.getNorth(), stakeCoordinae.getEast(), 0.0);
        }
    }

    /**
     * Matching on describe is exact and case-sensitive. Any other describe value that has a point
     * draws a line, using the current centering state.
     */
    public void onEventMainThread(SurveyData.SurveyRecive recive) {
        // map not ready yet: keep the event and replay it after loading
        if (controlLayer == null && pointLists != null) {
            pointLists.add(recive);
            return;
        }
        if (recive.getDescribe().compareTo("StakeoutPoint") == 0 && recive.getPoint() != null) {
            controlLayer.createStakeoutTarget(getActivity().getApplicationContext(), recive.getPoint().N, recive.getPoint().E, recive.getPoint().Z);
        } else if (recive.getDescribe().compareTo("BackCalculate") == 0 && recive.getStar() != null && recive.getEnd() != null) {
            controlLayer.createTargetPoint(getActivity().getApplicationContext(), recive.getStar(), recive.getEnd());
        } else {
            if (recive.getPoint() != null)
                controlLayer.createLine(getActivity().getApplicationContext(), mbCenter, recive.getPoint().N, recive.getPoint().E, recive.getPoint().Z);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws road lines on each resume, but only after lazy load built the layer and only
        // when offsets were set.
        if (controlLayer != null && getActivity() != null) {
            if (offests != null)
                controlLayer.createRoadLineStrings(getActivity().getApplicationContext(), offests);
        }
    }

    public SkinMapControlLayer getControlLayer() {
        return controlLayer;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the fragment becomes visible while isViewCreated is false and a layer already exists,
        // the overlays are reloaded onto this map view.
        if (!isViewCreated && isVisibleToUser) {
            if (controlLayer != null) {
                CustomOverlay.getInstance(getActivity()).reloadLayer(mapView);
            }
        }
    }

    @Override
    public void lazyLoad() {
        final DoDialog doDialog = new DoDialog(getActivity());
        // The loading dialog cannot be dismissed with back; only onCompleted closes it.
        doDialog.enableKeyBack(false);
        doDialog.show(getString(R.string.tip_loading_basemap));
        // Emits one value after 300 ms on an io thread, then completes after a further 500 ms.
        // Both callbacks run on the main thread, so the map is built on the UI thread while the
        // dialog is showing.
        subscription = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(0);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Road lines are drawn a second time after the short delay, using the
                        // offsets from initLayer.
                        controlLayer.createRoadLineStrings(getActivity().getApplicationContext(), offests);
                        doDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // initUI must come first: it creates controlLayer, which initLayer and the
                        // replay need. Once controlLayer is set, new events bypass the buffer.
                        initUI();
                        // With no "extra_stakeout" in the intent, the type defaults to 0.
                        int stakeoutType = getActivity().getIntent().getIntExtra("extra_stakeout", 0);
                        initLayer(stakeoutType);
                        controlLayer.mapCenter(getActivity().getApplicationContext());
                        for (SurveyData.SurveyRecive recive : pointLists) {
                            onEventMainThread(recive);
                        }
                        // Clearing the buffer after the replay stops the same events from being
                        // drawn twice.
                        pointLists.clear();
                    }
                });

    }

    private void initUI() {
        // A new layer is created on each call and bound to the same map view.
        controlLayer = new SkinMapControlLayer();
        controlLayer.initMap(mapView, getActivity());
        mImageViewCenter = rootView.findViewById(R.id.imageViewCenter);
        mImageViewCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mbCenter) {
                    Drawable grawableNoraml = getResources().getDrawable(R.drawable.center_normal);
                    mImageViewCenter.setImageDrawable(grawableNoraml);
                    mbCenter = false;
                } else {
                    Drawable grawableYellow = getResources().getDrawable(R.drawable.center_pressed_yellow);
                    mImageViewCenter.setImageDrawable(grawableYellow);
                    mbCenter = true;

                    // The map recenters only when centering is switched on, not when it is
                    // switched off.
                    controlLayer.mapCenter(getActivity().getApplicationContext());
                }
            }
        });

        ivLayer = rootView.findViewById(R.id.ivLayer);
        ivLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapLayerManageActivity.start(getActivity());
            }
        });

        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mImageViewCenter != null) {
                    Drawable grawableNoraml = getResources().getDrawable(R.drawable.center_normal);
                    mImageViewCenter.setImageDrawable(grawableNoraml);
                    mbCenter = false;
                }
                // Returning false lets the map still handle the gesture after the center icon is
                // reset.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (controlLayer != null) {
            controlLayer.onfinish();
        }
        EventBus.getDefault().unregister(this);
        // Sets the layer manager's interrupt flag during teardown.
        BaseLayerControlManager.getInstance(getActivity()).setInterrupte(true);
        // Unsubscribing stops the load callbacks from running after destroy, since they call
        // getActivity and the layer.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

}
