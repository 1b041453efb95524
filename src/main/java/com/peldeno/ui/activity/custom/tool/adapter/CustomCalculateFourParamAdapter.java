/*
 * Feeds a list view with one row per control point held by a four-parameter calculation object.
 * Each row shows the point's source north and east, its target north and east, and its horizontal
 * residual. getCount asks the calculation's GetSize through getListViewCount. getView passes each
 * position to getListviewAdapterView, which inflates or reuses a row, copies the point into a
 * fresh TranParm4ControlCoordPar through GetAt, and writes the formatted values into the row's
 * cached views.
 */
package com.peldeno.ui.activity.custom.tool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.coordtransform.CTranParm4ParameterCalculate;
import com.garnovex.coordtransform.TranParm4ControlCoordPar;

public class CustomCalculateFourParamAdapter extends BaseAdapter{

	private LayoutInflater mLayoutInflater;	
	private CTranParm4ParameterCalculate mParmParameterCalculate; 
	private Context mContext;
	
	public CustomCalculateFourParamAdapter(Context context,CTranParm4ParameterCalculate ParmParameterCalculate)
	{
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		mParmParameterCalculate = ParmParameterCalculate;
	}
	
	@Override
	public int getCount() {
		return getListViewCount();
	}

	@Override
	public Object getItem(int position) {
		// Items are identified only by position and every id is 0, so neither carries data from
		// the calculation.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getListviewAdapterView(position,convertView,parent,mLayoutInflater);
	}
	
	public int getListViewCount()
	{
		int count = 0;
		// A null calculation gives a count of 0, so the list never asks for a row and the GetAt
		// call below is never reached without data.
		if (mParmParameterCalculate == null) {
			return 0;
		}
		count = mParmParameterCalculate.GetSize();
		return count;
	}
	
	public View getListviewAdapterView(int position, View convertView, ViewGroup parent,
			LayoutInflater layoutInflater) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflating with a null parent means the root's XML layout parameters are not applied;
			// the holder built here is stored as the tag so reused rows skip the lookups.
			convertView = layoutInflater.inflate(R.layout.custom_layout_tool_calculate_four_parameter_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.cb = (CheckBox) convertView.findViewById(R.id.checkTransformParameterTemplateIsSelected);
			viewHolder.titleTextView = (TextView) convertView
					.findViewById(R.id.textViewNumber);
			viewHolder.textViewTransformParameterGroundB = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterGroundX);
			viewHolder.textViewTransformParameterGroundL = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterGroundY);

			//目标坐标北
			viewHolder.textViewTransformParameterPlaneN = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterPlaneX);
			//目标坐标东
			viewHolder.textViewTransformParameterPlaneE = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterPlaneY);

			viewHolder.textViewTransformParameterHRMS = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterHRMS);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//隐藏选择框
		viewHolder.cb.setVisibility(View.GONE);

		TranParm4ControlCoordPar temp_struct = new TranParm4ControlCoordPar();
		// When GetAt fails, the row is returned without its texts or background being set, so it
		// keeps whatever a recycled view last showed, or the layout defaults for a new one.
		if(!mParmParameterCalculate.GetAt(position, temp_struct))
		{
			return convertView;
		}

		// The background is set on every call because recycled views carry the previous row's
		// colour; position 0 gets #e6e6e6 and position 1 gets #d9d9d9, giving alternating stripes.
		if (position % 2 != 0) {
			convertView.setBackgroundColor(Color.parseColor("#d9d9d9"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#e6e6e6"));
		}
		//源坐标(N为北，不是纬度)
		String sourceB = "N:"+ControlGlobalConstant.showDistanceText(temp_struct.getDSourceN());
		//源坐标(E为东，不是经度)
		String sourceL = "E:"+ControlGlobalConstant.showDistanceText(temp_struct.getDSourceE());
		//目标坐标(N为北，不是纬度)
		String planeN = "N:" +ControlGlobalConstant.showDistanceText(temp_struct.getDTargetN());
		//目标坐标(E为东，不是经度)
		String planeE = "E:" +ControlGlobalConstant.showDistanceText(temp_struct.getDTargetE());

		//平面残差
		String finalHRMS = ControlGlobalConstant.showDistanceText(temp_struct.getDHrms());

		//序号
		viewHolder.titleTextView.setText(String.valueOf(position + 1));
		// Numbering starts at 1, so position 0 shows "1".
		viewHolder.titleTextView.setVisibility(View.VISIBLE);
		viewHolder.titleTextView.setText(String.valueOf(position + 1));
		viewHolder.textViewTransformParameterGroundB.setText(sourceB);
		viewHolder.textViewTransformParameterGroundL.setText(sourceL);

		viewHolder.textViewTransformParameterPlaneN.setText(planeN);
		viewHolder.textViewTransformParameterPlaneE.setText(planeE);

		viewHolder.textViewTransformParameterHRMS.setText(finalHRMS);

		return convertView;
		
		
	}//!四参数方式
	
	/**
	 * Caches the seven child views of one row so each inflated view is searched only once.
	 */
	public class ViewHolder {
		CheckBox cb;
		TextView titleTextView;
		TextView textViewTransformParameterGroundB;
		TextView textViewTransformParameterGroundL;
		TextView textViewTransformParameterPlaneN;
		TextView textViewTransformParameterPlaneE;
		TextView textViewTransformParameterHRMS;
	}
}
