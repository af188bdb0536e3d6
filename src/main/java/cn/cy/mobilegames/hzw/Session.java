/*
 * Keeps one shared session object per process: login profile and settings live in a private
 * SharedPreferences file, while browsing state and device or package details are kept in fields
 * for the current run. get() creates the instance on first use, and close() drops it so the next
 * get() builds a fresh one. Changes to login and avatar go to observers through notifyData. The
 * downloading list is rebuilt from a DownloadManager cursor whenever that cursor reports a change,
 * and the rebuilt map is then pushed to observers. The installed-app list and the upgrade list are
 * loaded lazily and then changed in place.
 */
package cn.cy.mobilegames.hzw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import cn.cy.mobilegames.hzw.download.DownloadManager;
import cn.cy.mobilegames.hzw.model.DownloadInfo;
import cn.cy.mobilegames.hzw.model.UpgradeInfo;
import cn.cy.mobilegames.hzw.util.DBUtils;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

/**
 * 全局会话: 登录用户信息与设置保存在SharedPreferences中(每个setter立即写入), 本次运行的临时值保存在内存中.
 * 观察者收到 Pair(键, 新值) 形式的登录/头像变化, 以及 HashMap(包名, DownloadInfo) 形式的下载列表变化, 均在主线程通知.
 */
public class Session extends Observable {

	/**
	 * Every persisted value in this class lives in this one private preferences file.
	 */
	private static final String PREFS_NAME = "hzw_session";
	/**
	 * Also sent as the first element of the Pair passed to observers, so observers must compare
	 * against this exact string.
	 */
	private static final String P_LOGIN = "pref.isLogin";
	private static final String P_USER_LOGO = "pref.market.userlogo";

	/**
	 * Guarded by the Session.class monitor, which both the static synchronized get() and the block
	 * in close() hold.
	 */
	private static Session mInstance;

	private Context mContext;
	private SharedPreferences mPrefs;
	/**
	 * Bound to the main looper, so posted notifications and the download ContentObserver callbacks
	 * both run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/** 注册时是否需要实名认证, "1" 为需要; 每次启动由检测更新接口赋值 */
	public String isShiming;

	// 本次运行的内存值
	private String inviteCode;
	private String channelId;
	private String appname = "";
	private boolean connect;
	private String cateName = "quanbu";
	private String cSgName = "quanbu";
	private String cSoftName = "quanbu";
	private int lbType;
	private boolean concern;
	private boolean editRefresh;
	private int upgradeNumber;

	private String mIMEI;
	private PackageInfo mPackageInfo;
	private ArrayList<String> mInstalledApps;
	private HashMap<String, UpgradeInfo> mUpgradeList;
	/**
	 * Final and reused: each refresh clears and refills this same map, so a reference returned
	 * earlier by getDownloadingList() sees later contents.
	 */
	private final HashMap<String, DownloadInfo> mDownloadingList = new HashMap<String, DownloadInfo>();
	private Cursor mDownloadCursor;
	/**
	 * Because it is built with mHandler, onChange arrives on the main thread and re-reads the
	 * whole download table each time.
	 */
	private ContentObserver mDownloadObserver = new ContentObserver(mHandler) {
		@Override
		public void onChange(boolean selfChange) {
			refreshDownloadingList();
		}
	};

	private Session(Context context) {
		mContext = context;
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized Session get(Context context) {
		if (mInstance == null) {
			// Keeps the application context rather than the caller's, so the singleton does not
			// hold on to an Activity.
			mInstance = new Session(context.getApplicationContext());
		}
		return mInstance;
	}

	/** 退出时调用: 停止监听下载列表, 下次get会重新创建 */
	public void close() {
		// Holds the same lock as get(), so a concurrent get() cannot return the instance while it
		// is being torn down.
		synchronized (Session.class) {
			if (mDownloadCursor != null) {
				mDownloadCursor.close();
				mDownloadCursor = null;
			}
			// References to this object that callers already hold keep working; only later get()
			// calls create a new Session.
			mInstance = null;
		}
	}

	private String getString(String key, String def) {
		return mPrefs.getString(key, def);
	}

	private void putString(String key, String value) {
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a getter called right after sees the new value.
		mPrefs.edit().putString(key, value).apply();
	}

	private void putBoolean(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).apply();
	}

	/** 在主线程通知观察者(有些setter在后台线程调用, 观察者会更新界面) */
	private void notifyData(final Object data) {
		// When already on the main thread, observers are notified synchronously. Otherwise the
		// call is posted and runs after this method returns.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// Observable.notifyObservers does nothing unless setChanged() was called first in the
			// same pass.
			setChanged();
			notifyObservers(data);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					setChanged();
					notifyObservers(data);
				}
			});
		}
	}

	/************************** 登录用户信息(持久化) **************************/

	public boolean isLogin() {
		return mPrefs.getBoolean(P_LOGIN, false);
	}

	public void setLogin(boolean login) {
		putBoolean(P_LOGIN, login);
		// Observers receive Pair("pref.isLogin", Boolean) and can tell it apart from the avatar
		// Pair by its key.
		notifyData(new Pair<String, Object>(P_LOGIN, login));
	}

	public String getUserId() {
		return getString("pref.uid", "");
	}

	public void setUserId(String userId) {
		putString("pref.uid", userId);
	}

	public String getUserName() {
		return getString("pref.username", "");
	}

	public void setUserName(String userName) {
		putString("pref.username", userName);
	}

	public String getToken() {
		return getString("pref.token", "");
	}

	public void setToken(String token) {
		putString("pref.token", token);
	}

	public String getUserLogo() {
		return getString(P_USER_LOGO, "");
	}

	public void setUserLogo(String userLogo) {
		putString(P_USER_LOGO, userLogo);
		notifyData(new Pair<String, Object>(P_USER_LOGO, userLogo));
	}

	public void setNickName(String nickName) {
		putString("pref.nickname", nickName);
	}

	/** 登录返回的邮箱与绑定的邮箱是同一个值 */
	public void setuserEmail(String email) {
		setEmail(email);
	}

	public String getEmail() {
		return getString("pref.email", "");
	}

	public void setEmail(String email) {
		putString("pref.email", email);
	}

	public String getTel() {
		return getString("pref.tel", "");
	}

	public void setTel(String tel) {
		putString("pref.tel", tel);
	}

	/** 助币余额, 调用方会Float.parseFloat, 默认"0" */
	public String getMoney() {
		return getString("pref.money", "0");
	}

	public void setMoney(String money) {
		putString("pref.money", money);
	}

	public String getQuanmoney() {
		return getString("pref.quanmoney", "0");
	}

	public void setQuanmoney(String quanmoney) {
		putString("pref.quanmoney", quanmoney);
	}

	public String getCount_credit() {
		return getString("pref.count_credit", "0");
	}

	public void setCount_credit(String count_credit) {
		putString("pref.count_credit", count_credit);
	}

	public String getCount_experience() {
		return getString("pref.count_experience", "0");
	}

	public void setCount_experience(String count_experience) {
		putString("pref.count_experience", count_experience);
	}

	public String getProfit() {
		return getString("pref.profit", "0");
	}

	public void setProfit(String profit) {
		putString("pref.profit", profit);
	}

	public String getOrderNum() {
		return getString("pref.ordernum", "0");
	}

	public void setOrderNum(String orderNum) {
		putString("pref.ordernum", orderNum);
	}

	public String getGroupImg() {
		return getString("pref.groupimg", "");
	}

	public void setGroupImg(String groupImg) {
		putString("pref.groupimg", groupImg);
	}

	public String getGroupName() {
		return getString("pref.groupname", "");
	}

	public void setGroupName(String groupName) {
		putString("pref.groupname", groupName);
	}

	public String getIsunion() {
		return getString("pref.isunion", "");
	}

	public void setIsunion(String isunion) {
		putString("pref.isunion", isunion);
	}

	public String getHelpAmount() {
		return getString("pref.helpamount", "");
	}

	public void setHelpAmount(String helpAmount) {
		putString("pref.helpamount", helpAmount);
	}

	public String getChanceCount() {
		return getString("pref.chancecount", "");
	}

	public void setChanceCount(String chanceCount) {
		putString("pref.chancecount", chanceCount);
	}

	/** 是否已实名认证 */
	public void setIdentify(boolean identify) {
		putBoolean("pref.identify", identify);
	}

	public boolean isChannelUser() {
		return mPrefs.getBoolean("pref.channeluser", false);
	}

	public void setIsChannleUser(boolean channelUser) {
		putBoolean("pref.channeluser", channelUser);
	}

	/** 渠道是否官方, 取值"官方"时显示协议和客服 */
	public String getIsoffical() {
		return getString("pref.isoffical", "");
	}

	public void setIsoffical(String isoffical) {
		putString("pref.isoffical", isoffical);
	}

	/************************** 设置(持久化) **************************/

	public boolean isShowImage() {
		return mPrefs.getBoolean("pref.showimage", true);
	}

	public void setShowImage(boolean showImage) {
		putBoolean("pref.showimage", showImage);
	}

	public boolean isDeleteApk() {
		return mPrefs.getBoolean("pref.deleteapk", false);
	}

	public void setDeleteApk(boolean deleteApk) {
		putBoolean("pref.deleteapk", deleteApk);
	}

	public boolean isPushMsg() {
		return mPrefs.getBoolean("pref.pushmsg", true);
	}

	public void setPushMsg(boolean pushMsg) {
		putBoolean("pref.pushmsg", pushMsg);
	}

	/** 更新模式: false 为忽略模式 */
	public boolean isUpdateAvailable() {
		return mPrefs.getBoolean("pref.updateavailable", true);
	}

	public void setUpdateAvailable(boolean updateAvailable) {
		putBoolean("pref.updateavailable", updateAvailable);
	}

	public boolean isAutoClearCache() {
		return mPrefs.getBoolean("pref.autoclearcache", false);
	}

	/************************** 客户端升级(持久化) **************************/

	public void setUpdateInfo(String versionName, int versionCode, String description, String apkUrl, int level) {
		// All five values go through one editor, so a reader never sees a new version name with an
		// old URL.
		mPrefs.edit().putString("pref.update.version", versionName).putInt("pref.update.versioncode", versionCode)
				.putString("pref.update.desc", description).putString("pref.update.uri", apkUrl)
				.putInt("pref.update.level", level).apply();
	}

	public String getUpdateUri() {
		return getString("pref.update.uri", "");
	}

	public int getUpdateVersionCode() {
		return mPrefs.getInt("pref.update.versioncode", 0);
	}

	public String getUpdateversion() {
		return getString("pref.update.version", "");
	}

	/** 自升级apk的下载id */
	public long getUpdateId() {
		// Returns -1 when no self-upgrade download has been recorded.
		return mPrefs.getLong("pref.update.id", -1);
	}

	public void setUpdateID(long updateId) {
		mPrefs.edit().putLong("pref.update.id", updateId).apply();
	}

	public void setUpdataCheckTime(long time) {
		mPrefs.edit().putLong("pref.update.checktime", time).apply();
	}

	/************************** 本次运行的内存值 **************************/

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setConnect(boolean connect) {
		this.connect = connect;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public void setCSgName(String cSgName) {
		this.cSgName = cSgName;
	}

	public String getCSoftName() {
		return cSoftName;
	}

	public void setCSoftName(String cSoftName) {
		this.cSoftName = cSoftName;
	}

	public int getLbType() {
		return lbType;
	}

	public void setLbType(int lbType) {
		this.lbType = lbType;
	}

	public void setConcern(boolean concern) {
		this.concern = concern;
	}

	public boolean isEditRefresh() {
		return editRefresh;
	}

	public void setEditRefresh(boolean editRefresh) {
		this.editRefresh = editRefresh;
	}

	/************************** 设备/安装包信息 **************************/

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public String getIMEI() {
		// The ID is looked up only while the cached value is empty, so a successful lookup is
		// reused for the rest of the run.
		if (TextUtils.isEmpty(mIMEI)) {
			try {
				TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				// getDeviceId can throw a SecurityException or return null. Either way the code
				// falls through to ANDROID_ID.
				mIMEI = tm.getDeviceId();
			} catch (Exception e) {
				// 没有READ_PHONE_STATE权限或系统不再提供IMEI
			}
			if (TextUtils.isEmpty(mIMEI)) {
				mIMEI = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		// Never returns null; an empty string means neither source gave a value.
		return mIMEI == null ? "" : mIMEI;
	}

	private PackageInfo getPackageInfo() {
		if (mPackageInfo == null) {
			try {
				mPackageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				// On failure an empty PackageInfo is cached, so getversion() returns null and
				// getVersionCode() returns 0 instead of throwing.
				mPackageInfo = new PackageInfo();
			}
		}
		return mPackageInfo;
	}

	/** 版本名称 */
	public String getversion() {
		return getPackageInfo().versionName;
	}

	public int getVersionCode() {
		return getPackageInfo().versionCode;
	}

	public String getPackageName() {
		return mContext.getPackageName();
	}

	/** 本应用在系统中的名称 */
	public String getAppName() {
		return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
	}

	public ImageLoaderUtil getImageLoaderUtil() {
		return ImageLoaderUtil.getInstance(mContext);
	}

	public DownloadManager getDownloadManager() {
		return DownloadManager.getInstance(mContext);
	}

	/************************** 已安装/可升级/下载中 **************************/

	public synchronized ArrayList<String> getInstalledApps() {
		// Takes a snapshot of installed packages on the first call. After that it changes only
		// through addInstalledApp and removeInstalledApp.
		if (mInstalledApps == null) {
			mInstalledApps = new ArrayList<String>();
			for (PackageInfo info : mContext.getPackageManager().getInstalledPackages(0)) {
				mInstalledApps.add(info.packageName);
			}
		}
		return mInstalledApps;
	}

	public ArrayList<String> getInstalledApks() {
		return getInstalledApps();
	}

	public synchronized void addInstalledApp(String packageName) {
		// The contains check keeps each package name at most once in the list.
		if (!getInstalledApps().contains(packageName)) {
			mInstalledApps.add(packageName);
		}
	}

	public synchronized void removeInstalledApp(String packageName) {
		// Removes the first matching entry, and does nothing if the package is absent.
		getInstalledApps().remove(packageName);
	}

	/** 可升级应用(包名 -> 升级信息), 来自升级表; 传null后下次读取时从数据库重新加载 */
	public synchronized HashMap<String, UpgradeInfo> getUpdateList() {
		if (mUpgradeList == null) {
			// upgradeNumber is set from the size only on this database load. setUpgradeList does
			// not change it.
			mUpgradeList = DBUtils.getUpgradeList(mContext);
			upgradeNumber = mUpgradeList.size();
		}
		return mUpgradeList;
	}

	public synchronized void setUpgradeList(HashMap<String, UpgradeInfo> upgradeList) {
		// Passing null makes the next getUpdateList() reload from the database and recount
		// upgradeNumber.
		mUpgradeList = upgradeList;
	}

	public int getUpgradeNumber() {
		return upgradeNumber;
	}

	public void setUpgradeNumber(int upgradeNumber) {
		this.upgradeNumber = upgradeNumber;
	}

	/**
	 * 下载任务(包名 -> DownloadInfo). 第一次读取时开始监听下载库, 之后每次变化都重新读取并通知观察者.
	 */
	public HashMap<String, DownloadInfo> getDownloadingList() {
		// Only the first call queries. After that, updates arrive through mDownloadObserver. If
		// the query returns null, the cursor stays null and each later call tries again.
		if (mDownloadCursor == null) {
			refreshDownloadingList();
		}
		return mDownloadingList;
	}

	private void refreshDownloadingList() {
		if (mDownloadCursor != null) {
			// The previous cursor is closed before the new query, so only one cursor is open at a
			// time.
			mDownloadCursor.close();
		}
		mDownloadCursor = getDownloadManager().query(new DownloadManager.Query());
		if (mDownloadCursor == null) {
			// With no cursor, the map keeps its old contents and observers are not notified.
			return;
		}
		// Registers the observer on the new cursor so it keeps watching for changes.
		mDownloadCursor.registerContentObserver(mDownloadObserver);
		mDownloadingList.clear();
		int pkgIndex = mDownloadCursor.getColumnIndex(DownloadManager.COLUMN_PACKAGE_NAME);
		int statusIndex = mDownloadCursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
		int dataIndex = mDownloadCursor.getColumnIndex(DownloadManager.COLUMN_DATA);
		int currentIndex = mDownloadCursor.getColumnIndex(DownloadManager.COLUMN_CURRENT_BYTES);
		int totalIndex = mDownloadCursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_BYTES);
		while (mDownloadCursor.moveToNext()) {
			String packageName = mDownloadCursor.getString(pkgIndex);
			// Rows without a package name are skipped. When two rows share a package, the later
			// row replaces the earlier one in the map.
			if (TextUtils.isEmpty(packageName)) {
				continue;
			}
			long total = mDownloadCursor.getLong(totalIndex);
			DownloadInfo info = new DownloadInfo();
			info.mStatus = translateStatus(mDownloadCursor.getInt(statusIndex));
			// Integer percent, truncated. For example, 512 of 2048 bytes gives 51200/2048 = 25,
			// shown as "25%". A total of 0 or less gives 0.
			info.mProgressNumber = total > 0 ? (int) (mDownloadCursor.getLong(currentIndex) * 100 / total) : 0;
			info.mProgress = info.mProgressNumber + "%";
			info.mFilePath = mDownloadCursor.getString(dataIndex);
			mDownloadingList.put(packageName, info);
		}
		// Observers receive the live map itself, which the next refresh will clear and refill.
		notifyData(mDownloadingList);
	}

	/**
	 * 下载库中的状态码 -> 界面用的状态位: 1等待 2下载中 4暂停 8完成 16失败 64已安装(262: 已安装但有新版本) 128初始(已取消)
	 */
	private static int translateStatus(int status) {
		// Status codes not listed below, failures included, fall to default and map to 16.
		switch (status) {
		case DownloadManager.STATUS_PENDING:
			return 1;
		case DownloadManager.STATUS_RUNNING:
			return 2;
		case DownloadManager.STATUS_PAUSED:
			return 4;
		case DownloadManager.STATUS_SUCCESS:
			return 8;
		case DownloadManager.STATUS_INSTALLED:
		case 262:
			return 64;
		case DownloadManager.STATUS_CANCELED:
			return 128;
		default:
			return 16;
		}
	}
}
