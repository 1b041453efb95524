/*
 * A helper bound to an Activity that lets the user choose where external point data comes from and
 * reads the device's current position. Each onCustomDialogSelected variant fills the shared option
 * list and shows a CustomSelectTemplateDialog, passing the caller's data index and identifier
 * through. onIntentSurveyPointManager opens SurveyPointManagerPageInputActivity for a result,
 * sending the multi-select flag set by setSelectMorePoint. The coordinate methods read latitude,
 * longitude, altitude or north, east, height from the SouthLocation singleton, and convert BLH to
 * XYZ through the current project's coordinate transform.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.location.SouthLocation;
import com.garnovex.project.ProjectManage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 添加或者选择 外部坐标被使用的控件
 */
public class CustomExternalCoordinateManageNew {
	private Activity mContext;
	/**
	 * Static, so every instance shares one option list. The two-option methods rebuild it on
	 * every call; the others rebuild it only when its size differs from what they expect.
	 */
	private static ArrayList<String> mArrayList = new ArrayList<String>();
	/**
	 * Read only when onIntentSurveyPointManager builds its extras, so set it before that call.
	 */
	public boolean mbMoreSelectItem = false;
	 
	//构造函数
	public CustomExternalCoordinateManageNew(Activity context) {
		mContext = context;
	}
	
	
	/**
	 * 选中按钮的时候
	 */
	public void onCustomDialogSelected1(int nDataIndex,int nMultipleTemplateIdentifier) {
		if(mArrayList != null){
			mArrayList.clear();
			mArrayList.add(mContext.getResources().getString(R.string.ToolLocationPointData));
			mArrayList.add(mContext.getResources().getString(R.string.ToolOtherPointManagerData));
		}
		// Only this variant catches exceptions from building or showing the dialog and prints
		// them; the other variants let them reach the caller.
		try {
			if (mContext != null) {
				CustomSelectTemplateDialog selectTemplateDialog = CustomSelectTemplateDialog
						.newInstance(
								mContext.getString(R.string.ToolExternalPointDataTitle),
								mArrayList, nDataIndex,
								nMultipleTemplateIdentifier);
				// Every variant shows its dialog under the same "SelectDialog" tag, and the
				// selection is handled by whatever receives CustomSelectTemplateDialog's result.
				selectTemplateDialog.show(mContext.getFragmentManager(),
						"SelectDialog");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onCustomDialogSelected2(int nDataIndex,int nMultipleTemplateIdentifier) {
		// Only this method fills three items, so repeated calls reuse the list; after a two-item
		// variant has run, for example, the size is 2 and the list is rebuilt.
		if(mArrayList != null && mArrayList.size() != 3){
			mArrayList.clear();
			mArrayList.add(mContext.getResources().getString(R.string.ToolInputPointData));
			mArrayList.add(mContext.getResources().getString(R.string.ToolLocationPointData));
			mArrayList.add(mContext.getResources().getString(R.string.ToolOtherPointManagerData));
		}
		 
		if (mContext != null) {
			CustomSelectTemplateDialog selectTemplateDialog = CustomSelectTemplateDialog
					.newInstance(
							mContext.getString(R.string.ToolExternalPointDataTitle),
							mArrayList, nDataIndex, nMultipleTemplateIdentifier);
			selectTemplateDialog.show(mContext.getFragmentManager(),
					"SelectDialog");
		}
		 
	}

	
	public void onCustomDialogSelected3(int nDataIndex,int nMultipleTemplateIdentifier) {
		// Rebuilt unless the list already has four items, which only this method produces, so
		// consecutive calls keep the same list.
		if(mArrayList != null && mArrayList.size() != 4){
			mArrayList.clear();
			mArrayList.add(mContext.getResources().getString(R.string.ToolInputPointData));
			mArrayList.add(mContext.getResources().getString(R.string.ToolLocationPointData));
			mArrayList.add(mContext.getResources().getString(R.string.ToolOtherPointManagerData));
			mArrayList.add(mContext.getResources().getString(R.string.SurveyMangerSelectFileImport));
		}
		 
		if (mContext != null) {
			CustomSelectTemplateDialog selectTemplateDialog = CustomSelectTemplateDialog
					.newInstance(
							mContext.getString(R.string.ToolExternalPointDataTitle),
									mArrayList, nDataIndex, nMultipleTemplateIdentifier);
			selectTemplateDialog.show(mContext.getFragmentManager(),
					"SelectDialog");
		}
		 
	}

	
	public void onCustomDialogSelected4(int nDataIndex,int nMultipleTemplateIdentifier) {
		// Two options: input point data and file import.
		if(mArrayList != null){
			mArrayList.clear();
			mArrayList.add(mContext.getResources().getString(R.string.ToolInputPointData));
			mArrayList.add(mContext.getResources().getString(R.string.SurveyMangerSelectFileImport));
		}
		 
		if (mContext != null) {
			CustomSelectTemplateDialog selectTemplateDialog = CustomSelectTemplateDialog
					.newInstance(
							mContext.getString(R.string.ToolExternalPointDataTitle),
							mArrayList, nDataIndex, nMultipleTemplateIdentifier);
			selectTemplateDialog.show(mContext.getFragmentManager(),
					"SelectDialog");
		}
		 
	}

	public void onIntentSurveyPointManager(int nRequestCode) {
		if (mContext != null) {
			Intent intent = new Intent();

			intent.setClass(mContext, SurveyPointManagerPageInputActivity.class);

			Bundle bundle = new Bundle();

			// The activity started here receives the multi-select flag and two source flags, and
			// exactly one of the source flags is true.
			bundle.putBoolean("MoreSelectItem", mbMoreSelectItem);
			if(ControlDataSourceGlobalUtil.app_identifier != 31) //测量模式
			{
				bundle.putBoolean("SurveySelectItem", true);
				bundle.putBoolean("ProjectSelectItem", false);
			}
			else
			{
				bundle.putBoolean("ProjectSelectItem", true);
				bundle.putBoolean("SurveySelectItem", false);
			}

			intent.putExtras(bundle);

			// The result returns to the activity's onActivityResult with nRequestCode, which lets
			// the caller tell this launch apart from others.
			mContext.startActivityForResult(intent, nRequestCode);
		}
	}
	
	/**
	 * Must be called before onIntentSurveyPointManager for the flag to reach the launched
	 * activity.
	 */
	public void  setSelectMorePoint(boolean bEnable) {
		mbMoreSelectItem = bEnable;
	}

	
	/**
	 * @return String[]
	 */
	public String[] getXYZCoor(){
		// The current latitude, longitude and altitude are passed to BLHtoXYZ, which writes each
		// result into element 0 of a one-element array. Each value is then formatted with
		// CommonFunction.stringFormat under Locale.ENGLISH, so the decimal separator is a period
		// whatever the device locale.
		String[] xyzcoor = new  String[3];
		double[] dColor = new double[3];
		dColor[0] = SouthLocation.GetInstance().getLatitude();
		dColor[1] = SouthLocation.GetInstance().getLongitude();
		dColor[2] = SouthLocation.GetInstance().getAltitude();
		double[] x = new double[1];
		double[] y = new double[1];
		double[] z = new double[1];
		ProjectManage.GetInstance().getCoordTransform().BLHtoXYZ(dColor[0],dColor[1],dColor[2],x,y,z);
		xyzcoor[0] = String.format(Locale.ENGLISH,CommonFunction.stringFormat,x[0]);
		xyzcoor[1] = String.format(Locale.ENGLISH,CommonFunction.stringFormat,y[0]);
		xyzcoor[2] = String.format(Locale.ENGLISH,CommonFunction.stringFormat,z[0]);
		return xyzcoor;
	}
	
	/**
	 * Returns a new array in the order latitude, longitude, altitude, the same order BLHtoXYZ
	 * takes.
	 */
	public double[] getBLHCoor(){
		double[] dColor = new double[3];
		dColor[0] = SouthLocation.GetInstance().getLatitude();
		dColor[1] = SouthLocation.GetInstance().getLongitude();
		dColor[2] = SouthLocation.GetInstance().getAltitude();
		return dColor;
	}
	
	/**
	 * The order is north, then east, then height, so index 0 is north rather than east.
	 */
	public double[] getENHCoor(){
		double[] enhcoor = new double[3];
		enhcoor[0] = SouthLocation.GetInstance().getNorth();
		enhcoor[1] = SouthLocation.GetInstance().getEast();
		enhcoor[2] = SouthLocation.GetInstance().getHight();
		return enhcoor;
	}
	
	/**
	 * The strings are parsed with Double.valueOf, which throws NumberFormatException on
	 * non-numeric text and NullPointerException on null. The result holds x, y and z at indices 0
	 * to 2 as raw doubles, without the formatting getXYZCoor applies.
	 */
	public double[] getBLHToXYZCoor(String strLatitude,String strLongitude,String strAltitude){
		double[] color = new double[3];
		double[] x = new double[1];
		double[] y = new double[1];
		double[] z = new double[1];
        ProjectManage.GetInstance().getCoordTransform().BLHtoXYZ(Double.valueOf(strLatitude),Double.valueOf(strLongitude),Double.valueOf(strAltitude),x,y,z);
        color[0] = x[0];
        color[1] = y[0];
        color[2] = z[0];
		return color;
	}

	
	/**
	 * This rebuilds the shared list on every call, like the other two-option variants, so it never
	 * reuses a list left by another method.
	 */
	public void onCustomDialogSelected6(int nDataIndex,int nMultipleTemplateIdentifier) {
		// Two options: input point data and other point data.
		if(mArrayList != null){
			mArrayList.clear();
			mArrayList.add(mContext.getResources().getString(R.string.ToolInputPointData));
			mArrayList.add(mContext.getResources().getString(R.string.ToolOtherPointManagerData));
		}
		
		if (mContext != null) {
			CustomSelectTemplateDialog selectTemplateDialog = CustomSelectTemplateDialog
					.newInstance(
							mContext.getString(R.string.ToolExternalPointDataTitle),
							mArrayList, nDataIndex, nMultipleTemplateIdentifier);
			selectTemplateDialog.show(mContext.getFragmentManager(),
					"SelectDialog");
		}
	}
}
