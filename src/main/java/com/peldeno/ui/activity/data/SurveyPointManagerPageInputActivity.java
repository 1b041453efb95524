/*
 * Loads every coordinate point from PointManager once into points, lists them in that same order,
 * and turns the chosen list positions into a result bundle. Single mode returns on the first tap;
 * multi mode uses checkboxes and a confirm button. Both paths hand a list of positions to
 * returnPoints. returnPoints joins each field across the chosen points, so the n-th value of every
 * list belongs to the same point.
 */
package com.peldeno.ui.activity.data;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.utils.methods.PointManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Point picker over the project's point library. With extra "MoreSelectItem" several points are
 * picked and every value comes back as a comma separated list, else the clicked point returns at
 * once. Returns ItemName, ItemCode, ItemNorth, ItemEast, ItemHigh, ItemLatitude, ItemLongitude,
 * ItemAltitude, ItemRecordID and IdList.
 */
public class SurveyPointManagerPageInputActivity extends CustomActivity {
    /**
     * KEYS[k] is the ContentValues column whose values go out under ITEMS[k]; the two arrays must
     * stay the same length and order.
     */
    private static final String[] KEYS = {"PointName", "Code", "geo_x", "geo_y", "geo_z", "Latitude", "Longitude", "Altitude"};
    private static final String[] ITEMS = {"ItemName", "ItemCode", "ItemNorth", "ItemEast", "ItemHigh", "ItemLatitude", "ItemLongitude", "ItemAltitude"};

    /**
     * Row positions in the list equal indexes here, because the names are built by walking this
     * list in order.
     */
    private List<ContentValues> points;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_survey_point_manager_page_input);
        Bundle extras = getIntent().getExtras();
        boolean moreSelect = extras != null && extras.getBoolean("MoreSelectItem", false);

        points = PointManager.getInstance(getApplicationContext()).getAllCoordinatePoint();
        List<String> names = new ArrayList<>();
        for (ContentValues point : points) {
            names.add(point.getAsString("PointName") + "  N " + point.getAsString("geo_x") + "  E " + point.getAsString("geo_y") + "  Z " + point.getAsString("geo_z"));
        }
        listView = (ListView) findViewById(R.id.listViewPoints);
        listView.setAdapter(new ArrayAdapter<>(this, moreSelect ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, names));
        View buttonSure = findViewById(R.id.buttonSure);
        if (moreSelect) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            buttonSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Integer> selected = new ArrayList<>();
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    // Walks positions in ascending order, so the result lists follow list order,
                    // not the order the boxes were ticked.
                    for (int i = 0; i < points.size(); i++) {
                        if (checked.get(i)) {
                            selected.add(i);
                        }
                    }
                    returnPoints(selected);
                }
            });
        } else {
            // The confirm button has no use when a single tap returns.
            buttonSure.setVisibility(View.GONE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<Integer> selected = new ArrayList<>();
                    selected.add(position);
                    returnPoints(selected);
                }
            });
        }
    }

    private void returnPoints(ArrayList<Integer> selected) {
        // Only reachable from multi mode with nothing ticked; the screen stays open.
        if (selected.isEmpty()) {
            ShowTipsInfo(getString(R.string.please_select));
            return;
        }
        Bundle bundle = new Bundle();
        for (int k = 0; k < KEYS.length; k++) {
            StringBuilder value = new StringBuilder();
            for (int i = 0; i < selected.size(); i++) {
                if (i > 0) {
                    value.append(',');
                }
                // Example: picking the points at positions 0 and 2, named A and C, gives ItemName
                // "A,C".
                value.append(points.get(selected.get(i)).getAsString(KEYS[k]));
            }
            bundle.putString(ITEMS[k], value.toString());
        }
        // A list position, namely the first one picked, not a database key.
        bundle.putInt("ItemRecordID", selected.get(0));
        // All picked positions, in the same order as the joined values.
        bundle.putIntegerArrayList("IdList", selected);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
