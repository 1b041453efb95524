/*
 * Lets the user choose the elevation calculation type and its grid file for a coordinate system
 * item. It takes the item from the host activity, or from ControlDataSourceManager as a fallback,
 * shows the type label by index from a string array along with the file name, and hides the file
 * row while the type index is 0. Choosing a type in a list dialog, or a file through
 * SurveyFileOpenActivity, updates the fields and posts OnLevelModeCalculateChangedEvent with both
 * values. It also reloads on each OnCoordinateChangedEvent while registered with EventBus, from
 * onCreate to onDestroy.
 */
package com.peldeno.ui.activity.custom.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.project.CoordinateSystemSettingActivity;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.utils.input.SurveyFileOpenActivity;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem;
import com.garnovex.basiccommon.ControlDataSourceManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LevelModeCalculateFragment extends Fragment implements View.OnClickListener{
    private View llCalculateType,llFile;
    private TextView tvCalculateType, tvFile;

    /**
     * Index into typeData; 0 hides the file row and any other index shows it.
     */
    private int elvCaleType = 0;
    private String elvModeFile;

    private ArrayList<String> typeData;
    private ArrayList<String> fileData;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Runs in onCreate so typeData exists before onCreateView's initView indexes it.
        initData();
    }

    private void initData() {
        String[] strArray = getResources().getStringArray(R.array.elv_cale_type_array);
        typeData = new ArrayList<>();
        for (int i = 0; i < strArray.length; i++) {
            typeData.add(strArray[i]);
        }

        fileData = new ArrayList<>();
        fileData.add(getString(R.string.setting_coordinate_system_add_use_not_param));
        fileData.add(getString(R.string.menu_import));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CoordinateSystemSettingActivity.OnCoordinateChangedEvent event) {
        initView(event.getCoordinateSystemItem());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skin_project_fragment_level_mode_calculate, null);

        llCalculateType = view.findViewById(R.id.llCalculateType);
        llCalculateType.setOnClickListener(this);
        llFile = view.findViewById(R.id.llFile);
        llFile.setOnClickListener(this);

        tvCalculateType = (TextView) view.findViewById(R.id.tvCalculateType);
        tvFile = (TextView) view.findViewById(R.id.tvFile);

        // The cast requires the host to be CoordinateSystemSettingActivity; a null item falls back
        // to the data source manager's current item.
        ControlDataSourceCoordinateSystemItem coordinateSystemItem = ((CoordinateSystemSettingActivity)getActivity()).getCoordinateSystemItem();
        if (coordinateSystemItem == null) {
            coordinateSystemItem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        }
        initView(coordinateSystemItem);

        return view;
    }

    private void initView(ControlDataSourceCoordinateSystemItem coordinateSystemItem) {

        elvCaleType = coordinateSystemItem.GetElvCaleType();
        // The item's type must be a valid index into elv_cale_type_array, or get throws
        // IndexOutOfBoundsException.
        tvCalculateType.setText(typeData.get(elvCaleType));

        elvModeFile = coordinateSystemItem.GetElvGridFile();
        tvFile.setText(elvModeFile);

        if (elvCaleType == 0) {
            llFile.setVisibility(View.GONE);
        } else {
            llFile.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llCalculateType) {
            showCalculateTypeDialog();
        } else if (view.getId() == R.id.llFile) {
            showFileDialog();
        }
    }

    private void showCalculateTypeDialog() {
        // The list dialog opens with the current index preselected.
        SimpleListSelectDialog elvTypeSelectDialog = new SimpleListSelectDialog(getActivity(), getString(R.string.setting_coordinate_system_add_elv_cale_type), typeData, elvCaleType, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                // A type change is posted at once with the existing file name, which is kept even
                // when switching to type 0.
                elvCaleType = index;
                tvCalculateType.setText(typeData.get(index));

                if (elvCaleType == 0) {
                    llFile.setVisibility(View.GONE);
                } else {
                    llFile.setVisibility(View.VISIBLE);
                }

                notifyCoordinateSystemSettingActivity();
            }
        });
        elvTypeSelectDialog.show();
    }

    private void showFileDialog() {
        Intent settingItemIntent =new Intent(getActivity(), SurveyFileOpenActivity.class);
        // Request code 300 is matched in onActivityResult; the action string is read by
        // SurveyFileOpenActivity.
        settingItemIntent.setAction("CAN_NOT_SELECT_PATH");
        startActivityForResult(settingItemIntent, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (300 == requestCode) {
            // The result code is not checked.
            if (null == data) return;
            Bundle b = data.getExtras();
            if (null == b) return;
            // Nothing changes and no event is posted unless the picker sets openSure to true in
            // the extras.
            if (b.getBoolean("openSure", false)) {
                String filePathName = b.getString("filePathName");
                if (TextUtils.isEmpty(filePathName)) {
                    Toast.makeText(getActivity(), R.string.SelectFileError, Toast.LENGTH_SHORT).show();
                } else {
                    // Only the part after the last '/' is kept, for example "/a/b/model.bin"
                    // becomes "model.bin"; a path without '/' gives lastIndexOf -1 and is kept
                    // whole.
                    elvModeFile = filePathName.substring(filePathName.lastIndexOf("/") + 1);
                    tvFile.setText(elvModeFile);
                }
                // Posted even after the error toast, in which case it carries the unchanged file
                // name.
                notifyCoordinateSystemSettingActivity();
            }
        }
    }

    private void notifyCoordinateSystemSettingActivity() {
        OnLevelModeCalculateChangedEvent event = new OnLevelModeCalculateChangedEvent(elvCaleType, elvModeFile);
        EventBus.getDefault().post(event);
    }


    /**
     * A static nested class, so subscribers get plain values without a reference to the fragment.
     */
    public static class OnLevelModeCalculateChangedEvent {
        private int elvCaleType = 0;
        private String elvModeFile;

        public OnLevelModeCalculateChangedEvent(int elvCaleType, String elvModeFile) {
            this.elvCaleType = elvCaleType;
            this.elvModeFile = elvModeFile;
        }

        public int getElvCaleType() {
            return elvCaleType;
        }

        public String getElvModeFile() {
            return elvModeFile;
        }
    }

}
