/*
 * Shows the holes computed by HoleComputingActivity and draws the tunnel cross-section outline
 * with them in a sliding drawer. initView reads the hole list from the intent and installs
 * HoleCoordinateFragment; initData then loads tunnel elements for the OutLineType and MoudleIndex
 * extras on an IO thread, and updataLegend turns them into TunnelParam segments handed to the
 * drawer with the holes. The toolbar image exports the fragment's current hole list through
 * FileExportActivity.
 */
package com.peldeno.tunnel.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.peldeno.MySlidingDrawer;
import com.peldeno.bean.HoleItem;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.bean.TunnelElementItem;
import com.peldeno.tunnel.design.fragment.HoleCoordinateFragment;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.TunnelElement;
import com.garnovex.road.TunnelParam;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 开孔坐标展示
 */
public class HoleCoordinateActivity extends SimpleToolbarActivity {
    private MySlidingDrawer mySlidingDrawer;
    private HoleCoordinateFragment holeCoordinateFragment;
    private ImageView ivAdd;
    /**
     * Replaced in initView by the intent extra list; onCreate runs initView before initData, so
     * the legend built later receives these holes.
     */
    private ArrayList<HoleItem> holeItems = new ArrayList<>();
    public DoDialog doDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    public void initView() {
        setTitle(getString(R.string.hole_coordinate));
        mySlidingDrawer = (MySlidingDrawer) findViewById(R.id.sd);
        // The drawer starts with an empty legend until the elements have loaded.
        mySlidingDrawer.setData(7, new ArrayList<>());
        mySlidingDrawer.initView(getWindow().getDecorView());

        getImg().setImageResource(mil.nga.geopackage.R.drawable.point_list_export);
        holeCoordinateFragment = new HoleCoordinateFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.rlFragment, holeCoordinateFragment).commit();
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holeCoordinateFragment.showAddOrInterpositionDialog(1);
            }
        });
        holeItems = getIntent().getParcelableArrayListExtra("list");
        getImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HoleCoordinateActivity.this, FileExportActivity.class);
                intent.putExtra("type", 0);
                // Exports the fragment's list rather than holeItems, so the fragment's copy is
                // what goes out.
                intent.putParcelableArrayListExtra("hole", holeCoordinateFragment.getHoleItems());
                startActivity(intent);
            }
        });
    }


    public void initData() {
        doDialog = new DoDialog(this);
        doDialog.enableKeyBack(false);
        doDialog.show();
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                List<TunnelElementItem> elementItems = new ArrayList<>();
                int OutLineType = getIntent().getIntExtra("OutLineType", 0);
                // MoudleIndex falls back to 0 here when the extra is absent, not to -1.
                int MoudleIndex = getIntent().getIntExtra("MoudleIndex", 0);
                int count = RoadDesignManage.GetInstance().getTunnelElementCount(OutLineType, MoudleIndex);
                for (int i = 0; i < count; i++) {
                    TunnelElement tunnelElement = new TunnelElement();
                    // Elements the engine fails to read are left out, so list positions need not
                    // match engine element indices.
                    if (RoadDesignManage.GetInstance().getTunnelElement(OutLineType, MoudleIndex, i, tunnelElement)) {
                        TunnelElementItem elementItem = new TunnelElementItem(tunnelElement.getXCircleCenter(),
                                tunnelElement.getYCircleCenter(), tunnelElement.getXBeginPoint(), tunnelElement.getYBeginPoint(), tunnelElement.getRadius());
                        elementItems.add(elementItem);
                    }
                }
                // The element list is handed to onNext, which builds the legend on the main
                // thread, including the call into mySlidingDrawer.setData.
                subscriber.onNext(elementItems);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
                mySlidingDrawer.setVisibility(View.VISIBLE);
                doDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mySlidingDrawer.setVisibility(View.VISIBLE);
                doDialog.dismiss();
            }

            @Override
            public void onNext(Object o) {
                // onNext builds the legend, shows the drawer and closes the dialog; onError also
                // shows the drawer and closes the dialog.
                updataLegend((List<TunnelElementItem>) o);
                mySlidingDrawer.setVisibility(View.VISIBLE);
                doDialog.dismiss();
            }
        });

    }

    /**
     * Converts element centres, end points and radii into chained segments, each beginning where
     * the previous list entry ends and ending at its own end point.
     */
    public void updataLegend(List<TunnelElementItem> data) {
        List<TunnelParam> legendList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // An element with any NaN centre, end point or radius is left out of the legend.
            if (Double.isNaN(data.get(i).getX0()) ||
                    Double.isNaN(data.get(i).getY0()) ||
                    Double.isNaN(data.get(i).getX2()) ||
                    Double.isNaN(data.get(i).getY2()) ||
                    Double.isNaN(data.get(i).getR())) {
                continue;
            }
            TunnelParam legend = new TunnelParam();

            // The first segment starts at the centre's X and, with radius 0, at its end-point Y,
            // otherwise at the top of its circle; centre (0, 2) with radius 5 starts at (0, 7).
            if (i == 0) {
                legend.setXBegin(data.get(i).getX0());
                legend.setYBegin(data.get(i).getR() == 0 ? data.get(i).getY2() : data.get(i).getY0() + data.get(i).getR());
            } else {
                legend.setXBegin(data.get(i - 1).getX2());
                legend.setYBegin(data.get(i - 1).getY2());
            }
            legend.setXCircle(data.get(i).getX0());
            legend.setYCircle(data.get(i).getY0());
            // A last element whose end Y equals 100 ends instead at X 0 and the bottom of its
            // circle, Y0 minus R.
            if (i == data.size() - 1 && data.get(i).getY2() == 100) {
                legend.setXPoints(0);
                legend.setYPoints(data.get(i).getY0() - data.get(i).getR());

            } else {
                legend.setXPoints(data.get(i).getX2());
                legend.setYPoints(data.get(i).getY2());

            }
            legend.setRadius(data.get(i).getR());
            legendList.add(legend);
        }
        // Holes go in with the legend so the drawer draws both together.
        mySlidingDrawer.setData(7, legendList, holeItems);
    }

    public ArrayList<HoleItem> getHoleItems() {
        return holeItems;
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_hole_coordinate;
    }

}
