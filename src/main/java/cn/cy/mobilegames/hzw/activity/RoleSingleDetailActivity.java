/*
 * Loads and shows the details of a single role, chosen by the "roleId" extra. onCreate builds the
 * view and then calls MarketAPI.getRoleDetail with the session's user id, name and token. The
 * answer arrives in onSuccess or onError under method code 89, and setView then shows either the
 * table or a no-data message. Tapping that message sends the same request again.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.RoleInfo;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import com.alibaba.fastjson.JSON;

public class RoleSingleDetailActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backBtn;
	private TextView navTitle;
	private ImageView searchBtn;
	private TextView consumptionAmountTv;
	private TextView levelTv;
	private TextView roleNameTv;
	private TextView serviceAreaTv;
	private TextView sourceGameTv;
	private TextView channelIdTv;
	private TextView promotionChannelsTv;
	private TextView userIdTv;
	private TextView lastLoginTimeTv;
	private TextView createTimeTv;
	private TextView siftingsTv;
	private String roleId;
	private ProgressBar mProgressBar;
	private FrameLayout loadView;
	private TextView mNoData;
	private TableLayout contentTl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_role_single_detail);
		
		initView();
		// Read after initView. It is kept in a field so the retry in onClick can send the same id
		// again. A missing extra gives null.
		roleId = getIntent().getStringExtra("roleId");
		MarketAPI.getRoleDetail(this, this, mSession.getUserId(),mSession.getUserName(),roleId,mSession.getToken());
	}
	
	private void initView(){
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("角色详情");
		
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		
		siftingsTv = (TextView) findViewById(R.id.select_all);
		siftingsTv.setVisibility(View.GONE);
		
		createTimeTv = (TextView) findViewById(R.id.create_time_tv);
		lastLoginTimeTv = (TextView) findViewById(R.id.last_login_time_tv);
		userIdTv = (TextView) findViewById(R.id.user_id_tv);
		promotionChannelsTv = (TextView) findViewById(R.id.promotion_channels_tv);
		channelIdTv = (TextView) findViewById(R.id.channel_id_tv);
		sourceGameTv = (TextView) findViewById(R.id.source_game_tv);
		serviceAreaTv = (TextView) findViewById(R.id.service_area_tv);
		roleNameTv = (TextView) findViewById(R.id.role_name_tv);
		levelTv = (TextView) findViewById(R.id.level_tv);
		consumptionAmountTv = (TextView) findViewById(R.id.consumption_amount_tv);
		
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		mProgressBar.setVisibility(View.VISIBLE);
		loadView = (FrameLayout)findViewById(R.id.loading);
		mNoData = (TextView) findViewById(R.id.no_data);
		loadView.setVisibility(View.VISIBLE);
		contentTl = (TableLayout) findViewById(R.id.content_tl);
			
		backBtn.setOnClickListener(this);
		mNoData.setOnClickListener(this);
		
		
	}
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 89:
			if (null != obj && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				// Only status 1 fills the table. Any other status shows the current-no-data text.
				if(infoAndContent.status == 1){
					// content is parsed as a single RoleInfo object, and its fields are copied
					// into the table's text views.
					RoleInfo roleInfo = JSON.parseObject(infoAndContent.content, RoleInfo.class);
					createTimeTv.setText(roleInfo.getDateline());
					lastLoginTimeTv.setText(roleInfo.getUpdatetime());
					userIdTv.setText(roleInfo.getUid());
					sourceGameTv.setText(roleInfo.getName());
					serviceAreaTv.setText(roleInfo.getServername());
					roleNameTv.setText(roleInfo.getRolename());
					levelTv.setText(roleInfo.getRolelevel());
					// The table becomes visible only after its fields have been filled.
					setView(16);
				}else{
					mNoData.setText(R.string.current_no_data);
					setView(19);
				}
			}else{
				// Shown when the response is null or not an InfoAndContent. onError shows the same
				// message.
				mNoData.setText(R.string.no_data);
				setView(19);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 89:
			mNoData.setText(R.string.no_data);
			setView(19);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		case R.id.no_data:
			// The spinner is shown before the retry request is sent. The next code 89 response
			// then replaces it.
			setView(17);
			MarketAPI.getRoleDetail(this, this, mSession.getUserId(),mSession.getUserName(),roleId,mSession.getToken());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same three states as in the list screen, applied to the detail table: 16 shows the table, 17
	 * shows the spinner, and 19 shows the no-data text. Other codes do nothing.
	 */
	private void setView(int code) {
		switch (code) {
		case 16:
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			contentTl.setVisibility(View.VISIBLE);
			break;
		case 17:
			contentTl.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19:
			contentTl.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}
	}

}
