/*
 * Shows the result of a correction-parameter calculation. The owner pushes a title and body text
 * through setResult, and a tap on the save view is forwarded to the OnOptionListener, if one is
 * set. The text views are found in onViewCreated, so setResult must not be called before then.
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

public class ToolCustomCalculateCorrectParamResultFragment extends Fragment
{
    private OnOptionListener listener;
    private TextView tvResult;
    private TextView tvResultTitle;
    private View ivSave;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_tool_custom_calculate_correct_param_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        tvResultTitle = (TextView) view.findViewById(R.id.textViewTranformParamResultTitle);
        tvResult = (TextView) view.findViewById(R.id.textViewTranformParamResult);
        ivSave = view.findViewById(R.id.ivSave);
        ivSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no listener set, a save tap does nothing.
                if(listener != null)
                {
                    listener.onSave();
                }
            }
        });
    }

    /**
     * Replaces both texts on every call. It throws a NullPointerException if called before
     * onViewCreated, because the views are still null then.
     */
    public void setResult(CharSequence cTitle, CharSequence cResult)
    {
        tvResultTitle.setText(cTitle);
        tvResult.setText(cResult);
    }

    public void setOnOptionListener(OnOptionListener listener)
    {
        this.listener = listener;
    }

    public interface OnOptionListener
    {
        void onSave();
    }
}
