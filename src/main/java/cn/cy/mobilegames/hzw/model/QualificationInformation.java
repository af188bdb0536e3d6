/*
 * A credential entry: its type, its name and the address of its license image, each a string with
 * a getter and setter.
 */
package cn.cy.mobilegames.hzw.model;

//资质信息
public class QualificationInformation {

	private String type;
	private String name;
	private String licensepic;	// 证件图片地址

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLicensepic() {
		return licensepic;
	}
	public void setLicensepic(String licensepic) {
		this.licensepic = licensepic;
	}
}
