/*
 * Adds a header holding the subject image and summary from the extras above the inherited game
 * list. It holds back the list's first load until the id and request code are set.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.util.Utils;

/**
 * 专题详情: 专题的游戏列表 (请求码 33) 加头部(专题图、简介);
 * extras: appid 专题id, appname 标题, summary 简介, applogo 专题图
 */
public class SubjectContentActivity extends ProductListActivity {

	/**
	 * 请求码在视图建好后才能设置,在此之前 doInitView 里的那次加载要跳过
	 */
	private boolean ready = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setId(getIntent().getStringExtra("appid"));
		setRequestCode(33);
		// The flag is set only after setId and setRequestCode, so this explicit lazyload is the
		// first call that reaches super.lazyload.
		ready = true;
		lazyload();
	}

	@Override
	public void lazyload() {
		if (ready) {
			super.lazyload();
		}
	}

	@Override
	protected void doInitHeaderViewOrFooterView() {
		View head = getLayoutInflater().inflate(R.layout.head_subject_content, mList, false);
		mLoaderUtil.setImageNetResource((ImageView) head.findViewById(R.id.subject_logo),
				Utils.checkEmpty(getIntent().getStringExtra("applogo")), R.drawable.icon_default_rect);
		((TextView) head.findViewById(R.id.subject_summary)).setText(Utils.checkEmpty(getIntent().getStringExtra("summary")));
		// The header is added as non-selectable, so taps on it are not treated as list item
		// clicks.
		mList.addHeaderView(head, null, false);
	}
}
