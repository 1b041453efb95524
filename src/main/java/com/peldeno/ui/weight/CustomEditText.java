/*
 * Wraps an edit field that picks its keyboard from the configured distance unit, selects all text
 * on tap, and reports edits to two optional callbacks. Each text change that differs from
 * mstrLastString goes to the finish-composing listener with this view's id. Done, Back, focus loss
 * and, once setActivity has run, keyboard hiding go to the key-event listener, after which the
 * cursor moves to the end. One edit can reach the key-event listener more than once, for example
 * on Done and then again on focus loss.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.ui.activity.base.BaseEditText;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.ProgramConfigWrapper;

public class CustomEditText extends BaseEditText{

	/**
	 * 变化前字符串
	 */
	private String mstrLastString="";
	
	/**
	 * Set only by the two-argument constructor; the other constructors leave it null.
	 */
	private Context mContext=null;
	/**
	 * 所属activity
	 */
	private Activity activity=null;
	/**
	 * 键盘变化
	 */
	private KeyboardChangeListner keyboardChangeListner=null;
	/**
	 * 监听回调
	 */
	private OnFinishComposingListener mFinishComposingListener=null;
	/**
	 *  键盘事件
	 */
	private OnPressEnterOrBackKey mKeyevent=null;

	public interface OnFinishComposingListener{
		/**
		 * IME完成编辑事件
		 */
		public void  finishComposing(int id);
	};
    /**
     * 键盘事件监听
     */
	public interface OnPressEnterOrBackKey{
		/**
		 * 键盘事件处理
		 * @param v
		 */
		public void onEditTextKeyEvent(View v);
	}

	public CustomEditText(Context context) {
		super(context);
		setting();
		buidListener();
	}
	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		setting();
		buidListener();
	}
	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setting();
		buidListener();
	}


	/**
	 * Runs from every constructor before buidListener. Distance units 3 and 4 get a free-text
	 * keyboard; every other unit gets a signed decimal number keyboard.
	 */
	private void setting() {
		//设置软件盘焦点控制
		setShowSoftInputOnFocus(ProgramConfigWrapper.GetInstance(getContext()).getSoftInputOnFocus());
		setFitsSystemWindows(false);

		//根据距离单位设置输入类型
		try {
			if(ControlGlobalConstant.p.DistanceUnit==3 ||
					ControlGlobalConstant.p.DistanceUnit==4)
				setInputType(EditorInfo.TYPE_CLASS_TEXT);
			else
				setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED|EditorInfo.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

		} catch(Exception e){
			// An exception while reading the unit is printed, and the input type stays as it was.
			e.printStackTrace();
		}
		//回车键为确定，不使用全屏编辑界面
		setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI| EditorInfo.IME_ACTION_DONE);

		//设置点击输入框后，默认全选
		this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					//得到焦点之后，默认选中该单元所有的值
					setSelectAllOnFocus(true);
					setSelection(0, getText().toString().length());
				}
				// Returning false lets the normal touch handling still set focus and place the
				// cursor.
				return false;
			}
		});
	}

	private void buidListener() {
		//文本框内字符发生改变后
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text that differs from mstrLastString notifies the listener, including every
				// keystroke.
				if(s.toString().compareTo(mstrLastString)!=0){
					if(null != mFinishComposingListener)
						mFinishComposingListener.finishComposing(getId());
				}
			}
		});

		//按下软键盘完成键
		setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE && mstrLastString.compareTo(v.getText().toString())!=0&&mKeyevent != null){
					mKeyevent.onEditTextKeyEvent(v);
					setSelection(v.getText().toString().length());
				}
				// Returning false lets the default Done handling run after the callback.
				return false;
			}
		});

		//软键盘回退键
		this.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back notifies only when the text differs from mstrLastString, and the key is not
				// consumed.
				if(keyCode==KeyEvent.KEYCODE_BACK && mstrLastString.compareTo(getText().toString())!=0&&mKeyevent != null){
					mKeyevent.onEditTextKeyEvent(v);
					setSelection(getText().toString().length());
				}
				return false;
			}

		});

		this.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus loss notifies whether or not the text changed.
				if(!hasFocus && mKeyevent != null) {
					mKeyevent.onEditTextKeyEvent(v);
					setSelection(getText().toString().length());
				}
			}
		});


	}

	/**
	 * 添加文本改变监听事件(软键盘改变监听)
	 * @param listener　监听接口
	 */
	public void setOnFinishComposingListener(OnFinishComposingListener listener){
		mFinishComposingListener=listener;
	}

	/**
	 * 添加键盘监听事件
	 * @param listener 键盘监听接口
	 */
	public void setKeyEvent(OnPressEnterOrBackKey listener){
		mKeyevent=listener;
	}

	/**
	 * 所属Activity
	 * @param activity
	 */
	public void setActivity(Activity activity){
		this.activity=activity;
		// Each call builds a new keyboard listener; removeLayoutChange detaches the latest one.
		keyboardChangeListner=new KeyboardChangeListner(activity);
		keyboardChangeListner.setKeyboardListner(new KeyboardChangeListner.KeyboardListner() {
			@Override
			public void onKeyboardChange(boolean isKeyboardShown) {
				// findViewById on a view returns the view itself when the id matches, and null
				// when the view has no id, so a view without an id reports nothing here.
				EditText edt=(EditText)findViewById(CustomEditText.this.getId());
				//隐藏键盘
				if (!isKeyboardShown) {
					if(mKeyevent != null) {
						// Only the focused field in the focused window reports, so other instances
						// on the same screen stay silent when the keyboard closes.
						if (edt != null && edt.hasFocus() && edt.hasWindowFocus()) {
							mKeyevent.onEditTextKeyEvent(edt);
							setSelection(edt.getText().toString().length());
						}
					}
				}

			}
		});

	}

	public void removeLayoutChange(){
		// Does nothing if setActivity was never called.
		if(keyboardChangeListner != null)
			keyboardChangeListner.removeTreeObserver();
	}
}
