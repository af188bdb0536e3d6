/*
 * Lists gift packs page by page in a pull-up list. onCreate builds an empty adapter and then
 * requests page requestNum. Each non-empty reply is appended, records the total page count and
 * advances requestNum. Scrolling to the bottom requests the next page while requestNum does not
 * exceed totalPage. Tapping a row opens GiftContentActivity with that row's pack id, title and
 * is_get value.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.GiftBaseAdapter;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 礼包商店列表
 */
public class GiftStoreActivity extends BaseActivity implements ApiAsyncTask.ApiRequestListener, View.OnClickListener {

	private ImageView navLeftBtn;
	private ImageView navRightBtn;
	private MyPullUpListView giftLv;
	/**
	 * 1-based number of the next page to fetch. It increases only after a non-empty page arrives,
	 * so a failed or empty page is requested again on the next scroll or retry.
	 */
	private int requestNum = 1;
	private int totalPage = 1;
	
	
	
	protected FrameLayout mLoading;
	protected ProgressBar mProgress;
	protected TextView title;
	protected TextView mNoData;

	private GiftBaseAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_store);
		initView();
		initData();
		MarketAPI.getGiftStore(GiftStoreActivity.this, this, mSession.getLbType(), mSession.getUserId(), requestNum, mSession.getToken());
		
	}

	

	private void initData() {
		// The key array and the view id array pair up by position, so icon_url fills soft_logo and
		// is_get fills down_btn. Reordering one array without the other mismatches the fields. The
		// adapter starts with no data.
		mAdapter = new GiftBaseAdapter(GiftStoreActivity.this, giftLv, null, R.layout.soft_item_view,
				new String[] { "icon_url", "title", "address", "end_time", "gift_nums","is_get" }, new int[] {
						R.id.soft_logo, R.id.soft_name, R.id.center_left, R.id.bottom_left, R.id.bottom_center,R.id.down_btn });
		giftLv.setAdapter(mAdapter);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("我的礼包");
		navLeftBtn = (ImageView) findViewById(R.id.nav_left_btn);
		giftLv = (MyPullUpListView) findViewById(R.id.gift_lv);
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mLoading.setVisibility(View.VISIBLE);
		mProgress = (ProgressBar) findViewById(R.id.progressbar);
		mProgress.setIndeterminateDrawable(new LoadingDrawable(this));
		mProgress.setVisibility(View.VISIBLE);
		// The no-data text is looked up inside the loading frame; tapping it retries the current
		// page.
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		mNoData.setText(getResources().getString(R.string.no_more_data));
		navRightBtn = (ImageView) findViewById(R.id.nav_right_btn);
		navRightBtn.setVisibility(View.GONE);
		
		navLeftBtn.setOnClickListener(this);
		
		//礼包列表项点击  ---跳转至 礼包内容列表
		giftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int headCount = giftLv.getHeaderViewsCount();
				if (mAdapter.getItem(position) != null) {
					// List positions include header views, so they are shifted down before the
					// adapter lookup. With one header, position 3 reads adapter item 2.
					Object result = mAdapter.getItem(headCount > 0 ? position - headCount : position);
					if (result instanceof HashMap<?, ?>) {
						@SuppressWarnings("unchecked")
						HashMap<String, Object> item = (HashMap<String, Object>) result;
						Bundle data = new Bundle();
						data.putString("appid", Utils.checkEmpty(item.get("pack_id")));
						data.putString("appname", Utils.checkEmpty(item.get("title")));
						data.putString("is_get", Utils.checkEmpty(item.get("is_get")));
						Utils.toOtherClass(activity, GiftContentActivity.class, data);
					}
				}
			}
		});
		giftLv.setMyPullUpListViewCallBack(new MyPullUpListView.MyPullUpListViewCallBack() {
			
			@Override
			public void scrollBottomState() {
				// For example, with totalpage 3, pages 1 to 3 load and requestNum reaches 4. The
				// next scroll then shows the no-more-data toast instead of sending a request.
				if (requestNum <= totalPage) {
					MarketAPI.getGiftStore(GiftStoreActivity.this, GiftStoreActivity.this, mSession.getLbType(), mSession.getUserId(), requestNum, mSession.getToken());
				} else {
					ToastUtil.showLongToast(GiftStoreActivity.this, R.string.no_more_data);
					giftLv.complete();
				}
			}
		});
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		if (obj != null && obj instanceof ListResult) {
			ListResult result = (ListResult) obj;
			List<GiftInfo> datas = JsonMananger.jsonToList(result.list, GiftInfo.class);
			ArrayList<HashMap<String, Object>> data = ApiResponseFactory.parseGiftList(datas,this);
			// An empty or unparsable page shows the no-data view only when it is the first page.
			// On later pages the rows already listed stay as they are.
			if (data != null && data.size() > 0) {
				mAdapter.addData(data);
				totalPage = result.totalpage;
				requestNum++;
				mLoading.setVisibility(View.GONE);
			} else if (requestNum == 1) {
				mProgress.setVisibility(View.GONE);
				mNoData.setVisibility(View.VISIBLE);
			}
		} else if (requestNum == 1) {
			mProgress.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
		}
		
		// Called on every reply so the list's pull-up loading state is always released.
		giftLv.complete();
		
	}

	@Override
	public void onError(int method, int statusCode) {
		// Any failure, on any page, hides the spinner and shows the no-data text.
		mProgress.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
		giftLv.complete();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(GiftStoreActivity.this);
			break;
		case R.id.no_data:
			// The retry asks for the current requestNum, which is the page that failed or came
			// back empty.
			MarketAPI.getGiftStore(GiftStoreActivity.this, this, mSession.getLbType(), mSession.getUserId(), requestNum, mSession.getToken());
			mProgress.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		
	}
}
