/*
 * Lets the user edit temperature and pressure, shows a PPM value derived from them, and saves all
 * three into the shared ControlGlobalConstant.p parameters. mParms keeps values in a stored unit,
 * and trancformTemperature and trancformPress convert them to the chosen display unit; the
 * ifDisplay flag picks the direction. mstrTemperatur and mstrPressure hold the last accepted
 * display text, and the PPM recomputation and the save step read those strings, not the boxes.
 * Saving writes through ContentProviderManager, notifies the board service, then closes the
 * screen.
 */
package com.peldeno.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;

public class SettingPagerPPMSettingActivity extends CustomActivity implements View.OnClickListener,
CustomEditText.OnPressEnterOrBackKey {

	private Parmas mParms = null;

	private CustomEditText mEditTextShowTemperature = null;
	private CustomEditText mEditTextShowPressure = null;

	private TextView mEditTextShowPPW = null;

	private TextView mTextViewTemperatureUnit = null;
	private TextView mTextViewPressureUnit = null;
	
	private TServiceAIDLBoardControlManager serviceAIDLBoardControlManager = null;
	
	private String mstrTemperatur;
	
	private String mstrPressure;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_ppm);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(getResources().getString(R.string.PPMSetting));

		// initData must run first, because initUI reads mParms and its unit fields.
		initData();
		initUI();
	}

	private void initData(){
		mParms = ControlGlobalConstant.p;
		
		serviceAIDLBoardControlManager = TServiceAIDLBoardControlManager.getInstance(getApplicationContext());
	}

	private void initUI(){
		findViewById(R.id.layoutGridFactor).setVisibility(View.GONE);
		findViewById(R.id.layoutPPM).setVisibility(View.VISIBLE);

		mEditTextShowTemperature =(CustomEditText)findViewById(R.id.EditTextShowTemperature);
		// Locale.US keeps a dot as the decimal separator, so Double.parseDouble can read the text
		// back later.
		mstrTemperatur = String.format(Locale.US, "%.03f", trancformTemperature(true, String.valueOf(mParms.ITemp)));

		mEditTextShowTemperature.setText(mstrTemperatur);
		mEditTextShowTemperature.setKeyEvent(this);
		mEditTextShowTemperature.setActivity(this);

		mEditTextShowPressure = (CustomEditText)findViewById(R.id.EditTextShowPressure);
		mstrPressure = String.format(Locale.US, "%.03f", trancformPress(true, String.valueOf(mParms.IPress)));

		mEditTextShowPressure.setText(mstrPressure);
		mEditTextShowPressure.setKeyEvent(this);
		mEditTextShowPressure.setActivity(this);
		
		mEditTextShowPPW = (TextView)findViewById(R.id.EditTextShowPPW);

		// This three-decimal stored PPM is soon replaced: the onEditTextKeyEvent calls at the end
		// of initUI overwrite it with a one-decimal value computed from temperature and pressure.
		mEditTextShowPPW.setText(String.format(Locale.US, "%.03f", mParms.IPpm));


		findViewById(R.id.buttonSure).setOnClickListener(this);
		findViewById(R.id.buttonGet).setOnClickListener(this);

		mTextViewTemperatureUnit = (TextView)findViewById(R.id.TemperatureUnit);
		mTextViewTemperatureUnit.setText(ControlGlobalConstant.getTempUnit());

		mTextViewPressureUnit = (TextView)findViewById(R.id.PressureUnit);
		mTextViewPressureUnit.setText(ControlGlobalConstant.getPressUnit());
		
		// Runs the same validation and PPM step as a key press, pressure first. Each call reads
		// both accepted strings, so the PPM shown comes from the second call.
		onEditTextKeyEvent(mEditTextShowPressure);
		onEditTextKeyEvent(mEditTextShowTemperature);

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.buttonSure)
		{
			// The check is in stored units, -30 to 60. Out of range, the box gets the display form
			// of 20 and the method returns without saving.
			if(trancformTemperature(false, mstrTemperatur) > 60 ||
					trancformTemperature(false, mstrTemperatur)  < -30)
			{
				Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.DistanceInputInvalit), Toast.LENGTH_SHORT).show();
				mEditTextShowTemperature.setText(String.valueOf(trancformTemperature(true, "20")));
				return;
			}

			// Pressure must lie between 560 and 1066 in stored units. Otherwise the box gets the
			// display form of 1013 and nothing is saved.
			if (trancformPress(false, mstrPressure) < 560 ||
					trancformPress(false, mstrPressure)> 1066) {
				Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.DistanceInputInvalit), Toast.LENGTH_SHORT).show();
				mEditTextShowPressure.setText(String.valueOf(trancformPress(true, "1013")));
				return;
			}

			mParms.ITemp = (float) this.trancformTemperature(false, mstrTemperatur);
			mParms.IPress = (float) this.trancformPress(false, mstrPressure);
			mParms.IPpm = Float.parseFloat(mEditTextShowPPW.getText().toString());

			// Marks IPpm as the changed field before the parameters go to the content provider.
			// The same field name is then passed to changeSetting.
			mParms.ID_FILED = "IPpm";
			mParms.ID_Change = 1;
			ContentProviderManager.Instance(getApplicationContext()).update(1,mParms);
			
			ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "IPpm");
			finish();
		}
		else if (id == R.id.buttonGet)
		{
			// Indexes 9 and 10 of getAngle's array are used as temperature and pressure in stored
			// units, so the array needs at least eleven entries.
			double []arrayAngle =serviceAIDLBoardControlManager.getAngle();
			// Example: pressure 1013 and temperature 20 give 0.294922*1013 = 298.756, and 1 +
			// 0.003661*20 = 1.07322. Then 298.756 / 1.07322 = 278.374, and 278.44 - 278.374 =
			// 0.066, shown as 0.1.
			float fPPm = (float) (278.44-(0.294922 * arrayAngle[10])/(1+ (0.003661 * arrayAngle[9])));
			mstrTemperatur = String.format(Locale.US, "%.01f", trancformTemperature(true, String.valueOf(arrayAngle[9])));
			mEditTextShowTemperature.setText(mstrTemperatur);
			mstrPressure = String.format(Locale.US, "%.01f", trancformPress(true, String.valueOf(arrayAngle[10])));
			mEditTextShowPressure.setText(mstrPressure);
			mEditTextShowPPW.setText(String.format(Locale.US, "%.01f",fPPm));
		}
	}

	/**
	 * With ifDisplay true, a stored value is converted into the unit set by
	 * mParms.TemperatureUnit; with false, display text goes back to stored units. Null or empty
	 * text returns 70, above the 60 limit, so the range checks reject an empty box. Non-numeric
	 * text makes Double.parseDouble throw.
	 */
	private double trancformTemperature(boolean ifDisplay, String strTemperature){
		if (strTemperature == null || strTemperature.length()==0) {
			return 70; 
		}

		if (ifDisplay == true) {
			return BaseCalculateManager.getInstance().celsiurToFahrenheit(Double.parseDouble(strTemperature), mParms.TemperatureUnit);
		}

		return BaseCalculateManager.getInstance().fahrenheitToCelsiur(Double.parseDouble(strTemperature),  mParms.TemperatureUnit);
	}

	/**
	 * Pressure works the same way with mParms.AtmosphericUint. Null or empty text returns 559,
	 * just below the 560 limit, so an empty box is rejected.
	 */
	private double trancformPress(boolean ifDisplay, String strPress){
		if (strPress == null || strPress.length()==0) {
			return 559; 
		}

		if (ifDisplay == true) {
			return BaseCalculateManager.getInstance().paToOtherPressUnit(Double.parseDouble(strPress), mParms.AtmosphericUint);
		}

		return BaseCalculateManager.getInstance().otherPressUnitToPa(Double.parseDouble(strPress),  mParms.AtmosphericUint);
	}

	@Override
	public void onEditTextKeyEvent(View view) {
		// The range checks use the new box text. The new text is only accepted into
		// mstrTemperatur or mstrPressure when it is in range.
		if (view.getId() ==  R.id.EditTextShowTemperature) {
			if (trancformTemperature(false, mEditTextShowTemperature.getText().toString()) < -30 || trancformTemperature(false, mEditTextShowTemperature.getText().toString()) > 60) {
				// Out of range, the accepted string becomes the display form of 20 at one decimal,
				// and the PPM below is computed from it.
				mstrTemperatur = String.format(Locale.US, "%.01f", trancformTemperature(true, "20"));
				mEditTextShowTemperature.setText(mstrTemperatur);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.DistanceInputInvalit), Toast.LENGTH_SHORT).show();
			}else {
				mstrTemperatur = mEditTextShowTemperature.getText().toString();
			}

			// The PPM converts both accepted strings back to stored units, so editing one value
			// keeps the other's last accepted value.
			float fPPm = (float) (278.44-(0.294922 * trancformPress(false, mstrPressure))/(1+ (0.003661 * trancformTemperature(false, mstrTemperatur))));
			mEditTextShowPPW.setText(String.format(Locale.US, "%.01f",fPPm));
		}else if (view.getId() ==  R.id.EditTextShowPressure) {
			if (trancformPress(false, mEditTextShowPressure.getText().toString()) < 560 || trancformPress(false, mEditTextShowPressure.getText().toString())> 1066) {
				// The fallback here is 561, inside the range, unlike the 1013 the save button puts
				// back.
				mstrPressure = String.format(Locale.US, "%.01f", trancformPress(true, "561"));
				mEditTextShowPressure.setText(mstrPressure);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.DistanceInputInvalit), Toast.LENGTH_SHORT).show();
			}else {
				mstrPressure = mEditTextShowPressure.getText().toString();
			}

			float fPPm = (float) (278.44-(0.294922 * trancformPress(false, mstrPressure))/(1+ (0.003661 * trancformTemperature(false, mstrTemperatur))));
			mEditTextShowPPW.setText(String.format(Locale.US, "%.01f",fPPm));
		}
	}

}
