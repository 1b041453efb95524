/*
 * Hides the action bar's home icon and shows its up arrow for every activity extending it.
 */
package com.peldeno.ui.activity.base;

import android.os.Bundle;

public class CustomActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
