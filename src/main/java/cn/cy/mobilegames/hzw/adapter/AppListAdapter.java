/*
 * Binds game rows from string-keyed maps and turns the download_btn view into a button whose label
 * and action depend on status. setViewText routes each bound view. The download button gets its
 * look from setDownloadView and a shared click listener that finds the row through the position
 * tag. Other views get count formatting, a separator prefix or plain text. getStatus combines the
 * session's download task for the package with whether the package is installed and the installed
 * version code. setDownloadView and download both switch on that value, so a new state must be
 * handled in all three. Calling setProductList makes download changes in the session redraw the
 * list.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.download.DownloadManager;
import cn.cy.mobilegames.hzw.model.DownloadInfo;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 游戏列表适配器. 行数据来自 ApiResponseFactory.parseAppList, download_btn 显示该游戏的下载状态
 * (下载/暂停/继续/安装/打开/更新), 点击后和详情页的下载按钮一样操作下载任务.
 */
public class AppListAdapter extends LazyLoadtAdapter implements Observer {

	// 不在下载任务中的状态
	private static final int STATUS_DOWNLOAD = 128;
	/**
	 * These values only need to differ from the task states getStatus returns. A task at 64 is
	 * never returned as is, so a status of 64 always means "installed and up to date".
	 */
	private static final int STATUS_OPEN = 64;
	private static final int STATUS_UPDATE = 262;
	private static final int STATUS_RESTART = 512;

	public AppListAdapter(Context context, AbsListView listView,
			ArrayList<HashMap<String, Object>> data, int resource, String[] from, int[] to) {
		super(context, listView, data, resource, from, to);
	}

	/**
	 * 设置为商品列表: 下载任务变化时刷新下载按钮
	 */
	public void setProductList() {
		// Only adapters registered here redraw on download changes; others keep showing the button
		// state from their last bind.
		mSession.addObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Session 在下载任务变化时发出 HashMap<包名, DownloadInfo>
		if (data instanceof HashMap<?, ?>) {
			notifyDataSetChanged();
		}
	}

	@Override
	public void setViewText(int position, TextView v, Object text) {
		int id = v.getId();
		if (id == R.id.download_btn) {
			setDownloadView(v, mDataSource.get(position));
			// The tag is reset on every bind, so after a view is recycled the shared listener
			// still reads the current row's position.
			v.setTag(position);
			v.setOnClickListener(onDownloadClick);
		} else if ("download_count".equals(keyOf(id))) {
			v.setText(Utils.parseCountSize(Utils.checkEmpty(text)));
		} else if (id == R.id.center_center || id == R.id.center_right || id == R.id.bottom_center) {
			// An empty value stays empty and "RPG" becomes " | RPG", so no stray separator appears
			// for missing fields.
			v.setText(TextUtils.isEmpty(Utils.checkEmpty(text)) ? "" : " | " + text);
		} else {
			v.setText(Utils.checkEmpty(text));
		}
	}

	/**
	 * Linear search over the parallel from/to arrays. The first matching view id wins, and null
	 * means the view is not bound.
	 */
	private String keyOf(int viewId) {
		for (int i = 0; i < mTo.length; i++) {
			if (mTo[i] == viewId) {
				return mFrom[i];
			}
		}
		return null;
	}

	/**
	 * 下载状态: 下载任务中的状态(1/2下载中 4暂停 8完成 16失败 32排队), 否则按是否安装得出 下载/打开/更新
	 */
	private int getStatus(HashMap<String, Object> item) {
		String packageName = Utils.checkEmpty(item.get("packagename"));
		boolean installed = mSession.getInstalledApps().contains(packageName);
		DownloadInfo info = mSession.getDownloadingList().get(packageName);
		// A download task takes priority over install state; a paused task returns 4 even if the
		// app is installed. A task at 64 with the app since uninstalled becomes STATUS_RESTART.
		// With the app installed it falls through to the install checks below.
		if (info != null) {
			switch (info.mStatus) {
			case 1:
			case 2:
			case 4:
			case 8:
			case 16:
			case 32:
			case STATUS_RESTART:
				return info.mStatus;
			case 64:
				// 安装后又被卸载的, 重新下载
				if (!installed) {
					return STATUS_RESTART;
				}
				break;
			default:
				break;
			}
		}
		if (installed) {
			// The listed version_code is compared with the installed one: 12 against 10 gives
			// STATUS_UPDATE, and equal codes give STATUS_OPEN.
			if (Utils.checkInt(item.get("version_code")) > Utils.getVersionCode(mContext, packageName)) {
				return STATUS_UPDATE;
			}
			return STATUS_OPEN;
		}
		return STATUS_DOWNLOAD;
	}

	private void setDownloadView(TextView v, HashMap<String, Object> item) {
		switch (getStatus(item)) {
		case 1:
		case 2:
			// The task is read again to show its progress; this case is reached only when
			// getStatus found a task in state 1 or 2.
			DownloadInfo info = mSession.getDownloadingList().get(Utils.checkEmpty(item.get("packagename")));
			Utils.setTvColorAndBg(mContext, v, R.color.status_run, R.drawable.status_runed, Utils.checkEmpty(info.mProgress));
			break;
		case 4:
			Utils.setTvColorAndBg(mContext, v, R.string.download_continue, R.color.status_wait, R.drawable.status_waited);
			break;
		case 8:
			Utils.setTvColorAndBg(mContext, v, R.string.install, R.color.status_install, R.drawable.status_installed);
			break;
		case 16:
			Utils.setTvColorAndBg(mContext, v, R.string.app_status_download_fail, R.color.white, R.drawable.status_failured);
			break;
		case 32:
			Utils.setTvColorAndBg(mContext, v, R.string.download_queued, R.color.status_wait, R.drawable.status_waited);
			break;
		case STATUS_OPEN:
			Utils.setTvColorAndBg(mContext, v, R.string.download_open, R.color.status_open, R.drawable.status_opened);
			break;
		case STATUS_UPDATE:
			Utils.setTvColorAndBg(mContext, v, R.string.download_update, R.color.status_update, R.drawable.status_updated);
			break;
		// STATUS_DOWNLOAD and STATUS_RESTART both land here and show the plain download look.
		default:
			Utils.setTvColorAndBg(mContext, v, R.string.download_down, R.color.status_run, R.drawable.status_run_seletor);
			break;
		}
	}

	private View.OnClickListener onDownloadClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The Integer tag set in setViewText selects the row in mDataSource.
			download(mDataSource.get((Integer) v.getTag()));
		}
	};

	/**
	 * 下载按钮的操作, 同详情页 SoftDetailActivity.download()
	 */
	private void download(HashMap<String, Object> item) {
		DownloadManager downloadManager = mSession.getDownloadManager();
		String appid = Utils.checkEmpty(item.get("p_id"));
		String packageName = Utils.checkEmpty(item.get("packagename"));
		// The task id is looked up by app id ("p_id"), while getStatus finds the task by package
		// name.
		long downloadId = downloadManager.queryIdByAppId(appid);
		switch (getStatus(item)) {
		case 1:
		case 2: // 下载中 -> 暂停
			// Pause and resume act only when a task id greater than 0 was found; otherwise the
			// click does nothing.
			if (downloadId > 0) {
				downloadManager.pauseDownload(downloadId);
			}
			break;
		case 4: // 继续下载
			if (downloadId > 0) {
				downloadManager.resumeDownload(downloadId);
			}
			break;
		case 16:
		case STATUS_RESTART: // 重新下载
			// The old local file is deleted before the same task id is restarted.
			Utils.deleteFile(downloadManager.queryLocalUriByAppid(appid));
			downloadManager.restartDownload(downloadId);
			break;
		case 8: // 安装
			// The file path comes from the task keyed by package name; state 8 comes only from
			// such a task.
			Utils.installApk(mContext, mSession.getDownloadingList().get(packageName).mFilePath, downloadId);
			break;
		case STATUS_OPEN:
			Utils.openApkByPkgName(mContext, packageName);
			break;
		case STATUS_DOWNLOAD:
		case STATUS_UPDATE:
			// Fresh downloads and updates both enqueue a new request built from the row data.
			initDownTask(item, appid, packageName);
			break;
		default:
			break;
		}
	}

	private void initDownTask(HashMap<String, Object> item, String appid, String packageName) {
		String url = Utils.checkEmpty(item.get("url"));
		// An empty url shows DOWNLOAD_URL_INVALID and enqueues nothing.
		if (TextUtils.isEmpty(url)) {
			ToastUtil.showShortToast(mContext, Constants.DOWNLOAD_URL_INVALID);
			return;
		}
		String name = Utils.checkEmpty(item.get("title"));
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(Utils.checkUrlContainHttp(Constants.URL_BASE_HOST, url)));
		// The file is saved in the public "互助玩" directory and named after the game title.
		request.setDestinationInExternalPublicDir("互助玩", name);
		request.setTitle(name);
		request.setDescription(Utils.checkEmpty(item.get("score")));
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		request.setAppId(appid);
		request.setLogo(Utils.checkEmpty(item.get("icon_url")));
		request.setPackageName(packageName);
		request.setMimeType(Constants.MIMETYPE_APK);
		// The version code is stored as the row's String value, not as a number.
		request.setVersionCode(Utils.checkEmpty(item.get("version_code")));
		mSession.getDownloadManager().enqueue(request);
		ToastUtil.showShortToast(mContext, R.string.download_start);
	}
}
