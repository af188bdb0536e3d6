/*
 * Generic server reply: a status code, a message, text payloads kept as raw JSON for later
 * parsing, a total page count, a verification flag and gift-pack JSON.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

//通用返回结果
public class InfoAndContent implements Serializable {

	private static final long serialVersionUID = -3176519736217734402L;

	public int status;		// 1 成功，-1 登录失效
	public String msg;		// 消息提示
	public String info;		// 提示或json文本
	public String content;	// 内容，json文本
	public int totalpage;	// 总页数
	public int helpcheck;	// 实名认证 1 已认证
	public String packs;	// 礼包列表，json文本

	public String getContent() {
		return content;
	}

	public String getMsg() {
		return msg;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * The getter's case, getTotalPage, differs from the field name totalpage.
	 */
	public int getTotalPage() {
		return totalpage;
	}

}
