/*
 * Hosts the triangle tool as two pages, TriangleCalculateFragment followed by CoordViewFragment,
 * under the triangle-calculation title.
 */
package com.peldeno.ui.activity.custom.calculate.triangle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.calculate.BaseCalculateActivity;
import com.peldeno.ui.activity.custom.calculate.CoordViewFragment;

import java.util.ArrayList;
import java.util.List;

public class TriangleCalculateActivity extends BaseCalculateActivity
{
    /**
     * Titles follow the page order of getFragments: the calculate title, then the graphics title.
     */
    @Override
    public List<String> getFragmentTitles()
    {
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.calculate));
        strings.add(getString(R.string.graphics));
        return strings;
    }

    @Override
    public List<Fragment> getFragments()
    {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TriangleCalculateFragment());
        fragments.add(new CoordViewFragment());
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ToolCalculateTriangleCalculateTitle));
    }


    /**
     * Opens the triangle tool from any context with an intent that carries no extras, so its pages
     * start without input.
     */
    public static void launch(Context context)
    {
        Intent intent = new Intent(context, TriangleCalculateActivity.class);
        context.startActivity(intent);
    }
}
