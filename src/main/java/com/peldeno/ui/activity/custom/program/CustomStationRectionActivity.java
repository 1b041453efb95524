/*
 * Hosts the resection workflow as three tabs: a measurement fragment, a data list and a graphics
 * view. Their titles are in the same order as the fragments. The activity listens on EventBus so
 * that a refresh event with ID 0 switches to the data tab. It asks for confirmation before leaving
 * on back, and on teardown it stops measurements and clears the shared lists in
 * ControlGlobalConstant.
 */
package com.peldeno.ui.activity.custom.program;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.event.AirCustomEvent;
import com.peldeno.ui.activity.base.WorkSpaceActivity;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectDataFragment;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectGraphFragment;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomStationRectionActivity extends WorkSpaceActivity {


    /**
     * The titles must stay in the same order as the fragments in getFragments.
     */
    @Override
    public List<String> getFragmentTitles() {
        List<String> data=new ArrayList<String>();
        data.add(getResources().getString(R.string.survey));
        data.add(getResources().getString(R.string.data));
        data.add(getResources().getString(R.string.graphics));
        return data;
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> data = new ArrayList<Fragment>();
        data.add(new StationRectionFragment());
        CollectDataFragment colllection= new CollectDataFragment();
        // The data tab is created with setshowButton(true).
        colllection.setshowButton(true);
        data.add(colllection);
        data.add(new CollectGraphFragment());
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    public void initView(){
        setTitle(getResources().getString(R.string.resection));
    }

    /**
     * EventBus delivers this on the main thread. ID 0 moves the pager to index 1, the data tab,
     * and other IDs are ignored.
     */
    public void onEventMainThread(EventRegister.ViewPagerRefreshCallBack event){
        if(event!=null &&event.getID() == 0){
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters, stops measurements and clears the shared lists before the base class tears
        // down.
        EventBus.getDefault().unregister(this);
        SurveyDataRefreshManager.getInstance(this).stop();
        ControlGlobalConstant.reClearList();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog(){
        SimpleInputDialog exitDialog;
        // The back key finishes the activity only through this dialog's completion callback.
        exitDialog = new SimpleInputDialog(this,CustomStationRectionActivity.this.getString(R.string.DialogTip), CustomStationRectionActivity.this.getResources().getString(R.string.sureExitResection), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String inputValue) {
                CustomStationRectionActivity.this.finish();
            }

        });
        exitDialog.setEdiable(false);
        exitDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode. The posted event reports that a
        // station was built, and then this screen closes.
        if (requestCode == CollectDataFragment.AIRPORT_RESULTE_CODE) {
            EventBus.getDefault().post(new AirCustomEvent.BuildStationEvent(true));
            this.finish();
        }
    }
}
