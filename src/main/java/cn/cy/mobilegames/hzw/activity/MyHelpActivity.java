/*
 * Shows a two-tab pager whose pages are a MySupportHelpFragment and a MyApplyHelpFragment. A
 * FixedIndicatorView tab strip sits above the pages, with a coloured bar under the selected tab.
 * onCreate inflates the layout and wires the pager through initView, then calls
 * MarketAPI.getAboutUs with this activity as the callback. The only reaction to that reply is a
 * toast when its status is not 1, and the back button finishes the activity.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.fragment.MyApplyHelpFragment;
import cn.cy.mobilegames.hzw.fragment.MySupportHelpFragment;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;
import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ColorBar;
import com.jeremyfeinstein.slidingmenu.lib.indicator.slidebar.ScrollBar;

import java.util.Observable;
import java.util.Observer;

public class MyHelpActivity extends BaseActivity implements Observer {
	/**
	 * Holds this same instance so the click listener and the adapter can use it as a Context. It
	 * is set in onCreate before initView runs, so both see a non-null value.
	 */
	private MyHelpActivity activity;

	private IndicatorViewPager indicatorViewPager;
	/**
	 * One fragment instance per page, created along with the activity. getFragmentForPage hands
	 * back these same objects, so their order must match tabNames in MyAdapter and the two arrays
	 * must have the same length.
	 */
	private Fragment[] fragments = { new MySupportHelpFragment(),
			new MyApplyHelpFragment() };
	private FixedIndicatorView indicator;
	private ViewPager viewPager;

	private TextView title;
	private ImageView rightBtn;
	private ImageView leftBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_my_help);
		initView();
		MarketAPI.getAboutUs(activity, this);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		leftBtn = (ImageView) findViewById(R.id.nav_left_btn);

		viewPager = (ViewPager) findViewById(R.id.game_viewPager);
		indicator = (FixedIndicatorView) findViewById(R.id.indicator);
		title.setText(getResources().getString(R.string.my_help));
		rightBtn.setVisibility(View.GONE);

		// The IndicatorViewPager keeps the tab strip and the ViewPager in step, and the adapter
		// supplies both the tab views and the page fragments.
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager
				.setAdapter(new MyAdapter(getSupportFragmentManager()));
		ColorBar colorBar = new ColorBar(activity, getResources().getColor(
				R.color.indicator_color), 8, ScrollBar.Gravity.BOTTOM);
		colorBar.setWidth(320);
		indicatorViewPager.setIndicatorScrollBar(colorBar);
		leftBtn.setOnClickListener(onClick);
	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the left nav button is registered with this listener, because the right button
			// is hidden in initView.
			case R.id.nav_left_btn:
				Utils.finish(activity);
				break;
			}
		}
	};

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		// Reply to the getAboutUs call made in onCreate. A null or non-InfoAndContent result, or
		// status 1, has no visible effect; any other status shows the server's message as a long
		// toast.
		case 45:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent result = (InfoAndContent) obj;
				if (result.status != 1) {
					ToastUtil.showLongToast(this, result.getMsg());
				}
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
	}

	@Override
	public void update(Observable observable, Object data) {

	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		/**
		 * The page count and tab order come from this array: position 0 pairs with fragments[0]
		 * and position 1 with fragments[1].
		 */
		private String[] tabNames = { "我支持的互助", "我申请的互助" };
		private LayoutInflater inflater;

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			inflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// Reuses the recycled tab view when one is given. The cast below assumes the root of
			// tab_rank is a TextView; otherwise a ClassCastException follows.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_rank, container,
						false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(tabNames[position]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			return fragments[position];
		}

	}
}
