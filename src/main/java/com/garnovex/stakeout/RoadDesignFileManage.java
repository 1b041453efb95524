/*
 * Keeps an in-memory list of road file names from the project's road data directory, filled by
 * InitRoadData with the files IOFileManage.getChildFiles returns for "rd" that CRoadManage opens
 * without error. GetInstance creates one shared instance and scans only on its first call. Adds
 * and lookups compare names ignoring case, and DeleteRoadFile removes the file from disk and then
 * drops its list entry.
 */
package com.garnovex.stakeout;

import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.curvelib.CRoadManage;
import com.garnovex.curvelib.eFileError;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.util.ArrayList;

public class RoadDesignFileManage {

    private static RoadDesignFileManage m_RoadDesignFileManage = null;

    public static RoadDesignFileManage GetInstance()
    {
        if(m_RoadDesignFileManage == null)
        {
            m_RoadDesignFileManage = new RoadDesignFileManage();
            // Later GetInstance calls skip the scan, so InitRoadData must be called again to pick
            // up new files.
            m_RoadDesignFileManage.InitRoadData();
        }
        return m_RoadDesignFileManage;
    }

    ArrayList<String> mRoadArrayList = new ArrayList<String>();

    public RoadDesignFileManage()
    {

    }

    public void InitRoadData()
    {
        // Clearing first makes a rescan replace the list rather than append duplicates.
        mRoadArrayList.clear();

        String strRoadDataFilePath = ProjectManage.GetInstance().GetRoadDataDirectory();

        File[] files = IOFileManage.getChildFiles(strRoadDataFilePath, "rd");

        CRoadManage mRoadInfo = new CRoadManage();

        for(int i = 0; i < files.length; i++)
        {
            if(eFileError.SCD_SUCCEED  == mRoadInfo.OpenRoadFile(strRoadDataFilePath + "/" + files[i].getName()))
            {
                mRoadArrayList.add(files[i].getName());
            }
        }
    }

    public int GetSize()
    {
        return mRoadArrayList.size();
    }

    public ArrayList<String> getRoadArrayList(){
        // The live list is returned, so a caller's changes alter this manager's state.
        return mRoadArrayList;
    }


    public String GetFileName(int nIndex)
    {
        return mRoadArrayList.get(nIndex);
    }


    public boolean AddRoadFile(String strFileName)
    {
        // Only the list changes and no file is created; "A.rd" is refused when "a.rd" is already
        // listed.
        if(FileExistsList(strFileName))
        {
            return false;
        }
        mRoadArrayList.add(strFileName);
        return true;
    }


    public boolean DeleteRoadFile(int nIndex)
    {
        if(nIndex >= GetSize())
        {
            return false;
        }

        if(!FileExistsList(GetFileName(nIndex)))
        {
            return false;
        }

        File FileStake = new File(ProjectManage.GetInstance().GetRoadDataDirectory(), GetFileName(nIndex));
        if(FileStake.delete())
        {
            // The entry is removed only if the file was deleted, so after a failed delete the list
            // still names that file.
            mRoadArrayList.remove(nIndex);
        }
        return true;
    }


    public boolean FileExistsList(String strFileName)
    {
        int nSize = mRoadArrayList.size();
        for(int i = 0; i < nSize; i++)
        {
            if(strFileName.compareToIgnoreCase(mRoadArrayList.get(i)) == 0)
            {
                return  true;
            }
        }
        return  false;
    }

}
