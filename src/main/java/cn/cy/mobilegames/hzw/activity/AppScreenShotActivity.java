/*
 * Shows screenshot URLs from the intent as a full-screen, swipeable gallery, switched to landscape
 * when asked, with a "current/total" label that follows the pager. onCreate reads the extras into
 * the urls field and sets up a PagerAdapter that builds one ImageView per page. It adds a page
 * listener that calls showIndex, then jumps to the starting position. Tapping any image finishes
 * the activity.
 */
package cn.cy.mobilegames.hzw.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.ScreenShot;

/**
 * 截图全屏浏览: extras "phote" (ScreenShot: 图片地址与起始位置), "img_type" ("k" 为横屏);点击图片返回
 */
public class AppScreenShotActivity extends BaseActivity {

	private String[] urls;
	private TextView indexTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An img_type other than "k", or no img_type at all, leaves the orientation unchanged.
		if ("k".equals(getIntent().getStringExtra("img_type"))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentView(R.layout.activity_app_screenshot);
		ScreenShot screenShot = (ScreenShot) getIntent().getSerializableExtra("phote");
		// A missing ScreenShot or URL array becomes an empty array, so getCount returns 0 and
		// showIndex shows an empty label instead of dereferencing null.
		urls = screenShot == null || screenShot.getPhoteUrls() == null ? new String[0] : screenShot.getPhoteUrls();

		indexTv = (TextView) findViewById(R.id.screenshot_index);
		ViewPager viewPager = (ViewPager) findViewById(R.id.screenshot_viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(AppScreenShotActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				mLoaderUtil.setImageNetResource(imageView, urls[position], R.drawable.icon_default_rect);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				// Pages are added and removed by hand, and isViewFromObject works only because
				// instantiateItem returns the same ImageView it added here.
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int position = screenShot == null ? 0 : screenShot.getPosition();
		viewPager.setCurrentItem(position);
		// The label is set directly because staying on page 0 of a fresh pager fires no
		// page-change callback; for example, position 2 with five URLs shows "3/5".
		showIndex(position);
	}

	private void showIndex(int position) {
		// The label is 1-based, while ViewPager positions are 0-based.
		indexTv.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
	}

	@Override
	public void onSuccess(int method, Object obj) {
	}

	@Override
	public void onError(int method, int statusCode) {
	}
}
