/*
 * Runs the screen that either submits a new help application or adds text and pictures to an
 * existing one, choosing edit mode when the intent carries a "helpinfo" HelpDetailInfo extra.
 * onCreate builds the views first, then setHelpInfo limits the title and description length in
 * edit mode and reloads the existing pictures on a HandlerThread into the static
 * Bimp.tempSelectBitmap list, posting message 2 to the main-thread handler to reveal the form.
 * That shared list feeds GridAdapter, AlbumActivity and GalleryActivity, and it is cleared on
 * entry and on destroy. Submitting validates the fields and calls MarketAPI on a new thread. On a
 * status-1 reply, onSuccess queues one upload per picture on the thread pool and counts successful
 * replies until all are in, then finishes. The title picture comes from the gallery through
 * onActivityResult, with a crop step on API 19 and above.
 */
package cn.cy.mobilegames.hzw.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.Constants;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.HelpDetailInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.photopick.activity.AlbumActivity;
import cn.cy.mobilegames.hzw.photopick.activity.GalleryActivity;
import cn.cy.mobilegames.hzw.photopick.helper.Bimp;
import cn.cy.mobilegames.hzw.photopick.helper.ImageItem;
import cn.cy.mobilegames.hzw.photopick.helper.PublicWay;
import cn.cy.mobilegames.hzw.photopick.helper.Res;
import cn.cy.mobilegames.hzw.util.Base64Coder;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.FileSizeUtils;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import java.io.FileNotFoundException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApplyContentActivity extends BaseActivity {

    private TextView title, tvSubmit,tvNowPoint, tvGetMost, tvHelpCount,
            tvTitleCount, tvDescCount, tvTips ,tvAddTime,tvOriginalContent,tvOriginalTitle,tvDescLimit,tvTitleLimit;
    private ImageView rightBtn, leftBtn, ivTitleLogo,ivApplyCountTip;
    private LinearLayout llContent,llTitlePic,llCurrentCount,llMostCount,llHelpCount,llPayCount,llAddContent;
    private ApplyContentActivity activity;
    private GridView gridview;
    private EditText edtTitle, edtDesc, edtContact, edtPay;
    /**
     * Mirrors of the four input fields, kept current by the TextWatchers set up in initView;
     * submit reads them, and the grid's add cell passes them to AlbumActivity in a Bundle.
     */
    private String strTitle, strDesc, strContact, strPay,editCode;
    /**
     * True on API 19 and above; it picks the gallery-and-crop route in doPickPhotoFromGallery
     * instead of the older pick intent.
     */
    private boolean mIsKitKat;
    private String mAlbumPicturePath;
    public static final int PHOTO_SELECTED_FROM_CAMERA = 2023;
    /**
     * Request codes matched in onActivityResult: 48 leads to a crop started with 50, and 49
     * returns the bitmap directly in the "data" extra.
     */
    public static final int SELECT_A_PICTURE_AFTER_KIKAT = 48;
    public static final int SELECT_A_PICTURE_BEFORE_KIKAT = 49;
    public static final int SET_ALBUM_PICTURE_KITKAT = 50;
    public static Bitmap bimap;
    /**
     * Title picture bitmap, set by the crop result, the pre-KitKat pick result, or the edit-mode
     * loader thread; a new application is refused while it is null, and it is Base64-encoded into
     * the request.
     */
    private Bitmap titleLogo = null;
    private FrameLayout loadView;
    private ProgressBar mProgressBar;
    private boolean isEdit = false;
    private HelpDetailInfo helpDetailInfo;
    private String helpId;
    /**
     * Picture URLs of the help being edited, read one by one by the loader thread.
     */
    private String [] image;
    /**
     * Looper-backed handler, thread and task that fetch existing pictures off the main thread;
     * created only in edit mode when images exist, so onDestroy checks mRunnable before using
     * imageHandler.
     */
    private Handler imageHandler;
    private HandlerThread handlerThread;
    private Runnable mRunnable;
    /**
     * Keeps the loader loop running; onDestroy sets it false so the loop stops before the next
     * picture.
     */
    private boolean mWorking = false;
    /**
     * Starts as the camera icon id and becomes 0 once a title picture is shown; the submit check
     * compares against the icon id to tell whether a picture was chosen.
     */
    private int defaultPic = R.drawable.icon_camera;
    /**
     * Count of picture uploads answered with status 1 since the last postHelpPic call.
     */
    private int postSuccessCount = 0;
    private GridAdapter adapter;
    /**
     * Runs the picture uploads: 3 core threads, up to 5, and a queue of 128. With 9 pictures, 3
     * run at once and 6 wait in the queue, because extra threads beyond the core are only added
     * when the queue is full.
     */
    private ThreadPoolExecutor poolExecutor;
    private int ContentLength;
    /**
     * Characters still allowed in the title in edit mode; it stays 0 for a new application, and
     * the submit check skips the empty-title error in edit mode when it is 0.
     */
    private int titleLength;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no extra was sent, which leaves the screen in new-application mode.
        helpDetailInfo = (HelpDetailInfo)getIntent().getSerializableExtra("helpinfo");
        Res.init(this);
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
        PublicWay.activityList.add(this);
        activity = ApplyContentActivity.this;
        mIsKitKat = Build.VERSION.SDK_INT >= 19;
        setContentView(R.layout.activity_apply_content);
        initView();
        // Must follow initView, since it writes to the views found there; the contact text it sets
        // is copied into strContact by the watcher already attached.
        setHelpInfo();
        // Created here but used only from onSuccess, after a server reply, so it exists before any
        // upload is queued.
        poolExecutor =  new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS,
                               new LinkedBlockingDeque<Runnable>(128));
    }

    /**
     * In edit mode, switches the title and hides the pay, count and title-picture rows. It limits
     * the new title and description text to what fits beside the existing text, then loads the
     * existing pictures before showing the form.
     */
    private void setHelpInfo() {
        // The list is static and outlives this screen, so pictures from an earlier visit are
        // dropped before anything is loaded.
        if (!Bimp.tempSelectBitmap.isEmpty()) {//如果有上次的图片记录，清除
            Bimp.tempSelectBitmap.clear();
        }
        if(helpDetailInfo != null) {
            showLoading();
            isEdit = true;
            title.setText("互助内容补充");
            edtTitle.setHint(getResources().getString(R.string.describe_short));
            edtDesc.setHint(getResources().getString(R.string.describe_detail));
            edtContact.setText(Utils.checkEmpty(helpDetailInfo.getTellnumber()));
            llTitlePic.setVisibility(View.GONE);
            llCurrentCount.setVisibility(View.GONE);
            llMostCount.setVisibility(View.GONE);
            llPayCount.setVisibility(View.GONE);
            llHelpCount.setVisibility(View.GONE);
            String title_first = Utils.checkEmpty(helpDetailInfo.getTitle_one());
            String title_second = Utils.checkEmpty(helpDetailInfo.getTitle_two());
            String title = Utils.checkEmpty(helpDetailInfo.getTitle());
            tvOriginalTitle.setText("标题内容:"+title+title_first+title_second);
            tvOriginalTitle.setVisibility(View.VISIBLE);
            // The three title parts share a 20-character budget. For example, lengths 8, 5 and 0
            // leave 7. If the parts already exceed 20, the limit becomes 0 and the LengthFilter
            // blocks any new title text.
            if (20-title.length()-title_first.length()-title_second.length() >=0) {
                titleLength = 20-title.length()-title_first.length()-title_second.length();
            } else {
                titleLength = 0;
            }
            InputFilter[] titleFilters = { new InputFilter.LengthFilter(titleLength)};
            edtTitle.setFilters(titleFilters);
            tvTitleLimit.setText("/"+titleLength);
            String content = Utils.checkEmpty(helpDetailInfo.getDescription());
            String fist_modify = Utils.checkEmpty(helpDetailInfo.getDescription_one());
            String second_modify = Utils.checkEmpty(helpDetailInfo.getDescription_two());
            tvOriginalContent.setText("正文内容:"+content+fist_modify+second_modify);
            llAddContent.setVisibility(View.VISIBLE);
            int length;
            // Same budget rule with 150 characters for the description parts. For example, lengths
            // 120, 20 and 0 leave 10, which also shows as "/10" in tvDescLimit.
            if (150 - content.length()-fist_modify.length()-second_modify.length() >= 0) {
                length = 150 - content.length()-fist_modify.length()-second_modify.length();
            }else {
                length = 0;
            }
            InputFilter[] filters = { new InputFilter.LengthFilter(length) };
            edtDesc.setFilters(filters);
            tvDescLimit.setText("/"+length);
            helpId = helpDetailInfo.getId();
            editCode = helpDetailInfo.getEditcode();
            // An existing logo is shown from the network, and defaultPic is cleared so the screen
            // counts a title picture as present.
            if (helpDetailInfo.getHelplogo() != null && !helpDetailInfo.getHelplogo().equals("")) {
                mLoaderUtil.setImageNetResource(ivTitleLogo,helpDetailInfo.getHelplogo(),R.drawable.icon_default);
                defaultPic = 0;
            }
            if (helpDetailInfo.getImages() != null) {
                image = helpDetailInfo.getImages();
                handlerThread = new HandlerThread("loadimage");
                handlerThread.start();
                imageHandler = new Handler(handlerThread.getLooper());
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mWorking = true;
                        // Each URL is fetched on this thread with Utils.returnBitmap and appended
                        // to the shared list. Once i passes the last index, the logo bitmap is
                        // fetched and message 2 is sent, and the loop ends.
                        for (int i = 0; mWorking; i++) {
                            if (i < image.length) {
                                ImageItem item = new ImageItem();
                                item.setImagePath(image[i]);
                                item.setBitmap(Utils.returnBitmap(image[i]));
                                Bimp.tempSelectBitmap.add(item);
                            } else {
                                if(helpDetailInfo.getHelplogo() != null && !helpDetailInfo.getHelplogo().equals("")) {
                                    titleLogo = Utils.returnBitmap(helpDetailInfo.getHelplogo());
                                }
                                Message message = new Message();
                                message.what = 2;
                                // handler belongs to the main thread, so showContent and the grid
                                // refresh in message 2 run there rather than on the loader thread.
                                handler.sendMessage(message);
                                mWorking = false;
                                break;
                            }
                        }
                    }
                };
                imageHandler.post(mRunnable);
            }else {
                // Without images there is nothing to wait for, so the form replaces the loading
                // view at once; otherwise it stays hidden until message 2.
                showContent();
            }
        }
    }

    private void initView() {
        loadView = (FrameLayout)findViewById(R.id.loading);
        llContent = (LinearLayout)findViewById(R.id.ll_content);
        llTitlePic = (LinearLayout) findViewById(R.id.ll_title_pic);
        llCurrentCount = (LinearLayout) findViewById(R.id.ll_current_helpcount);
        llMostCount = (LinearLayout) findViewById(R.id.ll_most_count);
        llHelpCount = (LinearLayout) findViewById(R.id.ll_help_count);
        llPayCount = (LinearLayout) findViewById(R.id.ll_pay_count);
        title = (TextView) findViewById(R.id.title);
        title.setText("申请互助");
        rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
        leftBtn = (ImageView) findViewById(R.id.nav_left_btn);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        rightBtn.setVisibility(View.GONE);
        edtTitle = (EditText) findViewById(R.id.edt_title);
        edtDesc = (EditText) findViewById(R.id.edt_desc);
        edtContact = (EditText) findViewById(R.id.edt_contact);
        edtPay = (EditText) findViewById(R.id.edt_pay);
        tvTitleCount = (TextView) findViewById(R.id.tv_title_input_count);
        tvDescCount = (TextView) findViewById(R.id.tv_desc_input_count);
        ivTitleLogo = (ImageView) findViewById(R.id.iv_title_logo);
        tvTips = (TextView) findViewById(R.id.tv_apply_tips);
        mProgressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Replaces the progress bar's spinner drawable with LoadingDrawable.
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        tvNowPoint = (TextView) findViewById(R.id.tv_now_point);
        tvNowPoint.setText(mSession.getCount_credit() + " 助点");
        tvGetMost = (TextView) findViewById(R.id.tv_get_most_point);
        ivApplyCountTip = (ImageView) findViewById(R.id.iv_apply_count);
        tvHelpCount = (TextView) findViewById(R.id.tv_help_count);
        tvHelpCount.setText(mSession.getChanceCount() + " 次申助机会");
        tvAddTime = (TextView)findViewById(R.id.tv_add_time);
        tvAddTime.setText("补充时间 : "+ Utils.formatDates(System.currentTimeMillis()));
        tvOriginalContent = (TextView)findViewById(R.id.tv_original_content);
        tvOriginalTitle = (TextView)findViewById(R.id.tv_original_title);
        llAddContent = (LinearLayout)findViewById(R.id.ll_add_content);
        tvDescLimit = (TextView)findViewById(R.id.tv_desc_limit);
        tvTitleLimit = (TextView)findViewById(R.id.tv_title_limit);
        // The pay hint embeds a multiplier read from a text file under external storage, with its
        // size set by sethint.
        String strTipsPayMultiple = FileSizeUtils.getExternalStoragePath() + "/app_text" + "/"+ "multiple.txt";
        String payMultiple = FileSizeUtils.readFile(strTipsPayMultiple, activity);
        sethint(edtPay, "最高可获支付助点数的"+payMultiple+"倍");
        leftBtn.setOnClickListener(onClick);
        tvSubmit.setOnClickListener(onClick);
        ivTitleLogo.setOnClickListener(onClick);
        ivApplyCountTip.setOnClickListener(onClick);
        // Snapshots taken before any typing, so the submit length checks work on strings even if a
        // field is never touched.
        strTitle = edtTitle.getText().toString();
        strDesc = edtDesc.getText().toString();
        strPay = edtPay.getText().toString();
        strContact = edtContact.getText().toString();
        String strTipsPath = FileSizeUtils.getExternalStoragePath() + "/app_text" + "/"+ "fbhzhelp.txt";
        String strTips = FileSizeUtils.readFile(strTipsPath, activity);
        // Tips text is read from another file and rendered as HTML only when it is non-empty.
        if (!Utils.isEmpty(strTips)){
           tvTips.setText(Html.fromHtml(strTips));
        }
        //标题
        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strTitle = edtTitle.getText().toString();
                // The counter shows the current character count; the limit set by LengthFilter
                // appears separately in tvTitleLimit.
                tvTitleCount.setText(strTitle.length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strDesc = edtDesc.getText().toString();
                tvDescCount.setText(strDesc.length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strContact = edtContact.getText().toString();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // strPay is copied before the corrections below. Each setText call re-enters this
                // watcher with the corrected text, and that pass updates strPay again.
                strPay = edtPay.getText().toString();
                if(s.toString().contains(".")) {
                    // Keeps at most two decimals. For "12.345": the dot is at 2, length 6, and
                    // 6-1-2 = 3 > 2, so the text is cut to index 5, giving "12.34", with the
                    // cursor moved to the end.
                    if (s.length()-1-s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edtPay.setText(s);
                        edtPay.setSelection(s.length());
                    }
                }

                // substring(0) is the whole text, so this matches only a lone ".". That becomes
                // "0." with the cursor after both characters.
                if(s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edtPay.setText(s);
                    edtPay.setSelection(2);
                }

                // A leading zero not followed by a dot is cut back to "0"; "05" becomes "0".
                // Otherwise the preview is 100 times the amount, so "0.5" shows "50.0助点".
                if(s.toString().startsWith("0")
                        &&s.toString().trim().length()>1
                        && !s.toString().substring(1, 2).equals(".")) {
                    edtPay.setText(s.subSequence(0, 1));
                    edtPay.setSelection(1);
                } else if (strPay != null && !strPay.equals("")) {
                    float most = Float.parseFloat(strPay);
                    tvGetMost.setText(100 * most + "助点");
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /**已选图片**/
        gridview = (GridView) findViewById(R.id.noScrollgridview);
        gridview.setSelector(new ColorDrawable(0));
        adapter = new GridAdapter(this);
        adapter.update();
        gridview.setAdapter(adapter);
        // The height is set from the cells so all of them show at once. onResume and message 2
        // repeat this whenever the picture count may have changed.
        Utils.setGridViewHeightByChildren(gridview);//设置GRIDVIEW的显示高度
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cell at index size is the trailing camera cell, which opens AlbumActivity
                // with the typed text. Any other cell opens GalleryActivity on that picture's
                // index.
                if (position == Bimp.tempSelectBitmap.size()) {
                    Intent intent = new Intent(ApplyContentActivity.this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", strTitle);
                    bundle.putString("content", strDesc);
                    bundle.putString("contact", strContact);
                    bundle.putString("pay_point", strPay);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                } else {
                    Intent intent = new Intent(ApplyContentActivity.this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_title_logo:
                    doPickPhotoFromGallery();
                    break;
                case R.id.nav_left_btn:
                    Utils.finish(activity);
                    break;
                case R.id.iv_apply_count:
                    Utils.toOtherClass(activity, ApplyHelpCountActivity.class);
                    break;
                case R.id.tv_submit:
                    // The contact is re-read here rather than trusted to the watcher, so the check
                    // below sees the field as it is now.
                    strContact = edtContact.getText().toString();
                    // The checks run in order, and only the first failure is shown. A new
                    // application also needs a title picture and a pay amount; an edit skips both,
                    // and needs no title when the title has no characters left.
                    if (strTitle.length() <= 0 && (!isEdit || titleLength > 0)) {
                        ToastUtil.showShortToast(activity, "标题不能为空");
                    } else if (strDesc.length() <= 0) {
                        ToastUtil.showShortToast(activity, "亲,您还没填写描述内容");
                    } else if (!isEdit && (defaultPic == R.drawable.icon_camera || titleLogo == null)) {
                        ToastUtil.showShortToast(activity, "亲,您还未上传标题图片呢");
                    } else if (Bimp.tempSelectBitmap.size() == 0) {
                        ToastUtil.showShortToast(activity, "亲,您还未上传相关图片呢");
                    } else if (strContact.length() > 0
                            && Utils.isMobileNO(strContact)) {
                        if(!isEdit && strPay.length() <= 0) {
                            ToastUtil.showShortToast(activity, "支付助点不能为空");
                        }else {
                            // The dialog opened here is closed in onError, in the failure branches
                            // of onSuccess, in postHelpPic when the id is null, or after the last
                            // picture upload succeeds.
                            DialogUtil.startProgressDialog(activity, "");
                            if(isEdit) {
                                // Edit mode sends the help id and editCode with the new text but
                                // no pay amount and no title picture; the call runs on its own
                                // thread, off the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("---hze---", "log1");
                                        MarketAPI.editApplyHelp(activity, activity,
                                                strContact, strTitle, strDesc,
                                                mSession.getToken(), mSession.getIMEI(),
                                                helpId,editCode);
                                    }
                                }).start();
                            }else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("---hze---", "log2"+isEdit);
                                        // A new application sends the pay amount and the title
                                        // picture as Bitmap bytes encoded to Base64 lines.
                                        // titleLogo is non-null here because the earlier check
                                        // refused a null picture.
                                        MarketAPI.applyHelp(activity, activity,
                                                strContact, strTitle, strPay,
                                                strDesc, mSession.getToken(), mSession.getIMEI(),
                                                new String(Base64Coder.encodeLines(Utils.Bitmap2Bytes(titleLogo))));
                                    }
                                }).start();
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(activity, "联系方式填写有误");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 137:
                // On status 1 the pictures are uploaded next; on other statuses the dialog is
                // closed here.
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent result = (InfoAndContent) obj;
                    if (result != null) {
                        if (result.status == 1) {
                            // Edit mode uploads the pictures against the help id it already has.
                            if(isEdit) {
                                ToastUtil.showLongToast(activity, result.msg);
                                postHelpPic(helpId);
                            }else {
                                // A new application reads the new id and "addhelpnum" from the
                                // reply content, stores that count in the session as the remaining
                                // chances, and uploads the pictures under that id.
                                String hid = JsonMananger.getObjectJson(result.content, "id");
                                String applyCount = JsonMananger.getObjectJson(result.content, "addhelpnum");
                                mSession.setChanceCount(applyCount);
                                ToastUtil.showLongToast(activity, result.msg);
                                postHelpPic(hid);
                            }
                        } else {
                            String helpcheck = JsonMananger.getObjectJson(
                                    result.content, "helpcheck");
                            // A "helpcheck" of "0" clears the session's identity flag, opens
                            // RealNameActivity and closes this screen; any other value only shows
                            // the message.
                            if (helpcheck != null && helpcheck.equals("0")) {
                                DialogUtil.stopProgressDialog();
                                mSession.setIdentify(false);
                                Utils.toOtherClass(activity,
                                        RealNameActivity.class);
                                ToastUtil.showLongToast(activity, result.msg);
                                Utils.finish(this);
                            } else {
                                DialogUtil.stopProgressDialog();
                                ToastUtil.showLongToast(activity, result.msg);
                            }
                        }
                    }
                }
                break;
            case 141:
                if (obj != null && obj instanceof InfoAndContent) {
                    InfoAndContent result = (InfoAndContent) obj;
                    if (result != null) {
                        if (result.status == 1) {
                            // Each picture gets its own reply, so the screen closes only when the
                            // count reaches the list size. With 3 pictures, the third success
                            // stops the dialog and finishes. A failure reply closes the dialog and
                            // leaves the screen open.
                            postSuccessCount += 1;
                            if (postSuccessCount >= Bimp.tempSelectBitmap.size()) {
                                DialogUtil.stopProgressDialog();
                                if(isEdit) {
                                    // The session flag is set only after an edit.
                                    mSession.setEditRefresh(true);
                                }
                                ToastUtil.showLongToast(activity, result.msg);
                                Utils.finish(this);
                            }
                        } else {
                            DialogUtil.stopProgressDialog();
                            ToastUtil.showLongToast(activity, "提交失败,请重试");
                        }
                    }
                }
             break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // The dialog is stopped for any method, but the network toast appears only for 137 and
        // 141.
        DialogUtil.stopProgressDialog();
        switch (method) {
            case 137:
            case 141:
                ToastUtil.showShortToast(activity, "亲,网络连接出问题啦>_<");
                break;
            default:
                break;
        }
    }

    /**
     * Queues one upload per picture in the shared list, each sent with the given help id and the
     * session token; a null id only closes the dialog and shows an error.
     */
    private void postHelpPic(final String hid) {
        if (hid != null) {
            // Reset before queuing so that onSuccess counts only the replies from this batch.
            postSuccessCount = 0;
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                // Each task captures its bitmap now; the Base64 encoding then happens on a pool
                // thread instead of the main thread.
                final Bitmap bitmap = Bimp.tempSelectBitmap.get(i).getBitmap();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        MarketAPI.postHelpPic(ApplyContentActivity.this, ApplyContentActivity.this,
                                hid, mSession.getToken(),
                                new String(Base64Coder.encodeLines(Utils.Bitmap2Bytes(bitmap))));
                    }
                };
                poolExecutor.execute(runnable);
            }
        } else {
            DialogUtil.stopProgressDialog();
            ToastUtil.showShortToast(activity, "互助信息出错");
        }
    }

    public String getString(String s) {
        String path = null;
        if (s == null)
            return "";
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return path;
    }

    /**
     * On API 19 and above, selection goes through Utils.selectImageUriAfterKikat with code 48,
     * whose result is then cropped. Older versions use Utils.getPhotoPickIntent with code 49. A
     * missing gallery app shows a toast instead of crashing.
     */
    @SuppressLint("InlinedApi")
    private void doPickPhotoFromGallery() {
        try {
            if (mIsKitKat) {
                Utils.selectImageUriAfterKikat(SELECT_A_PICTURE_AFTER_KIKAT,
                        activity);
            } else {
                Intent intent = Utils
                        .getPhotoPickIntent(true);
                activity.startActivityForResult(intent,
                        SELECT_A_PICTURE_BEFORE_KIKAT);
                Utils.overridePendingTransition(activity);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtil.showLongToast(activity, "没有发现照片.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled picks and crops are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case SELECT_A_PICTURE_AFTER_KIKAT:
                    Uri mImageCaptureUri = data.getData();
                    doCropPhoto(mImageCaptureUri, SET_ALBUM_PICTURE_KITKAT);
                    break;
                case SELECT_A_PICTURE_BEFORE_KIKAT:
                    uploadPhoto(data);
                    break;
                case SET_ALBUM_PICTURE_KITKAT:
                    uploadPhotoOther();
                    break;
                default:
                    break;
            }
        }
    }

    private void doCropPhoto(Uri mImageCaptureUri, int requestCode) {
        try {
            // Requests a 250 by 250 crop whose result returns with code 50; any exception from
            // starting it becomes a toast.
            Utils.cameraCropImageUri(mImageCaptureUri, 250, 250, requestCode,
                    mIsKitKat, activity);
        } catch (Exception e) {
            ToastUtil.showLongToast(activity, "无法获取返回照片信息,请检查.");
        }
    }

    /**
     * After the crop, the image is read from the Constants.picture_dir location. If opening fails,
     * titleLogo keeps its earlier value, so a picture chosen before stays shown and no toast
     * appears.
     */
    private void uploadPhotoOther() {
        // 启动裁剪照片Activity之后，得到的不是Data了，直接从指定位置将bitmap读取出来
        try {
            titleLogo = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(Constants.picture_dir));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (titleLogo != null) {
            ivTitleLogo.setImageBitmap(titleLogo);
            defaultPic = 0;
        } else {
            ToastUtil.showLongToast(activity, "无法获取返回照片信息,请检查.");
        }
    }

    /**
     * The pre-KitKat pick returns the bitmap in the "data" extra. A present bitmap becomes the
     * title picture and clears defaultPic; otherwise a toast is shown.
     */
    private void uploadPhoto(Intent data) {
        try {
            titleLogo = data.getParcelableExtra("data");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLongToast(activity, "返回数据有误,请检查.");
        }
        if (titleLogo != null) {
            ivTitleLogo.setImageBitmap(titleLogo);
            defaultPic = 0;
        } else {
            ToastUtil.showLongToast(activity, "无法获取返回照片信息,请检查.");
        }
    }
    @SuppressLint("InlinedApi")
    private void doPickPhotoFromGallery(int flag) {
        try {
            if (mIsKitKat) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PICK");
                intent.setType("image/*");
                startActivityForResult(intent, flag);
            } else {
                Intent intent = Utils
                        .getPhotoPickIntent(true);
                activity.startActivityForResult(intent, flag + 2);
                Utils.overridePendingTransition(activity);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtil.showLongToast(activity, "没有发现照片.");
        }
    }

    @Override
    public void onDestroy() {
        // removeCallbacks drops the loader only if it has not started yet; a running loop is
        // stopped by clearing mWorking below.
        if(mRunnable != null) {
            imageHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
        // Pending messages 1 and 2 are removed so they cannot refresh views after destruction.
        if(handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
        // Clearing the static list here keeps these pictures out of the next screen that uses it.
        if (!Bimp.tempSelectBitmap.isEmpty()) {//如果有上次的图片记录，清除
            Bimp.tempSelectBitmap.clear();
        }
        mWorking = false;
    }
    @Override
    public void onResume() {
        // The shared list can change while this screen is in the background, so the grid is
        // redrawn and resized on every return.
        adapter.notifyDataSetChanged();
        Utils.setGridViewHeightByChildren(gridview);
        super.onResume();
    }

    /**
     * Created with the activity on the main thread, so it runs there. Message 1 redraws the grid.
     * Message 2, from the loader thread, shows the form, redraws the grid and resizes it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    showContent();
                    adapter.notifyDataSetChanged();
                    Utils.setGridViewHeightByChildren(gridview);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows one cell per selected picture plus a trailing camera cell, capped at PublicWay.num.
     * With a cap of 9, 4 pictures give 5 cells; 9 pictures give 9 cells and no camera cell.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;
        private String [] imageUrl;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        public GridAdapter(Context context,String[] image) {
            inflater = LayoutInflater.from(context);
            imageUrl = image;
        }


        /**
         * Called once from initView, before the adapter is attached to the grid.
         */
        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
                return PublicWay.num;
            }
            return (Bimp.tempSelectBitmap.size() + 1);
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cell just past the last picture shows the camera icon, decoded from resources
            // each time it is drawn; other cells show the stored bitmap.
            if (position == Bimp.tempSelectBitmap.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_camera));
                if (position >= PublicWay.num) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                if(Bimp.tempSelectBitmap.get(position).getBitmap() != null) {
                    holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Raises Bimp.max by one at a time until it equals the selection size, sending a redraw
         * for each step. If Bimp.max starts at or above the size, the loop ends at once.
         */
        public void loading() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        if (Bimp.max >= Bimp.tempSelectBitmap.size()) {
                            Message message = new Message();
                            message.what = 1;
                            // This final message is sent even when the loop ends at once, so at
                            // least one redraw always follows.
                            handler.sendMessage(message);
                            break;
                        } else {
                            Bimp.max += 1;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }
            }).start();
        }
    }
    /**
     * showContent and showLoading toggle between the form and the loading view with its progress
     * bar; setHelpInfo starts in loading, and message 2 or the no-image branch ends it.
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

    /**
     * 设置字体的大小
     */
    private void sethint(EditText editText, String s) {
        //SpannableString对象
        SpannableString ss = new SpannableString(s);
        //AbsoluteSizeSpan设置字体（绝对大小）
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        //附加字体到SpannableString对象
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置hint
        editText.setHint(new SpannableString(ss));
    }
}
