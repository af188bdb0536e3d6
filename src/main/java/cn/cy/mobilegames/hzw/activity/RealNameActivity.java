/*
 * Runs the real-name verification screen, which collects a name, an ID number, an account typed
 * twice and two photos picked from the gallery. Text watchers copy each field into the str* fields
 * as the user types and update the required hints and check icons. onActivityResult decodes each
 * chosen photo into bitmap1 or bitmap2 and hides the matching add button, and a hidden add button
 * is what marks a photo as chosen. On submit the fields are checked in a fixed order, then
 * MarketAPI.realNameIdentify runs on a worker thread with both bitmaps Base64-encoded. The reply
 * comes back through onSuccess or onError, which close the progress dialog and update the
 * session's identify flag.
 */
package cn.cy.mobilegames.hzw.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.photopick.helper.Bimp;
import cn.cy.mobilegames.hzw.util.Base64Coder;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.FileSizeUtils;
import cn.cy.mobilegames.hzw.util.IDCardValid;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.io.IOException;

/**
 * 实名认证
 */
public class RealNameActivity extends BaseActivity {
    public final static int SET_PICTURE_FORM_CAMERA = 1011;
    private TextView tvSubmit,title, tvUploadTips;
    private TextView tvNameRequired, tvIdRequired, tvAccountRequired, tvAccountAgainRequired;
    private EditText edtName, edtID, edtAccount, edtAccountAgain;
    private ImageView rightBtn, leftBtn, ivNameCheck, ivIdCheck, ivAccountCheck,
            ivAccountAgainCheck, ivAdd1, ivPic1, ivAdd2, ivPic2;
    /**
     * Kept in step with the edit texts by the text watchers, and read by the submit handler and
     * its worker thread instead of reading the views again.
     */
    private String strName, strID, strAccount, strAccountAgain;
    private FrameLayout loadView;
    private ProgressBar mProgressBar;
    private LinearLayout llContent;
    /**
     * Request codes for the photo picker: 1 and 2 name the two photo slots, and the pre-KitKat
     * path adds 2, giving 3 and 4, so onActivityResult treats 1 and 3 as slot one and 2 and 4 as
     * slot two.
     */
    public static final int SELECT_A_PICTURE_AFTER_KIKAT_ONE = 1;
    public static final int SELECT_A_PICTURE_AFTER_KIKAT_TWO = 2;
    public static final int SELECT_A_PICTURE_BEFORE_KIKAT_ONE = 3;
    public static final int SELECT_A_PICTURE_BEFORE_KIKAT_TWO = 4;
    public static final int SET_ALBUM_PICTURE_KITKAT_ONE = 5;
    public static final int SET_ALBUM_PICTURE_KITKAT_TWO = 6;
    /**
     * Decoded photos for the two slots; the submit thread encodes both, so each must be set before
     * a submit gets that far.
     */
    private Bitmap bitmap1, bitmap2;
    private boolean mIsKitKat;
    /**
     * Sizes of the chosen photo files, set together with each bitmap, and compared against 3 when
     * submitting.
     */
    private double picSize1,picSize2;
    private RealNameActivity activity;
    /**
     * Message codes for the handler; only UP_PIC shows anything, and any other code, SHOW_PIC
     * included, ends in the default branch.
     */
    private final int UP_PIC = 1;
    private final int SHOW_PIC = 2;
    private MyHandler handler = new MyHandler();


    /**
     * Runs on the main thread, so a worker thread can post here when it needs a toast shown.
     */
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UP_PIC:
                    try {
                        ToastUtil.showLongToast(activity, "上传头像成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Decided once here and then used by doPickPhotoFromGallery to pick between the two picker
        // paths.
        mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        setContentView(R.layout.activity_name_authentication);
        initView();
    }

    private void initView() {

        llContent = (LinearLayout) findViewById(R.id.ll_content);
        title = (TextView) findViewById(R.id.title);
        loadView = (FrameLayout) findViewById(R.id.loading);

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));

        title.setText("实名认证");

        rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
        leftBtn = (ImageView) findViewById(R.id.nav_left_btn);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        rightBtn.setVisibility(View.GONE);

        edtName = (EditText) findViewById(R.id.edt_name);
        edtID = (EditText) findViewById(R.id.edt_id_num);
        edtAccount = (EditText) findViewById(R.id.edt_alipay_account);
        edtAccountAgain = (EditText) findViewById(R.id.edt_alipay_account_again);
        ivAdd1 = (ImageView) findViewById(R.id.iv_add1);
        ivAdd2 = (ImageView) findViewById(R.id.iv_add2);
        ivPic1 = (ImageView) findViewById(R.id.iv_pic1);
        ivPic2 = (ImageView) findViewById(R.id.iv_pic2);
        tvIdRequired = (TextView) findViewById(R.id.tv_id_required);
        tvNameRequired = (TextView) findViewById(R.id.tv_name_required);
        tvAccountRequired = (TextView) findViewById(R.id.tv_alipay_account_required);
        tvAccountAgainRequired = (TextView) findViewById(R.id.tv_account_again_required);
        ivNameCheck = (ImageView) findViewById(R.id.iv_name_check);
        ivIdCheck = (ImageView) findViewById(R.id.iv_id_check);
        ivAccountCheck = (ImageView) findViewById(R.id.iv_account_check);
        ivAccountAgainCheck = (ImageView) findViewById(R.id.iv_account_again_check);
        tvUploadTips = (TextView) findViewById(R.id.tv_upload_tips);

        leftBtn.setOnClickListener(onClick);
        tvSubmit.setOnClickListener(onClick);
        ivAdd1.setOnClickListener(onClick);
        ivAdd2.setOnClickListener(onClick);
        ivPic1.setOnClickListener(onClick);
        ivPic2.setOnClickListener(onClick);

        // Starts each string from the field's current text, so submit reads an empty string rather
        // than null if the user never types.
        strName = edtName.getText().toString();
        strID = edtID.getText().toString();
        strAccount = edtAccount.getText().toString();
        strAccountAgain = edtAccountAgain.getText().toString();

        // Loads optional HTML help text from a file under external storage; if the read gives
        // nothing, the layout's own tip text stays.
        String strTips = FileSizeUtils.readFile(FileSizeUtils.getExternalStoragePath() + "/app_text" + "/" + "sfrzhelp.txt", activity);
        if(!Utils.isEmpty(strTips)){
            tvUploadTips.setText(Html.fromHtml(strTips));
        }

        // The name watcher only hides the required hint or shows it; it hides the check icon when
        // the field is empty and never shows it.
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strName = edtName.getText().toString();
                if (strName.length() > 0) {
                    tvNameRequired.setVisibility(View.GONE);
                } else {
                    tvNameRequired.setVisibility(View.VISIBLE);
                    ivNameCheck.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Checks the ID on every keystroke: a non-empty value shows the check icon, with the error
        // image when IDCardValid rejects it and the check image when it passes.
        edtID.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strID = edtID.getText().toString();
                if (strID.length() > 0) {
                    tvIdRequired.setVisibility(View.GONE);
                    ivIdCheck.setVisibility(View.VISIBLE);
                    IDCardValid iCardValid = new IDCardValid(strID);
                    if (!iCardValid.validate()) {
                        ivIdCheck.setImageResource(R.drawable.icon_error);
                    } else {
                        ivIdCheck.setImageResource(R.drawable.icon_check);
                    }
                } else {
                    tvIdRequired.setVisibility(View.VISIBLE);
                    ivIdCheck.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strAccount = edtAccount.getText().toString();
                if (strAccount.length() > 0) {
                    tvAccountRequired.setVisibility(View.GONE);
                } else {
                    tvAccountRequired.setVisibility(View.VISIBLE);
                    ivAccountCheck.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtAccountAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strAccountAgain = edtAccountAgain.getText().toString();
                if (strAccountAgain.length() > 0) {
                    tvAccountAgainRequired.setVisibility(View.GONE);
                } else {
                    tvAccountAgainRequired.setVisibility(View.VISIBLE);
                    ivAccountAgainCheck.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Shared click handler for back, the four photo views and submit; the image view and the add
     * button of each slot open the same picker.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.nav_left_btn:
                    Utils.finish(activity);
                    break;
                case R.id.iv_pic1:
                case R.id.iv_add1:
                    // Slot one passes 1, which becomes request code 3 on the pre-KitKat path.
                    doPickPhotoFromGallery(SELECT_A_PICTURE_AFTER_KIKAT_ONE);
                    break;
                case R.id.iv_pic2:
                case R.id.iv_add2:
                    doPickPhotoFromGallery(SELECT_A_PICTURE_AFTER_KIKAT_TWO);
                    break;
                // Checks run in this order and stop at the first failure: name, account present,
                // account format, account confirmation, ID present, ID valid, both photos chosen,
                // file size; only when all pass does the request start.
                case R.id.tv_submit: // 提交审核
                    if (strName.length() <= 0) {
                        ToastUtil.showShortToast(activity, "姓名不能为空");
                    }
                    else if (strAccount.length() <= 0) {
                        ToastUtil.showLongToast(activity, "亲,您还没填写支付宝账号呢");
                    }
                    else if (strAccount.contains("@") && !Utils.isEmail(strAccount)) {
                        ToastUtil.showShortToast(activity, "亲,您的支付宝账号不合法哦>_<");
                    }
                    else if (!strAccount.contains("@") && !Utils.isMobileNO(strAccount)) {
                        ToastUtil.showShortToast(activity, "亲,您的支付宝账号不合法哦>_<");
                    }
                    else if (!strAccountAgain.equals(strAccount)) {
                        ToastUtil.showLongToast(activity, "两次输入的支付宝账号不一致");
                    }
                    else if (strID.length() <= 0) {
                        ToastUtil.showShortToast(activity, "亲,您还没填写身份证号呢");
                    } else {
                        // The ID is checked again here because the watcher only changes an icon
                        // and does not block submitting; the break leaves the switch with no
                        // request sent.
                        if(!TextUtils.isEmpty(strID)) {
                            IDCardValid iCardValid = new IDCardValid(strID);
                            if (!iCardValid.validate()) {
                                ToastUtil.showLongToast(activity, "您的身份证号不合法");
                                break;
                            }
                        }
                        // A visible add button means that slot has no photo yet; onActivityResult
                        // and setIdentifyInfo hide the buttons once a picture is in place.
                        if (ivAdd1.getVisibility() == View.VISIBLE || ivAdd2.getVisibility() == View.VISIBLE) {
                            ToastUtil.showShortToast(activity, "亲,您还未上传图片呢");
                        } else {
                                // The size check fails only when both picSize values are above 3;
                                // one large photo on its own goes on to upload.
                                if (picSize1>3 && picSize2> 3) {
                                    ToastUtil.showShortToast(activity, "您上传的图片过大,请重新上传~");
                                } else {
                                    // The dialog is closed in onSuccess or onError. The network
                                    // call and the Base64 encoding of both bitmaps run on a new
                                    // thread to keep that work off the main thread.
                                    DialogUtil.startProgressDialog(activity, "");
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MarketAPI.realNameIdentify(activity, activity, strName, strID,
                                                    mSession.getToken(), new String(Base64Coder.encodeLines(Utils.Bitmap2Bytes(bitmap1))),
                                                    new String(Base64Coder.encodeLines(Utils.Bitmap2Bytes(bitmap2))),
                                                    strAccount, mSession.getIMEI());
                                        }
                                    }).start();
                                }
                        }
                    }
                    break;
            }
        };
    };


    @SuppressLint("InlinedApi")
    private void doPickPhotoFromGallery(int flag) {
        try {
            if (mIsKitKat) {
                Utils.selectImageUriAfterKikat(flag, this);
            } else {
                Intent intent = Utils.getPhotoPickIntent(true);
                // Example: flag 2 starts the picker with request code 4, which onActivityResult
                // maps to slot two.
                activity.startActivityForResult(intent, flag + 2);
                Utils.overridePendingTransition(activity);
            }

        } catch (ActivityNotFoundException e) {
            ToastUtil.showLongToast(activity, "没有发现照片.");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Slot one's pre- and post-KitKat codes share this branch, because both return the
                // picked image in the intent.
                case SELECT_A_PICTURE_AFTER_KIKAT_ONE:
                case SELECT_A_PICTURE_BEFORE_KIKAT_ONE:
                    if (data != null) {
                        Uri uri = data.getData();
                        String picturePath = "";
                        // On MIUI the Uri is rebuilt by Utils.getPictureUri before it is queried;
                        // if the query gives no cursor, picturePath stays empty.
                        if (Utils.isMIUI()) {
                            uri = Utils.getPictureUri(data, activity);
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursormi = managedQuery(uri, proj, null, null, null);

                            if (cursormi != null) {
                                int column_index = cursormi
                                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                                cursormi.moveToFirst();
                                picturePath = cursormi.getString(column_index);
                            }
                        } else {
                            // Reads the DATA column to turn the content Uri into a file path,
                            // which Bimp and FileSizeUtils need.
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(uri,
                                    filePathColumn, null, null, null);

                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                            cursor.close();
                        }
                        // If decoding throws, bitmap1 keeps its previous value and the slot is
                        // left as it was.
                        try {
                            bitmap1 = Bimp.revitionImageSize(picturePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }

                        // Hiding the add button here marks slot one as filled for the submit
                        // check.
                        ivAdd1.setVisibility(View.GONE);
                        ivPic1.setVisibility(View.VISIBLE);
                        ivPic1.setImageBitmap(bitmap1);
                        // Measured from the same path that was decoded, so the size matches the
                        // bitmap now held.
                        picSize1 = FileSizeUtils.getFileOrFilesSize(picturePath, 3);
                    } else {
                        ToastUtil.showLongToast(activity, "无法获取返回照片信息,请检查.");
                    }
                    break;
                // Slot two repeats slot one's steps but writes bitmap2, picSize2 and the second
                // pair of views.
                case SELECT_A_PICTURE_AFTER_KIKAT_TWO:
                case SELECT_A_PICTURE_BEFORE_KIKAT_TWO:
                    if (data != null) {

                        Uri uri = data.getData();
                        String picturePath = "";
                        if (Utils.isMIUI()) {
                            uri = Utils.getPictureUri(data, activity);
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursormi = managedQuery(uri, proj, null, null, null);

                            if (cursormi != null) {
                                int column_index = cursormi
                                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                                cursormi.moveToFirst();
                                picturePath = cursormi.getString(column_index);
                            }
                        } else {
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(uri,
                                    filePathColumn, null, null, null);

                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                            cursor.close();
                        }
                        try {
                            bitmap2 = Bimp.revitionImageSize(picturePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }
                        ivAdd2.setVisibility(View.GONE);
                        ivPic2.setVisibility(View.VISIBLE);
                        ivPic2.setImageBitmap(bitmap2);
                        picSize2 =  FileSizeUtils.getFileOrFilesSize(picturePath, 3);
                    } else {
                        ToastUtil.showLongToast(activity, "无法获取返回照片信息,请检查.");
                    }
                    break;
            }
        }
    }


    @Override
    public void onSuccess(int method, Object obj) {
        DialogUtil.stopProgressDialog();
        switch (method) {
            case 135:
                if (obj != null) {
                    Object data = ApiResponseFactory.parseInfoAndContent(obj.toString());
                    if (data != null && data instanceof InfoAndContent) {
                        InfoAndContent item = (InfoAndContent) data;

                        if (item != null) {
                            // When status is 1, item.msg is shown after the session update, and
                            // any other status shows item.msg alone.
                            if (item.status == 1) {
                                // helpcheck 0 marks the session as not identified and stays on
                                // this screen, so the user can change the form and submit again.
                                if (item.helpcheck == 0) {
                                    mSession.setIdentify(false);
                                } else {
                                    // helpcheck 1 marks the session as identified and opens
                                    // ApplyContentActivity. Any other non-zero value leaves the
                                    // flag as it was, and both cases close this screen.
                                    if (item.helpcheck == 1) {
                                        mSession.setIdentify(true);
                                        Utils.toOtherClass(activity, ApplyContentActivity.class);
                                    }
                                    Utils.finish(activity);
                                }

                                ToastUtil.showLongToast(activity, item.msg);
                            } else {
                                ToastUtil.showLongToast(activity, item.msg);
                            }
                        } else {
                            ToastUtil.showLongToast(this, "认证失败!");
                        }
                    } else {
                        ToastUtil.showLongToast(this, "认证失败!");
                    }
                } else {
                    ToastUtil.showLongToast(this, "认证失败!");
                }
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        DialogUtil.stopProgressDialog();
        switch (method) {
            default:
                ToastUtil.showLongToast(this, "亲,网络出问题了>_<");
                break;
        }
    }

    /**
     * Fills the form from an earlier result's content JSON, using keys user_realname, zfbnum,
     * user_idnumber, pic1 and pic2, and puts the same account in both account fields so the
     * confirmation check passes. Loading is shown first, and showContent reverses it.
     */
    private void setIdentifyInfo(final InfoAndContent result) {
        showLoading();
        final String name = JsonMananger.getObjectJson(result.content, "user_realname");
        final String account = JsonMananger.getObjectJson(result.content, "zfbnum");
        final String ID = JsonMananger.getObjectJson(result.content, "user_idnumber");
        final String pic1 = JsonMananger.getObjectJson(result.content, "pic1");
        final String pic2 = JsonMananger.getObjectJson(result.content, "pic2");
        edtName.setText(Utils.checkEmpty(name));
        edtAccount.setText(Utils.checkEmpty(account));
        edtAccountAgain.setText(Utils.checkEmpty(account));
        edtID.setText(Utils.checkEmpty(ID));
        mLoaderUtil.setImageNetResource(ivPic1, pic1, R.drawable.icon_default);
        mLoaderUtil.setImageNetResource(ivPic2, pic2, R.drawable.icon_default);
        // Hiding both add buttons lets the submit check treat the loaded remote images as chosen
        // photos.
        ivAdd1.setVisibility(View.GONE);
        ivAdd2.setVisibility(View.GONE);

        // Downloads both images again as bitmaps off the main thread, so a resubmit has data to
        // encode, then posts SHOW_PIC to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap1 = Utils.returnBitmap(pic1);
                bitmap2 = Utils.returnBitmap(pic2);
                Message message = new Message();
                message.what = SHOW_PIC;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * showContent and showLoading flip the content area against the loading frame and spinner, so
     * only one of them is visible at a time.
     */
    private void showContent() {
        llContent.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void showLoading() {
        llContent.setVisibility(View.GONE);
        loadView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

}
