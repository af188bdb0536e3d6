/*
 * Abstract base for FragmentActivity screens that also receive API replies through
 * ApiRequestListener. Its onCreate does the shared setup before calling the framework's onCreate:
 * it starts the push agent, tints a translucent status bar on API 19 and above, registers the
 * activity with the App, and fetches the session, image loader and download manager. Subclasses
 * call super.onCreate first so that mSession is ready before they build views or send requests.
 * Back presses end the screen through Utils.finish.
 */
package cn.cy.mobilegames.hzw.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.app.App;
import cn.cy.mobilegames.hzw.download.DownloadManager;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.message.PushAgent;

import java.io.File;

/**
 * 基本Activity,所有需要网络访问都继承此Activity
 */
public abstract class BaseActivity extends FragmentActivity implements ApiAsyncTask.ApiRequestListener {

    /**
     * These are set in onCreate and stay null until then.
     */
    public Activity activity;
    public Session mSession;
    public DownloadManager mDownloadManager;// 下载管理 
    ImageLoaderUtil mLoaderUtil;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;

        // Reported for each activity created, not once per app launch.
        PushAgent.getInstance(activity).onAppStart();
        // Translucent status is only turned on from API 19, and the tint with base_color fills the
        // area behind the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Utils.setTranslucentStatus(this, true);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.base_color);
        }

        App app = (App) getApplication();
        app.registerActivity(this);

        mSession = Session.get(activity);
        mLoaderUtil = mSession.getImageLoaderUtil();
        mDownloadManager = this.mSession.getDownloadManager();
        // Ensures a public directory named 互助玩 exists, creating it with any missing parents when
        // absent.
        File explistDirFile = Environment.getExternalStoragePublicDirectory("互助玩");
        if (!explistDirFile.exists() || !explistDirFile.isDirectory()) {
        	explistDirFile.mkdirs();
        }
        
        // Called last, after the session and managers are ready.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.KEYCODE_BACK) {
            Utils.finish(activity);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        Utils.finish(activity);
        super.onBackPressed();
    }
}
