/*
 * Carries screenshot URLs and the index to start on, and is serializable so it travels whole in an
 * Intent.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

//截图浏览，经Intent传给截图页
public class ScreenShot implements Serializable {

	private static final long serialVersionUID = 5164893024718216473L;

	private String[] photeUrls;
	/**
	 * Indexes photeUrls, so valid values run from 0 to length-1; nothing here checks that.
	 */
	private int position;	// 当前显示第几张

	public String[] getPhoteUrls() {
		return photeUrls;
	}
	public void setPhoteUrls(String[] photeUrls) {
		this.photeUrls = photeUrls;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
}
