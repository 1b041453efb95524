package com.peldeno.tunnel.bean;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The previous outline element travels to the next add/calculate screen as a parcelable extra
 * (TunnelAddOrCalculateActivity, "previousTunnelElementItem"): every field must come back in place.
 */
@RunWith(RobolectricTestRunner.class)
public class TunnelElementItemTest {

    @Test
    public void elementSurvivesIntentExtra() {
        Intent intent = new Intent();
        // Each field gets a distinct value, some negative or fractional, so a swapped or truncated
        // field shows. The constructor order is x0, y0, x2, y2, r, type.
        intent.putExtra("previousTunnelElementItem", new TunnelElementItem(1.5, -2.25, 3.75, 100, 5.5, "edit"));
        TunnelElementItem back = new Intent(intent).getParcelableExtra("previousTunnelElementItem");
        // A delta of 0 means the doubles must come back exactly.
        assertEquals(1.5, back.getX0(), 0);
        assertEquals(-2.25, back.getY0(), 0);
        assertEquals(3.75, back.getX2(), 0);
        assertEquals(100, back.getY2(), 0);
        assertEquals(5.5, back.getR(), 0);
        assertEquals("edit", back.getType());
    }
}
