/*
 * Replaces the system keyboard for one EditText with a popup keypad that edits a mirror field,
 * etSn, inside the popup. Touching the target copies its text into etSn, hides the soft keyboard
 * and opens the popup at the bottom. Keypad keys, cursor buttons, delete and a paste gesture all
 * act on etSn at its cursor. However the popup is dismissed, onDismiss writes etSn back to the
 * target and puts the cursor at its end, so edits are always kept.
 */
package com.peldeno.ui.activity.custom.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.KeyBoardUtil;

public class RegisterKeyboard implements PopupWindow.OnDismissListener {
    private Context context;
    private PopupWindow popupWindow;
    private EditText editText;
    private EditText etSn;
    private TextView tvText;

    public RegisterKeyboard(Context context, EditText editText) {
        this.context = context;
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.register_keyboard, null);
        this.editText = editText;
        this.etSn = view.findViewById(R.id.etSn);
        this.etSn.setText(editText.getText());
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background, even one that wraps no bitmap, is what lets the popup respond to
        // outside touches and the back key by dismissing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap)null));
        popupWindow.update();
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setOnDismissListener(this);
        initEditText(editText);
        initKeyboard(view);
        tvText = view.findViewById(R.id.tvText);
        tvText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager)RegisterKeyboard.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                
                // Long-pressing tvText pastes the clipboard: the text is inserted at the cursor
                // when the cursor lies inside the text, otherwise appended. For "AB" with the
                // cursor at 1 and "9" on the clipboard, the result is "A9B". The cursor then moves
                // to the end in either case.
                int index = RegisterKeyboard.this.etSn.getSelectionStart();
                
                if (clipboardManager != null && !TextUtils.isEmpty(clipboardManager.getText())) {
                    String text = clipboardManager.getText().toString();
                    
                    Editable editable = RegisterKeyboard.this.etSn.getEditableText();
                    if (index >= 0 && index < editable.length()) {
                        editable.insert(index, text);
                    } else {
                        editable.append(text);
                    }
                    
                    RegisterKeyboard.this.etSn.setSelection(RegisterKeyboard.this.etSn.getText().length());
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    private void initKeyboard(View view) {
        view.findViewById(R.id.tvComplete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        View ivDelete = view.findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editable editable = etSn.getText();
                // Acts as backspace, removing the character before the cursor: "AB12" with the
                // cursor at 3 becomes "AB2". With the cursor at 0, nothing happens.
                int index = etSn.getSelectionStart();
                if (editable != null && editable.length() > 0 && index > 0) {
                    editable.delete(index - 1, index);
                }
            }
        });

        ivDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!TextUtils.isEmpty(etSn.getText())) {
                    etSn.setText("");
                }
                return true;
            }
        });

        View tvMovePre = view.findViewById(R.id.tvMovePre);
        tvMovePre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the cursor one step left and stops at 0; a long press jumps straight to
                // the start.
                int index = etSn.getSelectionStart();
                Editable text = etSn.getText();
                if (text != null && text.length() > 0 && index > 0) {
                    etSn.setSelection(index - 1);
                }
            }
        });

        tvMovePre.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!TextUtils.isEmpty(etSn.getText())) {
                    etSn.setSelection(0);
                }
                return true;
            }
        });

        View tvMoveNext = view.findViewById(R.id.tvMoveNext);
        tvMoveNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the cursor one step right until it reaches the text length; a long press
                // jumps straight to the end.
                int index = etSn.getSelectionStart();
                Editable text = etSn.getText();
                if (text != null && text.length() > 0 && index < text.length()) {
                    etSn.setSelection(index + 1);
                }
            }
        });

        tvMoveNext.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!TextUtils.isEmpty(etSn.getText())) {
                    etSn.setSelection(etSn.getText().length());
                }
                return true;
            }
        });

        // Only the direct children of these three rows are treated as keys.
        initKey((ViewGroup)view.findViewById(R.id.llOne));
        initKey((ViewGroup)view.findViewById(R.id.llTwo));
        initKey((ViewGroup)view.findViewById(R.id.llThree));
    }

    /**
     * A child becomes a key only if it is a TextView whose tag is a String. The tag text, which
     * may be longer than one character, is inserted at etSn's cursor. Children without a tag are
     * skipped.
     */
    private void initKey(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            final Object tag;
            if ((tag = view.getTag()) == null) {
                continue;
            }
            if (view instanceof TextView && tag instanceof String) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        etSn.getText().insert(etSn.getSelectionStart(), (String)tag);
                    }
                });
            }
        }
    }


    private void initEditText(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Text is copied in only while the popup is closed, so touching the target again
                // while the popup is open does not overwrite edits in progress.
                if (!popupWindow.isShowing()) {
                    etSn.setText(editText.getText());
                }
                etSn.setFocusable(true);
                etSn.setFocusableInTouchMode(true);
                etSn.requestFocus();
                // The soft keyboard is hidden on every touch so only the popup keypad shows.
                // Returning false leaves the event to the field's normal touch handling.
                KeyBoardUtil.hideKeyBoard(context, editText);
                popupWindow.showAtLocation(editText, Gravity.BOTTOM, 0, 0);
                return false;
            }
        });

        etSn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps focus on etSn and hides the soft keyboard after each touch, so the cursor
                // can be placed without the system keyboard appearing.
                etSn.setFocusable(true);
                etSn.setFocusableInTouchMode(true);
                etSn.requestFocus();
                KeyBoardUtil.hideKeyBoard(context, editText);
                return false;
            }
        });
    }



    @Override
    public void onDismiss() {
        Editable text = etSn.getText();
        // The cursor is placed after the last character, for example at index 4 for "AB12".
        editText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            editText.setSelection(text.length());
        }
    }
}
