/*
 * Exercises the main screen under Robolectric: touches on the on-screen keys and gamepad key
 * events, each checked through the "sfckey" line the core logs last, then the exit dialog, the
 * back key and the popup menu. Exit paths end in System.exit, which trapExit turns into a
 * SecurityException so the test can assert it and go on, and freeExit removes that manager after
 * every test. Menu items are opened through Device.menu, which pauses main, so the tests resume it
 * before opening the next one.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.LayerDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

/** Jobs 2 to 5: the on-screen keys, the gamepad keys, exit, back and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** System.exit would end the test's JVM: it throws instead. */
	static void trapExit() {
		// System.exit(status) now throws a SecurityException whose message is "exit " and the
		// status, which the tests catch with assertThrows.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Leaving this empty lets every other check pass, including the one that
			// System.setSecurityManager(null) makes in freeExit.
			@Override
			public void checkPermission(Permission permission) {
			}
		});
	}

	@After
	public void freeExit() {
		// Runs after each test whether it passed or not, so a trapped exit never carries over into
		// the next test.
		System.setSecurityManager(null);
	}

	@Test
	public void onScreenKeysSendOneMask() {
		// Stored before launch so the main screen reads combo 1, L plus right, when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("SFCconf", 0).edit()
				.putBoolean("组合键1开启", true).putInt("组合键1键值", KeyUI.WOKEY_L | KeyUI.WOKEY_you).commit();
		Activity main = Device.launch().get();
		// A touch 40 px above the pad centre sends mask 1, the same value the gamepad test gets
		// for DPAD_UP.
		Device.touch(main, MotionEvent.ACTION_DOWN, Device.centre(main, R.id.fangxiang1, 0, -40));
		assertEquals("sfckey 1 0", Device.last());
		LayerDrawable keys = (LayerDrawable) ((ImageView) main.findViewById(R.id.fangxiang1)).getDrawable();
		assertEquals(100, keys.getDrawable(0).getIntrinsicWidth()); // fx_s, the up part
		assertEquals(1, keys.getDrawable(3).getIntrinsicWidth()); // kb: right is not pressed

		// Moving the same pointer to 20 px above centre sends 0, so the point nearer the centre
		// presses no direction.
		Device.touch(main, MotionEvent.ACTION_MOVE, Device.centre(main, R.id.fangxiang1, 0, -20));
		assertEquals("sfckey 0 0", Device.last());

		int[] right = Device.centre(main, R.id.fangxiang1, 40, 0);
		int[] a = Device.centre(main, R.id.abxy1, 0, 40);
		// The action carries the pointer index in the bits above ACTION_POINTER_INDEX_SHIFT, so 1
		// << 8 marks pointer 1 as the one going down; the mask covers both pointers, right | A.
		Device.touch(main, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				right[0], right[1], a[0], a[1]);
		assertEquals("sfckey " + (KeyUI.WOKEY_you | KeyUI.WOKEY_A) + " 0", Device.last());
		// No index bits means pointer 0, the right-hand touch, lifts, and only A stays pressed.
		Device.touch(main, MotionEvent.ACTION_POINTER_UP, right[0], right[1], a[0], a[1]);
		assertEquals("sfckey " + KeyUI.WOKEY_A + " 0", Device.last());
		Device.touch(main, MotionEvent.ACTION_UP, a);
		assertEquals("sfckey 0 0", Device.last());

		// zuhe1 sends the stored combo mask whole; zuhe2, with no combo stored in this test, sends
		// 0.
		Device.touch(main, MotionEvent.ACTION_DOWN, Device.centre(main, R.id.zuhe1, 0, 0));
		assertEquals("sfckey " + (KeyUI.WOKEY_L | KeyUI.WOKEY_you) + " 0", Device.last());
		Device.touch(main, MotionEvent.ACTION_DOWN, Device.centre(main, R.id.zuhe2, 0, 0));
		assertEquals("sfckey 0 0", Device.last());
	}

	@Test
	public void gamepadKeysSendTheMask() {
		Activity main = Device.launch().get();
		// onKeyDown returns true for a mapped key; holding up while A is released leaves mask 1,
		// and VOLUME_UP returns false so the system still handles it.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, null));
		assertEquals("sfckey 32 0", Device.last());
		main.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
		main.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, null);
		assertEquals("sfckey 1 0", Device.last());
		main.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, null);
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
	}

	@Test
	public void exitAsksFirst() {
		trapExit();
		Activity main = Device.launch().get();
		main.findViewById(R.id.imagebutton1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getMessage().toString());
		// Cancelling logs "javatoc 0 1" to the core and keeps the screen open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.idle();
		assertEquals("javatoc 0 1", Device.last());
		assertFalse(main.isFinishing());

		// The confirmed exit runs on the main looper, so idle throws the trapped exit; Keyalpha,
		// set to 77 before it, reads 77 again after the next launch even though it was overwritten
		// with 60, so the exit path saved it.
		MainActivity.Keyalpha = 77;
		main.findViewById(R.id.imagebutton1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertThrows(SecurityException.class, Device::idle);
		assertTrue(Device.core().contains("javatoc 0 0"));
		assertTrue(main.isFinishing());
		MainActivity.Keyalpha = 60;
		Device.launch();
		assertEquals(77, MainActivity.Keyalpha);
	}

	@Test
	public void backTwiceQuits() {
		trapExit();
		ActivityController<? extends Activity> main = Device.launch();
		main.get().findViewById(R.id.imagebutton2).performClick();
		// The first back only closes the open popup, with no toast; the second shows the toast and
		// the third exits.
		main.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());

		main.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertThrows(SecurityException.class, () -> main.get().onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertTrue(main.get().isFinishing());
	}

	@Test
	public void theMenuOpensEachScreen() throws Exception {
		ActivityController<? extends Activity> main = Device.launch();
		main.get().findViewById(R.id.imagebutton2).performClick();
		Device.idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		int[] at = new int[2];
		popup.getContentView().getLocationOnScreen(at);
		// The popup's top edge sits at the bottom of imagebutton2.
		assertEquals(main.get().findViewById(R.id.imagebutton2).getBottom(), at[1]);
		main.get().findViewById(R.id.imagebutton2).performClick();
		assertFalse(popup.isShowing());
		main.get().findViewById(R.id.imagebutton2).performClick();
		// A touch on the screen at (160, 100) closes the popup and logs "javatoc 0 1".
		Device.touch(main.get(), MotionEvent.ACTION_DOWN, 160, 100);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertTrue(Device.core().contains("javatoc 0 1"));

		// without a game: 复位, 作弊 and 即时存档 open nothing and resume the core
		for (int item : new int[] { R.id.pop_t2, R.id.pop_t3, R.id.pop_t4 }) {
			assertNull(Device.menu(main, item));
			assertEquals("javatoc 0 1", Device.last());
		}
		assertTrue(Device.menu(main, R.id.pop_t5).get() instanceof Shezhi);
		// follow paused main when the screen opened, so it is resumed before the menu is used
		// again.
		main.resume();
		assertTrue(Device.menu(main, R.id.pop_t6).get() instanceof Guanyu);
		main.resume();

		Device.play(main, Device.game("tank.zip", new byte[64]));
		// With tank.zip loaded the cheat item still opens nothing; with mario.nes it opens the
		// cheat screen.
		assertNull(Device.menu(main, R.id.pop_t3));
		File game = Device.game("mario.nes", new byte[64]);
		Device.play(main, game);
		assertTrue(Device.menu(main, R.id.pop_t3).get() instanceof Cheats_main);
		main.resume();
		assertTrue(Device.menu(main, R.id.pop_t4).get() instanceof Pngload);
		main.resume();
		assertNull(Device.menu(main, R.id.pop_t2));
		// The reset logs "reset " followed by the game's path, from File.toString.
		assertTrue(Device.core().contains("reset " + game));
	}
}
