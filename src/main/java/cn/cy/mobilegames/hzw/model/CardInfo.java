/*
 * Groups a card's payment type, account, password and credit amount as public fields.
 */
package cn.cy.mobilegames.hzw.model;

public class CardInfo {
	public String payType;
	public String cardAccount;
	public String cardPassword;
	public int cardCredit;
}
