/*
 * Makes a GridView take the height of all its rows, so the scrolling parent around it does the
 * scrolling. It also gives a helper that opens a game's detail screen when a row of a grid is
 * tapped, using the row data its adapter holds.
 */
package cn.cy.mobilegames.hzw.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.adapter.AppGridAdapter;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.HashMap;

/**
 * 嵌在ScrollView中的GridView: 高度展开为全部行, 自身不滚动
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
		// bits hold the mode. AT_MOST with that size lets GridView measure every row instead of
		// clipping to the height of its parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * 点击游戏打开游戏详情
	 */
	public void setItemClick(GridView grid, final AppGridAdapter adapter, final Activity activity) {
		// The listener goes on the grid passed in, which need not be this view; the adapter must
		// be the one backing that grid, or positions will point at the wrong rows.
		grid.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row must be a HashMap; its p_id and title become the appid and appname
				// extras after Utils.checkEmpty.
				HashMap<String, Object> item = (HashMap<String, Object>) adapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("appid", Utils.checkEmpty(item.get("p_id")));
				bundle.putString("appname", Utils.checkEmpty(item.get("title")));
				Utils.toOtherClass(activity, SoftDetailActivity.class, bundle);
			}
		});
	}
}
