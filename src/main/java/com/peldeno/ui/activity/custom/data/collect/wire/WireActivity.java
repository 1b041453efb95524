/*
 * Loads one traverse from WireDataManager by index and pages through its station surveys. The
 * current station's angle rounds and distances are shown in two tabbed fragments. stationIndex is
 * the shared cursor: showStation refreshes the label and both fragments from it, the previous and
 * next buttons move it, and in edit mode stepping past the last station appends a new one. Angle
 * edits return through onWireChanged, which redraws distances and saves. Every save writes the
 * whole traverse back at its index with a fresh update time.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointBean;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireRoundSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireStationSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;
import com.peldeno.utils.DialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Observations of one traverse, station by station: the angle rounds and the distances of the
 * shown station. Action "edit" allows changes, which are saved at once; action "check" only shows.
 * Extra "index" is the traverse's position in WireDataManager.
 */
public class WireActivity extends SimpleToolbarActivity implements View.OnClickListener, WireAngleFragment.OnWireChangeListener {
    private WireSurvey wireSurvey;
    private int wireIndex;
    private int stationIndex = 0;
    private boolean isEdit;
    private TextView tvStation;
    /**
     * Both fragments are built with the activity and kept here, so showStation can push data into
     * them directly instead of finding them through the pager.
     */
    private WireAngleFragment angleFragment = new WireAngleFragment();
    private WireDistanceFragment distanceFragment = new WireDistanceFragment();

    @Override
    public int inflateLayout() {
        return R.layout.skin_data_activity_wire;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isEdit = "edit".equals(getIntent().getAction());
        wireIndex = getIntent().getIntExtra("index", 0);
        // The index must lie inside the manager's list, or List.get throws; the default of 0 needs
        // at least one stored traverse.
        wireSurvey = WireDataManager.getInstance(getApplicationContext()).getWireSurveys().get(wireIndex);
        setTitle(wireSurvey.getWireName());
        // An empty traverse gets a first station with one round, so there is always a station 0 to
        // show. The same station object is given to the station survey and to both sides of its
        // round. Nothing is saved here.
        if (wireSurvey.getStationSurveys().isEmpty()) {
            WirePointBean station = new WirePointBean();
            WireStationSurvey stationSurvey = new WireStationSurvey();
            stationSurvey.setStationPoint(station);
            WireRoundSurvey roundSurvey = new WireRoundSurvey(new WirePointBean(), new WirePointBean());
            roundSurvey.getLeftWirePointSurvey().setStationPoint(station);
            roundSurvey.getRightWirePointSurvey().setStationPoint(station);
            stationSurvey.addWireRoundSurvey(roundSurvey);
            wireSurvey.addWireStationSurvey(stationSurvey);
        }

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.angle));
        titles.add(getString(R.string.skin_dist));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(angleFragment);
        fragments.add(distanceFragment);
        // Only the angle fragment reports changes; the distance fragment is refreshed from this
        // activity.
        angleFragment.setOnWireChangeListener(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vg);
        viewPager.setAdapter(new TitleViewPageAdapter(titles, fragments, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewPager);

        tvStation = (TextView) findViewById(R.id.tvStation);
        tvStation.setOnClickListener(this);
        findViewById(R.id.tvPreStation).setOnClickListener(this);
        findViewById(R.id.tvNextStation).setOnClickListener(this);
        showStation();
    }

    private void showStation() {
        WireStationSurvey stationSurvey = wireSurvey.getStationSurveys().get(stationIndex);
        tvStation.setText(getString(R.string.station_point) + ": " + stationSurvey.getStationPoint().getPointName());
        angleFragment.update(wireSurvey, stationIndex, isEdit);
        distanceFragment.update(stationSurvey);
    }

    @Override
    public void onClick(View v) {
        // count is read before any station is added, so an appended station's index equals this
        // count.
        int count = wireSurvey.getStationSurveys().size();
        if (v.getId() == R.id.tvPreStation) {
            if (stationIndex > 0) {
                stationIndex--;
                showStation();
            }
        } else if (v.getId() == R.id.tvNextStation) {
            // At the last station, next appends only in edit mode; in check mode the tap does
            // nothing.
            if (stationIndex < count - 1) {
                stationIndex++;
                showStation();
            } else if (isEdit) {
                // A new station follows only when every round of the stations so far is measured.
                WireStationSurvey next = wireSurvey.isAllStationSurveyed() ? wireSurvey.createStationSurvey() : null;
                if (next == null) {
                    Toast.makeText(this, getString(R.string.addRoundTip), Toast.LENGTH_SHORT).show();
                    return;
                }
                wireSurvey.addWireStationSurvey(next);
                // For example, with three stations (indices 0 to 2), the appended one is index 3.
                stationIndex = count;
                // The new station is written before it is shown.
                save();
                showStation();
            }
        } else if (v.getId() == R.id.tvStation && isEdit && stationIndex == 0) {
            // The first station is set by hand; later stations follow from the targets.
            final WirePointBean station = wireSurvey.getStationSurveys().get(0).getStationPoint();
            // The dialog opens on the current first station point and writes its result straight
            // into that object.
            DialogFactory.createDialog(this, R.layout.skin_wire_dialog_add_station,
                    new TargetDialog(getApplicationContext(), station, 0, new TargetDialog.onChooseTargetListener() {
                        @Override
                        public void onInputComplete(String name, String lastName, double N, double E, double Z, boolean isKnown, boolean isSame) {
                            station.setPointName(name);
                            station.setN(N);
                            station.setE(E);
                            station.setZ(Z);
                            station.setAvailable(isKnown);
                            // After the point changes, the traverse is saved, and the label and
                            // both tabs are redrawn with the new name.
                            save();
                            showStation();
                        }
                    }), Gravity.CENTER).show();
        }
    }

    @Override
    public void onWireChanged(WireStationSurvey stationSurvey) {
        // The changed station's distances are redrawn; in check mode the following save writes
        // nothing.
        distanceFragment.update(stationSurvey);
        save();
    }

    private void save() {
        // Check mode never writes, so browsing a traverse does not touch the stored data or its
        // update time.
        if (isEdit) {
            wireSurvey.setUpdateTime(System.currentTimeMillis());
            WireDataManager.getInstance(getApplicationContext()).update(wireSurvey, wireIndex);
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is returned on every way of finishing, whether or not anything changed.
        setResult(RESULT_OK);
        super.finish();
    }
}
