/*
 * Exercises the home-screen widget: the enable broadcast starts TimeService, whose tick renders
 * one bitmap per widget into its dial; a tap runs the widget's chosen action; screen off and on
 * pause and resume the ticks; the disable broadcast stops the service and recycles the bitmaps;
 * and WidgetConfigure saves its choices and returns a result. WidgetUpdater holds static state, so
 * newProcess resets it before each test and no test depends on another's leftovers. The shown
 * helper reads back what a widget displays.
 */
package style_7.advancedanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.clock.ClockSettings;
import app.clock.WidgetUpdater;

/** The home-screen widget, its service, its tap actions and its configuration. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
	/**
	 * One application per test; the preferences and widget manager below both come from it.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	final AppWidgetManager widgets = AppWidgetManager.getInstance(app);

	/** WidgetUpdater keeps its state for the process; each test starts as a new process. */
	@Before
	public void newProcess() {
		WidgetUpdater.pendingActions[0] = null;
		WidgetUpdater.widgetStates.clear();
		// -1 is also the value the configure OK button leaves behind, as
		// configureSavesTheChoicesAndReturnsTheId checks.
		WidgetUpdater.settings.lastMinute = -1;
	}

	/**
	 * Takes the drawable from the dial view Robolectric built for id; it throws unless an update
	 * has already given that dial a bitmap.
	 */
	Bitmap shown(int id) {
		ImageView dial = shadowOf(widgets).getViewFor(id).findViewById(R.id.dial);
		return ((BitmapDrawable) dial.getDrawable()).getBitmap();
	}

	@Test
	public void enablingStartsTheServiceWhoseTickRendersEachWidget() {
		int plain = shadowOf(widgets).createWidget(Widget.class, R.layout.widget);
		int seconds = shadowOf(widgets).createWidget(Widget.class, R.layout.widget);
		// Per-widget keys end in the widget id: one widget asks for seconds, the other gets tap
		// action 1.
		prefs.edit().putBoolean("show_seconds_" + seconds, true).putInt("widget_action_" + plain, 1).commit();

		new Widget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
		TimeService service = Robolectric.buildService(TimeService.class, started).create().get();
		// The service is expected to be in the foreground as soon as it is created.
		assertTrue(shadowOf(service).getLastForegroundNotification() != null);
		// Runs the first tick, which renders both widgets.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, WidgetUpdater.widgetStates.size());
		for (WidgetUpdater.WidgetState state : WidgetUpdater.widgetStates) {
			// assertSame checks the dial holds the very bitmap in the state, not an equal copy;
			// the seconds widget shows bitmapS and the other shows bitmap.
			assertSame(state.widgetId == seconds ? state.bitmapS : state.bitmap, shown(state.widgetId));
			// bitmapS exists only for the widget with seconds enabled.
			assertEquals(state.widgetId == seconds, state.bitmapS != null);
		}
		assertTrue(shown(plain).getWidth() > 100);

		// the tap action chosen for the widget: 1 broadcasts to the receiver, which speaks the time
		shadowOf(widgets).getViewFor(plain).findViewById(R.id.dial).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Spoken text starts as hours and minutes, e.g. "9:05", anything may follow.
		assertTrue(shadowOf(ClockSettings.tts).getLastSpokenText().matches("\\d{1,2}:\\d\\d.*"));

		// screen off pauses the ticks, screen on resumes them
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// Screen off leaves no tick queued on the service's handler.
		assertFalse(service.handler.hasCallbacks(service.tickTask));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// Advances the clock 10 ms rather than only running pending messages, then expects the
		// tick queued again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertTrue(service.handler.hasCallbacks(service.tickTask));
	}

	@Test
	public void disablingStopsTheServiceAndFreesTheBitmaps() {
		shadowOf(widgets).createWidget(Widget.class, R.layout.widget);
		// Renders without the service so the disable path below has a bitmap to free.
		WidgetUpdater.updateWidgets(app);
		Bitmap face = WidgetUpdater.widgetStates.get(0).bitmap;

		new Widget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertEquals(TimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(WidgetUpdater.widgetStates.isEmpty());
		// The state list is cleared and its bitmap recycled, not just dropped.
		assertTrue(face.isRecycled());
	}

	@Test
	public void configureSavesTheChoicesAndReturnsTheId() {
		// The widget id comes only from the launching intent's extra.
		ActivityController<WidgetConfigure> controller = Robolectric.buildActivity(WidgetConfigure.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup();
		WidgetConfigure configure = controller.get();
		((CheckBox) configure.findViewById(R.id.show_seconds)).setChecked(true);
		// Ticking the box changes the preview's settings at once, before OK.
		assertTrue(configure.clockView.settings.showSecondHand);
		((RadioButton) ((RadioGroup) configure.findViewById(R.id.rg)).getChildAt(2)).setChecked(true);

		configure.findViewById(R.id.info).performClick();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(configure).getNextStartedActivity().getAction());
		// Set to a known value so the reset to -1 on OK can be seen.
		WidgetUpdater.settings.lastMinute = 5;
		configure.findViewById(R.id.ok).performClick();
		assertTrue(configure.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
		assertEquals(7, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(prefs.getBoolean("show_seconds_7", false));
		assertEquals(2, prefs.getInt("widget_action_7", 0));
		// The action is also stored under the bare key, with no id appended.
		assertEquals(2, prefs.getInt("widget_action_", 0));
		assertEquals(-1, WidgetUpdater.settings.lastMinute);
	}

	@Test
	public void configureWithoutIdCancels() {
		// Without an id extra the activity finishes during setup, cancelled and with no result
		// intent.
		WidgetConfigure configure = Robolectric.buildActivity(WidgetConfigure.class).setup().get();
		assertTrue(configure.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
		assertNull(shadowOf(configure).getResultIntent());
	}
}
