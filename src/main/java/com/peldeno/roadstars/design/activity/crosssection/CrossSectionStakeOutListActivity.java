/*
 * Screen with a middle-pile mileage field, an offset field and a view pager that holds a single
 * stakeout list fragment. onCreate builds the fragment list first and then initUI hands it to the
 * pager adapter. Tapping iv_add opens a dialog of three fixed mileage strings, and the listener
 * copies the chosen one into the mileage field.
 */
package com.peldeno.roadstars.design.activity.crosssection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.crosssection.fragment.CrossSectionStakeOutListFragment;
import com.peldeno.roadstars.design.adapter.ViewPageAdapter;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.ui.weight.SkinControlScrollViewpager;

import java.util.ArrayList;
import java.util.List;

public class CrossSectionStakeOutListActivity extends SimpleToolbarActivity implements View.OnClickListener {
    /**
     * Starts empty and is replaced in onCreate. The adapter in initUI reads whatever this holds
     * when initUI runs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private SkinCustomEditext et_middlePileMileage;
    private SkinCustomDistanceEditext et_offset;
    private ImageView iv_add;
    private SkinControlScrollViewpager mViewpager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cross_section_stake_out_list);
        // Must come before initUI, because the adapter is built from this list there; reversing
        // the calls would give the pager no pages.
        fragments = getFragments();
        initUI();
    }
    /**
     * Returns a new list on each call, holding one new CrossSectionStakeOutListFragment.
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragments1 = new ArrayList<>();
        CrossSectionStakeOutListFragment crossSectionStakeOutListFragment = new CrossSectionStakeOutListFragment();
        fragments1.add(crossSectionStakeOutListFragment);
        return fragments1;
    }
    private void initUI() {
        et_middlePileMileage=(SkinCustomEditext)findViewById(R.id.et_middlePileMileage);
        et_offset=(SkinCustomDistanceEditext)findViewById(R.id.et_offset);
        iv_add=(ImageView)findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        mViewpager=(SkinControlScrollViewpager) findViewById(R.id.vg);
        ViewPageAdapter adapter = new ViewPageAdapter(fragments, getSupportFragmentManager());
        mViewpager.setAdapter(adapter);

    }


    public static void lanch(Context context) {
        context.startActivity(new Intent(context, CrossSectionStakeOutListActivity.class));
    }


    @Override
    public int inflateLayout() {
        return R.layout.activity_cross_section_stakeout_list;
    }

    @Override
    public void onClick(View v) {
        int i=v.getId();
        if (i == R.id.iv_add) {
            // These strings and their order must match the switch in onSelectListener, which maps
            // a position back to the same text.
            ArrayList<String> list=new ArrayList<>();
            list.add("K0+000.000");
            list.add("K0+100.000");
            list.add("K0+200.000");
            SimpleOperaDialog simpleOperaDialog = new SimpleOperaDialog(this,
                    getString(R.string.choose_middle_pile_mileage),
                    R.layout.skin_project_dialog_manager_list_item, list,
                    -1, onSelectListener);
            simpleOperaDialog.show();
        }
    }
    /**
     * Receives the tapped position. Position 0 gives the first string in the dialog list, 1 the
     * second and 2 the third.
     */
    SimpleOperaDialog.OnSelectListener onSelectListener=new SimpleOperaDialog.OnSelectListener() {
        @Override
        public void onSelect(int which) {
            switch (which)
            {
                case 0:
                    et_middlePileMileage.setText("K0+000.000");
                    break;
                case 1:
                    et_middlePileMileage.setText("K0+100.000");
                    break;
                case 2:
                    et_middlePileMileage.setText("K0+200.000");
                    break;
                // Any other position leaves the mileage field unchanged.
                default:
                    break;

            }


        }
    };
}
