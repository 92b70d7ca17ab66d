/*
 * Drives the cheat screen of a running game under Robolectric and checks it against the game's
 * memory, read and written through MainActivity's static jsetdata and jgetdataoffset. Each test
 * starts from the same 256-byte game set up in startAGame and opens the screen from the menu. The
 * helpers do the rest: search types a value and presses button2, rows flattens the list adapter's
 * maps into text, tap opens a row's dialog and press fills it in. Several tests leave the screen
 * and reopen it, resuming main first because Device.follow paused it when the screen opened.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 7: the cheat search, the three lists and the row dialog, on the core's memory. */
@RunWith(RobolectricTestRunner.class)
public class CheatsTest {
	ActivityController<? extends Activity> main;
	Cheats_main cheats;

	/** A game of 256 bytes: 42 at 0x10, 0x20 and 0x30, and 1 at 0x31 (298 at 16 bits). */
	@Before
	public void startAGame() throws Exception {
		byte[] memory = new byte[256];
		memory[0x10] = memory[0x20] = memory[0x30] = 42;
		memory[0x31] = 1;
		main = Device.launch();
		Device.play(main, Device.game("cheat.sfc", memory));
		cheats = (Cheats_main) Device.menu(main, R.id.pop_t3).get();
	}

	void search(String value) {
		((EditText) cheats.findViewById(R.id.editText1)).setText(value);
		cheats.findViewById(R.id.button2).performClick();
	}

	/** Each row as "address 8-bit 16-bit 32-bit". */
	List<String> rows() {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < cheats.getListAdapter().getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) cheats.getListAdapter().getItem(i);
			rows.add(row.get("地址") + " " + row.get("8位") + " " + row.get("16位") + " " + row.get("32位"));
		}
		return rows;
	}

	/** Taps a row and returns its dialog, or null. */
	AlertDialog tap(int row) {
		ListView list = cheats.getListView();
		list.performItemClick(null, row, row);
		Device.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog keeps returning the last dialog made even after it is dismissed, so
		// a row that opens nothing is told apart by the isShowing check.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	void press(AlertDialog dialog, int tab, String value, int button) {
		dialog.findViewById(tab).performClick();
		((EditText) dialog.findViewById(R.id.editText1)).setText(value);
		dialog.findViewById(button).performClick();
		Device.idle();
	}

	@Test
	public void searchNarrowsAndClearEmpties() {
		search("0");
		// Zero matches 252 addresses, the 256 bytes less the four set to nonzero values; with that
		// many the list shows a single count row, and tapping it opens no dialog.
		assertEquals(List.of("搜索到   252 个数据"), rows());
		assertNull(tap(0));
		cheats.findViewById(R.id.checkbox2).performClick();
		assertNull(tap(0));
		// button7 empties the results, so the next search starts over on the whole memory.
		cheats.findViewById(R.id.button7).performClick();
		assertEquals(List.of(), rows());
		search("42");
		// At 0x30 the 16-bit value takes the 1 at 0x31 as its high byte, 42 + 1 * 256 = 298; the
		// 32-bit value is also 298 because 0x32 and 0x33 are zero.
		assertEquals(List.of("10 42 42 42", "20 42 42 42", "30 42 298 298"), rows());
		search("298");
		assertEquals(List.of("30 42 298 298"), rows());

		// Writing -1 at 32 bits sets the four bytes from 0x40 to 0xFF, so the row reads 255, 65535
		// and -1, and the search for 4294967295, which is 2^32 - 1, finds it.
		MainActivity.jsetdata(0x40, 32, -1);
		cheats.findViewById(R.id.button7).performClick();
		search("4294967295");
		assertEquals(List.of("40 255 65535 -1"), rows());
		// A lone minus sign is no number, so the search leaves the list as it was.
		search("-");
		assertEquals(List.of("40 255 65535 -1"), rows());
	}

	@Test
	public void fuzzySearchFollowsChanges() {
		search("");
		assertEquals(List.of("搜索到   256 个数据"), rows());
		// button3 after the byte at 0x10 rises from 42 to 50 keeps only 0x10; button8 after it
		// falls to 3 keeps it; button9 keeps it while the value holds and drops it once it moves
		// to 9.
		MainActivity.jsetdata(0x10, 8, 50);
		cheats.findViewById(R.id.button3).performClick();
		assertEquals(List.of("10 50 50 50"), rows());
		MainActivity.jsetdata(0x10, 8, 3);
		cheats.findViewById(R.id.button8).performClick();
		assertEquals(List.of("10 3 3 3"), rows());
		cheats.findViewById(R.id.button9).performClick();
		assertEquals(1, rows().size());
		MainActivity.jsetdata(0x10, 8, 9);
		cheats.findViewById(R.id.button9).performClick();
		assertEquals(List.of("搜索到   0 个数据"), rows());
	}

	@Test
	public void theRowDialogWritesLocksShowsAndDeletes() {
		search("42");
		// Row 1 is 0x20, since the rows follow address order; writing 7 through the textView22 tab
		// changes all three widths because 0x21 to 0x23 are zero.
		press(tap(1), R.id.textView22, "7", R.id.button55);
		assertEquals("20 7 7 7", rows().get(1));
		press(tap(0), R.id.textView23, "99", R.id.button55);
		assertEquals("10 99 99 99", rows().get(0));
		// An empty or non-numeric value closes the dialog and leaves 0x30 as it was.
		for (String value : new String[] { "", "-" }) {
			press(tap(2), R.id.textView22, value, R.id.button55);
			assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		}
		assertEquals("30 42 298 298", rows().get(2));

		// button44 here replaces the results with 40 consecutive addresses around 0x30: row 0 is
		// 0x1C, 20 below 0x30, so 0x30 lands on row 20 and the last row is 0x43.
		press(tap(2), R.id.textView22, "42", R.id.button44);
		assertEquals(40, rows().size());
		AlertDialog dialog = tap(0);
		((EditText) dialog.findViewById(R.id.editText00)).setText("");
		dialog.findViewById(R.id.button44).performClick();
		// With editText00 empty, button44 only closes the dialog and the 40 rows stay.
		assertFalse(dialog.isShowing());
		assertEquals(40, rows().size());
		assertEquals("1C 0 0 0", rows().get(0));
		assertEquals("30 42 298 298", rows().get(20));

		// After the results are cleared, textView333 lists only 0x10, the address given 99 through
		// the textView23 tab, and not 0x20, written through textView22.
		cheats.findViewById(R.id.button7).performClick();
		cheats.findViewById(R.id.textView333).performClick();
		assertEquals(List.of("10 99 99 99"), rows());
		cheats.finish();
		main.resume();
		// After the reset from the menu, 0x10 still reads 99 while 0x20 is back to the 42 from the
		// game file.
		Device.menu(main, R.id.pop_t2);
		assertEquals(99, MainActivity.jgetdataoffset(0x10, 8));
		assertEquals(42, MainActivity.jgetdataoffset(0x20, 8));

		cheats = (Cheats_main) Device.menu(main, R.id.pop_t3).get();
		dialog = tap(0);
		// On this list the dialog's button44 reads 删除, and pressing it removes the entry; the core
		// then logs 0 locks.
		assertEquals("删除", ((TextView) dialog.findViewById(R.id.button44)).getText().toString());
		dialog.findViewById(R.id.button44).performClick();
		assertEquals(List.of(), rows());
		assertEquals("jianlockdata 0: 0 locks", Device.last());
	}

	@Test
	public void theDeleteAdapterCallsBack() {
		// A one-element array lets the lambda record the index it is called with; -1 means it was
		// never called.
		int[] deleted = { -1 };
		ListViewAdapter adapter = new ListViewAdapter(cheats, List.of("1A", "2B"), 1, 2, 3);
		adapter.setOnItemDeleteClickListener(i -> deleted[0] = i);
		ViewGroup row = (ViewGroup) adapter.getView(1, null, cheats.getListView());
		assertEquals("2B", ((TextView) row.findViewById(R.id.addr)).getText().toString());
		// The delete control is the row's last child, and clicking it passes the row's position,
		// 1, to the listener.
		TextView delete = (TextView) row.getChildAt(row.getChildCount() - 1);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		assertEquals(1, deleted[0]);
	}

	@Test
	public void bitsAndTabsAreKept() {
		// Clicking checkbox2 and the textView222 tab, then closing and reopening the screen, shows
		// both choices kept: checkbox2 stays checked, checkbox1 is not, and the two tabs keep
		// different background colours.
		cheats.findViewById(R.id.checkbox2).performClick();
		cheats.findViewById(R.id.textView222).performClick();
		cheats.finish();
		main.resume();
		cheats = (Cheats_main) Device.menu(main, R.id.pop_t3).get();
		assertTrue(((CheckBox) cheats.findViewById(R.id.checkbox2)).isChecked());
		assertFalse(((CheckBox) cheats.findViewById(R.id.checkbox1)).isChecked());
		assertEquals(0xFF009ACD, ((ColorDrawable) cheats.findViewById(R.id.textView222).getBackground()).getColor());
		assertEquals(0xFF36648B, ((ColorDrawable) cheats.findViewById(R.id.textView111).getBackground()).getColor());
	}
}
