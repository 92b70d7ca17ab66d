/*
 * Drives the settings list and the key layout editor, checking what each row saves to the SFCconf
 * preferences, to static fields of MainActivity, KeyUI and Data, and to the core log. Native
 * graphics mode makes bitmaps hold real pixels, so the tick icon and the editor's surface can be
 * read. JUnit builds a fresh instance for each test, so the field initialisers launch the main
 * screen and open settings once per test. tap clicks a row, pick drives the latest dialog and back
 * closes settings.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;

/** Jobs 9 and 10: the settings and the key layout editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	ActivityController<? extends Activity> main = Device.launch();
	/**
	 * Kept so Device.follow can open what settings starts, as the key layout editor test does.
	 */
	ActivityController<? extends Activity> opened = Device.menu(main, R.id.pop_t5);
	Shezhi settings = (Shezhi) opened.get();

	View row(int position) {
		ListView list = settings.getListView();
		return list.getAdapter().getView(position, null, list);
	}

	void tap(int position) {
		settings.getListView().performItemClick(null, position, position);
		Device.idle();
	}

	void back() {
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(settings.isFinishing());
	}

	static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SFCconf", 0);
	}

	/** Picks the items of the latest dialog, then presses one of its buttons. */
	static void pick(int button, int... items) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int item : items)
			shadowOf(dialog).clickOnItem(item);
		// Dialog button constants are negative (BUTTON_POSITIVE is -1), so 0 stands for pressing
		// none.
		if (button != 0)
			dialog.getButton(button).performClick();
		Device.idle();
	}

	@Test
	public void barsSetKeyAlphaAndSize() {
		View alpha = row(0);
		View size = row(1);
		((SeekBar) alpha.findViewById(R.id.sz_sb)).setProgress(40);
		((SeekBar) size.findViewById(R.id.sz_sb1)).setProgress(80);
		assertEquals("按键透明度：40", ((TextView) alpha.findViewById(R.id.sz_text)).getText().toString());
		assertEquals("按键大小：80", ((TextView) size.findViewById(R.id.sz_text)).getText().toString());
		back();
		ImageView pad = Device.launch().get().findViewById(R.id.fangxiang1);
		// The test computes the same (int) (40 * 2.55) that scales alpha 40 onto the 0 to 255
		// image alpha; size 80 gives a pad 120 px wide.
		assertEquals((int) (40 * 2.55), pad.getImageAlpha());
		assertEquals(120, pad.getLayoutParams().width);
	}

	@Test
	public void slidersStayOnTheirRowsWhenTheListScrolls() {
		ListView list = settings.getListView();
		for (int by : new int[] { 400, -400 }) {
			list.scrollListBy(by);
			Device.idle();
			for (int i = 0; i < list.getChildCount(); i++) {
				int row = list.getFirstVisiblePosition() + i;
				View shown = list.getChildAt(i);
				// After scrolling 400 px down and back, only position 0 shows sz_sb and only
				// position 1 shows sz_sb1, so a recycled row never keeps the other row's slider.
				assertEquals("row " + row, row == 0 ? View.VISIBLE : View.GONE, shown.findViewById(R.id.sz_sb).getVisibility());
				assertEquals("row " + row, row == 1 ? View.VISIBLE : View.GONE, shown.findViewById(R.id.sz_sb1).getVisibility());
			}
		}
	}

	@Test
	public void landscapeResetsTheKeysWhenChanged() {
		// Row 2 toggled on shows a tick bitmap with this colour at (16, 16); toggled off again
		// before leaving, the key positions keep their values, with fx_x at 20.
		tap(2);
		Bitmap tick = ((BitmapDrawable) ((ImageView) row(2).findViewById(R.id.sz_image)).getDrawable()).getBitmap();
		assertEquals(Color.rgb(0x43, 0xA0, 0x47), tick.getPixel(16, 16));
		tap(2);
		back();
		assertEquals(20, saved().getInt("fx_x", 0));

		// Toggled once and left on, it stores 是否横屏 as 1, zeroes the x and y of all nine keys, and
		// makes the next launch ask for landscape.
		settings = (Shezhi) Device.menu(main, R.id.pop_t5).get();
		tap(2);
		back();
		assertEquals(1, saved().getInt("是否横屏", 0));
		for (String key : new String[] { "fx", "abxy", "ss", "ll", "rr", "zuhe1", "zuhe2", "zuhe3", "zuhe4" })
			assertEquals(key, 0, saved().getInt(key + "_x", -1) | saved().getInt(key + "_y", -1));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, Device.launch().get().getRequestedOrientation());
	}

	@Test
	public void flagsReachTheCore() throws Exception {
		// Row 5 logs its flag to the core at once; row 4's flag shows up as the 1 in the next
		// nativeInit line.
		tap(4);
		tap(5);
		assertEquals("sfcfps 1", Device.last());
		tap(5);
		assertEquals("sfcfps 0", Device.last());
		back();
		main.resume();
		File game = Device.game("flag.sfc", new byte[4]);
		Device.play(main, game);
		assertTrue(Device.core().contains("nativeInit " + game + " 1 system 3"));
	}

	@Test
	public void comboKeysAreSetAndSent() {
		tap(6);
		// pick(0, 0) clicks the first item and presses no button; in the next dialog, items 0, 1
		// and 10 confirmed give zuhe1abxy 513, which is 0x201 with bits 0 and 9 set, and a key
		// mask of A | right.
		pick(0, 0);
		pick(DialogInterface.BUTTON_POSITIVE, 0, 1, 10);
		assertEquals(513, MainActivity.zuhe1abxy);
		assertEquals(KeyUI.WOKEY_A | KeyUI.WOKEY_you, MainActivity.zuhe1key);
		pick(0, 0);
		// Cancelling with other items picked leaves zuhe1abxy at 513.
		pick(DialogInterface.BUTTON_NEGATIVE, 0, 1);
		assertEquals(513, MainActivity.zuhe1abxy);
		back();
		main.resume();
		Device.idle();
		// After resuming, zuhe1 is drawn with alpha 153 and a touch on it sends the combo mask.
		assertEquals(153, ((ImageView) main.get().findViewById(R.id.zuhe1)).getImageAlpha());
		Device.touch(main.get(), MotionEvent.ACTION_DOWN, Device.centre(main.get(), R.id.zuhe1, 0, 0));
		assertEquals("sfckey " + (KeyUI.WOKEY_A | KeyUI.WOKEY_you) + " 0", Device.last());
	}

	@Test
	public void abxyMappingIsSavedAndReadBack() {
		tap(7);
		pick(0, 0);
		// Choosing item 2 in A's dialog makes WOKEY_A 64; for B, item 1 and a bare confirm give
		// WOKEY_B 32.
		pick(DialogInterface.BUTTON_POSITIVE, 2);
		assertEquals(64, KeyUI.WOKEY_A);
		pick(0, 1);
		pick(DialogInterface.BUTTON_POSITIVE);
		assertEquals(32, KeyUI.WOKEY_B);
		back();
		// The next launch reads the saved mapping back over the changed static field.
		KeyUI.WOKEY_A = 16;
		Device.launch();
		assertEquals(64, KeyUI.WOKEY_A);
	}

	@Test
	public void theKeyLayoutEditorMovesAndResetsKeys() throws Exception {
		tap(3);
		AnjianActivity editor = (AnjianActivity) Device.follow(opened).get();
		// The starting positions are read from Data so each move can be checked as a difference.
		int padX = Data.fx_x, padY = Data.fx_y, abxyX = Data.abxy_x, abxyY = Data.abxy_y;
		for (int id : new int[] { R.id.fangxiang1, R.id.abxy1 }) {
			// Each key is pressed 30 px up and left of its centre, then dragged 10 px right and 5
			// px down.
			int[] at = Device.centre(editor, id, -30, -30);
			Device.touch(editor, MotionEvent.ACTION_DOWN, at);
			Device.touch(editor, MotionEvent.ACTION_MOVE, at[0] + 10, at[1] + 5);
		}
		// The same drag raises fx_x by 10 but lowers fx_y by 5 and abxy_x by 10, so those values
		// run opposite to screen coordinates; the pad's leftMargin follows fx_x.
		assertEquals(padX + 10, Data.fx_x);
		assertEquals(padY - 5, Data.fx_y);
		assertEquals(abxyX - 10, Data.abxy_x);
		assertEquals(abxyY - 5, Data.abxy_y);
		View pad = editor.findViewById(R.id.fangxiang1);
		assertEquals(padX + 10, ((RelativeLayout.LayoutParams) pad.getLayoutParams()).leftMargin);

		// imagebutton2 and a confirm put the keys back at their starting positions.
		editor.findViewById(R.id.imagebutton2).performClick();
		pick(DialogInterface.BUTTON_POSITIVE);
		assertEquals(padX, Data.fx_x);
		assertEquals(abxyY, Data.abxy_y);

		Bitmap surface = Bitmap.createBitmap(512, 760, Bitmap.Config.ARGB_8888);
		SurfaceHolder holder = Device.holder(surface);
		// The private surfaceHolder field is replaced by reflection so the editor draws on the
		// test bitmap when surfaceChanged runs at 320 x 470.
		Field field = AnjianActivity.class.getDeclaredField("surfaceHolder");
		field.setAccessible(true);
		field.set(editor, holder);
		for (SurfaceHolder.Callback callback : Device.callbacks(editor))
			callback.surfaceChanged(holder, 0, 320, 470);
		// Only the colour bits are compared at (160, 5), which is white, while (150, 5) stays
		// fully transparent.
		assertEquals(Color.WHITE & 0xFFFFFF, surface.getPixel(160, 5) & 0xFFFFFF);
		assertEquals(Color.TRANSPARENT, surface.getPixel(150, 5));

		editor.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(editor.isFinishing());
	}
}
