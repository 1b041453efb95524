/*
 * Shows two pre-supplied strings, a software registration date and a server registration date, in
 * a centred dialog, hiding the first row when its text is blank. The strings are kept from the
 * constructor and written into the views when DialogFactory reports the layout inflated.
 */
package com.peldeno.ui.activity.custom.setting.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;

public class SoftwareAndServerRegDateDialog implements DialogFactory.DialogViewInflatedListener
{
    private Dialog dialog;
    private Context context;
    private String strServerRegDate;
    private String strSoftRegDate;

    public SoftwareAndServerRegDateDialog(Context context, String strSoftRegDate, String strServerRegDate)
    {
        this.context = context;
        this.strSoftRegDate = strSoftRegDate;
        this.strServerRegDate = strServerRegDate;
        dialog = DialogFactory.createDialog(context, R.layout.skin_setting_dialog_software_date, this, Gravity.CENTER);
    }

    public void show()
    {
        dialog.show();
    }

    @Override
    public void onViewInflated(View dialogView, Dialog dialog)
    {
        final TextView tvVersion = dialogView.findViewById(R.id.tvVersionName);
        final TextView tvCopyRight = dialogView.findViewById(R.id.tvCopyRight);
        // strSoftRegDate must not be null because trim is called on it; whitespace-only text
        // counts as blank. The text is still set after the view is hidden.
        if(strSoftRegDate.trim().isEmpty()){
            tvVersion.setVisibility(View.GONE);
        }
        tvVersion.setText(strSoftRegDate);
        tvCopyRight.setText(strServerRegDate);
    }
}
