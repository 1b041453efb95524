/*
 * A dialog fragment that collects export settings and hands them to the hosting activity, which
 * must implement onExportListener. The settings are a file name, an export type (0 for the
 * original radio button, 1 for the coordinate one) and an order of five field labels. setupUI
 * loads the label order from SharedPreferences as a label-prefixed string and fills five slot
 * views from it. The user taps a slot to select it, then the arrow images swap it with its
 * neighbour, with mArrayListContent and mnCurrentStation as the shared state. On confirm the order
 * string is saved back, and the labels are mapped to column indices for the callback.
 */
package com.peldeno.ui.activity.data;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.utils.SharedPreferencesWrapper;

import java.util.ArrayList;

public class ExportDialog extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
	
	public interface onExportListener{
		/**
		 * Receives the identifier passed to newInstance, the export type, the chosen file name and
		 * the column indices in display order.
		 */
		void onExportListener(int nMultipleTemplateIdentifier, int extportType, String fileName, ArrayList<Integer> arrayListOrder);
	}
	
	private onExportListener mOnListener;
	private EditText mEditTextFileName = null;
	/**
	 * Set to 0 by the original radio button and to 1 by the coordinate one; entry type 1 forces it
	 * to 1.
	 */
	private int mnExtportType = 0;
	private RadioButton RadioButtonOriginal;
	private RadioButton RadioButtonCoordinate;
	private TextView textviewShow = null;
	private TextView[] orederText = new TextView[5];
	private ImageView mImageviewLeft = null;
	private ImageView mImageviewRight = null;
	/**
	 * Index of the selected slot, from 0 to 4, read by the arrow handlers; it starts at 1 before
	 * any slot is tapped.
	 */
	private int mnCurrentStation = 1;
	/**
	 * Current label order; after setupUI it holds exactly five entries, one per slot in
	 * orederText.
	 */
	private ArrayList<String> mArrayListContent = new ArrayList<String>();
	private int mUniqueIdentifier = -1;
	private int mnEntryType = 0;
	private View layoutOrder;
	private View layoutEditTitle;
	private ScrollView scrollView;
	private TextView textViewEdit;
	/**
	 * The arguments go into a Bundle so that onCreateDialog can read them back after the fragment
	 * is recreated.
	 */
	public static ExportDialog newInstance(String title, int uniqueIdentifier, int entryType){
		ExportDialog dialog = new ExportDialog();
		Bundle bundle = new Bundle();
		bundle.putString("SelectTemplateTitle", title);
		bundle.putInt("MultipleTemplateIdentifier", uniqueIdentifier);
		bundle.putInt("entryType", entryType);
		dialog.setArguments(bundle);
		return dialog;
	}
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the cast fails, mOnListener stays null, so the confirm button saves the order but
        // sends no callback.
        try {
        	mOnListener = (onExportListener) activity;
        }
        catch (ClassCastException e) {
            dismiss();
        }
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		String dlgTitle = getArguments().getString("SelectTemplateTitle");
		mUniqueIdentifier  = getArguments().getInt("MultipleTemplateIdentifier");
		mnEntryType = getArguments().getInt("entryType");
		
		CustomAlertDialog.Builder builder = 
				new CustomAlertDialog.Builder(getActivity())
				.setTitle(dlgTitle).setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						String fileName = mEditTextFileName.getText().toString();
						
						// An empty name falls back to the timestamped hint that setupUI sets.
						if(fileName.isEmpty()){
							fileName = mEditTextFileName.getHint().toString();
						}
						// The saved display string is the same text that setupUI parses the next
						// time the dialog opens.
						SharedPreferencesWrapper.GetInstance(null).setOrder(tranArrayListString());
						if(mOnListener != null){
							// TransferTitle turns the current label order into column indices for
							// the listener.
							mOnListener.onExportListener(mUniqueIdentifier, mnExtportType, fileName ,TransferTitle());
						}
					}
				})
				.setNegativeButton(R.string.global_cancel, null);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View v=inflater.inflate(R.layout.layout_export_inport, null);
		// setupUI runs before setView, so every view and the label list are ready when the dialog
		// is built.
		setupUI(v);
		builder.setView(v);
		return builder.create();
	}

	private void setupUI(View view) {
		//读取保存的字段顺序
		String strContent = SharedPreferencesWrapper.GetInstance(getActivity()).getOrder();
		mArrayListContent.clear();
		// An empty saved order, or one saved under another language (its label is not this
		// language's), falls back to the default sequence: name, code, N, E, Z.
		int length =strContent.length();
		if(length <= 0 || !strContent.startsWith(getActivity().getString(R.string.currentFiled))){
			mArrayListContent.add(getActivity().getResources().getString(R.string.pointName));
			mArrayListContent.add(getActivity().getResources().getString(R.string.pointCode));
			mArrayListContent.add(getActivity().getResources().getString(R.string.N));
			mArrayListContent.add(getActivity().getResources().getString(R.string.E));
			mArrayListContent.add(getActivity().getResources().getString(R.string.Z));
		}else{
			// Takes the text after the first fullwidth colon and splits it on the enumeration
			// comma; for example, "<label>：A、B、C、D、E" yields A to E in that order. The saved
			// string must hold at least five parts.
			String order = strContent.substring(strContent.indexOf("：") + 1,strContent.length());
			String[] content = order.split("、");
			mArrayListContent.add(content[0]);
			mArrayListContent.add(content[1]);
			mArrayListContent.add(content[2]);
			mArrayListContent.add(content[3]);
			mArrayListContent.add(content[4]);
		}
		RadioGroup radiogroupType = (RadioGroup) view.findViewById(R.id.radiogroupType);
		radiogroupType.setOnCheckedChangeListener(this);
		RadioButtonOriginal = (RadioButton) view.findViewById(R.id.RadioButtonOriginal);
		RadioButtonCoordinate = (RadioButton) view.findViewById(R.id.RadioButtonCoordinate);
		layoutOrder = view.findViewById(R.id.layoutOrder);
		layoutEditTitle = view.findViewById(R.id.layoutEditTitle);
		textviewShow = (TextView)view.findViewById(R.id.textviewShow);
		// Shows the order summary built from the labels just loaded.
		textviewShow.setText(tranArrayListString());
		textViewEdit = (TextView)view.findViewById(R.id.textViewEdit);
		textViewEdit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
		textViewEdit.getPaint().setAntiAlias(true);//抗锯齿
		textViewEdit.setOnClickListener(this);
		orederText[0] = (TextView)view.findViewById(R.id.textview1);
		orederText[1] = (TextView)view.findViewById(R.id.textview2);
		orederText[2] = (TextView)view.findViewById(R.id.textview3);
		orederText[3] = (TextView)view.findViewById(R.id.textview4);
		orederText[4] = (TextView)view.findViewById(R.id.textview5);
		orederText[0].setOnClickListener(this);
		orederText[1].setOnClickListener(this);
		orederText[2].setOnClickListener(this);
		orederText[3].setOnClickListener(this);
		orederText[4].setOnClickListener(this);
		for(int i = 0;i < mArrayListContent.size();i++){
			orederText[i].setText(mArrayListContent.get(i));
		}
		mImageviewLeft = (ImageView) view.findViewById(R.id.imageViewLeft);
		mImageviewLeft.setOnClickListener(this);
		mImageviewLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_import_stop_left));
		mImageviewRight = (ImageView) view.findViewById(R.id.imageViewRight);
		mImageviewRight.setOnClickListener(this);
		mImageviewRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_import_stop_right));
		mEditTextFileName = (EditText)view.findViewById(R.id.editTextName);
		// The hint is a fixed prefix plus the current time in milliseconds, so each opening gets a
		// different default name.
		mEditTextFileName.setHint("未命名" + System.currentTimeMillis());
		if(mnEntryType == 1){
			view.findViewById(R.id.layoutfile).setVisibility(View.GONE);
			view.findViewById(R.id.layoutType).setVisibility(View.GONE);
			// A direct call checks the coordinate button, colours both buttons, sets type 1 and
			// shows the order layout, even though the type section is hidden.
			onCheckedChanged(radiogroupType, R.id.RadioButtonCoordinate);
			mnExtportType = 1;
		}
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
	}

	@Override
	public void onClick(View v) {
		// Each slot tap highlights only that slot and records its index. The first slot disables
		// the left arrow, the last slot disables the right arrow, and the middle slots enable
		// both.
		int id = v.getId();
		if(id == R.id.textview1){
			mnCurrentStation = 0;
			orederText[0].setBackgroundResource(R.color.ui_default_selected_control_color);
			orederText[1].setBackgroundResource(R.color.white);
			orederText[2].setBackgroundResource(R.color.white);
			orederText[3].setBackgroundResource(R.color.white);
			orederText[4].setBackgroundResource(R.color.white);
			mImageviewLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_import_stop_left));
			mImageviewLeft.setClickable(false);
			mImageviewRight.setImageDrawable(getResources().getDrawable(R.drawable.btn_import_right));
			mImageviewRight.setClickable(true);
		}else if(id == R.id.textview2){
			mnCurrentStation = 1;
			orederText[0].setBackgroundResource(R.color.white);
			orederText[1].setBackgroundResource(R.color.ui_default_selected_control_color);
			orederText[2].setBackgroundResource(R.color.white);
			orederText[3].setBackgroundResource(R.color.white);
			orederText[4].setBackgroundResource(R.color.white);
			mImageviewLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_import_left));
			mImageviewRight.setImageDrawable(getResources().getDrawable(R.drawable.btn_import_right));
			mImageviewLeft.setClickable(true);
			mImageviewRight.setClickable(true);
		}else if(id == R.id.textview3){
			mnCurrentStation = 2;
			orederText[0].setBackgroundResource(R.color.white);
			orederText[1].setBackgroundResource(R.color.white);
			orederText[2].setBackgroundResource(R.color.ui_default_selected_control_color);
			orederText[3].setBackgroundResource(R.color.white);
			orederText[4].setBackgroundResource(R.color.white);
			mImageviewLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_import_left));
			mImageviewRight.setImageDrawable(getResources().getDrawable(R.drawable.btn_import_right));
			mImageviewLeft.setClickable(true);
			mImageviewRight.setClickable(true);
		}else if(id == R.id.textview4){
			mnCurrentStation = 3;
			orederText[0].setBackgroundResource(R.color.white);
			orederText[1].setBackgroundResource(R.color.white);
			orederText[2].setBackgroundResource(R.color.white);
			orederText[3].setBackgroundResource(R.color.ui_default_selected_control_color);
			orederText[4].setBackgroundResource(R.color.white);
			mImageviewLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_import_left));
			mImageviewRight.setImageDrawable(getResources().getDrawable(R.drawable.btn_import_right));
			mImageviewLeft.setClickable(true);
			mImageviewRight.setClickable(true);
		}else if(id == R.id.textview5){
			mnCurrentStation = 4;
			orederText[0].setBackgroundResource(R.color.white);
			orederText[1].setBackgroundResource(R.color.white);
			orederText[2].setBackgroundResource(R.color.white);
			orederText[3].setBackgroundResource(R.color.white);
			orederText[4].setBackgroundResource(R.color.ui_default_selected_control_color);
			mImageviewRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_import_stop_right));
			mImageviewRight.setClickable(false);
			mImageviewLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_import_left));
			mImageviewLeft.setClickable(true);
			
		}else if(id == R.id.imageViewLeft){
			// The left arrow moves the selected field one slot left, unless it is already in slot
			// 0.
			if(mnCurrentStation != 0){
				mImageviewLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_import_left));
				mImageviewLeft.setClickable(true);
				transCurrentText(-1);
			}
			else {
				mImageviewLeft.setBackgroundResource(R.drawable.ic_import_stop_left);
				mImageviewLeft.setClickable(false);
				}
		}else if(id == R.id.imageViewRight){
			// The right arrow moves the field only while the index is 3 or less, so the target
			// slot is at most 4.
			if(mnCurrentStation <= 3){
				mImageviewRight.setImageDrawable(getResources().getDrawable(R.drawable.btn_import_right));
				mImageviewRight.setClickable(true);
				transCurrentText(1);
			}else {
				mImageviewRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_import_stop_right));
				mImageviewRight.setClickable(false);
			}
		}else if(id == R.id.textViewEdit){
			// Reveals the title-editing section and scrolls to the bottom so that it comes into
			// view.
			layoutEditTitle.setVisibility(View.VISIBLE);
			textViewEdit.setVisibility(View.GONE);
			scrollView.fullScroll(View.FOCUS_DOWN);
		}
	}

	/*
	 * 编辑文件title
	 * */
	public void transCurrentText(int n){
		//交换内容
		String Currentcontent = mArrayListContent.get(mnCurrentStation);
		// Swaps the selected label with its neighbour. For example, with [name, code, N, E, Z],
		// station 2 and n = -1, the list becomes [name, N, code, E, Z] and station becomes 1.
		// Callers keep station + n within 0 to 4.
		String ThenCurrentContent = mArrayListContent.get(mnCurrentStation + n);
		mArrayListContent.set(mnCurrentStation + n, Currentcontent);
		mArrayListContent.set(mnCurrentStation, ThenCurrentContent);
		//重新赋值
		for(int i = 0;i < mArrayListContent.size();i++){
			orederText[i].setText(mArrayListContent.get(i));
			// The highlight follows the moved field to its new slot.
			if(mnCurrentStation + n == i){
				orederText[i].setBackgroundResource(R.color.ui_default_selected_control_color);
			}else {
				orederText[i].setBackgroundResource(R.color.white);
			}
		}
		mnCurrentStation = mnCurrentStation + n;
		// Arrow states are recomputed from the new index: slot 0 disables left and slot 4 disables
		// right.
		if(mnCurrentStation > 0 ){
			mImageviewLeft.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_import_left));
			mImageviewLeft.setClickable(true);
		}else {
			mImageviewLeft.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_import_stop_left));
			mImageviewLeft.setClickable(false);
		}
		if(mnCurrentStation < 4 ){
			mImageviewRight.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.btn_import_right));
			mImageviewRight.setClickable(true);
		}else {
			mImageviewRight.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_import_stop_right));
			mImageviewRight.setClickable(false);
		}
		// The summary is refreshed; this text is what gets saved on confirm.
		textviewShow.setText(tranArrayListString());
	}
	
	/**
	 * 因为有用户编辑属性，要保存成对应列
	 */
	private ArrayList<Integer> TransferTitle(){
		// Maps each label to a fixed column index (name 0, code 1, N 2, E 3, Z 4) in display
		// order. For example, [E, N, name, code, Z] gives [3, 2, 0, 1, 4]. A label that matches
		// none of the current strings is skipped, so the list can hold fewer than five entries.
		ArrayList<Integer> arrayList = new ArrayList<Integer>();
		for(int i = 0; i < mArrayListContent.size(); i++){
			if(mArrayListContent.get(i).compareTo(getActivity().getResources().getString(R.string.pointName)) == 0){
				arrayList.add(0);
			}else if(mArrayListContent.get(i).compareTo(getActivity().getResources().getString(R.string.pointCode)) == 0){
				arrayList.add(1);
			}else if(mArrayListContent.get(i).compareTo(getActivity().getResources().getString(R.string.N)) == 0){
				arrayList.add(2);
			}else if(mArrayListContent.get(i).compareTo(getActivity().getResources().getString(R.string.E)) == 0){
				arrayList.add(3);
			}else if(mArrayListContent.get(i).compareTo(getActivity().getResources().getString(R.string.Z)) == 0){
				arrayList.add(4);
			}
		}
		return arrayList;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Called both by the group and directly from setupUI; checking the id keeps the buttons in
		// step in the direct case.
		group.check(checkedId);
		if(checkedId == R.id.RadioButtonOriginal){
			RadioButtonOriginal.setTextColor(getActivity().getResources().getColor(R.color.main_actionbar_color));
			RadioButtonCoordinate.setTextColor(getActivity().getResources().getColor(R.color.color_gray));
			mnExtportType = 0;
			// The original export uses no field order, so the order section is hidden.
			layoutOrder.setVisibility(View.GONE);
		}else if(checkedId == R.id.RadioButtonCoordinate){
			RadioButtonCoordinate.setTextColor(getActivity().getResources().getColor(R.color.main_actionbar_color));
			RadioButtonOriginal.setTextColor(getActivity().getResources().getColor(R.color.color_gray));
			mnExtportType = 1;
			// The coordinate export shows the order section, whose slot order TransferTitle turns
			// into column indices.
			layoutOrder.setVisibility(View.VISIBLE);
		}
	}
	
	private String tranArrayListString() {
		// Builds the label followed by the entries joined with the enumeration comma, the same
		// format setupUI parses. The default order gives the label followed by the name, code, N,
		// E and Z strings.
		String outstr = getActivity().getString(R.string.currentFiled);
		for(int i = 0; i < mArrayListContent.size(); i++){
			if(i == 0){
				outstr = outstr + mArrayListContent.get(i);				
				continue;
			}
			outstr = outstr + "、" + mArrayListContent.get(i);
		}
		return outstr;
	}
}
