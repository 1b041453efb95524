/*
 * Shows survey points and lines on an osmdroid map inside a lazily loaded fragment. onCreateView
 * inflates the layout, reads the "enter" mode from the arguments and registers with EventBus.
 * lazyLoad waits on an io thread, then on the main thread builds the SkinMapControlLayer through
 * initUI, centres the map, reloads the overlay and replays queued events. onEventMainThread draws
 * each SurveyRecive in a way chosen by enter, and buffers point events in pointLists while the
 * layer is still null. onDestroy stops the subscription, releases the layer and unregisters from
 * EventBus.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.LazyLoadFragment;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.weight.overlay.CustomOverlay;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.layer.control.BaseLayerControlManager;
import com.peldeno.utils.layer.control.MapLayerManageActivity;
import com.peldeno.utils.methods.SkinMapControlLayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.MapView;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图形模式
 */
public class CollectGraphFragment extends LazyLoadFragment {
    private SkinMapControlLayer mapControlLayer;
    private MapView mapView;
    private ImageView mImageViewCenter;
    /**
     * Passed to every single-point createLine call; the centre button toggles it and any touch on
     * the map clears it.
     */
    private boolean mbCenter=false;
    /**
     * Chooses the drawing branch in onEventMainThread; it stays -1 when no arguments or no "enter"
     * key are given, and -1 is handled like 0.
     */
    private int enter=-1;
    private View rootView;
    private Subscription subscription;
    /**
     * Holds point events that arrive before lazyLoad has created mapControlLayer; it is emptied
     * after they are replayed.
     */
    private List<SurveyData.SurveyRecive> pointLists;
    private ImageView ivLayer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.skin_collect_activity_graph, container, false);
        if(getArguments()!=null) enter=getArguments().getInt("enter",-1);
        pointLists=new ArrayList<>();

        mapView = rootView.findViewById(R.id.mapview);

        // The check keeps a recreated view from registering the same fragment a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }



    /**
     * <p>简述：接收事件，刷新界面，绘图.</p>
     */
    public void onEventMainThread(SurveyData.SurveyRecive recive) {
        // Only events that carry a point are buffered; an event without a point goes to the
        // describe branch, which does nothing until the layer exists.
        if (recive.getPoint() != null && mapView != null && mapControlLayer == null) {
            // map layer not initialised yet; keep the event until lazyLoad replays it
            pointLists.add(recive);
        } else if (recive.getPoint() != null && mapView != null) {
            // An enter value with no case here, such as 7, draws nothing for the event.
            switch (enter) {
                case -1: case 0:case 3:
                case 8: case 9:
                    mapControlLayer.createLine(getActivity().getApplicationContext(), mbCenter, recive.getPoint().N, recive.getPoint().E, recive.getPoint().Z);
                    break;
                case 1:
                    mapControlLayer.createLine(getActivity().getApplicationContext(), mbCenter, recive.getPoint().N, recive.getPoint().E, recive.getPoint().Z);
                    // After the current point, case 1 draws the received list with mode 1, while
                    // case 5 below uses mode 0.
                    mapControlLayer.createLine(getActivity().getApplicationContext(), recive.getPointList(),1);//画线
                    break;
                case 2:
                    List<SurveyData.SurveyPoint> linepoints=recive.getPointList();
                    // Indexes 0 to 2 are read after a size check, so a list with fewer than
                    // three entries is skipped.
                    if(linepoints!=null&&linepoints.size()>=3&&linepoints.get(2)!=null&&linepoints.get(1)!=null&&linepoints.get(0)!=null) {
                        mapControlLayer.createLine(getActivity().getApplicationContext(), mbCenter, recive.getPoint().N, recive.getPoint().E, recive.getPoint().Z);
                        mapControlLayer.createLine(getActivity().getApplicationContext(), linepoints,false,true,false);
                    }
                    break;
                case 4:
                    List<SurveyData.SurveyPoint> points=recive.getPointList();

                    if(points!=null){
                        // Case 4 draws from the list only and ignores recive.getPoint(). It first
                        // removes the old survey symbol, so an empty list just clears the map
                        // symbol and then passes an empty copy to createLine.
                        mapControlLayer.removeSurveySymbol();
                        if(points.size()==1){
                            mapControlLayer.createLine(getActivity().getApplicationContext(), mbCenter,  points.get(0).N,  points.get(0).E, points.get(0).Z);
                            break;
                        }
                        // Copies each point under a new name without touching the received
                        // objects; for example, a list of three points is drawn as P1, P2 and P3.
                        List<SurveyData.SurveyPoint> points1=new ArrayList<>();

                        for (int i=0;i<points.size();i++) {
                            SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
                            surveyPoint.pointName = String.format("P%s",i+1);
                            surveyPoint.N=points.get(i).N;
                            surveyPoint.E=points.get(i).E;
                            surveyPoint.Z=points.get(i).Z;
                            points1.add(surveyPoint);
                        }

                        // isStatue() is passed as the first boolean flag, while the other cases
                        // with a boolean list call pass false there.
                        mapControlLayer.createLine(getActivity().getApplicationContext(), points1,recive.isStatue(),false,false);
                    }
                    break;
                case 5:
                    mapControlLayer.createLine(getActivity().getApplicationContext(), mbCenter, recive.getPoint().N, recive.getPoint().E, recive.getPoint().Z);
                    // The current point is drawn even when the list is null.
                    List<SurveyData.SurveyPoint> surveyPointList=recive.getPointList();
                    if(surveyPointList!=null){
                        mapControlLayer.createLine(getActivity().getApplicationContext(), surveyPointList,0);//画线
                    }
                    break;
                case 6:
                 List<SurveyData.SurveyPoint> surveyPointList1=recive.getPointList();
                    // Reads indexes 0 and 1 after a size check; only these first two points are
                    // drawn as the line.
                    if(surveyPointList1!=null&&surveyPointList1.size()>=2&&surveyPointList1.get(1)!=null&&surveyPointList1.get(0)!=null) {
                        mapControlLayer.createLine(getActivity().getApplicationContext(), mbCenter, recive.getPoint().N, recive.getPoint().E, recive.getPoint().Z);
                        List<SurveyData.SurveyPoint> points2=new ArrayList<>();
                        points2.add(surveyPointList1.get(0));
                        points2.add(surveyPointList1.get(1));
                        mapControlLayer.createLine(getActivity().getApplicationContext(), points2,false,false,false);
                    }
                    break;
            }
        } else {
            // Events without a point are told apart by their describe text: "skip" is ignored, and
            // "null" clears both the survey and stakeout symbols once the map layer exists.
            if (recive.getDescribe().compareTo("skip") == 0) {
            } else if (recive.getDescribe().compareTo("null") == 0) {
                if (mapView != null && mapControlLayer != null) {
                    mapControlLayer.removeSurveySymbol();
                    mapControlLayer.removeStakeoutSymbol();
                }

            }
        }
    }

    /**
     * <p>简述：懒加载数据.</p>
     */
    @Override
    public void lazyLoad() {
        DoDialog doDialog=new DoDialog(getActivity());
        doDialog.show(getString(R.string.tip_loading_basemap));

        // Emits a single 0 after about 300 ms on an io thread and completes about 500 ms later.
        // observeOn moves both callbacks to the main thread, where the views can be touched.
        subscription= Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
            try {
                Thread.sleep(300);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            subscriber.onNext(0);
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            subscriber.onCompleted();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Runs after the second delay and redraws the map once the layers set up
                        // in onNext are in place, then closes the loading dialog.
                        mapView.invalidate();
                        doDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onNext(Integer integer) {
                        // initUI has to run first because it creates mapControlLayer, which the
                        // next calls use. Replaying after that point makes the buffered events
                        // take the drawing branches instead of being queued again, and clearing
                        // afterwards keeps them from being drawn twice.
                        initUI();
                        mapControlLayer.initDatabaseData(getActivity());
                        mapControlLayer.mapCenter(getActivity().getApplicationContext());
                        CustomOverlay.getInstance(getActivity()).reloadLayer(mapView);
                        for (SurveyData.SurveyRecive rece : pointLists) {
                            onEventMainThread(rece);
                        }
                        pointLists.clear();
                    }
                });
    }

    /**
     * <p>简述：加载可见时，才显示数据.</p>
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the overlay only after lazyLoad has built the layer, and only when the base
        // class flag isViewCreated is false.
        if (!isViewCreated&&isVisibleToUser&&mapControlLayer!=null){
            CustomOverlay.getInstance(getActivity()).reloadLayer(mapView);
        }
    }

    /**
     * <p>简述：初始化各个功能模块.</p>
     */
    private void initUI() {
        mapControlLayer=new SkinMapControlLayer();
        mapControlLayer.initMap(mapView,getActivity());
        mImageViewCenter=(ImageView) rootView.findViewById(R.id.imageViewCenter);
        mImageViewCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the mode on recentres the map at once; turning it off only swaps the
                // icon.
                if(mbCenter) {
                    mImageViewCenter.setImageDrawable( getResources().getDrawable(R.drawable.center_normal));
                    mbCenter=false;
                }else{
                    mImageViewCenter.setImageDrawable( getResources().getDrawable(R.drawable.center_pressed_yellow));
                    mbCenter=true;
                    mapControlLayer.mapCenter(getActivity().getApplicationContext());
                }
            }
        });
        ivLayer = rootView.findViewById(R.id.ivLayer);
        ivLayer.setOnClickListener(v -> {
            MapLayerManageActivity.start(getActivity());
        });

        // Any touch on the map cancels centre mode. Returning false leaves the event unconsumed,
        // so the map still gets the gesture.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mImageViewCenter!=null) {
                    mbCenter=false;
                    mImageViewCenter.setImageDrawable( getResources().getDrawable(R.drawable.center_normal));
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Sets the interrupt flag on the shared manager before the layer is finished.
        BaseLayerControlManager.getInstance(getActivity()).setInterrupte(true);
        if(mapControlLayer!=null) mapControlLayer.onfinish();
        // Unsubscribing stops the delayed callbacks from calling initUI or dismissing the dialog
        // after the fragment is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
