/*
 * Export dialog in which the user picks raw or coordinate export, an output format, a file name
 * and the order of five point fields. onViewInflated, the callback registered with DialogFactory
 * in the constructor, loads the last saved field order from shared preferences and wires every
 * control; setTvTitle and setMnEntryType use the views it found, so they must run after it. The
 * order lives in mArrayListContent and is mirrored in five text cells, with mnCurrentStation
 * marking the selected cell that the arrow buttons move. Confirming saves the order string and
 * hands type, format, name and field indices to the onExportListener.
 */
package com.peldeno.ui.activity.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Export Page
 */
public class CustomExportSkinDialog implements DialogFactory.DialogViewInflatedListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private Dialog dialog;
    private onExportListener mOnListener;
    private RadioGroup radiogroupType;
    private RadioButton RadioButtonOriginal;
    private RadioButton RadioButtonCoordinate;
    private EditText mEditTextFileName = null;
    private View layoutOrder;
    private View layoutEditTitle;
    /**
     * 0 is raw (original) export and 1 is coordinate export; only coordinate export enables the
     * format spinner and can show the field-order row.
     */
    private int mnExtportType = 0;

    private TextView textviewShow = null;//show text
    /**
     * The five order cells; cell i always shows entry i of mArrayListContent, which holds five
     * entries once onViewInflated has run.
     */
    private TextView[] orederText = new TextView[5];//order text
    private ImageView mImageviewLeft = null;
    private ImageView mImageviewRight = null;
    /**
     * Index 0 to 4 of the selected cell; it starts at 1, so the arrows act on the second field
     * before any cell is tapped.
     */
    private int mnCurrentStation = 1;//Current item location
    /**
     * Field labels in export order; this list feeds the summary text, the saved preference and the
     * index list from TransferTitle.
     */
    private ArrayList<String> mArrayListContent = new ArrayList<>();
    private int mUniqueIdentifier = -1;
    /**
     * 1 hides the file and type rows and forces coordinate export, as set in setMnEntryType.
     */
    private int mnEntryType = 0;
    private Context mContext = null;
    private View view = null;
    private TextView tvTitle;
    private int exportFormat = 0;//export format. 0:txt, 1:dxf, 2:dat, 3:csv
    private Spinner spinnerFormat;
    private TextView textViewEdit;
    private ScrollView scrollView;


    public CustomExportSkinDialog(Context context, onExportListener listener) {
        mContext = context;
        mOnListener = listener;
        dialog = DialogFactory.createDialog(mContext, R.layout.skin_dilalog_layout_export_inport, this, Gravity.CENTER);
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Builds the field order from the cache or the defaults, then finds and wires every view; the
     * format spinner starts disabled because raw export (type 0) is the starting type.
     */
    @Override
    public void onViewInflated(View view, Dialog dialog) {
        this.view = view;
        String jsonString = SharedPreferencesWrapper.GetInstance(mContext).getOrder();//get cache order
        // Coordinate order 0 means north comes before east in the default order.
        boolean bNEZModel = ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() == 0;
        // An empty cache, or one saved under another language (its label is not this language's),
        // gives the default order of name, code, the two plane coordinates in the configured
        // order, then height.
        if (jsonString.length() <= 0 || !jsonString.startsWith(mContext.getString(R.string.currentFiled))){
            mArrayListContent.add(mContext.getResources().getString(R.string.pointName));
            mArrayListContent.add(mContext.getResources().getString(R.string.pointCode));
            if (bNEZModel){
                mArrayListContent.add(mContext.getResources().getString(R.string.N));
                mArrayListContent.add(mContext.getResources().getString(R.string.E));
            }
            else{
                mArrayListContent.add(mContext.getResources().getString(R.string.E));
                mArrayListContent.add(mContext.getResources().getString(R.string.N));
            }
            mArrayListContent.add(mContext.getResources().getString(R.string.Z));
        } else {
            // Drops the text up to the first full-width colon, which is taken to end the label,
            // and splits the rest on the same enumeration comma tranArrayListString joins with, so
            // a saved string reads back as its five labels in saved order.
            String strTem = jsonString.substring(jsonString.indexOf("：") + 1, jsonString.length());
            String[] array = strTem.split("、");
            mArrayListContent.add(array[0]);
            mArrayListContent.add(array[1]);
            mArrayListContent.add(array[2]);
            mArrayListContent.add(array[3]);
            mArrayListContent.add(array[4]);
        }

        radiogroupType = (RadioGroup) view.findViewById(R.id.radiogroupType);
        radiogroupType.setOnCheckedChangeListener(this);
        RadioButtonOriginal = (RadioButton) view.findViewById(R.id.RadioButtonOriginal);
        RadioButtonCoordinate = (RadioButton) view.findViewById(R.id.RadioButtonCoordinate);
        layoutOrder = view.findViewById(R.id.layoutOrder);
        layoutEditTitle = view.findViewById(R.id.layoutEditTitle);
        textviewShow = (TextView) view.findViewById(R.id.textviewShow);
        // Shows the starting order in the same label-plus-list form that is saved on confirm.
        textviewShow.setText(tranArrayListString());
        textViewEdit = (TextView) view.findViewById(R.id.textViewEdit);
        textViewEdit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textViewEdit.getPaint().setAntiAlias(true);//抗锯齿
        textViewEdit.setOnClickListener(this);

        orederText[0] = (TextView) view.findViewById(R.id.textview1);
        orederText[1] = (TextView) view.findViewById(R.id.textview2);
        orederText[2] = (TextView) view.findViewById(R.id.textview3);
        orederText[3] = (TextView) view.findViewById(R.id.textview4);
        orederText[4] = (TextView) view.findViewById(R.id.textview5);
        orederText[0].setOnClickListener(this);
        orederText[1].setOnClickListener(this);
        orederText[2].setOnClickListener(this);
        orederText[3].setOnClickListener(this);
        orederText[4].setOnClickListener(this);

        // The list holds five entries on both paths above, so all five cells get a label.
        for (int i = 0; i < mArrayListContent.size(); ++i) {
            orederText[i].setText(mArrayListContent.get(i));
        }
        mImageviewLeft = (ImageView) view.findViewById(R.id.imageViewLeft);
        mImageviewLeft.setOnClickListener(this);
        // Both arrows start with their stop drawables, but setOnClickListener has already made
        // them clickable, so a press before any cell is tapped moves the field at index 1.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_import_stop_left);
        mImageviewLeft.setImageDrawable(drawable);
        mImageviewRight = (ImageView) view.findViewById(R.id.imageViewRight);
        mImageviewRight.setOnClickListener(this);
        drawable = mContext.getResources().getDrawable(R.drawable.ic_import_stop_right);
        mImageviewRight.setImageDrawable(drawable);

        mEditTextFileName = (EditText) view.findViewById(R.id.editTextName);
        // The hint is the no-name label followed by a 14-digit stamp of the current local time
        // from year down to second; confirm falls back to this hint when the name field is left
        // empty.
        long curTime = System.currentTimeMillis();
        Date curDate = new Date(curTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String strDate = sdf.format(curDate);
        mEditTextFileName.setHint(mContext.getString(R.string.noName) + strDate);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvSure).setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        spinnerFormat = (Spinner) view.findViewById(R.id.spinnerFormat);
        // The item order here gives exportFormat its meaning, because the selected position is
        // stored directly as the format.
        List<String> list = new ArrayList<>();
        list.add(mContext.getString(R.string.txtFormat));
        list.add(mContext.getString(R.string.dxfFormat));
        list.add(mContext.getString(R.string.datFormat));
        list.add(mContext.getString(R.string.csvFormat));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.skin_calculate_activity_unit_conversion_spinner_item, list);
        spinnerFormat.setAdapter(adapter);
        spinnerFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // E.g. coordinate export with csv (position 3) shows the order row, while
                // coordinate with dxf (1) or any raw export hides it.
                exportFormat = position;
                // 如果选择dxf格式，则Order顺序列表隐藏起来
                if (exportFormat != 1 && mnExtportType == 1) {
                    layoutOrder.setVisibility(View.VISIBLE);
                } else {
                    layoutOrder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stays disabled until coordinate export is chosen; onCheckedChanged switches it on and
        // off.
        spinnerFormat.setEnabled(false);
    }

    /**
     * Exchange adjacent data
     */
    public void transCurrentText(int n) {
        // Swaps the selected field with its neighbour n steps away (the arrow handlers pass -1 or
        // +1), moves the selection with it, repaints every cell, resets both arrows for the new
        // index and refreshes the summary. E.g. Name,Code,N,E,Z with selection 1 and n=+1 gives
        // Name,N,Code,E,Z with selection 2. The caller must keep mnCurrentStation+n within 0 to 4,
        // which onClick checks before calling.
        String str = mArrayListContent.get(mnCurrentStation);
        String ss = mArrayListContent.get(mnCurrentStation + n);
        mArrayListContent.set(mnCurrentStation + n, str);
        mArrayListContent.set(mnCurrentStation, ss);

        for (int i = 0; i < mArrayListContent.size(); i++) {
            orederText[i].setText(mArrayListContent.get(i));
            if (mnCurrentStation + n != i) {
                orederText[i].setBackgroundResource(R.color.white);
            } else {
                orederText[i].setBackgroundResource(R.color.ui_default_selected_control_color);
            }
        }

        // The selection follows the moved field, so repeated presses keep carrying the same field
        // along.
        mnCurrentStation = mnCurrentStation + n;
        //Modify the status of the button, and the border becomes clickable
        if (mnCurrentStation > 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.btn_import_left);
            mImageviewLeft.setImageDrawable(drawable);
            mImageviewLeft.setClickable(true);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_import_stop_left);
            mImageviewLeft.setImageDrawable(drawable);
            mImageviewLeft.setClickable(false);
        }

        // Index 4 is the last of the five cells, so the right arrow stops there.
        if (mnCurrentStation < 4) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.btn_import_right);
            mImageviewRight.setImageDrawable(drawable);
            mImageviewRight.setClickable(true);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_import_stop_right);
            mImageviewRight.setImageDrawable(drawable);
            mImageviewRight.setClickable(false);
        }
        textviewShow.setText(tranArrayListString());
    }

    private String tranArrayListString() {
        // Builds the label followed by the fields joined with the enumeration comma, e.g. label
        // plus "Name、Code、N、E、Z"; this is the exact form onViewInflated parses back from the
        // preference.
        String str = mContext.getString(R.string.currentFiled);
        for (int i = 0; i < mArrayListContent.size(); ++i) {
            if (0 == i) {
                str += mArrayListContent.get(i);
            } else {
                str += "、" + mArrayListContent.get(i);
            }
        }
        return str;
    }

    /**
     * Recolours the two type buttons and sets mnExtportType. Raw export hides the order row, puts
     * the spinner back on txt (0) and disables it; coordinate export enables the spinner and shows
     * the order row unless dxf (1) is selected.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Makes a direct call from setMnEntryType actually check the button, not only update the
        // fields and views below.
        group.check(checkedId);
        if (checkedId == R.id.RadioButtonOriginal) {
            RadioButtonOriginal.setTextColor(mContext.getResources().getColor(R.color.main_actionbar_color));
            RadioButtonCoordinate.setTextColor(mContext.getResources().getColor(R.color.color_gray));
            mnExtportType = 0;
            layoutOrder.setVisibility(View.GONE);
            spinnerFormat.setSelection(0);
            spinnerFormat.setEnabled(false);
        } else if (checkedId == R.id.RadioButtonCoordinate) {
            RadioButtonCoordinate.setTextColor(mContext.getResources().getColor(R.color.main_actionbar_color));
            RadioButtonOriginal.setTextColor(mContext.getResources().getColor(R.color.color_gray));
            mnExtportType = 1;
            spinnerFormat.setEnabled(true);
            if (exportFormat != 1) {
                layoutOrder.setVisibility(View.VISIBLE);
            } else {
                layoutOrder.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Routes every click. The five cells select a field and set the arrows for that index, with an
     * end index getting a stop drawable and an unclickable arrow. The arrows move the selected
     * field, the edit link reveals the title editor, and the last two buttons cancel or confirm.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.textview1) {
            // Index 0 has nothing to its left, so the left arrow is shown stopped and made
            // unclickable.
            mnCurrentStation = 0;
            orederText[0].setBackgroundResource(R.color.ui_default_selected_control_color);
            orederText[1].setBackgroundResource(R.color.white);
            orederText[2].setBackgroundResource(R.color.white);
            orederText[3].setBackgroundResource(R.color.white);
            orederText[4].setBackgroundResource(R.color.white);
            mImageviewLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_import_stop_left));
            mImageviewLeft.setClickable(false);
            mImageviewRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_import_right));
            mImageviewRight.setClickable(true);
        } else if (id == R.id.textview2) {
            mnCurrentStation = 1;
            orederText[0].setBackgroundResource(R.color.white);
            orederText[1].setBackgroundResource(R.color.ui_default_selected_control_color);
            orederText[2].setBackgroundResource(R.color.white);
            orederText[3].setBackgroundResource(R.color.white);
            orederText[4].setBackgroundResource(R.color.white);
            mImageviewLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_import_left));
            mImageviewRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_import_right));
            mImageviewLeft.setClickable(true);
            mImageviewRight.setClickable(true);
        } else if (id == R.id.textview3) {
            mnCurrentStation = 2;
            orederText[0].setBackgroundResource(R.color.white);
            orederText[1].setBackgroundResource(R.color.white);
            orederText[2].setBackgroundResource(R.color.ui_default_selected_control_color);
            orederText[3].setBackgroundResource(R.color.white);
            orederText[4].setBackgroundResource(R.color.white);
            mImageviewLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_import_left));
            mImageviewRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_import_right));
            mImageviewLeft.setClickable(true);
            mImageviewRight.setClickable(true);
        } else if (id == R.id.textview4) {
            mnCurrentStation = 3;
            orederText[0].setBackgroundResource(R.color.white);
            orederText[1].setBackgroundResource(R.color.white);
            orederText[2].setBackgroundResource(R.color.white);
            orederText[3].setBackgroundResource(R.color.ui_default_selected_control_color);
            orederText[4].setBackgroundResource(R.color.white);
            mImageviewLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_import_left));
            mImageviewRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_import_right));
            mImageviewLeft.setClickable(true);
            mImageviewRight.setClickable(true);
        } else if (id == R.id.textview5) {
            mnCurrentStation = 4;
            orederText[0].setBackgroundResource(R.color.white);
            orederText[1].setBackgroundResource(R.color.white);
            orederText[2].setBackgroundResource(R.color.white);
            orederText[3].setBackgroundResource(R.color.white);
            orederText[4].setBackgroundResource(R.color.ui_default_selected_control_color);
            mImageviewRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_import_stop_right));
            mImageviewRight.setClickable(false);
            mImageviewLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_import_left));
            mImageviewLeft.setClickable(true);
        } else if (id == R.id.imageViewLeft) {
            // This guard keeps transCurrentText from reading index -1; at index 0 the arrow is
            // shown stopped instead.
            if (mnCurrentStation != 0) {
                mImageviewLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_import_left));
                mImageviewLeft.setClickable(true);
                transCurrentText(-1);

            } else {
                mImageviewLeft.setBackgroundResource(R.drawable.ic_import_stop_left);
                mImageviewLeft.setClickable(false);
            }
        } else if (id == R.id.imageViewRight) {
            // 3 is the last index that can move right, because the swap reads index +1 and the
            // list ends at 4.
            if (mnCurrentStation <= 3) {
                mImageviewRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_import_right));
                mImageviewRight.setClickable(true);
                transCurrentText(1);
            } else {
                mImageviewRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_import_stop_right));
                mImageviewRight.setClickable(false);
            }
        } else if (id == R.id.textViewEdit) {
            layoutEditTitle.setVisibility(View.VISIBLE);
            textViewEdit.setVisibility(View.GONE);
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        } else if (id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvSure) {
            // An empty name falls back to the time-stamped hint set in onViewInflated.
            String strName = mEditTextFileName.getText().toString();
            if (strName.isEmpty()) {
                strName = mEditTextFileName.getHint().toString();
            }
            // The current order is saved before the listener is told, so the next dialog opens
            // with this order.
            SharedPreferencesWrapper.GetInstance(null).setOrder(tranArrayListString());
            if(mOnListener != null){
                // Hands over the type, the spinner position as the format, the file name and the
                // field indices from TransferTitle.
                mOnListener.onExportListener(mnExtportType, exportFormat, strName, TransferTitle());
            }
            dismiss();
        }
    }

    /**
     * Maps each label back to a fixed index by comparing it with the current language's strings:
     * name 0, code 1, N 2, E 3, Z 4. E.g. the order Name,Code,E,N,Z gives [0,1,3,2,4]. A label
     * that matches none of them is skipped, which gives a shorter list.
     */
    private ArrayList<Integer> TransferTitle() {
        ArrayList<Integer> listItems = new ArrayList<>();
        for (int i = 0; i < mArrayListContent.size(); i++) {
            if (mArrayListContent.get(i).compareTo(mContext.getResources().getString(R.string.pointName)) == 0) {
                listItems.add(0);
            } else if (mArrayListContent.get(i).compareTo(mContext.getResources().getString(R.string.pointCode)) == 0) {
                listItems.add(1);
            } else if (mArrayListContent.get(i).compareTo(mContext.getResources().getString(R.string.N)) == 0) {
                listItems.add(2);
            } else if (mArrayListContent.get(i).compareTo(mContext.getResources().getString(R.string.E)) == 0) {
                listItems.add(3);
            } else if (mArrayListContent.get(i).compareTo(mContext.getResources().getString(R.string.Z)) == 0) {
                listItems.add(4);
            }
        }
        return listItems;
    }

    /**
     * Needs tvTitle, which only exists after onViewInflated has run.
     */
    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Type 1 hides the file and type rows and forces coordinate export through onCheckedChanged,
     * so the format spinner is enabled; any other value shows both rows and leaves the export type
     * unchanged. It reads view, so it must come after onViewInflated.
     */
    public void setMnEntryType(int type) {
        mnEntryType = type;
        if (mnEntryType == 1) {
            view.findViewById(R.id.layoutfile).setVisibility(View.GONE);
            view.findViewById(R.id.layoutType).setVisibility(View.GONE);
            onCheckedChanged(radiogroupType, R.id.RadioButtonCoordinate);
            mnExtportType = 1;
        } else {
            view.findViewById(R.id.layoutfile).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layoutType).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on confirm: importWay is mnExtportType (0 raw, 1 coordinate), exportType is the
     * spinner position, strName is the typed or hinted name, and listInfo holds the field indices
     * from TransferTitle.
     */
    public interface onExportListener {
        void onExportListener(int importWay, int exportType, String strName, ArrayList<Integer> listInfo);
    }
}
