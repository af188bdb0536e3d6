/*
 * Adds nothing to SpinerPopWindow; its one constructor passes the context up.
 */
package cn.cy.mobilegames.hzw.util;

import android.content.Context;

/**
 * 充值页的游戏/平台下拉列表弹窗 (适配器为 DropGameAdapter)
 */
public class DropDownWindow extends SpinerPopWindow {

	public DropDownWindow(Context context) {
		super(context);
	}
}
