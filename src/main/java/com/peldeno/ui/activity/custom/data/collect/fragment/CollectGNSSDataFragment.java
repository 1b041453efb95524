/*
 * Shows a GNSS point's name, code, north, east and height values, its TypeOfDiff text, latitude,
 * longitude and altitude, all read from the ContentValues carried by SurveyData.SurveyRecive
 * events. The fragment registers with EventBus in onCreate and unregisters in onDestroy, while the
 * TextViews are looked up in onCreateView. A "type" argument of 1 adds a save button that posts a
 * CustomCollectActivity.SavePoint event instead of saving anything here.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;

import de.greenrobot.event.EventBus;

public class CollectGNSSDataFragment extends Fragment {
    private View mRootView;
    /**
     * Read from the "type" argument in onCreate, defaulting to 0 when there are no arguments or no
     * such key. Only the value 1 changes the layout.
     */
    private int type = 0;
    private TextView[] pointMess;
    private TextView[] pointInfo;
    private TextView[] tvUnites;
    /**
     * Looked up only when type is 1 and stays null otherwise.
     */
    private TextView tvSave;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so the subscription spans the
        // fragment's whole life rather than just its view.
        EventBus.getDefault().register(this);
        if (getArguments() != null)
            type = getArguments().getInt("type", 0);
        else
            type = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_activity_collect_gnss_data, container, false);
        initData();
        initUI();
        return mRootView;
    }

    private void initData() {
        pointMess = new TextView[2];
        pointMess[0] = (TextView) mRootView.findViewById(R.id.tvPointName);
        pointMess[1] = (TextView) mRootView.findViewById(R.id.tvPointCode);
        pointInfo = new TextView[8];
        pointInfo[0] = (TextView) mRootView.findViewById(R.id.tvContain1);
        pointInfo[1] = (TextView) mRootView.findViewById(R.id.tvContain2);
        pointInfo[2] = (TextView) mRootView.findViewById(R.id.tvContain3);
        pointInfo[3] = (TextView) mRootView.findViewById(R.id.tvContain4);
        pointInfo[4] = (TextView) mRootView.findViewById(R.id.tvContain5);
        pointInfo[5] = (TextView) mRootView.findViewById(R.id.tvContain6);
        pointInfo[6] = (TextView) mRootView.findViewById(R.id.tvContain7);
        pointInfo[7] = (TextView) mRootView.findViewById(R.id.tvContain8);
        tvUnites = new TextView[8];
        tvUnites[0] = (TextView) mRootView.findViewById(R.id.tvUnit1);
        tvUnites[1] = (TextView) mRootView.findViewById(R.id.tvUnit2);
        tvUnites[2] = (TextView) mRootView.findViewById(R.id.tvUnit3);
        tvUnites[3] = (TextView) mRootView.findViewById(R.id.tvUnit4);
        tvUnites[4] = (TextView) mRootView.findViewById(R.id.tvUnit5);
        tvUnites[5] = (TextView) mRootView.findViewById(R.id.tvUnit6);
        tvUnites[6] = (TextView) mRootView.findViewById(R.id.tvUnit7);
        tvUnites[7] = (TextView) mRootView.findViewById(R.id.tvUnit8);
        for (TextView MyTextView : tvUnites) {
            MyTextView.setText(ControlGlobalConstant.getDistanceUnit());
        }
        // Slots 3 and 4 hold text, so they get no unit. Slots 5 and 6 hold latitude and longitude,
        // shown with the angle unit; slot 7 holds the altitude, a length.
        tvUnites[3].setText("");
        tvUnites[4].setText("");
        tvUnites[5].setText(ControlGlobalConstant.getAngleUnit());
        tvUnites[6].setText(ControlGlobalConstant.getAngleUnit());
        tvUnites[7].setText(ControlGlobalConstant.getDistanceUnit());
        // With type 1 the save button is made visible and posts a SavePoint event on the bus. The
        // fragment keeps no point of its own, so saving is left to whichever subscriber handles
        // that event.
        if (type == 1) {
            tvSave = (TextView) mRootView.findViewById(R.id.tvSave);
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CustomCollectActivity.SavePoint());
                }
            });
        }
    }

    /**
     * Only events carrying ContentValues update the display, and fields are never cleared. The
     * double values go through showDistanceText or showAngleText, and TypeOfDiff is shown as plain
     * text in slot 3. Slot 4 is not written by this handler.
     */
    public void onEventMainThread(SurveyData.SurveyRecive recive) {
        if (recive.getValues() != null) {
            ContentValues values = recive.getValues();
            pointMess[0].setText((String) values.get("PointName"));
            pointMess[1].setText((String) values.get("Code"));
            pointInfo[0].setText(ControlGlobalConstant.showDistanceText(values.getAsDouble("North")));
            pointInfo[1].setText(ControlGlobalConstant.showDistanceText(values.getAsDouble("East")));
            pointInfo[2].setText(ControlGlobalConstant.showDistanceText(values.getAsDouble("High")));
            pointInfo[3].setText(values.getAsString("TypeOfDiff"));
            pointInfo[5].setText(ControlGlobalConstant.showAngleText(values.getAsDouble("Latitude")));
            pointInfo[6].setText(ControlGlobalConstant.showAngleText(values.getAsDouble("Longitude")));
            pointInfo[7].setText(ControlGlobalConstant.showDistanceText(values.getAsDouble("Altitude")));
        }
    }

    /**
     * Unregisters here, pairing with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initUI() {
    }
}
