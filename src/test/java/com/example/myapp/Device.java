package com.example.myapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the device's part for the tests and the start: launches activities as Android does,
 * through the manifest, gives a surface view a canvas when its surface is created, sends touches
 * and reads what the native core stand-in logged (tag Myapp).
 */
public class Device {

	/** The launcher's start: the MAIN/LAUNCHER activity, found through the package manager. */
	public static ActivityController<? extends Activity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the activity that the intent resolves to in the manifest. */
	public static ActivityController<? extends Activity> start(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		try {
			return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens what the activity asked to start, the way the system does: it pauses, the other starts. */
	public static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> from) {
		Intent next = shadowOf(from.get()).getNextStartedActivity();
		if (next == null)
			return null;
		from.pause();
		return start(next);
	}

	/** Taps the main screen's menu button, then the item, and opens what it asked to start. */
	public static ActivityController<? extends Activity> menu(ActivityController<? extends Activity> main, int item) {
		main.get().findViewById(R.id.imagebutton2).performClick();
		idle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		idle();
		return follow(main);
	}

	/**
	 * Picks the game in the ROM browser, opened from the menu with the storage permission granted;
	 * the main screen resumes and its next surface starts the game.
	 */
	public static Activity play(ActivityController<? extends Activity> main, File game) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity.Pathg = game.getParent();
		ListActivity browser = (ListActivity) menu(main, R.id.pop_t1).get();
		ListView list = browser.getListView();
		for (int row = 0; row < list.getCount(); row++)
			if (game.getName().equals(list.getItemAtPosition(row)))
				list.performItemClick(null, row, row);
		main.resume();
		surfaceCreated(main.get());
		return browser;
	}

	/** A game file in the storage's roms folder. */
	public static File game(String name, byte[] bytes) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), "roms/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return file;
	}

	/** The surface is created: the view's callbacks get a holder whose canvas draws on a bitmap. */
	public static Bitmap surfaceCreated(Activity activity) {
		Bitmap bitmap = Bitmap.createBitmap(512, 760, Bitmap.Config.ARGB_8888);
		for (SurfaceHolder.Callback callback : callbacks(activity))
			callback.surfaceCreated(holder(bitmap));
		idle();
		return bitmap;
	}

	/** What the surface view's holder hands its callbacks to. */
	public static Iterable<SurfaceHolder.Callback> callbacks(Activity activity) {
		SurfaceView view = activity.findViewById(R.id.surface_view);
		return shadowOf(view).getFakeSurfaceHolder().getCallbacks();
	}

	/** A surface's holder whose canvas draws on the bitmap. */
	public static SurfaceHolder holder(Bitmap bitmap) {
		return new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(bitmap);
			}

			@Override
			public Canvas lockCanvas(Rect dirty) {
				return new Canvas(bitmap);
			}
		};
	}

	/** Touches the activity's window; x and y pairs, one for each pointer. */
	public static void touch(Activity activity, int action, int... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		idle();
	}

	/** The centre of a view in window coordinates, moved by dx and dy. */
	public static int[] centre(Activity activity, int id, int dx, int dy) {
		int[] xy = new int[2];
		View view = activity.findViewById(id);
		view.getLocationInWindow(xy);
		return new int[] { xy[0] + view.getWidth() / 2 + dx, xy[1] + view.getHeight() / 2 + dy };
	}

	/** What the core stand-in logged, oldest first. */
	public static List<String> core() {
		List<String> said = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Myapp"))
			said.add(item.msg);
		return said;
	}

	/** The last thing the core logged. */
	public static String last() {
		List<String> said = core();
		return said.isEmpty() ? null : said.get(said.size() - 1);
	}

	/**
	 * A picture of the screen: the window, with the surface's picture where the surface view lies
	 * and the views above it drawn again on top, as the compositor shows them.
	 */
	public static Bitmap picture(Activity activity, Bitmap surface, File png) throws IOException {
		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		decor.draw(canvas);
		View view = activity.findViewById(R.id.surface_view);
		ViewGroup parent = (ViewGroup) view.getParent();
		for (int i = parent.indexOfChild(view); i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int[] xy = new int[2];
			child.getLocationInWindow(xy);
			canvas.save();
			canvas.translate(xy[0], xy[1]);
			if (child == view)
				canvas.drawBitmap(surface, null, new Rect(0, 0, view.getWidth(), view.getHeight()), null);
			else if (child.getVisibility() == View.VISIBLE)
				child.draw(canvas);
			canvas.restore();
		}
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return screen;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
