/*
 * Numeric and angle entry field that watches its own text and corrects each change according to a
 * NumberType mode. The mode comes from the configured angle unit or from the caller. Every change
 * passes through onTextChanged: plain numbers are clamped to ±99999999.999, decimal angles to
 * minAngle and maxAngle, and the template mode lets typed characters overwrite a fixed pattern
 * given by SetShowString. Losing focus, or the keyboard closing while focused, runs a final check
 * for the current mode. Edits the field makes itself are fenced by isRunning and by comparison
 * with mLastChangedString, so the watcher does not loop on its own setText calls.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.BaseEditText;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.text.NumberFormat;
import java.util.ArrayList;

public class CustomEditTextForNumeral extends BaseEditText implements TextWatcher {
	/**
	 * Set only when the context is an Activity, and only then is the keyboard listener attached.
	 */
	private Activity bindActivity;
	/**
	 * 输入框中除数字外的特殊字符
	 */
	private ArrayList<String> specialWord = new ArrayList<String>();
	/**
	 * 默认显示的字符
	 */
	private String defaultString = new String();
	/**
	 * True while handleDuFenMiaoAngleInput edits the text itself, so the nested onTextChanged
	 * calls return at once.
	 */
	private boolean isRunning = false;
	/**
	 * 上一次改变后的字符
	 */
	private String mLastChangedString = "";
	/**
	 * 使用自定义格式化
	 */
	private boolean mIsUseCustomFormate = false;

	public enum NumberType {
		NORMAL,
		NORMAL_ANGLE,
		DUFENMIAO_ANGLE
	};
	/**
	 * Both constructors replace this value in InitData.
	 */
	private NumberType numberType = NumberType.DUFENMIAO_ANGLE;

	public CustomEditTextForNumeral(Context context) {
		super(context);
		InitData();

		if(context instanceof  Activity) {
			bindActivity = (Activity) context;
			setKeyBoardListener(bindActivity);
		}
	}

	public CustomEditTextForNumeral(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout's clickable="false" marks a value shown in a row that opens a dialog. The
		// degree key listener set in InitData makes it clickable again and, in any unit, its
		// movement method takes the touch; both are undone so a tap on the value reaches the row.
		boolean clickable = isClickable();
		InitData();
		if (!clickable) {
			setMovementMethod(null);
			setClickable(false);
			setLongClickable(false);
			setFocusable(false);
		}

		if(context instanceof  Activity) {
			bindActivity = (Activity) context;
			setKeyBoardListener(bindActivity);
		}
	}

	/**
	 * Shared setup for both constructors. Angle unit 3 gets the template mode, a digit keyboard
	 * and a key listener limited to dataID; any other unit gets the decimal angle mode with a
	 * signed decimal keyboard.
	 */
	private void InitData() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setShowSoftInputOnFocus(ProgramConfigWrapper.GetInstance(getContext()).getSoftInputOnFocus());
		}
		//输入时不使用全屏编辑界面
		setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);

		//根据需要切换数字显示类型
		if (ControlGlobalConstant.p.AngleUnit!=3) {
			numberType = NumberType.NORMAL_ANGLE;
			setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED|EditorInfo.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else {
			numberType = NumberType.DUFENMIAO_ANGLE;
			setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			//只接受角分秒格式的字符
			setKeyListener(new DigitsKeyListener(){
				@Override
				protected char[] getAcceptedChars() {
					return dataID.toCharArray();
				}
				@Override
				public int getInputType() {
					return InputType.TYPE_NUMBER_FLAG_SIGNED|EditorInfo.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL;
				}
			});
		}
		//自身监听文本变化，使用时无需再设置此监听
		this.addTextChangedListener(this);
		this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					//得到焦点之后，默认选中该单元所有的值
					setSelectAllOnFocus(true);

				}
				return false;
			}
		});

		this.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// On focus loss the current mode's check rewrites invalid text; the same dispatch
				// runs when the keyboard hides.
				if (hasFocus) {
					setSelectAllOnFocus(true);
				}
				else
				{
					//未得到焦点后
					if(numberType == NumberType.NORMAL)
						checkNormalInput();
					else
					if(numberType == NumberType.NORMAL_ANGLE)
						checkNormalAngleInput();
					else if(numberType == NumberType.DUFENMIAO_ANGLE)
						checkDuFenMiaoAngleInput();
				}
			}
		});	
		// Starts empty, so the first change in template mode counts as different.
		mLastChangedString = new String();
	}

	/**
	 * Sets the template for overwrite editing. Every non-digit character becomes a separator in
	 * specialWord; for example, "000°00′00″" yields °, ′ and ″. mLastChangedString is set before
	 * setText, so the resulting onTextChanged sees no difference. Null or empty turns custom
	 * formatting off but keeps the old template and separators.
	 */
	public void SetShowString(String strShowString) {
		if(strShowString != null && !strShowString.isEmpty()) {
			specialWord.clear();
			for(int i = 0; i < strShowString.length(); i++) {
				if(strShowString.charAt(i) < '0' || strShowString.charAt(i) > '9')
					specialWord.add(String.valueOf(strShowString.charAt(i)));
			}
			mIsUseCustomFormate = true;
			mLastChangedString = strShowString;
			defaultString = strShowString;
			this.setText(strShowString);
		} else {
			mIsUseCustomFormate = false;
		}
	}

	private double minAngle = -360;
	private double maxAngle = 360;


	/**
	 * The bound goes through the same stringToTransAngle conversion as typed input, so both
	 * compare in the same terms.
	 */
	public void setMaxAngle(double angle) {
		maxAngle = ControlGlobalConstant.stringToTransAngle(String.valueOf(angle));
	}

	//设定点击屏幕隐藏键盘监听
	private void setKeyBoardListener(Activity activity) {
		// Hiding the keyboard while this field holds focus runs the same mode check as losing
		// focus.
		KeyboardChangeListner keyListen=new KeyboardChangeListner(activity);
		keyListen.setKeyboardListner(new KeyboardChangeListner.KeyboardListner() {
			@Override
			public void onKeyboardChange(boolean isKeyboardShown) {
				if(isKeyboardShown){
					//键盘打开,无需操作
				}else{
					//判断是否已经有edittext获取焦点
		            if(hasFocus() && hasWindowFocus()){
		    			if(numberType == NumberType.NORMAL)
		    				checkNormalInput();
		    			else
		    			if(numberType == NumberType.NORMAL_ANGLE)
		    				checkNormalAngleInput();
		    			else
		    			if(numberType == NumberType.DUFENMIAO_ANGLE)
		    				checkDuFenMiaoAngleInput();
		            }
				}
			}
		});				
	}

	//限制内容
	private void checkNormalInput() {
	   	  // Acts only for the input types isNumberInput accepts. Text that does not parse, such as
	   	  // "-" or "1.2.3", becomes the distance display of zero.
	   	  if(isNumberInput()){
	       	   String strInput = getText().toString();
	       	   try{
	       		  Double.parseDouble(strInput);
	       	   } catch(Exception e){
	       		  setText(ControlGlobalConstant.showDistanceText(0));
	       	   }       	   
	       }
	}

	/**
	 * When set, checkNormalAngleInput writes valid values with showAngleforDif instead of
	 * showAngleText.
	 */
	private boolean normalAngleShowDif = false;

	public void setNormalAngleShowDif(boolean normalAngleShowDif) {
		this.normalAngleShowDif = normalAngleShowDif;
	}

	/**
	 * Rewrites valid input in the display format, raised to min; setText runs onTextChanged again,
	 * and that clamps to max. Unparseable input becomes a zero angle, raised to min, with the
	 * cursor at the end.
	 */
	private void checkNormalAngleInput() {
		String strInput = getText().toString();
	       	   try{
	       		  Double.parseDouble(strInput);
	       		  double dAngle = Math.max(minAngle, ControlGlobalConstant.stringToTransAngle(strInput));
	       		  if(normalAngleShowDif) {
					  setText(ControlGlobalConstant.showAngleforDif(dAngle));
				  } else {
					  setText(ControlGlobalConstant.showAngleText(dAngle));
				  }
	       	   } catch(Exception e){
	       		  setText(ControlGlobalConstant.showAngleText(Math.max(minAngle, 0)));
	       		  setSelection(getText().toString().length());
	       	   }

	}

	/**
	 * true switches to plain numbers without touching the input type; false picks the angle mode
	 * from the angle unit and sets a signed decimal keyboard.
	 */
	public void setNormal(boolean normal) {
		if(normal)
			numberType = NumberType.NORMAL;
		else {
			if (ControlGlobalConstant.p.AngleUnit != 3) {
				numberType = NumberType.NORMAL_ANGLE;
			} else {
				numberType = NumberType.DUFENMIAO_ANGLE;
			}
			setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED|EditorInfo.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
	}

	/**
	 * NORMAL keeps the current input type; both angle modes get a signed decimal keyboard.
	 */
	public void setNumberType(NumberType _numberType) {
		numberType = _numberType;
		if (numberType == NumberType.DUFENMIAO_ANGLE || numberType == NumberType.NORMAL_ANGLE) {
			setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED|EditorInfo.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
	}

	@Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        Log.e("d", "d");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	// Dispatch also runs for the changes made by the handlers' own setText calls.
    	if(numberType == NumberType.NORMAL)
    		handleNormalInput(s, start, before, count);
    	else
		if(numberType == NumberType.NORMAL_ANGLE)
    		handleNormalAngleInput(s.toString());
    	else
		if(numberType == NumberType.DUFENMIAO_ANGLE)
    		handleDuFenMiaoAngleInput(s, start, before, count);
    }

 	private boolean isNumberInput() {
 	  // The input type must equal one of the four combinations exactly, so any extra flag makes
 	  // this false.
 	  return (getInputType() == (EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_SIGNED|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL)
			  || getInputType() == (EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL)
			  || getInputType() == (EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_SIGNED)
			  || getInputType() == (EditorInfo.TYPE_NUMBER_FLAG_SIGNED|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL));
	}

 	/**
 	 * Parses the whole text and replaces it only when out of range; for example, 123456789 becomes
 	 * 99999999.999, formatted without grouping. The nested onTextChanged then finds the bound in
 	 * range and stops. Text that does not parse, such as an empty field or a lone minus, is left
 	 * for checkNormalInput.
 	 */
 	private void handleNormalInput(CharSequence s, int start, int before, int count) {
 		if (isNumberInput() && start >= 0) {
			NumberFormat numberFormat;
			try {
				numberFormat = NumberFormat.getNumberInstance();
				numberFormat.setGroupingUsed(false);
				double dValue = Double.parseDouble(s.toString());
				if(dValue > 99999999.999)
					setText(numberFormat.format(99999999.999));
				else
					if(dValue < -99999999.999)
						setText(numberFormat.format(-99999999.999));
			} catch (NumberFormatException e) {
			}
 		}
	}

    /**
     * Unparseable text such as a lone "-" is compared as 0. It is only replaced when 0 is above
     * maxAngle, or below a positive minAngle while the field has no focus.
     */
    private void handleNormalAngleInput(String strShow) {
    	try{
       		  Double.parseDouble(strShow);
       	   } catch(Exception e){
       		   strShow = "0";
       	   }
       	   // Clamping to max happens on each keystroke; a positive min applies only without focus,
       	   // so its leading digits can still be typed. With the default limits, typing 400 becomes
       	   // the display text of 360.
       	   if((minAngle <= 0 || !hasFocus()) && ControlGlobalConstant.stringToTransAngle(strShow) < minAngle)
				setText(ControlGlobalConstant.showAngleText(minAngle));
			else
			if(ControlGlobalConstant.stringToTransAngle(strShow) > maxAngle)
				setText(ControlGlobalConstant.showAngleText(maxAngle));
    }

	public void setMinAngle(double minAngle) {
		this.minAngle = ControlGlobalConstant.stringToTransAngle(String.valueOf(minAngle));
	}

	/**
	 * Characters the template-mode key listener accepts: signs, digits, the decimal point and the
	 * three angle marks.
	 */
	private String dataID = "+-0123456789.°′″";
	private void checkDuFenMiaoAngleInput() {
	}

    /**
     * Works in overwrite style. After each keystroke, the typed character has pushed the template
     * one place right; it is checked, written into the slot it landed on, and its extra copy is
     * deleted. Runs only outside its own edits and only when the text differs from
     * mLastChangedString.
     */
    private void handleDuFenMiaoAngleInput(CharSequence s, int start, int before, int count) {
    	if (!isRunning ) {
    		if (mLastChangedString != null&&mLastChangedString.compareTo(getText().toString())!=0) {
	            try {
	            	// Without a template, the text keeps only digits, the first '.', and any '+'
	            	// or '-'; for example, "12°3.4.5" becomes "123.45". mLastChangedString is
	            	// updated first, so the nested call from setText sees equal text and returns.
	            	if (!mIsUseCustomFormate) {
						int mIndex = getSelectionStart();

	            		boolean mbFF = false;
	            		String strText = getText().toString();
	            		mLastChangedString = "";
	            		for (int i = 0; i < strText.length(); i++) {
	            			char c = strText.charAt(i);
	            			if (c >= '0' && c <= '9')
	            				mLastChangedString += c;

	            			if (c == '.' && mbFF == false) {
	            				mLastChangedString += c;
	            				mbFF = true;
	            			}
	            			if(c=='+' || c=='-')
	            				mLastChangedString += c;
	 	 	
	            		}

						setText(mLastChangedString);
						// The cursor stays where it was unless filtering shortened the text past
						// it.
						setSelection(mIndex > mLastChangedString.length() ? mLastChangedString.length() : mIndex);
	            		return;
	            	}

					// Clearing the whole field restores the last accepted text; the nested call
					// sees equal text and stops.
					if (TextUtils.isEmpty(s)) {
						setText(mLastChangedString);
						return;
					}
					//分情况讨论：删除一个字符或输入一个字符
					if ((before == 1 && count == 0) || (before == 0 && count == 1)) {
						if(before == count) {
							return;
						}
						// A deletion puts back the template character at that position. With
						// template "000°00′00″", deleting the 4 of "123°45′00″" gives "123°05′00″"
						// with the cursor at 4.
						if(before > count) {
							char cText = defaultString.charAt(start);
							isRunning = true;
							mLastChangedString = getText().toString().substring(0, start) + String.valueOf(cText).toString() + getText().toString().substring(start);
							setText(mLastChangedString);
							if(start != 0)
								setSelection(start);
							isRunning = false;
							return;
						}
						int iCount = getSelectionStart();
						// Typing at the very end leaves no slot to overwrite, so a character that
						// makes the text longer than the template is removed.
						if(iCount == getText().toString().length()) {
							if(getText().toString().length() > defaultString.length()) {
								isRunning = true;
								getText().delete(iCount - 1, iCount);
								isRunning = false;
								return;
							}
						}
						// A cursor at 0 or past the text has no neighbouring character to swap, so
						// nothing is done.
						if(iCount == 0 || iCount >= s.length())
							return;
						Editable Text = getText();
						// cLastChar is the character just typed; cText is the character it pushed
						// right to index iCount.
						char cLastChar = Text.charAt(iCount - 1);
						//获取给定字符串位置的字符
						isRunning = true;
						char cText = s.charAt(iCount);
						if(cLastChar >= '0' && cLastChar <= '9') {
							// A digit typed before a slot that is neither a separator nor '-'. The
							// slot takes the typed digit or a fallback, and rejected digits show
							// the wrongDegreed toast.
							if(!specialWord.contains(String.valueOf(cText)) && cText != '-') {
								if(iCount != getText().toString().length()) {
									int iOffe = 0;
									if (defaultString.startsWith("+") || defaultString.startsWith("-"))
										iOffe = 1;
									//校验不通过时写入'0'
									char cReplace = '0';
									// Position checks keep degrees below 360 and minutes and
									// seconds below 60. With "000°00′00″" and the cursor at 4,
									// typing 7 gives "000°700′00″" and iCount 5; since '7' > '5',
									// the slot gets '0' and the text returns to "000°00′00″".
									// Typing 3 instead gives "000°30′00″".
									if(iCount == iOffe + 1) {
										if(Double.valueOf(getText().toString().substring(iCount + 1, iCount + 2)) < 6) {
											if(cLastChar > '3') {
												Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
												toast.show();
											} else {
												cReplace = cLastChar;
											}
										} else {
											if(cLastChar > '2') {
												Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
												toast.show();
											} else {
												cReplace = cLastChar;
											}
										}

									} else if(iCount == iOffe + 2) {
										// For the second degree digit, anything above '5' is
										// rejected when the first degree digit is 3.
										if(getText().toString().charAt(iOffe) == '3' && cLastChar > '5') {
											Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
											toast.show();
										} else {
											cReplace = cLastChar;
										}

									} else if(iCount == iOffe + 3) {
										cReplace = cLastChar;

									} else if(iCount == iOffe + 5) {
										if(Double.valueOf(getText().toString().substring(0, 3)) < 360) {
											if (Double.valueOf(getText().toString().substring(iCount, iCount + 2)) < 60) {
												if(cLastChar > '5') {
													Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
													toast.show();
												} else {
													cReplace = cLastChar;
												}
											} else {
												Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
												toast.show();
											}
										} else {
											Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
											toast.show();
										}

									} else if(iCount == iOffe + 6) {
										if(Double.valueOf(getText().toString().substring(0, 3)) < 360) {
											if(getText().toString().charAt(4) == '6' && cLastChar != '0') {
												Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
												toast.show();
											} else {
												cReplace = cLastChar;
											}
										} else {
											Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
											toast.show();
										}

									} else if(iCount == iOffe + 8) {
										if(Double.valueOf(getText().toString().substring(0, 3)) < 360) {
											if (cLastChar > '5') {
												Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
												toast.show();
												// At this position a rejected digit keeps the slot's
												// current character instead of '0'.
												cReplace = getText().toString().charAt(iCount);
											} else {
												cReplace = cLastChar;
											}
										} else {
											Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
											toast.show();
										}

									} else if(iCount == iOffe + 9) {
										if(Double.valueOf(getText().toString().substring(0, 3)) < 360) {
											if(getText().toString().charAt(7) == '6' && cLastChar != '0') {
												Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
												toast.show();
											} else {
												cReplace = cLastChar;
											}
										} else {
											Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
											toast.show();
										}

									} else {
										cReplace = cLastChar;
									}
									// The slot takes cReplace, then the typed copy at iCount - 1
									// is removed, so the length stays the same.
									getText().replace(iCount, iCount + 1, String.valueOf(cReplace));
									getText().delete(iCount - 1, iCount);
								}
								// The cursor lands just after the overwritten slot.
								setSelection(iCount);
							} else {
								// A digit typed just before a separator skips it and fills the
								// slot after. Typing 5 with the cursor at 3 of "000°00′00″" gives
								// "000°50′00″" with the cursor at 5.
								int iOffe = 0;
								if (defaultString.startsWith("+") || defaultString.startsWith("-"))
									iOffe = 1;
								if(iCount + 2 <= defaultString.length()) {
									String strTemp = getText().toString();
									String mStrTemp = "";
									if(cText == '+')
										mStrTemp = strTemp.substring(0, 1) + strTemp.substring(3, 5);
									else
										mStrTemp = strTemp.substring(iOffe, iOffe + 3);
									if(Double.valueOf(mStrTemp) < 360) {
										if(String.valueOf(cText).compareTo(".") != 0) {
											if (cLastChar > '5') {
												Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
												toast.show();
												cLastChar = '0';
											}
										}
									} else {
										Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
										toast.show();
										cLastChar = '0';
									}
									// The checked digit, or '0' if rejected, overwrites the slot
									// after the separator. It is then checked again against the
									// three characters after any sign and written once more.
									getText().replace(iCount + 1, iCount + 2, String.valueOf(cLastChar));
									//判断输入框 度值位置是否可以添加输入的字符，1，2小于360值
									if (Double.valueOf(getText().toString().substring(iOffe + 0, iOffe + 3)) < 360) {
										if(String.valueOf(cText).compareTo(".") != 0) {
											if (cLastChar > '5') {
												Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
												toast.show();
												cLastChar = '0';
											}
										}
									} else {
										Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wrongDegreed), Toast.LENGTH_SHORT);
										toast.show();
										cLastChar = '0';
									}
									getText().replace(iCount + 1, iCount + 2, String.valueOf(cLastChar));
								}
								// Removing the typed copy puts the separator back in its place.
								getText().delete(iCount - 1, iCount);
								if(iCount + 1 <= defaultString.length())
									setSelection(iCount + 1);
							}
						} else {
							// A typed non-digit is kept only when it is a sign replacing the sign
							// under it; typing '-' before "+000" gives "-000". Any other non-digit
							// is deleted.
							if((cText == '+' || cText == '-') && (cLastChar == '+' || cLastChar == '-')) {
								getText().replace(iCount, iCount + 1, String.valueOf(cLastChar));
								setSelection(iCount + 1);
							}

							getText().delete(iCount - 1, iCount);
						}
					} else {
						// A multi-character change is reverted when its length is two or more away
						// from the template; otherwise it becomes the new last accepted text.
						if (Math.abs(defaultString.length() - s.length()) >= 2) {
							setText(mLastChangedString);
						}
						mLastChangedString = getText().toString();
						return;
					}

					// Read before setText so the cursor can be put back afterwards.
					int mIndex = getSelectionStart();

	                // The final setText always runs with isRunning still true, so it does not
	                // recurse into this method. An exception resets isRunning in the catch below.
	                mLastChangedString = getText().toString().toUpperCase();
					setText(mLastChangedString);
					setSelection(mIndex);
					isRunning = false;
	            } catch (Exception e) {
	            	e.printStackTrace();
	            	isRunning = false;
	            }
    		}
    	}
	}

}
