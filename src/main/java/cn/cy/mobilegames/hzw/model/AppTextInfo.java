/*
 * Holds the platform's help and policy texts as plain String properties, each read and written
 * through its own getter and setter pair. No accessor checks or converts its value, so a field
 * stays null until its setter is called.
 */
package cn.cy.mobilegames.hzw.model;

public class AppTextInfo {
	
	private String agreement_app;	//用户使用协议
	private String hztiaojian;		//互助公告后的注意事项
	private String hzxianzhi;		//互助限制
	private String hzjuntan;		//互助军团介绍
	private String sfrzhelp;		//实名认证应用
	private String fbhzhelp;		//发布互助规则
	private String hdtxhelp;		//互动贴程序/应用的通用举报机制，及每种类别下可能出现的结果及相应的解决方案
	private String hotline;			//联系平台的400电话
	private String OLService;		//在线客服的QQ群
	private String faq;				//有关“常见问题”
	private String commenthelp;		//提交应用评论的帮助和注意事项
	private String getcredithelp;	//获取平台币
	private String gethelp;			//普通用户如何领取礼包
	private String payinfohelp;		//如何充值
	private String multiple;		//平台币兑换人民币数量
	
	
	/**
	 * Each getter returns the stored reference as it is, with no default supplied for an unset
	 * field.
	 */
	public String getAgreement_app() {
		return agreement_app;
	}
	public void setAgreement_app(String agreement_app) {
		this.agreement_app = agreement_app;
	}
	public String getHztiaojian() {
		return hztiaojian;
	}
	public void setHztiaojian(String hztiaojian) {
		this.hztiaojian = hztiaojian;
	}
	public String getHzxianzhi() {
		return hzxianzhi;
	}
	public void setHzxianzhi(String hzxianzhi) {
		this.hzxianzhi = hzxianzhi;
	}
	public String getHzjuntan() {
		return hzjuntan;
	}
	public void setHzjuntan(String hzjuntan) {
		this.hzjuntan = hzjuntan;
	}
	public String getSfrzhelp() {
		return sfrzhelp;
	}
	public void setSfrzhelp(String sfrzhelp) {
		this.sfrzhelp = sfrzhelp;
	}
	public String getFbhzhelp() {
		return fbhzhelp;
	}
	public void setFbhzhelp(String fbhzhelp) {
		this.fbhzhelp = fbhzhelp;
	}
	public String getHdtxhelp() {
		return hdtxhelp;
	}
	public void setHdtxhelp(String hdtxhelp) {
		this.hdtxhelp = hdtxhelp;
	}
	public String getHotline() {
		return hotline;
	}
	public void setHotline(String hotline) {
		this.hotline = hotline;
	}
	/**
	 * The accessor names keep the field's upper-case OL prefix, as getOLService and setOLService.
	 */
	public String getOLService() {
		return OLService;
	}
	/**
	 * The parameter name differs from the field only in case, so the assignment reaches the field
	 * without a this qualifier.
	 */
	public void setOLService(String oLService) {
		OLService = oLService;
	}
	public String getFaq() {
		return faq;
	}
	public void setFaq(String faq) {
		this.faq = faq;
	}
	public String getCommenthelp() {
		return commenthelp;
	}
	public void setCommenthelp(String commenthelp) {
		this.commenthelp = commenthelp;
	}
	public String getGetcredithelp() {
		return getcredithelp;
	}
	public void setGetcredithelp(String getcredithelp) {
		this.getcredithelp = getcredithelp;
	}
	public String getGethelp() {
		return gethelp;
	}
	public void setGethelp(String gethelp) {
		this.gethelp = gethelp;
	}
	public String getPayinfohelp() {
		return payinfohelp;
	}
	public void setPayinfohelp(String payinfohelp) {
		this.payinfohelp = payinfohelp;
	}
	/**
	 * Returns the exchange count as raw text, so a caller that needs a number must convert it;
	 * null or non-numeric text will not convert.
	 */
	public String getMultiple() {
		return multiple;
	}
	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}
	
	
	

}
