package com.peldeno;

import android.view.KeyEvent;
import android.view.View;

import com.peldeno.contentProvider.Parmas;
import com.peldeno.event.TipsMessageEvent;
import com.peldeno.roadstars.R;
import com.peldeno.utils.ContentProviderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void backKeyAsksBeforeExit() {
        MainActivity main = start();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void roadDesignTipsReachTheMainScreen() {
        MainActivity main = start();
        EventBus.getDefault().post(new TipsMessageEvent(1));
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.RoadDesignNoFlatCurveTips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tipCodesOutsideOneToThreeShowNothing() {
        start();
        ShadowToast.reset();
        EventBus.getDefault().post(new TipsMessageEvent(4));
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** With a project open the trial is judged over: the toggle is stored, the command refused. */
    @Test
    public void laserIndicationToggleIsStoredInRowOne() throws Exception {
        com.peldeno.ui.activity.custom.program.StationSetup.openProject("laser1");
        MainActivity main = start();
        View laser = main.findViewById(R.id.ivLaserIndication);
        boolean before = laser.isSelected();
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        laser.performClick();
        assertEquals(!before, laser.isSelected());
        Parmas stored = ContentProviderManager.query(1);
        assertEquals(before ? 0 : 1, stored.LaserIndication);
        assertEquals(main.getString(R.string.RegisterDialogOverTime), ShadowToast.getTextOfLatestToast());
        assertEquals("[]", HostStandIns.INSTRUMENT_CALLS.toString());
        laser.performClick();
        assertEquals(before ? 1 : 0, ContentProviderManager.query(1).LaserIndication);
    }
}
