/*
 * Shows a paged, two-column list in a fragment, fifty rows per page, with a header row, a select
 * mode with per-row and select-all checkboxes, and a confirm dialog that deletes the checked rows.
 * The row count, row text, row icons, deletion and tap handling come from overridable hooks, which
 * by default supply no rows. Pulling down or up moves one page back or forward after a one-second
 * delay, and each change reruns initUI to recount pages or checked rows before the adapter
 * redraws. Per-row state lives in a list indexed by the row's position across all pages, and that
 * list is rebuilt whenever the row count changes.
 */
package com.peldeno.roadstars.design.activity.slop.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.MyHorizontalScrollView;
import com.peldeno.ui.weight.CustomFragment;
import com.peldeno.ui.weight.simpleTips.SimpleTipsDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SideSlopCustomListViewFragment extends CustomFragment implements View.OnClickListener {

   public View mRootView = null;
   private LinearLayout layoutHead;
   private CheckBox checkboxAll;
   private TextView tv_totalRecord;
   private TextView tv_currentTotalPage;
   public MyAdapter pointAdapter;
   private RecyclerView recyclerView;
   private RelativeLayout relativeLayout;
   protected final int itemLimit=50;
   /**
    * One-based page number; both pull handlers keep it between 1 and toltalPage.
    */
   private  int  currentPageIndex=1;
   /**
    * Page count, recomputed by initUI outside select mode; it stays 0 until initUI runs, so paging
    * and page sizes depend on initUI being called first.
    */
   private  int  toltalPage;
   /**
    * True while in select mode, where row taps toggle checkboxes instead of highlighting a row or
    * calling onItemChlick.
    */
   private  boolean isSelectMore=false;
    /**
     * When false, a tap outside select mode highlights the row, one row at a time, instead of
     * calling onItemChlick.
     */
    protected boolean isNeedItemclickCallback=true;
    /**
     * Number of checked rows, refreshed by initUI in select mode; it blocks deletion when zero and
     * fills the delete prompt.
     */
    private int currentSelctCount=0;
   private ArrayList<String> mListHeadItemsName;
   /**
    * One status per row across every page, indexed by the global row index the adapter computes,
    * so its size must match getCountItem.
    */
   private LinkedList<ItemStatus> itemStatusLinkedList;
   private final Handler mPageHandler = new Handler();

   /**
    * Two independent flags per row: the single-row highlight and the select-mode checkbox.
    */
   protected class ItemStatus{
       public boolean mIsItemSelected=false;
       public boolean mIsCheckBoxSelected=false;
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      mRootView = inflater.inflate(R.layout.side_slop_intersect_ele_list_layout, container, false);
      initData();
      return mRootView;
   }

   /**
    * Runs initUI before the adapter exists so toltalPage and the status list are ready when the
    * adapter first asks for its item count; initUI touches checkboxAll only in select mode, so
    * looking it up afterwards is enough here.
    */
   public void initData() {
      layoutHead=(LinearLayout)mRootView.findViewById(R.id.layoutHead);
      tv_totalRecord=(TextView)mRootView.findViewById(R.id.tv_totalRecord);
      tv_currentTotalPage=(TextView)mRootView.findViewById(R.id.tv_currentTotalPage);
      initUI();
      initRecyleView();
      checkboxAll=(CheckBox)mRootView.findViewById(R.id.checkBoxAll);
      // Ticking or clearing select-all copies its new state into every row's checkbox flag on all
      // pages, then recounts and redraws.
      checkboxAll.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              CheckBox checkboxAll =(CheckBox)v;
              boolean isChecked=checkboxAll.isChecked();
              for(int i=0;i<itemStatusLinkedList.size();i++){
                  itemStatusLinkedList.get(i).mIsCheckBoxSelected=isChecked;
              }
              notifyDataAdapter();
          }
      });
      mRootView.findViewById(R.id.tv_multi_select).setOnClickListener(this);
      mRootView.findViewById(R.id.tv_totalRecord).setOnClickListener(this);
      mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.GONE);

      // The position here is the global row index passed by the adapter. Outside select mode with
      // isNeedItemclickCallback false, a tap toggles that row's highlight and clears every other
      // one, so at most one row stays highlighted; with it true the tap goes to onItemChlick. In
      // select mode the tap flips the row's checkbox flag.
      pointAdapter.setClickCallBack(new ItemClickCallBack() {
          @Override
          public void onItemClick(int position) {
              if (!isSelectMore) {
                  if (!isNeedItemclickCallback) {
                      itemStatusLinkedList.get(position).mIsItemSelected = !itemStatusLinkedList.get(position).mIsItemSelected;
                      for (int i = 0; i < itemStatusLinkedList.size(); i++) {
                          if (position == i) {
                          } else {
                              itemStatusLinkedList.get(i).mIsItemSelected = false;
                          }
                      }
                  } else {
                      onItemChlick(position);
                  }
              } else {
                  itemStatusLinkedList.get(position).mIsCheckBoxSelected = !itemStatusLinkedList.get(position).mIsCheckBoxSelected;
              }
              notifyDataAdapter();
          }
       });
       // The adapter reads mListHeadItemsName when binding rows, so the header names must be built
       // before any row is drawn.
       recreateHeadControl();
       initExtendData(getCountItem());
   }

    private void initRecyleView() {
        recyclerView = (RecyclerView)mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pointAdapter = new MyAdapter();
        recyclerView.setAdapter(pointAdapter);
        RefreshLayout refreshLayout = (RefreshLayout)mRootView.findViewById(R.id.refreshLayout);

        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        classicsHeader.setFinishDuration(0);//设置刷新完成的显示时间，这里设置0毫秒

        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setFinishDuration(0);//设置完成的显示时间，这里设置为0毫秒

        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(0);//回弹动画时长（毫秒）
        refreshLayout.setHeaderHeight(60);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        refreshLayout.setFooterHeight(60);//Footer标准高度（显示上拉高度>=标准高度 触发加载）
        // With auto load-more off, the next page is requested only by an explicit pull-up past the
        // footer height, not when scrolling reaches the end.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
               @Override
               public void onRefresh(final RefreshLayout refreshlayout) {            //下拉翻到上一页
                   // On page 1 the index stays put, but the refresh still finishes and the list
                   // redraws; finishRefresh(0) ends the header at once and initUI then updates the
                   // page label.
                   mPageHandler.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           if(currentPageIndex>1){
                               currentPageIndex--;
                           }
                          pointAdapter.notifyDataSetChanged();
                           refreshlayout.finishRefresh(0);
                           initUI();
                       }
                   },1000);
               }
           });

           refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
               @Override
               public void onLoadMore(final RefreshLayout refreshlayout) {
                   //上拉翻到下一页
                   mPageHandler.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           // Stops at toltalPage; with 120 rows (three pages), a pull-up on page 3
                           // keeps page 3.
                           if(currentPageIndex<toltalPage){
                               currentPageIndex++;
                           }
                           pointAdapter.notifyDataSetChanged();
                           refreshlayout.finishLoadMore(0);
                           initUI();
                       }
                   }, 1000);
               }
           });
    }

    /**
     * Default header names; the adapter writes the first two into each row's two text views, so
     * overrides must return at least two names.
     */
    protected ArrayList<String> recreateHead() {
        ArrayList<String> mListNews=new ArrayList<>();
        mListNews.clear();
        mListNews.add(getString(R.string.side_slopo_type));
        mListNews.add(getString(R.string.side_slopo_parameter));
        return mListNews;
    }
    /**
     * Rebuilds the header from recreateHead: the first label has no padding and each later one an
     * 88-pixel left inset; it does nothing if the layout has no header container.
     */
    protected void recreateHeadControl() {
        if(layoutHead==null){
            return;
        }
        mListHeadItemsName = recreateHead();
        layoutHead.removeAllViews();
        for(int i = 0; i< mListHeadItemsName.size(); i++){
            TextView tv=new TextView(getActivity());
            if(i==0){
                tv.setPadding(0,0,0,0);
            }else{
                tv.setPadding(88,0,0,0);
            }
            tv.setTextColor(getResources().getColor(R.color.ui_signal_perference_text_color));
            tv.setTextSize(20);
            tv.setText(mListHeadItemsName.get(i));
            layoutHead.addView(tv);
        }
    }
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    /**
     * The multi-select button first enters select mode, showing select-all and relabeling itself
     * as delete; pressed again, it either warns that nothing is checked or asks to delete the
     * checked rows. In select mode the record label acts as a cancel button: it leaves select mode
     * and clears every checkbox and highlight flag.
     */
    @Override
    public void onClick(View view) {
        TextView tvMultiSelect = (TextView) mRootView.findViewById(R.id.tv_multi_select);
        if (view.getId() == R.id.tv_multi_select) {
            if (isSelectMore) {
                    if(currentSelctCount<=0){
                        ShowTipsInfo(getString(R.string.No_item_is_selected));
                        return;
                    }
                    SimpleTipsDialog dailog = new SimpleTipsDialog(getActivity(), getResources().getString(R.string.tips),
                            R.layout.dialog_symmetry, R.style.DialogBlackBgStyle);

                    dailog.setOnClickListner(new SimpleTipsDialog.OnClickListner() {
                         @Override
                         public void onCancle() {
                             dailog.dismiss();
                         }
                         @Override
                         public void onComfirm() {
                             // Walks from the last index down so that, if deleteItem removes the
                             // row from the data, checked rows not yet visited keep their indices.
                             // performClick on the record label then reuses the cancel branch to
                             // leave select mode and reset the flags.
                             for (int i = itemStatusLinkedList.size() - 1; i >= 0; i--) {
                                 if (itemStatusLinkedList.get(i).mIsCheckBoxSelected) {
                                     deleteItem(i);
                                 }
                             }
                             afterDelete();
                             tv_totalRecord.performClick();
                             dailog.dismiss();
                         }
                     });
                     dailog.show();
                     // The prompt is filled after show() using the checked count from the last
                     // initUI.
                     String strDeleteTips_no_1 = String.format(getResources().getString(R.string.delete_tips), currentSelctCount);
                     dailog.setTextTips(strDeleteTips_no_1);
            }else{
                isSelectMore = true;
                checkboxAll.setVisibility(View.VISIBLE);
                tvMultiSelect.setText(getResources().getString(R.string.delete_l));
            }
            notifyDataAdapter();
        } else if (view.getId() == R.id.tv_totalRecord) {
            if (isSelectMore) {
                isSelectMore = false;
                checkboxAll.setVisibility(View.INVISIBLE);
                checkboxAll.setChecked(false);
                for (ItemStatus itemStatus:itemStatusLinkedList){
                    itemStatus.mIsCheckBoxSelected =false;
                    itemStatus.mIsItemSelected =false;
                }
                tvMultiSelect.setText(getResources().getString(R.string.multi_select));
                notifyDataAdapter();
            }
        }
    }

    /**
     * Shows only the current page: getItemCount asks GetCountSpecialPage for that page's size, and
     * each binding maps the in-page position to a global row index.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private ItemClickCallBack clickCallBack;

        public void setClickCallBack(ItemClickCallBack clickCallBack) {
            this.clickCallBack = clickCallBack;
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;
            public LinearLayout linearLayout;
            public TextView tv1;
            public TextView tv2;
            public MyHorizontalScrollView hsv;
            public ImageView img;

            public ViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
                checkBox = (CheckBox) itemView.findViewById(R.id.check);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.layoutTextItems);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                tv2 = (TextView) itemView.findViewById(R.id.tv2);
                hsv = (MyHorizontalScrollView) itemView.findViewById(R.id.hsv);
            }
        }

        @Override
        public SideSlopCustomListViewFragment.MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SideSlopCustomListViewFragment.MyAdapter.ViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.side_slop_intersect_ele_list_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(final SideSlopCustomListViewFragment.MyAdapter.ViewHolder holder, final int position) {
            if (holder.itemView == null) {
                return;
            }
            // Converts the in-page position to a global index; position 4 on page 3 gives 4 + 2 *
            // 50 = 104. This index drives row data, icons, status flags and click callbacks.
            final int dex = position + (currentPageIndex-1) * itemLimit;
            ArrayList<String> lastItem= getItemArraryList(dex);
            if (lastItem == null) {
                return;
            }
            // Row values fill the text views in header order and each is read by index, so
            // lastItem must hold at least one value per header name.
            TextView[] mTextView = new TextView[mListHeadItemsName.size()];
            LinearLayout linearLayout = holder.linearLayout;
            TextView tv1 = holder.tv1;
            TextView tv2 = holder.tv2;
            // A resource id above zero shows the icon; the default getImageInFront returns -1,
            // which hides it.
            int resId=getImageInFront(dex);
            if(resId>0){
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setBackgroundResource(resId);
            }else{
                holder.img.setVisibility(View.GONE);
            }
            // The header names set here are replaced by the row values in the loop below.
            tv1.setText(mListHeadItemsName.get(0));
            tv2.setText(mListHeadItemsName.get(1));
           mTextView[0] = tv1;
            mTextView[1] = tv2;
            CheckBox checkBox = holder.checkBox;
            // The new listener is set before setChecked so that, on a recycled holder, the state
            // written by setChecked lands in this row's flag rather than in the row the holder
            // showed before; the listener also reruns initUI to refresh the checked count.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    itemStatusLinkedList.get(dex).mIsCheckBoxSelected = isChecked;
                    initUI();
                }
            });
            if (isSelectMore) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(itemStatusLinkedList.get(dex).mIsCheckBoxSelected);
            } else {
                checkBox.setVisibility(View.INVISIBLE);
            }
            for(int i = 0; i< mListHeadItemsName.size(); i++){
               String strText = lastItem.get(i);
                mTextView[i].setText(strText);
            }
            // Even and odd positions get alternating shades, and a highlighted row then overrides
            // either shade.
            if(position%2!=0){
                holder.itemView.setBackgroundColor(Color.parseColor("#d9d9d9"));
            }else{
                holder.itemView.setBackgroundColor(Color.parseColor("#e6e6e6"));
            }
            if (itemStatusLinkedList.get(dex).mIsItemSelected) {
                holder.itemView.setBackgroundColor(Color.parseColor("#e6bf6c"));
            }
            // The row and its horizontal scroller both report taps with the global index, so a tap
            // on the scrolling area reaches the same callback.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != clickCallBack) {
                        clickCallBack.onItemClick(dex);
                    }
                }
            });
            holder.hsv.setOnClickMyScrollListener(new MyHorizontalScrollView.OnClickMyScrollListener() {
                @Override
                public void onClickMyScrollListener() {
                    if (null != clickCallBack) {
                        clickCallBack.onItemClick(dex);
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(SideSlopCustomListViewFragment.MyAdapter.ViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            // Row count for the current page only.
            return GetCountSpecialPage(currentPageIndex);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }



   /**
    * Recounts first so the labels and toltalPage are current, then redraws every row.
    */
   protected void notifyDataAdapter() {
       initUI();
       pointAdapter.notifyDataSetChanged();
   }

    /**
     * Default row data is empty; overrides return one value per header column for the given global
     * index.
     */
    protected ArrayList<String> getItemArraryList(int index) {
        ArrayList<String> lastItem = new ArrayList<>();
        return lastItem;
    }
    /**
     * In select mode, counts checked rows across all pages, shows that count, turns the record
     * label into a gray cancel label and ticks select-all only when every row is checked, which is
     * also true for an empty list. Otherwise it shows the total and recomputes the page count: 120
     * rows gives 120 / 50 = 2 plus 1 for the remainder, so 3 pages; 100 rows gives exactly 2; 0
     * rows still gives 1 page. Both paths end by resizing the status list to the current row
     * count.
     */
    public void initUI(){
        if(isSelectMore){
            int checkCount=0;
            currentSelctCount=0;
            for (ItemStatus itemStatus:itemStatusLinkedList){
                if(itemStatus.mIsCheckBoxSelected){
                    checkCount++;
                }
            }
            currentSelctCount = checkCount;
            String strTotalPageFormate = String.format(getString(R.string.LayerManagerMenuTitleFormate),checkCount);
            tv_currentTotalPage.setText(strTotalPageFormate);
            tv_totalRecord.setText(getResources().getString(R.string.global_cancel));
            tv_totalRecord.setTextAppearance(getActivity(),R.style.TextColorGray);
            tv_totalRecord.setTextSize(20);
            checkboxAll.setChecked((checkCount==itemStatusLinkedList.size())?true:false);
        }else {
            int countItem = getCountItem();
            String strTotalRecord = String.format(getString(R.string.total_record), countItem);
            tv_totalRecord.setText(strTotalRecord);
            toltalPage = countItem / itemLimit;
            if ((countItem % itemLimit != 0) || (countItem == 0)) {
                toltalPage += 1;
            }
            String strTotalPageFormate = String.format(getString(R.string.current_total_page), currentPageIndex, toltalPage);
            tv_currentTotalPage.setText(strTotalPageFormate);
        }
        initExtendData(getCountItem());
    }

    /**
     * Hook for deleting one row by global index; called from the highest checked index to the
     * lowest.
     */
    protected void deleteItem(int i) {
    }

    /**
     * Total rows across all pages; the base returns zero.
     */
    protected int getCountItem() {
       return 0;
    }

   /**
    * Pages before the last get a full 50 rows, the last gets the remainder, and any page past it
    * gets 0. With 120 rows and 3 pages, page 3 gives 120 - 2 * 50 = 20; with 100 rows and 2 pages,
    * page 2 gives 50. Zero rows makes the single page empty.
    */
   protected int GetCountSpecialPage(int pageIndex) {
       int count=0;
       if(pageIndex-1<toltalPage-1){
           count=itemLimit;
       }
       if(pageIndex-1==toltalPage-1){
           if(getCountItem()==0) {
               count=0;
           }
           else{
               count= getCountItem() -  (toltalPage-1) * itemLimit;
           }
       }
        return count;
   }
    /**
     * The list is rebuilt with fresh statuses only when the count differs, which drops every
     * highlight and checkbox; an unchanged count keeps all existing flags.
     */
    private void initExtendData(int countItem) {
        if(itemStatusLinkedList==null){
            itemStatusLinkedList=new LinkedList<>();
        }
        if(countItem!=itemStatusLinkedList.size()){
            itemStatusLinkedList.clear();
            for(int i=0;i<countItem;i++){
                ItemStatus itemStatus=new ItemStatus();
                itemStatusLinkedList.add(itemStatus);
            }
        }
    }

   /**
    * Default returns -1, so no row icon is shown.
    */
   protected int getImageInFront(int postion) { return  -1;}
   /**
    * Hook for a row tap outside select mode when isNeedItemclickCallback is true; receives the
    * global row index.
    */
   protected void onItemChlick(int position) {
   }

    @Override
    public void onDestroyView() {
        // Drops pending page changes so the delayed runnables do not touch the adapter or views
        // after they are gone.
        mPageHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    /**
     * Separate confirm dialog for a single deletion; confirming calls onDeleteItem, which is empty
     * here, and then closes the dialog.
     */
    protected void deleteTips(){
        SimpleTipsDialog dailog = new SimpleTipsDialog(getActivity(), getResources().getString(R.string.tips),
                R.layout.dialog_delete, R.style.DialogBlackBgStyle);
         dailog.show();
         dailog.setTextTips(getResources().getString(R.string.delete_confirm));
         dailog.setOnClickListner(new SimpleTipsDialog.OnClickListner() {
                    @Override
                    public void onCancle() {
                        dailog.dismiss();
                    }

                     @Override
                     public void onComfirm() {
                             onDeleteItem();
                             dailog.dismiss();
                     }
                });
    }
    protected void onDeleteItem() {
    }
    /**
     * Runs once after all checked rows have been passed to deleteItem and before select mode is
     * left.
     */
    protected void afterDelete() {
    }
}
