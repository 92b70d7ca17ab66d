/*
 * Opens the about screen from the main screen's menu twice and checks that its text view shows
 * every line from getchr and scrolls, that the image button finishes it, and that the back key
 * finishes it as well.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 11: the about screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsEveryLineAndGoesBack() {
		ActivityController<? extends Activity> main = Device.launch();
		Guanyu about = (Guanyu) Device.menu(main, R.id.pop_t6).get();
		TextView text = about.findViewById(R.id.guanyu_view);
		// Each line ends with a newline, the last one included: lines "a" and "b" give "a\nb\n".
		assertEquals(String.join("\n", about.getchr()) + "\n", text.getText().toString());
		assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
		about.findViewById(R.id.guanyu_imagebutton).performClick();
		assertTrue(about.isFinishing());

		// Device.follow paused main when the about screen opened, so it is resumed before the menu
		// is used again.
		main.resume();
		about = (Guanyu) Device.menu(main, R.id.pop_t6).get();
		about.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(about.isFinishing());
	}
}
