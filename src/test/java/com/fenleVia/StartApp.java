/*
 * Runs the app as a launch rather than as a check. It takes the launcher activity from the
 * manifest and lets its delayed messages run, then builds MainActivity from the intent that the
 * launcher started. Once data and layout are ready, it prints every visible text on the screen and
 * on the latest dialog, and draws the decor view into a PNG.
 */
package com.fenleVia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenleVia.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * 在 Robolectric 里启动应用（README 的启动命令）：从清单里的启动页开始，跟到首页，
 * 等内容从 stubs/ 的服务器送到，打印屏幕上的文字，并把首页存成 target/screenshot.png。
 * 不在测试集合里：只用 mvn test -Dtest=StartApp 运行。
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestBase {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent names the activity only by class name, so reflection loads the class
		// for buildActivity. asSubclass throws at once if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(launcher, launch).setup();
		// Advancing the main looper by 3 seconds runs messages that the launcher posted with
		// delays up to that long. If no activity was started by then, next is null and the line
		// below throws NullPointerException.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(app).getNextStartedActivity();
		System.out.println("启动页 " + launcher.getSimpleName() + " -> " + next.getComponent().getShortClassName());
		// Robolectric only records the activity that was started, so it is built here from that
		// same intent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Besides the server data, this waits for MainActivity.perWidth to become positive. The
		// root view also needs a nonzero size, because Bitmap.createBitmap throws on zero width or
		// height.
		waitFor(() -> MainActivity.list_Server != null && MainActivity.perWidth > 0);
		View root = main.getWindow().getDecorView();
		printTexts(root);
		// A dialog has its own window outside the activity's decor view, so its texts need a
		// second walk.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null) {
			System.out.println("-- 对话框 --");
			printTexts(dialog.getWindow().getDecorView());
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("截图: " + png.getAbsolutePath());
	}

	/**
	 * Walks the tree depth first in child order. A view that is not VISIBLE is skipped together
	 * with its whole subtree, and empty texts are not printed.
	 */
	private static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				printTexts(g.getChildAt(i));
			}
		}
	}
}
