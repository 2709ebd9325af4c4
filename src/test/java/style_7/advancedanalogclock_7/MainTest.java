/*
 * Robolectric tests of the main screen built through its full lifecycle. They check that the clock
 * is invalidated on each tick only while the second hand is shown, and that the settings button
 * and each menu item start the expected activity or show a toast. They also check that the
 * full-screen clock hides both the settings button and the navigation bar. When no widget or live
 * wallpaper feature or store is available, the menu items must show not_supported instead of
 * starting anything.
 */
package style_7.advancedanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its menu and the full-screen clock. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/** Draws the clock, so that only a later invalidate marks it dirty, then lets a second pass. */
	static boolean tickRedraws(Main main) {
		main.clockView.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		// lastMinute is set to the current minute, so the hidden second hand gives a false result
		// unless the minute rolls over during the idle second.
		main.clockView.settings.lastMinute = Calendar.getInstance().get(Calendar.MINUTE);
		// Moving the main looper's clock one second runs the tick posted on it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return main.clockView.isDirty();
	}

	@Test
	public void mainTicksAndOpensSettings() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		main.clockView.settings.showSecondHand = true;
		assertTrue(tickRedraws(main));
		main.clockView.settings.showSecondHand = false;
		assertFalse(tickRedraws(main));
		// The tick stays scheduled even while nothing is redrawn.
		assertTrue(main.handler.hasCallbacks(main.tickRunnable));

		// The ok button of the main screen opens the settings list.
		main.findViewById(R.id.ok).performClick();
		assertEquals(PreferenceActivityMy.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuWithoutWidgetsWallpapersOrStoreSaysNotSupported() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// as on a device: starting an intent that no activity handles throws
		shadowOf(main.getApplication()).checkActivities(true);
		shadowOf(main).clickMenuItem(R.id.widget_help);
		assertEquals(main.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
		// The toast is reset so the next check sees only the toast of the item just clicked.
		ShadowToast.reset();
		shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
		assertEquals(main.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		shadowOf(main).clickMenuItem(R.id.rate_us);
		assertEquals(main.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
		// None of the three items left a started activity behind.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void menuStartsEachIntent() {
		ApplicationMy app = (ApplicationMy) RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_APP_WIDGETS, true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
		// app.onCreate runs again after the features are set, so whatever it reads at startup sees
		// them.
		app.onCreate();
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "Store";
		// Registering an activity for the market URI lets the rate_us intent resolve.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())), store);
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		shadowOf(main).clickMenuItem(R.id.widget_help);
		assertEquals(WidgetHelp.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.full_screen);
		assertEquals(AppFullScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.rate_us);
		assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
		shadowOf(main).clickMenuItem(R.id.share);
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// share starts exactly one intent.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		// no picker for live wallpapers on this device: the user is told to set it by hand
		shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
		assertEquals("Upps! Set as live wallpaper manually.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fullScreenHidesSettingsButton() {
		AppFullScreen full = Robolectric.buildActivity(AppFullScreen.class).setup().get();
		// The decor view's flags must include hiding the navigation bar.
		assertEquals(View.GONE, full.findViewById(R.id.ok).getVisibility());
		assertTrue((full.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
	}
}
