/*
 * Draws road cross-sections and tunnel profiles on a SectionLineChart, one chart mode at a time.
 * Each public draw method stores a mode in type plus its inputs, then calls one of two paths.
 * initData runs synchronously: it turns VectorPlate segments from RoadDesignManage into EntryData
 * polylines and then into styled line data sets. initTunnelData builds arc, hole and back-break
 * sets on an io thread behind a modal dialog and applies them on the main thread. The fields type,
 * interval, the show flags and the point lists are shared by the helpers, so left lists must be
 * built before right ones, and every axis range is centred on x = 0.
 */
package com.peldeno;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.peldeno.bean.HoleItem;
import com.peldeno.bean.SurveyPointData;
import com.peldeno.roadstars.design.widget.CustomLineDataSet;
import com.peldeno.roadstars.design.widget.SectionLineChart;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.utils.SurveyMath;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.SideSlopJava;
import com.garnovex.road.SectionDirection;
import com.garnovex.road.TunnelParam;
import com.garnovex.road.VectorPlate;
import com.vividsolutions.jts.geom.Coordinate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DrawSlidingDrawer {
    /**
     * Only the two-argument constructor sets this; initTunnelData passes it to the progress dialog
     * it creates.
     */
    private Context context;
    /**
     * Target chart: initView configures it once, and every draw call replaces its LineData.
     */
    private SectionLineChart lineChart;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    /**
     * Points of the standard section per side, starting at (0, 0) unless addRightDHeightPoint
     * moves the first point. initData resets both to null before rebuilding, and getEntryDataList
     * reads them while the slope lists are built. In the slope modes the slope points are appended
     * afterwards, so the axis extent covers both.
     */
    private List<EntryData> standardCrossSectionLeftPointList;
    private List<EntryData> standardCrossSectionRightPointList;
    /**
     * Segment descriptions filled by initData for each mode: leftPlate and rightPlate hold the
     * standard or stake-out section, and the side plates hold widen, heighten or slope segments.
     * WIDEN and HEIGHTEN read leftPlate and rightPlate at the same index as the side plate, so the
     * standard plates need at least as many elements.
     */
    private VectorPlate leftPlate;
    private VectorPlate rightPlate;
    private VectorPlate leftSidePlate;
    private VectorPlate rightSidePlate;

    /**
     * Current mode, one of the constants below. It decides which data initData loads, and
     * getLineDataSet also reads it directly, so styling depends on the last draw call and not only
     * on the type argument.
     */
    private int type = STANDARD_CROSS_SECTION;
    /**
     * Spacing between stake-out marker points in the stake-out modes, where 0 turns the markers
     * off. The tunnel modes set it to 100, and getTunnelEntryList divides each arc piece's x span
     * by it, giving about 100 samples per piece.
     */
    private float interval = 0;

    public static final int STANDARD_CROSS_SECTION = 0;
    public static final int CROSS_SECTION_STAKE_OUT = 1;
    public static final int WIDEN = 2;
    public static final int HEIGHTEN = 3;
    public static final int SLOPE_DESIGN = 4;
    public static final int SLOPE_STAKE_OUT = 5;
    public static final int EXCAVATION_LINE = 6;
    public static final int HOLE = 7;
    public static final int BACK_BREAK = 8;

    /**
     * Show flags read by initData. The first can hide the standard section in the standard, widen
     * and heighten modes. The second adds the widen or heighten lines and widens the axis extent
     * to include them.
     */
    private boolean isShowStandardSection = true;
    private boolean isShowWidenOrHeighten = false;
    /**
     * Side lists for the widen, heighten and slope modes, or null when the mode has none;
     * getEntryDataList tests them for null to choose the left reference list for the right side.
     */
    private List<EntryData> leftEntryDatas;
    private List<EntryData> rightEntryDatas;

    /**
     * Mileage passed to RoadDesignManage.getRoadSide by the stake-out, widen, heighten and slope
     * stake-out modes.
     */
    private double currentSelectMileag;

    /**
     * Scratch coordinates written by setLeftLineDataSet and setRightLineDataSet; each loop pass
     * overwrites them, so they carry no meaning between calls.
     */
    private float previousX, nextX, previousY, nextY, currentX, currentY;
    /**
     * Indexes the paired list returned by getSideSlopData, so it must be below that list's size.
     */
    private int index = 0;//当前选择的边坡下标


    /**
     * Per-side flags used only by WIDEN and HEIGHTEN. When one is false, getEntryDataList keeps
     * just the start point for that side, in both the standard and the side list. They keep their
     * last value between calls.
     */
    private boolean isLeftHave = true;
    private boolean isRightHave = true;
    /**
     * Progress dialog for the current tunnel computation; it is replaced on every initTunnelData
     * call and closed through dismiss.
     */
    private DoDialog doDialog;
    /**
     * Inputs for the HOLE and BACK_BREAK modes, stored by their draw calls and read later on the
     * io thread.
     */
    private ArrayList<HoleItem> holeItems;
    private List<SurveyPointData> surveyPointDataList;


    /**
     * Both constructors configure the chart through initView; this one also keeps the context that
     * the tunnel modes hand to the dialog.
     */
    public DrawSlidingDrawer(Context context, SectionLineChart lineChart) {
        this.context = context;
        this.lineChart = lineChart;
        initView();
    }

    public DrawSlidingDrawer(SectionLineChart lineChart) {
        this.lineChart = lineChart;
        initView();
    }

    /**
     * 标准断面画法
     */
    public void drawStandardSection() {
        // Loads the left and right standard templates and draws them synchronously through
        // initData.
        type = STANDARD_CROSS_SECTION;
        initData();
    }

    /**
     * 横断面放样画法
     *
     * @param selectMileage 选择的里程
     * @param interval      间距
     */
    public void drawStakeOut(double selectMileage, float interval) {
        // The interval set here stays in effect for later modes until another call changes it;
        // with 0, the section is drawn without stake-out markers.
        type = CROSS_SECTION_STAKE_OUT;
        this.currentSelectMileag = selectMileage;
        this.interval = interval;
        initData();
    }

    /**
     * 加宽画法
     *
     * @param currentSelectMileag 选择的里程
     * @param isLeftHave          左侧是否有加宽 Return.False没有加宽；Return.True有加宽
     * @param isRightHave         右侧是否有加宽 Return.False没有加宽；Return.True有加宽
     */
    public void drawWiden(double currentSelectMileag, boolean isLeftHave, boolean isRightHave) {
        // Both the standard section and the widened lines follow these flags, because initData
        // also builds the standard lists with the WIDEN type.
        type = WIDEN;
        this.isLeftHave = isLeftHave;
        this.isRightHave = isRightHave;

        this.currentSelectMileag = currentSelectMileag;
        initData();
    }

    /**
     * 加高画法
     *
     * @param currentSelectMileag 选择的里程
     * @param isLeftHave          左侧是否有加高 Return.False没有加高；Return.True有加高
     * @param isRightHave         右侧是否有加高 Return.False没有加高；Return.True有加高
     */
    public void drawHeighten(double currentSelectMileag, boolean isLeftHave, boolean isRightHave) {
        // Follows the same flow as widening. getEntryDataList differs only in taking the width
        // from the standard plate and the slope ratio from the heightened plate.
        type = HEIGHTEN;
        this.isLeftHave = isLeftHave;
        this.isRightHave = isRightHave;

        this.currentSelectMileag = currentSelectMileag;
        initData();
    }

    /**
     * 边坡设计画法
     *
     * @param index 选择的下标
     */
    public void drawSideSlop(int index) {
        // The slope pair at index supplies the side plates. Each slope line is then drawn starting
        // from that side's last standard point.
        type = SLOPE_DESIGN;
        this.index = index;
        initData();
    }

    /**
     * 边坡放样画法
     */
    public void drawSlidSlopStakeOut(double selectMileage, float interval) {
        // The slope segments come from getRoadSide at this mileage, not from the stored slope
        // list, and vertical steps also receive stake markers.
        type = SLOPE_STAKE_OUT;
        this.currentSelectMileag = selectMileage;
        this.interval = interval;
        initData();
    }

    /**
     * 开挖预测画法
     */
    public void drawExcavationLine(List<TunnelParam> TunnelParamList) {
        // Setting interval to 100 splits each arc piece in getTunnelEntryList into about 100
        // samples; the computation then runs in the background.
        type = EXCAVATION_LINE;
        interval = 100;
        initTunnelData(TunnelParamList);
    }

    /**
     * 测洞画法
     */
    public void drawHoleLine(List<TunnelParam> TunnelParamList, ArrayList<HoleItem> holeItems) {
        // holeItems must be set before initTunnelData, because addHoleData and getHoleHighlight
        // both read this field on the worker thread.
        this.holeItems = holeItems;
        type = HOLE;
        interval = 100;
        initTunnelData(TunnelParamList);
    }

    /**
     * 超欠挖画法
     */
    public void drawBackbreakLine(List<TunnelParam> TunnelParamList, List<SurveyPointData> surveyPointDataList) {
        // With an empty survey list, only the tunnel outline and its mirror are drawn.
        type = BACK_BREAK;
        interval = 100;
        this.surveyPointDataList = surveyPointDataList;
        initTunnelData(TunnelParamList);
    }

    /**
     * 标准断面和加高加宽放样
     *
     * @param isShowStandardSection 是否显示标准断面
     * @param isShowWidenOrHeighten 是否显示加高或加宽线
     */
    public void widenOrHeightenRefresh(boolean isShowStandardSection, boolean isShowWidenOrHeighten) {
        // Removes the chart's child views, then redraws through initData using the stored type,
        // mileage and interval.
        this.isShowStandardSection = isShowStandardSection;
        this.isShowWidenOrHeighten = isShowWidenOrHeighten;
        lineChart.removeAllViews();
        initData();
    }


    /**
     * 加宽/加高标准断面关闭和加高加宽关闭设置
     */
    public void initWidenOrHeightenShow() {
        // Restores the defaults that initData reads: standard section shown, widen and heighten
        // lines hidden. It does not redraw.
        isShowStandardSection = true;
        isShowWidenOrHeighten = false;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // Styles the legend, description, grid and zero lines once. Axis ranges are left to
        // initData and the tunnel callback, which set them on every draw.
        lineChart.getLegend().setEnabled(false); // 不显示图例
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setPinchZoom(true);

        xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴数据在底部
        xAxis.setGridColor(Color.parseColor("#cccccc"));
        xAxis.setAxisLineColor(Color.parseColor("#cccccc"));
        // A dashed limit line at x = 0 marks the centreline; both sides of every section are drawn
        // relative to it.
        addXLimitLine(0);

        leftAxis = lineChart.getAxisLeft();
        rightAxis = lineChart.getAxisRight();

        leftAxis.setDrawZeroLine(true);
        rightAxis.setDrawZeroLine(true);

        leftAxis.setAxisLineColor(Color.parseColor("#cccccc"));
        rightAxis.setAxisLineColor(Color.parseColor("#cccccc"));
        leftAxis.setZeroLineColor(Color.parseColor("#808080"));
        rightAxis.setZeroLineColor(Color.parseColor("#808080"));
        leftAxis.setGridColor(Color.parseColor("#cccccc"));
        rightAxis.setGridColor(Color.parseColor("#cccccc"));
    }

    public void addXLimitLine(float line) {
        // The limit line is added to the x axis and never removed here, so each call adds one more
        // line.
        LimitLine LimitLine = new LimitLine(line, "中线");
        LimitLine.enableDashedLine(1f, 4f, 0f);
        LimitLine.setLineColor(Color.parseColor("#d91111"));
        LimitLine.setLineWidth(1f);
        LimitLine.setTextColor(Color.parseColor("#d91111"));
        xAxis.addLimitLine(LimitLine);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // New plates are made on every call. A mode that fills only some plates therefore leaves
        // the others empty instead of reusing data from the previous draw.
        leftPlate = new VectorPlate();
        rightPlate = new VectorPlate();
        leftSidePlate = new VectorPlate();
        rightSidePlate = new VectorPlate();
        switch (type) {
            case STANDARD_CROSS_SECTION:
                RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_LEFT, leftPlate);
                RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_RIGHT, rightPlate);
                break;
            case CROSS_SECTION_STAKE_OUT:
                // Stake-out takes both sides from getRoadSide at the selected mileage instead of
                // from the standard template.
                RoadDesignManage.GetInstance().getRoadSide(currentSelectMileag, 2, leftPlate);
                RoadDesignManage.GetInstance().getRoadSide(currentSelectMileag, 1, rightPlate);
                break;
            case WIDEN:
            case HEIGHTEN:
                RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_LEFT, leftPlate);
                RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_RIGHT, rightPlate);
                // Widen and heighten load the template as reference and the road side at the
                // mileage as the modified outline.
                RoadDesignManage.GetInstance().getRoadSide(currentSelectMileag, 2, leftSidePlate);
                RoadDesignManage.GetInstance().getRoadSide(currentSelectMileag, 1, rightSidePlate);
                break;
            case SLOPE_DESIGN:
                RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_LEFT, leftPlate);
                RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_RIGHT, rightPlate);
                // Each element of getSideSlopData is a two-slot [left, right] list. A null slot
                // leaves that side plate empty, so only the standard section is drawn on that
                // side.
                List<SideSlopJava> sideSlopJavaList = getSideSlopData().get(index);
                if (sideSlopJavaList.get(0) != null) {
                    VectorPlate sideLeftPlate = sideSlopJavaList.get(0).getVectorPlate();
                    for (int m = 0; m < sideLeftPlate.size(); m++) {
                        leftSidePlate.add(sideLeftPlate.get(m));
                    }
                }
                if (sideSlopJavaList.get(1) != null) {
                    VectorPlate sideRightPlate = sideSlopJavaList.get(1).getVectorPlate();
                    for (int m = 0; m < sideRightPlate.size(); m++) {
                        rightSidePlate.add(sideRightPlate.get(m));
                    }
                }
                break;
            case SLOPE_STAKE_OUT:
                RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_LEFT, leftPlate);
                RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_RIGHT, rightPlate);
                RoadDesignManage.GetInstance().getRoadSide(currentSelectMileag, 3, rightSidePlate);
                RoadDesignManage.GetInstance().getRoadSide(currentSelectMileag, 4, leftSidePlate);
                break;

        }

        // Clearing these before rebuilding matters: getEntryDataList and addRightDHeightPoint test
        // them for null and read their first points. Stale lists from the previous draw would
        // change the new geometry.
        standardCrossSectionLeftPointList = null;
        standardCrossSectionRightPointList = null;
        leftEntryDatas = null;
        rightEntryDatas = null;
        List<ILineDataSet> lineDataSets = new ArrayList<>();
        // Widen and heighten build the standard lists with their own type so the per-side flags
        // can hide a side; every other mode uses the plain standard rules. The left list is built
        // first because building the right one reads it and may change it.
        if (type == WIDEN || type == HEIGHTEN) {
            standardCrossSectionLeftPointList = getEntryDataList(leftPlate, true, type, 0, 0);
            standardCrossSectionRightPointList = getEntryDataList(rightPlate, false, type, 0, 0);
        } else {
            standardCrossSectionLeftPointList = getEntryDataList(leftPlate, true, STANDARD_CROSS_SECTION, 0, 0);
            standardCrossSectionRightPointList = getEntryDataList(rightPlate, false, STANDARD_CROSS_SECTION, 0, 0);
        }

        // Stake-out draws the road-side plates with stake-out styling, which adds interval
        // markers, and ignores isShowStandardSection.
        if (type == CROSS_SECTION_STAKE_OUT) {
            setLeftLineDataSet(lineDataSets, standardCrossSectionLeftPointList, CROSS_SECTION_STAKE_OUT);
            setRightLineDataSet(lineDataSets, standardCrossSectionRightPointList, CROSS_SECTION_STAKE_OUT);
        } else if (isShowStandardSection) {
            // The slope modes are skipped here because they draw the standard section
            // unconditionally below.
            if (type != SLOPE_DESIGN && type != SLOPE_STAKE_OUT) {
                setLeftLineDataSet(lineDataSets, standardCrossSectionLeftPointList, STANDARD_CROSS_SECTION);
                setRightLineDataSet(lineDataSets, standardCrossSectionRightPointList, STANDARD_CROSS_SECTION);
            }
        }
        if (type == SLOPE_DESIGN || type == SLOPE_STAKE_OUT) {
            // Each slope list starts at the last point of that side's standard list, so the slope
            // continues from the road edge. The standard list always has at least its start point,
            // so the last index exists.
            float xOffestLeft = standardCrossSectionLeftPointList.get(standardCrossSectionLeftPointList.size() - 1).getX();
            float yOffestLeft = standardCrossSectionLeftPointList.get(standardCrossSectionLeftPointList.size() - 1).getY();
            leftEntryDatas = getEntryDataList(leftSidePlate, true, type, xOffestLeft, yOffestLeft);
            float xOffestRight = standardCrossSectionRightPointList.get(standardCrossSectionRightPointList.size() - 1).getX();
            float yOffestRight = standardCrossSectionRightPointList.get(standardCrossSectionRightPointList.size() - 1).getY();
            rightEntryDatas = getEntryDataList(rightSidePlate, false, type, xOffestRight, yOffestRight);
            // Standard sets are added before slope sets, so the slope lines are drawn over them.
            setLeftLineDataSet(lineDataSets, standardCrossSectionLeftPointList, STANDARD_CROSS_SECTION);
            setRightLineDataSet(lineDataSets, standardCrossSectionRightPointList, STANDARD_CROSS_SECTION);
            setLeftLineDataSet(lineDataSets, leftEntryDatas, type);
            setRightLineDataSet(lineDataSets, rightEntryDatas, type);

            // Appending the slope points after drawing only widens the extent computed below; the
            // drawn sets are already built.
            for (int i = 0; i < leftEntryDatas.size(); i++) {
                standardCrossSectionLeftPointList.add(leftEntryDatas.get(i));
            }
            for (int i = 0; i < rightEntryDatas.size(); i++) {
                standardCrossSectionRightPointList.add(rightEntryDatas.get(i));
            }
        } else if ((type == WIDEN || type == HEIGHTEN) && isShowWidenOrHeighten) {
            // The modified outline starts at the origin like the standard one, so the two can be
            // compared from the centreline.
            leftEntryDatas = getEntryDataList(leftSidePlate, true, type, 0, 0);
            rightEntryDatas = getEntryDataList(rightSidePlate, false, type, 0, 0);
            setLeftLineDataSet(lineDataSets, leftEntryDatas, type);
            setRightLineDataSet(lineDataSets, rightEntryDatas, type);
        }

        // The horizontal extent is the smaller of the leftmost x and the rightmost x negated, and
        // getMin caps both at 0. Example: leftmost -12 and rightmost 10 give -12, so the x axis
        // spans -14.4 to 14.4, centred on the centreline.
        float min = Math.min(getMin(standardCrossSectionLeftPointList, 0), -getMin(standardCrossSectionRightPointList, 2));
        // When the widen or heighten lines are shown, the side lists built above are included in
        // both extents.
        if (isShowWidenOrHeighten) {
            min = Math.min(Math.min(getMin(leftEntryDatas, 0), -getMin(rightEntryDatas, 2)), min);
        }

        // The vertical extent uses -|y| of every point, so the y axis is symmetric about 0 whether
        // the section rises or falls.
        float min1 = Math.min(getMin(standardCrossSectionLeftPointList, 1), getMin(standardCrossSectionRightPointList, 1));
        if (isShowWidenOrHeighten) {
            min1 = Math.min(Math.min(getMin(leftEntryDatas, 1), getMin(rightEntryDatas, 1)), min1);
        }
        // A flat section gives 0, which would make both y axes zero-height; -1 forces a range from
        // -2 to 2.
        if (min1 == 0.0f) {
            min1 = -1.0f;
        }

        // The x range gets a 20% margin and the y range is twice the extent. Example: min1 = -3
        // gives y axes from -6 to 6.
        xAxis.setAxisMinimum(1.2f * min);
        xAxis.setAxisMaximum(-1.2f * min);
        leftAxis.setAxisMinimum(2f * min1);
        leftAxis.setAxisMaximum(-2f * min1);
        rightAxis.setAxisMinimum(2f * min1);
        rightAxis.setAxisMaximum(-2f * min1);

        // All sets go into one LineData that replaces the chart's data; invalidate then requests
        // the redraw.
        LineData data = new LineData(lineDataSets);
        lineChart.setData(data);
        lineChart.invalidate();
    }

    /**
     * 在后台计算隧道曲线数据并绘制
     */
    @SuppressLint("DefaultLocale")
    public void initTunnelData(final List<TunnelParam> TunnelParamList) {
        // The back key cannot close the dialog. It is dismissed from onNext, onCompleted or
        // onError, whichever runs.
        doDialog = new DoDialog(context);
        doDialog.enableKeyBack(false);
        doDialog.show();

        // The io thread only computes the extent and the data; onNext sets them on the chart, on
        // the main thread that draws it.
        final float[] tunnelMin = new float[1];
        // One-element arrays let the anonymous OnSubscribe store its results in captured final
        // locals. The main-thread callback reads them only after onNext, which the worker emits
        // after writing them.
        final LineData[] tunnelData = new LineData[1];
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                // Hole markers are added first, and size records how many there are, so the
                // mirroring loop starts after them and the markers are not mirrored.
                if (type == HOLE) {
                    addHoleData(lineDataSets, holeItems);
                }
                int size = lineDataSets.size();

                // isLast is true for every segment here, so each segment's arc pieces are drawn.
                // Each call appends its tails, arcs and labelled end point to the same list.
                for (TunnelParam tunnelParam : TunnelParamList) {
                    addTunnelData(lineDataSets, tunnelParam.getXCircle(), tunnelParam.getYCircle(),
                            tunnelParam.getXBegin(), tunnelParam.getYBegin(),
                            tunnelParam.getXPoints(), tunnelParam.getYPoints(),
                            tunnelParam.getRadius(), true);
                }

                // The extents start at -1, so even a tiny outline gets a minimum axis range; for
                // example, EXCAVATION_LINE then spans at least -3.3 to 3.3 in x. leftMin tracks
                // the smallest -|x| and rightMin the smallest -|y|.
                float leftMin = -1;
                float rightMin = -1;

                int count = lineDataSets.size();
                // Every set added by addTunnelData gets a copy with x negated. count is read
                // before the loop, so the copies added inside it are not mirrored again.
                for (int i = size; i < count; i++) {
                    List<Entry> entryList = new ArrayList<>();
                    int j = 0;
                    // Walking the entries backwards makes the negated x values ascend whenever the
                    // source set ascends.
                    for (j = lineDataSets.get(i).getEntryCount() - 1; j >= 0; j--) {
                        Entry entry = lineDataSets.get(i).getEntryForIndex(j);
                        // Entries whose data is "" are mirrored without a label; labelled entries
                        // are handled in the else branch.
                        if ("".equals(entry.getData())) {
                            Entry entry2 = new Entry(entry.getX() * -1, entry.getY(), "");
                            entryList.add(entry2);
                        } else {
                            // A labelled point within 0.005 of the centreline is mirrored
                            // unlabelled, so the same coordinate is not labelled twice. In HOLE
                            // mode, labelled points are cleared in place instead and get no
                            // mirror.
                            if (Math.abs(entry.getX()) < 0.005) {
                                if (type == HOLE) {
                                    entry.setData("");
                                } else {
                                    Entry entry2 = new Entry(entry.getX() * -1, entry.getY(), "");
                                    entryList.add(entry2);
                                }
                            } else {
                                if (type == HOLE) {
                                    entry.setData("");
                                } else {
                                    Entry entry2 = new Entry(entry.getX() * -1, entry.getY(), String.format("(%.02f,%.02f)", entry.getX() * -1, entry.getY()));
                                    entryList.add(entry2);
                                }
                            }
                        }

                    }
                    if (entryList.size() != 0) {
                        // The copy draws circles only when its last entry carries a label, that
                        // is, when it mirrors a labelled end point.
                        LineDataSet lineDataSet = getLineDataSet(entryList, "", false, EXCAVATION_LINE, !entryList.get(entryList.size() - 1).getData().equals(""));
                        // getLineDataSet styles the copy as a plain line, so the source colour is
                        // copied and the dash pattern restored for green connector sets.
                        lineDataSet.setColor(lineDataSets.get(i).getColor());
                        if (lineDataSets.get(i).getColor() == Color.GREEN) {
                            lineDataSet.enableDashedLine(10f, 5f, 0f);
                        }

                        lineDataSets.add(lineDataSet);
                        // Only the mirrored sets feed the extent; their |x| and |y| equal those of
                        // the source sets.
                        leftMin = Math.min(leftMin, getTunnelMin(entryList, 0));
                        rightMin = Math.min(rightMin, getTunnelMin(entryList, 1));
                    }
                }

                // Back-break sets are added after mirroring, so they are not mirrored.
                // addBackBreakData also removes labels and circles from every set built so far.
                if (type == BACK_BREAK) {
                    if (surveyPointDataList.size() > 0) {
                        float[] floats = addBackBreakData(TunnelParamList, lineDataSets, surveyPointDataList);
                        leftMin = Math.min(leftMin, floats[0]);
                        rightMin = Math.min(rightMin, floats[1]);
                    }
                }
                // One value drives both axes; the callback below scales it for each mode.
                tunnelMin[0] = Math.min(leftMin, rightMin);
                tunnelData[0] = new LineData(lineDataSets);

                // call emits onNext only, never onCompleted, so onNext dismisses the dialog
                // itself. An exception thrown in call reaches onError, which also dismisses it.
                subscriber.onNext(1);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    // Dismissing here as well is harmless, because dismiss checks whether the
                    // dialog is still showing.
                    @Override
                    public void onCompleted() {
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                    }

                    @Override
                    public void onNext(Integer value) {
                        // The extent is at most -1, so the extent times a positive factor becomes
                        // the axis minimum and its negation the maximum, centring the axis at 0.
                        // Example: min = -5 in EXCAVATION_LINE gives x from -16.5 to 16.5 and y
                        // from -6 to 6. Only the x factor differs between the three modes.
                        float min = tunnelMin[0];
                        if (type == EXCAVATION_LINE) {
                            xAxis.setAxisMinimum(3.3f * min);
                            xAxis.setAxisMaximum(-3.3f * min);
                            leftAxis.setAxisMinimum(1.2f * min);
                            leftAxis.setAxisMaximum(-1.2f * min);
                            rightAxis.setAxisMinimum(1.2f * min);
                            rightAxis.setAxisMaximum(-1.2f * min);
                        } else if (type == BACK_BREAK) {
                            xAxis.setAxisMinimum(2.3f * min);
                            xAxis.setAxisMaximum(-2.3f * min);
                            leftAxis.setAxisMinimum(1.2f * min);
                            leftAxis.setAxisMaximum(-1.2f * min);
                            rightAxis.setAxisMinimum(1.2f * min);
                            rightAxis.setAxisMaximum(-1.2f * min);

                        } else if (type == HOLE) {
                            xAxis.setAxisMinimum(2.1348f * min);
                            xAxis.setAxisMaximum(-2.1348f * min);
                            leftAxis.setAxisMinimum(1.2f * min);
                            leftAxis.setAxisMaximum(-1.2f * min);
                            rightAxis.setAxisMinimum(1.2f * min);
                            rightAxis.setAxisMaximum(-1.2f * min);
                        }

                        // The chart is changed only here, on the main thread, after the worker has
                        // finished building the data.
                        lineChart.setData(tunnelData[0]);
                        lineChart.invalidate();
                        dismiss();
                    }
                });
    }


    public void dismiss() {
        // Checks for null and for a showing dialog, so it can run before any tunnel draw or after
        // an earlier dismissal.
        if (doDialog != null && doDialog.isShowing()) {
            doDialog.dismiss();
        }
    }


    /**
     * For each survey point, finds a matching outline point and draws a connector between them,
     * labelled with the back-break value. It also draws an edge to the next survey point, and the
     * last one links back to the first. Returns {smallest -|x|, smallest -|y|}, each at most 0.
     */
    public float[] addBackBreakData(List<TunnelParam> TunnelParamList, List<ILineDataSet> lineDataSets, List<SurveyPointData> surveyPointDataList) {
        List<Coordinate> coordinateList = new ArrayList<>();
        // Every existing set loses its circles and labels, so only back-break values are labelled.
        // The distinct outline points, compared by Coordinate's x and y equality, become the
        // candidates for the nearest-point search.
        for (int i = 0; i < lineDataSets.size(); i++) {
            ((LineDataSet) lineDataSets.get(i)).setDrawCircles(false);
            for (int j = 0; j < lineDataSets.get(i).getEntryCount(); j++) {
                Entry entry = lineDataSets.get(i).getEntryForIndex(j);
                entry.setData("");

                Coordinate coordinate = new Coordinate(entry.getX(), entry.getY());
                if (!coordinateList.contains(coordinate)) {
                    coordinateList.add(coordinate);
                }
            }
        }
        //计算超欠挖点对应的隧道点
        List<Coordinate> footsList = new ArrayList<>();
        for (int i = 0; i < surveyPointDataList.size(); i++) {
            // The line element is a 1-based segment number. A number above the segment count n is
            // folded back to 2n - k before being made 0-based. Example: with 4 segments, element 6
            // gives 8 - 6 = 2, index 1; element 3 gives index 2.
            int size = surveyPointDataList.get(i).getLineElement();
            if (size > TunnelParamList.size()) {
                size = TunnelParamList.size() * 2 - size;
            }
            size--;
            // A straight segment uses the foot of the perpendicular from the survey point onto the
            // segment's line.
            if (TunnelParamList.get(size).getRadius() == 0) {
                Coordinate coordinate = SurveyMath.footOfPerpendicular(new Coordinate(surveyPointDataList.get(i).getTunnelX(),
                        surveyPointDataList.get(i).getTunnelY()),
                        new Coordinate(TunnelParamList.get(size).getXBegin(), TunnelParamList.get(size).getYBegin()),
                        new Coordinate(TunnelParamList.get(size).getXPoints(), TunnelParamList.get(size).getYPoints()));
                footsList.add(coordinate);
            } else {
                // An arc segment uses the closest collected outline point, found by checking every
                // coordinate, so its accuracy follows the arc sampling step.
                Coordinate coordinate = new Coordinate();
                double dis = Double.MAX_VALUE;
                for (Coordinate coordinate1 : coordinateList) {
                    double disMin = lineSpace(surveyPointDataList.get(i).getTunnelX(), surveyPointDataList.get(i).getTunnelY(), coordinate1.x, coordinate1.y);
                    if (disMin < dis) {
                        coordinate.x = coordinate1.x;
                        coordinate.y = coordinate1.y;
                        dis = disMin;
                    }
                }
                footsList.add(coordinate);
            }
        }

        // Starting both extents at 0 keeps the returned values non-positive.
        float leftMin = 0;
        float rightMin = 0;
        //处理超欠
        for (int i = 0; i < surveyPointDataList.size(); i++) {
            SurveyPointData surveyPointData = surveyPointDataList.get(i);
            List<Entry> entryList = new ArrayList<>();
            // The two entries are ordered by x so the set ascends. Only the survey point carries a
            // label, formatted to two decimals.
            if (footsList.get(i).x < surveyPointData.getTunnelX()) {
                entryList.add(new Entry((float) footsList.get(i).x, (float) footsList.get(i).y));
                entryList.add(new Entry((float) surveyPointData.getTunnelX(), (float) surveyPointData.getTunnelY(),
                        String.format("%.2f", surveyPointData.getBackBreak())));
            } else {
                entryList.add(new Entry((float) surveyPointData.getTunnelX(), (float) surveyPointData.getTunnelY(),
                        String.format("%.2f", surveyPointData.getBackBreak())));
                entryList.add(new Entry((float) footsList.get(i).x, (float) footsList.get(i).y));
            }

            LineDataSet lineDataSet = getLineDataSet(entryList, "", false, BACK_BREAK, false);
            lineDataSets.add(lineDataSet);

            leftMin = Math.min(leftMin, getTunnelMin(entryList, 0));
            rightMin = Math.min(rightMin, getTunnelMin(entryList, 1));

            List<Entry> entryList2 = new ArrayList<>();
            SurveyPointData surveyPointData1;
            // The last survey point links back to the first, closing the measured contour; with a
            // single point, the edge joins that point to itself.
            if (i != surveyPointDataList.size() - 1) {
                surveyPointData1 = surveyPointDataList.get(i + 1);
            } else {
                surveyPointData1 = surveyPointDataList.get(0);
            }
            if (surveyPointData1.getTunnelX() < surveyPointData.getTunnelX()) {
                entryList2.add(new Entry((float) surveyPointData1.getTunnelX(), (float) surveyPointData1.getTunnelY()));
                entryList2.add(new Entry((float) surveyPointData.getTunnelX(), (float) surveyPointData.getTunnelY()));
            } else {
                entryList2.add(new Entry((float) surveyPointData.getTunnelX(), (float) surveyPointData.getTunnelY()));
                entryList2.add(new Entry((float) surveyPointData1.getTunnelX(), (float) surveyPointData1.getTunnelY()));
            }
            // Contour edges pass true for isDrawValued, which gives them a different colour from
            // the connectors.
            lineDataSet = getLineDataSet(entryList2, "", true, BACK_BREAK, false);
            lineDataSets.add(lineDataSet);

            leftMin = Math.min(leftMin, getTunnelMin(entryList2, 0));
            rightMin = Math.min(rightMin, getTunnelMin(entryList2, 1));
        }

        return new float[]{leftMin, rightMin};
    }


    public void addHoleData(List<ILineDataSet> lineDataSets, ArrayList<HoleItem> holeItems) {
        // Each hole becomes a one-entry set labelled with its 1-based position; the HOLE style
        // draws it as a circle on a fully transparent line.
        for (int i = 0; i < holeItems.size(); i++) {
            List<Entry> entryList = new ArrayList<>();
            entryList.add(new Entry((float) holeItems.get(i).getLength(), (float) holeItems.get(i).getHeight(), String.valueOf(i + 1)));
            LineDataSet lineDataSet = getLineDataSet(entryList, "", true, HOLE, false);
            lineDataSets.add(lineDataSet);
        }
    }


    /**
     * 开挖预测曲线
     *
     * @param lineDataSets 线段集合
     * @param centerX      圆心X
     * @param centerY      圆心Y
     * @param beginX       起点X
     * @param beginY       起点Y
     * @param endX         终点X
     * @param endY         终点Y
     * @param radius       半径，为0时是直线
     * @param isLast       为false时不绘制圆弧
     */
    @SuppressLint("DefaultLocale")
    public void addTunnelData(List<ILineDataSet> lineDataSets, double centerX, double centerY, double beginX, double beginY, double endX, double endY, double radius, boolean isLast) {
        // A zero-length segment adds nothing, not even an end label.
        if (beginX == endX && beginY == endY) {
            return;
        }
        LineDataSet lineDataSet;
        Entry entry;
        //直线
        if (radius == 0.0) {
            // A straight segment becomes a two-point set ordered by ascending x, whichever end
            // comes first in the input.
            if (beginX > endX) {
                List<Entry> entryList = new ArrayList<>();
                entryList.add(new Entry((float) endX, (float) endY, ""));
                entryList.add(new Entry((float) beginX, (float) beginY, ""));
                lineDataSet = getLineDataSet(entryList, "", false, EXCAVATION_LINE, false);
                addDataSetListItem(lineDataSets, lineDataSet);
            } else {
                List<Entry> entryList = new ArrayList<>();
                entryList.add(new Entry((float) beginX, (float) beginY, ""));
                entryList.add(new Entry((float) endX, (float) endY, ""));
                lineDataSet = getLineDataSet(entryList, "", false, EXCAVATION_LINE, false);
                addDataSetListItem(lineDataSets, lineDataSet);
            }
            // The end point gets its own circled single-point set labelled with its coordinates to
            // two decimals.
            List<Entry> entryList = new ArrayList<>();
            entry = new Entry((float) endX, (float) endY);
            entry.setData(String.format("(%.02f,%.02f)", entry.getX(), entry.getY()));
            entryList.add(entry);
            lineDataSet = getLineDataSet(entryList, "", false, EXCAVATION_LINE, true);
            lineDataSets.add(lineDataSet);
            // The early return skips the end label at the bottom of the method, which would
            // otherwise be added a second time.
            return;
        } else {
            //起点在半径左侧
            if (beginX < centerX - radius - 0.00001) {
                // A start point left of the circle cannot lie on the arc, because
                // getTunnelEntryList would take the square root of a negative number. A green
                // dashed tail joins it to the leftmost point (cx - r, cy), that point is labelled,
                // and the arc then starts there. The 0.00001 tolerance keeps points on the
                // circle's edge out of this path.
                List<Entry> entryList = new ArrayList<>();
                entryList.add(new Entry((float) beginX, (float) beginY, ""));
                entryList.add(new Entry((float) (centerX - radius), (float) centerY, ""));
                lineDataSet = getLineDataSet(entryList, "", true, EXCAVATION_LINE, false);
                addDataSetListItem(lineDataSets, lineDataSet);

                entryList = new ArrayList<>();
                entry = new Entry((float) (centerX - radius), (float) centerY);
                entry.setData(String.format("(%.02f,%.02f)", entry.getX(), entry.getY()));
                entryList.add(entry);
                lineDataSet = getLineDataSet(entryList, "", true, EXCAVATION_LINE, true);
                addDataSetListItem(lineDataSets, lineDataSet);

                // From here on, the arc calculations treat the leftmost point of the circle as the
                // start.
                beginX = centerX - radius;
                beginY = centerY;
            } else if (beginX > centerX + radius + 0.00001) {
                //起点在半径右侧
                List<Entry> entryList = new ArrayList<>();
                // The start is to the right of the circle, so the tail is drawn to (cx + r, cy)
                // and the arc is computed from there.
                entryList.add(new Entry((float) (centerX + radius), (float) centerY, ""));
                entryList.add(new Entry((float) beginX, (float) beginY, ""));
                lineDataSet = getLineDataSet(entryList, "", true, EXCAVATION_LINE, false);
                addDataSetListItem(lineDataSets, lineDataSet);

                entryList = new ArrayList<>();
                entry = new Entry((float) (centerX + radius), (float) centerY);
                entry.setData(String.format("(%.02f,%.02f)", entry.getX(), entry.getY()));
                entryList.add(entry);
                lineDataSet = getLineDataSet(entryList, "", true, EXCAVATION_LINE, true);
                addDataSetListItem(lineDataSets, lineDataSet);

                beginX = centerX + radius;
                beginY = centerY;
            }
            //结束点在半径左侧
            if (endX < centerX - radius - 0.00001) {
                // The end point is handled the same way, so after both checks the x of begin and
                // end lies within [cx - r, cx + r], up to the tolerance.
                List<Entry> entryList = new ArrayList<>();
                entryList.add(new Entry((float) endX, (float) endY, ""));
                entryList.add(new Entry((float) (centerX - radius), (float) centerY, ""));
                lineDataSet = getLineDataSet(entryList, "", true, EXCAVATION_LINE, false);
                addDataSetListItem(lineDataSets, lineDataSet);

                entryList = new ArrayList<>();
                entry = new Entry((float) (centerX - radius), (float) centerY);
                entry.setData(String.format("(%.02f,%.02f)", entry.getX(), entry.getY()));
                entryList.add(entry);
                lineDataSet = getLineDataSet(entryList, "", true, EXCAVATION_LINE, true);
                addDataSetListItem(lineDataSets, lineDataSet);

                endX = centerX - radius;
                endY = centerY;
            } else if (endX > centerX + radius + 0.00001) {
                //结束点在半径右侧
                List<Entry> entryList = new ArrayList<>();
                entryList.add(new Entry((float) (centerX + radius), (float) centerY, ""));
                entryList.add(new Entry((float) endX, (float) endY, ""));
                lineDataSet = getLineDataSet(entryList, "", true, EXCAVATION_LINE, false);
                addDataSetListItem(lineDataSets, lineDataSet);

                entryList = new ArrayList<>();
                entry = new Entry((float) (centerX + radius), (float) centerY);
                entry.setData(String.format("(%.02f,%.02f)", entry.getX(), entry.getY()));
                entryList.add(entry);
                lineDataSet = getLineDataSet(entryList, "", true, EXCAVATION_LINE, true);
                addDataSetListItem(lineDataSets, lineDataSet);

                endX = centerX + radius;
                endY = centerY;
            }

            // getTunnelEntryList samples only from left to right on one half of the circle. The
            // branches below use these three comparisons to split the arc into pieces that each
            // run left to right on the upper or lower half.
            boolean bXle = beginX <= endX;
            boolean bYge = beginY >= endY;
            boolean eYge = endY >= centerY;

            //按起止点与圆心的相对位置分段绘制圆弧
            if (bXle) {
                // Begin is left of end and not below it, and end is on or above the centre: a
                // single upper piece from begin to end. Example: centre (0, 0), r = 5, begin (-3,
                // 4) and end (3, 4) give one upper piece.
                if (bYge) {
                    if (eYge) {
                        if (isLast) {
                            lineDataSet = getLineDataSet(getTunnelEntryList((float) beginX, (float) beginY, (float) endX, (float) endY, radius, centerX, centerY, false), "", false, EXCAVATION_LINE, false);
                            addDataSetListItem(lineDataSets, lineDataSet);
                        }
                    } else {
                        // End is below the centre. If begin is on or above it, the pieces are
                        // upper begin to (cx + r, cy) and lower end to (cx + r, cy). Otherwise
                        // they are lower (cx - r, cy) to begin, the whole upper half, and lower
                        // end to (cx + r, cy).
                        if (isLast) {
                            if (beginY >= centerY) {
                                float endX2 = (float) (centerX + radius);
                                lineDataSet = getLineDataSet(getTunnelEntryList((float) beginX, (float) beginY, endX2, (float) centerY, radius, centerX, centerY, false), "", false, EXCAVATION_LINE, false);
                                addDataSetListItem(lineDataSets, lineDataSet);

                                lineDataSet = getLineDataSet(getTunnelEntryList((float) endX, (float) endY, endX2, (float) centerY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                                // Later pieces are added directly, because the list already holds
                                // the first piece and, if it was empty, its start label.
                                lineDataSets.add(lineDataSet);
                            } else {
                                float startX2 = (float) (centerX - radius);
                                // The lower half is sampled from the circle's left side (cx - r, cy).
                                lineDataSet = getLineDataSet(getTunnelEntryList(startX2, (float) centerY, (float) beginX, (float) beginY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                                addDataSetListItem(lineDataSets, lineDataSet);

                                lineDataSet = getLineDataSet(getTunnelEntryList(startX2, (float) centerY, (float) (centerX + radius), (float) centerY, radius, centerX, centerY, false), "", false, EXCAVATION_LINE, false);
                                lineDataSets.add(lineDataSet);

                                lineDataSet = getLineDataSet(getTunnelEntryList((float) endX, (float) endY, (float) (centerX + radius), (float) centerY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                                lineDataSets.add(lineDataSet);
                            }
                        }
                    }
                } else {
                    // Begin is lower than end and end is on or above the centre. If begin is below
                    // the centre, the pieces are lower (cx - r, cy) to begin and upper (cx - r,
                    // cy) to end.
                    if (eYge) {
                        if (isLast) {
                            if (beginY >= centerY) {
                                lineDataSet = getLineDataSet(getTunnelEntryList((float) beginX, (float) beginY, (float) endX, (float) endY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                                addDataSetListItem(lineDataSets, lineDataSet);
                            } else {
                                float startX2 = (float) (centerX - radius);
                                lineDataSet = getLineDataSet(getTunnelEntryList(startX2, (float) centerY, (float) beginX, (float) beginY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                                addDataSetListItem(lineDataSets, lineDataSet);

                                lineDataSet = getLineDataSet(getTunnelEntryList(startX2, (float) centerY, (float) endX, (float) endY, radius, centerX, centerY, false), "", false, EXCAVATION_LINE, false);
                                lineDataSets.add(lineDataSet);
                            }
                        }
                    } else {
                        // Both points are below the centre, with begin lower: lower (cx - r, cy)
                        // to begin, the whole upper half, and lower end to (cx + r, cy).
                        if (isLast) {
                            float startX2 = (float) (centerX - radius);
                            lineDataSet = getLineDataSet(getTunnelEntryList(startX2, (float) centerY, (float) beginX, (float) beginY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                            addDataSetListItem(lineDataSets, lineDataSet);

                            float endX2 = (float) (centerX + radius);
                            lineDataSet = getLineDataSet(getTunnelEntryList(startX2, (float) centerY, endX2, (float) centerY, radius, centerX, centerY, false), "", false, EXCAVATION_LINE, false);
                            lineDataSets.add(lineDataSet);

                            lineDataSet = getLineDataSet(getTunnelEntryList((float) endX, (float) endY, endX2, (float) centerY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                            lineDataSets.add(lineDataSet);
                        }
                    }
                }
            } else {
                // Begin is right of end. If begin is not below end and end is on or above the
                // centre, the pieces are upper begin to (cx + r, cy), the whole lower half, and
                // upper (cx - r, cy) to end.
                if (bYge) {
                    if (eYge) {
                        if (isLast) {
                            float startX2 = (float) (centerX + radius);
                            lineDataSet = getLineDataSet(getTunnelEntryList((float) beginX, (float) beginY, startX2, (float) centerY, radius, centerX, centerY, false), "", false, EXCAVATION_LINE, false);
                            addDataSetListItem(lineDataSets, lineDataSet);

                            float startX3 = (float) (centerX - radius);
                            lineDataSet = getLineDataSet(getTunnelEntryList(startX3, (float) centerY, startX2, (float) centerY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                            lineDataSets.add(lineDataSet);

                            lineDataSet = getLineDataSet(getTunnelEntryList(startX3, (float) centerY, (float) endX, (float) endY, radius, centerX, centerY, false), "", false, EXCAVATION_LINE, false);
                            lineDataSets.add(lineDataSet);
                        }
                    } else {
                        // End is below the centre. If begin is above it, the pieces are upper
                        // begin to (cx + r, cy) and lower end to (cx + r, cy). Otherwise there is
                        // a single lower piece from end to begin, sampled left to right.
                        if (isLast) {
                            if (beginY > centerY) {
                                float endX2 = (float) (centerX + radius);
                                lineDataSet = getLineDataSet(getTunnelEntryList((float) beginX, (float) beginY, endX2, (float) centerY, radius, centerX, centerY, false), "", false, EXCAVATION_LINE, false);
                                addDataSetListItem(lineDataSets, lineDataSet);

                                lineDataSet = getLineDataSet(getTunnelEntryList((float) endX, (float) endY, endX2, (float) centerY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                                lineDataSets.add(lineDataSet);
                            } else {
                                lineDataSet = getLineDataSet(getTunnelEntryList((float) endX, (float) endY, (float) beginX, (float) beginY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                                addDataSetListItem(lineDataSets, lineDataSet);
                            }
                        }
                    }
                } else {
                    // Begin is lower than end and end is on or above the centre. If begin is above
                    // the centre, the pieces are upper begin to (cx + r, cy), the whole lower
                    // half, and upper (cx - r, cy) to end. Otherwise they are lower (cx - r, cy)
                    // to begin and upper (cx - r, cy) to end.
                    if (eYge) {
                        if (isLast) {
                            if (beginY > centerY) {
                                float endX2 = (float) (centerX + radius);
                                lineDataSet = getLineDataSet(getTunnelEntryList((float) beginX, (float) beginY, endX2, (float) centerY, radius, centerX, centerY, false), "", false, EXCAVATION_LINE, false);
                                addDataSetListItem(lineDataSets, lineDataSet);

                                float startX2 = (float) (centerX - radius);
                                lineDataSet = getLineDataSet(getTunnelEntryList(startX2, (float) centerY, endX2, (float) centerY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                                lineDataSets.add(lineDataSet);

                                lineDataSet = getLineDataSet(getTunnelEntryList(startX2, (float) centerY, (float) endX, (float) endY, radius, centerX, centerY, false), "", false, EXCAVATION_LINE, false);
                                lineDataSets.add(lineDataSet);
                            } else {
                                float startX2 = (float) (centerX - radius);
                                lineDataSet = getLineDataSet(getTunnelEntryList(startX2, (float) centerY, (float) beginX, (float) beginY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                                addDataSetListItem(lineDataSets, lineDataSet);

                                lineDataSet = getLineDataSet(getTunnelEntryList(startX2, (float) centerY, (float) endX, (float) endY, radius, centerX, centerY, false), "", false, EXCAVATION_LINE, false);
                                lineDataSets.add(lineDataSet);
                            }
                        }
                    } else {
                        // Both points are below the centre with begin lower: one lower piece from
                        // end to begin.
                        if (isLast) {
                            lineDataSet = getLineDataSet(getTunnelEntryList((float) endX, (float) endY, (float) beginX, (float) beginY, radius, centerX, centerY, true), "", false, EXCAVATION_LINE, false);
                            addDataSetListItem(lineDataSets, lineDataSet);
                        }
                    }
                }
            }
        }

        // Every curved segment ends with a circled point labelled with its end coordinates. After
        // tail handling these may be (cx ± r, cy) rather than the given end. With isLast false,
        // this label and any tails are all that is drawn.
        List<Entry> entryList = new ArrayList<>();
        entry = new Entry((float) endX, (float) endY);
        entry.setData(String.format("(%.02f,%.02f)", entry.getX(), entry.getY()));
        entryList.add(entry);
        lineDataSet = getLineDataSet(entryList, "", false, EXCAVATION_LINE, true);
        lineDataSets.add(lineDataSet);
    }


    /**
     * 列表为空时先添加起点坐标标注，再添加线段
     */
    @SuppressLint("DefaultLocale")
    public void addDataSetListItem(List<ILineDataSet> lineDataSets, LineDataSet lineDataSet) {
        // Only the first set added to an empty list is preceded by a circled single-point set
        // labelled with that set's first coordinates, so the outline's start is marked once. The
        // first entry is read without a check, so the set must not be empty.
        if (lineDataSets != null && lineDataSets.size() == 0) {
            List<Entry> entryList = new ArrayList<>();
            Entry entry = lineDataSet.getEntryForIndex(0);
            entryList.add(new Entry(entry.getX(), entry.getY(), String.format("(%.02f,%.02f)", entry.getX(), entry.getY())));
            lineDataSets.add(getLineDataSet(entryList, "", false, EXCAVATION_LINE, true));
        }
        lineDataSets.add(lineDataSet);
    }


    /**
     * 取得圆弧上的点
     *
     * @param beginX  起点X
     * @param beginY  起点Y
     * @param endX    终点X
     * @param endY    终点Y
     * @param isBegin 为true时取下半圆
     */
    private List<Entry> getTunnelEntryList(float beginX, float beginY, float endX, float endY, double radius, double centerX, double centerY, boolean isBegin) {
        // A negative beginX is clamped to 0, so sampling and the first entry start at the
        // centreline and no point left of x = 0 is produced here; beginY is kept as given.
        float offsetX = beginX < 0 ? 0 : beginX;

        // The step is the x span divided by interval. Example: offsetX 0, endX 5 and interval 100
        // give steps of 0.05, about 100 samples. interval must be non-zero.
        double xValue = (endX - offsetX) / interval;
        List<Entry> tmpEntryList = new ArrayList<>();
        // The begin and end points are added explicitly, because float stepping with x < endX does
        // not land exactly on endX.
        tmpEntryList.add(new Entry(offsetX, beginY, ""));
        //上半圆
        if (!isBegin) {
            float x = offsetX;
            double y = 0;
            while (x < endX) {
                // The upper half uses y = cy + sqrt(r^2 - (x - cx)^2). Example: centre (0, 0), r =
                // 5 and x = 3 give y = 4.
                y = Math.sqrt(Math.pow(radius, 2) - Math.pow(x - centerX, 2)) + centerY;
                Entry entry = new Entry(x, (float) y, "");
                tmpEntryList.add(entry);
                x += xValue;
            }
        } else {
            //下半圆
            float x = offsetX;
            double y = 0;
            while (x < endX) {
                y = Math.sqrt(Math.pow(radius, 2) - Math.pow(x - centerX, 2)) + centerY;
                // Reflects the upper value across cy, giving cy - sqrt(...); the example above
                // gives -4.
                double y2 = y - (y - centerY) * 2;
                Entry entry = new Entry(x, (float) y2, "");
                tmpEntryList.add(entry);
                x += xValue;
            }
        }
        tmpEntryList.add(new Entry(endX, endY, ""));

        return tmpEntryList;
    }


    /**
     * 计算单边坡面的坐标
     *
     * @param isLeft 是否是左侧
     */
    public List<EntryData> getEntryDataList(VectorPlate vectorPlate, boolean isLeft, int type, float xOffest, float yOffest) {
        // Builds one side as a polyline that starts at (xOffest, yOffest) and walks outward. Each
        // plate element adds an optional vertical step of its DHeight, then a move of its width
        // away from the centreline, to negative x on the left and positive x on the right, rising
        // by width times slope ratio / 100. yOffest is reused as the running y once the loop
        // starts.
        List<EntryData> tmpEntryList = new ArrayList<>();
        tmpEntryList.add(new EntryData(xOffest, yOffest, false, ""));
        for (int i = 0; i < vectorPlate.size(); i++) {
            // Each step continues from the last point, which addRightDHeightPoint may have
            // replaced.
            float x = tmpEntryList.get(tmpEntryList.size() - 1).getX();
            float y = tmpEntryList.get(tmpEntryList.size() - 1).getY();
            // Steps are flagged on different points per side. The left side marks the new upper
            // point, and the right side marks the point before it. This is because
            // setLeftLineDataSet walks backwards and setRightLineDataSet walks forwards, and each
            // checks the flag on its loop's current point.
            if (vectorPlate.get(i).getDHeight() != 0) {
                if (isLeft) {
                    switch (type) {
                        case STANDARD_CROSS_SECTION:
                        case CROSS_SECTION_STAKE_OUT:
                            tmpEntryList.add(new EntryData(x, y + (float) vectorPlate.get(i).getDHeight(), true, ""));
                            break;
                        case WIDEN:
                        case HEIGHTEN:
                            // When the side is flagged absent, the step is skipped; x and y are
                            // still re-read from the last point below, so nothing moves.
                            if (isLeftHave) {
                                tmpEntryList.add(new EntryData(x, y + (float) vectorPlate.get(i).getDHeight(), true, ""));
                            }
                            break;
                        case SLOPE_DESIGN:
                        case SLOPE_STAKE_OUT:

                            // Only the first slope element can be adjusted, and only when three
                            // things hold: the left standard list is just its start point, the
                            // right standard list starts with a step, and that list's second point
                            // lies below 0. Then the right standard start and this slope's start
                            // both move to the larger of this DHeight and that second point's y.
                            // Example: -0.2 and -0.5 give -0.2.
                            if (i == 0) {
                                if (standardCrossSectionLeftPointList == null) {
                                    tmpEntryList.add(new EntryData(x, y + (float) vectorPlate.get(i).getDHeight(), true, ""));
                                } else {
                                    if (standardCrossSectionRightPointList.get(0).isHeight && standardCrossSectionLeftPointList.size() == 1 && standardCrossSectionRightPointList.get(1).getY() < 0) {
                                        float yRight;
                                        if (vectorPlate.get(i).getDHeight() - standardCrossSectionRightPointList.get(1).getY() > 0) {
                                            yRight = (float) vectorPlate.get(i).getDHeight();
                                        } else {
                                            yRight = standardCrossSectionRightPointList.get(1).getY();
                                        }
                                        standardCrossSectionRightPointList.set(0, new EntryData(x, yRight, true, ""));
                                        tmpEntryList.set(0, new EntryData(x, yRight, true, ""));
                                        tmpEntryList.add(new EntryData(x, y + (float) vectorPlate.get(i).getDHeight(), true, ""));
                                    } else {
                                        tmpEntryList.add(new EntryData(x, y + (float) vectorPlate.get(i).getDHeight(), true, ""));
                                    }
                                }
                            } else {
                                tmpEntryList.add(new EntryData(x, y + (float) vectorPlate.get(i).getDHeight(), true, ""));
                            }

                            break;
                    }

                } else {
                    switch (type) {
                        case STANDARD_CROSS_SECTION:
                        case CROSS_SECTION_STAKE_OUT:
                            // The right side compares its first step with the left side's, using
                            // the left side list when one exists and the standard list otherwise.
                            addRightDHeightPoint(i, vectorPlate, leftEntryDatas == null ? standardCrossSectionLeftPointList : leftEntryDatas, tmpEntryList, x, y);
                            break;
                        case WIDEN:
                        case HEIGHTEN:
                            if (isRightHave) {
                                addRightDHeightPoint(i, vectorPlate, leftEntryDatas == null ? standardCrossSectionLeftPointList : leftEntryDatas, tmpEntryList, x, y);
                            }
                            break;
                        case SLOPE_DESIGN:
                        case SLOPE_STAKE_OUT:
                            // The slope modes use the left slope list only when the left standard
                            // list is just its start point.
                            addRightDHeightPoint(i, vectorPlate, (leftEntryDatas != null && standardCrossSectionLeftPointList.size() == 1) ? leftEntryDatas : standardCrossSectionLeftPointList, tmpEntryList, x, y);
                            break;
                    }
                }

                // Re-reading from the last point makes the outward move start at the top of the
                // step.
                x = tmpEntryList.get(tmpEntryList.size() - 1).getX();
                y = tmpEntryList.get(tmpEntryList.size() - 1).getY();
            }

            float hypotenuse=0;
            // Widen takes the width from the side plate and the slope ratio from the standard
            // plate at the same index; heighten takes the width from the standard plate and the
            // ratio from the side plate. Example on the left: x = 0, y = 0, width 3.5 and ratio -2
            // give the point (-3.5, -0.07).
            if (type == WIDEN) {
                hypotenuse = isLeft ? x - (float) vectorPlate.get(i).getWidth() : x + (float) vectorPlate.get(i).getWidth();
                yOffest = y + (float) (vectorPlate.get(i).getWidth() * (isLeft ? leftPlate : rightPlate).get(i).getSlopeRatio() / 100.0);
            } else if (type == HEIGHTEN) {
                hypotenuse = isLeft ? x - (float) leftPlate.get(i).getWidth() : x + (float) rightPlate.get(i).getWidth();
                yOffest = y + (float) ((isLeft ? leftPlate.get(i).getWidth() : rightPlate.get(i).getWidth()) * vectorPlate.get(i).getSlopeRatio() / 100.0);
            } else {
                hypotenuse = isLeft ? x - (float) vectorPlate.get(i).getWidth() : x + (float) vectorPlate.get(i).getWidth();
                yOffest = y + (float) (vectorPlate.get(i).getWidth() * vectorPlate.get(i).getSlopeRatio() / 100.0);
            }
            // Each outward point carries its element's name, which the line builders later use as
            // the segment label.
            if ((type != WIDEN && type != HEIGHTEN) || (isLeft ? isLeftHave : isRightHave)) {
                tmpEntryList.add(new EntryData(hypotenuse, yOffest, false, vectorPlate.get(i).getName()));
            }
        }

        return tmpEntryList;
    }

    /**
     * Adds a vertical step on the right side. Normally it flags the previous point and appends (x,
     * y + DHeight). For the first element, the left reference list's second point may be a step of
     * the same sign. Then both sides share the centreline step, and their start points move to
     * whichever of the two heights is closer to 0.
     */
    private void addRightDHeightPoint(int i, VectorPlate vectorPlate, List<EntryData> leftEntryDatas, List<EntryData> tmpEntryList, float x, float y) {
        if (i == 0 && leftEntryDatas.size() > 1 && leftEntryDatas.get(1).isHeight && ((vectorPlate.get(i).getDHeight() < 0 && leftEntryDatas.get(1).getY() < 0) || (vectorPlate.get(i).getDHeight() > 0 && leftEntryDatas.get(1).getY() > 0))) {
            // While initData builds the standard right list, standardCrossSectionRightPointList is
            // still null. This shortcut therefore applies only to later lists, such as the right
            // slope list, and only when the standard right side has more than its start point.
            if (type != WIDEN
                    && type != HEIGHTEN
                    && standardCrossSectionRightPointList != null && standardCrossSectionRightPointList.size() != 1) {
                tmpEntryList.get(tmpEntryList.size() - 1).setHeight(true);
                tmpEntryList.add(new EntryData(x, y + (float) vectorPlate.get(i).getDHeight(), false, ""));
                return;
            }
            float yRight2 = 0f;
            // A positive step keeps the lower of DHeight and the left step's y, and a negative
            // step keeps the higher. Example: DHeight 0.5 and left y 0.3 give 0.3; DHeight -0.5
            // and left y -0.3 give -0.3.
            if (vectorPlate.get(i).getDHeight() > 0) {
                if (vectorPlate.get(i).getDHeight() - leftEntryDatas.get(1).getY() > 0) {
                    yRight2 = leftEntryDatas.get(1).getY();
                } else {
                    yRight2 = (float) vectorPlate.get(i).getDHeight();
                }
                // The left list is changed in place. initData draws both sides only after building
                // them, so the drawn left side already shows this new start.
                leftEntryDatas.set(0, new EntryData(x, yRight2, false, ""));
                tmpEntryList.set(0, new EntryData(x, yRight2, true, ""));
            } else {
                if (vectorPlate.get(i).getDHeight() - leftEntryDatas.get(1).getY() > 0) {
                    yRight2 = (float) vectorPlate.get(i).getDHeight();
                } else {
                    yRight2 = leftEntryDatas.get(1).getY();
                }
                leftEntryDatas.set(0, new EntryData(0, yRight2, false, ""));
                tmpEntryList.set(0, new EntryData(x, yRight2, true, ""));
            }

            // The step point itself stays unflagged; the flag sits on the start point set above.
            tmpEntryList.add(new EntryData(x, y + (float) vectorPlate.get(i).getDHeight(), false, ""));
        } else {
            tmpEntryList.get(tmpEntryList.size() - 1).setHeight(true);
            tmpEntryList.add(new EntryData(x, y + (float) vectorPlate.get(i).getDHeight(), false, ""));
        }
    }

    /**
     * 左侧坡面
     */
    public void setLeftLineDataSet(List<ILineDataSet> lineDataSets, List<EntryData> entryDataList, int type) {
        // Walks from the outermost point inward and turns each pair (i - 1, i) into a set from
        // current to previous, so the entries ascend in x on the left side.
        for (int i = entryDataList.size() - 1; i > 0; i--) {
            previousX = entryDataList.get(i - 1).getX();
            previousY = entryDataList.get(i - 1).getY();
            currentX = entryDataList.get(i).getX();
            currentY = entryDataList.get(i).getY();
            // Vertical steps use the highlight colour of the style. The slope modes also label the
            // step's middle with the name of the next outward point; getEntryDataList always adds
            // that point after a step in those modes, so i + 1 exists.
            if (entryDataList.get(i).isHeight) {
                List<Entry> entryList = new ArrayList<>();
                entryList.add(new Entry(currentX, currentY, ""));
                if (type == SLOPE_DESIGN || type == SLOPE_STAKE_OUT) {
                    entryList.add(new Entry(currentX, (currentY + previousY) / 2, entryDataList.get(i + 1).getName()));
                }
                entryList.add(new Entry(previousX, previousY, ""));
                lineDataSets.add(getLineDataSet(entryList, "", true, type, false));
                // Slope stake-out also marks vertical steps: a circled point at the step's top,
                // then a circled set spaced by interval down to the previous point.
                if (type == SLOPE_STAKE_OUT && interval != 0) {
                    List<Entry> entryList2 = new ArrayList<>();
                    entryList2.add(new Entry(currentX, currentY, ""));
                    lineDataSets.add(getLineDataSet(entryList2, "", false, type, true));

                    List<Entry> entryList3 = new ArrayList<>();

                    // Markers are spaced from the current point. The remainder, which keeps the
                    // sign of the difference, is cut off first, and the rest is split evenly.
                    // Example: current y 5, previous y 0 and interval 2 give remainder 1, markers
                    // at 4 and 2, then 0.
                    if (Math.abs((currentY - previousY) / interval) > 1) {
                        BigDecimal b1 = new BigDecimal(currentY - previousY);
                        BigDecimal b2 = new BigDecimal(interval);
                        BigDecimal remainder = remainder(b1, b2, 2);
                        float remainderFloat = remainder.floatValue();
                        if (remainderFloat != 0.0f) {
                            entryList3.add(new Entry(currentX, currentY - remainderFloat, ""));
                        }
                        int currentYCount = (int) Math.abs((currentY - previousY) / interval);
                        float remainderAverageY = (currentY - remainderFloat - previousY) / currentYCount;
                        for (int m = 1; m < currentYCount; m++) {
                            entryList3.add(new Entry(currentX, currentY - remainderFloat - m * remainderAverageY, ""));
                        }

                    }
                    entryList3.add(new Entry(previousX, previousY, ""));
                    lineDataSets.add(getLineDataSet(entryList3, "", false, type, true));
                }
            } else {
                // A sloped segment is labelled at its midpoint with the outer point's name; the
                // slope modes leave zero-length segments unlabelled.
                List<Entry> entryList = new ArrayList<>();
                entryList.add(new Entry(currentX, currentY, ""));
                entryList.add(new Entry((currentX - previousX) / 2 + previousX, (currentY + previousY) / 2,
                        ((type == SLOPE_DESIGN || type == SLOPE_STAKE_OUT) && currentX == previousX && currentY == previousY ? "" : entryDataList.get(i).getName())));
                entryList.add(new Entry(previousX, previousY, ""));
                lineDataSets.add(getLineDataSet(entryList, "", false, type, false));

                // Example for the x markers: current x -7, previous x 0, interval 2. The remainder
                // -1 puts the first marker at -6, and a count of 3 gives an even step of -2, so
                // the markers are at -4 and -2, then 0. Each marker's y is interpolated along the
                // segment.
                if ((type == CROSS_SECTION_STAKE_OUT || type == SLOPE_STAKE_OUT) && interval != 0) {

                    List<Entry> entryList2 = new ArrayList<>();
                    entryList2.add(new Entry(currentX, currentY, ""));
                    lineDataSets.add(getLineDataSet(entryList2, "", false, type, true));

                    List<Entry> entryList3 = new ArrayList<>();

                    // A segment no longer than one interval gets only the end markers.
                    if (Math.abs((currentX - previousX) / interval) > 1) {
                        BigDecimal b1 = new BigDecimal(currentX - previousX);
                        BigDecimal b2 = new BigDecimal(interval);
                        BigDecimal remainder = remainder(b1, b2, 2);
                        float remainderFloat = remainder.floatValue();
                        if (remainderFloat != 0.0f) {
                            //添加余数
                            entryList3.add(new Entry(currentX - remainderFloat, currentY - (currentY - previousY) * remainderFloat / (currentX - previousX), ""));
                        }
                        int currentXCount = (int) Math.abs((currentX - previousX) / interval);
                        float remainderAverageX = (currentX - remainderFloat - previousX) / currentXCount;
                        for (int m = 1; m < currentXCount; m++) {
                            entryList3.add(new Entry(currentX - remainderFloat - remainderAverageX * m, currentY - (currentY - previousY) * remainderFloat / (currentX - previousX) - (currentY - previousY) * remainderAverageX / (currentX - previousX) * m, ""));
                        }

                    }
                    entryList3.add(new Entry(previousX, previousY, ""));
                    lineDataSets.add(getLineDataSet(entryList3, "", false, type, true));
                }
            }
        }
    }

    /**
     * 右侧坡面
     */
    public void setRightLineDataSet(List<ILineDataSet> lineDataSets, List<EntryData> entryDataList, int type) {
        // Walks from the centreline outward and turns each pair (i, i + 1) into a set from current
        // to next, so the entries ascend in x on the right side.
        for (int i = 0; i < entryDataList.size() - 1; i++) {
            currentX = entryDataList.get(i).getX();
            currentY = entryDataList.get(i).getY();
            nextX = entryDataList.get(i + 1).getX();
            nextY = entryDataList.get(i + 1).getY();

            // On this side only SLOPE_DESIGN labels a step. It uses the name two points ahead,
            // which is the outward point that follows the step's top.
            if (entryDataList.get(i).isHeight) {
                List<Entry> entryList = new ArrayList<>();
                entryList.add(new Entry(currentX, currentY, ""));
                if (type == SLOPE_DESIGN) {
                    entryList.add(new Entry((currentX + nextX) / 2, (currentY + nextY) / 2, entryDataList.get(i + 2).getName()));
                }
                entryList.add(new Entry(nextX, nextY, ""));
                lineDataSets.add(getLineDataSet(entryList, "", true, type, false));
                // Vertical stake markers use the same remainder-first spacing as on the left side.
                if (type == SLOPE_STAKE_OUT && interval != 0) {
                    List<Entry> entryList2 = new ArrayList<>();
                    entryList2.add(new Entry(currentX, currentY, ""));
                    lineDataSets.add(getLineDataSet(entryList2, "", false, type, true));

                    List<Entry> entryList3 = new ArrayList<>();

                    if (Math.abs((currentY - nextY) / interval) > 1) {
                        BigDecimal b1 = new BigDecimal(currentY - nextY);
                        BigDecimal b2 = new BigDecimal(interval);
                        BigDecimal remainder = remainder(b1, b2, 2);
                        float remainderFloat = remainder.floatValue();
                        if (remainderFloat != 0.0f) {
                            entryList3.add(new Entry(currentX, currentY - remainderFloat, ""));
                        }
                        int currentYCount = (int) Math.abs((currentY - nextY) / interval);
                        float remainderAverageY = (currentY - remainderFloat - nextY) / currentYCount;
                        for (int m = 1; m < currentYCount; m++) {
                            entryList3.add(new Entry(currentX, currentY - remainderFloat - m * remainderAverageY, ""));
                        }

                    }
                    entryList3.add(new Entry(nextX, nextY, ""));
                    lineDataSets.add(getLineDataSet(entryList3, "", false, type, true));
                }
            } else {
                List<Entry> entryList = new ArrayList<>();
                entryList.add(new Entry(currentX, currentY, ""));
                entryList.add(new Entry((nextX - currentX) / 2 + currentX, (currentY + nextY) / 2,
                        (type == SLOPE_DESIGN && currentX == nextX && currentY == nextY ? "" : entryDataList.get(i + 1).getName())));
                entryList.add(new Entry(nextX, nextY, ""));
                lineDataSets.add(getLineDataSet(entryList, "", false, type, false));
                // Here the current point and the intermediate markers share one circled set, and
                // the next point gets its own circled set.
                if ((type == CROSS_SECTION_STAKE_OUT || type == SLOPE_STAKE_OUT) && interval != 0) {

                    List<Entry> entryList2 = new ArrayList<>();
                    entryList2.add(new Entry(currentX, currentY, ""));

                    // Example: current x 0, next x 7 and interval 2 give remainder 1, a count of 3
                    // and an even step of 2. The markers are at 2, 4 and 6, with 7 as the end set.
                    // As on the left, the odd remainder lands next to the outer point.
                    if (Math.abs((nextX - currentX) / interval) > 1) {

                        BigDecimal b1 = new BigDecimal(nextX - currentX);
                        BigDecimal b2 = new BigDecimal(interval);
                        BigDecimal remainder = remainder(b1, b2, 2);
                        float remainderFloat = remainder.floatValue();
                        //余数是否为0，保证等间隔的前提
                        int currentXCount = (int) Math.abs((nextX - currentX) / interval);
                        float remainderAverageX = (nextX - currentX - remainderFloat) / currentXCount;
                        int m = 0;
                        // When the span divides evenly, the last step would land on the next
                        // point, which is drawn separately, so one step is dropped. Example: 0 to
                        // 6 with interval 2 gives markers at 2 and 4 only.
                        if (remainderFloat == 0) {
                            m = 0;
                            currentXCount -= 1;
                        } else {
                            m = 0;
                        }
                        for (; m < currentXCount; m++) {
                            entryList2.add(new Entry(currentX + remainderAverageX * (m + 1), currentY + (nextY - currentY) * remainderAverageX / (nextX - currentX) * (m + 1), ""));
                        }
                    }
                    lineDataSets.add(getLineDataSet(entryList2, "", false, type, true));
                    List<Entry> entryList3 = new ArrayList<>();
                    entryList3.add(new Entry(nextX, nextY, ""));
                    lineDataSets.add(getLineDataSet(entryList3, "", false, type, true));
                }
            }
        }
    }

    /**
     * 取得坡面线段
     */
    public LineDataSet getLineDataSet(List<Entry> list, String label, boolean isDrawValued, int type, boolean isDrawCircle) {
        // The type argument selects the style, while the field this.type also changes the
        // EXCAVATION_LINE style in HOLE mode. isDrawValued picks the highlight colour for steps
        // and connectors, and isDrawCircle turns on point circles in the marker styles.
        CustomLineDataSet lineDataSet = new CustomLineDataSet(list, label);

        switch (type) {
            case STANDARD_CROSS_SECTION:
                lineDataSet.setDrawCircles(false);
                lineDataSet.setColor(isDrawValued ? Color.RED : Color.parseColor("#2b80d6"));
                break;
            case CROSS_SECTION_STAKE_OUT:
                if (isDrawCircle) {
                    lineDataSet.setDrawCircleHole(false);
                    lineDataSet.setCircleRadius(2f);
                    lineDataSet.setCircleColor(Color.parseColor("#2B5AD6"));
                } else {
                    lineDataSet.setDrawCircles(false);
                }
                lineDataSet.setColor(isDrawValued ? Color.RED : Color.parseColor("#2b80d6"));
                break;
            case WIDEN:
            case HEIGHTEN:
                lineDataSet.setDrawCircles(false);
                lineDataSet.setColor(isDrawValued ? Color.GREEN : Color.parseColor("#fc7532"));
                break;
            case SLOPE_DESIGN:
                lineDataSet.setDrawCircles(false);
                lineDataSet.setColor(Color.GREEN);
                break;
            case SLOPE_STAKE_OUT:
                if (isDrawCircle) {
                    lineDataSet.setDrawCircles(true);
                    lineDataSet.setDrawCircleHole(false);
                    lineDataSet.setCircleRadius(2f);
                    lineDataSet.setCircleColor(Color.parseColor("#00B400"));
                } else {
                    lineDataSet.setDrawCircles(false);
                }
                lineDataSet.setColor(Color.GREEN);
                break;
            case EXCAVATION_LINE:
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                // In HOLE mode the outline draws no circles and uses the section line colour
                // instead of red, and its entries are replaced by the nearest hole points.
                if (isDrawCircle && this.type != HOLE) {
                    lineDataSet.setDrawCircleHole(false);
                    lineDataSet.setCircleRadius(2f);
                    lineDataSet.setCircleColor(Color.parseColor("#2B5AD6"));
                } else {
                    lineDataSet.setDrawCircles(false);
                }
                if (isDrawValued) {
                    lineDataSet.setColor(Color.GREEN);
                    lineDataSet.enableDashedLine(10f, 5f, 0f);
                } else {
                    lineDataSet.setColor(this.type == HOLE ? Color.parseColor("#2b80d6") : Color.RED);
                }
                if (this.type == HOLE) {
                    lineDataSet.setEntries(getHoleHighlight(list));
                }
                break;
            // Hole markers show only as circles, because the line colour is fully transparent.
            case HOLE:
                lineDataSet.setEntries(list);
                lineDataSet.setDrawCircleHole(true);
                lineDataSet.setCircleRadius(3f);
                lineDataSet.setCircleColor(Color.parseColor("#ff530d"));
                lineDataSet.setColor(Color.parseColor("#00000000"));
                break;
            // Back-break connectors and contour edges are drawn as cubic curves without circles,
            // with the colour chosen by isDrawValued.
            case BACK_BREAK:
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setColor(Color.parseColor(isDrawValued ? "#81d459" : "#2d80d6"));
                break;
        }

        // Value text is size 10 and black in every style.
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setValueTextColor(Color.BLACK);

        return lineDataSet;
    }


    /**
     * 将每个点替换为距离最近的测洞点，并标注其序号
     */
    public List<Entry> getHoleHighlight(List<Entry> list) {
        // With no holes, the entries are returned unchanged.
        if (holeItems.size() == 0) {
            return list;
        }
        List<Entry> entryList = new ArrayList<>();
        int index = 0;
        // Each entry is replaced by the hole with the smallest squared distance and labelled with
        // that hole's 1-based position. Only holes with a squared distance below 10,000,000 are
        // candidates.
        for (Entry entry : list) {
            HoleItem holeItem = new HoleItem(entry.getX(), entry.getY());
            double len = 10000000;
            for (int i = 0; i < holeItems.size(); i++) {
                double l = Math.pow(entry.getX() - holeItems.get(i).getLength(), 2) + Math.pow(entry.getY() - holeItems.get(i).getHeight(), 2);
                if (l < len) {
                    len = l;
                    index = i;
                    holeItem = holeItems.get(i);
                }
            }
            entryList.add(new Entry((float) holeItem.getLength(), (float) holeItem.getHeight(), String.valueOf(index + 1)));
        }

        return entryList;
    }


    /**
     * 取得最值
     *
     * @param num 0 X最小值，1 -|Y|最小值，2 X最大值
     */
    public float getMin(List<EntryData> list, int num) {
        // Starting from 0 caps the results: modes 0 and 1 never exceed 0, mode 2 is never below 0,
        // and an empty list gives 0. Example: x values -3 and 8 give -3 in mode 0 and 8 in mode 2.
        float min = 0;
        if (num == 0) {
            for (int m = 0; m < list.size(); m++) {
                min = Math.min(min, list.get(m).getX());
            }
        } else if (num == 1) {
            for (int m = 0; m < list.size(); m++) {
                min = Math.min(min, -Math.abs(list.get(m).getY()));
            }
        } else if (num == 2) {
            for (int m = 0; m < list.size(); m++) {
                min = Math.max(min, list.get(m).getX());
            }
        }
        return min;
    }


    /**
     * 取得最小数
     *
     * @param num 0 -|X|最小值，1 -|Y|最小值
     */
    public float getTunnelMin(List<Entry> list, int num) {
        // Results are capped at 0 in the same way, and any other num returns 0. Example: x values
        // 3 and -4 give -4 in mode 0.
        float min = 0;
        switch (num) {
            case 0:
                for (int m = 0; m < list.size(); m++) {
                    min = Math.min(min, -Math.abs(list.get(m).getX()));
                }
                break;
            case 1:
                for (int m = 0; m < list.size(); m++) {
                    min = Math.min(min, -Math.abs(list.get(m).getY()));
                }
                break;
        }

        return min;
    }


    /**
     * Pairs left and right slopes by mileage into [left, right] lists ordered by mileage; a side
     * with no slope at that mileage gets null. Example: left slopes at 10 and 30 and right slopes
     * at 10 and 20 give [[L10, R10], [null, R20], [L30, null]].
     */
    public List<List<SideSlopJava>> getSideSlopData() {
        Comparator<SideSlopJava> comparator = new Comparator<SideSlopJava>() {
            @Override
            public int compare(SideSlopJava o1, SideSlopJava o2) {
                // Compares by the sign of the difference instead of casting it, so fractional
                // differences still order the items.
                return o1.getMileage() - o2.getMileage() > 0 ? 1 : (o1.getMileage() - o2.getMileage() == 0 ? 0 : -1);
            }
        };
        // Both lists are sorted in place, as returned by RoadDesignManage.
        List<SideSlopJava> leftSideSlopJavaList = RoadDesignManage.GetInstance().getMoudleSideSlop(SectionDirection.SECTION_DIRECTION_LEFT);
        Collections.sort(leftSideSlopJavaList, comparator);
        List<SideSlopJava> rightSideSlopJavaList = RoadDesignManage.GetInstance().getMoudleSideSlop(SectionDirection.SECTION_DIRECTION_RIGHT);
        Collections.sort(rightSideSlopJavaList, comparator);

        //获取相同里程的索引
        List<Double> leftMileageList = new ArrayList<>();
        // Matching uses contains and indexOf on boxed doubles, so mileages pair only when exactly
        // equal, and a repeated right mileage pairs with its first occurrence.
        for (SideSlopJava sideSlopJava : leftSideSlopJavaList) {
            leftMileageList.add(sideSlopJava.getMileage());
        }
        List<Double> rightMileageList = new ArrayList<>();
        for (SideSlopJava sideSlopJava : rightSideSlopJavaList) {
            rightMileageList.add(sideSlopJava.getMileage());
        }

        List<List<SideSlopJava>> sideSlopJavaList = new ArrayList<>();

        for (int m = 0; m < leftSideSlopJavaList.size(); m++) {
            List<SideSlopJava> javaList = new ArrayList<>();
            javaList.add(null);
            javaList.add(null);
            if (rightMileageList.contains(leftSideSlopJavaList.get(m).getMileage())) {
                int index = rightMileageList.indexOf(leftSideSlopJavaList.get(m).getMileage());
                javaList.set(0, leftSideSlopJavaList.get(m));
                javaList.set(1, rightSideSlopJavaList.get(index));
            } else {
                javaList.set(0, leftSideSlopJavaList.get(m));
                javaList.set(1, null);
            }

            // Each pair is stored as a shallow copy of the two-slot list.
            sideSlopJavaList.add((List<SideSlopJava>) ((ArrayList) javaList).clone());
        }
        // A right-only slope is inserted before the first pair with a larger mileage, read from
        // that pair's left slot, or from its right slot when the left is null. It is appended when
        // no pair is larger.
        for (int n = 0; n < rightSideSlopJavaList.size(); n++) {
            if (!leftMileageList.contains(rightSideSlopJavaList.get(n).getMileage())) {
                List<SideSlopJava> javaList = new ArrayList<>();
                javaList.add(null);
                javaList.add(rightSideSlopJavaList.get(n));

                if (sideSlopJavaList.size() != 0) {
                    for (int m = 0; m < sideSlopJavaList.size(); m++) {
                        if (rightSideSlopJavaList.get(n).getMileage() < (sideSlopJavaList.get(m).get(0) == null ? sideSlopJavaList.get(m).get(1).getMileage() : sideSlopJavaList.get(m).get(0).getMileage())) {
                            sideSlopJavaList.add(m, (List<SideSlopJava>) ((ArrayList) javaList).clone());
                            break;
                        } else if (m == sideSlopJavaList.size() - 1) {
                            sideSlopJavaList.add((List<SideSlopJava>) ((ArrayList) javaList).clone());
                            break;
                        }

                    }
                } else {
                    sideSlopJavaList.add((List<SideSlopJava>) ((ArrayList) javaList).clone());
                }
            }
        }
        return sideSlopJavaList;
    }

    /**
     * BigDecimal.remainder keeps the sign of the dividend, and the result is rounded half-up to
     * len decimals. Example: -7 and 2 give -1.00.
     */
    public static BigDecimal remainder(BigDecimal b1, BigDecimal b2, int len) {
        if (len < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal m = b1.remainder(b2);
        return m.setScale(len, BigDecimal.ROUND_HALF_UP);
    }

    private double lineSpace(double x1, double y1, double x2, double y2) {
        // Euclidean distance, used by the nearest-point search in addBackBreakData.
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Section point in chart coordinates. isHeight marks the point whose segment is a vertical
     * step as seen by that side's line builder, and name is used as the segment label. Both line
     * builders read the isHeight field directly.
     */
    class EntryData {
        private float x;
        private float y;
        private boolean isHeight;
        private String name;

        public EntryData(float x, float y, boolean isHeight, String name) {
            this.x = x;
            this.y = y;
            this.isHeight = isHeight;
            this.name = name;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public boolean isHeight() {
            return isHeight;
        }

        public void setHeight(boolean height) {
            isHeight = height;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
