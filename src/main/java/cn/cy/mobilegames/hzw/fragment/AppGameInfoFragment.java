/*
 * Shows the news items for one app, following the same request-and-display cycle as the gift list.
 * onCreate reads the app id from the host activity's intent and hands this fragment to
 * MarketAPI.getAppDetail. onSuccess turns the reply's newslist JSON into InfoBrief items and binds
 * them through InfoItemAdapter. A null reply, a null list or an error shows the no-data message,
 * and tapping the message returns to loading and sends the request again.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.InfoItemAdapter;
import cn.cy.mobilegames.hzw.model.AppBrief;
import cn.cy.mobilegames.hzw.model.InfoBrief;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import java.util.List;

public class AppGameInfoFragment extends BaseFragment implements OnClickListener {
	private View view;
	private AppGameInfoFragment fragment;
	private MyPullUpListView gameInfoLv;
	private FrameLayout loadView;
	private TextView mNoData;
	private ProgressBar mProgressBar, downProgreebar;
	private String id, name;
	private InfoItemAdapter adapter;

	private int totalPage;
	private int nextPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragment = this;
		// The id is read from the host activity, so the fragment depends on the activity being
		// started with an "appid" extra; without it, id stays null.
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			id = intent.getStringExtra("appid");
			name = intent.getStringExtra("appname");
		}
		MarketAPI.getAppDetail(this.getActivity(), fragment, id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// Reuses the one cached view and strips it from any previous parent before returning it,
		// since a view can belong to only one parent at a time.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_app_game_info, null);
			initView();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView() {
		gameInfoLv = (MyPullUpListView) view.findViewById(R.id.game_info_lv);
		loadView = (FrameLayout) view.findViewById(R.id.loading);
		mNoData = (TextView) view.findViewById(R.id.no_data);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
		setView(17);
		mNoData.setText(getResources().getString(R.string.no_data));
		mNoData.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSuccess(int method, Object obj) {

		// The list becomes visible before the reply is checked, and the failure branches below
		// switch back to the message. An empty but non-null newslist still produces an adapter
		// with no rows.
		setView(16);
		switch (method) {
		case 21:
			if (obj != null) {
				AppBrief appinfo = JsonMananger.jsonToBean(obj.toString(),
						AppBrief.class);
				List<InfoBrief> infoList = JsonMananger.jsonToList(
						appinfo.getNewslist(), InfoBrief.class);
				if (infoList != null) {
					// The adapter receives the image loader from BaseFragment and the list view
					// itself, alongside the parsed items.
					adapter = new InfoItemAdapter(getActivity(), infoList, mLoaderUtil, gameInfoLv, false, true);
					gameInfoLv.setAdapter(adapter);
				} else {
					setView(19);
					// Only the no-news case swaps the message text; a null reply keeps whatever
					// text the message already shows.
					mNoData.setText(getResources().getString(R.string.no_info));
				}
			} else {
				setView(19);
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		setView(19);

	}

	/**
	 * Switches the three visibility states: 16 shows the list and hides the loading frame, 17
	 * shows the spinner, 19 shows the message. Unknown codes leave the layout unchanged.
	 */
	private void setView(int code) {
		switch (code) {
		case 16:
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			gameInfoLv.setVisibility(View.VISIBLE);
			break;
		case 17:
			gameInfoLv.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19:
			gameInfoLv.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			// Tapping the message shows the spinner again and repeats the detail request for the
			// same id.
			setView(17);
			MarketAPI.getAppDetail(getActivity(), fragment, id);
			break;
		}
	}
}
