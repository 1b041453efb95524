/*
 * Shows the result of a four-parameter calculation. The owner supplies a title and body text
 * through setResult, and a tap on the save view is passed to the OnOptionListener, if one is set.
 * All views are looked up in onViewCreated, so setResult and the save handler work only after the
 * view exists.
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

public class ToolCustomCalculateFourParamResultFragment extends Fragment
{
    private OnOptionListener listener;
    private TextView tvResult;
    private TextView tvResultTitle;
    private TextView tvTitle;
    private View ivSave;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_tool_custom_calculate_four_param_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        tvResultTitle = (TextView) view.findViewById(R.id.textViewTranformParamResultTitle);
        tvTitle = (TextView) view.findViewById(R.id.textView1);
        tvResult = (TextView) view.findViewById(R.id.textViewTranformParamResult);
        ivSave = view.findViewById(R.id.ivSave);
        ivSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A save tap is ignored while no listener is registered.
                if (listener != null)
                {
                    listener.onSave();
                }
            }
        });
    }

    /**
     * Overwrites both the result title and the result text. It needs onViewCreated to have run
     * first, or the views are still null.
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
