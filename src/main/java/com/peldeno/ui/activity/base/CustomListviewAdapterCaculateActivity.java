/*
 * Shows a list whose rows and count come from the subclass, with a normal mode and a multi-select
 * edit mode. Each row's checkbox state is kept in a parallel LinkedList of ItemStatus, matched by
 * index. onInitOrChange rebuilds that list whenever the row count changes, the adapter reads it in
 * getView, and checkbox callbacks write it back. The edit text switches mCurrentListViewStatus
 * between 0 and 1 through SetActionBarStatus, and setShowRemove swaps the bottom bars to match. In
 * edit mode the remove bar confirms, then deletes the selected positions from highest to lowest;
 * in normal mode a tap opens a dialog to select or remove that one row.
 */
package com.peldeno.ui.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class CustomListviewAdapterCaculateActivity extends CustomActivity implements
        AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener,View.OnClickListener,
        CompoundButton.OnCheckedChangeListener
{
    /**
     * Per-row state: the visible flag drives the checkbox's visibility in getView, and the
     * selected flag is what getRemoveCount collects.
     */
    public class ItemStatus {
        public boolean mIsCheckBoxVisible = false;
        public boolean mIsCheckBoxSelected = false;

        protected ItemStatus()
        {
            super();
        }
    };

    /**
     * 0 is normal mode and 1 is multi-select edit mode; onClick only toggles between these two
     * values.
     */
    protected int mCurrentListViewStatus = 0;          //工具列表状态
    /**
     * Matched to list rows by index, so its size must equal getListViewCount() for positions in
     * getView and onItemClick to line up.
     */
    protected LinkedList<ItemStatus> mItemsExtendData;  //列表状态
    protected CheckBox mCheckBoxAllBox;                 //全选控件
    protected View mbarRemove;                          //删除栏
    protected ListView mlistViewList;                   //列表控件
    protected TextView mTextViewRecord;                 //记录显示
    protected TextView mtextViewNumber;                 //编辑状态下顶部文件数目信息
    protected TextView mTextViewEdit;                 //编辑按钮
    protected ImageView mImageViewAdd;
    protected boolean mIsShowAshBin = false;            //是否显示垃圾桶图表
    /**
     * Row tapped in normal mode, kept so the remove choice in the operations dialog knows which
     * position to delete.
     */
    protected int mnSeclectItem = -1;                   //点中的依次菜单项目
    protected String mstrNodataShow = "";                //无数据提示
    protected String mstrSureRemove = "";                //确认是否移除某项
    /**
     * Passed to setContentView in onCreate; a replacement must still hold every id that
     * onCreateInit looks up.
     */
    protected int nRoomView = R.layout.layout_tool_calculate_transform_parameter;
                                                        //绘制界面文件
    protected ArrayList<String>  mCurrentOperation = new ArrayList<>();

    /**
     * Written by the adapter's checkbox callback; the select-all listener compares it with the row
     * count to decide whether unticking select-all should clear every row.
     */
    private int mnSelectCount = 0;                      //编辑状态下记录选中的文件个数

    public abstract int getListViewCount();
    /**
     * Called from the adapter's getView; a null return skips checkbox binding for that row.
     */
    public abstract View getListviewAdapterView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater);
    public abstract void setListviewSeclectItem();                                   //选取当前项目为当前设置
    /**
     * In batch removal this is called highest position first, so earlier calls do not shift the
     * positions still to be removed.
     */
    public abstract void setListviewRemove(int nPosition);                           //删除一个项目

    /**
     * May return null; callers then skip touching the checkbox.
     */
    public abstract CheckBox getCheckBoxView(View view);

    /**
     * Created lazily, so every caller that goes through this getter gets a non-null list.
     */
    protected LinkedList<ItemStatus> GetItemsExtendData()
    {
        if (mItemsExtendData == null)
        {
            mItemsExtendData = new LinkedList<ItemStatus>();
        }

        return mItemsExtendData;
    }

    /**
     * Delegates count and row views to the activity's abstract methods and binds each row's
     * checkbox to its ItemStatus by position.
     */
    public class SelectorItemAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener
    {
        private LayoutInflater mLayoutInflater;
        private Context mContext;

        public SelectorItemAdapter(Context context)
        {
            mContext = context;
            mLayoutInflater = (LayoutInflater)mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return getListViewCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * Ids and items are not real identifiers: getItem returns the position and getItemId is
         * always 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getListviewAdapterView(position,convertView,parent,mLayoutInflater);
            if(view != null)
            {
                CheckBox checkBox = getCheckBoxView(view);

                // An empty status list (no rows, or not yet initialised) returns the row unbound.
                if(GetItemsExtendData().size() == 0)
                {
                    return view;
                }

                ItemStatus itemStatus = GetItemsExtendData().get(position);
                if (itemStatus != null && checkBox != null) {
                    // The tag carries the position for the shared listener. The listener is
                    // attached before setChecked, so a recycled checkbox whose state changes fires
                    // the callback with this row's own stored value.
                    checkBox.setTag(Integer.valueOf(position));
                    checkBox.setOnCheckedChangeListener(this);
                    checkBox.setVisibility(itemStatus.mIsCheckBoxVisible ? View.VISIBLE : View.GONE);
                    checkBox.setChecked(itemStatus.mIsCheckBoxSelected);
                }
            }

            return view;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Position stored by getView.
            Integer nPosition = (Integer)buttonView.getTag();

            ItemStatus itemStatus = GetItemsExtendData().get(nPosition);
            itemStatus.mIsCheckBoxSelected = isChecked;

            // Recounts every row rather than adjusting by one, so the total stays right whichever
            // path changed the flags.
            int nItemsShow = 0;
            for (ItemStatus status : GetItemsExtendData()) {
                if(status.mIsCheckBoxSelected){
                    ++nItemsShow;
                }
            }

            if(nItemsShow > 0){
                // Trash-icon flag, true while at least one row is selected; invalidateOptionsMenu
                // makes the framework rebuild the options menu.
                mIsShowAshBin = true;
            } else{
                mIsShowAshBin = false;
            }

            invalidateOptionsMenu();

            String strTitleFormate = getResources().getString(R.string.LayerManagerMenuTitleFormate);
            String strShow = String.format(strTitleFormate,nItemsShow);
            mtextViewNumber.setText(strShow);

            // Must be set before the select-all update below, because unticking select-all fires
            // the activity's listener, which reads this count.
            mnSelectCount = nItemsShow;

            // Example: with 3 rows, selecting the third makes 3 == 3, so select-all is ticked.
            // Deselecting one gives 2 < 3, so it is unticked, and the activity's listener sees
            // count 2 and leaves the other two selected.
            if(nItemsShow == getListViewCount()){
                mCheckBoxAllBox.setChecked(true);
            } else if(nItemsShow < getListViewCount()){
                mCheckBoxAllBox.setChecked(false);
            }
        }

    }

    /**
     * Needs setContentView first, because every findViewById here would otherwise return null. The
     * adapter is set before onInitOrChange refreshes it, and setShowRemove(false) last starts the
     * screen in normal mode.
     */
    protected void onCreateInit()
    {
        mlistViewList = (ListView)findViewById(R.id.listViewTransformParameterList);
        mSelectorItemAdapter = new SelectorItemAdapter(this);
        mlistViewList.setAdapter(mSelectorItemAdapter);
        mlistViewList.setOnItemClickListener(this);
        mlistViewList.setOnItemLongClickListener(this);
        mtextViewNumber = (TextView)findViewById(R.id.textViewShowPageIndex);
        mbarRemove = findViewById(R.id.barRemove);
        mTextViewRecord = (TextView)findViewById(R.id.textViewShowNumsRecord);
        mbarRemove.setOnClickListener(this);
        findViewById(R.id.btCaculate).setOnClickListener(this);
        findViewById(R.id.btApply).setOnClickListener(this);
        findViewById(R.id.btAdd).setOnClickListener(this);

        mCheckBoxAllBox = (CheckBox) findViewById(R.id.checkBoxAll);
        mCheckBoxAllBox.setOnCheckedChangeListener(this);

        mTextViewEdit = (TextView)findViewById(R.id.textViewEdit);
        mTextViewEdit.setOnClickListener(this);

        mCurrentOperation.clear();
        mCurrentOperation.add(getString(R.string.menu_edit));
        mCurrentOperation.add(getString(R.string.menu_remove));

        onInitOrChange();
        setShowRemove(false);
    }

    protected SelectorItemAdapter mSelectorItemAdapter;

    /**
     * Call after any change in row count. It rebuilds the status list (dropping all selections),
     * resizes the ListView to its rows, rewrites the record text and refreshes the adapter.
     */
    protected void onInitOrChange()
    {
        OnListSizeChangeForUI();
        //显示允许多选
        InitListViewExtendData();

        //按子项重新计算ListView高度
        ControlDataSourceGlobalUtil.ReCalListViewHeightBasedOnChildren(mlistViewList);

        // Record text takes the current row count through the format string.
        String strFormat = getResources().getString(R.string.SurfaceManagerNumsRecordTip);
        String strRecord = String.format(strFormat, getListViewCount());
        mTextViewRecord.setText(strRecord);
        if(mSelectorItemAdapter != null)
            mSelectorItemAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the no-data tip only when the list is empty; layouts without layoutDataTips skip this.
     */
    protected void OnListSizeChangeForUI() {
        View dataView = findViewById(R.id.layoutDataTips);
        if(dataView != null)
        {
            if(getListViewCount() == 0)
            {
                dataView.setVisibility(View.VISIBLE);
                TextView textView = (TextView)dataView.findViewById(R.id.textViewNoDataTips);
                textView.setText(mstrNodataShow);
            }
            else {
                dataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every entry starts hidden and unselected, so any earlier selection is lost.
     */
    protected void InitListViewExtendData()
    {
        int nCount = getListViewCount();
        GetItemsExtendData().clear();
        for(int i = 0;i < nCount;++i)
        {
            ItemStatus itemStatus = new ItemStatus();
            GetItemsExtendData().add(itemStatus);
        }
    }

    /**
     * Entering either mode clears all selections. Mode 0 hides checkboxes and resets the edit
     * label; mode 1 shows them and resets the counter text to 0 selected.
     */
    protected void SetActionBarStatus(int nNewStatus) {
        if (mCurrentListViewStatus == nNewStatus) {
            return;
        }

        if (nNewStatus == 0) {
            mCurrentListViewStatus = 0;
            invalidateOptionsMenu();

            for (ItemStatus status : GetItemsExtendData()) {
                status.mIsCheckBoxVisible = false;
                status.mIsCheckBoxSelected = false;
            }

            String strForamt = getString(R.string.SurveyMangerMoreSelect);
            mTextViewEdit.setText(strForamt);
        } else if (1 == nNewStatus) {
            mCurrentListViewStatus = 1;
            invalidateOptionsMenu();

            for (ItemStatus status : GetItemsExtendData()) {
                status.mIsCheckBoxVisible = true;
                status.mIsCheckBoxSelected = false;
            }

            String strCurrentName = String.format(getResources().getString(R.string.LayerManagerMenuTitleFormate), 0);
            mtextViewNumber.setText(strCurrentName);
            mTextViewEdit.setText(getString(R.string.global_cancel));
        }
        // Runs for any value that differs from the current one; values other than 0 or 1 only
        // refresh the adapter.
        mSelectorItemAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before the layout is built so onCreateInit's call to onInitOrChange can use
        // mstrNodataShow.
        mstrNodataShow = getResources().getString(R.string.NowOperationDenyForNoData);
        mstrSureRemove = getResources().getString(R.string.CustomRemoveTipContent);
        super.onCreate(savedInstanceState);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(nRoomView);
        onCreateInit();
    }

    protected void onAdd(){}
    protected  void onCaculate(){

    }
    protected void onSave(){}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through finish(), which in edit mode only leaves edit mode.
        if(android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // The first finish in edit mode returns to normal mode and keeps the activity open; a
        // second call closes it.
        if(mCurrentListViewStatus != 0) {
            SetActionBarStatus(0);
            setShowRemove(false);
            return;
        }

        super.finish();
    }

    /**
     * Example: with 3 rows selected, mstrSureRemove is formatted with 3. Always returns true.
     */
    protected boolean setSureRemoveItem()
    {
        ArrayList<Integer> arrayList = getRemoveCount();
        String strPoints = String.format(mstrSureRemove,arrayList.size());
        NotifyIsOperateSure(getResources().getString(R.string.SettingItemCoordinateSystemDialogTip), strPoints,getResources().getString(R.string.global_sure),getResources().getString(R.string.global_cancel));
        return true;
    }

    /**
     * The positive button runs the batch removal; the negative button does nothing.
     */
    protected void NotifyIsOperateSure(String titleName,String strMessage,String strSure,String strCancel) {
        CustomAlertDialog.Builder builderDropDB = new CustomAlertDialog.Builder(this);
        builderDropDB.setTitle(titleName);
        builderDropDB.setMessage(strMessage);
        builderDropDB.setPositiveButton(strSure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onAlertDialogRemoveCoordinateSystemItemsSure();
            }
        });
        builderDropDB.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OnAlertDialogCancel();
            }
        });
        builderDropDB.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the configured language and keep-screen-on setting after the configuration
        // change.
        ControlDataSourceGlobalUtil.setApplicationLauguageType(this, ProgramConfigWrapper.GetInstance(this).getLanguageMode());
        ControlDataSourceGlobalUtil.setScreenKeepOn(this, ProgramConfigWrapper.GetInstance(this).getScreenKeepOn());
    }

    private void OnAlertDialogCancel(){
    }

    /**
     * With nothing selected it returns and stays in edit mode.
     */
    protected void onAlertDialogRemoveCoordinateSystemItemsSure()
    {
        ArrayList<Integer> arrayList = getRemoveCount();
        if(arrayList.size() == 0){
            return;
        }

        // Descending order matters: for selected [1, 3], removing 1 first would shift old row 3 to
        // index 2 and delete the wrong row.
        for(int i = arrayList.size()-1;i >= 0 ;i--){
            setListviewRemove(arrayList.get(i));
        }

        // Leaves edit mode, rebuilds the status list for the new size and restores the normal
        // bars.
        SetActionBarStatus(0);
        onInitOrChange();
        setShowRemove(false);
    }

    /**
     * Returns the selected positions in ascending order, not a count.
     */
    protected ArrayList<Integer> getRemoveCount(){
        //收集选中项目的位置
        ArrayList<Integer> removedSelectPosition = new ArrayList<Integer>();
        for(int i = 0;i < GetItemsExtendData().size();++i)
        {
            ItemStatus itemStatus = GetItemsExtendData().get(i);
            if(itemStatus.mIsCheckBoxSelected)
            {
                removedSelectPosition.add(new Integer(i));
            }
        }

        return  removedSelectPosition;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mCurrentListViewStatus != 0) {
            CheckBox checkBox = getCheckBoxView(view);
            ItemStatus itemStatus = GetItemsExtendData().get(position);
            if (itemStatus == null) {
                return;
            }

            // The bound checkbox's setChecked also fires the adapter's callback, which recounts
            // and updates the title and select-all.
            itemStatus.mIsCheckBoxSelected = !itemStatus.mIsCheckBoxSelected;
            if(checkBox != null) {
                checkBox.setChecked(itemStatus.mIsCheckBoxSelected);
            }
        }else{
            mnSeclectItem = position;
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.toolCalculateOperation))
                    .setSingleChoiceItems(mCurrentOperation.toArray(new CharSequence[mCurrentOperation.size()]), -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index into mCurrentOperation.
                            switch (which) {
                                case 0:
                                    setListviewSeclectItem();
                                    break;
                                case 1:
                                    setListviewRemove(mnSeclectItem);
                                    // Row count changed, so rebuild; this also clears any
                                    // selection.
                                    onInitOrChange();
                                    setShowRemove(false);
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    }

    /**
     * Splits on commas and turns literal "null" fields into empty strings: "a,null,b" gives ["a",
     * "", "b"]. Null input gives null, and String.split drops trailing empty fields, so "a,b,"
     * gives two entries.
     */
    @Override
    protected String [] getStringSpilt(String strData){
        if(strData == null){
            return null;
        }

        String [] strReplace = strData.split(",");
        for(int i = 0; i<strReplace.length ; i++){
            if(strReplace[i].equals("null")){
                strReplace[i] = "";
            }
        }

        return strReplace;
    }

    /**
     * true switches the bottom area to edit mode: selection bar, counter and select-all shown,
     * record text and action buttons hidden. false restores normal mode. Each branch ends with its
     * subclass hook.
     */
    protected void setShowRemove(boolean bShowRemove){
        if(bShowRemove) {
            findViewById(R.id.barSurface).setVisibility(View.VISIBLE);
            mbarRemove.setVisibility(View.VISIBLE);
            mCheckBoxAllBox.setVisibility(View.VISIBLE);
            mtextViewNumber.setVisibility(View.VISIBLE);
            mTextViewRecord.setVisibility(View.GONE);

            // Unticking select-all can fire onCheckedChanged, which clears rows only when
            // mnSelectCount is 0 or equals the row count.
            mCheckBoxAllBox.setChecked(false);
            findViewById(R.id.barCaculate).setVisibility(View.GONE);
            findViewById(R.id.barSave).setVisibility(View.GONE);
            findViewById(R.id.btCaculate).setVisibility(View.GONE);
            findViewById(R.id.btApply).setVisibility(View.GONE);
            findViewById(R.id.btAdd).setVisibility(View.GONE);
            findViewById(R.id.barSurface).setBackgroundColor(getResources().getColor(R.color.ui_gray_background_color));
            setRemoveStatue();
        }else {
            findViewById(R.id.barSurface).setVisibility(View.GONE);
            mTextViewRecord.setVisibility(View.VISIBLE);
            String strFormat = getResources().getString(R.string.SurfaceManagerNumsRecordTip);
            String strRecord = String.format(strFormat, getListViewCount());
            mTextViewRecord.setText(strRecord);
            mbarRemove.setVisibility(View.GONE);
            mCheckBoxAllBox.setVisibility(View.GONE);
            mtextViewNumber.setVisibility(View.GONE);

            findViewById(R.id.btCaculate).setVisibility(View.VISIBLE);
            findViewById(R.id.btApply).setVisibility(View.VISIBLE);
            findViewById(R.id.btAdd).setVisibility(View.VISIBLE);

            // INVISIBLE hides the edit button on an empty list but keeps its space in the layout.
            if(getListViewCount() == 0){
                mTextViewEdit.setVisibility(View.INVISIBLE);
            }else {
                mTextViewEdit.setVisibility(View.VISIBLE);
            }

            setCommonStatue();
        }
    }

    /**
     * No-op hooks run at the end of each branch of setShowRemove.
     */
    protected void setRemoveStatue(){}
    protected void setCommonStatue(){}

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press so no item click follows it.
        return true;
    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    protected int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btAdd){
            onAdd();
        }else if(v.getId() == R.id.btCaculate){
            onCaculate();
        }else if(v.getId() == R.id.btApply){
            onSave();
        }else if(v.getId() == R.id.textViewEdit)
        {
            // The edit text toggles between the two modes, keeping mode and bars in step.
            if(mCurrentListViewStatus == 0)
            {
                SetActionBarStatus(1);
                setShowRemove(true);
            }else if(mCurrentListViewStatus == 1)
            {
                SetActionBarStatus(0);
                setShowRemove(false);
            }
        }else if(v.getId() == R.id.barRemove)
        {
            setSureRemoveItem();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking selects every row. Unticking clears all rows only when every row or no row was
        // selected; any other count means the adapter unticked it after one row was deselected, so
        // the other selections stay.
        if(buttonView.getId() == R.id.checkBoxAll)
        {
            if(isChecked) {
                for (ItemStatus status : GetItemsExtendData()) {
                    status.mIsCheckBoxSelected = true;
                }
                if(mSelectorItemAdapter != null) {
                    // Rebinding rows fires the adapter's checkbox callbacks, which update
                    // mnSelectCount and the counter title.
                    mSelectorItemAdapter.notifyDataSetChanged();
                }
            }else if((!isChecked)&&(mnSelectCount == getListViewCount())){
                for (ItemStatus status : GetItemsExtendData()) {
                    status.mIsCheckBoxSelected = false;
                }

                if(mSelectorItemAdapter != null) {
                    mSelectorItemAdapter.notifyDataSetChanged();
                }
            }else if((!isChecked)&&(mnSelectCount == 0)){
                for (ItemStatus status : GetItemsExtendData()) {
                    status.mIsCheckBoxSelected = false;
                }

                if(mSelectorItemAdapter != null) {
                    mSelectorItemAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
