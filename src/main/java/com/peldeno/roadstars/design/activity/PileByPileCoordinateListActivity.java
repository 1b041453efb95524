/*
 * Hosts PileByPileListFragment, passing the "setover" extra in its arguments (0 when absent), and
 * wires two toolbar buttons. The filter button opens a dialog whose result goes to
 * fragment.search. The stakeout button maps the fragment's selected row through its id list and
 * index list to a stake, sets that stake as the stakeout target and opens the point stakeout. A
 * static reference to the live screen lets visibilyUI be called without a handle to it.
 */
package com.peldeno.roadstars.design.activity;

import android.os.Bundle;
import android.view.View;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.fragment.PileByPileListFragment;
import com.peldeno.roadstars.design.widget.PileByPileCoordinateListDialog;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.road.SettingOutMode;

/**
 * Pile-by-pile coordinate list of the open road: filter by station or mileage, and centre-line
 * stakeout of the selected pile. The intent extra "setover" (east offset) goes to the list.
 */
public class PileByPileCoordinateListActivity extends SimpleToolbarActivity implements View.OnClickListener {
    /**
     * The screen on top, so the list can hide the toolbar buttons while it is in multi-select.
     */
    private static PileByPileCoordinateListActivity current;
    private PileByPileListFragment fragment;

    @Override
    public int inflateLayout() {
        return R.layout.activity_cross_section_coordinate_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The most recently created screen takes the static reference; onDestroy releases it only
        // if it still points here.
        current = this;
        super.onCreate(savedInstanceState);
        setTitle(R.string.pile_by_pile_coordinate_list);
        setExtra(R.string.stakeout);
        getExtra().setOnClickListener(this);
        getExtra2().setText(R.string.filter);
        getExtra2().setOnClickListener(this);

        // After recreation the restored fragment is reused, so arguments are built only for a
        // fresh fragment.
        fragment = (PileByPileListFragment) getSupportFragmentManager().findFragmentById(R.id.frameTop);
        if (fragment == null) {
            fragment = new PileByPileListFragment();
            Bundle bundle = new Bundle();
            bundle.putDouble("setover", getIntent().getDoubleExtra("setover", 0));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frameTop, fragment).commit();
        }
    }

    /**
     * Shows the toolbar buttons, or hides them while the list is in multi-select.
     */
    public static void visibilyUI(boolean visible) {
        // Does nothing when no screen is live.
        if (current != null) {
            current.getExtra().setVisibility(visible ? View.VISIBLE : View.GONE);
            current.getExtra2().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getExtra2()) {
            PileByPileCoordinateListDialog dialog = new PileByPileCoordinateListDialog(this,
                    getString(R.string.filter), R.layout.dialog_pile_by_pile_filter, R.style.DialogBlackBgStyle);
            dialog.setOnBackFilterResultListener(new PileByPileCoordinateListDialog.OnBackFilterResultListener() {
                @Override
                public void onBackFilterResult(String str) {
                    fragment.search(str);
                }
            });
            dialog.show();
            return;
        }
        // The selected row is a position in the search result, which maps to a stake id.
        if (fragment.mnSeclectItem < 0 || fragment.mnSeclectItem >= fragment.mIdArrayList.size()) {
            ShowTipsInfo(getString(R.string.No_item_is_selected));
            return;
        }
        // The chosen stake is the stakeout's target.
        RoadStakeManage.GetInstance().SetStake(SettingOutMode.SETTING_OUT_MODE_STAKE,
                fragment.mIndexListvectorInt.get(fragment.mIdArrayList.get(fragment.mnSeclectItem)));
        // The mileage is read from RoadStakeManage's curve node, which is only current once
        // SetStake has run, so SetStake must come first.
        CustomStakeoutActivity.launchRoadStakeoutPoint(this, RoadStakeManage.GetInstance().getCurveNode().getMileage(), -1, fragment.getCoordinates());
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a newer screen's reference survives this
        // one's destruction.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
