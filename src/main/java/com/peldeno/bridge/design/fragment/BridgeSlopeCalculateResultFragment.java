/*
 * Shows two lists of computed bridge slope points, left and right, each in its own RvAdapter, and
 * starts stakeout for the point the user picks. initData must be called before the view is
 * created, because initView hands the copied lists to the adapters and reads their sizes. Picking
 * a row in one list clears the other list's selection through the change listeners. When the loft
 * button is tapped, the selected side is turned into named StakeCoordinate entries. Those entries
 * and the selected index go to RoadStakeManage and RoadSectorStakeManage before
 * CustomStakeoutActivity is launched.
 */
package com.peldeno.bridge.design.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.bridge.design.RvAdapter;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.methods.RoadSectorStakeManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.road.BridgePoint;
import com.garnovex.road.SettingOutMode;
import com.garnovex.road.StakeCoordinate;

import java.util.ArrayList;
import java.util.List;

public class BridgeSlopeCalculateResultFragment extends Fragment implements View.OnClickListener {
    private View view;
    private RecyclerView rvLeft, rvRight;
    private ImageView ivLoft;
    private RvAdapter leftRvAdapter, rightRvAdapter;
    private List<BridgePoint> leftList, rightList;
    /**
     * Positions in the matching BridgePoint list that mark key points; each key point starts a new
     * name group and is left out of the stake list.
     */
    private List<Integer> intLeftList, intRightList;
    /**
     * Rebuilt from one side's points on every loft button tap.
     */
    private ArrayList<StakeCoordinate> stakeCoordinates;
    private TextView tvLeftHint, tvRightHint;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_bridge_slope_calculate_result, container, false);
        initView();
        return view;
    }

    /**
     * 初始化View
     */
    private void initView() {
        rvLeft = (RecyclerView) view.findViewById(R.id.rvLeft);
        rvRight = (RecyclerView) view.findViewById(R.id.rvRight);
        ivLoft = (ImageView) view.findViewById(R.id.ivLoft);
        tvLeftHint = (TextView) view.findViewById(R.id.tvLeftHint);
        tvRightHint = (TextView) view.findViewById(R.id.tvRightHint);

        rvLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        ivLoft.setOnClickListener(this);
        // The adapters receive the lists copied in initData, so those must already be set here.
        leftRvAdapter = new RvAdapter(getActivity(), leftList, intLeftList);
        rightRvAdapter = new RvAdapter(getActivity(), rightList, intRightList);
        rvLeft.setAdapter(leftRvAdapter);
        rvRight.setAdapter(rightRvAdapter);
        // Each listener clears the other side's selection.
        leftRvAdapter.setOnSelectIndexChangeListener(new RvAdapter.OnSelectIndexChangeListener() {
            @Override
            public void onChange() {
                rightRvAdapter.setSelectIndex(-1);
                rightRvAdapter.notifyDataSetChanged();
            }
        });
        rightRvAdapter.setOnSelectIndexChangeListener(new RvAdapter.OnSelectIndexChangeListener() {
            @Override
            public void onChange() {
                leftRvAdapter.setSelectIndex(-1);
                leftRvAdapter.notifyDataSetChanged();
            }
        });
        // A side with exactly one point hides its RecyclerView and shows its hint text instead.
        if (leftList.size() == 1) {
            tvLeftHint.setVisibility(View.VISIBLE);
            rvLeft.setVisibility(View.GONE);
        }
        if (rightList.size() == 1) {
            tvRightHint.setVisibility(View.VISIBLE);
            rvRight.setVisibility(View.GONE);
        }

    }

    /**
     * 接收外界的数据
     *
     * @param leftList     左侧数据
     * @param rightList    右侧数据
     * @param intLeftList  左侧关键点
     * @param intRightList 右侧关键点
     */
    public void initData(List<BridgePoint> leftList, List<BridgePoint> rightList, List<Integer> intLeftList, List<Integer> intRightList) {
        // The incoming lists are copied into new lists, so later changes to the caller's lists do
        // not reach the adapters.
        this.leftList = new ArrayList<>();
        this.rightList = new ArrayList<>();
        this.intLeftList = new ArrayList<>();
        this.intRightList = new ArrayList<>();
        this.leftList.addAll(leftList);
        this.rightList.addAll(rightList);
        this.intLeftList.addAll(intLeftList);
        this.intRightList.addAll(intRightList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLoft:

                // -1 in both adapters means no row is selected on either side.
                if (leftRvAdapter.getSelectIndex() == -1 && rightRvAdapter.getSelectIndex() == -1) {
                    Toast.makeText(getActivity(), getString(R.string.pleaseSelectOne), Toast.LENGTH_SHORT).show();
                } else if (leftRvAdapter.getSelectIndex() != -1) {
                    initStakeCoordinates(leftList, intLeftList);
                    RoadStakeManage.GetInstance().SetStake(SettingOutMode.SETTING_OUT_MODE_STAKE,
                            leftRvAdapter.getSelectIndex());
                    RoadSectorStakeManage.GetInstance().setStakeParams(stakeCoordinates, leftRvAdapter.getSelectIndex());
                    CustomStakeoutActivity.launchBridgeSlopeStakeoutPoint(getActivity());
                } else if (rightRvAdapter.getSelectIndex() != -1) {
                    initStakeCoordinates(rightList, intRightList);
                    RoadStakeManage.GetInstance().SetStake(SettingOutMode.SETTING_OUT_MODE_STAKE,
                            rightRvAdapter.getSelectIndex());
                    RoadSectorStakeManage.GetInstance().setStakeParams(stakeCoordinates, rightRvAdapter.getSelectIndex());
                    CustomStakeoutActivity.launchBridgeSlopeStakeoutPoint(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化放样数据
     *
     * @param bridgePoints  桥梁放样点
     * @param intReferIndex 关键点
     */
    public void initStakeCoordinates(List<BridgePoint> bridgePoints, List<Integer> intReferIndex) {
        // rout is the group number and xiabiao the running number inside the group, which together
        // give names such as "L2_3". Points before the first key point fall in group 1.
        int rout = 1;
        int xiabiao = 1;
        stakeCoordinates = new ArrayList<>();
        for (int m = 0; m < bridgePoints.size(); m++) {
            // Worked example: with 6 points and key indices [0, 3], m=0 sets group 1, m=1 and m=2
            // become L1_1 and L1_2, m=3 sets group 2, and m=4 and m=5 become L2_1 and L2_2. The
            // result is 4 coordinates. If a key index appears twice, indexOf uses its first
            // position.
            if (intReferIndex.contains(m)) {
                rout = intReferIndex.indexOf(m) + 1;
                xiabiao = 1;
            } else {
                StakeCoordinate stakeCoordinate = new StakeCoordinate();
                stakeCoordinate.setNorth(bridgePoints.get(m).getNorth());
                stakeCoordinate.setEast(bridgePoints.get(m).getEast());
                stakeCoordinate.setName("L" + rout + "_" + xiabiao);
                stakeCoordinates.add(stakeCoordinate);
                // The counter advances only for stored points, so numbering inside a group has no
                // gaps.
                xiabiao++;

            }
        }
    }
}
