/*
 * Builds a settings screen from repeated row layouts that share child ids (nav_logo, nav_title,
 * nav_content, nav_tips, nav_togglebtn), fills the rows in initView and keeps the screen in step
 * with mSession. Each toggle row writes its state straight to a session preference. Clickable rows
 * and the avatar share one listener that logs out, clears caches, checks for updates or opens
 * other activities. The fragment observes mSession, so login and avatar changes pushed as Pair
 * values redraw the header. The reply to the update check is handed to the hosting
 * MainTabActivity.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.AboutUsActivity;
import cn.cy.mobilegames.hzw.activity.LoginActivity;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.model.UpdateInfo;
import cn.cy.mobilegames.hzw.util.DialogUtil;
import cn.cy.mobilegames.hzw.util.ToastUtil;
import cn.cy.mobilegames.hzw.util.Utils;
import cn.pedant.sweetalert.SweetAlertDialog;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.zcw.togglebutton.ToggleButton;

import java.util.Observable;
import java.util.Observer;

/**
 * 设置
 */
public class UserSettingFragment extends BaseFragment implements Observer
{
    /**
     * Captured in onCreate and used as the context for toasts, navigation and the background
     * bitmap decode in initView.
     */
    private Activity activity;
    /**
     * Root view cached across onCreateView calls, so initView and its bitmap decode run once per
     * fragment instance.
     */
    private View view;
    private ImageView userLogo;
    private Button btnLogout;
    /**
     * Decoded from menu_bg in initView to back the root background, and recycled in onDestroy.
     */
    private Bitmap menuBg;
    private ImageView logoAboutUs;
    private ImageView logoClearImg;
    private ImageView logoDeleteApk;
    private ImageView logoGreet;
    private ImageView logoShowImg;
    private ImageView logoUpgradeCheck;
    private ImageView logoUpgradeMode;
    private ImageView logoMsgRemind;
    private TextView titleAboutUs;
    private TextView titleClearImg;
    private TextView titleDeleteApk;
    private TextView titleGreet;
    private TextView titleShowImg;
    private TextView titleUpgrade;
    private TextView titleUpgradeMode;
    private TextView titleContentUpgrade;
    private TextView titleMsgRemind;
    private TextView tvTips;
    private ToggleButton btnShowImg;
    private ToggleButton btnDeleteApk;
    private ToggleButton btnUpgradeMode;
    private ToggleButton btnMsgRemind;
    private RelativeLayout itemAboutUs;
    private RelativeLayout itemClearImg;
    private RelativeLayout itemDeleteApk;
    private RelativeLayout itemGreet;
    private RelativeLayout itemShowImg;
    private RelativeLayout itemUpgradeCheck;
    private RelativeLayout itemUpgradeMode;
    private RelativeLayout itemMsgRemind;
    /**
     * While true, queryUpdate skips the network check. onCreate and the reply for method 18 set it
     * back to false.
     */
    private boolean isLoading;
    /**
     * One listener serves every clickable item and dispatches on view id. Ids without a case, such
     * as the message-push row, do nothing when tapped.
     */
    private View.OnClickListener onClick = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
            // Logout only opens a confirmation dialog. Session state changes later, in the
            // dialog's confirm handler.
            case R.id.log_out_btn:
                doLogout();
                break;
            case R.id.comment_logo:
                // A logged-in user goes to the last tab (我的) and the menu is toggled; this casts the host to
                // MainTabActivity, so this fragment only works inside that activity.
                if (mSession.isLogin())
                {
                    ((MainTabActivity) getActivity()).setCurrentTab(MainTabActivity.isBundDuoBao ? 4 : 3);
                    ((MainTabActivity) getActivity()).toggleMenu();
                } else
                {
                    Utils.toOtherClass(activity, LoginActivity.class);
                }
                break;
            case R.id.user_clear_img:
                doClearCache();
                break;
            // Whether a check is sent depends on the update-mode toggle; see queryUpdate.
            case R.id.user_check_client_update:
                queryUpdate();
                break;
            case R.id.user_about_us:
                Utils.toOtherClass(activity, AboutUsActivity.class);
                break;
            }
        }
    };

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // On later calls the cached view is returned instead of inflating again, so the existing
        // toggle states and listeners are kept.
        if (view == null)
        {
            view = inflater.inflate(R.layout.activity_user_setting, null);
            initView(view);
        }
        // A view can have only one parent, and the cached one may still sit in its old container.
        // Adding it to a new container without this detach throws IllegalStateException.
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null)
            vg.removeView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reset here so a new instance can start an update check.
        isLoading = false;
        activity = getActivity();
        // From here on, changes published by mSession reach update().
        mSession.addObserver(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Page analytics start here and end in onPause, so each visible period is reported under
        // the class name.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    private void initView(View view)
    {
        menuBg = Utils.readBitMap(activity, R.drawable.menu_bg);
        // View.setBackground exists only from API 16. Older devices use the deprecated
        // setBackgroundDrawable with the same bitmap.
        if (Build.VERSION.SDK_INT >= 16)
            view.setBackground(new BitmapDrawable(getResources(), menuBg));
        else
            view.setBackgroundDrawable(new BitmapDrawable(getResources(), menuBg));

        // Button
        btnLogout = (Button) view.findViewById(R.id.log_out_btn);
        userLogo = (ImageView) view.findViewById(R.id.comment_logo);

        // Each row is a RelativeLayout found by its own id. The helpers below then search inside
        // it by shared child ids, so the same id resolves to a different view in each row.
        itemAboutUs = findItem(view, R.id.user_about_us);
        /** 隐藏关于我们 **/
        itemAboutUs.setVisibility(View.INVISIBLE);

        itemClearImg = findItem(view, R.id.user_clear_img);
        itemDeleteApk = findItem(view, R.id.user_delete_apk);
        itemGreet = findItem(view, R.id.user_summary);
        itemShowImg = findItem(view, R.id.user_set_showpic);
        itemUpgradeCheck = findItem(view, R.id.user_check_client_update);
        itemUpgradeMode = findItem(view, R.id.user_set_client_update);
        itemMsgRemind = findItem(view, R.id.user_msg_remind);

        logoAboutUs = findLogo(itemAboutUs);
        logoClearImg = findLogo(itemClearImg);
        logoDeleteApk = findLogo(itemDeleteApk);
        logoGreet = findLogo(itemGreet);
        logoShowImg = findLogo(itemShowImg);
        logoUpgradeCheck = findLogo(itemUpgradeCheck);
        logoUpgradeMode = findLogo(itemUpgradeMode);
        logoUpgradeMode = findLogo(itemUpgradeMode);
        logoMsgRemind = findLogo(itemMsgRemind);

        logoAboutUs.setImageResource(R.drawable.menu_clear_image);
        logoClearImg.setImageResource(R.drawable.menu_clear_image);
        logoGreet.setImageResource(R.drawable.menu_greet);
        logoShowImg.setImageResource(R.drawable.menu_show_image);
        logoUpgradeCheck.setImageResource(R.drawable.menu_upgrade_check);
        logoUpgradeMode.setImageResource(R.drawable.menu_upgrade_mode);
        logoDeleteApk.setImageResource(R.drawable.menu_upgrade_check);
        logoMsgRemind.setImageResource(R.drawable.menu_upgrade_check);

        titleAboutUs = findTitle(itemAboutUs);
        titleClearImg = findTitle(itemClearImg);
        titleDeleteApk = findTitle(itemDeleteApk);
        titleGreet = findTitle(itemGreet);
        titleShowImg = findTitle(itemShowImg);
        titleUpgrade = findTitle(itemUpgradeCheck);
        titleUpgradeMode = findTitle(itemUpgradeMode);
        titleMsgRemind = findTitle(itemMsgRemind);
        // Only the message-push row gets its tips line filled and shown.
        tvTips = findTips(itemMsgRemind);

        // Only the update-check row uses its content line, to show the version read from mSession.
        titleContentUpgrade = findContent(itemUpgradeCheck);

        // Each toggle is looked up inside its own row, because every row reuses the id
        // nav_togglebtn.
        btnShowImg = (ToggleButton) itemShowImg.findViewById(R.id.nav_togglebtn);
        btnUpgradeMode = (ToggleButton) itemUpgradeMode.findViewById(R.id.nav_togglebtn);
        btnDeleteApk = (ToggleButton) itemDeleteApk.findViewById(R.id.nav_togglebtn);
        btnMsgRemind = (ToggleButton) itemMsgRemind.findViewById(R.id.nav_togglebtn);

        titleAboutUs.setText("关于我们");
        titleClearImg.setText("清除缓存");
        titleDeleteApk.setText("安装后删除安装包");
        titleShowImg.setText("显示图片");
        titleUpgrade.setText("检测更新");
        titleUpgradeMode.setText("更新模式");
        titleContentUpgrade.setText("当前版本:" + mSession.getversion());
        titleMsgRemind.setText("消息推送");
        tvTips.setText(getResources().getString(R.string.close_message_tips));
        tvTips.setVisibility(View.VISIBLE);

        btnLogout.setOnClickListener(onClick);
        userLogo.setOnClickListener(onClick);
        itemClearImg.setOnClickListener(onClick);
        itemUpgradeCheck.setOnClickListener(onClick);
        itemAboutUs.setOnClickListener(onClick);

		/** 消息推送接口 ***************************************************/
        itemMsgRemind.setOnClickListener(onClick);

        // Toggle listeners write each change to mSession as it happens; there is no separate save
        // step.
        btnUpgradeMode.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            @Override
            public void onToggle(boolean on)
            {
                mSession.setUpdateAvailable(on);
            }
        });
        btnDeleteApk.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            @Override
            public void onToggle(boolean on)
            {
                mSession.setDeleteApk(on);
            }
        });
        btnShowImg.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            @Override
            public void onToggle(boolean on)
            {
                mSession.setShowImage(on);
            }
        });
		/** 推送开关,开启/关闭友盟推送 *****/
        btnMsgRemind.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            @Override
            public void onToggle(boolean on)
            {
                mSession.setPushMsg(on);
                // Besides the saved preference, push delivery is switched through Umeng's
                // PushAgent. Both callbacks are empty, so the preference stays as set whatever the
                // outcome.
                PushAgent mPushAgent = PushAgent.getInstance(getActivity());
                if (on)
                {
                    mPushAgent.enable(new IUmengCallback(){
                        @Override
                        public void onSuccess()
                        {
                        }

                        @Override
                        public void onFailure(String s, String s1)
                        {
                        }
                    });
                } else
                {
                    mPushAgent.disable(new IUmengCallback(){
                        @Override
                        public void onSuccess()
                        {
                        }

                        @Override
                        public void onFailure(String s, String s1)
                        {
                        }
                    });
                }

            }
        });

		/** 配置按钮默认状态 *******************************************/
        if (mSession.isShowImage())
            btnShowImg.setToggleOn();
        else
            btnShowImg.setToggleOff();
        // Initial toggle states mirror the values already stored in mSession, as for the
        // show-image toggle above.
        if (mSession.isUpdateAvailable())
            btnUpgradeMode.toggleOn();
        else
            btnUpgradeMode.toggleOff();
        if (mSession.isDeleteApk())
            btnDeleteApk.toggleOn();
        else
            btnDeleteApk.toggleOff();
        if (mSession.isPushMsg())
            btnMsgRemind.toggleOn();
        else
            btnMsgRemind.toggleOff();

		/** 根据当前登录状态更改界面显示 ******************************************************/
        changeView(mSession.isLogin());
        btnShowImg.setVisibility(View.VISIBLE);
        btnUpgradeMode.setVisibility(View.VISIBLE);
        btnDeleteApk.setVisibility(View.VISIBLE);
        btnMsgRemind.setVisibility(View.VISIBLE);
    }

    /**
     * Row helpers. findViewById returns null when the given row lacks the child id, so each row
     * must contain the ids looked up in it.
     */
    public ImageView findLogo(View view)
    {
        return (ImageView) view.findViewById(R.id.nav_logo);
    }

    public TextView findTitle(View view)
    {
        return (TextView) view.findViewById(R.id.nav_title);
    }

    public TextView findContent(View view)
    {
        return (TextView) view.findViewById(R.id.nav_content);
    }
    
    public TextView findTips(View view)
    {
        return (TextView) view.findViewById(R.id.nav_tips);
    }

    public RelativeLayout findItem(View view, int resId)
    {
        return (RelativeLayout) view.findViewById(resId);
    }

    /**
     * 清空缓存
     */
    private void doClearCache()
    {
        // Clears both the image loader's cache and the cache manager, then confirms with a toast.
        // No failure result is checked.
        mLoaderUtil.clearCache();
        mCacheManager.clear();
        ToastUtil.showLongToast(activity, "清除缓存成功");
    }

    /**
     * 检测更新
     */
    private void queryUpdate()
    {
        // With update mode off, the user is told to switch modes instead of querying. Otherwise
        // the request is sent unless isLoading is set, and the reply arrives in onSuccess.
        if (!mSession.isUpdateAvailable())
            ToastUtil.showLongToast(activity, "当前模式为忽略模式,请更改为升级模式.");
        else
        {
            if (!isLoading)
            {
                MarketAPI.checkUpdate(activity, this);
            }
        }
    }

    /**
     * 退出当前用户
     */
    private void doLogout()
    {
        // The handler runs only on confirm. It clears the login and identify flags, closes the
        // dialog and redraws the header as logged out directly, without waiting for an observer
        // notification.
        DialogUtil.showDefaultDialog(getActivity(), "退出", R.string.logout_attention, new SweetAlertDialog.OnSweetClickListener(){
            @Override
            public void onClick(SweetAlertDialog tDialog)
            {
                mSession.setLogin(false);
                mSession.setIdentify(false);
                tDialog.dismiss();
                changeView(false);
                ToastUtil.showLongToast(activity, R.string.login_out_success);
                Utils.D(" islogin  " + mSession.isLogin());
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // menuBg is created in initView and stays null if the view was never built before the fragment
        // is destroyed; the field is cleared only when it is recycled here.
        if (menuBg != null && !menuBg.isRecycled())
        {
            menuBg.recycle();
            menuBg = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Logged in: the logout button and greeting row show, with the user's name, and the avatar
     * loads from mSession's logo URL with no cache, passing admin_page_default_head. Logged out:
     * both are hidden, the greeting text is reset and the default head is shown.
     */
    private void changeView(boolean isLogin)
    {
        if (isLogin)
        {
            btnLogout.setVisibility(View.VISIBLE);
            itemGreet.setVisibility(View.VISIBLE);
            titleGreet.setText("您好," + mSession.getUserName());
            mLoaderUtil.setImageNetResourceCorNoCache(userLogo, mSession.getUserLogo(),
                    R.drawable.admin_page_default_head);
        } else
        {
            btnLogout.setVisibility(View.GONE);
            itemGreet.setVisibility(View.GONE);
            titleGreet.setText("还未登录,马上登录.");
            userLogo.setImageResource(R.drawable.admin_page_default_head);
        }
    }

    /**
     * Both visibility-hint overrides only delegate to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint()
    {
        return super.getUserVisibleHint();
    }

    @Override
    public void onSuccess(int method, Object obj)
    {
        switch (method)
        {
        // An UpdateInfo reply goes to MainTabActivity.handleUpdate, so this fragment must be
        // hosted in that activity. Any other or null payload shows the lastet_version toast.
        case 18:
            if (obj != null && obj instanceof UpdateInfo)
                ((MainTabActivity) getActivity()).handleUpdate((UpdateInfo) obj);
            else
                ToastUtil.showLongToast(activity, R.string.lastet_version);
            isLoading = false;
            break;
        }

    }

    @Override
    public void onError(int method, int statusCode)
    {
        // Any failure, for any method or status, shows the same no_data toast.
        ToastUtil.showLongToast(activity, R.string.no_data);
    }

    @Override
    @SuppressWarnings(
    { "unchecked", "deprecation" })
    public void update(Observable observable, Object data)
    {
        // Only Pair payloads are handled, with first as the preference key. first must be
        // non-null, since equals is called on it. The class-wide lock runs updates one at a time
        // across every instance of this fragment.
        if (data instanceof Pair)
        {
            synchronized (UserSettingFragment.class)
            {
                Pair<String, Object> result = (Pair<String, Object>) data;
                if (result != null)
                {
                    // A login change redraws the header only when the value is a Boolean.
                    if (result.first.equals("pref.isLogin"))
                    {
                        if (result.second instanceof Boolean)
                        {
                            boolean isLogin = (Boolean) result.second;
                            changeView(isLogin);
                        }
                    } else if (result.first.equals("pref.market.userlogo"))
                    {
                        // An avatar change reloads the image from mSession, not from the value
                        // carried in the Pair.
                        mLoaderUtil.setImageNetResourceCors(userLogo, mSession.getUserLogo(),
                                R.drawable.admin_page_default_head);
                    }
                }
            }
        }
    }

}
