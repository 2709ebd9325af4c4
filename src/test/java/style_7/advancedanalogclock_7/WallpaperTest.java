/*
 * Checks the live-wallpaper engine: with a size, an offset and a background stored in the default
 * preferences, the engine made by WallpaperServiceMy keeps its tick task queued while visible,
 * paints the face at the shifted centre of a 400×600 canvas, and drops the tick task once hidden.
 */
package style_7.advancedanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The live wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	@Test
	public void engineDrawsTheClockAtTheStoredSizeAndOffsetWhileVisible() {
		// commit() rather than apply() so the values are written before the service and engine are
		// created.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("size", 50).putInt("dx", 60).putInt("dy", -40).putInt("color_back", 0x00ff00)
				.putBoolean("inverse_marked_text", false).putBoolean("show_second_hand", false).commit();
		WallpaperServiceMy.ClockEngine engine = (WallpaperServiceMy.ClockEngine)
				Robolectric.buildService(WallpaperServiceMy.class).create().get().onCreateEngine();
		engine.onVisibilityChanged(true);
		// Runs whatever the visibility change posted, so the check below sees the tick still
		// queued after it ran.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(engine.handler.hasCallbacks(engine.tickTask));

		Bitmap screen = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
		engine.draw(new Canvas(screen));
		// a 400 px wide face bitmap at size 50: radius 99.5, centred at (200 + 60, 300 - 40)
		assertEquals(0xffffffff, screen.getPixel(260, 260 - 95));
		// 106 px above the centre lies past the 99.5 radius, so the pixel is the stored
		// background, opaque even though the stored colour has no alpha byte.
		assertEquals(0xff00ff00, screen.getPixel(260, 260 - 106));
		assertEquals(0xffffffff, screen.getPixel(260 - 95, 260));
		// (200, 400) is about 152 px from (260, 260), well outside the face.
		assertEquals(0xff00ff00, screen.getPixel(200, 400));

		engine.onVisibilityChanged(false);
		assertFalse(engine.handler.hasCallbacks(engine.tickTask));
	}
}
