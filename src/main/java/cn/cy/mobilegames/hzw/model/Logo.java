/*
 * Wraps the launch page logo value in a serializable object.
 */
package cn.cy.mobilegames.hzw.model;

import java.io.Serializable;

//启动页logo
public class Logo implements Serializable {

	private static final long serialVersionUID = -3457081191496734895L;
	
	public String logo;
}
