/*
 * A focusable popup holding a ListView that drops down under an anchor, takes the width of the
 * anchor's parent row, and reports the tapped position to its listener.
 */
package cn.cy.mobilegames.hzw.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 下拉列表弹窗: 显示在锚点视图下方, 选中一项后回调 IOnItemSelectListener 并关闭
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private SpinerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		mListView = new ListView(context);
		mListView.setOnItemClickListener(this);
		setContentView(mListView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Focusable and outside-touchable with a background, so Back or a tap outside closes it.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setItemListener(SpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void setAdatper(BaseAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	@Override
	public void showAsDropDown(View anchor) {
		// 和锚点所在的一行同宽
		View row = (View) anchor.getParent();
		// The width is set before showing because the popup takes its size when it appears; with
		// no parent the anchor's own width is used.
		setWidth(row != null ? row.getWidth() : anchor.getWidth());
		super.showAsDropDown(anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Closes first, then reports the position; nothing is reported if no listener was set.
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(position);
		}
	}
}
