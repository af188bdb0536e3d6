/*
 * Turns the text bodies returned by the app's HTTP API into model objects, choosing the parser by
 * an integer action code. getResponse reads the body or takes ready-made content, returns it raw
 * for cache requests, and otherwise sends it to one of two envelope parsers (parseListResult or
 * parseInfoAndContent) or to a type-specific parser. Callers then pass those envelopes to the list
 * helpers, which turn each item into a HashMap of string keys, or to the content parsers, which
 * build beans and lists. Most parsers signal failure with the string "bussiness_error", while the
 * map helpers and getResponse use null. Both envelope parsers react to status -1 by marking the
 * Session logged out and starting MainTabActivity with a request to log in again.
 */
package cn.cy.mobilegames.hzw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.cy.mobilegames.hzw.activity.BillingInformation;
import cn.cy.mobilegames.hzw.activity.MainTabActivity;
import cn.cy.mobilegames.hzw.app.ApplicationApp;
import cn.cy.mobilegames.hzw.model.AppComment;
import cn.cy.mobilegames.hzw.model.AreaCodeInfo;
import cn.cy.mobilegames.hzw.model.ClientUpdate;
import cn.cy.mobilegames.hzw.model.ConsumeDetailInfo;
import cn.cy.mobilegames.hzw.model.ConsumeListInfo;
import cn.cy.mobilegames.hzw.model.GameInfo;
import cn.cy.mobilegames.hzw.model.GameTicket;
import cn.cy.mobilegames.hzw.model.GiftCate;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.InfoBrief;
import cn.cy.mobilegames.hzw.model.IntegralInfo;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.model.MyComment;
import cn.cy.mobilegames.hzw.model.PromotionChannelsInfo;
import cn.cy.mobilegames.hzw.model.QualificationInformation;
import cn.cy.mobilegames.hzw.model.SearchWordInfo;
import cn.cy.mobilegames.hzw.model.SoftList;
import cn.cy.mobilegames.hzw.model.Subject;
import cn.cy.mobilegames.hzw.model.UpdateInfo;
import cn.cy.mobilegames.hzw.model.UserCenterInfo;
import cn.cy.mobilegames.hzw.model.UserInfo;
import cn.cy.mobilegames.hzw.model.VoucherInfo;
import cn.cy.mobilegames.hzw.model.Winners;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.Utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api调用返回获取类
 */
public class ApiResponseFactory {

    /**
     * 获取API请求返回的数据
     */
    public static Object getResponse(Context context, int action,
                                     HttpResponse response, boolean isCache, String content) {
        // Stays null when there is no body, when the action code has no case, or when a parser
        // throws before assigning; callers must therefore handle both null and the
        // "bussiness_error" string as failure.
        Object result = null;
        String inputStreamResponse = null;
        // Non-empty content is used as the body and the HTTP response is not read at all, so a
        // caller can replay stored text through the same parsing switch.
        if (TextUtils.isEmpty(content)) {
            // Actions in either request set have their body read into a string; an empty body ends
            // the call with null before any parsing.
            if (ApiRequestFactory.S_GET_REQUESTS.contains(action)
                    || ApiRequestFactory.UCENTER_API.contains(action)) {
                inputStreamResponse = Utils.getStringResponse(response);
                Log.e("--hzw--", "repuest返回消息" + inputStreamResponse);
                if (TextUtils.isEmpty(inputStreamResponse)) {
                    return result;
                }
            } else if (Utils.getInputStreamResponse(response) == null) {
                return result;
            }
        } else {
            inputStreamResponse = content;
        }
        // With isCache set the text is handed back unparsed, so no status check runs and a status
        // of -1 does not log the user out on this path.
        if (isCache) {
            result = inputStreamResponse;
        } else {
            // Every parser call sits inside this try; an exception is printed and the method
            // returns whatever result held before, which is null unless an earlier assignment in
            // the same case succeeded.
            try {
                // The cases fall into four kinds: raw text, the list envelope (ListResult), the
                // info envelope (InfoAndContent), and chained or whole-body parsers. Codes with no
                // case (46–50, 59–63, 73, 92, 111, 130–134, 143, 144, any negative code, and
                // anything above 153) reach default and give null.
                switch (action) {
                    // Action 0 needs no parsing; the caller receives the body string.
                    case 0:
                        result = inputStreamResponse;
                        break;
                    // Actions handled this way get a ListResult, or "bussiness_error" when the
                    // body is empty, does not parse, or carries status 0.
                    case 1:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 2:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 3:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 4:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 5:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 6:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 7:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 8:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 9:
                        // Actions handled this way get an InfoAndContent, or "bussiness_error"
                        // when the body cannot be parsed into one.
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 10:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 11:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 12:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 13:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 14:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 15:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 16:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 17:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 18:
                        // Two steps: the envelope is parsed first, then parseClientUpdate reads
                        // its content. If the envelope step fails, parseClientUpdate receives the
                        // error string, fails its type check, and also returns "bussiness_error".
                        result = parseClientUpdate(context, parseInfoAndContent(inputStreamResponse));
                        break;
                    case 19:
                        // Returned as the unparsed body string, the same as action 0.
                        result = inputStreamResponse;
                        break;
                    case 20:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 21:
                        result = inputStreamResponse;
                        break;
                    case 22:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 23:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 24:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 25:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 26:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 27:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 28:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 29:
                        result = inputStreamResponse;
                        break;
                    case 30:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 31:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 32:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 33:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 34:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 35:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 36:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 37:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 38:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 39:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 40:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 41:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 42:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 43:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 44:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 45:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 51:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 52:
                        // This log line runs before the assignment below, so it always prints
                        // result as null.
                        Utils.D(" action  " + action + "   result  " + result);
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 53:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 54:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 55:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 56:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 57:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 58:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 64:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 65:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 66:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 67:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 68:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 69:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 70:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 71:
                        // The whole body is parsed straight into ConsumeListInfo, with no envelope
                        // and no status check.
                        result = parseConsumeList(inputStreamResponse);
                        break;
                    case 72:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 74:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 75:
                        result = parseInfoAndContent(inputStreamResponse);
                        // The envelope is replaced by a UserInfo built from its content; a failed
                        // envelope or a status other than 1 leaves "bussiness_error".
                        result = parseRefreshUserInfo(result);
                        break;
                    case 76:
                        // The whole body goes to the hot-search parser, which accepts the result
                        // only when its own status field equals 1.
                        result = parseSearchWordInfo(inputStreamResponse);
                        break;
                    case 77:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 78:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 79:
                        result = parseInfoAndContent(inputStreamResponse);
                        // The envelope is replaced by a QualificationInformation parsed from its
                        // content, but only when status is 1.
                        result = parseQualificationInformation(result);
                        break;
                    case 80:
                        result = parseInfoAndContent(inputStreamResponse);
                        // The envelope is replaced by a BillingInformation parsed from its
                        // content, but only when status is 1.
                        result = parseBillingInformation(result);
                        break;
                    case 81:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 82:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 83:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 84:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 85:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 86:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 87:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 88:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 89:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 90:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 91:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 93:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 94:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 95:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 96:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 97:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 98:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 99:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 100:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 101:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 102:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 103:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 104:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 105:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 106:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 107:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 108:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 109:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 110:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 112:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 113:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 114:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 115:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 116:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 117:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 118:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 119:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 120:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 121:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 122:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 123:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 124:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 125:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 126:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 127:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 128:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 129:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 135:
                        // Returned as the raw body string, with no parsing.
                        result = inputStreamResponse;
                        break;
                    case 136:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 137:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 138:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 139:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 140:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 141:
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 142:
                        // The body is logged in full before it is parsed.
                        Log.e("tag", "---inputBody----:" + inputStreamResponse);
                        result = parseInfoAndContent(inputStreamResponse);
                        break;
                    case 145:
                        // Actions 145, 146 and 148 to 153 return the raw string; 147 between them
                        // is the exception and parses a list envelope.
                        result = inputStreamResponse;
                        break;
                    case 146:
                        result = inputStreamResponse;
                        break;
                    case 147:
                        result = parseListResult(context, inputStreamResponse);
                        break;
                    case 148:
                        result = inputStreamResponse;
                        break;
                    case 149:
                        result = inputStreamResponse;
                        break;
                    case 150:
                        result = inputStreamResponse;
                        break;
                    case 151:
                        result = inputStreamResponse;
                        break;
                    case 152:
                        result = inputStreamResponse;
                        break;
                    case 153:
                        result = inputStreamResponse;
                        break;
                    // An unknown action leaves result null, so the caller cannot tell it apart
                    // from a missing body.
                    default:
                        break;
                }
            } catch (Exception e) {
                // The exception is swallowed; the caller sees only a null or partly assigned
                // result.
                e.printStackTrace();
            }
        }
        // Possible types here are null, String (raw body or "bussiness_error"), ListResult,
        // InfoAndContent, UpdateInfo, UserInfo, SearchWordInfo, ConsumeListInfo,
        // QualificationInformation or BillingInformation.
        return result;
    }

    /**
     * Expects a ListResult whose list field holds gift categories; anything else, or an empty
     * list, yields "bussiness_error".
     */
    public static Object parseGiftCate(Object response) {
        Object o = "bussiness_error";
        if (response != null && response instanceof ListResult) {

            ListResult res = (ListResult) response;
            // Returns the category list only when it has at least one element, so an empty server
            // list counts as an error, not as an empty result.
            List<GiftCate> list = JsonMananger.jsonToList(res.list,
                    GiftCate.class);
            if (list != null && list.size() > 0) {
                o = list;
            }

        }
        return o;

    }

    /**
     * 解析更新返回消息
     */
    public static Object parseClientUpdate(Context context, Object obj) {
        // Takes the output of parseInfoAndContent and reads its content as a ClientUpdate. It
        // returns an UpdateInfo only when a newer version is offered; otherwise it returns
        // "bussiness_error".
        Object o = "bussiness_error";
        if (obj != null && obj instanceof InfoAndContent) {
            InfoAndContent res = (InfoAndContent) obj;
            // The Session is fetched before parsing because the real-name flag is written to it
            // even when no update follows.
            Session session = Session.get(context);
            ClientUpdate clientUpdate = JsonMananger.jsonToBean(
                    res.content, ClientUpdate.class);
            // The flag is copied whenever the content parses, even when the installed version is
            // current.
            if (clientUpdate != null) {
                session.isShiming = clientUpdate.shimingrenzheng;
            }
            // An update is offered only when its description is present and the server's version
            // code is strictly higher. For example, upversion 12 against installed 11 builds an
            // UpdateInfo, while 11 against 11 returns "bussiness_error".
            if (clientUpdate != null && clientUpdate.content != null
                    && clientUpdate.upversion > session.getVersionCode()) {
                UpdateInfo updateInfo = new UpdateInfo();
                // Every update built here gets level 1; no other level is set in this method.
                updateInfo.setUpdateLevel(1);
                updateInfo.setVersionCode(clientUpdate.upversion);
                updateInfo.setVersionName(clientUpdate.version);
                updateInfo.setDescription(clientUpdate.content);
                updateInfo.setUpdateTime(clientUpdate.updatetime);
                updateInfo.setApkUrl(clientUpdate.downurl);
                o = updateInfo;
            }
        }
        return o;

    }

    /**
     * 解析数据model结构为InfoAndContent的数据
     */
    public static Object parseInfoAndContent(String inputStreamResponse) {
        // Starts as the error string, so a parse exception caught below still returns
        // "bussiness_error" and not null.
        Object o = "bussiness_error";
        try {
            InfoAndContent info = JSON.parseObject(inputStreamResponse,
                    InfoAndContent.class);
            // A null result from fastjson, or an object whose toString is empty, is treated as a
            // failed parse.
            if (info != null && !TextUtils.isEmpty(info.toString())) {
                // Status -1 means the login token is no longer valid. The session is marked logged
                // out and the main screen is opened with an error message resource and the toLogin
                // flag, but the envelope is still returned so the caller can see the status.
                if (info.status == -1) {
                    // 用户认证失效

                    Intent intent = new Intent(
                            ApplicationApp.getApplication(),
                            MainTabActivity.class);
                    // Setting the logged-out state before the activity starts lets the main screen
                    // read it as soon as it opens.
                    Session.get(ApplicationApp.getApplication())
                            .setLogin(false);
                    intent.putExtra("error", R.string.token_error);
                    // NEW_TASK is needed because the intent is started from the application
                    // context, not an Activity. CLEAR_TOP brings an existing MainTabActivity to
                    // the front and closes the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("toLogin", true);
                    ApplicationApp.getApplication().startActivity(intent);
                    o = info;
                } else {
                    o = info;
                }
            } else {
                o = "bussiness_error";
            }
        } catch (Exception e) {
            // Any parse exception is printed, and o keeps its initial error string.
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Parses a body into a ListResult envelope. Unlike parseInfoAndContent it has no try/catch
     * here, so an exception thrown during parsing goes up to getResponse, which returns null.
     */
    public static Object parseListResult(Context context, String response) {
        Object o = "bussiness_error";
        // A null or empty body returns "bussiness_error" at once, without parsing.
        if (response != null && !TextUtils.isEmpty(response)) {
            ListResult result = JsonMananger
                    .jsonToBean(response, ListResult.class);
            // Only status 0 is rejected. Any other value, including -1, returns the envelope, so
            // callers must check status themselves.
            if (result != null && result.status != 0) {
                o = result;
            } else {
                o = "bussiness_error";
            }
            // Same re-login handling as in parseInfoAndContent: the session is marked logged out
            // and MainTabActivity is started with the error string and the toLogin flag. The -1
            // envelope is still returned by the branch above.
            if (result != null && result.status == -1) {
                // 用户认证失效
                Intent intent = new Intent(ApplicationApp.getApplication(),
                        MainTabActivity.class);
                Session.get(ApplicationApp.getApplication()).setLogin(false);
                intent.putExtra("error", R.string.token_error);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("toLogin", true);
                ApplicationApp.getApplication().startActivity(intent);
            }
        }
        return o;

    }

    /**
     * 返回专题数据
     */
    public static List<Object> parseSubjectList(Object rs) {
        // Returns the subjects as plain Objects for generic list adapters, or null when the input
        // is not a ListResult or conversion fails.
        List<Object> out = null;
        try {
            if (rs != null && rs instanceof ListResult) {// 说明此时传入是一个合法数据
                ListResult entity = (ListResult) rs;
                List<Subject> list = JsonMananger.jsonToList(entity.list,
                        Subject.class);
                out = new ArrayList<Object>();
                // If jsonToList yields null, addAll throws a NullPointerException; the catch below
                // turns that into a null result.
                out.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting to null drops any list allocated before the exception, so the caller gets
            // either a full list or nothing.
            out = null;
        }
        return out;
    }

    /**
     * 解析我的评论数据
     *
     * @param rs
     *            解析数据请求返回的结果对象
     */
    public static ArrayList<HashMap<String, Object>> parseMyComList(
            Context context, Object rs) {
        // A null input, an input that is not a ListResult, or an empty comment list all return
        // null. Otherwise there is one map per comment, in server order.
        ArrayList<HashMap<String, Object>> out;
        if (rs == null) {
            out = null;
        } else {
            out = new ArrayList<HashMap<String, Object>>();
            if (rs instanceof ListResult) {
                ListResult entity = (ListResult) rs;
                List<MyComment> list = JsonMananger.jsonToList(entity.list,
                        MyComment.class);
                if (list != null && list.size() > 0) {
                    for (MyComment soft : list) {
                        HashMap<String, Object> productItem = new HashMap<String, Object>();

                        // Each field goes through Utils.checkEmpty, so adapters bound to these
                        // keys see the helper's substitute value in place of missing data.
                        productItem.put("p_id", Utils.checkEmpty(soft.getId()));
                        productItem
                                .put("app_id", Utils.checkEmpty(soft.getAppid()));
                        productItem.put("content", Utils.checkEmpty(soft
                                .getMessage()));
                        // The button label is a fixed delete caption shown on every row of the
                        // user's own comments.
                        productItem.put("button", "删除");
                        productItem.put("dateline",
                                Utils.checkEmpty(soft.getDateline()));
                        // Both "title" and "app_name" hold the app name, so views can use either
                        // key.
                        productItem.put("title",
                                Utils.checkEmpty(soft.getAppname()));
                        productItem.put("app_name",
                                Utils.checkEmpty(soft.getAppname()));
                        productItem.put("user_name",
                                Utils.checkEmpty(soft.getUsername()));
                        productItem.put("icon_url",
                                Utils.checkEmpty(soft.getLogo()));

                        out.add(productItem);
                    }
                } else {
                    out = null;
                }
            } else {
                out = null;
            }
        }
        return out;
    }

    /**
     * 解析评论数据
     */
    public static ArrayList<HashMap<String, Object>> parseComList(
            Context context, Object rs) {
        // Same null rules as parseMyComList, but each map describes a comment by another user on
        // an app.
        ArrayList<HashMap<String, Object>> out;
        if (rs == null) {
            out = null;
        } else {
            out = new ArrayList<HashMap<String, Object>>();
            if (rs instanceof ListResult) {
                ListResult entity = (ListResult) rs;
                List<AppComment> list = JsonMananger.jsonToList(entity.list,
                        AppComment.class);
                if (list != null && list.size() > 0) {
                    for (AppComment soft : list) {
                        HashMap<String, Object> productItem = new HashMap<String, Object>();

                        productItem.put("p_id", Utils.checkEmpty(soft.getId()));
                        productItem
                                .put("app_id", Utils.checkEmpty(soft.getAppid()));
                        productItem.put("content", Utils.checkEmpty(soft
                                .getMessage()));
                        productItem.put("button", "删除");
                        productItem.put("dateline",
                                Utils.checkEmpty(soft.getDateline()));
                        productItem.put("uid", Utils.checkEmpty(soft.getUid()));
                        // Here "title" holds the commenter's user name and "icon_url" the
                        // commenter's avatar, not the app's, which differs from the map layout in
                        // parseMyComList.
                        productItem.put("title",
                                Utils.checkEmpty(soft.getUsername()));
                        productItem.put("icon_url",
                                Utils.checkEmpty(soft.getUserlogo()));

                        out.add(productItem);
                    }
                } else {
                    out = null;
                }
            } else {
                out = null;
            }
        }
        return out;
    }

    /**
     * 解析咨询newslist数据
     */
    public static ArrayList<HashMap<String, Object>> parseInfoList(
            Context context, Object rs) {
        // Builds news rows from a ListResult envelope. A null input, a non-ListResult input, or an
        // empty list returns null.
        ArrayList<HashMap<String, Object>> out;
        if (rs == null) {
            out = null;
        } else {
            out = new ArrayList<HashMap<String, Object>>();
            if (rs instanceof ListResult) {
                ListResult entity = (ListResult) rs;
                List<InfoBrief> list = JsonMananger.jsonToList(entity.list,
                        InfoBrief.class);
                if (list != null && list.size() > 0) {
                    for (InfoBrief soft : list) {
                        HashMap<String, Object> productItem = new HashMap<String, Object>();
                        productItem.put("icon_url",
                                Utils.checkEmpty(soft.getLogo()));
                        // The news id is stored under "p_id", the shared id key the other row
                        // builders also use.
                        productItem.put("p_id",
                                Utils.checkEmpty(soft.getNewid()));
                        productItem.put("content",
                                Utils.checkEmpty(soft.getDescription()));
                        productItem.put("title",
                                Utils.checkEmpty(soft.getTitle()));
                        productItem.put("dateline",
                                Utils.checkEmpty(soft.getDateline()));
                        productItem.put("viewnum",
                                Utils.checkEmpty(soft.getViewnum()));

                        out.add(productItem);
                    }
                } else {
                    out = null;
                }
            } else {
                out = null;
            }
        }
        return out;
    }

    /**
     * 解析newslist数据
     */
    public static ArrayList<HashMap<String, Object>> parseInfoList(
            List<InfoBrief> list, Context context) {
        // This overload takes an already parsed InfoBrief list and builds the same keys as the
        // envelope version. Argument order, list first, is what tells the two overloads apart.
        ArrayList<HashMap<String, Object>> out = null;
        out = new ArrayList<HashMap<String, Object>>();

        // A null or empty list returns null, not an empty list, so callers must null-check before
        // binding.
        if (list == null || list.size() <= 0) {
            out = null;
            return out;
        }
        for (InfoBrief soft : list) {
            HashMap<String, Object> productItem = new HashMap<String, Object>();
            productItem.put("icon_url", Utils.checkEmpty(soft.getLogo()));
            productItem.put("p_id", Utils.checkEmpty(soft.getNewid()));
            productItem.put("content", Utils.checkEmpty(soft.getDescription()));
            productItem.put("title", Utils.checkEmpty(soft.getTitle()));
            productItem.put("dateline", Utils.checkEmpty(soft.getDateline()));
            productItem.put("viewnum", Utils.checkEmpty(soft.getViewnum()));

            out.add(productItem);
        }
        return out;
    }

    /**
     * 解析专题列表数据
     *
     * @param rs
     *            解析数据请求返回的结果对象
     */
    public static ArrayList<HashMap<String, Object>> parseSubjectList(
            Context context, Object rs) {
        // Builds subject rows from a ListResult envelope, returning null for a null input, a
        // non-ListResult input, or an empty list.
        ArrayList<HashMap<String, Object>> out;
        if (rs == null) {
            out = null;
        } else {
            out = new ArrayList<HashMap<String, Object>>();
            if (rs instanceof ListResult) {
                ListResult entity = (ListResult) rs;
                List<Subject> list = JsonMananger.jsonToList(entity.list,
                        Subject.class);
                if (list != null && list.size() > 0) {
                    for (Subject soft : list) {
                        HashMap<String, Object> productItem = new HashMap<String, Object>();

                        // place_holder false marks the row as real data in adapters that also show
                        // placeholder rows.
                        productItem.put("place_holder", false);
                        productItem.put("p_id", Utils.checkEmpty(soft.getId()));
                        productItem.put("icon_url",
                                Utils.checkEmpty(soft.getLogo()));
                        productItem.put("title",
                                Utils.checkEmpty(soft.getSubjectname()));
                        productItem.put("summary",
                                Utils.checkEmpty(soft.getSummary()));
                        productItem.put("dateline",
                                Utils.checkEmpty(soft.getDateline()));
                        // The "gift_nums" key carries the subject's view count from getViewnum.
                        productItem.put("gift_nums",
                                Utils.checkEmpty(soft.getViewnum()));

                        out.add(productItem);
                    }
                } else {
                    out = null;
                }
            } else {
                out = null;
            }
        }
        return out;
    }

    /**
     * 解析软件、游戏列表数据
     *
     * @param context
     *            解析后转换为ArrayList<HashMap<String,Object>>的appList数据所以要用上下文，这么要获取Session
     * @param rs
     *            解析数据请求返回的结果对象
     */
    public static ArrayList<HashMap<String, Object>> parseAppList(
            Context context, Object rs) {
        // Builds app and game rows from a ListResult envelope and marks each one installed or not.
        // A null input, a non-ListResult input, or an empty list returns null.
        ArrayList<HashMap<String, Object>> out;
        if (rs == null) {
            out = null;
        } else {
            out = new ArrayList<HashMap<String, Object>>();
            if (rs instanceof ListResult) {
                ListResult entity = (ListResult) rs;
                List<SoftList> list = JsonMananger.jsonToList(entity.list,
                        SoftList.class);
                if (list != null && list.size() > 0) {
                    // The installed list is fetched once before the loop and reused for every row.
                    // If the Session returns null here, the contains call further down would
                    // throw.
                    Session session = Session.get(context);
                    ArrayList<String> installedApps = session
                            .getInstalledApps();
                    for (SoftList soft : list) {
                        HashMap<String, Object> productItem = new HashMap<String, Object>();

                        productItem.put("place_holder", false);
                        productItem.put("p_id", Utils.checkEmpty(soft.getId()));
                        productItem.put("product_download", 0);
                        // The package name comes from sourceurl and falls back to the item id when
                        // sourceurl is empty. For example, sourceurl "" with id "57" stores "57".
                        productItem.put(
                                "packagename",
                                TextUtils.isEmpty(soft.getSourceurl()) ? Utils
                                        .checkEmpty(soft.getId()) : soft
                                        .getSourceurl());
                        productItem.put("icon_url",
                                Utils.checkEmpty(soft.getLogo()));
                        productItem.put("briefsummary",
                                Utils.checkEmpty(soft.getBriefsummary()));
                        productItem.put("tagnames",
                                Utils.checkEmpty(soft.getTagname()));
                        productItem.put("scpercent",
                                Utils.checkEmpty(soft.getScpercent()));
                        productItem
                                .put("title", Utils.checkEmpty(soft.getName()));
                        // app_size prefers size, then the tag name, then an empty string. For
                        // example, an empty size with tag "RPG" stores "RPG".
                        productItem.put(
                                "app_size",
                                !TextUtils.isEmpty(soft.getSize()) ? soft
                                        .getSize()
                                        : !TextUtils.isEmpty(soft.getTagname()) ? soft
                                        .getTagname()
                                        : "");
                        productItem.put("download_count",
                                Utils.checkEmpty(soft.getDownloadcount()));
                        productItem.put("url", Utils.checkEmpty(soft.getDownurl()));
                        productItem.put("ratings_count",
                                Utils.checkEmpty(soft.getStar()));
                        productItem.put("version_code",
                                Utils.checkEmpty(soft.getVersioncode()));
                        productItem.put("uid", Utils.checkEmpty(soft.getUid()));
                        productItem.put("address",
                                Utils.checkEmpty(soft.getAddressnum()));
                        productItem.put("game_name",
                                Utils.checkEmpty(soft.getGamename()));
                        productItem.put("test_type",
                                Utils.checkEmpty(soft.getTesttype()));
                        productItem.put("app_id",
                                Utils.checkEmpty(soft.getAppid()));
                        productItem.put("start_time",
                                Utils.checkEmpty(soft.getStarttime()));
                        // ratings_count is written a second time with the same star value, so the
                        // map holds one entry for it.
                        productItem.put("ratings_count",
                                Utils.checkEmpty(soft.getStar()));
                        productItem.put("score",
                                Utils.checkEmpty(soft.getScore()));
                        // price and rank hold fixed strings, identical in every row.
                        productItem.put("price", "下载");
                        productItem.put("rank", "rank");
                        // A row counts as installed when its raw sourceurl, not the fallback
                        // package name, is in the session's installed list.
                        if (installedApps.contains(soft.getSourceurl())) {
                            productItem.put("is_installed", true);
                        } else {
                            productItem.put("is_installed", false);
                        }

                        out.add(productItem);
                    }
                } else {
                    out = null;
                }
            } else {
                out = null;
            }
        }
        return out;
    }

    /**
     * 解析软件、游戏列表数据
     */
    public static ArrayList<HashMap<String, Object>> parseAppList(
            List<SoftList> list, Context context) {
        // Overload for an already parsed SoftList list; it builds the same row layout as the
        // envelope version.
        ArrayList<HashMap<String, Object>> out = null;
        out = new ArrayList<HashMap<String, Object>>();

        // A null or empty list returns null.
        if (list == null || list.size() <= 0) {
            out = null;
            return out;
        }

        // As in the envelope version, the installed list is read once and reused for every row.
        Session session = Session.get(context);
        ArrayList<String> installedApps = session.getInstalledApps();
        for (SoftList soft : list) {
            HashMap<String, Object> productItem = new HashMap<String, Object>();

            productItem.put("place_holder", false);
            productItem.put("p_id", Utils.checkEmpty(soft.getId()));
            productItem.put("product_download", 0);
            // Same fallback as above: sourceurl when it is present, otherwise the item id.
            productItem
                    .put("packagename",
                            TextUtils.isEmpty(soft.getSourceurl()) ? Utils
                                    .checkEmpty(soft.getId()) : soft
                                    .getSourceurl());
            productItem.put("briefsummary",
                    Utils.checkEmpty(soft.getBriefsummary()));
            productItem.put("tagnames", Utils.checkEmpty(soft.getTagname()));
            productItem.put("scpercent", Utils.checkEmpty(soft.getScpercent()));
            productItem.put("icon_url", Utils.checkEmpty(soft.getLogo()));
            productItem.put("title", Utils.checkEmpty(soft.getName()));
            productItem
                    .put("app_size",
                            !TextUtils.isEmpty(soft.getSize()) ? soft.getSize()
                                    : !TextUtils.isEmpty(soft.getTagname()) ? soft
                                    .getTagname() : "");
            productItem.put("download_count",
                    Utils.checkEmpty(soft.getDownloadcount()));
            productItem.put("url", Utils.checkEmpty(soft.getDownurl()));
            productItem.put("ratings_count", Utils.checkEmpty(soft.getStar()));
            productItem.put("version_code",
                    Utils.checkEmpty(soft.getVersioncode()));
            productItem.put("score", Utils.checkEmpty(soft.getScore()));
            // These five values are stored without checkEmpty, so a field missing from the server
            // data stays null in the map; this overload also sets no "uid" key.
            productItem.put("address", soft.getAddressnum());
            productItem.put("game_name", soft.getGamename());
            productItem.put("start_time", soft.getStarttime());
            productItem.put("app_id", soft.getAppid());
            productItem.put("test_type", soft.getTesttype());
            productItem.put("price", "下载");
            productItem.put("rank", "rank");
            // Installed state is matched on sourceurl, the same way as in the envelope version.
            if (installedApps.contains(soft.getSourceurl())) {
                productItem.put("is_installed", true);
            } else {
                productItem.put("is_installed", false);
            }

            out.add(productItem);
        }
        return out;

    }

    /**
     * 解析gift列表数据
     */
    public static ArrayList<HashMap<String, Object>> parseGiftList(
            List<GiftInfo> list, Context context) {
        // Builds gift-pack rows from parsed GiftInfo items, returning null for a null or empty
        // list.
        ArrayList<HashMap<String, Object>> out = null;
        out = new ArrayList<HashMap<String, Object>>();

        if (list == null || list.size() <= 0) {
            out = null;
            return out;
        }
        for (GiftInfo soft : list) {
            HashMap<String, Object> productItem = new HashMap<String, Object>();
            productItem.put("place_holder", false);
            // "p_id" holds the app id and "pack_id" the pack id, so rows link to the app while the
            // pack keeps its own key.
            productItem.put("p_id", Utils.checkEmpty(soft.getAppid()));
            productItem.put("pack_id", Utils.checkEmpty(soft.getPackid()));
            productItem.put("icon_url", Utils.checkEmpty(soft.getLogo()));
            // "title" takes the pack name and "pack_name" takes the item's name field; views bound
            // to these keys depend on this mapping.
            productItem.put("title", Utils.checkEmpty(soft.getPackname()));
            productItem.put("pack_name", Utils.checkEmpty(soft.getName()));
            productItem.put("app_size", Utils.checkEmpty(soft.getSize()));
            productItem.put("address", Utils.checkEmpty(soft.getAddressnum()));

            productItem.put("end_time", Utils.checkEmpty(soft.getEndtime()));
            productItem.put("is_get", Utils.checkEmpty(soft.getIsget()));
            productItem.put("gift_nums", Utils.checkEmpty(soft.getNums()));
            productItem.put("start_time", Utils.checkEmpty(soft.getStarttime()));
            out.add(productItem);
        }
        return out;

    }

    /**
     * 解析用户中心数据
     */
    public static Object parseUserCenterInfo(Object rs) {
        // Accepts only an InfoAndContent with status 1 and reads its content as a JSON object into
        // a UserCenterInfo; any other case returns "bussiness_error".
        Object o = "bussiness_error";
        if (rs != null && rs instanceof InfoAndContent) {
            InfoAndContent item = (InfoAndContent) rs;
            if (item.status == 1) {
                try {
                    // getString throws JSONException when a key is missing, so any one of the
                    // required keys being absent makes the whole result "bussiness_error".
                    JSONObject jsonObject = new JSONObject(item.getContent());
                    UserCenterInfo center = new UserCenterInfo();

                    center.setUid(Utils.checkEmpty(jsonObject.getString("uid")));
                    center.setUsername(Utils.checkEmpty(jsonObject
                            .getString("username")));
                    center.setUserlogo(Utils.checkEmpty(jsonObject
                            .getString("userlogo")));
                    center.setTell(Utils.checkEmpty(jsonObject.getString("tell")));
                    center.setEmail(Utils.checkEmpty(jsonObject
                            .getString("email")));
                    center.setCount_credit(Utils.checkEmpty(jsonObject
                            .getString("count_credit")));
                    center.setIschecktell(Utils.checkEmpty(jsonObject
                            .getString("ischecktell")));
                    center.setIscheckmail(Utils.checkEmpty(jsonObject
                            .getString("ischeckmail")));
                    // The server key is camel-cased "groupName", unlike the other lower-case keys.
                    center.setGroupname(Utils.checkEmpty(jsonObject
                            .getString("groupName")));
                    // These two fields use optString, so if the key is missing they get an empty
                    // string instead of failing the parse.
                    center.setIschkbank(Utils.checkEmpty(jsonObject.optString("ischkbank")));
                    center.setIsunion(Utils.checkEmpty(jsonObject.optString("isunion")));
                    o = center;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return o;
    }

    /**
     * 解析刷新用户数据
     */
    public static Object parseRefreshUserInfo(Object rs) {
        // Builds the refreshed balance and level data as a UserInfo from an InfoAndContent with
        // status 1; every key is read with getString, so a single missing key returns
        // "bussiness_error".
        Object o = "bussiness_error";
        if (rs != null && rs instanceof InfoAndContent) {
            InfoAndContent item = (InfoAndContent) rs;
            if (item.status == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(item.getContent());
                    UserInfo info = new UserInfo();
                    info.setMoney(Utils.checkEmpty(jsonObject
                            .getString("money")));
                    info.setQuanmoney(Utils.checkEmpty(jsonObject
                            .getString("quanmoney")));
                    info.setCount_credit(Utils.checkEmpty(jsonObject
                            .getString("count_credit")));
                    info.setCount_experience(Utils.checkEmpty(jsonObject
                            .getString("count_experience")));
                    info.setHelpamount(Utils.checkEmpty(jsonObject
                            .getString("helpamount")));
                    info.setAddhelpnum(Utils.checkEmpty(jsonObject
                            .getString("addhelpnum")));
                    // The group image path is passed to Utils.checkUrlContainHttp together with a
                    // fixed site prefix, which is how a relative path becomes a full URL.
                    info.setGroupImg(Utils.checkUrlContainHttp("http://www.game-portal.example/",
                            Utils.checkEmpty(jsonObject.getString("groupImg"))));
                    info.setGroupName(Utils.checkEmpty(jsonObject
                            .getString("groupName")));
                    info.setProfit(Utils.checkEmpty(jsonObject.getString("profit")));
                    info.setOrdernum(Utils.checkEmpty(jsonObject.getString("ordernum")));
                    o = info;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return o;
    }

    /**
     * 解析热搜词数组
     */
    public static Object parseSearchWordInfo(Object rs) {
        // Parses the string form of the input as a whole SearchWordInfo, with no envelope, and
        // accepts it only when its status equals 1.
        Object o = "bussiness_error";
        if (rs != null) {
            SearchWordInfo searchWordInfo = JSON.parseObject(rs.toString(),
                    SearchWordInfo.class);
            if (searchWordInfo.status != 1) {
                o = "bussiness_error";
            } else {
                o = searchWordInfo;
            }
        }
        return o;
    }

    /**
     * 解析用户积分数晨
     */
    public static Object parseIntegralInfo(Object rs) {
        // Reads the content of a status-1 InfoAndContent as a JSON array of IntegralInfo; a wrong
        // type or any other status returns "bussiness_error".
        Object o = "bussiness_error";
        if (rs != null && rs instanceof InfoAndContent) {
            InfoAndContent item = (InfoAndContent) rs;
            if (item.status == 1) {
                o = JSON.parseArray(item.content, IntegralInfo.class);
            }
        }
        return o;
    }

    public static Object parseExperienceInfo(String rs) {
        // Unlike parseIntegralInfo, this parses the whole string as an IntegralInfo array with no
        // envelope and no status check.
        Object o = "bussiness_error";
        if (rs != null) {
            o = JSON.parseArray(rs, IntegralInfo.class);
        }
        return o;
    }

    /**
     * 解析代金券数据
     */
    public static Object parseVoucherInfo(Object rs) {
        // Reads the content of a status-1 envelope as a VoucherInfo array; anything else returns
        // "bussiness_error".
        Object o = "bussiness_error";
        if (rs != null && rs instanceof InfoAndContent) {
            InfoAndContent item = (InfoAndContent) rs;
            if (item.status == 1) {
                o = JSON.parseArray(item.content, VoucherInfo.class);
            }
        }
        return o;
    }

    /**
     * 解析资质信息
     */
    public static Object parseQualificationInformation(Object rs) {
        // Reads the content of a status-1 envelope as a single QualificationInformation object.
        Object o = "bussiness_error";
        if (rs != null && rs instanceof InfoAndContent) {
            InfoAndContent item = (InfoAndContent) rs;
            if (item.status == 1) {
                o = JSON.parseObject(item.content,
                        QualificationInformation.class);
            }
        }
        return o;
    }

    /**
     * 解析账单信息
     */
    public static Object parseBillingInformation(Object rs) {
        // Reads the content of a status-1 envelope as a single BillingInformation object.
        Object o = "bussiness_error";
        if (rs != null && rs instanceof InfoAndContent) {
            InfoAndContent item = (InfoAndContent) rs;
            if (item.status == 1) {
                o = JSON.parseObject(item.content,
                        BillingInformation.class);
            }
        }
        return o;
    }

    /**
     * 解析推广渠道信息
     */
    public static Object parsePromotionChannels(Object rs) {
        // Reads the content of a status-1 envelope as a PromotionChannelsInfo array.
        Object o = "bussiness_error";
        if (rs != null && rs instanceof InfoAndContent) {
            InfoAndContent item = (InfoAndContent) rs;
            if (item.status == 1) {
                o = JSON.parseArray(item.content,
                        PromotionChannelsInfo.class);
            }
        }
        return o;
    }

    /**
     * 解析消费记录
     */
    public static Object parseConsumeList(String rs) {
        // Parses the whole body as ConsumeListInfo; only a null input yields "bussiness_error",
        // and parse exceptions are not caught here.
        Object o = "bussiness_error";
        if (rs != null) {
            o = JSON.parseObject(rs, ConsumeListInfo.class);
        }
        return o;
    }

    public static Object parseSingleConsumeDetail(String rs) {
        // Parses the whole body as one ConsumeDetailInfo with no status check; only a null input
        // yields the error string.
        Object o = "bussiness_error";
        if (rs != null) {
            o = JSON.parseObject(rs, ConsumeDetailInfo.class);
        }
        return o;
    }

    /**
     * 解析游戏信息
     */
    public static Object parseGameInfo(String rs) {
        // Parses the whole body as a GameInfo array, with no envelope.
        Object o = "bussiness_error";
        if (rs != null) {
            o = JSON.parseArray(rs, GameInfo.class);
        }
        return o;
    }

    /**
     * 获取到区的编码
     */
    public static Object parseAreaCode(String rs) {
        // Parses the whole body as an AreaCodeInfo array, with no envelope.
        Object o = "bussiness_error";
        if (rs != null) {
            o = JSON.parseArray(rs, AreaCodeInfo.class);
        }
        return o;
    }

    /**
     * 解析代金券列表
     */
    public static ArrayList<HashMap<String, Object>> parseGameTicketList(
            List<GameTicket> list, Context context) {
        // Builds voucher rows from parsed GameTicket items, returning null for a null or empty
        // list.
        ArrayList<HashMap<String, Object>> out = null;
        out = new ArrayList<HashMap<String, Object>>();

        if (list == null || list.size() <= 0) {
            out = null;
            return out;
        }
        for (GameTicket data : list) {
            HashMap<String, Object> productItem = new HashMap<String, Object>();
            productItem.put("place_holder", false);
            productItem.put("p_id", Utils.checkEmpty(data.getAppid()));
            productItem.put("icon_url", Utils.checkEmpty(data.getLogo()));
            productItem.put("name", Utils.checkEmpty(data.getName()));
            productItem.put("dateline", Utils.checkEmpty(data.getDateline()));
            // The voucher total is stored under "totaldaibi", taken from the item's daibi field.
            productItem.put("totaldaibi", Utils.checkEmpty(data.getDaibi()));
            out.add(productItem);
        }
        return out;
    }

    /**
     * 解析获奖列表
     */
    public static ArrayList<HashMap<String, Object>> parseWinners(
            List<Winners> data, Context context) {
        // The list is created before the check, but an empty or null input replaces it with null,
        // the same contract as the other row builders.
        ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
        if (data != null && data.size() > 0) {
            for (Winners bean : data) {
                HashMap<String, Object> productItem = new HashMap<String, Object>();
                // Each winner row carries its contact fields, tell and address, alongside the user
                // name and avatar, all filtered through checkEmpty.
                productItem.put("username", Utils.checkEmpty(bean.getUsername()));
                productItem.put("userlogo", Utils.checkEmpty(bean.getUserlogo()));
                productItem.put("uid", Utils.checkEmpty(bean.getUid()));
                productItem.put("addtime", Utils.checkEmpty(bean.getAddtime()));
                productItem.put("tell", Utils.checkEmpty(bean.getTell()));
                productItem.put("address", Utils.checkEmpty(bean.getAddress()));
                result.add(productItem);
            }
        } else {
            result = null;
        }
        return result;
    }

}
