/*
 * A home-page ad that carries only its picture address.
 */
package cn.cy.mobilegames.hzw.model;

//首页广告
public class AdApps {

	private String pic;	// 图片地址

	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
