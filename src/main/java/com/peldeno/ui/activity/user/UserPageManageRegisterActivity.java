/*
 * Registration screen that shows fixed machine and product identifiers. It can fill the serial
 * field from the first "reg" file under the program root, and it shows a QR code built from the
 * board service's serial. onCreate inflates the layout and calls RefurbishView, which sets the
 * labels and starts a worker thread. That thread polls reg_time a few times and then posts message
 * 1 to the handler on the main thread. onResume fetches the board service that show2DCode reads,
 * so the QR path depends on the activity having resumed.
 */
package com.peldeno.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class UserPageManageRegisterActivity extends CustomActivity implements
		View.OnClickListener {
	/**
	 * Holds the text last encoded into the QR code.
	 */
	private String mstrMessage = "";
	/**
	 * Fetched in onResume and null until the first resume.
	 */
	private TServiceAIDLBoardControlManager mService = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_manage_register);
		this.getActionBar().setTitle(R.string.setting_item_system_register);

		txtViewSN = (EditText) findViewById(R.id.editTextRegisterSn);
		final Button btnRegister = (Button) findViewById(R.id.buttonRegister);

		RefurbishView();
		final TextView textViewFile = (TextView) findViewById(R.id.TextViewFile);

		// setFlags replaces every paint flag with underline alone, so anti-aliasing is switched
		// back on in the next step.
		textViewFile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		textViewFile.getPaint().setAntiAlias(true);

		textViewFile.setOnClickListener(this);

		final TextView textcopyView = (TextView) findViewById(R.id.textviewCopy);

		textcopyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		textcopyView.getPaint().setAntiAlias(true);

		textcopyView.setOnClickListener(this);
	}

	private TextView textMID;
	private TextView textPID;
	private TextView textTime;
	private EditText txtViewSN;

	private void RefurbishView() {
		textMID = (TextView) findViewById(R.id.TextView02);
		textPID = (TextView) findViewById(R.id.TextView04);
		textTime = (TextView) findViewById(R.id.TextView06);
		textRegType = (TextView) findViewById(R.id.TextView09);
		textRemain = (TextView) findViewById(R.id.TextView07);
		
		// %02d pads the function value 0 to "00", which is appended to the fixed identifier.
		textMID.setText(String.format("%s%02d", "ACT869661020604228", 0));
		textPID.setText("0101010101010101");
		// The poll runs on a new thread so that sleeping never blocks the UI; its result comes
		// back through handler.
		new Thread(runnable).start();
	}

	private TextView textRegType;
	private TextView textRemain;
	/**
	 * As an int field this starts at 0, and the poll loop waits only while it is negative.
	 */
	private int reg_time;
	private Runnable runnable = new Runnable() {
		public void run() {
			/* read Remain Time */
			int n = 0;
			// Tries at most five times with a 200 ms sleep each, so about one second at most
			// before message 1. With reg_time at 0, the loop is skipped and the message is sent at
			// once.
			while ((reg_time < 0) && (n < 5)) {
				Log.e("Tag", "try again");
				try {
					Thread.sleep(200);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
				n++;
				if (reg_time < 0) {
					Log.e("TAG", "try again,but still failed");
				}
			}
			handler.sendEmptyMessage(1);
		}
	};

	/**
	 * Created with no Looper argument while the activity is being built, so it binds to that
	 * thread's looper and handleMessage runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// regType is fixed at 0, so the switch picks the not-registered string.
					final int regType = 0;
					String regTypeStr = "";
					switch (regType) {
					case 0:
						regTypeStr = getResources().getString(R.string.RegisterDialogNoRegister);
						break;
					case 1:
						regTypeStr = getResources().getString(R.string.pamanent_code);

						break;
					case 2:
						regTypeStr = getResources().getString(R.string.temporary_code);
						break;
					case 3:
						regTypeStr = getResources().getString(R.string.time_out_code);
						break;
					default:
						break;
				}
			}
		}
	};

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(final View v) {
		if (R.id.TextViewFile == v.getId()) {
			// Lists files under the program root that match "reg"; only the first one found is
			// read.
			File[] listFiles = IOFileManage.getChildFiles(ProjectManage
					.GetInstance().GetProgramRootDir(), "reg");
			if (listFiles != null && listFiles.length > 0) {
				// Formats "00" with a two-digit 0, giving "0000" as the machine ID to look for.
				final String strFindMachineID = String
						.format("%s%02d", "00", 0);
				try {
					final FileInputStream file = new FileInputStream(
							listFiles[0]);
					// The file is decoded as GB2312 text.
					final InputStreamReader inputReader = new InputStreamReader(
							file, "GB2312");
					final BufferedReader bf = new BufferedReader(inputReader);
					// 按行读取字符串
					String str = bf.readLine();
					while (str != null) {
						// Each line is split on commas, and lines with fewer than two fields are
						// skipped. The first field must equal the ID exactly; the second field
						// then fills the serial box and the search stops. For example, "0000,ABC"
						// sets the serial to "ABC".
						final String[] dataArray = str.split(",");
						if (dataArray == null || dataArray.length < 2) {
							str = bf.readLine();
							continue;
						}

						if (dataArray[0].compareTo(strFindMachineID) == 0) {
							txtViewSN.setText(dataArray[1]);
							break;
						}

						str = bf.readLine();
					}
					bf.close();
					inputReader.close();

				} catch (final Exception e) {
				}

			} else {
				// With no matching file, the tip names the root directory that was searched.
				ShowTipsInfo(String.format(getResources().getString(
						R.string.RegFileImportNoData), ProjectManage
						.GetInstance().GetProgramRootDir()));
			}
		} else if (R.id.textviewCopy == v.getId()) {
            this.show2DCode();
		}
	}

    /**
     * Sends plain text through ACTION_SEND inside a chooser, so the target list is offered on each
     * share.
     */
    public void shareText(final String extraText) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }


    /**
     * 根据给定的字符串生成二维码图片
     * @param content 字符串内容
     * @return 二维码图片
     * @throws WriterException
     */
    private Bitmap create2DCode(String content) throws WriterException {  
        //生成二维矩阵,编码时to指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();  
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");  
        // Encodes at the final 480 by 480 size with a UTF-8 character-set hint.
        BitMatrix matrix = new MultiFormatWriter().encode(content,  
                BarcodeFormat.QR_CODE, 480, 480, hst);
        int width = matrix.getWidth(); 
        int height = matrix.getHeight();
        //二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {  
           for (int x = 0; x < width; x++) {  
            if (matrix.get(x, y)) {  
            	// Pixels are row-major, so with width 480 the point x=2, y=1 lands at index 482.
            	// Set modules become opaque black, and unset ones keep 0, which is fully
            	// transparent in ARGB_8888.
            	pixels[y * width + x] = 0xff000000;
            } 
           }  
        }  
        Bitmap bitmap = Bitmap.createBitmap(width, height,  
                Bitmap.Config.ARGB_8888);
        //通过像素数组生成bitmap,具体参考api
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;  
    } 
    
    private void show2DCode(){
		// The QR text is the MID label and the service serial, then CRLF, then the PID label and
		// "00".
		mstrMessage = String.format("%s%s\r\n%s%02d", 
						getResources().getString(R.string.setting_item_register_mid),
						mService.getSN(),
						getResources().getString(R.string.setting_item_register_pid),
						0);
		Bitmap qrBitmap = null;
		try {
			qrBitmap = this.create2DCode(mstrMessage);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setTitle(R.string.Code2D);
		final LayoutInflater inflate = this.getLayoutInflater();
		// Reuses the about-dialog layout and hides its three text views, so only the image area
		// shows.
		final View view = inflate.inflate(R.layout.layout_user_manage_about_system, null);
		final TextView textVersionName = (TextView) view.findViewById(R.id.textVersionName);
		final TextView textCompanyName = (TextView) view.findViewById(R.id.textCompanyName);
		final TextView textCopyRight = (TextView) view.findViewById(R.id.textCopyRight);
		textVersionName.setVisibility(View.GONE);
		textCompanyName.setVisibility(View.GONE);
		textCopyRight.setVisibility(View.GONE);
		
		final ImageView imageViewDes = (ImageView) view.findViewById(R.id.imageViewDes);
		imageViewDes.setImageBitmap(qrBitmap);

		builder.setView(view);
		builder.create().show();    
    }

	@Override
	protected void onResume() {
		super.onResume();
        // The service instance is fetched once and kept across later resumes.
        if (mService == null) {
            mService = TServiceAIDLBoardControlManager.getInstance(getApplicationContext());
        }
        
	}
}
