/*
 * Shows a grid of categories fetched through MarketAPI.getRankCate. onSuccess with method code 1
 * parses the ListResult's list into RankCate items, then installs a CateAdapter and a click
 * handler that opens ProductListActivity for the tapped category. Until an adapter is set, the
 * grid shows the loading frame as its empty view. Every callback hides the progress bar, and a
 * failure shows the no-data text, which retries the request when tapped.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.CateAdapter;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.model.RankCate;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.List;

public class CateActivity extends BaseActivity {
	private CateActivity activity;
	private CateAdapter adapter;

	private ImageView backBtn;
	private ImageView searchBtn;

	private TextView navTitle;
	private TextView mNoData;
	private GridView gridView;

	private FrameLayout loadView;
	private ProgressBar mBar;

	/*
	 * 按钮监听
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.nav_left_btn:
				Utils.finish(activity);
				break;
			case R.id.nav_right_btn:// 搜索
				Utils.toOtherClass(activity, SearchActivity.class);
				break;
			// Retry: hides the message and shows the progress bar again before re-sending the same
			// request, whose reply comes back through onSuccess or onError.
			case R.id.no_data:// 重新加载
				mNoData.setVisibility(View.GONE);
				mBar.setVisibility(View.VISIBLE);
				MarketAPI.getRankCate(activity, CateActivity.this);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		setContentView(R.layout.activity_gridview);

		initView();
		MarketAPI.getRankCate(activity, this);

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("分类");

		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		 searchBtn.setVisibility(View.GONE);

		loadView = (FrameLayout) findViewById(R.id.loading);
		mBar = (ProgressBar) findViewById(R.id.progressbar);
		mBar.setIndeterminateDrawable(new LoadingDrawable(activity));

		mNoData = (TextView) findViewById(R.id.no_data);

		gridView = (GridView) findViewById(R.id.grid_view);
		// The loading frame stays visible while the grid has no adapter or no items.
		gridView.setEmptyView(loadView);

		backBtn.setOnClickListener(onClick);
		searchBtn.setOnClickListener(onClick);

		mNoData.setOnClickListener(onClick);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// Hidden first, so every outcome, including unknown method codes, stops the spinner.
		mBar.setVisibility(View.GONE);
		switch (method) {
		case 1:

			if (obj != null && obj instanceof ListResult) {
				ListResult result = (ListResult) obj;

				List<RankCate> cates = JsonMananger.jsonToList(result.list,
						RankCate.class);

				// A null or empty parsed list sets no adapter, so the grid keeps showing its empty
				// view and the no-data text stays hidden.
				if (cates != null && cates.size() > 0) {
					adapter = new CateAdapter(activity, mLoaderUtil, cates);
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							RankCate cate = (RankCate) gridView
									.getItemAtPosition(position);
							if (cate != null) {
								Bundle data = new Bundle();
								// The category is passed as a fixed appid of 28, plus its tag name
								// as "appname" and its English name as "title".
								data.putInt("appid", 28);
								data.putString("appname",
										cate.getTagName());
								data.putString("title",
										cate.getEngname());
								Utils.toOtherClass(activity,
										ProductListActivity.class, data);
							}
						}
					});
				}

			} else {
				mNoData.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// Any error, for any method code, shows the tappable no-data text.
		mBar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}

}
