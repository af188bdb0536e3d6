/*
 * Holds one channel record as twenty String properties, each with a plain setter and getter that
 * store and return the value unchanged. Nothing is validated, converted or defaulted, so a
 * property that is never set reads back as null.
 */
package cn.cy.mobilegames.hzw.model;

public class ChannelInfo {
	
	private String id;
	private String uid;
	private String pid;
	private String name;
	private String dateline;
	private String type;
	private String checktype;
	private String cooptype;
	private String status;
	private String payperiod;
	private String tuititle;
	private String kouhao;
	/**
	 * The three top-name values are separate properties rather than a list, so each is set and
	 * read on its own.
	 */
	private String top1_name;
	private String top2_name;
	private String top3_name;
	private String tuilogo;
	private String t_template;
	private String lbapp;
	/**
	 * father is stored as text like every other property, and no reference to another ChannelInfo
	 * is kept.
	 */
	private String father;
	private String group;
	/**
	 * For each property the setter comes before the getter, and neither checks for null or empty
	 * input.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUid() {
		return uid;
	}
	/**
	 * pid is stored apart from id and uid, and nothing here links the three values.
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPid() {
		return pid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getDateline() {
		return dateline;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public void setChecktype(String checktype) {
		this.checktype = checktype;
	}
	public String getChecktype() {
		return checktype;
	}
	public void setCooptype(String cooptype) {
		this.cooptype = cooptype;
	}
	public String getCooptype() {
		return cooptype;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setPayperiod(String payperiod) {
		this.payperiod = payperiod;
	}
	public String getPayperiod() {
		return payperiod;
	}
	public void setTuititle(String tuititle) {
		this.tuititle = tuititle;
	}
	public String getTuititle() {
		return tuititle;
	}
	public void setKouhao(String kouhao) {
		this.kouhao = kouhao;
	}
	public String getKouhao() {
		return kouhao;
	}
	public void setTop1_name(String top1_name) {
		this.top1_name = top1_name;
	}
	public String getTop1_name() {
		return top1_name;
	}
	public void setTop2_name(String top2_name) {
		this.top2_name = top2_name;
	}
	public String getTop2_name() {
		return top2_name;
	}
	public void setTop3_name(String top3_name) {
		this.top3_name = top3_name;
	}
	public String getTop3_name() {
		return top3_name;
	}
	public void setTuilogo(String tuilogo) {
		this.tuilogo = tuilogo;
	}
	public String getTuilogo() {
		return tuilogo;
	}
	/**
	 * The t_template value is held as given, and no template lookup happens in this class.
	 */
	public void setT_template(String t_template) {
		this.t_template = t_template;
	}
	public String getT_template() {
		return t_template;
	}
	public void setLbapp(String lbapp) {
		this.lbapp = lbapp;
	}
	public String getLbapp() {
		return lbapp;
	}
	public void setFather(String father) {
		this.father = father;
	}
	public String getFather() {
		return father;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getGroup() {
		return group;
	}
	
}
