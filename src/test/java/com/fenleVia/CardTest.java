/*
 * Robolectric tests for the card database: openData goes through the loading screen, home and the
 * data button, then builds DataActivity from the intent home sent. A search ends either by
 * starting DataActivity2 with the matching DataBean list in extra "list" or by a toast, which done
 * detects without consuming the intent. Checks cover exclusive checkboxes per group, the clear
 * button, list row text and card pictures written to the external cache.
 */
package com.fenleVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenleVia.activity.DataActivity;
import com.fenleVia.activity.DataActivity2;
import com.fenleVia.activity.LoadingActivity;
import com.fenleVia.activity.MainActivity;
import com.fenleVia.app.Constant;
import com.fenleVia.bean.DataBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** 卡牌数据库：首页 data 按钮 -> DataActivity 选框 -> DataAsyncTasck -> DataActivity2 */
public class CardTest extends ServerTestBase {

	/** 启动页 -> 首页 -> 点 data 按钮，用首页发出的 intent 打开 DataActivity */
	private DataActivity openData() {
		// Idling three seconds lets the loading screen start home; that start is taken from the
		// application's shadow.
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		main.findViewById(R.id.main_dataBtn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DataActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(DataActivity.class, intent).setup().get();
	}

	/** 查询结束：开了新页或弹了提示 */
	static boolean done(Activity a) {
		// peek leaves the intent queued, so the test can read it afterwards with
		// getNextStartedActivity.
		return shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static boolean checked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** 稀有度“免费”+文字“伤害” -> 列表里正好是 data.json 中两张相符的卡，行里显示各字段，卡图从 carddata 主机取到并写入缓存 */
	@Test
	public void searchOpensMatchingCardsWithPictures() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The cache file is deleted first so a nonzero length at the end proves this run wrote it;
		// the path is the storage root plus Constant.path plus c1.png.
		File cache = new File(Environment.getExternalStorageDirectory() + Constant.path + "c1.png");
		cache.delete();
		DataActivity data = openData();
		click(data, R.id.data_xiyoudu_checkBox2);// 免费
		((EditText) data.findViewById(R.id.data_searchET)).setText("伤害");
		// Rarity free plus text 伤害 matches two cards; the wait covers the background query.
		click(data, R.id.data_searchBtn);
		waitFor(() -> done(data));
		Intent intent = shadowOf(data).getNextStartedActivity();
		assertEquals(DataActivity2.class.getName(), intent.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		ArrayList<DataBean> list = (ArrayList<DataBean>) intent.getSerializableExtra("list");
		List<String> titles = new ArrayList<String>();
		for (DataBean b : list) {
			titles.add(b.getTitle());
		}
		assertEquals(List.of("火球术", "生命分流"), titles);

		DataActivity2 page = Robolectric.buildActivity(DataActivity2.class, intent).setup().get();
		ListView listView = (ListView) page.findViewById(R.id.data2_listView);
		// Child 0 is the first card; each label is prefixed with its field name, e.g. 职业：法师.
		View row = listView.getChildAt(0);
		assertEquals("火球术", text(row, R.id.data2_item_titleTV));
		assertEquals("造成6点伤害。", text(row, R.id.data2_item_skillTV));
		assertEquals("卡牌类型：法术", text(row, R.id.data2_item_zhongleiTV));
		assertEquals("职业：法师", text(row, R.id.data2_item_zhiyeTV));
		assertEquals("稀有度：免费", text(row, R.id.data2_item_xydTV));
		assertEquals("所属卡组：基本", text(row, R.id.data2_item_sskzTV));
		assertEquals("职业：术士", text(listView.getChildAt(1), R.id.data2_item_zhiyeTV));

		// 卡图到达后不再是缺省图（DataActivity2.defaultBitmap），缓存文件出现
		ImageView iv = (ImageView) row.findViewById(R.id.data2_item_iv);
		// The placeholder is a private field, read by reflection; the wait compares bitmap
		// identity, so it ends once the row's image is replaced.
		Field f = DataActivity2.class.getDeclaredField("defaultBitmap");
		f.setAccessible(true);
		Object placeholder = f.get(page);
		waitFor(() -> ((BitmapDrawable) iv.getDrawable()).getBitmap() != placeholder);
		// File.length is 0 for a missing file, so this also checks that the cache file exists.
		assertTrue(cache.length() > 0);
	}

	/** 每组只留一个勾；清除按钮清空所有勾和文字；没有相符的卡只弹提示、不开新页 */
	@Test
	public void boxRulesClearAndNoMatch() {
		DataActivity data = openData();
		// Boxes in one group are exclusive: checking zhiye 3 unchecks zhiye 1, while boxes in
		// other groups keep their state.
		click(data, R.id.data_zhonglei_checkBox1);
		click(data, R.id.data_xiyoudu_checkBox5);
		click(data, R.id.data_zhiye_checkBox1);
		click(data, R.id.data_zhiye_checkBox3);
		assertTrue(!checked(data, R.id.data_zhiye_checkBox1) && checked(data, R.id.data_zhiye_checkBox3));
		assertTrue(checked(data, R.id.data_zhonglei_checkBox1) && checked(data, R.id.data_xiyoudu_checkBox5));
		click(data, R.id.data_zhonglei_checkBox4);
		click(data, R.id.data_xiyoudu_checkBox2);
		assertTrue(!checked(data, R.id.data_zhonglei_checkBox1) && checked(data, R.id.data_zhonglei_checkBox4));
		assertTrue(!checked(data, R.id.data_xiyoudu_checkBox5) && checked(data, R.id.data_xiyoudu_checkBox2));
		assertTrue(checked(data, R.id.data_zhiye_checkBox3));

		EditText et = (EditText) data.findViewById(R.id.data_searchET);
		et.setText("火");
		click(data, R.id.data_clearBtn);
		int[] boxes = {R.id.data_zhiye_checkBox3, R.id.data_zhonglei_checkBox4, R.id.data_xiyoudu_checkBox2};
		for (int id : boxes) {
			assertFalse(checked(data, id));
		}
		assertEquals("", et.getText().toString());

		// 法师 + 随从(187)：两条件各自都有卡，合起来没有
		click(data, R.id.data_zhiye_checkBox3);
		click(data, R.id.data_zhonglei_checkBox1);
		click(data, R.id.data_searchBtn);
		waitFor(() -> done(data));
		assertEquals("没有找到相关卡牌", ShadowToast.getTextOfLatestToast());
		// A null here confirms the toast path started no page.
		assertNull(shadowOf(data).getNextStartedActivity());
	}
}
