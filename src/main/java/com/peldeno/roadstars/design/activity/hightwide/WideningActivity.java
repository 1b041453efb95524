/*
 * Hosts a WideningFragment in the frameTop container, refreshes it when a child screen returns
 * data, and saves the road design's extra stakes to the project on finish. The static lanch method
 * starts it. initUI keeps the fragment reference that onActivityResult refreshes.
 */
package com.peldeno.roadstars.design.activity.hightwide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.hightwide.fragment.WideningFragment;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.methods.RoadDesignManage;

import de.greenrobot.event.EventBus;

public class WideningActivity extends SimpleToolbarActivity{
    WideningFragment fragment;
    @Override
    public int inflateLayout() {
        return R.layout.activity_cross_section_coordinate_list;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.widening);
        initUI();
    }

    private void initUI(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = (WideningFragment) fragmentManager.findFragmentById(R.id.frameTop);
        // A fragment restored by the manager after recreation is kept, so the container never
        // holds two copies; a new one is added only on first creation.
        if (fragment == null) {
            fragment = new WideningFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frameTop,fragment);
            transaction.commit();
        }
    }

    public static void lanch(Context context){

        context.startActivity(new Intent(context, WideningActivity.class));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result Intent refreshes the list; WideningAddActivity sets an empty
        // Intent when its save succeeds.
        if (data == null) {
            return;
        }

        fragment.notifyDataAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // The stakes are saved here rather than in onDestroy, so every exit that calls finish()
        // stores them first.
        RoadDesignManage.GetInstance().saveExtraStakeToProject();

        super.finish();
    }
}
