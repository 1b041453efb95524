/*
 * Shows a centred dialog where the user types a correction value, keeps that value between -60 and
 * 60 while typing, and hands the parsed number to an InputListener when confirmed. The constructor
 * builds the dialog through DialogFactory with this object as the inflation callback, so the input
 * field and buttons are wired in onViewInflated rather than in show(), which only displays the
 * dialog. Cancel closes the dialog without calling the listener.
 */
package com.peldeno.ui.activity.custom.setting.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SimpleTexChangeListener;

import java.text.NumberFormat;

public class CorrectViewDialog implements DialogFactory.DialogViewInflatedListener
{
    private Dialog dialog;
    private Context context;
    /**
     * May be null; the confirm button then just closes the dialog.
     */
    private InputListener listener;

    public interface InputListener
    {
        /**
         * Called once per confirm press with the parsed text of the input field, before the dialog
         * is dismissed.
         */
        void onInputComplete(double correctValue);
    }

    public CorrectViewDialog(Context context, InputListener listener)
    {
        this.context = context;
        this.listener = listener;
        dialog = DialogFactory.createDialog(context, R.layout.skin_setting_dialog_correct_view, this, Gravity.CENTER);
    }

    public void show()
    {
        dialog.show();
    }

    @Override
    public void onViewInflated(View dialogView, final Dialog dialog)
    {
        final EditText etValue = dialogView.findViewById(R.id.etValue);

        etValue.addTextChangedListener(new SimpleTexChangeListener()
        {
            /**
             * 输入的值限制在-60到60之间，超出则重置为0
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (start >= 0)
                {
                    try
                    {
                        NumberFormat format = NumberFormat.getNumberInstance();
                        format.setGroupingUsed(false);
                        // Text that is not yet a complete number, such as an empty field or a lone
                        // minus sign, throws NumberFormatException and is left untouched, so
                        // partial input can still be typed.
                        double value = Double.parseDouble(s.toString());
                        // Both bounds are inclusive: 60 and -60 stay, while typing 61 resets the
                        // field. The reset text is 0, which lies inside the range, so the change
                        // event that setText fires again does not reset a second time.
                        if (value > 60 || value < -60)
                        {
                            String zero = format.format(0);
                            etValue.setText(zero);
                            Toast.makeText(context, context.getString(R.string.HorizontalErrorToast), Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e)
                    {

                    }
                }
            }
        });

        dialogView.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onInputComplete(DoubleUtil.parse(etValue.getText().toString()));
                }
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
    }
}
