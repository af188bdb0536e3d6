/*
 * Checked exception with only the default constructor, so it carries no message.
 */
package cn.cy.mobilegames.hzw.util;

/**
 * 解码失败时由 Decoder 抛出
 */
public class DecoderException extends Exception {

	private static final long serialVersionUID = 4717165325167974462L;

}
