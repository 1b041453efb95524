/*
 * Template menu screen whose rows share one click handler. It opens the road design manager, the
 * stakeout manager, or the coordinate system list, and passes CoordinateSystemListFlag 1 to the
 * coordinate system list.
 */
package com.peldeno.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.project.ProjectItemPageCoordinateSystemListActivity;
import com.peldeno.ui.activity.project.UserItemPageRoadDesignManagerActivity;

public class UserPageManageTemplateActivity extends CustomActivity implements
		View.OnClickListener {

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_user_manage_template);

		String strTitle = getResources().getString(R.string.AdministrativeTemplates);
		this.getActionBar().setTitle(strTitle);

		// Called after setContentView so the row views can be found.
		InitUI();
	}

	private void InitUI() {
		findViewById(R.id.LayoutTrajectoryManager).setOnClickListener(this);
		findViewById(R.id.LayoutRoadDesignManager).setOnClickListener(this);
		findViewById(R.id.LayoutStakeoutManager).setOnClickListener(this);
		findViewById(R.id.LayoutCoordinateSystem).setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {
		// One Intent is made per click, and setClass picks the target in each branch.
		Intent intent = new Intent();

		if (view.getId() == R.id.LayoutTrajectoryManager) {
		} else if (view.getId() == R.id.LayoutRoadDesignManager) {
            intent.setClass(this, UserItemPageRoadDesignManagerActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.LayoutStakeoutManager) {
            intent.setClass(this, UserItemPageStakeoutManagerActivity.class);
            startActivity(intent);
		} else if (view.getId() == R.id.LayoutCoordinateSystem) {
            intent.setClass(this, ProjectItemPageCoordinateSystemListActivity.class);
			// The list screen receives CoordinateSystemListFlag as an int extra of 1 through a
			// Bundle.
			Bundle bundle = new Bundle();
			bundle.putInt("CoordinateSystemListFlag", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
