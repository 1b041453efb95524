/*
 * Shows the road design's side slopes as rows, each pairing a left and a right side slope at the
 * same mileage, and lets the user add, edit or delete them through a dialog. initData loads the
 * fill and dig template lists and registers on EventBus. loadData then redesigns the road on a
 * background thread if needed and posts a ProgressBarEvent; onEventMainThread either collects
 * selectable stake mileages on an io thread or shows the design error. getCountItem rebuilds
 * combineList, nameList and mileagList before returning the row count, and both getItemArraryList
 * and the dialog read combineList by row index. UiViewListner fills the add/edit dialog, and its
 * onPositiveClick checks the mileage and writes side slopes to RoadDesignManage, deleting the old
 * entries first when editing.
 */
package com.peldeno.roadstars.design.activity.slop.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.MySlidingDrawer;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.fragment.CustomListViewWithDrawableFragment;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.roadstars.design.widget.SimpleOperaDialogWithRadio;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.SideSlopJava;
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.road.RoadError;
import com.garnovex.road.SideSlope;
import com.garnovex.road.SideSlope.SideSlopeMode;
import com.garnovex.road.SideSlopeMark;
import com.garnovex.road.StakeCoordinate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.peldeno.utils.ControlGlobalConstant.showDistanceText;
import static com.garnovex.road.SectionDirection.SECTION_DIRECTION_LEFT;
import static com.garnovex.road.SectionDirection.SECTION_DIRECTION_RIGHT;
import static com.garnovex.road.SideSlopeMark.SIDESLOPE_MARK_DIG;
import static com.garnovex.road.SideSlopeMark.SIDESLOPE_MARK_FILL;

/**
 * Implements SimpleOperaDialog.OnSelectListener so that onSelect receives the edit/delete choice
 * offered by onItemChlick.
 */
public class SideSlopDesignListFragment extends CustomListViewWithDrawableFragment implements SimpleOperaDialog.OnSelectListener {
    private DialogFrame dialogFrame;
    /**
     * Row index set by onItemChlick and used to index combineList in onDeleteItem and in the edit
     * dialog; it stays -1 until a row is tapped.
     */
    private int mnSeclectItem = -1;
    private List<SideSlopJava> fillMoudleList = new ArrayList<>();//填方边坡模板
    private List<SideSlopJava> digMoudleList = new ArrayList<>();//挖方边坡模板
    private List<SideSlopJava> allMoudleList = new ArrayList<>();//所有模板
    /**
     * Each row is a two-element list: index 0 holds the left slope and index 1 the right slope.
     * Either side may be null, but not both. getCountItem keeps the rows in ascending mileage
     * order.
     */
    private List<List<SideSlopJava>> combineList = new ArrayList<>();//左右边坡模板组合列表
    private String editName;//编辑前的里程名称，保存时用于判断里程是否被修改
    /**
     * Template selectors return indices into this list. In edit mode its last element is the
     * no-template choice, so size() - 1 means that side uses no template.
     */
    private ArrayList<String> allMoudleListName = new ArrayList<>();//所有模板名称列表，编辑时包含不使用模板
    /**
     * Keyed by stake position; each value is a single-entry map from the stake's getIndex() to its
     * coordinate, filled in onEventMainThread.
     */
    private HashMap<Integer, HashMap<Integer, StakeCoordinate>> diffType = new HashMap<>();
    //桩里程
    private ArrayList<String> stakeMileage = new ArrayList<String>();
    /**
     * Same entries as stakeMileage with trailing zeros removed by removLastZero; onPositiveClick
     * matches typed text against this list.
     */
    private ArrayList<String> stakeMileageName = new ArrayList<String>();
    /**
     * Maps a position in stakeMileage/stakeMileageName to the stake's index in RoadDesignManage,
     * so a picked or typed mileage can be read back as a StakeCoordinate.
     */
    public HashMap<Integer, Integer> mIdArrayList = new HashMap<Integer, Integer>();

    /**
     * Mileage of every combined row, appended with left-side rows first and right-only rows after.
     * onPositiveClick uses it only for exact-match duplicate checks.
     */
    private List<Double> nameList = new ArrayList<>();
    /**
     * Written by the design thread in loadData and read on the main thread when a ProgressBarEvent
     * with message 0 arrives.
     */
    private RoadError roadError;
    private DoDialog doDialog;
    private MySlidingDrawer mySlidingDrawer;
    /**
     * Row mileages in combineList order. The same list instance is handed to the drawer in
     * initData, then cleared and refilled by getCountItem.
     */
    private List<Double> mileagList = new ArrayList<>();

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> arr = new ArrayList<>();
        arr.clear();
        arr.add(getString(R.string.change_point_pile_num));
        arr.add(getString(R.string.change_mode));
        arr.add(getString(R.string.left_template));
        arr.add(getString(R.string.right_template));
        return arr;
    }

    @Override
    public void initData() {
        super.initData();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identify 0 opens the dialog in add mode, which offers no no-template entry and
                // reads no existing row.
                dialogFrame = new DialogFrame(getActivity(),getResources().getString(R.string.increase), R.layout.dialog_add_side_slop, R.style.DialogBlackBgStyle, new UiViewListner(0));
                dialogFrame.show();
            }
        });

        mySlidingDrawer = (MySlidingDrawer) mRootView.findViewById(R.id.sd);
        mySlidingDrawer.setData(4, 0d, 0d);
        mySlidingDrawer.initView(mRootView);
        mySlidingDrawer.setMileagList(mileagList);

        // Loaded here so getItemArraryList can resolve template names before any dialog reloads
        // these lists.
        fillMoudleList = RoadDesignManage.GetInstance().getMoudleSideSlop(SIDESLOPE_MARK_FILL);//填方边坡模板
        digMoudleList = RoadDesignManage.GetInstance().getMoudleSideSlop(SIDESLOPE_MARK_DIG);//挖方边坡模板
        // Registration must happen before loadData, because when the road has not changed loadData
        // posts its event on the calling thread right away. The isRegistered check avoids
        // registering twice if initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadData();
    }

    /**
     * Clears the stake lists so a reload does not duplicate entries. It then shows a loading
     * dialog that the back key cannot close; onEventMainThread dismisses it. A redesign runs only
     * when RoadDesignManage reports a change. Otherwise message 1 is posted directly.
     */
    public void loadData() {
        stakeMileage.clear();
        stakeMileageName.clear();
        doDialog = new DoDialog(getActivity());
        doDialog.enableKeyBack(false);
        doDialog.show(getResources().getString(R.string.loadingtipe));
        if (RoadDesignManage.GetInstance().isChangeRoad()) {
            new Thread() {
                @Override
                public void run() {
                    roadError = RoadDesignManage.GetInstance().designRoad();
                    // A missing vertical curve is still treated as usable, so the stake list is
                    // built. Any other error posts 0, which leads to the error tip.
                    if (RoadError.ROAD_DESIGN_SUCCEED == roadError || roadError == RoadError.ERROR_LACK_VERTICAL_CURVE) {
                        EventBus.getDefault().post(new ProgressBarEvent(1));
                    } else {
                        EventBus.getDefault().post(new ProgressBarEvent(0));
                    }
                }
            }.start();
        } else {
            EventBus.getDefault().post(new ProgressBarEvent(1));
        }
    }

    /**
     * Called by greenrobot EventBus on the main thread. Message 1 scans the stakes on the io
     * scheduler and dismisses the loading dialog on completion. Message 0 reports roadError. Any
     * other message value is ignored.
     */
    public void onEventMainThread(ProgressBarEvent progressBarEvent) {
        if (progressBarEvent == null) {
            return;
        }
        if (progressBarEvent.getMessage() == 1) {
            rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    // Each stake is read into a fresh StakeCoordinate, so the object stored in
                    // diffType is not shared with the next iteration.
                    int stakecount = RoadDesignManage.GetInstance().getStakeCoordinateCount();
                    for (int stakeIndex = 0; stakeIndex < stakecount; stakeIndex++) {
                        StakeCoordinate stakeCoordinate = new StakeCoordinate();
                        RoadDesignManage.GetInstance().getStakeCoordinate(stakeIndex, stakeCoordinate);
                        HashMap<Integer, StakeCoordinate> pointJob = new HashMap<>();
                        pointJob.put(stakeCoordinate.getIndex(), stakeCoordinate);
                        diffType.put(stakeIndex, pointJob);
                        // The inner loop runs only for index == 0, so only stakes whose getIndex()
                        // equals 0 are added to the selectable mileage lists.
                        for (int index = 0; index < 1; index++) {
                            if (stakeCoordinate.getIndex() == index) {
                                stakeMileage.add(ControlGlobalConstant.showDistanceText(stakeCoordinate.getMileage()));
                                // Normalizing with removLastZero here lets onPositiveClick compare
                                // typed text after the same normalization.
                                stakeMileageName.add(ControlGlobalConstant.removLastZero(ControlGlobalConstant.showDistanceText(stakeCoordinate.getMileage())));
                                // The key is the position just appended and the value is the
                                // stake's library index. Example: with five stakes where stakes 1
                                // and 3 have getIndex() != 0, stakeMileage gets three entries and
                                // this map becomes {0→0, 1→2, 2→4}.
                                mIdArrayList.put(stakeMileage.size() - 1, stakeIndex);
                            }
                        }
                    }
                    // No item is ever emitted; only completion matters, and it dismisses the
                    // loading dialog on the main thread.
                    subscriber.onCompleted();
                }
            }).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                            doDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Object obj) {

                        }
                    });
        } else if (progressBarEvent.getMessage() == 0) {
            String[] roadError1 = getResources().getStringArray(R.array.roadError);
            // The error's SWIG value indexes the roadError string array. Example: value 3 with ten
            // strings shows the fourth string. A value past the end of the array falls back to the
            // generic failure text.
            int val = roadError.swigValue();
            if (val < roadError1.length) {
                ShowTipsInfo(roadError1[val]);
            } else {
                ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            }
            doDialog.dismiss();
        }
    }

    @Override
    protected void onItemChlick(int position) {
        mnSeclectItem = position;
        ArrayList<String> choiceList = new ArrayList<>();
        choiceList.add(getResources().getString(R.string.edit_template));
        choiceList.add(getResources().getString(R.string.LayerManagerDelete));
        new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), choiceList, -1, this).show();
    }

    @Override
    public void onSelect(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                onEditPoint();
                break;
            case 1:
                deleteTips();
                break;
        }
    }

    private void onEditPoint() {
        // Identify 1 puts coverView in edit mode, where it reads combineList at mnSeclectItem and
        // adds the no-template entry to the selectors.
        dialogFrame = new DialogFrame(
                getActivity(),
                getResources().getString(R.string.edit_template),
                R.layout.dialog_add_side_slop,
                R.style.DialogBlackBgStyle,
                new UiViewListner(1));
        dialogFrame.show();
    }

    @Override
    protected void onDeleteItem() {
        List<SideSlopJava> list = combineList.get(mnSeclectItem);
        if (list == null) {
            return;
        }
        if (list.get(0) != null) {
            RoadDesignManage.GetInstance().deleteSideSlope(SECTION_DIRECTION_LEFT, list.get(0).getSlopeMark(), list.get(0).getIndex());
        }
        if (list.get(1) != null) {
            RoadDesignManage.GetInstance().deleteSideSlope(SECTION_DIRECTION_RIGHT, list.get(1).getSlopeMark(), list.get(1).getIndex());
        }
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int index) {
        List<SideSlopJava> list = combineList.get(index);
        if (list == null) {
            return;
        }
        if (list.get(0) != null) {
            RoadDesignManage.GetInstance().deleteSideSlope(SECTION_DIRECTION_LEFT, list.get(0).getSlopeMark(), list.get(0).getIndex());
        }
        if (list.get(1) != null) {
            RoadDesignManage.GetInstance().deleteSideSlope(SECTION_DIRECTION_RIGHT, list.get(1).getSlopeMark(), list.get(1).getIndex());
        }
    }

    @Override
    public int getCountItem() {
        // Orders by ascending mileage and returns 0 only when two mileages are exactly equal.
        Comparator<SideSlopJava> comparator = new Comparator<SideSlopJava>() {
            @Override
            public int compare(SideSlopJava o1, SideSlopJava o2) {
                return (o1.getMileage() - o2.getMileage() > 0 ? 1 : (o1.getMileage() - o2.getMileage() == 0 ? 0 : -1));
            }
        };
        List<SideSlopJava> leftList = RoadDesignManage.GetInstance().getMoudleSideSlop(SECTION_DIRECTION_LEFT);
        Collections.sort(leftList, comparator);
        List<SideSlopJava> rightList = RoadDesignManage.GetInstance().getMoudleSideSlop(SECTION_DIRECTION_RIGHT);
        Collections.sort(rightList, comparator);

        List<Double> leftMileageList = new ArrayList<>();
        for (SideSlopJava sideSlop : leftList) {
            leftMileageList.add(sideSlop.getMileage());
        }
        List<Double> rightMileageList = new ArrayList<>();
        for (SideSlopJava sideSlop : rightList) {
            rightMileageList.add(sideSlop.getMileage());
        }

        combineList.clear();
        nameList.clear();
        // Each left entry is paired with the right entry whose mileage is exactly equal, using
        // Double equality through contains/indexOf. If several right entries share that mileage,
        // indexOf pairs the first one. Without a match the right side stays null.
        for (int i = 0; i < leftList.size(); i++) {
            ArrayList<SideSlopJava> pairList;
            pairList = new ArrayList<>();
            pairList.add(null);
            pairList.add(null);
            if (rightMileageList.contains(leftList.get(i).getMileage())) {
                pairList.set(0, leftList.get(i));
                pairList.set(1, rightList.get(rightMileageList.indexOf(leftList.get(i).getMileage())));
            } else {
                pairList.set(0, leftList.get(i));
                pairList.set(1, null);
            }
            nameList.add(pairList.get(0).getMileage());
            // The shallow copy gives each row its own two-element list holding the same
            // SideSlopJava objects.
            combineList.add((List<SideSlopJava>) pairList.clone());
        }

        // Right entries with no exactly equal left mileage become right-only rows. Example: left
        // at 100 and 300, right at 100, 200 and 400 give rows [L100,R100], [null,R200],
        // [L300,null], [null,R400]. nameList becomes 100, 300, 200, 400.
        for (int i = 0; i < rightList.size(); i++) {
            if (!leftMileageList.contains(rightList.get(i).getMileage())) {
                ArrayList<SideSlopJava> pairList;
                pairList = new ArrayList<>();
                pairList.add(null);
                pairList.add(rightList.get(i));
                nameList.add(pairList.get(1).getMileage());
                // With no left entries, combineList starts empty and the first right-only row is
                // simply appended.
                if (combineList.size() != 0) {
                    for (int j = 0; j < combineList.size(); j++) {
                        // A row's mileage comes from its left side, or from its right side when
                        // the left is null. Because rightList is sorted, inserting before the
                        // first larger row keeps combineList in ascending order.
                        if (rightList.get(i).getMileage() < (combineList.get(j).get(0) == null ? combineList.get(j).get(1).getMileage() : combineList.get(j).get(0).getMileage())) {
                            combineList.add(j, (List<SideSlopJava>) pairList.clone());
                            break;
                        } else {
                            // Reaching the last row without finding a larger mileage means this
                            // entry belongs at the end.
                            if (j == combineList.size() - 1) {
                                combineList.add((List<SideSlopJava>) pairList.clone());
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                } else {
                    combineList.add((List<SideSlopJava>) pairList.clone());
                }
            } else {
                continue;
            }
        }
        mileagList.clear();
        for (int i = 0; i < combineList.size(); i++) {
            // Rows never have both sides null, so falling back to the right side always finds a
            // mileage.
            mileagList.add((combineList.get(i).get(0) != null ? combineList.get(i).get(0).getMileage() : combineList.get(i).get(1).getMileage()));
        }

        // mySlidingDrawer is assigned only in initData. Before that, this method only rebuilds the
        // lists.
        if (mySlidingDrawer!=null) {
            mySlidingDrawer.setMileagList(mileagList);
        }
        return combineList.size();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int index) {
        ArrayList<String> arr = new ArrayList<String>();
        List<SideSlopJava> pairList = combineList.get(index);
        SideSlopJava sideslopjava = null;
        if (pairList.get(0) != null) {
            sideslopjava = pairList.get(0);
        } else {
            sideslopjava = pairList.get(1);
        }
        arr.add(showDistanceText(sideslopjava.getMileage()));
        arr.add(getString(sideslopjava.getSlopeMode() == SideSlopeMode.SIDESLOPE_MODE_GRADIENT ? R.string.linear : R.string.mutation));
        if (pairList.get(0) != null) {
            if (pairList.get(0).getSlopeMark() == SIDESLOPE_MARK_FILL) {
                if (pairList.get(0) != null && pairList.get(0).getSideSlopIndex() >= 0 && pairList.get(0).getSideSlopIndex() < fillMoudleList.size()) {
                    arr.add(fillMoudleList.get(pairList.get(0).getSideSlopIndex()).getSideSlopName());
                } else {
                    arr.add("");
                }
            } else if (sideslopjava.getSlopeMark() == SIDESLOPE_MARK_DIG) {
                if (pairList.get(0) != null && pairList.get(0).getSideSlopIndex() >= 0 && pairList.get(0).getSideSlopIndex() < digMoudleList.size()) {
                    arr.add(digMoudleList.get(pairList.get(0).getSideSlopIndex()).getSideSlopName());
                } else {
                    arr.add("");
                }
            }
        } else {
            arr.add("");
        }

        if (pairList.get(1) != null) {
            if (pairList.get(1).getSlopeMark() == SIDESLOPE_MARK_FILL) {
                if (pairList.get(1) != null && pairList.get(1).getSideSlopIndex() >= 0 && pairList.get(1).getSideSlopIndex() < fillMoudleList.size()) {
                    arr.add(fillMoudleList.get(pairList.get(1).getSideSlopIndex()).getSideSlopName());
                } else {
                    arr.add("");
                }
            } else if (pairList.get(1).getSlopeMark() == SIDESLOPE_MARK_DIG) {
                if (pairList.get(1) != null && pairList.get(1).getSideSlopIndex() >= 0 && pairList.get(1).getSideSlopIndex() < digMoudleList.size()) {
                    arr.add(digMoudleList.get(pairList.get(1).getSideSlopIndex()).getSideSlopName());
                } else {
                    arr.add("");
                }
            }
        } else {
            arr.add("");
        }
        return arr;
    }

    //获取渐变类型数据
    private ArrayList<String> getAllChangeMode() {
        ArrayList<String> arr = new ArrayList<String>();
        arr.add(getResources().getString(R.string.linear));
        arr.add(getResources().getString(R.string.mutation));
        return arr;
    }

    //获取所有填方模板
    private ArrayList<String> getAllFill() {
        ArrayList<String> arr = new ArrayList<String>();
        // Reloads fillMoudleList as a side effect, so the dig-index offset computed later in
        // coverView uses the current fill count.
        fillMoudleList = RoadDesignManage.GetInstance().getMoudleSideSlop(SIDESLOPE_MARK_FILL);//填方边坡模板
        for (int i = 0; i < fillMoudleList.size(); i++) {
            arr.add(fillMoudleList.get(i).getSideSlopName());
        }
        return arr;
    }

    //获取所有挖方模板
    private ArrayList<String> getAllDig() {
        ArrayList<String> arr = new ArrayList<String>();
        // Reloads digMoudleList, so edit-mode name lookups in coverView use the current dig
        // templates.
        digMoudleList = RoadDesignManage.GetInstance().getMoudleSideSlop(SIDESLOPE_MARK_DIG);//挖方边坡模板
        for (int i = 0; i < digMoudleList.size(); i++) {
            arr.add(digMoudleList.get(i).getSideSlopName());
        }
        return arr;
    }

    //获取所有模板,包括填方和挖方。编辑时末尾追加“不使用模板”项
    private ArrayList<String> getAllMoudle(int iden) {
        ArrayList<String> arr = new ArrayList<String>();
        // 获取所有边坡模板
        allMoudleList = RoadDesignManage.GetInstance().getAllSideSlopMoudle();//组合边坡模板
        arr.addAll(getAllFill());
        arr.addAll(getAllDig());

        // Only edit mode gets the no-template entry, so size() - 1 means no template only when
        // identify is 1.
        if (iden == 1) {
            arr.add("不使用模板");
        }
        //选择列表添加到对话框
        allMoudleListName.clear();
        allMoudleListName.addAll(arr);
        return arr;
    }

    /**
     * 边坡模板新增和编辑视图Listener
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer {

        private SkinCustomDistanceEditext et_axisPlieNum;
        private SkinCustomEditext et_changeMode;
        private TextView tv_leftTemplate;
        private TextView tv_rightTemplate;
        private ImageView iv_axisPlieNum, iv_changeMode, iv_leftTemplate, iv_rightTemplate;
        private LinearLayout ll_changeMode, ll_leftTemplate, ll_rightTemplate;
        private int identify = 0;//记录是新增还是编辑，0：新增；1：编辑
        private int mode = 0;//渐变类型
        /**
         * Selection index into allMoudleListName for the left side; -1 means that side was never
         * set. The right-side field below follows the same rule.
         */
        private int editIndexLeft = -1;//索引
        private int editIndexRight = -1;//索引
        /**
         * Design-library index of the left entry shown before editing; -1 means that side had no
         * entry, so nothing is deleted on save. editindexR does the same for the right side.
         */
        private int editindexL = -1;
        private int editindexR = -1;

        private SideSlopeMark lastLeftSideslopmark;//保存之前左侧填挖类型
        private SideSlopeMark lastRightSideslopmark;//保存之前右侧填挖类型

        public UiViewListner(int i) {
            this.identify = i;
        }

        @Override
        public void coverView(View view) {
            if (view == null) {
                return;
            }
            et_axisPlieNum = (SkinCustomDistanceEditext) view.findViewById(R.id.et_axisPlieNum);
            et_changeMode = (SkinCustomEditext) view.findViewById(R.id.et_changeMode);
            tv_leftTemplate = (TextView) view.findViewById(R.id.et_leftTemplate);
            tv_rightTemplate = (TextView) view.findViewById(R.id.et_rightTemplate);
            iv_axisPlieNum = (ImageView) view.findViewById(R.id.iv_axisPlieNum);
            iv_changeMode = (ImageView) view.findViewById(R.id.iv_changeMode);
            iv_leftTemplate = (ImageView) view.findViewById(R.id.iv_leftTemplate);
            iv_rightTemplate = (ImageView) view.findViewById(R.id.iv_rightTemplate);
            ll_changeMode = (LinearLayout) view.findViewById(R.id.ll_changeMode);
            ll_leftTemplate = (LinearLayout) view.findViewById(R.id.ll_leftTemplate);
            ll_rightTemplate = (LinearLayout) view.findViewById(R.id.ll_rightTemplate);

            // Defaults the mileage to the first stake; in edit mode it is overwritten with the
            // row's own mileage further down.
            if (stakeMileage.size() > 0) {
                et_axisPlieNum.setText(stakeMileage.get(0));
            }

            getAllMoudle(identify);
            if (identify == 1) {//编辑
                List<SideSlopJava> pairList = combineList.get(mnSeclectItem);
                SideSlopJava sideslopjava = null;
                if (pairList.get(0) != null) {
                    sideslopjava = pairList.get(0);
                } else {
                    sideslopjava = pairList.get(1);
                }

                //设置渐变类型
                if (sideslopjava.getSlopeMode() == SideSlopeMode.SIDESLOPE_MODE_GRADIENT) {
                    mode = 0;
                } else {
                    mode = 1;
                }
                et_changeMode.setText(getAllChangeMode().get(mode));
                //设置左侧模板
                if (pairList.get(0) != null) {
                    editindexL = pairList.get(0).getIndex();//记住该值，后续修改时根据该变量将之前数据删除
                    lastLeftSideslopmark = pairList.get(0).getSlopeMark();
                    if (pairList.get(0).getSlopeMark() == SIDESLOPE_MARK_FILL) {
                        editIndexLeft = pairList.get(0).getSideSlopIndex();
                        if (fillMoudleList.size() > 0 && pairList.get(0).getSideSlopIndex() >= 0 && pairList.get(0).getSideSlopIndex() < fillMoudleList.size()) {
                            tv_leftTemplate.setText(fillMoudleList.get(pairList.get(0).getSideSlopIndex()).getSideSlopName());
                        } else {
                            // When the stored template index is outside the current fill list, the
                            // entry's own name is shown instead.
                            tv_leftTemplate.setText(pairList.get(0).getSideSlopName());
                        }
                    } else if (pairList.get(0).getSlopeMark() == SIDESLOPE_MARK_DIG) {
                        // Example: with three fill templates, a dig entry with sideSlopIndex 1
                        // gives editIndexLeft 4, which is the second dig name in
                        // allMoudleListName.
                        editIndexLeft = pairList.get(0).getSideSlopIndex() + fillMoudleList.size();//由于组合模板列表包含填方和挖方，所以挖方这里需要叠加填方数量
                        if (digMoudleList.size() > 0 && pairList.get(0).getSideSlopIndex() >= 0 && pairList.get(0).getSideSlopIndex() < digMoudleList.size()) {
                            tv_leftTemplate.setText(digMoudleList.get(pairList.get(0).getSideSlopIndex()).getSideSlopName());
                        } else {
                            tv_leftTemplate.setText(pairList.get(0).getSideSlopName());
                        }
                    }
                }
                //设置右侧模板
                if (pairList.get(1) != null) {
                    editindexR = pairList.get(1).getIndex();//记住该值，后续修改时根据该变量将之前数据删除
                    lastRightSideslopmark = pairList.get(1).getSlopeMark();
                    if (pairList.get(1).getSlopeMark() == SIDESLOPE_MARK_FILL) {
                        editIndexRight = pairList.get(1).getSideSlopIndex();
                        if (fillMoudleList.size() > 0 && pairList.get(1).getSideSlopIndex() >= 0 && pairList.get(1).getSideSlopIndex() < fillMoudleList.size()) {
                            tv_rightTemplate.setText(fillMoudleList.get(pairList.get(1).getSideSlopIndex()).getSideSlopName());
                        } else {
                            tv_rightTemplate.setText(pairList.get(1).getSideSlopName());
                        }
                    } else if (pairList.get(1).getSlopeMark() == SIDESLOPE_MARK_DIG) {
                        editIndexRight = pairList.get(1).getSideSlopIndex() + fillMoudleList.size();//由于组合模板列表包含填方和挖方，所以挖方这里需要叠加填方数量
                        if (digMoudleList.size() > 0 && pairList.get(1).getSideSlopIndex() >= 0 && pairList.get(1).getSideSlopIndex() < digMoudleList.size()) {
                            tv_rightTemplate.setText(digMoudleList.get(pairList.get(1).getSideSlopIndex()).getSideSlopName());
                        } else {
                            tv_rightTemplate.setText(pairList.get(1).getSideSlopName());
                        }
                    }
                }
                et_axisPlieNum.setText(showDistanceText(sideslopjava.getMileage()));
                // The formatted text is kept so onPositiveClick can tell, by exact string
                // comparison, whether the user changed the mileage.
                editName = et_axisPlieNum.getText().toString();
            }

            //桩里程
            iv_axisPlieNum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new SimpleOperaDialogWithRadio(getActivity(), getResources().getString(R.string.choosePileMileage), stakeMileage, -1,
                            new SimpleOperaDialogWithRadio.OnSelectListener() {
                                @Override
                                public void onSelect(int selectedIndex) {
                                    // The chosen text is later matched through stakeMileageName,
                                    // so the exact stake mileage is saved rather than the parsed
                                    // text.
                                    et_axisPlieNum.setText(stakeMileage.get(selectedIndex));
                                }
                            }).show();
                }
            });

            //渐变类型
            iv_changeMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SelectWindow(getActivity(), getAllChangeMode(),
                            new SelectWindow.OnCodeSelectListener() {
                                @Override
                                public void onCodeSelected(int index, String item) {
                                    et_changeMode.setText(item);
                                    // Stores the selection index, so 0 saves gradient and 1 saves
                                    // mutation.
                                    mode = index;
                                }

                            }).show(ll_changeMode);
                }
            });

            //左侧模板
            iv_leftTemplate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SelectWindow(getActivity(), allMoudleListName,
                            new SelectWindow.OnCodeSelectListener() {
                                @Override
                                public void onCodeSelected(int index, String item) {
                                    // In edit mode, picking the last entry means this side should
                                    // use no template.
                                    editIndexLeft = index;
                                    tv_leftTemplate.setText(item);
                                }

                            }).show(ll_leftTemplate);
                }
            });

            //右侧模板
            iv_rightTemplate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SelectWindow(getActivity(), allMoudleListName,
                            new SelectWindow.OnCodeSelectListener() {
                                @Override
                                public void onCodeSelected(int index, String item) {
                                    editIndexRight = index;
                                    tv_rightTemplate.setText(item);
                                }

                            }).show(ll_rightTemplate);
                }
            });
        }

        @Override
        public void onPositiveClick() {
            if (TextUtils.isEmpty(et_axisPlieNum.getText().toString())) {
                ShowTipsInfo(getString(R.string.Input_tips2));
                return;
            }
            // In edit mode, saving is refused when each side is either unset (below 0) or set to
            // no template, because there would be nothing to write.
            if ((identify == 1) && (((editIndexLeft >= 0 && editIndexLeft == allMoudleListName.size() - 1) || editIndexLeft < 0) && (
                    (editIndexRight >= 0 && editIndexRight == allMoudleListName.size() - 1) || editIndexRight < 0))) {
                ShowTipsInfo(getString(R.string.sideSlop_edit_tips));
                return;
            }
            double dMileage = ControlGlobalConstant.StringToDouble1(et_axisPlieNum.getText().toString());

            //里程
            if (stakeMileageName.contains(ControlGlobalConstant.removLastZero(et_axisPlieNum.getText().toString())))
            {
                int position = stakeMileageName.indexOf(ControlGlobalConstant.removLastZero(et_axisPlieNum.getText().toString()));
                StakeCoordinate stakeCoordinate = new StakeCoordinate();
                RoadDesignManage.GetInstance().getStakeCoordinate(mIdArrayList.get(position), stakeCoordinate);
                dMileage = stakeCoordinate.getMileage();
            }
            // Add mode rejects any mileage that exactly equals an existing row's mileage.
            if ((identify == 0) && (nameList.contains(dMileage))) {
                ShowTipsInfo(getString(R.string.could_not_add_tip));
                return;
            }
            // Edit mode rejects a duplicate mileage only when the text differs from editName.
            // Example: keeping the row's own 100 passes, but changing it to 200 when a row at 200
            // exists is refused.
            if ((identify == 1) && (nameList.contains(dMileage)) && (!editName.equals(et_axisPlieNum.getText().toString()))) {
                ShowTipsInfo(getString(R.string.could_not_add_tip));
                return;
            }

            //验证数据范围
            double startStake[] = new double[1];
            // getRoadMileage returns the end mileage and writes the start into the one-element
            // array. Mileages outside [start, end], bounds included, are refused.
            double endStake = RoadDesignManage.GetInstance().getRoadMileage(startStake);
            if (dMileage < startStake[0] || dMileage > endStake) {
                ShowTipsInfo(getString(R.string.the_entered_mileage_is_not_within_the_mileage_range));
                return;
            }
            //设置左右侧模板信息
            SideSlopJava leftMoudle = null;
            SideSlopJava rightMoudle = null;
            // && binds tighter than ||, so this reads (add and any chosen index) or (edit and a
            // chosen index below the no-template entry).
            if (identify == 0 && editIndexLeft >= 0 || identify == 1 && (editIndexLeft >= 0 && editIndexLeft < allMoudleListName.size() - 1)) {
                if (allMoudleList.size() > 0) {
                    leftMoudle = allMoudleList.get(editIndexLeft);
                }
            }
            if (identify == 0 && editIndexRight >= 0 || identify == 1 && (editIndexRight >= 0 && editIndexRight < allMoudleListName.size() - 1)) {
                if (allMoudleList.size() > 0) {
                    rightMoudle = allMoudleList.get(editIndexRight);
                }
            }
            // A blank SideSlopJava stands in for a side with no template, so the setters and
            // getters below never act on null.
            if (leftMoudle == null) {
                leftMoudle = new SideSlopJava();
            }
            if (rightMoudle == null) {
                rightMoudle = new SideSlopJava();
            }
            //设置左侧坡度信息
            SideSlope leftsideslop = new SideSlope();
            leftsideslop.setMoudleIndex(leftMoudle.getSideSlopIndex());
            if (leftMoudle.getVectorPlate() != null) {
                leftsideslop.setPlateList(leftMoudle.getVectorPlate());
            }
            // Both sides share the single mode chosen in the dialog.
            leftsideslop.setMode(mode == 0 ? SideSlopeMode.SIDESLOPE_MODE_GRADIENT : SideSlopeMode.SIDESLOPE_MODE_MUTATION);//渐变类型

            //设置右侧坡度信息
            SideSlope rightsideslop = new SideSlope();
            rightsideslop.setMoudleIndex(rightMoudle.getSideSlopIndex());
            if (rightMoudle.getVectorPlate() != null) {
                rightsideslop.setPlateList(rightMoudle.getVectorPlate());
            }
            rightsideslop.setMode(mode == 0 ? SideSlopeMode.SIDESLOPE_MODE_GRADIENT : SideSlopeMode.SIDESLOPE_MODE_MUTATION);//渐变类型
            //添加信息到设计库
            leftMoudle.setMileage(dMileage);
            rightMoudle.setMileage(dMileage);

            //最后一次设计库操作的结果
            boolean isSave = false;

            if (identify == 0) {//新增方式
                // In add mode, each side is written only if a template was chosen for it, using
                // that template's fill/dig mark.
                if (editIndexLeft >= 0) {
                    isSave = RoadDesignManage.GetInstance().addSideSlope(leftMoudle.getMileage(), SECTION_DIRECTION_LEFT, leftMoudle.getSlopeMark(), leftsideslop);
                }
                if (editIndexRight >= 0) {
                    isSave = RoadDesignManage.GetInstance().addSideSlope(rightMoudle.getMileage(), SECTION_DIRECTION_RIGHT, rightMoudle.getSlopeMark(), rightsideslop);
                }
            } else {//编辑方式
                //修改边坡模板时先删除原有模板，再添加新模板；
                //两侧都不使用模板，或一侧未设置而另一侧不使用模板时不做处理
                if (editIndexLeft != allMoudleListName.size() - 1 || editIndexRight != allMoudleListName.size() - 1) {
                    if (editIndexLeft == -1 && editIndexRight == allMoudleListName.size() - 1) {

                    } else if (editIndexLeft == allMoudleListName.size() - 1 && editIndexRight == -1) {

                    } else {
                        //左侧
                        if (editIndexLeft >= 0) {
                            if (editindexL >= 0)//左侧之前的记录在设计库中，则删除记录
                            {
                                isSave = RoadDesignManage.GetInstance().deleteSideSlope(SECTION_DIRECTION_LEFT, lastLeftSideslopmark, editindexL);
                            }
                            if (editIndexLeft >= 0 && editIndexLeft < allMoudleListName.size() - 1) {//左侧使用模板
                                isSave = RoadDesignManage.GetInstance().addSideSlope(leftMoudle.getMileage(), SECTION_DIRECTION_LEFT, leftMoudle.getSlopeMark(), leftsideslop);
                            }
                        }
                        //右侧
                        if (editIndexRight >= 0) {
                            if (editindexR >= 0)//编辑前在数据库中则删除记录
                            {
                                isSave = RoadDesignManage.GetInstance().deleteSideSlope(SECTION_DIRECTION_RIGHT, lastRightSideslopmark, editindexR);
                            }
                            if (editIndexRight >= 0 && editIndexRight < allMoudleListName.size() - 1) {//右侧使用模板
                                isSave = RoadDesignManage.GetInstance().addSideSlope(rightMoudle.getMileage(), SECTION_DIRECTION_RIGHT, rightMoudle.getSlopeMark(), rightsideslop);
                            }
                        }
                    }
                }
            }
            // Only the last library call decides whether the failure tip appears; the list refresh
            // and dismissal below still happen.
            if (!isSave) {
                ShowTipsInfo(getString(R.string.global_add_fail));
            }
            //刷新列表
            notifyDataAdapter();
            dialogFrame.dismiss();
        }

        @Override
        public void onNegtiveClick() {
            dialogFrame.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        if (dialogFrame != null) {
            dialogFrame = null;
        }
        if (doDialog != null) {
            doDialog = null;
        }
        super.onDestroy();
    }
}
