/*
 * Builds a point feature with a code, note and voice path, and checks that its clone reports the
 * same ID and code, the note through getText and the voice path through getRadio.
 */
package com.garnovex.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.robolectric.RobolectricTestRunner;

/**
 * A selected feature is edited and saved through its clone, so the clone must carry the point's
 * note and voice path.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleFeatureTest {

    @Test
    public void cloneKeepsNoteAndVoicePath() {
        SimpleFeature feature = new SimpleFeature("points", 7L,
                new GeometryFactory().createPoint(new Coordinate(1, 2)));
        feature.setCode(3);
        feature.setNote("well");
        feature.setRadioPath("/sdcard/voice/7.amr");

        // clone returns the Feature type, so the values are read back through Feature's getters.
        Feature copy = feature.clone();
        assertEquals(7L, copy.getFeatureID());
        assertEquals(3, copy.getCode());
        assertEquals("well", copy.getText());
        assertEquals("/sdcard/voice/7.amr", copy.getRadio());
    }
}
