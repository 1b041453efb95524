/*
 * Displays the formatted calculation result as two aligned texts, labels and values, and passes
 * save taps to a listener. The activity sets the listener when it builds the fragment and calls
 * setResult after each successful calculation.
 */
package com.peldeno.ui.activity.custom.tool;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;

public class ToolCustomCalculateSevenParamResultFragment extends Fragment {

    private View ivSave;
    private TextView tvResultTitle;
    private TextView tvResult;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tool_custom_calculate_seven_param_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvResultTitle = view.findViewById(R.id.textViewTranformParamResultTitle);
        tvResult = view.findViewById(R.id.textViewTranformParamResult);
        ivSave = view.findViewById(R.id.ivSave);

        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSave();
                }
            }
        });
    }

    /**
     * Writes into the views found in onViewCreated, so it must not run before the view is created.
     */
    public void setResult(CharSequence title, CharSequence result) {
        tvResultTitle.setText(title);
        tvResult.setText(result);
    }

    /**
     * Set before the view exists; a tap with no listener does nothing.
     */
    private OnOptionListener listener;

    public void setOnOptionListener(OnOptionListener listener) {
        this.listener = listener;
    }

    public interface OnOptionListener {
        void onSave();
    }


}
