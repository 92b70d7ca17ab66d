/*
 * Tests the ROM browser that the menu's first item opens on the folder held in the static
 * MainActivity.Pathg. browse grants storage access, launches the main screen, sets Pathg and opens
 * the browser. rows reads each row's label by asking the adapter for a fresh view, so the two
 * marker rows come out as their shown labels, and tap clicks a row found by that label. The tests
 * cover the listing order, moving between folders, a vanished file or folder, the permission
 * request and the game start.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 6: the ROM browser and the game start. */
@RunWith(RobolectricTestRunner.class)
public class RomBrowserTest {

	static List<String> rows(Activity browser) {
		ListView list = ((ListActivity) browser).getListView();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView)).getText().toString());
		return rows;
	}

	static void tap(Activity browser, String row) {
		ListView list = ((ListActivity) browser).getListView();
		// indexOf gives the row's position from its label.
		list.performItemClick(null, rows(browser).indexOf(row), 0);
		Device.idle();
	}

	static Activity browse(String folder) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ActivityController<? extends Activity> main = Device.launch();
		// Pathg is set after launch but before the browser opens, since the browser lists that
		// folder.
		MainActivity.Pathg = folder;
		return Device.menu(main, R.id.pop_t1).get();
	}

	@Test
	public void listsFoldersThenGames() throws Exception {
		File roms = Device.game("abc.sfc", new byte[8]).getParentFile();
		Device.game("Zelda.NES", new byte[8]);
		Device.game("notes.txt", new byte[8]);
		new File(roms, "sfc").mkdir();
		Activity browser = browse(roms.getPath());
		assertTrue(browser instanceof OtherActivity);
		// Folders come before games and notes.txt is left out; "Zelda.NES" precedes "abc.sfc" as
		// in String.compareTo, where 'Z' (90) sorts below 'a' (97), and the upper-case .NES still
		// counts as a game.
		assertEquals(List.of("根目录", "上一级", "sfc", "Zelda.NES", "abc.sfc"), rows(browser));
	}

	@Test
	public void walksFolders() throws Exception {
		File roms = Device.game("abc.sfc", new byte[8]).getParentFile();
		File sfc = Device.game("sfc/b.smc", new byte[8]).getParentFile();
		Activity browser = browse(roms.getPath());
		// Opening a folder relists it and moves Pathg there, and 上一级 moves Pathg back to the
		// parent.
		tap(browser, "sfc");
		assertEquals(List.of("根目录", "上一级", "b.smc"), rows(browser));
		assertEquals(sfc.getPath(), MainActivity.Pathg);
		tap(browser, "上一级");
		assertEquals(roms.getPath(), MainActivity.Pathg);

		// A row whose file was deleted after listing brings up the 没有权限 dialog and leaves the
		// browser open.
		new File(roms, "abc.sfc").delete();
		tap(browser, "abc.sfc");
		assertEquals("没有权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(!browser.isFinishing());

		// A folder that does not exist sends Pathg back to the external storage root.
		browser = browse(new File(roms, "gone").getPath());
		assertEquals(Environment.getExternalStorageDirectory().getPath(), MainActivity.Pathg);
	}

	@Test
	public void asksForStorage() throws Exception {
		String roms = Device.game("abc.sfc", new byte[8]).getParent();
		ActivityController<? extends Activity> main = Device.launch();
		MainActivity.Pathg = roms;
		OtherActivity browser = (OtherActivity) Device.menu(main, R.id.pop_t1).get();
		// Without the permission the browser has no adapter yet and asks for it with request code
		// 321.
		assertNull(browser.getListAdapter());
		assertEquals(321, shadowOf(browser).getLastRequestedPermission().requestCode);

		// Empty arrays, as after an interrupted request, are taken as a refusal just like a denied
		// grant, and confirming the refusal dialog closes the browser.
		browser.onRequestPermissionsResult(321, new String[0], new int[0]); // an interrupted request
		assertEquals("你拒绝了储存权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		String[] asked = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		browser.onRequestPermissionsResult(321, asked, new int[] { PackageManager.PERMISSION_DENIED });
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你拒绝了储存权限", shadowOf(refused).getTitle().toString());
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		assertTrue(browser.isFinishing());

		browser = (OtherActivity) Device.menu(main, R.id.pop_t1).get();
		// A granted result fills the list without reopening the browser.
		browser.onRequestPermissionsResult(321, asked, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(List.of("根目录", "上一级", "abc.sfc"), rows(browser));
	}

	@Test
	public void aPickedGameStartsOnTheNextSurface() throws Exception {
		File game = Device.game("abc.sfc", new byte[8]);
		ActivityController<? extends Activity> main = Device.launch();
		// play returns the browser, which finishes once the game is picked; the next surface then
		// starts the core.
		assertTrue(Device.play(main, game).isFinishing());
		assertTrue(Device.core().contains("nativeInit " + game + " 0 system 3"));
		assertEquals(3, MainActivity.getemuming());
		assertEquals("abc", MainActivity.Romname);
		// The surface height works out to 320 * 224 / 256 = 280.
		assertEquals(320 * 224 / 256, main.get().findViewById(R.id.surface_view).getLayoutParams().height);
	}
}
