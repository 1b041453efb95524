/*
 * Lists the module points of a bridge pier with their name, north, east and elevation, and stakes
 * out the selected point. The row count comes from the store using the "index" extra of the host
 * activity's intent, while each row and the stakeout lookup call getBridgePierMoudlePointResult
 * with 0 as the first argument. Tapping a row only records its position. The stakeout button then
 * reads that point again, registers its coordinate with StakeoutPointManage and opens the stakeout
 * screen.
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

public class BridgeStackoutCalFragment extends CustomListViewFragment {
    /**
     * The value -1 means no row has been tapped yet, so the stakeout button only shows a prompt.
     */
    private int mSelectItem = -1;
    private int index = 0;
    private RelativeLayout relativeLayout;

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> rdp = new ArrayList<>();
        rdp.clear();
        rdp.add(getString(R.string.name2));
        rdp.add(getString(R.string.X));
        rdp.add(getString(R.string.Y));
        rdp.add(getString(R.string.elevationwithoutcolon));
        return rdp;
    }

    @Override
    public void initData() {
        super.initData();

        ImageView imgAdd = mRootView.findViewById(R.id.imgAddPoint);
        imgAdd.setVisibility(View.VISIBLE);
        imgAdd.setImageResource(R.drawable.selector_stackout);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectItem < 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseSelectOne), Toast.LENGTH_SHORT).show();
                    return;
                }

                BridgeBase pBridgeBase = new BridgeBase();
                if (!RoadDesignManage.GetInstance().getBridgePierMoudlePointResult(0, mSelectItem, pBridgeBase)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.cal_fail), Toast.LENGTH_SHORT).show();
                } else {
                    StakeCoordinate stakeCoordinate = new StakeCoordinate();
                    stakeCoordinate.setNorth(pBridgeBase.getNorth());
                    stakeCoordinate.setEast(pBridgeBase.getEast());
                    // The coordinate is registered before the stakeout activity is launched, and
                    // the activity also receives the parsed name, north, east and an elevation of
                    // 0.0.
                    StakeoutPointManage.GetInstance().setStakeParams(stakeCoordinate);
                    CustomStakeoutActivity.launchBridgePierStakeoutPoint(getActivity(), pBridgeBase.getName(), new double[]{ControlGlobalConstant.StringToDouble1(pBridgeBase.getName()), pBridgeBase.getNorth(), pBridgeBase.getEast(), 0.0});
                }
            }
        });

        relativeLayout = mRootView.findViewById(R.id.rl_title);
        relativeLayout.setVisibility(View.GONE);
        isNeedTocallback = false;
        recyclerView.setPadding(0, 0, 1, 100);
    }

    @Override
    protected void onItemChlick(int position) {
        mSelectItem = position;
    }

    @Override
    protected int getCountItem() {
        // Reads the pier index from the intent on every count request, so the count always
        // reflects the store at that moment.
        index = getActivity().getIntent().getIntExtra("index", 0);
        return RoadDesignManage.GetInstance().getBridgePierMoudlePointCount(index);
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> item = new ArrayList<>();
        BridgeBase pBridgeBase = new BridgeBase();
        // The lookup result is only logged. A failed lookup still adds a row built from a fresh
        // BridgeBase, and a null name is shown as an empty string.
        boolean result = RoadDesignManage.GetInstance().getBridgePierMoudlePointResult(0, position, pBridgeBase);
        Log.e("test1", "b = " + result);
        item.add((pBridgeBase.getName() == null) ? "" : pBridgeBase.getName());
        item.add(ControlGlobalConstant.showDistanceText(pBridgeBase.getNorth()));
        item.add(ControlGlobalConstant.showDistanceText(pBridgeBase.getEast()));
        // The elevation column always shows 0.0.
        item.add(ControlGlobalConstant.showDistanceText(0.0));
        return item;
    }
}
