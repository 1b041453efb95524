/*
 * Compares a designed tunnel cross-section with a surveyed one in eight figures: both areas, the
 * overbreak and underbreak areas, and the largest and average back-break on each side. loadData
 * builds the design outline from RoadDesignManage head-hole coordinates and the measured outline
 * from each point's tunnel X/Y. It closes both outlines into JTS polygons and subtracts their
 * intersection, but it only fills fields. refreshUi writes the fields into the views that
 * onCreateView inflates, so call loadData first and call refreshUi only once the view exists.
 */
package com.peldeno.tunnel.design.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.bean.SurveyPointData;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.bean.TunnelInfo;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.HeadHole;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InformationFragment extends Fragment {
	private View view;
	private TextView tvDesignArea;
	private TextView tvRealArea;
	private TextView tvOverbreakArea;
	private TextView tvUnderbreakArea;
	private TextView tvMaxOverbreak;
	private TextView tvMaxUnderbreak;
	private TextView tvAverageOverbreak;
	private TextView tvAverageUnderbreak;

	private double designArea;
	private double realArea;
	private double overbreakArea;
	private double underbreakArea;
	private double maxOverbreak;
	private double maxUnderbreak;
	private double averageOverbreak;
	private double averageUnderbreak;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_information, container, false);
		initView();
		return view;
	}

	private void initView() {
		tvDesignArea = (TextView) view.findViewById(R.id.tvDesignArea);
		tvRealArea = (TextView) view.findViewById(R.id.tvRealArea);
		tvOverbreakArea = (TextView) view.findViewById(R.id.tvOverbreakArea);
		tvUnderbreakArea = (TextView) view.findViewById(R.id.tvUnderbreakArea);
		tvMaxOverbreak = (TextView) view.findViewById(R.id.tvMaxOverbreak);
		tvMaxUnderbreak = (TextView) view.findViewById(R.id.tvMaxUnderbreak);
		tvAverageOverbreak = (TextView) view.findViewById(R.id.tvAverageOverbreak);
		tvAverageUnderbreak = (TextView) view.findViewById(R.id.tvAverageUnderbreak);


	}

	public void loadData(TunnelInfo currentTunnel, double station, List<SurveyPointData> dataList) {
		// With no points every figure becomes NaN, which refreshUi shows as an empty field.
		if (dataList.size() == 0) {
			designArea = Double.NaN;
			realArea = Double.NaN;
			overbreakArea = Double.NaN;
			underbreakArea = Double.NaN;
			maxOverbreak = Double.NaN;
			maxUnderbreak = Double.NaN;
			averageOverbreak = Double.NaN;
			averageUnderbreak = Double.NaN;
			return;
		}
		List<Coordinate> designLine = new ArrayList<>();
		// The count uses the same outline, module, 2 and 0.05 as each getHeadHoleCoords call
		// below, so each index matches.
		int coordsCount = RoadDesignManage.GetInstance().getHeadHoleCoordsCount(currentTunnel.getOutLineType(), currentTunnel.getMoudleIndex(), 2, 0.05);
		double height[] = new double[1];
		RoadDesignManage.GetInstance().getHeight(station, height);

		for (int index = 0; index < coordsCount; index++) {
			HeadHole headHoleCoord = new HeadHole();
			RoadDesignManage.GetInstance().getHeadHoleCoords(currentTunnel.getOutLineType(), currentTunnel.getMoudleIndex(), index, 2, 0.05, headHoleCoord);
			// Head-hole length becomes x and height becomes y, in the same plane as the survey
			// points' tunnel X/Y.
			designLine.add(new Coordinate(headHoleCoord.getLength(), headHoleCoord.getHeight(), 0));
		}


		List<Coordinate> realLine = new ArrayList<>();
		List<Double> backBreaks = new ArrayList<>();
		for (SurveyPointData surveyPointData : dataList) {
			realLine.add(new Coordinate(surveyPointData.getTunnelX(), surveyPointData.getTunnelY()));
			backBreaks.add(surveyPointData.getBackBreak());
		}
		// Each outline needs more than three points, with at least three distinct. If either falls
		// short, only a hint toast shows and every figure keeps the value left by the previous
		// call.
		if (designLine.size() > 3 && realLine.size() > 3
				&& removeDuplicate(designLine).size() >= 3 && removeDuplicate(realLine).size() >= 3) {


			// A positive back-break counts as overbreak and a negative one as underbreak, so the
			// maximum is the largest overbreak and the minimum the deepest underbreak. Zero values
			// join neither average.
			maxOverbreak = Collections.max(backBreaks);
			maxUnderbreak = Collections.min(backBreaks);
			averageOverbreak = 0;
			averageUnderbreak = 0;
			int overbreakNum = 0;
			int underbreakNum = 0;
			for (Double backBreak : backBreaks) {
				if (backBreak > 0) {
					averageOverbreak += backBreak;
					overbreakNum++;
				} else if (backBreak < 0) {
					averageUnderbreak += backBreak;
					underbreakNum++;
				}
			}
			// Example: back-breaks [0.2, -0.1, 0.4, 0] give averages 0.3 and -0.1. With no
			// positive values the first average is 0/0, which is NaN, and the next block sets it
			// to 0. With no negative values the second average stays NaN and shows blank.
			averageOverbreak = averageOverbreak / overbreakNum;
			averageUnderbreak = averageUnderbreak / underbreakNum;

			if (maxOverbreak <= 0) {
				maxOverbreak = 0;
				averageOverbreak = 0;
			}


			// A JTS polygon shell must end where it starts and have at least four points. The copy
			// of the first original point appended below closes each ring, and that point is also
			// the first point kept.
			List<Coordinate> designList=removeDuplicate(designLine);
			List<Coordinate> realList=removeDuplicate(realLine);

			designList.add((Coordinate) designLine.get(0).clone());

			realList.add((Coordinate) realLine.get(0).clone());

			Polygon linearRingDesign = createLine(designList);


			Polygon linearRingReal = createLine(realList);


			designArea = linearRingDesign.getArea();
			realArea = linearRingReal.getArea();

			Geometry intersection;

			try {
				// JTS can throw on invalid shapes, such as a self-crossing outline. In that case
				// only the two break areas become NaN, and the figures already set remain.
				intersection = linearRingDesign.intersection(linearRingReal);
			} catch (Exception e) {
				showToast(getString(R.string.back_break_hint_5));
				overbreakArea = Double.NaN;
				underbreakArea = Double.NaN;
				return;
			}
			// Overbreak is the measured area outside the design, and underbreak is the design area
			// the measured outline doesn't cover. Example: design 50, real 52 and overlap 49 give
			// 3 and 1.
			overbreakArea = linearRingReal.getArea() - intersection.getArea();
			underbreakArea = linearRingDesign.getArea() - intersection.getArea();

		} else {
			showToast(getString(R.string.back_break_hint_4));
		}


	}


	/**
	 * Keeps the first of each set of equal coordinates, in their original order. JTS
	 * Coordinate.equals compares only x and y.
	 */
	List<Coordinate> removeDuplicate(List<Coordinate> dataStr) {
		List<Coordinate> newDataList = new ArrayList<Coordinate>(dataStr.size());
		for (Coordinate str : dataStr) {
			if (!newDataList.contains(str)) {
				newDataList.add(str);
			}
		}
		return newDataList;
	}

	/**
	 * Builds a polygon without holes from a list the caller has already closed.
	 */
	Polygon createLine(List<Coordinate> list) {
		GeometryFactory factory = new GeometryFactory();
		Coordinate[] sourceCs = list.toArray(new Coordinate[list.size()]);
		Polygon polygon = factory.createPolygon(sourceCs);
		return polygon;
	}

	public void refreshUi() {
		// Each figure prints with four decimals and its unit text, and a NaN figure prints as an
		// empty string.
		tvDesignArea.setText(Double.isNaN(designArea) ? "" : String.format("%.4f%s", designArea, getString(R.string.back_break_square_meter)));
		tvRealArea.setText(Double.isNaN(realArea) ? "" : String.format("%.4f%s", realArea, getString(R.string.back_break_square_meter)));
		tvOverbreakArea.setText(Double.isNaN(overbreakArea) ? "" : String.format("%.4f%s", overbreakArea, getString(R.string.back_break_square_meter)));
		tvUnderbreakArea.setText(Double.isNaN(underbreakArea) ? "" : String.format("%.4f%s", underbreakArea, getString(R.string.back_break_square_meter)));
		tvMaxOverbreak.setText(Double.isNaN(maxOverbreak) ? "" : String.format("%.4f%s", maxOverbreak, getString(R.string.back_break_meter)));
		tvMaxUnderbreak.setText(Double.isNaN(maxUnderbreak) ? "" : String.format("%.4f%s", maxUnderbreak, getString(R.string.back_break_meter)));
		tvAverageOverbreak.setText(Double.isNaN(averageOverbreak) ? "" : String.format("%.4f%s", averageOverbreak, getString(R.string.back_break_meter)));
		tvAverageUnderbreak.setText(Double.isNaN(averageUnderbreak) ? "" : String.format("%.4f%s", averageUnderbreak, getString(R.string.back_break_meter)));


	}

	public void showToast(final String text) {
		// Toasts directly on the main thread and otherwise posts the toast to the activity's UI
		// thread, so loadData can run off the main thread. The fragment must still be attached for
		// getActivity to work.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		} else {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
				}
			});


		}
	}


}
