/*
 * Shows the GNSS receiver's raw output live and sends typed commands to it. A receiver listener is
 * registered on resume and removed on pause, so data is only collected while the screen is in
 * front. Each chunk is decoded with the platform charset and appended to a capped buffer that is
 * written to the text view.
 */
package com.peldeno.ui.activity.custom.gps;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.garnovex.gnss.topdevice.ReceiverListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;

/**
 * Shows the raw data that the GNSS receiver sends and sends typed commands to it.
 */
public class SkinCollectGnssPageDebugActivity extends SimpleToolbarActivity implements View.OnClickListener {
    /**
     * The limit counts characters, not bytes.
     */
    private static final int MAX_SHOWN = 4096;
    private TextView tvData;
    private EditText etCommand;
    private final StringBuilder received = new StringBuilder();

    @Override
    public int inflateLayout() {
        return R.layout.skin_gps_activity_debug;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.custom_gnss_data);
        tvData = (TextView) findViewById(R.id.tvData);
        etCommand = (EditText) findViewById(R.id.etCommand);
        findViewById(R.id.btSend).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TopDeviceManage.GetInstance(getApplicationContext()).RegReceiverListener(new ReceiverListener() {
            @Override
            public void OnReceiverCallBack(int nByteLen, byte[] data) {
                // The text is decoded in the callback. The buffer and view are touched only inside
                // runOnUiThread, so received is changed on the UI thread alone.
                final String text = new String(data, 0, nByteLen);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        received.append(text);
                        // Only the latest data is kept on screen.
                        if (received.length() > MAX_SHOWN) {
                            // For example, at 4100 characters the first 4 are deleted, leaving the
                            // last 4096.
                            received.delete(0, received.length() - MAX_SHOWN);
                        }
                        tvData.setText(received);
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        TopDeviceManage.GetInstance(getApplicationContext()).UnReceiverListener();
    }

    @Override
    public void onClick(View v) {
        String command = etCommand.getText().toString().trim();
        // Blank input sends nothing; otherwise the trimmed command gets a CR LF ending.
        if (!command.isEmpty()) {
            TopDeviceManage.GetInstance(getApplicationContext()).SendCommand(command + "\r\n");
        }
    }
}
