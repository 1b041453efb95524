/*
 * Keeps the road design files (.rd) of the project's road directory in mRoadFiles and shows one
 * list row per file. The list is filled again after a deletion and after an editor launched with
 * request code 100 returns. A new file first gets a name that no existing file uses, and the
 * shared RoadFileEdit instance is cleared before it. A listed file is opened into that instance
 * before its editor starts. Each editor receives only the file name, under the extra
 * "RoadDesignFileName".
 */
package com.peldeno.ui.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomListviewAdapterActivity;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.stakeout.RoadFileEdit;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the road design files (.rd) of the project's road directory, removes the selected ones
 * and opens the intersection or element editor for a new or a listed file.
 */
public class UserItemPageRoadDesignManagerActivity extends CustomListviewAdapterActivity implements UserItemPageRoadDesignManagerNewSelectDialog.onRoadDesignNewSelectedListener {
    private static final String SUFFIX = ".rd";
    /**
     * Starts as an empty array, and loadFiles replaces a null directory listing with one, so the
     * list code never indexes a null array.
     */
    private File[] mRoadFiles = new File[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getActionBar().setTitle(R.string.RoadDesignManager);
        mstrNodataShow = getString(R.string.RoadDesignManagerNoListTips);
        loadFiles();
        super.onCreate(savedInstanceState);
        onInitOrChange();
    }

    private void loadFiles() {
        File[] files = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetRoadDataDirectory(), SUFFIX);
        mRoadFiles = files != null ? files : new File[0];
    }

    @Override
    protected void onAlertDialogRemoveCoordinateSystemItemsSure() {
        // The entries are indices into mRoadFiles. The array is not changed while the files are
        // deleted, so the order of the loop does not move any index.
        ArrayList<Integer> removeList = getRemoveCount();
        for (int i = removeList.size() - 1; i >= 0; i--) {
            mRoadFiles[removeList.get(i)].delete();
        }
        SetActionBarStatus(0);
        setShowRemove(false);
        // The directory is read again, so the deleted files drop out of the list.
        loadFiles();
        onInitOrChange();
    }

    @Override
    public void onNew() {
        UserItemPageRoadDesignManagerNewSelectDialog.newInstance(getString(R.string.RoadDesignNewFile), 1).show(getFragmentManager(), "RoadDesignNewSelect");
    }

    @Override
    public void onRoadDesignNewSelectedListener(int uniqueIdentifier, int type, String newName) {
        if (newName == null || newName.isEmpty()) {
            return;
        }
        String fileName = newName + SUFFIX;
        // A taken name gets a counter. If "road.rd" exists the loop tries "road_1.rd", then
        // "road_2.rd", and stops at the first free one.
        int i = 0;
        while (new File(ProjectManage.GetInstance().GetRoadDataDirectory(), fileName).exists()) {
            i++;
            fileName = String.format("%s_%d%s", newName, i, SUFFIX);
        }
        // The shared editor state is emptied, so the new file does not start with the content of a
        // file opened earlier.
        RoadFileEdit.GetInstance().ClearFile();
        openEditor(type == 1, fileName);
    }

    /**
     * A file designed by intersections opens in the intersection editor, else in the element
     * editor.
     */
    private void openEditor(boolean byIntersection, String fileName) {
        Intent intent = new Intent(this, byIntersection ? UserItemPageRoadDesignNewIntersectFileActivity.class : UserItemPageRoadDesignNewElementFileActivity.class);
        intent.putExtra("RoadDesignFileName", fileName);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is reloaded whatever the resultCode is, so any file the editor saved shows up.
        if (requestCode == 100) {
            loadFiles();
            onInitOrChange();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getListViewCount() {
        return mRoadFiles.length;
    }

    @Override
    public void setListviewRemove(int iPos) {
    }

    @Override
    public void setListviewSeclectItem() {
        File file = mRoadFiles[mnSeclectItem];
        RoadFileEdit.GetInstance().ClearFile();
        RoadFileEdit.GetInstance().OpenRoadFile(file.getPath());
        // A file with intersections, or with no elements at all (an empty file), goes to the
        // intersection editor. Only a file with elements and no intersections opens in the element
        // editor.
        boolean byIntersection = RoadFileEdit.GetInstance().GetIntersectCount() > 0 || RoadFileEdit.GetInstance().GetElementCount() == 0;
        openEditor(byIntersection, file.getName());
    }

    @Override
    public View getListviewAdapterView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_selector_item4, null);
        }
        ((TextView) convertView.findViewById(R.id.textViewMainTitle)).setText(mRoadFiles[position].getName());
        return convertView;
    }

    @Override
    public CheckBox getCheckBoxView(View convertView) {
        return (CheckBox) convertView.findViewById(R.id.checkTemplateIsSelected);
    }
}
