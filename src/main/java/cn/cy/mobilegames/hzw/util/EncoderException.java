/*
 * Checked exception with only the default constructor, so it has no message.
 */
package cn.cy.mobilegames.hzw.util;

/**
 * 编码失败时由 Encoder 抛出
 */
public class EncoderException extends Exception {

	private static final long serialVersionUID = -5204809125470573387L;

}
