/*
 * Full-screen pager over the shared selection list Bimp.tempSelectBitmap, opened at the index
 * passed in the "ID" extra. The adapter reads the list on every call, so removing an entry and
 * calling notifyDataSetChanged is all the refresh needed. The title shows the current position and
 * the total. Deleting also lowers Bimp.max so other screens see the same count, and an empty list
 * closes the screen.
 */
package cn.cy.mobilegames.hzw.photopick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.photopick.helper.Bimp;

/**
 * 浏览已选图片 (Bimp.tempSelectBitmap),从 extra "ID" 指定的那张开始; "删除"移除当前这张
 */
public class GalleryActivity extends Activity implements View.OnClickListener {

	private ViewPager viewPager;
	private TextView title;
	private PagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.nav_right_btn).setVisibility(View.GONE);
		TextView deleteBtn = (TextView) findViewById(R.id.select_all);
		deleteBtn.setText("删除");
		deleteBtn.setVisibility(View.VISIBLE);
		deleteBtn.setOnClickListener(this);
		findViewById(R.id.nav_left_btn).setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.gallery_viewpager);
		adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return Bimp.tempSelectBitmap.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// 删除后全部重建
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(GalleryActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Shows the bitmap already held by the item; nothing is decoded here, so an item
				// without a bitmap gives an empty page.
				imageView.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle();
			}
		});
		// A missing extra means 0, the first picture.
		viewPager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		// Called directly because onPageSelected does not fire when the start index equals the
		// current one, e.g. 0.
		showTitle();
	}

	private void showTitle() {
		// One-based position: index 0 of 3 reads "1/3".
		title.setText((viewPager.getCurrentItem() + 1) + "/" + Bimp.tempSelectBitmap.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			finish();
			break;
		case R.id.select_all:
			int position = viewPager.getCurrentItem();
			// Guards against an index past the end, e.g. when the list is already empty.
			if (position < Bimp.tempSelectBitmap.size()) {
				Bimp.tempSelectBitmap.remove(position);
				// 申请页按 max 追赶已选数量,删除时一起减
				if (Bimp.max > 0) {
					Bimp.max--;
				}
			}
			if (Bimp.tempSelectBitmap.isEmpty()) {
				finish();
			} else {
				// Example: deleting index 2 of three pictures leaves two; the rebuilt pager falls
				// back to index 1, so the title reads "2/2".
				adapter.notifyDataSetChanged();
				showTitle();
			}
			break;
		}
	}
}
