/*
 * Robolectric tests for the home page and its left menu against the stub server. startHome walks
 * the loading screen into MainActivity and waits for the static list_Server to be filled; many
 * assertions then read MainActivity's static fields, imported wholesale, such as the carousel
 * pages, the badge views and the sliding state. Stored choices live in shared preferences "wl",
 * which reset reopens before each test, and expected server values come from
 * stubs/server/data.json.
 */
package com.fenleVia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.fenleVia.activity.MainActivity.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.fenleVia.activity.AboutActivity;
import com.fenleVia.activity.BoutiqueActivity;
import com.fenleVia.activity.ListActivity;
import com.fenleVia.activity.LoadingActivity;
import com.fenleVia.activity.MainActivity;
import com.fenleVia.activity.SearchListActivity;
import com.fenleVia.app.MyApplication;
import com.fenleVia.bean.SearchBean;
import com.fenleVia.bean.Search_Data_listBean;
import com.fenleVia.myView.SlidingView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** 首页和左菜单：每个测试都像应用一样从启动页进首页，对着 stubs/server 的替身服务器 */
public class HomeTest extends ServerTestBase {
	private SharedPreferences sp;

	@Before
	public void reset() {
		// The same preferences file the app reads, used both to seed counts and to check what taps
		// store.
		sp = RuntimeEnvironment.getApplication().getSharedPreferences("wl", 0);
	}

	/** 启动页 -> 首页；首页的三个请求串行执行，新数量最后到，等它就等齐了 */
	private ActivityController<MainActivity> startHome() {
		// list_Server is static and keeps its value from a previous home page, so it is cleared
		// before each start; otherwise the wait below would pass at once.
		list_Server = null;
		Robolectric.buildActivity(LoadingActivity.class).setup();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
		waitFor(() -> list_Server != null);
		return c;
	}

	private static JsonArray data(String key) throws Exception {
		// Reads a top-level array, e.g. "pictures" or "apps", fresh from the stub file.
		return JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject().getAsJsonArray(key);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** 下一个启动的页面，断言其类或动作 */
	private static Intent next(Activity a, Class<?> cls, String action) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// With cls null the intent's action is compared, otherwise its target class name.
		assertEquals(cls == null ? action : cls.getName(), cls == null ? i.getAction() : i.getComponent().getClassName());
		return i;
	}

	@Test
	public void carouselShowsServerPicturesAndAdvances() throws Exception {
		ActivityController<MainActivity> c = startHome();
		int n = data("pictures").size();
		assertEquals(n, list.size());
		for (int i = 0; i < viewPager.getChildCount(); i++) { // 占位页不能留在 ViewPager 里
			assertTrue(list.contains(viewPager.getChildAt(i)));
		}
		// perWidth is the 200-design-pixel indicator width split across pages, e.g. scale 1.5 and
		// 3 pictures give (int) 300 / 3 = 100.
		assertEquals((int) (200 * MyApplication.scale) / (float) n, perWidth, 0.01f);
		for (int page : new int[] {1, 2, 1}) { // 每 4 秒翻一页，到最后一页掉头
			ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
			assertEquals(page, viewPager.getCurrentItem());
		}
		assertEquals(LEFT_RIGHT, DIRECTION);
		c.pause().stop(); // 在后台不翻
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(1, viewPager.getCurrentItem());
		c.restart().resume();
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(0, viewPager.getCurrentItem());
		c.destroy(); // 销毁后（onstop 仍为 false）不再翻
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertEquals(0, viewPager.getCurrentItem());
	}

	/** 四个角标，"-" 表示不显示 */
	private static String badges() {
		// The layouts and their text views are paired by index in freshman, advance, card, video
		// order.
		View[] l = {freshMan_circleLayout, advance_circleLayout, card_circleLayout, video_circleLayout};
		TextView[] t = {freshManTV, advanceTV, cardTV, videoTV};
		String s = "";
		// Hidden slots print "-", e.g. "2,-,2,-" when only the first and third circles are
		// visible.
		for (int i = 0; i < 4; i++) s += (i > 0 ? "," : "") + (l[i].getVisibility() == View.VISIBLE ? text(t[i]) : "-");
		return s;
	}

	@Test
	public void badgesShowNewCountsAndCategoryTapSavesIt() {
		// 服务器的数量 = 各分类文章数 3,2,2,2；没存过按全 0 算
		ActivityController<MainActivity> c = startHome();
		assertEquals("3,2,2,2", badges());
		c.get().findViewById(R.id.main_freshManBtn).performClick();
		// Tapping freshman hides its badge and stores only that slot's server count, giving
		// "3,0,0,0".
		assertEquals("-,2,2,2", badges());
		assertEquals("3,0,0,0", sp.getString("count", null));
		c.destroy();
		// 存的比服务器少才显示差；相等、更多都不显示
		sp.edit().putString("count", "1,2,0,5").commit();
		MainActivity main = startHome().get();
		// Stored 1,2,0,5 against server 3,2,2,2: 3-1=2 shows, 2-2 hides, 2-0=2 shows, 2 below 5
		// hides.
		assertEquals("2,-,2,-", badges());
		// Drops starts queued earlier so next reads the intent of the card tap.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.main_cardBtn).performClick();
		Intent open = next(main, ListActivity.class, null);
		assertEquals("92", open.getStringExtra("id"));
		assertEquals("卡牌传说", open.getStringExtra("title"));
		// The card slot takes the server's 2 while the other stored slots, including 5, stay as
		// they were.
		assertEquals("1,2,2,5", sp.getString("count", null));
		assertEquals("2,-,-,-", badges());
	}

	@Test
	public void searchOpensResultsOrToasts() {
		MainActivity main = startHome().get();
		EditText et = main.findViewById(R.id.main_menu_searchET);
		View btn = main.findViewById(R.id.main_menu_searchBtn);
		btn.performClick();
		// An empty field yields this toast at once, with no waiting.
		assertEquals("请输入要搜索的内容！", ShadowToast.getTextOfLatestToast());
		et.setText("不存在的词");
		btn.performClick();
		// A word with no hits toasts after the background search, so the wait is on the toast.
		waitFor(() -> "没有找到相关内容".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(main).peekNextStartedActivity()); // 任务串行：空词若也发了请求，页面早该开了
		et.setText("法师");
		btn.performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent i = next(main, SearchListActivity.class, null);
		assertEquals("法师", i.getStringExtra("key"));
		List<String> titles = new ArrayList<>();
		// Results travel as a Serializable SearchBean; titles are compared in server order.
		for (Search_Data_listBean b : ((SearchBean) i.getSerializableExtra("bean")).getData().getList()) titles.add(b.getTitle());
		assertEquals(Arrays.asList("新手卡组推荐：法师入门", "精彩对战：德鲁伊对法师"), titles);
	}

	/** 点菜单行弹出对话框，点一行：对话框关掉，返回这一行显示的文字 */
	private static String choose(Activity main, int menuRow, int dialogRow) {
		// Each menu row opens a dialog; the row's first child holds the visible label, which is
		// what gets returned.
		main.findViewById(menuRow).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		View row = d.findViewById(dialogRow);
		row.performClick();
		assertFalse(d.isShowing());
		return text(((ViewGroup) row).getChildAt(0));
	}

	@Test
	public void settingDialogsStoreChoiceAndShowLabel() {
		MainActivity main = startHome().get();
		TextView sizeTV = main.findViewById(R.id.main_menu_textSizeTV2), modeTV = main.findViewById(R.id.main_menu_textPicTV2);
		// Dialog 1 row 3 picks a text size; its label is both stored under "text" and shown beside
		// the menu row.
		String label = choose(main, R.id.main_menu_textSizeLayout, R.id.mydialog1_layout3);
		assertEquals(label, sp.getString("text", null));
		assertEquals(label, text(sizeTV));
		label = choose(main, R.id.main_menu_textPicLayout, R.id.mydialog2_layout2);
		// Dialog 2 row 2 stores the mode as "2" and its label separately, so the number and the
		// text can be read apart.
		assertEquals("2", sp.getString("loadmodel", null));
		assertEquals(label, sp.getString("loadmodeltext", null));
		assertEquals(label, text(modeTV));
	}

	@Test
	public void clearCacheEmptiesFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The cache folder under external storage; files are written before home starts so the
		// size label reflects them.
		File dir = new File(Environment.getExternalStorageDirectory() + "/weile/LSCS/");
		new File(dir, "sub").mkdirs();
		Files.write(new File(dir, "a.png").toPath(), new byte[2048]);
		Files.write(new File(dir, "sub/b.png").toPath(), new byte[1024]);
		MainActivity main = startHome().get();
		TextView label = main.findViewById(R.id.main_menu_cacheTV2);
		// 2048 + 1024 bytes over two levels = 3072, and 3072 / 1024 = 3, so the size counts
		// subfolders in whole kilobytes.
		assertEquals("3kb", text(label));
		main.findViewById(R.id.main_menu_cacheLayout).performClick();
		// The folder itself remains, so listFiles returns an empty array and the subfolder is gone
		// too.
		assertEquals(0, dir.listFiles().length);
		assertEquals("0kb", text(label));
	}

	@Test
	public void aboutOpensAndBackCloses() {
		MainActivity main = startHome().get();
		main.findViewById(R.id.main_menu_weileLayout).performClick();
		Activity about = Robolectric.buildActivity(AboutActivity.class, next(main, AboutActivity.class, null)).setup().get();
		about.findViewById(R.id.about_backBtn).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void boutiqueListsAppsFromContent618() throws Exception {
		MainActivity main = startHome().get();
		main.findViewById(R.id.main_menu_boutiqueLayout).performClick();
		Activity b = Robolectric.buildActivity(BoutiqueActivity.class, next(main, BoutiqueActivity.class, null)).setup().get();
		JsonArray apps = data("apps");
		// BoutiqueActivity.data is static; the wait ends once it holds one map per stub app.
		waitFor(() -> BoutiqueActivity.data.size() == apps.size());
		ListView lv = b.findViewById(R.id.boutique_listView);
		shadowOf(lv).populateItems();
		for (int k = 0; k < apps.size(); k++) {
			JsonObject app = apps.get(k).getAsJsonObject();
			// Each entry is a map whose picUrl and download keys mirror the stub's picture and
			// download fields.
			assertEquals(app.get("picture").getAsString(), BoutiqueActivity.data.get(k).get("picUrl"));
			assertEquals(app.get("download").getAsString(), BoutiqueActivity.data.get(k).get("download"));
			assertEquals(app.get("text").getAsString(), text(lv.getChildAt(k).findViewById(R.id.boutique_listView_item_titleTV)));
		}
		ImageView iv = lv.getChildAt(0).findViewById(R.id.boutique_listView_item_IV);
		// The row icon loads in the background, so its drawable is awaited.
		waitFor(() -> iv.getDrawable() != null);
		lv.getChildAt(1).findViewById(R.id.boutique_listView_item_downLoadBtn).performClick();
		// The download button opens the entry's URL through an ACTION_VIEW intent.
		assertEquals(BoutiqueActivity.data.get(1).get("download"), next(b, null, Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void guessWantDialogNextTimeAndNoPrompt() throws Exception {
		MainActivity main = startHome().get();
		// After startHome the latest dialog is showing and lists one row per stub app.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		ListView lv = d.findViewById(R.id.mydialog3_listView);
		JsonArray apps = data("apps");
		assertEquals(apps.size(), lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		JsonObject app = apps.get(1).getAsJsonObject();
		assertEquals(app.get("name").getAsString(), text(row.findViewById(R.id.mydialog3_listView_item_titleTV)));
		row.findViewById(R.id.mydialog3_listView_item_downLoadBtn).performClick();
		// A download in the dialog goes through ACTION_VIEW with the app's URL.
		assertEquals(app.get("download").getAsString(), next(main, null, Intent.ACTION_VIEW).getDataString());
		d.findViewById(R.id.mydialog3_nextTimeBtn).performClick(); // 下次再说：只关掉
		assertFalse(d.isShowing());
		assertNull(sp.getString("noPrompt", null));
		startHome();
		Dialog d2 = ShadowDialog.getLatestDialog();
		// A second start builds a new dialog object rather than reusing the first.
		assertNotSame(d, d2);
		d2.findViewById(R.id.mydialog3_noPromptBtn).performClick();
		assertFalse(d2.isShowing());
		assertEquals("1", sp.getString("noPrompt", null));
		// Counting all shown dialogs before and after proves the third start opened none.
		int shown = ShadowDialog.getShownDialogs().size(); // 不再提示之后，从启动页进来不再弹
		startHome();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void shareButtonSendsText() {
		MainActivity main = startHome().get();
		main.findViewById(R.id.main_title_shareBtn).performClick();
		// The share button wraps an ACTION_SEND intent inside a chooser; the inner intent is read
		// from EXTRA_INTENT.
		Intent send = next(main, null, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://download.example/download/app.apk"));
	}

	private static void back(Activity a) {
		// Sends a key press as a down then up pair, as hardware does.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void menuButtonAndBackKey() throws Exception {
		MainActivity main = startHome().get();
		ViewGroup menu = main.findViewById(R.id.main_slidingLayout);
		// The last child of the sliding layout is the home page; its scroll shows how far it
		// moved.
		View centre = menu.getChildAt(menu.getChildCount() - 1);
		main.findViewById(R.id.main_title_showLeftBtn).performClick();
		assertTrue(SlidingView.isLeftVisible);
		// Integer arithmetic: on a 480-wide screen, 480 / 5 * 4 = 384, so scrollX is -384.
		assertEquals(-(MyApplication.screenWidth / 5 * 4), centre.getScrollX()); // 首页右移露出菜单
		back(main); // 菜单开着：只关菜单
		assertFalse(SlidingView.isLeftVisible);
		assertEquals(0, centre.getScrollX());
		assertFalse(main.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
		back(main); // 按一次只提示
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100); // 应用用真实时间：隔 2 秒以上再按，还只是提示
		back(main);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		back(main); // 2 秒内再按：退出
		assertTrue(main.isFinishing());
	}

	private static void swipe(View v, float fromX, float toX, float y) {
		// Events are timed 0, 50 and 100 ms at one y, so the gesture is purely horizontal.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, toX, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void swipeOpensMenuOutsidePictureBand() {
		View menu = startHome().get().findViewById(R.id.main_slidingLayout);
		// E.g. scale 1 gives a band from 72 to 320; the first swipe at y 196 is inside and does
		// nothing, the next at 360 is below and opens the menu.
		int top = (int) (72 * MyApplication.scale), bottom = top + (int) (248 * MyApplication.scale); // 大图区域
		swipe(menu, 20, 120, (top + bottom) / 2f);
		assertFalse(SlidingView.isLeftVisible);
		swipe(menu, 20, 120, bottom + 40);
		assertTrue(SlidingView.isLeftVisible);
		// Swiping back from 120 to 20 at the same height closes the open menu.
		swipe(menu, 120, 20, bottom + 40);
		assertFalse(SlidingView.isLeftVisible);
	}
}
