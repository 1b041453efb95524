/*
 * Hosts a two-page form (basic information, coordinate system) that either creates a new project
 * or edits the current project's coordinate system, chosen by the "addNewProject" intent extra. A
 * ViewPager and action-bar tabs mirror each other through the page and tab listeners. The pages
 * talk to this activity over EventBus. A value event supplies the name, time, people and remark. A
 * callback event asks for the elevation dialogs or reports that the coordinate system was saved,
 * which then either creates the project or reloads project data and finishes. Results from
 * parameter editors arrive in onActivityResult, are merged into locally held parameter arrays and
 * posted back as events. The activity registers on EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.peldeno.ui.activity.project;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.config.CustomApplication;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.methods.MapMainActivityCommon;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceDictionary;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.event.NewProjectEvent;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Serves as its own ViewPager page listener, action-bar tab listener and single-choice dialog
 * listener, so every navigation and selection callback ends up in this class.
 */
@SuppressWarnings("unused")
public class ProjectPageManageAddModifyActivity extends CustomActivity implements ViewPager.OnPageChangeListener, ActionBar.TabListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {
	/**
	 * Null until InitUI finds the pager view; if it is missing, InitUI returns early and no tabs
	 * are added either.
	 */
	private ViewPager mPager = null;
	/**
	 * Set to true when a returned projection mode index or any parameter differs from the stored
	 * one by more than 1e-10. Nothing in this class sets it back to false.
	 */
	boolean mbDataChange = false;
	/**
	 * Index of the chosen elevation calculation type; it preselects the type dialog and is posted
	 * with the type result.
	 */
	private int mnElvCaleType = 0;
	private int mnElvGridFile = 0;
	
	/**
	 * Compared with the index returned by request 1002 to detect a change of projection mode.
	 */
	private int mCurrentSelectProjectiveModeIndex = 0;
	/**
	 * Parameter arrays are created lazily and zero-padded to fixed minimum sizes by the Get...
	 * helpers: 16 projective, 7 seven-param, 6 four-param, 3 correction, 8 height fitting.
	 */
	private ArrayList<Double>  mArrayProjectiveParam;
	private ArrayList<Double>  mArraySevenParam;
	private ArrayList<Double>  mArrayFourParam;
	private ArrayList<Double>  mArrayCorrectionParam;
	private ArrayList<Double>  mArrayHeightFittingParam;
	private String mstrSelectElvCaletyle = "";
	/**
	 * Name of the last chosen grid file; the grid file dialog preselects the entry that matches it
	 * case-insensitively.
	 */
	private String mstrElvGridFile = "";

	/**
	 * Index into the language-filtered dictionary list. It stays -1 until startCreateProject finds
	 * at least one dictionary.
	 */
	private int mCurrentSelectCoverageTemplateIndex = -1;
	private ArrayList<Fragment> mfragmentList = null;


	/**
	 * Any value other than 0 or 1 leaves the action-bar title empty and loads no coordinate system
	 * data.
	 */
	private int mCurrentOperation = 0;// 0 = new project, 1 = modify project properties
	/**
	 * Project fields are filled by NewProjectValueEvent. The coordinate system name is filled by
	 * the NewCoordSystemSuccess callback, and all of them are passed to CreateNewProject.
	 */
	String mstrProjectname = "";
	String mstrProjecttime = "";
	String mstrProjectpeople = "";
	String mstrProjectremark = "";
	String mstrCoordSysName = "";
	/**
	 * True only when the "firstProject" extra is set; it then blocks home navigation and turns
	 * Back into an exit prompt.
	 */
	private boolean mbIsFirstBuild = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_project_manage_genaral_viewpage);
		// Runs before InitUI so the operation mode is known and the shared coordinate-system data
		// is loaded before the pages are created.
		initActionBarTitle();
		// Registration comes before the pages exist, so events they post during setup are not
		// missed.
		EventBus.getDefault().register(this);
		InitUI();
	}


	/**
	 * Reads the operation mode, sets the title and fills the shared coordinate-system UI data. A
	 * new project starts from fresh parameters with an empty name, while modify loads the open
	 * project's system file.
	 */
	private void initActionBarTitle() {
		String strTitle = "";
		Bundle extra = this.getIntent().getExtras();
		if(extra != null) {
			mCurrentOperation = extra.getInt("addNewProject", 0);
		}
		if (mCurrentOperation == 0) {
			strTitle = this.getResources().getString(R.string.titleProgramNewPage);
			ControlDataSourceCoordinateSystem.InitCoordSysUIdata("",new CCoordinateSystemManage().GetCoordinateSystemPar());
		}
		else if (mCurrentOperation == 1)
		{
			strTitle = this.getResources().getString(R.string.project_modify_properties);

			// Path is the project directory joined with the project name by "/", e.g. "/data/proj"
			// and "site1" give "/data/proj/site1".
			String strCoordSystempath = ProjectManage.GetInstance().GetProjectDirectory() + "/" + ProjectManage.GetInstance().getProjName();
			ProjectCoordSystemManage.GetInstance().OpenSystemFile(strCoordSystempath);
			CoordinateSystemParameter	CoordinateSystemParameter = ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar();
			ControlDataSourceCoordinateSystem.InitCoordSysUIdata(ProjectManage.GetInstance().getProjName(), CoordinateSystemParameter);
		}
		
		// On the very first project the user may not navigate back
		mbIsFirstBuild = extra != null && extra.getBoolean("firstProject", false);
		if(mbIsFirstBuild) {
			// The home arrow is hidden here, and onOptionsItemSelected also ignores home while
			// mbIsFirstBuild is set.
			this.getActionBar().setDisplayHomeAsUpEnabled(false);
		}
		else {
			this.getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		this.getActionBar().setTitle(strTitle);
	}


    /**
     * Handles the basic-information page's submit. It moves to the coordinate system page (index
     * 1) before storing the fields, so the page changes even when the name turns out to be empty.
     */
    public void onEventMainThread(NewProjectEvent.NewProjectValueEvent pEvent) {
        if(pEvent == null){
            return;
        }

        mPager.setCurrentItem(1);

        mstrProjectname = pEvent.getStrprojectname();
        mstrProjecttime = pEvent.getStrprojecttime();
        mstrProjectpeople = pEvent.getStrprojectpeople();
        mstrProjectremark = pEvent.getStrprojectremark();

        // An empty name only shows a tip; the four fields have already been overwritten, and
        // creation later uses whatever is stored.
        if(mstrProjectname.isEmpty()){
                ShowTipsInfo(getString(R.string.ProgramItemNewProjectNoNameTips));
                return;
        }
    }


	public void onEventMainThread(NewProjectEvent.NewCoordSystemCallBackEvent pEvent) {
		if(pEvent == null){
			return;
		}

		// Flags are matched case-insensitively; an unrecognised flag does nothing.
		if (pEvent.getStrFlag().equalsIgnoreCase("elvcaletype")) {
			// Copies the resource string array into a list and opens a single-choice dialog with
			// flag 0, preselecting the index carried by the event. The choice returns through
			// onNewCustomDialogSingleSelectedListener.
			String[] mstrArrayCoordType = getResources().getStringArray(R.array.elv_cale_type_array);
			ArrayList<String> mstrArrayElvType = new ArrayList<>();
			for (int i = 0; i < mstrArrayCoordType.length; i++) {
				mstrArrayElvType.add(mstrArrayCoordType[i]);
			}
			mnElvCaleType = pEvent.getValue();
			CustomSelectTemplateDialog.newInstance(getString(R.string.setting_coordinate_system_add_elv_cale_type), mstrArrayElvType, mnElvCaleType, 0).show(getFragmentManager(), "SingleDialg");
		}
		else if (pEvent.getStrFlag().equalsIgnoreCase("elvgridmodefile")) {
			// Entry 0 is always the "use no parameter" item, followed by .sgf files and then .ggf
			// files from the coordinate-system data directory. The selected index therefore counts
			// that leading item.
			ArrayList<String> mstrArrayElvFile = new ArrayList<String>();
			mstrArrayElvFile.add(getString(R.string.setting_coordinate_system_add_use_not_param));

			File[] filestemp = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetCoordSysDataDirectory(),".sgf");
			for(int i=0;i<filestemp.length ;i++)
				mstrArrayElvFile.add(filestemp[i].getName());

			filestemp = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetCoordSysDataDirectory(), ".ggf");
			for(int i=0;i<filestemp.length ;i++)
				mstrArrayElvFile.add(filestemp[i].getName());

			// Stays -1 when no entry matches the stored grid file name.
			int nSelectIndex = -1;
			for(int i=0;i<mstrArrayElvFile.size();i++) {
				if(mstrElvGridFile.compareToIgnoreCase(mstrArrayElvFile.get(i)) == 0) {
					nSelectIndex = i;
					break;
				}
			}
			// Flag 1 routes the choice to the grid-file branch of the dialog callback.
			CustomSelectTemplateDialog.newInstance(getString(R.string.setting_coordinate_system_add_elv_mode_file), mstrArrayElvFile, nSelectIndex, 1).show(getFragmentManager(), "SingleDialg");
		}
		else if (pEvent.getStrFlag().equalsIgnoreCase("NewCoordSystemSuccess")) {
			// The coordinate system page saved successfully under this name; project creation uses
			// it together with the stored basic fields.
			mstrCoordSysName = pEvent.getStrResult();
			startCreateProject();
		}
		else if (pEvent.getStrFlag().equalsIgnoreCase("ModifyCoordSystemSuccess")) {
			// Modify mode: reloads project data, reports RESULT_OK to the caller and closes, which
			// also clears the shared coordinate system item in finish.
			MapMainActivityCommon.GetInstance(this).initProjectData();

			setResult(RESULT_OK, new Intent());
			finish();
		}
	}


	/**
	 * Rebuilds the shared dictionary list from the .gdd files, picks one matching the app
	 * language, and creates the project. On success it records the last-used names and opens the
	 * main activity.
	 */
	private void startCreateProject() {
		ControlDataSourceDictionary controlSourceDict = ControlDataSourceManager.ShareInstance().GetControlDataSourceDictionary();
		controlSourceDict.clear();

		File[] filestemp = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetDicDataDirectory() ,".gdd");
		for(int i=0;i<filestemp.length ;i++) {
			controlSourceDict.AddDictionaryName(filestemp[i].getName());
		}

		// Pick a dictionary matching the app language
		String strDictPath = "";
		LinkedList<String> listDicNames = controlSourceDict.GetDictionaryNameList();
		LinkedList<String> listDicNamesTemp = new LinkedList<>();

		String strCurrentLanguage = this.getString(R.string.app_language_code);
		for (int i = 0; i < listDicNames.size(); i++) {
			// With language code "0", names containing "_en" after their first character are
			// skipped. With any other code, only such names are kept. E.g. "road_en.gdd" (index 4)
			// survives only for a non-"0" code, "road.gdd" only for "0". A name starting with
			// "_en" has index 0 and counts as non-English.
			if (strCurrentLanguage.compareTo("0") == 0
					&& listDicNames.get(i).indexOf("_en") > 0) {
				continue;
			}

			if (strCurrentLanguage.compareTo("0") != 0
					&& listDicNames.get(i).indexOf("_en") <= 0) {
				continue;
			}

			listDicNamesTemp.add(listDicNames.get(i));
		}

		// If no dictionary survives the filter, strDictPath stays empty and is passed to
		// CreateNewProject as is.
		if (listDicNamesTemp.size() != 0) {
			mCurrentSelectCoverageTemplateIndex = 0;
			// Prefers the last used dictionary name by exact match and falls back to the first
			// filtered entry.
			String mLastSelectName = ProgramConfigWrapper.GetInstance(this).getLastDicName();

			for (int i = 0; i < listDicNamesTemp.size(); i++) {
				if(mLastSelectName.compareTo(listDicNamesTemp.get(i)) == 0) {
					mCurrentSelectCoverageTemplateIndex = i;
					break;
				}
			}
			strDictPath = listDicNamesTemp.get(mCurrentSelectCoverageTemplateIndex);
		}

		// A return of 0 means success. Codes 1 to 5 append a specific reason to the failure text,
		// and any other non-zero code shows only the generic text.
		int nResultFlag = ProjectManage.GetInstance().CreateNewProject(mstrProjectname, strDictPath,
				mstrCoordSysName, mstrProjecttime, mstrProjectpeople,mstrProjectremark);
		if (nResultFlag != 0) {
			String msg1 = getResources().getString(R.string.ProgramItemNewProjectCreateFailed);
			switch (nResultFlag){
				case 1:
					msg1 += String.format(" -- %s",getResources().getString(R.string.ProgramItemNewProjectCreateFailed1));
					break;
				case 2:
					msg1 += String.format(" -- %s",getResources().getString(R.string.ProgramItemNewProjectCreateFailed2));
					// Code 2 also clears the stored name, so a retry without new basic information
					// fails the empty-name check in the project manager, not here.
					mstrProjectname = "";
					break;
				case 3:
					msg1 += String.format(" -- %s",getResources().getString(R.string.ProgramItemNewProjectCreateFailed3));
					break;
				case 4:
					msg1 += String.format(" -- %s",getResources().getString(R.string.ProgramItemNewProjectCreateFailed4));
					break;
				case 5:
					msg1 += String.format(" -- %s",getResources().getString(R.string.ProgramItemNewProjectCreateFailed5));
					break;
				default:
					break;
			}

			ShowTipsInfo(msg1);
			return;
		}

		// Only reached on success: clears the temporary point list and remembers project,
		// dictionary and coordinate system names for the next session.
		PointManager.getInstance(this).clearTempList();
		ProgramConfigWrapper.GetInstance(ProjectPageManageAddModifyActivity.this).setLastProjectName(mstrProjectname);
		ProgramConfigWrapper.GetInstance(ProjectPageManageAddModifyActivity.this).setLastDicName(strDictPath);
		ProgramConfigWrapper.GetInstance(ProjectPageManageAddModifyActivity.this).setLastCoordSystemName(mstrCoordSysName);

		ShowTipsInfo(getString(R.string.ProjectNewSuccessTips));
		// The main activity is started only when a class has been registered; extra value 102
		// tells it what to do on arrival. This activity is not finished here.
		if (ControlDataSourceGlobalUtil.main_activity_class != null) {
			Intent intent = new Intent(this, ControlDataSourceGlobalUtil.main_activity_class);
			intent.putExtra(ControlDataSourceGlobalUtil.main_ui_do_something_type, 102);
			startActivity(intent);
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home closes the activity unless this is the first project. Every item is reported as
		// handled, because true is always returned.
		if (android.R.id.home == id) {
			if (!mbIsFirstBuild) {
				finish();
			}
		}
		return true;
	}

	@Override
	public void finish() {
		// Clears the shared coordinate system item on every finish, including the home, exit and
		// modify-success paths, so the next editor starts without it.
		ControlDataSourceCoordinateSystem CoordinateSystem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
		CoordinateSystem.SetControlDataSourceCoordinateSystemItem(null);

		super.finish();
	}
		
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the bus would keep delivering events
		// to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data is ignored completely, including the call to super.
		if(data == null) return;		
		switch (requestCode) {
			case 100:
				// Request 100 forwards either the returned key or the literal "false" as the
				// result string, with fixed value 10.
				boolean isEncrypt = data.getBooleanExtra("isEncrypt",false);
				String encryptKey = "false";
				if(isEncrypt) {
					encryptKey = data.getStringExtra("Encrypt");
				}

				NewProjectEvent.eventNewCoordSystemCallBackResultEvent("CoordinateSystemParameterResult", encryptKey,10);
				break;
			case 101:
				// Request 101 forwards the chosen target ellipsoid name and its index unchanged.
				String strSelected = data.getExtras().getString("CoordinateSystemDestEclipsoidSelected");
				int nIndex = data.getExtras().getInt("CoordinateSystemDestEclipsoidIndex");

				NewProjectEvent.eventNewCoordSystemCallBackResultEvent("DestEclipsoid", strSelected,nIndex);
				break;
			case 1002:
				// Ensures the stored array exists with at least 16 entries, so it can serve as the
				// fallback and as the comparison baseline.
				GetArrayProjectiveParam();
				ArrayList<Double> ArrayProjectiveParam2;
				// Any exception while reading the returned list, such as a failed cast, keeps the
				// current array instead.
				try {
					ArrayProjectiveParam2 = (ArrayList<Double>) (data.getExtras().getBundle("data").getSerializable("CoordinateSystemProjectiveModeArrayParams"));
				}
				catch(Exception ex) {
					ArrayProjectiveParam2 = mArrayProjectiveParam;
				}

				int nIndex2 = data.getExtras().getBundle("data").getInt("CoordinateSystemProjectiveModeIndex");
				if(mCurrentSelectProjectiveModeIndex != nIndex2){
					mbDataChange = true;
				}

				mCurrentSelectProjectiveModeIndex = nIndex2;
				// Compares only up to the shorter length and stops at the first difference, or at
				// once if a change was already flagged. E.g. 0 vs 1e-9 counts as a change, 0 vs
				// 5e-11 does not.
				for(int i=0;i<ArrayProjectiveParam2.size() && i<mArrayProjectiveParam.size();i++) {
					if (Math.abs((ArrayProjectiveParam2.get(i)-mArrayProjectiveParam.get(i))) > 1E-010){
						mbDataChange = true;
					}
					if(mbDataChange == true){
						break;
					}
				}
				
				// The returned list replaces the stored one even when it is shorter than 16; the
				// padding happens only on the next call of the helper.
				mArrayProjectiveParam = ArrayProjectiveParam2;
				NewProjectEvent.eventNewCoordSystemCallBackListEventEvent("ProjectiveMode", mArrayProjectiveParam,mCurrentSelectProjectiveModeIndex,false);
				break;
			case 1003:
				GetArraySevenParam();
				ArrayList<Double> SevenParam;
				try {
					SevenParam = (ArrayList<Double>) (data.getExtras().getBundle("data").getSerializable("SevenParamsArray"));
				}
				catch(Exception ex) {
					SevenParam = mArraySevenParam;
				}
				// Unlike the other branches, a null returned list is tolerated here and leaves the
				// stored seven parameters unchanged.
				if (SevenParam != null) {
					for (int i = 0; i < SevenParam.size() && i < mArraySevenParam.size(); i++) {
						if (Math.abs((SevenParam.get(i) - mArraySevenParam.get(i))) > 1E-010) {
							mbDataChange = true;
						}
						if (mbDataChange == true) {
							break;
						}
					}
					mArraySevenParam = SevenParam;
				}
				boolean bIsSeven = false;
				// The "show" flag from the editor is forwarded so the page can decide whether the
				// seven parameters apply.
				bIsSeven = data.getExtras().getBundle("data").getBoolean("SevenParamShow");
				NewProjectEvent.eventNewCoordSystemCallBackListEventEvent("SevenParam", mArraySevenParam,0,bIsSeven);
				break;
			case 1005:
				// Four-parameter results follow the same read, compare and replace steps with a
				// 6-entry baseline.
				GetArrayFourParam();
				ArrayList<Double> FourParam2;
				try {
					FourParam2 = (ArrayList<Double>) (data.getExtras().getBundle("data").getSerializable("FourParamsArray"));
				}
				catch(Exception ex) {
					FourParam2 = mArrayFourParam;
				}
				
				for(int i=0;i<FourParam2.size() && i<mArrayFourParam.size();i++) {
					if (Math.abs((FourParam2.get(i)-mArrayFourParam.get(i))) > 1E-010){
						mbDataChange = true;
					}
					if(mbDataChange == true){
						break;
					}
				}
				
				mArrayFourParam = FourParam2;
				boolean bIsFour = false;
				bIsFour = data.getExtras().getBundle("data").getBoolean("FourParamShow");
				NewProjectEvent.eventNewCoordSystemCallBackListEventEvent("FourParam", mArrayFourParam,0,bIsFour);
				break;
			case 1006:
				// Correction parameters use a 3-entry baseline.
				GetArrayCorrectionParam();
				ArrayList<Double> CorrectParams2;
				try {
					CorrectParams2 = (ArrayList<Double>) (data.getExtras().getBundle("data").getSerializable("CorrectParamsArray"));
				}
				catch(Exception ex) {
					CorrectParams2 = mArrayCorrectionParam;
				}
				
				for(int i=0;i<CorrectParams2.size() && i<mArrayCorrectionParam.size();i++) {
					if (Math.abs((CorrectParams2.get(i)-mArrayCorrectionParam.get(i))) > 1E-010){
						mbDataChange = true;
					}
					if(mbDataChange == true){
						break;
					}
				}
				
				mArrayCorrectionParam = CorrectParams2;
				boolean bIsCorrectParams = false;
				bIsCorrectParams = data.getExtras().getBundle("data").getBoolean("CorrectParamsShow");
				NewProjectEvent.eventNewCoordSystemCallBackListEventEvent("CorrectParam", mArrayCorrectionParam,0, bIsCorrectParams);
				break;
			case 1007:
				// Height fitting parameters use an 8-entry baseline.
				GetArrayHeightFittingParam();
				ArrayList<Double> HeightFittingParam2;
				try {
					HeightFittingParam2 = (ArrayList<Double>) (data.getExtras().getBundle("data").getSerializable("HeightFittingParamsArray"));
				}
				catch(Exception ex) {
					HeightFittingParam2 = mArrayHeightFittingParam;
				}
				
				for(int i=0;i<HeightFittingParam2.size() && i<mArrayHeightFittingParam.size();i++) {
					if (Math.abs((HeightFittingParam2.get(i)-mArrayHeightFittingParam.get(i))) > 1E-010){
						mbDataChange = true;
					}
					if(mbDataChange == true){
						break;
					}
				}
				
				mArrayHeightFittingParam = HeightFittingParam2;
				boolean bIsHeightFittingParam = false;
				bIsHeightFittingParam = data.getExtras().getBundle("data").getBoolean("HeightFittingParamShow");
				NewProjectEvent.eventNewCoordSystemCallBackListEventEvent("HeightFittingParam", mArrayHeightFittingParam,0, bIsHeightFittingParam);
				break;
			default:
				break;
		}
		// The base class runs after the local handling for every request code, but only when data
		// is non-null.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only delegates to the base class; no field of this activity is written to the bundle, so
		// a recreated instance starts from the field defaults.
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Pager adapter over a fixed fragment list, where index 0 is basic information and index 1 is
	 * the coordinate system.
	 */
	public class SelfFragmentPagerAdapter extends FragmentPagerAdapter {

		ArrayList<Fragment> list;

		public SelfFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages instead of failing.
			if (list == null)
				return 0;
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		/**
		 * Overridden with an empty body, so the base class's detach of off-screen fragments does
		 * not run and both pages stay attached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == ((Fragment) arg1).getView();
		}

		/**
		 * POSITION_NONE makes the pager treat every page as changed whenever the adapter is
		 * notified.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

	}

	/**
	 * Builds the two pages, attaches the adapter and listeners, and adds one tab per page in the
	 * same order. Page and tab indexes therefore line up.
	 */
	private void InitUI() {
		mPager = (ViewPager) findViewById(R.id.viewPaperProjectModifyProperse);
		if (mPager == null) {
			return;
		}

		mfragmentList = new ArrayList<Fragment>();

		ProjectItemPageBasicInformationFragment newBasicInformationProject = new ProjectItemPageBasicInformationFragment();
		mfragmentList.add(newBasicInformationProject);

		ProjectItemPageCoorSysPageFragment newCoorSys = new ProjectItemPageCoorSysPageFragment();
		mfragmentList.add(newCoorSys);

		mPager.setAdapter(new SelfFragmentPagerAdapter(getSupportFragmentManager(), mfragmentList));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(this);

		getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		String mTitlenames[] = new String[] { getResources().getString(R.string.ToolsPanelBasicMessage),
				getResources().getString(R.string.setting_item_coordinate_system)
				};
		
		for (int i = 0; i < mTitlenames.length; i++) {
			ActionBar.Tab tab = getActionBar().newTab();
			tab.setText(mTitlenames[i]);
			tab.setTabListener(this);
			// The tag carries the page index that onTabSelected reads back.
			tab.setTag(i);
			getActionBar().addTab(tab);
		}
		
		// Asks the framework to rebuild the options menu for the new tab layout.
		invalidateOptionsMenu();
	}

	@Override
	public void onTabSelected(ActionBar.Tab pTab, FragmentTransaction arg1) {
		// Maps a tab back to its page through the integer tag set in InitUI.
		if(pTab.getTag() == null) return;
		int position = (Integer) pTab.getTag();

		// The child-count check skips selections made before the pager has laid out any page.
		if (mPager != null && mPager.getChildCount() > 0 && mfragmentList.size() > position) {
			// Posts "ProjectNameEntry" whenever the name is still empty or the coordinate system
			// tab is chosen, before switching the page.
			if(this.mstrProjectname.isEmpty()||position==1){
				NewProjectEvent.eventNewCoordSystemCallBackResultEvent("ProjectNameEntry", "", 0);
			}
			mPager.setCurrentItem(position);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}


	@Override
	public void onPageSelected(int position) {
		// Selecting the tab calls onTabSelected, which sets the same page again, and that keeps
		// swipes and tabs in step.
		getActionBar().getTabAt(position).select();
		invalidateOptionsMenu();
	}

	/**
	 * Creates the list on first use and appends zeros until it holds 7 entries. Longer lists are
	 * never trimmed, and the same instance is returned, e.g. a 2-entry list gains 5 zeros.
	 */
	private ArrayList<Double> GetArraySevenParam() {
		if (mArraySevenParam == null) {
			mArraySevenParam = new ArrayList<Double>();
		}
		
		while (mArraySevenParam.size() < 7) {
			mArraySevenParam.add(0D);
		}
		
		return mArraySevenParam;
	}
	
	/**
	 * Pads to 6 entries with zeros in the same way.
	 */
	private ArrayList<Double> GetArrayFourParam() {
		if (mArrayFourParam == null) {
			mArrayFourParam = new ArrayList<Double>();
		}
		
		while (mArrayFourParam.size() < 6) {
			mArrayFourParam.add(0D);
		}
		return mArrayFourParam;
	}
	
	/**
	 * Pads to 3 entries with zeros.
	 */
	private ArrayList<Double> GetArrayCorrectionParam() {
		if (mArrayCorrectionParam == null) {
			mArrayCorrectionParam = new ArrayList<Double>();
		}
		
		while (mArrayCorrectionParam.size() < 3) {
			mArrayCorrectionParam.add(0D);
		}
		
		return mArrayCorrectionParam;
	}
	
	/**
	 * Pads to 8 entries with zeros.
	 */
	private ArrayList<Double> GetArrayHeightFittingParam() {
		if (mArrayHeightFittingParam == null) {
			mArrayHeightFittingParam = new ArrayList<Double>();
		}
		
		while (mArrayHeightFittingParam.size() < 8) {
			mArrayHeightFittingParam.add(0D);
		}
		return mArrayHeightFittingParam;
	}
	
	/**
	 * Pads to 16 entries with zeros; request 1002 depends on this size as its baseline.
	 */
	private ArrayList<Double> GetArrayProjectiveParam() {
		if (mArrayProjectiveParam == null) {
			mArrayProjectiveParam = new ArrayList<Double>();
		}
		
		while (mArrayProjectiveParam.size() < 16) {
			mArrayProjectiveParam.add(0D);
		}
		return mArrayProjectiveParam;
	}

	@Override
	public void onNewCustomDialogSingleSelectedListener(int flag, int which, ArrayList<String> arrays) {
		if (flag == 0) {
			mnElvCaleType = which;
			TextView textViewElvCaleType = (TextView) findViewById(R.id.textViewElvCaleType);
			// If the text view is not in the current layout, the stored name is not updated, yet
			// the event still posts the previous name with the new index.
			if (textViewElvCaleType != null) {
				mstrSelectElvCaletyle = arrays.get(mnElvCaleType);
				textViewElvCaleType.setText(mstrSelectElvCaletyle);
			}
			NewProjectEvent.eventNewCoordSystemCallBackResultEvent("ElvCaleTypeSelectResult", mstrSelectElvCaletyle,mnElvCaleType);
		}
		else if (flag == 1) {
			// Index 0 here is the "no parameter" entry, not the first grid file.
			mnElvGridFile = which;
			TextView	textViewElvGridModeFileName = (TextView) findViewById(R.id.textViewElvGridModeFileName);
			if (textViewElvGridModeFileName != null) {
				mstrElvGridFile = arrays.get(mnElvGridFile);
				textViewElvGridModeFileName.setText(mstrElvGridFile);
			}

			NewProjectEvent.eventNewCoordSystemCallBackResultEvent("ElvGridFileSelectResult", mstrElvGridFile,mnElvGridFile);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The exit dialog closes the whole application, because no project exists yet to
			// return to. The key is consumed here so the activity stays open behind the dialog.
			if(mbIsFirstBuild) {
				CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder( ProjectPageManageAddModifyActivity.this);
				builder.setTitle(getResources().getString(R.string.DialogTip));
				builder.setMessage(getResources().getString(R.string.DialogTipExit));
				// Confirming closes every activity through the application object.
				builder.setPositiveButton(getResources().getString(R.string.global_sure), 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((CustomApplication) getApplication()).finishAllActivity();							 
						}
					});
		
				// Cancel runs an empty handler, so the activity simply stays open.
				builder.setNegativeButton(getResources().getString(R.string.global_cancel), 
					new DialogInterface.OnClickListener() {
						 public void onClick( DialogInterface dialog, int which) {
						 }
					});
		
				builder.show();
				return true;
			}
		}
		
		// Other keys, and Back once a project exists, fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
