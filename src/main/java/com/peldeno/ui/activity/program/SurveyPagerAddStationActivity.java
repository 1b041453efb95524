/*
 * Adds a survey station by known point or resection while showing live angle, distance and
 * coordinate readings from the instrument board. Three fragments in a pager (known point,
 * resection, calculate) exchange EventBus events with this activity: button events move the pager,
 * raw-data requests are stamped with the current angles, and start/stop requests drive
 * getDistanceDataHandler. A task started in initData calls back into asynTaskUpdateCallBack, which
 * refreshes HA/VA and, outside SurveyMode 3, queues a distance fetch while the shared surveying
 * flag is set. The handler, that callback and the event methods share the NaN-reset readings,
 * lSetLocationSysTime and the fetch guard mbControlHandlerCurrentState.
 */
package com.peldeno.ui.activity.program;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomSavePointDialog;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.ui.weight.CustomTextInputDialog;
import com.peldeno.ui.weight.CustomViewPagerAdapter;
import com.peldeno.ui.weight.CustomViewpager;
import com.peldeno.ui.weight.CustomViewpagerChangeListener;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.service.CompensateControlManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.task.CusomAsyncTaskFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Dialog callbacks implemented here are not handled in place but forwarded to the fragments as
 * EventBus posts; the async task callback polls the board for angles.
 */
public class SurveyPagerAddStationActivity extends CustomActivity implements CustomTextInputDialog.onCustomDialogInputDataListener, CustomSavePointDialog.onCustomDialogSaveDataListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener, CusomAsyncTaskFragment.onAsynTaskUpdateListener{
	//角度显示控件
	private TextView mTextViewHa, mTextViewVa, mTextViewHd, mTextViewSd,mTextViewVd;
	private CustomViewpager mViewpager = null;
	/**
	 * Also the checked row of the method chooser and the index into screen_lists; the buttonAgain
	 * event sets it to 1 without opening the chooser.
	 */
	private int mScreenSelectIndex = 0; // 0=已知点，1=后方交会
	private ArrayList screen_lists = null;
	private ImageView mImageviewMethodShow = null;
	/**
	 * NaN marks "no distance yet": these are reset to NaN when a measurement starts (message 2)
	 * and when the board reports an error, and only a successful fetch fills them.
	 */
	private double mHa = 0.0, mVa = 0.0, mHd = Double.NaN, mSd = Double.NaN, mVd = Double.NaN, mN = Double.NaN, mE = Double.NaN, mZ = Double.NaN;
	private TextView mTextViewN = null,mTextViewE = null,mTextViewZ = null;
	private ViewPager mPager = null;
	private View mLayoutAngle = null, mLayoutCoordinate = null;
	//主要利用它的角度和获取测量的方法
	private TServiceAIDLBoardControlManager mServer = null;
	/**
	 * Taken from ControlGlobalConstant.p in initData and replaced by
	 * ContentProviderManager.query(1) in every onResume; its SurveyMode selects the handler path
	 * (3 is the ultra-fast mode, 0 the fast mode) and SurveyTime seeds mSurveyTime.
	 */
	private Parmas mParmas = null;
	//	记录PagerIndex
	private int mnPagerIndex = 0; 
	//	角度
	private double mdAngle[] = null; 
	//	记录测距计时的起始时间
	private long lSetLocationSysTime = 0; 
	private CusomAsyncTaskFragment collectTaskFragment = null;
	private int mSurveySide = 0; // 盘左盘右
	/**
	 * Counts down once per successful reading; in SurveyMode 0 continuous measuring ends when it
	 * reaches 0, so a SurveyTime of 0 gives a single reading.
	 */
	private int mSurveyTime = 0; //剩余测量次数
	private Timer timer = null;
	/**
	 * Last successful reading; it is sent with RefreshUIViewPager when measuring ends so the
	 * fragment receives the final point.
	 */
	private SurveyData.SurveyPoint surveypoint = null;
	/**
	 * True while a message-1 fetch started by asynTaskUpdateCallBack is outstanding, so later
	 * ticks do not queue another; cleared after a reading, after a board error and when a new
	 * measurement starts.
	 */
	private boolean mbControlHandlerCurrentState = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_survey_add_station);
		
 		EventBus.getDefault().register(this); //eventbus注册

		getActionBar().setDisplayHomeAsUpEnabled(true);
		String strTitle = getResources().getString(R.string.addStation) +"-"+ getResources().getString(R.string.knownPoint);
		getActionBar().setTitle(strTitle);

		// initData must run before mParmas.SurveyTime is read below, since it is what assigns
		// mParmas.
		initData();
		initUI();
		
		//同步测量次数
		mSurveyTime = mParmas.SurveyTime;
		// Sends the "Survey_Angle" setting once on creation; finish sends "STOP_ANGLE", and the
		// handler resends "Survey_Angle" after each board error or timeout.
		ControlGlobalConstant.changeSetting(mServer, "Survey_Angle");		
	}
 
	
	/**
	 * 处理界面按钮回调
	 **/
	public void onEventMainThread(EventRegister.RefreshActivityCallBack event) {
		if(event == null)
		{
			return;
		}
		
		// Page indexes follow the order built in initUI (0 known point, 1 resection, 2 calculate).
		// Calculate clears the surveying flag, so polling stops queueing fetches while results are
		// shown.
		if(event.getID() == R.id.buttonCalculate)
		{
			mViewpager.setCurrentItem(2);
			String strTitle = getResources().getString(R.string.addStation) +"-"+
					getResources().getString(R.string.resection)+"—"+
					getResources().getString(R.string.calculate);
			getActionBar().setTitle(strTitle);
			SharedPreferencesWrapper.GetInstance(getApplicationContext()).setSurveyStatus(false);
		}
		else if(event.getID() == R.id.buttonAdd)
		{
			mViewpager.setCurrentItem(1);
			String strTitle = getResources().getString(R.string.addStation) +"—"+ getResources().getString(R.string.resection);
			getActionBar().setTitle(strTitle);
			EventBus.getDefault().post(new EventRegister.RegisterEventTranstData(false));
		}
		else if(event.getID() == R.id.buttonAgain)
		{
			// Add posts RegisterEventTranstData(false) and Again posts true, and both land on page
			// 1; Again also forces the method index to resection.
			EventBus.getDefault().post(new EventRegister.RegisterEventTranstData(true));
			String strTitle = getResources().getString(R.string.addStation) +"—"+ getResources().getString(R.string.resection);
			getActionBar().setTitle(strTitle);
			
			mScreenSelectIndex = 1;			
			mViewpager.setCurrentItem(1);
		}
		//时间同步
		mSurveyTime = mParmas.SurveyTime;	
	}	
	@Override
	public void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);	/*取消注册*/
	}
	
	
	/**
	 * 处理原始观测数据及测量的开始与停止
	 **/
	public void onEventMainThread(EventRegister.AddRawStructEvent event) {
		if(event == null)
		{
			return;
		}
		
		new BaseCalculateManager();
		
		// The event carries either a raw struct to complete or, when that is null, a page sign
		// plus a start/stop flag.
		if(event.getRawStructPoint() != null)
		{
			SurveyData.RawStruct Raw = event.getRawStructPoint();
			// Overwrites the incoming angles with the latest HA/VA from asynTaskUpdateCallBack,
			// passed through ControlGlobalConstant.DegreedTosecond, then echoes the struct back as
			// ReturnRawStructEvent.
			Raw.ha = ControlGlobalConstant.DegreedTosecond(mHa);
			Raw.va = ControlGlobalConstant.DegreedTosecond(mVa);
			EventBus.getDefault().post(new EventRegister.ReturnRawStructEvent(Raw));	
		}
		else{
			//当发过来的是控件的SIGN码时候
			mnPagerIndex = event.getSign();
					
			if(!event.getIsStop())
			{			
				//时间同步
				mSurveyTime = mParmas.SurveyTime;	
				
				// This method and the handler both run on the main thread, so message 2 (clear
				// readings) is handled only after this method returns, after the start command and
				// the pause; a mode-3 message 0 queued below still runs after it.
				getDistanceDataHandler.sendEmptyMessage(2);
				//开始测量
				ControlGlobalConstant.readySurveyPoint(mServer);
		
				//延时200ms
				try{
					// The pause comes before the start time is taken, so the 3 s and 6 s windows
					// begin after it.
					Thread.sleep(200);
				}catch(InterruptedException ex){
					ex.printStackTrace();
				}
				
				//记录开始测量的时间
				lSetLocationSysTime = SystemClock.elapsedRealtime();
								
				// Only SurveyMode 3 polls from here; other modes wait for asynTaskUpdateCallBack
				// to see the surveying flag and queue message 1.
				if(mParmas.SurveyMode == 3)	//超快速测量
				{		
					//立即去取一次数据
					getDistanceDataHandler.sendEmptyMessage(0);				
				}
						
				// Clearing the guard lets the next polling tick start a fetch even if an earlier
				// one left it set.
				mbControlHandlerCurrentState = false;			
			}
			else
			{
				//停止同步
				getDistanceDataHandler.removeMessages(0);
				getDistanceDataHandler.removeMessages(1);
				//停止测量
				ControlGlobalConstant.stopSurveyPoint(mServer);
				// Outside SurveyMode 3 the last reading is handed back here; in mode 3 the handler
				// posts its own refresh.
				if(mParmas.SurveyMode != 3)
				{
					EventBus.getDefault().post(new EventRegister.RefreshUIViewPager(mnPagerIndex,surveypoint));
				}
			}
		}
	}
	
	private void initData() {
		
		// Rebuilt on each call; its order matches mScreenSelectIndex (0 known point, 1 resection).
		if(screen_lists == null)
			screen_lists = new ArrayList();
		screen_lists.clear();    
		screen_lists.add(getResources().getString(R.string.knownPoint));
		screen_lists.add(getResources().getString(R.string.resection));
		
		mServer = TServiceAIDLBoardControlManager.getInstance(this);
		//启动异步任务
		collectTaskFragment = new CusomAsyncTaskFragment();
		// The headless task fragment goes to the platform fragment manager, while the pager
		// fragments use the support manager; passing this to runTask makes its ticks arrive in
		// asynTaskUpdateCallBack.
		getFragmentManager().beginTransaction().add(collectTaskFragment, "CollectTaskFragment").commit();          	
        collectTaskFragment.runTask(this, 20L);

        // Must be set before onCreate reads mParmas.SurveyTime.
        mParmas = ControlGlobalConstant.p;
	}
	//绑定控件
	private void initUI() {
		// The order here fixes the page indexes used by every setCurrentItem call in this
		// activity.
		ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
		fragmentsList.add(new SurveyPagerAddStationKnownPointFragment());
		fragmentsList.add(new SurveyPagerAddStationResectionFragment());
		fragmentsList.add(new SurveyPagerAddStationCalculateFragment());
		
		mViewpager = (CustomViewpager)findViewById(R.id.viewpager);
		mViewpager.setAdapter(new SelfFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mViewpager.setCurrentItem(0);
		mViewpager.setReadySmooth(false);
		
		mImageviewMethodShow = (ImageView)findViewById(R.id.imageviewMethodShow);
		mPager = (ViewPager) findViewById(R.id.Pager);
		
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent, since the two pages are attached by CustomViewPagerAdapter.
		mLayoutAngle = inflater.inflate(R.layout.layout_map_item_page_angle, null);
		mLayoutCoordinate = inflater.inflate(R.layout.layout_map_item_page_coordinate, null);
		
		// Needs mLayoutAngle and mLayoutCoordinate, so it must follow the inflation.
		inintUIBackground();
		List<View> listView = new ArrayList<View>();  
		listView.add(mLayoutAngle);
		listView.add(mLayoutCoordinate);  
		
		CustomViewPagerAdapter customViewPagerAdapter = new CustomViewPagerAdapter(listView);
		mPager.setAdapter(customViewPagerAdapter);
		// One dot per readout page; the listener gets the dot list built by getDotImg.
		mPager.setOnPageChangeListener(new CustomViewpagerChangeListener(getDotImg()));
		
		mTextViewHa = (TextView)mLayoutAngle.findViewById(R.id.TextViewHA);
		mTextViewHa.setText("HA : ");
		mTextViewVa = (TextView)mLayoutAngle.findViewById(R.id.TextViewVA);
		mTextViewVa.setText("VA : ");
		mTextViewHd = (TextView)mLayoutAngle.findViewById(R.id.TextViewHD);
		mTextViewHd.setText("HD : ");
		mTextViewSd = (TextView)mLayoutAngle.findViewById(R.id.TextViewSD);
		mTextViewSd.setText("SD : ");
		mTextViewVd = (TextView)mLayoutAngle.findViewById(R.id.TextViewVD);
		mTextViewVd.setText("VD : ");
		
		mTextViewN = (TextView)mLayoutCoordinate.findViewById(R.id.TextViewN);
		mTextViewN.setText("N : ");
		mTextViewE = (TextView)mLayoutCoordinate.findViewById(R.id.TextViewE);
		mTextViewE.setText("E : ");
		mTextViewZ = (TextView)mLayoutCoordinate.findViewById(R.id.TextViewZ);
		mTextViewZ.setText("Z : ");				
	}

	private void inintUIBackground() {
		mLayoutAngle.findViewById(R.id.layoutShowAngle).setBackgroundColor(getResources().getColor(R.color.white));
		mLayoutAngle.findViewById(R.id.layoutVA).setBackgroundColor(getResources().getColor(R.color.btn_content_color));	
		
		mLayoutAngle.findViewById(R.id.layoutShowDistance).setBackgroundColor(getResources().getColor(R.color.white));
		mLayoutAngle.findViewById(R.id.layoutVD).setBackgroundColor(getResources().getColor(R.color.btn_content_color));
		
		mLayoutCoordinate.findViewById(R.id.layoutShowCoordinate).setBackgroundColor(getResources().getColor(R.color.white));
		mLayoutCoordinate.findViewById(R.id.layoutE).setBackgroundColor(getResources().getColor(R.color.btn_content_color));
		mLayoutCoordinate.findViewById(R.id.layouttext).setBackgroundColor(getResources().getColor(R.color.btn_content_color));	
	}
	//动态获取所要显示点的个数
	private List<View> getDotImg(){
		
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dotLayout);
		List<View> arrayList = new ArrayList<View>();
		
		// The count 2 matches the two readout pages; dots are appended to dotLayout on each call,
		// so a second call would double them.
		for(int i = 0;i<2;i++)
		{
			ImageView imageView = new ImageView(getApplicationContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			params.leftMargin = 4;
			params.rightMargin = 4;
			
			linearLayout.addView(imageView, params);
			
			arrayList.add(imageView);
			
			if(i == 0 )
			{
				// Index 0 starts focused because the readout pager opens on the angle page.
				arrayList.get(0).setBackgroundResource(R.drawable.dot_focus); 
			}
			else {
				arrayList.get(i).setBackgroundResource(R.drawable.dot_blur);//设置没有获取焦点的点的背景 
			}
		}
		return arrayList;
	}
	/**
	 * Back and the up button both end here: it returns RESULT_OK with an empty intent, stops a
	 * running measurement, clears the surveying flag, stops the compensation started in onResume
	 * and sends "STOP_ANGLE" before super.finish.
	 */
	@Override
	public void finish(){
		Intent result = new Intent();
		setResult(Activity.RESULT_OK, result);
		
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
		
		//停止测量
		if(SharedPreferencesWrapper.GetInstance(this).isSurveying())
		{
			//返回停止测量
			ControlGlobalConstant.stopSurveyPoint(mServer);
		}
				
		SharedPreferencesWrapper.GetInstance(this).setSurveyStatus(false);
		CompensateControlManager.getInstance(this).stopComensate();
		ControlGlobalConstant.changeSetting(mServer, "STOP_ANGLE");		
		
		super.finish();
	}
	/**
	 * Leaving the screen stops a running measurement and clears the flag, so
	 * asynTaskUpdateCallBack stops queueing fetches; compensation keeps running until finish.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(SharedPreferencesWrapper.GetInstance(this).isSurveying())
		{
			SharedPreferencesWrapper.GetInstance(this).setSurveyStatus(false);
			//返回停止测量
			ControlGlobalConstant.stopSurveyPoint(mServer);
		}		
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_other, menu);
		return true;
	}

	/**
	 * The "other" item opens a single-choice list of screen_lists; the up button behaves like back
	 * via buidlResectionDialog. The method returns false in every case.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == R.id.other){
			
			// Built in advance but shown only when leaving resection would discard input points.
			final CustomAlertDialog.Builder tipsDialog = new CustomAlertDialog.Builder(SurveyPagerAddStationActivity.this);
			new CustomAlertDialog.Builder(this).setTitle(getString(R.string.other))
				.setSingleChoiceItems((CharSequence[])screen_lists.toArray(new CharSequence[screen_lists.size()]),mScreenSelectIndex, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mScreenSelectIndex = which;
						//时间同步
						mSurveyTime = mParmas.SurveyTime;
						
						// Switching goes straight through when resection is picked or no input
						// points exist; picking known point with, say, 3 points in mInputPointList
						// opens the confirmation first, because confirming clears the global N/E/Z
						// strings and that list.
						if(mScreenSelectIndex == 1 || ControlGlobalConstant.mInputPointList.size() <= 0)
						{
							if(mScreenSelectIndex == 0)
							{
								mViewpager.setCurrentItem(0);
								String strTitle = getResources().getString(R.string.addStation) + "-" + getResources().getString(R.string.knownPoint);
								getActionBar().setTitle(strTitle);
								mImageviewMethodShow.setImageDrawable(getResources().getDrawable(R.drawable.ic_totalstation_info_know));
							}
							else if(mScreenSelectIndex == 1)
							{
								mViewpager.setCurrentItem(1);
								String strTitle = getResources().getString(R.string.addStation) + "-" + getResources().getString(R.string.resection);
								getActionBar().setTitle(strTitle);
								mImageviewMethodShow.setImageDrawable(getResources().getDrawable(R.drawable.ic_totalstation_info_resection));
							}
							
							SharedPreferencesWrapper.GetInstance(getApplicationContext()).setSurveyStatus(false);
						}
						else
						{
							tipsDialog.setTitle(getResources().getString(R.string.DialogTip));
							tipsDialog.setMessage(getResources().getString(R.string.ExitRecetionWorking));
							tipsDialog.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
								}
							});
							tipsDialog.setPositiveButton(getResources().getString(R.string.global_sure), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									//选择已知点后或者全部点后，N、E、Z清除
									ControlGlobalConstant.strN = null;
									ControlGlobalConstant.strE = null;
									ControlGlobalConstant.strZ = null;
									//清空所选中的点
									ControlGlobalConstant.reClearList();
									if(mScreenSelectIndex == 0)
									{
										mViewpager.setCurrentItem(0);
										String strTitle = getResources().getString(R.string.addStation) + "-" + getResources().getString(R.string.knownPoint);
										getActionBar().setTitle(strTitle);
										mImageviewMethodShow.setImageDrawable(getResources().getDrawable(R.drawable.ic_totalstation_info_know));
									}
									else if(mScreenSelectIndex == 1)
									{
										mViewpager.setCurrentItem(1);
										String strTitle = getResources().getString(R.string.addStation) + "-" + getResources().getString(R.string.resection);
										getActionBar().setTitle(strTitle);
										mImageviewMethodShow.setImageDrawable(getResources().getDrawable(R.drawable.ic_totalstation_info_resection));
									}
									
									SharedPreferencesWrapper.GetInstance(getApplicationContext()).setSurveyStatus(false);
									
									// After clearing, the same true flag that buttonAgain sends is
									// posted.
									EventBus.getDefault().post(new EventRegister.RegisterEventTranstData(true));
								}
							});
							tipsDialog.show();
						}
						// The chooser closes in both branches; the confirmation dialog is shown on
						// its own.
						dialog.dismiss();
					}
				})
				.create().show();
		}
		else if(id == android.R.id.home)
		{
			buidlResectionDialog();
		}
		return false;
	}	
	/**
	 * Only dialog id 2222 is handled; result must hold name, code, N, E, Z in that order, the last
	 * three parsed by StringToDouble, and the point reaches the fragments as RefreshBackSignPoint.
	 */
	@Override
	public void onCustomDialogInputData(int id, ArrayList<String> result) {
		if(id == 2222){
			SurveyData.BackSignPoint backPoint = new SurveyData.BackSignPoint();
			backPoint.pointName = result.get(0);
			backPoint.pointCode = result.get(1);
			backPoint.N = StringToDouble(result.get(2));
			backPoint.E = StringToDouble(result.get(3));
			backPoint.Z = StringToDouble(result.get(4));
			EventBus.getDefault().post(new EventRegister.RefreshBackSignPoint(backPoint));
		}
	}
	
	/**
	 * The dialog id is ignored; an empty result list posts nothing.
	 */
	@Override
	public void onCustomDialogSaveData(int id, ArrayList<String> result) {
		if(result.size() > 0)
		{
			//保存点测量数据
			EventBus.getDefault().post(new EventRegister.RegisterEventTranstData(result));
		}
	}

	/**
	 * IDs 100 and 200 are forwarded with their own ID and status; any other ID is dropped.
	 */
	@Override
	public void onNewCustomDialogSingleSelectedListener(int ID, int status,
			ArrayList<String> result) {
		if(ID == 100)
		{
			EventBus.getDefault().post(new EventRegister.ExtendClassSelectCallBack(status,false,null,100));
		}
		else if(ID ==200)
		{
			EventBus.getDefault().post(new EventRegister.ExtendClassSelectCallBack(status,false,null,200));
		}
	}
	
	
	/**
	 * Runs on each tick of the task started in initData; isSuccess is not read, and nothing
	 * happens while connectTotalStationStatue() is false.
	 */
	@Override
	public void asynTaskUpdateCallBack(Boolean isSuccess) {
			//检查连接状态
			if(mServer.connectTotalStationStatue() == true) 
			{	
				mdAngle = mServer.getAngle();
				//密集测量控制
				if(mParmas.SurveyMode != 3)
				{
					// Outside mode 3, a set surveying flag with no fetch outstanding starts one:
					// the guard goes true, setDistanceAndCoordinate is called and message 1 is
					// queued; later ticks skip this until the handler clears the guard.
					if(SharedPreferencesWrapper.GetInstance(this).isSurveying() && mbControlHandlerCurrentState == false)
					{
						mbControlHandlerCurrentState = true;
						mServer.setDistanceAndCoordinate();
						getDistanceDataHandler.sendEmptyMessage(1);  
					}
				}
				
				// At least HA and VA must be present before anything is read.
				if(mdAngle != null && mdAngle.length > 1){
					mHa = mdAngle[0];
					mVa = mdAngle[1];
					// Index 4, the face, is read only when the board sends it; the current side
					// is kept otherwise. An error sentinel makes indexes 11 and 12 get read.
					if(mdAngle.length > 4)
						mSurveySide = (int)mdAngle[4];// 盘左盘右
					// The labels are updated through runOnUiThread, which reads mHa, mVa and
					// mdAngle when the runnable runs.
					runOnUiThread(
							new Runnable() {
								@Override
								public void run() {
									if(mHa == 12960001)
									{
										mTextViewHa.setText(String.format("%s%s", "E", String.valueOf(mdAngle[11])));	
									}
									else 
									{
										mTextViewHa.setText(ControlGlobalConstant.horizontalAngleDisplay(mHa));										
									}	
									if(mVa == 12960001)
									{
										mTextViewVa.setText(String.format("%s%s", "E", String.valueOf(mdAngle[12])));		
									}
									else
									{
										mTextViewVa.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(mVa));										
									}
								}
							});
				}
			}
	}
	
	
	/**
	 * Results without data are ignored and resultCode is not checked; each request code maps to
	 * one EventBus post for the fragments.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data == null)
			return;
		
		Bundle bundle = data.getExtras();
		
		if(requestCode == 10)
		{
			// Codes 10 and 20 pass the whole bundle on with the selected flag true.
			EventBus.getDefault().post(new EventRegister.ExtendClassSelectCallBack(0,true,bundle,10));
		}
		else if (requestCode == 20)
		{
			EventBus.getDefault().post(new EventRegister.ExtendClassSelectCallBack(0,true,bundle,20));
		}
		else if (requestCode == 30) 
		{
			//处理后视点的选择
			SurveyData.BackSignPoint backPoint = new SurveyData.BackSignPoint();
			// Code 30 reads the back-sight point from the ItemName, ItemCode, ItemNorth, ItemEast
			// and ItemHigh extras, the same fields the 2222 input dialog supplies.
			backPoint.pointName = bundle.getString("ItemName");
			backPoint.pointCode = bundle.getString("ItemCode");
			backPoint.N = StringToDouble(bundle.getString("ItemNorth"));
			backPoint.E = StringToDouble(bundle.getString("ItemEast"));
			backPoint.Z = StringToDouble(bundle.getString("ItemHigh"));
			
			EventBus.getDefault().post(new EventRegister.RefreshBackSignPoint(backPoint));
		}
		else if (requestCode == ControlGlobalConstant.main_activity_point_save_result_call_back) 
		{
			// A saved-point result is reported as status 2 under code 20.
			EventBus.getDefault().post(new EventRegister.ExtendClassSelectCallBack(2,false,bundle,20));
		}
		else{
			// Any other code forwards only the ItemCode extra together with the request code.
			String strItemCode = bundle.getString("ItemCode");		
			EventBus.getDefault().post(new EventRegister.ExtendClassSelectCallBack(requestCode,strItemCode));
		}
	}
	
	
	
	/**
	 * 测距服务，负责与板卡交互，返回数据到界面
	 */
	Handler getDistanceDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
				case 0: 
					//超快速模式，超过6秒则停止取数据
					if(SharedPreferencesWrapper .GetInstance(getApplicationContext()).getSurveyMode() == 3 && SystemClock.elapsedRealtime() - lSetLocationSysTime>6000)
					{
						// Example: start at t=0; message 0 reschedules every 1000 ms, and the
						// first check after 6000 ms re-arms the board, restores angle mode and
						// posts a refresh with no point. The mode here is read from
						// SharedPreferencesWrapper, not mParmas.
						mServer.setDistanceAndCoordinate();
						mServer.setReadyToSurvey();
						ControlGlobalConstant.changeSetting(mServer, "Survey_Angle");	
						
						EventBus.getDefault().post(new EventRegister.RefreshUIViewPager(mnPagerIndex,null));
						break;
					}	
					// A value of 1 means the board reports the measurement finished, so the result
					// is fetched at once through message 1.
					if(mServer.isSurveyStop() == 1)
					{
						getDistanceDataHandler.sendEmptyMessage(1);  
					}
					else
					{
						getDistanceDataHandler.sendEmptyMessageDelayed(0, 1000);
					}
					break;
				case 2:	
					mTextViewHd.setText("HD : ");	
					mTextViewSd.setText("SD : ");	
					mTextViewVd.setText("VD : ");	
					mTextViewN.setText("N : ");
					mTextViewE.setText("E : ");
					mTextViewZ.setText("Z : ");
					
					//开始测量时数据清零
					mHd = Double.NaN;
					mSd = Double.NaN;
					mVd = Double.NaN;
					mN = Double.NaN;
					mE = Double.NaN;
					mZ = Double.NaN;
					mServer.setDistanceAndCoordinate();
					break;
				case 1: // 获取棱镜距离
					
					// On success the array holds HD, SD, VD, N, E, Z at indexes 0 to 5; a NaN at
					// index 0 marks an error result instead.
					double[] dGisData = mServer.getDistanceAndCoordinate();
					if (dGisData != null && dGisData.length > 0) {
						if(Double.isNaN(dGisData[0]) == true)
						{
							// In an error result index 1 is the error code and index 2 selects a
							// letter. Example: {NaN, 3, 42} gives strSD "3000.0", the SD line
							// "B3000.0" and a toast of "B3000.0 : " followed by error3.
							String strSD = String.format("%s", dGisData[1]*1000);
							String strSymbol = "";
							
							switch((int)dGisData[2])
							{
							case 41:
								strSymbol += "A";
								break;
							case 42:
								strSymbol += "B";
								break;
							case 43:
								strSymbol += "C";
								break;
							case 44:
								strSymbol += "D";
								break;
							case 45:
								strSymbol += "E";
								break;
							case 46:
								strSymbol += "F";
								break;
							default:
								// An index-2 value outside 41 to 46 leaves the handler here, with
								// readouts, board state and the fetch guard untouched.
								return;
							}
							
							strSymbol += strSD;
							mTextViewSd.setText(CommonFunction.GetValueString("SD : " ,strSymbol));
							
							strSymbol += " : ";
							
							switch((int)dGisData[1])
							{
							// Codes 0 to 5 and 10 get a message; any other code leaves only the
							// prefix in the toast.
							case 0:
								strSymbol += getResources().getString(R.string.error6);
								break;
							case 1:
								strSymbol += getResources().getString(R.string.error1);
								break;
							case 2:
								strSymbol += getResources().getString(R.string.error2);
								break;
							case 3:
								strSymbol += getResources().getString(R.string.error3);
								break;
							case 4:
								strSymbol += getResources().getString(R.string.error4);
								break;
							case 5:
								strSymbol += getResources().getString(R.string.error5);
								break;
							case 10:
								strSymbol += getResources().getString(R.string.error7);
								break;
							default:
								break;
							}
							//同步状态
							mServer.setDistanceAndCoordinate();
							//清空数据
							mHd = Double.NaN;
							mSd = Double.NaN;
							mVd = Double.NaN;
							mN = Double.NaN;
							mE = Double.NaN;
							mZ = Double.NaN;
							mTextViewHd.setText("HD : ");	
							mTextViewVd.setText("VD : ");	
							mTextViewN.setText("N : ");
							mTextViewE.setText("E : ");
							mTextViewZ.setText("Z : ");
							
							// The board is re-armed and returned to angle mode, the guard is
							// cleared, and the fragment is refreshed with no point.
							mServer.setReadyToSurvey();
							ControlGlobalConstant.changeSetting(mServer, "Survey_Angle");							
							Toast.makeText(getApplicationContext(), strSymbol, Toast.LENGTH_SHORT).show();
							mbControlHandlerCurrentState = false;
							EventBus.getDefault().post(new EventRegister.RefreshUIViewPager(mnPagerIndex,null));
							break;
						}
						
						// 平距
						mHd = dGisData[0];
						// 斜距
						mSd = dGisData[1];
						// 高差
						mVd = dGisData[2];
						// N
						mN = dGisData[3];
						// E
						mE = dGisData[4];
						// Z
						mZ = dGisData[5];
				
						// The handler already runs on the main thread, so this runnable executes
						// immediately.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mTextViewHd.setText(CommonFunction.GetValueString("HD : " , ControlGlobalConstant.showDistanceText(mHd), ControlGlobalConstant.getDistanceUnit()));
								mTextViewSd.setText(CommonFunction.GetValueString("SD : " , ControlGlobalConstant.showDistanceText(mSd), ControlGlobalConstant.getDistanceUnit()));
								mTextViewVd.setText(CommonFunction.GetValueString("VD : " , ControlGlobalConstant.showDistanceText(mVd), ControlGlobalConstant.getDistanceUnit()));
								mTextViewN.setText(CommonFunction.GetValueString("N : " , ControlGlobalConstant.showDistanceText(mN), ControlGlobalConstant.getDistanceUnit()));
								mTextViewE.setText(CommonFunction.GetValueString("E : " , ControlGlobalConstant.showDistanceText(mE), ControlGlobalConstant.getDistanceUnit()));
								mTextViewZ.setText(CommonFunction.GetValueString("Z : " , ControlGlobalConstant.showDistanceText(mZ), ControlGlobalConstant.getDistanceUnit()));
							}
						});
						
						//记录保存点信息
						if (mSurveyTime > 0) mSurveyTime--;	
						
						//快速测量时记录当前时间
						if(mParmas.SurveyMode == 0)
						{
							// Because this runs just before the continue test, the 3000 ms check
							// there always passes in mode 0, and the remaining count alone decides
							// when to stop.
							lSetLocationSysTime = SystemClock.elapsedRealtime();
						}
					
						// Re-arms the board for the next reading before the point is published.
						mServer.setReadyToSurvey();
						surveypoint = new SurveyData.SurveyPoint();
						
						surveypoint.N = mN;
						surveypoint.E = mE;
						surveypoint.Z = mZ;
						surveypoint.Hd = mHd;
						surveypoint.Vd = mVd;
						surveypoint.Sd = mSd;
						// The angles come from the latest polling tick, not from this result
						// array.
						surveypoint.Ha = ControlGlobalConstant.DegreedTosecond(mHa);
						surveypoint.Va = ControlGlobalConstant.DegreedTosecond(mVa);
						surveypoint.SurfaceUnit = mSurveySide;
						Log.e("Tag", String.valueOf(mSurveyTime));
						
						// Every successful reading is published, whether or not measuring
						// continues.
						EventBus.getDefault().post(new EventRegister.PointInfoTransfer(surveypoint));
						
						//测量中且未满足结束条件时继续测量，否则刷新界面
						if (SharedPreferencesWrapper .GetInstance(null).isSurveying() 
								&& mParmas.SurveyMode != 3
								&& (mParmas.SurveyMode != 0 || SystemClock.elapsedRealtime() - lSetLocationSysTime <=3000)
								&& (mParmas.SurveyMode != 0 || mSurveyTime != 0)
							) 
						{
							// Continuing only clears the guard; the next polling tick starts the
							// next fetch. Example in mode 0 with SurveyTime 3: readings take the
							// count 3 to 2 to 1 to 0, so the third fails the count test and the
							// refresh below is posted. Mode 3 never continues.
							mbControlHandlerCurrentState = false;	
							break;
						}	
						else
						{
							EventBus.getDefault().post(new EventRegister.RefreshUIViewPager(mnPagerIndex,surveypoint));
						}	
						mbControlHandlerCurrentState = false;
					}
					else
					{
						//超快速模式
						if(SharedPreferencesWrapper .GetInstance(getApplicationContext()).getSurveyMode() == 3 && 
								SystemClock.elapsedRealtime() - lSetLocationSysTime > 6000)
						{
							// Mode 3 with no result after 6000 ms: re-arm, restore angle mode and
							// report the last reading.
							mServer.setDistanceAndCoordinate();
							mServer.setReadyToSurvey();
							ControlGlobalConstant.changeSetting(mServer, "Survey_Angle");	
							
							EventBus.getDefault().post(new EventRegister.RefreshUIViewPager(mnPagerIndex,surveypoint));
						}
						else if(SystemClock.elapsedRealtime() - lSetLocationSysTime > 3000)
						{
							// In other modes an empty result more than 3000 ms after the window
							// start posts the last reading and restarts the window.
							EventBus.getDefault().post(new EventRegister.RefreshUIViewPager(mnPagerIndex,surveypoint));
							//取完3秒后同步时间
							lSetLocationSysTime = SystemClock.elapsedRealtime();
						}
						else
						{
							// Otherwise the fetch is retried every 100 ms, roughly 30 times within
							// one 3000 ms window.
							getDistanceDataHandler.sendEmptyMessageDelayed(1, 100);
						}
					}
					break;	
				case 3: //记录当前时间
					lSetLocationSysTime = SystemClock.elapsedRealtime();
					break;
				}
			}
	};
	
	
	/**
	 * Used by back and the up button: with input points present it asks first and, on confirm,
	 * clears the global N/E/Z strings and the point list before finish; with none it finishes
	 * directly.
	 */
	private void buidlResectionDialog(){
		if(ControlGlobalConstant.mInputPointList.size() > 0)
		{
			CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.DialogTip));
			builder.setMessage(getResources().getString(R.string.ExitRecetionWorking));
			builder.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			
			builder.setPositiveButton(getResources().getString(R.string.global_sure), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//选择已知点后或者全部点后，N、E、Z清除
					ControlGlobalConstant.strN = null;
					ControlGlobalConstant.strE = null;
					ControlGlobalConstant.strZ = null;
					//清空所选中的点
					ControlGlobalConstant.reClearList();
					
					finish();
				}
			});
			
			builder.show();
		}
		else{
			finish();
		}
	}
	
    /**
     * Holds the three pre-built fragments in a list; getItem hands out those same instances rather
     * than creating new ones.
     */
    public class SelfFragmentPagerAdapter extends FragmentPagerAdapter
    {    	
    	ArrayList<Fragment> list;

    	/**
    	 * @param list  FragmentPageAdapter的数据集合
    	 */
    	public SelfFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> list)
    	{
    		super(fm);
    		this.list = list;
    	}
    	
    	/**
    	 * 设置Fragment页数
    	 */
    	@Override
    	public int getCount() 
    	{
    		// A null list yields zero pages.
    		return list== null?0:list.size();
    	}

    	/**
    	 * 获取第几个位置的Fragment对象
    	 */
    	@Override
    	public Fragment getItem(int position) 
    	{
    		return list.get(position);
    	}

        /**
         * 判断对象是否一致
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches an item when the view is that fragment's root view.
            return view == ((Fragment) object).getView();
        }
        
        /**
         * 销毁Fragment
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
        
        /**
         * 实现每次都刷新destoryItem和instantiateItem方法
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
	/**
	 * Reloads mParmas on each resume, so a survey mode changed elsewhere applies on return; the
	 * compensation started here is stopped only in finish.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		//同步测量方式，其他参数使用本地存储
		mParmas = ContentProviderManager.query(1);	
		CompensateControlManager.getInstance(this).startCompensate(mServer);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reads the code from the event; for key-down callbacks this is the same value as the
		// keyCode parameter.
		int nKeyCodeID = event.getKeyCode();
		switch (nKeyCodeID) {
		case KeyEvent.KEYCODE_BACK:
			buidlResectionDialog();
			return true;
		case KeyEvent.KEYCODE_HOME:
			// 停止测量
			if (SharedPreferencesWrapper.GetInstance(this).isSurveying()) {
				ControlGlobalConstant.stopSurveyPoint(mServer);
			}
			
			// Home posts a refresh with no point whether or not a measurement was running.
			EventBus.getDefault().post(new EventRegister.RefreshUIViewPager(mnPagerIndex,null));
			break;
		default:
			break;
		}

		// The back key shows the resection prompt and is consumed; other keys are passed to the
		// default handler.
		return super.onKeyDown(keyCode, event);
	}	
}
