/*
 * Feeds a list view with one row per control point held by a seven-parameter calculation object.
 * Each row shows source B, L and H, known N, E and h, and the horizontal residual. getCount reads
 * the calculation's GetSize through getListViewCount. getView passes each position to
 * getListviewAdapterView, which inflates or reuses a row, copies the point into a fresh
 * ControlCoordPar via GetAt, and fills the row's nine cached views. Compared with the
 * four-parameter rows, each side carries a third value, and the source B and L go through an angle
 * formatter instead of the distance formatter.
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
import com.garnovex.coordtransform.CTransformParameterCalculate;
import com.garnovex.coordtransform.ControlCoordPar;

public class CustomCalculateSevenParamAdapter extends BaseAdapter{

	private LayoutInflater mLayoutInflater;	
	private CTransformParameterCalculate mParmParameterCalculate; 
	private Context mContext;
	
	public CustomCalculateSevenParamAdapter(Context context,CTransformParameterCalculate ParmParameterCalculate)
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
		// Items are identified only by position and every id is 0, so neither reflects the
		// calculation's contents.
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
		// A null calculation yields 0 rows, which keeps getListviewAdapterView from dereferencing
		// it.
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
			// Inflating with a null parent drops the root's XML layout parameters; the holder is
			// attached as the tag so recycled rows reuse the lookups.
			convertView = layoutInflater.inflate(R.layout.custom_layout_tool_calculate_transform_parameter_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.cb = (CheckBox) convertView.findViewById(R.id.checkTransformParameterTemplateIsSelected);
			viewHolder.titleTextView = (TextView) convertView
					.findViewById(R.id.textViewNumber);
			viewHolder.textViewTransformParameterGroundB = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterGroundX);
			viewHolder.textViewTransformParameterGroundL = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterGroundY);
			viewHolder.textViewTransformParameterGroundH = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterGroundH);
			viewHolder.textViewTransformParameterPlaneN = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterPlaneX);
			viewHolder.textViewTransformParameterPlaneE = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterPlaneY);
			viewHolder.textViewTransformParameterPlaneH = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterPlaneH);

			viewHolder.textViewTransformParameterHRMS = (TextView) convertView
					.findViewById(R.id.textViewTransformParameterHRMS);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//隐藏选择框
		viewHolder.cb.setVisibility(View.GONE);

		ControlCoordPar temp_struct = new ControlCoordPar();
		// If GetAt reports failure, the row keeps the texts and colour of whatever the recycled
		// view last showed, or the layout defaults for a new one.
		if(!mParmParameterCalculate.GetAt(position, temp_struct))
		{
			return convertView;
		}

		// The colour is reapplied on every call because recycled rows keep their old background;
		// even positions such as 0 get #e6e6e6 and odd ones such as 1 get #d9d9d9.
		if (position % 2 != 0) {
			convertView.setBackgroundColor(Color.parseColor("#d9d9d9"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#e6e6e6"));
		}

		// B and L go through the angle formatter, while H and the known N, E and h values go
		// through the distance formatter.
		String sourceB = "B:"+ControlGlobalConstant.showAngleforDif(temp_struct.getDSourceB());
		String sourceL = "L:"+ControlGlobalConstant.showAngleforDif(temp_struct.getDSourceL());
		String sourceH = "H:"+ControlGlobalConstant.showDistanceText(temp_struct.getDSourceH());

		String planeN = "N:" +ControlGlobalConstant.showDistanceText(temp_struct.getDKnownN());
		String planeE = "E:" +ControlGlobalConstant.showDistanceText(temp_struct.getDKnownE());
		String planeH = "h:" +ControlGlobalConstant.showDistanceText(temp_struct.getDKnownH());

		//平面残差
		String finalHRMS = ControlGlobalConstant.showDistanceText(temp_struct.getDHrms());

		// Rows are numbered from 1, so position 0 shows "1", and the number is forced visible.
		viewHolder.titleTextView.setText(String.valueOf(position + 1));
		viewHolder.titleTextView.setVisibility(View.VISIBLE);
		viewHolder.textViewTransformParameterGroundB.setText(sourceB);
		viewHolder.textViewTransformParameterGroundL.setText(sourceL);
		viewHolder.textViewTransformParameterGroundH.setText(sourceH);

		viewHolder.textViewTransformParameterPlaneN.setText(planeN);
		viewHolder.textViewTransformParameterPlaneE.setText(planeE);
		viewHolder.textViewTransformParameterPlaneH.setText(planeH);

		viewHolder.textViewTransformParameterHRMS.setText(finalHRMS);

		return convertView;

	}//!七参数方式
	
	/**
	 * Caches the nine child views of one row so findViewById runs only when a row is first
	 * inflated.
	 */
	public class ViewHolder {
		CheckBox cb;
		TextView titleTextView;
		TextView textViewTransformParameterGroundB;
		TextView textViewTransformParameterGroundL;
		TextView textViewTransformParameterGroundH;
		TextView textViewTransformParameterPlaneN;
		TextView textViewTransformParameterPlaneE;
		TextView textViewTransformParameterPlaneH;
		TextView textViewTransformParameterHRMS;
	}
}
