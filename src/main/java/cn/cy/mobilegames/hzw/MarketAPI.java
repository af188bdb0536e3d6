/*
 * Entry point for every server request. Each static method fills a HashMap with the form fields
 * its request needs, then starts a new ApiAsyncTask with an ACTION_* number. The task adds that
 * number as the action field, POSTs the map to Constants.URL_BASE_API_PHP, and reports back to the
 * handler with the same number. Caching depends only on the action number: numbers in
 * ApiRequestFactory.UCENTER_API always go to the network, and the rest are answered from the
 * response cache when an entry exists, then refreshed in the background. zfbIdentityAuthentication
 * is the only method that runs ApiAsyncTask_Juhe instead.
 */
package cn.cy.mobilegames.hzw;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import cn.cy.mobilegames.hzw.ApiAsyncTask.ApiRequestListener;
import cn.cy.mobilegames.hzw.ApiAsyncTask_Juhe.ApiRequestListener_juhe;

import java.util.HashMap;
import java.util.List;

/**
 * 所有接口请求的入口。每个方法把参数放进 HashMap，交给 ApiAsyncTask 在后台请求
 * Constants.URL_BASE_API_PHP；结果按请求号 (ACTION_*) 由 ApiResponseFactory 解析后回调给 handler。
 */
public class MarketAPI {

	/** 首页数据 */
	public static final int ACTION_GET_HOME = 0;
	/** 游戏分类 */
	public static final int ACTION_GET_RANK_CATE = 1;
	/** 游戏推荐的全部 */
	public static final int ACTION_GET_GAME_RECOM = 2;
	/** 热门游戏的全部 */
	public static final int ACTION_GET_GAME_HOT = 3;
	/** 新游上架的全部 */
	public static final int ACTION_GET_GAME_NEW = 4;
	/** 领取礼包卡号 */
	public static final int ACTION_GET_GIFT_CARD = 10;
	/** 礼包详情 */
	public static final int ACTION_GET_GIFT_DETAIL = 11;
	/** 资讯分类 */
	public static final int ACTION_GET_INFO_PAGE = 12;
	/** 某分类下的资讯列表 */
	public static final int ACTION_GET_INFO_CATE = 13;
	/** 资讯详情 */
	public static final int ACTION_GET_INFO_DETAIL = 14;
	/** 开服列表 */
	public static final int ACTION_GET_GAME_OPEN = 15;
	/** 游戏的评论列表 */
	public static final int ACTION_GET_COMMENT_LIST = 17;
	/** 客户端版本检查 */
	public static final int ACTION_CHECK_UPDATE = 18;
	/** 推荐搜索词 */
	public static final int ACTION_GET_RECOM_SEARCH = 20;
	/** 游戏详情 */
	public static final int ACTION_GET_APP_DETAIL = 21;
	/** 关注(收藏)游戏 */
	public static final int ACTION_DO_CONCERN = 22;
	/** 取消关注 */
	public static final int ACTION_CANCEL_CONCERN = 23;
	/** 分享/下载后的积分操作 */
	public static final int ACTION_OPERATION_INTEGRAL = 24;
	/** 我的评论 */
	public static final int ACTION_GET_MY_COMMENT = 26;
	/** 分类二级列表的全部 */
	public static final int ACTION_CATE_MORE = 28;
	/** 上传头像 */
	public static final int ACTION_UPLOAD_LOGO = 29;
	/** 我的关注 */
	public static final int ACTION_GET_MY_REMIND = 30;
	/** 查询是否关注 */
	public static final int ACTION_CHECK_CONCERN = 31;
	/** 专题列表 */
	public static final int ACTION_GET_SUBJECT_LIST = 32;
	/** 专题详情列表 */
	public static final int ACTION_GET_SUBJECT_DETAIL = 33;
	/** 开测列表 */
	public static final int ACTION_GET_GAME_TEST = 34;
	/** 软件分类 */
	public static final int ACTION_GET_APP_CATE = 35;
	/** 排行,精品推荐的全部 */
	public static final int ACTION_GET_BEST_RECOM = 42;
	/** 排行,最新发布的全部 */
	public static final int ACTION_GET_NEW_PUBLISH = 43;
	/** 热门下载的全部 */
	public static final int ACTION_GET_HOT_DOWNLOAD = 44;
	/** 关于我们 */
	public static final int ACTION_GET_ABOUT_US = 45;
	/** 礼包搜索 */
	public static final int ACTION_GIFT_SEARCH = 51;
	/** 我的礼包 */
	public static final int ACTION_GET_GIFT_STORE = 52;
	/** 登录 */
	public static final int ACTION_DO_LOGIN = 53;
	/** 普通注册 */
	public static final int ACTION_DO_REGISTER = 54;
	/** 修改密码 */
	public static final int ACTION_CHANGE_PASSWORD = 55;
	/** 可升级应用列表(上报已安装的应用) */
	public static final int ACTION_CHECK_UPGRADE = 57;
	/** 发送验证码 */
	public static final int ACTION_GET_IDENTIFYING_CODE = 64;
	/** 手机注册 */
	public static final int ACTION_TEL_REGISTER = 65;
	/** 找回密码:校验验证码 */
	public static final int ACTION_CHECK_IDENTIFYING_CODE = 66;
	/** 找回密码:重置密码 */
	public static final int ACTION_RESETTING_PWD = 67;
	/** 用户协议 */
	public static final int ACTION_GET_USER_AGREEMENT = 68;
	/** 获取用户信息 */
	public static final int ACTION_GET_USER_INFO = 69;
	/** 绑定手机/邮箱 (step 1 校验旧的, 2 绑定新的) */
	public static final int ACTION_BIND_TEL_OR_EMAIL = 70;
	/** 消费/充值记录 (ac 由调用者给出) */
	public static final int ACTION_GET_CONSUME = 71;
	/** 规则说明 (1 助点规则, 2 等级规则) */
	public static final int ACTION_GET_RULE = 72;
	/** 卡密充值 */
	public static final int ACTION_PAYCHECK_BY_CARD = 74;
	/** 刷新用户资产信息 */
	public static final int ACTION_REFRESH_USER_INFO = 75;
	/** 关键词搜索(游戏、资讯、礼包) */
	public static final int ACTION_SEARCH_KEY_WORD = 76;
	/** 我的助点 */
	public static final int ACTION_GET_INTEGRAL = 77;
	/** 我的代金券 */
	public static final int ACTION_GET_VOUCHER = 78;
	/** 资质信息 */
	public static final int ACTION_GET_QUALIFICATION_INFORMATION = 79;
	/** 结算信息 */
	public static final int ACTION_GET_BILLING_INFORMATION = 80;
	/** 推广渠道列表 */
	public static final int ACTION_GET_PROMOTION_CHANNELS = 81;
	/** 可申请的游戏 */
	public static final int ACTION_GET_APPLICATION_GAME = 82;
	/** 我的游戏 */
	public static final int ACTION_GET_MY_GAME = 83;
	/** 订单明细 */
	public static final int ACTION_GET_RECHARGE_DETAILS_LIST = 84;
	/** 用户明细 */
	public static final int ACTION_GET_USER_DETAIL_LIST = 86;
	/** 单个用户明细 */
	public static final int ACTION_GET_USER_DETAIL = 87;
	/** 角色列表 */
	public static final int ACTION_GET_ROLE_DETAIL_LIST = 88;
	/** 角色详情 */
	public static final int ACTION_GET_ROLE_DETAIL = 89;
	/** 平台币充值下单 */
	public static final int ACTION_PAYCHECK = 90;
	/** 平台币代充 */
	public static final int ACTION_PLATFORM_CURRENCY_PAYCHECK = 91;
	/** 单个消费记录明细 */
	public static final int ACTION_GET_SINGLE_CONSUME_DETAIL = 93;
	/** 国家/地区区号 */
	public static final int ACTION_GET_AREA_CODE = 94;
	/** 我的经验 */
	public static final int ACTION_GET_EXPERIENCE = 95;
	/** 渠道申请游戏 */
	public static final int ACTION_APPLY_GAME = 96;
	/** 生成分包 */
	public static final int ACTION_GENERATING_PACKAGE = 97;
	/** 获取游戏名(可兑换代金券的游戏) */
	public static final int ACTION_GET_SELECT_GAME_INFO = 98;
	/** 助币兑换 */
	public static final int ACTION_PLATFOR_CURRENZHINEI_EXCHANGE = 99;
	/** 收益提现 */
	public static final int ACTION_PROFIT_WITHDRAWALS = 100;
	/** 收益兑换成平台币 */
	public static final int ACTION_PROFIT_EXCHAGNE_PLATFORM_CURRENZHINEI = 101;
	/** 收益兑换成代金券 */
	public static final int ACTION_PROFIT_EXCHAGNE_VOUCHER = 102;
	/** 收益明细 (option: list 收入 / spending 支出) */
	public static final int ACTION_PROFIT_DETAIL_LIST = 103;
	/** 单条收益明细 */
	public static final int ACTION_GET_SINGLE_PROFIT_DETAIL = 104;
	/** 上传渠道logo */
	public static final int ACTION_UPLOAD_CHANNEL_LOGO = 105;
	/** 渠道信息 */
	public static final int ACTION_GET_CHANNEL_INFO = 106;
	/** 充值明细 */
	public static final int ACTION_GET_PAYCHEK_DETAIL_LIST = 107;
	/** 单个充值记录明细 */
	public static final int ACTION_GET_SINGLE_PAYCHECK_DETAIL = 108;
	/** 保存渠道信息 */
	public static final int ACTION_SAVE_CHANNEL_INFO = 109;
	/** 保存充值订单 */
	public static final int ACTION_SAVE_VOUCHER_PAYCHECK_ODER = 110;
	/** 互助列表:最热 */
	public static final int ACTION_GET_HOT_HELP_LIST = 112;
	/** 互助列表:最新 */
	public static final int ACTION_GET_TIME_HELP_LIST = 113;
	/** 互助列表:金额 */
	public static final int ACTION_GET_MONEY_HELP_LIST = 114;
	/** 我支持的互助 */
	public static final int ACTION_GET_MY_SUPPORT_HELP_LIST = 115;
	/** 我申请的互助 */
	public static final int ACTION_GET_MY_APPLY_HELP_LIST = 116;
	/** 互助详情 */
	public static final int ACTION_GET_HELP_DETAIL = 117;
	/** 系统消息 */
	public static final int ACTION_GET_SYSTEM_MESSAGE = 118;
	/** 互助消息 */
	public static final int ACTION_GET_HELP_MESSAGE = 119;
	/** 游戏消息 */
	public static final int ACTION_GET_GAME_MESSAGE = 120;
	/** 应用文案(协议、帮助、客服等) */
	public static final int ACTION_GET_APP_TXT = 121;
	/** 消息详情 */
	public static final int ACTION_MESSAGE_DETAIL = 122;
	/** 赚助点(分享链接) */
	public static final int ACTION_GET_EARN_POINT = 123;
	/** 申助机会统计 */
	public static final int ACTION_GET_APPLY_HELP_COUNT = 124;
	/** 获点明细 */
	public static final int ACTION_GET_POINT_DETAIL_LIST = 125;
	/** 支持互助 */
	public static final int ACTION_SUPPORT_HELP = 126;
	/** 申请互助前的资格检查 */
	public static final int ACTION_GET_HELP_CHECK = 127;
	/** 充值游戏列表 (appid 为空) / 该游戏的平台列表 */
	public static final int ACTION_GET_RECHARGE_GAME_LIST = 128;
	/** 充值记录 */
	public static final int ACTION_GET_RECHARGE_RECORD_LIST = 129;
	/** 实名认证(身份证照片) */
	public static final int ACTION_REAL_NAME_IDENTIFY = 135;
	/** 发表评论 */
	public static final int ACTION_POST_COMMENT = 136;
	/** 发布互助 */
	public static final int ACTION_APPLY_HELP = 137;
	/** 修改互助 */
	public static final int ACTION_EDIT_APPLY_HELP = 137;
	/** 意见反馈 */
	public static final int ACTION_POST_FEEDBACK = 138;
	/** 提交提现信息 */
	public static final int ACTION_GET_WITHDRAWALS = 139;
	/** 第三方登录 */
	public static final int ACTION_GET_OTHER_LOGIN = 140;
	/** 上传互助图片(一次一张) */
	public static final int ACTION_POST_HELP_PIC = 141;
	/** 游戏代充下单 */
	public static final int ACTION_GAME_PAYCHECK = 142;
	/** 身份证认证(聚合数据接口) */
	public static final int ACTION_ZFB_IDENTITY_AUTHENTICATION = 145;
	/** 更新认证状态 */
	public static final int ACTION_UPDATE_AUTHENTICATION_STATUS = 146;
	/** 游戏劵 */
	public static final int ACTION_GAME_TICKET = 147;
	/** 渠道名 */
	public static final int ACTION_GET_CHANNEL_NAME = 148;
	/** 启动页与应用配置 */
	public static final int ACTION_GET_CUSTOM_APP_INFO = 149;

	/**
	 * 首页数据
	 */
	public static void getHome(Context context, ApiRequestListener handler) {
		// Action 0 is cacheable and its body has no variable field, so every call shares one cache
		// entry; after the first success, the handler gets the stored home data at once.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_INDEX);
		// A new task object is made on each call, because an AsyncTask instance can be executed
		// only once.
		new ApiAsyncTask(context, ACTION_GET_HOME, handler, params).execute();
	}

	/**
	 * 游戏分类
	 */
	public static void getRankCate(Context context, ApiRequestListener handler) {
		// Cacheable with fixed fields only, so one cache entry serves every caller; the game
		// app-type field sets it apart from getAppCate, which sends an option field instead.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CATE);
		params.put(Constants.REQUEST_KEY_APPTYPE, Constants.REQUEST_VALUE_APPTYPE_GAME);
		new ApiAsyncTask(context, ACTION_GET_RANK_CATE, handler, params).execute();
	}

	/**
	 * 游戏推荐的全部
	 */
	public static void getGameRecom(Context context, ApiRequestListener handler, int page, String cate) {
		// Cacheable, and page and cate are part of the cache key, so each page of each category is
		// stored on its own; a null cate is sent as an empty value and forms its own key.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_APPLIST);
		params.put(Constants.REQUEST_KEY_APPTYPE, Constants.REQUEST_VALUE_APPTYPE_GAME);
		params.put(Constants.REQUEST_KEY_ORDER, Constants.REQUEST_VALUE_ISRECOMMEND);
		params.put(Constants.REQUEST_KEY_CNAME, cate);
		// page is boxed to Integer and sent as its decimal text, so 3 goes out as "3".
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_GAME_RECOM, handler, params).execute();
	}

	/**
	 * 热门游戏的全部
	 */
	public static void getGameHot(Context context, ApiRequestListener handler, int page, String cate) {
		// Same fields as getGameRecom except the order value, which keeps the two in separate
		// cache entries even for equal page and cate; it also reports under its own action 3.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_APPLIST);
		params.put(Constants.REQUEST_KEY_APPTYPE, Constants.REQUEST_VALUE_APPTYPE_GAME);
		params.put(Constants.REQUEST_KEY_ORDER, Constants.REQUEST_VALUE_HOT);
		params.put(Constants.REQUEST_KEY_CNAME, cate);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_GAME_HOT, handler, params).execute();
	}

	/**
	 * 新游上架的全部
	 */
	public static void getGameNew(Context context, ApiRequestListener handler, int page, String cate) {
		// Differs from getGameHot only in the order value and action 4; both are part of the cache
		// key, so one tab never returns another tab's stored list.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_APPLIST);
		params.put(Constants.REQUEST_KEY_APPTYPE, Constants.REQUEST_VALUE_APPTYPE_GAME);
		params.put(Constants.REQUEST_KEY_ORDER, Constants.REQUEST_VALUE_DATELINE);
		params.put(Constants.REQUEST_KEY_CNAME, cate);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_GAME_NEW, handler, params).execute();
	}

	/**
	 * 领取礼包卡号
	 */
	public static void getGiftCard(Context context, ApiRequestListener handler, String uid, String packid, String token) {
		// Action 10 is in UCENTER_API, so it is never cached and returns 600 at once when there is
		// no network; uid and token go in as plain form fields, because getRequest takes nothing
		// from the session.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_GETCARD);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_PACKID, packid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_GIFT_CARD, handler, params).execute();
	}

	/**
	 * 礼包详情
	 */
	public static void getGiftDetail(Context context, ApiRequestListener handler, String uid, String packid, String token) {
		// Although it only reads data, action 11 is in UCENTER_API, so each call carries uid and
		// token and goes to the network rather than the cache.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_PACKDETAIL);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_PACKID, packid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_GIFT_DETAIL, handler, params).execute();
	}

	/**
	 * 资讯分类
	 */
	public static void getInfoPage(Context context, ApiRequestListener handler) {
		// Cacheable with a fixed body; it sends the same ac value as getInfoCate but no cid or
		// page, and action 12 versus 13 also keeps their cache keys apart.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_NEWS);
		new ApiAsyncTask(context, ACTION_GET_INFO_PAGE, handler, params).execute();
	}

	/**
	 * 某分类下的资讯列表
	 */
	public static void getInfoCate(Context context, ApiRequestListener handler, String cid, int page) {
		// Cacheable per cid and page; a null cid is sent as an empty field rather than left out,
		// so the server still receives the key.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_NEWS);
		params.put(Constants.REQUEST_KEY_CID, cid);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_INFO_CATE, handler, params).execute();
	}

	/**
	 * 资讯详情
	 */
	public static void getInfoDetail(Context context, ApiRequestListener handler, String newid) {
		// Cacheable per newid, so an article opened a second time is shown from the cache while a
		// refresh runs in the background.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_NEWSDETAIL);
		params.put(Constants.REQUEST_KEY_NEWID, newid);
		new ApiAsyncTask(context, ACTION_GET_INFO_DETAIL, handler, params).execute();
	}

	/**
	 * 开服列表
	 */
	public static void getGameOpen(Context context, ApiRequestListener handler, int page) {
		// Cacheable per page; only ac and page are sent, so every user shares the same entries.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_SERVICE);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_GAME_OPEN, handler, params).execute();
	}

	/**
	 * 游戏的评论列表
	 */
	public static void getCommentList(Context context, ApiRequestListener handler, String appid, int page) {
		// Cacheable per appid and page. A comment sent through postComment does not clear this
		// entry, so the next read returns the stored list while the background refresh saves the
		// new one.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_COMMENT);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_COMMENT_LIST, handler, params).execute();
	}

	/**
	 * 发表评论 (审核后才出现在评论列表)
	 */
	public static void postComment(Context context, ApiRequestListener handler, String uid, String appid, String content, String token) {
		// Sends the same ac value as getCommentList, but action 136 is in UCENTER_API; the action
		// number alone keeps this write out of the cache.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_COMMENT);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_CONTENT, content);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_POST_COMMENT, handler, params).execute();
	}

	/**
	 * 客户端版本检查
	 */
	public static void checkUpdate(Context context, ApiRequestListener handler) {
		// Action 18 is uncached, so a version check always goes to the network and reports 600
		// when offline, rather than returning an old answer.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_VERSION);
		new ApiAsyncTask(context, ACTION_CHECK_UPDATE, handler, params).execute();
	}

	/**
	 * 推荐搜索词
	 */
	public static void getRecomSearch(Context context, ApiRequestListener handler, int page) {
		// Cacheable per page. The page goes under REQUEST_KEY_REQPAGENUM, not REQUEST_KEY_PAGE, so
		// renaming one of these keys changes what the server receives for this call only.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_SEARCHKEY);
		params.put(Constants.REQUEST_KEY_REQPAGENUM, page);
		new ApiAsyncTask(context, ACTION_GET_RECOM_SEARCH, handler, params).execute();
	}

	/**
	 * 游戏详情
	 */
	public static void getAppDetail(Context context, ApiRequestListener handler, String appid) {
		// Cacheable per appid; the first result comes from the stored copy, and the background
		// refresh updates the entry for the next time this detail is opened.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_APPDETAIL);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		new ApiAsyncTask(context, ACTION_GET_APP_DETAIL, handler, params).execute();
	}

	/**
	 * 关注(收藏)游戏
	 */
	public static void doConcern(Context context, ApiRequestListener handler, String uid, String appid, String token) {
		// Changes server state and is uncached. It does not clear a cached getAppDetail or list
		// entry; checkConcern (action 31) is also uncached and reads the follow state fresh.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_REMIND);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_DO_CONCERN, handler, params).execute();
	}

	/**
	 * 取消关注
	 */
	public static void cancelConcern(Context context, ApiRequestListener handler, String uid, String appid, String token) {
		// Mirrors doConcern with a different ac value and action 23; both send uid, appid and
		// token, and both always go to the network.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_DELREMIND);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_CANCEL_CONCERN, handler, params).execute();
	}

	/**
	 * 分享/下载后的积分操作
	 */
	public static void operationIntegral(Context context, ApiRequestListener handler, String uid, String appid, String caozuo, String token) {
		// caozuo is passed through unchanged as its own field; the action is uncached, so each
		// call posts again and nothing is replayed from storage.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CREDIT);
		params.put(Constants.REQUEST_KEY_CAOZUO, caozuo);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_OPERATION_INTEGRAL, handler, params).execute();
	}

	/**
	 * 我的评论
	 */
	public static void getMyComment(Context context, ApiRequestListener handler, String uid, int page, String token) {
		// A per-user list with uid, page and token; action 26 is uncached, so every page is
		// fetched each time.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_MYCOMMENT);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_MY_COMMENT, handler, params).execute();
	}

	/**
	 * 分类二级列表的全部
	 */
	public static void cateMore(Context context, ApiRequestListener handler, String cname, int page) {
		// Cacheable per cname and page; unlike getGameRecom it sends no app-type or order field.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_APPLIST);
		params.put(Constants.REQUEST_KEY_CNAME, cname);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_CATE_MORE, handler, params).execute();
	}

	/**
	 * 上传头像
	 */
	public static void uploadLogo(Context context, ApiRequestListener handler, String uid, String sign, String data, String token) {
		// data is placed under the key REQUEST_VALUE_UPLOADEDFILE as a string, so the file goes
		// inside the URL-encoded form body rather than as multipart; a large file makes a large
		// body under the 20-second socket timeout.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_UPLOADLOGO);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_SIGN, sign);
		params.put(Constants.REQUEST_VALUE_UPLOADEDFILE, data);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_UPLOAD_LOGO, handler, params).execute();
	}

	/**
	 * 我的关注
	 */
	public static void getMyRemind(Context context, ApiRequestListener handler, String uid, int page, String token) {
		// Uncached per-user list with uid, page and token.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_MYREMIND);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_MY_REMIND, handler, params).execute();
	}

	/**
	 * 查询是否关注
	 */
	public static void checkConcern(Context context, ApiRequestListener handler, String appid, String uid, String token) {
		// Takes appid before uid, the reverse of doConcern; the map does not care about order, so
		// only call sites must keep the arguments in this order.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHKREMIND);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_CHECK_CONCERN, handler, params).execute();
	}

	/**
	 * 专题列表
	 */
	public static void getSubjectList(Context context, ApiRequestListener handler, int page) {
		// Cacheable per page; only ac and page are sent.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_SUBJECT);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_SUBJECT_LIST, handler, params).execute();
	}

	/**
	 * 专题详情列表
	 */
	public static void getSubjectDetail(Context context, ApiRequestListener handler, String id, int page) {
		// Cacheable per id and page; id goes under REQUEST_KEY_ID.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_SUBJECTDETAIL);
		params.put(Constants.REQUEST_KEY_ID, id);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_SUBJECT_DETAIL, handler, params).execute();
	}

	/**
	 * 开测列表
	 */
	public static void getGameTest(Context context, ApiRequestListener handler, int page) {
		// Same shape as getGameOpen, but with another ac value and action 34; cacheable per page.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_TEST);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_GAME_TEST, handler, params).execute();
	}

	/**
	 * 软件分类
	 */
	public static void getAppCate(Context context, ApiRequestListener handler, String appType) {
		// Same ac as getRankCate, but appType goes under the option key rather than the app-type
		// key; cacheable per appType.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CATE);
		params.put(Constants.REQUEST_KEY_OPITION, appType);
		new ApiAsyncTask(context, ACTION_GET_APP_CATE, handler, params).execute();
	}

	/**
	 * 排行,精品推荐的全部
	 */
	public static void getBestRecom(Context context, ApiRequestListener handler, int page) {
		// Same fields as getGameRecom without cname; cached under action 42, so it never shares an
		// entry with getGameRecom's action 2.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_APPLIST);
		params.put(Constants.REQUEST_KEY_APPTYPE, Constants.REQUEST_VALUE_APPTYPE_GAME);
		params.put(Constants.REQUEST_KEY_ORDER, Constants.REQUEST_VALUE_ISRECOMMEND);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_BEST_RECOM, handler, params).execute();
	}

	/**
	 * 排行,最新发布的全部
	 */
	public static void getNewPublish(Context context, ApiRequestListener handler, int page) {
		// Like getGameNew without cname, under action 43; cacheable per page.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_APPLIST);
		params.put(Constants.REQUEST_KEY_APPTYPE, Constants.REQUEST_VALUE_APPTYPE_GAME);
		params.put(Constants.REQUEST_KEY_ORDER, Constants.REQUEST_VALUE_DATELINE);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_NEW_PUBLISH, handler, params).execute();
	}

	/**
	 * 热门下载的全部
	 */
	public static void getHotDownload(Context context, ApiRequestListener handler, int page) {
		// Sends no app-type field, only the download-count order and page; cacheable per page.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_APPLIST);
		params.put(Constants.REQUEST_KEY_ORDER, Constants.REQUEST_VALUE_DOWNLOADCOUNT);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_HOT_DOWNLOAD, handler, params).execute();
	}

	/**
	 * 关于我们
	 */
	public static void getAboutUs(Context context, ApiRequestListener handler) {
		// Cacheable with a fixed body; it shares the common ac with getUserAgreement, getRule and
		// getAppTxt, which differ by option, type or action number.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_COMMON);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_COPY_RIGHT);
		new ApiAsyncTask(context, ACTION_GET_ABOUT_US, handler, params).execute();
	}

	/**
	 * 礼包搜索
	 */
	public static void giftSearch(Context context, ApiRequestListener handler, String uid, int lbType, String keyword, int page, String token) {
		// Uncached even though it is a search, since action 51 is in UCENTER_API; lbType and page
		// are ints sent as text.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_PACKS);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_SEARCHPACK);
		params.put(Constants.REQUEST_KEY_LBTYPE, lbType);
		params.put(Constants.REQUEST_KEY_PACKKEYWORD, keyword);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GIFT_SEARCH, handler, params).execute();
	}

	/**
	 * 我的礼包
	 */
	public static void getGiftStore(Context context, ApiRequestListener handler, int lbType, String uid, int page, String token) {
		// Uncached per-user list, filtered by lbType and paged.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_MYPACKS);
		params.put(Constants.REQUEST_KEY_LBTYPE, lbType);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_GIFT_STORE, handler, params).execute();
	}

	/**
	 * 登录
	 */
	public static void doLogin(Context context, ApiRequestListener handler, String username, String password) {
		// Uncached, so a login never returns a stored answer; no token is sent, and getRequest
		// adds nothing from the session.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_LOGIN);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_PASSWORD, password);
		new ApiAsyncTask(context, ACTION_DO_LOGIN, handler, params).execute();
	}

	/**
	 * 普通注册
	 */
	public static void doRegister(Context context, ApiRequestListener handler, String username, String password, String repassword, String email, String area, String realName, String idNum, String inviteCode) {
		// Every argument becomes a field even when null, sent as an empty value, so a null
		// optional argument such as inviteCode reaches the server as an empty field rather than a
		// missing one.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_REGIST);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_PASSWORD, password);
		params.put(Constants.REQUEST_KEY_REPASSWORD, repassword);
		params.put(Constants.REQUEST_KEY_EMAIL, email);
		params.put(Constants.REQUEST_KEY_AREA, area);
		params.put(Constants.REQUEST_KEY_REAL_NAME, realName);
		params.put(Constants.REQUEST_KEY_ID_NUM, idNum);
		params.put(Constants.REQUEST_KEY_USE_INVITE_CODE, inviteCode);
		new ApiAsyncTask(context, ACTION_DO_REGISTER, handler, params).execute();
	}

	/**
	 * 修改密码
	 */
	public static void changePassword(Context context, ApiRequestListener handler, String uid, String username, String oldPwd, String newPwd, String token) {
		// The old password goes under REQUEST_KEY_PASSWORD and the new one under
		// REQUEST_KEY_NEW_PASSWORD; swapping the two arguments at a call site swaps them on the
		// wire.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_USER);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_EDIT);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_PASSWORD, oldPwd);
		params.put(Constants.REQUEST_KEY_NEW_PASSWORD, newPwd);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_CHANGE_PASSWORD, handler, params).execute();
	}

	/**
	 * 可升级应用列表(上报已安装的应用)
	 */
	public static void checkUpgrade(Context context, ApiRequestListener handler) {
		// getInstalledPacks runs on the caller's thread before the task starts, so the package
		// list is read and joined before execute(); action 57 is uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_INSTALLATION);
		params.put(Constants.REQUEST_KEY_PACKS, getInstalledPacks(context));
		new ApiAsyncTask(context, ACTION_CHECK_UPGRADE, handler, params).execute();
	}

	/**
	 * 发送验证码
	 */
	public static void getIdentifyingCode(Context context, ApiRequestListener handler, String tel, int type, String area) {
		// Uncached, so each call posts again; type is sent as decimal text, and area is sent as
		// given.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_MOBILE);
		params.put(Constants.REQUEST_KEY_TELLNUMBER, tel);
		params.put(Constants.REQUEST_KEY_TYPE, type);
		params.put(Constants.REQUEST_KEY_AREA, area);
		new ApiAsyncTask(context, ACTION_GET_IDENTIFYING_CODE, handler, params).execute();
	}

	/**
	 * 手机注册
	 */
	public static void telRegister(Context context, ApiRequestListener handler, String tel, String verifyCode, String password, String realName, String idNum, String inviteCode) {
		// Sends the same ac as doRegister plus the mobile option, under action 65; a null
		// realName, idNum or inviteCode is sent as an empty field.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_REGIST);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_MOBILE);
		params.put(Constants.REQUEST_KEY_TELLNUMBER, tel);
		params.put(Constants.REQUEST_KEY_VERIFY_CODE, verifyCode);
		params.put(Constants.REQUEST_KEY_PASSWORD, password);
		params.put(Constants.REQUEST_KEY_REAL_NAME, realName);
		params.put(Constants.REQUEST_KEY_ID_NUM, idNum);
		params.put(Constants.REQUEST_KEY_USE_INVITE_CODE, inviteCode);
		new ApiAsyncTask(context, ACTION_TEL_REGISTER, handler, params).execute();
	}

	/**
	 * 找回密码:校验验证码
	 */
	public static void checkIdentifyingCode(Context context, ApiRequestListener handler, String tel, String verifyCode) {
		// First step of the password reset; the step value comes from REQUEST_VALUE_STEP_ONE,
		// while resettingPwd sends a literal under the same key.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_LOSTPASSWD);
		params.put(Constants.REQUEST_KEY_STEP, Constants.REQUEST_VALUE_STEP_ONE);
		params.put(Constants.REQUEST_KEY_TELLNUMBER, tel);
		params.put(Constants.REQUEST_KEY_VERIFY_CODE, verifyCode);
		new ApiAsyncTask(context, ACTION_CHECK_IDENTIFYING_CODE, handler, params).execute();
	}

	/**
	 * 找回密码:重置密码
	 */
	public static void resettingPwd(Context context, ApiRequestListener handler, String tel, String newPwd, String verifyCode) {
		// Second step: the verify code checked by checkIdentifyingCode is sent again together with
		// the new password under REQUEST_KEY_RESET_PWD.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_LOSTPASSWD);
		// The step here is a string, while bindTelOrEmail puts an int; getRequestEntity turns both
		// into text, so the two look alike on the wire.
		params.put(Constants.REQUEST_KEY_STEP, "2");
		params.put(Constants.REQUEST_KEY_TELLNUMBER, tel);
		params.put(Constants.REQUEST_KEY_RESET_PWD, newPwd);
		params.put(Constants.REQUEST_KEY_VERIFY_CODE, verifyCode);
		new ApiAsyncTask(context, ACTION_RESETTING_PWD, handler, params).execute();
	}

	/**
	 * 用户协议
	 */
	public static void getUserAgreement(Context context, ApiRequestListener handler) {
		// Cacheable with a fixed body under action 68; only its option value separates it from
		// getAboutUs.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_COMMON);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_AGREEMENT);
		new ApiAsyncTask(context, ACTION_GET_USER_AGREEMENT, handler, params).execute();
	}

	/**
	 * 获取用户信息
	 */
	public static void getUserInfo(Context context, ApiRequestListener handler, String uid, String username, String token) {
		// Uncached per-user read with uid, username and token.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_USER);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_DATA);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_USER_INFO, handler, params).execute();
	}

	/**
	 * 绑定手机/邮箱 (step 1 校验旧的, 2 绑定新的)
	 */
	public static void bindTelOrEmail(Context context, ApiRequestListener handler, String tel, String uid, String username, String verifyCode, int step, String token) {
		// Uncached; step is an int sent as text, so 2 goes out as "2".
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_BIND);
		params.put(Constants.REQUEST_KEY_TELLNUMBER, tel);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_VERIFY_CODE, verifyCode);
		params.put(Constants.REQUEST_KEY_STEP, step);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_BIND_TEL_OR_EMAIL, handler, params).execute();
	}

	/**
	 * 消费/充值记录 (ac 由调用者给出)
	 */
	public static void getConsume(Context context, ApiRequestListener handler, String uid, String username, String ac, String type, int page, String token) {
		// The ac value comes from the caller, so this one action number serves several kinds of
		// record; type goes under the option key.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, ac);
		params.put(Constants.REQUEST_KEY_OPITION, type);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_CONSUME, handler, params).execute();
	}

	/**
	 * 规则说明 (1 助点规则, 2 等级规则)
	 */
	public static void getRule(Context context, ApiRequestListener handler, int type) {
		// Cacheable per type, so type 1 and type 2 are stored as separate entries; no option field
		// is sent.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_COMMON);
		params.put(Constants.REQUEST_KEY_TYPE, type);
		new ApiAsyncTask(context, ACTION_GET_RULE, handler, params).execute();
	}

	/**
	 * 卡密充值
	 */
	public static void paycheckByCard(Context context, ApiRequestListener handler, String uid, String toUserName, String cardNo, String cardPwd, String time, String token) {
		// Uncached; the pay type is fixed to REQUEST_VALUE_CARD, and time comes from the caller as
		// a string.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_PAY);
		params.put(Constants.REQUEST_KEY_PAYTYPE, Constants.REQUEST_VALUE_CARD);
		params.put(Constants.REQUEST_KEY_CARDNO, cardNo);
		params.put(Constants.REQUEST_KEY_CARDPWD, cardPwd);
		params.put(Constants.REQUEST_KEY_TOUSERNAME, toUserName);
		params.put(Constants.REQUEST_KEY_TIME, time);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_PAYCHECK_BY_CARD, handler, params).execute();
	}

	/**
	 * 刷新用户资产信息
	 */
	public static void refreshUserInfo(Context context, ApiRequestListener handler, String uid, String token) {
		// Same ac as getUserInfo, with another option value and no username; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_USER);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_USER_DATA);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_REFRESH_USER_INFO, handler, params).execute();
	}

	/**
	 * 关键词搜索(游戏、资讯、礼包)
	 */
	public static void searchKeyWord(Context context, ApiRequestListener handler, String keyword) {
		// The ac value is the constant REQUEST_KEY_SEARCH_ALL. Action 76 is cacheable, so each
		// keyword gets its own entry, and a repeated search first returns the stored result.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_KEY_SEARCH_ALL);
		params.put(Constants.REQUEST_KEY_KEYWORD, keyword);
		new ApiAsyncTask(context, ACTION_SEARCH_KEY_WORD, handler, params).execute();
	}

	/**
	 * 我的助点
	 */
	public static void getIntegral(Context context, ApiRequestListener handler, String uid, String username, int page, String token) {
		// Same ac as operationIntegral, but without caozuo or appid; uncached and paged.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CREDIT);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_INTEGRAL, handler, params).execute();
	}

	/**
	 * 我的代金券
	 */
	public static void getVoucher(Context context, ApiRequestListener handler, String uid, String username, int page, String token) {
		// Uncached, paged per user.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_COUPON);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_VOUCHER, handler, params).execute();
	}

	/**
	 * 资质信息
	 */
	public static void getQualificationInformation(Context context, ApiRequestListener handler, String uid, String username, String token) {
		// Channel ac with the aptitude-info option; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_APTITUDEINFO);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_QUALIFICATION_INFORMATION, handler, params).execute();
	}

	/**
	 * 结算信息
	 */
	public static void getBillingInformation(Context context, ApiRequestListener handler, String uid, String username, String token) {
		// Has its own ac value and no option field; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_PAYINFO);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_BILLING_INFORMATION, handler, params).execute();
	}

	/**
	 * 推广渠道列表
	 */
	public static void getPromotionChannels(Context context, ApiRequestListener handler, String uid, String username, String keyword, int page, String token) {
		// Channel ac with no option field, filtered by keyword and paged; GetChannelName sends the
		// same ac with only cid, so the fields present are what differ.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_KEYWORD, keyword);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_PROMOTION_CHANNELS, handler, params).execute();
	}

	/**
	 * 可申请的游戏
	 */
	public static void getApplicationGame(Context context, ApiRequestListener handler, String uid, String username, String cid, String keyword, int page, String token) {
		// Channel ac with the applist option, filtered by cid and keyword and paged; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_APPLIST);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_CID, cid);
		params.put(Constants.REQUEST_KEY_KEYWORD, keyword);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_APPLICATION_GAME, handler, params).execute();
	}

	/**
	 * 我的游戏
	 */
	public static void getMyGame(Context context, ApiRequestListener handler, String uid, String username, String cid, String keyword, int page, String token) {
		// Same fields as getApplicationGame, but with the my-game option; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_MY_GAME);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_CID, cid);
		params.put(Constants.REQUEST_KEY_KEYWORD, keyword);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_MY_GAME, handler, params).execute();
	}

	/**
	 * 订单明细
	 */
	public static void getRechargeDetailsList(Context context, ApiRequestListener handler, String uid, String username, String keyword, int page, String token) {
		// Channel ac with the recharge option, a keyword filter and a page; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_RECHARGE);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_KEYWORD, keyword);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_RECHARGE_DETAILS_LIST, handler, params).execute();
	}

	/**
	 * 用户明细
	 */
	public static void getUserDetailList(Context context, ApiRequestListener handler, String uid, String username, String keyword, int page, String token) {
		// Channel ac whose option is REQUEST_VALUE_USER, the same constant changePassword sends as
		// its ac; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_USER);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_KEYWORD, keyword);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_USER_DETAIL_LIST, handler, params).execute();
	}

	/**
	 * 单个用户明细
	 */
	public static void getUserDetail(Context context, ApiRequestListener handler, String uid, String username, String channelUid, String token) {
		// channelUid goes under its own key next to the caller's uid; channel ac with the
		// user-detail option; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_USERDETAIL);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_CHANNEL_UID, channelUid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_USER_DETAIL, handler, params).execute();
	}

	/**
	 * 角色列表
	 */
	public static void getRoleDetailList(Context context, ApiRequestListener handler, String uid, String username, String keyword, int page, String token) {
		// Channel ac with the char option, keyword and page; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_CHAR);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_KEYWORD, keyword);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_ROLE_DETAIL_LIST, handler, params).execute();
	}

	/**
	 * 角色详情
	 */
	public static void getRoleDetail(Context context, ApiRequestListener handler, String uid, String username, String roleId, String token) {
		// Channel ac with the char-detail option and roleId; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_CHARD_DETAIL);
		params.put(Constants.REQUEST_KEY_ROLE_ID, roleId);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_ROLE_DETAIL, handler, params).execute();
	}

	/**
	 * 平台币充值下单
	 */
	public static void paycheck(Context context, ApiRequestListener handler, String uid, String username, String money, String token, String payType) {
		// payType comes from the caller, unlike paycheckByCard, which fixes it; money is a string
		// passed through as it is.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_PAY);
		params.put(Constants.REQUEST_KEY_PAYTYPE, payType);
		params.put(Constants.REQUEST_KEY_MONEY, money);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_PAYCHECK, handler, params).execute();
	}

	/**
	 * 平台币代充
	 */
	public static void platformCurrencyPaycheck(Context context, ApiRequestListener handler, String uid, String username, String toUserName, String money, String payType, String token) {
		// Same pay ac as paycheck, plus an option for paying for toUserName; uncached, so each
		// call posts again.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_PAY);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_INSTEAD_PLATFORM);
		params.put(Constants.REQUEST_KEY_TOUSERNAME, toUserName);
		params.put(Constants.REQUEST_KEY_MONEY, money);
		params.put(Constants.REQUEST_KEY_PAYTYPE, payType);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_PLATFORM_CURRENCY_PAYCHECK, handler, params).execute();
	}

	/**
	 * 单个消费记录明细
	 */
	public static void getSingleConsumeDetail(Context context, ApiRequestListener handler, String uid, String username, String orderId, String ac, String token) {
		// As in getConsume, the ac comes from the caller; the option is fixed to detail, and
		// orderId picks the record.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, ac);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_DETAIL);
		params.put(Constants.REQUEST_KEY_ORDER_ID, orderId);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_SINGLE_CONSUME_DETAIL, handler, params).execute();
	}

	/**
	 * 国家/地区区号
	 */
	public static void getAreaCode(Context context, ApiRequestListener handler) {
		// Cacheable with a fixed body, so after the first success the area list is answered from
		// storage.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_AREACODE);
		new ApiAsyncTask(context, ACTION_GET_AREA_CODE, handler, params).execute();
	}

	/**
	 * 我的经验
	 */
	public static void getExperience(Context context, ApiRequestListener handler, String uid, String username, int page, String token) {
		// Uncached, paged per user.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_EXPERIENCE);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_EXPERIENCE, handler, params).execute();
	}

	/**
	 * 渠道申请游戏
	 */
	public static void applyGame(Context context, ApiRequestListener handler, String uid, String username, String cid, String appid, String token) {
		// The option comes from Constants.APPLY_GAME rather than a REQUEST_VALUE_ constant;
		// uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.APPLY_GAME);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_CID, cid);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_APPLY_GAME, handler, params).execute();
	}

	/**
	 * 生成分包
	 */
	public static void generatingPackage(Context context, ApiRequestListener handler, String uid, String username, String cid, String appid, String token) {
		// Unlike applyGame, this sends its choice under the type key, not the option key;
		// uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_TYPE, Constants.GAME_GENERATING_PACKAGE);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_CID, cid);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GENERATING_PACKAGE, handler, params).execute();
	}

	/**
	 * 获取游戏名(可兑换代金券的游戏)
	 */
	public static void getSelectGameInfo(Context context, ApiRequestListener handler, String uid, String token) {
		// Daibi ac with the game option; GameTicket sends the same ac with a page and no option.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_DAIBI);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_GAME);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_SELECT_GAME_INFO, handler, params).execute();
	}

	/**
	 * 助币兑换
	 */
	public static void platforCurrenzhineiExchange(Context context, ApiRequestListener handler, String uid, String username, String money, String appid, String token) {
		// Uncached; money and appid pass through as strings.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CURRENzhinei);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_EXCHANGE);
		params.put(Constants.REQUEST_KEY_MONEY, money);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_PLATFOR_CURRENZHINEI_EXCHANGE, handler, params).execute();
	}

	/**
	 * 收益提现
	 */
	public static void profitWithdrawals(Context context, ApiRequestListener handler, String uid, String money, String token) {
		// Profit ac with the output option; uncached, so each call posts again.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_PROFIT);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_OUTPUT);
		params.put(Constants.REQUEST_KEY_MONEY, money);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_PROFIT_WITHDRAWALS, handler, params).execute();
	}

	/**
	 * 收益兑换成平台币
	 */
	public static void profitExchagnePlatformCurrenzhinei(Context context, ApiRequestListener handler, String uid, String money, String appid, String token) {
		// Profit ac with the exchange option; the type field holds REQUEST_VALUE_CURRENzhinei, the
		// same constant platforCurrenzhineiExchange sends as its ac.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_PROFIT);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_EXCHANGE);
		params.put(Constants.REQUEST_KEY_TYPE, Constants.REQUEST_VALUE_CURRENzhinei);
		params.put(Constants.REQUEST_KEY_MONEY, money);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_PROFIT_EXCHAGNE_PLATFORM_CURRENZHINEI, handler, params).execute();
	}

	/**
	 * 收益兑换成代金券
	 */
	public static void profitExchagneVoucher(Context context, ApiRequestListener handler, String uid, String money, String appid, String token) {
		// Same as profitExchagnePlatformCurrenzhinei except the type field, which holds
		// REQUEST_VALUE_DAIBI; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_PROFIT);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_EXCHANGE);
		params.put(Constants.REQUEST_KEY_TYPE, Constants.REQUEST_VALUE_DAIBI);
		params.put(Constants.REQUEST_KEY_MONEY, money);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_PROFIT_EXCHAGNE_VOUCHER, handler, params).execute();
	}

	/**
	 * 收益明细 (option: list 收入 / spending 支出)
	 */
	public static void profitDetailList(Context context, ApiRequestListener handler, String option, String uid, String token) {
		// option comes from the caller and is sent unchanged; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_PROFIT);
		params.put(Constants.REQUEST_KEY_OPITION, option);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_PROFIT_DETAIL_LIST, handler, params).execute();
	}

	/**
	 * 单条收益明细
	 */
	public static void getSingleProfitDetail(Context context, ApiRequestListener handler, String uid, String dtype, String id, String token) {
		// id goes under REQUEST_KEY_PROFIT_ID and dtype under its own key; messageDetail reuses
		// the same id key.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_PROFIT);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_DETAIL);
		params.put(Constants.REQUEST_KEY_DTYPE, dtype);
		params.put(Constants.REQUEST_KEY_PROFIT_ID, id);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_SINGLE_PROFIT_DETAIL, handler, params).execute();
	}

	/**
	 * 上传渠道logo
	 */
	public static void uploadChannelLogo(Context context, ApiRequestListener handler, String uid, String username, String cid, String logo, String token) {
		// logo goes as a string field in the URL-encoded body, under the same key that applyHelp
		// and getOtherLogin use.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_SAVE_LOGO);
		params.put(Constants.REQUEST_KEY_CID, cid);
		params.put(Constants.REQUEST_KEY_LOGO_PIC, logo);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_UPLOAD_CHANNEL_LOGO, handler, params).execute();
	}

	/**
	 * 渠道信息
	 */
	public static void getChannelInfo(Context context, ApiRequestListener handler, String uid, String username, String cid, String token) {
		// Channel ac with the detail option and cid; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_DETAIL);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_CID, cid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_CHANNEL_INFO, handler, params).execute();
	}

	/**
	 * 充值明细
	 */
	public static void getPaychekDetailList(Context context, ApiRequestListener handler, String uid, String username, String token) {
		// Recharge ac with the char-detail option; no page is sent; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_RECHARGE);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_CHARDETAIL);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_PAYCHEK_DETAIL_LIST, handler, params).execute();
	}

	/**
	 * 单个充值记录明细
	 */
	public static void getSinglePaycheckDetail(Context context, ApiRequestListener handler, String uid, String username, String orderId, String token) {
		// Recharge ac with the order-detail option and orderId; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_RECHARGE);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_ORDER_DETAIL);
		params.put(Constants.REQUEST_KEY_ORDER_ID, orderId);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_SINGLE_PAYCHECK_DETAIL, handler, params).execute();
	}

	/**
	 * 保存渠道信息
	 */
	public static void saveChannelInfo(Context context, ApiRequestListener handler, String uid, String username, String tuilogo, String pid, String checktype, String cid, String cname, String kouhao, String tuititle, String token) {
		// Sends every argument, with null ones as empty fields; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_SAVE);
		params.put(Constants.REQUEST_KEY_TUI_LOGO, tuilogo);
		params.put(Constants.REQUEST_KEY_PID, pid);
		params.put(Constants.REQUEST_KEY_CHECK_TYPE, checktype);
		params.put(Constants.REQUEST_KEY_CID, cid);
		params.put(Constants.REQUEST_KEY_CNAME, cname);
		params.put(Constants.REQUEST_KEY_KOUHAO, kouhao);
		params.put(Constants.REQUEST_KEY_TUI_TITLE, tuititle);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_SAVE_CHANNEL_INFO, handler, params).execute();
	}

	/**
	 * 保存充值订单
	 */
	public static void saveVoucherPaycheckOder(Context context, ApiRequestListener handler, String uid, String username, String account, String appid, String money, String needAmount, String balance, String payType, String token) {
		// needAmount and balance come from the caller as strings and are sent as given; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_DAIBI_CHARGE);
		params.put(Constants.REQUEST_KEY_ACCOUNT, account);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_MONEY, money);
		params.put(Constants.REQUEST_KEY_NEEDAMOUNT, needAmount);
		params.put(Constants.REQUEST_KEY_BALANCE, balance);
		params.put(Constants.REQUEST_KEY_PAYTYPE, payType);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_SAVE_VOUCHER_PAYCHECK_ODER, handler, params).execute();
	}

	/**
	 * 互助列表:最热
	 */
	public static void getHotHelpList(Context context, ApiRequestListener handler, String order, int page) {
		// Uncached because action 112 is in UCENTER_API. The sort is the caller's order argument,
		// so this body works for any order value.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_HELPLIST);
		params.put(Constants.REQUEST_KEY_ORDER, order);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_HOT_HELP_LIST, handler, params).execute();
	}

	/**
	 * 互助列表:最新
	 */
	public static void getTimeHelpList(Context context, ApiRequestListener handler, String order, int page) {
		// Body identical to getHotHelpList; only action 113 differs, so the response is parsed and
		// reported under that number.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_HELPLIST);
		params.put(Constants.REQUEST_KEY_ORDER, order);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_TIME_HELP_LIST, handler, params).execute();
	}

	/**
	 * 互助列表:金额
	 */
	public static void getMoneyHelpList(Context context, ApiRequestListener handler, String order, int page) {
		// The same body again, reported under action 114.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_HELPLIST);
		params.put(Constants.REQUEST_KEY_ORDER, order);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_MONEY_HELP_LIST, handler, params).execute();
	}

	/**
	 * 我支持的互助
	 */
	public static void getMySupportHelpList(Context context, ApiRequestListener handler, String token, int page) {
		// Identifies the user by token alone, with no uid; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_HELPLIST);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_MY_SUPPORT);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_MY_SUPPORT_HELP_LIST, handler, params).execute();
	}

	/**
	 * 我申请的互助
	 */
	public static void getMyApplyHelpList(Context context, ApiRequestListener handler, String token, int page) {
		// Its own ac, with token and page only; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_MY_HELP);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_MY_APPLY_HELP_LIST, handler, params).execute();
	}

	/**
	 * 互助详情
	 */
	public static void getHelpDetail(Context context, ApiRequestListener handler, String helpId) {
		// Sends no token; uncached because action 117 is in UCENTER_API.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_HELP_DETIAL);
		params.put(Constants.REQUEST_KEY_HELP_ID, helpId);
		new ApiAsyncTask(context, ACTION_GET_HELP_DETAIL, handler, params).execute();
	}

	/**
	 * 支持互助(助点)
	 */
	public static void supportHelp(Context context, ApiRequestListener handler, String helpId, String amount, String token) {
		// amount is a string under REQUEST_KEY_SUPPORTAMOUNT; uncached, so each call posts again.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_SUPPORT);
		params.put(Constants.REQUEST_KEY_HELP_ID, helpId);
		params.put(Constants.REQUEST_KEY_SUPPORTAMOUNT, amount);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_SUPPORT_HELP, handler, params).execute();
	}

	/**
	 * 系统消息
	 */
	public static void getSystemMessage(Context context, ApiRequestListener handler, int type, String token) {
		// Message ac with the caller's type; getHelpMessage and getGameMessage build the same
		// body, so only type and the action number tell them apart.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_MESSAGE);
		params.put(Constants.REQUEST_KEY_TYPE, type);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_SYSTEM_MESSAGE, handler, params).execute();
	}

	/**
	 * 互助消息
	 */
	public static void getHelpMessage(Context context, ApiRequestListener handler, int type, String token) {
		// Same body as getSystemMessage; the result is reported under action 119.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_MESSAGE);
		params.put(Constants.REQUEST_KEY_TYPE, type);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_HELP_MESSAGE, handler, params).execute();
	}

	/**
	 * 游戏消息
	 */
	public static void getGameMessage(Context context, ApiRequestListener handler, int type, String token) {
		// Same body again; the result is reported under action 120.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_MESSAGE);
		params.put(Constants.REQUEST_KEY_TYPE, type);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_GAME_MESSAGE, handler, params).execute();
	}

	/**
	 * 应用文案(协议、帮助、客服等)
	 */
	public static void getAppTxt(Context context, ApiRequestListener handler) {
		// Only the common ac is sent, so the body is a subset of getAboutUs; it is cacheable, and
		// action 121 keeps its entry separate.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_COMMON);
		new ApiAsyncTask(context, ACTION_GET_APP_TXT, handler, params).execute();
	}

	/**
	 * 消息详情
	 */
	public static void messageDetail(Context context, ApiRequestListener handler, String id, String token) {
		// The id goes under REQUEST_KEY_PROFIT_ID, the key getSingleProfitDetail also uses;
		// uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_MESSAGE);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_DETAIL);
		params.put(Constants.REQUEST_KEY_PROFIT_ID, id);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_MESSAGE_DETAIL, handler, params).execute();
	}

	/**
	 * 赚助点(分享链接)
	 */
	public static void getEarnPoint(Context context, ApiRequestListener handler, String token) {
		// Token only; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_APPEWM);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_EARN_POINT, handler, params).execute();
	}

	/**
	 * 申助机会统计
	 */
	public static void getApplyHelpCount(Context context, ApiRequestListener handler, String token) {
		// Token only; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_MYHELPINFO);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_APPLY_HELP_COUNT, handler, params).execute();
	}

	/**
	 * 获点明细
	 */
	public static void getPointDetailList(Context context, ApiRequestListener handler, String token) {
		// Token only, with no page; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_HUODIAN);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_POINT_DETAIL_LIST, handler, params).execute();
	}

	/**
	 * 申请互助前的资格检查
	 */
	public static void getHelpCheck(Context context, ApiRequestListener handler, String token) {
		// Sends the help-check ac with only the token; realNameIdentify uses the same ac and adds
		// the identity fields.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_HELPCHECK);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_HELP_CHECK, handler, params).execute();
	}

	/**
	 * 充值游戏列表 (appid 为空) / 该游戏的平台列表
	 */
	public static void getRechargeGameList(Context context, ApiRequestListener handler, String appid, String token) {
		// A null appid is sent as an empty value, the case the doc comment calls empty; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_RECHARGE);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_GAME);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_GET_RECHARGE_GAME_LIST, handler, params).execute();
	}

	/**
	 * 充值记录
	 */
	public static void getRechargeRecordList(Context context, ApiRequestListener handler, String uid, String username, String token, long time, int page) {
		// time is a long, sent as decimal text; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_RECHARGEORDERREC);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		params.put(Constants.REQUEST_KEY_TIME, time);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GET_RECHARGE_RECORD_LIST, handler, params).execute();
	}

	/**
	 * 实名认证(身份证照片)
	 */
	public static void realNameIdentify(Context context, ApiRequestListener handler, String realName, String idNumber, String token, String pic1, String pic2, String alipayAccount, String imei) {
		// pic1 and pic2 arrive as strings and travel inside the URL-encoded body; same ac as
		// getHelpCheck; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_HELPCHECK);
		params.put(Constants.REQUEST_KEY_REALNAME, realName);
		params.put(Constants.REQUEST_KEY_IDNUMBER, idNumber);
		params.put(Constants.REQUEST_KEY_ID_PIC1, pic1);
		params.put(Constants.REQUEST_KEY_ID_PIC2, pic2);
		params.put(Constants.REQUEST_KEY_ALIPAYACCOUNT, alipayAccount);
		params.put(Constants.REQUEST_KEY_IMEI, imei);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_REAL_NAME_IDENTIFY, handler, params).execute();
	}

	/**
	 * 发布互助
	 */
	public static void applyHelp(Context context, ApiRequestListener handler, String contact, String title, String needAmount, String description, String token, String imei, String logo) {
		// Shares action number 137 with editApplyHelp, so a listener cannot tell the two apart by
		// its method argument.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_ADDHELP);
		params.put(Constants.REQUEST_KEY_CONTACT, contact);
		params.put(Constants.REQUEST_KEY_TITLE, title);
		params.put(Constants.REQUEST_KEY_NEEDAMOUNT, needAmount);
		params.put(Constants.REQUEST_KEY_DESCRIPTION, description);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		params.put(Constants.REQUEST_KEY_IMEI, imei);
		params.put(Constants.REQUEST_KEY_LOGO_PIC, logo);
		new ApiAsyncTask(context, ACTION_APPLY_HELP, handler, params).execute();
	}

	/**
	 * 修改互助
	 */
	public static void editApplyHelp(Context context, ApiRequestListener handler, String contact, String title, String description, String token, String imei, String helpId, String editCode) {
		// Same ac as applyHelp plus the edit option, helpId and editCode, and no needAmount.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_ADDHELP);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_EDIT);
		params.put(Constants.REQUEST_KEY_CONTACT, contact);
		params.put(Constants.REQUEST_KEY_TITLE, title);
		params.put(Constants.REQUEST_KEY_DESCRIPTION, description);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		params.put(Constants.REQUEST_KEY_IMEI, imei);
		params.put(Constants.REQUEST_KEY_HELP_ID, helpId);
		params.put(Constants.REQUEST_KEY_EDITCODE, editCode);
		new ApiAsyncTask(context, ACTION_EDIT_APPLY_HELP, handler, params).execute();
	}

	/**
	 * 意见反馈
	 */
	public static void postFeedback(Context context, ApiRequestListener handler, String contact, String content, String title, String token, String time) {
		// Uncached; time comes from the caller as a string.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_FEEDBACK);
		params.put(Constants.REQUEST_KEY_CONTACT, contact);
		params.put(Constants.REQUEST_KEY_CONTENT, content);
		params.put(Constants.REQUEST_KEY_TITLE, title);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		params.put(Constants.REQUEST_KEY_TIME, time);
		new ApiAsyncTask(context, ACTION_POST_FEEDBACK, handler, params).execute();
	}

	/**
	 * 提交提现信息
	 */
	public static void getWithdrawals(Context context, ApiRequestListener handler, String alipayAccount, String realName, String amount, String token, String time) {
		// Help-amount ac with the withdraw-submit option; amount and time are strings; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_HELPAMOUNT);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_WITHDRAWALSUB);
		params.put(Constants.REQUEST_KEY_ALIPAYACCOUNT, alipayAccount);
		params.put(Constants.REQUEST_KEY_REALNAME, realName);
		params.put(Constants.REQUEST_KEY_AMOUNT, amount);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		params.put(Constants.REQUEST_KEY_TIME, time);
		new ApiAsyncTask(context, ACTION_GET_WITHDRAWALS, handler, params).execute();
	}

	/**
	 * 第三方登录
	 */
	public static void getOtherLogin(Context context, ApiRequestListener handler, String uid, String name, String logo, String type, String imei) {
		// Sends no token; uid, name, logo, type and imei are all the caller's values; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_OTHERLOGIN);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_NAME, name);
		params.put(Constants.REQUEST_KEY_LOGO_PIC, logo);
		params.put(Constants.REQUEST_KEY_TYPE, type);
		params.put(Constants.REQUEST_KEY_IMEI, imei);
		new ApiAsyncTask(context, ACTION_GET_OTHER_LOGIN, handler, params).execute();
	}

	/**
	 * 上传互助图片(一次一张)
	 */
	public static void postHelpPic(Context context, ApiRequestListener handler, String helpId, String token, String pic) {
		// One picture per call under REQUEST_KEY_PIC; uncached, so several pictures need several
		// tasks.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_ADDHELPIMG);
		params.put(Constants.REQUEST_KEY_HELP_ID, helpId);
		params.put(Constants.REQUEST_KEY_PIC, pic);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		new ApiAsyncTask(context, ACTION_POST_HELP_PIC, handler, params).execute();
	}

	/**
	 * 游戏代充下单
	 */
	public static void gamePaycheck(Context context, ApiRequestListener handler, String uid, String username, String toUserName, String money, String payType, String token, String platformId, String appid, String account, long time) {
		// The largest order body; time is a long sent as decimal text; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_INSTEADRECHARGE);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_USERNAME, username);
		params.put(Constants.REQUEST_KEY_TOUSERNAME, toUserName);
		params.put(Constants.REQUEST_KEY_MONEY, money);
		params.put(Constants.REQUEST_KEY_PAYTYPE, payType);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		params.put(Constants.REQUEST_KEY_PLATFORMID, platformId);
		params.put(Constants.REQUEST_KEY_APPID, appid);
		params.put(Constants.REQUEST_KEY_ACCOUNT, account);
		params.put(Constants.REQUEST_KEY_TIME, time);
		new ApiAsyncTask(context, ACTION_GAME_PAYCHECK, handler, params).execute();
	}

	/**
	 * 身份证认证(聚合数据接口)
	 */
	public static void zfbIdentityAuthentication(Context context, ApiRequestListener_juhe handler, String realName, String idCard) {
		// The only call that runs ApiAsyncTask_Juhe; it sends no ac field, and idcard is a literal
		// key rather than a Constants name.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_REAL_NAME, realName);
		params.put("idcard", idCard);
		params.put(Constants.REQUEST_VALUE_KEY, Constants.KEY);
		new ApiAsyncTask_Juhe(context, ACTION_ZFB_IDENTITY_AUTHENTICATION, handler, params).execute();
	}

	/**
	 * 更新认证状态
	 */
	public static void UpdateAuthenticationStatus(Context context, ApiRequestListener handler, String uid, String realName, String idNum, String alipayAccount, String status, String sign) {
		// status goes under Constants.KEY_STATUS rather than a REQUEST_KEY_ name; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_USERCHECK);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_REAL_NAME, realName);
		params.put(Constants.REQUEST_KEY_ID_NUM, idNum);
		params.put(Constants.REQUEST_KEY_ALIPAYACCOUNT, alipayAccount);
		params.put(Constants.KEY_STATUS, status);
		params.put(Constants.REQUEST_KEY_SIGN, sign);
		new ApiAsyncTask(context, ACTION_UPDATE_AUTHENTICATION_STATUS, handler, params).execute();
	}

	/**
	 * 游戏劵
	 */
	public static void GameTicket(Context context, ApiRequestListener handler, String uid, String token, int page) {
		// Daibi ac with a page and no option; uncached.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_DAIBI);
		params.put(Constants.REQUEST_KEY_UID, uid);
		params.put(Constants.REQUEST_KEY_TOKEN, token);
		params.put(Constants.REQUEST_KEY_PAGE, page);
		new ApiAsyncTask(context, ACTION_GAME_TICKET, handler, params).execute();
	}

	/**
	 * 渠道名
	 */
	public static void GetChannelName(Context context, ApiRequestListener handler, String cid) {
		// Channel ac with only cid; action 148 is cacheable, so the answer is stored per cid.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_CID, cid);
		new ApiAsyncTask(context, ACTION_GET_CHANNEL_NAME, handler, params).execute();
	}

	/**
	 * 启动页与应用配置
	 */
	public static void getCustomAppInfo(Context context, ApiRequestListener handler, String cid) {
		// Channel ac with the app-info option; action 149 is cacheable, so a stored config per cid
		// is returned first while the refresh runs.
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Constants.REQUEST_KEY_AC, Constants.REQUEST_VALUE_CHANNEL);
		params.put(Constants.REQUEST_KEY_OPITION, Constants.REQUEST_VALUE_APPINFO);
		params.put(Constants.REQUEST_KEY_CID, cid);
		new ApiAsyncTask(context, ACTION_GET_CUSTOM_APP_INFO, handler, params).execute();
	}

	/**
	 * 已安装的非系统应用："包名@@versionCode"，多个之间以 Constants.REQUEST_KEY_MARK ("@@@") 分隔
	 */
	private static String getInstalledPacks(Context context) {
		// Joins one name@@versionCode entry per kept package; for two apps with versions 3 and 12
		// the result is the first entry, the mark, then the second.
		StringBuilder packs = new StringBuilder();
		List<PackageInfo> installed = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : installed) {
			// Skips packages whose app info has the system flag; a package with no app info is
			// kept.
			if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			// The mark goes only between entries, so there is none at either end; with no
			// non-system packages the result is the empty string.
			if (packs.length() > 0) {
				packs.append(Constants.REQUEST_KEY_MARK);
			}
			packs.append(info.packageName).append("@@").append(info.versionCode);
		}
		return packs.toString();
	}
}
