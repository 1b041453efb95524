/*
 * Data manager screen reduced to a single raw-data page. It hides the tab strip, search and extra
 * controls laid out by the parent, and fills the pager with one RawDataManagerFragment3. The back
 * key first leaves that fragment's select mode and only closes the screen on a second press.
 */
package com.peldeno.ui.activity.custom.data.data;

import android.support.v4.app.Fragment;
import android.view.View;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.data.fragment.RawDataManagerFragment3;

import java.util.ArrayList;

public class CoverDataManagerActivity extends DataManagerActivity{
    RawDataManagerFragment3 rawDataManagerFragment3;

    @Override
    public void initView() {
        super.initView();

        //隐藏顶部导航
        findViewById(R.id.layoutTab).setVisibility(View.GONE);
        viewPager.setNotScrollPosition(0);
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.layoutOther).setVisibility(View.GONE);


        //初始化ViewPager
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        // Kept in a field so onBackPressed can ask whether select mode is on and leave it.
        rawDataManagerFragment3 = new RawDataManagerFragment3();
        fragmentList.add(rawDataManagerFragment3);

        // Titles are passed as null, since the tab strip they would label is hidden above.
        TitleViewPageAdapter viewPageAdapter = new TitleViewPageAdapter(null, fragmentList, getSupportFragmentManager());
        viewPager.setAdapter(viewPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);

    }

    @Override
    public void onBackPressed() {
        if (rawDataManagerFragment3.isInSelectMode()){
            rawDataManagerFragment3.exitSelectMode();
        }else{
            finish();
        }
    }
}
