/*
 * Shows a list of news categories. onCreate builds the views and requests the page through
 * MarketAPI. onSuccess handles method code 12 by parsing the list from JSON and binding it to an
 * InfoAdapter. onError swaps the spinner for a tappable retry text, and tapping it sends the same
 * request again. The title bar buttons open the search screen or close this one.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.InfoAdapter;
import cn.cy.mobilegames.hzw.model.InfoCate;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class InfoActivity extends BaseActivity{
	private InfoActivity activity;
	private ListView listView;
	private ImageView backBtn;
	private TextView navTitle,noData;
    private RelativeLayout searchLayout;
	private FrameLayout loadView;
	private ProgressBar bar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {				
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_view);
		initView();
		// initView must run first, because both result handlers use bar and noData, which it
		// assigns; the activity is passed as both arguments.
		MarketAPI.getInfoPage(activity, activity);
	}
	
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);        
    }
      
    @Override
    public void onPause() {
    	super.onPause();
        MobclickAgent.onPause(this);
    }
	/**
	 * Shared by the back button, the search area and the retry text; any other view id is ignored.
	 */
	private View.OnClickListener onClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nav_right_view:
		    	Utils.toOtherClass(activity,SearchActivity.class);
				break;
			case R.id.nav_left_btn:
				Utils.finish(activity);
				break;
			case R.id.no_data:
				MarketAPI.getInfoPage(activity, activity);
				break;
			}
		}      
	};	
	private void initView() {
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchLayout = (RelativeLayout) findViewById(R.id.nav_right_view);
		noData = (TextView) findViewById(R.id.no_data);
        bar = (ProgressBar) findViewById(R.id.progressbar);
        bar.setIndeterminateDrawable(new LoadingDrawable(activity));
		loadView = (FrameLayout) findViewById(R.id.loading);
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("资讯");
		listView = (ListView) findViewById(R.id.item_listview);
		// While the list has no adapter or no rows, the loading frame is shown in its place.
		listView.setEmptyView(loadView);
		
		backBtn.setOnClickListener(onClick);
		searchLayout.setOnClickListener(onClick);
		noData.setOnClickListener(onClick);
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
		// Only method code 12 is handled; other codes fall through without changing the views.
		switch (method) {
		case 12:
			bar.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
			if(obj!=null&&obj instanceof ListResult){
				ListResult result = (ListResult)obj;
				// result.list holds JSON text that becomes InfoCate objects; the adapter also gets
				// the image loader inherited from BaseActivity.
				List<InfoCate> cates = JsonMananger.jsonToList(result.list, InfoCate.class);
				listView.setAdapter(new InfoAdapter(cates, activity,mLoaderUtil));
			}else{
				// A null or non-ListResult answer leaves the list without an adapter, so only a
				// toast reports it.
				ToastUtil.showLongToast(activity, R.string.no_data);
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onError(int method, int statusCode) {
		// Method and status code are ignored, so any failure shows the retry text.
		bar.setVisibility(View.GONE);
		noData.setVisibility(View.VISIBLE);
	}
}
