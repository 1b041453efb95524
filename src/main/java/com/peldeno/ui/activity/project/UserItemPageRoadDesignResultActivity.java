/*
 * Shows road design results as swipeable pages mirrored by action-bar tabs: a graph page, an
 * element page only when RoadDesignMode is 0, and a curve-node page. InitData reads the mode
 * before InitUI builds the fragment list and the tab titles, and both use the same mode test, so
 * tab i always matches page i. Selecting a tab moves the pager, and swiping selects the matching
 * tab.
 */
package com.peldeno.ui.activity.project;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;

import java.util.ArrayList;

public class UserItemPageRoadDesignResultActivity extends CustomActivity
		implements ViewPager.OnPageChangeListener, ActionBar.TabListener {

	private int mnRoadDesignMode = 0; // 0 new 1 edit
	private ViewPager mPager = null; // ViewPaper控件
	private ArrayList<Fragment> mfragmentList = null; // Fragment数组，每个元素对应一个Fragment实例
	public boolean mIsShowAshBin = false; // show ashbin

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.layout_setting_road_design_result);

		String strTitle = getResources().getString(
				R.string.TitleRoadDesignResult);
		InitData();
		getActionBar().setDisplayShowHomeEnabled(false);

		InitUI();
	}

	private void InitData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mnRoadDesignMode = bundle.getInt("RoadDesignMode", 0);
		}
	}

	private void InitUI() {
		mPager = (ViewPager) findViewById(R.id.viewPaperRoadDesignInfo);
		if (mPager == null) {
			return;
		}

		mfragmentList = new ArrayList<Fragment>();

		Fragment pictureFragment = new UserItemPageRoadDesignGraphFragment();
		mfragmentList.add(pictureFragment);

		// The element page is opened read-only through EditAllowable false.
		if (mnRoadDesignMode == 0) {
			Fragment elementFragment = new UserItemPageRoadDesignElementFragment();
			mfragmentList.add(elementFragment);

			Bundle bundleEle = new Bundle();
			bundleEle.putBoolean("EditAllowable", false);
			elementFragment.setArguments(bundleEle);
		}

		Fragment curveNodeFragment = new UserItemPageRoadDesignCurvenodeFragment();
		mfragmentList.add(curveNodeFragment);

		SelfFragmentPagerAdapter fragmentManagerAdapter = new SelfFragmentPagerAdapter(
				getSupportFragmentManager(), mfragmentList);

		mPager.setAdapter(fragmentManagerAdapter); // 设置ViewPaper的适配器
		mPager.setCurrentItem(0); // 设置默认启动Fragment为第一个
		mPager.setOnPageChangeListener(this); // 注册页面改变监听器

		getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Titles follow the same order and mode test as the fragment list, so tab and page counts
		// match.
		String strItemTitles[];
		if (mnRoadDesignMode == 0) {
			strItemTitles = new String[] {
					getResources().getString(R.string.SurfaceManagerIteInfoGraph),
					getResources().getString(R.string.RoadDesignItemInfoElement),
					getResources().getString(R.string.RoadDesignItemCurveNodeInfo) };
		} else {
			strItemTitles = new String[] {
					getResources().getString(R.string.SurfaceManagerIteInfoGraph),
					getResources().getString(R.string.RoadDesignItemCurveNodeInfo) };
		}

		for (int i = 0; i < strItemTitles.length; i++) {
			ActionBar.Tab tab = getActionBar().newTab();
			tab.setText(strItemTitles[i]);
			tab.setTabListener(this);
			// The tag holds the page index that onTabSelected reads.
			tab.setTag(i);
			getActionBar().addTab(tab);
		}

		// show menu
		invalidateOptionsMenu();
	}

	// 页面滚动状态改变时的响应，暂时无需处理
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	// 实现该接口，可以重写页面滑动时的响应，暂时无需处理
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Relies on tab index and page index matching.
		ActionBar.Tab tab = getActionBar().getTabAt(arg0);
		tab.select();

		// show menu
		invalidateOptionsMenu();
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (tab.getTag() == null)
			return;

		int nTag = (Integer) tab.getTag();
		// Ignored until the pager has child views, and when the tag is beyond the fragment list.
		if (mPager != null && mPager.getChildCount() > 0
				&& mfragmentList.size() > nTag) {
			mPager.setCurrentItem(nTag);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	// Fragment适配器
	public class SelfFragmentPagerAdapter extends FragmentPagerAdapter {

		ArrayList<Fragment> list;

		public SelfFragmentPagerAdapter(FragmentManager fmanager,
				ArrayList<Fragment> list) {
			super(fmanager);
			this.list = list;
		}

		// Fragment的个数
		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		// 不销毁position位置的界面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page view belongs to the fragment whose root view it is.
			return arg0 == ((Fragment)arg1).getView();
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Every page is reported as changed, and because destroyItem above does nothing, the
			// adapter removes no fragment.
			return POSITION_NONE;
		}

	}
}
