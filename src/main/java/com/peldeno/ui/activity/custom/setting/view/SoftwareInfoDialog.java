package com.peldeno.ui.activity.custom.setting.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;
import com.garnovex.basiccommon.ProgramConfigWrapper;

public class SoftwareInfoDialog implements DialogFactory.DialogViewInflatedListener
{
    private Dialog dialog;
    private Context context;
    /**
     * Must be non-null; only its leading two characters are compared.
     */
    private String machineID;

    public SoftwareInfoDialog(Context context, String machineID)
    {
        this.context = context;
        this.machineID = machineID;
        dialog = DialogFactory.createDialog(context, R.layout.skin_setting_dialog_software_info, this, Gravity.CENTER);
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
        final TextView tvCompanyName = dialogView.findViewById(R.id.tvCompanyName);
        try
        {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int versionCode = pi.versionCode;
            // A versionName of 2.3.1 shows as V 2.3.1; the fixed string below is used only if the
            // package lookup fails.
            tvVersion.setText("V " + pi.versionName);
        } catch (PackageManager.NameNotFoundException e)
        {
            tvVersion.setText("V 1.00.141001");
        }
        tvCopyRight.setText("CopyRight (C) 2015");
        // Only an ST prefix selects the CompanyName string; every other ID gets subsidiaryName.
        if (machineID.startsWith("ST"))
        {
            tvCompanyName.setText(context.getString(R.string.CompanyName));
        } else
        {
            tvCompanyName.setText(context.getString(R.string.subsidiaryName));
        }

        ImageView ivLogo = dialogView.findViewById(R.id.ivLogo);
        if (machineID.startsWith("KT"))
        {
            ivLogo.setImageResource(R.drawable.road_logo_kld);
        } else if (machineID.startsWith("RT"))
        {
            // RT, CT and DT set the drawable as the view background, drawn behind any image
            // content, whereas KT and the fallback set the image itself.
            ivLogo.setBackgroundResource(R.drawable.road_logo_rd);
        } else if (machineID.startsWith("CT"))
        {
            ivLogo.setBackgroundResource(R.drawable.road_logo_ty);
        } else if (machineID.startsWith("DT"))
        {
            ivLogo.setBackgroundResource(R.drawable.road_logo_sd);
        } else
        {
            // Any other prefix chooses between two logos by whether the program is configured as a
            // total station.
            if (ProgramConfigWrapper.GetInstance(context).isTotalStation())
            {
                ivLogo.setImageResource(R.drawable.skin_logo_total);
            } else
            {
                ivLogo.setImageResource(R.drawable.skin_logo_super);
            }
        }
    }
}
