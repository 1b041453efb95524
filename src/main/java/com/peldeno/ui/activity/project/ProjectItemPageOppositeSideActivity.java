/*
 * Shows the results of an opposite-side calculation that arrive in a nested "data" bundle. The
 * results are a list of rows, each with an angle, three distances and a fifth value. initData must
 * run before initUI, because initUI reads mArraylist and mnNum. The first row is always shown. The
 * second row and its point-range label are shown only when the point count is at least 3.
 */
package com.peldeno.ui.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.utils.ControlGlobalConstant;

import java.util.ArrayList;

public class ProjectItemPageOppositeSideActivity extends CustomActivity{

	/**
	 * Each inner list must hold at least five Double values in fixed order, since initUI casts
	 * indices 0 to 4 directly.
	 */
	private ArrayList<ArrayList> mArraylist = null;
	/**
	 * The point count chooses the labels and whether the second result row is shown.
	 */
	private int mnNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_oppside_result);
		String title = getResources().getString(R.string.Opposite_side) + " - " + getResources().getString(R.string.CalculateResult);
		getActionBar().setTitle(title);
		
		initData();
		initUI();
	}
	
	private void initData(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The values are read from a bundle nested under the key "data", not from the top-level
		// extras.
		bundle = bundle.getBundle("data");
		
		mArraylist = (ArrayList) bundle.getSerializable("Arrayl");
		
		mnNum = bundle.getInt("pointNum");
	}
	
	private void initUI(){
		
		TextView TextViewFirst = (TextView) findViewById(R.id.TextViewFirst);
		TextView TextViewLast = (TextView) findViewById(R.id.TextViewLast);
		TextView TextViewlAH01 = (TextView) findViewById(R.id.TextViewlAH01);
		TextView TextViewdRhd =(TextView) findViewById(R.id.TextViewdRhd);
		TextView TextViewdRsd = (TextView) findViewById(R.id.TextViewdRsd);
		TextView TextViewdRvd = (TextView) findViewById(R.id.TextViewdRvd);
		TextView TextViewdRgd = (TextView) findViewById(R.id.TextViewdRgd);
		
		String FirstText = "";
		// The label depends on the count: 1 gives "p0-p1", 4 gives "p1-p4", and 0 leaves the label
		// empty.
		if (mnNum == 1) {
			FirstText = "p"+0+"-p"+String.valueOf(mnNum);
		}else if (mnNum >= 2) {
			FirstText = "p"+1+"-p"+String.valueOf(mnNum);
		}
		TextViewFirst.setText(FirstText);
		
		double d = (Double) mArraylist.get(0).get(0);
		// The stored angle is divided by ConstantManager.lC01 before showAngleText formats it.
		TextViewlAH01.setText(ControlGlobalConstant.showAngleText(d/ConstantManager.lC01));
		d = (Double) mArraylist.get(0).get(1);
		TextViewdRhd.setText(ControlGlobalConstant.showDistanceText(d));
		d = (Double) mArraylist.get(0).get(2);
		TextViewdRsd.setText(ControlGlobalConstant.showDistanceText(d));
		d = (Double) mArraylist.get(0).get(3);
		TextViewdRvd.setText(ControlGlobalConstant.showDistanceText(d));
		d = (Double) mArraylist.get(0).get(4);
		// 10000 marks a value that is not available
		if (d ==10000) {
			TextViewdRgd.setText("-");
		}else {
			// The raw list element is formatted to three decimals, so 1.5 shows as "1.500".
			TextViewdRgd.setText(String.format("%.03f", mArraylist.get(0).get(4)));
		}
		
		// For the second row, mnNum 4 labels it "p3-p4" and reads row index 1 of mArraylist.
		if (mnNum >= 3) {
			View linearLayoutTwo = findViewById(R.id.linearlayoutTwo);
			// This layout becomes visible only here, so with fewer than three points only the
			// first row appears.
			linearLayoutTwo.setVisibility(View.VISIBLE);
			
			TextView TextViewlAH02 = (TextView) findViewById(R.id.TextViewlAH02);
			TextView TextViewdRhd2 =(TextView) findViewById(R.id.TextViewdRhd2);
			TextView TextViewdRsd2 = (TextView) findViewById(R.id.TextViewdRsd2);
			TextView TextViewdRvd2 = (TextView) findViewById(R.id.TextViewdRvd2);
			TextView TextViewdRgd2 = (TextView) findViewById(R.id.TextViewdRgd2);
			
			String LastText = "p"+String.valueOf(mnNum-1)+"-p"+String.valueOf(mnNum);
			TextViewLast.setText(LastText);
			
			d = (Double) mArraylist.get(1).get(0);
			TextViewlAH02.setText(ControlGlobalConstant.showAngleText(d/ConstantManager.lC01));
			d = (Double) mArraylist.get(1).get(1);
			TextViewdRhd2.setText(ControlGlobalConstant.showDistanceText(d));
			d = (Double) mArraylist.get(1).get(2);
			TextViewdRsd2.setText(ControlGlobalConstant.showDistanceText(d));
			d = (Double) mArraylist.get(1).get(3);
			TextViewdRvd2.setText(ControlGlobalConstant.showDistanceText(d));
			d = (Double) mArraylist.get(1).get(4);
			if (d ==10000) {
				TextViewdRgd2.setText("-");
			}else {
				TextViewdRgd2.setText(String.format("%.03f", mArraylist.get(1).get(4)));
			}
		}
	}

}
