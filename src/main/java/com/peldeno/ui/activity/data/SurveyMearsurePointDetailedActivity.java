/*
 * Shows the details of one survey point as a two-column list of label and value. InitUI loads the
 * record through PointManager using the "selectIndex" and "pointType" values from the "dataPoint"
 * bundle, then builds two parallel lists: title from getIndexLeftDataArray and itemsData from the
 * record, entry for entry in the same order. initView then attaches an adapter whose row n pairs
 * title[n] with itemsData[n]. Station records and other records use different row layouts, and
 * stakeout types add three extra rows, so any row added to one list must be added at the same
 * place in the other.
 */
package com.peldeno.ui.activity.data;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import mil.nga.sf.Point;

/**
 * The lint suppression covers inflating rows with a null parent in the adapter's getView.
 */
@SuppressLint("InflateParams")
public class SurveyMearsurePointDetailedActivity extends CustomActivity {

	private ListView mListViewShowDetailed = null;
	private ListItemPointDetaileAdpate mListItemPointDetaileadapter = null;
	/**
	 * Row values; the adapter's row count comes from this list, so it must never be longer than
	 * title.
	 */
	private ArrayList<String> itemsData = new ArrayList<String>();
	/**
	 * Row labels, replaced wholesale by InitUI with the list from getIndexLeftDataArray.
	 */
	private ArrayList<String> title = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getString(R.string.SurveyMearsurePointDetailed));
		setContentView(R.layout.layout_project_manage_measuring_point_check_detail);
		// InitUI fills both lists before initView attaches the adapter that reads them.
		InitUI();
		initView();
	}

	private void InitUI() {
		mListViewShowDetailed = (ListView) this.findViewById(R.id.listViewCommonFeatureItems);
		// Bundle.getInt returns 0 for a missing key, so an absent "selectIndex" or "pointType"
		// passes 0 to getPointDataDetails.
		Bundle bundle = this.getIntent().getBundleExtra("dataPoint");
		int nRecordID=bundle.getInt("selectIndex");
		int device = bundle.getInt("pointType");
		ContentValues pointDetails = PointManager.getInstance(this).getPointDataDetails(nRecordID, device);
		// With no record, the screen shows a single row: the source label with "-".
		if (pointDetails == null) {
			title.clear();
			itemsData.clear();
			title.add(getResources().getString(R.string.PointToolManagerSrc));
			itemsData.add("-");
			return;
		}
		Point geom = PointManager.getInstance(this).getGeometry(pointDetails);
		// getIndexLeftDataArray calls data.get("Type") with no null check, so a null record is
		// handled above before it is reached.
		title=getIndexLeftDataArray(pointDetails);
		// Value rows for non-station records, in order: type, name, code, target height, HA, VA,
		// X, Y, Z, HD, VD, SD, then dN/dE/dZ for stakeout types, then time; 13 or 16 entries,
		// matching getIndexLeftDataArray.
		this.itemsData.clear();
		if (pointDetails != null) {
			// The type label comes from toTransferType with dataType 0, the only data type it
			// maps.
			itemsData.add(toTransferType(0, PointManager.getInstance(this).getType(pointDetails)));
		} else {
			itemsData.add("-");
		}
		itemsData.add(PointManager.getInstance(this).getPointName(pointDetails));
		itemsData.add(PointManager.getInstance(this).getPointCode(pointDetails));
		// 1000 is the station point type
		if (PointManager.getInstance(this).getType(pointDetails) != SurveyPointType.type_station_point) {
			// A NullPointerException from a getter becomes "-" so the row count, and with it the
			// pairing with the labels, stays the same.
			try {
				double value = PointManager.getInstance(this).getTargetHigh(pointDetails);
				itemsData.add(ControlGlobalConstant.showDistanceText(value));
			}catch (NullPointerException e) {
				e.printStackTrace();
				itemsData.add("-");
			}
			//角度添加

			try {
				double value=PointManager.getInstance(this).getHA(pointDetails);
				// 1.2960001E07 marks an angle without value
				if(value==1.2960001E07)
				{
					itemsData.add("-");
				}
				else{
					// The horizontal angle passes through transAngleLeft before formatting here,
					// unlike the station branch which formats it as stored.
					itemsData.add(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(value)));
				}


			}catch (NullPointerException e) {
				e.printStackTrace();
				itemsData.add("-");
			}

			try {
				double value = PointManager.getInstance(this).getVA(pointDetails);
				if(value==1.2960001E07)
				{
					itemsData.add("-");
				}
				else {
					// The value is multiplied by ConstantManager.lC01 before
					// verticalAngleTransform with the current VaState setting and divided by it
					// afterwards, so showAngleText receives it at the stored scale.
					itemsData.add(ControlGlobalConstant.showAngleText(
							BaseCalculateManager.getInstance().verticalAngleTransform(value * ConstantManager.lC01, ControlGlobalConstant.p.VaState) / ConstantManager.lC01
					));
				}

			}catch (NullPointerException e) {
				e.printStackTrace();
				itemsData.add("-");
			}

			// Geometry coordinates that are NaN show as "-" rather than being formatted.
			if(Double.isNaN(geom.getX())) {
				itemsData.add("-");
			} else {
				itemsData.add(ControlGlobalConstant.showDistanceText(geom.getX()));
			}
			if(Double.isNaN(geom.getY())) {
				itemsData.add("-");
			} else {
				itemsData.add(ControlGlobalConstant.showDistanceText(geom.getY()));
			}
			if(Double.isNaN(geom.getZ())) {
				itemsData.add("-");
			} else {
				itemsData.add(ControlGlobalConstant.showDistanceText(geom.getZ()));
			}

			// HD/VD/SD
			try {
				double value=PointManager.getInstance(this).getHD(pointDetails);
				// A NaN distance shows "-", as the coordinate rows do.
				itemsData.add(Double.isNaN(value)?"-":ControlGlobalConstant.showDistanceText(value));
			} catch (NullPointerException e) {
				e.printStackTrace();
				itemsData.add("-");
			}
			try {
				double value=PointManager.getInstance(this).getVD(pointDetails);
				itemsData.add(Double.isNaN(value)?"-":ControlGlobalConstant.showDistanceText(value));
			} catch (NullPointerException e) {
				e.printStackTrace();
				itemsData.add("-");
			}


			try {
				double value=PointManager.getInstance(this).getSD(pointDetails);
				itemsData.add(Double.isNaN(value)?"-":ControlGlobalConstant.showDistanceText(value));
			} catch (NullPointerException e) {
				e.printStackTrace();
				itemsData.add("-");
			}

			//DN, DE, DZ
			if(pointDetails.get("Type").hashCode() == SurveyPointType.type_point_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_road_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_curve_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_sector_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_slop_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_bridge_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_tunnel_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_back_calculation_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_hole_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_tunnel_analyse_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_culvert_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_line_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_line_direction_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_reference_line_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_reference_arc_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_angle_stakeout
					|| pointDetails.get("Type").hashCode() == SurveyPointType.type_conical_slope_stakeout)
			{
				// Added only for the 17 stakeout types listed above, which must match the list in
				// getIndexLeftDataArray exactly or these values shift against their labels.
				// Comparing hashCode() with the constants reads the int code when the Type column
				// holds an Integer, whose hash is its value.
				itemsData.add(ControlGlobalConstant.showDistanceText(PointManager.getInstance(this).getDN(pointDetails)));
				itemsData.add(ControlGlobalConstant.showDistanceText(PointManager.getInstance(this).getDE(pointDetails)));
				itemsData.add(ControlGlobalConstant.showDistanceText(PointManager.getInstance(this).getDZ(pointDetails)));

			}

			// Time is shown with a fixed UTC+8 offset, not the device time zone.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
			String time = df.format(PointManager.getInstance(this).getDateTime(pointDetails));
			itemsData.add(time);
		} else {


			// Station rows, in order: type, name, code, device height, X, Y, Z, backsight name,
			// backsight code, target height, HA, VA, time; 13 entries, the same count as the
			// station labels.
			try {
				double value = PointManager.getInstance(this).getDeviceHigh(pointDetails);
				itemsData.add(ControlGlobalConstant.showDistanceText(value));
			}catch (NullPointerException e) {
				e.printStackTrace();
				itemsData.add("-");
			}

			//北坐标
			if(Double.isNaN(geom.getX())) {
				itemsData.add("-");
			} else {
				itemsData.add(ControlGlobalConstant.showDistanceText(geom.getX()));
			}

			if(Double.isNaN(geom.getY())) {
				itemsData.add("-");
			} else {
				itemsData.add(ControlGlobalConstant.showDistanceText(geom.getY()));
			}
			if(Double.isNaN(geom.getZ())) {
				itemsData.add("-");
			} else {
				itemsData.add(ControlGlobalConstant.showDistanceText(geom.getZ()));
			}


			// The backsight name and code are read straight from the "B_Point_name" and "B_Code"
			// columns and cast to String.
			itemsData.add((String) pointDetails.get("B_Point_name"));
			itemsData.add((String) pointDetails.get("B_Code"));
			try {
				double value = PointManager.getInstance(this).getTargetHigh(pointDetails);
				itemsData.add(ControlGlobalConstant.showDistanceText(value));
			}catch (NullPointerException e) {
				e.printStackTrace();
				itemsData.add("-");
			}
			try {
				double value=PointManager.getInstance(this).getHA(pointDetails);
				if(value==1.2960001E07)
				{
					itemsData.add("-");
				}
				else {
					// Station angles are formatted as stored, without transAngleLeft or the
					// vertical-angle transform used for other points.
					itemsData.add(ControlGlobalConstant.showAngleText(value));
				}
			}catch (NullPointerException e) {
				e.printStackTrace();
				itemsData.add("-");
			}

			try {
				double value = PointManager.getInstance(this).getVA(pointDetails);
				if(value==1.2960001E07)
				{
					itemsData.add("-");
				}
				else {
					itemsData.add(ControlGlobalConstant.showAngleText(value));
				}

			}catch (NullPointerException e) {
				e.printStackTrace();
				itemsData.add("-");
			}

			//时间
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Same fixed UTC+8 offset as the non-station branch.
			df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
			String time = df.format(PointManager.getInstance(this).getDateTime(pointDetails));
			itemsData.add(time);
		}
	}

	/**
	 * Builds the label column for a record; the branch and the stakeout type list here decide the
	 * row layout, so they must stay in step with the values InitUI adds. data must be non-null and
	 * hold a "Type" entry, since its hashCode() is called directly.
	 */
	public ArrayList<String> getIndexLeftDataArray(ContentValues data) {
		ArrayList<String> itemsTitleData = new ArrayList<String>();
		if (data.get("Type").hashCode() != SurveyPointType.type_station_point) {
			itemsTitleData.add(getResources().getString(R.string.PointToolManagerSrc));
			itemsTitleData.add(getString(R.string.pointName));
			itemsTitleData.add(getString(R.string.pointCode));
			itemsTitleData.add(getResources().getString(R.string.TargetHeight));
			itemsTitleData.add(getString(R.string.horizontalAngle));
			itemsTitleData.add(getString(R.string.verticalAngle));
			itemsTitleData.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
			itemsTitleData.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
			itemsTitleData.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));
			itemsTitleData.add(getString(R.string.HDText));
			itemsTitleData.add(getString(R.string.VDText));
			itemsTitleData.add(getString(R.string.SDText));

			// Same 17 stakeout types as in InitUI; these add the dN, dE and dZ labels.
			if(data.get("Type").hashCode() == SurveyPointType.type_point_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_road_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_curve_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_sector_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_slop_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_bridge_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_tunnel_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_back_calculation_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_hole_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_tunnel_analyse_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_culvert_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_line_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_line_direction_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_reference_line_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_reference_arc_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_angle_stakeout
					|| data.get("Type").hashCode() == SurveyPointType.type_conical_slope_stakeout)
			{
				itemsTitleData.add("dN");
				itemsTitleData.add("dE");
				itemsTitleData.add("dZ");
			}
			itemsTitleData.add(getString(R.string.setting_item_collect_condition_time_title));
		} else {
			// Station labels: 13 entries, paired by position with the station values built in
			// InitUI.
			itemsTitleData.add(getResources().getString(R.string.StationPoint));
			itemsTitleData.add(getString(R.string.pointName));
			itemsTitleData.add(getString(R.string.pointCode));
			itemsTitleData.add(getString(R.string.deviceHight));
			itemsTitleData.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
			itemsTitleData.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
			itemsTitleData.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));
			itemsTitleData.add(getResources().getString(R.string.BackSightPoint));
			itemsTitleData.add(getString(R.string.pointCode));
			itemsTitleData.add(getString(R.string.TargetHeight));
			itemsTitleData.add(getString(R.string.RoadDesignItemInfoAzimuth));
			itemsTitleData.add(getString(R.string.horizontalAngle));
			itemsTitleData.add(getString(R.string.setting_item_collect_condition_time_title));

		}
		return itemsTitleData;
	}

	private void initView() {
		// The adapter reads title and itemsData from the enclosing activity on every call, so it
		// sees the lists InitUI built.
		mListItemPointDetaileadapter = new ListItemPointDetaileAdpate(this);
		mListViewShowDetailed.setAdapter(mListItemPointDetaileadapter);
	}

	/**
	 * Maps a point type code to its display label for dataType 0; any other dataType returns an
	 * empty string. Because switch case labels must be distinct compile-time constants, each
	 * SurveyPointType code here is a constant int and no two cases share a value. Several codes
	 * share a label: normal and only-angle measurements and the eccentricity and cylinder types
	 * all map to the measure-point label, and all 17 stakeout types map to the stakeout label.
	 */
	public String toTransferType(int dataType, int typeCode) {
		String name = "";
		if (dataType == 0) {
			switch (typeCode) {
				case SurveyPointType.type_station_point:
					name = getString(R.string.StationPoint);
					break;
				case SurveyPointType.type_backsign_point:
					name = getString(R.string.BackSightPoint);
					break;
				case SurveyPointType.type_backsign_point_survey:
					name = getString(R.string.backsignSurveyData);
					break;
				case SurveyPointType.type_normal_survey:
					name = getString(R.string.SurfaceManagerSelectMeasurePoint);
					break;
				case SurveyPointType.type_only_angle:
					name = getString(R.string.SurfaceManagerSelectMeasurePoint);
					break;
				case SurveyPointType.type_input_point:
					name = getString(R.string.SurfaceManagerSelectInputAll);
					break;
				case SurveyPointType.type_calculate_point:
					name = getString(R.string.RoadDesignStakeoutCalPoint);
					break;
				case SurveyPointType.type_inport_point:
					name = getString(R.string.coorInput);
					break;
				case SurveyPointType.type_gnss_point:
					name = getString(R.string.gnssPoint);
					break;
				case SurveyPointType.type_control_point:
					name = getString(R.string.control_point);
					break;
				case SurveyPointType.type_distance_eccentricity:
				case SurveyPointType.type_line_eccentricity:
				case SurveyPointType.type_plane_eccentricity:
				case SurveyPointType.type_cylinder_survey:
					name = getString(R.string.SurfaceManagerSelectMeasurePoint);
					break;
				case SurveyPointType.type_point_stakeout:
				case SurveyPointType.type_line_stakeout:
				case SurveyPointType.type_curve_stakeout:
				case SurveyPointType.type_road_stakeout:
				case SurveyPointType.type_angle_stakeout:
				case SurveyPointType.type_sector_stakeout:
				case SurveyPointType.type_slop_stakeout:
				case SurveyPointType.type_tunnel_stakeout:
				case SurveyPointType.type_bridge_stakeout:
				case SurveyPointType.type_back_calculation_stakeout:
				case SurveyPointType.type_hole_stakeout:
				case SurveyPointType.type_tunnel_analyse_stakeout:
				case SurveyPointType.type_culvert_stakeout:
				case SurveyPointType.type_line_direction_stakeout:
				case SurveyPointType.type_reference_line_stakeout:
				case SurveyPointType.type_reference_arc_stakeout:
				case SurveyPointType.type_conical_slope_stakeout:
					name = getString(R.string.StakeoutPoint);
					break;
				// Unknown codes fall back to the same label as type_input_point.
				default:
					name = getString(R.string.SurfaceManagerSelectInputAll);
					break;
			}
		}
		return name;
	}

	/**
	 * Adapter over the two parallel lists of the activity; it holds no row data of its own.
	 */
	private class ListItemPointDetaileAdpate extends BaseAdapter {

		private Context mContext = null;

		private LayoutInflater mInflater = null;

		private ViewHolder holder = null;

		public ListItemPointDetaileAdpate(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return itemsData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every position; rows are read directly from the lists in getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row inflates the layout and caches its two TextViews in a ViewHolder stored as
			// the view's tag; a recycled row reuses the cached holder instead of calling
			// findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.layout_item_page_point_select_in_detaile, null);
				holder.headTextProrces = (TextView) convertView
						.findViewById(R.id.headTextProrces);
				holder.headTextValues = (TextView) convertView
						.findViewById(R.id.headTextValues);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String ProcesName = title.get(position);
			String ValuesName=itemsData.get(position);

			holder.headTextProrces.setText(ProcesName);
			holder.headTextValues.setText(ValuesName);

			return convertView;
		}

	}

	/**
	 * Caches the label and value TextViews of one row.
	 */
	private class ViewHolder {
		TextView headTextProrces;
		TextView headTextValues;
	}


}
