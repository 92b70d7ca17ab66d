/*
 * Starts the video test screen by intent, checks its surface height, then fires surface creation
 * and checks the last recorded call.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the video test screen hands its surface to the core. */
@RunWith(RobolectricTestRunner.class)
public class VideoTestScreenTest {

	@Test
	public void theSurfaceGoesToTheCore() {
		Activity screen = Device.start(new Intent(RuntimeEnvironment.getApplication(), vsceshi.class)).get();
		// 320 * 380 = 121600, and 121600 / 256 = 475 exactly, which assumes a 320-pixel-wide
		// screen.
		assertEquals(320 * 380 / 256, screen.findViewById(R.id.surface_view).getLayoutParams().height);
		Device.surfaceCreated(screen);
		assertEquals("setSurface null", Device.last());
	}
}
