/*
 * Carries one recharge card's details and copies them into database column values.
 */
package cn.cy.mobilegames.hzw.model;

import android.content.ContentValues;

public class CardsVerification {
	
	//卡名称
	public String name;
	//支付类型
	public String pay_type;
	//充值卡卡号
	public int accountNum;
	//充值卡密码
	public int passwordNum;
	//支付面额
	public String credit;
	
	/**
	 * Puts five keyed columns into the caller's ContentValues, replacing any entries already under
	 * those keys.
	 */
	public void onAddToDatabase(ContentValues data) {
		data.put("card_name", name);
		data.put("card_pay_type", pay_type);
		data.put("card_account_num", accountNum);
		data.put("card_password_num", passwordNum);
		data.put("card_credit", credit);
	}
	
}
