/*
 * Robolectric tests that use native graphics to draw into real bitmaps and compare their pixels.
 * Each test builds settings from the default preferences with size 100 and a face bitmap made for
 * a 401 by 401 area, and takes pixel (200, 200) as the face centre. face erases and redraws that
 * shared bitmap and returns a copy, so a later draw cannot change an earlier result. The tests
 * check that every listed setting changes the face, the colours of the marked month, the direction
 * of the second hand, when ViewClock redraws the face, and dragging.
 */
package style_7.advancedanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.clock.ClockSettings;
import app.clock.helper.ActivityHelper;

/** The face, the second hand and ViewClock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockDrawingTest {
	final Context context = RuntimeEnvironment.getApplication();

	ClockSettings settings() {
		ClockSettings s = new ClockSettings();
		s.loadPreferences(PreferenceManager.getDefaultSharedPreferences(context));
		s.size = 100;
		s.ensureFaceBitmap(401, 401);
		return s;
	}

	Bitmap face(ClockSettings s) {
		s.faceBitmap.eraseColor(Color.TRANSPARENT);
		ActivityHelper.drawFace(context, s);
		// Every draw reuses s.faceBitmap. Without the copy, sameAs would compare a bitmap with
		// itself.
		return s.faceBitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	@Test
	public void everySettingShowsInTheFace() {
		// Each change is applied to fresh settings and must give a face unlike the default one, so
		// each value here must differ from its default. The message names the index of any change
		// that draws the same face.
		List<Consumer<ClockSettings>> changes = Arrays.asList(
				s -> s.showMonth = false, s -> s.showDate = false, s -> s.showDayOfWeek = false,
				s -> s.showAmPm = true, s -> s.showDigitalClock = true, s -> s.flipTextOnBottom = false,
				s -> s.inverseMarkedText = false, s -> s.logoText = "LOGO", s -> s.fontIndex = 4,
				s -> s.color1 = Color.GREEN, s -> s.color2 = Color.BLUE, s -> s.ringHeight = 0.12f);
		Bitmap plain = face(settings());
		for (int i = 0; i < changes.size(); i++) {
			ClockSettings s = settings();
			changes.get(i).accept(s);
			assertFalse("change " + i, plain.sameAs(face(s)));
		}
	}

	@Test
	public void markedMonthIsSwappedOrInColor3() {
		ClockSettings s = settings();
		s.color3 = Color.GREEN;
		// the marked month's cell, near the rim, clear of its text
		double angle = Math.toRadians(Calendar.getInstance().get(Calendar.MONTH) * 30);
		// r lies a tenth of a ring's height inside the rim, so it falls in the month ring. Month m
		// sits m*30 degrees clockwise from the top, so for March (MONTH 2) the point is at 60
		// degrees.
		float r = s.getFaceSize() / 2f - s.ringHeight * s.getFaceSize() * 0.1f;
		int x = 200 + (int) Math.round(Math.sin(angle) * r), y = 200 - (int) Math.round(Math.cos(angle) * r);
		// With inverseMarkedText on by default, the marked cell is stroked in color2 and color3 is
		// never used. face(s) runs before withColor3 changes s, so the second check compares the
		// GREEN face with the RED one.
		assertEquals(s.color2, face(s).getPixel(x, y));
		assertTrue(face(s).sameAs(face(withColor3(s, Color.RED))));

		// Without the swap the cell shows the dial's color1 and the marked text takes color3, so
		// the faces with RED and with GREEN differ.
		s.inverseMarkedText = false;
		assertEquals(s.color1, face(s).getPixel(x, y));
		assertFalse(face(s).sameAs(face(withColor3(s, Color.GREEN))));
	}

	static ClockSettings withColor3(ClockSettings s, int color) {
		s.color3 = color;
		return s;
	}

	@Test
	public void secondHandPointsAtTheSecondInColor3() {
		ClockSettings s = settings();
		s.color3 = Color.GREEN;
		Bitmap bitmap = Bitmap.createBitmap(401, 401, Bitmap.Config.ARGB_8888);
		int second;
		// The draw is repeated until the second stays the same across it, so the expected angle
		// matches the hand that was drawn.
		do {
			second = Calendar.getInstance().get(Calendar.SECOND);
			bitmap.eraseColor(Color.TRANSPARENT);
			ActivityHelper.drawSeconds(new Canvas(bitmap), s);
		} while (second != Calendar.getInstance().get(Calendar.SECOND));

		// the pixels that hold the points 0.6 of the dial's radius out along the hand and opposite it
		double angle = Math.toRadians(second * 6);
		float r = ActivityHelper.dialRadius(s) * 0.6f;
		// floor(200.5 + v) rounds to the nearest pixel. At second 15 the angle is 90 degrees,
		// which gives dx = round(r) and dy = 0.
		int dx = (int) Math.floor(200.5 + Math.sin(angle) * r) - 200, dy = (int) Math.floor(200.5 - Math.cos(angle) * r) - 200;
		// the thin hand may cover the pixel only in part
		assertEquals(Color.GREEN, bitmap.getPixel(200 + dx, 200 + dy) | 0xff000000);
		// The tail reaches only 0.15 of the radius behind the centre, so the point 0.6 out on the
		// opposite side stays empty.
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(200 - dx, 200 - dy));
	}

	@Test
	public void viewRedrawsFaceOnlyOnNewMinuteOrRedraw() {
		ViewClock view = new ViewClock(context, null);
		view.settings = settings();
		view.layout(0, 0, 401, 401);
		Canvas canvas = new Canvas(Bitmap.createBitmap(401, 401, Bitmap.Config.ARGB_8888));
		// The first draw renders the face and stores the current minute in lastMinute. The checks
		// below assume the minute does not change between draws.
		view.draw(canvas);
		int centre = view.settings.faceBitmap.getPixel(200, 200);

		view.settings.color2 = Color.GREEN;
		// The minute is the same and redraw is false, so the face is reused and the new color2
		// does not reach the centre cap.
		view.draw(canvas);
		assertEquals(centre, view.settings.faceBitmap.getPixel(200, 200));
		view.redraw = true;
		view.draw(canvas);
		assertEquals(Color.GREEN, view.settings.faceBitmap.getPixel(200, 200));
		// onDraw clears redraw, so it forces only one redraw.
		assertFalse(view.redraw);

		view.settings.color2 = Color.BLUE;
		// -1 never equals a Calendar minute, so the next draw counts as a new minute.
		view.settings.lastMinute = -1;
		view.draw(canvas);
		assertEquals(Color.BLUE, view.settings.faceBitmap.getPixel(200, 200));
	}

	@Test
	public void dragMovesTheClock() {
		ViewClock view = new ViewClock(context, null);
		long t = SystemClock.uptimeMillis();
		// DOWN only records the position. The moves add (+20, -10) and then (+5, +5), giving dx 25
		// and dy -5.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 70, 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 75, 45, 0));
		assertEquals(25, view.settings.dx);
		assertEquals(-5, view.settings.dy);
	}
}
