/*
 * Hosts the coordinate inverse tool as two tabs, the inverse-measure input and a graphic view,
 * given to BaseCalculateActivity as paired title and fragment lists.
 */
package com.peldeno.ui.activity.custom.calculate.coordinate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.calculate.BaseCalculateActivity;
import com.peldeno.ui.activity.custom.calculate.CoordViewFragment;

import java.util.ArrayList;
import java.util.List;

public class CoordinateInverseActivity extends BaseCalculateActivity
{
    
    /**
     * Title i labels fragment i, so this list and getFragments must keep the same order and
     * length.
     */
    @Override
    public List<String> getFragmentTitles()
    {
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.inverseMeasure));
        titleList.add(getResources().getString(R.string.graphics));
        return titleList;
    }
    
    @Override
    public List<Fragment> getFragments()
    {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CoordinateInverseMeasureFragment());
        fragmentList.add(new CoordViewFragment());
        return fragmentList;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ToolCalculateCoordinateInverseTitle));
    }
    
    /**
     * Opens this screen from the given context without extras.
     */
    public static void launch(Context context)
    {
        Intent intent = new Intent(context, CoordinateInverseActivity.class);
        context.startActivity(intent);
    }
}
