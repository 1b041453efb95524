/*
 * Keeps an in-memory list of the file names IOFileManage.getChildFiles returns for "road" in the
 * project's road data directory, listing each one without opening it. GetInstance creates one
 * shared instance and scans only on its first call. Adds and lookups compare names ignoring case,
 * and DeleteRoadFile removes the file from disk before dropping its list entry.
 */
package com.garnovex.stakeout;

import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.util.ArrayList;

public class RoadDesignFileSkinManage {



    private static RoadDesignFileSkinManage m_RoadDesignFileManage = null;

    public static RoadDesignFileSkinManage GetInstance()
    {
        if(m_RoadDesignFileManage == null)
        {
            m_RoadDesignFileManage = new RoadDesignFileSkinManage();
            m_RoadDesignFileManage.InitRoadData();
        }
        return m_RoadDesignFileManage;
    }

    ArrayList<String> mRoadArrayList = new ArrayList<String>();

    public RoadDesignFileSkinManage()
    {

    }

    public void InitRoadData()
    {
        // Rebuilds from scratch on each call, so repeated calls do not duplicate names.
        mRoadArrayList.clear();

        String strRoadDataFilePath = ProjectManage.GetInstance().GetRoadDataDirectory();

        File[] files = IOFileManage.getChildFiles(strRoadDataFilePath, "road");

        for(int i = 0; i < files.length; i++)
        {
            mRoadArrayList.add(files[i].getName());
        }
    }

    public int GetSize()
    {
        return mRoadArrayList.size();
    }

    public ArrayList<String> getRoadArrayList(){
        // The live list is returned, so a caller's changes affect this manager.
        return mRoadArrayList;
    }


    public String GetFileName(int nIndex)
    {
        return mRoadArrayList.get(nIndex);
    }


    public boolean AddRoadFile(String strFileName)
    {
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

        // The path joins the current project's road data directory with the stored bare name; the
        // list entry is removed only when delete succeeds.
        File FileStake = new File(ProjectManage.GetInstance().GetRoadDataDirectory(), GetFileName(nIndex));
        if(FileStake.delete())
        {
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
