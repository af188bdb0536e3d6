/*
 * Shows the user's game tickets in a pull-up list and loads them one page at a time using the
 * session's user id and token. requestNum holds the next page to ask for. It moves forward only
 * when a page returns at least one item, and those items are appended to the adapter. Until the
 * first page loads, an overlay shows a spinner. An empty or failed reply replaces the spinner with
 * a tappable no-data message, and tapping it asks for the same page again.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.GameTicketAdapter;
import cn.cy.mobilegames.hzw.model.GameTicket;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameTicketActivity extends BaseActivity implements ApiAsyncTask.ApiRequestListener, View.OnClickListener
{
	protected TextView title;
	private ImageView navLeftBtn;
	private ImageView navRightBtn;
	protected FrameLayout mLoading;
	protected ProgressBar mProgress;
	protected TextView mNoData;
	private MyPullUpListView gameTicketLv;
	private GameTicketAdapter mAdapter;
	/**
	 * The next page number, starting at 1; a value of 1 also means nothing has loaded yet.
	 */
	private int requestNum=1;
	private int totalPage=1;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_ticket);	
		initView();
		initData();
		MarketAPI.GameTicket(this, this, mSession.getUserId(), mSession.getToken(), requestNum);
	}
	private void initView(){
		title=(TextView)findViewById(R.id.title);
		title.setText("游戏劵");
		navLeftBtn=(ImageView)findViewById(R.id.nav_left_btn);
		gameTicketLv=(MyPullUpListView)findViewById(R.id.gameticket_lv);
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mLoading.setVisibility(View.VISIBLE);
		mProgress = (ProgressBar) findViewById(R.id.progressbar);
		mProgress.setIndeterminateDrawable(new LoadingDrawable(this));
		mProgress.setVisibility(View.VISIBLE);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		mNoData.setText(getResources().getString(R.string.no_more_data));
		navRightBtn=(ImageView)findViewById(R.id.nav_right_btn);
		navRightBtn.setVisibility(View.GONE);
		navLeftBtn.setOnClickListener(this);
	}
	private void initData(){
		// Binds each row map key to a view by position: "icon_url" to the logo, "name" to the
		// name, "dateline" to the left text, "totaldaibi" to the amount and "p_id" to the button;
		// the adapter starts with no data.
		mAdapter = new GameTicketAdapter(this, gameTicketLv, null, R.layout.item_game_ticket, new String[] { "icon_url",
				"name", "dateline", "totaldaibi", "p_id" }, new int[] { R.id.soft_logo, R.id.soft_name,
				R.id.center_left, R.id.money, R.id.down_btn });
		gameTicketLv.setAdapter(mAdapter);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 147:
			if (obj==null || !(obj instanceof ListResult)) {
				// An empty or bad reply shows the no-data message only for the first page; for
				// later pages the items already loaded stay as they are.
				if (requestNum == 1) {
					mProgress.setVisibility(View.GONE);
					mNoData.setVisibility(View.VISIBLE);
				}
			} else {
				ListResult result = (ListResult) obj;
				List<GameTicket> datas = JsonMananger.jsonToList(result.list,
						GameTicket.class);
				ArrayList<HashMap<String, Object>> data = ApiResponseFactory
						.parseGameTicketList(datas, this);
				if (null != data && data.size() > 0) {
					mAdapter.addData(data);
					totalPage=result.totalpage;
					// For example, if page 1 returns items, requestNum becomes 2 and the overlay
					// hides; if page 2 is then empty, requestNum stays 2 and nothing else changes.
					requestNum++;
					mLoading.setVisibility(View.GONE);
				} else {
					if (requestNum == 1) {
						mProgress.setVisibility(View.GONE);
						mNoData.setVisibility(View.VISIBLE);
					}
				}
			}
			// Called after every reply so the list leaves its loading state.
			gameTicketLv.complete();
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// Makes the no-data message visible whichever page failed, but after the first page its
		// overlay is already hidden, so it does not appear.
		mProgress.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
		gameTicketLv.complete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		case R.id.no_data:
			// Retries with the current requestNum, the page that failed, and swaps the message
			// back to the spinner.
			MarketAPI.GameTicket(this, this, mSession.getUserId(), mSession.getToken(), requestNum);
			mProgress.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}
}
