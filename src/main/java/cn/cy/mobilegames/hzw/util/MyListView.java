/*
 * A ListView that measures itself tall enough to show every row, so a surrounding ScrollView does
 * all the scrolling. It also offers a click handler that opens the detail screen for a tapped game
 * row.
 */
package cn.cy.mobilegames.hzw.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.adapter.AppListAdapter;

import java.util.HashMap;

/**
 * 嵌在ScrollView中的ListView: 高度展开为全部行, 自身不滚动
 */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
		// fit; with AT_MOST the list measures all its rows and takes their total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * 点击游戏行打开游戏详情
	 */
	public void setItemClick(final ListView list, final AppListAdapter adapter, final Activity activity) {
		// The listener goes on the list passed in, not on this view.
		list.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int headerCount = list.getHeaderViewsCount();
				// Positions count header views first, so taps on a header are ignored; with one
				// header, position 3 maps to adapter item 2.
				if (position < headerCount) {
					return;
				}
				HashMap<String, Object> item = (HashMap<String, Object>) adapter.getItem(position - headerCount);
				Bundle bundle = new Bundle();
				// Items are read as maps, and a missing p_id or title is passed on as "".
				bundle.putString("appid", Utils.checkEmpty(item.get("p_id")));
				bundle.putString("appname", Utils.checkEmpty(item.get("title")));
				Utils.toOtherClass(activity, SoftDetailActivity.class, bundle);
			}
		});
	}
}
