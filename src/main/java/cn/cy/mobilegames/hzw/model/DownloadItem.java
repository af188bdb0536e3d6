package cn.cy.mobilegames.hzw.model;

//下载列表项
public class DownloadItem {
	/**
	 * Only 0 to 3 are listed; other values have no stated meaning.
	 */
	public int sourceType;	//资源类型 0:应用市场 1:礼包中心 2:评测中心 3:攻略中心
	public String pId;		//软件ID
	public String fileMD5;
	public String packageName;
	public String url;
	
	
	/**
	 * Joins id, url and checksum with spaces; nulls print as "null".
	 */
	public String toString() {
		String temp = pId + " " + url + " " + fileMD5;
		
		return temp;
		
	}
	
}
