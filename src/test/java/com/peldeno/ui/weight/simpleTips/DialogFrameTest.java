/*
 * Robolectric test of DialogFrame: the dialog inflates the given layout and hands it to coverView.
 * Confirm calls onPositiveClick but leaves the dialog open. Cancel calls onNegtiveClick and closes
 * it.
 */
package com.peldeno.ui.weight.simpleTips;

import android.app.Activity;
import android.view.View;

import com.peldeno.custombasicui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogFrameTest {

    @Test
    public void confirmIsLeftToTheListenerAndCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        // The one-element array lets the anonymous listener pass the inflated view back out.
        final View[] content = new View[1];
        DialogFrame frame = new DialogFrame(activity, "title", R.layout.dialog_delete, R.style.DialogBlackBgStyle, new DialogFrame.ICoverContainLayer() {
            @Override
            public void onPositiveClick() {
                calls.append('+');
            }

            @Override
            public void onNegtiveClick() {
                calls.append('-');
            }

            @Override
            public void coverView(View view) {
                content[0] = view;
            }
        });
        frame.show();
        // The view passed to coverView is the inflated dialog_delete layout, so its tvTips is
        // found there.
        assertNotNull(content[0].findViewById(R.id.tvTips));

        frame.findViewById(R.id.tv_confirm).performClick();
        // A click on confirm does not dismiss the dialog; closing is left to the listener.
        assertTrue(frame.isShowing());
        frame.findViewById(R.id.tv_cancel).performClick();
        assertFalse(frame.isShowing());
        // "+-" shows that each listener method ran exactly once, confirm before cancel.
        assertEquals("+-", calls.toString());
    }
}
