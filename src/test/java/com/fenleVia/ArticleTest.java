/*
 * Robolectric tests for the content screens against the stub server: category lists, article
 * pages, full-size pictures, video pages, search results and handbooks. Expected values are read
 * from stubs/server/data.json in reset, and helpers chain the real navigation: home builds the
 * page the loading screen opens, openList clicks a category and feeds its intent to showThenFetch,
 * and tapRow or awaitStart capture the next intent. Several checks read static data lists on the
 * activities, which outlive a single instance.
 */
package com.fenleVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenleVia.activity.ContentActivity;
import com.fenleVia.activity.Handbook_ContentActivity;
import com.fenleVia.activity.Handbook_ListActivity;
import com.fenleVia.activity.ListActivity;
import com.fenleVia.activity.MainActivity;
import com.fenleVia.activity.PictureActivity;
import com.fenleVia.activity.SearchListActivity;
import com.fenleVia.activity.VideoActivity;
import com.fenleVia.app.MyApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;

/** 文章列表、文章页、大图、视频、搜索结果、手册，都对着 stubs/server */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleTest extends ServerTestBase {
	/**
	 * Exact toast text the list screens show when a fetch fails; compared with equals.
	 */
	static final String NET_FAIL = "网络好像有点儿问题哦!";
	/**
	 * Parsed again before each test, so assertions follow whatever the stub file holds rather than
	 * literals.
	 */
	JsonObject data;

	@Before
	public void reset() throws Exception {
		// Mounted storage is set first because the picture checks expect a cached image file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try (FileReader r = new FileReader("stubs/server/data.json")) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	JsonArray articles(String category) {
		// Walks categories, then the category id such as "90", then its articles array.
		return data.getAsJsonObject("categories").getAsJsonObject(category).getAsJsonArray("articles");
	}

	String field(JsonArray a, int i, String key) {
		return a.get(i).getAsJsonObject().get(key).getAsString();
	}

	/** 首页，用启动页给的 intent 打开 */
	static MainActivity home() {
		// Carries the same extra the loading screen sets, so home starts as on a real launch
		// without going through the loading screen.
		Intent fromLoading = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isFromLoading", "1");
		return Robolectric.buildActivity(MainActivity.class, fromLoading).setup().get();
	}

	/** 等 a 启动下一个页面（后台任务的结果到了之后） */
	static Intent awaitStart(Activity a) {
		// A one-slot array lets the lambda store the intent; getNextStartedActivity removes what
		// it returns, so it must be kept the moment it appears.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	/** 首页点分类按钮，进入它打开的列表页，等服务器的数据到 */
	ListActivity openList(int buttonId) {
		// The category button's start is read right after the click; waiting on the static
		// ListActivity.data ensures rows exist before callers inspect them.
		MainActivity main = home();
		main.findViewById(buttonId).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
		ListActivity list = showThenFetch(ListActivity.class, next);
		waitFor(() -> ListActivity.data.size() > 0);
		return list;
	}

	/** 先把画面排好，再放行它在 onCreate 里起的任务：和真机一样，数据在第一帧之后才到 */
	static <T extends Activity> T showThenFetch(Class<T> cls, Intent intent) {
		// While the paused executor is installed, AsyncTask background work started during setup
		// is only queued, so layout completes first; the default executor is restored before
		// runAll so later tasks run normally, then the queued work executes.
		PausedExecutorService net = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(net);
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		ShadowPausedAsyncTask.overrideExecutor(null);
		net.runAll();
		return a;
	}

	/** 点列表的第 pos 行，返回它启动的 intent */
	static Intent tapRow(Activity a, ListView lv, int pos) {
		// populateItems lays the adapter's rows out as children; the click passes a freshly built
		// row view and uses pos as both position and id.
		shadowOf(lv).populateItems();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		return shadowOf(a).getNextStartedActivity();
	}

	/** 新手入门第一篇（文字、图 a1.png、文字）的文章页 */
	ContentActivity openFirstArticle() {
		// Freshman is category 90, whose first article sits in row 0.
		ListActivity list = openList(R.id.main_freshManBtn);
		Intent intent = tapRow(list, (ListView) list.findViewById(R.id.maplist_listView), 0);
		return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
	}

	@Test
	public void categoryListFromServerOpensArticle() {
		// 服务器不认识的分类：提示网络问题，列表留空
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("id", "99").putExtra("title", "x");
		// Category 99 is not in the stub data, so the list gets the failure toast and its static
		// data stays empty.
		Robolectric.buildActivity(ListActivity.class, unknown).setup();
		waitFor(() -> NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ListActivity.data.size());

		// 新手入门按钮 -> 分类 90 的标题，按服务器的顺序
		ListActivity list = openList(R.id.main_freshManBtn);
		assertEquals("新手入门", ((TextView) list.findViewById(R.id.maplist_titleTV)).getText().toString());
		ListView lv = (ListView) list.findViewById(R.id.maplist_listView);
		// Expected titles in server order; the wait below is on child views, not data size, so it
		// also proves the adapter was notified.
		JsonArray a = articles("90");
		// 屏幕上的行（适配器得到了通知）
		waitFor(() -> lv.getChildCount() == a.size());
		for (int i = 0; i < a.size(); i++) {
			assertEquals(field(a, i, "title"), ((TextView) lv.getChildAt(i).findViewById(R.id.map_listview_item_TV)).getText().toString());
		}
		// Row 1 rather than 0 checks that the tapped position, not the first item, picks the title
		// and content extras.
		Intent open = tapRow(list, lv, 1);
		assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(field(a, 1, "title"), open.getStringExtra("title"));
		assertEquals(field(a, 1, "content"), open.getStringExtra("content"));
	}

	@Test
	public void articleShowsTextInStoredSizeAndPictureRows() {
		// commit writes synchronously, so the article page opened next reads the large-size label
		// from prefs "wl".
		RuntimeEnvironment.getApplication().getSharedPreferences("wl", 0).edit().putString("text", "大号字").commit();
		ContentActivity big = openFirstArticle();
		ViewGroup layout = (ViewGroup) big.findViewById(R.id.mapinfo_layout);
		// 顺序：文字、图、文字；实体和标签去掉
		assertEquals(3, layout.getChildCount());
		TextView first = (TextView) layout.getChildAt(0).findViewById(R.id.myTV);
		assertEquals("每局开始时双方各有30点生命值，先把对手英雄的生命值打到0的一方获胜。", first.getText().toString());
		String last = ((TextView) layout.getChildAt(2).findViewById(R.id.myTV)).getText().toString();
		assertTrue(last, last.startsWith("每回合获得1个法力水晶，最多10个。\"先手\"抽3张牌"));
		// The tag holds the picture's file name; the drawable appears only after the image load
		// finishes, hence the wait.
		ImageView iv = (ImageView) layout.getChildAt(1).findViewById(R.id.IV);
		assertEquals("a1.png", iv.getTag());
		waitFor(() -> iv.getDrawable() != null);

		// 字号：大号字 30 设计像素，没存时是小号字 22
		assertEquals(30 * MyApplication.scale, first.getTextSize(), 0.5f);
		// Removing the key checks the default; e.g. with scale 1.5 the sizes are 45 px large and
		// 33 px small, each within 0.5 px. The same intent reopens the same article.
		RuntimeEnvironment.getApplication().getSharedPreferences("wl", 0).edit().remove("text").commit();
		ContentActivity small = Robolectric.buildActivity(ContentActivity.class, big.getIntent()).setup().get();
		TextView smallTV = (TextView) ((ViewGroup) small.findViewById(R.id.mapinfo_layout)).getChildAt(0);
		assertEquals(22 * MyApplication.scale, smallTV.getTextSize(), 0.5f);
	}

	@Test
	public void doubleTapOnPictureOpensFullPicture() {
		ContentActivity article = openFirstArticle();
		ImageView iv = (ImageView) article.findViewById(R.id.IV);
		waitFor(() -> iv.getDrawable() != null);
		// A lone click starts nothing; only the second click in a row counts as a double tap.
		iv.performClick();
		assertNull("单击不打开大图", shadowOf(article).getNextStartedActivity());
		iv.performClick();
		Intent next = shadowOf(article).getNextStartedActivity();
		assertEquals(PictureActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("a1.png", next.getStringExtra("imageName"));
		PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, next).setup().get();
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) picture.findViewById(R.id.imageView)).getDrawable();
		// A non-null bitmap shows PictureActivity found the file named by imageName.
		assertNotNull("缓存的图片文件", shown.getBitmap());
	}

	@Test
	public void videoRowLoadsAddressCutFromContent() {
		ListActivity list = openList(R.id.main_videoBtn);
		Intent open = tapRow(list, (ListView) list.findViewById(R.id.maplist_listView), 0);
		assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
		WebView webView = (WebView) video.findViewById(R.id.webView);
		assertEquals(View.VISIBLE, webView.getVisibility());
		// The loaded address is the one carried inside the article content of the stub data.
		assertEquals("http://www.appvendor.example/video/1.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void searchRowFetchesContentById() {
		MainActivity main = home();
		((EditText) main.findViewById(R.id.main_menu_searchET)).setText("传说");
		// Search for "传说" yields two stub results; the list page opens only after the background
		// search answers, so awaitStart waits for it.
		main.findViewById(R.id.main_menu_searchBtn).performClick();
		Intent next = awaitStart(main);
		assertEquals(SearchListActivity.class.getName(), next.getComponent().getClassName());
		SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, next).setup().get();
		ListView lv = (ListView) search.findViewById(R.id.searchlist_listView);
		assertEquals(2, lv.getAdapter().getCount());
		// 第一行是拉格纳罗斯（1201）：正文按 id 取来，" 写成 \"
		tapRow(search, lv, 0);
		// The tap fetches the full article by id in the background; tapRow's immediate read is
		// ignored and the start awaited instead.
		Intent open = awaitStart(search);
		assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
		JsonArray a = articles("92");
		assertEquals(field(a, 0, "title"), open.getStringExtra("title"));
		// Each double quote in the content extra is preceded by a backslash, e.g. a"b arrives as
		// a\"b.
		assertEquals(field(a, 0, "content").replace("\"", "\\\""), open.getStringExtra("content"));

		// 文章页去掉反斜杠后认出两张图
		ContentActivity article = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
		// Builds a row signature: "T " per text row, the tag plus a space per image row.
		ViewGroup layout = (ViewGroup) article.findViewById(R.id.mapinfo_layout);
		StringBuilder tags = new StringBuilder();
		for (int i = 0; i < layout.getChildCount(); i++) {
			View iv = layout.getChildAt(i).findViewById(R.id.IV);
			tags.append(iv == null ? "T " : iv.getTag() + " ");
		}
		assertEquals("T a1.png T a3.png ", tags.toString());
	}

	@Test
	public void handbookGridOpensEntry() {
		// 服务器没有的手册：提示网络问题
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), Handbook_ListActivity.class).putExtra("id", "2").putExtra("title", "x");
		// Handbook 2 is missing from the stub data, so the grid screen shows the failure toast and
		// its static data stays empty.
		Robolectric.buildActivity(Handbook_ListActivity.class, unknown).setup();
		waitFor(() -> NET_FAIL.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, Handbook_ListActivity.data.size());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Handbook_ListActivity.class).putExtra("id", "1").putExtra("title", "新手手册");
		Handbook_ListActivity hb = showThenFetch(Handbook_ListActivity.class, intent);
		// Expected entries come from handbooks.1; waiting first on data then on grid children
		// separates fetch from layout.
		JsonArray a = data.getAsJsonObject("handbooks").getAsJsonArray("1");
		waitFor(() -> Handbook_ListActivity.data.size() == a.size());
		GridView grid = (GridView) hb.findViewById(R.id.handbook_list_gridView);
		waitFor(() -> grid.getChildCount() == a.size());
		for (int i = 0; i < a.size(); i++) {
			assertEquals(field(a, i, "title"), ((TextView) grid.getChildAt(i).findViewById(R.id.handbook_list_item_textView)).getText().toString());
		}
		// 连着两次要第 0 格（量尺寸、布局时常这样），第二次拿到的新格子也要绑上第 0 项
		grid.getAdapter().getView(0, null, grid);
		View again = grid.getAdapter().getView(0, null, grid);
		assertEquals(field(a, 0, "title"), ((TextView) again.findViewById(R.id.handbook_list_item_textView)).getText().toString());
		// The bottom layout of cell 1 is the clickable part that opens the entry.
		grid.getChildAt(1).findViewById(R.id.handbook_list_item_bottomLayout).performClick();
		Intent next = shadowOf(hb).getNextStartedActivity();
		assertEquals(Handbook_ContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(field(a, 1, "titlepic"), next.getStringExtra("titlePic"));
		// 其余五个附加值经由内容页显示出来
		Handbook_ContentActivity content = Robolectric.buildActivity(Handbook_ContentActivity.class, next).setup().get();
		// tvs and keys are matched by index, so both arrays must keep the same order and length.
		int[] tvs = {R.id.handbook_content_titleTV, R.id.handbook_content_tv2, R.id.handbook_content_tv4, R.id.handbook_content_tv6, R.id.handbook_content_tv8};
		String[] keys = {"title", "smalltext", "content1", "content2", "content3"};
		for (int i = 0; i < tvs.length; i++) {
			assertEquals(field(a, 1, keys[i]), ((TextView) content.findViewById(tvs[i])).getText().toString());
		}
	}
}
