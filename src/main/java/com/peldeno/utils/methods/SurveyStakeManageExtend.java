/*
 * Keeps the process-wide stakeout state: which stake file is open and of what kind, the list of
 * stake files found on disk, and the sound prompt played as the surveyor nears a target. Opening a
 * file hands it to the point or curve manager singleton and records its type. StakeCalculate then
 * sends each position fix to that same manager and fills one shared tagStakeResult, which every
 * successful call returns. InitStakeFileData builds the file list from the project folders, and
 * the add and remove methods keep it in step; until a file is opened or a type is set,
 * StakeCalculate returns null.
 */
package com.peldeno.utils.methods;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;

import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.curvelib.CStakeCurveManage;
import com.garnovex.curvelib.CStakeLineManage;
import com.garnovex.curvelib.CStakePointManage;
import com.garnovex.curvelib.eDataType;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.eStakeMode;
import com.garnovex.curvelib.tagStakeResult;
import com.garnovex.project.ProjectManage;
import com.garnovex.stakeout.StakeoutFileNode;
import com.garnovex.util.SoundManager;

import java.io.File;
import java.util.ArrayList;

public class SurveyStakeManageExtend {
	/**
	 * Declared volatile so that the double-checked locking in GetInstance reads a fully assigned
	 * reference.
	 */
	private static volatile SurveyStakeManageExtend mSurveyStakeManage = null;

	/**
	 * When false, arc road files are neither listed by InitStakeFileData nor accepted by
	 * addStakeFile, while point and line files are unaffected; it is read only while those methods
	 * run, so changing it does not alter a list already built.
	 */
	public static boolean mbCurveEnable = false;

	public static SurveyStakeManageExtend GetInstance() {
        if (mSurveyStakeManage == null) {  
            synchronized (SurveyStakeManageExtend.class) {  
                // Checked again inside the lock, so two threads that both pass the first check
                // still create only one instance.
                if (mSurveyStakeManage == null) {  
                	mSurveyStakeManage = new SurveyStakeManageExtend();
                	// The list and the result must exist before InitStakeFileData, which starts by
                	// clearing the list, and before any StakeCalculate writes into the result.
                	mSurveyStakeManage.mFileNodes = new ArrayList<StakeoutFileNode>();
                	mSurveyStakeManage.mStakeResult = new tagStakeResult();
                	mSurveyStakeManage.InitStakeFileData();
                }  
            }  
        }
        return mSurveyStakeManage;
    }
	
	public void LoadTargetBitmap(Resources r, int id) {
		// Decodes only on the first call; later calls with another id keep the first bitmap and
		// leave the paint as it is.
		if (mTargetBitmap == null) {
			mTargetBitmap = BitmapFactory.decodeResource(r, id);
			
			mtemPaint.setStrokeWidth(2);
			mtemPaint.setColor(Color.BLACK);
			mtemPaint.setStyle(Style.STROKE);

			// Draws 5 px dashes with 3 px gaps, starting 1 px into the pattern.
			PathEffect effects = new DashPathEffect(new float[] { 5, 3 }, 1);
			mtemPaint.setPathEffect(effects);
		}
	}
	
	/**
	 * Latch set once the prompt sound has played inside the bound, so the sound plays once per
	 * approach instead of on every fix.
	 */
	boolean playSound = false;
	private boolean mbStopSound = true;  // 放样提醒默认开启
	
	/**
	 * Holds the file name only, without a path; an empty string means no file is open.
	 */
	private String mstrStakeFile = "";
	private eDataType mStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_NULL;
	
	/** 计算放样点相关数据 */
	private ArrayList<StakeoutFileNode> mFileNodes = null;
	
	private Paint mtemPaint = new Paint();
	private Bitmap mTargetBitmap = null;
	
	public SurveyStakeManageExtend() {
	}

	public String getPointFilePath() {
		// The default point file lives in the project config directory, not the stakeout data
		// directory, so InitStakeFileData checks it on its own.
		return ProjectManage.GetInstance().GetProjectConfigDirectory() + "/default.skp";
	}
	
	public String getLineFilePath() {
		return ProjectManage.GetInstance().GetProjectConfigDirectory() + "/default.skl";
	}
	
	public boolean initCreateStakeFile() {
		String filePath = getPointFilePath();
		// Writes the current point list of PointStakeManageExtend to default.skp; the result is
		// true whatever the save does.
		PointStakeManageExtend.GetInstance().SavePointFile(filePath);		
		return true;
	}

	/**
	 * @param strStakeFile 放样文件名字，不带文件路径
	 */
	public boolean OpenStakeFile1(String strStakeFile) {
		// Clearing first means a failed open leaves no file selected and the type NULL, instead of
		// keeping the previous file.
		disableTargetValid();

		eFileError fileError;
		// The file is read from the backup directory, while the file list is built from the
		// stakeout data directory.
		String strPath = ProjectManage.GetInstance().GetBackupDirectory() + "/" + strStakeFile;
		// Because the index must be greater than 0, the extension has to follow at least one
		// character: "a.skp" matches, while a name starting with ".skp" is rejected. The text may
		// also sit anywhere in the name, as in "x.skp.bak".
		if (strStakeFile.indexOf(".skp") > 0) {
			fileError = PointStakeManageExtend.GetInstance().OpenPointFile(strPath);
			if (eFileError.SCD_SUCCEED != fileError) {
				return false;
			}
			mStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_POINT;
			
			// Either resumes at the last staked point or starts again from the first point,
			// depending on the setting.
			if (ProgramConfigWrapper.GetInstance(null).IsStakeLastPoint()) {
				PointStakeManageExtend.GetInstance().SetStakeIndex(
					PointStakeManageExtend.GetInstance().GetLastStakeIndex());
			} else {
				PointStakeManageExtend.GetInstance().SetStakeIndex(0);
			}
			
			mstrStakeFile = strStakeFile;
		} else if (strStakeFile.indexOf(".arc") > 0) {
			fileError = CurveStakeManageExtend.GetInstance().OpenRoadFile(strPath);
			if (eFileError.SCD_SUCCEED != fileError) {
				return false;
			}
			mStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_CURVE;
			CurveStakeManageExtend.GetInstance().SetStake(eStakeMode.SCD_STAKE_OUT_TYPE_ROAD, -1);
			mstrStakeFile = strStakeFile;
		} else {
			return false;
		}
		return true;
	}
	
	public void SetStakeType(eDataType nStakeoutType){
		mStakeoutType = nStakeoutType; 		
	}
	
	public eDataType GetStakeType(){
		return mStakeoutType; 	
	}
	
	/**
	 * Function: 不使能任何目标点
	 */
	public void disableTargetValid() {
		playSound = false;
		mStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_NULL;
		mstrStakeFile = "";
		PointStakeManageExtend.GetInstance().ClearFile();
		CurveStakeManageExtend.GetInstance().ClearFile();

		// Target index -1 together with a distance of 1e10 marks "no target"; the huge distance
		// keeps the result outside any prompt bound.
		mStakeResult.setTargetIndex(-1);
		mStakeResult.setDistance(10000000000d);
	}
	/**
	 * Unlike disableTargetValid, this keeps the stake type, the sound latch and the last result.
	 */
	public void clearFile(){
		mstrStakeFile = "";
		PointStakeManageExtend.GetInstance().ClearFile();
		CurveStakeManageExtend.GetInstance().ClearFile();	
	}

	private tagStakeResult mStakeResult = null;

	private double mdCurCoorN = 0.0f;
	private double mdCurCoorE = 0.0f;

	public tagStakeResult StakeCalculate(double dE, double dN, double dZ) {
		mdCurCoorN = dE;
		mdCurCoorE = dN;

		eFileError fileError = null;
		// LINE and NULL types fall to the default branch and return null without touching the
		// result.
		switch (mStakeoutType) {
			case SCD_STAKEOUT_DATA_TYPE_POINT: {
				fileError = PointStakeManageExtend.GetInstance().StakeCalculate(dE, dN, dZ,
						mStakeResult);
			}
			break;
			case	SCD_STAKEOUT_DATA_TYPE_CURVE: {
				// A curve file with no nodes leaves fileError null, so the distance is reset to
				// 1e10 below.
				if (CurveStakeManageExtend.GetInstance().GetCurveNodeCount() > 0) {
					fileError = CurveStakeManageExtend.GetInstance().StakeCalculate(dE, dN, dZ,
							mStakeResult);
				}
			}
			break;
			default:
				return null;
		}

		if (eFileError.SCD_SUCCEED == fileError) {
			// 是否随着放样自动居中
			if(ProgramConfigWrapper.GetInstance(null).getStakeUseAutoZoom()){
			}
		} else {
			// Any failure pushes the distance to 1e10, so a stale short distance can neither
			// trigger the prompt nor hold it.
			mStakeResult.setDistance(10000000000d);
		}
		
		// With a bound of 0.5 and distances 0.8, 0.4, 0.3, 0.6, 0.2, the sound plays at 0.4, stays
		// silent at 0.3, the latch clears at 0.6, and the sound plays again at 0.2. This happens
		// only while mbStopSound is true.
		if (mStakeResult.getDistance() < ProgramConfigWrapper.GetInstance(null).getStakePromptBound()) {
			if (!playSound && mbStopSound) {
				playSound = true;
				SoundManager.getInstance().playTestSound();
			}
		} else {
			playSound = false;
		}
		return mStakeResult;
	}
	
	/**
	 * Function:设置是否已播放提示音
	 */
	public void setPlaySoundNumber(boolean isPlay) {
		// Passing true holds the prompt back until the distance leaves the bound; passing false
		// lets the next fix inside the bound play it again.
		playSound = isPlay;
	}
	
	public void setPlaySound(boolean bSwitch) {
		// True enables the prompt sound in StakeCalculate; false silences it without touching the
		// latch.
		mbStopSound = bSwitch;
	}
	
	public int getStakeFileSize() {
		return mFileNodes.size();
	}

	public StakeoutFileNode getStakeFile(int nRow) {
		// An index outside the list returns null instead of throwing.
		if (nRow >= 0 && nRow < mFileNodes.size()) {
			return mFileNodes.get(nRow);
		}
		return null;
	}
	
	public boolean setStakeFileDisplay(int nRow, boolean bSwitch) {
		if (nRow >= 0 && nRow < mFileNodes.size()) {
			StakeoutFileNode fileNode = mFileNodes.get(nRow);
			// Returns true for any valid row, even when the flag already had the requested value.
			if (bSwitch != fileNode.bDisplay) {
				fileNode.bDisplay = bSwitch;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 根据放样文件index获得文件名
	 */
	public String GetFileName(int index){
		// There is no range check here, so an index outside the list throws from ArrayList.get.
		StakeoutFileNode stakeoutFileNode = mFileNodes.get(index);
		return stakeoutFileNode.strFileName;
	}
	
	public boolean removeStakeFile(int nRow) {
		if (nRow >= 0 && nRow < mFileNodes.size()) {
			String strFile = mFileNodes.get(nRow).strFileName;
			// The file on disk is found by its stored name in the stakeout data directory and
			// deleted, and then the entry is dropped from the list.
			File file = new File(ProjectManage.GetInstance().GetStakeoutDataDirectory() + "/" + strFile);
			IOFileManage.deleteFile(file);
			mFileNodes.remove(nRow);
			return true;
		}else{
			return  false;
		}
	}	

	/**
	 * @param strStakeFile 不带路径
	 */
	public boolean removeStakeFile(String strStakeFile) {
		int nRow = -1;
		// The match ignores case and the loop does not break, so the last matching entry is the
		// one removed.
		for (int i = 0; i < mFileNodes.size(); ++i) {
			if (mFileNodes.get(i).strFileName.compareToIgnoreCase(strStakeFile) == 0) {
				nRow = i;
			}
		}
		if (nRow >= 0 && nRow < mFileNodes.size()) {
			String strFile = mFileNodes.get(nRow).strFileName;
			File file = new File(ProjectManage.GetInstance().GetStakeoutDataDirectory() + "/" + strFile);
			IOFileManage.deleteFile(file);
			mFileNodes.remove(nRow);
			return true;
		}else{
			return  false;
		}
	}

	public boolean FileExistsList(String strStakeFile) {
		for (int i = 0; i < mFileNodes.size(); ++i) {
			if (mFileNodes.get(i).strFileName.compareToIgnoreCase(strStakeFile) == 0) {
				return true;
			}
		}
		return false;	
	}

	public boolean addStakeFile(String strStakeFile) {
		// With no '/' the index is -1 + 1 = 0 and the whole string is kept; "/data/p1.skp" gives
		// "p1.skp".
		int Index = strStakeFile.lastIndexOf('/') + 1;
		String strFileNmae = strStakeFile.substring(Index);

		// A name already listed, compared without regard to case, is rejected before any file is
		// opened.
		if (FileExistsList(strFileNmae)) {
			return false;
		}

		// The file's content decides its type, not its extension: the point parser is tried first,
		// then the line parser, then the curve parser if curves are enabled, and the first success
		// wins.
		CStakePointManage stakePointManage = new CStakePointManage();
		eFileError fileError = stakePointManage.OpenPointFile(strStakeFile);
		if (eFileError.SCD_SUCCEED == fileError) {
			StakeoutFileNode stakeoutFileNode = new StakeoutFileNode();
			stakeoutFileNode.nStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_POINT;
			stakeoutFileNode.strFileName = strFileNmae;
			mFileNodes.add(stakeoutFileNode);
			return true;
		} else {
			CStakeLineManage stakeLineManage = new CStakeLineManage();
			fileError = stakeLineManage.OpenLineFile(strStakeFile);
			if (eFileError.SCD_SUCCEED == fileError) {
				StakeoutFileNode stakeoutFileNode = new StakeoutFileNode();
				stakeoutFileNode.nStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_LINE;
				stakeoutFileNode.strFileName =  strFileNmae;
				mFileNodes.add(stakeoutFileNode);
				return true;
			} else if (mbCurveEnable){
				CStakeCurveManage stakeCurveManage = new CStakeCurveManage();
				fileError = stakeCurveManage.OpenRoadFile(strStakeFile);
				if (eFileError.SCD_SUCCEED == fileError) {
					StakeoutFileNode stakeoutFileNode = new StakeoutFileNode();
					stakeoutFileNode.nStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_CURVE;
					stakeoutFileNode.strFileName = strFileNmae;
					mFileNodes.add(stakeoutFileNode);
					return true;
				}
			}
		}

		return false;
	}
	
	public void InitStakeFileData() { 
		// Rebuilds the list from scratch, in this order: default point file, default line file,
		// then the skp, skl and (if enabled) arc files of the stakeout data directory.
		mFileNodes.clear();
		
		{
			File file = new File(getPointFilePath());
			if (file.exists()) {
				CStakePointManage stakePointManage = new CStakePointManage();
				eFileError fileError = stakePointManage.OpenPointFile(getPointFilePath());
				if (eFileError.SCD_SUCCEED == fileError) {
					StakeoutFileNode stakeoutFileNode = new StakeoutFileNode();
					stakeoutFileNode.nStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_POINT;
					stakeoutFileNode.strFileName = file.getName();
					mFileNodes.add(stakeoutFileNode);
				}
			}
		}

		{
			File file = new File(getLineFilePath());
			if (file.exists()) {
				CStakeLineManage stakeLineManage = new CStakeLineManage();
				eFileError fileError = stakeLineManage.OpenLineFile(getLineFilePath());
				if (eFileError.SCD_SUCCEED == fileError) {
					StakeoutFileNode stakeoutFileNode = new StakeoutFileNode();
					stakeoutFileNode.nStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_LINE;
					stakeoutFileNode.strFileName = file.getName();
					mFileNodes.add(stakeoutFileNode);
				}
			}
		}

		File[] pointFiles = IOFileManage.getChildFiles(ProjectManage.GetInstance()
				.GetStakeoutDataDirectory(), "skp");
		int nFileNum = pointFiles.length;
		// One parser is reused for every file in the loop; files that fail to open are skipped
		// without notice.
		CStakePointManage stakePointManage = new CStakePointManage();
		for (int i = 0; i < nFileNum; ++i) {
			String strFilePath = ProjectManage.GetInstance().GetStakeoutDataDirectory() + "/"
					+ pointFiles[i].getName();
			eFileError fileError = stakePointManage.OpenPointFile(strFilePath);
			if (eFileError.SCD_SUCCEED == fileError) {
				StakeoutFileNode stakeoutFileNode = new StakeoutFileNode();
				stakeoutFileNode.nStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_POINT;
				stakeoutFileNode.strFileName = pointFiles[i].getName();
				mFileNodes.add(stakeoutFileNode);
			}
		}

		File[] lineFiles = IOFileManage.getChildFiles(ProjectManage.GetInstance()
				.GetStakeoutDataDirectory(), "skl");
		nFileNum = lineFiles.length;
		CStakeLineManage stakeLineManage = new CStakeLineManage();
		for (int i = 0; i < nFileNum; ++i) {
			String strFilePath = ProjectManage.GetInstance().GetStakeoutDataDirectory() + "/"
					+ lineFiles[i].getName();
			eFileError fileError = stakeLineManage.OpenLineFile(strFilePath);
			if (eFileError.SCD_SUCCEED == fileError) {
				StakeoutFileNode stakeoutFileNode = new StakeoutFileNode();
				stakeoutFileNode.nStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_LINE;
				stakeoutFileNode.strFileName = lineFiles[i].getName();
				mFileNodes.add(stakeoutFileNode);
			}
		}
		if (mbCurveEnable){
			File[] curveFiles = IOFileManage.getChildFiles(ProjectManage.GetInstance()
					.GetStakeoutDataDirectory(), "arc");
			nFileNum = curveFiles.length;
			CStakeCurveManage stakeCurveManage = new CStakeCurveManage();
			for (int i = 0; i < nFileNum; ++i) {
				String strFilePath = ProjectManage.GetInstance().GetStakeoutDataDirectory() + "/"
						+ curveFiles[i].getName();
				eFileError fileError = stakeCurveManage.OpenRoadFile(strFilePath);
				if (eFileError.SCD_SUCCEED == fileError) {
					StakeoutFileNode stakeoutFileNode = new StakeoutFileNode();
					stakeoutFileNode.nStakeoutType = eDataType.SCD_STAKEOUT_DATA_TYPE_CURVE;
					stakeoutFileNode.strFileName = curveFiles[i].getName();
					mFileNodes.add(stakeoutFileNode);
				}
			}
		}

	}

	/**
	 * The callee writes each output array. For LINE or NULL types nothing is written and the
	 * method returns false.
	 */
	public boolean GetRange(double[] ptMinE, double[] ptMaxE, double[] ptMinN, double[] ptMaxN) {
		boolean bGetRange = false;
		switch (mStakeoutType) {
		case SCD_STAKEOUT_DATA_TYPE_POINT: {
			// The callee's arrays are min N, min E, max N, max E, in that order.
			bGetRange = PointStakeManageExtend.GetInstance().GetMapRange(ptMinN, ptMinE, ptMaxN, ptMaxE,
					false);
		}
		break;
		case SCD_STAKEOUT_DATA_TYPE_CURVE: {
			bGetRange = CurveStakeManageExtend.GetInstance().GetMapRange(ptMinN, ptMinE, ptMaxN, ptMaxE,
					false);
		}
		break;
		}

		return bGetRange;
	}

	public void setStakeoutFile(String strStakeoutFile) {
		mstrStakeFile = strStakeoutFile;
	}

	public String GetStakeoutFile() {
		return mstrStakeFile;
	}

	public String GetStakeoutCoordinateList() {
		if (mstrStakeFile != null && mstrStakeFile.length() > 0) {
			return "";
		}
			
		if (eDataType.SCD_STAKEOUT_DATA_TYPE_POINT == mStakeoutType
				|| eDataType.SCD_STAKEOUT_DATA_TYPE_LINE == mStakeoutType) {
			return "";
		}
		
		return "";
	}
}
