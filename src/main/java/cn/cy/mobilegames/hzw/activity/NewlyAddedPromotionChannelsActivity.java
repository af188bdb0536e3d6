/*
 * Shows the details of one promotion channel, lets the user edit its name, slogan, page title and
 * logo, and sends the edits back to the server. onCreate binds the views, reads the channel id
 * from the launching intent and asks MarketAPI for the channel info; the answer arrives in
 * onSuccess or onError, keyed by a method code, and fills the form or shows the retry view. Text
 * fields are edited in EditChannelInfoActivity and come back through onActivityResult by request
 * code. A new logo is picked from a preset picture, the gallery or the camera, cropped,
 * Base64-encoded and uploaded; the returned URL is kept in logoUrl and sent with the other fields
 * when the next button saves.
 */
package cn.cy.mobilegames.hzw.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.ChannelInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.Base64Coder;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.SelectPicPopupWindow;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.alibaba.fastjson.JSON;

import java.io.File;

/**
 * 新增推广渠道页面
 * 
 */
public class NewlyAddedPromotionChannelsActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Request codes for the three text editors; onActivityResult copies the returned "content"
	 * extra into the matching TextView.
	 */
	private final int REQUEST_EDIT_CHANNEL_NAME = 4510;
	private final int REQUEST_SLOGAN = 4511;
	private final int REQUEST_PAGE_TITLE = 4512;

	/**
	 * 表示通过相机获取照片
	 */
	private static final int PHOTO_SELECTED_FROM_CAMERA = 2023;
	/**
	 * 表示通过相册获取照片4.4以下版本
	 */
	private static final int PHOTO_SELECTED_FROM_GALLERY = 2021;

	/**
	 * 表示通过相册获取照片4.4以上(含4.4)版本
	 */
	private static final int PHOTO_SELECTED_FROM_KITKAT = 2022;

	/**
	 * 表示通过系统默认相册获取照片
	 */
	private static final int PHOTO_SELECTED_FROM_DEFAULT = 2025;

	/**
	 * 从相册选择
	 */
	private static final int SELECT_A_PICTURE_AFTER_KIKAT = 48;
	private static final int SELECT_A_PICTURE_BEFORE_KIKAT = 49;

	private String mAlbumPicturePath;

	/**
	 * 调用系统默认相册后的结果
	 */
	private static final int SET_ALBUM_PICTURE_KITKAT = 50;

	/**
	 * 表示通过相机获取照片
	 */
	private static final int SET_PICTURE_FORM_CAMERA = 51;
	/**
	 * Camera photos are written here; doTakePhoto creates the directory when it is missing.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/\u4e92\u52a9\u73a9/Camera");
	/**
	 * Set by doTakePhoto before the camera starts and read back in onActivityResult, so it links
	 * the two calls.
	 */
	private File mCurrentPhotoFile;

	private SelectPicPopupWindow menuWindow;

	private boolean mIsKitKat;
	/**
	 * Source image of the current pick; uploadPhoto falls back to it when the crop result carries
	 * no data URI on API 19 and up.
	 */
	private Uri uri;
	private TextView navTitle;
	private ImageView backBtn;
	private ImageView searchBtn;
	private TextView searchTv;
	private ProgressBar mProgressBar;
	private FrameLayout loadView;
	private TextView mNoData;
	private Button nextBtn;
	private LinearLayout logoLl;

	private LinearLayout pageTitleLl;
	private TextView pageTitleTv;
	private LinearLayout sloganLl;
	private TextView sloganTv;
	private LinearLayout channelNameLl;
	private TextView channelNameTv;
	private TextView channelTypeTv;
	private TextView parentChannelTv;
	private TextView settlementmethodTv;
	private LinearLayout parentChannelLl;
	private LinearLayout contenLl;
	private ImageView headIv;

	/**
	 * 推广渠道Id
	 */
	private String channelId = "";
	/**
	 * Empty until a logo upload succeeds on this screen; the save request sends whatever it holds,
	 * so without a new upload the empty string is sent.
	 */
	private String logoUrl = "";
	/**
	 * Set only when the channel-info request succeeds; the save click reads its pid, checktype and
	 * id.
	 */
	private ChannelInfo channelInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newly_added_promotion_channels);
		// On API 19 and up this is true.
		mIsKitKat = Build.VERSION.SDK_INT >= 19;
		// Views must be bound before the request below, because its callback writes into them.
		initView();
		// channelId has to be read from the intent before it is passed to getChannelInfo.
		initData();
		MarketAPI.getChannelInfo(this, this, mSession.getUserId(),
				mSession.getUserName(), channelId, mSession.getToken());
	}

	/**
	 * Process the image returned from camera\gallery\pick
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are dropped, and the base class is also called only in this
		// case.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_SELECTED_FROM_CAMERA:
				// The camera wrote to mCurrentPhotoFile; the crop is started with the gallery
				// request code, so its output is handled by uploadPhoto in the next branch.
				uri = Uri.fromFile(mCurrentPhotoFile);
				doCropPhoto(mCurrentPhotoFile, PHOTO_SELECTED_FROM_GALLERY);
				break;
			case PHOTO_SELECTED_FROM_GALLERY:
				uploadPhoto(data);
				break;
			// On API 19 and up the picker returns a content URI; Utils.getPicturePath turns it
			// into a file path so the same crop step can run.
			case PHOTO_SELECTED_FROM_KITKAT:
				uri = data.getData();
				File file = new File(Utils.getPicturePath(activity, uri));
				doCropPhoto(file, PHOTO_SELECTED_FROM_GALLERY);
				break;

			case PHOTO_SELECTED_FROM_DEFAULT:
				try {
					// ChangePictureActivity returns a resource id in "system_picture"; -1 means no
					// choice, and no upload happens then.
					int resId = data.getExtras().getInt("system_picture", -1);
					if (resId >= 0) {
						Bitmap picture = Utils.readBitMap(activity, resId);
						uploadlogo(picture);
					}
				} catch (Exception e) {
					ToastUtil.showShortToast(activity, "获取图片失败");
					e.printStackTrace();
				}
				break;
			case REQUEST_EDIT_CHANNEL_NAME:
				String channelName = data.getStringExtra("content");
				channelNameTv.setText(channelName);
				break;
			case REQUEST_SLOGAN:
				String sloganInfo = data.getStringExtra("content");
				sloganTv.setText(sloganInfo);
				break;
			case REQUEST_PAGE_TITLE:
				String PageTitleInfo = data.getStringExtra("content");
				pageTitleTv.setText(PageTitleInfo);
				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	/**
	 * 选择图片更改头像
	 * 
	 * @param data
	 */
	private void uploadPhoto(Intent data) {
		Bitmap photo = null;
		// On API 19 and up the cropped image is read through a URI; below that the crop returns
		// the bitmap itself in the "data" extra.
		if (Build.VERSION.SDK_INT >= 19) {
			if (data.getData() != null) {
				photo = Utils.getBitmapFromUri(data.getData(), activity);

			} else {
				photo = Utils.getBitmapFromUri(uri, activity);
			}
		} else {
			try {
				photo = data.getParcelableExtra("data");
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showLongToast(activity, "返回数据有误,请检查.");
			}

		}
		// A null bitmap only logs an error, and nothing is uploaded.
		if (photo != null) {
			uploadlogo(photo);
		} else {
			Utils.E(" 获取照片失败 ");
		}
	}

	private void uploadlogo(Bitmap bitmap) {
		// The bitmap becomes bytes and then Base64 text, which is sent with the user credentials
		// and channel id; the result arrives in onSuccess as method 105.
		MarketAPI.uploadChannelLogo(activity, this, mSession.getUserId(),
				mSession.getUserName(), channelId,
				new String(Base64Coder.encodeLines(Utils
						.Bitmap2Bytes(bitmap))), mSession.getToken());
		// This toast shows as soon as the request is issued, before the server answers.
		ToastUtil.showLongToast(activity, R.string.upload_logo);
	}

	private void initData() {
		// Null if the launching intent has no "cid" extra; the value is passed as is to both fetch
		// calls.
		channelId = this.getIntent().getStringExtra("cid");
	}

	private void initView() {
		navTitle = (TextView) findViewById(R.id.title);
		navTitle.setText("新增推广渠道");
		backBtn = (ImageView) findViewById(R.id.nav_left_btn);
		searchBtn = (ImageView) findViewById(R.id.nav_right_btn);
		searchBtn.setVisibility(View.GONE);
		searchTv = (TextView) findViewById(R.id.select_all);
		searchTv.setVisibility(View.GONE);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		// Screen starts in the loading state; setViewVisible switches it once the fetch answers.
		mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
		mProgressBar.setVisibility(View.VISIBLE);
		loadView = (FrameLayout) findViewById(R.id.loading);
		mNoData = (TextView) findViewById(R.id.no_data);
		loadView.setVisibility(View.VISIBLE);

		nextBtn = (Button) findViewById(R.id.next_btn);
		logoLl = (LinearLayout) findViewById(R.id.logo_ll);
		sloganLl = (LinearLayout) findViewById(R.id.slogan_ll);
		sloganTv = (TextView) findViewById(R.id.slogan_tv);
		channelNameLl = (LinearLayout) findViewById(R.id.channel_name_ll);
		channelNameTv = (TextView) findViewById(R.id.channel_name_tv);
		channelTypeTv = (TextView) findViewById(R.id.channel_type_tv);
		parentChannelTv = (TextView) findViewById(R.id.parent_channel_tv);
		settlementmethodTv = (TextView) findViewById(R.id.settlement_method_tv);
		parentChannelLl = (LinearLayout) findViewById(R.id.parent_channel_ll);

		pageTitleTv = (TextView) findViewById(R.id.page_title_tv);
		pageTitleLl = (LinearLayout) findViewById(R.id.page_title_ll);

		contenLl = (LinearLayout) findViewById(R.id.content_ll);
		headIv = (ImageView) findViewById(R.id.head_iv);
		backBtn.setOnClickListener(this);
		searchTv.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		logoLl.setOnClickListener(this);
		pageTitleLl.setOnClickListener(this);
		sloganLl.setOnClickListener(this);
		channelNameLl.setOnClickListener(this);
		mNoData.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		// On status 1 the content is the logo path; it is turned into a full URL, shown in headIv
		// and kept in logoUrl for the save request.
		case 105:// 上传渠道logo
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				if (infoAndContent.status == 1) {
					logoUrl = Utils.checkUrlContainHttp("http://www.market.example/",
							infoAndContent.content);
					mSession.getImageLoaderUtil().setImageNetResource(headIv,
							logoUrl, R.drawable.icon_default);
					ToastUtil.showLongToast(this, R.string.upload_success);
				} else {
					ToastUtil.showLongToast(this, R.string.upload_failure);
				}

			} else {
				ToastUtil.showLongToast(this, R.string.upload_failure);
			}
			break;
		case 106:// 获取渠道信息
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				if (infoAndContent.status == 1) {
					// The content string is JSON for one ChannelInfo; its fields fill the form,
					// and the object is kept for the save click.
					channelInfo = JSON.parseObject(infoAndContent.content,
							ChannelInfo.class);
					pageTitleTv.setText(channelInfo.getTuititle());
					sloganTv.setText(channelInfo.getKouhao());
					channelNameTv.setText(channelInfo.getName());
					channelTypeTv.setText(channelInfo.getGroup());
					// The parent-channel row is hidden when the channel has no parent, for example
					// when getFather returns null or "".
					if (TextUtils.isEmpty(channelInfo.getFather())) {
						parentChannelLl.setVisibility(View.GONE);
					} else {
						parentChannelLl.setVisibility(View.VISIBLE);
						parentChannelTv.setText(channelInfo.getFather());
					}

					settlementmethodTv.setText(channelInfo.getChecktype());
					mSession.getImageLoaderUtil().setImageNetResource(headIv,
							Utils.checkUrlContainHttp("http://www.market.example/",
									channelInfo.getTuilogo()),
							R.drawable.icon_default);
					// 16 shows the content; any failure below uses 19, which shows the no-data
					// view the user can tap to retry.
					setViewVisible(16);
				} else {
					setViewVisible(19);
				}
			} else {
				setViewVisible(19);
			}
			break;
		case 109:// 保存渠道信息
			if (obj != null && obj instanceof InfoAndContent) {
				InfoAndContent infoAndContent = (InfoAndContent) obj;
				if (infoAndContent.status == 1) {
					// On a successful save the screen closes and then shows the toast.
					Utils.finish(this);
					ToastUtil.showLongToast(this, R.string.save_success);
				} else {
					ToastUtil.showLongToast(this, R.string.save_failure);
				}

			} else {
				ToastUtil.showLongToast(this, R.string.save_failure);
			}
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// Network errors mirror the failure paths of onSuccess: toasts for upload and save, the
		// retry view for the fetch.
		switch (method) {
		case 105:
			ToastUtil.showLongToast(this, R.string.upload_failure);
			break;
		case 106:
			setViewVisible(19);
			break;
		case 109:
			ToastUtil.showLongToast(this, R.string.save_failure);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			// Sends the current text of the three editable fields together with the stored
			// channelInfo values and logoUrl.
			MarketAPI.saveChannelInfo(this, this, mSession.getUserId(),
					mSession.getUserName(), logoUrl, channelInfo.getPid(),
					channelInfo.getChecktype(), channelInfo.getId(),
					channelNameTv.getText().toString(), sloganTv.getText()
							.toString(), pageTitleTv.getText().toString(),
					mSession.getToken());
			break;
		case R.id.logo_ll:
			// The inflated layout serves only as the anchor view for showAtLocation.
			View view = View
					.inflate(this, R.layout.dialog_user_select_head, null);
			// The popup is built once on the first tap and then reused, and it is shown only while
			// it is not already visible.
			if (menuWindow == null) {
				menuWindow = new SelectPicPopupWindow(activity, itemsOnClick);
				menuWindow.setTitle(R.string.set_channel_logo);
				menuWindow.setPickPhotoFromAlbumVisible();
				menuWindow.showAtLocation(view.findViewById(R.id.mime_view),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			} else {
				if (!menuWindow.isShowing()) {
					menuWindow.showAtLocation(view.findViewById(R.id.mime_view),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;
		case R.id.channel_name_ll:// 频道名称

			// Each editor gets only a title; the edited text comes back through onActivityResult
			// under the request code given here.
			Bundle channelNameBundle = new Bundle();
			channelNameBundle
					.putString("title", getResources().getString(
							R.string.channel_name));
			Utils.toOtherClass(this, EditChannelInfoActivity.class,
					channelNameBundle, REQUEST_EDIT_CHANNEL_NAME);
			break;
		case R.id.slogan_ll:// 推广口号

			Bundle sloganBundle = new Bundle();
			sloganBundle.putString("title",
					getResources().getString(R.string.slogan));
			Utils.toOtherClass(this, EditChannelInfoActivity.class,
					sloganBundle, REQUEST_SLOGAN);
			break;
		case R.id.page_title_ll:// 页头标题
			Bundle pageTitleNundle = new Bundle();
			pageTitleNundle.putString("title",
					getResources().getString(R.string.page_title));
			Utils.toOtherClass(this, EditChannelInfoActivity.class,
					pageTitleNundle, REQUEST_PAGE_TITLE);
			break;
		case R.id.nav_left_btn:
			Utils.finish(this);
			break;
		case R.id.no_data:
			// Retries the fetch and switches to the loading state (17) until onSuccess or onError
			// answers.
			MarketAPI.getChannelInfo(this, this, mSession.getUserId(),
					mSession.getUserName(), channelId, mSession.getToken());
			setViewVisible(17);
			break;

		}
	}

	/**
	 * 从相册中获取图片
	 */
	private void doPickPhotoFromGallery() {
		try {
			// The request code picks the branch in onActivityResult: on API 19 and up the URI is
			// resolved and then cropped, and below that the result goes straight to uploadPhoto.
			if (Build.VERSION.SDK_INT >= 19) {
				startActivityForResult(Utils.startPickPhotoActivity(),
						PHOTO_SELECTED_FROM_KITKAT);
			} else {
				Intent intent = Utils.getPhotoPickIntent(true);
				startActivityForResult(intent, PHOTO_SELECTED_FROM_GALLERY);
			}

			Utils.overridePendingTransition(activity);
		} catch (final ActivityNotFoundException e) {
			notFindPicture();
		}
	}

	/**
	 * 拍照获取图片
	 */
	private void doTakePhoto() {
		try {
			if (!PHOTO_DIR.exists()) {
				PHOTO_DIR.mkdirs();// 创建照片的存储目录
			}
			// The file name comes from Utils.getPhotoFileName, so each shot gets its own file in
			// PHOTO_DIR.
			mCurrentPhotoFile = new File(PHOTO_DIR, Utils.getPhotoFileName());// 给新照的照片文件命名
			final Intent intent = Utils.getTakePickIntent(mCurrentPhotoFile);
			startActivityForResult(intent, PHOTO_SELECTED_FROM_CAMERA);
			Utils.overridePendingTransition(activity);
		} catch (final ActivityNotFoundException e) {
			notFindPicture();
		}
	}

	private void doCropPhoto(File f, int requestCode) {
		try {
			// Crops to 80 by 80; requestCode decides which onActivityResult branch gets the
			// cropped image.
			Utils.cropImageUri(Uri.fromFile(f), 80, 80, requestCode, this);
		} catch (Exception e) {
			notFindPicture();
		}
	}

	/**
	 * 未发现照片
	 */
	private void notFindPicture() {
		ToastUtil.showLongToast(activity, "没有发现照片.");
	}

	/**
	 * Handles the logo popup's buttons; every branch dismisses the popup, including the default
	 * one.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_pick_photo_from_default:
				// A preset picture comes back under PHOTO_SELECTED_FROM_DEFAULT as a resource id,
				// not as an image.
				startActivityForResult(new Intent(activity,
						ChangePictureActivity.class),
						PHOTO_SELECTED_FROM_DEFAULT);
				Utils.overridePendingTransition(activity);
				menuWindow.dismiss();
				break;
			case R.id.btn_pick_photo_from_album:
				doPickPhotoFromGallery();
				menuWindow.dismiss();
				break;
			case R.id.btn_take_photo:
				// The camera is started only when external storage is mounted, because the photo
				// is saved to PHOTO_DIR.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					doTakePhoto();
				} else {
					ToastUtil.showLongToast(activity, "没有SD卡,请检查.");
				}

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

	/**
	 * 16: 显示内容, 17: 显示加载进度, 19: 显示加载失败
	 */
	private void setViewVisible(int num) {
		// 17 hides the content and shows the spinner; 19 shows the retry text in the same frame
		// without the spinner; 16 shows the content and hides the whole loading frame.
		switch (num) {
		case 17:
			contenLl.setVisibility(View.GONE);
			mNoData.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.VISIBLE);
			break;
		case 16:
			contenLl.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
			break;
		case 19:
			contenLl.setVisibility(View.GONE);
			mNoData.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			break;
		}
	}

}
