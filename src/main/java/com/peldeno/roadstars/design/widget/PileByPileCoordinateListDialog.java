/*
 * Builds a dialog with a read-only mode field and a value field. The value field's TextWatcher
 * strips each trailing character the current mode does not allow. The positive button passes the
 * value text to the registered OnBackFilterResultListener and closes the dialog. Only the Activity
 * constructor installs the cover callback, so all view fields stay null until DialogFrame calls
 * its coverView. The mode starts at list[0]. showLineStyles switches the mode through a
 * SelectWindow, clearing the value and changing its input type and unit visibility.
 */
package com.peldeno.roadstars.design.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;

import java.util.ArrayList;

public class PileByPileCoordinateListDialog extends DialogFrame {
    /**
     * Mode labels: the watcher compares the mode field's text with list[0], and showLineStyles
     * maps selection code 0 to list[0], so the order of the entries matters.
     */
    private  String[] list = {"桩号","里程"};

    private Activity context;
    private ImageView iv_lineStyle;//线路样式
    private LinearLayout ll_lineStyle;//线路样式列表
    private SkinCustomEditext et_lineStyle;
    private SkinCustomEditext etSc;//水平拐点编辑框

    private TextView tvUnit;//水平拐点单位

    /**
     * Characters allowed in list[0] mode: ASCII letters, '+', digits and '.'.
     */
    private String string1 = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+0123456789.";
    /**
     * Characters allowed in the other mode: digits and '.'.
     */
    private String string2 = "0123456789.";
    /**
     * Called from onPositiveClick with no null check, so it must be set before the user can
     * confirm.
     */
    OnBackFilterResultListener onBackFilterResultListener;
    public PileByPileCoordinateListDialog(Activity context, String title, int viewLayout, int theme){
        super(context,title,viewLayout,theme,null);
        this.context = context;

        // All view lookups happen in coverView, because the content view exists only once
        // DialogFrame hands it over.
        setiCoverContainLayer(new ICoverContainLayer() {
            @Override
            public void coverView(View contentView) {

                et_lineStyle = (SkinCustomEditext) findViewById(R.id.et_lineStyle); //线路样式
                iv_lineStyle = (ImageView)findViewById(R.id.iv_lineStyle);
                ll_lineStyle = (LinearLayout)findViewById(R.id.ll_lineStyle);
                iv_lineStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                etSc = (SkinCustomEditext) contentView.findViewById(R.id.textViewControlCollectValue_1);
                // With focus disabled, this text changes only through code such as showLineStyles,
                // so the watcher's equality test always sees one of the two labels.
                et_lineStyle.setText(list[0]);
                //禁用线路样式自定义编辑
                et_lineStyle.setFocusable(false);
                et_lineStyle.setFocusableInTouchMode(false);

                tvUnit = (TextView) contentView.findViewById(R.id.tvUnit);
                // The unit label comes from the global distance setting; showLineStyles shows it
                // only in the second mode.
                tvUnit.setText(ControlGlobalConstant.getDistanceUnit());

                etSc.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text is skipped because substring(length - 1) on an empty string
                        // would throw.
                        if(!s.toString().equals("")){
                            String str=s.toString();
                            //桩号模式允许字母和数字，里程模式只允许数字
                            if (et_lineStyle.getText().toString().equals(list[0])) {

                                // Only the last character is tested, and deleting it fires this
                                // watcher again, so the tail is trimmed until it is allowed or the
                                // text is empty. For example, pasting "12a#" in list[0] mode drops
                                // '#' and keeps "12a".
                                if(!string1.contains(str.substring(str.length()-1))){

                                    s.delete(str.length()-1,str.length());
                                }
                            } else {

                                // For example, "12ab" in the second mode loses 'b' and then 'a' on
                                // the re-entrant call, leaving "12".
                                if(!string2.contains(str.substring(str.length()-1))){

                                    s.delete(str.length()-1,str.length());
                                }

                            }
                        }

                    }
                });
            }

            @Override
            public void onPositiveClick() {
                // Passes the raw text, which may be empty, then closes the dialog.
                onBackFilterResultListener.onBackFilterResult(etSc.getText().toString());
                dismiss();
            }

            @Override
            public void onNegtiveClick() {

            }
        });

    }

    /**
     * These constructors only forward to DialogFrame and install no callback here, so the fields
     * above stay unset unless the caller's callback fills them.
     */
    public PileByPileCoordinateListDialog(@NonNull Context context) {
        super(context);
    }

    public PileByPileCoordinateListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public PileByPileCoordinateListDialog(@NonNull Context context, String title, int viewLayout, int theme, ICoverContainLayer iCoverContainLayer) {
        super(context, title, viewLayout, theme, iCoverContainLayer);
    }

    protected PileByPileCoordinateListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Copies list into an ArrayList for SelectWindow and anchors the popup at ll_lineStyle.
     */
    private  void  showLineStyles() {
        final ArrayList<String> strings = new ArrayList<>();
        for (String str : list) {
            strings.add(str);
        }
        new SelectWindow(context, strings, new SelectWindow.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(int code, String item) {
                et_lineStyle.setText(strings.get(code));
                // Clearing first matters because the watcher checks only new trailing characters,
                // so text typed in the other mode would otherwise survive the switch.
                etSc.setText("");
                //判断是不是桩号
                if(code==0){
                    tvUnit.setVisibility(View.GONE);
                    etSc.setInputType(InputType.TYPE_CLASS_TEXT);
                }else{
                    tvUnit.setVisibility(View.VISIBLE);
                    etSc.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
            }
        }).show(ll_lineStyle);

    }

    /**
     * Receives the value text when the user confirms.
     */
    public interface OnBackFilterResultListener{
        void onBackFilterResult(String str);
    }
    public void setOnBackFilterResultListener(OnBackFilterResultListener onBackFilterResultListener){
        this.onBackFilterResultListener=onBackFilterResultListener;
    }
}
