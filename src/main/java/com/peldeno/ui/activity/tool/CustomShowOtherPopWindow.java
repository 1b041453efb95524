/*
 * Builds a small popup menu of up to three text rows, whose labels and visible rows depend on
 * nType. Type 0 hides the first row's layout and labels the items settings, import and export.
 * Type 1 labels new, open and import. Type 2 keeps only an import row, and any other value leaves
 * the rows as the layout defines them.
 */
package com.peldeno.ui.activity.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldeno.custombasicui.R;

public class CustomShowOtherPopWindow extends PopupWindow {
	
	LayoutInflater mInflater;
	
	private View mRootView;

	/**
	 * contex supplies both the layout inflater and the label strings.
	 */
	public CustomShowOtherPopWindow(Activity contex, int nType) {
		super(contex);
		mInflater = (LayoutInflater) contex.getSystemService(contex.LAYOUT_INFLATER_SERVICE);
		mRootView = mInflater.inflate(R.layout.custom_show_other_popwindow,
				null);
		TextView textViewItem1 = (TextView)mRootView.findViewById(R.id.textviewOther_1);
		TextView textViewItem2 = (TextView)mRootView.findViewById(R.id.textviewOther_2);
		TextView textViewItem3 = (TextView)mRootView.findViewById(R.id.textviewOther_3);
		switch(nType)
		{
		case 0:
			mRootView.findViewById(R.id.layoutOther_1).setVisibility(View.GONE);
			textViewItem1.setText(contex.getResources().getString(R.string.main_page_setting));
			textViewItem2.setText(contex.getResources().getString(R.string.menu_import));
			textViewItem3.setText(contex.getResources().getString(R.string.menu_export));
			break;
		case 1:			
			textViewItem1.setText(contex.getResources().getString(R.string.menu_new));
			textViewItem2.setText(contex.getResources().getString(R.string.ProgramManagerOpen));
			textViewItem3.setText(contex.getResources().getString(R.string.menu_import));
			
			break;
		case 2:
			textViewItem1.setText(contex.getResources().getString(R.string.menu_import));
			
			mRootView.findViewById(R.id.layoutOther_2).setVisibility(View.GONE);
			mRootView.findViewById(R.id.layoutOther_3).setVisibility(View.GONE);
			break;
		}
		setContentView(mRootView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setTouchable(true);
		setOutsideTouchable(true);
		setFocusable(true);
		// A PopupWindow reacts to outside touches reliably only when it has a background, so it
		// gets a drawable that wraps no bitmap.
		setBackgroundDrawable(new BitmapDrawable(contex.getResources(),(Bitmap) null));
		// Applies the size, touch and focus settings made after construction.
		update();

		// 响应返回键必须的语句。
		getContentView().setFocusableInTouchMode(true);
		getContentView().setFocusable(true);
	}
}
