/*
 * Registration screen backed by the RegisterManage singleton. RefurbishView shows the machine ID
 * with a two-digit function code, the product ID, and either the registration date or a status
 * text. It runs at creation and again on each tap of the register button. Tapping the file link
 * fills the serial from the first "reg" file line whose ID matches the displayed machine ID; the
 * copy link shares that ID and the product ID as text. finish always returns RESULT_OK with a
 * RegisterChanged extra.
 */
package com.peldeno.ui.activity.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.register.RegisterManage;
import com.garnovex.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class UserPageManageRegisterActivity2 extends CustomActivity implements
		View.OnClickListener {
	EditText txtViewSN;

	private String mstrMessage = "";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_manage_register);
		this.getActionBar().setTitle(R.string.setting_item_system_register);

		txtViewSN = (EditText) findViewById(R.id.editTextRegisterSn);
		final Button btnRegister = (Button) findViewById(R.id.buttonRegister);

		// The register button only re-reads RegisterManage state and redraws the labels.
		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				RefurbishView();

			}
		});

		RefurbishView();
		final TextView textViewFile = (TextView) findViewById(R.id.TextViewFile);

		textViewFile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		textViewFile.getPaint().setAntiAlias(true);

		textViewFile.setOnClickListener(this);

		final TextView textcopyView = (TextView) findViewById(R.id.textviewCopy);

		textcopyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		textcopyView.getPaint().setAntiAlias(true);

		textcopyView.setOnClickListener(this);

		showProductCode();
	}

	private void RefurbishView() {
		final TextView textMID = (TextView) findViewById(R.id.TextView02);
		final TextView textPID = (TextView) findViewById(R.id.TextView04);
		final TextView textTime = (TextView) findViewById(R.id.TextView06);

		// Locale.ENGLISH keeps the digits ASCII on any device locale; machine ID "M1" with
		// function 3 shows as "M103".
		textMID.setText(String.format(Locale.ENGLISH, "%s%02d", 
				RegisterManage.GetInstance(null).getMachineID(), 
				RegisterManage.GetInstance(null).getFunction()));

		textPID.setText(RegisterManage.GetInstance(null).getProductID());

		// Registered and past the date shows the overtime text, and registered otherwise shows the
		// date padded to 4-2-2 digits. Not registered but past the date shows the not-registered
		// text; in the last case the time field is left as it was.
		if (RegisterManage.GetInstance(null).IsRegister()) {
			if (RegisterManage.GetInstance(null).IsOverRegisterDate()) {
				textTime.setText(String.format("%s", getString(R.string.RegisterDialogOverTime)));
			} else {
				textTime.setText(String.format(Locale.ENGLISH,
						"%04d-%02d-%02d", 
						RegisterManage.GetInstance(null).GetRegisterYear(),
						RegisterManage.GetInstance(null).GetRegisterMonth(),
						RegisterManage.GetInstance(null).GetRegisterDay()));
			}
		} else {
			if (RegisterManage.GetInstance(null).IsOverRegisterDate()) {
				textTime.setText(String.format("%s",
						getResources().getString(R.string.RegisterDialogNoRegister)));
			}
		}
	}

	@Override
	public void finish() {
		// The result is set before super.finish so the caller receives RESULT_OK with
		// RegisterChanged set to 0; the transition override afterwards sets the exit animation.
		Intent intent = new Intent();
		intent.putExtra("RegisterChanged", 0);
		setResult(RESULT_OK, intent);

		super.finish();

		this.overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
	}

	@Override
	public void onClick(final View v) {
		if (R.id.TextViewFile == v.getId()) {
			File[] listFiles = IOFileManage.getChildFiles(ProjectManage
					.GetInstance().GetProgramRootDir(), "reg");
			if (listFiles != null && listFiles.length > 0) {
				// Built the same way as the displayed machine ID, so a file line matches exactly
				// what the user sees.
				final String strFindMachineID = String.format(Locale.ENGLISH, "%s%02d", 
						RegisterManage.GetInstance(null).getMachineID(), 
						RegisterManage.GetInstance(null).getFunction());

				try {
					final FileInputStream file = new FileInputStream(
							listFiles[0]);
					final InputStreamReader inputReader = new InputStreamReader(
							file, "GB2312");
					final BufferedReader bf = new BufferedReader(inputReader);
					// 按行读取字符串
					String str = bf.readLine();
					while (str != null) {
						// The same comma rules as the display: short lines are skipped, and the
						// first exact ID match fills the serial and ends the search.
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
				ShowTipsInfo(String.format(Locale.ENGLISH, getResources().getString(
						R.string.RegFileImportNoData), ProjectManage
						.GetInstance().GetProgramRootDir()));
			}
		} else if (R.id.textviewCopy == v.getId()) {
			// The shared text is the machine ID with its function code, a newline, then the
			// product ID.
			mstrMessage = String.format(Locale.ENGLISH, "%s%02d", 
					RegisterManage.GetInstance(null).getMachineID(), 
					RegisterManage.GetInstance(null).getFunction())
					+ "\n"
					+ RegisterManage.GetInstance(null).getProductID();
			
			shareText(mstrMessage);
		}
	}

	public void shareText(final String extraText) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
		shareIntent.setType("text/plain");
		// 设置分享列表的标题，并且每次都显示分享列表
		startActivity(Intent.createChooser(shareIntent, "分享到"));
	}

	/**
	 * Encodes the product ID as a 300 by 300 QR matrix and passes it to
	 * StringUtil.bitMatrix2Bitmap; a WriterException only prints its stack trace.
	 */
	private void showProductCode() {
		final MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix bitMatrix;
		try {
			bitMatrix = writer.encode(RegisterManage.GetInstance(null)
							.getProductID(),
					BarcodeFormat.QR_CODE, 300, 300);

			StringUtil.bitMatrix2Bitmap(bitMatrix);
		} catch (final WriterException e) {
			e.printStackTrace();
		}
	}

}
