/*
 * Plays a 3-byte game, opens the save-state screen from the menu and checks its five slots: saving
 * to one, its date and time shown on reopening, an empty slot's blank text and icon, and loading
 * memory back. row builds a fresh view of a slot from the list adapter, and text reads one of that
 * view's text views.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 8: the five save-state slots. */
@RunWith(RobolectricTestRunner.class)
public class SaveStatesTest {

	static View row(Activity slots, int position) {
		ListView list = slots.findViewById(R.id.list1);
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void slotsSaveAndLoadTheMemory() throws Exception {
		ActivityController<? extends Activity> main = Device.launch();
		Device.play(main, Device.game("save.sfc", new byte[] { 5, 6, 7 }));
		Activity slots = Device.menu(main, R.id.pop_t4).get();
		assertEquals(5, ((ListView) slots.findViewById(R.id.list1)).getCount());
		assertEquals("存档5", text(row(slots, 4), R.id.textView1));

		row(slots, 1).findViewById(R.id.button17).performClick();
		assertTrue(slots.isFinishing());
		// Slot position 1 saves to save_2.sta: positions count from 0, file numbers from 1.
		File state = new File(Pngload.gamepath[3] + "save_2.sta");
		assertTrue(state.exists());

		main.resume();
		slots = Device.menu(main, R.id.pop_t4).get();
		Date saved = new Date(state.lastModified());
		// Both labels come from the file's modification time in the default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(saved), text(row(slots, 1), R.id.textView2));
		assertEquals(new SimpleDateFormat("HH:mm:ss").format(saved), text(row(slots, 1), R.id.textView3));
		View empty = row(slots, 2);
		assertEquals("", text(empty, R.id.textView2));
		assertEquals(R.drawable.no, shadowOf(((android.widget.ImageView) empty.findViewById(R.id.imageView118)).getDrawable()).getCreatedFromResId());

		// Byte 1 is overwritten with 99, and loading slot position 1 brings back 6, the game's
		// byte at offset 1 when it was saved.
		MainActivity.jsetdata(1, 8, 99);
		row(slots, 1).findViewById(R.id.button18).performClick();
		assertEquals(6, MainActivity.jgetdataoffset(1, 8));
	}
}
