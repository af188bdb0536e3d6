/*
 * Runs the full-screen splash at app start. It asks for runtime permissions, reads the channel id
 * and invite code from the package, stores them in Constants and Session, and sends two requests
 * with this activity as listener. Reply 148 stores the official flag and the analytics channel
 * name. Reply 149 sets the duobao flag, rewrites the app_text folder with the QQ and phone files,
 * stores the app name, and then either opens MainTabActivity after two seconds or shows a dialog
 * that closes the splash. A launcher start over an already running task finishes at once.
 */
package cn.cy.mobilegames.hzw.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.FileSizeUtils;
import cn.cy.mobilegames.hzw.util.ImageLoaderUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.pedant.sweetalert.SweetAlertDialog;

import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements ApiAsyncTask.ApiRequestListener, ActivityCompat.OnRequestPermissionsResultCallback{
	public Session mSession;
	private ImageView splashimage;
	private String isUse;
	ImageLoaderUtil  mLoaderUtil;
	/**
	 * All entries are requested together under request code 1, and checkDangerousPermissions needs
	 * every one of them to pass.
	 */
	private String[] callPermission = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.VIBRATE,
			Manifest.permission.WAKE_LOCK,
			Manifest.permission.CHANGE_NETWORK_STATE,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.INTERNET,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		splashimage = (ImageView) findViewById(R.id.splash);
		//动态请求权限
		requestDangerousPermissions(callPermission,1);
		mLoaderUtil=  ImageLoaderUtil.getInstance(this);
		mSession = Session.get(this);
		String mInviteCode=Utils.getSubPackageParm(SplashActivity.this,"INVITECODE","_");
		// An empty channel parameter falls back to "1"; for example, "25" stays "25" and ""
		// becomes "1".
		Constants.CHANNEL_ID=Utils.isEmpty(Utils.getSubPackageParm(SplashActivity.this,"CHANNELID","_"))?"1":Utils.getSubPackageParm(SplashActivity.this,"CHANNELID","_");
		// Both replies arrive in onSuccess, as codes 148 and 149.
		MarketAPI.GetChannelName(getApplicationContext(),SplashActivity.this,Constants.CHANNEL_ID);
		MarketAPI.getCustomAppInfo(getApplicationContext(),SplashActivity.this,Constants.CHANNEL_ID);
		mSession.setInviteCode(mInviteCode);
		mSession.setChannelId(Constants.CHANNEL_ID);
		Log.e("初始化========","邀请码"+mInviteCode);
		Log.e("初始化========","渠道ID"+Constants.CHANNEL_ID);
		// When the activity is not the task root, a MAIN/LAUNCHER start means the app is already
		// running, so finishing here returns the user to the existing task instead of stacking
		// another splash.
		if (!isTaskRoot()) { // 判断当前activity是不是所在任务栈的根
			Intent intent = getIntent();
			if (intent != null) {
				String action = intent.getAction();
				if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
						&& Intent.ACTION_MAIN.equals(action)) {
					finish();
				}
			}
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
			case 148:
				try {
					Log.e("--1234--",obj.toString());
					// The reply text must hold a "msg" object; a missing key throws JSONException,
					// which is caught, so any step after the failing read is skipped.
					JSONObject json=new JSONObject(obj.toString()).getJSONObject("msg");
					String name=json.getString("name");
					String isoffical=json.getString("isOfficial");
					mSession.setIsoffical(isoffical);
					AnalyticsConfig.setChannel(name);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 149:
				try {
					JSONObject json=new JSONObject(obj.toString()).getJSONObject("msg");
					final String startimg=json.getString("startuplogo");
					String appname=json.getString("appname");
					String qq=json.getString("qq");
					String tell=json.getString("tell");
					String have_duobao=json.getString("have_duobao");
					// Values other than "1" or "0" leave MainTabActivity.isBundDuoBao unchanged.
					if(have_duobao.equals("1"))
					MainTabActivity.isBundDuoBao=true;
					if(have_duobao.equals("0"))
					MainTabActivity.isBundDuoBao=false;
					// The old folder is removed first, so each start leaves only the fresh
					// qq_qun.txt and tel.txt, each passed through Utils.checkEmpty before saving.
					File f =new File(FileSizeUtils.getExternalStoragePath()+"/app_text");//先删除旧目录再重新写入
					FileSizeUtils.deleteFile(f);
					FileSizeUtils.saveFile(Utils.checkEmpty(qq), FileSizeUtils.getExternalStoragePath()+ "/app_text" + "/", "qq_qun" + ".txt");
					FileSizeUtils.saveFile(Utils.checkEmpty(tell), FileSizeUtils.getExternalStoragePath()+ "/app_text" + "/", "tel" + ".txt");
					//赋值appname
					mSession.setAppname(appname);
					//赋值app是否被删除
					isUse =json.getString("isdelete");
					// A second launch over the running app has already finished above; its reply
					// neither starts the main screen again nor shows a dialog.
					if (isFinishing()) {
						break;
					}
					// Only "1" continues to the main screen; any other value shows the disabled
					// dialog.
					if(isUse.equals("1")){
						// The 2000 ms delay keeps the splash image on screen before
						// MainTabActivity opens and the splash closes itself.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(SplashActivity.this, MainTabActivity.class);
								SplashActivity.this.startActivity(intent);
								SplashActivity.this.finish();
							}
						}, 2000);
					}
					else {
						ShowDialogIsDisable();
					}
					// R.drawable.icon_splash is passed as the default image for the start-up logo
					// URL.
					if (json.getString("startuplogo").isEmpty()){
						mLoaderUtil.setImageNetResourceCor(splashimage, startimg, R.drawable.icon_splash);
					} else {
						mLoaderUtil.setImageNetResourceCor(splashimage, startimg, R.drawable.icon_splash);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Failed requests leave the screen as it is; only a 149 reply moves on from the splash.
	 */
	@Override
	public void onError(int method, int statusCode) {

	}
	public void  ShowDialogIsDisable(){
		// Confirming closes the dialog and then finishes the splash.
		DialogUtil.showDefaultDialog(SplashActivity.this, "友情提示", "该渠道APP已暂停使用"+"\r\n", new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog tDialog) {
				tDialog.dismissWithAnimation();
				SplashActivity.this.finish();
			}
		});
	}

	/**
	 * 判断是否开启所需动态权限
	 * @param permissions
	 * @return 是否已经获取权限
	 */
	public boolean  checkDangerousPermissions(String[] permissions) {
		// Below API 23 this returns true. Otherwise it returns false at the first permission that
		// is not granted or that should show a rationale, and true when all of them pass.
		boolean b = true;
		//Build.VERSION_CODES.M 6.0版本才有的基本权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : permissions) {
				//PackageManager.PERMISSION_GRANTED 判断权限是否开启
				if (ContextCompat.checkSelfPermission(this, permission) !=
						PackageManager.PERMISSION_GRANTED ||
						ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
					return false;
				}
			}
		}
		return b;
	}

	/**
	 * 请求权限
	 * @param permissions
	 */
	public  void  requestDangerousPermissions(String[] permissions,int requestCode) {
		Log.e("111","开启请求权限");
		//先判断是否有这个权限，如果没有开启的话，弹出一个框提醒是否开启
		if (checkDangerousPermissions(permissions)) {
			Log.e("111","已经开启");
		} else {
			Log.e("111","重新请求");
			//没开启的话 重新请求开启
			ActivityCompat.requestPermissions(this, permissions, requestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The result is only passed to super; no decision depends on what the user chose.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	/**
	 * 一次性申请手机多个权限
	 */
	public void initPermission(String[] permission) {
		// Below API 23 nothing happens. Otherwise only permissions not yet granted are collected
		// and then requested under code 66.
		if (Build.VERSION.SDK_INT >= 23) {
			List<String> permissionList = new ArrayList<>();
			for (int i = 0; i < permission.length; i++) {
				if (ContextCompat.checkSelfPermission(SplashActivity.this, permission[i])
						!= PackageManager.PERMISSION_GRANTED) {
					permissionList.add(permission[i]);
				}
			}

			if (!permissionList.isEmpty()) {
				startRequestPermission(permissionList);
			}
		}
	}
	/**
	 * 申请权限
	 *
	 * @param permissionList
	 */
	private void startRequestPermission(List<String> permissionList) {
		// This guard keeps an empty array from reaching requestPermissions.
		if (!permissionList.isEmpty()) {
			String[] permissions = permissionList.toArray(new String[permissionList.size()]);
			ActivityCompat.requestPermissions(SplashActivity.this, permissions, 66);
		}
	}
}
