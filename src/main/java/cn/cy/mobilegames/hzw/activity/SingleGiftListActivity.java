/*
 * Lists the gift packs of one game under a header row showing its logo, name and pack count.
 * onCreate binds the views and the header, reads the game id and name from the intent, then loads
 * the data from the bundled asset json2.txt, parses it into an InfoAndContent and hands it
 * straight to onSuccess. onSuccess reads "appInfo" and "packList" from the content, fills the
 * header, appends the packs to dataList and creates the adapter on the first load, after which
 * loads only refresh it. nextPage and totalPage drive the pull-up callback, which tells the user
 * there is no more data once every page has been taken. setView switches among the list, loading
 * and no-data layouts by codes 16, 17 and 19.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.SingleGameGiftAdapter;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.SoftList;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SingleGiftListActivity extends BaseActivity implements View.OnClickListener{

	private MyPullUpListView giftLv;//礼包列表
	private TextView navTitle;//标题按钮
	private ImageView backBtn;//返回按钮
	private ImageView navRightBtn;//筛选按钮
	private ImageView navMore;//游戏详情跳转按钮
	private View headView;//软件信息的HeadView
	private View separateView;//跳转游戏首页时用的分割线
	private TextView mNoData;//没有数据时显示
	private ProgressBar mProgressBar;//加载进度条
	private FrameLayout loadView;//进度条父类
	private ImageView softLogoIv;//游戏logo
	private TextView softNameTv;//游戏名称
	private TextView giftCountTv;//礼包数量
	
	private String softId;//游戏id
	private String softName;//游戏名称
	
	/**
	 * Backing list handed to the adapter; this class only ever appends to it.
	 */
	private List<GiftInfo> dataList = new ArrayList<GiftInfo>();
	private SingleGameGiftAdapter adapter;
	/**
	 * Starts at 1 and is bumped after each successful non-empty load, so it stays one past the
	 * last page loaded.
	 */
	private int nextPage = 1;//下一页
	/**
	 * Overwritten from every response, including ones whose status is not 1.
	 */
	private int totalPage = 1;//总页数
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_gift_list);
		initView();
		initData();
		// 从assets中的json2.txt读取礼包数据
		try {
			// open throws IOException if the asset is missing; that is rethrown below as a
			// RuntimeException and not caught again in this method.
			InputStream inputStream = getAssets().open("json2.txt");
			InputStreamReader isr = new InputStreamReader(inputStream);
			BufferedReader br = new BufferedReader(isr);
			String mimeTypeLine = null;
			StringBuffer buffer = new StringBuffer("");
			// readLine strips line endings, so one "\n" is appended per line to rebuild the text
			// before parsing.
			while((mimeTypeLine = br.readLine()) != null) {
				buffer.append(mimeTypeLine);
				buffer.append("\n");
			}
			Object o = ApiResponseFactory.parseInfoAndContent(buffer.toString());
			// Calls the callback directly with method 1; onSuccess does not look at method, so the
			// value has no effect.
			onSuccess(1, o);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
	}
	
	
	private void initData() {
		softId = getIntent().getStringExtra("softId");
		softName = getIntent().getStringExtra("softName");
		navTitle.setText(softName);
	}


	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		navRightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		navRightBtn.setVisibility(View.GONE);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		mProgressBar.setVisibility(View.VISIBLE);
		loadView = (FrameLayout) findViewById(R.id.loading);
		mNoData = (TextView) findViewById(R.id.no_data);
		loadView.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		mNoData.setOnClickListener(this);
		giftLv = (MyPullUpListView) findViewById(R.id.gift_lv);
		// The header is inflated without a parent and added with addHeaderView, so it scrolls with
		// the list as its first row.
		headView = View.inflate(this, R.layout.lv_gift_top_soft, null);
		softLogoIv = (ImageView) headView.findViewById(R.id.soft_logo_iv);
		navMore = (ImageView) headView.findViewById(R.id.nav_more);
		// The more button and the separator in the shared header layout are hidden on this screen.
		navMore.setVisibility(View.GONE);
		separateView = (View) headView.findViewById(R.id.separate_view);
		separateView.setVisibility(View.GONE);
		softNameTv = (TextView) headView.findViewById(R.id.soft_name_tv);
		giftCountTv = (TextView) headView.findViewById(R.id.gift_count_tv);
		giftLv.addHeaderView(headView);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		if(obj != null && obj instanceof InfoAndContent) {
			InfoAndContent infoAndContent = (InfoAndContent) obj;
			// totalPage is taken before the status check, so a response with a status other than 1
			// can still change when the no-more-data toast appears.
			totalPage = infoAndContent.getTotalPage();
			if(infoAndContent.status == 1) {
				String gameInfo = JsonMananger.getObjectJson(infoAndContent.content, "appInfo");
				String gameGiftList = JsonMananger.getObjectJson(infoAndContent.content, "packList");
				SoftList gameInfos = JsonMananger.jsonToBean(gameInfo, SoftList.class);
				mSession.getImageLoaderUtil().setImageNetResource(softLogoIv, Utils.checkUrlContainHttp("http://www.gamestore.example/", gameInfos.getLogo()), R.drawable.icon_default);
				softNameTv.setText(gameInfos.getName());
				giftCountTv.setText(String.format(getResources().getString(R.string.gift_count_have), gameInfos.getNum()));
				// A game with zero packs shows a dedicated no-gift message instead of an empty
				// list, and packList is not parsed.
				if(gameInfos.getNum() == 0) {
					mNoData.setText(R.string.the_game_is_currently_no_gift);
					setView(19);
				} else {
					List<GiftInfo> giftInfos = JsonMananger.jsonToList(gameGiftList, GiftInfo.class);
					dataList.addAll(giftInfos);
					// The first load creates the adapter and registers the scroll callback; later
					// loads only notify, since the adapter was built on the same dataList.
					if(adapter == null) {
						adapter = new SingleGameGiftAdapter(this, dataList, mSession);
						giftLv.setAdapter(adapter);
						giftLv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {
							
							@Override
							public void scrollBottomState() {
								// Example: with totalPage 1, the first load moves nextPage to 2,
								// so reaching the bottom shows the toast and complete() ends the
								// pull-up state; while nextPage is at most totalPage the callback
								// does nothing.
								if(nextPage > totalPage) {
									ToastUtil.showLongToast(SingleGiftListActivity.this, R.string.no_more_data);
									giftLv.complete();
								}
							}
						});
					} else {
						adapter.notifyDataSetChanged();
					}
					// Incremented only after the new rows are in dataList and the adapter is set
					// up or notified.
					nextPage ++;
					setView(16);
				}
			} else {
				mNoData.setText(R.string.no_data);
				setView(19);
			}
		} else {
			mNoData.setText(R.string.no_data);
			setView(19);
		}
	}

	@Override
	public void onError(int method, int errorNo) {
		mNoData.setText(R.string.no_data);
		setView(19);
		ToastUtil.showLongToast(this, R.string.no_data);
		// complete() also ends any pending pull-up state after a failure.
		giftLv.complete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn://返回按钮
			Utils.finish(this);
			break;
		case R.id.no_data://点击提示框，显示加载中
			// Only switches to the loading layout; no new load is started here.
			setView(17);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Codes other than 16, 17 and 19 leave the views as they are, and code 16 does not touch
	 * mNoData.
	 */
	private void setView(int code) {
		switch (code) {
		case 16://加载成功
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			giftLv.setVisibility(View.VISIBLE);
			break;
		case 17://加载中
			giftLv.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19://没有数据
			giftLv.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}
	}
	
}
