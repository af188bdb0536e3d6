/*
 * Lists the download tasks marked visible in the downloads UI through a CursorAdapter. The list
 * stays current by re-running the query whenever anything under DownloadManager.CONTENT_URI
 * changes. Each row shows progress or size by status and has one action button, whose effect
 * doAction picks from the status captured when the row was bound. Checkbox choices live in
 * mSelectedIds, which refresh prunes to ids still in the cursor. The top-right button appears only
 * while that set is non-empty, and it deletes the chosen tasks after a confirmation dialog.
 */
package cn.cy.mobilegames.hzw.download.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.BaseActivity;
import cn.cy.mobilegames.hzw.download.DownloadManager;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.DownloadSelectListener;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.pedant.sweetalert.SweetAlertDialog;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 我的下载: 下载任务列表(进度, 暂停/继续/安装/打开/重新下载), 勾选任务后可删除.
 */
public class DownloadListActivity extends BaseActivity implements DownloadSelectListener, View.OnClickListener {

	private ListView mListView;
	private TextView mDeleteBtn;
	private DownloadAdapter mAdapter;
	/** 勾选的下载id */
	private Set<Long> mSelectedIds = new LinkedHashSet<Long>();

	/**
	 * Its Handler is created with the activity, so onChange runs on the main thread and can touch
	 * the adapter.
	 */
	private ContentObserver mObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			refresh();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list);

		((TextView) findViewById(R.id.title)).setText(Constants.MANAGE_MY_DOWNLOAD);
		findViewById(R.id.nav_left_btn).setOnClickListener(this);
		findViewById(R.id.nav_right_btn).setVisibility(View.GONE);
		mDeleteBtn = (TextView) findViewById(R.id.select_all);
		mDeleteBtn.setText(Constants.ACTION_DELETE);
		mDeleteBtn.setOnClickListener(this);

		TextView empty = (TextView) findViewById(R.id.download_empty);
		empty.setText(Constants.NO_DOWN_TASK);
		mListView = (ListView) findViewById(R.id.download_lv);
		mListView.setEmptyView(empty);
		mAdapter = new DownloadAdapter(this);
		mListView.setAdapter(mAdapter);

		// Registered for descendants too, so changes signalled on a single-row URI also trigger
		// refresh. It is unregistered in onDestroy.
		getContentResolver().registerContentObserver(DownloadManager.CONTENT_URI, true, mObserver);
		refresh();
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(mObserver);
		// changeCursor(null) closes the last cursor the adapter holds.
		mAdapter.changeCursor(null);
		super.onDestroy();
	}

	/** 重新读取下载任务 */
	private void refresh() {
		// changeCursor also closes the previous cursor.
		mAdapter.changeCursor(mDownloadManager.query(new DownloadManager.Query().setOnlyIncludeVisibleInDownloadsUi(true)));
		// 已删除的任务不再算作勾选
		Set<Long> ids = new LinkedHashSet<Long>();
		Cursor c = mAdapter.getCursor();
		// moveToPosition(-1) rewinds first, because binding rows may have left the cursor at any
		// position.
		for (c.moveToPosition(-1); c.moveToNext();) {
			long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
			if (mSelectedIds.contains(id)) {
				ids.add(id);
			}
		}
		mSelectedIds = ids;
		mDeleteBtn.setVisibility(mSelectedIds.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean isDownloadSelected(long downloadId) {
		return mSelectedIds.contains(downloadId);
	}

	@Override
	public void onDownloadSelectionChanged(long downloadId, boolean selected) {
		if (selected) {
			mSelectedIds.add(downloadId);
		} else {
			mSelectedIds.remove(downloadId);
		}
		mDeleteBtn.setVisibility(mSelectedIds.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		case R.id.select_all:
			deleteSelected();
			break;
		default:
			break;
		}
	}

	/** 确认后删除勾选的任务及其文件 */
	private void deleteSelected() {
		// The array is sized from the set and filled in cursor order, not in selection order.
		final long[] ids = new long[mSelectedIds.size()];
		StringBuilder titles = new StringBuilder();
		int i = 0;
		Cursor c = mAdapter.getCursor();
		for (c.moveToPosition(-1); c.moveToNext();) {
			long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
			if (mSelectedIds.contains(id)) {
				ids[i++] = id;
				// Titles are joined with a quote-comma-quote separator. With the closing quote
				// added to the dialog text below, titles A and B read A", "B".
				titles.append(titles.length() == 0 ? "" : "\", \"").append(
						Utils.checkEmpty(c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE))));
			}
		}
		DialogUtil.showDefaultDialog(activity, Constants.SURE_CANCEL + titles + "\"", Constants.CANCEL_TASK,
				new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						// ids is a final array built before the dialog opened, so later checkbox
						// changes do not alter what is deleted. refresh then redraws without the
						// removed rows.
						mDownloadManager.remove(ids);
						mSelectedIds.clear();
						refresh();
						sweetAlertDialog.dismiss();
					}
				});
	}

	/** 按任务状态执行: 下载中暂停, 暂停继续, 完成安装, 已安装打开, 失败或已取消重新下载 */
	private void doAction(long id, int status, String path, String packageName) {
		switch (status) {
		// The status is the one read when the row was bound. Each table change re-queries and
		// rebinds, so it tracks the stored state.
		case DownloadManager.STATUS_PENDING:
		case DownloadManager.STATUS_RUNNING:
			mDownloadManager.pauseDownload(id);
			break;
		case DownloadManager.STATUS_PAUSED:
			mDownloadManager.resumeDownload(id);
			break;
		case DownloadManager.STATUS_SUCCESS:
			Utils.installApk(activity, path, id);
			break;
		case DownloadManager.STATUS_INSTALLED:
		case 262:
			Utils.openApkByPkgName(activity, packageName);
			break;
		default:
			// Deleting the old file before the restart means DownloadThread finds no file and
			// starts from zero instead of resuming.
			Utils.deleteFile(path);
			mDownloadManager.restartDownload(id);
			break;
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
	}

	@Override
	public void onError(int method, int statusCode) {
	}

	private class DownloadAdapter extends CursorAdapter {

		DownloadAdapter(Context context) {
			super(context, null, 0);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return LayoutInflater.from(context).inflate(R.layout.download_list_item, parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			final long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
			final int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			final String path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DATA));
			final String packageName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_PACKAGE_NAME));
			long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_BYTES));
			long current = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_CURRENT_BYTES));
			// Example: 750 of 3000 bytes gives 25. A zero or unknown total gives 0.
			int percent = total > 0 ? (int) (current * 100 / total) : 0;

			CheckBox select = (CheckBox) view.findViewById(R.id.download_select);
			// Views are recycled, so the old listener is removed before setChecked. Otherwise
			// setting the state would report a change for the id the view showed before.
			select.setOnCheckedChangeListener(null);
			select.setChecked(isDownloadSelected(id));
			select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					onDownloadSelectionChanged(id, isChecked);
				}
			});

			mSession.getImageLoaderUtil().setImageNetResourceCornor((ImageView) view.findViewById(R.id.download_logo),
					cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOGO)), R.drawable.icon_default);
			((TextView) view.findViewById(R.id.download_title)).setText(cursor.getString(cursor
					.getColumnIndex(DownloadManager.COLUMN_TITLE)));

			ProgressBar progress = (ProgressBar) view.findViewById(R.id.download_progress);
			TextView statusTv = (TextView) view.findViewById(R.id.download_status);
			TextView action = (TextView) view.findViewById(R.id.download_action);
			progress.setProgress(percent);
			progress.setVisibility(View.VISIBLE);
			switch (status) {
			case DownloadManager.STATUS_PENDING:
			case DownloadManager.STATUS_RUNNING:
				statusTv.setText(percent + "%");
				action.setText(Constants.PAUSE_CN);
				break;
			case DownloadManager.STATUS_PAUSED:
				statusTv.setText(percent + "%");
				action.setText(R.string.download_continue);
				break;
			case DownloadManager.STATUS_SUCCESS:
				progress.setVisibility(View.GONE);
				statusTv.setText(Formatter.formatFileSize(context, total));
				action.setText(R.string.install);
				break;
			case DownloadManager.STATUS_INSTALLED:
			case 262:
				progress.setVisibility(View.GONE);
				statusTv.setText(Formatter.formatFileSize(context, total));
				action.setText(R.string.download_open);
				break;
			case DownloadManager.STATUS_CANCELED:
				progress.setVisibility(View.GONE);
				statusTv.setText("");
				action.setText(R.string.download_down);
				break;
			default:
				progress.setVisibility(View.GONE);
				statusTv.setText(R.string.app_status_download_fail);
				action.setText(R.string.download_down);
				break;
			}
			// The listener captures this row's id, status, path and package name as final locals.
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doAction(id, status, path, packageName);
				}
			});
		}
	}
}
