/*
 * Builds the same tabbed workspace as the simple variant, but on the drawer-toolbar base. onCreate
 * asks the subclass for its tab titles and fragments, binds them through a TitleViewPageAdapter to
 * the layout's pager, and links the TabLayout to that pager. Each resume checks the program config
 * and, in demo mode, writes the demo string in red into tvPrime. The two abstract lists must match
 * in length and order, since tab i is labelled with title i.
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

public abstract class WorkSpaceActivity extends DrawerToolBarActivity {

    protected List<String> title = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();
    public TextView tvPrime = null;

    public TabLayout tabLayout; // Tab 控件
    public SkinControlScrollViewpager viewPager; //  ViewPager 显示滑动页面

    @Override
    public int inflateLayout() {
        return R.layout.skin__activity_workspace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must run before initView, which reads the fields to build the adapter.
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
        // A limit of 3 keeps up to three neighbouring pages on each side in memory instead of
        // destroying them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNotScrollPosition(2);
        tvPrime =  (TextView)findViewById(R.id.tvPrime);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so entering demo mode while the screen is paused is shown on
        // return.
        if (ProgramConfigWrapper.GetInstance(this).isDemoing()) {
            String strPrime = getString(R.string.demo);
            tvPrime.setText(strPrime);
            tvPrime.setTextColor(Color.RED);
        }
    }

    public abstract List<String> getFragmentTitles();
    public abstract List<Fragment> getFragments();

}
