/*
 * Holds one upgrade entry in public fields and converts it into a ContentValues row for storage.
 */
package cn.cy.mobilegames.hzw.model;

import android.content.ContentValues;

public class UpgradeInfo {
	// id
	public String appid;
	// 版本名称
	public String version;
	// 版本号
	public String versionCode;
	// 升级标题
	public String name;
	// 升级文件大小
	public String size;
	// 升级内容
	public String updateinfo;
	// 升级应用图标logo
	public String logo;
	// 升级应用包名
	public String sourceurl;
	// 升级应用下载地址
	public String downurl;
	// 升级忽略标记
	public int update;

	/**
	 * Builds a fresh ContentValues on each call, mapping every field to a p_-prefixed column key;
	 * sourceurl goes to p_package_name and update to p_upgrade_ingore, so these keys must match
	 * the table's column names exactly. A null string field is stored as a null value.
	 */
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();

		values.put("p_package_name", sourceurl);
		values.put("p_id", appid);
		values.put("p_new_version_name", version);
		values.put("p_size", size);
		values.put("p_new_version_code", versionCode);
		values.put("p_upgrade_info", updateinfo);
		values.put("p_name", name);
		values.put("p_icon_url", logo);
		values.put("p_down_url", downurl);
		values.put("p_upgrade_ingore", update);

		return values;
	}
}
