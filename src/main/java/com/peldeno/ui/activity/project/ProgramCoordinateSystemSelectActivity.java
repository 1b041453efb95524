/*
 * Shows a single-choice list whose row 0 is a fixed header string and whose later rows are the
 * coordinate system names held by the shared coordinate-system data source. Tapping a row returns
 * that row's text and adapter position as the activity result and closes the screen. The activity
 * registers as an observer of the data source in onCreate and removes itself in onDestroy. When
 * the item count changes, it rebuilds the list and, if any name exists, returns the last row at
 * once. The add button seeds blank coordinate-system UI data and opens the add/modify screen,
 * while mSelectIndex, shared by the activity and its adapter, decides which row shows a check
 * mark.
 */
package com.peldeno.ui.activity.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.peldeno.custombasicui.R;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.OnControlDataSourceCoordinateSystemObservable;
import com.garnovex.coordtransform.CCoordinateSystemManage;

import java.util.LinkedList;
import java.util.List;

public class ProgramCoordinateSystemSelectActivity extends Activity implements View.OnClickListener, OnControlDataSourceCoordinateSystemObservable {

    private ListView mListViewSelectItems;
    private SelectorItemAdapter mAdapterSelectorItemAdapter;
    /**
     * Adapter position of the checked row, where 0 is the header and name k of the data source
     * sits at k + 1; getView compares each position with it.
     */
    private int mSelectIndex;
    //回调接口变量
    private InterfaceProgramNewCoordinateAndCoverageSelect mInterfaceCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据布局文件设置本Activity视图内容
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;

        setContentView(R.layout.layout_program_coordinate_system_select);

        mListViewSelectItems = (ListView) findViewById(R.id.listViewSelectItems);
        // The adapter's string list is created lazily by getItemsInfoLinkedList, so the clear and
        // add calls below also create it.
        mAdapterSelectorItemAdapter = new SelectorItemAdapter(mListViewSelectItems.getContext());
        // The launching intent must carry extras, and the value is taken as an adapter position,
        // counting the header as 0.
        this.mSelectIndex = getIntent().getExtras().getInt("CoordinateSystemIndex");

        ControlDataSourceCoordinateSystem coord = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        // The header goes in first so that every name lands one position after its index in the
        // data source's list.
        mAdapterSelectorItemAdapter.getItemsInfoLinkedList().clear();
        mAdapterSelectorItemAdapter.getItemsInfoLinkedList().add(getString(R.string.titleProgramCoordinateSystemModify1));

        List<String> m_items = coord.GetCoordinateSystemNameList();
        for (String item : m_items) {
            mAdapterSelectorItemAdapter.getItemsInfoLinkedList().addLast(item);
        }

        // The adapter is attached only after it is filled, so the first layout already sees every
        // row.
        mListViewSelectItems.setAdapter(mAdapterSelectorItemAdapter);
        View buttonAdd = findViewById(R.id.buttonAdd);
        if (buttonAdd != null) {
            buttonAdd.setOnClickListener(this);
        }
        // This registration is paired with RemoveObservable in onDestroy, which stops the data
        // source from calling back into a destroyed activity.
        ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().AddObservable(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().RemoveObservable(this);
    }

    @Override
    public void onClick(View v) {


        // A fresh CCoordinateSystemManage supplies default parameters, and with an empty name they
        // are stored as shared UI data before the add/modify screen starts.
        String strNewCoorSysName = "";
        CCoordinateSystemManage m_SystemManage = new CCoordinateSystemManage();
        ControlDataSourceCoordinateSystem.InitCoordSysUIdata(strNewCoorSysName, m_SystemManage.GetCoordinateSystemPar());

        //将新建的坐标传给ProjectItemPageCoordinateSystemAddModifyActivity,来进行显示
        Intent intent = new Intent(this, ProjectItemPageCoordinateSystemAddModifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ShowApplyToProjecte", false); // 表明是否显示应用到工程项目
        intent.putExtras(bundle);

        // Because this uses startActivity, no onActivityResult comes back from that screen.
        startActivity(intent);
    }

    @Override
    public void OnCoordinateSystemItemsCountChanged() {
        // The list is rebuilt from nothing, header first, so row positions match the layout used
        // in onCreate.
        mAdapterSelectorItemAdapter.getItemsInfoLinkedList().clear();
        mAdapterSelectorItemAdapter.getItemsInfoLinkedList().clear();
        mAdapterSelectorItemAdapter.getItemsInfoLinkedList().add(getString(R.string.titleProgramCoordinateSystemModify1));
        ControlDataSourceCoordinateSystem coord = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        List<String> m_items = coord.GetCoordinateSystemNameList();
        for (String item : m_items) {
            mAdapterSelectorItemAdapter.getItemsInfoLinkedList().addLast(item);
        }

        // When any system exists, the result returns the last adapter row. With 3 names the
        // adapter has 4 rows (header plus names) and nSize = 3 selects the last name, because
        // the header shifts the names by one.
        int nSize = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetCoordinateSystemNameList().size();
        // With no names, the screen stays open and only redraws the header row.
        if (nSize > 0) {
            mSelectIndex = nSize;
            Intent intent = new Intent();
            // This get works because the list holds nSize + 1 entries, so position nSize is the
            // last name.
            intent.putExtra("CoordinateSystemSelected", mAdapterSelectorItemAdapter.getItemsInfoLinkedList().get(mSelectIndex));
            intent.putExtra("CoordinateSystemIndex", mSelectIndex);
            this.setResult(RESULT_OK, intent);
            finish();
        }
        // This also runs after finish() was called, and the only effect is a redraw.
        mAdapterSelectorItemAdapter.notifyDataSetChanged();
    }

    /**
     * Backs the list with plain strings and inflates CheckedTextView rows; a click on a row
     * returns the selection to the caller.
     */
    private class SelectorItemAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        private LayoutInflater mLayoutInflater;
        private LinkedList<String> mItemInfoLinkedList;
        private Context mContext;

        /**
         * getCount treats a missing list as empty, so getView is only asked for rows once this
         * list exists.
         */
        public LinkedList<String> getItemsInfoLinkedList() {
            if (mItemInfoLinkedList == null) {
                mItemInfoLinkedList = new LinkedList<String>();
            }
            return mItemInfoLinkedList;
        }

        public SelectorItemAdapter(Context context) {
            super();
            this.mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return (mItemInfoLinkedList != null) ? mItemInfoLinkedList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the string, so row text must be read through
            // getItemsInfoLinkedList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.custom_select_dialog_singlechoice_new, null);
            }

            // Recycled views move between positions, so the position tag is reset on every bind
            // for onClick to read.
            convertView.setTag(Integer.valueOf(position));
            convertView.setOnClickListener(this);
            //自定义进行在标题前绘制对号
            CheckedTextView checkedtextview = (CheckedTextView) convertView;

            if (checkedtextview != null) {
                checkedtextview.setText(mItemInfoLinkedList.get(position));
                checkedtextview.setTag(Integer.valueOf(position));
                // Exactly one row is checked. For example, mSelectIndex 2 checks the second name.
                checkedtextview.setChecked(mSelectIndex == position);
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer position stored by getView.
            int index = (Integer) v.getTag();
            // 点击label当选择处理
            CheckBox c = (CheckBox) (v.findViewById(R.id.checkTemplateIsSelected));
            if (c != null) {
                c.setChecked(true);
            }
            // The selection is updated and the list redrawn before the result is set. Tapping the
            // header returns its text with index 0.
            mSelectIndex = index;
            mAdapterSelectorItemAdapter.notifyDataSetChanged();
            // 返回新选择的坐标系统
            Intent intent = new Intent();
            intent.putExtra("CoordinateSystemSelected", mAdapterSelectorItemAdapter.getItemsInfoLinkedList().get(index));
            intent.putExtra("CoordinateSystemIndex", index);
            ProgramCoordinateSystemSelectActivity.this.setResult(RESULT_OK, intent);
            ProgramCoordinateSystemSelectActivity.this.finish();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            CheckBox check = (CheckBox) buttonView;
            if (check == null) {
                return;
            }
            // The checkbox must carry an Integer position tag, or this cast fails.
            int index = (Integer) check.getTag();
            if (isChecked) {
                // 如果被选中并且新选择的项目跟当前不同，直接返回数据
                if (index != mSelectIndex) {
                    // 调整为当前项
                    mSelectIndex = index;
                    // 返回新选择的坐标系统
                    Intent intent = new Intent();
                    intent.putExtra("CoordinateSystemSelected", mAdapterSelectorItemAdapter.getItemsInfoLinkedList().get(index));
                    intent.putExtra("CoordinateSystemIndex", index);
                    ProgramCoordinateSystemSelectActivity.this.setResult(RESULT_OK, intent);
                    ProgramCoordinateSystemSelectActivity.this.finish();
                }
            }
            if (check != null) {
                // This keeps the box in step with the selection, so unchecking the selected row
                // checks it again.
                check.setChecked(mSelectIndex == index);
            }
            notifyDataSetChanged();
        }
    }

}
