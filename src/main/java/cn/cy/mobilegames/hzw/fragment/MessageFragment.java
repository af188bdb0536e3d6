/*
 * The message tab: three message lists under a fixed tab indicator. Each list gets its own request
 * code when this fragment is built, and the pager adapter hands out those same instances. The
 * header's left button opens the side menu of the host MainTabActivity, and the right button opens
 * search. The network callbacks are empty, since the child lists do their own loading.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.activity.SearchActivity;
import cn.cy.mobilegames.hzw.util.Utils;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;
import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ColorBar;
import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ScrollBar;

/**
 * 消息标签页: 系统消息 / 互助消息 / 游戏消息 三个 MessageListFragment (请求码 118/119/120)
 */
public class MessageFragment extends BaseFragment {

	/**
	 * The inflated view is kept so it can be returned again when the fragment's view is recreated.
	 */
	private View view;
	private IndicatorViewPager indicatorViewPager;

	/**
	 * 与 tabNames 按下标对应
	 */
	private MessageListFragment[] fragments = new MessageListFragment[] {
			new MessageListFragment(), new MessageListFragment(), new MessageListFragment() };
	/**
	 * The tab titles map by index to the fragments array, so the two must keep the same length and
	 * order.
	 */
	private String[] tabNames = { Constants.TAB_SYSTEM_MSG, Constants.TAB_INTERACTION_MSG, Constants.TAB_GAME_MSG };

	/**
	 * The codes 118, 119 and 120 are fixed before any child view exists, so each list loads its
	 * own kind of message from the first request.
	 */
	public MessageFragment() {
		fragments[0].setRequestCode(118);
		fragments[1].setRequestCode(119);
		fragments[2].setRequestCode(120);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 视图只建一次,重建时先从原父容器中移除
		if (view == null) {
			// Passing no parent inflates the layout unattached, so the view can later be added to
			// whatever container asks for it.
			view = inflater.inflate(R.layout.activity_my_help, null);
			initView();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView() {
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(Constants.TAB_MESSAGE);
		ImageView menuBtn = (ImageView) view.findViewById(R.id.nav_left_btn);
		ImageView searchBtn = (ImageView) view.findViewById(R.id.nav_right_btn);
		menuBtn.setImageResource(R.drawable.menu_more);
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.game_viewPager);
		FixedIndicatorView indicator = (FixedIndicatorView) view.findViewById(R.id.indicator);

		// The indicator and pager are linked, so tab taps and swipes keep each other in sync.
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		// The tab underline uses the indicator color resource, drawn at the bottom of the tabs.
		ColorBar colorBar = new ColorBar(getActivity(), getResources().getColor(R.color.indicator_color), 8,
				ScrollBar.Gravity.BOTTOM);
		colorBar.setWidth(180);
		indicatorViewPager.setIndicatorScrollBar(colorBar);
		// A limit of 3 is more than the two neighbours any page has, so none of the three lists is
		// destroyed while the user swipes.
		viewPager.setOffscreenPageLimit(3);

		menuBtn.setOnClickListener(onClick);
		searchBtn.setOnClickListener(onClick);
	}

	/**
	 * The menu case casts the host to MainTabActivity, so this fragment only works inside that
	 * activity.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nav_left_btn:
				((MainTabActivity) getActivity()).toggleMenu();
				break;
			case R.id.nav_right_btn:
				Utils.toOtherClass(getActivity(), SearchActivity.class);
				break;
			}
		}
	};

	/**
	 * Tabs and pages come from the outer tabNames and fragments arrays. The child fragment manager
	 * is used because the pages live inside this fragment.
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			// The tab count comes from tabNames, and getFragmentForPage indexes fragments with the
			// same position.
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// A recycled tab view is reused and only its text is replaced, so the tab layout must
			// have a TextView at its root.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_rank, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(tabNames[position]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// The same instance is returned every time, so the request codes set in the
			// constructor stay with each page.
			return fragments[position];
		}
	}

	/**
	 * Both callbacks are empty because this fragment makes no requests of its own.
	 */
	@Override
	public void onSuccess(int method, Object obj) {
	}

	@Override
	public void onError(int method, int statusCode) {
	}
}
