/*
 * Builds a vertical column of text entries from the gnss_menu resource, one entry per menu item. A
 * tap closes the popup and passes that MenuItem to the activity's onOptionsItemSelected, so the
 * activity handles it as it would a normal menu choice.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldeno.custombasicui.R;

/**
 * The title bar's "more" popup of the GNSS screens: the entries of the GNSS menu that do not fit
 * in a small title bar; a tap hands the entry to the activity's onOptionsItemSelected.
 */
public class CustomTitleMenuMorePopWindow extends PopupWindow {

    public CustomTitleMenuMorePopWindow(final Activity activity) {
        super(activity);
        // The PopupMenu is used only to get an empty Menu to inflate into. Its anchor view is
        // never shown.
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        activity.getMenuInflater().inflate(R.menu.gnss_menu, menu);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(activity.getResources().getColor(R.color.white));
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView entry = new TextView(activity);
            entry.setText(item.getTitle());
            entry.setTextSize(16);
            entry.setPadding(32, 24, 32, 24);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the activity handles the entry.
                    dismiss();
                    activity.onOptionsItemSelected(item);
                }
            });
            content.addView(entry);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a transparent background drawable set, let a tap
        // outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
