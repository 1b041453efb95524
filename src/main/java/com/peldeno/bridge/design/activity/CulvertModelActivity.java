/*
 * Edits one culvert model held by RoadDesignManage. onCreate picks the model index: from the
 * intent when editing, otherwise a freshly appended slot. The hosted CulvertModelFragment supplies
 * the list of parts, and saveData writes the name and each part back by index. finish is
 * overridden so that leaving by back either drops an empty new model, asks whether to save, or
 * refuses while the name is blank. saveData and the cancel branch close through super.finish to
 * skip that logic.
 */
package com.peldeno.bridge.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peldeno.bridge.design.fragment.CulvertModelFragment;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.BridgeBase;

import java.util.List;

/**
 * 涵洞模板添加界面: action "edit" with extras "index" and "name" opens an existing model; any
 * other action appends a new one, removed again when it is left empty.
 */
public class CulvertModelActivity extends SimpleToolbarActivity {
    private CulvertModelFragment fragment;
    private SkinCustomEditext ed_bridgeMoudleName;
    private boolean isEdit = false;
    /**
     * Index of the model being edited. For a new model it is the count before adding: with 3
     * models the index is 3, which is the appended slot.
     */
    private int currentMoudleIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.moudle_add);
        isEdit = "edit".equals(getIntent().getAction());
        if (isEdit){
            // Defaults to model 0 when the extra is missing.
            currentMoudleIndex = getIntent().getIntExtra("index",0);
            setTitle(R.string.moudle_modify);
        }else {
            // Added before the fragment starts, because the fragment lists the last model.
            currentMoudleIndex = RoadDesignManage.GetInstance().getCulvertModelCount();
            RoadDesignManage.GetInstance().addCulvertModel(currentMoudleIndex);
        }
        initUI();
    }

    private void initUI() {
        fragment = new CulvertModelFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frameTop, fragment).commit();

        ed_bridgeMoudleName = findViewById(R.id.ed_bridgeMoudleName);
        if (isEdit){
            ed_bridgeMoudleName.setText(getIntent().getStringExtra("name"));
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
    }

    private void saveData(){
        // Blank or whitespace-only names are refused before anything is written.
        if(TextUtils.isEmpty(ed_bridgeMoudleName.getText().toString().trim())){
            ShowTipsInfo(getResources().getString(R.string.please_inpumoudlename));
            return;
        }
        List<BridgeBase> listdata = fragment.getListData();
        if(listdata.size() <= 0){
            ShowTipsInfo(getResources().getString(R.string.pleaseAddModuleFirst));
            return;
        }
        // The name is stored untrimmed, exactly as typed.
        if (!RoadDesignManage.GetInstance().setCulvertModelName(currentMoudleIndex, ed_bridgeMoudleName.getText().toString())){
            ShowTipsInfo(getResources().getString(R.string.global_add_fail));
            return;
        }
        for (int i = 0 ; i < listdata.size() ; i++){
            // Each part overwrites the point at the same position; where that position does not
            // exist yet, the set fails and the part is added there instead.
            if (!RoadDesignManage.GetInstance().setCulvertModelPoint(currentMoudleIndex, i, listdata.get(i))){
                RoadDesignManage.GetInstance().addCulvertModelPoint(currentMoudleIndex, i, listdata.get(i));
            }
        }
        setResult(RESULT_OK, new Intent());
        // super.finish bypasses the overridden finish, which would otherwise ask again.
        super.finish();
    }

    @Override
    public void finish() {
        boolean noName = TextUtils.isEmpty(ed_bridgeMoudleName.getText().toString().trim());
        // A new model without points is removed and the screen closes without asking.
        if (!isEdit && fragment.getListData().size() <= 0){
            if (noName) {
                ShowTipsInfo(getResources().getString(R.string.please_inpumoudlename));
            }
            RoadDesignManage.GetInstance().delCulvertModel(currentMoudleIndex);
            setResult(RESULT_OK, new Intent());
            super.finish();
            return;
        }
        // Blocks leaving for an edited model with a blank name, and for a new model with a blank
        // name that already has parts.
        if(noName){
            ShowTipsInfo(getResources().getString(R.string.please_inpumoudlename));
            return;
        }
        // The dialog only asks and cannot be edited; confirming runs saveData's checks, and a
        // failed check leaves the screen open.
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
                // Declining discards a new model entirely; an edited model is left as it was,
                // since nothing was written.
                if (!isEdit) {
                    RoadDesignManage.GetInstance().delCulvertModel(currentMoudleIndex);
                }
                CulvertModelActivity.super.finish();
            }
        });
        dialog.show();
    }

    @Override
    public int inflateLayout() {
        return R.layout.bridge_pier_add_layout;
    }
}
