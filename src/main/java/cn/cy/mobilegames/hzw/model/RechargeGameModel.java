/*
 * A game that can be topped up, identified by app id and shown by name.
 */
package cn.cy.mobilegames.hzw.model;

//充值游戏
public class RechargeGameModel {

	private String id;	// 应用id
	private String name;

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
}
