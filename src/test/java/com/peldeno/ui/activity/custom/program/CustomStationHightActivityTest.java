/*
 * Opens a project and stores a station Z of 52.5 through SharedPreferencesWrapper. It then builds
 * the station height activity, types 100 and presses btSetting without measuring. It expects the
 * PleaseCaculateLaterSave toast and a stored Z that is still 52.5.
 */
package com.peldeno.ui.activity.custom.program;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Station height: with nothing measured, Save refuses and the station keeps its height. */
@RunWith(RobolectricTestRunner.class)
public class CustomStationHightActivityTest {

    @Test
    public void saveBeforeMeasuringKeepsTheStationHeight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The project is opened first, so the station read below belongs to it.
        StationSetup.openProject("hight1");
        SurveyData.SurveyFrontPoint station = SharedPreferencesWrapper.GetInstance(app).getSurveyStation();
        // 52.5 differs from the 100 typed later, so the final check shows whether Save wrote
        // anything.
        station.Z = 52.5;
        SharedPreferencesWrapper.GetInstance(app).setSurveyStation(station);

        CustomStationHightActivity screen = Robolectric.buildActivity(CustomStationHightActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edContain1)).setText("100");
        screen.findViewById(R.id.btSetting).performClick();

        assertEquals(app.getString(R.string.PleaseCaculateLaterSave), ShadowToast.getTextOfLatestToast());
        // The value is read back from the preferences, not from the local object, so it reflects
        // what the activity stored.
        assertEquals(52.5, SharedPreferencesWrapper.GetInstance(app).getSurveyStation().Z, 1e-9);
    }
}
