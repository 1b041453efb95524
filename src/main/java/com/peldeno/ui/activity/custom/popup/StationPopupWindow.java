/*
 * Builds a menu of station setup programs when the screen opens. onCreate adds one clickable text
 * row for each entry of PROGRAMS to the layout's container and labels it from NAMES. onClick
 * starts the activity whose index the tapped row carries as its tag. Nothing else is kept between
 * the two methods, so the tag is the only link from a row back to its program.
 */
package com.peldeno.ui.activity.custom.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.BaseActivity;
import com.peldeno.ui.activity.custom.program.CustomStationHightActivity;
import com.peldeno.ui.activity.custom.program.CustomStationKnowActivity;
import com.peldeno.ui.activity.custom.program.CustomStationPointToLineActivity;
import com.peldeno.ui.activity.custom.program.CustomStationRectionActivity;
import com.peldeno.ui.activity.custom.program.MultipointDirectionActivity;
import com.peldeno.ui.activity.custom.program.StationAnySiteActivity;
import com.peldeno.ui.activity.custom.program.StationFreedomActivity;
import com.peldeno.utils.ControlGlobalConstant;

/**
 * Activity menu of the station setup programs. Each entry's tag is the index into PROGRAMS.
 */
public class StationPopupWindow extends BaseActivity implements View.OnClickListener {
    /**
     * Order matters here: a row's position in this array is the number stored in its tag and read
     * back in onClick.
     */
    private static final Class[] PROGRAMS = {CustomStationKnowActivity.class, StationAnySiteActivity.class,
            StationFreedomActivity.class, CustomStationRectionActivity.class, CustomStationHightActivity.class,
            CustomStationPointToLineActivity.class, MultipointDirectionActivity.class};
    /**
     * Read by the same index as PROGRAMS, so it needs at least as many entries; a shorter array
     * throws in onCreate.
     */
    private static final int[] NAMES = {R.string.knownPoint, R.string.freedomStation, R.string.any_site_station,
            R.string.resection, R.string.stationHigh, R.string.pointStation, R.string.multiPointDirection};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_popup_window);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layoutContain);
        for (int i = 0; i < PROGRAMS.length; i++) {
            TextView textView = new TextView(this);
            ControlGlobalConstant.setTextParams(textView, this);
            textView.setText(getString(NAMES[i]));
            // The tag is boxed as an Integer, and onClick unboxes it with (int) to index PROGRAMS.
            textView.setTag(i);
            textView.setOnClickListener(this);
            linearLayout.addView(textView);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.main_station));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), PROGRAMS[(int) v.getTag()]);
        startActivity(intent);
    }
}
