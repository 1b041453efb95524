/*
 * Activity that shows live tilt readings next to a CircleView bubble and lets the user choose one
 * of three compensation modes. The stored mode is read from content provider row 1. A selection
 * made in CustomSelectTemplateDialog is written back to that row, reported to the board service
 * and shown as the label and row backgrounds. A Timer fires every 500 ms and only posts a message;
 * the Handler then polls angles from the service on the main thread and updates the texts and
 * bubble. When started with ENTRY 1 the activity finishes by itself once both axes are level.
 */
package com.peldeno.ui.weight;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.service.CompensateControlManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CompensateElectronBubbleDialog extends Activity implements
		CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

	private int mnCompensateState = 0;
	private final ArrayList<String> ArrayLinerTypeList = new ArrayList<String>();
	private TextView textViewtCompensationMode = null;
	private Parmas params;
	private Timer timer = null;
	private CircleView circleView = null;
	private double[] angle = null;
	private TServiceAIDLBoardControlManager serviceAIDLBoardControlManager = null;
	private int currentEntry = 0;
	private TextView textViewX;
	private TextView textViewY;

	/**
	 * Runs on the Timer thread, so it only posts message 1 and leaves all view work to the
	 * handler.
	 */
	private TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			handler.sendEmptyMessage(1);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_electron_bubble_dialog);
		serviceAIDLBoardControlManager =TServiceAIDLBoardControlManager.getInstance(this.getApplicationContext()) ;
		// Only the value 1 enables the automatic close in the handler.
		currentEntry = getIntent().getIntExtra("ENTRY", 0);
		InitUI();
	}

	private void InitUI(){
		ArrayLinerTypeList.clear();
		ArrayLinerTypeList.add(getResources().getString(R.string.Close));
		ArrayLinerTypeList.add(getResources().getString(R.string.SingleAxis));
		ArrayLinerTypeList.add(getResources().getString(R.string.DoubleAxis));
		ContentProviderManager.Instance(CompensateElectronBubbleDialog.this);

		params =  ContentProviderManager.query(1);
		// The state is used as an index into ArrayLinerTypeList: 0, 1 or 2.
		mnCompensateState = params.CompensateState;
		findViewById(R.id.layoutCompensationMode).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CustomSelectTemplateDialog.newInstance(getResources()
							.getString(R.string.CompensationMode),
					ArrayLinerTypeList, mnCompensateState, 0).show(
					getFragmentManager(), "dialog");
		}
		});
		textViewtCompensationMode = (TextView) findViewById(R.id.textViewtCompensationMode);
		textViewX = (TextView) findViewById(R.id.TextViewX);
		textViewY = (TextView) findViewById(R.id.TextViewY);
		// Applies the stored state through the listener so the label and backgrounds match it;
		// this also writes the state back and notifies the service.
		onNewCustomDialogSingleSelectedListener(0, mnCompensateState,ArrayLinerTypeList);
		if(timer == null){
			timer = new Timer();
			// The first tick has no delay, but its message is handled on the main thread after
			// onCreate returns, by which time circleView below has been assigned.
			timer.schedule(timerTask, 0, 500);
		}
		circleView = (CircleView) findViewById(R.id.circleview);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onNewCustomDialogSingleSelectedListener(int requestCode,
			int selectPosition, ArrayList<String> lists) {
		// Only request code 0, the compensation mode choice, is handled.
		if (requestCode == 0) {
			mnCompensateState = selectPosition;
			params.CompensateState = mnCompensateState;
			ContentProviderManager.Instance(CompensateElectronBubbleDialog.this).update(1, params);

			ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "CompensateState");
			
			textViewtCompensationMode.setText(ArrayLinerTypeList
					.get(selectPosition));

			// State 0 gives both the X and Y rows the pressed background, 1 gives X normal and Y
			// pressed, and 2 gives both normal.
			switch (mnCompensateState) {
			case 0: {
				findViewById(R.id.layoutX).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_pressed));
				findViewById(R.id.layoutY).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_pressed));
			}
				break;
			case 1:
				findViewById(R.id.layoutX).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_normal));
				findViewById(R.id.layoutY).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_pressed));
				break;
			case 2:
				findViewById(R.id.layoutX).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_normal));
				findViewById(R.id.layoutY).setBackground(getResources().getDrawable(R.drawable.custom_new_item_middle_normal));
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void finish() {
		setResult(RESULT_OK, new Intent());
		timer.cancel();
		// Stops the polling and clears the in-front flag before the activity closes.
		CompensateControlManager.getInstance(this).setInfront(false);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		// Drops any message still queued so the handler does not touch views after destroy.
		handler.removeMessages(1);
		super.onDestroy();
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			angle  = serviceAIDLBoardControlManager.getAngle();
			// At least nine entries are needed: index 8 feeds the X text and the bubble's first
			// reading, index 7 the Y text and the second.
			if(angle != null && angle.length >=9){
				textViewX.setText(ControlGlobalConstant.showAngleText((angle[8]/ConstantManager.d001)));
				textViewY.setText(ControlGlobalConstant.showAngleText((angle[7]/ConstantManager.d001)));
				circleView.setPosition(angle[8],angle[7]);
				// close automatically once the instrument is levelled
				if(currentEntry == 1)
					if(Math.abs(ControlGlobalConstant.secondToDegreed((int)angle[8]))< 0.05
							&& Math.abs(ControlGlobalConstant.secondToDegreed((int)angle[7]))< 0.05){

						// Calling finish cancels the timer, so polling stops once the level check
						// passes.
						finish();
					}
			}
		}
	};
}
