/*
 * Exercises the two ways the app's network layer reports failure. A request sent through a proxy
 * port with no listener makes NetHelper return null, and the card search page then shows only the
 * network toast. Truncated JSON makes each ParseJson method return null.
 */
package com.fenleVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.fenleVia.activity.DataActivity;
import com.fenleVia.net.NetHelper;
import com.fenleVia.tool.ParseJson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.ContentServer;

/** 网络层：取数失败给 null，页面走“网络好像有点儿问题哦!”；坏 JSON 解析成 null */
public class NetTest extends ServerTestBase {

	/** 连不上服务器时 NetHelper 给 null；卡牌查询页此时只弹网络提示、不开新页 */
	@Test
	public void failedFetchGivesNullAndNetworkToast() throws Exception {
		// 起一个自己的服务器再停掉，把代理指向这个已关闭的端口
		HttpServer dead = ContentServer.start(0, new File("stubs/server/data.json"));
		// Starting a server and stopping it at once leaves a port with nothing listening, so every
		// request sent through the proxy fails to connect.
		int deadPort = dead.getAddress().getPort();
		dead.stop(0);
		System.setProperty("http.proxyPort", String.valueOf(deadPort));
		try {
			assertNull(NetHelper.getInstance().getData_card("", "", "", ""));
			// 直接开查询页（首页的 intent 不带附加数据）：首页自己的任务此时也会弹同样的提示
			DataActivity data = Robolectric.buildActivity(DataActivity.class).setup().get();
			data.findViewById(R.id.data_searchBtn).performClick();
			waitFor(() -> CardTest.done(data));
			assertEquals("网络好像有点儿问题哦!", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(data).getNextStartedActivity());
		} finally {
			// http.proxyPort is a JVM-wide property. It must be pointed back at the class's shared
			// server even when an assertion above fails, or later tests in this class would reach
			// the dead port too.
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
	}

	/** 应用用到的每个解析方法遇到截断的 JSON 都返回 null（任务据此弹网络提示） */
	@Test
	public void malformedJsonParsesToNull() {
		// Each string is cut off partway through its structure. The array-shaped one goes to the
		// array parsers and the object-shaped one goes to parseListBean.
		String bad = "[{\"title\":\"a\",";
		String badObject = "{\"list\":[\"a\"";
		assertNull(ParseJson.parseDataBean(bad));
		assertNull(ParseJson.parseList_dataBean(bad));
		assertNull(ParseJson.parseList_handbookBean(bad));
		assertNull(ParseJson.parseNewCountBean(bad));
		assertNull(ParseJson.parseListBean(badObject));
		// The search parser expects the list nested under data, so its bad input is truncated at
		// that depth.
		assertNull(ParseJson.parseSearchBean("{\"data\":{\"list\":["));
	}
}
