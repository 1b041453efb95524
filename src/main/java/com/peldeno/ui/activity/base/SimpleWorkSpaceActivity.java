/*
 * Hosts a tabbed workspace screen on the simple-toolbar base. In onCreate the subclass supplies
 * the tab titles and the fragments, which go to a TitleViewPageAdapter on the layout's pager, and
 * the TabLayout is linked to that pager. On every resume, if the program config reports demo mode,
 * the tvPrime label shows the demo text in red. Titles and fragments must line up index by index,
 * because each tab takes its label from the same position as its page.
 */
package com.peldeno.ui.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.SkinControlScrollViewpager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleWorkSpaceActivity extends SimpleToolbarActivity {
    protected List<String> title = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();
    public TextView tvPrime = null;
    public TabLayout tabLayout;
    public SkinControlScrollViewpager viewPager; //  ViewPager 显示滑动页面

    @Override
    public int inflateLayout() {
        return R.layout.skin__activity_workspace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are fetched before initView because the adapter is built from these fields
        // once; reassigning them later would not reach the adapter.
        title = getFragmentTitles();
        fragments = getFragments();
        initView();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (SkinControlScrollViewpager) findViewById(R.id.vg);
        TitleViewPageAdapter adapter = new TitleViewPageAdapter(title, fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);   // 为 ViewPager 设置适配器
        tabLayout.setupWithViewPager(viewPager); //  将 TabLayout 和 ViewPager 关联起来
        // Three pages on each side of the current one stay alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNotScrollPosition(2);
        tvPrime = (TextView) findViewById(R.id.tvPrime);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // tvPrime is looked up in initView during onCreate, so it is already set when the first
        // onResume runs.
        if (ProgramConfigWrapper.GetInstance(this).isDemoing()) {
            String strPrime = getString(R.string.demo);
            tvPrime.setText(strPrime);
            tvPrime.setTextColor(Color.RED);
        }
    }

    public abstract List<String> getFragmentTitles();
    public abstract List<Fragment> getFragments();
}
