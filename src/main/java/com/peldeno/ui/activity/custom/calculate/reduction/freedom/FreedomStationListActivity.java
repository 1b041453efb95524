/*
 * Lists the freedom stations stored in ETSStationTable and opens a detail screen for the one the
 * user taps. onCreate calls getData, which loads every row whose StationType is 4 and then looks
 * up the matching back-sign row for each one by its StationID. Each station and its back point are
 * paired in a FreedomStationBean and shown through StationAdapter as a name and a formatted time.
 * A tap sends both rows to FreedomStationDetailActivity as Parcelable ContentValues extras.
 */
package com.peldeno.ui.activity.custom.calculate.reduction.freedom;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.SurveyPointType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import mil.nga.geopackage.SurveyManager;

public class FreedomStationListActivity extends SimpleToolbarActivity {
    /**
     * Extra keys under which the tapped station row and its back-point row are passed to the
     * detail activity.
     */
    public  static final String FREEDOM_STATION_POINT = "freedomStationPt";
    public static final String FREEDOM_BACK_POINT = "freedomBackPt";
    /**
     * Request code given to startActivityForResult when the detail screen is opened.
     */
    private static final int FREEDOM_STATION_DETAIL_REQUEST_CODE = 1317;

    @Override
    public int inflateLayout() {
        return R.layout.skin_calculate_activity_freedom_station_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.anySiteStationList));
        // INVISIBLE, not GONE, so the back-point header still keeps its space in the layout.
        findViewById(R.id.tv_backPoint).setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = findViewById(R.id.rvStation);
        final StationAdapter stationAdapter = new StationAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(FreedomStationListActivity.this));
        // Loads the data synchronously before binding, so the list is complete when first drawn.
        stationAdapter.setNewData(getData());
        stationAdapter.bindToRecyclerView(recyclerView);
        // Shown when getData returns nothing, either because there are no freedom stations or
        // because every station was dropped for lacking exactly one back point.
        stationAdapter.setEmptyView(R.layout.skin_point_list_empty);
        stationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, so such a click is
                // ignored.
                FreedomStationListActivity.FreedomStationBean freedomStationBean = stationAdapter.getItem(position);
                if (freedomStationBean == null)
                    return;

                Intent i = new Intent(FreedomStationListActivity.this, FreedomStationDetailActivity.class);
                // ContentValues is Parcelable, so each whole row travels as an extra under its
                // key.
                i.putExtra(FREEDOM_STATION_POINT, freedomStationBean.stationPoint);
                i.putExtra(FREEDOM_BACK_POINT, freedomStationBean.backPoint);
                startActivityForResult(i, FREEDOM_STATION_DETAIL_REQUEST_CODE);
            }
        });
    }

    /**
     * Needs no extras, because the screen builds its list from the database.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, FreedomStationListActivity.class);
        context.startActivity(i);
    }

    /**
     * Binds each FreedomStationBean to one list row, using only the station half of the pair.
     */
    private static class StationAdapter extends BaseQuickAdapter<FreedomStationBean, BaseViewHolder> {
        public StationAdapter() {
            super(R.layout.skin_calculate_activity_freedom_station_list_item);
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void convert(BaseViewHolder helper, FreedomStationBean item) {
            if (helper.itemView == null)
                return;

            TextView tvStationPtName = helper.itemView.findViewById(R.id.tvStationPtName);
            tvStationPtName.setText(item.stationPoint.getAsString("PointName"));

            // the station id is the creation time in milliseconds
            TextView tvTime = helper.itemView.findViewById(R.id.tvTime);
            // StationID must be a decimal number string, or Long.parseLong throws while the row is
            // being bound.
            Date currentTime = new Date(Long.parseLong(item.stationPoint.getAsString("StationID")));
            // A new formatter is built for each bound row and prints in the pattern year-month-day
            // hour:minute:second.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formats in the device's current zone, so the same StationID can show a different
            // clock time on devices in other zones.
            sdf.setTimeZone(TimeZone.getDefault());
            String timeStr = sdf.format(currentTime);
            tvTime.setText(timeStr);
        }
    }

    /**
     * Pairs a station row with its back-point row, which also carries the ReductionDha key.
     */
    private static class FreedomStationBean {
        private ContentValues stationPoint;
        private ContentValues backPoint;

        public FreedomStationBean(ContentValues stationPoint, ContentValues backPoint) {
            this.stationPoint = stationPoint;
            this.backPoint = backPoint;
        }
    }

    /**
     * Makes one query for the stations and then one more per station, keeping the order the first
     * query returns. A station whose back-point lookup throws is skipped, and the rest are still
     * listed.
     */
    private List<FreedomStationBean> getData() {
        List<FreedomStationBean> result = new ArrayList<>();

        List<ContentValues> freedomStations = getFreedomStations();
        for (ContentValues freedomStation : freedomStations) {
            ContentValues backPoint;
            try {
                backPoint = getFreedomBackPoint(freedomStation.getAsString("StationID"));
            } catch (IllegalArgumentException e) {
                continue;
            }
            result.add(new FreedomStationBean(freedomStation, backPoint));
        }

        return result;
    }

    /**
     * Returns an empty list when no row matches.
     */
    private List<ContentValues> getFreedomStations()  {
        // station type 4: freedom station
        String sql = String.format("select * from %s where (%s like %s)", "ETSStationTable",
                "StationType",
                Integer.valueOf(4));
        SurveyManager surveyManger = SurveyManager.InstanceManger(getApplicationContext());
        // The values are formatted into the SQL text itself, so no selection arguments are passed.
        Cursor cursor = surveyManger.getEtstationDao().getDatabaseConnection().rawQuery(sql, null);

        List<ContentValues> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContentValues cv = new ContentValues();
            // Reads columns by position starting at 1, so column 0 is never read and the table's
            // column order must match these indices.
            cv.put("StationID",cursor.getString(1));
            cv.put("PointName",cursor.getString(2));
            cv.put("Code",cursor.getString(3));
            cv.put("Type",cursor.getInt(4));
            cv.put("N",cursor.getDouble(5));
            cv.put("E",cursor.getDouble(6));
            cv.put("Z",cursor.getDouble(7));
            cv.put("DeviceHigh",cursor.getDouble(8));
            cv.put("StationType",cursor.getInt(9));
            cv.put("BackSignAngle",cursor.getDouble(10));
            cv.put("Description",cursor.getString(11));

            result.add(cv);
        }
        cursor.close();

        return result;
    }

    /**
     * Matches rows that share the station's StationID and have the back-sign point type, then
     * reads the same columns as getFreedomStations plus column 12.
     */
    private ContentValues getFreedomBackPoint(String stationId)  {
        // point type 1001: back point of a freedom station
        String sql = String.format("select * from %s where (%s like %s and %s like %s)", "ETSStationTable",
                "StationID",
                stationId,
                "Type",
                Integer.valueOf(SurveyPointType.type_backsign_point));
        SurveyManager surveyManger = SurveyManager.InstanceManger(getApplicationContext());
        Cursor cursor = surveyManger.getEtstationDao().getDatabaseConnection().rawQuery(sql, null);

        List<ContentValues> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContentValues cv = new ContentValues();
            cv.put("StationID",cursor.getString(1));
            cv.put("PointName",cursor.getString(2));
            cv.put("Code",cursor.getString(3));
            cv.put("Type",cursor.getInt(4));
            cv.put("N",cursor.getDouble(5));
            cv.put("E",cursor.getDouble(6));
            cv.put("Z",cursor.getDouble(7));
            cv.put("DeviceHigh",cursor.getDouble(8));
            cv.put("StationType",cursor.getInt(9));
            cv.put("BackSignAngle",cursor.getDouble(10));
            cv.put("Description",cursor.getString(11));
            // Only back-point rows carry ReductionDha, which is read from column 12.
            cv.put("ReductionDha",cursor.getDouble(12));

            result.add(cv);
        }
        // The cursor is closed before the count is checked, so it is released before either
        // exception is thrown.
        cursor.close();

        // Exactly one back point row is required per station. With none or several, a toast is
        // shown and an exception is thrown, and getData leaves that station out of the list.
        if (result.size() > 1) {
            // 返回测站信息表中存在多个 "自由设站后视类型" 的记录
            Toast.makeText(FreedomStationListActivity.this, "freedom station more than one back point !!", Toast.LENGTH_LONG).show();
            throw new IllegalArgumentException("freedom station more than one back point !!");
        }
        else if (result.size() == 0) {
            // 返回测站信息表中不存在 "自由设站后视类型" 的记录
            Toast.makeText(FreedomStationListActivity.this, "freedom station no back point !!", Toast.LENGTH_LONG).show();
            throw new IllegalArgumentException("freedom station no back point !!");
        }
        else {
            // The single matching row becomes the bean's backPoint.
            return result.get(0);
        }

    }
}
