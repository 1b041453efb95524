/*
 * Creates a new intersection-mode road design or edits an existing one, with all design data held
 * in the RoadDesignManage singleton. The two start methods pick the mode through the isAdd and
 * fileName extras. onCreate then either opens the file or clears the singleton and starts a fresh
 * design, before initUI, initView and initData bind the views. The two curve rows open the
 * horizontal intersection and vertical curve screens, and onResume refreshes the add markers from
 * the singleton's counts on return. Saving builds a path under the project's road data directory
 * and writes through the singleton, while back and the title lead to a discard confirmation.
 */
package com.peldeno.ui.activity.custom.road.intersection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.event.TipsMessageEvent;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.road.design.RoadDesignNewIntersectFile;
import com.peldeno.ui.activity.custom.road.design.VerticalCurveDesignActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.road.DesignMode;
import com.garnovex.road.RoadError;

import de.greenrobot.event.EventBus;

public class EditRoadDesignActivity extends SimpleToolbarActivity implements View.OnClickListener, View.OnTouchListener {

    private SkinCustomEditext mEtRoadName;
    private TextView mTvRoadName;
    private TextView mTvSave;
    private View ll_horizontalCurve;
    private View ll_verticalCurve;
    private TextView tvHorizontalCurve;
    private TextView tvVerticalCurve;
    /**
     * True for a new design, named from the edit box and saved as that name plus ".road"; false
     * for an existing file whose name arrives in mFileName.
     */
    private boolean mIsAdd;
    private String mFileName;
    private TextView tv_horizontalCurve_add;
    private TextView tv_verticalCurve_add;

    /**
     * Add mode with an empty file name. The context must be an Activity, or the cast throws
     * ClassCastException, and the caller gets RESULT_OK back after a successful save.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, EditRoadDesignActivity.class);
        intent.putExtra("isAdd",true);
        intent.putExtra("fileName","");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
    /**
     * Edit mode for an existing file, started without a request code; fileName is the stored name
     * with its extension, which initData trims off for display.
     */
    public static void start(Context context,String fileName) {
        Intent intent = new Intent(context, EditRoadDesignActivity.class);
        intent.putExtra("isAdd",false);
        intent.putExtra("fileName",fileName);
        context.startActivity(intent);
    }
    @Override
    public int inflateLayout() {
        return R.layout.activity_road_design_4_intersection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsAdd = getIntent().getBooleanExtra("isAdd",false);
        mFileName = getIntent().getStringExtra("fileName");

        setTitle(R.string.road_design);
        if(!mIsAdd){
            // Loads the named file into the shared RoadDesignManage instance before any view reads
            // counts or the name from it.
            RoadError roadError = RoadDesignManage.GetInstance().openRoadFile(mFileName, false);
            if(roadError == RoadError.IO_SUCCEED || RoadDesignManage.GetInstance().getRoadDesignMode() != DesignMode.DESIGN_MODE_INTERSECTION){
                // The activity closes whenever the condition above holds; the toast explains the
                // exit only when the loaded design is not in intersection mode.
                if(RoadDesignManage.GetInstance().getRoadDesignMode() != DesignMode.DESIGN_MODE_INTERSECTION) {
                    Toast.makeText(getApplicationContext(), getString(R.string.only_support_intersect), Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        }else{
            // A new design starts from an emptied singleton, so counts and data from an earlier
            // file don't carry into it.
            RoadDesignManage.GetInstance().clear();
            RoadDesignManage.GetInstance().startRoadDesign();
        }

        // These still run after a finish() call above, because finish() only schedules the close
        // and does not leave onCreate.
        initUI();
        initView();
        initData();
    }

    private void initUI(){


        mEtRoadName = findViewById(R.id.et_roadName);
        mTvRoadName = findViewById(R.id.tv_road);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        ll_horizontalCurve = findViewById(R.id.ll_horizontalCurve);
        ll_verticalCurve = findViewById(R.id.ll_verticalCurve);

        tvHorizontalCurve = (TextView) findViewById(R.id.tvHorizontalCurve);
        tvVerticalCurve = (TextView) findViewById(R.id.tvVerticalCurve);

        tv_horizontalCurve_add = (TextView) findViewById(R.id.tv_horizontalCurve_add);
        tv_verticalCurve_add = (TextView) findViewById(R.id.tv_verticalCurve_add);

        ll_horizontalCurve.setOnClickListener(this);
        ll_verticalCurve.setOnClickListener(this);
        ll_horizontalCurve.setOnTouchListener(this);
        ll_verticalCurve.setOnTouchListener(this);

        tvTitle.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }
    private void initView(){
        // Add mode shows the editable name box and edit mode the fixed name label; exactly one of
        // the two is visible.
        mEtRoadName.setVisibility(mIsAdd ? View.VISIBLE : View.GONE);
        mTvRoadName.setVisibility(!mIsAdd ? View.VISIBLE : View.GONE);

        // The add markers show whether any intersections or vertical curves exist yet; INVISIBLE
        // keeps their space in the layout, unlike GONE.
        if (RoadDesignManage.GetInstance().getIntersectionCount() > 0)
            tv_horizontalCurve_add.setVisibility(View.VISIBLE);
        else
            tv_horizontalCurve_add.setVisibility(View.INVISIBLE);
        if (RoadDesignManage.GetInstance().getVerticalCurveCount() > 0)
            tv_verticalCurve_add.setVisibility(View.VISIBLE);
        else
            tv_verticalCurve_add.setVisibility(View.INVISIBLE);
    }
    private void initData(){
        if(!mIsAdd){
            String roadName = RoadDesignManage.GetInstance().getFileName();
            // Drops the last five characters, the ".road" suffix that onSave appends, so
            // "Main.road" becomes "Main"; a name shorter than five characters would throw.
            mTvRoadName.setText(roadName.substring(0,roadName.length() - 5));
        }
    }
    public void gotoProjectPage(View view) {

    }

    public void gotoCreateRoadPage(View view) {

    }

    public void gotoCreateStationPage(View view) {

    }

    public void gotoSettingPage(View view) {

    }

    public void gotoTunnelPage(View view) {

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_horizontalCurve) {
            Intent intent = new Intent(EditRoadDesignActivity.this, RoadDesignNewIntersectFile.class);
            // Request code 100 identifies this launch in any result callback.
            startActivityForResult(intent, 100);
        } else if (id == R.id.ll_verticalCurve) {
            VerticalCurveDesignActivity.start(this);
        } else if (id == R.id.tvTitle) {
            myFinish();
        } else if (id == R.id.tv_save) {
            onSave();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        if (id == R.id.ll_horizontalCurve) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:{
                    tvHorizontalCurve.setTextColor(getResources().getColor(R.color.text_color_808080));
                    break;
                }
                case MotionEvent.ACTION_UP:{
                    tvHorizontalCurve.setTextColor(getResources().getColor(R.color.color2F2D2A));
                    break;
                }
            }
        } else if (id == R.id.ll_verticalCurve) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:{
                    tvVerticalCurve.setTextColor(getResources().getColor(R.color.text_color_808080));
                    break;
                }
                case MotionEvent.ACTION_UP:{
                    tvVerticalCurve.setTextColor(getResources().getColor(R.color.color2F2D2A));
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Writes the design only when it holds at least one intersection, element or coordinate. The
     * failure paths post TipsMessageEvent codes 1 (nothing to save), 2 (no file name) and 3 (write
     * failed) instead of toasting.
     */
    private void onSave(){
        String fileName;
        if(mIsAdd){
            String editText = mEtRoadName.getText().toString().trim();
            if(editText.isEmpty()){
                Toast.makeText(EditRoadDesignActivity.this,R.string.please_enter_file_name,Toast.LENGTH_SHORT).show();
                return;
            }
            // A name "North" is saved as "North.road", so in add mode fileName is never empty
            // below.
            fileName = editText + ".road";
        }else{
            fileName = mFileName;
        }
        String filePath = ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + fileName;
        // The path goes onto the singleton before the save call, which takes no path argument.
        RoadDesignManage.GetInstance().setFilePath(filePath);
        if(RoadDesignManage.GetInstance().getIntersectionCount() > 0  || RoadDesignManage.GetInstance().getElementCount() > 0 || RoadDesignManage.GetInstance().getCoordinateCount() > 0) {
            // Given the ".road" suffix in add mode, this branch is reached only with an empty
            // edit-mode name.
            if(fileName.isEmpty()){
                EventBus.getDefault().post(new TipsMessageEvent(2));
            }else{
                if(RoadDesignManage.GetInstance().saveExtraStakeToProject()){
                    Intent intent = new Intent();
                    // RESULT_OK tells a caller that started this screen for a result that the file
                    // was written.
                    setResult(RESULT_OK,intent);
                    finish();
                }else EventBus.getDefault().post(new TipsMessageEvent(3));
            }
        }else EventBus.getDefault().post(new TipsMessageEvent(1));
    }
    private void myFinish(){
        exit();
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every return, for example from the curve screens, so the add markers match the
        // current counts in the singleton.
        initView();
    }
    private void exit() {
        // Back and the title both lead here. Confirming finishes without saving, and the message
        // differs between an unsaved new file and unsaved edits.
        SimpleInputDialog dialog = new SimpleInputDialog(this, getString(R.string.DialogTip), getResources().getString(mIsAdd ? R.string.file_is_not_save : R.string.edit_is_not_save), text -> finish());
        dialog.setEdiable(false);
        dialog.show();
    }
}
