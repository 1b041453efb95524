package com.peldeno.ui.activity.tool;

import android.content.Intent;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.tool.ToolCustomCalculateTransformParamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolPageManageCommonActivityTest {

    @Test
    public void transformParameterEntryOpensTheParameterCalculation() {
        ToolPageManageCommonActivity hub = Robolectric.buildActivity(ToolPageManageCommonActivity.class).setup().get();
        hub.findViewById(R.id.LayoutTransformParameter).performClick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(ToolCustomCalculateTransformParamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("CurrentParameter", 0));
    }
}
