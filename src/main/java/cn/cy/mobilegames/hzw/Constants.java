/*
 * Central table of shared values for the app: download tuning numbers, request parameter names and
 * values, JSON response field names, intent extra and broadcast action strings, SQL fragments,
 * user-facing Chinese text, and parallel arrays that pair tab, menu and list labels with
 * R.drawable entries. The class holds no logic, and other code reads these fields directly. Most
 * fields are static final constants. A few, such as CHANNEL_ID, CACHE_DATABASE_NAME, CACHE_TABLE,
 * picture_dir and COMMON_PROBLEMS, are plain static fields that any class can reassign, so they
 * act as shared mutable state seen by every reader. Several differently named constants carry
 * identical string values, so one field name can be reached through more than one constant.
 */
package cn.cy.mobilegames.hzw;

import android.net.Uri;

/**
 * Every member is static, so callers use Constants.X without an instance. A static final primitive
 * or String set from a literal is a compile-time constant, and javac copies its value into each
 * class that reads it. Editing such a value therefore needs every user rebuilt. Non-final fields
 * and the arrays are read at run time instead.
 */
public class Constants {
	/**
	 * Not final, so it is neither inlined nor fixed: any class may assign a channel value at run
	 * time, and later readers see whatever was stored last. Nothing in this class synchronizes
	 * access, so writes from one thread are not guaranteed to be visible to another.
	 */
	public static String CHANNEL_ID="";
	public static final String DESCRIPTOR = "com.umeng.share";

	/**
	 * An upper count kept as a plain int; the trailing comment marks it as the maximum download
	 * limit. This class itself does not enforce it, so the count only has effect where other code
	 * compares against it.
	 */
	public final static int MAX_DOWNLOADS = 1000;// 最大下载限制
	public final static int MAX_RETRIES = 5;
	/**
	 * Bounds for a retry delay in seconds, as the trailing comments say: from 30 up to 24 * 60 *
	 * 60. A delay outside that window would be clamped only by code that compares against these
	 * two values.
	 */
	public final static int MIN_RETRY_AFTER = 30; // 30s
	/**
	 * Worked value: 24 * 60 * 60 = 86400 seconds, one day. The product is folded by the compiler
	 * into the constant 86400, so there is no run-time multiplication.
	 */
	public final static int MAX_RETRY_AFTER = 24 * 60 * 60; // 24h
	/**
	 * Equal to BUFFER_SIZE (4096 = 4 × 1024). Because the two values match, a step size given in
	 * the same unit is reached by exactly one full buffer.
	 */
	public final static int MIN_PROGRESS_STEP = 4096;
	/**
	 * Declared long, unlike the int neighbours, so it can be compared with or added to long
	 * timestamps without a cast or risk of int overflow.
	 */
	public final static long MIN_PROGRESS_TIME = 1500;
	/**
	 * A key name string, not a count; the number of failed connections is stored elsewhere under
	 * this name.
	 */
	public static final String FAILED_CONNECTIONS = "numfailed";

	public final static String RETRY_AFTER_X_REDIRECT_COUNT = "method";
	/**
	 * Same value as MAX_RETRIES (5), but the two are separate constants, so changing one leaves
	 * the other as it is.
	 */
	public final static int MAX_REDIRECTS = 5;
	public final static int RETRY_FIRST_DELAY = 30;
	/**
	 * Source codes 0 through 3 in DOWNLOAD_FROM_MARKET, DOWNLOAD_FROM_BBS, DOWNLOAD_FROM_CLOUD and
	 * DOWNLOAD_FROM_OTA are all distinct, so they can serve as case labels in one switch. A new
	 * source needs a value not already in this set.
	 */
	public final static int DOWNLOAD_FROM_MARKET = 0;

	public final static int DOWNLOAD_FROM_BBS = 1;

	public final static int DOWNLOAD_FROM_CLOUD = 2;

	public final static int DOWNLOAD_FROM_OTA = 3;

	/**
	 * 4096 bytes is 4 KiB. MIN_PROGRESS_STEP shares this value, so resizing the buffer alone
	 * breaks the one-buffer-per-step equality noted above.
	 */
	public static final int BUFFER_SIZE = 4096;

	/**
	 * The extension constants below include their leading dot, so a name is built by plain
	 * concatenation: DEFAULT_DL_FILENAME + DEFAULT_DL_BINARY_EXTENSION gives "downloadfile.bin".
	 * Adding another dot in between would double it.
	 */
	public final static String DEFAULT_DL_FILENAME = "downloadfile";
	public final static String DEFAULT_DL_HTML_EXTENSION = ".html";
	public final static String DEFAULT_DL_TEXT_EXTENSION = ".txt";
	public final static String DEFAULT_DL_BINARY_EXTENSION = ".bin";
	/**
	 * Starts with a slash and has none at the end, so it is appended straight to a parent path
	 * with no trailing slash: "/root" + DEFAULT_DL_SUBDIR gives "/root/download".
	 */
	public final static String DEFAULT_DL_SUBDIR = "/download";

	public static final String DEFAULT_USER_AGENT = "AndroidDownloadManager";

	/**
	 * "lost+found" is the directory that ext-family filesystems keep at their root for recovered
	 * fragments. It appears in directory listings without being a real download file.
	 */
	public static final String KNOWN_SPURIOUS_FILENAME = "lost+found";
	/**
	 * A single hyphen kept as a String rather than a char, so it concatenates directly with other
	 * strings.
	 */
	public static final String FILENAME_SEQUENCE_SEPARATOR = "-";
	public static final String RECOVERY_DIRECTORY = "recovery";
	/**
	 * The standard MIME type for Android package archives; the platform installer matches on this
	 * exact string, so it must not change.
	 */
	public static final String MIMETYPE_APK = "application/vnd.android.package-archive";
	/**
	 * A wildcard subtype that matches any image type when used as an intent type filter, not one
	 * concrete format.
	 */
	public static final String MIMETYPE_IMAGE = "image/*";

	/**
	 * BroadcastReceiver Action
	 */
	public static final String BROADCAST_CHECK_UPGRADE = "cn.cy.mobilegames.hzw.broadcast.check.upgrade";
	/**
	 * All the broadcast action names share the package prefix. A receiver only reacts when the
	 * sent action string equals its filter string exactly, so sender and receiver must both use
	 * these constants rather than retyped copies.
	 */
	public static final String BROADCAST_NOTICE_UPGRADE = "cn.cy.mobilegames.hzw.broadcast.notice.upgrade";
	public static final String BROADCAST_DOWNLOAD = "cn.cy.mobilegames.hzw.broadcast.DOWNLOAD";
	public static final String BROADCAST_DOWNLOAD_OPT = "cn.cy.mobilegames.hzw.broadcast.DOWNLOAD_OPT";
	public static final String BROADCAST_REMIND_LATTER = "cn.cy.mobilegames.hzw.broadcast.REMIND_LATTER";
	public static final String BROADCAST_FORCE_EXIT = "cn.cy.mobilegames.hzw.broadcast.FORCE_EXIT";

	/**
	 * Lowercase category tokens compared as strings; "grow" through "theme" are five distinct
	 * values, so any of them can be matched with equals without ambiguity.
	 */
	public static final String CATEGORY_GROW = "grow";
	public static final String CATEGORY_GAME = "game";
	public static final String CATEGORY_APP = "app";
	public static final String CATEGORY_EBOOK = "ebook";
	public static final String CATEGORY_THEME = "theme";

	/** 是否打印调试log */
	public static final boolean LOGV = false;
	// 加断点
	public static final boolean LOGVV = false && LOGV;
	// 控制开关
	public static final boolean LOGX = false;
	/**
	 * Both flags are the constant false, so any if block guarded by them counts as dead code that
	 * javac leaves out of the class file; turning one on needs a rebuild of every user.
	 */
	public static final boolean LOCAL_LOGV = false;
	public static final boolean LOCAL_LOGVV = false;

	/** 数据加密密钥 */

	public static final String KEY = "YOUR_SIGN_KEY";

	/**
	 * CURRENT_API is a bare int with no unit given here; THOUSAND names the factor 1000.
	 */
	public static final int THOUSAND = 1000;
	public static final int CURRENT_API = 200;

	/**
	 * The digits are kept as Strings, not ints, so they compare with equals against string fields
	 * from responses; comparing with == would test object identity instead of content.
	 */
	public final static String ZERO = "0";
	public final static String ONE = "1";
	public final static String TWO = "2";
	public final static String THREE = "3";
	public final static String STAR = "*";
	/**
	 * The SQL keyword fragments carry a space on both sides, so they concatenate without extra
	 * spacing: SQL_SELECT + SQL_STAR + SQL_FROM + "t" gives " select * from t". The leading space
	 * is harmless to SQLite.
	 */
	public final static String SQL_WHERE = " where ";
	public final static String SQL_FROM = " from ";
	public final static String SQL_SELECT = " select ";
	public final static String SQL_DOUBLE_SQUATION_MARK = "\"";
	public final static String SQL_SINGLE_QUOTATION_MARKS = "'";
	public final static String SQL_EQUAL_SIGN = " = ";
	public final static String SQL_STAR_COUNT = "count(*)";
	public final static String SQL_QUESTION_MARK = "?";
	public final static String SQL_STAR = "*";
	/**
	 * Ends with an opening single quote, so the caller must append the value and then
	 * SQL_SINGLE_QUOTATION_MARKS: SQL_WHERE + "cache_key" + SQL_EQUAL + "k" + "'" gives " where
	 * cache_key = 'k'". A value that itself contains a single quote would end the literal early.
	 */
	public final static String SQL_EQUAL = " = '";

	public final static String REQUEST_KEY_MARK = "@@@";
	public final static String SINGLE_AT = "@";
	public final static String DOUBLE_SQUATION_MARK = "\"";
	public final static String SINGLE_QUOTATION_MARKS = "'";
	public final static String QUOTATION_MARK ="\"";
	public final static String QUESTION_MARK = "?";
	public final static String LEFT_BRACKET = "(";
	public final static String RIGHT_BRACKET = ")";
	/**
	 * Name and version of the database called "soft_manage", separate from CACHE_DATABASE_NAME
	 * ("my.db") further down; the two names refer to two different files.
	 */
	public final static String DATABASE_NAME = "soft_manage";
	public final static int DATABASE_VERSION = 1;
	/**
	 * Status values are the strings "0" and "1", not ints, so a response status has to be compared
	 * with equals. KEY_STATUS_OK ("200") is a separate, different status value.
	 */
	public final static String STATUS_NO_DATA = "0";
	public final static String STATUS_OK = "1";

	/**
	 * SELECT, FROM, WHERE, EQUAL_SIGN, EQUAL and COUNT_STAR repeat SQL_SELECT, SQL_FROM,
	 * SQL_WHERE, SQL_EQUAL_SIGN, SQL_EQUAL and SQL_STAR_COUNT character for character, so either
	 * set builds the same SQL; editing one set does not update the other.
	 */
	public final static String SELECT = " select ";

	public final static String FROM = " from ";

	public final static String WHERE = " where ";

	public final static String EQUAL_SIGN = " = ";

	public final static String EQUAL = " = '";

	/**
	 * Worked example: SELECT + COUNT_STAR + FROM + CACHE_TABLE gives " select count(*) from
	 * cache_table" with the initial CACHE_TABLE value.
	 */
	public final static String COUNT_STAR = "count(*)";

	/** 请求通用KEY值 */

	public static final String REQUEST_KEY_DTYPE = "dtype";
	/**
	 * Request parameter names, matched as case-sensitive strings; mixed-case ones such as
	 * toUserName, platformId and cardNo stop matching if they are lowercased.
	 */
	public static final String REQUEST_KEY_AC = "ac";
	public static final String REQUEST_KEY_OPITION = "op";
	public static final String REQUEST_KEY_USERNAME = "username";
	public static final String REQUEST_KEY_PASSWORD = "password";
	public static final String REQUEST_KEY_CHK_USERNAME = "chk_username";
	public static final String REQUEST_KEY_CHK_NICKNAME = "nickname";
	public static final String REQUEST_KEY_LOSTPASSWD = "lostpasswd";
	public static final String REQUEST_KEY_GID = "gid";
	public static final String REQUEST_KEY_TOUSERNAME = "toUserName";
	public static final String REQUEST_KEY_TELLNUMBER = "tellnumber";
	public static final String REQUEST_KEY_APPTYPE = "apptype";
	public static final String REQUEST_KEY_CHANNEL_UID = "channeluid";
	public static final String REQUEST_KEY_PIC = "pic";
	/**
	 * Holds "id", while REQUEST_KEY_ID below holds "newid"; the constant names do not show which
	 * literal they carry, so check the value before reusing one.
	 */
	public static final String REQUEST_KEY_PROFIT_ID = "id";
	public static final String REQUEST_KEY_PLATFORMID = "platformId";
	public static final String REQUEST_KEY_CARDNO = "cardNo";
	public static final String REQUEST_KEY_CARDPWD = "cardPwd";
	public static final String REQUEST_KEY_TOKEN = "token";
	public static final String REQUEST_KEY_PAYTYPE = "paytype";
	public static final String REQUEST_KEY_AMOUNT = "amount";
	public static final String REQUEST_KEY_MONEY = "money";
	public static final String REQUEST_KEY_CNAME = "cname";
	public static final String REQUEST_KEY_EDITCODE = "editcode";
	public static final String REQUEST_KEY_CID = "cid";
	public static final String REQUEST_KEY_APPID = "appid";
	public static final String REQUEST_KEY_CONTACT = "contact";
	public static final String REQUEST_KEY_LOG = "log";
	public static final String REQUEST_KEY_STEP = "step";
	public static final String REQUEST_KEY_TIME = "time";
	public static final String REQUEST_KEY_KEYWORD = "keyword";
	public static final String REQUEST_KEY_ID_NUM = "idnum";
	/**
	 * "realname" here differs from REQUEST_KEY_REALNAME ("user_realname") further down; the two
	 * similarly named keys send different parameter names.
	 */
	public static final String REQUEST_KEY_REAL_NAME = "realname";
	public static final String REQUEST_KEY_SIGN = "sign";
	public static final String REQUEST_KEY_SIGN_NUM = "YOUR_SIGN_KEY";
	public static final String REQUEST_KEY_ORDER_ID = "orderid";
	public static final String REQUEST_KEY_CHANGE_TYPE = "changetype";
	public static final String REQUEST_KEY_PACKKEYWORD = "packkeyword";
	public static final String REQUEST_KEY_RESET_PWD = "resetpwd";
	public static final String REQUEST_KEY_LOGO_PIC = "logo";
	public static final String REQUEST_KEY_PACKID = "packid";
	public static final String REQUEST_KEY_QUANRECHARGE = "quanrecharge";
	public static final String REQUEST_KEY_CHECK_TYPE = "checktype";
	public static final String REQUEST_KEY_DATA_TYPE = "datatype";
	public static final String REQUEST_KEY_CAOZUO = "caozuo";
	public static final String REQUEST_KEY_IMEI = "imei";
	public static final String REQUEST_KEY_USE_INVITE_CODE = "use_invite_code";
	public static final String REQUEST_KEY_VERIFY_CODE = "verify_code";
	public static final String REQUEST_KEY_NEW_PASSWORD = "newpassword";
	public static final String REQUEST_KEY_REPASSWORD = "repassword";
	public static final String REQUEST_KEY_CZ = "cz";
	public static final String REQUEST_KEY_ACCOUNT = "account";
	public static final String REQUEST_KEY_ALIPAY = "zfb";
	public static final String REQUEST_KEY_ALIPAYACCOUNT = "zfbnum";
	public static final String REQUEST_KEY_AREA = "area";
	public static final String REQUEST_KEY_BALANCE = "balance";
	public static final String REQUEST_KEY_COMID = "comid";
	public static final String REQUEST_KEY_CONTENT = "content";
	public static final String REQUEST_KEY_DESCRIPTION = "description";
	public static final String REQUEST_KEY_EMAIL = "email";
	public static final String REQUEST_KEY_HELP_ID = "helpid";
	/**
	 * REQUEST_KEY_ID, REQUEST_KEY_NEWID and KEY_ID all hold "newid", so a value put under one can
	 * be read back under another.
	 */
	public static final String REQUEST_KEY_ID = "newid";
	public static final String REQUEST_KEY_IDNUMBER = "idnumber";
	public static final String REQUEST_KEY_ID_PIC1 = "pic1";
	public static final String REQUEST_KEY_ID_PIC2 = "pic2";
	public static final String REQUEST_KEY_INSTEADRECHARGE = "insteadRecharge";
	public static final String REQUEST_KEY_IP = "ip";
	public static final String REQUEST_KEY_KOUHAO = "kouhao";
	public static final String REQUEST_KEY_LBTYPE = "lbtype";
	public static final String REQUEST_KEY_LOGLIST = "loglist";
	public static final String REQUEST_KEY_NEEDAMOUNT = "needamount";
	public static final String REQUEST_KEY_NEWID = "newid";
	public static final String REQUEST_KEY_ORDER = "order";
	public static final String REQUEST_KEY_PACKDETAIL = "packdetail";
	public static final String REQUEST_KEY_PACKS = "packs";
	public static final String REQUEST_KEY_PAGE = "page";
	public static final String REQUEST_KEY_PID = "pid";
	/**
	 * Holds "user_realname", not the "realname" of REQUEST_KEY_REAL_NAME.
	 */
	public static final String REQUEST_KEY_REALNAME = "user_realname";
	public static final String REQUEST_KEY_RECHARGE = "recharge";
	public static final String REQUEST_KEY_REQPAGENUM = "reqPageNum";
	public static final String REQUEST_KEY_ROLE_ID = "roleid";
	public static final String REQUEST_KEY_SCORE = "score";
	public static final String REQUEST_KEY_SEARCHKEY = "searchkey";
	public static final String REQUEST_KEY_SEARCH_ALL = "searchall";
	public static final String REQUEST_KEY_SPENDING = "spending";
	public static final String REQUEST_KEY_SUPPORTAMOUNT = "supportamount";
	public static final String REQUEST_KEY_TITLE = "title";
	public static final String REQUEST_KEY_TUI_LOGO = "tuilogo";
	public static final String REQUEST_KEY_TUI_TITLE = "tuititle";
	public static final String REQUEST_KEY_TYPE = "type";
	public static final String REQUEST_KEY_UID = "uid";
	public static final String REQUEST_KEY_UNION_APP = "unionapp";

	/** 请求通用值 */
	public static final String REQUEST_VALUE_KEY = "key";
	/**
	 * Request values, unlike the keys above, carry no common prefix, and several repeat a key's
	 * text; for example REQUEST_VALUE_PACKDETAIL and REQUEST_KEY_PACKDETAIL are both "packdetail".
	 */
	public static final String REQUEST_VALUE_DELREMIND = "delremind";
	public static final String REQUEST_VALUE_MYREMIND = "myremind";
	public static final String REQUEST_VALUE_OPENPIC = "openpic";
	public static final String REQUEST_VALUE_GET_PASSWORD = "getpassword";
	public static final String REQUEST_VALUE_AGREEMENT = "agreement";
	public static final String REQUEST_VALUE_CARD = "card";
	public static final String REQUEST_VALUE_SAVE_LOGO = "savelogo";
	/**
	 * Same literal as REQUEST_VALUE_DATELINE ("dateline") and KEY_PRODUCT_DATELINE, even though
	 * the name says TIME; REQUEST_KEY_TIME is the different string "time".
	 */
	public static final String REQUEST_VALUE_TIME = "dateline";
	public static final String REQUEST_VALUE_ADDHELP = "addhelp";
	public static final String REQUEST_VALUE_ADDHELPIMG = "addhelpimg";
	public static final String REQUEST_VALUE_APPLY = "apply";
	public static final String REQUEST_VALUE_MY_GAME = "mygame";
	public static final String REQUEST_VALUE_APPPACKLIST = "apppacklist";
	public static final String REQUEST_VALUE_GETCARD = "getcard";
	public static final String REQUEST_VALUE_MYPACKS = "mypacks";
	public static final String REQUEST_VALUE_PACKLIST = "packlist";
	public static final String REQUEST_VALUE_PACKDETAIL = "packdetail";
	public static final String REQUEST_VALUE_UPLOADEDFILE = "uploadedfile";
	public static final String REQUEST_VALUE_HELPCHECK = "helpcheck";
	public static final String REQUEST_VALUE_HELPINFO = "helpinfo";
	public static final String REQUEST_VALUE_LOSTPASSWD = "lostpasswd";
	public static final String REQUEST_VALUE_APPLOG = "applog";
	public static final String REQUEST_VALUE_DELMSG = "delmsg";
	public static final String REQUEST_VALUE_VIEWNUM = "viewnum";
	public static final String REQUEST_VALUE_NEWLOGIN = "newlogin";
	public static final String REQUEST_VALUE_DOWN = "down";
	public static final String REQUEST_VALUE_PAY = "pay";
	public static final String REQUEST_VALUE_DOWNLOADCOUNT = "downloadcount";
	public static final String REQUEST_VALUE_NEWS = "news";
	public static final String REQUEST_VALUE_NEWSDETAIL = "newsdetail";
	public static final String REQUEST_VALUE_WBLOGIN = "wblogin";
	public static final String REQUEST_VALUE_APPINFO = "appinfo";
	public static final String REQUEST_VALUE_APPDETAIL = "appdetail";
	public static final String REQUEST_VALUE_TAGLIST = "taglist";
	public static final String REQUEST_VALUE_TAGINFO = "taginfo";
	public static final String REQUEST_VALUE_CREDIT = "credit";
	public static final String REQUEST_VALUE_SUPPORT = "support";
	/**
	 * The value "supportamount" equals REQUEST_KEY_SUPPORTAMOUNT, so the same text appears once as
	 * a key and once as a value.
	 */
	public static final String REQUEST_VALUE_MONEY = "supportamount";
	public static final String REQUEST_VALUE_MY_SUPPORT = "mysupport";
	public static final String REQUEST_VALUE_MY_HELP = "myhelp";
	public static final String REQUEST_VALUE_HELP_DETIAL = "helpdetail";
	public static final String REQUEST_VALUE_INSTALLATION = "installation";
	public static final String REQUEST_VALUE_SUBJECT = "subject";
	public static final String REQUEST_VALUE_SUBJECTDETAIL = "subjectdetail";
	public static final String REQUEST_VALUE_INDEX = "index";
	public static final String REQUEST_VALUE_YOUBI = "youbi";
	public static final String REQUEST_VALUE_LOGIN = "login";
	public static final String REQUEST_VALUE_REGIST = "register";
	public static final String REQUEST_VALUE_CHAR = "char";
	public static final String REQUEST_VALUE_RECHARGE = "recharge";
	public static final String REQUEST_VALUE_INSTEADRECHARGE = "insteadRecharge";
	public static final String REQUEST_VALUE_INSTEAD_PLATFORM = "instead_platform";
	public static final String REQUEST_VALUE_CHARGE = "charge";
	public static final String REQUEST_VALUE_QIANDAO = "qiandao";
	public static final String REQUEST_VALUE_COMMENT = "comment";
	public static final String REQUEST_VALUE_REMIND = "remind";
	public static final String REQUEST_VALUE_DATELINE = "dateline";
	public static final String REQUEST_VALUE_MYCOMMENT = "mycomment";
	public static final String REQUEST_VALUE_CATELIST = "catelist";
	public static final String REQUEST_VALUE_SAVE = "save";
	public static final String REQUEST_VALUE_MESSAGE = "sitemsg";
	public static final String REQUEST_VALUE_ISQIANDAO = "isqiandao";
	public static final String REQUEST_VALUE_PROFIT = "profit";
	public static final String REQUEST_VALUE_INCOME = "income";
	public static final String REQUEST_VALUE_SPENDING = "spending";
	public static final String REQUEST_VALUE_EXCHANGE = "exchange";
	public static final String REQUEST_VALUE_OUTPUT = "output";
	public static final String REQUEST_VALUE_CURRENzhinei = "currenzhinei";
	public static final String REQUEST_VALUE_DAIBI = "daibi";
	public static final String REQUEST_VALUE_GAME = "game";
	public static final String REQUEST_VALUE_RECACHE = "recache";
	public static final String REQUEST_VALUE_MOBILE = "mobile";
	public static final String REQUEST_VALUE_TEST = "test";
	public static final String REQUEST_VALUE_VERSION = "version";
	/**
	 * REQUEST_VALUE_BIND further down holds the same "bangding", so the two constants are
	 * interchangeable in string comparisons.
	 */
	public static final String REQUEST_VALUE_BANGDING = "bangding";
	public static final String REQUEST_VALUE_UPDATEAPP = "updateapp";
	public static final String REQUEST_VALUE_CATE = "cate";
	public static final String REQUEST_VALUE_COMMON = "common";
	public static final String REQUEST_VALUE_DETAIL = "detail";
	/**
	 * "chardetail" here differs from REQUEST_VALUE_CHARDETAIL, which is "chargedetail"; the names
	 * differ only by an underscore but the literals differ by letters.
	 */
	public static final String REQUEST_VALUE_CHARD_DETAIL = "chardetail";
	public static final String REQUEST_VALUE_SHARE = "share";
	public static final String REQUEST_VALUE_AD = "ad";
	public static final String REQUEST_VALUE_COPY_RIGHT = "copyright";
	public static final String REQUEST_VALUE_OTHERS = "others";
	public static final String REQUEST_VALUE_CONTACT = "contact";
	public static final String REQUEST_VALUE_FEEDBACK = "feedback";
	public static final String REQUEST_VALUE_PACKS = "packs";
	public static final String REQUEST_VALUE_SEARCHKEY = "searchkey";
	public static final String REQUEST_VALUE_SEARCHPACK = "searchpack";
	public static final String REQUEST_VALUE_APPEWM = "appewm";
	public static final String REQUEST_VALUE_SERVICE = "service";
	public static final String REQUEST_VALUE_AREACODE = "areacode";
	public static final String REQUEST_VALUE_CHECK_OLD = "checkold";
	public static final String REQUEST_VALUE_CHECK_NEW = "checknew";
	public static final String REQUEST_VALUE_CHARDETAIL = "chargedetail";
	public static final String REQUEST_VALUE_USER_DATA = "userdata";
	public static final String REQUEST_VALUE_EXPERIENCE = "experience";
	public static final String REQUEST_VALUE_MYCARD = "mycard";
	public static final String REQUEST_VALUE_DAIBI_CHARGE = "daibicharge";
	public static final String REQUEST_VALUE_BIND = "bangding";
	public static final String REQUEST_VALUE_CATEINFO = "cateinfo";
	public static final String REQUEST_VALUE_CHKLOGIN = "chklogin";
	public static final String REQUEST_VALUE_DATA = "data";
	public static final String REQUEST_VALUE_EDIT = "edit";
	public static final String REQUEST_VALUE_HOT = "hot";
	public static final String REQUEST_VALUE_OTHERLOGIN = "otherlogin";
	public static final String REQUEST_VALUE_PAYINFO = "payinfo";
	/**
	 * Numeric codes kept as Strings: step "1", type "2" and type "4". They compare with equals,
	 * and "4" also appears in GAME_GENERATING_PACKAGE as an unrelated constant.
	 */
	public static final String REQUEST_VALUE_STEP_ONE = "1";
	public static final String REQUEST_VALUE_TYPELIST = "typelist";
	public static final String REQUEST_VALUE_TYPE_ANDROID = "2";
	public static final String REQUEST_VALUE_TYPE_GAME_MOBILE = "4";
	public static final String REQUEST_VALUE_UPLOADLOGO = "uploadlogo";
	public static final String REQUEST_VALUE_USER = "user";

	/**
	 * App type codes "0", "1" and "2" are distinct strings, so they can be string switch labels
	 * together.
	 */
	public static final String REQUEST_VALUE_APPTYPE_DEFAULT = "0";
	public static final String REQUEST_VALUE_APPTYPE_GAME = "1";
	public static final String REQUEST_VALUE_APPTYPE_SOFT = "2";

	public static final String REQUEST_KEY_MESSAGE = "message";
	public static final String REQUEST_KEY_NAME = "name";
	public static final String REQUEST_KEY_LIST = "list";
	public static final String REQUEST_VALUE_WEEKNUM = "weeknum";
	public static final String REQUEST_VALUE_DAYNUM = "daynum";
	public static final String REQUEST_VALUE_GRAFERULE = "graderule";
	public static final String REQUEST_VALUE_CREDITRULE = "creditrule";
	public static final String REQUEST_VALUE_CREDITLOG = "creditlog";
	public static final String REQUEST_VALUE_HUODIAN = "huodian";
	public static final String REQUEST_VALUE_RECHARGEORDERREC = "rechargeOrderRec";
	public static final String REQUEST_VALUE_USERDETAIL = "userdetail";
	public static final String REQUEST_VALUE_APPNEWS = "appnews";
	public static final String REQUEST_VALUE_CHKREMIND = "chkremind";
	public static final String REQUEST_VALUE_HELPLIST = "helplist";
	public static final String REQUEST_VALUE_ISRECOMMEND = "isrecommend";
	public static final String REQUEST_VALUE_HELPAMOUNT = "helpamount";
	public static final String REQUEST_VALUE_APTITUDEINFO = "aptitudeinfo";
	public static final String REQUEST_VALUE_ORDER_DETAIL = "orderdetail";
	public static final String REQUEST_VALUE_WITHDRAWALSUB = "withdrawalsub";
	public static final String REQUEST_VALUE_APPLIST = "applist";
	public static final String REQUEST_VALUE_MYHELPINFO = "myhelpinfo";
	public static final String REQUEST_VALUE_COUPON = "coupon";
	public static final String REQUEST_VALUE_ALIPAY = "alipay";
	public static final String REQUEST_VALUE_USERCHECK = "usercheck";
	public static final String REQUEST_VALUE_USERCHECKINFO = "usercheckinfo";
	public static final String REQUEST_VALUE_CHANNEL = "channel";
	public static final String REQUEST_VALUE_SIGN_NUM = "YOUR_SIGN_KEY";

	public static final String REQUEST_KEY_FILE = "file";
	/** 响应通用KEY值 */
	public static final String RESULT = "result";
	/**
	 * Response field names used to read JSON. A constant only works if its literal matches the
	 * field name in the payload exactly, including case, as in packageName and sdkVersion.
	 */
	public static final String KEY_NUMBER = "number";
	/**
	 * "title" is shared by KEY_USER_NAME, KEY_PRODUCT_NAME, KEY_PRODUCT_TITLE, KEY_NAME,
	 * KEY_REQUIRED_CATEGORY_NAME, KEY_TOPIC_NAME, NAME and REQUEST_KEY_TITLE, so all of them read
	 * the same field.
	 */
	public static final String KEY_USER_NAME = "title";
	public static final String KEY_NEWS_DETAIL = "news_detail";
	public static final String KEY_NEW_VERSION_DETAIL = "new_version_detail";
	public static final String KEY_OLD_VERSION_DETAIL = "old_version_detail";
	public static final String KEY_USER_EMAIL = "email";
	public static final String KEY_FROM_OTHER = "from_other";
	/**
	 * "icon_url" is also held by KEY_CATEGORY_ICON_URL and KEY_PRODUCT_ICON_URL.
	 */
	public static final String KEY_PRODUCT_ICON = "icon_url";
	public static final String KEY_PACKAGE_NAME = "packageName";
	public static final String KEY_SDK_VERSION = "sdkVersion";
	public static final String KEY_PRODUCT_MD5 = "filemd5";
	public static final String KEY_PRODUCT_DESCRIPTION = "product_description";
	public static final String KEY_DOWN_URL = "downloadUrl";
	public static final String KEY_PRODUCT_DOWNLOAD_COUNT = "download_count";
	public static final String KEY_TOTAL_SIZE = "total_size";
	public static final String KEY_PRODUCT_VERSION_CODE = "version_code";
	public static final String KEY_PRODUCT_VERSION_NAME = "version_name";
	public static final String KEY_PRODUCT_PERMISSIONS = "uses_permission";
	/**
	 * Chinese display text placed among the field names; these are shown to users rather than used
	 * as JSON keys.
	 */
	public static final String NEWSLY_ADDED_PROMOTION_CHANNELS = "新增推广渠道";
	public static final String PROMOTION_CHANNELS = "推广渠道";
	public static final String TOP_NEWS = "头条资讯";
	public static final String USER_AGREEMENT = "用户协议";
	public static final String PACKAGE_NAME_TAG = "package_name";
	public static final String MODEL = "model";
	public final static String KEY_CONTENT_PROVIDER = "content://";
	public static final String IMSI = "imsi";
	public final static String KEY_DRAWABLE = "drawable://";
	public static final String IMEI = "imei";
	public static final String IP = "ip";
	public static final String APP_ID_QQ_INTER_CONNECT = "YOUR_QQ_APP_ID";
	public static final String APP_KEY_QQ_INTER_CONNECT = "YOUR_QQ_APP_KEY";
	public static final String KEY_APP_COUNT = "app_count";
	public static final String OTHERS = "others";
	public static final String KEY_APP_NAME = "appname";
	public static final String ERROR_BUSSINESS = "bussiness_error";
	public static final String KEY_TOTAL_PAGE = "totalpage";
	/**
	 * Unlike the plain field names around them, these five values carry a "key_" prefix in the
	 * literal itself.
	 */
	public static final String KEY_ADAPPS = "key_adapps";
	public static final String KEY_RECOMAPPS = "key_recomapps";
	public static final String KEY_NEWAPPS = "key_newapps";
	public static final String KEY_HOTAPPS = "key_hotapps";
	public static final String KEY_PHBAPPS = "key_phbapps";
	public static final String KEY_NEWSID = "newsid";
	public static final String KEY_ID = "newid";
	public static final String KEY_APP_SIZE = "appsize";
	public static final String KEY_CLIENT = "client";
	public static final String KEY_PAY_DESCRIPTION = "description";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_APP_ICON = "icon";
	public static final String KEY_SIZE = "size";
	public static final String KEY_INFO = "info";
	public static final String KEY_FILE_URL = "fileurl";
	public static final String KEY_FILE_NAME = "fileName";
	/**
	 * Three numbered keys, "app_1" to "app_3"; a fourth entry would need a new constant, since
	 * there is no pattern here for building them.
	 */
	public static final String KEY_APP_1 = "app_1";
	public static final String KEY_APP_2 = "app_2";
	public static final String KEY_APP_3 = "app_3";
	public static final String KEY_GET_CODE = "getcode";
	public static final String KEY_TEXT = "text";
	public static final String KEY_QUANBU = "quanbu";
	public static final String KEY_VALUE = "value";
	public static final String KEY_IS_GET = "is_get";
	public static final String KEY_SOFTWARE_LIST = "softwarelist";
	public static final String KEY_MYPACKLIST = "myPackList";
	/**
	 * KEY_LOGO, KEY_RECOMMEND_ICON, LOGO, INSTALL_APP_LOGO and REQUEST_KEY_PIC all hold "pic".
	 */
	public static final String KEY_LOGO = "pic";
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_SUB_CATEGORY = "sub_category";
	public static final String KEY_SUBJECT = "subject";
	public static final String KEY_IS_FROM_SETTING = "isfromsetting";
	public static final String KEY_PRODUCT_PACK_NAME = "pack_name";
	public static final String KEY_PRODUCT_PACK_ID = "pack_id";
	public static final String KEY_TOP_APP = "top_app";
	public static final String KEY_PRODUCTS = "products";
	public static final String KEY_COMMENTS = "comments";
	public static final String KEY_COMMENT = "comment";
	public static final String KEY_CATEGORYS = "categorys";
	/**
	 * "id" is also held by KEY_RECOMMEND_ID, KEY_HELP_ID, CATEGORYID and REQUEST_KEY_PROFIT_ID.
	 */
	public static final String KEY_MESSAGE_ID = "id";
	public static final String KEY_ZHUHUOBI_VALUE = "zhuhuobi_value";
	public static final String KEY_SUMMARY = "summary";
	public static final String KEY_PRODUCT_CATEGORY = "product_category";
	public static final String KEY_BRIEF_SUMMARY = "briefsummary";
	public static final String KEY_PRODUCT_COMMENTS_COUNT = "comments_count";
	public static final String KEY_PRODUCT_APP_ID = "app_id";
	public static final String KEY_PRODUCT_APP_NAME = "app_name";
	public static final String KEY_PRODUCT_GAME_NAME = "game_name";
	public static final String KEY_CATEGORY_ID = "category_id";
	public static final String KEY_CATEGORY_NAME = "category_name";
	public static final String KEY_COMMENT_AUTHOR = "author";
	public static final String KEY_COMMENT_DATE = "date";
	public static final String KEY_COMMENT_LIST = "comment_list";
	public static final String KEY_COMMENT_ID = "comment_id";
	public static final String KEY_COMMENT_BODY = "comment";
	public static final String KEY_PAY_LOGS = "logs";
	public static final String KEY_PAY_TIME = "create_time";
	public static final String KEY_PAY_MONEY = "money";
	public static final String KEY_PAY_FLAG = "flag";
	public static final String KEY_PAY_CONSUME = "consume";
	public static final String KEY_PAY_CHARGE = "charge";
	public static final String KEY_PAY_STATUS = "status";
	public static final String KEY_PAY_BUY_APP = "buy_app";
	public static final String KEY_PRODUCT_NAME = "title";
	public static final String KEY_PRODUCT_SIZE = "app_size";
	public static final String KEY_PRODUCT_AUTHOR = "author_name";
	public static final String KEY_PRODUCT_SCORE = "score";
	public static final String KEY_CATEGORY_ICON_URL = "icon_url";
	public static final String KEY_PRODUCT_DOWNLOAD = "product_download";
	public static final String KEY_PRODUCT_DOWNLOAD_URL = "url";
	public static final String KEY_PRODUCT_DOWNLOAD_ID = "product_download_id";
	public static final String KEY_PRODUCT_TYPE = "product_type";
	public static final String KEY_PRODUCT_SOURCE_TYPE = "source_type";
	public static final String KEY_PRODUCT_PAY_TYPE = "pay_category";
	public static final String KEY_PRODUCT_RATING_COUNT = "ratings_count";
	public static final String KEY_PRODUCT_RATING = "rating";
	public static final String KEY_PRODUCT_IS_STAR = "is_star";
	public static final String KEY_PRODUCT_IS_RECOMMEND = "product_is_recommend";
	/**
	 * Same "is_get" as KEY_IS_GET, so either constant reads the same field.
	 */
	public static final String KEY_PRODUCT_IS_GET = "is_get";
	public static final String KEY_PRODUCT_PUBLISH_TIME = "publish_time";
	public static final String KEY_PRODUCT_PUBLIC_TIME = "public_time";
	public static final String KEY_PRODUCT_ENGNAME = "engname";
	public static final String KEY_PRODUCT_SUMMARY = "summary";

	public static final String KEY_PRODUCT_ADDRESS = "address";
	public static final String KEY_PRODUCT_PACKAGE_NAME = "packagename";
	public static final String KEY_PRODUCT_TITLE = "title";
	public static final String KEY_PRODUCT_ID = "p_id";
	public static final String KEY_PRODUCT_LONG_DESCRIPTION = "long_description";
	public static final String KEY_PRODUCT_SHORT_DESCRIPTION = "short_description";
	public static final String KEY_PRODUCT_ICON_URL = "icon_url";

	public static final String KEY_PRODUCT_ICON_URL_LDPI = "ldpi_icon_url";

	public static final String KEY_PRODUCT_SCREENSHOT_1 = "screenshot_1";
	public static final String KEY_PRODUCT_SCREENSHOT_2 = "screenshot_2";
	public static final String KEY_PRODUCT_SCREENSHOT_3 = "screenshot_3";
	public static final String KEY_PRODUCT_SCREENSHOT_4 = "screenshot_4";
	public static final String KEY_PRODUCT_SCREENSHOT_5 = "screenshot_5";
	public static final String KEY_PRODUCT_SCREENSHOT_LDPI_1 = "screenshot_1";
	public static final String KEY_PRODUCT_SCREENSHOT_LDPI_2 = "screenshot_2";
	public static final String KEY_PRODUCT_SCREENSHOT_LDPI_3 = "screenshot_3";
	public static final String KEY_PRODUCT_SCREENSHOT_LDPI_4 = "screenshot_4";
	public static final String KEY_PRODUCT_SCREENSHOT_LDPI_5 = "screenshot_5";
	public static final String KEY_PRODUCT_VIEWNUM = "viewnum";
	public static final String KEY_PRODUCT_UP_REASON = "up_reason";
	public static final String KEY_PRODUCT_UP_TIME = "up_time";
	public static final String KEY_PRODUCT_STATUS = "status";
	public static final String KEY_PRODUCT_TEST_TYPE = "test_type";
	public static final String KEY_PRODUCT_HOME_BANNER = "home_banner";
	public static final String KEY_PRODUCT_TAG = "tag";
	public static final String KEY_PRODUCT_TAG_NAME = "tagname";
	public static final String KEY_PRODUCT_UID = "uid";
	public static final String KEY_PRODUCT_NUMS = "gift_nums";
	public static final String KEY_PRODUCT_BUTTON = "button";
	public static final String KEY_PRODUCT_USER_NAME = "user_name";
	public static final String KEY_PRODUCT_CONTENT = "content";
	public static final String KEY_PRODUCT_TIME = "time";
	public static final String KEY_PRODUCT_SUB_CATEGORY = "sub_category";
	public static final String KEY_PRODUCT_DATELINE = "dateline";
	public static final String KEY_PRODUCT_PRICE = "price";
	public static final String KEY_PRODUCT_START_TIME = "start_time";
	public static final String KEY_PRODUCT_END_TIME = "end_time";
	public static final String KEY_PRODUCT_IS_INSTALLED = "is_installed";
	public static final String KEY_PRODUCT_INFO = "key_product_info";
	public static final String KEY_PRODUCT_LIST = "product_list";
	public static final String NULL_STRING = "";
	public static final String ZHUHUOBI_VALUE = "zhuhuobi_value";
	public static final String APP_UID = "uid";
	public static final String KEY_LOVE_LIST = "love_list";
	public static final String KEY_HELPINFO = "helpinfo";
	public static final String KEY_ZERO = "0";
	public static final String KEY_SYSTEM_PICTURE = "system_picture";
	public static final String KEY_IMG_TYPE = "img_type";
	public static final String KEY_IMAGELIST = "image";
	public static final String KEY_IMSI = "imsi";
	public static final String KEY_PHOTE = "phote";
	public static final String KEY_AD_APPS = "AdApps";
	public static final String KEY_KEYLIST = "keys";
	public static final String KEY_PLACEHOLDER = "place_holder";
	/**
	 * Camel-case field names, kept exactly as written, since a lookup by these strings is
	 * case-sensitive.
	 */
	public static final String KEY_FILE_LIST = "bbsAttJkFileVOList";
	public static final String KEY_JK_LIST = "bbsAttJkVOList";
	public static final String KEY_PACKINFOS = "key_packinfos";
	public static final String KEY_HTTP = "http";
	public static final String KEY_DOWNLOAD = "download";
	public static final String KEY_DOWNLOG = "downlog";
	public static final String KEY_SERVICE = "service";
	public static final String KEY_ASSETS = "assets://";
	public static final String KEY_FILE = "file://";
	public static final String KEY_COOPID = "coopid";
	public static final String KEY_DOWNLOAD_INFO = "download_info";
	public static final String KEY_END_POSITION = "end_position";
	public static final String KEY_GIFT = "gift";
	public static final String KEY_LIST = "list";
	public static final String KEY_MODEL = "model";
	public static final String KEY_MSG = "msg";
	public static final String KEY_NAME = "title";
	public static final String KEY_NEWSAD = "key_newsad";
	public static final String KEY_NEWSLIST = "key_newslist";
	public static final String KEY_NEWSTITLE = "newstitle";
	public static final String KEY_NEWS_ADS = "newsAds";
	public static final String KEY_NULL_STRING = "";
	public static final String KEY_OPEN = "open";
	public static final String KEY_PACKAGE = "package";
	public static final String KEY_PIN_YIN = "pin_yin";
	public static final String KEY_POSITION = "position";
	public static final String KEY_PRODUCT = "product";
	public static final String KEY_RECOMMEND_ICON = "pic";
	public static final String KEY_RECOMMEND_ID = "id";
	public static final String KEY_RECOMMEND_TITLE = "reason";
	public static final String KEY_RECOMMEND_TYPE = "top_recommend_type";
	public static final String KEY_REQUIRED_CATEGORY = "req_category";
	public static final String KEY_REQUIRED_CATEGORY_NAME = "title";
	public static final String KEY_SOFTWARE = "software";
	public static final String KEY_STATUS = "status";
	public static final String KEY_SUB_LIST = "sub";
	public static final String KEY_TABLE_DOWN_LIST = "down_list";
	public static final String KEY_TEST = "test";
	public static final String KEY_TOPIC = "topic";
	public static final String KEY_TOPICS = "topics";
	public static final String KEY_VERSION = "version";
	public static final String KEY_VERSION_CODE = "version_code";
	public static final String KEY_VERSION_NAME = "version_name";

	/** 互助信息 */
	public static final String KEY_HELP_ID = "id";
	/**
	 * Help-record fields all start with "p_", apart from KEY_HELP_ID, which is plain "id".
	 */
	public static final String KEY_HELP_TITLE = "p_title";
	public static final String KEY_HELP_USERNAME = "p_username";
	public static final String KEY_HELP_REAL_USERNAME = "p_real_username";
	public static final String KEY_HELP_SLUSERNAME = "p_slusername";
	public static final String KEY_HELP_SLUSER_REALNAME = "p_sluser_realname";
	public static final String KEY_HELP_HELPLOGO = "p_helplogo";
	public static final String KEY_HELP_DATELINE = "p_dateline";
	public static final String KEY_HELP_NEEDAMOUNT = "p_needamount";
	public static final String KEY_HELP_SUPPORTAMOUNT = "p_supportamount";
	public static final String KEY_HELP_SUPPORT = "p_support";

	/** 验证码类型 */
	public static final int KEY_IDENTIFYING_CODE_REGISTER = 3;
	/**
	 * Code types are ints, 3 for registration and 7 for a forgotten password, as the names say;
	 * other values are not defined here.
	 */
	public static final int KEY_IDENTIFYING_CODE_FORGET_PWD = 7;

	/** 响应状态码 */
	public static final String KEY_STATUS_OK = "200";
	/**
	 * "rank" sits under the status-code heading but is a field name rather than a code.
	 */
	public static final String KEY_RANK = "rank";
	/** 支付相关KEY值 */
	public static final String PAY_CREDIT = "credit";
	/**
	 * PAY_CREDIT and PAY_CARD match REQUEST_VALUE_CREDIT and REQUEST_VALUE_CARD in value.
	 */
	public static final String PAY_CARD = "card";

	/**
	 * These action strings must match an intent filter exactly to be delivered. ACTION_RETRY's
	 * literal ends in WAKEUP rather than RETRY, so search by the value rather than the name.
	 */
	public static final String ACTION_LIST = "android.intent.action.DOWNLOAD_LIST";
	public static final String ACTION_OPEN = "android.intent.action.DOWNLOAD_OPEN";
	public static final String ACTION_DELETE = "删除";
	public static final String ACTION_HIDE = "android.intent.action.DOWNLOAD_HIDE";
	public static final String ACTION_RETRY = "android.intent.action.DOWNLOAD_WAKEUP";

	/**
	 * Starts with no number, so the count goes in front: 35 + DOWNLOAD_COUNT yields the count
	 * followed by this text.
	 */
	public static final String DOWNLOAD_COUNT = "次下载";
	public static final String HOW_TO_GET = "怎么获得";
	public static final String HOW_USE = "怎么使用";
	public static final String LOG_IN = "登录";
	public static final String LOG_OUT = "退出";
	public static final String CONCERN_CN = "关注";
	public static final String CANCEL_CONCERN = "取消关注";
	public static final String CANCEL_CONCERN_SURE = "确定取消关注";
	public static final String CANCEL_CONCERN_FAILURE = "取消关注失败.";
	/**
	 * Ends with an open parenthesis, so a complete label needs a count and RIGHT_BRACKET appended:
	 * FOCUS_CN + 12 + RIGHT_BRACKET gives "关注(12)".
	 */
	public static final String FOCUS_CN = "关注(";
	public static final String ETAG = "etag";
	public static final String ERROR_LOAD = "加载失败,请检查.";
	public static final String PRODUCT_PACKAGENAME = "package_name";
	public static final String ALL_CN = "全部";
	public static final String MY_CN = "我";
	public static final String VISITOR_CN = "游客";
	public static final String DOWNLOAD_CN = "下载";
	public static final String PAUSE_CN = "暂停";
	public static final String START_DOWNLOAD = "开始下载";
	public static final String LOGIN_QQ = "QQ登录";
	public static final String LOGIN_WB = "微博登录";
	public static final String GIFT_CN = "礼包";
	public static final String GIFT_CONTENT = "礼包内容: ";
	public static final String GIFT_CODE = "礼包号";
	public static final String GIFT_CHECK = "查看";
	public static final String GIFT_REMAINDER = "剩余:";
	public static final String GIFT_LIMIT = "截止:";
	public static final String GIFT_RECEIVE = "领取";
	/**
	 * Contains "\r\n", so the text shows on two lines in a view that renders line breaks.
	 */
	public static final String GIFT_LOGIN = "还未登录?\r\n赶紧登录领取礼包";
	public static final String GET_GIFT_SUCCESS = "get_gift_success";
	public static final String MY_GIFT_CN = "我的礼包";
	public static final String ERROR_PASSWORD_CHANGE = "密码设置失败";
	public static final String ERROR_CHANGE_PASSWORD = "更改密码失败";
	public static final String NO_LOGIN = "还未登录";
	public static final String LOGO = "pic";
	public static final String NAME = "title";
	public static final String PACKAGENAME = "package";
	public static final String SIZE = "size";
	public static final String APPSIZE = "size";
	public static final String APPNAME = "appname";
	public static final String VERSION_CODE = "version_code";
	public static final String VERSION_NAME = "version_name";
	public static final String EXTRA_URL = "apk_url";
	/**
	 * TAG, APP_NAME, APP_NAME_EN and ROOT_DIR share one literal, but each is declared separately,
	 * so changing one leaves the others as they are.
	 */
	public static final String TAG = "互助玩";
	public static final String POSITION = "position";
	/**
	 * KEY_DOWNLOAD_ID and DOWNLOAD_ID are the same "download_id".
	 */
	public static final String KEY_DOWNLOAD_ID = "download_id";
	public static final String DOWNLOAD_ID = "download_id";
	public static final String KEY_IMEI = "imei";
	/**
	 * Tab labels; TAB_APP_GIFT and TAB_GIFT are the same text, as are TAB_NEWEST and TAB_RANK_NEW,
	 * so a string comparison cannot tell those tabs apart.
	 */
	public static final String TAB_MUTUALHELP = "互助";
	public static final String TAB_GAME = "游戏";
	public static final String TAB_APP_GIFT = "礼包";
	public static final String TAB_MANAGE = "管理";
	public static final String TAB_MESSAGE = "消息";
	public static final String TAB_APPLY_HELP = "申请互助";
	public static final String TAB_HELP_LIST = "互助列表";
	public static final String TAB_HELP_MONEY = "助额";
	public static final String TAB_NEWEST = "最新";
	public static final String TAB_HOT = "热度";
	public static final String TAB_TIME = "时间";
	public static final String TAB_MY_APPLY = "我申请的互助";
	public static final String TAB_MY_SUPPORT = "我支持的互助";
	public static final String TAB_NEW = "新锐";
	public static final String TAB_QUALITY = "精品";
	public static final String TAB_RECOM = "推荐";
	public static final String TAB_GIFT = "礼包";
	public static final String TAB_SOFT = "软件";
	public static final String TAB_HOME = "首页";
	public static final String TAB_MINE = "我的";
	public static final String TAB_STORE = "存卡箱";
	public static final String TAB_SYSTEM_MSG = "系统消息";
	public static final String TAB_INTERACTION_MSG = "互助消息";
	public static final String TAB_GAME_MSG = "游戏消息";
	public static final String TAB_GAME_RECHARGE = "游戏充值";
	public static final String TAB_RECHARGE_RECORD = "充值记录";
	public static final String TAB_GAME_SINGLE = "单机";
	public static final String TAB_GAME_MOBILE = "手游";
	public static final String TAB_APP_DETAIL = "详情";
	public static final String TAB_APP_INFO = "资讯";
	public static final String TAB_APP_COMMENT = "评论";
	public static final String TAB_APP_FAVORITE = "猜你喜欢";
	public static final String TAB_CATEGORY = "分类";
	public static final String TAB_MY_HELP = "我的互助";
	/**
	 * Direction codes 3 and 4 here, with BOTTOM_TO_TOP 5 and TOP_TO_BOTTOM 6 further down, form
	 * four distinct ints usable as switch labels together.
	 */
	public static final int LEFT_TO_RIGHT = 3;
	public static final int RIGHT_TO_LEFT = 4;
	public static final String TITLE_SUBJECT = "专题";
	public static final String APP_NAME = "互助玩";
	public static final String APP_NAME_EN = "互助玩";
	/**
	 * Literal text ending in ".apk", matching ENDWITHAPK; it is not built from APP_NAME, so
	 * renaming the app means editing both.
	 */
	public static final String APP_FILE_NAME = "互助玩.apk";
	public static final String ROOT_DIR = "互助玩";
	public static final String PROJECT_NAME = "ExampleStudio";
	public static final String HTTP = "http";
	public static final String YYJia_TAG = "YYJia";
	public static final String USER_SINGLE_DETAIL = "用户详情";
	public static final String USER_CONSUME_DETAILS = "明细";
	public static final String DOWN_LIST = "down_list";
	public static final String ENDWITHAPK = ".apk";
	public static final String USER_CENTER = "用户中心";
	public static final String UPDATE_CN = "更新";
	public static final String DOWNLOAD_UPDATE = "更新";
	public static final String ROLE_DETAIL = "角色明细";
	public static final String ROLE_SINGLE_DETAIL = "角色详情";

	/** 服务器地址 */
	public static final String URL_BASE_API_PHP = "http://api.gamehub.example/api.php";
	public static final String URL_BASE_HOST = "http://www.gamehub.example/";
	public static final String URL_JUHE_API = "http://op.juhe.cn/idcard/query";

	/** 其它 */
	public static final String EXTRA_MAX_ITEMS = "extra.max.items";
	/**
	 * Intent extra keys must be the same string when an extra is put and when it is read;
	 * EXTRA_DESCRIPTION, EXTRA_UPDATE_LEVEL and the version extras break the "extra." naming
	 * pattern in their values.
	 */
	public static final String EXTRA_SCREENSHOT_ID = "extra.screenshot.id";
	public static final String EXTRA_HOME_DATA = "extra.home.data";
	public static final String EXTRA_HOME_DATA_TOP = "extra.home.data.top";
	public static final String EXTRA_HOME_DATA_BOTTOM = "extra.home.data.bottom";
	public static final String EXTRA_SEARCH_TYPE = "extra.search.type";
	public static final String EXTRA_PRDUCT_DETAIL = "extra.product.detail";
	public static final String EXTRA_PACKAGE_NAME = "extra.key.package.name";
	public static final String EXTRA_SOURCE_TYPE = "extra.key.source.type";
	public static final String EXTRA_PRODUCT_ID = "extra.key.pid";
	public static final String EXTRA_CATEGORY = "extra.category";
	public static final String EXTRA_CATEGORY_ID = "extra.category.id";
	public static final String EXTRA_DESCRIPTION = "description";
	public static final String EXTRA_SORT_TYPE = "extra.order";
	public static final String EXTRA_UPDATE_LEVEL = "update_level";
	public static final String EXTRA_VERSION_CODE = "version_code";
	public static final String EXTRA_VERSION_NAME = "version_name";
	/**
	 * Written as a literal beginning with the ROOT_DIR text, not built from ROOT_DIR, so changing
	 * ROOT_DIR does not move the cache. The leading dot marks the folder as hidden by Unix
	 * convention.
	 */
	public static final String IMAGE_CACHE_DIR = "互助玩/.cache";
	public static final String MYPACKLIST = "myPackList";
	public static final String ISFROMSETTING = "isfromsetting";
	public static final String MESSAGE = "message";
	public static final String CARD_PAY = "卡密支付";
	public static final String ORDER_DETAIL = "订单详情";
	public static final String PIN_YIN = "pin_yin";
	public static final String SYSTEM_PICTURE = "system_picture";
	public static final String PHOTE = "phote";
	public static final String NO_SEARCH_RESULT = "搜索不到?换个词试试!";
	public static final String SEARCH_RESULT_TITLE = "search_result_title";
	/**
	 * Event names are lowercase with underscores; these nine must stay distinct so each maps to
	 * its own event.
	 */
	public static final String EVENT_TO_SEARCH = "to_search";
	public static final String EVENT_TO_COMMENT = "to_comment";
	public static final String EVENT_DOWNLOAD_START = "download_start";
	public static final String EVENT_DOWNLOAD_PAUSE = "download_pause";
	public static final String EVENT_DOWNLOAD_CANCEL = "download_cancel";
	public static final String EVENT_NO_DATA_AND_RETRY = "no_data_and_retry";
	public static final String EVENT_DOWNLOAD_RESTART = "download_restart";
	public static final String EVENT_DOWNLOAD_RESUME = "download_resume";
	public static final String EVENT_DOWNLOAD_OPEN = "download_open";
	public static final String EVENT_DOWNLOAD_INSTALL = "download_install";
	public static final String EVENT_DOWNLOAD_REMOVE = "download_remove";
	public static final String COUNT_HOT = "热度";
	public static final String KEY_APP_ID = "appid";

	public final static String APPNEWS = "appnews";
	public final static String APPID = "appid";
	public final static String GROUP_RECOMMEND = "推荐位";
	public final static String HOT_RANK = "人气排行";
	public final static String HOT_RECOM = "热门推荐";
	public final static String HOT_DOWNLOAD = "热门下载";
	public final static String BEST_RECOM = "精品推荐";
	public final static String NEW_PUBLISH = "最新上线";
	public final static String MY_GAME = "我的游戏";
	public final static String APPLICATION_GAME = "申请游戏";
	public final static String APPLY_GAME = "applygame";
	public final static String GIFT = "gift";
	public final static String CATEGORYID = "id";
	public final static String CATEINFO = "cateinfo";
	public final static String NO_SYSTEM_APK_INFO = "No_System_Apk_Info";
	/**
	 * An int, unlike the string constants around it; 1 is also the value of RECOM, SUPPORTED and
	 * SYSTEM_MESSAGE.
	 */
	public final static int CATE = 1;

	/** 统计分组 */
	public static final String GROUP_HOME = "首页";
	/**
	 * Group labels are display text; GROUP_HOME equals TAB_HOME, so the two cannot be told apart
	 * by value.
	 */
	public static final String GROUP_CATEGORY = "分类页";
	public static final String GROUP_RANK = "排行页";
	public static final String GROUP_NECESSARY = "装机必备";
	public static final String GROUP_SEARCH = "搜索";
	public static final String GROUP_MENU = "菜单";
	public static final String GROUP_MANAGE = "管理页";
	public static final String GROUP_APPLIST = "产品列表页";
	public static final String GROUP_APPDETAIL = "应用详情页";
	public static final String GROUP_LOGIN = "登录页";
	public static final String GROUP_REGISTER = "注册页";
	public static final String GROUP_PERSONCENTER = "个人中心页";
	public static final String GROUP_REBACK = "反馈页";

	public static final String KEY_APP_LOGO = "applogo";
	public static final String KEY_DOWNLOAD_COUNT = "downloadcount";

	public static final String KEY_TOPIC_ID = "topic_id";
	public static final String KEY_TOPIC_NAME = "title";
	/**
	 * Icon keys come in two variants, with the low-density one carrying an "ldpi_" prefix.
	 */
	public static final String KEY_TOPIC_ICON = "app_icon_url";
	public static final String KEY_TOPIC_ICON_LDPI = "ldpi_app_icon_url";

	/**
	 * This block repeats earlier KEY_ constants by value, for example ADAPPS with KEY_AD_APPS and
	 * NEWSID with KEY_NEWSID. PACKINFOS ("packInfos") differs from KEY_PACKINFOS
	 * ("key_packinfos").
	 */
	public static final String ADAPPS = "AdApps";
	public static final String BRIEFSUMMARY = "briefsummary";
	public static final String DOWNLOAD = "download";
	public static final String DOWNLOADCOUNT = "downloadcount";
	public static final String FILEURL = "fileurl";
	public static final String NEWS = "news";
	public static final String NEWSADS = "newsAds";
	public static final String NEWSID = "newsid";
	public static final String NEWSTITLE = "newstitle";
	public static final String NEWS_DETAIL = "news_detail";
	public static final String NEW_VERSION_DETAIL = "new_version_detail";
	public static final String OLD_VERSION_DETAIL = "old_version_detail";
	public static final String NUMBER = "number";
	public static final String OPEN = "open";
	public static final String PACKINFOS = "packInfos";
	public static final String SOFTWARELIST = "softwarelist";
	public static final String VIEWNUM = "viewnum";
	public static final String WEEKNUM = "weeknum";
	public static final String DAYNUM = "daynum";
	public static final String REMOTE_VERSION = "remote_version";
	/**
	 * String codes "4" and "6"; compare them with equals.
	 */
	public static final String GAME_GENERATING_PACKAGE = "4";
	public static final String GAME_SHARE = "6";

	public static final String ABOUT_US = "关于我们";
	public static final String COMPANY_SUMMARY = "";
	public static final String TEL_REGISTER = "手机注册";
	public static final String FORGET_PWD = "找回密码";
	public static final String REGISTER = "注册";
	public static final String ERROR_REGISTER = "注册失败 ";
	public static final String ERROR_REGISTER_USERNAME = "输入账号不能为纯数字";
	public static final String SELECT_PAY_WAY = "选择支付方式";
	/**
	 * A bar with a space on each side: "a" + SEPARATE_MARK + "b" gives "a | b".
	 */
	public static final String SEPARATE_MARK = " | ";
	public static final String MY_VOUCHER = "我的代金券";
	public static final String COMMON_REGISTER = "普通注册";
	public static final String SCAN_CODE = "二维码扫描";
	public static final String SCAN_CODE_TEXT = "二维码扫描";
	public static final String MY_FAVORITE = "我的收藏";
	public static final String RANK_GAME_SINGLE = "单机排行";
	public static final String RANK_GAME_MOBILE = "手游排行";
	public static final String MY_FAVORITE_CN = "我的收藏";
	public static final String RANK_SOFT_TYPE = "软件排行";
	public static final String USER_DETAIL = "用户明细";
	public static final String MANAGE_HOME = "返回首页";
	public static final String MANAGE_SETTING = "设置";
	public static final String MANAGE_SETING = "设置";
	public static final String ERROR_EMAIL_FORMAT = "邮箱格式不正确";
	public static final String NOTICE_KINDER = "温馨提示";
	public static final String NOTICE_UPDATE = "升级提示";
	public static final String PASSWORD_NOT_UNIFORM = "两次密码输入不一致";
	public static final String OLDPWD_EQUALS_NEWPWD = "旧密码与新密码相同";
	public static final String PASSWORD_CHANGE = "修改密码";
	public static final String PASSWORD_FORGET = "忘记密码";
	public static final String CHANGE_PWD = "修改密码";
	public static final String RESETTING_PWD = "重置密码";
	public static final String CHANGE_PAY_PWD = "修改支付密码";
	public static final String SETTTING_PAY_PWD = "设置支付密码";
	public static final String PLEASE_OLD_PASSWORD = "请输入旧密码";
	public static final String PLEASE_NEW_PASSWORD = "请输入新密码";
	public static final String PLEASE_REPEAT_PASSWORD = "请输入确认密码";
	/**
	 * Continues the direction codes after LEFT_TO_RIGHT 3 and RIGHT_TO_LEFT 4.
	 */
	public final static int BOTTOM_TO_TOP = 5;
	public final static int TOP_TO_BOTTOM = 6;
	/**
	 * Item state codes 0 to 5 in sequence, then 9, 10 and 11. The values 6 to 8 are not assigned
	 * in this set, and all nine are distinct, so a switch over them needs no shared labels.
	 */
	public final static int STATUS_NORMAL = 0;
	public final static int STATUS_PENDING = 1;
	public final static int STATUS_RUNNING = 2;
	public final static int STATUS_PAUSE = 3;
	public final static int STATUS_QUEUE = 4;
	public final static int STATUS_FAILURE = 5;
	public final static int STATUS_UNINSTALL = 9;
	public final static int STATUS_UPDATE = 10;
	public final static int STATUS_INSTALLED = 11;
	public static final String GAME_STATE = "game_state";
	public static final String CHECK_UPDATE = "检测更新";
	public static final String CLEAR_CACHE = "清除缓存";
	public static final String MESSAGE_PUSH = "消息推送";
	public static final String UPDATE_STYLE = "更新模式";
	public static final String MANAGE_RECHARGE = "游戏劵";
	public static final String MY_INTEGRAL = "我的助点";
	public static final String MANAGE_AACOUNT_SAFE = "账号与安全";
	public static final String MANAGE_DOWNLOAD = "下载管理";
	public static final String MANAGE_UNINSTALL = "卸载管理";
	public static final String MANAGE_UPDATE = "游戏更新";
	public static final String GAME_MANAGE = "游戏管理";
	public static final String MANAGE_EARN_POINT = "赚助点";
	public static final String MANAGE_GET_POINT = "获助助点";
	public static final String MANAGE_HELP_CENTER = "帮助中心";
	public static final String MANAGE_MY_FOCUS = "我的关注";
	public static final String MANAGE_DAILY_SIGN = "每日签到";
	public static final String MANAGE_HELP_CHANCE = "申助机会";
	public static final String MANAGE_SEARCH = "热门搜索";
	public static final String MANAGE_MY_DOWNLOAD = "我的下载";
	public static final String MANAGE_MY_STORE = "我的礼包";
	public static final String MANAGE_MY_COMMENT = "我的评论";
	public static final String MANAGE_MY_MESSAGE = "我的消息";
	public static final String MY_COMMENT = "我的评论";
	public static final String MY_EXPERIENCE_VALUE = "我的经验";
	public static final String MY_PROFIT = "我的收益";
	public static final String MY_PlLATFORM_CURRENCY = "我的助币";
	public static final String PlATFORM_CURRENCY_EXCHANGE = "助币兑换";
	public static final String MANAGE_UCENTER = "用户中心";
	public static final String LOGIN_SUCCESS = "登录成功";
	public static final String LOGIN_HINT = "还未登录,马上登录.";

	public static final String LOGIN_FAILURE = "登录失败";
	public static final String LOGIN_FAILURE_AND_RETRY = "登录失败,请重试.";
	public static final String ERROR_RETURN_PHOTE = "无法获取返回照片信息,请检查.";
	public static final String PICTURE_CHANGE = "更换头像";
	public static final String SHOW_PHONE = "显示图片";
	public static final String UPLOAD_LOADING = "上传头像中...";
	public static final String UPLOAD_SUCCESS = "上传头像成功";
	public static final String UPLOAD_FAILURE = "上传头像失败";
	public static final String NO_NETWORK = "网络连接不可用,请检查.";
	public static final String NO_MORE_DATA = "没有更多的数据,请稍候.";
	public static final String TWO_HUNDRED = "200";
	public static final String SDKVERSION = "sdkVersion";
	/**
	 * The only negative int here, so it cannot clash with the non-negative codes elsewhere in this
	 * class.
	 */
	public static final int TOKEN_ERROR = -1;
	public static final String GUIDE_FIX_TIME = "引导图片修改时间";
	public static final String CHANGE_PASSWORD_SUCCESS = "密码修改成功";
	public static final String ERROR_RETURN_DATA = "返回数据有误,请检查.";
	public static final String NO_NEED_UPDATE = "恭喜您,您的游戏都是最新的.";
	public static final String NO_INFO = "没有相关资讯.";
	public static final String COMMENT_FAILURE = "评论失败";
	public static final String COMMENT_EMPTY = "评论不能为空,请输入您的评论！";
	public static final String COMMENT_SUBMIT = "评论已提交,等待审核成功后显示.";
	public static final String NO_GIFT = "您还没有领取过礼包.";
	public static final String NO_REMIND = "您还没有添加礼包提醒.";
	public static final String HOT_GIFT = "疯抢礼包";
	public static final String GIFT_RECEIVE_FAILURE = "领取失败";
	/**
	 * "\n" splits this text over two lines, as in NO_COMMENT_UC and several NO_ messages below.
	 */
	public static final String NO_COMMENT = "目前没有评论,\n快来抢沙发!";
	public static final String NO_COMMENT_UC = "雁过留痕,人过留声,\n您还没有点评过任何游戏呢！";
	public static final String NO_GAME_SERVICE = "目前没有开服游戏,\n查看其它试试!";
	public static final String NO_GAME_TEST = "目前没有开测游戏,\n查看其它试试!";
	public static final String GAME_OPEN = "游戏开服";
	public static final String GAME_TEST = "新游开测";
	public static final String NO_CONCERN = "关注游戏就可以\n第一时间知道礼包消息哦!";
	public static final String NO_GIFT_UC = "存卡箱空空如何,赶紧去领用礼包卡号吧!";
	public static final String NO_SUBJECT = "目前没有专题数据,\n查看其它专题试试!";
	public static final String INFO_CN = "资讯";
	/**
	 * View state ints 16, 17, 19 and 20 are distinct, which lets one switch choose among DETAIL,
	 * LOADING, NODATA and LIST.
	 */
	public static final int LOADING = 17;
	public static final int NODATA = 19;
	public static final int LIST = 20;
	public static final int DETAIL = 16;
	/**
	 * INFO_UPDATE 0 and INFO_REFRESH 1 are a two-valued code pair.
	 */
	public static final int INFO_UPDATE = 0;
	public static final int INFO_REFRESH = 1;
	public static final String NO_FIND_PICTURE = "没有发现照片.";
	public static final String SEARCH_KEY_WORD_NO_NULL = "搜索关键词不能为空!";
	public static final String SEARCHKEY_WORD_NO_NULL = "搜索关键词不能为空!";
	public static final String PROFIT_EXCHANGE = "收益兑换";
	public static final String INCOME = "收入";
	public static final String EXPENDITURE = "支出";
	public static final String BILLING_INFOMATION = "结算信息";
	public static final String RECHARGE_DETAILS = "订单明细";
	public static final String VOUCHER_PAYCHECK = "充值";
	public static final String UALIFICATION_CERTIFICATION = "资质认证";
	public static final String ERROR_SEND_IDENTIFING_CODE = "验证码发送失败";
	public static final String ERROR_CHECK_IDENTIFYING_CODE = "验证码验证失败";
	public static final String TOAST_BUSY_SEARCH = "正在拼命为您搜索,请稍后.";
	public static final String CANCEL_TEXT = "取消";
	public static final String SURE_TEXT = "确定";
	/**
	 * CANCEL_SURE and SURE_CANCEL are identical and end with an opening double quote, so the item
	 * name and a closing QUOTATION_MARK are appended: CANCEL_SURE + "x" + QUOTATION_MARK.
	 */
	public static final String CANCEL_SURE = "确定取消下载 \"";
	public static final String SURE_CANCEL = "确定取消下载 \"";
	public static final String CANCEL_TASK = "下载任务将被取消";
	public static final String COPY_TEXT = "复制";
	/**
	 * Padded with a space on each side so it sits between two values, for example start + TO +
	 * end.
	 */
	public static final String TO = " 至 ";
	public static final String PLEASE_ENTER_USERNAME = "请输入用户名";
	public static final String PLEASE_ENTER_PASSWORD = "请输入密码";
	public static final String LOGIN_REQUEST = "注册成功,正在请求登录!";
	public static final String PLEASE_ENTER_EMAIL = "请输入邮箱号码";
	public static final String GET_PLATFORM_DATA_START = "获取平台数据开始...";
	public static final String GET_PLATFORM_DATA_FAILURE = "获取平台数据失败,请重试.";
	public static final String DOWNLOAD_ERROR = "下载失败";
	public static final String UNINSTALL_SUCCESS = "卸载成功";
	public static final String NO_GIFT_RELATED = "没有相关礼包";
	public static final String NO_SDCARD_AND_CHECK = "没有SD卡,请检查.";
	public static final String NO_DATA = "可能、大概、或许我短路了,需要缓缓……";
	public static final String DOWNLOAD_QUERY = "查看";
	public static final String DOWNLOAD_SIZE_CN = "大小:";
	public static final String NO_DOWN_TASK = "当前木有您的下载任务";
	public static final String DOWNLOAD_START = "开始下载";
	public static final String DOWNLOAD_URL_INVALID = "下载地址无效,请检查.";
	public static final String COPY_SUCCESS = "复制成功";
	public static final String NO_RELATE_GIFT = "没有相关的礼包信息";
	public static final String NO_RELATE_APP = "没有相关内容";
	public static final String OTA_UPDATE = "otaupdate";
	/**
	 * Install-list keys; INSTALL_APP_LOGO reuses "pic" while the others use an "app_" prefix.
	 */
	public final static String INSTALL_APP_LOGO = "pic";
	public final static String INSTALL_APP_TITLE = "app_title";
	public final static String INSTALL_APP_ENGNAME = "app_engname";
	public final static String INSTALL_APP_DESCRIPTION = "app_detail";
	public final static String INSTALL_APP_SIZE = "app_size";
	public final static String INSTALL_APP_DOWNLOADCOUNT = "app_downloadcount";
	public final static String INSTALL_APP_DOWNURL = "app_downurl";
	public final static String INSTALL_APP_SCORE = "app_score";
	public final static String INSTALL_APP_CHECKED = "app_checked";
	public final static String INSTALL_APP_IS_CHECKED = "is_checked";
	public final static String INSTALL_PLACE_HOLDER = "place_holder";
	/**
	 * 1 and 2 mark the two pay kinds; PAY_TYPE holds the key "pay_type" under which such a value
	 * is stored.
	 */
	public static final int PAY_TYPE_FREE = 1;
	public static final int PAY_TYPE_PAID = 2;
	public static final String PAY_TYPE = "pay_type";
	public static final String PAY_RESULT = "pay_result";
	public static final String AUTHORITY_CANCEL = "授权取消";
	public static final String AUTHORITY_FAILURE = "授权失败";
	public static final String AUTHORITY_ERROR = "授权错误";
	public static final String AUTHORITY_START = "授权开始";
	public static final String AUTHORITY_COMPLETE = "授权完成";
	public static final String AUTHORITY_SUCCESS = "授权成功";
	public static final String NO_SYSTEM_FILES = "no_system";
	public static final String SUCCESS_DELETE_APK = "安装后删除安装包";
	public static final String TAB_RANK_RECOM = "推荐";
	public static final String TAB_RANK_HOT = "热门";
	public static final String TAB_RANK_NEW = "最新";
	public static final String VERSION_NOW = "当前版本:";
	public static final String VERSION_CODE_CN = "版本:";
	public static final String EX_RULE = "等级规则";
	public static final String INTEGRAL_RULE = "助点规则";

	public static final String GETCARD = "getcard";
	/**
	 * 2 here and SUPPORTED 1 further down give two distinct codes.
	 */
	public static final int NO_SUPPORT = 2;
	public static final String FROMOTHER = "from_other";
	public static final String ACCOUNT_LEN = "account_len";
	public static final String PASSWORD_LEN = "password_len";

	/** 升级类型 */
	public static final int UPDATE_NO = 0;
	/**
	 * Upgrade levels 0, 1 and 2; a higher value means a stronger prompt only where code compares
	 * them in that order.
	 */
	public static final int UPDATE_SUGGEST = 1;
	public static final int UPDATE_FORCE = 2;

	/** 排序方式 */
	public static final int ORDER_TYPE_DOWNLOAD = 1;
	/**
	 * Sort codes 1 to 3, all distinct.
	 */
	public static final int ORDER_TYPE_TIME = 2;
	public static final int ORDER_TYPE_INSTALLED_NUM = 3;

	/** 消息类型 */
	public static final int SYSTEM_MESSAGE = 1;
	/**
	 * Message kinds 1 to 3, matching the order of TAB_SYSTEM_MSG, TAB_INTERACTION_MSG and
	 * TAB_GAME_MSG only by convention; nothing here links them.
	 */
	public static final int HELP_MESSAGE = 2;
	public static final int GAME_MESSAGE = 3;

	/**
	 * Non-final, so this name and CACHE_TABLE can be reassigned at run time; readers see the
	 * current value because it is not inlined.
	 */
	public static String CACHE_DATABASE_NAME = "my.db";
	public static String CACHE_TABLE = "cache_table";
	/**
	 * Built once, when the class is initialized, from CACHE_TABLE's value at that moment, giving
	 * "create table if not exists cache_table(id integer primary key autoincrement,cache_key
	 * varchar,cache_content varchar)". Reassigning CACHE_TABLE later does not rebuild this string.
	 */
	public static String CREATE_CACHE_TABLE = "create table if not exists "
			+ CACHE_TABLE
			+ "(id integer primary key autoincrement,cache_key varchar,cache_content varchar)";// 缓存表

	public static final int SUPPORTED = 1;
	/**
	 * RECOM 1, HOT 2 and NEW 3 repeat the values of other int sets, so they are only distinct from
	 * each other.
	 */
	public static final int RECOM = 1;
	public static final int HOT = 2;
	public static final int NEW = 3;
	/**
	 * Four labels: game, mutual help, message, mine. Paired by index with the four entries of
	 * tabImgs, so both arrays must keep the same length and order.
	 */
	public static final String[] tabNames = { TAB_GAME, TAB_MUTUALHELP,
			TAB_MESSAGE, TAB_MINE };
	/**
	 * Four R.drawable entries, one per tabNames entry. Since only the array reference is final,
	 * any class can overwrite an element.
	 */
	public static final int[] tabImgs = { R.drawable.selector_tab_home,
			R.drawable.selector_tab_mg, R.drawable.selector_tab_soft,
			R.drawable.selector_tab_manage };

	/**
	 * Five labels, with "夺宝" inserted at index 2, which shifts TAB_MESSAGE to 3 and TAB_MINE to 4
	 * compared with tabNames.
	 */
	public static final String[] tabNameswithDuobao  = { TAB_GAME, TAB_MUTUALHELP, "夺宝",
			TAB_MESSAGE, TAB_MINE };
	/**
	 * Five entries, with selector_tab_duobao at index 2, lining up with tabNameswithDuobao.
	 */
	public static final int[] tabImgswithDuobao   = { R.drawable.selector_tab_home,
			R.drawable.selector_tab_mg, R.drawable.selector_tab_duobao,
			R.drawable.selector_tab_soft,R.drawable.selector_tab_manage};
	/**
	 * Starts as null and is non-final, so any reader must handle null until some code assigns a
	 * Uri.
	 */
	public static Uri picture_dir = null;
	/**
	 * ZOOM_IN_OUT 2 and ZOOM_OUT_IN 1 are two distinct codes.
	 */
	public static final int ZOOM_IN_OUT = 2;
	public static final int ZOOM_OUT_IN = 1;

	/**
	 * Three entries, in the order time, hot, money.
	 */
	public static final int[] indicatorImgs = {
			R.drawable.selector_indicator_time, R.drawable.selector_indicator_hot, R.drawable.selector_indicator_money };

	/**
	 * One label and one R.drawable entry, paired by index; adding a menu item needs an entry in
	 * both arrays.
	 */
	public static final String[] menuNames = { MANAGE_SEARCH };
	public static final int[] menuLogos = { R.drawable.icon_search };
	/*** 个人中心 ********/

	public static final int[] userMineLeft = {
			R.drawable.my_transaction_flow,
			R.drawable.my_withdrawals,
			R.drawable.my_modify_pwd,
			R.drawable.my_wallet,
			R.drawable.my_focus,
			R.drawable.icon_my_gift,
			R.drawable.manage_download,
			R.drawable.my_user,
			R.drawable.icon_setting };
	public static final int[] userMineRight = { R.drawable.my_sign_in,
			R.drawable.icon_more, R.drawable.icon_more, R.drawable.icon_more,
			R.drawable.icon_more, R.drawable.icon_more, R.drawable.icon_more,
			R.drawable.icon_more };
	/**
	 * Nine titles, the same count as userMineLeft's nine entries, ending with MANAGE_SETING.
	 */
	public static final String[] userMineTitle = { MANAGE_EARN_POINT,
			MANAGE_GET_POINT, MANAGE_AACOUNT_SAFE,
			MANAGE_RECHARGE, MANAGE_MY_FOCUS,
			MANAGE_MY_STORE,  MANAGE_MY_DOWNLOAD, MANAGE_HELP_CENTER,
			MANAGE_SETING };
	/*** 赚助点 ********/
	public static final int[] campaignCenterLeft = { R.drawable.my_extension,
			R.drawable.my_transaction_flow, R.drawable.my_exchange,
			R.drawable.my_recharge, R.drawable.my_user, R.drawable.my_role };
	/**
	 * Six entries, all icon_more, the same count as campaignCenterLeft.
	 */
	public static final int[] campaignCenterRight = { R.drawable.icon_more,
			R.drawable.icon_more, R.drawable.icon_more, R.drawable.icon_more,
			R.drawable.icon_more, R.drawable.icon_more };
	// 常见问题
	public static final String FILE_COMMON_PROBLEM = "problems.txt";
	/**
	 * Plain file names with no directory; the trailing comments name each topic.
	 */
	public static final String FILE_ID_IDENTIFY = "sfrzhelp.txt";
	public static final String FILE_SHARE = "share.txt";
	public static final String FILE_APPLY_CONDITION = "hztiaojian.txt";
	public static final String FILE_COMMENT = "comment.txt";
	public static final String FILE_RECHARGE_TIPS = "recharge_tips.txt";
	public static final String FILE_APPLY_LIMIT = "hzxianzhi.txt";// 申请限制
	public static final String FILE_APPLY_HELP = "apply_help.txt";// 申请步骤
	public static final String FILE_APPLY_PLACES = "hzjuntan.txt";// 申请注意事项
	public static final String FILE_QQ_QUN = "qq_qun.txt";//QQ群
	public static final String FILE_POINT_WITHDRAWALS= "hdtxhelp.txt";// 赚助点的资格认证
	public static final String FILE_RELEASE_HELP= "fbhzhelp.txt";// 资格认证
	public static final String FILE_MULTIPLE= "multiple.txt";// 加速比
	public static final String FILE_TEL= "tel.txt";//电话
	/**
	 * Starts with a slash, unlike the FILE_ names above, so it is appended to a parent directory
	 * path that has no trailing slash.
	 */
	public static final String FILE_APP_TEXT = "/app_text";
	/**
	 * Non-final and shared, so any assignment replaces the text for every later reader.
	 */
	public static  String COMMON_PROBLEMS = "";
	
	/**
	 * Two source codes, "0" and "1", kept as strings and compared with equals.
	 */
	public static final String SOURCE_TYPE_CLIENT = "0";
	public static final String SOURCE_TYPE_GOOGLE = "1";

}
