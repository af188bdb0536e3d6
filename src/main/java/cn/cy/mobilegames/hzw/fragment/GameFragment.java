/*
 * Game tab that hosts three child fragments in a ViewPager linked to a fixed indicator, plus a
 * category grid that can replace the pager. onCreate sets the session category name to "quanbu"
 * and requests the category list with this fragment as the callback. onSuccess with code 1 builds
 * the grid from the result's JSON list. Tapping a category stores its engname in the session,
 * shows its tag name on the select button and switches back to the pager; the select button
 * toggles between pager and grid through doSelect and setView. The analytics agent is notified on
 * resume and pause, and the category name is reset again on destroy.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.SearchActivity;
import cn.cy.mobilegames.hzw.adapter.CateAdapter;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.model.RankCate;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 游戏
 */

public class GameFragment extends BaseFragment implements Observer {

	private View view;

	/**
	 * Created once per GameFragment and returned by the adapter by position, so page order matches
	 * tabNames: recommended, hot, new.
	 */
	private Fragment[] fragments = new Fragment[] { new GameRecomFragment(),
			new GameHotFragment(), new GameNewFragment() };

	private GridView gridView;

	private IndicatorViewPager indicatorViewPager;

	private Activity activity;

	private GameFragment fragment;

	private TextView navTitle, selectTv;

	private FixedIndicatorView indicator;

	private ViewPager viewPager;

	private ImageView navRightBtn;

	private RelativeLayout navLeftView;

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.select_btn:
				doSelect();
				break;
			case R.id.nav_right_btn:
				Utils.toOtherClass(activity, SearchActivity.class);
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle saveBundleState) {
		super.onCreate(saveBundleState);

		activity = getActivity();

		fragment = this;

		// Resets the selected category to the same value that onDestroy restores, before the
		// category list is requested.
		mSession.setCateName("quanbu");

		MarketAPI.getRankCate(context, fragment);

	}

	@SuppressLint("InflateParams")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The root view is cached and inflated once; it is detached from any previous parent
		// before being returned, because a view can have only one parent.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_tabgame, null);
			initView(view);
		}

		ViewGroup parent = (ViewGroup) view.getParent();

		if (parent != null) {

			parent.removeView(view);
		}

		return view;
	}

	private void initView(View v) {
		viewPager = (ViewPager) v.findViewById(R.id.game_viewPager);
		indicator = (FixedIndicatorView) v.findViewById(R.id.nav_indicator);
		navTitle = (TextView) v.findViewById(R.id.title);
		selectTv = (TextView) v.findViewById(R.id.select_btn);
		// Initial label of the select button before any category is chosen.
		selectTv.setText("全部");

		selectTv.setVisibility(View.VISIBLE);
		selectTv.setOnClickListener(onClick);
		navRightBtn = (ImageView) v.findViewById(R.id.nav_right_btn);
		navLeftView = (RelativeLayout) v.findViewById(R.id.nav_left_view);

		// The title and left nav area are hidden, and the tab indicator takes their place in the
		// header.
		navTitle.setVisibility(View.GONE);
		navLeftView.setVisibility(View.GONE);
		indicator.setVisibility(View.VISIBLE);

		gridView = (GridView) v.findViewById(R.id.game_gridview);

		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		// With only three pages, a limit of 3 keeps all of the child fragments alive while
		// switching tabs.
		viewPager.setOffscreenPageLimit(3);
		navRightBtn.setOnClickListener(onClick);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mSession.setCateName("quanbu");

	}

	@Override
	public void update(Observable observable, Object data) {
	}

	/**
	 * 设置当前Tab
	 */
	public void setCurrentTab(int num) {
		// num is a page index from 0 to 2; the switch is animated.
		indicatorViewPager.setCurrentItem(num, true);
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		/**
		 * tabNames and tabIcons are read by the same position, so both arrays must stay the same
		 * length as fragments.
		 */
		private String[] tabNames = new String[] { "推荐", "热门", "最新" };

		private int[] tabIcons = new int[] { R.drawable.btn_left_selector,
				R.drawable.btn_center_selector, R.drawable.btn_right_selector };

		private LayoutInflater inflater;

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			// Uses the activity field, which onCreate sets before initView builds this adapter.
			inflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_rank, container,
						false);
			}
			// The tab_rank layout's root must be a TextView, or this cast fails.
			TextView textView = (TextView) convertView;
			textView.setText(tabNames[position]);
			textView.setBackgroundResource(tabIcons[position]);

			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {

			return fragments[position];
		}

	}

	/** 设置分类值 */
	private void setNavView(ListResult result) {

		List<RankCate> cateLists = JsonMananger.jsonToList(result.list,
				RankCate.class);

		// If parsing yields null, the grid is left without an adapter and no message is shown.
		if (cateLists != null) {
			gridView.setAdapter(new CateAdapter(activity, mLoaderUtil,
					cateLists));

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					RankCate cateList = (RankCate) gridView
							.getItemAtPosition(position);

					// Stores the chosen category's engname in the session, the same field that
					// onCreate and onDestroy reset to "quanbu".
					mSession.setCateName(cateList.getEngname());

					selectTv.setText(cateList.getTagName());

					// The open arrow marks the grid as closed, matching the icon that doSelect
					// sets when it hides the grid.
					selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.icon_open, 0);

					setView(16);
				}

			});
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {

		switch (method) {

		case 1:

			// instanceof is false for null, so a null or wrong-typed result falls through to the
			// toast.
			if (obj != null && obj instanceof ListResult) {

				setNavView((ListResult) obj);

			} else {

				ToastUtil.showLongToast(activity, "可能、大概、或许我短路了,需要缓缓……");
			}

			break;

		}
	}

	private void doSelect() {

		// Toggles the grid: GONE opens it with the close arrow, and VISIBLE closes it with the
		// open arrow. An INVISIBLE grid is left as it is.
		if (gridView.getVisibility() == View.GONE) {

			selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_close, 0);

			setView(1);

		} else if (gridView.getVisibility() == View.VISIBLE) {

			selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_open, 0);

			setView(16);

		}
	}

	@Override
	public void onError(int method, int statusCode) {

		switch (method) {

		case 1:

			// A failed category request only shows a toast, and the grid keeps whatever adapter it
			// has.
			ToastUtil.showLongToast(activity, "可能、大概、或许我短路了,需要缓缓……");

			break;
		}
	}

	/** 设置显示 */
	private void setView(int num) {

		// Code 16 shows the pager and hides the grid, code 1 does the reverse, and any other value
		// changes nothing.
		switch (num) {

		// 显示游戏列表
		case 16:

			viewPager.setVisibility(View.VISIBLE);

			gridView.setVisibility(View.GONE);
			break;

		// 显示分类选择
		case 1:

			viewPager.setVisibility(View.GONE);

			gridView.setVisibility(View.VISIBLE);

			break;
		}

	}
}
