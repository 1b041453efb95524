/*
 * Wraps the single TextView of an inflated layout as an underlined, clickable link. Both
 * constructors store the context and run initView first, because the setters use the TextView that
 * initView finds.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;

public class CustomTextViewURL extends LinearLayout {
    private Context mContext;
    private TextView  url;
    public CustomTextViewURL(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CustomTextViewURL(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.common_url_textview, this);
        // Stays null if the inflated layout has no tv_url_view, and every setter then fails.
        url = (TextView) findViewById(R.id.tv_url_view);
    }

    public void setText(int resId) {
        // setFlags replaces the paint's whole flag set with only the underline flag, and it is
        // reapplied on each call.
        url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        url.setText(resId);
    }

    public void setText(String text) {
        url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        url.setText(text);
    }

    public void setUrlOnclickListener(View.OnClickListener listener) {
        url.setOnClickListener(listener);
    }
}
