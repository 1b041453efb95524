/*
 * Edits one fill or dig side slope template. It reads the template index, the new-or-edit flag and
 * the slope mark from the launching intent, and hosts SideSlopDesignAddFragment in the top frame.
 * plateList caches the template's parts. Results with request codes 666 and 888 arrive in
 * onActivityResult, which builds or updates a SideSlopItem from the extras, writes it to the
 * shared RoadDesignManage singleton, rereads plateList and posts it on EventBus. Confirm returns
 * the name and index with RESULT_OK, while back and the title both go through the title handler,
 * which may ask whether to save a newly added template.
 */
package com.peldeno.roadstars.design.activity.slop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.peldeno.common.EventRegister;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.bean.MessageWrap;
import com.peldeno.roadstars.design.activity.slop.fragment.SideSlopDesignAddFragment;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.ui.weight.simpleTips.SimpleTipsDialog;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.SideSlopItem;
import com.garnovex.road.SideSlopeMark;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 填挖坡模板设计
 */
public class SideSlopDesignFillOrDigActivity extends SimpleToolbarActivity implements View.OnClickListener {

    /**
     * Default before initUI reads the intent; initUI replaces it with the intent value, which
     * falls back to SIDESLOPE_MARK_FILL when the extra is absent.
     */
    private SideSlopeMark sideSlopeMark = SideSlopeMark.SIDESLOPE_MARK_DIG;
    private SkinCustomEditext et_Name;
    private TextView tv_confirm;
    /**
     * True when the template is being created; read from SlopeSideNew, and when false the existing
     * parts are loaded into plateList.
     */
    private boolean isAdd = true;
    /**
     * Position of the template in its mark's list; -1 means not given, and initUI then uses the
     * current template count, the slot just past the last one (with 3 templates, index 3).
     */
    private int indexSideSlope = -1;
    /**
     * Identifier sent in the RefreshActivityCallBack posted after each part result.
     */
    private int type = 114;

    private List<SideSlopItem> plateList = new ArrayList<>();
    /**
     * Set once any part result has been handled; together with isAdd it decides whether leaving
     * asks to save.
     */
    private boolean isAddMoudle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Provisional title; initUI replaces it once the slope mark is read from the intent.
        setTitle(String.format("%s-%s", getString(R.string.side_slop_design), getString(R.string.Fill)));
        initFragments();
        initUI();
    }

    public void initFragments() {
        // After the system restores the activity the fragment is already in the frame, and adding
        // another would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.frameTop) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameTop, new SideSlopDesignAddFragment());
        transaction.commit();
    }


    private void initUI() {
        indexSideSlope = getIntent().getIntExtra("SlopeSideIndex",-1);
        isAdd = getIntent().getBooleanExtra("SlopeSideNew",true);
        // The mark travels as its integer swig value and is turned back into the enum here.
        sideSlopeMark = SideSlopeMark.swigToEnum(getIntent().getIntExtra("SideSlopeMark", SideSlopeMark.SIDESLOPE_MARK_FILL.swigValue()));
        if(sideSlopeMark == SideSlopeMark.SIDESLOPE_MARK_FILL){
            setTitle(String.format("%s-%s", getString(R.string.side_slop_design), getString(R.string.Fill)));
        }else{
            setTitle(String.format("%s-%s", getString(R.string.side_slop_design), getString(R.string.Dig)));
        }

        if(indexSideSlope == -1){
            indexSideSlope = RoadDesignManage.GetInstance().getMoudleCount(sideSlopeMark);
        }

        // Editing loads the template's current parts so a result with request code 888 can pick
        // one by SelectIndex.
        if(!isAdd){
            plateList = RoadDesignManage.GetInstance().getMoudleSideSlopJava(indexSideSlope,sideSlopeMark);
        }

        et_Name = (SkinCustomEditext)findViewById(R.id.et_Name);
        Bundle extras = getIntent().getExtras();
        // getExtras() is null when the intent carries no extras at all, so the name is then left
        // empty.
        String name = extras != null ? extras.getString("SlopeSideName") : null;
        et_Name.setText(name);
        tv_confirm = (TextView)findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a new template that has received at least one part gets the save prompt;
                // otherwise the screen just closes.
                if(isAdd && isAddMoudle){
                    SimpleTipsDialog dialog = new SimpleTipsDialog(SideSlopDesignFillOrDigActivity.this,getResources().getString(R.string.tips),R.layout.dialog_symmetry,R.style.DialogBlackBgStyle);
                    dialog.setOnClickListner(new SimpleTipsDialog.OnClickListner() {
                        @Override
                        public void onCancle() {
                            // Declining deletes the last template of this mark, which for a new
                            // template is the one added by this screen, then closes without a
                            // result.
                            RoadDesignManage.GetInstance().delMoudle(RoadDesignManage.GetInstance().getMoudleCount(sideSlopeMark) - 1,sideSlopeMark);
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onComfirm() {
                            dialog.dismiss();
                            // Accepting runs the same checks as the confirm button, so an empty
                            // name still keeps the screen open.
                            tv_confirm.performClick();
                        }
                    });
                    dialog.show();
                    dialog.setTextTips(getString(R.string.Whether_or_not_to_save));
                }else {
                    finish();
                }

            }
        });

    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_side_slope_add;
    }

    public static void lanch(Context context) {
        Intent intent = new Intent(context, SideSlopDesignFillOrDigActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        // Identifier 1, which is also the default when absent, means a new part is appended; any
        // other value means an existing part in plateList is updated in place.
        int multipleTemplateIdentifier = bundle.getInt("MultipleTemplateIdentifier", 1);
        boolean isMultipleMoudule = (multipleTemplateIdentifier == 1);

        SideSlopItem item = new SideSlopItem();
        if(!isMultipleMoudule){
            int  index = bundle.getInt("SelectIndex", -1);
            // A missing or negative SelectIndex falls back to the first part.
            if (index < 0) index = 0;
            item = plateList.get(index);
        }

        // etHeading serves both as the item name and as the station name passed when appending.
        String stationName = bundle.getString("etHeading");
        String typeValue = bundle.getString("type");
        item.setType(typeValue);
        item.setName(bundle.getString("etHeading"));
        // Each type reads its own dimension keys. On append, index fields come from the template's
        // current plate count: with count 4 a ditch gets indices 4, 5 and 6, while a platform or
        // slope height sets only index0 to 4.
        if (typeValue.equals("platform")) {///平台
            item.setWidth(bundle.getDouble("dEtWidth"));
            item.setSlopeRatio(bundle.getDouble("dCrossSlop"));
            if(isMultipleMoudule){
                item.setIndex0(RoadDesignManage.GetInstance().getMoudlePlateCount(indexSideSlope,sideSlopeMark));
            }
        } else if (typeValue.equals("rectSideDitch")) {///矩形边沟
            item.setInHeight(bundle.getDouble("dInsideHeight"));
            item.setWidth(bundle.getDouble("dUnderSiderWidth"));
            item.setOutHeight(bundle.getDouble("dOutsideHeight"));
            if(isMultipleMoudule){
                int index = RoadDesignManage.GetInstance().getMoudlePlateCount(indexSideSlope,sideSlopeMark);
                item.setIndex0(index);
                item.setIndex1(index + 1);
                item.setIndex2(index + 1 + 1);
            }
        } else if (typeValue.equals("trapSideDitch")) {///倒梯型边沟
            item.setInHeight(bundle.getDouble("dInsideHeight"));
            item.setInWidth(bundle.getDouble("dInsideWidth"));
            item.setWidth(bundle.getDouble("dUnderSiderWidth"));
            item.setOutHeight(bundle.getDouble("dOutsideHeight"));
            item.setOutWidth(bundle.getDouble("dOutsideWidth"));
            if(isMultipleMoudule){
                int index = RoadDesignManage.GetInstance().getMoudlePlateCount(indexSideSlope,sideSlopeMark);
                item.setIndex0(index);
                item.setIndex1(index + 1);
                item.setIndex2(index + 1 + 1);
            }
        } else if (typeValue.equals("heightOfSlope")) {///坡高
            item.setInHeight(bundle.getDouble("dSlopHeight"));
            item.setSlopeRatio(bundle.getDouble("dGradient"));
            if(isMultipleMoudule){
                item.setIndex0(RoadDesignManage.GetInstance().getMoudlePlateCount(indexSideSlope,sideSlopeMark));
            }
        }

        // 666 appends the item to the template and 888 writes it back; after either one the list
        // is reread from RoadDesignManage and posted so the fragment redraws.
        if(requestCode == 666){
            RoadDesignManage.GetInstance().addSideSlopMoudle(sideSlopeMark,item,stationName,indexSideSlope);
            plateList = RoadDesignManage.GetInstance().getMoudleSideSlopJava(indexSideSlope,sideSlopeMark);
            EventBus.getDefault().post(MessageWrap.getInstance(plateList));
        }else if(requestCode == 888){
            RoadDesignManage.GetInstance().setSideSlopMoudle(indexSideSlope,sideSlopeMark,item);
            plateList = RoadDesignManage.GetInstance().getMoudleSideSlopJava(indexSideSlope,sideSlopeMark);
            EventBus.getDefault().post(MessageWrap.getInstance(plateList));
        }

        // Posted for any result with extras, including request codes other than 666 and 888.
        EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(type, 1));
        isAddMoudle = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            confirm();
        }
    }

    private void confirm() {
        if (TextUtils.isEmpty(et_Name.getText().toString().trim())){
            ShowTipsInfo(getString(R.string.pleaseInputName));
            return;
        }
        // Checks both the cached list and a fresh read from RoadDesignManage; either one being
        // empty blocks confirmation.
        if(plateList.size() == 0 || RoadDesignManage.GetInstance().getMoudleSideSlopJava(indexSideSlope,sideSlopeMark).size() == 0){
            ShowTipsInfo(getString(R.string.pleaseAddModuleFirst));
            return;
        }
        // The launching intent is reused, so its other extras go back along with the name and
        // index.
        Intent intent=getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("SlopeSideName",et_Name.getText().toString());
        bundle.putInt("SlopeSideIndex",indexSideSlope);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press goes through the title handler so it gets the same save prompt; key
        // repeats from holding the key fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            tvTitle.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
