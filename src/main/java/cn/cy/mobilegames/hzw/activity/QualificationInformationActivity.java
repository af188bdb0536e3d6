/*
 * Displays the session user's qualification details (cooperation type, partner name and a licence
 * picture) from a single server request. onCreate builds the views and sends the request.
 * onSuccess, for method 79, fills the three views from a QualificationInformation result and
 * reveals the content; any other result, or onError, shows the no-data text. Tapping that text
 * brings the spinner back and repeats the request, and setViewVisible holds the three display
 * states.
 */
package cn.cy.mobilegames.hzw.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.QualificationInformation;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

public class QualificationInformationActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView navTitle;
	private ImageView backBtn;
	private ImageView searchBtn;

	private TextView mNoData;
	private LinearLayout contentLl;
	private FrameLayout loadView;
	private ProgressBar mProgressBar;

	private TextView cooperationTypeTv;
	private TextView partnerNameTv;
	/**
	 * Filled from the licence picture URL through the session's image loader.
	 */
	private ImageView certificatesIv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qualification_information);

		initView();
		MarketAPI.getQualificationInformation(this, this, mSession.getUserId(),
				mSession.getUserName(), mSession.getToken());
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("资质认证");

		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);

		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		Drawable bounceRenderer = new LoadingDrawable(activity);
		mProgressBar.setIndeterminateDrawable(bounceRenderer);
		mProgressBar.setVisibility(View.VISIBLE);

		loadView = (FrameLayout) findViewById(R.id.loading);
		// The loading frame with its spinner shows from creation until the first response arrives.
		loadView.setVisibility(View.VISIBLE);

		mNoData = (TextView) findViewById(R.id.no_data);
		contentLl = (LinearLayout) findViewById(R.id.content_ll);

		cooperationTypeTv = (TextView) findViewById(R.id.cooperation_type_tv);
		partnerNameTv = (TextView) findViewById(R.id.partner_name_tv);
		certificatesIv = (ImageView) findViewById(R.id.certificates_iv);

		backBtn.setOnClickListener(this);
		// The no-data text doubles as a retry button, handled in onClick.
		mNoData.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case 79:
			// A null or differently typed result is handled the same way as a failed request.
			if (obj != null && obj instanceof QualificationInformation) {
				QualificationInformation myAppInfo = (QualificationInformation) obj;

				cooperationTypeTv.setText(myAppInfo.getType());
				partnerNameTv.setText(myAppInfo.getName());
				// R.drawable.icon_default is passed as the default image for this view.
				mSession.getImageLoaderUtil().setImageNetResource(
						certificatesIv,myAppInfo.getLicensepic() , R.drawable.icon_default);
				setViewVisible(16);
			} else {
				// Failure state; the no-data text keeps whatever text the layout gave it, since
				// this class never sets it.
				setViewVisible(19);
				ToastUtil.showLongToast(this, R.string.no_data);
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 79:
			setViewVisible(19);
			ToastUtil.showLongToast(this, R.string.no_data);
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
			// Switches to the loading state first so the no-data text disappears while the request
			// is pending; the response then chooses state 16 or 19.
			setViewVisible(17);
			MarketAPI.getQualificationInformation(this, this, mSession.getUserId(),
					mSession.getUserName(), mSession.getToken());
			break;
		}
	}

	/**
	 * 16 shows the content and hides the loading frame; 17 shows only the spinner in the loading
	 * frame; 19 shows the no-data text in the loading frame without the spinner.
	 */
	private void setViewVisible(int num) {
		switch (num) {
		case 16:
			contentLl.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
			break;
		case 17:
			contentLl.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19:
			contentLl.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
