/*
 * Builds the content of an alert-style dialog in code. AlertParams collects the builder's choices,
 * and apply copies them into a controller through its setters. On the way it creates the ListView
 * and its adapter when items, a cursor or an adapter were given. installContent then reads the
 * controller's fields once and puts title, message, list, custom view and button row into a
 * vertical LinearLayout, which becomes the window's content. So apply and the setters must run
 * before installContent; later setter calls do not change views already built. The three button
 * arrays share one indexing, derived from the DialogInterface button constants.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Content of CustomAlertDialog: title (or a custom title view), message, custom view or item list,
 * and up to three buttons, laid out in one column when the dialog is created.
 */
public class CustomAlertController {
    private final Context mContext;
    /**
     * Public so the list click handler built in AlertParams can pass this dialog to the caller's
     * listeners and dismiss it.
     */
    public final DialogInterface mDialogInterface;
    private final Window mWindow;

    private CharSequence mTitle;
    private View mCustomTitleView;
    private CharSequence mMessage;
    private View mView;
    /**
     * Left, top, right, bottom padding for mView; null leaves the view's own padding.
     */
    private int[] mViewSpacing;
    private int mIconId;
    private Drawable mIcon;
    private ListView mListView;
    private ListAdapter mAdapter;
    /**
     * Position to check and scroll to when content is installed; -1 means none.
     */
    private int mCheckedItem = -1;
    /**
     * The three button arrays are indexed 0 positive, 1 negative, 2 neutral; a null text means
     * that button is not shown.
     */
    private final CharSequence[] mButtonText = new CharSequence[3];
    /**
     * Each slot holds the button's OnClickListener, its Message, or null when neither was given.
     */
    private final Object[] mButtonAction = new Object[3];
    /**
     * Filled by installContent; slots stay null until then and for buttons without text.
     */
    private final Button[] mButtons = new Button[3];
    private LinearLayout mButtonPanel;

    public CustomAlertController(Context context, DialogInterface di, Window window) {
        mContext = context;
        mDialogInterface = di;
        mWindow = window;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setCustomTitle(View customTitleView) {
        mCustomTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setView(View view) {
        mView = view;
        // Clearing the spacing means padding passed to an earlier setView is not applied to this
        // view.
        mViewSpacing = null;
    }

    public void setView(View view, int left, int top, int right, int bottom) {
        mView = view;
        mViewSpacing = new int[]{left, top, right, bottom};
    }

    /**
     * The button's click goes to the listener, else the message is sent; either way the dialog is
     * dismissed afterwards.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // Maps the DialogInterface constants to slots: BUTTON_POSITIVE (-1) gives 0,
        // BUTTON_NEGATIVE (-2) gives 1, BUTTON_NEUTRAL (-3) gives 2. Any other value gives an
        // index outside 0..2, and the array store throws.
        int index = -1 - whichButton;
        mButtonText[index] = text;
        // A listener takes precedence over the message; with both null the button still shows and
        // only dismisses.
        mButtonAction[index] = listener != null ? listener : msg;
    }

    public void setIcon(int resId) {
        mIconId = resId;
    }

    public void setIcon(Drawable icon) {
        // When both icons are set, installContent uses this drawable rather than the resource id.
        mIcon = icon;
    }

    public void setInverseBackgroundForced(boolean forceInverseBackground) {
    }

    public Button getButton(int whichButton) {
        int index = -1 - whichButton;
        // Same mapping as setButton, but a value outside the three constants returns null instead
        // of throwing.
        return index >= 0 && index < 3 ? mButtons[index] : null;
    }

    /**
     * The row of buttons, negative first; null before the dialog is created.
     */
    public LinearLayout GetButtonPanel() {
        return mButtonPanel;
    }

    public ListView getListView() {
        return mListView;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so key events are never reported as handled here.
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void installContent() {
        // The window's own title bar is dropped because the title is drawn inside the content;
        // requestFeature has to come before setContentView at the end.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // A custom title view replaces the text title and its icon entirely.
        if (mCustomTitleView != null) {
            root.addView(mCustomTitleView);
        } else if (mTitle != null) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextSize(18);
            title.setPadding(24, 24, 24, 12);
            // The icon goes left of the title text; the drawable wins over the resource id, and a
            // resource id of 0 means no icon.
            if (mIcon != null || mIconId != 0) {
                Drawable icon = mIcon != null ? mIcon : mContext.getResources().getDrawable(mIconId);
                title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
            root.addView(title);
        }
        if (mMessage != null) {
            ScrollView scrollView = new ScrollView(mContext);
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setPadding(24, 12, 24, 12);
            scrollView.addView(message);
            // Message, list and custom view each get height 0 with weight 1, so they split equally
            // the height left after the title and button row. The ScrollView lets a message longer
            // than its share be scrolled.
            root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (mListView != null) {
            root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            // createListView already gave the list this adapter, so it is only set again when the
            // list holds a different one.
            if (mAdapter != null && mListView.getAdapter() != mAdapter) {
                mListView.setAdapter(mAdapter);
            }
            if (mCheckedItem > -1) {
                // setItemChecked marks the row and setSelection scrolls to it.
                mListView.setItemChecked(mCheckedItem, true);
                mListView.setSelection(mCheckedItem);
            }
        }
        if (mView != null) {
            // A view can have only one parent, so it is detached from any earlier one, for example
            // from a previous installContent, before being added; addView would otherwise throw.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            if (mViewSpacing != null) {
                mView.setPadding(mViewSpacing[0], mViewSpacing[1], mViewSpacing[2], mViewSpacing[3]);
            }
            root.addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        LinearLayout buttons = new LinearLayout(mContext);
        // Kept even when no button gets added, so GetButtonPanel then returns an empty panel that
        // is not in the layout.
        mButtonPanel = buttons;
        // Negative, neutral, positive from left to right.
        for (int index : new int[]{1, 2, 0}) {
            if (mButtonText[index] == null) {
                continue;
            }
            // Turns the slot back into the DialogInterface constant passed to the listener, e.g.
            // slot 1 gives -2, BUTTON_NEGATIVE.
            final int which = -1 - index;
            // Copied into final locals so each anonymous listener keeps its own button's values.
            final Object action = mButtonAction[index];
            Button button = new Button(mContext);
            button.setText(mButtonText[index]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action instanceof DialogInterface.OnClickListener) {
                        ((DialogInterface.OnClickListener) action).onClick(mDialogInterface, which);
                    } else if (action instanceof Message) {
                        // Sends a copy, so the stored Message itself never goes to its target's
                        // queue and can be sent again on a later click.
                        Message.obtain((Message) action).sendToTarget();
                    }
                    // Dismissal follows the action in every case, including when no action was
                    // set.
                    mDialogInterface.dismiss();
                }
            });
            mButtons[index] = button;
            // Width 0 with weight 1 gives every shown button an equal share of the row.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        mWindow.setContentView(root);
    }

    /**
     * What CustomAlertDialog.Builder collects; apply hands it to a controller.
     */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public int mIconId;
        public Drawable mIcon;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public Cursor mCursor;
        public String mLabelColumn;
        public String mIsCheckedColumn;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        /**
         * -1 means no row is checked; copied to the controller by createListView.
         */
        public int mCheckedItem = -1;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;
        public View mView;
        /**
         * When true, apply passes the four spacing values even if mView is null.
         */
        public boolean mViewSpacingSpecified;
        public int mViewSpacingLeft;
        public int mViewSpacingTop;
        public int mViewSpacingRight;
        public int mViewSpacingBottom;
        public boolean mForceInverseBackground;
        public boolean mRecycleOnMeasure = true;

        public AlertParams(Context context) {
            mContext = context;
        }

        public void apply(CustomAlertController dialog) {
            // The text title is set, possibly to null, only when there is no custom title view.
            if (mCustomTitleView != null) {
                dialog.setCustomTitle(mCustomTitleView);
            } else {
                dialog.setTitle(mTitle);
            }
            // Both icons are passed on; installContent chooses between them.
            dialog.setIcon(mIconId);
            dialog.setIcon(mIcon);
            dialog.setMessage(mMessage);
            // Buttons are only created for a non-null text; each gets its listener, or null, and
            // no Message.
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener, null);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener, null);
            }
            if (mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener, null);
            }
            // A list is built when any one of items, cursor or adapter is given; createListView
            // decides which one feeds it.
            if (mItems != null || mCursor != null || mAdapter != null) {
                createListView(dialog);
            }
            if (mViewSpacingSpecified) {
                dialog.setView(mView, mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
            } else if (mView != null) {
                dialog.setView(mView);
            }
        }

        private void createListView(final CustomAlertController dialog) {
            final ListView listView = new ListView(mContext);
            // Row layout follows the choice mode; multi choice is tested first, so it wins when
            // both flags are set.
            int itemLayout = mIsMultiChoice ? android.R.layout.simple_list_item_multiple_choice
                    : mIsSingleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
            // Source priority: a given adapter, then the cursor, then the items array.
            ListAdapter adapter = mAdapter;
            if (adapter == null && mCursor != null) {
                // Shows mLabelColumn of each cursor row in the layout's text1 view; flags 0
                // registers no automatic requery or content observer.
                adapter = new SimpleCursorAdapter(mContext, itemLayout, mCursor, new String[]{mLabelColumn}, new int[]{android.R.id.text1}, 0);
            } else if (adapter == null) {
                adapter = new ArrayAdapter<>(mContext, itemLayout, android.R.id.text1, mItems);
            }
            // The controller keeps the adapter too, and installContent compares it with the
            // list's.
            dialog.mAdapter = adapter;
            listView.setAdapter(adapter);
            dialog.mCheckedItem = mCheckedItem;
            if (mIsMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                if (mCheckedItems != null) {
                    // Presets check states by position, entry i checking row i.
                    for (int i = 0; i < mCheckedItems.length; i++) {
                        listView.setItemChecked(i, mCheckedItems[i]);
                    }
                }
            } else if (mIsSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // In multi choice the list has already toggled the row. Its new state is
                    // copied into mCheckedItems and reported, and the dialog stays open.
                    if (mIsMultiChoice) {
                        if (mCheckedItems != null) {
                            mCheckedItems[position] = listView.isItemChecked(position);
                        }
                        if (mOnCheckboxClickListener != null) {
                            mOnCheckboxClickListener.onClick(dialog.mDialogInterface, position, listView.isItemChecked(position));
                        }
                        return;
                    }
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(dialog.mDialogInterface, position);
                    }
                    // A single choice click only reports the position; a plain list click reports
                    // it and then closes the dialog.
                    if (!mIsSingleChoice) {
                        dialog.mDialogInterface.dismiss();
                    }
                }
            });
            if (mOnItemSelectedListener != null) {
                listView.setOnItemSelectedListener(mOnItemSelectedListener);
            }
            // Stored last; installContent adds this list to the layout.
            dialog.mListView = listView;
        }
    }
}
