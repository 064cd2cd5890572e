/*
 * Robolectric check of the real start path: the manifest's launcher is LoadingActivity,
 * MyApplication.scale equals screen width over 480, and after the main looper advances three
 * seconds the loading screen is finishing and has started MainActivity with isFromLoading set to
 * "1". That captured intent then builds a home page whose left-menu search field and freshman
 * category button exist.
 */
package com.fenleVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fenleVia.activity.LoadingActivity;
import com.fenleVia.activity.MainActivity;
import com.fenleVia.app.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class AppStartTest extends ServerTestBase {

	/** 清单里的启动页过一会儿打开首页（isFromLoading="1"）并关掉自己，首页的左菜单和中间页都装好 */
	@Test
	public void launcherOpensHome() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals(app.getResources().getDisplayMetrics().widthPixels / 480f, MyApplication.scale, 0.001f);

		Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(loading.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("isFromLoading"));

		// Building from the captured intent keeps the extras exactly as the loading screen sent
		// them.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertNotNull(main.findViewById(R.id.main_menu_searchET));
		assertNotNull(main.findViewById(R.id.main_freshManBtn));
	}
}
