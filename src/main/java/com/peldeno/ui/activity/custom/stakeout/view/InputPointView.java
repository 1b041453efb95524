/*
 * Collects N, E and Z coordinates in a dialog. When a default point is supplied, the fields start
 * with its values as formatted by ControlGlobalConstant.showDistanceText, and each field is
 * labelled with the current distance unit. On confirm, all three fields must be non-empty. A
 * SurveyPoint carrying only these coordinates then goes to the listener before the dialog is
 * dismissed; cancel only dismisses.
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
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SurveyData;

public class InputPointView implements DialogFactory.DialogViewInflatedListener, View.OnClickListener {
    private OnInputListener listener;
    private Context context;
    private Dialog dialog;
    /**
     * Null when the one-argument constructor is used, which leaves the coordinate fields empty.
     */
    private SurveyData.SurveyPoint defaultPoint;
    private EditText etN,etE,etZ;

    public InputPointView(OnInputListener listener) {
        this.listener = listener;

    }

    public InputPointView(OnInputListener listener, SurveyData.SurveyPoint defaultPoint) {
        this.listener = listener;
        this.defaultPoint = defaultPoint;
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        this.context = view.getContext();
        this.dialog = dialog;
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvSure).setOnClickListener(this);
        etN = view.findViewById(R.id.etN);
        etE = view.findViewById(R.id.etE);
        etZ = view.findViewById(R.id.etZ);
        // The fields are filled with display-formatted text, so unless the user edits them,
        // confirm parses that formatted text back into numbers.
        if(defaultPoint != null){
            etN.setText(ControlGlobalConstant.showDistanceText(defaultPoint.N));
            etE.setText(ControlGlobalConstant.showDistanceText(defaultPoint.E));
            etZ.setText(ControlGlobalConstant.showDistanceText(defaultPoint.Z));
        }
        TextView tv1 = view.findViewById(R.id.tvUnit1);
        TextView tv2 = view.findViewById(R.id.tvUnit2);
        TextView tv3 = view.findViewById(R.id.tvUnit3);
        tv1.setText(ControlGlobalConstant.getDistanceUnit());
        tv2.setText(ControlGlobalConstant.getDistanceUnit());
        tv3.setText(ControlGlobalConstant.getDistanceUnit());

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

    /**
     * All three fields share one message and the check returns at the first empty one, so at most
     * one toast appears per tap.
     */
    private boolean checkParam() {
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

    private void onClickSure() {
        if(!checkParam()){
            return;
        }
        // The listener is notified before dismiss here, and the dialog closes even when no
        // listener is set. Name and code are left unset on the point.
        if(listener != null){
            SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
            point.N = DoubleUtil.valueOf(etN.getText().toString());
            point.E = DoubleUtil.valueOf(etE.getText().toString());
            point.Z = DoubleUtil.valueOf(etZ.getText().toString());
            listener.onInputComplete(point);
        }
        dialog.dismiss();
    }

    public interface OnInputListener{
        void onInputComplete(SurveyData.SurveyPoint point);
    }
}
