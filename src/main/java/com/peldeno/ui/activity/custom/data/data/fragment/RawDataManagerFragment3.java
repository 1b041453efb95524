/*
 * Shows stored obstacle records in a selectable table, filters them by name, date range,
 * ultra-height range or airspace, and deletes or exports chosen rows. Rows are loaded into
 * listData in onCreate, and the list base class reads them by position through getCountItem and
 * getItemArraryList. Filters rebuild listData from DataManager.queryAll and then call
 * notifyDataAdapter. Deletes and CSV export run on an RxJava io thread behind a blocking progress
 * dialog, and the UI is reset on the main thread. Checked-row positions in itemStatusLinkedList
 * must line up with listData positions, because both deletion and export map one onto the other by
 * index.
 */
package com.peldeno.ui.activity.custom.data.data.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.ui.weight.simpleTips.SimpleTipsDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.MediaScannerUtil;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.DataManager;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.project.ProjectManage;
import com.garnovex.southcxxlib.utility.CWriterFile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mil.nga.geopackage.attributes.AttributesRow;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RawDataManagerFragment3 extends CustomListViewFragment {

    /**
     * Rows currently shown, in display order; position i here is row i of the list and entry i of
     * itemStatusLinkedList. Filters may replace this reference, so nothing should hold the old
     * list.
     */
    private ArrayList<AttributesRow> listData;
    /**
     * Row chosen by a single tap, kept so the confirm callback in onItemChlick can read it after
     * the dialog closes.
     */
    private int recordIndex = -1;

    private TextView tv_select;

    /**
     * Positions queued by deleteItem for afterDelete, which empties it again on the io thread.
     */
    private List<Integer> deleteItemRecord = new ArrayList<>();
    private DialogFrame timePicker;
    private TextView tv_type;
    /**
     * Index into R.array.export: 0 by name, 1 by date range, 2 by ultra-height range, 3 by
     * airspace, judged by the panels refrshSearchUI shows and the fields filterData reads.
     */
    private int searchType = 0;
    /**
     * Tells the shared date-picker listener whether its result goes to the start field (true) or
     * the end field (false).
     */
    private boolean startTimePicke = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs here, after the root view is inflated, because it looks up views inside
        // mRootView.
        mRootView = inflater.inflate(R.layout.raw_data_list, container, false);
        initData();
        return mRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the rows in onCreate, which the fragment lifecycle runs before onCreateView, so
        // listData exists before the list base class asks for counts or cells.
        getData();
    }

    private void getData() {
        // A fresh list is filled rather than keeping the query result, so later clear and remove
        // calls act on this fragment's own list.
        listData = new ArrayList<AttributesRow>();
        ArrayList<AttributesRow> temp = DataManager.getInstance().queryAll();
        listData.addAll(temp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.GONE);
        setShowAdd(false);
        mRootView.findViewById(R.id.rl_title).setVisibility(View.GONE);
        mRootView.findViewById(R.id.rl_newTitle).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.img).setVisibility(View.GONE);
        // tv_type must be bound before iniSearchName, which writes the first search type into it.
        tv_type = (TextView) mRootView.findViewById(R.id.tv_type);

        iniSearchName();
        iniSearchInair();

        mRootView.findViewById(R.id.layoutsearch).setOnClickListener(this);
        mRootView.findViewById(R.id.ivSearchtime).setOnClickListener(this);
        mRootView.findViewById(R.id.ivSearchUltra).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_startTime).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_endTime).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_delete).setOnClickListener(this);
        mRootView.findViewById(R.id.tvExport1).setOnClickListener(this);
    }

    /**
     * Offers the airspace values from R.array.inair; choosing one writes it into tv_airtype and
     * filters at once.
     */
    private void iniSearchInair() {
        final ArrayList<String> searchTypels = new ArrayList<>();
        String[] vlist = getResources().getStringArray(R.array.inair);

        for (String s : vlist) {
            searchTypels.add(s);
        }

        mRootView.findViewById(R.id.layoutSearchInair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectWindow s = new SelectWindow(getActivity(), searchTypels, new SelectWindow.OnCodeSelectListener() {
                    @Override
                    public void onCodeSelected(int index, String code) {
                        TextView tv = (TextView) mRootView.findViewById(R.id.tv_airtype);
                        tv.setText(code);
                        // filterData reads searchType; this panel is visible only when searchType
                        // is 3, so the match is against in_air with the chosen text.
                        filterData();
                    }
                });
                s.show(mRootView.findViewById(R.id.layoutSearchInair));
            }
        });
    }

    /**
     * Fills the search-type picker from R.array.export and shows its first entry. Choosing a type
     * only switches the visible panels; the list is not filtered until a search control is
     * pressed.
     */
    private ArrayList<String> iniSearchName() {
        final ArrayList<String> searchTypels = new ArrayList<>();
        String[] vlist = getResources().getStringArray(R.array.export);

        for (String s : vlist) {
            searchTypels.add(s);
        }

        tv_type.setText(searchTypels.get(0));
        //赋值弹出窗口获取的值

        mRootView.findViewById(R.id.ll_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectWindow s = new SelectWindow(getActivity(), searchTypels, new SelectWindow.OnCodeSelectListener() {
                    @Override
                    public void onCodeSelected(int index, String code) {
                        searchType = index;
                        tv_type.setText(code);
                        refrshSearchUI();
                    }
                });
                s.show(mRootView.findViewById(R.id.ll_name));
            }
        });
        return searchTypels;
    }

    /**
     * Exactly one of the four search panels is visible for each searchType from 0 to 3; any other
     * value leaves the panels unchanged.
     */
    private void refrshSearchUI() {
        switch (searchType) {
            case 0: {
                mRootView.findViewById(R.id.layoutSearchName).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layoutSearchInair).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layoutSearchTime).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layoutSearchUltra).setVisibility(View.GONE);
            }
            break;
            case 1: {
                mRootView.findViewById(R.id.layoutSearchName).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layoutSearchInair).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layoutSearchTime).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layoutSearchUltra).setVisibility(View.GONE);
            }
            break;
            case 2: {
                mRootView.findViewById(R.id.layoutSearchName).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layoutSearchInair).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layoutSearchTime).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layoutSearchUltra).setVisibility(View.VISIBLE);
            }
            break;
            case 3: {
                mRootView.findViewById(R.id.layoutSearchName).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layoutSearchInair).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layoutSearchTime).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layoutSearchUltra).setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Writes a header line and one line per checked row, each encoded as GB2312 bytes and passed
     * to CWriterFile. It runs on the io thread from exportFile; an exception thrown here reaches
     * that Observable's onError. It returns 0 once the file is closed, which exportFile treats as
     * success.
     */
    public int exportCsv(String filePathName) {
        CWriterFile writer = new CWriterFile();
        writer.CreateFile(filePathName);

        ArrayList<String> head = getHead();
        // The list from getHead() has six columns, and the export writes six different ones.
        // Slot 3 becomes the Z title, slot 4 the allowed-height title and the last slot the
        // ultra-height title, giving name, X, Y, Z, allowH, ultraH headers.
        head.set(3, "Z");
        head.set(4, getString(R.string.allowhight));
        head.set(head.size() - 1,  getString(R.string.ultra_high));


        String titleString = "";
        for (int i = 0; i < head.size(); ++i) {
            titleString += head.get(i);
            if (i != head.size() - 1) {
                titleString += ",";
            }
        }

        titleString += "\n";

        try {
            byte[] byteTitle = titleString.getBytes("GB2312");
            writer.Write(byteTitle, byteTitle.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Checked positions are gathered first and used as listData indices, so the check list and
        // listData must be the same length and in the same order.
        List<Integer> listSelectIndex = new ArrayList<>();
        for (int i = 0; i < itemStatusLinkedList.size(); ++i) {
            if (itemStatusLinkedList.get(i).mIsCheckBoxSelected) {
                listSelectIndex.add(i);
            }
        }

        for (Integer i : listSelectIndex) {
            // Each cast to double unboxes the stored value, so X, Y, Z, allowH and ultraH must be
            // held as Double objects for a row to export.
            AttributesRow row = listData.get(i);
            String contentString = "";
            contentString += row.getValue("name") + ",";
            contentString += ControlGlobalConstant.formatNum((double) row.getValue("X")) + ",";
            contentString += ControlGlobalConstant.formatNum((double) row.getValue("Y")) + ",";
            contentString += ControlGlobalConstant.formatNum((double) row.getValue("Z")) + ",";
            contentString += ControlGlobalConstant.formatNum((double) row.getValue("allowH")) + ",";
            contentString += ControlGlobalConstant.formatNum((double) row.getValue("ultraH")) + "\n";
            try {
                byte[] byteTitle = contentString.getBytes("GB2312");
                writer.Write(byteTitle, byteTitle.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        writer.CloseFile();
        return 0;
    }

    @Override
    protected void setTextParams(boolean isHead, TextView textView, int itemCount) {
        if (itemCount == 0) {
            return;
        }
        textView.setMaxLines(1);
        textView.setTextSize(18);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(1, 0, 1, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        width = width - CommonFunction.dip2px(getContext(), 60);
        int itemWidth = 0;
        // Example: if the width after the margin is 900 px on a portrait screen and there are six
        // columns, neither the first nor the landscape branch applies, so each cell gets 900 / 3 +
        // 40 = 340 px, about three per screen, and the table scrolls sideways. In landscape with
        // 1740 px and six columns, each cell gets 1740 / 5 + 80 = 428 px.
        if (itemCount <= 3) {
            itemWidth = width / itemCount + 40;
        } else if (width > height) {
            if (itemCount > 5) {
                itemWidth = width / (5) + 80;
            } else {
                itemWidth = width / itemCount + 40;
            }
        } else {
            itemWidth = width / 3 + 40;
        }

        if (isHead) {
            textView.setPadding(0, 0, 1, 0);
            // Header cells are 64 px narrower than body cells and left-aligned; with the portrait
            // example above, a header cell is 340 - 64 = 276 px.
            itemWidth -= 64;
            textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        } else {
            textView.setGravity(Gravity.CENTER);
        }

        textView.setWidth(itemWidth);
    }

    @Override
    protected ArrayList<String> recreateHead() {
        return getHead();
    }

    /**
     * Six display titles: name, X, Y, airspace, allowed height, ultra height. exportCsv edits a
     * copy of this list, so it must keep six entries with Z-relevant titles at positions 3 to 5.
     */
    private ArrayList<String> getHead() {
        ArrayList<String> head = new ArrayList<>();
        head.add(getString(R.string.barriers_name1));
        head.add(getString(R.string.airportx));
        head.add(getString(R.string.airporty));
        head.add(getString(R.string.in_valid_air1));
        head.add(getString(R.string.allowhight));
        head.add(getString(R.string.ultra_hight1));
        return head;
    }

    @Override
    protected void onItemChlick(int index) {
        recordIndex = index;
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), this.getString(R.string.DialogTip), getString(R.string.SurfaceManagerRemoveTipContent), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String content) {
                // Both IDs are read from listData before the row is removed; removing first would
                // shift positions and delete the wrong records.
                PointManager.getInstance(getActivity()).deleteWithFID(getPointFID(recordIndex), SurveyPointType.type_normal_survey);
                int pointID = getPointID(recordIndex);
                DataManager.getInstance().deleteData(pointID);
                listData.remove(recordIndex);
                notifyDataAdapter();
            }

        });

        dialog.setEdiable(false);
        dialog.show();
    }

    @Override
    protected void deleteItem(int index) {
        deleteItemRecord.add(index);
    }

    @Override
    public void initUI() {
        super.initUI();
        tv_select = (TextView) mRootView.findViewById(R.id.tv_select);
        // In multi-select mode the label mirrors the base class's tv_currentTotalPage text;
        // otherwise it shows the formatted count with zero.
        if (isSelectMore) {
            tv_select.setText(tv_currentTotalPage.getText().toString());
        } else {
            tv_select.setText(String.format(String.format(getString(R.string.LayerManagerMenuTitleFormate), 0)));
        }
    }

    @Override
    protected void afterDelete() {
        final DoDialog doDialog = new DoDialog(getActivity());
        doDialog.enableKeyBack(false);
        doDialog.show();
        // Indices whose rows are gone from the database. The rows leave listData on the main
        // thread, which the adapter reads it from.
        final List<Integer> deletedItemRecord = new ArrayList<>();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                for (int i = 0; i < deleteItemRecord.size(); ++i) {
                    PointManager.getInstance(getActivity()).deleteWithFID(
                            getPointFID(deleteItemRecord.get(i)),
                            SurveyPointType.type_normal_survey);
                    DataManager.getInstance().deleteData(
                            getPointID(deleteItemRecord.get(i)));
                    // A position is recorded only after both store deletes for it return, so on
                    // failure only the rows already removed from the stores leave the list.
                    deletedItemRecord.add(deleteItemRecord.get(i));
                }
                deleteItemRecord.clear();

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A detached fragment has no activity for the toast, so the callback stops before
                // touching the UI.
                if (getActivity() == null) {
                    return;
                }
                doDialog.dismiss();
                // Each index is a primitive int, so remove(int) drops by position. The positions
                // were queued highest first, so removing them in that order leaves the lower ones
                // still valid; for example, checked rows 2 and 5 are removed as 5 then 2.
                for (int index : deletedItemRecord) {
                    listData.remove(index);
                }
                refreshUI();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                pointAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                for (int index : deletedItemRecord) {
                    listData.remove(index);
                }
                refreshUI();
                pointAdapter.notifyDataSetChanged();
                doDialog.dismiss();
            }
        });
    }

    @Override
    public int getCountItem() {
        return listData.size();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int index) {
        return getItemContent(index);
    }

    /**
     * Builds the cells as name, X, Y, airspace, then height cells that depend on the airspace
     * text. A row whose in_air equals the first literal gets one placeholder, giving five cells;
     * one equal to the second literal gets two placeholders; any other gets formatted allowH and
     * ultraH, giving six.
     */
    private ArrayList<String> getItemContent(int index) {
        ArrayList<String> itemContent = new ArrayList<String>();
        AttributesRow row = listData.get(index);
        itemContent.add((String) row.getValue("name"));// 名称
        itemContent.add(ControlGlobalConstant.formatNum((double) row.getValue("X")));// X
        itemContent.add(ControlGlobalConstant.formatNum((double) row.getValue("Y")));// Y
        itemContent.add((String) row.getValue("in_air")); // 空域
        if (((String) row.getValue("in_air")).compareTo("升降带") == 0) {
            itemContent.add("-");
        } else if (((String) row.getValue("in_air")).compareTo("不在净空区") == 0) {
            itemContent.add("-");
            itemContent.add("-");
        } else {
            itemContent.add(ControlGlobalConstant.formatNum((double) row.getValue("allowH")));
            itemContent.add(ControlGlobalConstant.formatNum((double) row.getValue("ultraH")));

        }

        return itemContent;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // The three search buttons all go to filterData, which picks its fields by searchType, not
        // by which button was pressed.
        if (i == R.id.layoutsearch || i == R.id.ivSearchUltra || i == R.id.ivSearchtime) {
            filterData();
        } else if (i == R.id.tv_startTime) {
            startTimePicke = true;
            // A new listener is built on each open, so the picker starts at the current date
            // instead of the last one picked.
            timePicker = new DialogFrame(getActivity(), getResources().getString(R.string.chooseTime), R.layout.layout_date_pick, R.style.DialogBlackBgStyle, new RawDataManagerFragment3.UiViewListner());
            timePicker.show();

        } else if (i == R.id.tv_endTime) {
            startTimePicke = false;
            timePicker = new DialogFrame(getActivity(), getResources().getString(R.string.chooseTime), R.layout.layout_date_pick, R.style.DialogBlackBgStyle, new RawDataManagerFragment3.UiViewListner());
            timePicker.show();
        } else if (i == R.id.tvExport1) {
            // The first press switches to the export selection layout with delete hidden; a second
            // press, with rows checked, asks for a file name.
            if (!isSelectMore) {
                mRootView.findViewById(R.id.layout1).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.tv_delete).setVisibility(View.GONE);

                enterExportSelectMode();
            } else {
                if (currentSelctCount <= 0) {
                    Toast.makeText(getActivity(), R.string.No_item_is_selected, Toast.LENGTH_SHORT).show();
                    return;
                }

                SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.export), "", new SimpleInputDialog.OnInputListener() {
                    @Override
                    public void onCompleteInput(String content) {
                        // The typed name is joined with the project's export directory and .csv,
                        // and ProcessFileName adds a numeric suffix rather than overwrite an
                        // existing file.
                        exportFile(ProcessFileName(ProjectManage.GetInstance().GetExportDataDirectory(), content, ".csv"));
                    }
                });

                dialog.show();
                dialog.setTextViewTips(getString(R.string.filename));
            }

        } else if (i == R.id.tv_delete) {
            // Same two-step pattern as export: the first press shows the checkboxes and the
            // selection layout, and the second press asks for confirmation when rows are checked.
            if (!isSelectMore) {
                isSelectMore = true;
                checkboxAll.setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layout1).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.tvExport1).setVisibility(View.GONE);
                notifyDataAdapter();
            } else if (isSelectMore) {
                if (currentSelctCount > 0) {
                    final SimpleTipsDialog dialog = new SimpleTipsDialog(this.getActivity(),
                            getResources().getString(R.string.tips), R.layout.dialog_symmetry, R.style.DialogBlackBgStyle);

                    dialog.setOnClickListner(new SimpleTipsDialog.OnClickListner() {
                        @Override
                        public void onCancle() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onComfirm() {
                            // Walking from the last position down queues indices in descending
                            // order, which afterDelete relies on when removing them from listData.
                            for (int i = itemStatusLinkedList.size() - 1; i >= 0; --i) {
                                if (itemStatusLinkedList.get(i).mIsCheckBoxSelected) {
                                    Log.e("Delete", "i = " + i);
                                    deleteItem(i);
                                }
                            }
                            afterDelete();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.setTextTips(String.format(getResources().getString(R.string.delete_tips), currentSelctCount));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.SelectOne), Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

    public void exportFile(final String filepathName) {
        // Runs exportCsv on the io thread behind a progress dialog, then on the main thread leaves
        // selection mode and reports the result. An exception in exportCsv skips onNext, so
        // onError only dismisses the dialog and shows the message.
        final DoDialog doDialog = new DoDialog(getActivity());
        doDialog.enableKeyBack(false);
        doDialog.show();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                int result = exportCsv(filepathName);
                if (result == 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() == null) {
                    return;
                }
                doDialog.dismiss();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (getActivity() == null) {
                    return;
                }
                doDialog.dismiss();
                // exitSelectMode runs before refreshUI; it checks isSelectMore, which refreshUI
                // clears.
                exitSelectMode();
                refreshUI();

                if (aBoolean) {
                    Toast.makeText(getActivity(), getString(R.string.setting_item_trajectory_manager_export_success) + filepathName, Toast.LENGTH_SHORT).show();
                    // The new file is passed to MediaScannerUtil after a successful write.
                    MediaScannerUtil.scanFile(getActivity(), new File(filepathName));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Returns to browse mode: clears isSelectMore, hides the select-all box, shows the normal
     * layout with both the export and delete buttons, then lets the base class reset item states.
     */
    private void refreshUI() {
        isSelectMore = false;
        checkboxAll.setVisibility(View.GONE);
        mRootView.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.layout2).setVisibility(View.GONE);
        mRootView.findViewById(R.id.tvExport1).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
        setExportModeItemStatus();
    }

    @Override
    protected void onExport(List<Integer> l) {
    }

    @Override
    public void exitSelectMode() {
        // Does nothing outside multi-select mode, so it is safe to call from any state.
        if (isSelectMore) {
            tv_totalRecord.performClick();  //更新状态
            refreshUI();
        }
    }

    /**
     * Picks the first path not already on disk. Example: directory d, name pts, suffix .csv gives
     * d/pts.csv; if that exists, d/pts_1.csv, then d/pts_2.csv, and so on.
     */
    protected String ProcessFileName(String directory, String filename, String suffix) {

        String filePathName = directory + "/" + filename + suffix;
        int index = 0;
        File dirFile = new File(filePathName);

        while (dirFile.exists()) {
            index += 1;
            filePathName = directory + "/" + filename + "_" + index + suffix;
            dirFile = new File(filePathName);
        }

        return filePathName;
    }

    /**
     * Rebuilds listData from a fresh queryAll for the current searchType and then refreshes the
     * adapter. The date filter returns early with a toast, and the adapter is not refreshed.
     */
    private void filterData() {
        switch (searchType) {
            case 0:
            case 3: {
                String findStr = ((TextView) mRootView.findViewById(R.id.ed_search)).getText().toString();
                String fildName = "name";
                if (searchType == 3) {
                    findStr = ((TextView) mRootView.findViewById(R.id.tv_airtype)).getText().toString();
                    fildName = "in_air";
                }

                // A blank search text restores every row; the reference is replaced by the query
                // result rather than copied into.
                if (findStr.trim().isEmpty()) {
                    listData.clear();
                    listData = DataManager.getInstance().queryAll();
                } else {
                    listData.clear();
                    List<AttributesRow> rows = DataManager.getInstance().queryAll();
                    for (AttributesRow row : rows) {
                        // Matching is exact and case-sensitive on the whole field, not a substring
                        // search.
                        if (((String) row.getValue(fildName)).compareTo(findStr) == 0)
                            listData.add(row);
                    }
                }
               }
                break;
            case 1: {
                TextView tv_startTime = (TextView) mRootView.findViewById(R.id.tv_startTime);
                TextView tv_endTime = (TextView) mRootView.findViewById(R.id.tv_endTime);
                String startTime = tv_startTime.getText().toString().trim();
                String endTime = tv_endTime.getText().toString().trim();
                // Either end of the date range may be blank; -1 below marks a missing end, and
                // only when both are blank does the filter stop.
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    Toast.makeText(getActivity(), getString(R.string.pleaseinputfilter), Toast.LENGTH_SHORT).show();
                    return;
                }

                listData.clear();
                List<AttributesRow> rows = DataManager.getInstance().queryAll();
                try {
                    // onPositiveClick writes unpadded values, such as a month of 3 and a day of 7;
                    // numeric fields in this pattern accept one or two digits. Each bound is
                    // midnight of its day.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    long ltime = TextUtils.isEmpty(startTime) ? -1 : sdf.parse(startTime).getTime();
                    long rTime = TextUtils.isEmpty(endTime) ? -1 : sdf.parse(endTime).getTime();
                    for (AttributesRow row : rows) {
                        // A row's datetime is parsed with the same pattern, so only its leading
                        // date counts and any text after it is ignored; that makes the end date
                        // inclusive for the whole day.
                        long currentTime = sdf.parse((String) row.getValue("datetime")).getTime();
                        if (ltime > -1 && rTime > -1) {
                            if (currentTime >= ltime && currentTime <= rTime) {
                                listData.add(row);
                            }
                        } else if (ltime == -1 && rTime != -1) {
                            if (currentTime <= rTime) {
                                listData.add(row);
                            }
                        } else if (ltime != -1 && rTime == -1) {
                            if (currentTime >= ltime) {
                                listData.add(row);
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            break;

            case 2: {
                EditText ed_v = (EditText) mRootView.findViewById(R.id.ed_leftv);
                EditText ed_max = (EditText) mRootView.findViewById(R.id.ed_right);
                String v = ed_v.getText().toString().trim();
                String m = ed_max.getText().toString().trim();
                // With both bounds blank this breaks, not returns, so the adapter is still
                // refreshed with the unchanged list.
                if (TextUtils.isEmpty(v) && TextUtils.isEmpty(m)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseinputfilter), Toast.LENGTH_SHORT).show();
                    break;
                }
                listData.clear();
                List<AttributesRow> rows = DataManager.getInstance().queryAll();
                try {
                // A single bound gives an open-ended range, and two bounds give an inclusive
                // range; for example, 5 and 10 keep rows whose ultraH is from 5.0 through 10.0.
                if (!TextUtils.isEmpty(v) && TextUtils.isEmpty(m)) {
                    // Double.valueOf throws NumberFormatException on non-numeric input, and this
                    // is caught below.
                    double fv = Double.valueOf(v);
                    for (AttributesRow row : rows) {
                        if (((double) row.getValue("ultraH")) >= fv) {
                            listData.add(row);
                        }
                    }
                } else if (TextUtils.isEmpty(v) && !TextUtils.isEmpty(m)) {
                    double fm = Double.valueOf(m);
                    for (AttributesRow row : rows) {
                        if (((double) row.getValue("ultraH")) <= fm) {
                            listData.add(row);
                        }
                    }

                } else {
                    double fv = Double.valueOf(v);
                    double fm = Double.valueOf(m);
                    for (AttributesRow row : rows) {
                        double as = (double) row.getValue("ultraH");
                        if (as >= fv && as <= fm) {
                            listData.add(row);
                        }
                    }
                }
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseinputfilter), Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
        notifyDataAdapter();   //很简单，先过滤，然后通知数据改变了
    }

    private int getPointID(int record) {
        // The value's hashCode is used as the int ID; for an Integer that is the number itself,
        // and for a Long in int range it is the same number.
        return listData.get(record).getValue("ID").hashCode();
    }

    private int getPointFID(int record) {
        return listData.get(record).getValue("FID").hashCode();
    }

    /**
     * Supplies the content and buttons of the date dialog. The fields hold the picked date with a
     * 1-based month and start at today when the listener is created.
     */
    public class UiViewListner implements DialogFrame.ICoverContainLayer {

        Calendar calendar = Calendar.getInstance();
        int iyear = calendar.get(Calendar.YEAR);
        /**
         * Calendar months are 0-based, so 1 is added here for display, and 1 is subtracted again
         * when the DatePicker is initialised.
         */
        int imonthOfYear = calendar.get(Calendar.MONTH) + 1;
        int idayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        @Override
        public void coverView(View rootView) {
            if (rootView == null) {
                return;
            }

            DatePicker mDatePicker = (DatePicker) rootView.findViewById(R.id.datepicker);
            mDatePicker.init(iyear, imonthOfYear - 1, idayOfMonth, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker header, int iyear, int i, int idayofMonth) {
                    // Every change is copied into the fields, so onPositiveClick sees the last
                    // date shown even if the picker is never confirmed another way.
                    UiViewListner.this.iyear = iyear;
                    UiViewListner.this.imonthOfYear = i + 1;
                    UiViewListner.this.idayOfMonth = idayofMonth;
                }
            });
        }

        @Override
        public void onPositiveClick() {

            // Produces year-month-day without zero padding; filterData parses this text back with
            // its yyyy-MM-dd pattern.
            String text = String.format("%s-%s-%s", iyear, imonthOfYear, idayOfMonth);
            if (startTimePicke) {
                TextView tv_startTime = (TextView) mRootView.findViewById(R.id.tv_startTime);
                tv_startTime.setText(text);
            } else {
                TextView tv_endTime = (TextView) mRootView.findViewById(R.id.tv_endTime);
                tv_endTime.setText(text);
            }
            timePicker.dismiss();
        }

        @Override
        public void onNegtiveClick() {
            timePicker.dismiss();
        }
    }
}
