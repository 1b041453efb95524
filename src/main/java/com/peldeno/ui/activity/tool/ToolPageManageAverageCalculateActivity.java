/*
 * Keeps a list of north/east/height points and shows their arithmetic mean. The base list activity
 * drives it through the adapter callbacks, removal, selection, onAdd and onCaculate. Adding opens
 * a chooser with code 100 through the external coordinate manager. Choice 0 opens the entry dialog
 * in mode 1, and choices 1 and 2 launch the point manager with request 111, whose result is parsed
 * in onActivityResult. Editing reopens the entry dialog in mode 2, and the result replaces the
 * entry at mnSeclectItem, so that index must still point at the edited row when the dialog
 * returns.
 */
package com.peldeno.ui.activity.tool;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomListviewAdapterCaculateActivity;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.garnovex.basiccommon.CommonFunction;

import java.util.ArrayList;
import java.util.Locale;

public class ToolPageManageAverageCalculateActivity extends CustomListviewAdapterCaculateActivity implements View.OnClickListener, ToolCalculateCoordinatePointAddDialog.onCoordinatePointAddListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {
    /**
     * Every adapter callback, removal, edit and the average read this list by row position, so
     * list order is display order.
     */
    protected ArrayList<StakeoutItem> mItems = new ArrayList<StakeoutItem>();
    /**
     * Created in onCreate; onAdd dereferences it, so it must not be called before onCreate.
     */
    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;

    /**
     * Serialised order is pointName, north, east, high; the Parcel constructor and writeToParcel
     * must keep the same order. Items built in this activity leave pointName as "".
     */
    protected static class StakeoutItem implements Parcelable {
        public String pointName = "";
        public double north;
        public double east;
        public double high;

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<StakeoutItem> CREATOR = new Parcelable.Creator<StakeoutItem>() {
            public StakeoutItem createFromParcel(Parcel in) {
                return new StakeoutItem(in);
            }

            public StakeoutItem[] newArray(int size) {
                return new StakeoutItem[size];
            }
        };

        public StakeoutItem() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift
         * every value.
         */
        public StakeoutItem(Parcel in) {
            pointName = in.readString();
            north = in.readDouble();
            east = in.readDouble();
            high = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pointName);
            dest.writeDouble(north);
            dest.writeDouble(east);
            dest.writeDouble(high);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the layout and empty-list text are already set when
        // the base class's onCreate runs.
        nRoomView = R.layout.layout_tool_manage_calculate_average_calculate;
        mstrNodataShow = getResources().getString(R.string.ToolCalculateAverageNoTip);
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(R.string.ToolCalculateAverageCaculateTitle);
        mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);
        mExternalCoordinateManage.setSelectMorePoint(true);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getListviewAdapterView(int position, View convertView, ViewGroup parent, LayoutInflater flater) {
        ViewHolder holder = null;
        // Standard holder reuse: views are looked up once per inflated row and cached in the tag,
        // so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = (LinearLayout) flater.inflate(R.layout.layout_tool_calculate_average_calculate_item, null);
            holder = new ViewHolder();
            holder.textViewNumber = (TextView) convertView.findViewById(R.id.textViewNumber);
            // The N, E and H columns reuse view ids from another layout; the mapping here is
            // north, east, height.
            holder.textViewCoordrN = (TextView) convertView.findViewById(R.id.textViewTransformParameterGroundX);
            holder.textViewCoordrE = (TextView) convertView.findViewById(R.id.textViewTransformParameterPlaneX);
            holder.textViewCoordrH = (TextView) convertView.findViewById(R.id.textViewTransformParameterHRMS);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StakeoutItem item = new StakeoutItem();
        item = mItems.get(position);
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
        String strGroundX = String.format(Locale.ENGLISH, CommonFunction.stringFormat, item.north);
        String strPlanX = String.format(Locale.ENGLISH, CommonFunction.stringFormat, item.east);
        String strHRMS = String.format(Locale.ENGLISH, CommonFunction.stringFormat, item.high);
        // In status 1 the number is hidden with INVISIBLE rather than GONE, so it keeps its width
        // and the coordinate columns stay aligned.
        if (mCurrentListViewStatus == 1) {
            holder.textViewNumber.setVisibility(View.INVISIBLE);
        } else {
            // Numbers shown are 1-based: position 0 displays "1".
            holder.textViewNumber.setText(String.valueOf(position + 1));
            holder.textViewNumber.setVisibility(View.VISIBLE);
        }
        holder.textViewCoordrN.setText(strGroundX);
        holder.textViewCoordrE.setText(strPlanX);
        holder.textViewCoordrH.setText(strHRMS);
        return convertView;
    }

    @Override
    public CheckBox getCheckBoxView(View view) {
        return (CheckBox) view.findViewById(R.id.checkTemplateIsSelected);
    }

    @Override
    public int getListViewCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public void setListviewRemove(int position) {
        if (mItems != null) {
            // Position must be a valid index; ArrayList.remove throws otherwise.
            mItems.remove(position);
        }
    }

    @Override
    public void setListviewSeclectItem() {
        StakeoutItem structTransformParam = new StakeoutItem();
        // mnSeclectItem comes from the base class and must be a valid index into mItems.
        structTransformParam = mItems.get(mnSeclectItem);
        setListViewEditData(structTransformParam);
    }

    /**
     * Sums each component over all items, then divides each sum by the item count. Example: (10,
     * 20, 1) and (30, 40, 3) sum to 40, 60, 4 and average to 20, 30, 2. Callers must ensure the
     * list is not empty, as onCaculate does.
     */
    private void AverageCalculate() {
        double northAverage = 0;
        double eastAverage = 0;
        double highAverage = 0;
        for (StakeoutItem stakeoutItem : mItems) {
            northAverage += stakeoutItem.north;
            eastAverage += stakeoutItem.east;
            highAverage += stakeoutItem.high;
        }
        // A case where all three sums are exactly zero is reported as a failure and hides the
        // result. This includes lists that cancel out, such as (1, 0, 0) and (-1, 0, 0).
        if (northAverage == 0 && eastAverage == 0 && highAverage == 0) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
            showResultUI(false);
        } else {
            showResultUI(true);
            TextView textView = (TextView) findViewById(R.id.textViewCaculateResult);
            String northStr = getResources().getString(R.string.SurfaceManagerIteInfoCoorType1Head0) + ":" + String.format(Locale.ENGLISH, CommonFunction.stringFormat, northAverage / mItems.size());
            String eastStr = getResources().getString(R.string.SurfaceManagerIteInfoCoorType1Head1) + ":" + String.format(Locale.ENGLISH, CommonFunction.stringFormat, eastAverage / mItems.size());
            String highStr = getResources().getString(R.string.setting_coordinate_system_height) + ":" + String.format(Locale.ENGLISH, CommonFunction.stringFormat, highAverage / mItems.size());
            // Each line is a label, a colon and the formatted mean, and the text ends with a
            // newline.
            textView.setText(northStr + "\n" + eastStr + "\n" + highStr + "\n");
            ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewResult);
            // Scrolls to the bottom so the newest result is visible; skipped when the layout has
            // no such view.
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }
    }

    private void showResultUI(boolean isShowResult) {
        View layoutResult = findViewById(R.id.layoutResult);
        if (layoutResult == null) {
            return;
        }
        // GONE collapses the result area instead of leaving blank space; the method does nothing
        // if the layout lacks the view.
        layoutResult.setVisibility(isShowResult ? View.VISIBLE : View.GONE);
    }

    public class ViewHolder {
        TextView textViewNumber = null;
        TextView textViewCoordrN = null;
        TextView textViewCoordrE = null;
        TextView textViewCoordrH = null;
    }

    class ItemStatus {
        public boolean mIsCheckBoxVisible = false;//yes show,no hide
        public boolean mIsCheckBoxSelected = false;//yes selected,no not select
    }

    private void onAddCoordinate() {
        // Mode 1 means add and starts from zeros; onCoordinatePointAddListener branches on this
        // same mode value.
        ToolCalculateCoordinatePointAddDialog fragment = ToolCalculateCoordinatePointAddDialog.newInstance(getString(R.string.TitleSettingStakeoutNewPoint), 1, 0.0, 0.0, 0.0);
        fragment.show(getFragmentManager(), "CoordinatePointAdd");
    }

    //编辑点
    private void setListViewEditData(StakeoutItem stakeoutEdit) {
        // Mode 2 means edit and pre-fills the dialog with the selected item's values.
        ToolCalculateCoordinatePointAddDialog fragment = ToolCalculateCoordinatePointAddDialog.newInstance(getString(R.string.TitleSettingStakeoutEditPoint), 2, stakeoutEdit.north, stakeoutEdit.east, stakeoutEdit.high);
        fragment.show(getFragmentManager(), "CoordinatePointAdd");
    }

    @Override
    public void onCoordinatePointAddListener(int mode, double north, double east, double high) {
        if (mode == 1) {
            StakeoutItem stakeoutItem = new StakeoutItem();
            stakeoutItem.north = north;
            stakeoutItem.east = east;
            stakeoutItem.high = high;
            mItems.add(stakeoutItem);
        } else if (mode == 2) {
            StakeoutItem stakeoutItem = new StakeoutItem();
            stakeoutItem.north = north;
            stakeoutItem.east = east;
            stakeoutItem.high = high;
            mItems.set(mnSeclectItem, stakeoutItem);
        }
        // Refreshes the list from mItems and leaves remove mode after any add or edit.
        super.onInitOrChange();
        super.setShowRemove(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no data, the method returns before super.onActivityResult, so the base class never
        // sees such results.
        if (null == data)
            return;
        Bundle bundle = data.getExtras();
        // 111 is the request code used by both point-manager choices in
        // onNewCustomDialogSingleSelectedListener.
        if (requestCode == 111) {
            String strNorth = bundle.getString("ItemNorth");
            String strEast = bundle.getString("ItemEast");
            String strHigh = bundle.getString("ItemHigh");

            // Each field is split into parallel arrays, one value per picked point. The loop runs
            // over the north array, so east and high must split into at least as many parts, or
            // indexing throws.
            String[] northValueFinal = getStringSpilt(strNorth);
            String[] eastValueFinal = getStringSpilt(strEast);
            String[] highValueFinal = getStringSpilt(strHigh);
            for (int i = 0; i < northValueFinal.length; i++) {
                StakeoutItem item = new StakeoutItem();

                item.north = StringToDouble1(northValueFinal[i]);
                item.east = StringToDouble1(eastValueFinal[i]);
                item.high = StringToDouble1(highValueFinal[i]);
                mItems.add(item);
            }

            super.onInitOrChange();
            super.setShowRemove(false);

        }
        // Reached for every result that carries data, including request 111 after its items are
        // added.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCaculate() {
        // The empty check keeps AverageCalculate from dividing by a zero count.
        if (mItems.size() == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            showResultUI(false);
        } else {
            AverageCalculate();
        }
    }

    @Override
    protected void onAdd() {
        // 100 is the code that onNewCustomDialogSingleSelectedListener checks to recognise this
        // chooser's reply.
        mExternalCoordinateManage.onCustomDialogSelected6(-1, 100);
    }

    @Override
    protected void setCommonStatue() {
        // This tool only displays a result, so the base layout's save bar and apply button are
        // hidden.
        findViewById(R.id.barSave).setVisibility(View.GONE);
        findViewById(R.id.btApply).setVisibility(View.GONE);
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int w, int columnIndex, ArrayList<String> strListOfRowDatas) {
        // Replies carrying any other code are ignored.
        if (w == 100) {
            switch (columnIndex) {
                case 0:
                    //点击选择输入点事件
                    onAddCoordinate();
                    break;
                case 1:
                    //点击选择已有点事件
                    mExternalCoordinateManage.onIntentSurveyPointManager(111);
                    break;
                case 2:
                    //点击选择指定点事件
                    mExternalCoordinateManage.onIntentSurveyPointManager(111);
                    break;
            }
        }

    }

    @Override
    public void onExternalCoordinatePointListener(int ddletter, Boolean bUsed) {

    }
}
