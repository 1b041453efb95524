/*
 * Builds the user-management screen, a set of tappable rows that all feed one onClick: it opens
 * the register or template screens, starts an update check, shows an about dialog, or asks before
 * logging out. The signed-in state comes from the login user stored in ProgramConfigWrapper.
 * refreshUserUI reads it to set the user label, its colour, the icon, and whether the sync row and
 * exit button are shown. The logout confirmation calls clearUserData and then refreshUserUI, so
 * the screen follows the stored state. An update badge is shown from flags held by the shared
 * UpdateManager instance.
 */
package com.peldeno.ui.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.utils.sysn.UpdateManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.umeng.message.PushAgent;

public class UserPageManageActivity extends CustomActivity implements
        View.OnClickListener {

	/**
	 * Protected so a subclass can give a different layout id in its own initializer; onCreate
	 * hands this value to setContentView.
	 */
	protected int nLayout = R.layout.layout_user_manage;

	private PushAgent mPushAgent = null;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(nLayout);

		this.getActionBar().setTitle(this.getResources().getString(R.string.main_module_title));

		// Runs after setContentView, because every findViewById in InitUI needs the inflated
		// layout.
		InitUI();
	}

	private void RefurbishView() {
	}

	private void InitUI() {
		findViewById(R.id.layoutAboutSystemFeedBack).setOnClickListener(this);
		findViewById(R.id.SynchronizationDatasSetting).setOnClickListener(this);
		findViewById(R.id.linearLayoutRegister).setOnClickListener(this);
		
		RefurbishView();
		
		findViewById(R.id.layoutUpdateCheckVersion).setOnClickListener(this);
		findViewById(R.id.layoutAboutSystem).setOnClickListener(this);
		findViewById(R.id.layoutManageTemplate).setOnClickListener(this);
		// The badge view is null-checked, so a layout without it still works. It is VISIBLE when
		// UpdateManager has at least one pending update file or its newest-info flag is set, and
		// INVISIBLE otherwise, which keeps its space in the row.
		final View viewUpdate = findViewById(R.id.imgNewVesion);
		if (viewUpdate != null) {
			viewUpdate
					.setVisibility((UpdateManager.GetInstance().s_update_files_array
							.size() > 0 || UpdateManager.GetInstance().mIsCheckNewestInfo) ? View.VISIBLE
							: View.INVISIBLE);
		}

		findViewById(R.id.textviewUser).setOnClickListener(this);
		findViewById(R.id.buttonExit).setOnClickListener(this);
		// Sets the user row from the stored login before the screen is first shown.
		refreshUserUI();
	}

	private void refreshUserUI(){
		String loginName = ProgramConfigWrapper.GetInstance(this).getLoginUser();
		ImageView imgUserLoginImage = (ImageView)findViewById(R.id.imgUserLoginImage);
		TextView textUser = (TextView)findViewById(R.id.textviewUser);
		// trim() makes a login name of only spaces count as signed out, just like an empty one.
		if(!loginName.trim().isEmpty()){			
			textUser.setTextColor(getResources().getColor(R.color.text_color_syn_login));
			imgUserLoginImage.setBackgroundResource(R.drawable.icon_user_login_success);			
			
			setControlTxt(R.id.textviewUser, loginName);		
			
			// The sync row and exit button exist only for a signed-in user; the else branch uses
			// GONE so they also drop out of the layout.
			findViewById(R.id.SynchronizationDatasSetting).setVisibility(View.VISIBLE);
			findViewById(R.id.buttonExit).setVisibility(View.VISIBLE);
			
		} else {
			textUser.setTextColor(getResources().getColor(R.color.color_gray));
			setControlTxt(R.id.textviewUser, getString(R.string.LoginText));
			imgUserLoginImage.setBackgroundResource(R.drawable.icon_user_login);
			findViewById(R.id.SynchronizationDatasSetting).setVisibility(View.GONE);
			findViewById(R.id.buttonExit).setVisibility(View.GONE);			
		}
	}

	@Override
	public void onClick(final View view) {
		if (view.getId() == R.id.linearLayoutRegister) {
			final Intent intent = new Intent(this, UserPageManageRegisterActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.layoutUpdateCheckVersion) {
			// The shared UpdateManager gets the clicked view's context, and its back-check flag is
			// set to false before any check starts.
			UpdateManager.GetInstance().SetContext(view.getContext());
			UpdateManager.GetInstance().setBackCheckNewestVersionInfo(false);
			// A new check starts only when neither a version check nor an update download is
			// running, so repeated taps do not start overlapping work.
			if (!UpdateManager.GetInstance().isRunningCheckVersionInfo()
					&& !UpdateManager.GetInstance().isRunningDownUpdateFile()) {
				UpdateManager.GetInstance().checkUpdateInfo();
			}
		} else if (view.getId() == R.id.layoutAboutSystem) {
			showInfo();
		} else if (view.getId() == R.id.layoutManageTemplate) {
			final Intent intent = new Intent(this, UserPageManageTemplateActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.layoutAboutSystemFeedBack) {
		} else if(view.getId() == R.id.buttonExit){
			// Logout asks for confirmation first; the negative listener is empty, so cancelling
			// leaves the stored login and the screen unchanged.
			final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
			builder.setTitle(this.getResources().getString(
					R.string.ProgramItemDialogTip));
			builder.setMessage(this.getResources().getString(R.string.userExit));
			builder.setPositiveButton(this.getResources().getString(
					R.string.global_sure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							// Clearing comes first so that refreshUserUI reads the cleared login
							// and switches the row to the signed-out look.
							clearUserData();
							refreshUserUI();							
						}

					});

			builder.setNegativeButton(this.getResources().getString(
					R.string.global_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
						}
					});
			builder.show();			
		} else if (view.getId() == R.id.textviewUser) {	
			initUserData(this);
		} else if(view.getId() == R.id.SynchronizationDatasSetting){
		}
	}

	private void initUserData(final Activity activity){
	}
	
	public void clearUserData(){
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showInfo() {
		final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setTitle(R.string.titleProgramAboutSystem);
		final LayoutInflater inflate = this.getLayoutInflater();
		// Inflated with a null parent because the view is handed to the dialog builder rather than
		// added to this screen.
		final View view = inflate.inflate(R.layout.layout_user_manage_about_system, null);
		final TextView textVersionName = (TextView) view.findViewById(R.id.textVersionName);
		final TextView textCompanyName = (TextView) view.findViewById(R.id.textCompanyName);
		final TextView textCopyRight = (TextView) view.findViewById(R.id.textCopyRight);
		textCompanyName.setText(this
				.getString(R.string.CompanyName));
		textCopyRight.setText("Copyright (C) 2015");
		// The version name is read from this app's own package info; if the package cannot be
		// found, the catch shows a fixed version string instead.
		try {
			final PackageManager packageModulesManager = this
					.getPackageManager();
			final PackageInfo packageModulesInfo = packageModulesManager
					.getPackageInfo(this.getApplication().getPackageName(), 0);
			final int nVersionID = packageModulesInfo.versionCode;
			textVersionName.setText("V " + packageModulesInfo.versionName);
		} catch (final PackageManager.NameNotFoundException e) {
			textVersionName.setText("V 1.00.141001");
		}

		final ImageView imageViewDes = (ImageView) view.findViewById(R.id.imageViewDes);
		// The logo comes from the static resource id held in ControlDataSourceGlobalUtil.
		imageViewDes
				.setImageResource(ControlDataSourceGlobalUtil.app_logo_id);

		builder.setView(view);
		builder.create().show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
