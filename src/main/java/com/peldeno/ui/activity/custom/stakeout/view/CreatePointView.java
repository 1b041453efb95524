/*
 * Builds the dialog form for a new survey point. When DialogFactory reports the layout inflated,
 * onViewInflated wires the two buttons, fills the name field with PointManager's last name and
 * labels the three coordinate fields with the current distance unit. On confirm, checkParam stops
 * at the first empty field with a toast. Only when name, N, E and Z are all filled is the dialog
 * dismissed and a SurveyPoint handed to the listener. The field references are assigned during
 * inflation, so every other method depends on onViewInflated having run first.
 */
package com.peldeno.ui.activity.custom.stakeout.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;

public class CreatePointView implements DialogFactory.DialogViewInflatedListener, View.OnClickListener {
    /**
     * Taken from the inflated view rather than the constructor, so no toast can be shown before
     * onViewInflated runs.
     */
    private Context context;
    private CodeSelectView codeSelectView;
    private OnCreatePointListener listener;
    private Dialog dialog;
    private EditText etPointName,etN,etE,etZ;

    public CreatePointView(OnCreatePointListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        this.dialog = dialog;
        this.context = view.getContext();
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvSure).setOnClickListener(this);
        etPointName = view.findViewById(R.id.etPointName);
        // The PointManager singleton is fetched with the application context, so it is not tied to
        // this dialog's context.
        etPointName.setText(PointManager.getInstance(context.getApplicationContext()).getLastName());
        codeSelectView = view.findViewById(R.id.codeSelectView);
        etN = view.findViewById(R.id.etN);
        etE = view.findViewById(R.id.etE);
        etZ = view.findViewById(R.id.etZ);
        TextView tvUnit1 = view.findViewById(R.id.tvUnit1);
        TextView tvUnit2 = view.findViewById(R.id.tvUnit2);
        TextView tvUnit3 = view.findViewById(R.id.tvUnit3);
        tvUnit1.setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit2.setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit3.setText(ControlGlobalConstant.getDistanceUnit());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tvCancel){
            dialog.dismiss();
        }else if(id == R.id.tvSure){
            onClickSure();
        }
    }

    private void onClickSure() {
        if(!checkParam()){
            return;
        }
        // Runs before getCode is read below, so the code put on the point comes after this update.
        codeSelectView.updateJCodeToCode();
        dialog.dismiss();
        if(listener != null){
            SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
            // checkParam has only ensured the text is non-empty; the conversion to a number is
            // left to DoubleUtil.valueOf.
            point.N = DoubleUtil.valueOf(etN.getText().toString()) ;
            point.E = DoubleUtil.valueOf(etE.getText().toString()) ;
            point.Z = DoubleUtil.valueOf(etZ.getText().toString()) ;
            point.pointName = etPointName.getText().toString();
            point.pointCode = codeSelectView.getCode();
            listener.onCreatePoint(point);
        }
    }

    private boolean checkParam() {
        // Checks run in the order name, N, E, Z and return at the first empty field, so one tap
        // shows at most one toast.
        if(TextUtils.isEmpty(etPointName.getText().toString())){
            Toast.makeText(context,R.string.pleaseInputPointName,Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(etN.getText().toString())){
            Toast.makeText(context,R.string.pleasrInputCoordinate,Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(etE.getText().toString())){
            Toast.makeText(context,R.string.pleasrInputCoordinate,Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(etZ.getText().toString())){
            Toast.makeText(context,R.string.pleasrInputCoordinate,Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Only usable after onViewInflated, because etPointName is null until then.
     */
    public void setEtPointName(String name) {
        etPointName.setText(name);
    }

    public interface OnCreatePointListener{
        void onCreatePoint(SurveyData.SurveyPoint point);
    }
}
