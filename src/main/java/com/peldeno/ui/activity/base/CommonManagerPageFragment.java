/*
 * Shows a paged, horizontally scrollable table: a header row of column names above a ZrcListView
 * that shows one page of records at a time. initData and refreshUI recompute the record and page
 * counts and rebuild each page's start offset. They then clamp the current page and fill
 * mPageItemsIndex, which the adapter reads to draw rows. A pull-down steps back one page and a
 * long upward swipe steps forward, each through a 500 ms post on mHandler, whose pending posts are
 * cleared when the view is destroyed. Horizontal scrolling of the header is mirrored into every
 * row, and row count and cell text come from the overridable getItemsCount and getIndexDataArray.
 */
package com.peldeno.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomFragment;
import com.peldeno.ui.weight.CustomHScrollView;
import com.peldeno.ui.weight.listview.SimpleFooter;
import com.peldeno.ui.weight.listview.SimpleHeader;
import com.peldeno.ui.weight.listview.ZrcListView;
import com.garnovex.basiccommon.CommonFunction;

import java.util.ArrayList;
import java.util.List;

public class CommonManagerPageFragment extends CustomFragment {

	public ArrayList<String> mListHeadItemsName = new ArrayList<String>();//列表头的数据

	/**
	 * Used as a divisor in the page count, so it must stay above zero.
	 */
	public int mMaxShowLinesPage = 100; //每页显示的最大数据
    
    /**
     * initListviewData halves the page size once and then clears this flag, so later refreshes do
     * not halve it again.
     */
    private  boolean mbShowDoublePage= false; //true：按两页显示，每页行数减半

	public String mstrNoDataTip = "";
    
    public int mCurrentSelectPageIndex = 0; //当前显示数据的页面
	public int mPagesCount = 0;             //当前数据共分多少页面显示
	public int mRecordCount = 0;            //数据总行数

	/**
	 * Start record index of each page, e.g. 250 records at 100 per page give 0, 100, 200.
	 */
	public ArrayList<Integer> mEveryPageOffestArray = new ArrayList<Integer>();
	/**
	 * Absolute record indexes on the current page; the adapter maps a list position to a record
	 * through this list.
	 */
	public ArrayList<Integer> mPageItemsIndex = new ArrayList<Integer>();
     
    protected ListNumsColAdapter mColAdapter = null;
    
 	private ZrcListView rightListView;
	protected LinearLayout mListHead = null;
    
    private Handler mHandler;
    protected View mRootView;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so OnListSizeChangeForUI can look up the no-data tip layout on later refreshes.
		mRootView = inflater.inflate(R.layout.layout_common_feature_manager_page_list, container,false);
        
        initUI(mRootView);
        
        initData();
		
		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView()
	{
		// Drops pending refresh and loadMore runnables so they cannot touch the list after its
		// view is gone.
		if(null != mHandler)
		{
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}
	
    protected void OnListSizeChangeForUI()
    {
        View layoutTransformParameterDataTips = mRootView.findViewById(R.id.layoutTransformParameterDataTips);
        if(null == layoutTransformParameterDataTips)
        {
            return;
        }
        TextView textView = (TextView) layoutTransformParameterDataTips.findViewById(R.id.textViewNoDataTips);
        if(getItemsCount() == 0)
        {
            layoutTransformParameterDataTips.setVisibility(View.VISIBLE);
            if(textView!=null)
            {
                textView.setText(mstrNoDataTip);
            }
        }
        else
        {
            layoutTransformParameterDataTips.setVisibility(View.GONE);
        }
    }
    
    /**
     * Header names are read and header cells built first, because rows size and fill one cell per
     * header name. The view then starts on page 0.
     */
    protected void initData()
    {
        mListHeadItemsName = readListHeadItemsFromWhere();
        recreateHeadControl();

        OnListSizeChangeForUI();
        
        initListviewData();
        
        ResetListView(0);
        if(null != mColAdapter)
        {
            mColAdapter.notifyDataSetChanged();
        }
    }

	protected void refreshUI(Boolean bLoad)
    {
        OnListSizeChangeForUI();
		
        initListviewData();

        // True keeps the current page; false passes mPagesCount, which ResetListView clamps to the
        // last page.
        if(true == bLoad)
        {
            ResetListView(mCurrentSelectPageIndex);
        }
        else
        {
            ResetListView(mPagesCount);  //索引地址从0开始的
        }
        if(null != mColAdapter)
        {
				mColAdapter.notifyDataSetChanged();
        }
    }
	protected void initUI(View view)
	{
		if(null == view)
		{
			return;
		}
		mListHead = (LinearLayout) view.findViewById(R.id.surfaceManagerListHead);

        view.findViewById(R.id.headListOperate).setVisibility(View.GONE);
        view.findViewById(R.id.layoutBottomToolbar).setVisibility(View.GONE);

		rightListView = (ZrcListView) view.findViewById(R.id.listViewCommonFeatureItems);

        // Header touches are forwarded to the header scroll view, which drives the rows'
        // horizontal scroll.
        mListHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		rightListView.setHeadable(header);

		// 设置列表Footer
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);

		rightListView.setFootable(footer);
		
		rightListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() 
		{
			@Override
			public void onStart() {
				// With one page or none there is nothing earlier to show, so the pull-down is
				// reported as failed.
				if(mPagesCount>1)
				{
					refresh(true);
				}
				else 
				{
					rightListView.setRefreshFail(getString(R.string.CustomDataLoadFaile));
				}
 			}
		});
		
		rightListView.setOnTouchListener(new View.OnTouchListener() {

            int y1;
            int y2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Forwarding list touches to the header scroll view lets a horizontal drag on the
                // rows scroll the header, and through its listeners every row.
                CustomHScrollView customHScrollView = (CustomHScrollView) mListHead.findViewById(R.id.headHorizontalScrollView);
                customHScrollView.onTouchEvent(event);

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    y1 = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    y2 = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // A swipe upward of more than 300 px counts as a request for the next page.
                    // For example, down at y=800 and a last move at y=450 gives 350.
                    if (y1 - y2 > 300) {
                        if (mCurrentSelectPageIndex + 1 <= mPagesCount - 1) {
                            rightListView.startLoadMore();
                            rightListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
                                @Override
                                public void onStart() {
                                    if (mPagesCount > 1 && (mCurrentSelectPageIndex + 1 <= mPagesCount - 1)) {
                                        loadMore(true);
                                    } else {
                                        rightListView.stopLoadMore();
                                    }
                                }
                            });
                        } else {
                            rightListView.stopLoadMore();
                        }
                    } else {
                        rightListView.stopLoadMore();
                    }
                }
                Log.i("Y", String.valueOf(y2 - y1));
                // Returns false so the ZrcListView still handles the event itself.
                return false;
            }
        });

		mHandler = new Handler();
     
        mColAdapter = new ListNumsColAdapter(getActivity());
        rightListView.setAdapter(mColAdapter);
        
	}
	
	/**
	 * After 500 ms, moves back one page if not on page 0, rebuilds through refreshUI(true) for
	 * that page and reports success; on page 0 it reports failure.
	 */
	private void refresh(boolean bLoad) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mCurrentSelectPageIndex >=1) {
					mCurrentSelectPageIndex--;
					if((mCurrentSelectPageIndex>=0 
							&& mCurrentSelectPageIndex<mPagesCount)
							&& bLoad == true)
					{
						refreshUI(true);
						rightListView.setRefreshSuccess(getString(R.string.CustomDataLoadSucceed));
					}
					else 
					{
						rightListView.setRefreshFail(getString(R.string.CustomDataLoadFaile));
					}
				} else {
					// 数据加载失败
					rightListView.setRefreshFail(getString(R.string.CustomDataLoadFaile));
				}
			}
		}, 500);
	}

	/**
	 * After 500 ms, advances one page if a later page exists, rebuilds it and scrolls to its first
	 * row; otherwise stops the load-more indicator.
	 */
	private void loadMore(boolean bLoad) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (bLoad) {
					if (mCurrentSelectPageIndex + 1 <= mPagesCount - 1) {

						mCurrentSelectPageIndex++;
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
		}, 500);
	}

	/**
	 * Page count is the ceiling of records over page size: 250 at 100 gives 2 + 1 = 3, 200 gives
	 * 2, and 0 records give 0 pages.
	 */
	private void initListviewData()
	{
		mRecordCount = getItemsCount();
		if(mbShowDoublePage) //简单按照两页显示总记录
		{
			mMaxShowLinesPage = mMaxShowLinesPage/2;
			mbShowDoublePage = false;
		}
		mPagesCount = mRecordCount/mMaxShowLinesPage
				+(mRecordCount%mMaxShowLinesPage != 0 ? 1:0);
	}

	//重新设置List, index：当前显示的页索引，从0开始
	protected void ResetListView(int index)
	{	
		// Offsets are rebuilt first because that step may correct mPagesCount, which the clamp
		// below relies on.
		ResetEveryPageOffestArray();

		mCurrentSelectPageIndex = index;		
		if(mCurrentSelectPageIndex>=mPagesCount)
		{
			mCurrentSelectPageIndex = mPagesCount-1;
		}
		// With 0 pages the index is first set to -1, and this check raises it back to 0.
		if(mCurrentSelectPageIndex < 0 )
		{
			mCurrentSelectPageIndex = 0;
		}

		ResetPageItemsIndex(mCurrentSelectPageIndex);
	}

	/**
	 * Walks every record slot page by page, storing the first record index of each page and
	 * counting the slots visited.
	 */
	public void ResetEveryPageOffestArray()
	{
		mEveryPageOffestArray.clear();
		int nAllRecordPos = 0;
		int nTotalRecordNum = 0;
		for(int nPage = 0; nPage < mPagesCount; nPage++)
		{
			for(int nIndex = 0;nIndex<GetCountSpecialPage(nPage);nIndex++)
			{
				if(nAllRecordPos<mRecordCount)
				{
					if(nIndex == 0) {
						mEveryPageOffestArray.add(nAllRecordPos);
					}
				}
				else
				{
					break;
				}
				nAllRecordPos++;
				nTotalRecordNum++;
			}
		}

        // If the visited slots differ from mRecordCount, both counts are recomputed from the
        // visited total.
        if(nTotalRecordNum != mRecordCount)
        {
            mRecordCount = nTotalRecordNum;
            mPagesCount = mRecordCount/mMaxShowLinesPage
                    +(mRecordCount%mMaxShowLinesPage != 0 ? 1:0);
        }
	}

	/**
	 * Fills mPageItemsIndex with consecutive record indexes from the page's start offset, up to
	 * that page's row count. An index with no stored offset leaves the list unchanged.
	 */
	public void ResetPageItemsIndex(int index)
	{
		if(index >= mEveryPageOffestArray.size())
		{
			return;
		}
		
		int nNeedReadLinesNum = GetCountSpecialPage(index);

		int nStartSearchIndex = mEveryPageOffestArray.get(index);
		mPageItemsIndex.clear();

		for(int i=0;i<nNeedReadLinesNum;i++)
		{
			// On the last page, stops at the total record count.
			if( (index == (mPagesCount - 1)) && (nStartSearchIndex >= mRecordCount))
			{
				break;
			}
			// On earlier pages, stops at the last page's start offset.
			if(index < (mPagesCount - 1)  && nStartSearchIndex >= mEveryPageOffestArray.get(mPagesCount-1))
			{
				break;
			}
			mPageItemsIndex.add(nStartSearchIndex);
			nStartSearchIndex++;
		}
	}
    
    /**
     * Returns one "index:index" string per column, e.g. index 7 with five columns gives five
     * copies of "7:7".
     */
    public ArrayList<String> getIndexDataArray(int index)
    {
        int nHeadSize = mListHeadItemsName.size();
        ArrayList<String> list = new ArrayList<String>();
        for(int i=0;i<nHeadSize;i++)
        {
            list.add(String.valueOf(index)+":"+String.valueOf(index));
        }
        return list;
    }
    /**
     * Five fixed column names; their count sets the number of cells per row.
     */
    public ArrayList<String> readListHeadItemsFromWhere()
    {
        ArrayList<String> list = new ArrayList<String>();
        list.add("点名");
		list.add("编码");
		list.add("经度");
		list.add("纬度");
        list.add("高程");
        return list;
    }
	/**
	 * Header cells are sized by setTextParams, like row cells, so header and row columns line up.
	 */
	protected void recreateHeadControl()
	{

		TextView textIndex = (TextView) mListHead.findViewById(R.id.textIndex);
		textIndex.setText(getResources().getString(R.string.SurfaceManagerListViewIndex));

		LinearLayout layoutTextItems = (LinearLayout) mListHead.findViewById(R.id.layoutTextItems);
		layoutTextItems.removeAllViews();
		for(int i=0;i<mListHeadItemsName.size();i++)
		{
			TextView textItem = new TextView(getActivity());
			textItem.setTextColor(getResources().getColor(R.color.ui_select_dialog_listview_item_text_color));
			textItem.setTextSize(16);			
			setTextParams(textItem,mListHeadItemsName.size());
			textItem.setText(mListHeadItemsName.get(i));
			layoutTextItems.addView(textItem);
		}

	}
    
	////获取每一页能够显示的记录条数
	public int GetCountSpecialPage(int nPageIndex)
	{
		// Every page but the last is full, and the last page takes the remainder. With 250 records
		// at 100 per page, page 2 gets 250 - 200 = 50; any index outside the pages gets 0.
		if(nPageIndex<0)
		{
			return 0;
		}
		else if(nPageIndex<mPagesCount-1) ///中间页
		{
			return mMaxShowLinesPage;
		}
		else if(nPageIndex==mPagesCount-1) //尾页
		{
			return (mRecordCount - mMaxShowLinesPage*(mPagesCount-1));
		}
		else 
		{
			return 0;
		}
	}

	/**
	 * Text size 14 set here replaces the 16 that recreateHeadControl sets before calling it.
	 */
	private void setTextParams(TextView textView,int nTextItemCount)
	{
		if(nTextItemCount == 0)
		{
			return;
		}
		textView.setMaxLines(1);
		textView.setTextSize(14);
		textView.setPadding(4,0,4,0);
		textView.setGravity(Gravity.CENTER);
 
		DisplayMetrics dm = new DisplayMetrics();  
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int screenWidth = dm.widthPixels;  
		int screenHeight = dm.heightPixels;  
		// Width left for cells after subtracting 60 dp.
		int nScreenWidth = screenWidth - CommonFunction.dip2px(getActivity(),60);
  
		// Three columns or fewer split the width evenly plus 20. In landscape, up to five split it
		// evenly plus 10 and more are capped at a fifth. Portrait with more than three uses a
		// third plus 20, e.g. 900 px available with five columns gives 320.
		if(nTextItemCount <=3)
        {
            textView.setWidth(nScreenWidth/nTextItemCount + 20);
		}
		else if(nScreenWidth > screenHeight )
		{
			if(nTextItemCount >5 )  //横放设备
				textView.setWidth(nScreenWidth/5 + 10);
            else
                textView.setWidth(nScreenWidth/nTextItemCount + 10);
        }
		else 
		{
			textView.setWidth(nScreenWidth/3 + 20);
		}
	}

	/**
	 * Returns 0 here, so the no-data tip shows and there are no pages.
	 */
	public int getItemsCount()
	{
		return 0;
	}
	/**
	 * Row count is the current page's record count, and each position is turned into a record
	 * index through mPageItemsIndex.
	 */
	public class ListNumsColAdapter extends BaseAdapter
    {

        private LayoutInflater mLayoutInflater;
        private Context mContext;
        public List<ViewHolder> mHolderList = new ArrayList<ViewHolder>();

        public ListNumsColAdapter(Context context) {
            this.mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private int mCurrentItems = -1; // 当前数据行数，即Listview条目中数据行数
        @Override
        public int getCount() {
            // The cached count is updated, but the returned value is always computed afresh.
            if(mCurrentItems!=GetCountSpecialPage(mCurrentSelectPageIndex))
            {
                mCurrentItems = GetCountSpecialPage(mCurrentSelectPageIndex);
            }
            return GetCountSpecialPage(mCurrentSelectPageIndex);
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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            int nTextItemCount = mListHeadItemsName.size();
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.layout_common_feature_manager_page_1_item,
						null);

                holder.layoutItem = (LinearLayout) convertView.findViewById(R.id.layoutItem);
                holder.customHScrollView = (CustomHScrollView) convertView.findViewById(R.id.headHorizontalScrollView);
                holder.headIndex = (TextView) convertView.findViewById(R.id.textIndex);

                // Each newly inflated row registers a listener on the header scroll view, so
                // scrolling the header moves that row too. Recycled rows keep the listener they
                // got at inflation.
                CustomHScrollView headSv = (CustomHScrollView) mListHead.findViewById(R.id.headHorizontalScrollView);
                headSv.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.customHScrollView));
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            
            if (position % 2 != 0)  //以行为单位，隔行变色
            {
                holder.layoutItem.setBackgroundColor(getResources().getColor(R.color.main_statue_background));
            }
            else
            {
                holder.layoutItem.setBackgroundColor(getResources().getColor(R.color.white));
            }
            
            // Serial number across pages: page 2, row 0 at 100 per page shows 201.
            holder.headIndex.setText(String.valueOf(mCurrentSelectPageIndex*mMaxShowLinesPage + position + 1));
			TextView[] textView = new TextView[nTextItemCount];
				
			LinearLayout layoutTextView = (LinearLayout) convertView.findViewById(R.id.layoutTextItems);
			layoutTextView.setClickable(true);
			// Cells are rebuilt on every bind so a reused row always matches the current column
			// count.
			layoutTextView.removeAllViews();
			
			for(int i=0;i<nTextItemCount;i++)
			{
				TextView textItem = new TextView(mContext);
				textItem.setGravity(Gravity.CENTER_VERTICAL);
				setTextParams(textItem,nTextItemCount);
				textItem.setTextColor(getResources().getColor(R.color.ui_signal_perference_right_tips_text_color));
				layoutTextView.addView(textItem);
				textView[i] = textItem;
			}
            // Position is translated to the absolute record index before cell text is fetched.
            ArrayList<String> strDataList = getIndexDataArray(mPageItemsIndex.get(position));
			for(int i=0;i<nTextItemCount;i++)
			{
                String strItem = strDataList.get(i);

				textView[i].setText(strItem);
			}
            
            return convertView;
        }
    }
    /**
     * Moves the row's scroll view to the header's new scroll offset.
     */
    class OnScrollChangedListenerImp implements CustomHScrollView.OnScrollChangedListener
    {
        CustomHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(CustomHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    static class ViewHolder
    {
        TextView headIndex; //显示第1列数据，序列号
        LinearLayout layoutItem;
        CustomHScrollView customHScrollView;
    }
    
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Forwards the same event to the header scroll view and returns false so the touched
            // view still handles it.
            CustomHScrollView headSrcrollView = (CustomHScrollView) mListHead.findViewById(R.id.headHorizontalScrollView);
            headSrcrollView.onTouchEvent(event);
            return false;
        }
    };
}
