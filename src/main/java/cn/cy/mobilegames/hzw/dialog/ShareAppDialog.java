/*
 * Shows a share dialog with a QR code image and a six-cell grid of share targets built on the
 * Umeng social SDK. init(), called from every constructor, inflates the layout, sizes the window,
 * renders the QR bitmap and wires up the grid. A grid tap reads the label resource at the tapped
 * position and maps it to a SHARE_MEDIA platform. It then starts a ShareAction with a web link
 * card and closes the dialog. The SDK reports the outcome to umShareListener, which turns it into
 * a Message code that mHandler shows as a toast naming the platform.
 */
package cn.cy.mobilegames.hzw.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.util.QRCodeUtil;
import cn.cy.mobilegames.hzw.util.Utils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAppDialog extends Dialog {

    /**
     * Context from the constructor; the click handler casts it to Activity for ShareAction, so
     * callers must pass an Activity.
     */
    private Context mContext;
    private Session mSession;
    private View view;
    private ImageView qrCodeIv;
    private GridView shareGv;

    /**
     * Icons and labels are parallel arrays: iconRes[i] is drawn beside nameRes[i]. The adapter
     * count comes from iconRes while clicks read nameRes, so both must keep the same length and
     * order, six entries each.
     */
    private int[] iconRes = { R.drawable.icon_share_circle, R.drawable.icon_share_wechat, R.drawable.icon_share_wechat_collection, R.drawable.icon_share_qq_zone, R.drawable
            .icon_share_qq, R.drawable.icon_share_sina };
    private int[] nameRes = { R.string.wechat_circle_of_friends, R.string.wechat_friends, R.string.wechat_collection, R.string.qzone, R.string.mobile_phone_qq, R.string.sina_blog };

    public ShareAppDialog(Context context) {
        super(context);
        // Only this constructor sets the Dialog_AnimBottom window animation; the other two keep
        // whatever the theme supplies.
        getWindow().setWindowAnimations(R.style.Dialog_AnimBottom);

        mContext = context;
        init();
    }

    public ShareAppDialog(Context context, int themeResId) {
        super(context, themeResId);

        mContext = context;
        init();
    }

    public ShareAppDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        mContext = context;
        init();
    }

    private void init() {
        mSession = Session.get(mContext);

        Window window = getWindow();
        // requestFeature must run before setContentView, because the platform rejects feature
        // requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        view = View.inflate(mContext, R.layout.layout_share_app, null);
        setContentView(view);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed width from the kaka_261_dip dimension and height wrapping the content;
        // setAttributes writes them back so the window applies them.
        lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.kaka_261_dip);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        /* 生成二维码 */
        qrCodeIv = (ImageView) view.findViewById(R.id.qr_code_iv);

        // Square QR bitmap 250 dp a side, converted to pixels for the current density; when
        // createQRImage returns null, the ImageView is left as the layout defines it.
        Bitmap bitmap = QRCodeUtil.createQRImage("", Utils.dp2px(mContext, 250), Utils.dp2px(mContext, 250), null
                , "");
        if (bitmap != null) {
            qrCodeIv.setImageBitmap(bitmap);
        }

        shareGv = (GridView) view.findViewById(R.id.share_gv);
        shareGv.setAdapter(new MyAdapter());
        shareGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new web card is built on every tap, titled with the app name and using the
                // app_logo drawable as its thumbnail.
                UMWeb web = new UMWeb("www.baidu.com");
                web.setTitle(mContext.getResources().getString(R.string.app_name));//标题
                web.setDescription("测试");//描述
                UMImage image = new UMImage(mContext, R
                        .drawable.app_logo);
                web.setThumb(image);  //缩略图
                // Dispatch uses the label id rather than the position, so reordering both arrays
                // together keeps each cell tied to its platform. An id with no matching case
                // shares nothing but still closes the dialog.
                switch(nameRes[position]){
                    case R.string.wechat_circle_of_friends:
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener).withMedia(web)
                                .share();
                        break;
                    case R.string.wechat_friends:
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener).withMedia(web)
                                .share();
                        break;
                    case R.string.wechat_collection:
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                                .setCallback(umShareListener).withMedia(web)
                                .share();
                        break;
                    case R.string.qzone:
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener).withMedia(web)
                                .share();
                        break;
                    case R.string.mobile_phone_qq:
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener).withMedia(web)
                                .share();
                        break;
                    case R.string.sina_blog:
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(umShareListener).withMedia(web)
                                .share();
                        break;
                    default:
                        break;
                }
                // The dialog closes right after share() is issued, so results come through
                // umShareListener and mHandler after it is gone.
                dismiss();
            }
        });
    }

    /**
     * 分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Each outcome callback puts the platform in msg.obj and a code in msg.what (0 success, 1
        // error, 2 cancel) and posts it to mHandler.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Message msg = Message.obtain();
            msg.obj = share_media;
            msg.what = 0;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Message msg = Message.obtain();
            msg.obj = share_media;
            msg.what = 1;
            mHandler.sendMessage(msg);
            if (throwable != null) {
                // The error cause is only logged; the user sees just the failure toast.
                Utils.E("throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Message msg = Message.obtain();
            msg.obj = share_media;
            msg.what = 2;
            mHandler.sendMessage(msg);
        }

        // Start is ignored, so no toast appears until a result, error or cancel arrives.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the dialog, whichever thread the SDK calls back on. The toast text is the platform's string
     * form plus a fixed suffix for each code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext, msg.obj + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(mContext, msg.obj + " 分享失败啦", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(mContext, msg.obj + " 分享取消了", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public void showDialog() {
        show();
    }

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

        /**
         * Inflates a fresh item_share_app view on each call and fills its icon and label from the
         * same index of both arrays.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mContext, R.layout.item_share_app, null);
            ImageView iconIv = (ImageView) view.findViewById(R.id.iv_icon);
            TextView nameTv = (TextView) view.findViewById(R.id.tv_name);

            iconIv.setImageResource(iconRes[position]);
            nameTv.setText(nameRes[position]);

            return view;
        }
    }
}
