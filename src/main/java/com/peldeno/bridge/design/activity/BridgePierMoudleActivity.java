/*
 * Adds or edits one pier template in the shared design manager, depending on whether the launching
 * intent's action is exactly "edit". A new template is appended as soon as the screen opens, so
 * every way out either fills it through saveData or deletes it again. Editing instead works on the
 * index and name passed as extras. saveData checks the name and the fragment's points, writes
 * them, sets RESULT_OK and closes through super.finish. This avoids re-entering the overridden
 * finish, which decides between discarding, prompting and staying open.
 */
package com.peldeno.bridge.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.peldeno.bridge.design.fragment.BridgePierMoudleFragment;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.BridgeBase;

import java.util.List;

/**
 * 墩柱模板添加界面
 */
public class BridgePierMoudleActivity extends SimpleToolbarActivity {
    private BridgePierMoudleFragment fragment;
    private SkinCustomEditext ed_bridgeMoudleName;
    private boolean isEdit = false;
    private int currentMoudleIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle(R.string.moudle_add);
        // compareTo returning 0 means the action must match "edit" exactly; any other action is
        // treated as an add.
        isEdit = getIntent().getAction().compareTo("edit") == 0;
        if (isEdit){
            // A missing index extra falls back to template 0.
            currentMoudleIndex = getIntent().getIntExtra("index",0);
            setTitle(R.string.moudle_modify);
        }else {
            // The new template's index equals the count before adding, so it goes at the end. The
            // add's result is only logged.
            currentMoudleIndex = RoadDesignManage.GetInstance().getBridgePierMoudleCount();
            Log.e("tag","b = "+ RoadDesignManage.GetInstance().addBridgePierMoudle(currentMoudleIndex));
        }

        initUI();
    }
    private void initUI() {
        // A new fragment is added on every onCreate, without looking for an existing one in
        // frameTop.
        fragment = new BridgePierMoudleFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frameTop, fragment);
        fragmentTransaction.commit();

        ed_bridgeMoudleName = findViewById(R.id.ed_bridgeMoudleName);
        if (isEdit){
            String name = getIntent().getStringExtra("name");
            ed_bridgeMoudleName.setText(name);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

    }

    private void saveData(){
        // The name is checked trimmed but stored exactly as typed.
        if(TextUtils.isEmpty(ed_bridgeMoudleName.getText().toString().trim())){
            ShowTipsInfo(getResources().getString(R.string.please_inpumoudlename));
            return;
        }
        List<BridgeBase> listdata = fragment.getListdata();
        if(listdata.size() <= 0){
            ShowTipsInfo(getResources().getString(R.string.pleaseAddModuleFirst));
            return;
        }
        if (!RoadDesignManage.GetInstance().setBridgePierMoudleName(currentMoudleIndex , ed_bridgeMoudleName.getText().toString())){
            ShowTipsInfo(getResources().getString(R.string.global_add_fail));
            return;
        }
        // Each point is written at its list index; when setting it reports failure, it is added at
        // that index instead. Stored points past the list's end are not touched here.
        for (int i = 0 ; i < listdata.size() ; i++){
            if (!RoadDesignManage.GetInstance().setBridgePierMoudlePoint(currentMoudleIndex,i, listdata.get(i))){
                RoadDesignManage.GetInstance().addBridgePierMoudlePoint(currentMoudleIndex,i, listdata.get(i));
            }
        }
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        // super.finish skips the overridden finish below, which would otherwise prompt again.
        super.finish();
    }

    @Override
    public void finish() {
        // For a new template with neither name nor points, the placeholder added in onCreate is
        // removed and the screen closes without asking.
        if( TextUtils.isEmpty(ed_bridgeMoudleName.getText().toString().trim())&& fragment.getListdata().size() <= 0 && !isEdit){
            RoadDesignManage.GetInstance().delBridgePierMoudle(currentMoudleIndex);
            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
            super.finish();
            return;
        }
        // Reaching here with a blank name means either editing or a list that has points, so the
        // screen stays open with the tip.
        if(TextUtils.isEmpty(ed_bridgeMoudleName.getText().toString().trim())){
            ShowTipsInfo(getResources().getString(R.string.please_inpumoudlename));
            if (!isEdit && fragment.getListdata().size() <= 0){
                RoadDesignManage.GetInstance().delBridgePierMoudle(currentMoudleIndex);
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                super.finish();
            }
            return;
        }
        // A named new template with no points is discarded rather than saved, since saveData would
        // reject an empty list.
        if (fragment.getListdata().size() <= 0 && !isEdit){
            RoadDesignManage.GetInstance().delBridgePierMoudle(currentMoudleIndex);
            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
            super.finish();
            return;
        }
        // The remaining cases ask whether to save. Confirming runs saveData, which may still stop
        // with a tip and keep the screen open, for example when editing with no points.
        final SimpleInputDialog dialog = new SimpleInputDialog(this, getString(R.string.DialogTip), getResources().getString(R.string.Whether_or_not_to_save), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String ret) {

                saveData();
            }
        });
        dialog.setEdiable(false);
        dialog.setCancleListener(new SimpleInputDialog.OnCancleListener() {
            @Override
            public void onCancleInput() {
                // Cancel skips saving and closes; for a new template, the entry added in onCreate
                // is removed.
                if (!isEdit){
                    RoadDesignManage.GetInstance().delBridgePierMoudle(currentMoudleIndex);
                    setResult(RESULT_OK,new Intent());
                }
                // The qualified super.finish bypasses this class's finish, so closing from the
                // dialog does not show the prompt again.
                BridgePierMoudleActivity.super.finish();
            }
        });
        dialog.show();
    }

    @Override
    public int inflateLayout() {
        return R.layout.bridge_pier_add_layout;
    }
}
