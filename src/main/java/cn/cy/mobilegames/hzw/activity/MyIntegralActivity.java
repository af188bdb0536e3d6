/*
 * Lists the user's point records page by page in a pull-up list, fetching each page through
 * MarketAPI.getIntegral with the session's user id, name and token. nextPage and totalPage carry
 * the paging state between onCreate, the scroll-to-bottom callback and the retry tap on the
 * no-data text. onSuccess appends each parsed page and advances nextPage. setViewVisible switches
 * among the list, loading and no-data states, and the right nav button opens a rules page in
 * CommonProblemActivity.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.MyIntegralAdapter;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.IntegralInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {
	private MyPullUpListView integralLv;
	private MyIntegralAdapter adapter;
	/**
	 * Shared with the adapter: the same list object is passed in once, and later pages are
	 * appended to it and followed by notifyDataSetChanged.
	 */
	private List<Object> dataList = new ArrayList<Object>();

	private ImageView backBtn;
	private ImageView searchBtn;
	private FrameLayout loadView;
	private TextView mNoData;
	private ProgressBar mProgressBar;

	private float titleHeight = 0;
	private TextView navTitle;

	/**
	 * Page to request next. It starts at 1 and is incremented only after a page parses to a
	 * non-null list. totalPage is overwritten from each successful reply.
	 */
	private int nextPage = 1;
	private int totalPage = 1;

	private LinearLayout titleLl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integral);
		initView();
		titleHeight = getResources().getDimension(R.dimen.kaka_40_dip);
		MarketAPI.getIntegral(this, this, mSession.getUserId(),
				mSession.getUserName(), nextPage, mSession.getToken());
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("我的助点");
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setImageResource(R.drawable.my_help);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		loadView = (FrameLayout) findViewById(R.id.loading);
		loadView.setVisibility(View.VISIBLE);
		mNoData = (TextView) findViewById(R.id.no_data);
		titleLl = (LinearLayout) findViewById(R.id.title_ll);
		mNoData.setText(R.string.current_no_data);
		integralLv = (MyPullUpListView) findViewById(R.id.integral_lv);
		backBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		mNoData.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		// Reply to getIntegral. Any failure switches to the no-data view, even when earlier pages
		// are already shown: a null or wrong-type result, a status other than 1, or content that
		// parses to null.
		case 77:
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				if (infoAndContent.status == 1) {
					integralLv.complete();
					totalPage = infoAndContent.getTotalPage();
					List<IntegralInfo> integralInfoList = JSON.parseArray(
							infoAndContent.content, IntegralInfo.class);
					if (integralInfoList != null) {
						// On the first page the list is seeded with an Integer and a Float ahead
						// of the records, and the adapter and scroll callback are created once.
						// Later pages only append.
						if (adapter == null) {
							dataList.add(Integer.valueOf(1));
							dataList.add(new Float("0.01"));
							dataList.addAll(integralInfoList);
							adapter = new MyIntegralAdapter(
									MyIntegralActivity.this, dataList, mSession);
							integralLv.setAdapter(adapter);
							integralLv
									.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {

										@Override
										public void scrollBottomState() {
											// Example with totalPage 3: loading pages 1, 2 and 3
											// raises nextPage to 2, 3 and 4. The next bottom
											// scroll then finds 4 > 3 and shows the no-more-data
											// toast instead of sending a request.
											if (nextPage <= totalPage) {
												MarketAPI.getIntegral(
														MyIntegralActivity.this,
														MyIntegralActivity.this,
														mSession.getUserId(),
														mSession.getUserName(),
														nextPage,
														mSession.getToken());
												integralLv.loading();
											} else {
												integralLv.complete();
												ToastUtil
														.showLongToast(
																MyIntegralActivity.this,
																R.string.no_more_data);
											}
										}
									});
						} else {
							dataList.addAll(integralInfoList);
							adapter.notifyDataSetChanged();
						}
						nextPage++;
						setViewVisible(ISVISIBLE);
					} else {
						setViewVisible(ISNODATA);
					}
				} else {
					setViewVisible(ISNODATA);
				}
			} else {
				setViewVisible(ISNODATA);
			}
			// Ends the list's loading state for code 77 whichever branch ran above.
			integralLv.complete();
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 77:
			setViewVisible(ISNODATA);
			integralLv.complete();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_right_btn:
			Bundle bundle = new Bundle();
			bundle.putString("title", "助点规则");
			bundle.putInt("type", 1);
			Utils.toOtherClass(this, CommonProblemActivity.class, bundle);
			break;
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		// Retry: requests the same nextPage that failed, since nextPage is not advanced on
		// failure, and shows the loading state until the reply arrives.
		case R.id.no_data:
			MarketAPI.getIntegral(this, this, mSession.getUserId(),
					mSession.getUserName(), nextPage, mSession.getToken());
			setViewVisible(ISOADING);
			break;
		}
	}

	/**
	 * Local state codes for setViewVisible; any other value is ignored there.
	 */
	private static final int ISVISIBLE = 16;
	private static final int ISOADING = 17;
	private static final int ISNODATA = 19;

	/**
	 * ISVISIBLE shows the list and hides the whole loading frame. ISOADING and ISNODATA hide the
	 * list and show the frame with either the progress bar or the no-data text.
	 */
	private void setViewVisible(int num) {
		switch (num) {
		case ISVISIBLE:
			Log.e("tag", "-------------detail---------------");
			integralLv.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
			break;
		case ISOADING:
			Log.e("tag", "-------------LOADING---------------");
			integralLv.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case ISNODATA:
			Log.e("tag", "-------------NODATA---------------");
			integralLv.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
