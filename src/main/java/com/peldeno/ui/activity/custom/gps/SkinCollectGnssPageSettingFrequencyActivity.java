/*
 * Lets the user pick output intervals for the GGA, GSV and GSA NMEA sentences from the fixed list
 * 1, 2, 5, 10, 15, 30 and 60. The stored strings from ProgramConfigWrapper are turned into
 * positions in that list. Choosing a value updates its row, saves all three values, sends one #SIC
 * SET command for the changed sentence and calls changesetting. The save button stores the current
 * three as defaults without sending anything. The reset button writes 1, 5 and 5, sends all three
 * commands and resets the positions to match.
 */
package com.peldeno.ui.activity.custom.gps;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.sdk.GnssControlManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.ArrayList;

public class SkinCollectGnssPageSettingFrequencyActivity extends SimpleToolbarActivity implements View.OnClickListener {
    private TextView tvGGA, tvGSV, tvGSA;
    /**
     * Positions in values; 0, 2 and 2 stand for "1", "5" and "5", the same values the reset button
     * uses.
     */
    private int ggaindex = 0, gsvindex = 2, gsaindex = 2;
    private ArrayList<String> values;

    @Override
    public int inflateLayout() {
        return R.layout.skin_collect_gnss_activity_gps_setting_freq;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setTitle(getResources().getString(R.string.gpssettingFrequency));
    }

    public void initData() {
        this.findViewById(R.id.layoutGGA).setOnClickListener(this);
        this.findViewById(R.id.layoutGSV).setOnClickListener(this);
        this.findViewById(R.id.layoutGSA).setOnClickListener(this);
        this.values = new ArrayList<String>();
        this.values.add("1");
        this.values.add("2");
        this.values.add("5");
        this.values.add("10");
        this.values.add("15");
        this.values.add("30");
        this.values.add("60");
        // The array is read in GGA, GSV, GSA order, the order the setters below take.
        String[]  ss = ProgramConfigWrapper.GetInstance(this.getApplicationContext()).getFrequencySetting();
        // Each stored string must exactly equal one of the list entries, for example "5" and not
        // "5.0", because its position is used directly to read values below.
        ggaindex = values.indexOf(ss[0]);
        gsvindex = values.indexOf(ss[1]);
        gsaindex = values.indexOf(ss[2]);
        tvGGA = (TextView) findViewById(R.id.tvGGA);
        tvGSV = (TextView) findViewById(R.id.tvGSV);
        tvGSA = (TextView) findViewById(R.id.tvGSA);
        tvGGA.setText(values.get(ggaindex));
        tvGSA.setText(values.get(gsaindex));
        tvGSV.setText(values.get(gsvindex));
        this.findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current three values as defaults; no command is sent to the receiver.
                ProgramConfigWrapper.GetInstance(SkinCollectGnssPageSettingFrequencyActivity.this.getApplicationContext()).setDefalutFrequencySetting(values.get(ggaindex), values.get(gsvindex), values.get(gsaindex));
                Toast.makeText(SkinCollectGnssPageSettingFrequencyActivity.this, getResources().getString(R.string.correct_success), Toast.LENGTH_SHORT).show();
            }
        });
        this.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgramConfigWrapper.GetInstance(SkinCollectGnssPageSettingFrequencyActivity.this.getApplicationContext()).setFrequencySetting("1", "5", "5");
                tvGGA.setText("1");
                tvGSA.setText("5");
                tvGSV.setText("5");
                // The three commands, each ending in CR LF, are joined and sent as one request.
                // The positions are then set to 0, 2 and 2 so the next dialog preselects the reset
                // values and later saves keep them.
                String command = "";
                command += "#SIC,,SET,GNSS.NMEA.GGA,1\r\n";
                command += "#SIC,,SET,GNSS.NMEA.GSV,5\r\n";
                command += "#SIC,,SET,GNSS.NMEA.GSA,5\r\n";
                GnssControlManager.requestCommand(SkinCollectGnssPageSettingFrequencyActivity.this.getApplicationContext(), command);
                GnssControlManager.changesetting(SkinCollectGnssPageSettingFrequencyActivity.this.getApplicationContext());
                ggaindex = 0;
                gsvindex = 2;
                gsaindex = 2;
                Toast.makeText(SkinCollectGnssPageSettingFrequencyActivity.this, getResources().getString(R.string.correct_success), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        final int type;
        // type picks the sentence, and index preselects its current value; any other view falls
        // back to GGA.
        int index = ggaindex;
        if (view.getId() == R.id.layoutGGA) {
            type = 0;
        } else if (view.getId() == R.id.layoutGSV) {
            type = 1;
            index = gsvindex;
        } else if (view.getId() == R.id.layoutGSA) {
            type = 2;
            index = gsaindex;
        } else
            type = 0;
        new SimpleListSelectDialog(SkinCollectGnssPageSettingFrequencyActivity.this, this.getResources().getString(R.string.chooseFrequency),
                values, index,
                new SimpleListSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int index) {
                        // The command starts as GGA and is replaced for GSV or GSA. For example,
                        // picking "10" for GSV sets gsvindex to 3 and sends
                        // "#SIC,,SET,GNSS.NMEA.GSV,10".
                        String command = "#SIC,,SET,GNSS.NMEA.GGA," + values.get(index) + "\r\n";
                        if (type == 1) {
                            gsvindex = index;
                            command = "#SIC,,SET,GNSS.NMEA.GSV," + values.get(index) + "\r\n";
                            tvGSV.setText(values.get(index));
                        } else if (type == 2) {
                            command = "#SIC,,SET,GNSS.NMEA.GSA," + values.get(index) + "\r\n";
                            gsaindex = index;
                            tvGSA.setText(values.get(index));
                        } else {
                            ggaindex = index;
                            tvGGA.setText(values.get(index));
                        }
                        // All three values are saved on each pick, but only the changed sentence
                        // is sent; changesetting follows every command, as in reset.
                        ProgramConfigWrapper.GetInstance(SkinCollectGnssPageSettingFrequencyActivity.this.getApplicationContext()).setFrequencySetting(values.get(ggaindex), values.get(gsvindex), values.get(gsaindex));
                        GnssControlManager.requestCommand(SkinCollectGnssPageSettingFrequencyActivity.this.getApplicationContext(), command);
                        GnssControlManager.changesetting(SkinCollectGnssPageSettingFrequencyActivity.this.getApplicationContext());
                    }
                }).show();
    }
}
