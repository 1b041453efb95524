/*
 * The dialog_frame layout supplies a title, a point-picker icon that starts hidden, a content area
 * and confirm and cancel buttons. When layoutId is not 0, that layout is inflated into the content
 * area. The resulting view, or null, goes to ICoverContainLayer.coverView once, at the end of
 * onCreate, after both buttons are wired. The listener is read at click time, so one set later
 * through setiCoverContainLayer still receives the clicks.
 */
package com.peldeno.ui.weight.simpleTips;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;

/**
 * Dialog frame with a title bar, a content layout and confirm / cancel buttons. The content is
 * handed to the ICoverContainLayer once it is inflated; cancel dismisses the dialog, confirm is
 * left to the listener.
 */
public class DialogFrame extends Dialog {

    public interface ICoverContainLayer {
        void onPositiveClick();

        void onNegtiveClick();

        void coverView(View view);
    }

    /**
     * The constructors that take no title or layout leave these defaults: an empty title and no
     * content.
     */
    private String title = "";
    private int layoutId = 0;
    private ICoverContainLayer iCoverContainLayer;
    protected ImageView ivAddPoint;

    public DialogFrame(Context context) {
        super(context);
    }

    public DialogFrame(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogFrame(Context context, String title, int layout, int style, ICoverContainLayer iCoverContainLayer) {
        super(context, style);
        this.title = title;
        this.layoutId = layout;
        this.iCoverContainLayer = iCoverContainLayer;
    }

    protected DialogFrame(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setiCoverContainLayer(ICoverContainLayer iCoverContainLayer) {
        this.iCoverContainLayer = iCoverContainLayer;
    }

    /**
     * Shows or hides the point picker icon of the title bar.
     */
    public void setEnabled(boolean enabled) {
        // Before onCreate has set the content view this finds nothing, and the call has no effect.
        View view = findViewById(R.id.iv_addPoint);
        if (view != null) {
            view.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_frame);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ivAddPoint = (ImageView) findViewById(R.id.iv_addPoint);
        // The icon is hidden on every creation; only setEnabled(true) afterwards shows it.
        ivAddPoint.setVisibility(View.GONE);
        View contentView = null;
        // With layoutId 0 no content is inflated, and coverView receives null.
        if (layoutId != 0) {
            FrameLayout container = (FrameLayout) findViewById(R.id.content);
            // The container is used for layout parameters only (attachToRoot false), and then the
            // view is added by hand.
            contentView = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
            container.addView(contentView);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog; the listener must dismiss it if it needs to.
                if (iCoverContainLayer != null) {
                    iCoverContainLayer.onPositiveClick();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iCoverContainLayer != null) {
                    iCoverContainLayer.onNegtiveClick();
                }
                // Cancel informs the listener first and then always closes the dialog.
                dismiss();
            }
        });
        // Called last, so the buttons are already wired when the listener sets up the content
        // view.
        if (iCoverContainLayer != null) {
            iCoverContainLayer.coverView(contentView);
        }
    }
}
