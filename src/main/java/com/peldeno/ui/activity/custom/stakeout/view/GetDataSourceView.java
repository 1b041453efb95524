/*
 * Fills a source-picker dialog in which each button dismisses the dialog and reports one integer
 * code to the listener: 0 invoke, 1 new, 2 input, 3 survey, 4 gnss. The visibility setters and
 * setTitle act on views found in onViewInflated, so they must be called after inflation, while
 * those fields are no longer null. The GNSS button is optional: its click handler is attached only
 * when the layout contains it.
 */
package com.peldeno.ui.activity.custom.stakeout.view;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;

public class GetDataSourceView implements DialogFactory.DialogViewInflatedListener {
    private View tvInvoke;
    private View tvNew;
    private View tvInput;
    private View tvSurvey,tvGnss;
    private TextView tvTitle;
    private OnSelectSourceListener listener;

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button gives up its space and the remaining
     * buttons close the gap.
     */
    public void setCreateButtonVisible(boolean b) {
        if(b){
            tvNew.setVisibility(View.VISIBLE);
        }else{
            tvNew.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike onViewInflated, this does not check tvGnss for null, so it expects a layout that
     * contains the GNSS button.
     */
    public void setGnssButtonVisible(boolean b) {
        if(b){
            tvGnss.setVisibility(View.VISIBLE);
        }else{
            tvGnss.setVisibility(View.GONE);
        }
    }

    public void setSurveyButtonVisible(boolean b) {
        if(b){
            tvSurvey.setVisibility(View.VISIBLE);
        }else{
            tvSurvey.setVisibility(View.GONE);
        }
    }

    public void setInputButtonVisible(boolean b) {
        if(b){
            tvInput.setVisibility(View.VISIBLE);
        }else{
            tvInput.setVisibility(View.GONE);
        }
    }

    public void setInvokeButtonVisible(boolean b) {
        if(b){
            tvInvoke.setVisibility(View.VISIBLE);
        }else{
            tvInvoke.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        // tvTitle is assigned in onViewInflated, so the title can only be set after inflation.
        tvTitle.setText(title);
    }

    public GetDataSourceView(OnSelectSourceListener l){
        this.listener = l;
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        // A tap outside closes the dialog without any onSelect call, so the listener must not
        // count on always getting a result.
        dialog.setCanceledOnTouchOutside(true);
        tvSurvey = view.findViewById(R.id.tvSurvey);
        tvInput = view.findViewById(R.id.tvInput);
        tvInvoke = view.findViewById(R.id.tvInvoke);
        tvNew = view.findViewById(R.id.tvNew);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvGnss = view.findViewById(R.id.tvGnss);
        // findViewById returns null when the inflated layout has no view with this id, so the GNSS
        // option is wired only for layouts that include it.
        if (tvGnss != null){
            tvGnss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every handler dismisses first and then notifies, so the listener runs while
                    // the dialog is already closing and can open a new one.
                    dialog.dismiss();
                    if(listener != null){
                        listener.onSelect(4);
                    }
                }
            });
        }
        tvSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(listener != null){
                    listener.onSelect(3);
                }
            }
        });
        tvInvoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(listener != null){
                    listener.onSelect(0);
                }
            }
        });
        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(listener != null){
                    listener.onSelect(1);
                }
            }
        });
        tvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(listener != null){
                    listener.onSelect(2);
                }
            }
        });
    }

    public interface OnSelectSourceListener{
        // source: 0 invoke, 1 new, 2 input, 3 survey, 4 gnss
        void onSelect(int source);
    }
}
