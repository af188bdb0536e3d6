/*
 * Checks three pieces of logic directly, with no screens involved. IDCardValid is run on fixed
 * numbers; Session values are written, the instance is closed and a fresh one is fetched; and
 * ApiResponseFactory.getResponse is fed raw reply strings, whose results are turned into models
 * with JsonMananger.
 */
package cn.cy.mobilegames.hzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static cn.cy.mobilegames.hzw.StandInRule.application;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.model.InfoBrief;
import cn.cy.mobilegames.hzw.model.InfoCate;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.model.UserInfo;
import cn.cy.mobilegames.hzw.util.IDCardValid;
import cn.cy.mobilegames.hzw.util.JsonMananger;

/**
 * Rules the jobs rest on: the id-number check of the real-name forms, the Session surviving a restart of the
 * app, and the envelope parse every reply goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	@Test
	public void idNumberNeedsLengthBirthDateAndCheckDigit() {
		// The passing cases are 18 digits, 18 characters ending in a lowercase x check character,
		// and the 15-digit form.
		assertTrue(new IDCardValid("110105199003071239").validate());
		assertTrue(new IDCardValid("32010219950921345x").validate());
		assertTrue(new IDCardValid("110105900307123").validate());

		// Each failing case breaks one rule, named by its message.
		assertFalse("17 digits", new IDCardValid("11010519900307123").validate());
		assertFalse("letter inside", new IDCardValid("11010519900307123A").validate());
		assertFalse("check digit", new IDCardValid("110105199003071238").validate());
		assertFalse("30 February", new IDCardValid("110105199002301231").validate());
		assertFalse("born in 2099", new IDCardValid("110105209901011234").validate());
	}

	@Test
	public void sessionValuesSurviveANewInstance() {
		// close() ends this instance and the next get returns a different one (assertNotSame), so
		// the asserts show the values were read back from storage rather than from memory.
		Session session = Session.get(application());
		session.setUserId("1001");
		session.setUserName("alice");
		session.setToken("abc123");
		session.setLogin(true);
		// Written with setUpdateID and read back with getUpdateId; the spellings differ.
		session.setUpdateID(7);
		session.setUpdateAvailable(false);
		session.close();

		Session again = Session.get(application());
		assertNotSame(session, again);
		assertTrue(again.isLogin());
		assertEquals("1001", again.getUserId());
		assertEquals("alice", again.getUserName());
		assertEquals("abc123", again.getToken());
		assertEquals(7, again.getUpdateId());
		assertFalse(again.isUpdateAvailable());
	}

	@Test
	public void envelopesParseIntoTheModelsTheScreensRead() {
		// For the login action, getResponse returns an InfoAndContent, and its content field is
		// then turned into a UserInfo in a second step.
		Object login = ApiResponseFactory.getResponse(application(), MarketAPI.ACTION_DO_LOGIN, null, false,
				"{\"status\":1,\"msg\":\"登录成功\",\"content\":{\"uid\":\"1001\",\"username\":\"alice\",\"token\":\"t1\"}}");
		UserInfo user = JsonMananger.jsonToBean(((InfoAndContent) login).content, UserInfo.class);
		assertEquals("1001", user.getUid());
		assertEquals("alice", user.getUsername());

		// For the info page, the reply becomes a ListResult. Its list holds categories and each
		// category's news holds its articles, so parsing goes one level at a time.
		Object page = ApiResponseFactory.getResponse(application(), MarketAPI.ACTION_GET_INFO_PAGE, null, false,
				"{\"status\":1,\"totalpage\":2,\"list\":[{\"id\":\"3\",\"name\":\"攻略\",\"news\":[{\"newid\":\"9\",\"title\":\"新手必看\"}]}]}");
		ListResult list = (ListResult) page;
		assertEquals(2, list.totalpage);
		List<InfoCate> cates = JsonMananger.jsonToList(list.list, InfoCate.class);
		assertEquals("攻略", cates.get(0).getName());
		List<InfoBrief> news = JsonMananger.jsonToList(cates.get(0).getNews(), InfoBrief.class);
		assertEquals("新手必看", news.get(0).title);

		// a refused list and a broken reply reach the screens as the error marker, not as a model
		assertEquals("bussiness_error", ApiResponseFactory.getResponse(application(), MarketAPI.ACTION_GET_INFO_PAGE, null,
				false, "{\"status\":0,\"msg\":\"无数据\",\"list\":[]}"));
		assertEquals("bussiness_error", ApiResponseFactory.getResponse(application(), MarketAPI.ACTION_DO_LOGIN, null, false,
				"<html>502 Bad Gateway</html>"));
		// Text that is not JSON gives null rather than a bean.
		assertNull(JsonMananger.jsonToBean("<html>", UserInfo.class));
	}
}
