/*
 * A news banner: the image address, a title and the id of the news item it opens. Each is a string
 * with a getter and setter.
 */
package cn.cy.mobilegames.hzw.model;

//资讯广告
public class InfoAd {

	private String pic;	// 图片地址
	private String title;
	private String newid;	// 资讯id

	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNewid() {
		return newid;
	}
	public void setNewid(String newid) {
		this.newid = newid;
	}
}
