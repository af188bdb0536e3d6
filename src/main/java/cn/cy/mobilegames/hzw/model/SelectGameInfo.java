/*
 * A list of exchangeable games plus one top-level string value. Each game's id, name, token amount
 * and ratio are held in the nested GameInfo.
 */
package cn.cy.mobilegames.hzw.model;

import java.util.List;

//可兑换的游戏
public class SelectGameInfo {

	private String currenzhinei;
	private List<GameInfo> list;

	public String getCurrenzhinei() {
		return currenzhinei;
	}
	public void setCurrenzhinei(String currenzhinei) {
		this.currenzhinei = currenzhinei;
	}
	public List<GameInfo> getList() {
		return list;
	}
	public void setList(List<GameInfo> list) {
		this.list = list;
	}

	/**
	 * This nested GameInfo is distinct from the model package's top-level GameInfo. Refer to it as
	 * SelectGameInfo.GameInfo wherever both are in scope.
	 */
	public static class GameInfo {

		private String id;
		private String name;
		private String daibi;	// 代币
		private String percent;	// 比例

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getDaibi() {
			return daibi;
		}
		public void setDaibi(String daibi) {
			this.daibi = daibi;
		}
		public String getPercent() {
			return percent;
		}
		public void setPercent(String percent) {
			this.percent = percent;
		}
	}
}
