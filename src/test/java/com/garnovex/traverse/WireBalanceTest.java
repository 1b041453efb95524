package com.garnovex.traverse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.data.collect.wire.WireDataManager;
import com.peldeno.ui.activity.custom.data.collect.wire.balance.LeftAndRightItem;
import com.peldeno.ui.activity.custom.data.collect.wire.balance.MiddleItem;
import com.peldeno.ui.activity.custom.data.collect.wire.balance.WireBalanceCalActivity;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 15: the traverse balance screen adjusts its traverse through the Tra library. */
@RunWith(RobolectricTestRunner.class)
public class WireBalanceTest {

    @Test
    @SuppressWarnings("unchecked")
    public void balanceScreenShowsTheAdjustedTraverse() {
        WireSurvey survey = new WireSurvey();
        survey.setWireName("T1");
        survey.setLevel(6);
        survey.setLeftAngle(true);
        WireDataManager.getInstance(RuntimeEnvironment.application).save(survey);

        Intent intent = new Intent(RuntimeEnvironment.application, WireBalanceCalActivity.class);
        intent.putExtra("name", "T1");
        WireBalanceCalActivity activity = Robolectric.buildActivity(WireBalanceCalActivity.class, intent).setup().get();

        List<LeftAndRightItem> stations = ((BaseQuickAdapter<LeftAndRightItem, ?>) ((RecyclerView)
                activity.findViewById(R.id.rvLeftAndRight)).getAdapter()).getData();
        List<MiddleItem> legs = ((BaseQuickAdapter<MiddleItem, ?>) ((RecyclerView)
                activity.findViewById(R.id.rvMiddle)).getAdapter()).getData();
        assertEquals(6, stations.size());
        assertEquals(5, legs.size());
        assertEquals("B", stations.get(0).getStationName());
        LeftAndRightItem closing = stations.get(5);
        assertEquals("A", closing.getStationName());
        // 36" misclosure over four angles: -9" each.
        assertEquals(-9.0, closing.getCorrectTimes() * 3600, 1e-6);
        assertEquals(93.9625 - 9.0 / 3600, closing.getCorrectAngle(), 1e-9);
        assertEquals(667.079, closing.getX(), 1e-9);
        assertEquals(867.097, closing.getY(), 1e-9);
        assertEquals(160.59493, legs.get(0).getCoordinateAzimuth(), 1e-5);
    }
}
