/*
 * Shows the map page. onCreateView only inflates the layout and finds the MapView; setup waits for
 * lazyLoad, which shows a loading dialog, waits 300 ms on an io thread, then on the main thread
 * runs initUI, loads database data, centres the map and reloads the custom overlay. After another
 * 500 ms it redraws the map and closes the dialog. The centre button and map touches share the
 * mbCenter flag, and onDestroy stops the map controller and any load that is still pending.
 */
package com.peldeno.ui.activity.custom.data.data.fragment;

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
import com.peldeno.utils.layer.control.BaseLayerControlManager;
import com.peldeno.utils.layer.control.MapLayerManageActivity;
import com.peldeno.utils.methods.SkinMapControlLayer;

import org.osmdroid.views.MapView;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataGraphFragment extends LazyLoadFragment {
    private View rootView;
    private ImageView mImageViewCenter;
    private MapView mapView;
    /**
     * Null until lazyLoad's onNext runs initUI; setUserVisibleHint and onDestroy check it for that
     * reason.
     */
    private SkinMapControlLayer mapController;
    /**
     * True while the centre button shows its pressed icon; any touch on the map resets it.
     */
    private boolean mbCenter = false;
    private ImageView ivLayer;
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.skin_collect_activity_graph, container, false);

        mapView = (MapView) rootView.findViewById(R.id.mapview);

        return rootView;
    }

    private void initUI() {
        mapController = new SkinMapControlLayer();
        mapController.initMap(mapView, getActivity());

        mImageViewCenter = (ImageView) rootView.findViewById(R.id.imageViewCenter);
        mImageViewCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing the button centres the map once; pressing it again only changes the
                // icon back.
                if (mbCenter) {
                    mImageViewCenter.setImageDrawable(getResources().getDrawable(R.drawable.center_normal));
                    mbCenter = false;
                } else {
                    mImageViewCenter.setImageDrawable(getResources().getDrawable(R.drawable.center_pressed_yellow));
                    mbCenter = true;
                    mapController.mapCenter(getActivity().getApplicationContext());
                }
            }
        });
        ivLayer = (ImageView) rootView.findViewById(R.id.ivLayer);
        ivLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapLayerManageActivity.start(getActivity());
            }
        });

        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (mImageViewCenter != null) {
                    mbCenter = false;
                    mImageViewCenter.setImageDrawable(getResources().getDrawable(R.drawable.center_normal));
                }

                // Returning false leaves the touch unconsumed, so the MapView still pans and
                // zooms.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mapController != null) {
            mapController.onfinish();
        }
        // Runs even if lazyLoad never set up the map.
        BaseLayerControlManager.getInstance(getActivity()).setInterrupte(true);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isViewCreated && isVisibleToUser && mapController != null) {
            CustomOverlay.getInstance(getActivity()).reloadLayer(mapView);
        }
    }

    @Override
    public void lazyLoad() {
        final DoDialog doDialog = new DoDialog(getActivity());
        doDialog.enableKeyBack(false);
        doDialog.show(getString(R.string.tip_loading_basemap));

        // Only the delays run on the io thread; onNext and onCompleted run on the main thread,
        // where the views are changed.
        subscription = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sent once, so initUI and its listeners are set up once per lazyLoad call.
                subscriber.onNext(0);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        mapView.invalidate();
                        doDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        doDialog.dismiss();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        initUI();
                        mapController.initDatabaseData(getActivity());
                        mapController.mapCenter(getActivity());
                        CustomOverlay.getInstance(getActivity()).reloadLayer(mapView);
                    }
                });
    }
}
