/*
 * Edits six control-point collection settings held in ProgramConfigWrapper: three counts, a delay,
 * a horizontal limit and a vertical limit. The fields are filled from the stored values when the
 * page opens. Complete checks them, writes all six and closes the page; any failed check shows a
 * toast and writes nothing.
 */
package com.peldeno.ui.activity.custom.gps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.garnovex.basiccommon.ProgramConfigWrapper;

public class SkinControlPointPageActivity extends SimpleToolbarActivity {

    /**
     * In order, the fields hold the M, N and L counts, the delay time, the horizontal limit and
     * the vertical limit, matching the getters used to fill them.
     */
    private EditText etPoint_1, etPoint_2, etPoint_3, etPoint_4, etPoint_5, etPoint_6;

    private Button btComplete;

    @Override
    public int inflateLayout() {
        return R.layout.skin_control_point_setting_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.control_point_measure);

        initView();
    }

    private void initView() {
        etPoint_1 = findViewById(R.id.etPoint_1);
        etPoint_2 = findViewById(R.id.etPoint_2);
        etPoint_3 = findViewById(R.id.etPoint_3);
        etPoint_4 = findViewById(R.id.etPoint_4);
        etPoint_5 = findViewById(R.id.etPoint_5);
        etPoint_6 = findViewById(R.id.etPoint_6);

        btComplete = findViewById(R.id.btComplete);

        // Each field shows its stored value as text, so the user starts from the current setting
        // rather than a blank form.
        etPoint_1.setText(String.valueOf(ProgramConfigWrapper.GetInstance(this).getControlPointCollectionMCount()));
        etPoint_2.setText(String.valueOf(ProgramConfigWrapper.GetInstance(this).getControlPointCollectionNCount()));
        etPoint_3.setText(String.valueOf(ProgramConfigWrapper.GetInstance(this).getControlPointCollectionLCount()));
        etPoint_4.setText(String.valueOf(ProgramConfigWrapper.GetInstance(this).getControlPointCollectionDelayTime()));
        etPoint_5.setText(String.valueOf(ProgramConfigWrapper.GetInstance(this).getControlPointCollectionHlim()));
        etPoint_6.setText(String.valueOf(ProgramConfigWrapper.GetInstance(this).getControlPointCollectionVlim()));

        btComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six fields must be non-empty before anything is parsed. Text that is not a
                // number in a count or the delay still throws from parseInt.
                if(TextUtils.isEmpty(etPoint_1.getText().toString()) || TextUtils.isEmpty(etPoint_2.getText().toString())
                        || TextUtils.isEmpty(etPoint_3.getText().toString()) || TextUtils.isEmpty(etPoint_4.getText().toString())
                        || TextUtils.isEmpty(etPoint_5.getText().toString()) || TextUtils.isEmpty(etPoint_6.getText().toString())){
                    Toast.makeText(SkinControlPointPageActivity.this, getString(R.string.plase_input_true), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each of the three counts must be at least 1; for example, an M of 0 is rejected
                // with a toast and nothing is saved.
                if(Integer.parseInt(etPoint_1.getText().toString()) < 1 || Integer.parseInt(etPoint_2.getText().toString()) < 1
                        || Integer.parseInt(etPoint_3.getText().toString()) < 1){
                    Toast.makeText(SkinControlPointPageActivity.this, getString(R.string.measure_tip_1), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The delay must be at least 3, so 2 is rejected and 3 is accepted.
                if(Integer.parseInt(etPoint_4.getText().toString()) < 3){// 最小3
                    Toast.makeText(SkinControlPointPageActivity.this, getString(R.string.measure_tip_2), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The two limits may have a fractional part and are parsed as floats. A value that
                // does not parse shows the same toast as an empty field and returns before any
                // write.
                float hlim, vlim;
                try {
                    hlim = Float.parseFloat(etPoint_5.getText().toString());
                    vlim = Float.parseFloat(etPoint_6.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(SkinControlPointPageActivity.this, getString(R.string.plase_input_true), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Writes happen only after every check has passed. The counts and the delay are
                // parsed again from the same text, which already parsed once above, so these calls
                // do not fail. finish then closes the page.
                ProgramConfigWrapper.GetInstance(SkinControlPointPageActivity.this).setControlPointCollectionMCount(Integer.parseInt(etPoint_1.getText().toString()));
                ProgramConfigWrapper.GetInstance(SkinControlPointPageActivity.this).setControlPointCollectionNCount(Integer.parseInt(etPoint_2.getText().toString()));
                ProgramConfigWrapper.GetInstance(SkinControlPointPageActivity.this).setControlPointCollectionLCount(Integer.parseInt(etPoint_3.getText().toString()));
                ProgramConfigWrapper.GetInstance(SkinControlPointPageActivity.this).setControlPointCollectionDelayTime(Integer.parseInt(etPoint_4.getText().toString()));
                ProgramConfigWrapper.GetInstance(SkinControlPointPageActivity.this).setControlPointCollectionHlim(hlim);
                ProgramConfigWrapper.GetInstance(SkinControlPointPageActivity.this).setControlPointCollectionVlim(vlim);
                finish();
            }
        });
    }
}
