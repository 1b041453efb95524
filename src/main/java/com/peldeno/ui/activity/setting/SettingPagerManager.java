/*
 * Settings screen that loads parameter record 1 from the content provider, shows its values, and
 * writes each switch or dialog change back to that record. After each such change it also calls
 * ControlGlobalConstant.changeSetting on the board control manager with the changed field's name.
 * Three switches turn the cross light, laser indication and laser centering on or off, and each
 * shows or hides a dependent row. Other rows either open a child settings activity, handing over
 * the same record through ControlGlobalConstant.p, or open a single-choice dialog whose result
 * comes back through onNewCustomDialogSingleSelectedListener keyed by dialog id 1 to 4. initData
 * must run before initUI because initUI reads mParmas; both run in onCreate and again in every
 * onResume, so the screen reloads the record when child screens return.
 */
package com.peldeno.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.ui.weight.UISwitch;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.TimerRefreshControl;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SettingPagerManager extends CustomActivity implements View.OnClickListener,CustomSelectTemplateDialog.onNewCustomDialogSelectedListener{
	
	/**
	 * Boolean mirrors of the 0/1 integer fields CrossLight, LaserIndication and LaserCentering in
	 * mParmas; any nonzero stored value reads as on.
	 */
	private boolean              mbIsSelectCrossLight = false;
	private boolean              mbLaserIndication = false;
	private boolean              mbLaserCentering = false;	
	
	/**
	 * Brightness row shown only while the cross light is on, and the cross light header row whose
	 * background changes with it.
	 */
	private View                  layoutAdjustBrithness = null;
	private View                  layoutCrossLight = null;
	
	/**
	 * Working copy of content provider record 1; every write in this class goes back to that same
	 * id.
	 */
	private Parmas                mParmas = null;    
	private TextView              mTextViewPPM = null;
	private TextView              mTextViewAtmosphericCorrection = null;
	private TextView              mTextViewGridFactor = null;
	
	/**
	 * Indices last passed to the selection dialogs. The laser and brightness indices are also
	 * replayed in initUI to render their labels.
	 */
	private int                   mnCorrectionSelectIndex = 0;	
	private int                   mnLaserSettingIndex = 0;
	private int                   mnLaserDownSettingIndex = 0;
	private int                   mnBritnessValueIndex = 0;
	private TServiceAIDLBoardControlManager tServiceAIDLBoardControlManager=null;
	
    /**
     * Registers with EventBus before the layout exists; the handler looks up views on delivery,
     * and onDestroy removes this registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        EventBus.getDefault().register(this);
        
        setContentView(R.layout.layout_setting_manager);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getResources().getString(R.string.Mian_setting));        
    	initData();
    	initUI();
    }
    
    /**
     * Called on the main thread by the EventBus naming convention. An event with ID 1 turns the
     * laser indication switch off; any other ID and a null event are ignored.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack  refreshActivityCallBack)   
    {
    	if(refreshActivityCallBack==null) return ;       
   		if(refreshActivityCallBack.getID()==1){
   			UISwitch switchUI = (UISwitch)findViewById(R.id.UISwitchLaserIndication);
            switchUI.setChecked(false);
   		}    
    }
    
    /**
     * Reloads mParmas from the provider, replacing the previous object, and caches its laser,
     * laser-down and brightness indices for initUI.
     */
    private void initData()
    {
    	ContentProviderManager.Instance(SettingPagerManager.this);
    	mParmas = ContentProviderManager.query(1);
    	mnLaserSettingIndex = mParmas.LaserSetting;
    	mnLaserDownSettingIndex = mParmas.LaserDownSetting;
    	mnBritnessValueIndex = mParmas.BrightnessValue;
    	tServiceAIDLBoardControlManager = TServiceAIDLBoardControlManager.getInstance(getApplicationContext());
    }
    
	/**
	 * Binds click handlers, sets each switch and its dependent row from mParmas, and fills the
	 * value labels. It runs on every onResume, so each run overwrites the switch listeners set by
	 * the one before.
	 */
	private void initUI(){    	
    	findViewById(R.id.LinearLayoutEDMSetting).setOnClickListener(this);
    	findViewById(R.id.LayoutPPMSetting).setOnClickListener(this);
    	findViewById(R.id.layoutFactorySetting).setOnClickListener(this);
    	findViewById(R.id.layoutSettingModel).setOnClickListener(this);
    	findViewById(R.id.layoutSettingElectronBubble).setOnClickListener(this);
    	findViewById(R.id.layoutCommonSetting).setOnClickListener(this);    	
    	
    	findViewById(R.id.LayoutAtmosphericCorrection).setOnClickListener(this);
    	findViewById(R.id.LayoutGridFactor).setOnClickListener(this);
    	
    	findViewById(R.id.LayoutLaserSetting).setOnClickListener(this);
    	findViewById(R.id.LayoutLaserDownSetting).setOnClickListener(this);
    	findViewById(R.id.layoutAboutGPS).setOnClickListener(this);
    	
    	layoutAdjustBrithness = findViewById(R.id.layoutAdjustBrithness);
    	layoutAdjustBrithness.setOnClickListener(this);
    	layoutCrossLight = findViewById(R.id.layoutCrossLight);
    	
    	// Any nonzero CrossLight counts as on; only 0 is off.
    	if(mParmas.CrossLight ==0){
    		mbIsSelectCrossLight = false;	
    	}else{
    		mbIsSelectCrossLight = true;
    	}
    	
    	// When the dependent row is visible, the header uses the top-item background so the two
    	// rows draw as one group. When it is hidden, the header uses the single-item background.
    	if(mbIsSelectCrossLight)
    	{
    		layoutAdjustBrithness.setVisibility(View.VISIBLE);
    		layoutCrossLight.setBackgroundResource(R.drawable.custom_new_item_top_normal);   
    	}else
    	{
    		layoutAdjustBrithness.setVisibility(View.GONE);
    		layoutCrossLight.setBackgroundResource(R.drawable.custom_new_item_single_normal);         		
    	}
    					
		final UISwitch uis = (UISwitch) findViewById(R.id.UISwitchCrossLight);			
		uis.setChecked(mbIsSelectCrossLight);
		// Order in this handler: save the state to SharedPreferences, update the row visibility,
		// set mParmas.CrossLight to 1 or 0, write record 1, then tell the board service that
		// "CrossLight" changed.
		uis.setOnChangedListener(new UISwitch.OnChangedListener() {			
			@Override
			public void onChanged(boolean checkState) {
				mbIsSelectCrossLight = checkState;
				
				SharedPreferencesWrapper.GetInstance(getApplicationContext()).setCrossLightStatus(checkState);
				
				if(checkState)
				{
					layoutAdjustBrithness.setVisibility(View.VISIBLE);
					layoutCrossLight.setBackgroundResource(R.drawable.custom_new_item_top_normal);
					mParmas.CrossLight=1;
				}else
				{
					layoutAdjustBrithness.setVisibility(View.GONE);
					layoutCrossLight.setBackgroundResource(R.drawable.custom_new_item_single_normal);        		
					mParmas.CrossLight=0;
				}
				ContentProviderManager.Instance(getApplicationContext()).update(1, mParmas);
				ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager,"CrossLight");
			}
		});		    	    
    	
		if(mParmas.LaserIndication ==0){
    		mbLaserIndication = false;	
    	}else{
    		mbLaserIndication = true;
    	}
    	
    	if(mbLaserIndication)
    	{
    		findViewById(R.id.LayoutLaserSetting).setVisibility(View.VISIBLE);
    		findViewById(R.id.layoutLaserIndication).setBackgroundResource(R.drawable.custom_new_item_top_normal); 
    	}else
    	{
    		findViewById(R.id.LayoutLaserSetting).setVisibility(View.GONE); 
    		findViewById(R.id.layoutLaserIndication).setBackgroundResource(R.drawable.custom_new_item_single_normal);         		
    	}
    					
		final UISwitch uisLaserIndication = (UISwitch) findViewById(R.id.UISwitchLaserIndication);			
		uisLaserIndication.setChecked(mbLaserIndication);
		// Same pattern as the cross light switch. It also restarts TimerRefreshControl with the
		// updated record, the only switch handler that does so.
		uisLaserIndication.setOnChangedListener(new UISwitch.OnChangedListener() {			
			@Override
			public void onChanged(boolean checkState) {				
				if(checkState)
				{
					findViewById(R.id.LayoutLaserSetting).setVisibility(View.VISIBLE);
					findViewById(R.id.layoutLaserIndication).setBackgroundResource(R.drawable.custom_new_item_top_normal); 
					mParmas.LaserIndication=1;
				}else
				{   
					findViewById(R.id.LayoutLaserSetting).setVisibility(View.GONE); 
					findViewById(R.id.layoutLaserIndication).setBackgroundResource(R.drawable.custom_new_item_single_normal);         		
					mParmas.LaserIndication=0;
				}								
				ContentProviderManager.Instance(getApplicationContext()).update(1, mParmas);		
				TimerRefreshControl.getInstance(getApplication()).startTimer(mParmas);	
				
				SharedPreferencesWrapper.GetInstance(getApplicationContext()).setLaserIndicationStatus(checkState);
				
				ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager,"LaserIndication");
			}
		});    	    
		
		if(mParmas.LaserCentering ==0){
    		mbLaserCentering = false;	
    	}else{
    		mbLaserCentering = true;
    	}
    	
    	if(mbLaserCentering)
    	{
    		findViewById(R.id.LayoutLaserDownSetting).setVisibility(View.VISIBLE);
    		findViewById(R.id.layoutLaserCentering).setBackgroundResource(R.drawable.custom_new_item_top_normal); 
    	}else
    	{
    		findViewById(R.id.LayoutLaserDownSetting).setVisibility(View.GONE); 
    		findViewById(R.id.layoutLaserCentering).setBackgroundResource(R.drawable.custom_new_item_single_normal);         		
    	}
    					
		final UISwitch uisLaserCentering = (UISwitch) findViewById(R.id.UISwitchLaserCentering);			
		uisLaserCentering.setChecked(mbLaserCentering);
		// Same pattern for laser centering; it shows or hides the laser-down row and notifies the
		// board with "LaserCentering".
		uisLaserCentering.setOnChangedListener(new UISwitch.OnChangedListener() {			
			@Override
			public void onChanged(boolean checkState) {				
				if(checkState)
				{
					findViewById(R.id.LayoutLaserDownSetting).setVisibility(View.VISIBLE);
					findViewById(R.id.layoutLaserCentering).setBackgroundResource(R.drawable.custom_new_item_top_normal); 
					mParmas.LaserCentering=1;
				}else
				{   
					findViewById(R.id.LayoutLaserDownSetting).setVisibility(View.GONE); 
					findViewById(R.id.layoutLaserCentering).setBackgroundResource(R.drawable.custom_new_item_single_normal);         		
					mParmas.LaserCentering=0;
				}								
				ContentProviderManager.Instance(getApplicationContext()).update(1, mParmas);
				
				SharedPreferencesWrapper.GetInstance(getApplicationContext()).setLaserCenteringStatus(checkState);
				
				ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager,"LaserCentering");
			}
		});  		
    	
    	mTextViewPPM = (TextView)findViewById(R.id.textViewPPM);
    	// The correction value is printed as a raw float, not through the dialog mapping, so 0.0
    	// shows as "0.0" here. After a dialog choice it shows the "close" string instead.
    	mTextViewPPM.setText(String.valueOf(mParmas.IPpm));
    	mTextViewAtmosphericCorrection = (TextView)findViewById(R.id.textViewAtmosphericCorrection);
    	mTextViewAtmosphericCorrection.setText(String.valueOf(mParmas.ICorrection));
    	
    	mTextViewGridFactor = (TextView)findViewById(R.id.textViewGridFactor);
    	// Grid factor is always shown with six decimals, e.g. 1.0 becomes "1.000000".
    	mTextViewGridFactor.setText(String.format("%.06f",mParmas.FGrid));
    	
    	// Replays the stored indices through the dialog callback to set the three labels. As a
    	// side effect each call also writes record 1 and calls changeSetting, and id 2 restarts
    	// the laser timer, so every initUI sends these three settings to the board.
    	onNewCustomDialogSingleSelectedListener(2, mnLaserSettingIndex,null);
    	onNewCustomDialogSingleSelectedListener(3, mnLaserDownSettingIndex,null);
    	onNewCustomDialogSingleSelectedListener(4, mnBritnessValueIndex,null);
    		    			
		View  layoutAboutGPS = findViewById(R.id.layoutAboutGPS);		
		// The GPS row is visible only while the top device reports a SUCCESS connection status;
		// the status is checked once per initUI, not tracked afterward.
		if(TopDeviceManage.GetInstance(getApplicationContext()).GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS)
		{
			layoutAboutGPS.setVisibility(View.VISIBLE);
		}else
		{
			layoutAboutGPS.setVisibility(View.GONE);
		}
    }
           
    @Override
    public void onResume() {
        super.onResume();
        initData();
        initUI();
    }        

    @Override
    public void onClick(View v){
    	Intent  intent = new Intent();
    	ArrayList<String>               mListData = new ArrayList<String>();
    	int id = v.getId();
    	if(id == R.id.LinearLayoutEDMSetting)
    	{
    		ControlGlobalConstant.p = mParmas;
    		intent.setClass(SettingPagerManager.this, SettingPagerEDMSettingActivity.class);
    		startActivity(intent);
    	}
    	else if(id == R.id.LayoutPPMSetting)
    	{
    		ControlGlobalConstant.p = mParmas;
    		intent.setClass(SettingPagerManager.this, SettingPagerPPMSettingActivity.class);
    		startActivity(intent);    		
    	}
    	else if(id == R.id.layoutFactorySetting)
    	{
    		ControlGlobalConstant.p = mParmas;
    		intent.setClass(SettingPagerManager.this, SettingItemPageFactorySettingActivity.class);
    		startActivity(intent);    		
    	}
    	else if(id == R.id.layoutSettingModel)
    	{
    		ControlGlobalConstant.p = mParmas;
    		intent.setClass(SettingPagerManager.this, SettingPageSurveyModeSettingActivity.class);
    		startActivity(intent);    		
    	}
    	else if(id == R.id.layoutSettingElectronBubble)
    	{
    		ControlGlobalConstant.p = mParmas;
    		intent.setClass(SettingPagerManager.this, SettingItemPageElectronBubbleActivity.class);
    		startActivity(intent);    		
    	}
    	else if(id == R.id.layoutCommonSetting)
    	{
    		ControlGlobalConstant.p = mParmas;
    		intent.setClass(SettingPagerManager.this, SettingItemPageCommonActivity.class);
    		startActivity(intent);    		
    	}
    	else if(id == R.id.LayoutAtmosphericCorrection)
    	{
    		mListData.clear();
    		mListData.add("0.14");
    		mListData.add("0.2");
    		mListData.add(getResources().getString(R.string.CloseText));  
    		// Maps the stored correction to a list position by exact float comparison. 0.00
    		// selects index 2 ("close"), 0.20 selects index 1, and any other value, e.g. 0.14,
    		// falls to index 0.
    		if(mParmas.ICorrection == 0.00f)
    		{
    			mnCorrectionSelectIndex = 2;
    		}else if(mParmas.ICorrection == 0.20f)
    		{
    			mnCorrectionSelectIndex = 1;
    		}else
    		{
    			mnCorrectionSelectIndex = 0;
    		}    		            
    		CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.TargetSelect), 
    				mListData,mnCorrectionSelectIndex,1).show(getFragmentManager(), "dialog");
    	}
    	else if(id == R.id.LayoutGridFactor)
    	{
    		intent.setClass(SettingPagerManager.this, SettingPagerGridSettingActivity.class);
    		startActivity(intent);    		
    	}
    	else if(id == R.id.LayoutLaserSetting)
    	{
    		mListData.clear();
    		mListData.add(getResources().getString(R.string.Laser30s));
    		mListData.add(getResources().getString(R.string.Laser1m));
    		mListData.add(getResources().getString(R.string.Laser5m));  
    		mListData.add(getResources().getString(R.string.LaserOpen)); 
    		// Preselects the dialog from the current record, not from the cached field, so it
    		// matches the value last saved.
    		mnLaserSettingIndex = mParmas.LaserSetting;    		
    		CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.LaserSetting), 
    				mListData,mnLaserSettingIndex,2).show(getFragmentManager(), "dialog");    		
    	}
    	else if(id == R.id.LayoutLaserDownSetting)
    	{
    		mListData.clear();  	
    		mListData.add(getResources().getString(R.string.BritnessValue1));
    		mListData.add(getResources().getString(R.string.BritnessValue2));
    		mListData.add(getResources().getString(R.string.BritnessValue3));
    		mListData.add(getResources().getString(R.string.BritnessValue4)); 
    		mnLaserDownSettingIndex = mParmas.LaserDownSetting;
    		CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.LaserDownSetting), 
    				mListData,mnLaserDownSettingIndex,3).show(getFragmentManager(), "dialog");  
    	}
    	else if(id == R.id.layoutAdjustBrithness)
    	{
    		mListData.clear();  	
    		mListData.add(getResources().getString(R.string.BritnessValue1));
    		mListData.add(getResources().getString(R.string.BritnessValue2));
    		mListData.add(getResources().getString(R.string.BritnessValue3));
    		mListData.add(getResources().getString(R.string.BritnessValue4));
    		// This list offers four entries, indices 0 to 3; the callback for id 4 also maps index
    		// 4 to the "close" text.
    		mnBritnessValueIndex = mParmas.BrightnessValue;
    		CustomSelectTemplateDialog.newInstance(getResources().getString(R.string.AdjustBrithness), 
    				mListData,mnBritnessValueIndex,4).show(getFragmentManager(), "dialog");     		    		
    	}
    	else if(id == R.id.layoutAboutGPS)
    	{
    		// Sends this command string to the top device before opening the GPS page.
    		TopDeviceManage.GetInstance(SettingPagerManager.this).SendCommand("#SIC,,GET,DEVICE.CUR_DATALINK\r\n");
    		Intent aboutGps = new Intent();
    		aboutGps.setClass(SettingPagerManager.this, SettingItemPageGpsActivity.class);
    		startActivity(aboutGps);
    	}
    }
    				
	@Override
	public void onNewCustomDialogSingleSelectedListener(int nId,int index, ArrayList<String> mArrayList){
		String  text = "";
		String  ID_FILED="";
		switch(nId)
		{
		case 1: //校正
			// Index 0 gives 0.14, index 1 gives 0.2 and index 2 gives 0.00 shown as the "close"
			// text. Any other index leaves ICorrection unchanged and sets the label to an empty
			// string.
			switch(index)
			{
			case 0:
				text = "0.14";
				mParmas.ICorrection = 0.14f;
				break;
			case 1:
				text = "0.2";
				mParmas.ICorrection = 0.2f;
				break;
			case 2:
				text = super.getApplication().getResources().getString(R.string.CloseText);
				mParmas.ICorrection = 0.00f;
				break;
			}    		
			mTextViewAtmosphericCorrection.setText(text);
			ID_FILED = "ICorrection";
			break;
		case 2://测针激光
			TextView  textViewLaserSetting = (TextView)findViewById(R.id.textViewLaserSetting);
			// LaserSetting stores the index itself, 0 to 3; an index outside that range leaves the
			// field as is and blanks the label.
			switch(index)
			{		
			case 0:
				text = super.getApplication().getResources().getString(R.string.Laser30s);
				mParmas.LaserSetting = 0;
				break;
			case 1:
				text = super.getApplication().getResources().getString(R.string.Laser1m);
				mParmas.LaserSetting = 1;		
				break;
			case 2:
				text = super.getApplication().getResources().getString(R.string.Laser5m);
				mParmas.LaserSetting = 2;	
				break;
			case 3:
				text = super.getApplication().getResources().getString(R.string.LaserOpen);
				mParmas.LaserSetting = 3;	
				break;
			}
			textViewLaserSetting.setText(text);
			ID_FILED = "LaserSetting";
			// The laser timer restarts with the new setting; the other dialog ids do not touch the
			// timer.
			TimerRefreshControl.getInstance(getApplication()).startTimer(mParmas);			
			break;				
		case 3://测针向下激光
			TextView  textViewLaserDownSetting = (TextView)findViewById(R.id.textViewLaserDownSetting);
			switch(index)
			{            	
			case 0:
				text = super.getApplication().getResources().getString(R.string.BritnessValue1);
				mParmas.LaserDownSetting = 0;	
				break;
			case 1:
				text = super.getApplication().getResources().getString(R.string.BritnessValue2);
				mParmas.LaserDownSetting = 1;	
				break;
			case 2:
				text = super.getApplication().getResources().getString(R.string.BritnessValue3);
				mParmas.LaserDownSetting = 2;	
				break;
			case 3:
				text = super.getApplication().getResources().getString(R.string.BritnessValue4);
				mParmas.LaserDownSetting = 3;
				break;
			}
			textViewLaserDownSetting.setText(text);
			ID_FILED = "LaserDownSetting";
			break;
		case 4: //调整亮度
			TextView  textViewtAdjustBrithness = (TextView)findViewById(R.id.textViewtAdjustBrithness);			
			// BrightnessValue stores the index itself, 0 to 4, and index 4 shows the "close" text.
			switch(index)
			{		
			case 0:    		
				text = super.getApplication().getResources().getString(R.string.BritnessValue1);
				mParmas.BrightnessValue = 0;		
				break;
			case 1:    		
				text = super.getApplication().getResources().getString(R.string.BritnessValue2);
				mParmas.BrightnessValue = 1;		
				break;
			case 2:    		
				text = super.getApplication().getResources().getString(R.string.BritnessValue3);
				mParmas.BrightnessValue = 2;		
				break;
			case 3:    		
				text = super.getApplication().getResources().getString(R.string.BritnessValue4);
				mParmas.BrightnessValue = 3;		
				break;			
			case 4:        	
				text = super.getApplication().getResources().getString(R.string.BritnessValueClose);
				mParmas.BrightnessValue = 4;	
				break;
			}
			textViewtAdjustBrithness.setText(text);			
			ID_FILED = "BrightnessValue";
			break;				    		
			
		}       		
		// If nId matched no case, ID_FILED stays empty, but the record is still written and
		// changeSetting is still called with the empty name.
		mParmas.ID_FILED = ID_FILED;
		mParmas.ID_Change = 1;		
		ContentProviderManager.Instance(getApplicationContext()).update(1, mParmas);
		
		ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager,ID_FILED);		
	}       
    
    @Override
    public void finish() {
        super.finish();
        ContentProviderManager.Instance(getApplicationContext()).update(1, mParmas);
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	
    	EventBus.getDefault().unregister(this);
    }
}
