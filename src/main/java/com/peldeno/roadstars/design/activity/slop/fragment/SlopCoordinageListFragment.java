/*
 * Builds a table of stake-out points for one cross-section and hands the chosen point to the
 * side-slope stakeout screen. setParmas stores the mileage, step interval, section angle, stake
 * index and the index passed to design queries. initData then sets up the list and the stakeout
 * button and calls initListData. That method reads the right and left side plates from
 * RoadDesignManage and fills two parallel lists: stakeCoordinates for the points and
 * stringsContains for their display rows. Rows run right-side points, then the centre stake, then
 * left-side points, and a clicked row position indexes both lists alike.
 */
package com.peldeno.roadstars.design.activity.slop.fragment;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.MySlidingDrawer;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.fragment.CustomListViewWithDrawableFragment;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadSectorStakeManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.SettingOutMode;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.road.VectorPlate;

import java.util.ArrayList;

public class SlopCoordinageListFragment extends CustomListViewWithDrawableFragment {

	/**
	 * Row position from the last click; -1 means nothing is chosen, and the stakeout button
	 * refuses to start in that case.
	 */
	private int mnSeclectItem = -1;
	/**
	 * Display rows, each at the same index as its point in stakeCoordinates, because every add to
	 * one list is paired with an add to the other.
	 */
	private ArrayList<ArrayList<String>> stringsContains;
	private ArrayList<StakeCoordinate> stakeCoordinates;
	private double currentSelectMileag = 0;// 起点里程
	private double interval = 0;// 间隔
	private double angle = 90;// 断面方向角
	/**
	 * Stake index given to getStakeNode and SetStake; stays -1 until setParmas is called.
	 */
	private int index = -1;
	/**
	 * Passed unchanged as the last argument to every position and height query on both sides.
	 */
	private int checkIndex = 0;
	/**
	 * Refilled by getRoadSide with codes 3 and 4 on each rebuild of the list.
	 */
	private VectorPlate rightPlate;
	private VectorPlate leftPlate;
	private MySlidingDrawer mySlidingDrawer;

	@Override
	protected ArrayList<String> recreateHead() {
		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.clear();
		arrayList.add(getString(R.string.name2));
		arrayList.add(getString(R.string.direction));
		arrayList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));
		arrayList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));
		arrayList.add(getString(R.string.elevationwithoutcolon));
		return arrayList;
	}

	@Override
	protected void setTextParams(boolean isLand, TextView textView, int HeadSize) {
		// Returning here for zero headers also keeps the divisions below from dividing by zero.
		if (HeadSize == 0) {
			return;
		}
		textView.setMaxLines(1);
		textView.setTextSize(20);
		textView.setPadding(1, 0, 1, 0);
		textView.setGravity(Gravity.CENTER);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int x = dm.widthPixels;
		int y = dm.heightPixels;
		// For example, if x is 900 after the 60 dp margin and the screen is portrait (y 1600),
		// five headers each get 900/3+40 = 340; in landscape with x 1500, they get 1500/5+20 =
		// 320.
		x = x - CommonFunction.dip2px(getContext(), 60);
		// Three or fewer headers share the width equally plus 40, whatever the orientation.
		if (HeadSize <= 3) {
			textView.setWidth(x / HeadSize + 40);
			return;
		}
		if (x > y) {
			// More than five headers still divide by five in landscape.
			if (HeadSize > 5) {
				textView.setWidth(x / 5 + 20);
			} else {
				textView.setWidth(x / HeadSize + 20);
			}
		} else {
			textView.setWidth(x / 3 + 40);
		}
	}

	@Override
	public void initData() {
		// Set before super.initData so the base setup runs with it already false.
		isNeedSelectMore = false;
		super.initData();
		mRootView.findViewById(R.id.img).setVisibility(View.GONE);
		ImageView imageView = (ImageView) mRootView.findViewById(R.id.imgAddPoint);
		imageView.setImageResource(R.drawable.selector_stackout);
		imageView.refreshDrawableState();
		mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mnSeclectItem < 0) {
					Toast.makeText(getActivity(), getResources().getString(R.string.pleaseSelectOne), Toast.LENGTH_SHORT)
					        .show();
					return;
				}
				// Registers stake mode and the centre index, then the whole point list with the
				// clicked position. That position matches stakeCoordinates because rows and points
				// were added together.
				RoadStakeManage.GetInstance().SetStake(SettingOutMode.SETTING_OUT_MODE_STAKE, index);
				RoadSectorStakeManage.GetInstance().setStakeParams(stakeCoordinates, mnSeclectItem);
				CustomStakeoutActivity.launchSideSlopeStakeout(getActivity());
			}
		});
		mySlidingDrawer = (MySlidingDrawer) mRootView.findViewById(R.id.sd);
		// Reads the fields stored by setParmas, so setParmas must run before initData.
		mySlidingDrawer.setData(5, currentSelectMileag, interval);
		mySlidingDrawer.initView(mRootView);
		initListData();
		isNeedTocallback = false;
	}

	private void initListData() {
		if (stakeCoordinates == null) {
			stakeCoordinates = new ArrayList<>();
		}
		if (stringsContains == null) {
			stringsContains = new ArrayList<ArrayList<String>>();
		}
		// Both lists are cleared together so their indices stay aligned after a rebuild.
		stakeCoordinates.clear();
		stringsContains.clear();
		rightPlate = new VectorPlate();
		RoadDesignManage.GetInstance().getRoadSide(currentSelectMileag, 3, rightPlate);
		leftPlate = new VectorPlate();
		RoadDesignManage.GetInstance().getRoadSide(currentSelectMileag, 4, leftPlate);

		long rSize = rightPlate.size();
		double[] north = new double[1];
		double[] east = new double[1];
		double[] height = new double[1];
		double[] azimuth = new double[1];
		// The centre stake is read first: a zero-width plate on either side steps from its height.
		StakeCoordinate stakeCoordinate = new StakeCoordinate();
		RoadStakeManage.GetInstance().getStakeNode(index, stakeCoordinate);
		height[0] = stakeCoordinate.getHeight();
		// The same index serves the right and the left loop.
		int tmpRIndex = checkIndex;
		for (int i = 0; i < rSize; i++) {
			StakeCoordinate tmpStakeCoordinate = new StakeCoordinate();
			ArrayList<String> strings = new ArrayList<String>();
			// A plate covers offsets from distance minus width up to distance.
			double targetMileag = rightPlate.get(i).getDistance();
			double dWidth = rightPlate.get(i).getWidth();
			if (interval != 0) {
				// Steps by interval and clamps the last step. For example, distance 10, width 4
				// and interval 1.5 sample 6, 7.5, 9 and then 10 in place of 10.5. A zero-width
				// plate starts at its end and runs once.
				double startMileag = targetMileag - dWidth;
				while (startMileag <= targetMileag) {
					RoadDesignManage.GetInstance().getPositionAndAzimuth(currentSelectMileag, startMileag, angle, north,
					        east, azimuth, tmpRIndex);

					// a zero-width plate only raises the previous height
					if (0 == dWidth) {
						height[0] = height[0] + rightPlate.get(i).getDHeight();
					} else {
						RoadDesignManage.GetInstance().getHeight(currentSelectMileag, startMileag, angle, height,
						        tmpRIndex);
					}

					StakeCoordinate tmpStakeCoordinate1 = new StakeCoordinate();
					tmpStakeCoordinate1.setNorth(north[0]);
					tmpStakeCoordinate1.setEast(east[0]);
					tmpStakeCoordinate1.setHeight(height[0]);
					tmpStakeCoordinate1.setMark("R");
					tmpStakeCoordinate1.setName(rightPlate.get(i).getName());
					// Every sampled point stores the plate's end offset as mileage and the plate's
					// name, so intermediate points share both with the end point.
					tmpStakeCoordinate1.setMileage(targetMileag);
					// Points equal in side and coordinates to one already listed are dropped,
					// together with their row.
					if (!checkIsRepeat(tmpStakeCoordinate1)) {
						stakeCoordinates.add(tmpStakeCoordinate1);
						strings = new ArrayList<String>();
						strings.add(rightPlate.get(i).getName());
						strings.add(getResources().getString(R.string.right));
						strings.add(ControlGlobalConstant.showDistanceText(north[0]));
						strings.add(ControlGlobalConstant.showDistanceText(east[0]));
						strings.add(ControlGlobalConstant.showDistanceText(height[0]));
						// Extra column: dHeight plus slope ratio times width over 100. For
						// example, dHeight 0.2, ratio 2 and width 3.5 give 0.2 + 0.07, shown as
						// "0.270".
						double refHeight1 = (rightPlate.get(i).getSlopeRatio() == 0) ? 0 : rightPlate.get(i)
						        .getSlopeRatio() * dWidth / 100.0f;
						strings.add(String.format("%.3f", rightPlate.get(i).getDHeight() + refHeight1));
						stringsContains.add(strings);
					}
					// Needed because after the clamp below the start stays at the target, and
					// without this break the loop would never end.
					if (startMileag == targetMileag) {
						break;
					}
					startMileag += interval;
					if (startMileag > targetMileag) {
						startMileag = targetMileag;
					}
				}
			} else {
				// With no interval, each plate yields one point at its end offset.
				RoadDesignManage.GetInstance().getPositionAndAzimuth(currentSelectMileag, targetMileag, angle, north,
				        east, azimuth, tmpRIndex);
				if (0 == dWidth) {
					height[0] = height[0] + rightPlate.get(i).getDHeight();
				} else {
					RoadDesignManage.GetInstance().getHeight(currentSelectMileag, targetMileag, angle, height, tmpRIndex);
				}

				StakeCoordinate tmpStakeCoordinate1 = new StakeCoordinate();
				tmpStakeCoordinate1.setNorth(north[0]);
				tmpStakeCoordinate1.setEast(east[0]);
				tmpStakeCoordinate1.setHeight(height[0]);
				tmpStakeCoordinate1.setMark("R");
				tmpStakeCoordinate1.setName(rightPlate.get(i).getName());
				tmpStakeCoordinate1.setMileage(targetMileag);
				if (!checkIsRepeat(tmpStakeCoordinate1)) {
					stakeCoordinates.add(tmpStakeCoordinate1);
					strings = new ArrayList<String>();
					strings.add(rightPlate.get(i).getName());
					strings.add(getResources().getString(R.string.right));
					strings.add(ControlGlobalConstant.showDistanceText(north[0]));
					strings.add(ControlGlobalConstant.showDistanceText(east[0]));
					strings.add(ControlGlobalConstant.showDistanceText(height[0]));
					double rHeight1 = (rightPlate.get(i).getSlopeRatio() == 0) ? 0 : dWidth
					        * rightPlate.get(i).getSlopeRatio() / 100.0f;
					strings.add(String.format("%.3f", rightPlate.get(i).getDHeight() + rHeight1));
					stringsContains.add(strings);
				}
			}
		}

		// The centre stake goes in between the two sides without the repeat check.
		stakeCoordinates.add(stakeCoordinate);
		ArrayList<String> strings = new ArrayList<String>();
		strings.add(stakeCoordinate.getName());
		// The direction cell is the first two characters of this string. The centre row has five
		// cells, with no extra height column.
		strings.add(getResources().getString(R.string.middle_pile_stake_out).substring(0, 2));
		strings.add(ControlGlobalConstant.showDistanceText(stakeCoordinate.getNorth()));
		strings.add(ControlGlobalConstant.showDistanceText(stakeCoordinate.getEast()));
		strings.add(ControlGlobalConstant.showDistanceText(stakeCoordinate.getHeight()));
		stringsContains.add(strings);

		// Reset so that zero-width left plates step from the centre height, not from the last
		// right-side point.
		height[0] = stakeCoordinate.getHeight();
		long lSize = leftPlate.size();
		for (int i = 0; i < lSize; i++) {
			StakeCoordinate tmpStakeCoordinate2 = new StakeCoordinate();
			ArrayList<String> strings1 = new ArrayList<String>();
			double targetMileag = leftPlate.get(i).getDistance();
			double dWidth = leftPlate.get(i).getWidth();
			// Same stepping as the right side. The queries get negated offsets, while the stored
			// mileage keeps the positive plate distance.
			if (interval != 0) {
				double startMileag = targetMileag - dWidth;
				while (startMileag <= targetMileag) {
					// left side offsets are negative
					RoadDesignManage.GetInstance().getPositionAndAzimuth(currentSelectMileag, -startMileag, angle, north,
					        east, azimuth, tmpRIndex);

					if (0 == dWidth) {
						height[0] = height[0] + leftPlate.get(i).getDHeight();
					} else {
						RoadDesignManage.GetInstance().getHeight(currentSelectMileag, -startMileag, angle, height,
						        tmpRIndex);
					}

					StakeCoordinate tmpStakeCoordinate1 = new StakeCoordinate();
					tmpStakeCoordinate1.setNorth(north[0]);
					tmpStakeCoordinate1.setEast(east[0]);
					tmpStakeCoordinate1.setHeight(height[0]);
					tmpStakeCoordinate1.setMark("L");
					tmpStakeCoordinate1.setName(leftPlate.get(i).getName());
					tmpStakeCoordinate1.setMileage(targetMileag);
					if (!checkIsRepeat(tmpStakeCoordinate1)) {
						stakeCoordinates.add(tmpStakeCoordinate1);
						strings1 = new ArrayList<String>();
						strings1.add(leftPlate.get(i).getName());
						strings1.add(getResources().getString(R.string.left));
						strings1.add(ControlGlobalConstant.showDistanceText(north[0]));
						strings1.add(ControlGlobalConstant.showDistanceText(east[0]));
						strings1.add(ControlGlobalConstant.showDistanceText(height[0]));
						double lHeight1 = (leftPlate.get(i).getSlopeRatio() == 0) ? 0 : leftPlate.get(i)
						        .getSlopeRatio() * dWidth / 100.0f;
						strings1.add(String.format("%.3f", leftPlate.get(i).getDHeight() + lHeight1));
						stringsContains.add(strings1);
					}
					if (startMileag == targetMileag) {
						break;
					}
					startMileag += interval;
					if (startMileag > targetMileag) {
						startMileag = targetMileag;
					}
				}
			} else {
				RoadDesignManage.GetInstance().getPositionAndAzimuth(currentSelectMileag, -targetMileag, angle, north,
				        east, azimuth, tmpRIndex);
				if (0 == dWidth) {
					height[0] = height[0] + leftPlate.get(i).getDHeight();
				} else {
					RoadDesignManage.GetInstance().getHeight(currentSelectMileag, -targetMileag, angle, height, tmpRIndex);
				}

				StakeCoordinate tmpStakeCoordinate1 = new StakeCoordinate();
				tmpStakeCoordinate1.setNorth(north[0]);
				tmpStakeCoordinate1.setEast(east[0]);
				tmpStakeCoordinate1.setHeight(height[0]);
				tmpStakeCoordinate1.setMark("L");
				tmpStakeCoordinate1.setName(leftPlate.get(i).getName());
				tmpStakeCoordinate1.setMileage(targetMileag);
				if (!checkIsRepeat(tmpStakeCoordinate1)) {
					stakeCoordinates.add(tmpStakeCoordinate1);
					strings1 = new ArrayList<String>();
					strings1.add(leftPlate.get(i).getName());
					strings1.add(getResources().getString(R.string.left));
					strings1.add(ControlGlobalConstant.showDistanceText(north[0]));
					strings1.add(ControlGlobalConstant.showDistanceText(east[0]));
					strings1.add(ControlGlobalConstant.showDistanceText(height[0]));
					double lHeight1 = (leftPlate.get(i).getSlopeRatio() == 0) ? 0 : dWidth
					        * leftPlate.get(i).getSlopeRatio() / 100.0f;
					strings1.add(String.format("%.3f", leftPlate.get(i).getDHeight() + lHeight1));
					stringsContains.add(strings1);
				}
			}
		}

		// Refreshes the view only after both sides and the centre are in place.
		notifyDataAdapter();
	}

	@Override
	protected ArrayList<String> getItemArraryList(int position) {
		return stringsContains.get(position);
	}

	@Override
	protected void onItemChlick(int position) {
		// Only records the choice; the stakeout starts from the button.
		mnSeclectItem = position;
	}

	@Override
	public int getCountItem() {
		// The list is null until the first initData, so the count is 0 before then.
		if (stakeCoordinates != null) {
			return stakeCoordinates.size();
		}
		return 0;
	}

	/**
	 * Only stores values. initListData reads them and is called only from initData, so later calls
	 * do not change a table that is already built.
	 */
	public void setParmas(double currentSelectMileag, double interval, double angle, int index, int checkIndex) {
		this.currentSelectMileag = currentSelectMileag;
		this.interval = interval;
		this.angle = angle;
		this.index = index;
		this.checkIndex = checkIndex;
	}

	/**
	 * Linear scan with exact double equality, so points that differ by rounding are both kept. The
	 * side mark is compared as well, so the same coordinates on the right and left are not treated
	 * as repeats.
	 */
	public boolean checkIsRepeat(StakeCoordinate stakeCoordinate) {
		for (StakeCoordinate tmpStakeCoordinate : stakeCoordinates) {
			if (stakeCoordinate.getMark().compareTo(tmpStakeCoordinate.getMark()) == 0
			        && tmpStakeCoordinate.getNorth() == stakeCoordinate.getNorth()
			        && tmpStakeCoordinate.getEast() == stakeCoordinate.getEast()
			        && tmpStakeCoordinate.getHeight() == stakeCoordinate.getHeight()) {
				return true;
			}
		}
		return false;
	}
}
