/*
 * Shows a title and release notes in a dialog with cancel and update buttons; both buttons close
 * it, and only update calls the listener.
 */
package com.peldeno.ui.activity.custom.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldeno.custombasicui.R;

/**
 * Tells of a new version with its notes; the update button hands over to the listener.
 */
public class NewVersionDialog extends Dialog implements View.OnClickListener {

    public interface NewVersionListener {
        void onClickUpdate();
    }

    /**
     * May be null; onClick checks it before calling.
     */
    private NewVersionListener listener;

    public NewVersionDialog(Context context, String title, String note, NewVersionListener listener) {
        super(context, R.style.DialogBlackBgStyle);
        this.listener = listener;
        setContentView(R.layout.skin_dialog_new_version);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvNote)).setText(note);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvUpdate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed for either button before the callback runs; with a null
        // listener, update behaves exactly like cancel.
        dismiss();
        if (v.getId() == R.id.tvUpdate && listener != null) {
            listener.onClickUpdate();
        }
    }
}
