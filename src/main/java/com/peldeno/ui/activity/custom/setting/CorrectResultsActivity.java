/*
 * Shows the stored correction values and lets the user turn correction on or off, or reset all the
 * values to zero. onCreate fills five rows from the shared Parmas object in
 * ControlGlobalConstant.p, and each row gets the current angle unit. onClick edits that same
 * object in place. After each change the whole object is written back through
 * ContentProviderManager.update(1, params), and then changeSetting is called on the survey service
 * with "CONST". This keeps the screen, the stored record and the service in step.
 */
package com.peldeno.ui.activity.custom.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

public class CorrectResultsActivity extends SimpleToolbarActivity implements View.OnClickListener {

    /**
     * Holds the same reference as ControlGlobalConstant.p, so every assignment below changes that
     * shared object directly rather than a local copy.
     */
    private Parmas params;
    /**
     * Row order matches the fields shown: 0 CorrectIndex, 1 HorizontalCompensateCorrect, 2
     * VerticalCompensateCorrect, 3 CorrectViewIndex, 4 CorrectHorizontalIndex. Rows 3 and 4 show
     * values only while UseCorrect is on.
     */
    private TextView tvContains[] = null;
    private TextView tvUnits[] = null;

    @Override

    public int inflateLayout() {
        return R.layout.skin_setting_activity_correct_result;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.ErrorResultDisplay);

        tvContains = new TextView[5];
        tvUnits = new TextView[5];
        params = ControlGlobalConstant.p;

        tvContains[0] = (TextView)this.findViewById(R.id.tvContain1);
        tvContains[1] = (TextView)this.findViewById(R.id.tvContain2);
        tvContains[2] = (TextView)this.findViewById(R.id.tvContain3);
        tvContains[3] = (TextView)this.findViewById(R.id.tvContain4);
        tvContains[4] = (TextView)this.findViewById(R.id.tvContain5);

        tvUnits[0] = (TextView)this.findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView)this.findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView)this.findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView)this.findViewById(R.id.tvUnit4);
        tvUnits[4] = (TextView)this.findViewById(R.id.tvUnit5);
        // Every row uses the same unit label, taken once from the current angle unit setting.
        for(int i = 0; i < tvUnits.length; i++) {
            tvUnits[i].setText(ControlGlobalConstant.getAngleUnit());
        }
        // The stored values are divided by ConstantManager.d001 before showAngleText formats them.
        // The first three rows are filled whatever the state of UseCorrect.
        tvContains[0].setText(ControlGlobalConstant.showAngleText(params.CorrectIndex/ConstantManager.d001));
        tvContains[1].setText(ControlGlobalConstant.showAngleText(params.HorizontalCompensateCorrect/ConstantManager.d001));
        tvContains[2].setText(ControlGlobalConstant.showAngleText(params.VerticalCompensateCorrect/ConstantManager.d001));


        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);

        TextView btnUseCorrect = (TextView) findViewById(R.id.button1);
        // Only exactly 1.0 counts as enabled. Any other stored value, 0.0 included, gives the
        // plain background, placeholder rows 3 and 4 and an Enable label.
        if (params.UseCorrect == 1.0d) {
            btnUseCorrect.setBackgroundResource(R.drawable.skin_btn_pink_selector);
            tvContains[3].setText(ControlGlobalConstant.showAngleText(params.CorrectViewIndex/ConstantManager.d001));
            tvContains[4].setText(ControlGlobalConstant.showAngleText(params.CorrectHorizontalIndex/ConstantManager.d001));
            btnUseCorrect.setText(getResources().getString(R.string.Disable));

        } else {
            btnUseCorrect.setBackgroundResource(R.drawable.skin_btn_selector);
            tvContains[3].setText("-- -- -- -- --");
            tvContains[4].setText("-- -- -- -- --");
            btnUseCorrect.setText(getResources().getString(R.string.Enable));
        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.button1) {
            TextView view = (TextView)findViewById(R.id.button1);
            // Each branch repeats the matching onCreate branch for the new state, so the label,
            // background and rows 3 and 4 always agree with UseCorrect.
            if(params.UseCorrect == 1.0d) {
                params.UseCorrect = 0.0d;
                tvContains[3].setText("-- -- -- -- --");
                tvContains[4].setText("-- -- -- -- --");

                view.setBackgroundResource(R.drawable.skin_btn_selector);
                view.setText(getResources().getString(R.string.Enable));

            } else {
                params.UseCorrect = 1.0d;
                tvContains[3].setText(ControlGlobalConstant.showAngleText(params.CorrectViewIndex/ConstantManager.d001));
                tvContains[4].setText(ControlGlobalConstant.showAngleText(params.CorrectHorizontalIndex/ConstantManager.d001));

                view.setBackgroundResource(R.drawable.skin_btn_pink_selector);
                view.setText(getResources().getString(R.string.Disable));
            }
            // The record is updated before the service is told to reload its constants, so the
            // service reads the new UseCorrect value.
            ContentProviderManager.Instance(getApplicationContext()).update(1,params);
            ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(),"CONST");
        } else if(v.getId() == R.id.button2) {
            /**
             * 重置补偿
             */
            SimpleInputDialog dialog = new SimpleInputDialog(this, getString(R.string.sure), getString(R.string.DialogTipsReset), new SimpleInputDialog.OnInputListener() {
                @Override
                public void onCompleteInput(String input) {
                    // Zeroes all five correction values but leaves UseCorrect as it was, so the
                    // enable button keeps its current label and colour.
                    params.CorrectViewIndex = 0d;
                    params.CorrectIndex = 0d;
                    params.CorrectHorizontalIndex = 0d;
                    params.HorizontalCompensateCorrect = 0d;
                    params.VerticalCompensateCorrect = 0d;

                    ContentProviderManager.Instance(getApplicationContext()).update(1,params);
                    ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(),"CONST");

                    Toast.makeText(getApplicationContext(), getString(R.string.correct_success),Toast.LENGTH_SHORT).show();

                    // The zeroed values are formatted without the d001 division. Rows 3 and 4 now
                    // show zero even when correction is disabled, replacing the placeholders.
                    tvContains[0].setText(ControlGlobalConstant.showAngleText(params.CorrectIndex));
                    tvContains[1].setText(ControlGlobalConstant.showAngleText(params.HorizontalCompensateCorrect));
                    tvContains[2].setText(ControlGlobalConstant.showAngleText(params.VerticalCompensateCorrect));
                    tvContains[3].setText(ControlGlobalConstant.showAngleText(params.CorrectViewIndex));
                    tvContains[4].setText(ControlGlobalConstant.showAngleText(params.CorrectHorizontalIndex));
                }
            });
            // The input field is turned off, so the dialog acts as a plain confirmation;
            // onCompleteInput never reads its input argument.
            dialog.setEdiable(false);
            dialog.show();
        }
    }
}
