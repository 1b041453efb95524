/*
 * An AlertDialog whose title, message, content views, buttons, icons and key events are all passed
 * to a CustomAlertController built on the dialog's own window. onCreate builds the content through
 * the controller's installContent without calling the superclass onCreate, then calls the optional
 * OnSuperDelegated callback. The nested Builder stores every setting in a
 * CustomAlertController.AlertParams instead of the framework builder's state. create() builds a
 * dialog with the default theme, applies those params to the dialog's controller, and then sets
 * the cancel and key listeners. SetSuperDelegated has to be called before onCreate runs, that is
 * before the dialog is first shown, or the callback is missed.
 */
package com.peldeno.ui.weight;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.peldeno.custombasicui.R;

public class CustomAlertDialog extends AlertDialog implements DialogInterface {
    /**
     * Created in every constructor, after the superclass constructor, because it needs the
     * dialog's window.
     */
    private CustomAlertController mAlert;
    /**
     * Optional, and stays null unless SetSuperDelegated is called. When null, onCreate skips the
     * callback.
     */
    private OnSuperDelegated mDelegated;

    public interface OnSuperDelegated{
        void onCreateComplete(Dialog dialog);
    }

    /**
     * Gives callers direct access to the controller for settings that the wrappers below do not
     * expose.
     */
    public CustomAlertController GetAlertControl()
    {
        return  mAlert;
    }

    protected CustomAlertDialog(Context context) {
        this(context, R.style.AlertDialog_Originaltheme);
    }

    protected CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        mAlert = new CustomAlertController(context, this, getWindow());
    }

    /**
     * Unlike the other constructors, sets the window to 60% of the default display's width and
     * height before creating the controller. A 1080x1920 screen gives 648x1152.
     */
    protected CustomAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.AlertDialog_Originaltheme);
        this.setCancelable(cancelable);
        this.setOnCancelListener(cancelListener);

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 屏幕的宽
        int screenHeight = dm.heightPixels; // 屏幕的高
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.width = (int)(screenWidth*0.6);
        params.height = (int)(screenHeight*0.6);
        getWindow().setAttributes(params);
        mAlert =new CustomAlertController(context,this, getWindow());
    }

    /**
     * Button lookup is answered by the controller, not by the framework's AlertDialog.
     */
    public Button getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }

    public ListView getListView() {
        return mAlert.getListView();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets both the Dialog's own window title and the controller's title view. The other
        // setters here update only the controller.
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    public void setCustomTitle(View customTitleView) {
        mAlert.setCustomTitle(customTitleView);
    }

    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    public void setView(View view) {
        mAlert.setView(view);
    }

    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }

    public void setButton(int whichButton, CharSequence text, Message msg) {
        // Message-based and listener-based buttons share one controller method. Each passes null
        // for the form it does not use.
        mAlert.setButton(whichButton, text, (OnClickListener)null, msg);
    }

    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, (Message)null);
    }

    @Deprecated
    public void setButton(CharSequence text, Message msg) {
        // -1, -2 and -3 are the values of DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
        // BUTTON_NEUTRAL, so these legacy setters map onto the three standard buttons.
        this.setButton(-1, text, msg);
    }

    @Deprecated
    public void setButton2(CharSequence text, Message msg) {
        this.setButton(-2, text, msg);
    }

    @Deprecated
    public void setButton3(CharSequence text, Message msg) {
        this.setButton(-3, text, msg);
    }

    @Deprecated
    public void setButton(CharSequence text, OnClickListener listener) {
        this.setButton(-1, text, listener);
    }

    @Deprecated
    public void setButton2(CharSequence text, OnClickListener listener) {
        this.setButton(-2, text, listener);
    }

    @Deprecated
    public void setButton3(CharSequence text, OnClickListener listener) {
        this.setButton(-3, text, listener);
    }

    public void setIcon(int resId) {
        mAlert.setIcon(resId);
    }

    public void setIcon(Drawable icon) {
        mAlert.setIcon(icon);
    }

    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        mAlert.setInverseBackgroundForced(forceInverseBackground);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Content comes only from the controller's installContent. The delegate is told
        // afterwards, so it can reach views that installContent has just created.
        mAlert.installContent();
        if(null != mDelegated)
            mDelegated.onCreateComplete(this);
    }

    public void SetSuperDelegated(OnSuperDelegated OnSuperDelegated)
    {
        mDelegated =OnSuperDelegated;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees the key first. If it returns true the event is consumed; otherwise
        // the default Dialog handling, such as Back cancelling, runs.
        return mAlert.onKeyDown(keyCode, event)?true:super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mAlert.onKeyUp(keyCode, event)?true:super.onKeyUp(keyCode, event);
    }

    /**
     * create() reads only alertParams, so a setter of AlertDialog.Builder that is not overridden
     * here has no effect on the dialog it builds.
     */
    public static class Builder extends AlertDialog.Builder {
        private final CustomAlertController.AlertParams alertParams;

        public Builder(Context context) {
            super(context);
            // The AlertParams keeps the context; the resource-ID setters below use it to turn IDs
            // into text at the moment they are called.
            alertParams = new CustomAlertController.AlertParams(context);
        }

        @Override
        public Builder setTitle(int titleId) {
            alertParams.mTitle = alertParams.mContext.getText(titleId);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            alertParams.mTitle = title;
            return this;
        }

        @Override
        public Builder setCustomTitle(View customTitleView) {
            alertParams.mCustomTitleView = customTitleView;
            return this;
        }

        @Override
        public Builder setMessage(int messageId) {
            alertParams.mMessage = alertParams.mContext.getText(messageId);
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            alertParams.mMessage = message;
            return this;
        }

        @Override
        public Builder setIcon(int iconId) {
            alertParams.mIconId = iconId;
            return this;
        }

        @Override
        public Builder setIcon(Drawable icon) {
            alertParams.mIcon = icon;
            return this;
        }

        @Override
        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            alertParams.mPositiveButtonText = alertParams.mContext.getText(textId);
            // Each button setter stores its text and listener together. Calling it again for the
            // same button replaces both.
            alertParams.mPositiveButtonListener = listener;
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            alertParams.mPositiveButtonText = text;
            alertParams.mPositiveButtonListener = listener;
            return this;
        }

        @Override
        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            alertParams.mNegativeButtonText = alertParams.mContext.getText(textId);
            alertParams.mNegativeButtonListener = listener;
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            alertParams.mNegativeButtonText = text;
            alertParams.mNegativeButtonListener = listener;
            return this;
        }

        @Override
        public Builder setNeutralButton(int textId, final OnClickListener listener) {
            alertParams.mNeutralButtonText = alertParams.mContext.getText(textId);
            alertParams.mNeutralButtonListener = listener;
            return this;
        }

        @Override
        public Builder setNeutralButton(CharSequence text, final OnClickListener listener) {
            alertParams.mNeutralButtonText = text;
            alertParams.mNeutralButtonListener = listener;
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            alertParams.mCancelable = cancelable;
            return this;
        }

        @Override
        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            alertParams.mOnCancelListener = onCancelListener;
            return this;
        }

        @Override
        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            alertParams.mOnKeyListener = onKeyListener;
            return this;
        }

        @Override
        public Builder setItems(int itemsId, final OnClickListener listener) {
            alertParams.mItems =alertParams.mContext.getResources().getTextArray(itemsId);
            // Plain items, an adapter and a cursor all share mOnClickListener, so the last of
            // these calls decides the click listener.
            alertParams.mOnClickListener = listener;
            return this;
        }

        @Override
        public Builder setItems(CharSequence[] items, final OnClickListener listener) {
            alertParams.mItems = items;
            alertParams.mOnClickListener = listener;
            return this;
        }

        @Override
        public Builder setAdapter(ListAdapter adapter, final OnClickListener listener) {
            alertParams.mAdapter = adapter;
            alertParams.mOnClickListener = listener;
            return this;
        }

        @Override
        public Builder setCursor(final Cursor cursor, final OnClickListener listener,
                                 String labelColumn) {
            alertParams.mCursor = cursor;
            alertParams.mLabelColumn = labelColumn;
            alertParams.mOnClickListener = listener;
            return this;
        }

        @Override
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                                           final OnMultiChoiceClickListener listener) {
            alertParams.mItems = alertParams.mContext.getResources().getTextArray(itemsId);
            // Multi-choice uses mOnCheckboxClickListener rather than mOnClickListener and raises
            // mIsMultiChoice. checkedItems gives the initial checked state for each item.
            alertParams.mOnCheckboxClickListener = listener;
            alertParams.mCheckedItems = checkedItems;
            alertParams.mIsMultiChoice = true;
            return this;
        }

        @Override
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           final OnMultiChoiceClickListener listener) {
            alertParams.mItems = items;
            alertParams.mOnCheckboxClickListener = listener;
            alertParams.mCheckedItems = checkedItems;
            alertParams.mIsMultiChoice = true;
            return this;
        }

        @Override
        public Builder setMultiChoiceItems(final Cursor cursor, String isCheckedColumn,
                                           String labelColumn, final OnMultiChoiceClickListener listener) {
            alertParams.mCursor = cursor;
            alertParams.mOnCheckboxClickListener = listener;
            alertParams.mIsCheckedColumn = isCheckedColumn;
            alertParams.mLabelColumn = labelColumn;
            alertParams.mIsMultiChoice = true;
            return this;
        }

        @Override
        public Builder setSingleChoiceItems(int itemsId, int checkedItem,
                                            final OnClickListener listener) {
            alertParams.mItems =alertParams.mContext.getResources().getTextArray(itemsId);
            alertParams.mOnClickListener = listener;
            // Single-choice stores the initially checked index and raises mIsSingleChoice; the
            // click listener goes in the same mOnClickListener field as plain items.
            alertParams.mCheckedItem = checkedItem;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        @Override
        public Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn,
                                            OnClickListener listener) {
            alertParams.mCursor = cursor;
            alertParams.mOnClickListener = listener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mLabelColumn = labelColumn;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        @Override
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                            final OnClickListener listener) {
            alertParams.mItems = items;
            alertParams.mOnClickListener = listener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        @Override
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                                            final OnClickListener listener) {
            alertParams.mAdapter = adapter;
            alertParams.mOnClickListener = listener;
            alertParams.mCheckedItem = checkedItem;
            alertParams.mIsSingleChoice = true;
            return this;
        }

        @Override
        public Builder setOnItemSelectedListener (final AdapterView.OnItemSelectedListener listener) {
            alertParams.mOnItemSelectedListener = listener;
            return this;
        }

        @Override
        public Builder setView(View view) {
            alertParams.mView = view;
            // Clears the spacing flag, so any spacing stored by an earlier setView_2 call is no
            // longer marked as specified.
            alertParams.mViewSpacingSpecified = false;
            return this;
        }

        public Builder setView_2(View view, int viewSpacingLeft, int viewSpacingTop,
                               int viewSpacingRight, int viewSpacingBottom) {
            alertParams.mView = view;
            // Marks the four spacing values as specified alongside the view.
            alertParams.mViewSpacingSpecified = true;
            alertParams.mViewSpacingLeft = viewSpacingLeft;
            alertParams.mViewSpacingTop = viewSpacingTop;
            alertParams.mViewSpacingRight = viewSpacingRight;
            alertParams.mViewSpacingBottom = viewSpacingBottom;
            return this;
        }

        @Override
        public Builder setInverseBackgroundForced(boolean useInverseBackground) {
            alertParams.mForceInverseBackground = useInverseBackground;
            return this;
        }

        public Builder setRecycleOnMeasureEnabled_2(boolean enabled) {
            // Only stored here; it reaches the controller through apply in create().
            alertParams.mRecycleOnMeasure = enabled;
            return this;
        }

        /**
         * Creates a {@link CustomAlertDialog} with the arguments supplied to this builder. It does not
         * {@link Dialog#show()} the dialog. This allows the user to do any extra processing
         * before displaying the dialog. Use {@link #show()} if you don't have any other processing
         * to do and want this to be created and displayed.
         */
        @Override
        public AlertDialog create() {
            // Uses the one-argument constructor, so the dialog gets the default theme and no 60%
            // window sizing. The parameters are applied to its controller before the cancel
            // settings.
            final CustomAlertDialog dialog = new CustomAlertDialog(alertParams.mContext);
            alertParams.apply(dialog.mAlert);
            dialog.setCancelable(alertParams.mCancelable);
            dialog.setOnCancelListener(alertParams.mOnCancelListener);
            // The cancel listener is always set, even when null, but a key listener is only set
            // when one was supplied.
            if (alertParams.mOnKeyListener != null) {
                dialog.setOnKeyListener(alertParams.mOnKeyListener);
            }
            return dialog;
        }

        /**
         * Creates a {@link CustomAlertDialog} with the arguments supplied to this builder and
         * {@link Dialog#show()}'s the dialog.
         */
        @Override
        public AlertDialog show() {
            // Each call builds and shows a new dialog; the same builder can be shown more than
            // once.
            final AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
