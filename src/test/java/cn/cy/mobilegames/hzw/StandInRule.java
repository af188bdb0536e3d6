package cn.cy.mobilegames.hzw;

import org.junit.rules.ExternalResource;

import standin.ApiStandIn;

/**
 * 每个测试前启动一个新的 API stand-in (状态取自 stubs/standin/seed.json), 并把平台代理设置
 * (http.proxyHost / http.proxyPort) 指向它; 测试后清除设置并停止.
 */
public class StandInRule extends ExternalResource {

	private ApiStandIn standIn;

	@Override
	protected void before() throws Throwable {
		standIn = ApiStandIn.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
	}

	@Override
	protected void after() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		standIn.stop();
	}

	public ApiStandIn standIn() {
		return standIn;
	}
}
