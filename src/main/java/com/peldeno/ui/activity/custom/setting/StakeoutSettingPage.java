/*
 * Edits four display switches for the stakeout screens, each stored as a boolean in the
 * ProgramConfigWrapper singleton. init copies the stored values into the selected state of four
 * ImageViews. Each click flips one view and writes its new state back at once, so nothing is saved
 * on exit. The caller's "type" extra decides whether three option rows are shown, and finish
 * returns RESULT_OK with an empty intent.
 */
package com.peldeno.ui.activity.custom.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.garnovex.basiccommon.ProgramConfigWrapper;

public class StakeoutSettingPage extends SimpleToolbarActivity implements View.OnClickListener {
    private ImageView iv_DLCN, iv_sign, iv_pier, iv_cal;

    @Override
    public int inflateLayout() {
        return R.layout.activity_stakeout_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lofting_setting);
        iv_DLCN = (ImageView) findViewById(R.id.iv_DLCN);
        iv_sign = (ImageView) findViewById(R.id.iv_sign);
        iv_pier = (ImageView) findViewById(R.id.iv_pier);
        iv_cal = (ImageView) findViewById(R.id.iv_calculate);
        iv_DLCN.setOnClickListener(this);
        iv_sign.setOnClickListener(this);
        iv_pier.setOnClickListener(this);
        iv_cal.setOnClickListener(this);
        // Must follow the findViewById calls, since it sets the selected state of those views.
        init();
    }

    private void init() {

        // design/pile/calculate rows are only shown for type 6
        int type = getIntent().getIntExtra("type", 0);
        // A missing "type" extra reads as 0; any type other than ROAD_STAKEOUT_POINT hides the
        // three rows with GONE so they take no space, while their stored values are kept.
        if (type != CustomStakeoutActivity.ROAD_STAKEOUT_POINT ) {
            findViewById(R.id.llShowDesignP).setVisibility(View.GONE);
            findViewById(R.id.llShowPluseP).setVisibility(View.GONE);
            findViewById(R.id.llShowCalculateP).setVisibility(View.GONE);
        }

        // From here on the views' selected state is this screen's only copy of each switch, and
        // the click handlers toggle from it.
        iv_DLCN.setSelected(ProgramConfigWrapper.GetInstance(getApplication()).getIsShowDLCN());
        iv_sign.setSelected(ProgramConfigWrapper.GetInstance(getApplication()).getIsShowSign());
        iv_pier.setSelected(ProgramConfigWrapper.GetInstance(getApplication()).getIsShowPier());
        iv_cal.setSelected(ProgramConfigWrapper.GetInstance(getApplication()).getIsShowCalculate());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_DLCN) {
            onClickDLCN();
        } else if (id == R.id.iv_sign) {
            onClickSign();
        } else if (id == R.id.iv_pier) {
            onClickPier();
        } else if (id == R.id.iv_calculate) {
            onClickCal();
        }

    }


    /**
     * Flips the view first and then stores what the view now shows, so view and config stay equal;
     * the three handlers below follow the same pattern.
     */
    private void onClickDLCN() {
        iv_DLCN.setSelected(!iv_DLCN.isSelected());
        if (iv_DLCN.isSelected()) {
            ProgramConfigWrapper.GetInstance(this).setMshowDLCN(true);
        } else {
            ProgramConfigWrapper.GetInstance(this).setMshowDLCN(false);
        }
    }
    private void onClickSign() {
        iv_sign.setSelected(!iv_sign.isSelected());
        if (iv_sign.isSelected()) {
            ProgramConfigWrapper.GetInstance(this).setMshowSign(true);
        } else {
            ProgramConfigWrapper.GetInstance(this).setMshowSign(false);
        }
    }
    private void onClickPier() {
        iv_pier.setSelected(!iv_pier.isSelected());
        if (iv_pier.isSelected()) {
            ProgramConfigWrapper.GetInstance(this).setMshowPier(true);
        } else {
            ProgramConfigWrapper.GetInstance(this).setMshowPier(false);
        }
    }
    private void onClickCal() {
        iv_cal.setSelected(!iv_cal.isSelected());
        if (iv_cal.isSelected()) {
            ProgramConfigWrapper.GetInstance(this).setMshowCalculate(true);
        } else {
            ProgramConfigWrapper.GetInstance(this).setMshowCalculate(false);
        }
    }


    @Override
    public void finish() {
        Intent returnIntent = new Intent();

        setResult(RESULT_OK, returnIntent);

        super.finish();

    }
}
