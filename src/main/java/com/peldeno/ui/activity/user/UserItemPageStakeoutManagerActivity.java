/*
 * Lists the stakeout files held by the SurveyStakeManageExtend singleton for the project's
 * stakeout data directory, and lets the user open, create, remove or share them. Row positions in
 * the list are used directly as indexes into the singleton's file list, so the list must be
 * reloaded whenever that list changes. The "StakeoutFlag" extra decides what a row tap does: 0
 * opens the matching line or curve editor, and 2 returns a chosen .skl path to the caller. New and
 * opened files go to the editor activities with request code 100, and a result that carries data
 * triggers a reload of the singleton and the list.
 */
package com.peldeno.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomListviewAdapterActivity;
import com.peldeno.utils.methods.CurveStakeManageExtend;
import com.peldeno.utils.methods.SurveyStakeManageExtend;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.curvelib.eDataType;
import com.garnovex.project.ProjectManage;
import com.garnovex.stakeout.StakeoutFileNode;

import java.io.File;
import java.util.ArrayList;

public class UserItemPageStakeoutManagerActivity extends CustomListviewAdapterActivity implements UserItemPageStakeoutManagerNewSelectDialog.onStakeoutNewSelectedListener{
	private ImageView mImageViewCloudsync;
    Animation        operatingAnim;

    ArrayList<Integer> mRemoveIndexArray;
    private ArrayList<String> mServerList;

    /**
     * Defaults to 0, which opens an editor on tap. 2 picks a line file, and any other value makes
     * a tap do nothing.
     */
    private int mnStakeoutFlag = 0;
	/**
	 * The stake file data is loaded before super.onCreate, so the singleton's list is filled
	 * before the base activity runs its own setup. The flag is read only after super.onCreate.
	 */
	@Override protected void onCreate(Bundle savedInstanceState){
		getActionBar().setTitle(R.string.titleProgramStakeoutManager);
        mstrNodataShow = getString(R.string.StakeoutManagerNoListTips);
		mstrSureRemove = getString(R.string.SettingItemStakeoutRemoveTipContent);
        SurveyStakeManageExtend.GetInstance().InitStakeFileData();
        super.onCreate(savedInstanceState);
        this.setControlTxt(R.id.textviewPath, getPathShow(ProjectManage.GetInstance().GetStakeoutDataDirectory()));
        mnStakeoutFlag = this.getIntent().getIntExtra("StakeoutFlag", 0);
		onInitOrChange();
	}
	@Override protected void onAlertDialogRemoveCoordinateSystemItemsSure() { 
		// Holds the indexes of the checked rows so that deleteFile can remove them after the user
		// confirms.
		mRemoveIndexArray = getRemoveCount();
		if(mRemoveIndexArray.size()<=0){
			return;
		} 
		deleteFile();
	} 

    private void deleteFile(){
        // Walks the stored indexes from last to first. If they are ascending, removing the higher
        // positions first keeps the lower indexes pointing at the same files.
        for(int i = mRemoveIndexArray.size() - 1; i >= 0; i --) {
            SurveyStakeManageExtend.GetInstance().removeStakeFile(mRemoveIndexArray.get(i));
        }
        // Leaves remove mode and rebuilds the list from the shortened file list.
        SetActionBarStatus(0);
        setShowRemove(false);
        onInitOrChange();
    }

	
	/**
	 * replaceAll treats the storage directory as a regular expression, so characters such as '.'
	 * match any character. For example, storage "/sdcard/App" and path "/sdcard/App/p1/stake" give
	 * "/p1/stake".
	 */
	private String getPathShow(String strPath){
		String strOld = ProgramConfigWrapper.GetInstance(this).getSoftwareStorageDirectory();
		strPath = strPath.replaceAll(strOld, "");
		return strPath;
	} 
	

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The share item appears only in selection status 1, with remove mode shown and exactly
        // one row checked.
        if(mCurrentListViewStatus == 1 &&  mIsShowAshBin && getRemoveCount().size()==1 ) {
            getMenuInflater().inflate(R.menu.template_title_menu_share, menu);
            MenuItem item0 = menu.findItem(R.id.menu_item_share_action_provider_action_bar);
            ShareActionProvider actionProvider = (ShareActionProvider) item0.getActionProvider();
            actionProvider.setShareHistoryFileName(ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
            actionProvider.setShareIntent(getShareIntent());
        }

        return true;
    }


    /**
     * Builds a Uri for each checked file that exists under the stakeout directory, as directory +
     * "/" + file name. It returns null when nothing is checked or none of the files exist.
     */
    private Intent getShareIntent() {
        if(getRemoveCount().size()==0) return null;
        ArrayList<Uri> selectedFileArray= new ArrayList<Uri>();
        for(int i = 0; i < getRemoveCount().size(); i++){
            StakeoutFileNode stakeoutFileNode = SurveyStakeManageExtend.GetInstance().getStakeFile(getRemoveCount().get(i));
            String strFileName=stakeoutFileNode.strFileName;
            String strPath= ProjectManage.GetInstance().GetStakeoutDataDirectory()+"/"+strFileName;
            File stakeoutFile=new File(strPath);
            if(stakeoutFile.exists()){
                selectedFileArray.add(Uri.fromFile(stakeoutFile));
            }
        }
        if(selectedFileArray.size()>0) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Only the first Uri is attached. The menu condition limits sharing to one checked
            // row, so this is that file.
            shareIntent.putExtra(Intent.EXTRA_STREAM, selectedFileArray.get(0));
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("*/*");
            return shareIntent;
        }
        return null;
    }

    @Override
    public void onNew() {
        String strTitle=getString(R.string.TitleSettingStakeoutNewFile);
        UserItemPageStakeoutManagerNewSelectDialog userItemPageStakeoutManagerNewSelectDialog = UserItemPageStakeoutManagerNewSelectDialog.newInstance(strTitle,1);
        userItemPageStakeoutManagerNewSelectDialog.show(getFragmentManager(),"StakeoutNewSelect");
    }

    @Override
    public void onStakeoutNewSelectedListener(int mode, int stakeoutType,String strName) {
        // A null or empty name cancels creation.
        if(strName==null||strName.isEmpty())
            return;
        // Only mode 1 is handled. Type 1 does nothing, type 2 creates a line (.skl) file, and type
        // 3 creates a curve (.arc) file.
        if(mode==1){
            if(stakeoutType==1) {

            }else if(stakeoutType==2){
                String strFileName=strName+".skl";
                int i=0;
                // Finds an unused name by adding a counter. For example, "road" gives "road.skl",
                // then "road_1.skl" if that exists, then "road_2.skl", and so on.
                while(SurveyStakeManageExtend.GetInstance().FileExistsList(strFileName)){
                    i++;
                    strFileName=String.format("%s_%d.skl",strName,i);
                }
                Intent intent = new Intent(UserItemPageStakeoutManagerActivity.this, UserItemPageStakeoutManagerNewLineFileActivity.class);
                intent.putExtra("StakeoutFileName", strFileName);
                startActivityForResult(intent, 100);
            }
            else if(stakeoutType==3){
                String strFileName=strName+".arc";
                int i=0;
                while(SurveyStakeManageExtend.GetInstance().FileExistsList(strFileName)){
                    i++;
                    strFileName=String.format("%s_%d.arc",strName,i);
                }
                // Empties the curve singleton so the new curve file starts with no nodes, because
                // the curve editor reads its nodes from that singleton.
                CurveStakeManageExtend.GetInstance().ClearFile();
                Intent intent = new Intent(UserItemPageStakeoutManagerActivity.this, UserItemPageStakeoutManagerNewCurveFileActivity.class);
                intent.putExtra("StakeoutFileName", strFileName);
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return without a data intent skips both the reload and the super call. The curve
        // editor always finishes with a non-null intent.
        if(data == null) return;
        if(requestCode == 100){
            SurveyStakeManageExtend.GetInstance().InitStakeFileData();
            onInitOrChange();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


	@Override
    public int getListViewCount() {
        return SurveyStakeManageExtend.GetInstance().getStakeFileSize();
    }

	@Override
    public void setListviewRemove(int mn) {
		
    }

	@Override
    public void setListviewSeclectItem() {
        // mnSeclectItem is the tapped row, used as an index into the singleton's file list.
        StakeoutFileNode nodef = SurveyStakeManageExtend.GetInstance().getStakeFile(mnSeclectItem);
        String strPath=String.format("%s/%s",ProjectManage.GetInstance().GetStakeoutDataDirectory(),nodef.strFileName);

        switch (mnStakeoutFlag){
            case 2: { // pick a line (.skl) file and return its path to the caller
                // Only .skl files are accepted in pick mode. Any other file shows a tip and keeps
                // the activity open.
                if (strPath.endsWith(".skl")) {
                    Intent data = new Intent();
                    data.putExtra("ResultStakeoutPath", strPath);
                    // The caller reads the chosen path from "ResultStakeoutPath".
                    this.setResult(RESULT_OK, data);
                    super.finish();
                }else{
                    this.ShowTipsInfo(this.getString(R.string.PleaseSelectFileSKL));
                }
            }
            break;
            case 0:
            {
                Intent intent=null;
                // For a curve file, the singleton is cleared and then loaded from the file before
                // the editor starts, because the editor shows the singleton's nodes. A line file
                // passes only its name, and a point file starts nothing because intent stays null.
                if (nodef.nStakeoutType==eDataType.SCD_STAKEOUT_DATA_TYPE_CURVE) {
                    intent = new Intent(UserItemPageStakeoutManagerActivity.this, UserItemPageStakeoutManagerNewCurveFileActivity.class);
                    intent.putExtra("StakeoutFileName", nodef.strFileName);
                    CurveStakeManageExtend.GetInstance().ClearFile();
                    CurveStakeManageExtend.GetInstance().OpenRoadFile(strPath);
                }
                else if (nodef.nStakeoutType==eDataType.SCD_STAKEOUT_DATA_TYPE_LINE) {
                    intent = new Intent(UserItemPageStakeoutManagerActivity.this, UserItemPageStakeoutManagerNewLineFileActivity.class);
                    intent.putExtra("StakeoutFileName", nodef.strFileName);
                }else  if (nodef.nStakeoutType==eDataType.SCD_STAKEOUT_DATA_TYPE_POINT) {

                }
                if(intent!=null) {
                    startActivityForResult(intent, 100);
                }
            }
        }
    }

	@Override
    public View getListviewAdapterView(int arg0, View convertView,
            ViewGroup arg2, LayoutInflater inflater) {
		ViewHodler holder;
		// Inflates a row and its holder only when there is no view to recycle. A recycled view
		// gets its holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_selector_item4, null);
            holder = new ViewHodler();

            holder.titleTextView = (TextView) convertView.findViewById(R.id.textViewMainTitle);
            holder.imageViewFlag = (ImageView) convertView.findViewById(R.id.imageViewFlag);
            
            convertView.setTag(holder);
		}else {
            holder = (ViewHodler) convertView.getTag();
        }
        // The title is set on every call because a recycled view still shows its previous file
        // name.
        StakeoutFileNode node = SurveyStakeManageExtend.GetInstance().getStakeFile(arg0);
        holder.titleTextView.setText(node.strFileName);
		return convertView;
    }
	
	private class ViewHodler {
		TextView titleTextView;
		ImageView imageViewFlag;
	}

	

	@Override
    public CheckBox getCheckBoxView(View convertView) {
		return (CheckBox) convertView.findViewById(R.id.checkTemplateIsSelected);
    }
    @Override public void onClick(View v) {
        super.onClick(v);
        // The cloud sync button reloads the file list only in status 0, not while rows are being
        // selected.
        if(v.getId() == R.id.imageViewCloudsync) {
            if(mCurrentListViewStatus == 0) {
                SurveyStakeManageExtend.GetInstance().InitStakeFileData();
                onInitOrChange();
            }
        }
    }

}
