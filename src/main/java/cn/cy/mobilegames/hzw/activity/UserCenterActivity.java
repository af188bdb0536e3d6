/*
 * Shows the signed-in user's account and security page, loads its details from the server and lets
 * the user replace the avatar. onCreate builds the views, shows the loading state and requests
 * user info. onSuccess or onError for method 69 then fills the rows through setDetailView or shows
 * the retry text. Tapping the avatar row opens a picture menu, and its camera, album or built-in
 * choices each start an activity for result that onActivityResult routes, sometimes through a crop
 * step, to uploadlogo. The upload's reply arrives as method 29, stores the new logo URL in the
 * session and posts a message that makes MyHandler reload the avatar.
 */
package cn.cy.mobilegames.hzw.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.Logo;
import cn.cy.mobilegames.hzw.model.UserCenterInfo;
import cn.cy.mobilegames.hzw.util.Base64Coder;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.MD5Util;
import cn.cy.mobilegames.hzw.util.SelectPicPopupWindow;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves as the click listener for every row wired in initView and as the callback passed to
 * MarketAPI for both getUserInfo and uploadLogo.
 */
public class UserCenterActivity extends BaseActivity implements OnClickListener {

	private TextView navTitle;

	private ImageView backBtn;

	private ImageView searchBtn;

	private ProgressBar mProgressBar;

	private TextView mNoData;

	private LinearLayout userInfoLl;

	private FrameLayout loadView;

	private LinearLayout headLv;

	private ImageView headIv;

	private TextView userIdTv;

	private TextView userNameTv;

	private TextView membershipGradeTv;

	private LinearLayout changePasswordLv;

	private TextView bindTelTv;

	private TextView telStatusTv;

	private TextView bindEmailTv;

	private TextView emailStatusTv;

	private TextView qualificationInformationTv;

	private TextView billingInformationTv;

	private TextView qualificationInformationStatusTv;

	private LinearLayout qualificationInformationLv;

	private TextView billingInformationStatusTv;

	private LinearLayout billingInformationLv;
	
	private LinearLayout telLv;
	
	private LinearLayout emaiLv;
	
	private LinearLayout paycheckPwdLv;
	
	private TextView paycheckStatusTv;

	/**
	 * Set from a non-empty session number in onResume and overwritten by the server's ischecktell
	 * flag in setDetailView. It picks the tel row's title and gates the pay-password screen.
	 */
	private boolean isBindTel = false;

	/**
	 * Set from a non-empty session email in onResume and overwritten by the server's ischeckmail
	 * flag in setDetailView. It picks the email row's title.
	 */
	private boolean isBindEmail = false;

	private View line1, line2;

	private SelectPicPopupWindow menuWindow;

	/**
	 * Chosen in doTakePhoto and read again when the camera returns with
	 * PHOTO_SELECTED_FROM_CAMERA, so it must hold its value between those two calls.
	 */
	private File mCurrentPhotoFile;
	/**
	 * Each request code routes one branch in onActivityResult, so all six values here must stay
	 * distinct from one another.
	 */
	private static final int PHOTO_SELECTED_FROM_CAMERA = 2023;
	private static final int PHOTO_SELECTED_FROM_DEFAULT = 2025;
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/互助玩/Camera");
	/**
	 * True on API 19 and above. It picks the album-picking route and is passed to the crop helper.
	 */
	private boolean mIsKitKat;
	private static final int SELECT_A_PICTURE_AFTER_KIKAT = 0X30;
	private static final int SELECT_A_PICTURE_BEFORE_KIKAT = 0X31;
	private static final int SET_ALBUM_PICTURE_KITKAT = 0x32;
	private static final int SET_PICTURE_FORM_CAMERA = 0x33;
	private String mAlbumPicturePath;
	/**
	 * Album image returned on API 19 and above, kept here until it is handed to the crop step.
	 */
	private Uri uri;
	/**
	 * Only message code MyHandler acts on, posted after a successful logo upload.
	 */
	private final int UPLOAD_LOGO_CODE = 25;
	
	@SuppressLint("HandlerLeak")
	private MyHandler handler = new MyHandler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		mIsKitKat = Build.VERSION.SDK_INT >= 19;
		initView();
		initData();

		// Sent after initView has put up the loading state. The reply comes back as method 69 in
		// onSuccess or onError.
		MarketAPI.getUserInfo(this, this, mSession.getUserId(), mSession.getUserName(), mSession.getToken());

	}

	private void initData() {

		// Union members see the qualification and billing rows and their divider lines. For anyone
		// else these keep the visibility the layout gives them.
		if ("1".equals(mSession.getIsunion())) {

			qualificationInformationLv.setVisibility(View.VISIBLE);
			billingInformationLv.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every return to this page, so a number or email bound elsewhere shows without a
		// reload. Only non-empty values are applied; an empty session value leaves the row and its
		// flag as they were.
		if (!TextUtils.isEmpty(mSession.getTel())) {
			bindTelTv.setText(mSession.getTel());
			telStatusTv.setText(R.string.change);
			isBindTel = true;
		}
		if (!TextUtils.isEmpty(mSession.getEmail())) {
			bindEmailTv.setText(mSession.getEmail());
			emailStatusTv.setText(R.string.change);
			isBindEmail = true;
		}
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("账号与安全");
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);

		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		loadView = (FrameLayout) findViewById(R.id.loading);
		mNoData = (TextView) findViewById(R.id.no_data);
		userInfoLl = (LinearLayout) findViewById(R.id.user_info_ll);
		// Stays in the loading state until getUserInfo answers.
		setView(17);
		headLv = (LinearLayout) findViewById(R.id.head_lv);
		headIv = (ImageView) findViewById(R.id.head_iv);
		userIdTv = (TextView) findViewById(R.id.user_id_tv);
		userNameTv = (TextView) findViewById(R.id.user_name_tv);
		membershipGradeTv = (TextView) findViewById(R.id.membership_grade_tv);
		changePasswordLv = (LinearLayout) findViewById(R.id.change_login_password_lv);
		bindTelTv = (TextView) findViewById(R.id.bind_tel_tv);
		telStatusTv = (TextView) findViewById(R.id.tel_status_tv);
		bindEmailTv = (TextView) findViewById(R.id.bind_email_tv);
		emailStatusTv = (TextView) findViewById(R.id.email_status_tv);
		telLv = (LinearLayout) findViewById(R.id.tel_lv);
		emaiLv = (LinearLayout) findViewById(R.id.emai_lv);
		qualificationInformationTv = (TextView) findViewById(R.id.qualification_information_tv);
		billingInformationTv = (TextView) findViewById(R.id.billing_information_tv);
		paycheckPwdLv = (LinearLayout) findViewById(R.id.paycheck_pwd_lv);
		qualificationInformationLv = (LinearLayout) findViewById(R.id.qualification_information_lv);
		qualificationInformationStatusTv = (TextView) findViewById(R.id.qualification_information_status_tv);
		billingInformationLv = (LinearLayout) findViewById(R.id.billing_information_lv);
		billingInformationStatusTv = (TextView) findViewById(R.id.billing_information_status_tv);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		backBtn.setOnClickListener(this);
		mNoData.setOnClickListener(this);
		headLv.setOnClickListener(this);
		changePasswordLv.setOnClickListener(this);
		telLv.setOnClickListener(this);
		emaiLv.setOnClickListener(this);
		paycheckPwdLv.setOnClickListener(this);
		qualificationInformationLv.setOnClickListener(this);
		billingInformationLv.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// Dispatches by API method number: 29 carries the logo upload reply and 69 the user info.
		Object obj2 = null;
		switch (method) {
		case 29:
			if (obj != null) {
				// Status 1 means success, and the content JSON is parsed into a Logo. Every other
				// outcome, including a null body, ends in the failure toast, except a success
				// whose content yields no Logo, which shows nothing.
				obj2 = ApiResponseFactory.parseInfoAndContent(obj.toString());
				if (obj2 != null) {
					if (obj2 instanceof InfoAndContent) {
						InfoAndContent item = (InfoAndContent) obj2;
						if (item != null) {
							if (item.status == 1) {
								Logo logo = JsonMananger.jsonToBean(item.content, Logo.class);
								if (logo != null) {
									// The cache entry for the previous logo URL is cleared before
									// the session switches to the new URL, so MyHandler's reload
									// does not find the old entry under the old key.
									mLoaderUtil.clearUrlCache(mSession.getUserLogo());
									mSession.setUserLogo(logo.logo);
									mSession.setLogin(true);
									handler.sendEmptyMessage(UPLOAD_LOGO_CODE);
								}
							} else {
								ToastUtil.showLongToast(this, "上传头像失败");
							}
						} else {
							ToastUtil.showLongToast(this, "上传头像失败");
						}
					} else {
						ToastUtil.showLongToast(this, "上传头像失败");
					}
				} else {
					ToastUtil.showLongToast(this, "上传头像失败");
				}
				
			} else {
				ToastUtil.showLongToast(this, "上传头像失败");
			}
			break;
		case 69:
			// Only an InfoAndContent response reaches parseUserCenterInfo. Anything else, or a
			// null parse result, shows the retry state.
			if (obj != null && obj instanceof InfoAndContent) {
				if (obj != null) {
					UserCenterInfo userCenterInfo = (UserCenterInfo) ApiResponseFactory.parseUserCenterInfo(obj);
					if (userCenterInfo != null) {
						setDetailView(userCenterInfo);
						setView(16);
					} else {
						setView(19);
					}
				} else {
					setView(19);
				}
			} else {
				setView(19);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case 29:
			ToastUtil.showLongToast(this, "上传头像失败");
			break;
		case 69:
			setView(19);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_lv:
			// The inflated layout serves only as the anchor for showAtLocation. The popup is
			// created once, reused, and shown again only when it is not already visible.
			View view = View.inflate(this, R.layout.dialog_user_select_head, null);
			if (menuWindow == null) {
				menuWindow = new SelectPicPopupWindow(activity, itemsOnClick);
				menuWindow.showAtLocation(view.findViewById(R.id.mime_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				if (!menuWindow.isShowing()) {
					menuWindow.showAtLocation(view.findViewById(R.id.mime_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;
		case R.id.change_login_password_lv:
			Utils.toOtherClass(this, ChangePwdActivity.class);
			break;
		case R.id.tel_lv:
			Bundle telBundle = new Bundle();
			// BindSecurityCenterActivity handles both binding and changing. Only the title in the
			// bundle, chosen from isBindTel, tells it which.
			if (isBindTel) {
				telBundle.putString("title", getResources().getString(R.string.change_tel_number));
			} else {
				telBundle.putString("title", getResources().getString(R.string.bind_tel_number));
			}
			Utils.toOtherClass(this, BindSecurityCenterActivity.class, telBundle);
			break;
		case R.id.emai_lv:
			Bundle emailBundle = new Bundle();
			if (isBindEmail) {
				emailBundle.putString("title", getResources().getString(R.string.change_email_address));
			} else {
				emailBundle.putString("title", getResources().getString(R.string.bind_emali_address));
			}
			Utils.toOtherClass(this, BindSecurityCenterActivity.class, emailBundle);
			break;
		case R.id.paycheck_pwd_lv:
			// Pay-password setup needs a bound phone. Without one the user sees a notice and no
			// screen starts.
			if (!isBindTel) {
				ToastUtil.showLongToast(this, R.string.notification_bind_tel_before_settting_pay_pwd);
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("title", "修改支付密码");
			Utils.toOtherClass(this, SettingPayPwdActivity.class, bundle);
			break;
		case R.id.qualification_information_lv:
			Utils.toOtherClass(this, QualificationInformationActivity.class);
			break;
		case R.id.billing_information_lv:
			Utils.toOtherClass(this, BillingInformationActivity.class);
			break;
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		case R.id.no_data:
			// Retry from the failed state: the info request is sent again and the spinner comes
			// back.
			MarketAPI.getUserInfo(this, this, mSession.getUserId(), mSession.getUserName(), mSession.getToken());
			setView(17);

			break;
		default:
			break;
		}

	}

	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// The camera file goes to external storage, so the camera starts only when storage
				// is mounted. Every branch dismisses the popup, whether or not an activity
				// started.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					doTakePhoto();
				} else {
					ToastUtil.showLongToast(activity, "没有SD卡,请检查.");
				}
				menuWindow.dismiss();
				break;
			case R.id.btn_pick_photo_from_album:
				doPickPhotoFromGallery();
				menuWindow.dismiss();
				break;
			case R.id.btn_pick_photo_from_default:
				// ChangePictureActivity hands back a drawable resource id in the system_picture
				// extra.
				startActivityForResult(new Intent(activity, ChangePictureActivity.class), PHOTO_SELECTED_FROM_DEFAULT);
				Utils.overridePendingTransition(activity);
				menuWindow.dismiss();
				break;
			case R.id.btn_cancel_dialog:
				menuWindow.dismiss();
				break;
			default:
				menuWindow.dismiss();
				break;
			}
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK are ignored, and so is the call to super.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			// Camera flow: the shot is cropped to 80x80 and returns as SET_PICTURE_FORM_CAMERA.
			// The KitKat album flow below crops to 250x250 and returns as
			// SET_ALBUM_PICTURE_KITKAT. Both end in uploadPhotoOther.
			case PHOTO_SELECTED_FROM_CAMERA:
				doCropPhoto(mCurrentPhotoFile, SET_PICTURE_FORM_CAMERA);
				break;
			case SELECT_A_PICTURE_AFTER_KIKAT:
				uri = data.getData();
				doCropPhoto(uri, SET_ALBUM_PICTURE_KITKAT);
				break;
			// Before KitKat, the picker intent returns the bitmap itself in the data extra, so no
			// crop request follows.
			case SELECT_A_PICTURE_BEFORE_KIKAT:
				uploadPhoto(data);
				break;
			case PHOTO_SELECTED_FROM_DEFAULT:
				try {
					// A missing extra gives -1 and the toast. A null intent or null extras throws,
					// and the exception is caught into the same toast.
					int res_id = data.getExtras().getInt("system_picture", -1);
					if (res_id >= 0) {
						Bitmap defBitmap = Utils.readBitMap(activity, res_id);
						uploadlogo(defBitmap);
					} else {
						ToastUtil.showLongToast(activity, "无法获取返回照片信息,请检查.");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showLongToast(activity, "无法获取返回照片信息,请检查.");
				}
				break;
			case SET_ALBUM_PICTURE_KITKAT:
				uploadPhotoOther();
				break;
			case SET_PICTURE_FORM_CAMERA:
				uploadPhotoOther();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * A missing file is caught and leaves bitmap null, and an undecodable stream also yields null.
	 * Both end in the toast instead of an upload.
	 */
	private void uploadPhotoOther() {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory
					.decodeStream(getContentResolver().openInputStream(Constants.picture_dir));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			uploadlogo(bitmap);
		} else {
			ToastUtil.showLongToast(activity, "无法获取返回照片信息,请检查.");
		}
	}

	/**
	 * Album variant: the picked Uri is cropped to 250 by 250. Any exception from the helper is
	 * reported as no picture found.
	 */
	private void doCropPhoto(Uri uri, int requestCode) {
		try {
			Utils.cameraCropImageUri(uri, 250, 250,
					requestCode, mIsKitKat, this);
		} catch (Exception e) {
			notFindPicture();
		}
	}

	/**
	 * If reading the extra throws, the user gets the bad-data toast. Because photo then stays
	 * null, the missing-photo toast follows as well.
	 */
	private void uploadPhoto(Intent data) {
		Bitmap photo = null;
		try {
			photo = data.getParcelableExtra("data");
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showLongToast(activity, "返回数据有误,请检查.");
		}
		if (photo != null) {
			uploadlogo(photo);
		} else {
			ToastUtil.showLongToast(activity, "无法获取返回照片信息,请检查.");
		}
	}

	/**
	 * The bitmap's bytes are sent as Base64 text, together with the user id, the token and an MD5
	 * digest of the user id joined with a fixed suffix. The toast only confirms the request went
	 * out; the outcome arrives as method 29.
	 */
	private void uploadlogo(Bitmap bitmap) {
		MarketAPI.uploadLogo(
				activity,
				this,
				mSession.getUserId(),
				MD5Util.stringToMD5(mSession.getUserId() + "" + "123321"),
				new String(Base64Coder.encodeLines(Utils
						.Bitmap2Bytes(bitmap))), mSession.getToken());
		ToastUtil.showLongToast(activity, "上传头像中...");
	}

	/**
	 * get picture from album
	 */
	private void doPickPhotoFromGallery() {
		try {
			// On API 19 and above the helper's result comes back as SELECT_A_PICTURE_AFTER_KIKAT
			// and is cropped. Older versions return SELECT_A_PICTURE_BEFORE_KIKAT and are uploaded
			// directly.
			if (mIsKitKat) {
				Utils.selectImageUriAfterKikat(SELECT_A_PICTURE_AFTER_KIKAT, this);
			} else {
				Intent intent = Utils.getPhotoPickIntent(true);
				startActivityForResult(intent, SELECT_A_PICTURE_BEFORE_KIKAT);
				Utils.overridePendingTransition(activity);
			}
		} catch (ActivityNotFoundException e) {
			notFindPicture();
		}

	}

	private void doTakePhoto() {
		try {
			// Launch camera to take photo
			PHOTO_DIR.mkdirs();// 创建照片的存储目录
			// onActivityResult reads the shot's path from this field, not from the returned
			// intent.
			mCurrentPhotoFile = new File(PHOTO_DIR, Utils.getPhotoFileName());// 给新照的照片文件命名
			final Intent intent = Utils.getTakePickIntent(mCurrentPhotoFile);
			startActivityForResult(intent, PHOTO_SELECTED_FROM_CAMERA);
			Utils.overridePendingTransition(activity);
		} catch (ActivityNotFoundException e) {
			notFindPicture();
		}
	}

	/**
	 * Camera variant: the file is wrapped in a file Uri and cropped to 80 by 80.
	 */
	private void doCropPhoto(File f, int requestCode) {
		try {
			Utils.cameraCropImageUri(Uri.fromFile(f), 80, 80,
					requestCode, mIsKitKat, this);
		} catch (Exception e) {
			notFindPicture();
		}
	}

	private void notFindPicture() {
		ToastUtil.showLongToast(activity, "没有发现照片.");
	}

	/**
	 * The avatar URL comes from the session, not from the info response, so it reflects the latest
	 * upload.
	 */
	private void setDetailView(UserCenterInfo userCenterInfo) {
		mLoaderUtil.setImageNetResourceCors(headIv, mSession.getUserLogo(), R.drawable.admin_page_default_head);
		userIdTv.setText(userCenterInfo.getUid());
		userNameTv.setText(userCenterInfo.getUsername());
		membershipGradeTv.setText(userCenterInfo.getGroupname());

		// Each flag means yes only when it is the string 1. Any other value, including null,
		// counts as not set.
		if ("1".equals(userCenterInfo.getIschecktell())) {
			bindTelTv.setText(userCenterInfo.getTell());
			telStatusTv.setText(getResources().getString(R.string.change));
			isBindTel = true;
		} else {
			bindTelTv.setText(getResources().getString(R.string.bind_tel));
			telStatusTv.setText(getResources().getString(R.string.unbind));
			isBindTel = false;
		}

		if ("1".equals(userCenterInfo.getIscheckmail())) {
			bindEmailTv.setText(userCenterInfo.getEmail());
			emailStatusTv.setText(getResources().getString(R.string.change));
			isBindEmail = true;
		} else {
			bindEmailTv.setText(getResources().getString(R.string.bind_email));
			emailStatusTv.setText(getResources().getString(R.string.unbind));
			isBindEmail = false;
		}

		// Unauthorized billing and qualification rows are made unclickable. This runs after
		// initView attached their listeners, so setClickable(false) is what stops the taps.
		if ("1".equals(userCenterInfo.getIschkbank())) {
			billingInformationStatusTv.setText(R.string.authenticated);
		} else {
			billingInformationStatusTv.setText(R.string.unauthorized);
			billingInformationLv.setFocusable(false);
			billingInformationLv.setClickable(false);
		}

		if ("1".equals(userCenterInfo.getIsunion())) {
			qualificationInformationStatusTv.setText(R.string.authenticated);
		} else {
			qualificationInformationStatusTv.setText(R.string.unauthorized);
			qualificationInformationLv.setFocusable(false);
			qualificationInformationLv.setClickable(false);
		}
	}

	/**
	 * Switches between loading (17), failed (19) and loaded (16) states.
	 * @param code
	 */
	private void setView(int code) {
		switch (code) {
		case 17:
			// The failure state keeps the loading frame visible so it can show the retry text.
			userInfoLl.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 19:
			userInfoLl.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);

			break;
		// This state leaves mNoData's visibility unchanged and hides the loading frame instead.
		case 16:
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.GONE);
			userInfoLl.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}
	
	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case UPLOAD_LOGO_CODE:
				try {
					ToastUtil.showLongToast(activity, "上传头像成功");
					mLoaderUtil.setImageNetResourceCors(headIv, mSession.getUserLogo(), R.drawable.admin_page_default_head);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
	
}
