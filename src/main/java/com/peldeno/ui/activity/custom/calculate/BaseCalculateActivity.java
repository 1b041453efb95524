/*
 * Base for the calculation screens: a pager of subclass-supplied fragments under a tab strip.
 * onCreate collects the titles and fragments, then initView wires the adapter and tabs. It also
 * sizes the tab strip and passes the pager's last index to setNotScrollPosition, based on the
 * fragment count. Subclasses and their fragments reach the pager through getViewPager.
 */
package com.peldeno.ui.activity.custom.calculate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.weight.SkinControlScrollViewpager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCalculateActivity extends SimpleToolbarActivity {
    List<String> title = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public int inflateLayout() {
        return R.layout.skin__activity_workspace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getFragmentTitles();
        fragments = getFragments();

        initView();
    }

    /**
     * Returns null until onCreate has run initView.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.vg);
        TitleViewPageAdapter adapter = new TitleViewPageAdapter(title, fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);   // 为 ViewPager 设置适配器
        tabLayout.setupWithViewPager(viewPager); //  将 TabLayout 和 ViewPager 关联起来
        viewPager.setOffscreenPageLimit(3);

        // The cast assumes the tab strip's parent in the layout is a LinearLayout, because weight
        // exists only on those params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        // getFragments is called again here rather than reading the field, so only its size is
        // used. With 3 pages the last index 2 is passed and the weight is 1.3; with 2 pages it is
        // index 1 and weight 1.0. Any other count keeps the layout's own weight. The cast relies
        // on R.id.vg being a SkinControlScrollViewpager.
        if (getFragments().size() == 3) {
            ((SkinControlScrollViewpager) viewPager).setNotScrollPosition(2);
            params.weight = 1.3f;
        } else if (getFragments().size() == 2) {
            ((SkinControlScrollViewpager) viewPager).setNotScrollPosition(1);
            params.weight = 1.0f;
        }
        tabLayout.setLayoutParams(params);
    }

    public abstract List<String> getFragmentTitles();
    public abstract List<Fragment> getFragments();

}
