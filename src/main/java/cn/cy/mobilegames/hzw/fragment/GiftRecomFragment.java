/*
 * Fills the gift center's recommended tab from the home-page data rather than a paged gift query.
 * It reuses the parent's list and no-data handling. Any requested page number is ignored, so the
 * tab always shows a single page built from the home response.
 */
package cn.cy.mobilegames.hzw.fragment;

import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.model.GiftInfo;
import cn.cy.mobilegames.hzw.model.HomeBrief;
import cn.cy.mobilegames.hzw.util.JsonMananger;

/**
 * 礼包中心"推荐"标签页: 首页推荐的礼包 (getHome 的 packinfos,即首页"疯抢礼包"),只有一页
 */
public class GiftRecomFragment extends GiftNewFragment {

	@Override
	protected void request(int page) {
		// Every page request sends the same home call, so scrolling further cannot fetch different
		// gifts.
		MarketAPI.getHome(context, this);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// A null response leaves home null, which leads to the no-data view. That view appears
		// only on the first request, so a list already on screen is not cleared.
		HomeBrief home = obj == null ? null : JsonMananger.jsonToBean(obj.toString(), HomeBrief.class);
		if (home != null) {
			// The home object's gift list is stored as a JSON string and is parsed into gift
			// entries here. The second argument is always 1, whatever page was asked for.
			showGifts(JsonMananger.jsonToList(home.packinfos, GiftInfo.class), 1);
		} else if (requestNum == 1) {
			showNoData();
		}
		// This runs on both the data path and the empty path, so the list finishes its pending
		// load either way.
		giftLv.complete();
	}
}
