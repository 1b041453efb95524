/*
 * Displays the connected receiver's serial number as text and as a QR code in a centred dialog.
 * When the layout is inflated it sends a query command to the device, then reads the serial held
 * by DeviceParManage for both the label and the code image. createQRImage is a static helper that
 * encodes any string into a black-and-white bitmap of the requested size, returning null for empty
 * input or an encoding error.
 */
package com.peldeno.ui.activity.custom.setting.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.topdevice.TopDeviceManage;

import java.util.Hashtable;

public class QCodeDialog implements DialogFactory.DialogViewInflatedListener
{
    private Context context;

    private Dialog dialog;

    public QCodeDialog(Context context)
    {
        this.context = context;
        dialog = DialogFactory.createDialog(context, R.layout.skin_setting_qcode, this, Gravity.CENTER);
    }

    public void show()
    {
        dialog.show();
    }

    @Override
    public void onViewInflated(View dialogView, Dialog dialog)
    {
        // The command is only sent here; the serial shown below is whatever DeviceParManage holds
        // at this moment, and nothing in this dialog updates the views if a reply arrives later.
        TopDeviceManage.GetInstance(context).SendCommand("#sic,,get,gnss.info.sn\r\n");
        ImageView logoView = dialogView.findViewById(R.id.ivLogo);
        TextView tvSN = dialogView.findViewById(R.id.tvSN);
        tvSN.setText(DeviceParManage.GetInstance().getGnssSN());
        // Encoded at 400 by 400 pixels; an empty serial makes createQRImage return null, so no
        // bitmap is shown.
        logoView.setImageBitmap(createQRImage(DeviceParManage.GetInstance().getGnssSN(), 400, 400));
    }

    public static @Nullable
    Bitmap createQRImage(String url, final int width, final int height)
    {
        try
        {
            if (url == null || "".equals(url) || url.length() < 1)
            {
                return null;
            }
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hst);

            // 二维矩阵转为一维像素数组（一直横着排）
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    if (matrix.get(x, y))
                    {
                        // Row-major layout: with width 400, the module at x=5, y=2 lands at index
                        // 2*400+5 = 805. Set modules become opaque black, all others opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else
                    {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array holds exactly width pixels per row with no
            // padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
