/*
 * Turns DialogFrame's callbacks into its own confirm and cancel listener and writes a tips text
 * into the content's tvTips view. The text can be set before the dialog is created.
 */
package com.peldeno.ui.weight.simpleTips;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldeno.custombasicui.R;

/**
 * Tips dialog: a DialogFrame whose content shows a text in its tvTips view.
 */
public class SimpleTipsDialog extends DialogFrame {

    public interface OnClickListner {
        void onCancle();

        void onComfirm();
    }

    private OnClickListner onClickListner;
    private TextView tvTips;
    private String textTips;

    public SimpleTipsDialog(Context context, String title, int layout, int style) {
        super(context, title, layout, style, null);
        // null goes to super, and the adapter is installed right after. The adapter reads
        // onClickListner at click time, so the listener can be set or changed at any time.
        setiCoverContainLayer(new ICoverContainLayer() {
            @Override
            public void onPositiveClick() {
                if (onClickListner != null) {
                    onClickListner.onComfirm();
                }
            }

            @Override
            public void onNegtiveClick() {
                if (onClickListner != null) {
                    onClickListner.onCancle();
                }
            }

            @Override
            public void coverView(View view) {
                // Runs in onCreate. A text stored earlier in textTips is written into the view
                // here.
                tvTips = view == null ? null : (TextView) view.findViewById(R.id.tvTips);
                setTextTips(textTips);
            }
        });
    }

    public void setTextTips(String text) {
        textTips = text;
        // Before onCreate, tvTips is null and the text is only stored. A null text leaves the view
        // unchanged.
        if (tvTips != null && text != null) {
            tvTips.setText(text);
        }
    }

    public void setOnClickListner(OnClickListner onClickListner) {
        this.onClickListner = onClickListner;
    }
}
