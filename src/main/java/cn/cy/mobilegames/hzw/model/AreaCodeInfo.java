/*
 * An area entry that pairs a region name with its dialing code, both held as Strings.
 */
package cn.cy.mobilegames.hzw.model;

//地区号码
public class AreaCodeInfo {

	private String name;	// 地区名称
	private String code;	// 区号

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
