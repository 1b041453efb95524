/*
 * Manages the survey software's folder tree on storage and the one project that is currently open,
 * through a single shared instance. The constructor builds the software root and its fixed
 * subfolders. OpenProject and the two create methods then point the instance at one project
 * folder, load or write its .gp settings through a ProjectConfig, and load the coordinate system
 * file that becomes the coordinate transform. Project-level path getters, RoadConfigManager and
 * the listener callbacks all depend on the state these methods set, so an open or create must
 * happen before project paths are used.
 */
package com.garnovex.project;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.location.CoordTransformFactory;
import com.garnovex.southcxxlib.dicsvg.CGisDicManage;
import com.garnovex.southcxxlib.utility.ProjectConfig;

import java.io.File;

public class ProjectManage {
	
	/**
	 * Volatile so that the double-checked locking in GetInstance never hands out a reference to a
	 * half-built instance.
	 */
	static private volatile ProjectManage m_ProjectManage = null;
	
	/**
	 * Public and not final: it names the software root folder at construction and is also what
	 * getCloudParentId compares.
	 */
	public static String strSoftwareDirectoryName = "com_garnovex_surveystarExpand";
	
	/**
	 * Set once by the constructor; every software-level getter appends a fixed folder name to it.
	 */
	String m_strSoftwareDirectoryPath = "";
	/**
	 * Set by OpenProject and the create methods; empty until one of them runs, so project getters
	 * then return root-based paths such as "/Backup".
	 */
	String m_strProjDirectory = "";
	String m_strProjectName = "";
	
	private CGisDicManage m_GisDicManage = new CGisDicManage();
	
	/**
	 * Becomes true only at the very end of a successful open or create; CloseProject checks it, so
	 * repeated closes notify the listener only once.
	 */
	private boolean             m_bIsOpen = false;
	
	/**
	 * Lazily builds the instance, and with it the whole folder tree, on first call; the lock is
	 * taken only while the instance is still null.
	 */
	static public ProjectManage GetInstance(){
		if (m_ProjectManage == null) {
            synchronized (ProjectManage.class) {
                if (m_ProjectManage == null) {
                	m_ProjectManage = new ProjectManage();
                }
            }
        }
		return m_ProjectManage;
	}
	
	/*打开工程：0成功，1工程不存在，2工程配置文件不完整*/
	public int OpenProject(String strName){
		
		// 打开当前工作路径
		File projectDataDirectory = new File(GetProjectDataDirectory());
		// Returns before CloseProject, so a missing ProjectData folder leaves any open project
		// untouched.
		if(!projectDataDirectory.exists() || !projectDataDirectory.isDirectory()){
			return 1;
		}
				
		//关闭当前打开的工程
		// 选择新工程目录
		CloseProject();
		File newProjectDirectory = new File(projectDataDirectory,strName);
		// The path is stored before the existence check, so a return of 1 here leaves the project
		// closed and pointing at the missing folder.
		m_strProjDirectory = newProjectDirectory.getPath();
		if(!newProjectDirectory.exists() || !newProjectDirectory.isDirectory()){
			return 1;
		}
				
		// 工程文件名与工程名不一致时，复制一份与工程同名的工程文件
		File []backupFileList = IOFileManage.getChildFiles(GetProjectDirectory(),".gp");
		if(backupFileList != null && backupFileList.length >= 1){
			// For example, if folder "Road1" holds only "old.gp", that file is copied to
			// "Road1.gp" so the load below finds a settings file named after the project; an
			// existing "Road1.gp" is never overwritten.
			if(backupFileList[0].getName().compareToIgnoreCase(strName + ".gp") != 0
					&& !new File(GetProjectDirectory()+"/"+strName+".gp").exists()){
				IOFileManage.copyFile(GetProjectDirectory()+"/"+backupFileList[0].getName(), 
						GetProjectDirectory()+"/"+strName+".gp");
			}
		}
		
		// 载入工程配置文件
		if(mprojecConfig.LoadformFile(GetProjectDirectory()+"/"+strName+".gp") == false){
			// The name is only stored after a successful load, so on this failure m_strProjectName
			// still holds the previous project's name.
			return 2;
		}
		
		m_strProjectName = strName;
		
		// 查看工程是否存在指定的绘图信息文件
		File CoordList[] = IOFileManage.getChildFiles(GetProjectDirectory(),".gdd");
		if(CoordList != null && CoordList.length >= 1){
			CoordList[0].getName().toLowerCase();
		}
		// Reloads the coordinate system named in the .gp file from the project folder without
		// copying; since the name matches, no re-save happens.
		setCoordSystem(mprojecConfig.getProjName(),false);
		
		// 创建工程备份目录
		File backDirectory = new File(GetBackupDirectory());
		// mkdir results are ignored here, so a failed subfolder creation does not stop the open.
		if(!backDirectory.exists()){
			backDirectory.mkdir();
		}
		
		// 创建工程日志目录
		File logDirectory = new File(GetLogDirectory());
		if(!logDirectory.exists()){
			logDirectory.mkdir();
		}
		
		// 创建工程图像目录
		File imageDirectory = new File(GetImageDirectory());
		if(!imageDirectory.exists()){
			imageDirectory.mkdir();
		}
		
		// 创建工程作业目录
		File surveyDirectory = new File(GetSurveyDirectory());
		if(!surveyDirectory.exists()){
			surveyDirectory.mkdir();
		}
		
		// 创建工程配置目录
		File projectConfigDirectory = new File(GetProjectConfigDirectory());
		if(!projectConfigDirectory.mkdir()){
			projectConfigDirectory.mkdir();
		}
		
		// 创建工程结果目录
		File projectControlResultDirectory = new File(GetProjectControlResultDirectory());
		projectControlResultDirectory.mkdir();
		
		// The listener runs before m_bIsOpen is set, so IsOpen still returns false inside
		// ProjectOpen.
		if(mProjectListener != null){
			mProjectListener.ProjectOpen();
		}
		
		m_bIsOpen = true;
		
		return 0;
	}
	
	/**
	 * Clears the open flag before notifying; paths, name and config are kept until the next open
	 * or create replaces them.
	 */
	public void CloseProject(){
		// 关闭文件及指定
		if(m_bIsOpen == true){
			m_bIsOpen = false;
			if(mProjectListener != null){
				mProjectListener.ProjectClose();
			}
		}
	}
	
	public boolean IsOpen(){
		return m_bIsOpen;
	}
	
	/**
	 * With bIsCopyFile, replaces the project's .sys and .er files with the named file from the
	 * software CoordSys folder, then loads it and rebuilds the transform.
	 */
	public void setCoordSystem(String strName,boolean bIsCopyFile){
		ProjectCoordSystemManage	systemManage = ProjectCoordSystemManage.GetInstance();
		if(bIsCopyFile){
			// 复制投影坐标文件到工程目录
			File SysList[] = IOFileManage.getChildFiles(GetProjectDirectory(),".sys");
			if(SysList != null){
				for(int i = 0; i < SysList.length; i++){
					IOFileManage.deleteFile(SysList[i]);
				}
			}
			File ErList[] = IOFileManage.getChildFiles(GetProjectDirectory(),".er");
			if(ErList != null){
				for(int i = 0; i < ErList.length; i++){
					IOFileManage.deleteFile(ErList[i]);
				}
			}
			IOFileManage.copyFile(GetCoordSysDataDirectory()+"/"+strName, 
					GetProjectDirectory()+"/"+strName);
		}
		systemManage.initManage();
		systemManage.OpenSystemFile(GetProjectDirectory()+"/"+strName);
		systemManage.setChcekPar(true);
		reSetCoordTransform();
		// Only when the name changes is the .gp file rewritten, keeping the stored system name in
		// step with the loaded file.
		if(strName.compareTo(getProjName()) !=0){
			mprojecConfig.setProjName(strName);
			mprojecConfig.SaveasFile(GetProjectDirectory()+"/"+m_strProjectName+".gp");
		}
	}

	/**
	 * Must run after OpenSystemFile, since the factory reads the parameters the system manager has
	 * just loaded.
	 */
	public void reSetCoordTransform(){
		ProjectCoordSystemManage	systemManage = ProjectCoordSystemManage.GetInstance();
		coorTransform = CoordTransformFactory.GetInstance(systemManage.GetCoordinateSystemPar());
	}
	
	public void setProjectListener(ProjectListener listener){
		mProjectListener = listener;
	}
	
	/**
	 * Receives ProjectOpen after successful opens and creates, and ProjectClose from CloseProject.
	 */
	private ProjectListener       mProjectListener = null;
	
	/**
	 * Builds root/strSoftwareDirectoryName and its fixed subfolders under the storage directory
	 * given by ProgramConfigWrapper; existing folders are left as they are.
	 */
	private ProjectManage(){
		// 建立默认的工程目录结构
		File rootDirectory = new File(ProgramConfigWrapper.GetInstance(null).getSoftwareStorageDirectory());
		
		// 建立工程根路径
		File programDirectory = new File(rootDirectory, strSoftwareDirectoryName);
		if(!programDirectory.exists()){
			programDirectory.mkdir();
		}
		
		m_strSoftwareDirectoryPath = programDirectory.getPath();

		// 建立工程数据存放目录相目录
		File projectDirectory = new File(programDirectory, "ProjectData");
		if(!projectDirectory.exists()){
			projectDirectory.mkdir();
		}

		// 建立工程地图文件存放目录相目录
		File mapDirectory = new File(programDirectory, "Map");
		if(!mapDirectory.exists()){
			mapDirectory.mkdir();
		}

		// 建立工程坐标系统文件存放目录相目录
		File coorSysDirectory = new File(programDirectory, "CoordSys");
		if(!coorSysDirectory.exists()){
			coorSysDirectory.mkdir();
		}

		// 建立工程导出文件存放目录相目录
		File outputDirectory = new File(programDirectory, "Export");
		if(!outputDirectory.exists()){
			outputDirectory.mkdir();
		}

		// 建立输入输入存放目录目录
		File inputDirectory = new File(programDirectory, "Input");
		if(!inputDirectory.exists()){
			inputDirectory.mkdir();
		}

		// 建立配置文件存放目录
		File configDirectory = new File(programDirectory, "Config");
		if(!configDirectory.exists()){
			configDirectory.mkdir();
		}

		// 建立放样文件存放目录
		File solDirectory = new File(programDirectory, "Stakeout");
		if(!solDirectory.exists()){
			solDirectory.mkdir();
		}
		
		// 建立道路存放数据目录目录
		File roadDirectory = new File(programDirectory, "Road");
		if(!roadDirectory.exists()){
			roadDirectory.mkdir();
		}
		// 仅特定应用标识才建立EPLine目录
		if (ControlDataSourceGlobalUtil.app_identifier==26) {
			File epLineDirectory = new File(programDirectory, "EPLine");
			if(!epLineDirectory.exists()){
				epLineDirectory.mkdir();
			}
		}
		
		File installationDirectory = new File(programDirectory, "installation");
		if(!installationDirectory.exists()){
			installationDirectory.mkdir();
		}
		
		File tempDirectory = new File(programDirectory, "Temp");
		if(!tempDirectory.exists()){
			tempDirectory.mkdir();
		}
	}

    /**
     * Stays null until a coordinate system has been loaded through one of the set methods.
     */
    private CCoordTransform coorTransform = null;
    
	public CGisDicManage GetGisDicManage(){
		return m_GisDicManage;
	}
	
	public CCoordTransform getCoordTransform(){
		return coorTransform;
	}
	
	public String GetProgramRootDir(){
		return m_strSoftwareDirectoryPath;
	}
	
	/**
	 * Paths are built by plain "/" concatenation, not File, so the separator is always a forward
	 * slash.
	 */
	public String GetProjectDataDirectory(){
		return m_strSoftwareDirectoryPath+"/ProjectData";
	}
	
	public String GetDicDataDirectory(){
		return m_strSoftwareDirectoryPath+"/Dic";
	}
	
	public String GetMapDataDirectory(){
		return m_strSoftwareDirectoryPath+"/Map";
	}

	public String GetTrackDataDirectory(){
		return m_strSoftwareDirectoryPath+"/Track";
	}

	public String GetCoordSysDataDirectory(){
		return m_strSoftwareDirectoryPath+"/CoordSys";
	}

	public String GetExportDataDirectory(){
		return m_strSoftwareDirectoryPath+"/Export";
	}

	public String GetInputDataDirectory(){
		return m_strSoftwareDirectoryPath+"/Input";
	}

	public String GetConfigDataDirectory(){
		return m_strSoftwareDirectoryPath+"/Config";
	}
	
	public String GetStakeoutDataDirectory(){
		return m_strSoftwareDirectoryPath+"/Stakeout";
	}

	public String GetRoadDataDirectory(){
		return m_strSoftwareDirectoryPath+"/Road";
	}
	
	public String GetEPLineDataDirectory(){
		return m_strSoftwareDirectoryPath+"/EPLine";
	}

	public String GetTempDirectory(){
		return m_strSoftwareDirectoryPath+"/Temp";
	}

	public String GetInstallation(){
		return m_strSoftwareDirectoryPath+"/installation";
	}

	public String GetProjectDirectory(){
		return m_strProjDirectory;
	}

	/**
	 * Built from m_strProjDirectory, so the result follows whichever project was last opened or
	 * created.
	 */
	public String GetDataDirectory(){
		return m_strProjDirectory+"/Data";
	}

	public String GetBackupDirectory(){
		return m_strProjDirectory+"/Backup";
	}

	public String GetLogDirectory(){
		return m_strProjDirectory+"/Log";
	}

	public String GetImageDirectory(){
		return m_strProjDirectory+"/Image";
	}

	public String GetSurveyDirectory(){
		return m_strProjDirectory+"/Survey";
	}
	
	public String GetProjectConfigDirectory(){
		return m_strProjDirectory+"/Config";
	}
	
	public String GetProjectControlResultDirectory(){
		return m_strProjDirectory+"/ControlResult";
	}
	
	public String GetProjectName(){
		return m_strProjectName;
	}
	
	/**
	 * Replaced by a fresh instance when a project is created; OpenProject loads into the existing
	 * one.
	 */
	private ProjectConfig mprojecConfig = new ProjectConfig();
	
	public String getCreateTime(){
		return mprojecConfig.getCreateTime();
	}
	public String getOperator(){
		return mprojecConfig.getOperator();
	}
	public String getRemark(){
		return mprojecConfig.getRemark();
	}

	/**
	 * Changes only the in-memory config; it reaches the .gp file only when a later call saves it.
	 */
	public void setDataFile(String pDataFile){
		mprojecConfig.setDataFile(pDataFile);
	}
	
	public String getDataFile(){
		return mprojecConfig.getDataFile();
	}
	
	public String getDicName(){
		return mprojecConfig.getDicName();
	}
	
	public String getRoadDesignName(){
		return mprojecConfig.getRoadDesignName();
	}
	
	public String getProjName(){
		return mprojecConfig.getProjName();
	}
	
	// 创建工程：0成功，1工程数据目录不存在，2工程已存在，3创建目录失败，5保存工程文件失败
	public int CreateNewProject(String strName,String dicName,String sysName,String createTime,String operator,String remark){
		
		// Return codes: 0 success, 1 no ProjectData folder, 2 name already taken, 3 a folder could
		// not be made, 5 the .gp file could not be saved.
		File projectDirectory = new File(m_strSoftwareDirectoryPath+"/ProjectData");
		if(!projectDirectory.exists() || !projectDirectory.isDirectory()){
			return 1;
		}
				

		File newProjectDirectory = new File(projectDirectory,strName);
		if(newProjectDirectory.exists()){
			return 2;
		}

		// The folder is created before the current project is closed, so failures 1 to 3 here
		// leave the open project untouched.
		newProjectDirectory.mkdir();
		if(!newProjectDirectory.exists()){
			return 3;
		}
		
		// 关闭工程
		CloseProject();
		// A new config makes sure no settings from the previous project leak into the new .gp
		// file.
		mprojecConfig = new ProjectConfig();
		// 设置工程基本参数
		m_strProjDirectory = newProjectDirectory.getPath();
		m_strProjectName = strName;
		mprojecConfig.setCreateTime(createTime);
		mprojecConfig.setOperator(operator);
		mprojecConfig.setRemark(remark);
		// 打开坐标系统参数
		setNewCoordSystem(sysName,true);
		// 创建工程备份目录
		File backDirectory = new File(GetBackupDirectory());
		// Each failed subfolder deletes the whole new project folder, but the project paths and
		// name still point at it and the project stays closed.
		if(!backDirectory.mkdir()){
			IOFileManage.deleteFile(newProjectDirectory);
			return 3;
		}
		
		// 创建工程图像目录
		File imageDirectory = new File(GetImageDirectory());
		if(!imageDirectory.mkdir()){
			IOFileManage.deleteFile(newProjectDirectory);
			return 3;
		}
		
		// 创建工程作业目录
		File surveyDirectory = new File(GetSurveyDirectory());
		if(!surveyDirectory.mkdir()){
			IOFileManage.deleteFile(newProjectDirectory);
			return 3;
		}
		
		// 创建工程配置目录
		File projectConfigDirectory = new File(GetProjectConfigDirectory());
		if(!projectConfigDirectory.mkdir()){
			IOFileManage.deleteFile(newProjectDirectory);
			return 3;
		}
		
		// 创建工程结果目录
		File projectControlResultDirectory = new File(GetProjectControlResultDirectory());
		if(!projectControlResultDirectory.mkdir()){
			IOFileManage.deleteFile(newProjectDirectory);
			return 3;
		}
		
		// 创建工程日志目录
		 File logDirectory = new File(GetLogDirectory());
		// The Log folder, unlike the others, is created without a failure check; the .gp save that
		// follows rolls back with code 5.
		if(!logDirectory.exists()){
			logDirectory.mkdir();
		}
		// 保存工程配置入文件
		if(!mprojecConfig.SaveasFile(GetProjectDirectory()+"/"+m_strProjectName+".gp")){
			IOFileManage.deleteFile(newProjectDirectory);
			return 5;
		}
		
		if(mProjectListener != null){
			mProjectListener.ProjectOpen();
		}

		m_bIsOpen = true;
		
		return 0;
	}
	
	/**
	 * With bIsImport, swaps the project's .sys files for the named file from the Temp folder and
	 * resets the system manager; otherwise it just reopens the file already in the project folder.
	 */
	public void setNewCoordSystem(String strSysName,boolean bIsImport){
		ProjectCoordSystemManage	systemManage = ProjectCoordSystemManage.GetInstance();
		// 导入工程坐标系参数文件
		if(bIsImport){
			File SysList[] = IOFileManage.getChildFiles(GetProjectDirectory(),".sys");
			if(SysList != null){
				for(int i = 0; i < SysList.length; i++){
					IOFileManage.deleteFile(SysList[i]);
				}
			}
			IOFileManage.copyFile(GetTempDirectory()+"/"+strSysName, 
					GetProjectDirectory()+"/"+strSysName);
			// initManage runs only on import, so without import the manager's existing state is
			// kept before reopening.
			systemManage.initManage();
		}
		systemManage.OpenSystemFile(GetProjectDirectory()+"/"+strSysName);
		systemManage.setChcekPar(true);
		reSetCoordTransform();
		if(strSysName.compareTo(getProjName()) !=0){
			mprojecConfig.setProjName(strSysName);
			mprojecConfig.SaveasFile(GetProjectDirectory()+"/"+m_strProjectName+".gp");
		}
	}
	
	/**
	 * With bIsImportSys, removes the project's copy of oldSysName and copies Temp/oldSysName into
	 * the project under strSysName, so the imported file takes the new name.
	 */
	public void setCurrentCoordSystem(String oldSysName,String strSysName,boolean bIsImportSys){
		ProjectCoordSystemManage	systemManage = ProjectCoordSystemManage.GetInstance();
		
		// 导入工程坐标系参数文件
		if(bIsImportSys){
			String strSysFileName = GetProjectDirectory()+"/" + oldSysName;
			File flagSysFile = new File(strSysFileName);
			if(flagSysFile.exists()) {
				flagSysFile.delete();
			}
			IOFileManage.copyFile(GetTempDirectory()+"/" + oldSysName , 
					GetProjectDirectory()+"/" + strSysName);
			systemManage.initManage();
		}
		systemManage.OpenSystemFile(GetProjectDirectory()+"/" + strSysName);
		systemManage.setChcekPar(true);
		reSetCoordTransform();
		if(strSysName.compareTo(getProjName()) !=0){
			mprojecConfig.setProjName(strSysName);
			mprojecConfig.SaveasFile(GetProjectDirectory()+"/"+m_strProjectName+".gp");
		}
	}
	
	//根据新建线路信息新建工程
	public int CreateNewProjectWithRoad(String strName,String dicName,String sysName,String createTime,String operator,String remark){
		
		// Same checks and return codes as CreateNewProject, but project state is set before the
		// folder is made and the road settings are written at the end.
		File projectDirectory = new File(m_strSoftwareDirectoryPath+"/ProjectData");
		if(!projectDirectory.exists() || !projectDirectory.isDirectory()){
			return 1;
		}
		
		File newProjectDirectory = new File(projectDirectory,strName);
		if(newProjectDirectory.exists()){
			return 2;
		}
		
		// 关闭工程
		CloseProject();
		mprojecConfig = new ProjectConfig();
		
		// 设置工程基本参数
		m_strProjDirectory = newProjectDirectory.getPath();
		m_strProjectName = strName;
		mprojecConfig.setCreateTime(createTime);
		mprojecConfig.setOperator(operator);
		mprojecConfig.setRemark(remark);
		
		// If mkdir fails, the project is already closed and its paths point at the folder that
		// could not be created.
		if(!newProjectDirectory.mkdir()){
			newProjectDirectory.delete();
			return 3;
		}
		
		// 打开坐标系统参数
		setNewCoordSystem(sysName,true);
		
		// 创建工程备份目录
		File backDirectory = new File(GetBackupDirectory());
		if(!backDirectory.mkdir()){
			IOFileManage.deleteFile(newProjectDirectory);
			return 3;
		}
		
		// 创建工程图像目录
		File imageDirectory = new File(GetImageDirectory());
		if(!imageDirectory.mkdir()){
			IOFileManage.deleteFile(newProjectDirectory);
			return 3;
		}
		
		// 创建工程作业目录
		File surveyDirectory = new File(GetSurveyDirectory());
		if(!surveyDirectory.mkdir()){
			IOFileManage.deleteFile(newProjectDirectory);
			return 3;
		}
		
		// 创建工程配置目录
		File projectConfigDirectory = new File(GetProjectConfigDirectory());
		if(!projectConfigDirectory.mkdir()){
			IOFileManage.deleteFile(newProjectDirectory);
			return 3;
		}
		
		// 创建工程结果目录
		File projectControlResultDirectory = new File(GetProjectControlResultDirectory());
		if(!projectControlResultDirectory.mkdir()){
			IOFileManage.deleteFile(newProjectDirectory);
			return 3;
		}
				
		// 保存工程配置入文件
		if(!mprojecConfig.SaveasFile(GetProjectDirectory()+"/"+m_strProjectName+".gp")){
			IOFileManage.deleteFile(newProjectDirectory);
			return 5;
		}
		
		// Must follow the Config subfolder creation, because saveConfig silently does nothing when
		// that folder is missing.
		RoadConfigManager.getInstance().saveConfig();
		
		if(mProjectListener != null){
			mProjectListener.ProjectOpen();
		}
		
		m_bIsOpen = true;
		
		return 0;
	}
	
	/**
	 * Returns 16, 17 or 18 for the three known root folder names and 0 for any other value of
	 * strSoftwareDirectoryName.
	 */
	public static int getCloudParentId(){
		int parentId = 0;
    	if ("com_garnovex_surveystarExpand".equals(strSoftwareDirectoryName)) {
    		parentId = 16;
    	}else if ("com_garnovex_mapping".equals(strSoftwareDirectoryName)) {
    		parentId = 17;
    	}else if ("com_garnovex_RoadStar".equals(strSoftwareDirectoryName)) {
    		parentId = 18;
    	}
		return parentId;
	}
	
}
