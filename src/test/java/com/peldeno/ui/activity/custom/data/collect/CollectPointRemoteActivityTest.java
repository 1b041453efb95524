/*
 * Starts a project and builds the remote-height screen, expecting the licence refusal toast as
 * soon as it opens. It then types a target height and reads it straight back from
 * SurveyPointInfoManager. It presses button2 with the toast record and the shared instrument-call
 * log freshly cleared, expecting another refusal, no instrument call and both result fields still
 * blank.
 */
package com.peldeno.ui.activity.custom.data.collect;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.HostStandIns;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Remote height, from the program's start, where the trial is judged expired: the screen's
 * angle readout and its distance measurement meet the licence refusal, nothing reaches the
 * instrument and no height is shown; the typed target height is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectPointRemoteActivityTest {

    @Test
    public void remoteHeightMeasuringIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String refused = app.getString(R.string.RegisterDialogOverTime);
        StationSetup.startWithProject("remote");
        // Reset before the screen is built, so the latest toast is the one raised on opening.
        ShadowToast.reset();
        CollectPointRemoteActivity screen = Robolectric.buildActivity(CollectPointRemoteActivity.class).setup().get();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edContain1)).setText("1.8");
        // Read back right after setText with no button pressed, so the field must store the height
        // as it changes.
        assertEquals(1.8, SurveyPointInfoManager.GetInstance(app).getSurveryBackTargetHeight(), 1e-6);

        ShadowToast.reset();
        // The instrument-call log is shared, so it is cleared to keep only what the button press
        // sends.
        HostStandIns.INSTRUMENT_CALLS.clear();
        screen.findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals("[]", HostStandIns.INSTRUMENT_CALLS.toString());
        // tvContain2 and tvContain4 stay empty: no height was shown.
        assertEquals("", ((TextView) screen.findViewById(R.id.tvContain2)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.tvContain4)).getText().toString());
    }
}
