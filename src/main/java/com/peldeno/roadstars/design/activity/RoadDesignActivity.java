/*
 * Runs the road design hub screen. Each row opens an editor for one part of the road design, and a
 * marker beside each row shows whether that part already holds data in the shared RoadDesignManage
 * singleton. onCreate builds the title from the design mode, then initUI wires the rows and calls
 * initView to refresh the markers; initView runs again on every resume. When the current mode has
 * no horizontal curve data, initView clears all other design data. Finishing the screen, or
 * returning from an editor with an intent, runs onSave, which sets the road file path and copies
 * the current design settings into every station config that names the same road.
 */
package com.peldeno.roadstars.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.crosssection.StandardCrossSectionalActivity;
import com.peldeno.roadstars.design.activity.hightwide.UltraHighActivity;
import com.peldeno.roadstars.design.activity.hightwide.WideningActivity;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.roadstars.popup.SideSlopPopupWindow;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.SideSlopJava;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.road.ChangeSectionMark;
import com.garnovex.road.DesignMode;
import com.garnovex.road.SectionDirection;
import com.garnovex.road.SideSlopeMark;
import com.garnovex.road.VectorPlate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 道路设计页面
 */
public class RoadDesignActivity extends SimpleToolbarActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Chooser labels for the horizontal curve method, in the order intersection, element,
     * coordinate; this order must stay in step with the positions handled by onSelectListener.
     */
    private ArrayList<String> dialogData;
    /**
     * Markers beside each row, made visible by initView only when the matching design data has at
     * least one entry.
     */
    private TextView tv_brokenChain_add, tv_horizontalCurve_add, tv_verticalCurve_add, tv_crossSectional_add, tv_ultraHigh_add, tv_widening_add, tv_checkingCalculation_add, tv_sideSlope_add;
    /**
     * Row labels whose text colour onTouch greys while a row is pressed and restores on release.
     */
    private TextView tvBrokenChain, tvHorizontalCurve, tvVerticalCurve, tvCrossSectional, tvUltraHigh, tvWidening, tvCheckingCalculation, tvSideSlope;
    /**
     * Clickable rows; each one routes to both onClick and onTouch, which switch on the view id.
     */
    private View ll_brokenChain, ll_horizontalCurve, ll_verticalCurve, ll_crossSectional, ll_ultraHigh, ll_widening, ll_checkingCalculation, ll_sideSlope;
    /**
     * True when the screen was opened with the action "Add"; in that case a new road design is
     * started and the title carries no design mode suffix.
     */
    private boolean isAdd;
    private TextView tv_roadName;
    private TextView tv_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry an action, because it is passed as the argument to
        // compareTo; any action other than "Add" means an existing design is being edited.
        isAdd = "Add".compareTo(getIntent().getAction()) == 0;

        if (isAdd) {
            setTitle(R.string.road_design);
            RoadDesignManage.GetInstance().startRoadDesign();
        } else {
            String title = getString(R.string.road_design);
            // The title gets a suffix naming the design mode; an unset or unknown mode leaves the
            // plain title.
            DesignMode mode = RoadConfigManager.getInstance().getDesignMode();
            if (mode == DesignMode.DESIGN_MODE_INTERSECTION) {
                title += "-" + getString(R.string.TitleSettingRoadDesignTypeIntersect);
            } else if (mode == DesignMode.DESIGN_MODE_COORDINATE) {
                title += "-" + getString(R.string.TitleSettingRoadDesignTypeCoordinate);
            } else if (mode == DesignMode.DESIGN_MODE_ELEMENT) {
                title += "-" + getString(R.string.TitleSettingRoadDesignTypeElement);
            }
            setTitle(title);
        }

        // initUI ends by calling initView, so the markers, and the possible clearing of design
        // data, are settled before the screen first shows.
        initUI();
        initData();
    }

    private void initData() {
        // Rebuilt on each onCreate; positions 0, 1 and 2 are the indexes onSelectListener switches
        // on.
        dialogData = new ArrayList<>();

        dialogData.add(getString(R.string.intersection_method));
        dialogData.add(getString(R.string.element_method));
        dialogData.add(getString(R.string.coordinate_method));
    }

    private void initUI() {
        ll_brokenChain = findViewById(R.id.ll_brokenChain);
        ll_horizontalCurve = findViewById(R.id.ll_horizontalCurve);
        ll_verticalCurve = findViewById(R.id.ll_verticalCurve);
        ll_crossSectional = findViewById(R.id.ll_crossSectional);
        ll_sideSlope = findViewById(R.id.ll_sideSlope);
        ll_ultraHigh = findViewById(R.id.ll_ultraHigh);
        ll_widening = findViewById(R.id.ll_widening);
        ll_checkingCalculation = findViewById(R.id.ll_checkingCalculation);

        tvHorizontalCurve = findViewById(R.id.tvHorizontalCurve);
        tvVerticalCurve = findViewById(R.id.tvVerticalCurve);
        tvCrossSectional = findViewById(R.id.tvCrossSectional);
        tvBrokenChain = findViewById(R.id.tvBrokenChain);
        tvSideSlope = findViewById(R.id.tvSideSlope);
        tvUltraHigh = findViewById(R.id.tvUltraHigh);
        tvWidening = findViewById(R.id.tvWidening);
        tvCheckingCalculation = findViewById(R.id.tvCheckingCalculation);

        tv_brokenChain_add = findViewById(R.id.tv_brokenChain_add);
        tv_horizontalCurve_add = findViewById(R.id.tv_horizontalCurve_add);
        tv_verticalCurve_add = findViewById(R.id.tv_verticalCurve_add);

        tv_crossSectional_add = findViewById(R.id.tv_crossSectional_add);
        tv_sideSlope_add = findViewById(R.id.tv_sideSlope_add);
        tv_ultraHigh_add = findViewById(R.id.tv_ultraHigh_add);
        tv_widening_add = findViewById(R.id.tv_widening_add);
        tv_checkingCalculation_add = findViewById(R.id.tv_checkingCalculation_add);

        // Each row gets both listeners: onTouch only recolours the label and returns false, so the
        // same press still reaches onClick.
        ll_brokenChain.setOnClickListener(this);
        ll_horizontalCurve.setOnClickListener(this);
        ll_verticalCurve.setOnClickListener(this);
        ll_crossSectional.setOnClickListener(this);
        ll_sideSlope.setOnClickListener(this);
        ll_ultraHigh.setOnClickListener(this);
        ll_widening.setOnClickListener(this);
        ll_checkingCalculation.setOnClickListener(this);

        ll_brokenChain.setOnTouchListener(this);
        ll_horizontalCurve.setOnTouchListener(this);
        ll_verticalCurve.setOnTouchListener(this);
        ll_crossSectional.setOnTouchListener(this);
        ll_sideSlope.setOnTouchListener(this);
        ll_ultraHigh.setOnTouchListener(this);
        ll_widening.setOnTouchListener(this);
        ll_checkingCalculation.setOnTouchListener(this);
        initView();
    }

    private void initView() {
        // The horizontal curve marker counts only the data type of the current design mode. For
        // example, in coordinate mode with 5 coordinates and 0 intersections it is visible, but in
        // intersection mode with the same data it is hidden. Any mode other than these three also
        // hides it.
        tv_horizontalCurve_add.setVisibility(
                (RoadConfigManager.getInstance().getDesignMode() == DesignMode.DESIGN_MODE_INTERSECTION && RoadDesignManage.GetInstance().getIntersectionCount() > 0)
                        || (RoadConfigManager.getInstance().getDesignMode() == DesignMode.DESIGN_MODE_ELEMENT && RoadDesignManage.GetInstance().getElementCount() > 0)
                        || (RoadConfigManager.getInstance().getDesignMode() == DesignMode.DESIGN_MODE_COORDINATE && RoadDesignManage.GetInstance().getCoordinateCount() > 0) ? View.VISIBLE : View.INVISIBLE);
        // A hidden horizontal curve marker triggers deleteAllDesign before the other markers are
        // computed, so they read the emptied counts and are hidden too. Because initView runs on
        // every onResume, this clearing repeats each time the screen returns without horizontal
        // data.
        if(tv_horizontalCurve_add.getVisibility() == View.INVISIBLE)
        {//没有平曲线时 需要Delete所有的用户数据
            deleteAllDesign();
        }
        tv_verticalCurve_add.setVisibility(RoadDesignManage.GetInstance().getVerticalCurveCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        tv_brokenChain_add.setVisibility(RoadDesignManage.GetInstance().getBrokenChainCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Visible if either side has at least one standard section plate.
        tv_crossSectional_add.setVisibility(RoadDesignManage.GetInstance().getStandardSectionPlateCount(SectionDirection.SECTION_DIRECTION_LEFT) > 0
                || RoadDesignManage.GetInstance().getStandardSectionPlateCount(SectionDirection.SECTION_DIRECTION_RIGHT) > 0 ? View.VISIBLE : View.INVISIBLE);
        // Side slopes are counted for both sides and for both the dig and fill marks; one entry in
        // any of the four sets shows the marker.
        tv_sideSlope_add.setVisibility(RoadDesignManage.GetInstance().getSideSlopeCount(SectionDirection.SECTION_DIRECTION_LEFT, SideSlopeMark.SIDESLOPE_MARK_DIG) > 0
                || RoadDesignManage.GetInstance().getSideSlopeCount(SectionDirection.SECTION_DIRECTION_RIGHT, SideSlopeMark.SIDESLOPE_MARK_DIG) > 0
                || RoadDesignManage.GetInstance().getSideSlopeCount(SectionDirection.SECTION_DIRECTION_LEFT, SideSlopeMark.SIDESLOPE_MARK_FILL) > 0
                || RoadDesignManage.GetInstance().getSideSlopeCount(SectionDirection.SECTION_DIRECTION_RIGHT, SideSlopeMark.SIDESLOPE_MARK_FILL) > 0 ? View.VISIBLE : View.INVISIBLE);

        // Ultra high and widening data are both change sections, told apart by the heighten and
        // widen marks. Each marker is reset to hidden first and then shown if either side has an
        // entry.
        tv_ultraHigh_add.setVisibility(View.INVISIBLE);
        if (RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN) > 0
                || RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN) > 0)
            tv_ultraHigh_add.setVisibility(View.VISIBLE);

        tv_widening_add.setVisibility(View.INVISIBLE);
        if (RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_LEFT, ChangeSectionMark.CHANGESECTION_MARK_WIDEN) > 0
                || RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT, ChangeSectionMark.CHANGESECTION_MARK_WIDEN) > 0)
            tv_widening_add.setVisibility(View.VISIBLE);

    }

    //删除所有的用户线数据
    private void deleteAllDesign() {
        //1.删除所有的竖曲线
        for (int i = RoadDesignManage.GetInstance().getVerticalCurveCount()-1;i >=0;i--) {
            // Every loop here deletes from the last index down to 0, so the indexes still to be
            // visited stay valid as the list shrinks; with 3 vertical curves it deletes 2, then 1,
            // then 0.
            RoadDesignManage.GetInstance().deleteVerticalCurve(i);
        }
        //2.删除所有的标准横断面
        //左边
        VectorPlate LeftOutData = new VectorPlate();
        // LeftOutData is filled with the left plates only to learn how many there are; that size
        // is cast to int for the loop.
        RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_LEFT,LeftOutData);
        for (int i = (int)(LeftOutData.size() - 1);i >= 0 ;i--) {
            RoadDesignManage.GetInstance().deleteStandardSectionPlate(SectionDirection.SECTION_DIRECTION_LEFT,i);
        }
        //右边
        VectorPlate RightOutData = new VectorPlate();
        // The right side is cleared the same way, with its own plate count read before any
        // deletion.
        RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_RIGHT,RightOutData);
        for (int i = (int)(RightOutData.size() - 1);i >= 0 ;i--) {
            RoadDesignManage.GetInstance().deleteStandardSectionPlate(SectionDirection.SECTION_DIRECTION_RIGHT,i);
        }
        //3.删除所有的断链
        for (int i = RoadDesignManage.GetInstance().getBrokenChainCount()-1;i >=0;i--) {
            RoadDesignManage.GetInstance().deleteBrokenChain(i);
        }
        //4.删除所有的超高
        //左边加高
        for (int i= RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_LEFT,ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN)-1;i>=0;i--) {
            // Change sections are cleared per side and per mark, with the count read once at the
            // start of each loop.
            RoadDesignManage.GetInstance().deleteChangeSection(SectionDirection.SECTION_DIRECTION_LEFT,ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN,i);
        }
        //右边加高
        for (int i= RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT,ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN)-1;i>=0;i--) {
            RoadDesignManage.GetInstance().deleteChangeSection(SectionDirection.SECTION_DIRECTION_RIGHT,ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN,i);
        }
        //5.删除所有的加宽
        //左边加宽
        for (int i= RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_LEFT,ChangeSectionMark.CHANGESECTION_MARK_WIDEN)-1;i>=0;i--) {
            RoadDesignManage.GetInstance().deleteChangeSection(SectionDirection.SECTION_DIRECTION_LEFT,ChangeSectionMark.CHANGESECTION_MARK_WIDEN,i);
        }
        //右边加宽
        for (int i= RoadDesignManage.GetInstance().getChangeSectionCount(SectionDirection.SECTION_DIRECTION_RIGHT,ChangeSectionMark.CHANGESECTION_MARK_WIDEN)-1;i>=0;i--) {
            RoadDesignManage.GetInstance().deleteChangeSection(SectionDirection.SECTION_DIRECTION_RIGHT,ChangeSectionMark.CHANGESECTION_MARK_WIDEN,i);
        }
        //6.删除所有的边坡
        //左边 模板边坡
        List<SideSlopJava> leftSideSlopData = RoadDesignManage.GetInstance().getMoudleSideSlop(SectionDirection.SECTION_DIRECTION_LEFT);
        // Side slopes are deleted from the list returned for this side, read once before the loop.
        // Each call passes that item's own slope mark together with its position in the list.
        for (int i= leftSideSlopData.size()-1;i>=0;i--) {
            RoadDesignManage.GetInstance().deleteSideSlope(SectionDirection.SECTION_DIRECTION_LEFT,leftSideSlopData.get(i).getSlopeMark(),i);
        }
        //右边 模板边坡
        List<SideSlopJava> rightSideSlopData = RoadDesignManage.GetInstance().getMoudleSideSlop(SectionDirection.SECTION_DIRECTION_RIGHT);
        for (int i= rightSideSlopData.size()-1;i>=0;i--) {
            RoadDesignManage.GetInstance().deleteSideSlope(SectionDirection.SECTION_DIRECTION_RIGHT,rightSideSlopData.get(i).getSlopeMark(),i);
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_road_design;
    }

    @Override
    public void onClick(View v) {
        // Every row except the horizontal curve and side slope rows first calls check, which stops
        // with a tip when no horizontal curve data exists.
        switch (v.getId()) {
            case R.id.ll_brokenChain:  //断链
                if (check())
                    return;

                BrokenChainListActivity.lanch(this);
                break;
            case R.id.ll_horizontalCurve:  //平曲线设计
                // With a known design mode, the matching editor opens for a result with request
                // code 100, and the intent it returns makes onActivityResult save. With no known
                // mode, a chooser dialog lets the user pick the method instead.
                DesignMode mode = RoadConfigManager.getInstance().getDesignMode();
                if (mode == DesignMode.DESIGN_MODE_INTERSECTION) {
                    Intent intent = new Intent(this, RoadDesignNewIntersectFile.class);
                    startActivityForResult(intent, 100);
                } else if (mode == DesignMode.DESIGN_MODE_COORDINATE) {
                    Intent intent = new Intent(this, RoadDesignNewCoordinateFile.class);
                    startActivityForResult(intent, 100);
                } else if (mode == DesignMode.DESIGN_MODE_ELEMENT) {
                    Intent intent = new Intent(this, RoadDesignNewElementFile.class);
                    startActivityForResult(intent, 100);
                } else {
                    // The position the user picks goes to onSelectListener, which launches the
                    // editor directly rather than for a result.
                    new SimpleOperaDialog(this, getString(R.string.horizontal_curve_design), R.layout.skin_project_dialog_manager_list_item, dialogData, -1, onSelectListener).show();
                }
                break;
            case R.id.ll_verticalCurve:  //竖曲线
                if (check())
                    return;

                VerticalCurveDesignActivity.lanch(this);
                break;
            case R.id.ll_crossSectional:  //标准横断面
                if (check())
                    return;

                StandardCrossSectionalActivity.lanch(this);
                break;
            case R.id.ll_sideSlope:  //边坡
                // The side slope screen opens without the horizontal curve check that the other
                // editors use.
                Intent intent = new Intent();
                intent.setClass(this, SideSlopPopupWindow.class);
                startActivity(intent);
                break;
            case R.id.ll_ultraHigh:  //超高
                if (check())
                    return;

                // Ultra high also needs at least one standard section plate on the left or the
                // right; with none on either side, a tip is shown and nothing opens.
                if (RoadDesignManage.GetInstance().getStandardSectionPlateCount(SectionDirection.SECTION_DIRECTION_LEFT) <= 0
                        && RoadDesignManage.GetInstance().getStandardSectionPlateCount(SectionDirection.SECTION_DIRECTION_RIGHT) <= 0) {
                    ShowTipsInfo(getString(R.string.RoadDesignNoStandardSectionTips));
                    return;
                }
                Intent intent1 = new Intent(this, UltraHighActivity.class);
                intent1.setAction("SuperHigh");
                startActivity(intent1);
                break;
            case R.id.ll_widening:  //加宽
                if (check())
                    return;

                if (RoadDesignManage.GetInstance().getStandardSectionPlateCount(SectionDirection.SECTION_DIRECTION_LEFT) <= 0
                        && RoadDesignManage.GetInstance().getStandardSectionPlateCount(SectionDirection.SECTION_DIRECTION_RIGHT) <= 0) {
                    ShowTipsInfo(getString(R.string.RoadDesignNoStandardSectionTips));
                    return;
                }
                // The widening screen has the same plate requirement as ultra high and is opened
                // with the action "Widen".
                Intent intent2 = new Intent(this, WideningActivity.class);
                intent2.setAction("Widen");
                startActivity(intent2);
                break;
            case R.id.ll_checkingCalculation:  //校核计算
                if (check())
                    return;

                CheckCalculationActivity.lanch(this);
                break;
        }
    }

    /**
     * Returns true, after showing a tip, when the intersection, element and coordinate counts are
     * all zero or less. Unlike initView it ignores the design mode, so data from any method lets
     * the caller go on.
     */
    private boolean check() {
        if (RoadDesignManage.GetInstance().getIntersectionCount() <= 0
                && RoadDesignManage.GetInstance().getElementCount() <= 0
                && RoadDesignManage.GetInstance().getCoordinateCount() <= 0) {
            ShowTipsInfo(getString(R.string.RoadDesignNoFlatCurveTips));
            return true;
        }
        return false;
    }

    /**
     * Positions follow dialogData: 0 is intersection, 1 is element and 2 is coordinate; any other
     * position does nothing.
     */
    SimpleOperaDialog.OnSelectListener onSelectListener = new SimpleOperaDialog.OnSelectListener() {
        @Override
        public void onSelect(int position) {
            switch (position) {
                case 0:
                    RoadDesignNewIntersectFile.lanch(RoadDesignActivity.this);
                    break;
                case 1:
                    RoadDesignNewElementFile.lanch(RoadDesignActivity.this);
                    break;
                case 2:
                    RoadDesignNewCoordinateFile.lanch(RoadDesignActivity.this);
                    break;
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing a row greys its label and releasing restores the dark colour; other event
        // actions leave the colour as it is.
        switch (v.getId()) {
            case R.id.ll_brokenChain:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvBrokenChain.setTextColor(getResources().getColor(R.color.text_color_808080));
                        break;
                    case MotionEvent.ACTION_UP:
                        tvBrokenChain.setTextColor(getResources().getColor(R.color.color2F2D2A));
                        break;
                }
                break;
            case R.id.ll_horizontalCurve:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvHorizontalCurve.setTextColor(getResources().getColor(R.color.text_color_808080));
                        break;
                    case MotionEvent.ACTION_UP:
                        tvHorizontalCurve.setTextColor(getResources().getColor(R.color.color2F2D2A));
                        break;
                }
                break;
            case R.id.ll_verticalCurve:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvVerticalCurve.setTextColor(getResources().getColor(R.color.text_color_808080));
                        break;
                    case MotionEvent.ACTION_UP:
                        tvVerticalCurve.setTextColor(getResources().getColor(R.color.color2F2D2A));
                        break;
                }
                break;
            case R.id.ll_crossSectional:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvCrossSectional.setTextColor(getResources().getColor(R.color.text_color_808080));
                        break;
                    case MotionEvent.ACTION_UP:
                        tvCrossSectional.setTextColor(getResources().getColor(R.color.color2F2D2A));
                        break;
                }
                break;
            case R.id.ll_sideSlope:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvSideSlope.setTextColor(getResources().getColor(R.color.text_color_808080));
                        break;
                    case MotionEvent.ACTION_UP:
                        tvSideSlope.setTextColor(getResources().getColor(R.color.color2F2D2A));
                        break;
                }
                break;
            case R.id.ll_ultraHigh:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvUltraHigh.setTextColor(getResources().getColor(R.color.text_color_808080));
                        break;
                    case MotionEvent.ACTION_UP:
                        tvUltraHigh.setTextColor(getResources().getColor(R.color.color2F2D2A));
                        break;
                }
                break;
            case R.id.ll_widening:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvWidening.setTextColor(getResources().getColor(R.color.text_color_808080));
                        break;
                    case MotionEvent.ACTION_UP:
                        tvWidening.setTextColor(getResources().getColor(R.color.color2F2D2A));
                        break;
                }
                break;
            case R.id.ll_checkingCalculation:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvCheckingCalculation.setTextColor(getResources().getColor(R.color.text_color_808080));
                        break;
                    case MotionEvent.ACTION_UP:
                        tvCheckingCalculation.setTextColor(getResources().getColor(R.color.color2F2D2A));
                        break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }

    private void onSave() {
        // A null road name is treated as empty. The file path is set either way: the road name
        // "R1" gives the road data directory plus "/R1.road". With an empty name, saving stops
        // right after the path is set.
        String roadName = RoadConfigManager.getInstance().getRoadName();

        if (roadName == null) {
            roadName = "";
        }
        String filepath = ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + roadName + ".road";

        RoadDesignManage.GetInstance().setFilePath(filepath);

        if (roadName.isEmpty())
            return;

        // The result of saving the extra stakes is stored as the vali flag of each matching
        // config.
        boolean isChecked = RoadDesignManage.GetInstance().saveExtraStakeToProject();

        String Config = ProjectManage.GetInstance().GetProjectConfigDirectory();

        // Mode, interval and start mileage are captured before the loop, because readConfig
        // reloads the shared RoadConfigManager state for every station.
        DesignMode mode2 = RoadConfigManager.getInstance().getDesignMode();
        double mileage2 = RoadConfigManager.getInstance().getMileageInterval();
        double start2 = RoadConfigManager.getInstance().getStartMileage();

        File StationDataPathFile = new File(ProjectManage.GetInstance().GetProjectDataDirectory());
        // Each entry under the project data directory is treated as a station folder. Its Config
        // file is read, and when its road name equals the current one, it is rewritten with the
        // captured values.
        File[] stationListFile = StationDataPathFile.listFiles();

        // 将当前设计参数写入同名道路的配置
        for (int i = 0; i < stationListFile.length; i++) {
            RoadConfigManager.getInstance().readConfig(stationListFile[i].getPath() + "/Config");
            if (RoadConfigManager.getInstance().getRoadName() != null &&
                    RoadConfigManager.getInstance().getRoadName().equals(roadName)) {
                RoadConfigManager.getInstance().setVali(isChecked);

                RoadConfigManager.getInstance().setDesignMode(mode2);

                RoadConfigManager.getInstance().setMileageInterval(mileage2);
                RoadConfigManager.getInstance().setStartMileage(start2);

                RoadConfigManager.getInstance().saveConfig(stationListFile[i].getPath() + "/Config");
            }
        }

        // Reloading the project config restores the manager state that the loop overwrote.
        RoadConfigManager.getInstance().readConfig(Config);
        // RESULT_OK with an empty intent is set on every save that gets past the empty name check.
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public void finish() {
        // Saving runs on every finish, before the base finish, so the result is set in time to be
        // delivered.
        onSave();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Markers are refreshed after returning from any editor; see initView for the data
        // clearing that can follow.
        initView();
    }

    //startActivityForResult的方式 可以从新建Activity返回时调用
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saves whenever the returning screen supplied an intent, whatever the request or result
        // code.
        if(data != null)
        {
            onSave();
        }
    }
}
