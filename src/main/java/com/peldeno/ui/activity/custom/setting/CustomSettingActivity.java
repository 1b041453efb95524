/*
 * A settings screen with a row of eleven tab views and one container that shows a single settings
 * fragment at a time. initView gathers the tab views into views in a fixed order, hides some of
 * them depending on program configuration and app_identifier, and sets this activity as each one's
 * click listener. initFragment then gives fragments one slot per tab, creating only slot 0 up
 * front. onClick maps a tab id to its index, and showFragment highlights that tab, creates its
 * fragment on first use and hides the others in one transaction. The index order in initView,
 * onClick and the switch in showFragment must stay the same.
 */
package com.peldeno.ui.activity.custom.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.setting.fragment.AboutFragment;
import com.peldeno.ui.activity.custom.setting.fragment.AngelSettingFragment;
import com.peldeno.ui.activity.custom.setting.fragment.CommunicationSettingFragment;
import com.peldeno.ui.activity.custom.setting.fragment.CoordicateSettingFragment;
import com.peldeno.ui.activity.custom.setting.fragment.CorrectFragment;
import com.peldeno.ui.activity.custom.setting.fragment.DistanceSettingFragment;
import com.peldeno.ui.activity.custom.setting.fragment.FuncFragment;
import com.peldeno.ui.activity.custom.setting.fragment.GNSSSettingFragment;
import com.peldeno.ui.activity.custom.setting.fragment.ResetFragment;
import com.peldeno.ui.activity.custom.setting.fragment.SubsidiaryFragment;
import com.peldeno.ui.activity.custom.setting.fragment.UnitSettingFragment;
import com.peldeno.ui.activity.custom.setting.fragment.UnknownFragment;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.ArrayList;

/**
 * 设置界面
 */

public class CustomSettingActivity extends SimpleToolbarActivity implements View.OnClickListener {

    /**
     * Holds one slot per entry of views at the same index; a null slot means that fragment has not
     * been created or added yet.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Position in this list is the index used by onClick and showFragment, so the order of the add
     * calls in initView fixes which fragment each tab opens.
     */
    ArrayList<View> views = new ArrayList<>();

    @Override
    public int inflateLayout() {
        return R.layout.skin_setting_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.unitSetting);
        initView();
        // Must run after initView, because the number of fragment slots is taken from
        // views.size().
        initFragment();
    }

    private void initFragment() {
        // With eleven tab views this yields eleven slots, with a UnitSettingFragment in slot 0 and
        // null in slots 1 to 10.
        for (int i = 0; i < views.size(); i++) {
            if (i == 0) {
                fragments.add(new UnitSettingFragment());
            } else
                fragments.add(null);
        }
        // Slot 0 is added here in its own transaction, so the showFragment(0) call below sees it
        // as non-null and only shows it instead of adding it a second time.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragments.get(0)).commit();
        showFragment(0);
    }

    private void initView() {
        View tvUnitSetting = findViewById(R.id.tvUnitSetting);
        views.add(tvUnitSetting);
        View tvAngleSetting = findViewById(R.id.tvAngleSetting);
        views.add(tvAngleSetting);
        View tvDistanceSetting = findViewById(R.id.tvDistanceSetting);
        views.add(tvDistanceSetting);
        //雷达导出版
        if(ProgramConfigWrapper.GetInstance(getApplicationContext()).isExportRadar())
        {
            // The view is hidden but still added to views, so the indices of the tabs after it do
            // not shift.
            tvDistanceSetting.setVisibility(View.GONE);
        }
        View tvCoorSetting = findViewById(R.id.tvCoorSetting);
        views.add(tvCoorSetting);
        // When app_identifier equals 52 the coordinate tab is hidden without reading the radar
        // export flag; otherwise the radar export flag alone decides.
        if(ControlDataSourceGlobalUtil.app_identifier == 52)
        {
            tvCoorSetting.setVisibility(View.GONE);
        }
        else
        {
            if(ProgramConfigWrapper.GetInstance(getApplicationContext()).isExportRadar())
                tvCoorSetting.setVisibility(View.GONE);
        }

        View tvCommuSetting = findViewById(R.id.tvCommuSeetings);
        views.add(tvCommuSetting);
        View tvCalibrationSetting = findViewById(R.id.tvCalibrationSetting);
        views.add(tvCalibrationSetting);
        View tvSubsidiary = findViewById(R.id.tvSubsidiary);
        views.add(tvSubsidiary);
        View tvRest = findViewById(R.id.tvRest);
        views.add(tvRest);
        View tvAbout = findViewById(R.id.tvAbout);
        views.add(tvAbout);
        View tvFnFunc = findViewById(R.id.tvFnFunc);
        views.add(tvFnFunc);
        View tvGnssSetting = findViewById(R.id.tvGNSSSetting);
        views.add(tvGnssSetting);
        //全站仪不显示GNSS设置
        boolean isTotalStation = ProgramConfigWrapper.GetInstance(getApplicationContext()).isTotalStation();
        // The GNSS tab is hidden for a total station, and also when app_identifier equals 52.
        if(isTotalStation)
            tvGnssSetting.setVisibility(View.GONE);
        else
        {
            if(ControlDataSourceGlobalUtil.app_identifier == 52)
                tvGnssSetting.setVisibility(View.GONE);
        }

        // Every tab gets the listener, including hidden ones; a hidden view receives no taps, so
        // its handler simply never fires.
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch passes the index at which initView added that view, and sets the matching
        // title.
        int id = v.getId();
        if (id == R.id.tvUnitSetting) {
            showFragment(0);
            setTitle(R.string.unitSetting);
        } else if (id == R.id.tvAngleSetting) {
            showFragment(1);
            setTitle(R.string.angleSetting);
        } else if (id == R.id.tvDistanceSetting) {
            showFragment(2);
            setTitle(R.string.distanceSetting);

        } else if (id == R.id.tvCoorSetting) {
            showFragment(3);
            setTitle(R.string.coordicateSetting);
        } else if (id == R.id.tvCommuSeetings) {
            showFragment(4);
            setTitle(R.string.communicationSetting);
        } else if (id == R.id.tvCalibrationSetting) {
            showFragment(5);
            setTitle(R.string.calibrationSetting);
        } else if (id == R.id.tvSubsidiary) {
            showFragment(6);
            setTitle(getString(R.string.subsidiaryFunc));
        } else if (id == R.id.tvRest) {
            showFragment(7);
            setTitle(getString(R.string.resetParamSetting));
        } else if (id == R.id.tvAbout) {
            showFragment(8);
            setTitle(getString(R.string.Mian_setting));
        } else if (id == R.id.tvFnFunc) {
            showFragment(9);
            setTitle(getString(R.string.keyFunc));
        }else if (id == R.id.tvGNSSSetting) {
            showFragment(10);
            setTitle(getString(R.string.gnssSetting));
        }

    }

    /**
     * Clears the highlight on all tabs and sets it on views[index], then, in one transaction,
     * shows the fragment at index and hides every other non-null one. An index outside
     * 0..views.size()-1 makes views.get throw before any transaction starts. Example: tapping
     * tvCoorSetting calls showFragment(3); on the first tap slot 3 is null, so a
     * CoordicateSettingFragment is created, added and shown, while slot 0 and any other created
     * slots are hidden.
     */
    private void showFragment(int index) {
        for (View tv : views) {
            tv.setSelected(false);
        }
        views.get(index).setSelected(true);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (i == index) {
                // Lazy creation: a fragment is built only on the first visit to its tab. The case
                // numbers must match the positions in views; an index without a case gets an
                // UnknownFragment.
                if (f == null) {
                    switch (index) {
                        case 0:
                            fragments.set(index, new UnitSettingFragment());
                            break;
                        case 1:
                            fragments.set(index, new AngelSettingFragment());
                            break;
                        case 2:
                            fragments.set(index, new DistanceSettingFragment());
                            break;
                        case 3:
                            fragments.set(index, new CoordicateSettingFragment());
                            break;
                        case 4:
                            fragments.set(index, new CommunicationSettingFragment());
                            break;
                        case 5:
                            fragments.set(index, new CorrectFragment());
                            break;
                        case 6:
                            fragments.set(index, new SubsidiaryFragment());
                            break;
                        case 7:
                            fragments.set(index, new ResetFragment());
                            break;
                        case 8:
                            fragments.set(index, new AboutFragment());
                            break;
                        case 9:
                            fragments.set(index, new FuncFragment());
                            break;
                        case 10:
                            fragments.set(index, new GNSSSettingFragment());
                            break;
                        default:
                            fragments.set(index, new UnknownFragment());
                            break;
                    }
                    // Added only when it is first created; later visits reuse the same instance,
                    // so the fragment keeps its state between tab switches.
                    ft.add(R.id.container, fragments.get(i));
                }
                ft.show(fragments.get(i));
            } else {
                if (f != null) {
                    // Hidden rather than removed, so the fragment and its views stay alive for the
                    // next time the tab is chosen.
                    ft.hide(f);
                }
            }
        }
        ft.commit();
    }

    /**
     * Without the super call no view or fragment state is written to the bundle. When the activity
     * is recreated, initFragment starts fresh fragments, and no saved fragments are restored into
     * the container next to them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用父类，不保存界面状态
    }

}
