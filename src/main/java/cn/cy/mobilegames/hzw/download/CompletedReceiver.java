/*
 * Handles the system download broadcasts: it checks and installs a completed download, and a tap
 * on the download notification opens DownloadListActivity. onReceive only stores the context and
 * DownloadManager in static fields and posts a message to MyHandler, which does the work. For a
 * successful download, it first reports a "down" operation through MarketAPI when a user is logged
 * in, then installs the APK from the download's local URI.
 */
package cn.cy.mobilegames.hzw.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.download.ui.DownloadListActivity;
import cn.cy.mobilegames.hzw.util.Utils;

public class CompletedReceiver extends BroadcastReceiver implements ApiAsyncTask.ApiRequestListener {

    /**
     * Static and overwritten on every broadcast, so MyHandler reads whichever context the most
     * recent onReceive stored.
     */
    private static Context mContext;
    private static DownloadManager mDownloadManager;
    private static final int COMPLETE = 17;
    private static final int CLICKED = 18;
    private String action;
    private MyHandler handler = new MyHandler();

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        mDownloadManager = DownloadManager.getInstance(mContext);
        action = intent.getAction();
        try {
            if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
                // The id is boxed into msg.obj; a broadcast without extra_download_id yields -1.
                handler.sendMessage(handler.obtainMessage(COMPLETE, Long.valueOf(intent.getLongExtra(
                        "extra_download_id", -1L))));
            } else if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(action)) {
                handler.sendEmptyMessage(CLICKED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COMPLETE:
                    long downloadId;
                    String appid;
                    downloadId = Long.valueOf(msg.obj.toString());
                    // Nothing happens unless the download manager reports this id as successful,
                    // so a failed download is neither reported nor installed.
                    if (mDownloadManager.isStatusSuccessed(downloadId)) {
                        Session mSession = Session.get(mContext);
                        appid = mDownloadManager.queryAppidById(downloadId);
                        //无论是否登录都安装
                        //点击下载后登录之后,依然要安装

                        if (mSession.isLogin()) {
                            MarketAPI.operationIntegral(mContext, CompletedReceiver.this, mSession.getUserId(), appid,
                                    "down", mSession.getToken());
                        }
                        Utils.installApk(mContext,
                                mDownloadManager.queryLocalUri(downloadId),downloadId);
                    }
                    break;
                case CLICKED:
                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                    // Activity.
                    mContext.startActivity(new Intent(mContext, DownloadListActivity.class).setFlags(Intent
                            .FLAG_ACTIVITY_NEW_TASK));
                    break;
            }
        }
    }


    /**
     * The MarketAPI result is ignored: both callbacks are empty, so a failed report changes
     * nothing.
     */
    @Override
    public void onSuccess(int method, Object obj) {

    }

    @Override
    public void onError(int method, int statusCode) {

    }
}
