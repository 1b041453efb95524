/*
 * Lists computed stakeout points of a culvert model and starts point stakeout for the one the user
 * picks. The row count comes from the model at the intent's "index" extra. Each row and the
 * stakeout action read results from RoadDesignManage through getCulvertModelPointResult. Tapping a
 * row only records it. The stakeout icon then reads that point's result again, stores its north
 * and east with StakeoutPointManage and launches CustomStakeoutActivity.
 */
package com.peldeno.bridge.design.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.StakeoutPointManage;
import com.garnovex.road.BridgeBase;
import com.garnovex.road.StakeCoordinate;

import java.util.ArrayList;

public class CulvertStackOutCalFragment extends CustomListViewFragment {

    private RelativeLayout relativeLayout;
    /**
     * -1 until a row is tapped; the stakeout icon refuses to act while it is negative.
     */
    private int mSelectItem = -1;
    /**
     * Model index, re-read from the intent on every getCountItem call.
     */
    private int index = 0;


    /**
     * Four columns: the name, north under X, east under Y, and elevation.
     */
    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> listTitle = new ArrayList<>();
        listTitle.clear();
        listTitle.add(getString(R.string.name2));
        listTitle.add(getString(R.string.X));
        listTitle.add(getString(R.string.Y));
        listTitle.add(getString(R.string.elevationwithoutcolon));
        return listTitle;
    }

    @Override
    public void initData() {
        super.initData();


        ImageView imgAddPoint = (ImageView) mRootView.findViewById(R.id.imgAddPoint);
        imgAddPoint.setVisibility(View.VISIBLE);
        // The add icon doubles as the stakeout button by swapping its image.
        imgAddPoint.setImageResource(R.drawable.selector_stackout);
        imgAddPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSelectItem < 0){
                    Toast.makeText(getActivity(),getResources().getString(R.string.pleaseSelectOne),Toast.LENGTH_SHORT).show();
                    return;
                }
                BridgeBase bridgeBase = new BridgeBase();
                // A false result shows a calculation-failure toast and stops before any stakeout
                // state is set.
                if (!RoadDesignManage.GetInstance().getCulvertModelPointResult(0, mSelectItem, bridgeBase)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.cal_fail), Toast.LENGTH_SHORT).show();
                    return;
                }

                StakeCoordinate coordinates = new StakeCoordinate();
                coordinates.setNorth(bridgeBase.getNorth());
                coordinates.setEast(bridgeBase.getEast());

                // The coordinates are stored in StakeoutPointManage before the activity is
                // launched.
                StakeoutPointManage.GetInstance().setStakeParams(coordinates);
                // The array carries the name parsed as a number, then north, east and 0.
                CustomStakeoutActivity.launchCulvertStakoutPoint(getActivity(),bridgeBase.getName(),new double[]{ControlGlobalConstant.StringToDouble1(bridgeBase.getName()),bridgeBase.getNorth(),bridgeBase.getEast(),0});

            }
        });

        relativeLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_title);
        relativeLayout.setVisibility(View.GONE);
        recyclerView.setPadding(0, 0, 1, 100);



        isNeedTocallback = false;
    }

    @Override
    protected void onItemChlick(int onItemSelect) {
        // Only records the position; nothing is computed until the stakeout icon is pressed.
        mSelectItem = onItemSelect;

    }

    @Override
    protected int getCountItem() {
        index = getActivity().getIntent().getIntExtra("index",0);
        return RoadDesignManage.GetInstance().getCulvertModelPointCount(index);
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> item = new ArrayList<>();

        BridgeBase bridgeBase = new BridgeBase();

        // The row is built even when the read returns false; the outcome is only logged, and a
        // null name shows as an empty cell.
        boolean b  = RoadDesignManage.GetInstance().getCulvertModelPointResult(0,position,bridgeBase);
        Log.e("culvert", "StakeOutCal b =" + b);
        item.add(bridgeBase.getName() == null ? "" : bridgeBase.getName());
        item.add(ControlGlobalConstant.showDistanceText(bridgeBase.getNorth()));
        item.add(ControlGlobalConstant.showDistanceText(bridgeBase.getEast()));
        // Elevation is always shown as 0.
        item.add(ControlGlobalConstant.showDistanceText(0.0));
        return item;
    }
}
