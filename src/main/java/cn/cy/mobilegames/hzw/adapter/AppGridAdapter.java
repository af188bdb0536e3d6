/*
 * Reuses AppListAdapter unchanged for a GridView by passing every argument through, so binding,
 * download-button states and clicks behave the same.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 游戏宫格适配器(首页精品推荐), 绑定方式同 AppListAdapter
 */
public class AppGridAdapter extends AppListAdapter {

	public AppGridAdapter(Context context, GridView gridView,
			ArrayList<HashMap<String, Object>> data, int resource, String[] from, int[] to) {
		super(context, gridView, data, resource, from, to);
	}
}
