/*
 * Shows a paged list of rows with a column header, 50 rows per page, and lets the user pick one
 * row or enter a multi-select mode for batch delete or export. Row count, row text, row icons and
 * the delete, export and click actions come from overridable hooks; the base versions return
 * nothing or do nothing. initUI recomputes the page count and the header texts from
 * getCountItem(), and MyAdapter binds only the rows of currentPageIndex. The adapter, the header
 * checkbox and the buttons all read and write one ItemStatus per item in itemStatusLinkedList.
 * Pulling down moves back one page and pulling up moves forward one page.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.simpleTips.SimpleTipsDialog;
import com.garnovex.basiccommon.CommonFunction;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Clicks on the batch-delete, cancel and export texts all arrive through onClick below, which
 * tells them apart by view id.
 */
public class CustomListViewFragment extends CustomFragment implements View.OnClickListener {
    protected RecyclerView recyclerView;
    public View mRootView = null;
    public MyAdapter pointAdapter;
    public TextView tvHint;
    protected CheckBox checkboxAll;
    private LinearLayout layoutHead;
    protected TextView tv_currentTotalPage;
    protected TextView tv_totalRecord;
    private TextView selectmore;
    private TextView tvExport;
    /**
     * Page count that initUI derives from getCountItem(); it is 0 until the first initUI call and
     * at least 1 after it.
     */
    private int toltalPage;
    /**
     * Runs the delayed page changes posted by the refresh and load-more listeners; onDestroyView
     * clears it.
     */
    private final Handler mPageHandler = new Handler();
    /**
     * Rows per page; every data index is converted to and from adapter positions with this number.
     */
    protected final int itemLimit = 50;
    /**
     * One-based page number; initUI clamps it to toltalPage.
     */
    protected int currentPageIndex = 1;
    protected boolean isSelectMore = false;
    protected ArrayList<String> mListHeadItemsName;
    /**
     * When true, a row click in single mode is passed straight to onItemChlick with no highlight;
     * when false, the click toggles a single highlighted row.
     */
    public boolean isNeedTocallback = true;
    protected boolean isNeedSelectMore = true;
    private boolean isExport = false;

    /**
     * Per-item UI state, kept at the same index as the data item across all pages; nothing in this
     * class sets mCanbeSelect to false.
     */
    public class ItemStatus {
        public boolean mIsItemSelected = false;
        public boolean mIsCheckBoxSelected = false;
        public boolean mCanbeSelect = true;
    }

    /**
     * Rebuilt by initExtendData whenever its size differs from getCountItem(), which resets every
     * flag.
     */
    protected LinkedList<ItemStatus> itemStatusLinkedList;
    /**
     * Number of checked items; it is only recounted in select mode, so its value is stale outside
     * that mode.
     */
    protected int currentSelctCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs right after inflating, so every view lookup below has a root to search.
        mRootView = inflater.inflate(R.layout.road_design_intersect_ele_list_layout, container, false);
        initData();
        return mRootView;
    }

    /**
     * Binds the views and wires the listeners, the list, the refresh layout and the header. initUI
     * runs before the adapter is built so that toltalPage and the status list exist before the
     * adapter first asks for its count. checkboxAll is still null at that point, which initUI's
     * non-select branch checks for.
     */
    public void initData() {
        tvHint = (TextView) mRootView.findViewById(R.id.tvHint);
        layoutHead = (LinearLayout) mRootView.findViewById(R.id.layoutHead);
        selectmore = (TextView) mRootView.findViewById(R.id.tv_multi_select);
        tv_totalRecord = (TextView) mRootView.findViewById(R.id.tv_totalRecord);
        tv_totalRecord.setOnClickListener(this);

        tvExport = (TextView) mRootView.findViewById(R.id.tvExport);
        if (tvExport != null) {
            tvExport.setOnClickListener(this);
        }

        tv_currentTotalPage = (TextView) mRootView.findViewById(R.id.tv_currentTotalPage);
        // With multi-select disabled, the batch-delete text is hidden here; initUI also leaves it
        // alone when isNeedSelectMore is false.
        if (!isNeedSelectMore) {
            selectmore.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        initUI();

        // 创建item布局
        initRecyleView();


        // Select-all copies the box's new state onto every item, then clears the check on items
        // marked as not selectable, so a full select skips them.
        checkboxAll = (CheckBox) mRootView.findViewById(R.id.checkBoxAll);
        checkboxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                boolean isSelect = checkBox.isChecked();
                for (int i = 0; i < itemStatusLinkedList.size(); ++i) {
                    itemStatusLinkedList.get(i).mIsCheckBoxSelected = isSelect;
                    // The guard stops mCanbeSelect from being read past the current item count, if
                    // the status list has more entries than getCountItem() reports.
                    if (i < getCountItem()) {
                        if (!itemStatusLinkedList.get(i).mCanbeSelect) {
                            itemStatusLinkedList.get(i).mIsCheckBoxSelected = false;
                        }
                    }
                }
                notifyDataAdapter();
            }
        });
        selectmore.setOnClickListener(this);
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.GONE);


        // The adapter passes absolute data indexes, not adapter positions, so the statuses are
        // indexed without any page offset.
        pointAdapter.setClickCallBack(new ItemClickCallBack() {
            @Override
            public void onItemClick(int dataIndex) {
                if (!isSelectMore) {
                    if (!isNeedTocallback) {
                        // Example of single mode without callback: clicking row 7 highlights it
                        // and clears the rest, and onItemChlick gets 7; clicking row 7 again
                        // unhighlights it, and onItemChlick gets -1.
                        itemStatusLinkedList.get(dataIndex).mIsItemSelected =
                                !itemStatusLinkedList.get(dataIndex).mIsItemSelected;
                        for (int i = 0; i < itemStatusLinkedList.size(); ++i) {
                            if (dataIndex != i) {
                                itemStatusLinkedList.get(i).mIsItemSelected = false;
                            }
                        }
                        if (itemStatusLinkedList.get(dataIndex).mIsItemSelected) {
                            onItemChlick(dataIndex);
                        } else {
                            onItemChlick(-1);
                        }
                    } else {
                        onItemChlick(dataIndex);
                    }
                } else {
                    // In select mode a row tap toggles its checkbox flag; the count and the
                    // select-all box update through notifyDataAdapter and initUI.
                    itemStatusLinkedList.get(dataIndex).mIsCheckBoxSelected =
                            !itemStatusLinkedList.get(dataIndex).mIsCheckBoxSelected;
                }
                notifyDataAdapter();
            }
        });
        recreateHeadControl();
        initExtendData(getCountItem());

    }

    /**
     * Sets up the list and the pull-to-refresh layout. The header and footer are used only as
     * previous-page and next-page gestures, not to fetch new data.
     */
    private void initRecyleView() {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        pointAdapter = new MyAdapter();
        recyclerView.setAdapter(pointAdapter);


        RefreshLayout refreshLayout1 = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        ClassicsHeader header = new ClassicsHeader(getActivity());
        header.setFinishDuration(0);

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);

        refreshLayout1.setRefreshHeader(header);
        refreshLayout1.setRefreshFooter(footer);
        refreshLayout1.setDragRate(0.5f);
        refreshLayout1.setReboundDuration(0);
        refreshLayout1.setHeaderHeight(60);
        refreshLayout1.setFooterHeight(60);
        // Auto load-more is off, so the next page only comes when the user drags the footer.
        refreshLayout1.setEnableAutoLoadMore(false);
        refreshLayout1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {

                // After a 1 s delay, moves back one page, stopping at page 1, rebinds the list and
                // closes the header.
                mPageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPageIndex > 1) --currentPageIndex;

                        pointAdapter.notifyDataSetChanged();
                        refreshlayout.finishRefresh(0);
                        initUI();
                    }

                }, 1000);
            }
        });
        refreshLayout1.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {

                mPageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Moves forward one page after the same delay, unless already on the last
                        // page.
                        if (currentPageIndex < toltalPage) ++currentPageIndex;

                        pointAdapter.notifyDataSetChanged();
                        refreshlayout.finishLoadMore(0);

                        initUI();
                    }

                }, 1000);
            }
        });
    }

    /**
     * Default column titles; getItemArraryList must return at least as many strings as this list
     * holds, because binding reads one value for each title.
     */
    protected ArrayList<String> recreateHead() {
        ArrayList<String> mList = new ArrayList<>();
        mList.clear();
        mList.add(getString(R.string.pointName));
        mList.add(getString(R.string.mileage));
        mList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));
        mList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));
        mList.add(getString(R.string.RoadDesignItemInfoAzimuth));

        return mList;
    }

    /**
     * Rebuilds the header row from recreateHead. Each title is sized with setTextParams using the
     * same column count as the row cells, so header and cell widths line up.
     */
    protected void recreateHeadControl() {
        if (layoutHead == null)
            return;
        mListHeadItemsName = recreateHead();

        layoutHead.removeAllViews();
        for (int i = 0; i < mListHeadItemsName.size(); ++i) {
            TextView tvTitle = new TextView(getActivity());
            setTextParams(i == 0, tvTitle, mListHeadItemsName.size());

            tvTitle.setTextColor(getResources().getColor(R.color.ui_signal_perference_text_color));
            tvTitle.setTextSize(20);
            tvTitle.setText(mListHeadItemsName.get(i));
            layoutHead.addView(tvTitle);
        }


    }

    /**
     * Sets a fixed width for one header or row cell from the screen size and the column count. Up
     * to three columns share the width less 60dp, plus 40px each. With more columns, a screen
     * wider than tall shows at most five columns plus 80px each, and a taller screen shows three
     * columns plus 40px each. Example: if the width is 1080 and 60dp is 180px, 900 remains; five
     * columns on a tall screen give 900/3+40 = 340px, and the first column gets 276px.
     */
    protected void setTextParams(boolean isFirstItem, TextView textView, int totalCount) {
        if (totalCount == 0) return;

        textView.setMaxLines(1);

        textView.setTextSize(20);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(1, 0, 1, 0);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        int xx = width - CommonFunction.dip2px(getContext(), 60);
        if (totalCount <= 3) {
            // A zero count never reaches this line because of the early return above, so the 0
            // branch is never taken.
            xx = totalCount == 0 ? 0 : xx / totalCount + 40;
        } else {
            if (xx > height) {
                if (totalCount > 5) {
                    xx = xx / 5 + 40 * 2;
                } else {
                    xx = totalCount == 0 ? 0 : xx / totalCount + 40;
                }
            } else {
                xx = xx / 3 + 40;
            }
        }

        if (isFirstItem) {
            textView.setPadding(0, 0, 1, 0);
            // The first column is 64px narrower and left-aligned. The row's leading icon and
            // checkbox sit at its left, which is why it gets less room.
            xx -= 64;
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            textView.setGravity(Gravity.CENTER);
        }

        textView.setWidth(xx);

    }

    @Override
    public void onClick(View view) {
        // This text means "batch delete" outside select mode and "delete" inside it, so a click
        // either enters select mode or deletes the checked items.
        if (view.getId() == R.id.tv_multi_select) {
            //点击了多选
            if (isSelectMore) {
                //点击了删除
                if (currentSelctCount <= 0) {
                    ShowTipsInfo(getString(R.string.No_item_is_selected));
                } else {
                    //确认删除
                    SimpleTipsDialog dialog = new SimpleTipsDialog(getActivity(), getResources().getString(R.string.tips), R.layout.dialog_symmetry, R.style.DialogBlackBgStyle);
                    dialog.setOnClickListner(new SimpleTipsDialog.OnClickListner() {

                        @Override
                        public void onCancle() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onComfirm() {
                            // Deletes from the highest index down, so removing one item does not
                            // shift the indexes of the checked items not yet visited.
                            int fromIndex = Math.min(getCountItem(), itemStatusLinkedList.size()) - 1;

                            for (int i = fromIndex; i >= 0; --i) {
                                if (itemStatusLinkedList.get(i).mIsCheckBoxSelected) {
                                    deleteItem(i);
                                }
                            }

                            afterDelete();
                            // In select mode the total-record text acts as the cancel button, so
                            // this click leaves select mode and clears all flags.
                            tv_totalRecord.performClick();

                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    // The tip text is set after show(), and it carries the number of checked
                    // items.
                    dialog.setTextTips(String.format(getResources().getString(R.string.delete_tips), currentSelctCount));
                }

            } else {
                isSelectMore = true;
                checkboxAll.setVisibility(View.VISIBLE);
                selectmore.setText(getResources().getString(R.string.delete_l));
                // Export mode uses the same select mode, but shows the export text in place of the
                // delete text.
                if (isExport && tvExport != null) {
                    tvExport.setVisibility(View.VISIBLE);
                    selectmore.setVisibility(View.GONE);
                    setExportModeItemStatus();
                } else {
                    setDeleteModeItemStatus();
                }

                notifyDataAdapter();
            }

        } else if (view.getId() == R.id.tv_totalRecord) {
            //点击了取消按钮
            if (isSelectMore) {
                isSelectMore = false;
                checkboxAll.setVisibility(View.GONE);
                if (isExport && tvExport != null) {
                    tvExport.setVisibility(View.GONE);
                    selectmore.setVisibility(View.VISIBLE);
                }
                for (ItemStatus itemState : itemStatusLinkedList) {
                    itemState.mIsCheckBoxSelected = false;
                    itemState.mIsItemSelected = false;
                }
                checkboxAll.setChecked(false);
                selectmore.setText(getResources().getString(R.string.batchDelete));
                isExport = false;
                notifyDataAdapter();
            }

        } else if (view.getId() == R.id.tvExport) {
            // With nothing checked, onExport still runs, with an empty list.
            if (currentSelctCount <= 0) {
                onExport(new ArrayList<>());
                return;
            }
            // Collects the absolute data indexes of all checked items across every page, in
            // ascending order.
            List<Integer> selectedIndexes = new ArrayList<>();
            for (int i = 0; i < itemStatusLinkedList.size(); ++i) {
                if (itemStatusLinkedList.get(i).mIsCheckBoxSelected) {
                    selectedIndexes.add(i);
                }
            }
            onExport(selectedIndexes);
        }
    }

    /**
     * Runs on entry to delete select mode; it starts with no checks and no highlight.
     */
    protected void setDeleteModeItemStatus() {
        for (ItemStatus itemState : itemStatusLinkedList) {
            itemState.mIsCheckBoxSelected = false;
            itemState.mIsItemSelected = false;
        }
    }

    protected void setExportModeItemStatus() {
        for (ItemStatus itemState : itemStatusLinkedList) {
            itemState.mIsCheckBoxSelected = false;
            itemState.mIsItemSelected = false;
        }
    }

    /**
     * Leaves select mode by simulating the cancel click, so the same cleanup path runs.
     */
    public void exitSelectMode() {
        if (isSelectMore) {
            tv_totalRecord.performClick();
        }
    }

    /**
     * Switching from delete select mode to export first leaves select mode. Setting isExport
     * before the simulated click is what makes onClick show the export text.
     */
    public void enterExportSelectMode() {
        if (isSelectMore && !isExport) {
            exitSelectMode();
        }
        if (!isSelectMore) {
            isExport = true;
            selectmore.performClick();
        }
    }

    public boolean isInSelectMode() {
        return isSelectMore;
    }

    /**
     * Hook that receives the checked data indexes; it does nothing here.
     */
    protected void onExport(List<Integer> items) {

    }

    /**
     * Binds only the rows of the current page; each position is turned into an absolute data index
     * before any lookup.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private ItemClickCallBack clickCallBack;

        public void setClickCallBack(ItemClickCallBack callBack) {
            clickCallBack = callBack;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.road_design_intersect_ele_list_item_layout, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (holder.itemView == null) return;
            // Example: on page 2, position 3 maps to data index 3 + 1*50 = 53.
            final int dataIndex = position + (currentPageIndex - 1) * itemLimit;
            ArrayList<String> mList = getItemArraryList(dataIndex);

            // A null or empty value list leaves the recycled row as it was bound before.
            if (mList == null || mList.size() <= 0) {
                return;
            }
            final TextView[] valueViews = new TextView[mListHeadItemsName.size()];
            final LinearLayout linearLayout = holder.linearLayout;

            int imagePatch = getImageInFront(dataIndex);
            if (imagePatch > 0) {
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setBackgroundResource(imagePatch);
            } else {
                holder.img.setVisibility(View.GONE);
            }
            // Cells are rebuilt on every bind, so a change in column count after
            // recreateHeadControl is picked up.
            linearLayout.removeAllViews();
            for (int i = 0; i < mListHeadItemsName.size(); ++i) {
                TextView tvValue = new TextView(getContext());
                setTextParams(i == 0, tvValue, mListHeadItemsName.size());

                // Highlighted rows get black text; an index beyond the status list falls back to
                // the normal color.
                tvValue.setTextColor(itemStatusLinkedList.size() > dataIndex ?
                        itemStatusLinkedList.get(dataIndex).mIsItemSelected ? Color.parseColor("#000000") :
                                getResources().getColor(R.color.ui_signal_perference_right_tips_text_color)
                        :
                        getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
                linearLayout.addView(tvValue);
                valueViews[i] = tvValue;
            }

            // The listener is replaced before setChecked is called below. A recycled holder's old
            // listener, tied to another data index, therefore cannot fire, and the new one writes
            // this row's flag and recounts through initUI.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    itemStatusLinkedList.get(dataIndex).mIsCheckBoxSelected = isChecked;
                    initUI();
                }
            });
            if (isSelectMore) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (itemStatusLinkedList.get(dataIndex).mIsCheckBoxSelected) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                // Items that cannot be selected keep an invisible, disabled checkbox, and the row
                // itself is disabled so taps are ignored.
                if (!itemStatusLinkedList.get(dataIndex).mCanbeSelect) {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setEnabled(false);
                    holder.itemView.setEnabled(false);
                    holder.checkBox.setVisibility(View.INVISIBLE);
                } else {
                    holder.checkBox.setEnabled(true);
                    holder.itemView.setEnabled(true);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.itemView.setEnabled(true);
            }
            for (int i = 0; i < mListHeadItemsName.size(); ++i) {
                String value = mList.get(i);
                valueViews[i].setText(value);
            }

            // The stripes follow the position within the page, and a highlighted row overrides
            // them.
            if (position % 2 != 0) {
                holder.itemView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            if (itemStatusLinkedList.size() > dataIndex && itemStatusLinkedList.get(dataIndex).mIsItemSelected) {
                holder.itemView.setBackgroundColor(Color.parseColor("#e6bf6c"));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallBack != null) {
                        clickCallBack.onItemClick(dataIndex);
                    }
                }
            });

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            // Asks for the row count of the current page only, so changing the page and notifying
            // rebinds a new 50-row window.
            int count = GetCountSpecialPage(currentPageIndex);
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return 0; //多布局的时候用
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView img;
            public CheckBox checkBox;
            public LinearLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
                checkBox = (CheckBox) itemView.findViewById(R.id.check);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.layoutTextItems);
            }
        }
    }

    /**
     * Inverse of the binding offset: data index 53 on page 2 gives adapter position 3.
     */
    public int getAdpaterIndex(int dataIndex) {
        return dataIndex - (currentPageIndex - 1) * itemLimit;
    }

    /**
     * 获取当前页有多少条记录
     *
     * @param currentPage
     * @return
     */
    protected int GetCountSpecialPage(int currentPage) {
        // Returns 50 for any page before the last. The last page gets the rest: with 120 items and
        // 3 pages, page 3 gets 120 - 2*50 = 20 rows. It returns 0 before initUI has set toltalPage
        // and for pages beyond it.
        if (toltalPage == 0) return 0;

        int count = 0;
        if (currentPage - 1 < toltalPage - 1) {
            count = itemLimit;
        }

        // 如果当前页为最后一页,则获取剩余的数据
        if ((currentPage - 1) == toltalPage - 1) {
            count = getCountItem() == 0 ? 0 : getCountItem() - (toltalPage - 1) * itemLimit;
        }

        return count;
    }

    //region 设置item的数据项
    protected ArrayList<String> getItemArraryList(int dataIndex) {
        return new ArrayList<>();
    }

    //endregion

    protected int getCountItem() {
        return 0;
    }

    /**
     * Hook for a drawable resource shown before the row; a value of 0 or less hides the icon.
     */
    protected int getImageInFront(int dataIndex) {
        return -1;
    }

    /**
     * Refreshes the counters and texts first, then rebinds the rows, so the bound rows see the new
     * page and flags.
     */
    public void notifyDataAdapter() {
        initUI();
        pointAdapter.notifyDataSetChanged();
    }

    /**
     * Syncs the status list and the paging with getCountItem(), then updates the header texts for
     * the current mode. It returns early when detached, which also covers delayed page runnables.
     */
    public void initUI() {
        if (getActivity() == null)
            return;

        initExtendData(getCountItem());
        int totalCount = getCountItem();

        // Example: 120 items give 2 + 1 = 3 pages, 100 give 2, and 0 give 1, so toltalPage is
        // never 0 after this line.
        toltalPage = totalCount / itemLimit;
        toltalPage += totalCount % itemLimit == 0 ? (totalCount == 0 ? 1 : 0) : 1;
        // After deletions shrink the list, this pulls the current page back onto the new last
        // page.
        if (currentPageIndex > toltalPage) currentPageIndex = toltalPage;

        if (isSelectMore) {
            currentSelctCount = 0;
            for (ItemStatus itemState : itemStatusLinkedList) {
                if (itemState.mIsCheckBoxSelected) {
                    ++currentSelctCount;
                }
            }
            // The select-all box is checked only when every selectable item is checked; it stays
            // unchecked with no items or no selectable items.
            if (itemStatusLinkedList.size() == 0) {
                checkboxAll.setChecked(false);
            } else {
                int totalCanBeCount = 0;
                for (int i = 0; i < itemStatusLinkedList.size(); ++i) {
                    if (itemStatusLinkedList.get(i).mCanbeSelect) {
                        ++totalCanBeCount;
                    }
                }
                if (totalCanBeCount == 0) {
                    checkboxAll.setChecked(false);
                } else {
                    if (currentSelctCount == totalCanBeCount) {
                        checkboxAll.setChecked(true);
                    } else {
                        checkboxAll.setChecked(false);

                    }
                }
            }
            tv_currentTotalPage.setText(String.format(getString(R.string.LayerManagerMenuTitleFormate), currentSelctCount));
            tv_totalRecord.setText(getResources().getString(R.string.global_cancel));
            tv_totalRecord.setTextAppearance(getActivity(), R.style.TextColorGray);
            tv_totalRecord.setTextSize(20f);
            mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.GONE);
        } else {
            tv_totalRecord.setText(String.format(getString(R.string.total_record), totalCount));
            if (isNeedSelectMore)
                selectmore.setVisibility(totalCount > 0 ? View.VISIBLE : View.INVISIBLE);
            tv_totalRecord.setTextColor(Color.parseColor("#4d4d4d"));
            tv_totalRecord.setTextSize(16f);
            tv_currentTotalPage.setText(String.format(getString(R.string.current_total_page), currentPageIndex, toltalPage));
            // performClick toggles the box and runs the select-all listener, which writes every
            // item status and calls notifyDataAdapter; setChecked alone would only change the box.
            if (checkboxAll != null && checkboxAll.isChecked()) {
                checkboxAll.setChecked(false);
                checkboxAll.performClick();//这里要调用点击事件，不能设置setChecked;
            }

            // The add button follows setShowAdd outside select mode and is always hidden inside
            // it.
            boolean visibility = isShowAdd;
            mRootView.findViewById(R.id.imgAddPoint).setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Resets to the first page; the list only changes after the next notifyDataAdapter.
     */
    public void initCurrentPageIndex() {
        currentPageIndex = 1;
    }

    /**
     * Keeps one status per item. A same-size count keeps the existing flags, but any size change
     * rebuilds the list with defaults. Example: deleting one item from 10 clears all checks and
     * highlights.
     */
    protected void initExtendData(int changeTo) {
        if (itemStatusLinkedList == null) {
            itemStatusLinkedList = new LinkedList<>();
        }

        if (changeTo != itemStatusLinkedList.size()) {
            itemStatusLinkedList.clear();
            for (int i = 0; i < changeTo; i++) {
                ItemStatus itemState = new ItemStatus();
                itemStatusLinkedList.add(itemState);
            }
        }
    }

    /**
     * Layout manager whose layout pass catches IndexOutOfBoundsException and prints it instead of
     * throwing it.
     */
    private static class MyLinearLayoutManager extends LinearLayoutManager {

        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        public MyLinearLayoutManager(Context context, int orientation,
                                     boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending page-change runnables so they do not run once the view is gone.
        mPageHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Hook that receives the clicked data index, or -1 when the single highlight is cleared.
     */
    protected void onItemChlick(int dataIndex) {

    }

    public interface ItemClickCallBack {
        public void onItemClick(int position);
    }

    private boolean isShowAdd = true;

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
    }

    /**
     * Separate confirm dialog that calls onDeleteItem. Unlike the batch delete, it passes no
     * indexes and does not touch select mode.
     */
    protected void deleteTips() {
        SimpleTipsDialog dialog = new SimpleTipsDialog(getActivity(), getResources().getString(R.string.tips), R.layout.dialog_delete, R.style.DialogBlackBgStyle);
        dialog.show();
        dialog.setTextTips(getResources().getString(R.string.delete_confirm));
        dialog.setOnClickListner(new SimpleTipsDialog.OnClickListner() {
            @Override
            public void onCancle() {
                dialog.dismiss();
            }

            @Override
            public void onComfirm() {
                onDeleteItem();
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs once after all checked items have gone through deleteItem, before select mode is left.
     */
    protected void afterDelete() {

    }

    /**
     * Hook that removes one item by absolute data index; calls come in descending index order.
     */
    protected void deleteItem(int index) {

    }

    protected void onDeleteItem() {

    }
}
