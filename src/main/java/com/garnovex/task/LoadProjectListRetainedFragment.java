/*
 * Scans the project data directory on a worker thread and builds one TrasnferData for each
 * subdirectory whose config file loads. Each entry is sent to the listener as soon as it is found,
 * through onProgressUpdate. The final list goes to OnLoadProjectComplete, ordered by createTime
 * descending, with the current project moved to the front. RunTask, UpdateListener and
 * GetTaskStatus follow a start-or-rebind pattern around one task reference and a running flag. The
 * fragment is retained, so a recreated activity can reattach its listener while the scan
 * continues.
 */
package com.garnovex.task;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;

import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.project.ProjectManage;
import com.garnovex.southcxxlib.utility.ProjectConfig;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class LoadProjectListRetainedFragment extends Fragment{

    /**
     * Flat record of one project's display fields. Its strings start empty rather than null, so a
     * consumer can compare them without null checks.
     */
    public static class     TrasnferData implements Serializable
    {
        public boolean          isCurrent = false;
        public String           projectNameString = new String();
        public String           operatioName = new String();
        public String           createTime = new String();
        public String           thumbImg = new String();
        public String           remark = new String();
        public String           projectCoverageName = new String();
        public  String          projectCoordinateSystemName = new String();
    }
    public interface OnAsyncLoadProjectTaskListener {
        void OnLoadProjectAsyncRunning( Boolean isCurrent,String projectName, String operatioName, String createTime,
                                        String thumbImg, String projectCoverageName, String projectCoordinateSystemName);
        void OnLoadProjectComplete(ArrayList<TrasnferData> result);
    }

    /**
     * Holds its listener through a WeakReference, so a destroyed activity is not kept alive by the
     * running scan; events are dropped once it is collected.
     */
    private class  LoadProjectTask extends AsyncTask<Void, TrasnferData, ArrayList<TrasnferData>>
    {
        public void    SetAsyncLoadProjectTaskListener( OnAsyncLoadProjectTaskListener   onListener  ) {
            // Clears the old reference before replacing it, so an earlier listener gets nothing
            // more from this task.
            if (mOnListener != null)
                mOnListener.clear();
            mOnListener = new WeakReference<>(onListener);

        }

        @Override
        protected ArrayList<TrasnferData> doInBackground(Void... params) {

            // Empties the shared project item list held by ControlDataSourceManager before the
            // scan refills nothing into it itself; that list stays empty from here on unless other
            // code fills it.
            ControlDataSourceManager.ShareInstance().mControlDataSourceProject.GetProjectItemsList().clear();
            ProjectManage projectManage = ProjectManage.GetInstance();
            final File projectDir  = new File(projectManage.GetProjectDataDirectory());
            // One ProjectConfig is reused for every candidate directory, and its getters are read
            // right after each successful load.
            ProjectConfig  gpProject = new ProjectConfig();
            File[] listFile = projectDir.listFiles();
            // listFiles returns null when the directory is missing or unreadable. The task then
            // ends with a null result, which onPostExecute passes on to the listener.
            if ( null ==  listFile )
            {
                mAsynBackAutoRunning = false;
                return null;
            }

            ArrayList< TrasnferData > listItem = new ArrayList<>();
            TrasnferData currentItem = null;

            // A directory counts as a project only if it holds a config named after itself; for a
            // directory "Alpha" that is "Alpha/Alpha.gp". Plain files and directories without a
            // loadable config are skipped.
            for ( int i = 0; i < listFile.length; i++ )
            {
                OnAsyncLoadProjectTaskListener  listener = mOnListener.get();
                //索引工程，放于本地文件夹；
                if ( listFile[i].isDirectory() && gpProject.LoadformFile(listFile[i].getPath() +"/" + listFile[i].getName() + ".gp"))
                {
                    TrasnferData  projectDetail =  new TrasnferData();
                    projectDetail.projectNameString = listFile[i].getName();
                    projectDetail.operatioName = gpProject.getOperator();
                    projectDetail.createTime = gpProject.getCreateTime();
                    // The thumbnail path is built by convention and is not checked for existence.
                    projectDetail.thumbImg =  listFile[i].getPath() + "/img.png";
                    projectDetail.projectCoverageName   = gpProject.getDicName();
                    projectDetail.remark    = gpProject.getRemark();
                    projectDetail.projectCoordinateSystemName = gpProject.getProjName();

                    // The current project is matched by name, ignoring case. It is held aside and
                    // not placed in the sorted list.
                    if(projectManage.GetProjectName().equalsIgnoreCase(listFile[i].getName()))
                    {
                        projectDetail.isCurrent     =   true;
                        currentItem                 =   projectDetail;
                    }
                    else
                    {
                        // Insertion sort, newest first, by string order of createTime. Suppose the
                        // list holds times "c" then "a" and a new item has "b": the loop steps
                        // past "c", stops at "a", and the list becomes c, b, a. Items with equal
                        // times keep the order in which they were found.
                        int itemIndexInListItem = 0;
                        while ( itemIndexInListItem < listItem.size() && listItem.get(itemIndexInListItem).createTime.compareToIgnoreCase(projectDetail.createTime) >= 0 )
                            itemIndexInListItem++;
                        listItem.add( itemIndexInListItem, projectDetail );
                    }
                    // Progress is published for every loaded project, the current one included,
                    // before the final order is known.
                    publishProgress( projectDetail );
                }
            }
            if ( null != currentItem)
            {
                // Prepending after the loop keeps the current project first, whatever its
                // createTime.
                listItem.add(0, currentItem);
            }
            // The flag is cleared on the worker thread before the result reaches the listener, so
            // a RunTask call from this point on builds a new task instead of rebinding.
            mAsynBackAutoRunning = false;
            return listItem;

        }

        @Override
        protected void onProgressUpdate(TrasnferData... progress) {
            // Guards against an empty varargs call. doInBackground always publishes one non-null
            // item.
            if ( null == progress || null == progress[0])
                return;
            OnAsyncLoadProjectTaskListener  listener = mOnListener.get();
            if (listener == null)
                return;


            listener.OnLoadProjectAsyncRunning(progress[0].isCurrent,progress[0].projectNameString, progress[0].operatioName, progress[0].createTime,
                    progress[0].thumbImg, progress[0].projectCoverageName,progress[0].projectCoordinateSystemName);
        }

        @Override
        protected void onPostExecute(  ArrayList<TrasnferData> result ) {
            OnAsyncLoadProjectTaskListener  listener = mOnListener.get();
            if (listener == null)
                return;
            listener.OnLoadProjectComplete(result);
        }

        private              WeakReference<OnAsyncLoadProjectTaskListener>    mOnListener ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    /**
     * A finished task is discarded first, because an AsyncTask can run only once. A running task
     * only receives the new listener, so a recreated screen joins the scan already in progress.
     */
    public void RunTask( OnAsyncLoadProjectTaskListener listener) {
        if(mAsyncLoadProjectListTask != null && !mAsynBackAutoRunning)
            mAsyncLoadProjectListTask     = null;
        if ( mAsyncLoadProjectListTask != null && mAsynBackAutoRunning)
            mAsyncLoadProjectListTask.SetAsyncLoadProjectTaskListener(listener);
        else
        {
            mAsyncLoadProjectListTask = new LoadProjectTask();
            mAsyncLoadProjectListTask.SetAsyncLoadProjectTaskListener(listener);
            mAsynBackAutoRunning = true;
            // Each new task is given its own fixed pool of three threads; the task itself uses
            // only one of them.
            mAsyncLoadProjectListTask.executeOnExecutor(Executors.newFixedThreadPool(3));
        }
    }

    public boolean GetTaskStatus()
    {
        return mAsynBackAutoRunning;
    }

    public void   UpdateListener( OnAsyncLoadProjectTaskListener listener)
    {
        if ( null != mAsyncLoadProjectListTask)
            mAsyncLoadProjectListTask.SetAsyncLoadProjectTaskListener(listener);
    }
    /**
     * Written from the worker thread and read from the UI thread. It is true from RunTask until
     * doInBackground returns.
     */
    private boolean          mAsynBackAutoRunning = false;

    private LoadProjectTask  mAsyncLoadProjectListTask;
}
