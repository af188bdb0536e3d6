/*
 * A screen for earning points: it asks the server for a share link, draws it as a QR code, and
 * offers a grid of six share targets that send that link through the Umeng share SDK. The server
 * reply arrives in onSuccess and stores the link in qrcode; every grid click reads qrcode and
 * refuses to share while it is empty. Share results come back through umShareListener, which posts
 * a message whose what value the handler turns into a toast. The navigation bar closes the screen
 * or opens the points-rules page, and a tip text is loaded from a file on external storage.
 */
package cn.cy.mobilegames.hzw.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.FileSizeUtils;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.QRCodeUtil;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 *赚助点页面
 */
public class EarnPointActivity extends BaseActivity {

    private EarnPointActivity activity;
    private TextView title;
    private ImageView rightBtn;
    private ImageView leftBtn;
    private Session mSession;
    private TextView tvShareTips;
    private String qrcode;
    private ImageView qrCodeIv;
    private GridView shareGv;
    /**
     * Icons for the share grid; index i must match nameRes[i], since the adapter and click handler
     * use the same position in both.
     */
    private int[] iconRes = new int[]{
            R.drawable.icon_share_circle,//朋友圈
            R.drawable.icon_share_wechat,//微信好友
            R.drawable.icon_share_wechat_collection,//微信收藏
            R.drawable.icon_share_qq_zone,//qq空间
            R.drawable.icon_share_qq,//qq
            R.drawable.icon_share_sina,//微博
    };
    /**
     * Labels for the share grid, also used as switch keys in the click handler to pick the share
     * platform.
     */
    private int[] nameRes = new int[]{
            R.string.wechat_circle_of_friends,//朋友圈
            R.string.wechat_friends,//微信好友
            R.string.wechat_collection,//微信收藏
            R.string.qzone,//qq空间
            R.string.mobile_phone_qq,//qq
            R.string.sina_blog,//微博
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mSession=Session.get(activity);
        setContentView(R.layout.activity_eran_point);
        // The reply comes to onSuccess with method 123 and supplies the link stored in qrcode.
        MarketAPI.getEarnPoint(activity,this, mSession.getToken());

        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
        this.rightBtn.setImageResource(R.drawable.my_help);
        leftBtn = (ImageView) findViewById(R.id.nav_left_btn);
        tvShareTips= (TextView) findViewById(R.id.tv_share_tips);
        title.setText("赚助点");
        this.leftBtn.setOnClickListener(onClick);
        rightBtn.setOnClickListener(onClick);
        // Tip text is read from app_text/share.txt under the external storage path and shown as
        // HTML; when readFile returns null the view keeps its layout text.
        String strTip= FileSizeUtils.readFile(FileSizeUtils.getExternalStoragePath()+"/"+"app_text"+"/"+"share.txt",activity);
        if(strTip!=null){
            tvShareTips.setText(Html.fromHtml(strTip));
        }
        qrCodeIv = (ImageView) findViewById(R.id.qr_code_iv);
        shareGv = (GridView) findViewById(R.id.share_gv);
        shareGv.setAdapter(new MyAdapter());
        shareGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // qrcode stays empty until the server reply has been parsed, so early taps only
                // toast.
                if (!TextUtils.isEmpty(qrcode)) {
                    UMWeb mUMWeb = new UMWeb(qrcode);
                    mUMWeb.setTitle(activity.getResources().getString(R.string.app_name));
                    mUMWeb.setDescription("互助玩不仅仅是一家游戏平台,更是全球首家独创玩家互助平台!");
                    UMImage thumb = new UMImage(activity, R.drawable.app_share_logo);
                    mUMWeb.setThumb(thumb);
                    // Switches on the label id rather than the position, so reordering both arrays
                    // together keeps each label tied to its platform.
                    switch (nameRes[position]) {
                        case R.string.wechat_circle_of_friends://朋友圈,分享链接
                            // Moments shares a fixed link with a combined title instead of mUMWeb,
                            // so it does not carry the server's link.
                            UMWeb mUMWebWXC = new UMWeb("http://www.share-site.example/");
                            mUMWebWXC.setTitle("互助玩不仅仅是一家游戏平台" + ",更是全球首家独创玩家互助平台!");
                            mUMWebWXC.setThumb(new UMImage(activity, R.drawable.app_share_logo));
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(mUMWebWXC).share();
                            break;
                        case R.string.wechat_friends://微信好友
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(mUMWeb).share();
                            break;
                        case R.string.wechat_collection://微信收藏
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(umShareListener).withMedia(mUMWeb).share();
                            break;
                        case R.string.qzone://qq空间
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(mUMWeb).share();
                            break;
                        case R.string.mobile_phone_qq://qq
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(mUMWeb).share();
                            break;
                        case R.string.sina_blog://微博
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withMedia(mUMWeb).share();
                            break;
                    }
                } else {
                    ToastUtil.showShortToast(activity, "分享地址出错");
                }
            }
        });

    }
    /**
     * Each callback maps the outcome to a what code, 0 success, 1 error, 2 cancel, and passes it
     * to mHandler, which shows the toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Message msg=Message.obtain();
            msg.obj=platform;
            msg.what=0;
            mHandler.sendMessage(msg);
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Message msg=Message.obtain();
            msg.obj=platform;
            msg.what=1;
            mHandler.sendMessage(msg);
            if(t!=null){
                // Only the error message is logged; the stack trace is not.
                Utils.E("throw:"+t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Message msg=Message.obtain();
            msg.obj=platform;
            msg.what=2;
            mHandler.sendMessage(msg);
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
    /**
     * Handles what 0, 1 and 2 from umShareListener; the platform in obj is not read.
     */
    private Handler mHandler=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(activity, "分享成功啦", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, "分享失败啦", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(activity, "分享取消了", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nav_left_btn:
                    Utils.finish(activity);
                    break;
                case R.id.nav_right_btn:
                    // The rules page receives a title and type 1 in the bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "助点规则");
                    bundle.putInt("type", 1);
                    Utils.toOtherClass(activity,CommonProblemActivity.class,bundle);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            // 123 is the earn-point reply; only status 1 is read for the link under the key
            // appewm.
            case 123:
               if(null!=obj&&obj instanceof InfoAndContent){
                      InfoAndContent result= (InfoAndContent) obj;
                      if(result.status==1){
                          this.qrcode=JsonMananger.getObjectJson(result.content,"appewm");
                          if (!TextUtils.isEmpty(qrcode)) {
                              // Example: the QR image is 250 dp square, so on a density-2 screen
                              // dp2px would give a 500×500 bitmap.
                              Bitmap bitmap = QRCodeUtil.createQRImage(qrcode, Utils.dp2px(activity, 250), Utils.dp2px(activity, 250), null,"");
                              if (bitmap != null) {
                                  qrCodeIv.setImageBitmap(bitmap);
                                  // Status 1 with an empty link or no bitmap leaves the image
                                  // blank with no toast.
                                  break;
                              }
                          }
                      }else {
                         ToastUtil.showLongToast(this, "亲,网络出现问题啦");
                      }
               }else {
                   ToastUtil.showLongToast(this, "亲,网络出现问题啦");
               }
             break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Every failed request, whatever its method, shows the same network toast.
        ToastUtil.showLongToast(this, "亲,网络出现问题啦");
    }


    /**
     * Row count and items come from iconRes, so nameRes must have at least as many entries.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return iconRes.length;
        }

        @Override
        public Object getItem(int position) {
            return iconRes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row for each call and does not reuse convertView.
            View view = View.inflate(activity, R.layout.item_share_app, null);
            ImageView iconIv = (ImageView) view.findViewById(R.id.iv_icon);
            TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
            iconIv.setImageResource(iconRes[position]);
            nameTv.setText(nameRes[position]);
            return view;
        }
    }
}
