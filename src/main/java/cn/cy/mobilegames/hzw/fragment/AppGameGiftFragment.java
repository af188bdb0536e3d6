/*
 * Shows the gift packs for one app. onCreate takes the app id from the host activity's intent and
 * passes this fragment to MarketAPI.getAppDetail, and the onSuccess/onError overrides handle the
 * outcome. On success the reply becomes an AppBrief, its packlist JSON becomes GiftInfo items, and
 * these are bound to the pull-up list. setView switches the layout between three states: the list,
 * a loading spinner, and a no-data message that repeats the same request when tapped.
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
import cn.cy.mobilegames.hzw.adapter.AppGameGiftAdapter;
import cn.cy.mobilegames.hzw.model.AppBrief;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import java.util.List;

public class AppGameGiftFragment extends BaseFragment implements OnClickListener {
	private View view;
	private AppGameGiftFragment fragment;
	private MyPullUpListView gameInfoLv;
	private FrameLayout loadView;
	private TextView mNoData;
	private ProgressBar mProgressBar;
	private String id, name;
	private AppGameGiftAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragment = this;
		// The id comes from the activity's intent, not from fragment arguments, so every instance
		// in one activity loads the same app. A null intent leaves id null, and the request is
		// still sent.
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			id = intent.getStringExtra("appid");
			name = intent.getStringExtra("appname");
		}
		MarketAPI.getAppDetail(getActivity(), fragment, id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across onCreateView calls. If it is still attached to an
		// earlier container, it is detached first, because Android refuses to add a view that
		// already has a parent.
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
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(
				getActivity()));
		// Starts in the loading state, so the spinner shows until the detail request answers.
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

		// The list state is set before parsing. A null reply or a null gift list then replaces it
		// with the no-data state, while a non-null empty list is still bound and shows no rows.
		setView(16);
		switch (method) {
		case 21:
			if (obj != null) {
				AppBrief appinfo = JsonMananger.jsonToBean(obj.toString(),
						AppBrief.class);
				List<GiftInfo> list = JsonMananger.jsonToList(
						appinfo.getPacklist(), GiftInfo.class);
				if (list != null) {
					adapter = new AppGameGiftAdapter(getActivity(), list, mSession);
					gameInfoLv.setAdapter(adapter);
				} else {
					setView(19);
					mNoData.setText(getResources().getString(R.string.no_gift));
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
	 * Code 16 hides the loading frame and shows the list; 17 shows the frame with only the
	 * spinner; 19 shows the frame with only the message. Any other code changes nothing.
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
			// Retry returns to the spinner first, then reissues the request with the unchanged id.
			setView(17);
			MarketAPI.getAppDetail(getActivity(), fragment, id);
			break;
		}
	}
}
