/*
 * Subclasses inherit a fixed order of calls. startServer runs once before any test in the class,
 * resetHome runs before each test, and stopServer runs after all of them. waitFor lets results
 * posted from background threads reach the main thread while the test thread waits.
 */
package com.fenleVia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenleVia.activity.MainActivity;
import com.fenleVia.myView.SlidingView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubs.ContentServer;

/**
 * 测试基类：启动 stubs/ 里的内容服务器，并把 JVM 的 http 代理指向它，
 * 这样应用代码里写死的主机名也会落到本机。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	/**
	 * Static so the class-level hooks and the subclasses share one server. NetTest reads its port
	 * to restore the proxy after pointing it elsewhere.
	 */
	protected static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ContentServer.start(0, new File("stubs/server/data.json"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/** 首页的静态状态跨测试留存：每个测试前都回到刚启动时的样子 */
	@Before
	public void resetHome() {
		MainActivity.list.clear();
		MainActivity.list_Server = null;
		MainActivity.which = 0;
		MainActivity.DIRECTION = MainActivity.RIGHT_LEFT;
		MainActivity.onstop = false;
		SlidingView.isLeftVisible = false;
	}

	/** 让主线程消息循环跑起来，直到条件成立（后台任务、图片线程都靠它把结果送回主线程） */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 10 seconds from the call. Once it passes with the condition still false,
		// the test fails.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("等待超时");
			}
			// idle runs only the messages already queued. The short sleep gives worker threads
			// time to post theirs before the condition is checked again.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
