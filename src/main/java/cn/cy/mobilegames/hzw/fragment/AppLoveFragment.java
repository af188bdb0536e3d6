/*
 * Shows a grid of related apps for one app. onCreate reads appid and appname from the arguments
 * and, if appid is not empty, starts an app-detail request with this fragment as the callback.
 * onSuccess parses the response into an AppBrief, and setAppInfo turns its lovelist JSON into
 * SoftList items for the grid; tapping an item opens SoftDetailActivity with that item's id and
 * name. setView switches between the loading (17), content (16) and error (19) states, and tapping
 * the no-data text repeats the request.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.adapter.GuessLoveAdapter;
import cn.cy.mobilegames.hzw.model.AppBrief;
import cn.cy.mobilegames.hzw.model.SoftList;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

public class AppLoveFragment extends BaseFragment {

	private GridView favoriteGridView;

	/**
	 * Read from the arguments in onCreate and reused by the retry click, so a retry asks for the
	 * same app.
	 */
	private String appid;

	private AppBrief appinfo;

	private Activity activity;

	/**
	 * Self reference passed as the request callback; it is null until onCreate runs.
	 */
	private AppLoveFragment fragment;

	private Bundle bundle;

	/**
	 * Cached root view, so the layout is inflated and bound only once per fragment instance even
	 * if onCreateView runs again.
	 */
	private View view;

	private String appname;

	/** 加载数据View */
	private FrameLayout loadView;

	/** 提示文本 */
	private TextView mNoData;

	/** 载入进度条 */
	private ProgressBar mProgressBar;

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.no_data:

				// Shows the spinner first, then repeats the request that onCreate made.
				setView(17);

				MarketAPI.getAppDetail(activity, fragment, appid);

				break;
			}

		}
	};

	@SuppressLint("InflateParams")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		if (view == null) {
			view = inflater.inflate(R.layout.activity_app_love, null);
			initView(view);
		}

		// A view can have only one parent, so the cached root is detached from its old container
		// before being returned; re-adding it while still attached would throw
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();

		if (parent != null) {
			parent.removeView(view);
		}

		return view;
	}

	private void initView(View view) {
		favoriteGridView = (GridView) view.findViewById(R.id.soft_love_gridview);

		// 获取View
		loadView = (FrameLayout) view.findViewById(R.id.loading);

		mNoData = (TextView) view.findViewById(R.id.no_data);

		mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);

		// Uses the activity field, which onCreate sets before onCreateView runs.
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));

		mNoData.setOnClickListener(onClick);

		// Starts in the loading state because the request was already started in onCreate.
		setView(17);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = this;

		activity = getActivity();

		bundle = getArguments();

		if (bundle != null) {

			appid = bundle.getString("appid");

			appname = bundle.getString("appname");

			// Without an appid, no request is sent.
			if (!TextUtils.isEmpty(appid)) {

				MarketAPI.getAppDetail(activity, fragment, appid);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Factory that passes appid and appname through the arguments Bundle, which onCreate reads
	 * back.
	 */
	public static AppLoveFragment newInstance(String appid, String appname) {

		AppLoveFragment fragment = new AppLoveFragment();

		Bundle bundle = new Bundle();

		bundle.putSerializable("appid", appid);

		bundle.putSerializable("appname", appname);

		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * 设置信息
	 * */
	private void setAppInfo(AppBrief appinfo) {

		// A null or empty parsed list switches to the error view (19) instead of filling the grid.
		List<SoftList> favoriteList = JsonMananger.jsonToList(appinfo.lovelist,
				SoftList.class);

		if (favoriteList != null && favoriteList.size() > 0) {

			setAppGuessLove(favoriteList);

		} else {

			setView(19);
		}
	}

	public void setAppGuessLove(List<SoftList> favoriteList) {

				favoriteGridView.setAdapter(new GuessLoveAdapter(activity,
						favoriteList, mLoaderUtil));

				favoriteGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View convertView, int position, long id) {

						// The tapped SoftList comes from the grid's adapter by position, and its
						// id and name become the detail screen's "appid" and "appname".
						SoftList app = (SoftList) favoriteGridView
								.getItemAtPosition(position);

						Bundle data = new Bundle();

						data.putString("appid", app.getId());

						data.putString("appname", app.getName());

						Utils.toOtherClass(activity, SoftDetailActivity.class,
								data);

					}

				});
	}

	/** 设置加载中、请求失败、空数据情况下的视图显示 **/
	private void setView(int load) {

		// 16 shows the grid and hides the loading frame without touching its children; 17 shows
		// the frame with the spinner and hides the text; 19 shows the frame with the text and no
		// spinner; any other value changes nothing.
		switch (load) {
		case 16:

			// 成功时的View
			favoriteGridView.setVisibility(View.VISIBLE);

			loadView.setVisibility(View.GONE);
			break;

		case 17:

			// 加载时的View
			mNoData.setVisibility(View.GONE);

			favoriteGridView.setVisibility(View.GONE);

			loadView.setVisibility(View.VISIBLE);

			mProgressBar.setVisibility(View.VISIBLE);

			break;

		case 19:

			// 出现错误时的View
			favoriteGridView.setVisibility(View.GONE);

			loadView.setVisibility(View.VISIBLE);

			mProgressBar.setVisibility(View.GONE);

			mNoData.setVisibility(View.VISIBLE);

			break;
		}

	}

	@Override
	public void onSuccess(int method, Object obj) {

		// Only results with method code 21 are handled; all others are ignored.
		switch (method) {
		case 21:

			if (null != obj) {

				appinfo = JsonMananger.jsonToBean(obj.toString(),
						AppBrief.class);

				// All three must hold to show content: parsing succeeded, status is non-zero and
				// list is not empty. For example, status 0 leads to setView(19).
				if (appinfo != null && appinfo.status != 0
						&& !TextUtils.isEmpty(appinfo.list)) {

					setView(16);

					setAppInfo(appinfo);
				} else {

					setView(19);
				}

			} else {

				setView(19);
			}

			break;

		}
	}

	@Override
	public void onError(int method, int statusCode) {

		switch (method) {
		// A failed code-21 request shows the error view, whose text is the retry target.
		case 21:

			setView(19);

			break;
		}

	}
}
