/*
 * Builds the software tab: a three-page pager of recommended, hot and newest lists, plus a
 * category grid that can replace the pager. onCreate resets the chosen category in the shared
 * session and starts a category request with this fragment as listener. onSuccess, for method 35,
 * turns a ListResult into the grid. Picking a grid cell stores its category in the session,
 * relabels the select button and switches back to the pager. The select button toggles between
 * grid and pager, and the right nav button opens search.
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
 * 类名称：SoftFragment 软件界面
 */
public class SoftFragment extends BaseFragment implements Observer {
	private Activity activity;
	private SoftFragment fragment;
	private View view;
	private FixedIndicatorView indicator;
	private ViewPager viewPager;
	private IndicatorViewPager indicatorViewPager;
	private TextView navTitle, selectTv;
	private ImageView navRightBtn;
	private RelativeLayout navLeftView;
	private GridView gridView;
	/**
	 * Created once per SoftFragment. The pager adapter hands out these same instances by position,
	 * so the order must match the three tab labels.
	 */
	private Fragment[] fragments = new Fragment[] { new SoftRecomFragment(), new SoftHotFragment(), new SoftNewFragment() };

	@Override
	public void onCreate(Bundle saveBundleState) {
		super.onCreate(saveBundleState);
		activity = getActivity();
		fragment = this;
		// The same value is written again in onDestroy, so a category picked here does not outlive
		// this fragment.
		mSession.setCSoftName("quanbu");
		MarketAPI.getAppCate(activity, fragment, "2");
	}

	@SuppressLint("InflateParams")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated once and reused. It must be detached from its old parent before
		// being returned, or Android throws when attaching it again.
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
		navRightBtn = (ImageView) v.findViewById(R.id.nav_right_btn);
		selectTv.setText("全部");
		navLeftView = (RelativeLayout) v.findViewById(R.id.nav_left_view);
		navTitle.setVisibility(View.GONE);
		selectTv.setVisibility(View.VISIBLE);
		navLeftView.setVisibility(View.GONE);
		indicator.setVisibility(View.VISIBLE);
		gridView = (GridView) v.findViewById(R.id.game_gridview);
		
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		// With three pages, a limit of 3 keeps every page alive while swiping.
		viewPager.setOffscreenPageLimit(3);
		selectTv.setOnClickListener(onClick);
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
		mSession.setCSoftName("quanbu");
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		private String tabNames[] = new String[] { "推荐", "热门", "最新" };
		private int[] tabIcons = new int[] { 
				R.drawable.btn_left_selector, 
				R.drawable.btn_center_selector, 
				R.drawable.btn_right_selector };
		private LayoutInflater inflater;

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			// Uses the activity field, which onCreate sets before the view and this adapter are
			// built.
			inflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// A recycled tab view is reused. Otherwise tab_rank is inflated, and the label and
			// background are set by position for both cases.
			TextView textView = (TextView) convertView;
			if (convertView == null) {
				textView = (TextView) inflater.inflate(R.layout.tab_rank, container, false);
			}
			textView.setText(tabNames[position]);
			textView.setBackgroundResource(tabIcons[position]);
			return textView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			return fragments[position];
		}
	}
	
	/**
	 * indicatorViewPager is only set in initView, so this must not be called before onCreateView.
	 */
	public void setCurrentTab(int num){
		indicatorViewPager.setCurrentItem(num, true);
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 35:
			// A missing or non-ListResult response shows the same toast as a request error and
			// leaves the grid empty.
			if (obj!= null && obj instanceof ListResult) {
				setNavView((ListResult) obj);
			} else {
				ToastUtil.showLongToast(activity, "可能、大概、或许我短路了,需要缓缓……");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 35:
			ToastUtil.showLongToast(activity, "可能、大概、或许我短路了,需要缓缓……");
			break;

		default:
			break;
		}
	}
	
	@Override
	public void update(Observable observable, Object data) {
	}

	private void setNavView(ListResult result) {
		// If conversion yields null, no adapter or click handler is set and the grid stays empty.
		List<RankCate> cateLists = JsonMananger.jsonToList(result.list, RankCate.class);
		if (cateLists != null) {
			gridView.setAdapter(new CateAdapter(activity, mLoaderUtil, cateLists));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RankCate cateList = (RankCate) gridView.getItemAtPosition(position);
					// The choice is written to the session so other code reading it sees the new
					// category. The icon then resets to the open arrow, and the pager returns.
					mSession.setCSoftName(cateList.getEngname());
					selectTv.setText(cateList.getTagName());
					selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_open, 0);
					setView(16);
				}
			});
		}
	}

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
	
	private void doSelect() {
		// The grid visibility decides the direction. When hidden, the grid opens with the close
		// icon. When visible, it closes with the open icon. Any other visibility does nothing.
		if (gridView.getVisibility() == View.GONE) {
			selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
			setView(1);
		} else if (gridView.getVisibility() == View.VISIBLE) {
			selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_open, 0);
			setView(16);
		}
	}

	// 1 shows the category grid, 16 shows the tab pages
	private void setView(int num) {
		switch (num) {
		case 1:
			viewPager.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			break;
		case 16:
			viewPager.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			break;
		}

	}

}
