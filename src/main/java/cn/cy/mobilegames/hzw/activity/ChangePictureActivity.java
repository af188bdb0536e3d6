/*
 * Lets the user pick one of six built-in avatar drawables from a grid and returns the chosen
 * resource id to the caller. A BaseAdapter over the pictures array feeds the GridView, and an item
 * click sets RESULT_OK with the id and finishes. The back button leaves through Utils.finish
 * without setting any result here.
 */
package cn.cy.mobilegames.hzw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 选择系统默认头像: 以 RESULT_OK 返回, extra "system_picture" = 所选图片的资源id
 */
public class ChangePictureActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Grid position indexes this array directly, both for display and for the returned id, so the
	 * order here is the order users see.
	 */
	private final int[] pictures = { R.drawable.default_head_1, R.drawable.default_head_2,
			R.drawable.default_head_3, R.drawable.default_head_4, R.drawable.default_head_5,
			R.drawable.default_head_6 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_picture);
		TextView navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("选择头像");
		ImageView backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		ImageView searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		// The right nav button is hidden because this screen has no second action.
		searchBtn.setVisibility(View.GONE);
		backBtn.setOnClickListener(this);

		GridView gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return pictures.length;
			}

			@Override
			public Object getItem(int position) {
				return pictures[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The GridView passes back recycled cells, so only newly created views get layout
				// params and scale type, while the image is set on every call.
				ImageView imageView = (ImageView) convertView;
				if (imageView == null) {
					imageView = new ImageView(ChangePictureActivity.this);
					// Each cell spans its column's width at a fixed height of 90dp, converted to
					// pixels by Utils.dp2px.
					imageView.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, Utils.dp2px(ChangePictureActivity.this, 90)));
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				imageView.setImageResource(pictures[position]);
				return imageView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The extra holds the drawable resource id itself; tapping the third cell returns
				// R.drawable.default_head_3.
				setResult(RESULT_OK, new Intent().putExtra("system_picture", pictures[position]));
				finish();
			}
		});
	}

	@Override
	public void onSuccess(int method, Object obj) {
	}

	@Override
	public void onError(int method, int statusCode) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		}
	}
}
