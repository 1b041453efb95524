/*
 * Shows the stored projects as a list, with the open project's name, creator, name field and
 * thumbnail at the top, and lets the user open or delete projects. onCreate prepares the image
 * options and layout id before the base class runs, then starts loading the list through a
 * retained fragment. OnLoadProjectComplete fills the project list shared in
 * ControlDataSourceManager, and the base-class callbacks read that list by index. A confirmed open
 * first loads the project's coordinate system file, then opens the project through ProjectManage
 * and starts the main activity. The shared list is emptied when the activity is destroyed.
 */
package com.peldeno.ui.activity.project;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomListviewAdapterActivity;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.ui.weight.SelectImageTemplateDialog;
import com.peldeno.ui.weight.SelectInputTemplateDialog;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.ControlDataSourceProject;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.task.LoadProjectListRetainedFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProjectPageManageListActivity extends CustomListviewAdapterActivity 
implements View.OnClickListener,
AdapterView.OnItemLongClickListener,
SelectImageTemplateDialog.onCustomImageDialogSelectedListener,
LoadProjectListRetainedFragment.OnAsyncLoadProjectTaskListener,
SelectInputTemplateDialog.onCustomDialogInputListener,
CustomSelectTemplateDialog.onNewCustomDialogSelectedListener

{

	ImageView mProjectThumbImageView;
	Animation operatingAnim;
	/**
	 * Becomes true only after a project opens successfully, and is kept across recreation through
	 * the saved-state bundle.
	 */
	private boolean mCurrentProjectIsChanged;

	private ImageView mImageViewCloudsync;

	/**
	 * Used only to check that the chosen project's coordinate system file loads before the project
	 * is opened.
	 */
	private final CCoordinateSystemManage mSystemManage = new CCoordinateSystemManage();
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Built in InitAsynLoadImage and shared by the header image and every list row.
	 */
	DisplayImageOptions options;
    /**
     * One listener instance is shared by all displayImage calls, so the fade-in record is shared
     * too.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	final int midentifierUnEncrypt = 88;
	
	public ProjectPageManageListActivity()
	{
		mCurrentProjectIsChanged = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Assigned before super.onCreate, so the value is already set while the base class does
		// its own setup.
		nRoomView = R.layout.layout_project_manage_list;
		
		// Must run before initUI and before any row is bound, because both pass options to
		// displayImage.
		InitAsynLoadImage();
		
		super.onCreate(savedInstanceState);
		
		//异步加载数据
		InitAsyncProjectListData();
					
		mstrSureRemove = getString(R.string.ProgramItemDialogRemoveTipContent);
		getActionBar().setTitle(R.string.titleProgramPage);		
		mstrNodataShow = this.getString(R.string.ProjectManagerNoListTips);
	    
	    getActionBar().setDisplayHomeAsUpEnabled(true);
	    
	    // Runs after super.onCreate so the findViewById calls below can find the views in the
	    // layout.
	    initUI();
	}
	
	private void initUI() {
		
		//当前项目名称
		TextView textViewCurrentProjectName = (TextView) findViewById(R.id.textViewCurrentProjectName);
		// Header values come from the ProjectManage singleton, so they show whichever project is
		// open; onActivityResult calls initUI again to refresh them.
		textViewCurrentProjectName.setText(ProjectManage.GetInstance().GetProjectName());	
		
		//当前项目创建人
		TextView texProgramCreatePerson = (TextView) findViewById(R.id.texProgramCreatePerson);
		texProgramCreatePerson.setText(ProjectManage.GetInstance().getOperator());
			
		//当前项目坐标系统
		TextView textProgramSystemName = (TextView) findViewById(R.id.textProgramSystemName);
		textProgramSystemName.setText(ProjectManage.GetInstance().getProjName());	
		
		ImageView imageProgram = (ImageView)findViewById(R.id.imageProgram);
		mImageLoader.displayImage("file://" + ProjectManage.GetInstance().GetImageDirectory(), imageProgram, options, animateFirstListener);					
		
		TextView textviewCheckCurrentProperse = (TextView) findViewById(R.id.textviewCheckCurrentProperse);	
		
		//设置项目属性
		findViewById(R.id.linearlayoutCurProject).setOnClickListener(this);
		
	}

	private void InitAsynLoadImage() {
		
		// Both caches are cleared so a thumbnail rewritten at the same path is read again from the
		// file instead of coming from a cache.
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.project_title_logo) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.project_title_logo) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.project_title_logo) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中		
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
		.displayer(new FadeInBitmapDisplayer(100)) // 设置成图片渐显的动画时间
		.build(); // 构建完成
	}
	
	@Override  
    protected void onSaveInstanceState(Bundle outState) {  
		super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onRestoreInstanceState.
        outState.putBoolean("CurrentProjectIsChanged", mCurrentProjectIsChanged);
        outState.putInt("CurrentProjectClickIndex", mnSeclectItem);
    }  
	
	@Override  
    protected void onRestoreInstanceState(Bundle savedInstanceState) {  
        super.onRestoreInstanceState(savedInstanceState);  
        mCurrentProjectIsChanged = savedInstanceState.getBoolean("CurrentProjectIsChanged");
        mnSeclectItem = savedInstanceState.getInt("CurrentProjectClickIndex");
        
    }
	

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the shared list here means the next instance starts with no stale rows until
        // its own load finishes.
        ControlDataSourceManager.ShareInstance().mControlDataSourceProject.GetProjectItemsList().clear();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, including a cancel, refreshes only the header; the project list is not
		// reloaded here.
		initUI();
	}
	
	private void onAlertDialogOpenProject() {
		
		int nSize = ControlDataSourceManager.ShareInstance().GetControlDataSourceProject().GetProjectItemsList().size();
		
		// mnSeclectItem is -1 after a cancel, and it can go out of range if the list changed after
		// the dialog opened; both cases stop here with an error tip.
		if( mnSeclectItem >= nSize || mnSeclectItem < 0)
		{
			String strTip = getString(R.string.global_error_index_exception);
			ShowTipsInfo(strTip);
			return;
		}
		
		ControlDataSourceProject.ControlDataSourceProjectItem csItem = ControlDataSourceManager.ShareInstance().GetControlDataSourceProject().
				GetProjectItemsList().get(mnSeclectItem);
		
		
		// Builds data directory / project name / coordinate file name, for example "/data" , "P1"
		// and "cs" give "/data/P1/cs".
		String szCoordName = String.format("%s/%s/%s", ProjectManage.GetInstance().GetProjectDataDirectory(), csItem.GetProjectName(), csItem.GetProjectCoordinateSystemName());
		
		// When the coordinate file fails to load, the project is not opened and no state changes.
		boolean bRet = mSystemManage.LoadformFile(szCoordName);
		if(bRet == false)
		{
			String strText = getString(R.string.EncryptCoordSystemParameterFaile);
			DialogTipMessage(strText);
			return;
		}
		
		OpenProject();
	}
	
	private void OpenProject() {
		
		// Reads the same index again; this method is reached only after the range check in
		// onAlertDialogOpenProject.
		ControlDataSourceProject.ControlDataSourceProjectItem csItem = ControlDataSourceManager.ShareInstance().GetControlDataSourceProject().
				GetProjectItemsList().get(mnSeclectItem);
		
		String curProjectName = csItem.GetProjectName();
		
		// Any nonzero return counts as failure; the config, the flag and the current item are left
		// unchanged.
		int nRet = ProjectManage.GetInstance().OpenProject(curProjectName);
		if( nRet != 0 )
		{
			String strText = getString(R.string.ProjectOpenFailedTips);
			ShowTipsInfo(strText);
			return;
		}
		
		//写配置文件
		ProgramConfigWrapper.GetInstance(this).setLastProjectName(curProjectName);
		
		mCurrentProjectIsChanged = true;
		
		// The opened item becomes the shared current item that other screens read through
		// ControlDataSourceManager.
		ControlDataSourceManager.ShareInstance().mControlDataSourceProject.SetCurrentProjectItem(csItem);
				
		String strTip = getString(R.string.ProjectOpenSuccessTips);
		ShowTipsInfo(strTip);
		
		// No main activity is launched when no main class is registered; the tip is still shown.
		if(ControlDataSourceGlobalUtil.main_activity_class != null)
		{
			Intent intent = new Intent(this,ControlDataSourceGlobalUtil.main_activity_class);		
			intent.putExtra( ControlDataSourceGlobalUtil.main_ui_do_something_type, 103);			
			startActivity( intent);
		}
		
		// Temporary points are cleared after the switch, whether or not the main activity was
		// launched.
		PointManager.getInstance(this).clearTempList();
		
	}
	
	private void OnAlertDialogCancel() {
		// Setting -1 makes any later open attempt fail the range check instead of using an old
		// row.
		mnSeclectItem = -1;
	}
	
	
	public void NotifyIsOperateOpenProject(String szTitle,String szContent,String positiveButtonText,String megativeButtonText,String strImagePath)
    {
		// The user's choice comes back through onCustomImgDialogSingleSelectedListener, which acts
		// only on identifier 0.
		SelectImageTemplateDialog selectCoorSystemDialog = 
				SelectImageTemplateDialog.newInstance(szTitle, null, strImagePath, szContent, -1, 0);
		selectCoorSystemDialog.show(getFragmentManager(),
				"dialog");
		
    	return;
    }

	
	@Override
	public void onClick(View v) {
		
		// The base class gets the click first; the branches below only add behavior for this
		// screen's ids.
		super.onClick(v);
		
		if(v.getId() == R.id.layoutCurrentProject)
		{
		}
		else if(v.getId() == R.id.imageViewCloudsync)
		{
			int nCurrentStatus = mCurrentListViewStatus;
		}
		else if ( v.getId() == R.id.linearlayoutCurProject ) {
			Intent intent = new Intent(this,ProjectPageManagePropertiesActivity.class);
			// Request code 100 returns through onActivityResult, which refreshes the header.
			startActivityForResult(intent, 100);
		}
	}
	
	/**
	 * @see 异步任务加载项目列表数据
	 */
	private void InitAsyncProjectListData()
	{
		// Looking up by tag finds a fragment kept across a configuration change; a new one is
		// added only when none exists. RunTask is called in both cases, with this activity as its
		// listener.
		FragmentManager fm = getFragmentManager();
		LoadProjectListRetainedFragment fragment = 
				(LoadProjectListRetainedFragment) fm.findFragmentByTag("LoadProjectListTask");
         
        // If the Fragment is non-null, then it is currently being
        // retained across a configuration change.
        if (fragment == null || fragment == null ) 
        {
            fragment = new LoadProjectListRetainedFragment();
            fm.beginTransaction().add(fragment, "LoadProjectListTask").commit();
        }
        
        //Run Task
        fragment.RunTask(this);
        
        View viewLoading = findViewById(R.id.layoutProjectManagerLoading);
        View viewContent = findViewById(R.id.layoutProjectManagerContent);
        
        // The loading panel stays visible until OnLoadProjectComplete swaps it back; the null
        // checks let layouts without these panels still work.
        if ( null != viewLoading ) {
        	viewLoading.setVisibility(View.VISIBLE);
        }
        if ( null != viewContent ) {
        	viewContent.setVisibility(View.GONE);
        }
	}
	
	
	@Override
	public void onCustomImgDialogSingleSelectedListener(int identifier,int which,ArrayList<String> arrayList) {
		
		//打开项目对话框
    	if(identifier==0)
    	{
    		// Buttons other than positive and negative are ignored, so mnSeclectItem keeps its
    		// value.
    		if(which == DialogInterface.BUTTON_POSITIVE)
    		{
    			onAlertDialogOpenProject();
    		}
    		else if(which == DialogInterface.BUTTON_NEGATIVE)
    		{
    			OnAlertDialogCancel();
    		}
    	}
	}
	
	@Override
	public void OnLoadProjectComplete(ArrayList<LoadProjectListRetainedFragment.TrasnferData> result) {
		
		// A null result leaves the loading panel showing and the list untouched.
		if( null == result ) {
			return;
		}

		// The list is cleared before it is refilled, so a second load does not add duplicate rows.
		ControlDataSourceManager.ShareInstance().mControlDataSourceProject.GetProjectItemsList().clear();
		
		for( int i=0; i< result.size(); i++ ) {
			ControlDataSourceProject.ControlDataSourceProjectItem csProjItem = ControlDataSourceManager.ShareInstance().mControlDataSourceProject.NewProjectItem();
			csProjItem.SetProjectName( result.get(i).projectNameString );
			csProjItem.SetProjectCreatePersionName( result.get(i).operatioName );
			csProjItem.SetProjectCreateTime( result.get(i).createTime );
			csProjItem.SetProjectThumbPath( result.get(i).thumbImg );
			csProjItem.SetProjectCoverageName( result.get(i).projectCoverageName );
			csProjItem.SetProjectRemark( result.get(i).remark );
			csProjItem.SetProjectCoordinateSystemName(result.get(i).projectCoordinateSystemName);
			
			// The first result becomes the current project item and is not added to the list. For
			// example, 3 results give result 0 as the current item and a list holding results 1
			// and 2, so row i shows result i+1.
			if ( i == 0 ) {
				ControlDataSourceManager.ShareInstance().mControlDataSourceProject.SetCurrentProjectItem(csProjItem);
			}else{
				ControlDataSourceManager.ShareInstance().mControlDataSourceProject.GetProjectItemsList().add(csProjItem);
			}
		}
		
		// Refreshes the rows through the base class and leaves remove mode before the content
		// panel replaces the loading panel.
		onInitOrChange();
		setShowRemove(false);
		
		View viewLoading = findViewById(R.id.layoutProjectManagerLoading);
        View viewContent = findViewById(R.id.layoutProjectManagerContent);
        
        if ( null != viewLoading ) {
        	viewLoading.setVisibility(View.GONE);
        }
        if ( null != viewContent ) {
        	viewContent.setVisibility(View.VISIBLE);
        }
	}
	
	@Override
	public void OnLoadProjectAsyncRunning(java.lang.Boolean running, java.lang.String projName,
			java.lang.String opName,
			java.lang.String prjCoordName,
			java.lang.String opTime,
			java.lang.String coverageName,
			java.lang.String thumbImg) {
		
	}
	
	@Override
	public void onCustomDialogInputListener(int identifier,String szInputValue) {
		
	}
	
	@Override
	public int getListViewCount() {
		// The row count is the size of the shared list, so it excludes the first loaded result.
		return ControlDataSourceManager.ShareInstance().mControlDataSourceProject.GetProjectItemsList().size();
	}
	
	@Override
	public void setListviewSeclectItem() {
		
		// mnSeclectItem is used without a range check here; the check happens only when the open
		// is confirmed in the dialog.
		ControlDataSourceProject.ControlDataSourceProjectItem itemCurrent = ControlDataSourceManager.ShareInstance().mControlDataSourceProject.
		GetProjectItemsList().get(mnSeclectItem);

		// The project name fills the placeholder in the localized confirmation text.
		String content = String.format(getString(R.string.ProgramItemDialogOpenTipContent), itemCurrent.GetProjectName());
		NotifyIsOperateOpenProject(getResources().getString(R.string.ProgramItemDialogTip),content,
				getResources().getString(R.string.global_sure),getResources().getString(R.string.global_cancel), itemCurrent.GetProjectThumbPath());
				
	}
	
	
	@Override
	public View getListviewAdapterView(int position, View convertView, final ViewGroup parent, LayoutInflater inflater) {
		
		ControlDataSourceProject.ControlDataSourceProjectItem itemProgram = ControlDataSourceManager.ShareInstance().mControlDataSourceProject.
		GetProjectItemsList().get(position);

		ViewHolder holder;
		
		// Standard row recycling: views are looked up only for newly inflated rows, and recycled
		// rows reuse the holder stored in their tag.
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.layout_program_list_item2, null);

			holder = new ViewHolder();
			holder.projectNameTextView = (TextView) convertView.findViewById(R.id.textProgramName);
			holder.programSystemNameTextView = (TextView) convertView.findViewById(R.id.textProgramSystemName);
			holder.projectThumbnail = (ImageView) convertView.findViewById(R.id.imageProgram);
			holder.projectCreatePersonTextView = (TextView) convertView.findViewById(R.id.texProgramCreatePerson);
			holder.projectCreateTimeTextView = (TextView) convertView.findViewById(R.id.textProgramCreateTime);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each field is set only when both the item and its view exist, so a row layout without
		// one of these views still binds the rest.
		if(itemProgram != null )
		{				
			if( holder.projectNameTextView != null)
			{
				holder.projectNameTextView.setText(itemProgram.GetProjectName());
			}
		}
		
		
		if(itemProgram != null )
		{				

			if( holder.programSystemNameTextView != null)
			{
				holder.programSystemNameTextView.setText(itemProgram.GetProjectCoordinateSystemName());
			}
		}
		
		if(itemProgram != null )
		{	
			  if (null != itemProgram)
	          {
	              // The path is kept on the holder together with the row's views.
	              holder.imgPath = itemProgram.GetProjectThumbPath();
	              mImageLoader.displayImage("file://" + holder.imgPath, holder.projectThumbnail, options, animateFirstListener);
	          }
			
		}
		
		if(itemProgram != null )
		{				
			if( holder.projectCreatePersonTextView != null)
			{
				holder.projectCreatePersonTextView.setText(itemProgram.GetProjectCreatePersonName());
			}
		}
		
		if(itemProgram != null )
		{				
			if( holder.projectCreateTimeTextView != null)
			{
				holder.projectCreateTimeTextView.setText(itemProgram.GetProjectCreateTime());
			}
		}

		return convertView;
	}
	
	@Override
	public void setListviewRemove(int position) {
		
	}
	
	@Override
	public CheckBox getCheckBoxView(View convertView) {
		// Looks up the selection checkbox in the given row view; each call searches that view
		// again.
		return (CheckBox)convertView.findViewById(R.id.checkBoxIsSelected);
	}
	
	@Override
	protected void onAlertDialogRemoveCoordinateSystemItemsSure(){
		// The returned values are indices into the shared project list.
		ArrayList<Integer> seclectList = getRemoveCount();
		ProjectManage pm = ProjectManage.GetInstance();
		File projectRoot = new File(pm.GetProjectDataDirectory());
		LinkedList<ControlDataSourceProject.ControlDataSourceProjectItem> projList = ControlDataSourceManager.ShareInstance().mControlDataSourceProject.GetProjectItemsList();
		ControlDataSourceProject.ControlDataSourceProjectItem csProjItem;
		
		// Folders are deleted while the list still holds the selected items; removing the entries
		// first would shift the indices and give the wrong project names.
		for ( int i=0; i<seclectList.size(); i++ ) {
			csProjItem = projList.get( seclectList.get(i) );
			File prjPath = new File( projectRoot, csProjItem.GetProjectName() );
			// Deletes the folder under the data directory that has the project's name.
			IOFileManage.deleteFile(prjPath);
		}
		
		// List entries are removed only after their folders were deleted above.
		ControlDataSourceManager.ShareInstance().mControlDataSourceProject.DeleteSomeProjectItems(seclectList);
		SetActionBarStatus(0);
		setShowRemove(false);
		onInitOrChange();
	}

	@Override
	public void onNew() {
		Intent intent = new Intent(this, ProjectPageManageAddModifyActivity.class);
		// The request code returns through onActivityResult, which refreshes the header but does
		// not reload the list.
		intent.putExtra("addNewProject", 0);
		startActivityForResult(intent, ControlDataSourceGlobalUtil.code_main_create_new_project);
	}

	/**
	 * Stored in each row view's tag so that recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		TextView projectNameTextView;
		TextView programSystemNameTextView;
		ImageView projectThumbnail;
		TextView projectCreatePersonTextView;
		TextView projectCreateTimeTextView;
		
		String imgPath = new String();
	}
	
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so the record is shared by every listener and kept for the
         * whole process; it only grows.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A URI fades in only the first time it loads; later loads of the same URI show at
                // once.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the view in over 500 ms.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

	@Override
	public void onNewCustomDialogSingleSelectedListener(int identifier,
			int which, ArrayList<String> arrayList) {
		
	}
}
