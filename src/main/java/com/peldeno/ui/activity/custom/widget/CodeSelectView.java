/*
 * Wraps a code entry field with a button that opens a PointCodeSelectWindow anchored on the
 * field's container, and writes the picked code into the field. Both constructors inflate the
 * layout before looking up its views, and that order is needed because the lookups search the
 * inflated child. Callers read or set the text, watch edits, and may call updateJCodeToCode to
 * replace an all-digit quick code with the code name found in CodeTable.
 */
package com.peldeno.ui.activity.custom.widget;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.peldeno.custombasicui.R;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.regex.Pattern;

import mil.nga.geopackage.SurveyManager;

/**
 * 类描述：编码选择控件
 */
public class CodeSelectView extends FrameLayout {

    private EditText etCode;

    private View llCode, ivCode;

    public CodeSelectView(Context context) {
        super(context);
        addCodeView(context);
        initView();
    }

    public CodeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addCodeView(context);
        initView();
    }

    /**
     * 向FrameLayout 填充关联View
     * @param context
     */
    private void addCodeView(Context context){
        // Inflated with no parent, so the root's XML layout params are not applied; addView then
        // attaches it as the only child.
        View view = LayoutInflater.from(context).inflate(R.layout.skin_view_code_select,null);
        addView(view);
    }

    private void initView(){
        llCode = findViewById(R.id.llCode);
        etCode = (EditText) findViewById(R.id.etCode);
        ivCode = findViewById(R.id.ivCode);

        ivCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PointCodeSelectWindow codeSelectWindow = new PointCodeSelectWindow(getContext(), new PointCodeSelectWindow.OnCodeSelectListener() {
                    @Override
                    public void onCodeSelected(String code) {
                        etCode.setText(code);
                    }
                });
                codeSelectWindow.show(llCode);
            }
        });
    }

    public String getCode(){
        return etCode.getText().toString();
    }

    public void addCodeChangedListener(TextWatcher watcher){
        etCode.addTextChangedListener(watcher);
    }

    public void setCode(String code){
        etCode.setText(code);
    }

    public void updateJCodeToCode(){
        //判断快捷编码是否开启
        if(!ProgramConfigWrapper.GetInstance(getContext()).isEnableQuickCode()){
            return;
        }

        String codeOrJCode = etCode.getText().toString();//输入的可能为JCode
        if (TextUtils.isEmpty(codeOrJCode)){
            return;
        }
        // Only all-digit text passes, e.g. "12" goes on and "A1" returns early; an empty string
        // would also match [0-9]*, which is why the empty check comes first.
        Pattern pattern = Pattern.compile("[0-9]*");
        if(!pattern.matcher(codeOrJCode).matches())//不是数字
        {
            return;
        }
        String sqlStr = String.format("select * from %s where (%s like %s)", "CodeTable", "JCode", codeOrJCode);
        Cursor cursor = SurveyManager.InstanceManger(getContext()).getCodeDao().getDatabaseConnection().rawQuery(sqlStr, null);
        // Only the first matching row is used, and column 1 of that row is taken as the code name;
        // with no match the typed text is left as it is.
        if(cursor.moveToNext()){
            String codeName = cursor.getString(1);
            etCode.setText(codeName);
        }
        cursor.close();
    }
}
