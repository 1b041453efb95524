/*
 * Shows a subclass's records as a paged, multi-column list with a header row, and switches between
 * a browsing mode and an edit mode with per-row checkboxes. Data flows in one direction.
 * getItemsCount feeds initListviewData, which sets the record and page counts. ResetListView then
 * builds the page start offsets, clamps the current page and fills mPageItemsIndex.
 * DoListViewItemsNumsChange rebuilds one ItemStatus per visible row, and ListNumsColAdapter draws
 * each row from these. Pulling down moves to the previous page and a long upward swipe moves to
 * the next, each through a delayed Handler task that calls refreshUI. Dragging sideways over the
 * header or rows scrolls the header, and every row's scroller follows it.
 */
package com.peldeno.ui.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomHScrollView;
import com.peldeno.ui.weight.listview.SimpleFooter;
import com.peldeno.ui.weight.listview.SimpleHeader;
import com.peldeno.ui.weight.listview.ZrcListView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Subclasses override the hooks (getItemsCount, getIndexDataArray, deleteItem, onAdd and the
 * others) and may set mRootViewId or mItemCanLongClick before onCreate reads them.
 */
public class CommonManagerPageListActivity extends CustomActivity implements
		View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Its size sets the column count for both the header and every row, so getIndexDataArray must
	 * return at least this many strings.
	 */
	protected ArrayList<String> mListHeadItemsName = new ArrayList<String>();

	private ZrcListView rightListView;
	/**
	 * Page size, and so the number of rows built per page; the page count is the record count
	 * divided by this, rounded up.
	 */
	protected int mMaxShowLinesPage = 100;
	/**
	 * When true, initListviewData halves mMaxShowLinesPage once and then clears the flag, so the
	 * halving is not repeated.
	 */
	private boolean mbShowDoublePage = false; // 是否显示双列分页

	/**
	 * One instance per row of the current page, kept in mItemsExtendData at the same position the
	 * row has in the list.
	 */
	public class ItemStatus {
		public boolean mIsCheckBoxVisible = false;
		public boolean mIsCheckBoxSelected = false;
		/**
		 * Absolute record index of the row, filled from mPageItemsIndex by
		 * DoListViewItemsNumsChange; -1 until then.
		 */
		public int mTheItemRecordIndex = -1;

		protected ItemStatus() {
		}
	}

	protected String mstrNoDataTip = "";
	protected int mValidDataCount = 0;

	protected int mCurrentSelectPageIndex = 0;
	protected int mPagesCount = 0;
	protected int mRecordCount = 0;
	/**
	 * Start record index of each page; for example 250 records at 100 per page give [0, 100, 200].
	 */
	protected ArrayList<Integer> mEveryPageOffestArray = new ArrayList<Integer>();
	/**
	 * Record indices shown on the current page, by row position; with the example above, page
	 * index 2 holds 200 to 249.
	 */
	protected ArrayList<Integer> mPageItemsIndex = new ArrayList<Integer>();
	/**
	 * Stays -1 until initUI calls SetActionBarStatus, then holds one of the two mode constants
	 * below.
	 */
	protected int mCurrentListViewStatus = -1;

	protected ListNumsColAdapter mColAdapter = null;
	protected LinearLayout mListHead = null;
	protected LinkedList<ItemStatus> mItemsExtendData;

	/**
	 * Must contain every view id looked up in this class, because several lookups are used without
	 * a null check.
	 */
	protected int mRootViewId = R.layout.layout_common_feature_manager_page_list;
	/**
	 * Read only in initUI, so a change after onCreate has no effect.
	 */
	protected boolean mItemCanLongClick = true;

	/**
	 * Row positions on the current page; kept up to date only while mbMoreSelect is true.
	 */
	protected ArrayList<Integer> mSelectList = new ArrayList<Integer>();
	private boolean mbCheckAll = false;

	// 监听界面的全选按钮
	protected CheckBox mCheckBoxAllBox;
	protected TextView mTextViewEdit;
	protected TextView mTextViewCount;
	protected View mBarSurface;
	protected TextView mTitleCenter = null;
	/**
	 * Selected-row count last computed by the adapter's checkbox callback; the select-all handler
	 * reads it to decide whether unticking select-all should clear every row.
	 */
	private int mnSelectCount = 0;
	protected boolean mbMoreSelect = false;
	/**
	 * Passed to getImageInFront for every row; a result of 0 leaves the row's image unchanged.
	 */
	protected int mndrawableId = -1;
	/**
	 * Row position drawn with a flat grey highlight; the default -1 matches no row.
	 */
	protected int mnOnclickSelect = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set first, because initData looks up its views right away.
		setContentView(mRootViewId);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Text that OnListSizeChangeForUI puts in the empty-list panel.
		mstrNoDataTip = getString(R.string.NowOperationDenyForNoData);

		// initData must run before initUI, because initUI uses mListHead and the Handler that
		// initData creates.
		initData();

		// 初始化数据完成
		initUI();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the page index is saved; edit mode and row selections are rebuilt in default mode
		// on restore.
		outState.putInt("CurrentPageSelectIndex", mCurrentSelectPageIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Android calls this after onCreate, so the views and adapter already exist here.
		restoreUIInstanceState(savedInstanceState);
	}

	/**
	 * Shows the optional no-data panel with mstrNoDataTip when getItemsCount is 0 and hides it
	 * otherwise; layouts without the panel skip this.
	 */
	protected void OnListSizeChangeForUI() {
		View viewParameterTips = findViewById(R.id.layoutTransformParameterDataTips);
		if (null != viewParameterTips) {
			if (getItemsCount() == 0) {
				viewParameterTips.setVisibility(View.VISIBLE);
				TextView textViewTips = (TextView) viewParameterTips
						.findViewById(R.id.textViewNoDataTips);
				textViewTips.setText(mstrNoDataTip);
			} else {
				viewParameterTips.setVisibility(View.GONE);
			}
		}
	}

	// 重建界面，恢复重建前的界面
	protected void restoreUIInstanceState(Bundle savedInstanceState) {
		// getInt returns 0 when the key is missing, so a bundle without it restores the first
		// page.
		int iPageIndex = savedInstanceState.getInt("CurrentPageSelectIndex");

		// The header is rebuilt before the counts are recomputed, so the column count matches the
		// rows drawn later.
		recreateHeadControl();

		OnListSizeChangeForUI();

		initListviewData();

		// Resets to a page other than the saved one first so that setScrollToPage sees a
		// different page and rebuilds it.
		ResetListView(iPageIndex == 1 ? 0 : 1);
		// An out-of-range saved index is ignored by setScrollToPage, leaving the page chosen by
		// ResetListView.
		setScrollToPage(iPageIndex, true);

	}

	/**
	 * Finds the shared views, reads the column names, creates the Handler and builds page 0. The
	 * adapter does not exist yet, so only row state is prepared here.
	 */
	protected void initData() {
		// 从外部读列表要显示的内容描述

		mListHead = (LinearLayout) findViewById(R.id.surfaceManagerListHead);
		mTitleCenter = (TextView) findViewById(R.id.textViewShowPageIndex);
		mCheckBoxAllBox = (CheckBox) findViewById(R.id.checkBoxAll);
		mTextViewCount = (TextView) findViewById(R.id.textViewShowNumsRecord);
		mTextViewEdit = (TextView) findViewById(R.id.textViewEdit);
		mBarSurface = findViewById(R.id.barSurface);

		mTextViewEdit.setOnClickListener(this);
		mCheckBoxAllBox.setOnCheckedChangeListener(this);
		// Overridable: whatever this returns defines the columns for the whole activity.
		mListHeadItemsName = readListHeadItemsFromWhere();
		// Created on the UI thread, so its delayed page-change tasks run there; onDestroy clears
		// them.
		mHandler = new Handler();
		recreateHeadControl();

		initListviewData();

		// Page 0 is built and then its row statuses are created; the adapter made later in initUI
		// reads this same state.
		ResetListView(0);
		DoListViewItemsNumsChange();

	}

	// 设置监听控件函数
	protected void initUI() {

		// Wires listeners, the pull-to-refresh header and footer, and the adapter, then enters
		// default mode.
		rightListView = (ZrcListView) findViewById(R.id.listViewCommonFeatureItems);
		// Touches on the header go to its horizontal scroller, so dragging the header scrolls the
		// columns.
		mListHead
				.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		// Each toolbar button is optional in the layout; the ones present are routed through
		// onClick.
		if (null != findViewById(R.id.barRemove)) {
			findViewById(R.id.barRemove).setOnClickListener(this);
		}
		if (null != findViewById(R.id.btAdd)) {
			findViewById(R.id.btAdd).setOnClickListener(this);
		}
		if (null != findViewById(R.id.btExport)) {
			findViewById(R.id.btExport).setOnClickListener(this);
		}
		if (null != findViewById(R.id.btImport)) {
			findViewById(R.id.btImport).setOnClickListener(this);
		}
		if (null != findViewById(R.id.btSetting)) {
			findViewById(R.id.btSetting).setOnClickListener(this);
		}
		// A long press on any row enters edit mode through OnEdit.
		if (mItemCanLongClick) {
			rightListView.setOnItemLongClickListener(new OnLongClickListener());
		}

		// In edit mode a click toggles the row's selection; otherwise it goes to onListItemClick.
		rightListView.setOnItemClickListener(new OnItemClickListener());

		// 刷新相关设置
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		rightListView.setHeadable(header);

		// 加载更多相关设置
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		rightListView.setFootable(footer);

		// Every list touch is also fed to the header scroller, so a sideways drag over the rows
		// scrolls the header, and the header then moves each row. Returning false lets the list
		// handle the same event as usual.
		rightListView.setOnTouchListener(new View.OnTouchListener() {

			// y1 and x1 hold the ACTION_DOWN position and y2 the latest ACTION_MOVE height; they
			// persist across gestures because they are fields of this listener.
			int y1;
			int y2;
			int x1;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				CustomHScrollView scrollView = ((CustomHScrollView) mListHead
						.findViewById(R.id.headHorizontalScrollView));
				scrollView.onTouchEvent(event);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = (int) event.getY();
					x1 = (int) event.getX();
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					y2 = (int) event.getY();
					// A sideways drag only scrolls the columns, so the list calls off the row's
					// click and long click.
					int dx = Math.abs((int) event.getX() - x1);
					// With a touch slop of 16 px, a move of dx 40 and dy 10 cancels the row click,
					// while dx 12 does not.
					if (dx > ViewConfiguration.get(v.getContext()).getScaledTouchSlop() && dx > Math.abs(y2 - y1)) {
						// A copy carries the cancel, so the original event keeps its action, and
						// recycle returns the copy to the pool.
						MotionEvent cancel = MotionEvent.obtain(event);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						rightListView.onTouchEvent(cancel);
						cancel.recycle();
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// y1 - y2 is positive when the finger moved up; more than 300 px upward with a
					// further page available starts the footer load.
					if (y1 - y2 > 300
							&& mCurrentSelectPageIndex + 1 <= mPagesCount - 1) {
						rightListView.startLoadMore();
						// The listener is set again on each qualifying swipe and replaces the one
						// set before.
						rightListView
								.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

									@Override
									public void onStart() {
										Log.i("Show", mCurrentSelectPageIndex
												+ ",,"
												+ mCurrentSelectPageIndex);
										// The conditions are checked again when loading starts,
										// because the mode or page may have changed since the
										// swipe; otherwise the footer is stopped.
										if (mCurrentListViewStatus == CurrentListViewStatusDefaultMode
												&& mPagesCount > 1
												&& mCurrentSelectPageIndex + 1 <= mPagesCount - 1) {
											loadMore(true);
										} else {
											rightListView.stopLoadMore();
										}
									}
								});
					}
				}
				Log.i("Y", String.valueOf(y2 - y1));
				return false;
			}
		});

		// Pulling down goes back one page, but only in default mode with more than one page;
		// otherwise the header shows the failure text.
		rightListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				if (mCurrentListViewStatus == CurrentListViewStatusDefaultMode
						&& mPagesCount > 1) {
					refresh(true);
				} else {
					rightListView
							.setRefreshFail(getString(R.string.CustomDataLoadFaile));
				}
			}
		});

		// The adapter is created only after row state exists, because getCount and getView read
		// mPageItemsIndex and mItemsExtendData.
		mColAdapter = new ListNumsColAdapter(this);
		rightListView.setAdapter(mColAdapter);

		// Puts every row into default mode and sets the edit label before the first draw.
		SetActionBarStatus(CurrentListViewStatusDefaultMode);

		ShowUITips(false);

	}

	@Override
	protected void onDestroy() {
		// Drops pending refresh and loadMore tasks so they do not touch the list after the
		// activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 下拉刷新
	 */
	private void refresh(final boolean bLoad) {
		// After 500 ms, steps back one page if not on the first. For example, index 2 of 3 pages
		// becomes 1, and refreshUI(true) rebuilds that page from a fresh count.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// On the first page there is nothing earlier, so the refresh is reported as
				// failed.
				if (mCurrentSelectPageIndex >= 1) {
					mCurrentSelectPageIndex -= 1;

					if ((mCurrentSelectPageIndex >= 0 && mCurrentSelectPageIndex < mPagesCount)
							&& bLoad) {
						refreshUI(true);

						rightListView
								.setRefreshSuccess(getString(R.string.CustomDataLoadSucceed));
					} else {
						rightListView
								.setRefreshFail(getString(R.string.CustomDataLoadFaile));
					}
				} else {
					rightListView
							.setRefreshFail(getString(R.string.CustomDataLoadFaile));
				}
			}
		}, 500);
	}

	/**
	 * 加载更多
	 */
	private void loadMore(final boolean bLoad) {
		// After 1000 ms, advances one page if one exists. For example, index 1 of 3 pages becomes
		// 2, the page is rebuilt, and the list jumps to its first row.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (bLoad) {
					if (mCurrentSelectPageIndex + 1 <= mPagesCount - 1) {
						mCurrentSelectPageIndex += 1;
						rightListView.setLoadMoreSuccess();
						refreshUI(true);
						if (rightListView != null) {
							rightListView.setSelection(0);
						}

					} else {
						rightListView.stopLoadMore();
					}
				} else {
					rightListView.stopLoadMore();
				}
			}
		}, 1000);
	}

	private Handler mHandler;

	/**
	 * Creates the list on first use, so callers never receive null.
	 */
	protected LinkedList<ItemStatus> GetItemsExtendData() {
		if (null == mItemsExtendData) {
			mItemsExtendData = new LinkedList<ItemStatus>();
		}

		return mItemsExtendData;
	}

	// 重新依列表中现有的项目数目调整分页数目
	// 并重置列表滚动位置，将指定的分页放到最前面
	protected void ResetListView(int iOffestPageIndex) {
		// The offsets are rebuilt first, since that step may correct mRecordCount and mPagesCount,
		// which the clamp uses.
		ResetEveryPageOffestArray();
		mCurrentSelectPageIndex = iOffestPageIndex;

		// The upper clamp runs before the lower one, so with zero pages the index first becomes -1
		// and then ends at 0.
		if (mCurrentSelectPageIndex >= mPagesCount) {
			mCurrentSelectPageIndex = mPagesCount - 1;
		}

		if (mCurrentSelectPageIndex < 0) {
			mCurrentSelectPageIndex = 0;
		}

		ResetPageItemsIndex(mCurrentSelectPageIndex);
	}

	/**
	 * Walks every page, records the record index of each page's first row, and counts all rows it
	 * placed in iIndex.
	 */
	public void ResetEveryPageOffestArray() {
		mEveryPageOffestArray.clear();
		int iCurrentPageItemsCount = 0;
		int iTotalCount = 0;
		int iIndex = 0;
		int iPageIndex = 0;
		// Rows are counted with GetCountSpecialPage; with 250 records at 100 per page the pages
		// hold 100, 100 and 50, giving iIndex 250.
		for (; iPageIndex < mPagesCount; iPageIndex++) {
			int iPageItemCount = GetCountSpecialPage(iPageIndex);

			iCurrentPageItemsCount = 0;
			for (; iCurrentPageItemsCount < iPageItemCount
					&& iTotalCount < mRecordCount; iCurrentPageItemsCount++, iTotalCount++, iIndex++) {
				// Only a page that places at least one row adds an offset, so a page with a count
				// of 0 adds none.
				if (0 == iCurrentPageItemsCount) {
					mEveryPageOffestArray.add(iTotalCount);
				}
			}

		}

		// If the pages cover fewer rows than mRecordCount, the record count shrinks to what was
		// placed and the page count is recomputed with the same rounding up.
		if (iIndex != mRecordCount) {
			mRecordCount = iIndex;

			mPagesCount = mRecordCount / mMaxShowLinesPage
					+ (((mRecordCount % mMaxShowLinesPage == 0)) ? 0 : 1);

		}
	}

	/**
	 * Fills mPageItemsIndex with consecutive record indices from the page's start offset. A page
	 * with no offset entry returns early and leaves the previous contents in place.
	 */
	public void ResetPageItemsIndex(int pageOffest) {
		if (pageOffest >= mEveryPageOffestArray.size()) {
			return;
		}

		int theTotalIndex = 0;
		int iPageItemCount = GetCountSpecialPage(pageOffest);
		// For page 1 with offsets [0, 100, 200] this starts at 100 and adds 100 to 199.
		theTotalIndex = mEveryPageOffestArray.get(pageOffest);

		mPageItemsIndex.clear();

		int iCurrentPageItemsCount = 0;
		while (iCurrentPageItemsCount < iPageItemCount) {
			int iIndex = theTotalIndex;
			// On the last page, filling stops at mRecordCount, so a page holding 50 rows gets 200
			// to 249.
			if (pageOffest == mPagesCount - 1 && iIndex >= mRecordCount) {
				break;
			}

			// On an earlier page, filling stops before the last page's first record, so two pages
			// never share a row.
			if (pageOffest < mPagesCount - 1
					&& theTotalIndex >= mEveryPageOffestArray
							.get(mPagesCount - 1)) {
				break;
			}

			mPageItemsIndex.add(iIndex);

			theTotalIndex++;
			iCurrentPageItemsCount++;
		}
	}

	// 返回一条数据中要显示的多列数据
	// 返回数组的长度与表头列数相同
	public ArrayList<String> getIndexDataArray(int iRowIndex) {
		// The default text for each cell is the record index twice, for example "7:7" for row 7;
		// subclasses override this to supply real cells.
		int nColCount = mListHeadItemsName.size(); // 实际列数
		ArrayList<String> arrayString = new ArrayList<String>();

		for (int j = 0; j < nColCount; j++) {
			arrayString.add(String.valueOf(iRowIndex) + ":"
					+ String.valueOf(iRowIndex));
		}
		return arrayString;
	}

	/**
	 * Replaces every row status with fresh ones for the current page, so checkboxes start hidden
	 * and unselected. mPageItemsIndex must already hold the page's indices, because it is read by
	 * row position.
	 */
	protected void DoListViewItemsNumsChange() {
		int iSpecialPageItemsCount = GetCountSpecialPage(mCurrentSelectPageIndex);
		// 同步ListView和head的节点数
		GetItemsExtendData().clear();

		for (int iIndex = 0; iIndex < iSpecialPageItemsCount; iIndex++) {
			ItemStatus itemStatus = new ItemStatus();
			itemStatus.mTheItemRecordIndex = mPageItemsIndex.get(iIndex);

			GetItemsExtendData().add(itemStatus);
		}

		// Before initUI creates the adapter, only row state is rebuilt here.
		if (null != mColAdapter) {
			// 通知adapter，“当前绑定的数据集已改变”，以触发列表显示的更改
			// 需要在UI线程中运行
			mColAdapter.notifyDataSetChanged();
		}

		// Refreshes the toolbar, record count and page title for the new state.
		ShowUITips(false);
	}

	/**
	 * Rebuilds the rows of the page in mCurrentSelectPageIndex and returns to default mode, which
	 * clears any selection.
	 */
	private void onPageChange(boolean bLoad) {
		ResetPageItemsIndex(mCurrentSelectPageIndex);
		// 需要调节Listview的Items数
		DoListViewItemsNumsChange();
		SetActionBarStatus(CurrentListViewStatusDefaultMode);
	}

	protected void setScrollToPage(int iPageIndex, boolean bLoad) {
		// Out-of-range pages are ignored, and asking for the current page does nothing, so no
		// rebuild happens.
		if (iPageIndex < 0 || iPageIndex >= mPagesCount) {
			return;
		}

		if (mCurrentSelectPageIndex != iPageIndex) {
			mCurrentSelectPageIndex = iPageIndex;
			onPageChange(bLoad);
		}

	}

	/**
	 * 这里表头，子类可重写修改表头名称
	 */
	public ArrayList<String> readListHeadItemsFromWhere() {
		ArrayList<String> arrayStrings = new ArrayList<String>();
		arrayStrings.add("点名");
		arrayStrings.add("编码");
		return arrayStrings;
	}

	// 根据传入的字符串，动态的建立控件
	protected void recreateHeadControl() {
		// Returns before the header exists; otherwise clears the header labels and adds one per
		// column name.
		if (mListHead == null) {
			return;
		}
		LinearLayout layoutTextItems = (LinearLayout) findViewById(R.id.layoutTextItems);
		layoutTextItems.removeAllViews();

		for (int i = 0; i < mListHeadItemsName.size(); i++) {
			TextView textView = new TextView(this);
			setTextParams(textView, mListHeadItemsName.size());
			textView.setTextColor(getResources().getColor(
					R.color.ui_signal_perference_text_color));
			// Overrides the size 14 set inside setTextParams, so header labels are larger than row
			// cells.
			textView.setTextSize(16);
			textView.setText(mListHeadItemsName.get(i));
			layoutTextItems.addView(textView);
		}

	}

	/**
	 * Values stored in mCurrentListViewStatus; SetActionBarStatus takes one of these.
	 */
	protected static final int CurrentListViewStatusDefaultMode = 0;
	protected static final int CurrentListViewStatusEditMode = 1;

	/**
	 * Both modes clear every row's selection; default mode hides the checkboxes and edit mode
	 * shows them and resets the selected count in the title to 0. Any other value changes nothing
	 * but still redraws the list.
	 */
	protected void SetActionBarStatus(int iEditMode) {
		if (CurrentListViewStatusDefaultMode == iEditMode) {
			mCurrentListViewStatus = CurrentListViewStatusDefaultMode;
			invalidateOptionsMenu();

			// 去掉全选的标识为假
			for (ItemStatus lvi : GetItemsExtendData()) {
				lvi.mIsCheckBoxSelected = false;
				lvi.mIsCheckBoxVisible = false;
			}

			mTextViewEdit.setText(getString(R.string.SurveyMangerMoreSelect));
		} else if (CurrentListViewStatusEditMode == iEditMode) {
			mCurrentListViewStatus = CurrentListViewStatusEditMode;
			invalidateOptionsMenu();

			// 去掉全选的标识为假
			for (ItemStatus lvi : GetItemsExtendData()) {
				lvi.mIsCheckBoxSelected = false;
				lvi.mIsCheckBoxVisible = true;
			}
			selectNumberTitle(0);
			mTextViewEdit.setText(getString(R.string.global_cancel));
		}

		if (null != mColAdapter) {
			// 通知adapter，“当前绑定的数据集已改变”，以触发列表显示的更改
			// 需要在UI线程中运行
			mColAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Returning false keeps the options menu from being shown, whatever the superclass added.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// app icon in action bar clicked; go home
		if (android.R.id.home == item.getItemId()) {
			// The home arrow goes through finish, so in edit mode it leaves edit mode instead of
			// closing.
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		// Back and home first leave edit mode, and only a second press closes the activity.
		if (mCurrentListViewStatus != CurrentListViewStatusDefaultMode) {
			SetActionBarStatus(CurrentListViewStatusDefaultMode);
			ShowUITips(false);
			return;
		}

		// A cancel event ends any touch or pull the list is still tracking before the activity
		// closes.
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
		rightListView.dispatchTouchEvent(e);
		super.finish();
	}

	/**
	 * Hook for row clicks in default mode; position is relative to the current page.
	 */
	protected void onListItemClick(View view, int position) {

	}

	/**
	 * 该方法是用于点击列表item项，判断item的图标格式，不同的图标对应不同文件的图标格式<br>
	 * 
	 */
	protected int getImageInFront(int position, int drawableid) {

		// Default keeps the given drawable id; getView skips setting the image when the result is
		// 0.
		return drawableid;
	}

	/**
	 * Collects the positions of the selected rows on the current page, warns when there are none,
	 * and asks for confirmation before deleting.
	 */
	protected void OnRemove() {
		// 需要删除的项目号
		final ArrayList<Integer> needRemoveItemsIndexArray = new ArrayList<Integer>();

		// 取出所有选中的项目
		for (int iIndex = 0; iIndex < GetItemsExtendData().size(); iIndex++) {
			if (GetItemsExtendData().get(iIndex).mIsCheckBoxSelected) {
				// The positions stored are row positions within the current page, not
				// mTheItemRecordIndex values.
				needRemoveItemsIndexArray.add(new Integer(iIndex));
			}
		}

		// 没有选中项目时提示
		if (needRemoveItemsIndexArray.size() == 0) {
			ShowTipsInfo(getString(R.string.SurfaceManagerOperationNoSelectData));
			return;
		}

		String strTipContent = String
				.format(getResources().getString(
						R.string.SurfaceManagerRemoveTipContent));

		// 删除确认弹出框
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setTitle(getString(R.string.global_tip));
		builder.setMessage(strTipContent);
		builder.setNegativeButton(R.string.global_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setPositiveButton(getString(R.string.global_sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the sure button deletes; cancel just closes the dialog.
						onAlertDialogRemoveItemsSure(needRemoveItemsIndexArray);
					}
				}).show();
	}

	protected void onAlertDialogRemoveItemsSure(
			ArrayList<Integer> needRemoveItemsIndexArray) {
		// 最后一个选项的索引号，是从0数起的
		int k = needRemoveItemsIndexArray.size() - 1;
		// Deletes from the highest position down, so if deleteItem removes by list position, each
		// removal leaves the positions still waiting unchanged.
		for (; k >= 0; k--) {
			int iDeletItemIndex = needRemoveItemsIndexArray.get(k);
			deleteItem(iDeletItemIndex);
		}

		// Recounts and rebuilds the current page, clamped if the last page has emptied, then
		// leaves edit mode.
		refreshUI(true);
		SetActionBarStatus(CurrentListViewStatusDefaultMode);
	}

	/**
	 * Recounts the records and repaginates. With bLoad true the current page is kept if it still
	 * exists; with false ResetListView(mPagesCount) is clamped to the last page, so with 3 pages
	 * it lands on index 2.
	 */
	protected void refreshUI(Boolean bLoad) {
		OnListSizeChangeForUI();

		initListviewData();
		if (bLoad) {
			ResetListView(mCurrentSelectPageIndex);
		} else {
			ResetListView(mPagesCount);
		}

		// Rebuilds the row statuses for the page just chosen.
		DoListViewItemsNumsChange();
	}

	// 返回特定页的数量
	protected int GetCountSpecialPage(int iSpecialPage) {
		if (iSpecialPage < 0) {
			return 0;
		}

		// Every page before the last is full.
		if (iSpecialPage < mPagesCount - 1) {
			return mMaxShowLinesPage;
		}

		if (iSpecialPage == mPagesCount - 1) {
			// The last page holds the remainder; 250 records at 100 per page leave 50, and 200
			// records leave a full 100.
			return mRecordCount - mMaxShowLinesPage * (mPagesCount - 1);
		}

		// Pages past the end hold nothing.
		return 0;
	}

	private void initListviewData() {
		// The count always comes from getItemsCount, so subclasses must return the current number
		// of records.
		mRecordCount = getItemsCount();

		// 表示之前已分过双列
		if (mbShowDoublePage) {
			mMaxShowLinesPage = mMaxShowLinesPage / 2;
			mbShowDoublePage = false;
		}

		// Rounds up: 250 at 100 per page gives 3 pages, 200 gives 2, and 0 gives 0.
		mPagesCount = mRecordCount / mMaxShowLinesPage
				+ (((mRecordCount % mMaxShowLinesPage == 0)) ? 0 : 1); // 计算总页数
	}

	/**
	 * Writes the selected count into the title through a format string resource.
	 */
	private void selectNumberTitle(int iSelectCount) {
		String strSelectCountTitle = String.format(
				getResources().getString(R.string.LayerManagerMenuTitleFormate),
				iSelectCount);
		mTitleCenter.setText(strSelectCountTitle);
	}

	// 重写该方法用于获取真实数据量。
	protected int getItemsCount() {

		// Default of 0 makes the list empty and shows the no-data state.
		return 0;
	}

	// 重写该方法用于实现删除功能
	protected void deleteItem(int iIndex) {

	}

	/**
	 * Empty hooks, each called from the matching toolbar button in onClick.
	 */
	protected void onImport() {

	}

	protected void onAdd() {

	}

	protected void onSetting() {

	}

	/**
	 * Entered from a long press; switches to edit mode and shows the edit toolbar.
	 */
	protected void OnEdit() {
		SetActionBarStatus(CurrentListViewStatusEditMode);
		ShowUITips(true);
	}

	protected void onExportAll() {

	}

	protected void onExportSome(ArrayList<Integer> list) {
	}

	/**
	 * 表头滚动时同步滚动列表项
	 */
	class OnScrollChangedListenerImp implements CustomHScrollView.OnScrollChangedListener {
		/**
		 * The scroller of one row; each row view gets its own listener when it is inflated.
		 */
		CustomHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(CustomHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Mirrors the header's scroll position onto the row, so every row's columns line up
			// with the header.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	protected int dip2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel; 60 dp at density 1.33 is 79.8 + 0.5, which gives
		// 80.
		return (int) (dp * scale + 0.5f);
	}

	private void setTextParams(TextView t, int iEnableCollow) {

		// With no columns the view keeps its default settings.
		if (iEnableCollow == 0)
			return;

		t.setMaxLines(1);
		t.setTextSize(14);
		t.setPadding(1, 0, 1, 0);
		t.setGravity(Gravity.CENTER);

		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		int scrollWidth = 0;

		// Removes a 60 dp strip kept for the checkbox before dividing the width among columns.
		width = width - dip2px(this, 60); // 减去多选框的宽度

		// Up to 3 columns share the width, plus 40 px each; a 1080 px screen at density 3 leaves
		// 900 px, so 2 columns get 490 px each.
		if (iEnableCollow <= 3) {
			t.setWidth(width / iEnableCollow + 40);
			return;
		}

		// In landscape, at most 5 columns fit on screen plus 20 px each, and the rest are reached
		// by scrolling sideways.
		if (width > height) {
			if (iEnableCollow > 5) {
				scrollWidth = 20;
				t.setWidth(width / 5 + scrollWidth);
				return;
			} else {
				scrollWidth = 20;
				t.setWidth(width / iEnableCollow + scrollWidth);
				return;
			}
		} else {
			// In portrait with more than 3 columns, each column gets a third of the width plus 40
			// px; on the 900 px example that is 340 px.
			t.setWidth(width / 3 + 40);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 全选/全不选
		if (buttonView.getId() == R.id.checkBoxAll) {
			// Ticking select-all marks every row on the page as selected and redraws.
			if (isChecked) {
				for (ItemStatus lvi : GetItemsExtendData()) {
					lvi.mIsCheckBoxSelected = true;
				}

				// 通知adapter，“当前绑定的数据集已改变”，以触发列表显示的更改
				if (null != mColAdapter) {
					mColAdapter.notifyDataSetChanged();
				}

				return;
			} else {
				// 单点或多点选中的状态全不选中
				if (!isChecked
						&& mnSelectCount == mColAdapter.getCount()
						|| (!isChecked && mnSelectCount == 0)) {
					// Rows are cleared only when all or none were selected. If 10 rows were all
					// selected and one is unticked, the adapter unticks select-all with a count of
					// 9, and this branch leaves the other 9 selected.
					for (ItemStatus lvi : GetItemsExtendData()) {
						lvi.mIsCheckBoxSelected = false;
					}

					if (null != mColAdapter) {
						mColAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.textViewEdit) {
			// 切换默认状态与编辑状态
			if (CurrentListViewStatusDefaultMode == mCurrentListViewStatus) {
				// Unticking select-all first means edit mode never starts with it left ticked from
				// a previous round.
				mCheckBoxAllBox.setChecked(false);
				SetActionBarStatus(CurrentListViewStatusEditMode);
				ShowUITips(true);
			} else if (CurrentListViewStatusEditMode == mCurrentListViewStatus) {
				SetActionBarStatus(CurrentListViewStatusDefaultMode);
				ShowUITips(false);
			}

		} else if (v.getId() == R.id.barRemove) {
			OnRemove();
		} else if (v.getId() == R.id.btAdd) {
			onAdd();
		} else if (v.getId() == R.id.btExport) {
			onExportAll();
		} else if (v.getId() == R.id.btImport) {
			onImport();
		} else if (v.getId() == R.id.btSetting) {
			onSetting();
		}
	}

	private class OnItemClickListener implements
			ZrcListView.OnItemClickListener {

		@Override
		public void onItemClick(ZrcListView parent, View view,
				int position, long id) {
			// In edit mode a click flips only the row at the clicked position and redraws, without
			// calling onListItemClick.
			if (mCurrentListViewStatus == CurrentListViewStatusEditMode) {
				for (int iIndex = 0; iIndex < GetItemsExtendData().size(); iIndex++) {
					if (position == iIndex) {
						ItemStatus it = GetItemsExtendData().get(iIndex);

						if (it.mIsCheckBoxSelected) {
							it.mIsCheckBoxSelected = false;
						} else {
							it.mIsCheckBoxSelected = true;
						}
					}
				}

				if (null != mColAdapter) {
					mColAdapter.notifyDataSetChanged();
				}

				return;
			}

			onListItemClick(view, position);
		}
	}

	private class OnLongClickListener implements
			ZrcListView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(ZrcListView parent,
				View view, int position, long id) {
			// Any row enters edit mode; the row pressed is not selected.
			OnEdit();
			return false;
		}
	}

	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {

			CustomHScrollView scrollView = ((CustomHScrollView) mListHead
					.findViewById(R.id.headHorizontalScrollView));
			// Returning false lets the header also handle the touch after its scroller has seen
			// it.
			scrollView.onTouchEvent(event);
			return false;
		}

	}

	public class ListNumsColAdapter extends BaseAdapter implements
			CompoundButton.OnCheckedChangeListener {

		public List<ViewHolder> mHolderList = new ArrayList<CommonManagerPageListActivity.ViewHolder>();
		/**
		 * Cached row count of the current page; getCount refreshes it on each call.
		 */
		private int mCurrentItems = -1;// 当前页面数据数

		private LayoutInflater mLayoutInflater;
		private Context mContext;

		public ListNumsColAdapter(Context context) {
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// The count is always recomputed from the current page, so changing
			// mCurrentSelectPageIndex and notifying is enough to resize the list.
			if (mCurrentItems != GetCountSpecialPage(mCurrentSelectPageIndex)) {
				mCurrentItems = GetCountSpecialPage(mCurrentSelectPageIndex);
			}
			return GetCountSpecialPage(mCurrentSelectPageIndex);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			int iListHeadItemsCount = mListHeadItemsName.size(); // 列数
			ViewHolder holder;

			// A new row view registers its scroller with the header once; recycled views keep that
			// registration through the holder tag.
			if (view == null) {
				holder = new ViewHolder();
				view = mLayoutInflater.inflate(
						R.layout.layout_common_feature_manager_page_list_item,
						null);
				holder.layoutItem = (LinearLayout) view
						.findViewById(R.id.layoutItem);

				holder.isSelectedCheckBox = (CheckBox) view
						.findViewById(R.id.checkBoxIsSelected);
				holder.customHScrollView = (CustomHScrollView) view
						.findViewById(R.id.headHorizontalScrollView);
				holder.imageViewPointStyle = (ImageView) view
						.findViewById((R.id.imageviewPointStyle));
				holder.headIndex = (TextView) view.findViewById(R.id.textIndex);
				CustomHScrollView scrollView = ((CustomHScrollView) mListHead
						.findViewById(R.id.headHorizontalScrollView));

				scrollView
						.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
								holder.customHScrollView));

				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Odd and even rows alternate backgrounds; a row matching mnOnclickSelect is then
			// drawn with a flat grey instead.
			if (position % 2 != 0) {
				holder.layoutItem
						.setBackgroundResource(R.drawable.listview_pressed_grey_grey);
			} else {
				holder.layoutItem
						.setBackgroundResource(R.drawable.listview_pressed_white_grey);
			}

			// 点击item列表项背景变化
			if (mnOnclickSelect == position) {
				holder.layoutItem.setBackgroundColor(0xffe8e8e8);
			}

			// Shows a 1-based absolute number: page index 1, position 4 at 100 per page shows 105.
			holder.headIndex
					.setText(String.valueOf(mCurrentSelectPageIndex
							* mMaxShowLinesPage + position + 1));

			TextView[] textViews = new TextView[iListHeadItemsCount];

			LinearLayout layoutTextItems = (LinearLayout) view
					.findViewById(R.id.layoutTextItems);
			layoutTextItems.setClickable(true);
			// Cells are rebuilt on every bind, so a view recycled under a different column count
			// still gets the right number of cells.
			layoutTextItems.removeAllViews();

			for (int i = 0; i < iListHeadItemsCount; i++) {
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				setTextParams(textView, iListHeadItemsCount);
				textView.setTextColor(getResources().getColor(
						R.color.ui_signal_perference_right_tips_text_color));
				layoutTextItems.addView(textView);
				textViews[i] = textView;
			}

			// Cell text comes from the absolute record index, not the row position.
			ArrayList<String> arrayStrings = getIndexDataArray(mPageItemsIndex
					.get(position));

			for (int i = 0; i < iListHeadItemsCount; i++) {
				String str = arrayStrings.get(i);
				textViews[i].setText(str);
			}

			int idrawable = getImageInFront(position, mndrawableId);

			if (0 != idrawable) {
				holder.imageViewPointStyle
						.setImageResource(getImageInFront(position, mndrawableId));
			}

			// Edit mode hides the row number and shows the checkbox according to the row's status.
			if (mCurrentListViewStatus == CurrentListViewStatusEditMode) {
				holder.headIndex.setVisibility(View.GONE);
				if (position < GetItemsExtendData().size()&&holder.isSelectedCheckBox != null) {
					// The tag is set before setChecked so that any callback fired by setChecked on
					// a recycled view updates the right row.
					holder.isSelectedCheckBox.setTag(position);
					holder.isSelectedCheckBox
							.setVisibility(GetItemsExtendData().get(position).mIsCheckBoxVisible ? View.VISIBLE
									: View.INVISIBLE);
					holder.isSelectedCheckBox
							.setChecked(GetItemsExtendData().get(position).mIsCheckBoxSelected);
					holder.isSelectedCheckBox.setOnCheckedChangeListener(this);
				}

			} else {
				// In default mode the statuses hold mIsCheckBoxVisible false, so the checkbox is
				// removed from the layout.
				holder.headIndex.setVisibility(View.VISIBLE);
				holder.isSelectedCheckBox
						.setVisibility(GetItemsExtendData().get(position).mIsCheckBoxVisible ? View.VISIBLE
								: View.GONE);
			}

			return view;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			// The row position comes from the tag set in getView.
			Integer index = (Integer) buttonView.getTag();
			GetItemsExtendData().get(index).mIsCheckBoxSelected = isChecked;

			// Recounts every selected row instead of adjusting a running total, so the title and
			// mnSelectCount stay exact.
			int iSelectCount = 0;
			for (ItemStatus lvi : GetItemsExtendData()) {
				if (lvi.mIsCheckBoxSelected) {
					iSelectCount++;
				}
			}

			selectNumberTitle(iSelectCount);
			mnSelectCount = iSelectCount;

			// 选择数量等于当前页条目数时才会全选
			if (iSelectCount == getCount()) {
				// Select-all follows the rows: it is ticked when every row on the page is selected
				// and unticked when any is not.
				mCheckBoxAllBox.setChecked(true);
			} else {
				if (iSelectCount < getCount()) {
					mCheckBoxAllBox.setChecked(false);
				}
			}

			// 多点选取
			if (mbMoreSelect) {
				// With every row selected, the list is replaced by all positions; otherwise a
				// single position is removed or added, and duplicates are skipped.
				if (iSelectCount == GetItemsExtendData().size()) {
					ArrayList<Integer> theDeleteItemsIndexArray = new ArrayList<Integer>();
					// 取出所有选中的项目
					for (int iIndex = 0; iIndex < GetItemsExtendData().size(); iIndex++) {
						if (GetItemsExtendData().get(iIndex).mIsCheckBoxSelected) {
							theDeleteItemsIndexArray.add(new Integer(iIndex));
						}
					}

					mSelectList.clear();
					mSelectList = theDeleteItemsIndexArray;
				} else {
					// 取消selectAll的判断
					if (!isChecked) {
						mbCheckAll = false;
						for (int i = 0; i < mSelectList.size(); i++) {
							if (mSelectList.get(i) == index.intValue()) {
								mSelectList.remove(i);
								break;
							}
						}
					} else {

						for (int i = 0; i < mSelectList.size(); i++) {
							if (index == mSelectList.get(i)) {
								return;
							}
						}
						mSelectList.add(index);
					}
				}
			}
		}
	}

	/**
	 * Cached child views of one row, stored as the row view's tag.
	 */
	private class ViewHolder {
		CheckBox isSelectedCheckBox;
		LinearLayout layoutItem;
		TextView headIndex;
		CustomHScrollView customHScrollView;
		ImageView imageViewPointStyle;
	}

	// 显示或隐藏工具条
	protected void ShowUITips(boolean bShowEdit) {
		// Edit mode hides the normal toolbar and record count, shows select-all and the remove
		// bar, and then calls setEditRemoveStatue.
		if (bShowEdit) {
			findViewById(R.id.layoutToolbarSurface).setVisibility(View.GONE);
			mCheckBoxAllBox.setVisibility(View.VISIBLE);
			mTextViewCount.setVisibility(View.GONE);
			mBarSurface.setVisibility(View.VISIBLE);
			setEditRemoveStatue();

		} else {
			findViewById(R.id.layoutToolbarSurface).setVisibility(View.VISIBLE);
			mBarSurface.setVisibility(View.GONE);
			mTextViewCount.setVisibility(View.VISIBLE);
			mCheckBoxAllBox.setVisibility(View.GONE);

			if (null != mTextViewCount) {
				// Shows the total record count through a format string resource.
				String strTipTextInfo = String
						.format(getResources()
								.getString(R.string.SurfaceManagerNumsRecordTip),
								mRecordCount);
				mTextViewCount.setText(strTipTextInfo);
			}

			if (null != mTitleCenter) {
				// The title shows the 1-based current page over the page count; with 3 pages on
				// index 1 it shows 2 and 3, and with no pages it shows 0.
				String strTipPageIndexInfo = String
						.format(getResources().getString(
								R.string.SurfaceManagerPageIndexTip),
								mPagesCount > 0 ? (mCurrentSelectPageIndex + 1)
										: 0);
				String strTipPageCountInfo = String
						.format(getResources().getString(
								R.string.SurfaceManagerPageCountTip),
								mPagesCount);
				mTitleCenter.setText(strTipPageIndexInfo + "/"
						+ strTipPageCountInfo);
			}

			// 通知更新选项菜单
			invalidateOptionsMenu();

			// 没数据隐藏列表和编辑
			if (getItemsCount() == 0) {
				// With no records, the list and the edit button are hidden but keep their space in
				// the layout.
				findViewById(R.id.listLayout).setVisibility(View.INVISIBLE);
				mTextViewEdit.setVisibility(View.INVISIBLE);
			} else {
				findViewById(R.id.listLayout).setVisibility(View.VISIBLE);
				mTextViewEdit.setVisibility(View.VISIBLE);
			}

			// Hook run after the default-mode toolbar has been updated.
			setCommonStatue();
		}

	}

	/**
	 * 重写该方法，单选有数据的时候实现编辑和删除功能
	 * 
	 */
	protected void setEditRemoveStatue() {

	}

	/**
	 * 重写该方法，数据为空无法操作编辑和删除功能
	 * 
	 */
	protected void setCommonStatue() {

	}

	/**
	 * 生成文件名<br>
	 * 文件名校验<br>
	 * 如果文件存在就修改文件名，后面添加_[+数字]
	 * 
	 * @param strDirPath
	 *            文件目录
	 * @param theNewFileNameArg
	 *            文件名
	 * @param strExpandName
	 *            扩展文件名
	 * @return 返回预生成的文件名
	 */
	protected String ProcessFileName(String strDirPath, String theNewFileNameArg,
			String strExpandName) {
		// Returns the full path, not just the name, and creates no file. The extension is appended
		// as given, so it must include its own dot.
		String strFileName = strDirPath + "/" + theNewFileNameArg
				+ strExpandName;
		int iExistedSameFileNameCount = 0;
		File theFile = new File(strFileName);
		// Tries name_1, name_2 and so on until a path is free; if report.csv and report_1.csv
		// exist, it returns the path of report_2.csv.
		while (theFile.exists()) {
			iExistedSameFileNameCount++;
			strFileName = strDirPath + "/" + theNewFileNameArg + "_"
					+ iExistedSameFileNameCount + strExpandName;
			theFile = new File(strFileName);
		}

		return strFileName;
	}

}
