/*
 * Top-level side slope design screen: hosts SideSlopDesignListFragment in the top frame and adds a
 * toolbar extra button labelled template that opens SideSlopTemplateActivity. Finishing saves the
 * design to the project through RoadDesignManage.
 */
package com.peldeno.roadstars.design.activity.slop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.peldeno.MySlidingDrawer;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.slop.fragment.SideSlopDesignListFragment;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.methods.RoadDesignManage;

/**
 * 两侧坡设计
 */
public class SideSlopeDesignActivity extends SimpleToolbarActivity implements View.OnClickListener {

    SideSlopDesignListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.side_slop_design);
        setExtra(R.string.template);
        initUI();
    }

    private void initUI() {
        // A fragment restored by the system is reused; a new one is added only when the frame is
        // empty.
        fragment = (SideSlopDesignListFragment) getSupportFragmentManager().findFragmentById(R.id.frameTop);
        if (fragment == null) {
            fragment = new SideSlopDesignListFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frameTop, fragment);
            transaction.commit();
        }

        getExtra().setOnClickListener(this);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_cross_section_coordinate_list;
    }

    public static void lanch(Context context) {
        Intent intent = new Intent(context, SideSlopeDesignActivity.class);
        context.startActivity(intent);
    }

    private MySlidingDrawer mySlidingDrawer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_extra:
                // The drawer is looked up in the fragment's view on each click, and the template
                // screen opens only while the drawer is closed.
                mySlidingDrawer = (MySlidingDrawer) getSupportFragmentManager().findFragmentById(R.id.frameTop).getView().findViewById(R.id.sd);

                if (!mySlidingDrawer.isOpened()) {

                    SideSlopTemplateActivity.lanch(this);
                }
                break;
        }
    }


    @Override
    public void finish() {
        // Saving runs before super.finish, so closing through finish writes the stake data to the
        // project.
        RoadDesignManage.GetInstance().saveExtraStakeToProject();
        super.finish();
    }
}
