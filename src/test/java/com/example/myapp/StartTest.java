/*
 * Launches the app from the launcher with Robolectric's native graphics mode, then checks which
 * activity opened, the surface height and where eleven views sit on screen. It then fires surface
 * creation, samples the returned bitmap, checks the last recorded call and writes a combined
 * picture to target/screen.png.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The start: `mvn test -Dtest=StartTest` launches the app and leaves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void theLauncherOpensTheMainScreen() throws Exception {
		Activity main = Device.launch().get();
		assertTrue(main instanceof MainActivity);
		// Only the first space-separated word of the first core entry is checked.
		assertEquals("tolujin", Device.core().get(0).split(" ")[0]);

		// 256:380 to the screen's width, the nine keys and the two buttons on the screen
		View root = main.getWindow().getDecorView();
		View surface = main.findViewById(R.id.surface_view);
		// Computed in double and then truncated, so a 320-pixel-wide root gives 475.
		assertEquals((int) (root.getWidth() * 380.0 / 256.0), surface.getLayoutParams().height);
		for (int id : new int[] { R.id.fangxiang1, R.id.abxy1, R.id.selectstart1, R.id.ll1, R.id.rr1, R.id.zuhe1,
				R.id.zuhe2, R.id.zuhe3, R.id.zuhe4, R.id.imagebutton1, R.id.imagebutton2 }) {
			int[] xy = Device.centre(main, id, 0, 0);
			View key = main.findViewById(id);
			// Each key's centre must lie strictly inside the decor view, so a key with zero width
			// or a centre on an edge fails.
			assertTrue(key.getWidth() > 0 && xy[0] > 0 && xy[0] < root.getWidth() && xy[1] > 0 && xy[1] < root.getHeight());
		}

		// the surface gets the background, then goes to the core
		Bitmap picture = Device.surfaceCreated(main);
		assertEquals(Color.rgb(0x1A, 0x23, 0x7E), picture.getPixel(256, 224));
		// The background fills (256,224) but not (256,600), so it stops above y 600.
		assertEquals(Color.TRANSPARENT, picture.getPixel(256, 600));
		assertEquals("setSurface null 0", Device.last());

		File png = new File("target/screen.png");
		Bitmap screen = Device.picture(main, picture, png);
		// The saved screen must show the same colour at half the root width, y 150.
		assertEquals(Color.rgb(0x1A, 0x23, 0x7E), screen.getPixel(root.getWidth() / 2, 150));
		System.out.println("The screen: " + png.getAbsolutePath());
	}
}
