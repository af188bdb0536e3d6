/*
 * Adds message-list paging on top of the shared paged list. The subclass builds a MessageAdapter,
 * and this class makes itself that adapter's lazy-load listener before handing it to the list.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.widget.BaseAdapter;

import cn.cy.mobilegames.hzw.adapter.MessageAdapter;

/**
 * 消息列表(MessageListFragment)的分页基类: LazyloadPagedListFragment 的分页, 绑定 MessageAdapter。
 */
public abstract class LazyloadMsgListFragment extends LazyloadPagedListFragment implements MessageAdapter.LazyloadListener {

	public abstract MessageAdapter doInitListAdapter();

	@Override
	protected BaseAdapter bindListAdapter() {
		MessageAdapter adapter = doInitListAdapter();
		// The adapter can only ask this page to load more once it is registered here.
		adapter.setLazyloadListener(this);
		return adapter;
	}
}
