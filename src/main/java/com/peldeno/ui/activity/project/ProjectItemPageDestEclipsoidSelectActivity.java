/*
 * Lets the user pick a destination ellipsoid from the ellipsoid list held by the shared
 * coordinate-system data. If no coordinate-system item exists yet, it first fills that list from
 * the transform library's ellipsoid table. onCreate loads or builds the list into
 * mArrayDestEllipsoid, reads the preselected index and title from the intent extras, and binds an
 * adapter. The adapter draws each ellipsoid with its name, semi-major axis, oblateness and a radio
 * icon that is filled only for mSelectIndex. A tap records the position, returns the ellipsoid's
 * name and index as an OK result, and finishes.
 */
package com.peldeno.ui.activity.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.EllipsoidPar;

import java.util.ArrayList;

public class ProjectItemPageDestEclipsoidSelectActivity extends Activity implements
        AdapterView.OnItemClickListener,
        View.OnClickListener{
    private ListView mListViewSelectItems;
    private ArrayList<ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem> mArrayDestEllipsoid;
    private SelectorItemAdapter mAdapterSelectorItemAdapter;
    private Button mButtomDestEclipsoidCancel;
    private Button mButtomDestEclipsoidSure;
    /**
     * A value of -1 matches no row, so no radio shows selected until onCreate overwrites it from
     * the extras.
     */
    private int mSelectIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_items_select_one_template_0);
        mListViewSelectItems = (ListView) findViewById(R.id.listViewTemplateSelectItems);
        mAdapterSelectorItemAdapter = new SelectorItemAdapter(mListViewSelectItems.getContext());
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem currentItem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        // A null item means the shared coordinate system has never been built, so one is created
        // and seeded here.
        if(currentItem == null){
            // No coordinate system yet: build one from the built-in ellipsoid table
            currentItem = ControlDataSourceManager.ShareInstance()
                    .GetControlDataSourceCoordinateSystem().NewControlDataSourceCoordinateSystemItem();
            CCoordTransform currentCCoordTransform = new CCoordTransform();
            int index = 0;
            EllipsoidPar ellipsoidPar = new EllipsoidPar();
            // GetEllipsoidByIndex returns false once index passes the end of the table; with three
            // entries, indices 0 to 2 add items and index 3 ends the loop. The one ellipsoidPar is
            // refilled on each call, so its values are read into the new item before the next
            // call.
            while(true){
                if(currentCCoordTransform.GetEllipsoidByIndex(index, ellipsoidPar)){
                    ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem ellipsoidItem = ControlDataSourceManager.ShareInstance()
                            .GetControlDataSourceCoordinateSystem().NewEllipsoidItem();
                    ellipsoidItem.SetEllipsoidName(ellipsoidPar.getStrName());
                    ellipsoidItem.SetMajorSemiAxis(ellipsoidPar.getDbA());
                    ellipsoidItem.SetOblateness(ellipsoidPar.getDbReFlat());
                    currentItem.GetEllipsoidItemsList().add(ellipsoidItem);
                    index++;
                }else{
                    break;
                }
            }
            // Storing the item means later openings take the branch above as non-null and reuse
            // this list instead of rebuilding it.
            ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().SetControlDataSourceCoordinateSystemItem(currentItem);
        }
        mArrayDestEllipsoid = currentItem.GetEllipsoidItemsList();
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so the first row then shows as selected.
        mSelectIndex = bundle.getInt("CoordinateSystemDestEllipsoidIndex");
        // The title extra is optional; without it the built-in destination-ellipsoid title is
        // used.
        String title = bundle.getString("CoordinateSystemDestEllipsoidTitle", getResources().getString(R.string.titleProgramDestEclipsoid));

        TextView mTextViewTitle = (TextView) findViewById(R.id.textViewSelectTemplateTitle);
        if(mTextViewTitle != null){
            mTextViewTitle.setText(title);
        }

        mListViewSelectItems.setAdapter(mAdapterSelectorItemAdapter);
        mListViewSelectItems.setOnItemClickListener(this);
    }

    /**
     * Only the field changes; rows show the new radio state the next time the list redraws them.
     */
    public void SetSelectIndex(int i){
        mSelectIndex = i;
    }

    private class SelectorItemAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private Context mContext;

        public SelectorItemAdapter(Context context){
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if(mArrayDestEllipsoid != null) {
                return mArrayDestEllipsoid.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself rather than the ellipsoid; row data is read from
            // mArrayDestEllipsoid by index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused.
            LinearLayout linearLayoutItem = (LinearLayout) mLayoutInflater.inflate(R.layout.layout_selector_eclipsoid_item, null);
            TextView textviewTitle = (TextView) linearLayoutItem.findViewById(R.id.textViewMainTitle);
            if(textviewTitle != null){
                textviewTitle.setText(mArrayDestEllipsoid.get(position).GetEllipsoidName());
            }
            // Double.toString gives the plain Java form, so 6378137 shows as "6378137.0".
            String stringMajor = Double.toString(mArrayDestEllipsoid.get(position).GetMajorSemiAxis().doubleValue());
            TextView textviewMajor = (TextView) linearLayoutItem.findViewById(R.id.textViewMajorSemiAxis);
            if(textviewMajor != null){
                textviewMajor.setText(stringMajor);
            }
            String stringOblateness = Double.toString(mArrayDestEllipsoid.get(position).GetOblateness().doubleValue());
            TextView textviewOblateness = (TextView) linearLayoutItem.findViewById(R.id.textViewOblateness);
            if(textviewOblateness != null){
                textviewOblateness.setText(stringOblateness);
            }

            ImageView imageViewModule = (ImageView) linearLayoutItem.findViewById(R.id.imageViewIsShowSelect);
            // This comparison against mSelectIndex is what makes the list behave as a
            // single-choice radio group.
            if(position == mSelectIndex){
                imageViewModule.setImageResource(R.drawable.radio_cycle_blue_selected);
            }else{
                imageViewModule.setImageResource(R.drawable.radio_cycle_blue_normal);
            }

            return linearLayoutItem;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelectIndex = position;
        mAdapterSelectorItemAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // The caller receives both the name and the row index, so it can show the name and reopen
        // this screen with the same row preselected.
        intent.putExtra("CoordinateSystemDestEclipsoidSelected", mArrayDestEllipsoid.get(position).GetEllipsoidName());
        intent.putExtra("CoordinateSystemDestEclipsoidIndex", position);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
