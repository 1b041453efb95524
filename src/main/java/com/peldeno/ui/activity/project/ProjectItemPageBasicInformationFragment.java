/*
 * Fills a project's basic information form (name, creation time, operator and remark) in one of
 * two modes chosen by the host activity's "addNewProject" extra. Mode 0 makes a new project:
 * fields are editable, the time is fixed to now, the name defaults to today's date, the remark
 * gets the app version, and a confirm button is shown. Mode 1 fills the fields from the current
 * ProjectManage project. Both the confirm button and a "ProjectNameEntry" EventBus request post
 * the four field values through NewProjectEvent. The fragment is retained, so EventBus
 * registration spans view recreations.
 */
package com.peldeno.ui.activity.project;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomFragment;
import com.garnovex.event.NewProjectEvent;
import com.garnovex.project.ProjectManage;
import com.garnovex.util.StringUtil;

import de.greenrobot.event.EventBus;

public class ProjectItemPageBasicInformationFragment extends CustomFragment implements View.OnClickListener {


    /**
     * Values other than 0 and 1 leave the fields exactly as the layout inflated them.
     */
    private int mCurrentOperation = 0;  //当前操作：0 新建工程，1 修改工程

    EditText mprojectName;

    EditText mprojectTime;

    EditText mprojectPeople;

    EditText mprojectRemark;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registering in onCreateView but unregistering in onDestroy means that, on a retained
        // instance, a second onCreateView without onDestroy finds the object already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = inflater.inflate(R.layout.layout_project_item_page_basic_imformation, container, false);
        inintUI(view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // With a retained instance, this runs only when the fragment is truly destroyed, so events
        // keep arriving between view recreations and reach the fields from the latest inintUI.
        EventBus.getDefault().unregister(this);
    }

    private void inintUI(View view) {

        View projectDate = view.findViewById(R.id.LayoutProjectDate);    //新建工程的时候为我们预设了时间
        View basicInfoTips = view.findViewById(R.id.layoutBasicInfoTips);
        View sapce = view.findViewById(R.id.layoutspace);
        Button btsure = (Button) view.findViewById(R.id.btbasicinfosure);

        mprojectName = (EditText) view.findViewById(R.id.modifyProjectName);
        mprojectTime = (EditText) view.findViewById(R.id.ModifyProjectDate);
        mprojectPeople = (EditText) view.findViewById(R.id.modifyProjectPeople);
        mprojectRemark = (EditText) view.findViewById(R.id.modifyProjectRemark);

        // The mode comes from whoever launched the host activity. Without extras it stays 0, which
        // means a new project.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            mCurrentOperation = bundle.getInt("addNewProject", 0);
        }

        if (mCurrentOperation == 0) {

            mprojectName.setEnabled(true);
            mprojectPeople.setEnabled(true);
            mprojectRemark.setEnabled(true);
            btsure.setVisibility(View.VISIBLE);
            sapce.setVisibility(View.VISIBLE);
            btsure.setOnClickListener(this);
            // The creation time cannot be edited; it is stamped here with the current time.
            projectDate.setClickable(false);
            mprojectTime.setEnabled(false);

            basicInfoTips.setVisibility(View.GONE);
            mprojectTime.setText(StringUtil.getCurrentDataTime("yyyy-MM-dd HH:mm:ss"));
            TextView textview01 = (TextView) view.findViewById(R.id.textview01);
            TextView textview03 = (TextView) view.findViewById(R.id.textview03);
            TextView textview02 = (TextView) view.findViewById(R.id.textview02);
            TextView textview04 = (TextView) view.findViewById(R.id.textview04);
            textview01.setTextColor(getResources().getColor(R.color.ui_signal_perference_text_color));
            textview03.setTextColor(getResources().getColor(R.color.ui_signal_perference_text_color));
            textview02.setTextColor(getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
            textview04.setTextColor(getResources().getColor(R.color.ui_signal_perference_text_color));
            try {
                // Looks up this app's own package so the remark reads "V " plus its versionName. A
                // lookup failure leaves the remark empty.
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                mprojectRemark.setText("V " + pInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                mprojectRemark.setText("");
            }
            InitData();
        } else if (mCurrentOperation == 1) {

            // No click listener is attached to the confirm button in this mode, so the save branch
            // of onClick is only reached in mode 0.
            sapce.setVisibility(View.GONE);
            //赋值
            mprojectName.setText(ProjectManage.GetInstance().GetProjectName());
            mprojectTime.setText(ProjectManage.GetInstance().getCreateTime());
            mprojectPeople.setText(ProjectManage.GetInstance().getOperator());
            mprojectRemark.setText(ProjectManage.GetInstance().getRemark());

        }

    }

    private void InitData() {

        // The name defaults to the date in yyyyMMdd form, and the cursor is placed at its end so
        // the user can append to it.
        String curDate = StringUtil.getCurrentDataTime("yyyyMMdd");
        mprojectName.setText(curDate);
        mprojectName.setSelection(curDate.length());
        mprojectPeople.setText(ProjectManage.GetInstance().getOperator());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {// Fragment创建时回调
        super.onCreate(savedInstanceState);
        // A retained fragment skips onCreate and onDestroy on configuration changes but still gets
        // onCreateView, which is why registration is guarded there.
        this.setRetainInstance(true);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btbasicinfosure) {

            String projectName = mprojectName.getText().toString();
            String projectCreateTime = mprojectTime.getText().toString();
            String projectCreateName = mprojectPeople.getText().toString();
            String projectRemark = mprojectRemark.getText().toString();

            // An empty name shows a tip and posts nothing. A name made only of spaces is not empty
            // and passes.
            if (projectName.isEmpty()) {
                ShowTipsInfo(getString(R.string.ProgramItemNewProjectNoNameTips));
                return;
            }

            // The time is sent exactly as the text shown in its field.
            NewProjectEvent.eventNewProjectValueEvent(projectName, projectCreateTime, projectCreateName, projectRemark);
        }
    }

    /**
     * EventBus delivers this on the main thread because of the method name. Another screen asks
     * for the form's values by posting the "ProjectNameEntry" flag, compared without regard to
     * case.
     */
    public void onEventMainThread(NewProjectEvent.NewCoordSystemCallBackResultEvent event) {

        if (event == null) {
            return;
        }

        if (event.getStrFlag().equalsIgnoreCase("ProjectNameEntry")) {

            // Replies with the current field values without the empty-name check used by the
            // button.
            NewProjectEvent.eventNewProjectValueEvent(mprojectName.getText().toString(), mprojectTime.getText().toString(),
                    mprojectPeople.getText().toString(), mprojectRemark.getText().toString());
        }
    }

}
