package com.peldeno.ui.activity.custom.calculate.reduction.anysite;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import com.peldeno.ui.activity.custom.calculate.reduction.freedom.FreedomStationDetailActivity;

/**
 * Points measured from a stored any-site station, reduced again like those of a free station: the
 * station and back point rows come under the extras anySiteStationPt and anySiteBackPt.
 */
public class AnySiteStationDetailActivity extends FreedomStationDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ContentValues stationPoint = intent.getParcelableExtra(AnySiteStationListActivity.ANY_SITE_STATION_POINT);
        ContentValues backPoint = intent.getParcelableExtra(AnySiteStationListActivity.ANY_SITE_BACK_POINT);
        // The extras are copied under the free station keys before super.onCreate, so they are
        // already in the intent when the parent's onCreate runs. A missing extra is copied as
        // null.
        intent.putExtra("freedomStationPt", stationPoint);
        intent.putExtra("freedomBackPt", backPoint);
        super.onCreate(savedInstanceState);
    }
}
