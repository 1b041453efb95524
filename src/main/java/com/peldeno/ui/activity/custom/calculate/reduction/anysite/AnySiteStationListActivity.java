/*
 * Lists the any-site (free) stations stored in the survey database, each paired with its single
 * back sight point, and opens a detail screen for the tapped row. onCreate calls getData, which
 * reads station rows through getAnySiteStations and then looks up each station's back point
 * through getAnySiteBackPoint. Stations whose lookup throws are dropped. Each kept pair becomes an
 * AnySiteStationBean, which StationAdapter renders; its time column is the StationID read as epoch
 * milliseconds. A tap hands both rows' ContentValues to AnySiteStationDetailActivity as extras
 * under the two public keys.
 */
package com.peldeno.ui.activity.custom.calculate.reduction.anysite;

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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import mil.nga.geopackage.SurveyManager;

public class AnySiteStationListActivity extends SimpleToolbarActivity{

    /**
     * Request code for the detail screen started from an item tap; its result comes back to this
     * activity under this code.
     */
    private static final int ANY_SITE_STATION_DETAIL_REQUEST_CODE = 1314;
    /**
     * Intent extra keys under which the tapped row's station and back point ContentValues are
     * sent, so the detail screen must read them with these same keys.
     */
    public static final String ANY_SITE_STATION_POINT = "anySiteStationPt";
    public static final String ANY_SITE_BACK_POINT = "anySiteBackPt";


    @Override
    public int inflateLayout() {
        return R.layout.skin_calculate_activity_freedom_station_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.freedomStationList));

        RecyclerView rvStation = (RecyclerView) findViewById(R.id.rvStation);

        StationAdapter stationAdapter = new StationAdapter();

        rvStation.setLayoutManager(new LinearLayoutManager(this));
        // Data is loaded synchronously here, querying the database once for the stations and once
        // more per station, before the list is shown.
        stationAdapter.setNewData(getData());

        stationAdapter.bindToRecyclerView(rvStation);
        // The empty view is set after bindToRecyclerView so the adapter has a RecyclerView to
        // inflate the layout into; it shows when getData returns no pairs.
        stationAdapter.setEmptyView(R.layout.skin_point_list_empty);

        stationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // getItem yields null for a position outside the data, so the tap is ignored in
                // that case.
                AnySiteStationBean anySiteStationBean = stationAdapter.getItem(position);
                if(anySiteStationBean == null){
                    return;
                }

                Intent intent = new Intent(AnySiteStationListActivity.this,AnySiteStationDetailActivity.class);
                // ContentValues is Parcelable, so both rows travel whole, including every column
                // copied by the query methods below.
                intent.putExtra(ANY_SITE_STATION_POINT,anySiteStationBean.stationPoint);
                intent.putExtra(ANY_SITE_BACK_POINT,anySiteStationBean.backPoint);

                startActivityForResult(intent,ANY_SITE_STATION_DETAIL_REQUEST_CODE);
            }
        });

    }

    /**
     * Builds the list shown by the adapter, preserving the row order returned by the station
     * query.
     */
    private List<AnySiteStationBean> getData() {
        List<AnySiteStationBean> anySiteStationBeanList = new ArrayList<>();
        List<ContentValues> anySiteStationList = getAnySiteStations();
        for (ContentValues cv : anySiteStationList){
            // A station with no back point or more than one is left out of the list.
            ContentValues anySiteBack;
            try {
                anySiteBack = getAnySiteBackPoint(cv.getAsString("StationID"));
            } catch (IllegalArgumentException e) {
                continue;
            }
            anySiteStationBeanList.add(new AnySiteStationBean(cv,anySiteBack));
        }
        return anySiteStationBeanList;
    }

    /**
     * Returns every station row of type 5 as ContentValues keyed by column name; the result is
     * empty when no row matches.
     */
    private List<ContentValues> getAnySiteStations() {


        // station type 5: any-site (free) station
        String queryStation = String.format("select * from %s where (%s like %s)", "ETSStationTable","StationType",5);
        // Columns are read by position below, so the ETSStationTable column order must match the
        // indexes used.
        Cursor cCursor = SurveyManager.InstanceManger(getApplicationContext()).getEtstationDao().getDatabaseConnection().rawQuery(queryStation, null);

        List<ContentValues> cvList = new ArrayList<ContentValues>();
        while (cCursor.moveToNext()) {

            ContentValues station = new ContentValues();
            // Column 0 is not copied; copying starts at index 1 (StationID).
            station.put("StationID", cCursor.getString(1));
            station.put("PointName", cCursor.getString(2));
            station.put("Code", cCursor.getString(3));
            station.put("Type",cCursor.getInt(4));
            station.put("N", cCursor.getDouble(5));
            station.put("E", cCursor.getDouble(6));
            station.put("Z", cCursor.getDouble(7));
            station.put("DeviceHigh", cCursor.getDouble(8));
            station.put("StationType",cCursor.getInt(9));
            station.put("BackSignAngle",cCursor.getDouble(10));
            station.put("Description", cCursor.getString(11));

            cvList.add(station);
        }
        cCursor.close();
        return cvList;
    }





    /**
     * Fetches the back sight row for one station and enforces a count of exactly one; the toast is
     * raised from inside getData, so a list with several bad stations shows one toast per bad
     * station.
     */
    private ContentValues getAnySiteBackPoint(String stationID){

        // point type 1001: back sight point
        String queryAnySiteBackPoint = String.format("select * from %s where (%s like ? and %s like %s)", "ETSStationTable","StationID","Type",SurveyPointType.type_backsign_point);
        // The station id is bound as a query argument, while the point type constant is formatted
        // into the SQL text.
        Cursor cCursor = SurveyManager.InstanceManger(getApplicationContext()).getEtstationDao().getDatabaseConnection().rawQuery(queryAnySiteBackPoint, new String[]{stationID});

        List<ContentValues> cvList = new ArrayList<ContentValues>();
        while (cCursor.moveToNext()) {

            ContentValues anySiteBackPoint = new ContentValues();
            anySiteBackPoint.put("StationID", cCursor.getString(1));
            anySiteBackPoint.put("PointName", cCursor.getString(2));
            anySiteBackPoint.put("Code", cCursor.getString(3));
            anySiteBackPoint.put("Type",cCursor.getInt(4));
            anySiteBackPoint.put("N", cCursor.getDouble(5));
            anySiteBackPoint.put("E", cCursor.getDouble(6));
            anySiteBackPoint.put("Z", cCursor.getDouble(7));
            anySiteBackPoint.put("DeviceHigh", cCursor.getDouble(8));
            anySiteBackPoint.put("StationType",cCursor.getInt(9));
            anySiteBackPoint.put("BackSignAngle",cCursor.getDouble(10));
            anySiteBackPoint.put("Description", cCursor.getString(11));
            // Back point rows carry one more column than station rows, ReductionDha at index 12,
            // which getAnySiteStations does not read.
            anySiteBackPoint.put("ReductionDha",cCursor.getDouble(12));

            cvList.add(anySiteBackPoint);
        }
        cCursor.close();

        // Each any-site station must have exactly one back point; any other count shows a toast
        // and throws, and getData leaves that station out of the list.
        if(cvList.size()>1){
            Toast.makeText(this, "any site station more than one back point !!", Toast.LENGTH_LONG).show();
            throw new IllegalArgumentException("any site station more than one back point !!");
        }else if(cvList.size() == 0){
            Toast.makeText(this, "any site station no back point !!", Toast.LENGTH_LONG).show();
            throw new IllegalArgumentException("any site station no back point !!");
        }else{
            return cvList.get(0);
        }
    }


    /**
     * Starts the list with a plain intent and no extras; this screen needs no input because it
     * reads everything from the database.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context,AnySiteStationListActivity.class);
        context.startActivity(intent);
    }




    /**
     * Binds one AnySiteStationBean per row, showing the station name, back point name and the
     * creation time taken from the station id.
     */
    private static class StationAdapter extends BaseQuickAdapter<AnySiteStationBean, BaseViewHolder> {

        public StationAdapter() {
            super(R.layout.skin_calculate_activity_freedom_station_list_item);
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void convert(BaseViewHolder helper, AnySiteStationBean item) {

            if(helper.itemView == null){
                return;
            }
            TextView tvStationPtName = (TextView)helper.itemView.findViewById(R.id.tvStationPtName);
            tvStationPtName.setText(item.stationPoint.getAsString("PointName"));

            TextView tvBackPtName = (TextView)helper.itemView.findViewById(R.id.tvBackPtName);
            tvBackPtName.setText(item.backPoint.getAsString("PointName"));

            TextView tvTime = (TextView)helper.itemView.findViewById(R.id.tvTime);

            // StationID must be a decimal count of epoch milliseconds; for example 0 renders as
            // 1970-01-01 00:00:00 UTC shifted to the device zone. A non-numeric id makes parseLong
            // throw NumberFormatException.
            Date date = new Date(Long.parseLong(item.stationPoint.getAsString("StationID")));
            // A new formatter is built for each bound row, and the pattern is fixed rather than
            // locale-dependent, which is why the lint warning is suppressed.
            DateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            tvTime.setText(sdf.format(date));
        }
    }
    /**
     * Holds one station row and its matched back point row; the outer activity and adapter read
     * the private fields directly, which Java allows within the enclosing class.
     */
    private static class AnySiteStationBean{
        private ContentValues stationPoint;
        private ContentValues backPoint;

        public AnySiteStationBean(ContentValues stationPoint, ContentValues backPoint) {
            this.stationPoint = stationPoint;
            this.backPoint = backPoint;
        }
    }


}
