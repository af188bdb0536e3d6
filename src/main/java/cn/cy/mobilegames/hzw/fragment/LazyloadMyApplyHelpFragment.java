/*
 * Adds paging for the user's applied help items on top of the shared paged list. The subclass
 * builds a MyApplyHelpAdapter, and this class makes itself that adapter's lazy-load listener
 * before handing it to the list.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.widget.BaseAdapter;

import cn.cy.mobilegames.hzw.adapter.MyApplyHelpAdapter;

/**
 * 我申请的互助(MyApplyHelpBaseFragment)的分页基类: LazyloadPagedListFragment 的分页, 绑定 MyApplyHelpAdapter。
 */
public abstract class LazyloadMyApplyHelpFragment extends LazyloadPagedListFragment implements MyApplyHelpAdapter.LazyloadListener {

	public abstract MyApplyHelpAdapter doInitListAdapter();

	@Override
	protected BaseAdapter bindListAdapter() {
		MyApplyHelpAdapter adapter = doInitListAdapter();
		// The adapter can only trigger more loading once this listener is set.
		adapter.setLazyloadListener(this);
		return adapter;
	}
}
