/*
 * Builds the app's main screen: a bottom tab bar of fragments with a left sliding settings menu,
 * plus app-wide housekeeping started when the screen is created. onCreate sets up push, builds the
 * tabs and menu, registers four broadcast receivers and fires three MarketAPI requests whose
 * results come back through onSuccess, keyed by a method id. Update results flow from handleUpdate
 * into showDialogs. The dialog buttons either install an already-downloaded package via
 * checkDownload or broadcast an action that mUpdateReceiver turns into a download request; the
 * download id is kept in the session so a later check can find it. Package broadcasts keep
 * download record statuses and the session's installed-app set in step with the device. Leaving
 * goes through a double back press or through exit(), which tears down the session and the shared
 * HTTP client.
 */
package cn.cy.mobilegames.hzw.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.HttpClientFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.app.ApplicationApp;
import cn.cy.mobilegames.hzw.download.DownloadManager;
import cn.cy.mobilegames.hzw.download.PackageReceiver;
import cn.cy.mobilegames.hzw.download.ui.DownloadListActivity;
import cn.cy.mobilegames.hzw.fragment.DuobaoFragment;
import cn.cy.mobilegames.hzw.fragment.HomeFragment;
import cn.cy.mobilegames.hzw.fragment.MessageFragment;
import cn.cy.mobilegames.hzw.fragment.MineFragment;
import cn.cy.mobilegames.hzw.fragment.MutualHelpFragment;
import cn.cy.mobilegames.hzw.fragment.UserSettingFragment;
import cn.cy.mobilegames.hzw.model.AppTextInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.model.UpdateInfo;
import cn.cy.mobilegames.hzw.model.UpgradeInfo;
import cn.cy.mobilegames.hzw.util.DBUtils;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.FileSizeUtils;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.pedant.sweetalert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.HttpHost;

/**
 * Main tab container; it observes the session and receives MarketAPI callbacks, relying on the
 * inherited mSession, mDownloadManager and activity fields.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MainTabActivity extends BaseActivity implements Observer {
    /**
     * Ids that showDialogs switches on to pick the exit, optional-update or forced-update dialog.
     */
    private static final int DIALOG_EXIT = 1;
    private static final int DIALOG_OPT_UPDATE = 2;
    private static final int DIALOG_FORCE_UPDATE = 3;

    private LayoutInflater layoutInflater;
    private FragmentTabHost mTabHost;

    private Context context;
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press is always
     * far outside the 1.5 second window and only shows the hint.
     */
    private long currentTime;

    /**
     * 用于接收系统广播
     */
    private BroadcastReceiver mNetworkReceiver, mPackageReceiver, mUpdateReceiver;

    /**
     * 用于接收系统安装广播
     */
    private PackageReceiver packageReceiver;

    /**
     * Left sliding menu holding UserSettingFragment; it is created in initView and read by
     * onKeyDown and toggleMenu, so onKeyDown needs initView to have run.
     */
    private SlidingMenu menu;

    /**
     * Tabs used when isBundDuoBao is false, in display order; each index must match
     * Constants.tabNames and Constants.tabImgs, and index 2 (MessageFragment here) is the tab
     * guarded by the login check in initView. The tab host builds its own fragment from each
     * class, so the MineFragment instance is read only for its class.
     */
    private Class<?> fragmentArray[] = { HomeFragment.class, MutualHelpFragment.class,  MessageFragment.class,MineFragment.getInstance().getClass(), };
    /**
     * Chooses between the two tab arrays; initView reads it once, so it must be set before this
     * activity is created for the choice to take effect.
     */
    public static Boolean isBundDuoBao = false;

    /**
     * Five-tab layout used when isBundDuoBao is true; indexes line up with
     * Constants.tabNameswithDuobao and tabImgswithDuobao, and index 2 here is DuobaoFragment, so
     * the login guard applies to it instead.
     */
    private Class<?> fragmengArrayWithDuobao[] = { HomeFragment.class,MutualHelpFragment.class, DuobaoFragment.class,MessageFragment.class, MineFragment.getInstance().getClass(), };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept as a field because the receivers, dialogs and callbacks below need a Context
        // outside onCreate.
        context = MainTabActivity.this;

        // umeng推送
        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.setDebugMode(false);
        // Pushes are held back during the quiet period from 23:00 to 07:00.
        mPushAgent.setNoDisturbMode(23, 0, 7, 0);
        PushAgent.getInstance(context.getApplicationContext()).onAppStart();

        // Records whether a network is available at start; the network receiver below only adjusts
        // the proxy afterwards and does not update this flag.
        mSession.setConnect(Utils.isNetworkAvailable(context));

        setContentView(R.layout.main_tab_layout);

        // Must follow setContentView because it looks up the tab host and the menu frame in that
        // layout.
        initView();

        mSession.addObserver(this);

        // Receivers are registered before the update checks so the download broadcasts sent from
        // the update dialogs have a listener; onDestroy unregisters them.
        registerReceivers();

        // 检测更新
        sendBroadcast(new Intent("cn.cy.mobilegames.hzw.broadcast.check.upgrade"));

        mSession.setUpdataCheckTime(System.currentTimeMillis());
        // Results of these requests arrive later in onSuccess, keyed by method id; ids other than
        // 18, 57 and 121 are ignored there.
        MarketAPI.checkUpgrade(getApplicationContext(), this);

        // 检测互搜更新
        MarketAPI.checkUpdate(getApplicationContext(), this);

        //获取应用内文字
        MarketAPI.getAppTxt(getApplicationContext(), this);

        // 登录失效(ApiResponseFactory 以 toLogin 重开本页): 带着 error 提示去登录
        if (getIntent().getBooleanExtra("toLogin", false)) {
            // Passes this intent's whole extras bundle, not just one value, on to the login
            // screen.
            Utils.toOtherClass(activity, LoginActivity.class, getIntent().getExtras());
        }
    }

    private void initView() {
        layoutInflater = LayoutInflater.from(this);

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must precede any addTab; fragments are placed in the realtabcontent container
        // rather than the tab host's own content area.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        if (isBundDuoBao) {//绑定多宝
            // Constants.tabNameswithDuobao and tabImgswithDuobao must hold at least as many
            // entries as this array, or the indexing below throws.
            int count = fragmengArrayWithDuobao.length;
            for (int i = 0; i < count; i++) {
                // Each tab's tag is its name and its indicator is an inflated icon-over-text view;
                // the fragment class at the same index is attached with no arguments bundle.
                TabHost.TabSpec tabSpec = mTabHost.newTabSpec(Constants.tabNameswithDuobao[i]).setIndicator(getTabItemViewWithDuobao(i));
                mTabHost.addTab(tabSpec, fragmengArrayWithDuobao[i], null);
            }
        } else {
            // Same loop for the four-tab layout; Constants.tabNames and tabImgs must hold at least
            // as many entries as fragmentArray.
            int count = fragmentArray.length;
            for (int i = 0; i < count; i++) {
                TabHost.TabSpec tabSpec = mTabHost.newTabSpec(Constants.tabNames[i]).setIndicator(getTabItemView(i));
                mTabHost.addTab(tabSpec, fragmentArray[i], null);
            }
        }

        // 监听中间的
        View v = mTabHost.getTabWidget().getChildTabViewAt(2);
        // Replaces the default click handling of the middle tab: logged-in users switch to it,
        // while others are sent to the login screen and the current tab stays selected. Index 2
        // exists in both layouts, so the lookup works either way.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSession.isLogin()) {
                    mTabHost.setCurrentTab(2);
                } else {
                    Utils.toOtherClass(activity, LoginActivity.class);
                }
            }
        });

        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        // Sliding starts only from the screen edge margin, so horizontal gestures inside the tab
        // content are not captured.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setBehindScrollScale(1f);
        // The open menu leaves this much of the content visible at the right edge.
        menu.setBehindOffsetRes(R.dimen.kaka_60_dip);
        menu.setShadowWidth(R.dimen.space_small);
        menu.setFadeDegree(0.35f);
        menu.setFadeEnabled(true);
        // SLIDING_CONTENT slides only the content view, leaving the window decor in place.
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.slide_menu_frame);
        // The settings fragment goes into the menu layout set on the line above, so setMenu must
        // come first.
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new UserSettingFragment()).commit();
    }

    /**
     * Switches tab by index directly, bypassing the login check that the middle tab's own click
     * listener applies.
     */
    public void setCurrentTab(int num) {
        mTabHost.setCurrentTab(num);
    }

    @SuppressLint("InflateParams")
    private View getTabItemView(int index) {
        // Inflated without a parent because the tab host attaches the indicator itself; the
        // drawable sits above the label.
        TextView textView = (TextView) layoutInflater.inflate(R.layout.tab_main, null);
        textView.setText(Constants.tabNames[index]);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, Constants.tabImgs[index], 0, 0);
        return textView;
    }

    @SuppressLint("InflateParams")
    private View getTabItemViewWithDuobao(int index) {
        // Same as getTabItemView but reads the names and icons of the five-tab layout.
        TextView textView = (TextView) layoutInflater.inflate(R.layout.tab_main, null);
        textView.setText(Constants.tabNameswithDuobao[index]);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, Constants.tabImgswithDuobao[index], 0, 0);
        return textView;

    }

    public void toggleMenu() {
        // The null check covers calls made before initView has created the menu.
        if (menu != null) {
            menu.toggle();
        }
    }

    @Override
    public void onDestroy() {
        // The three anonymous receivers are always registered in onCreate; packageReceiver is
        // checked because exit() unregisters it and sets it to null, and unregistering a receiver
        // twice throws.
        unregisterReceiver(mNetworkReceiver);
        unregisterReceiver(mPackageReceiver);
        unregisterReceiver(mUpdateReceiver);
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
        super.onDestroy();
    }

    @SuppressLint("InlinedApi")
    private void registerReceivers() {
        // 注册网络广播接收者
        mNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On each connectivity change, a detected proxy is applied to the shared HTTP
                // client; with no proxy found the client keeps its current setting.
                HttpHost host = Utils.detectProxy(getApplicationContext());
                if (host != null) {
                    HttpClientFactory.get().getHttpClient().useProxyConnection(host);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkReceiver, filter);

        // 注册应用安装/卸载广播接收者
        mPackageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A package broadcast carries data such as "package:com.example.game"; the
                // scheme-specific part is the bare package name. The filter's package data scheme
                // means getData is present.
                String PkgName = intent.getData().getSchemeSpecificPart();
                // Looked up once before branching; only the removal branches read it, while the
                // others query again.
                String localUri = mDownloadManager.queryLocalUriByPkgName(PkgName);

                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {// 收到安装的广播
                    // With the delete-APK setting on, the downloaded installer file for this
                    // package is deleted once it is installed.
                    if (mSession.isDeleteApk()) {
                        Utils.deleteFile(mDownloadManager.queryLocalUriByPkgName(PkgName));
                    }
                    // 旧版本;
                    int oldCode = Utils.getVersionCode(activity, PkgName);
                    int serverCode = mDownloadManager.queryVersionCodeByPkgName(PkgName);

                    // 判断本地版本
                    if (oldCode > 0 && serverCode > 0 && serverCode > oldCode) {
                        mDownloadManager.updateStatusByPkgName(PkgName, 262);
                    } else {
                        mDownloadManager.updateStatusByPkgName(PkgName, 260);
                    }

                    // EXTRA_REPLACING marks an install over an existing version, so the session's
                    // upgrade counter drops by one and the package's upgrade record is removed.
                    boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                    if (replacing) {
                        mSession.setUpgradeNumber(mSession.getUpgradeNumber() - 1);
                        DBUtils.removeUpgrade(getApplicationContext(), PkgName);
                    }
                    // Every install, fresh or replacing, is added to the session's installed set.
                    mSession.addInstalledApp(PkgName);

                } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {// 收到App改变的广播
                } else if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {// 收到App被移除（包括数据）的广播
                    mSession.removeInstalledApp(PkgName);
                    // Only records at status 260 change: if the downloaded file still exists as a
                    // non-empty regular file the record goes to 200, otherwise it goes to 490. An
                    // empty path, a missing file or a 0-byte leftover file all give 490.
                    if (mDownloadManager.queryActualStatus(PkgName) == 260) {
                        if (localUri != null && localUri.length() > 0) {
                            File file = new File(localUri);
                            if (file != null && file.exists() && file.isFile() && file.length() > 0) {
                                mDownloadManager.updateStatusByPkgName(PkgName, 200);
                            } else {
                                mDownloadManager.updateStatusByPkgName(PkgName, 490);
                            }
                        } else {
                            mDownloadManager.updateStatusByPkgName(PkgName, 490);
                        }
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {// 收到App被移除（Replace时不包括数据）的广播
                    // Same handling as the full-removal branch above.
                    mSession.removeInstalledApp(PkgName);
                    if (mDownloadManager.queryActualStatus(PkgName) == 260) {
                        if (localUri != null && localUri.length() > 0) {
                            File file = new File(localUri);
                            if (file != null && file.exists() && file.isFile() && file.length() > 0) {
                                mDownloadManager.updateStatusByPkgName(PkgName, 200);// 改变状态
                            } else {
                                mDownloadManager.updateStatusByPkgName(PkgName, 490);
                            }
                        } else {
                            mDownloadManager.updateStatusByPkgName(PkgName, 490);
                        }
                    }
                } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {// 收到App（Replace）的广播
                    if (mSession.isDeleteApk()) {
                        Utils.deleteFile(mDownloadManager.queryLocalUriByPkgName(PkgName));
                    }
                } else if (Intent.ACTION_PACKAGE_FIRST_LAUNCH.equals(action)) {// 收到App第一次启动的广播
                    if (mSession.isDeleteApk()) {
                        Utils.deleteFile(mDownloadManager.queryLocalUriByPkgName(PkgName));
                    }
                }
            }
        };

        // The filter lists more actions than onReceive handles; actions without a branch, such as
        // DATA_CLEARED or RESTARTED, fall through every test and do nothing.
        IntentFilter appFilter = new IntentFilter();
        appFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        appFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        appFilter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
        appFilter.addAction(Intent.ACTION_PACKAGE_VERIFIED);
        appFilter.addAction(Intent.ACTION_PACKAGE_FIRST_LAUNCH);
        appFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        appFilter.addAction(Intent.ACTION_PACKAGE_NEEDS_VERIFICATION);
        appFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        appFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        appFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        appFilter.addDataScheme("package");
        registerReceiver(mPackageReceiver, appFilter);

        // 注册升级下载对话框的广播
        mUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("cn.cy.mobilegames.hzw.broadcast.FORCE_EXIT") || action.equals("cn.cy.mobilegames.hzw.broadcast.REMIND_LATTER")) {
                    // 不做处理
                } else if (action.equals("cn.cy.mobilegames.hzw.broadcast.DOWNLOAD_OPT")) {
                    // Both download actions build the same request from the session's update
                    // fields, which handleUpdate filled via setUpdateInfo; the saved id lets
                    // checkDownload find this download on the next attempt.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mSession.getUpdateUri()));
                    // Saved under a fixed name in the public 互助玩 directory, so every update
                    // download targets the same path.
                    request.setDestinationInExternalPublicDir("互助玩", "互助玩.apk");
                    request.setPackageName(mSession.getPackageName());
                    request.setTitle(mSession.getAppName());
                    request.setShowRunningNotification(true);
                    request.setSourceType(3);
                    request.setMimeType("application/vnd.android.package-archive");
                    request.setVersionCode(mSession.getUpdateVersionCode() + "");
                    request.setVersionName(mSession.getUpdateversion());
                    long id = mSession.getDownloadManager().enqueue(request);
                    mSession.setUpdateID(id);
                } else if (action.equals("cn.cy.mobilegames.hzw.broadcast.DOWNLOAD")) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mSession.getUpdateUri()));
                    request.setPackageName(mSession.getPackageName());
                    request.setDestinationInExternalPublicDir("互助玩", "互助玩.apk");
                    request.setTitle(mSession.getAppName());
                    request.setShowRunningNotification(true);
                    request.setSourceType(3);
                    request.setMimeType("application/vnd.android.package-archive");
                    request.setVersionCode(mSession.getUpdateVersionCode() + "");
                    request.setVersionName(mSession.getUpdateversion());
                    long id = mSession.getDownloadManager().enqueue(request);
                    mSession.setUpdateID(id);
                    // Unlike the optional path, a forced download also closes this screen after
                    // queueing.
                    finish();
                }
            }
        };
        IntentFilter updatefilter = new IntentFilter();
        updatefilter.addAction("cn.cy.mobilegames.hzw.broadcast.FORCE_EXIT");
        updatefilter.addAction("cn.cy.mobilegames.hzw.broadcast.REMIND_LATTER");
        updatefilter.addAction("cn.cy.mobilegames.hzw.broadcast.DOWNLOAD_OPT");
        updatefilter.addAction("cn.cy.mobilegames.hzw.broadcast.DOWNLOAD");
        registerReceiver(mUpdateReceiver, updatefilter);

        // 注册系统安装广播
        packageReceiver = new PackageReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
    }

    /**
     * Level 0 shows the latest-version toast and clears the update flag. Any other level first
     * stores the update details in the session, then level 2 shows the forced dialog and level 1
     * the optional one; other nonzero levels store the data but show no dialog.
     */
    public void handleUpdate(UpdateInfo info) {
        int updateLevel = info.getUpdateLevel();
        if (updateLevel == 0) {
            ToastUtil.showLongToast(context, R.string.lastet_version);
            mSession.setUpdateAvailable(false);
        } else {
            mSession.setUpdateInfo(info.getVersionName(), info.getVersionCode(), info.getDescription(), info.getApkUrl(), updateLevel);
            if (2 == updateLevel) {// 强制更新
                showDialogs(DIALOG_FORCE_UPDATE, info);

            } else if (1 == updateLevel) {// 可选更新
                showDialogs(DIALOG_OPT_UPDATE, info);
            }
        }
    }

    /**
     * info is read only by the two update cases; the exit dialog ignores it.
     */
    private void showDialogs(int id, final UpdateInfo info) {
        switch (id) {
            case DIALOG_EXIT:
                // Confirm runs exit(), which ends the session and finishes this activity; cancel
                // just closes the dialog.
                DialogUtil.showUserDefineDialog(context, R.string.NOTICE_KINDER, R.string.exit_client, R.string.sure_text, R.string.cancel_text, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        exit();
                        sweetAlertDialog.dismiss();

                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                break;

            case DIALOG_OPT_UPDATE:
                // This dialog has only a confirm handler, which installs or queues. If
                // checkDownload finds a finished download it starts the install, and the
                // FORCE_EXIT sent here gets no action from this class's receiver; otherwise
                // DOWNLOAD_OPT queues a new download. Either way the download list opens.
                DialogUtil.showDefaultDialog(activity, "升级提示", "版本更新: " + info.getVersionName() + "\r\n \u66f4新时间: " + info.getUpdateTime() + "\r\n \u66f4新内容: " + info.getDescription(), new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (checkDownload()) {
                            sendBroadcast(new Intent("cn.cy.mobilegames.hzw.broadcast.FORCE_EXIT"));
                        } else {
                            sendBroadcast(new Intent("cn.cy.mobilegames.hzw.broadcast.DOWNLOAD_OPT"));
                        }
                        sweetAlertDialog.dismissWithAnimation();
                        Utils.toOtherClass(activity, DownloadListActivity.class);
                    }
                });
                break;

            case DIALOG_FORCE_UPDATE:
                DialogUtil.showUserDefineDialog(context, R.string.NOTICE_KINDER, R.string.force_update, R.string.sure_text, R.string.cancel_text, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Same choice as the optional dialog, but a new download uses DOWNLOAD,
                        // whose handler also finishes this activity. Cancel sends FORCE_EXIT, on
                        // which this class's update receiver takes no action.
                        if (checkDownload()) {
                            sendBroadcast(new Intent("cn.cy.mobilegames.hzw.broadcast.FORCE_EXIT"));
                        } else {
                            sendBroadcast(new Intent("cn.cy.mobilegames.hzw.broadcast.DOWNLOAD"));
                        }
                        sweetAlertDialog.dismiss();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sendBroadcast(new Intent("cn.cy.mobilegames.hzw.broadcast.FORCE_EXIT"));
                        sweetAlertDialog.dismiss();
                    }
                });
                break;
        }

    }

    /**
     * Returns true only when the stored update download has status 200 and its file exists, after
     * an install has been started. Any other outcome returns false so the caller queues a new
     * download.
     */
    private boolean checkDownload() {
        long downId = mSession.getUpdateId();
        // Filters on the id the update receiver saved when it queued the download.
        Cursor c = mSession.getDownloadManager().query(new DownloadManager.Query().setFilterById(downId));
        if (c != null && c.moveToFirst()) {

            int statusIndex = c.getColumnIndex("status");
            int status = c.getInt(statusIndex);
            // With status 200 and an existing file, the file is copied into 互助玩/.cache on external
            // storage and the copy is what gets installed. A copy already present is reused as-is,
            // not overwritten.
            if (200 == status) {
                String filePath = c.getString(c.getColumnIndex("_data"));
                Uri uri = Uri.parse(filePath);
                File apkFile = new File(uri.getPath());
                if (apkFile.exists()) {
                    File cacheFie = new File(Environment.getExternalStorageDirectory(), "互助玩/.cache");
                    // The directory must exist before the copy is created; the mkdirs result is
                    // not checked, so a failure surfaces as the FileNotFoundException below.
                    cacheFie.mkdirs();
                    File updateFile = new File(cacheFie, "互助玩.apk");
                    if (!updateFile.exists()) {
                        try {
                            Utils.copyFile(new FileInputStream(apkFile), new FileOutputStream(updateFile));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // A failed copy returns false, so the dialog queues a fresh download
                            // instead of installing.
                            return false;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                    Utils.installApk(getApplicationContext(), updateFile, 0);
                    return true;
                }
            } else {
                // Any status other than 200, including a download still in progress, removes the
                // record and returns false, so the caller queues a new download.
                mDownloadManager.remove(downId);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open side menu and stops there, without counting toward the
            // exit presses.
            if (menu.isMenuShowing()) {// 如果侧边栏是开启状态

                menu.toggle();// 那么关闭侧边栏
            } else {
                int tabIndex = mTabHost.getCurrentTab();
                if (tabIndex == 1 || tabIndex == 2) {
                    if (tabIndex == 1) {
                        mTabHost.getCurrentTabTag();
                    } else if (tabIndex == 2) {
                        mTabHost.getCurrentTabTag();
                    }
                }

                // 1.5秒内连按两次返回键退出
                if (System.currentTimeMillis() - currentTime < 1500) {
                    // Presses at 10,000 and 11,200 ms differ by 1,200, which is under 1,500, so
                    // the app exits. Presses at 10,000 and 12,000 differ by 2,000, so the hint
                    // shows again and the window restarts from the second press.
                    ApplicationApp app = (ApplicationApp) getApplication();
                    app.exit();
                    Utils.finish(this);
                } else {
                    ToastUtil.showLongToast(this, R.string.warn_exit_hint);
                }
                // Updated after every back press that reaches this branch, whether or not it
                // exits.
                currentTime = System.currentTimeMillis();
            }
        } else {
            // Only the back key is consumed here; every other key gets the default handling.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    public void onSuccess(int method, Object obj) {

        // method is the request id MarketAPI passes back; the instanceof checks skip a payload of
        // the wrong type for that id.
        switch (method) {
            case 18:// 检测更新
                if (obj != null && obj instanceof UpdateInfo) {
                    handleUpdate((UpdateInfo) obj);
                }
                break;

            case 57:// 可升级应用列表
                if (obj != null && obj instanceof ListResult) {
                    // In every case the stored upgrade table and the session's cached list are
                    // cleared first, so the table only ever holds the latest server list.
                    ListResult list = (ListResult) obj;
                    List<UpgradeInfo> upgrades = JsonMananger.jsonToList(list.list, UpgradeInfo.class);
                    if (upgrades != null && upgrades.size() > 0) {
                        DBUtils.clearUpgradeProduct(activity);
                        mSession.setUpgradeList(null);
                        // The new rows are inserted by the DBUtils.addUpgradeProduct call inside
                        // this log message, so removing the line as mere logging would also drop
                        // the insert.
                        Utils.D(" UpgradeNumber  " + mSession.getUpgradeNumber() + "   size   " + DBUtils.addUpgradeProduct(context, upgrades));

                    } else {
                        DBUtils.clearUpgradeProduct(activity);
                        mSession.setUpgradeList(null);
                    }

                } else {
                    DBUtils.clearUpgradeProduct(activity);
                    mSession.setUpgradeList(null);
                }
                break;
            case 121:// 应用内文字
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent goodInfoAndContent = (InfoAndContent) obj;
                    // Texts are written only when status is 1 and content is present; each field
                    // passes through Utils.checkEmpty and goes to its own .txt file under app_text
                    // on external storage.
                    if (goodInfoAndContent.status == 1) {
                        if (goodInfoAndContent.content != null) {
                            AppTextInfo appTextInfo = JSON.parseObject(goodInfoAndContent.content, AppTextInfo.class);
                            File file = new File(FileSizeUtils.getExternalStoragePath() + "/app_text");
                            FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getHztiaojian()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "hztiaojian.txt");
                            FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getHzxianzhi()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "hzxianzhi.txt");
                            FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getHzjuntan()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "hzjuntan.txt");

                            FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getSfrzhelp()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "sfrzhelp.txt");
                            FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getFbhzhelp()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "fbhzhelp.txt");
                            FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getHdtxhelp()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "hdtxhelp.txt");
                            // The FAQ text is held in a static field rather than a file, so it
                            // lasts only for the current process.
                            Constants.COMMON_PROBLEMS = Utils.checkEmpty(appTextInfo.getFaq());
                            // The two contact files are deleted and rewritten only when
                            // getIsoffical returns "官方"; otherwise any existing copies are left
                            // untouched.
                            if (mSession.getIsoffical().equals("官方")) {
                                FileSizeUtils.delete(FileSizeUtils.getExternalStoragePath() + "/app_text" + "/" + "qq_qun.txt");
                                FileSizeUtils.delete(FileSizeUtils.getExternalStoragePath() + "/app_text" + "/" + "tel.txt");
                                FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getOLService()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "qq_qun.txt");
                                FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getHotline()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "tel.txt");
                            }
                            FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getCommenthelp()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "comment.txt");
                            FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getGetcredithelp()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "share.txt");
                            FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getGethelp()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "apply_help.txt");
                            FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getPayinfohelp()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "recharge_tips.txt");
                            FileSizeUtils.saveFile(Utils.checkEmpty(appTextInfo.getMultiple()), FileSizeUtils.getExternalStoragePath() + "/app_text" + "/", "multiple.txt");
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    private void exit() {
        // packageReceiver is unregistered and nulled here so that onDestroy skips it; the other
        // three receivers remain registered until onDestroy.
        unregisterReceiver(packageReceiver);
        packageReceiver = null;
        // Resets the three stored category selections to "quanbu" before the session is closed.
        mSession.setCateName("quanbu");
        mSession.setCSgName("quanbu");
        mSession.setCSoftName("quanbu");
        // Observers, this activity included, are dropped so no session updates reach it after
        // teardown.
        mSession.deleteObservers();
        if (mSession.isAutoClearCache()) {
            Utils.clearCache(getApplicationContext());
        }
        // The shared HTTP client is closed, then the session; mSession is nulled afterwards, so
        // code in this activity must not use it after this point.
        HttpClientFactory.get().close();
        mSession.close();
        mSession = null;
        finish();
    }

    @Override
    public void onError(int method, int statusCode) {

    }

}
