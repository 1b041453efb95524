/*
 * Deprecated spinner that fills itself with the same "CodeTable" codes as the popup selector and
 * copies the chosen code into a bound EditText. bindEditText must be called to load the data and
 * attach the selection listener; until then the spinner has no adapter.
 */
package com.peldeno.ui.activity.custom.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.peldeno.custombasicui.R;

import java.util.ArrayList;
import java.util.List;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.attributes.AttributesRow;

@Deprecated
public class PointCodeSpinner extends AppCompatSpinner{
    /**
     * Kept for the later bindEditText call, which uses it to reach the application context and to
     * build the adapter.
     */
    private Context context;
    public PointCodeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void bindEditText(final EditText editText) {
        // Declared final so the selection listener can index into it by position; a null table
        // result becomes an empty list.
        final ArrayList<String> data = new ArrayList<String>();
        List<AttributesRow> allPoint = SurveyManager.InstanceManger(context.getApplicationContext())
                .getAllPoint("CodeTable");

        if (allPoint == null) {
            allPoint = new ArrayList<>();
        }
        for (int i = 0; i < allPoint.size(); i++) {
            data.add((String) allPoint.get(i).getValue("Code"));
        }
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.skin_calculate_activity_unit_conversion_spinner_item, data);
        setAdapter(adapter);
        setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A null editText is allowed, and selections are then ignored.
                if (editText != null) {
                    editText.setText(data.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
