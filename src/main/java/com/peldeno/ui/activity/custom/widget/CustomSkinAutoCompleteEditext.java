/*
 * Shows a text field with a drop-down of coordinate points from PointManager, matched by point
 * name, and switches the soft keyboard on or off from the program config. The constructors
 * register the view with EventBus and add a PointManager listener, and onDetachedFromWindow
 * removes both. Point insert, delete and clear events reload the adapter from PointManager. Typing
 * runs CustomAdapter's ArrayFilter, which narrows the unfiltered list by name prefix and reports
 * an exact-name match, or null, through OnItemClickCallBack.onDefaultSelect. Tapping a row reports
 * that row through onItemSelect. Names for display and for matching both come from
 * PointManager.getPointName.
 */
package com.peldeno.ui.activity.custom.widget;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.keyFunc.SoftInputFunc;
import com.peldeno.utils.KeyBoardUtil;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomSkinAutoCompleteEditext extends AppCompatAutoCompleteTextView {

    private CustomAdapter adapter;
    /**
     * Set only when the constructor's context is an Activity, and left null otherwise. It is
     * passed to PointManager and ProgramConfigWrapper as it is. CustomAdapter's constructor calls
     * getSystemService on it, so the view must be created with an Activity context.
     */
    private Activity bindActivity;
    /**
     * May be null; every call on it is guarded by a null check, so both item taps and filter
     * passes work with no callback set.
     */
    private OnItemClickCallBack onItemClickCallBack;

    public CustomSkinAutoCompleteEditext(Context context) {
        super(context);
        // bindActivity must be assigned before initData runs, because initData builds the adapter
        // and the point listener from it.
        if(context instanceof Activity){
            bindActivity = (Activity) context;
        }
        initData();
    }

    public CustomSkinAutoCompleteEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(context instanceof Activity){
            bindActivity = (Activity) context;
        }
        initData();
    }

    public CustomSkinAutoCompleteEditext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(context instanceof Activity){
            bindActivity = (Activity) context;
        }
        initData();
    }

    /**
     * The two-argument setText(CharSequence, boolean) exists only from API 17. Older releases fall
     * back to plain setText, which cannot take the filter flag.
     */
    @Override
    public void setText(CharSequence text, boolean filter) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            super.setText(text, filter);
        }
        else {
            setText(text);
        }
    }

    /**
     * EventBus subscriber run on the main thread. It rereads the soft-input setting and applies
     * it: when input is disabled and the keyboard is up, the keyboard is hidden; when input is
     * enabled and this field has focus, the keyboard is shown. The whole body runs only on API 21
     * and up, where setShowSoftInputOnFocus exists.
     */
    public void onEventMainThread(SoftInputFunc.OnSoftInputChangedEvent event){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean showSoftInputOnFocus = ProgramConfigWrapper.GetInstance(this.getContext()).getSoftInputOnFocus();
            setShowSoftInputOnFocus(showSoftInputOnFocus);
            if(bindActivity!=null && !showSoftInputOnFocus && KeyBoardUtil.isKeyBoardShowing(bindActivity)){
                KeyBoardUtil.hideKeyBoard(this.getContext(), this);
            }
            else if(showSoftInputOnFocus && this.hasFocus()){
                KeyBoardUtil.showKeyBoard(this.getContext(), this);
            }
        }
    }

    /**
     * Keeps the drop-down in step with PointManager by reloading the full point list on insert,
     * delete and clear. pointUpdate leaves the list as it is.
     */
    private PointManager.IPointChangeListener iPointChangeListner = new PointManager.IPointChangeListener() {
        @Override
        public void pointInsert(Object mpconfigPoint) {
            // setmList also makes the new list the unfiltered source, so the next filter pass
            // starts from the current points.
            adapter.setmList(PointManager.getInstance(bindActivity).getAllCoordinatePoint());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void pointDelete(Object mpconfigPoint) {
            adapter.setmList(PointManager.getInstance(bindActivity).getAllCoordinatePoint());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void pointUpdate(Object mpconfigPoint) {

        }

        @Override
        public void clear(Object point) {
            adapter.setmList(PointManager.getInstance(bindActivity).getAllCoordinatePoint());
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Undoes both registrations made in initData. initData runs only from the constructors, not on
     * attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        PointManager.getInstance(bindActivity).removePointChangeListener(iPointChangeListner);
        super.onDetachedFromWindow();
    }

    /**
     * Configures input and the drop-down, then builds the adapter from the current points before
     * adding the change listener, because the listener's callbacks use the adapter.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        setFitsSystemWindows(false);
        // IME_FLAG_NO_FULLSCREEN keeps the keyboard from taking over the whole screen in
        // landscape.
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setShowSoftInputOnFocus(ProgramConfigWrapper.GetInstance(bindActivity).getSoftInputOnFocus());
        }
        // With a threshold of 1, filtering and the drop-down start after the first typed
        // character.
        setThreshold(1);
        setBackgroundResource(R.drawable.skin_et_bg);
        adapter = new CustomAdapter(PointManager.getInstance(bindActivity).getAllCoordinatePoint());
        setAdapter(adapter);
        // The drop-down height is in pixels, so it is 300 px on every screen density.
        setDropDownHeight(300);
        // Focusing the field selects all of its text, so the next keystroke replaces it.
        setSelectAllOnFocus(true);
        PointManager.getInstance(bindActivity).addPointChangeListener(iPointChangeListner);


        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are ContentValues because the adapter's getItem returns entries of its
                // current, possibly filtered, list.
                ContentValues cv = (ContentValues) parent.getItemAtPosition(position);
                if(onItemClickCallBack != null){
                    onItemClickCallBack.onItemSelect(cv);
                }
            }
        });
    }

    public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    public interface OnItemClickCallBack{
        void onItemSelect(ContentValues cv);
        void onDefaultSelect(ContentValues tempSelect);
    }

    /**
     * mList is the list on display, which filtering replaces. mUnfilteredData is the source each
     * filter pass searches.
     */
    public class CustomAdapter extends BaseAdapter implements Filterable {
        private List<ContentValues> mList;
        private LayoutInflater inflater;
        private ArrayFilter mFilter;
        private ArrayList<ContentValues> mUnfilteredData;

        public CustomAdapter(List<ContentValues> mList) {
            super();
            this.mList = mList;
            // Requires bindActivity to be non-null, since the inflater comes from it.
            inflater = (LayoutInflater) bindActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setmList(List<ContentValues> mList) {
            this.mList = mList;
            // The same list object becomes both the display list and the filter source. Only an
            // ArrayList can be passed here, because of the cast.
            mUnfilteredData = (ArrayList<ContentValues>) mList;
        }

        @Override
        public int getCount() {
            // A null list gives an empty drop-down instead of an exception.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position in the current list, so ids change whenever the filter
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered, and keeps its TextView in a
            // tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.skin_autocomplete_dropdown_item, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_name.setText(PointManager.getInstance(bindActivity).getPointName(mList.get(position)));
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created lazily and reused for every filter request.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        public class ViewHolder {
            public TextView tv_name;
        }

        /**
         * Filter runs performFiltering on a worker thread and publishResults on the UI thread. The
         * onDefaultSelect callbacks below are therefore invoked from the worker thread.
         */
        private class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                // If setmList has not run yet, the first pass copies the constructor's list as the
                // filter source.
                if (mUnfilteredData == null) {
                    mUnfilteredData = new ArrayList<ContentValues>(mList);
                }
                ContentValues tempSelect = null;
                // Empty text shows every point and reports that no point matches.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<ContentValues> list = mUnfilteredData;
                    results.values = list;
                    results.count = list.size();
                    if(onItemClickCallBack != null){
                        onItemClickCallBack.onDefaultSelect(null);
                    }
                } else {
                    // Matching ignores case. For example, "ab" matches names "Abc1" and "ABD" but
                    // not "xab".
                    String prefixString = prefix.toString().toLowerCase();
                    final ArrayList<ContentValues> unfilteredValues = mUnfilteredData;
                    int count = unfilteredValues.size();
                    final ArrayList<ContentValues> newValues = new ArrayList<ContentValues>(count);
                    for (int i = 0; i < count; i++) {
                        ContentValues value = unfilteredValues.get(i);
                        // Points that are null, or whose name is null, are skipped instead of
                        // failing toLowerCase.
                        if (value != null && PointManager.getInstance(bindActivity).getPointName(value)!=null
                                && PointManager.getInstance(bindActivity).getPointName(value).toLowerCase().startsWith(prefixString)) {
                            newValues.add(value);
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                    for(ContentValues tempCv : mUnfilteredData){
                        // The exact-name match compares case-sensitively against the whole current
                        // text, not the prefix. A point with a null name never matches.
                        if(getText().toString().equals(PointManager.getInstance(bindActivity).getPointName(tempCv))){
                            tempSelect = tempCv;
                            break;
                        }
                    }
                    if(onItemClickCallBack != null){
                        onItemClickCallBack.onDefaultSelect(tempSelect);
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The filtered list replaces the display list. A result of zero items invalidates
                // the data instead of reporting a change.
                mList = (List<ContentValues>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

}
