/*
 * Holds a set of fixed payment order parameters and derives a request signature from them.
 */
package cn.cy.mobilegames.hzw.pay;

import cn.cy.mobilegames.hzw.util.MD5Util;

public class OrderInfo {
	String	version = "1";
	String agent_id="YOUR_AGENT_ID";
	String	agent_bill_id="451575154545455";
	String pay_type = "30";
	String	pay_amt = "0.01";
	String	return_url = "http://192.168.2.95/DemoHeepay/SDK/SDKInit.aspx";
	String notify_url = "http://192.168.2.95/DemoHeepay/SDK/SDKInit.aspx";
	String	user_ip= "127.0.0.1";
	String agent_bill_time="20100225102000";
	String goods_name= "测试";
	String goods_num = "1";
	String	remark="无";
	String sign_type = "MD5";
	String	goods_note;
	String key="YOUR_SIGN_KEY";
	String	sign;
	
	/**
	 * Joins version, agent_id, agent_bill_id, agent_bill_time, pay_type, pay_amt, notify_url and
	 * user_ip as key=value pairs separated by &, appends key last, and passes the string to
	 * MD5Util.stringToMD5. Fields such as goods_name, remark and return_url do not affect the
	 * result, and reordering the pairs changes it.
	 */
	public String getSign(){
		return MD5Util.stringToMD5("version="+version+"&agent_id="+agent_id+"&agent_bill_id="+agent_bill_id+"&agent_bill_time="+agent_bill_time+"&pay_type="+pay_type+"&pay_amt="+pay_amt+"&notify_url="+notify_url+"&user_ip="+user_ip+"&key="+key);
	}
	
}
