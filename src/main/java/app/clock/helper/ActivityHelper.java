package app.clock.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.DateFormat;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import app.clock.ClockSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import style_7.advancedanalogclock_7.R;
import style_7.advancedanalogclock_7.SetFont;

/**
 * The ads shared by the screens, and the drawing of the clock for the screens, the widgets and the
 * live wallpaper.
 */
public class ActivityHelper {

	/**
	 * Created and loaded in ApplicationMy for a free user only.
	 */
	public static InterstitialAd interstitialAd;

	public static void maybeShowInterstitial() {
		if (!ClockSettings.ttsEnabled && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	/**
	 * Loads the banner of the activity's layout (R.id.adView) for a free user.
	 */
	public static void setup(Activity activity) {
		if (!ClockSettings.ttsEnabled) {
			((AdView) activity.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Draws the whole clock on a canvas of the given size: the background, the face centred and
	 * moved by dx and dy, and the second hand when shown. The face is drawn again only when
	 * redraw is set or the minute has changed since s.lastMinute.
	 */
	public static void drawClock(Context context, Canvas canvas, ClockSettings s, int width, int height, boolean redraw) {
		canvas.drawColor(s.colorBack);
		s.ensureFaceBitmap(width, height);

		int minute = Calendar.getInstance().get(Calendar.MINUTE);
		if (redraw || minute != s.lastMinute) {
			s.faceBitmap.eraseColor(Color.TRANSPARENT);
			drawFace(context, s);
			s.lastMinute = minute;
		}

		canvas.save();
		canvas.translate((width - s.faceBitmap.getWidth()) / 2 + s.dx, (height - s.faceBitmap.getHeight()) / 2 + s.dy);
		canvas.drawBitmap(s.faceBitmap, 0, 0, null);
		if (s.showSecondHand) {
			drawSeconds(canvas, s);
		}
		canvas.restore();
	}

	/**
	 * The radius of the dial inside the shown rings. Each ring is ringHeight times the face size
	 * high.
	 */
	public static float dialRadius(ClockSettings s) {
		int rings = (s.showMonth ? 1 : 0) + (s.showDate ? 1 : 0) + (s.showDayOfWeek ? 1 : 0);
		return s.getFaceSize() * (0.5f - rings * s.ringHeight);
	}

	/**
	 * Draws everything but the second hand into s.faceBitmap, centred: from the rim inwards the
	 * rings of months, days of the month and days of the week, then the dial with its numbers,
	 * marks, texts and the hour and minute hands.
	 */
	public static void drawFace(Context context, ClockSettings s) {
		Canvas canvas = new Canvas(s.faceBitmap);
		float half = s.faceBitmap.getWidth() / 2f;
		canvas.translate(half, half);

		Calendar now = Calendar.getInstance();
		DateFormatSymbols symbols = new DateFormatSymbols();
		float radius = s.getFaceSize() / 2f;
		float ringHeight = s.ringHeight * s.getFaceSize();

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(SetFont.typefaceForIndex(s.fontIndex));
		paint.setColor(s.color1);
		canvas.drawCircle(0, 0, radius, paint);

		if (s.showMonth) {
			drawRing(canvas, s, paint, radius, ringHeight,
					Arrays.copyOf(symbols.getShortMonths(), 12), now.get(Calendar.MONTH));
			radius -= ringHeight;
		}
		if (s.showDate) {
			String[] days = new String[now.getActualMaximum(Calendar.DAY_OF_MONTH)];
			for (int i = 0; i < days.length; i++) {
				days[i] = String.valueOf(i + 1);
			}
			drawRing(canvas, s, paint, radius, ringHeight, days, now.get(Calendar.DAY_OF_MONTH) - 1);
			radius -= ringHeight;
		}
		if (s.showDayOfWeek) {
			// getShortWeekdays is indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
			drawRing(canvas, s, paint, radius, ringHeight,
					Arrays.copyOfRange(symbols.getShortWeekdays(), 1, 8), now.get(Calendar.DAY_OF_WEEK) - 1);
			radius -= ringHeight;
		}

		// minute marks, longer and thicker at the hours
		paint.setColor(s.color2);
		paint.setStrokeCap(Paint.Cap.ROUND);
		for (int i = 0; i < 60; i++) {
			boolean hour = i % 5 == 0;
			paint.setStrokeWidth(radius * (hour ? 0.025f : 0.012f));
			canvas.save();
			canvas.rotate(i * 6);
			canvas.drawLine(0, -radius * 0.96f, 0, -radius * (hour ? 0.86f : 0.91f), paint);
			canvas.restore();
		}

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(radius * 0.16f);
		for (int h = 1; h <= 12; h++) {
			double angle = Math.toRadians(h * 30);
			canvas.drawText(String.valueOf(h), (float) Math.sin(angle) * radius * 0.72f,
					(float) -Math.cos(angle) * radius * 0.72f + paint.getTextSize() * 0.35f, paint);
		}

		paint.setTextSize(radius * 0.1f);
		canvas.drawText(s.logoText, 0, -radius * 0.3f, paint);

		if (s.showBatteryCharge) {
			Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (battery != null) {
				int percent = battery.getIntExtra("level", 0) * 100 / battery.getIntExtra("scale", 100);
				canvas.drawText(percent + "%", 0, -radius * 0.46f, paint);
			}
		}
		if (s.showAmPm) {
			canvas.drawText(new SimpleDateFormat("a").format(now.getTime()), 0, radius * 0.58f, paint);
		}
		if (s.showDigitalClock) {
			paint.setTextSize(radius * 0.14f);
			String format = DateFormat.is24HourFormat(context) ? "H:mm" : "h:mm";
			canvas.drawText(new SimpleDateFormat(format).format(now.getTime()), 0, radius * 0.42f, paint);
		}

		// hands
		paint.setStrokeWidth(radius * 0.06f);
		canvas.save();
		canvas.rotate((now.get(Calendar.HOUR) + now.get(Calendar.MINUTE) / 60f) * 30);
		canvas.drawLine(0, 0, 0, -radius * 0.5f, paint);
		canvas.restore();

		paint.setStrokeWidth(radius * 0.04f);
		canvas.save();
		canvas.rotate(now.get(Calendar.MINUTE) * 6);
		canvas.drawLine(0, 0, 0, -radius * 0.78f, paint);
		canvas.restore();
		canvas.drawCircle(0, 0, radius * 0.05f, paint);
	}

	/**
	 * One ring from outer inwards: the items' texts along it in color2, the first item at the
	 * top, and a line at its inner edge. The marked item is drawn in color3, or with
	 * inverseMarkedText in the ring's two colours swapped. With flipTextOnBottom the texts on the
	 * lower half are turned to read upright.
	 */
	public static void drawRing(Canvas canvas, ClockSettings s, Paint paint, float outer, float height, String[] items, int marked) {
		float middle = outer - height / 2;
		float sweep = 360f / items.length;

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(s.color2);
		paint.setStrokeWidth(Math.max(1, height * 0.04f));
		canvas.drawCircle(0, 0, outer - height, paint);
		if (s.inverseMarkedText) {
			paint.setStrokeWidth(height);
			canvas.drawArc(new RectF(-middle, -middle, middle, middle), marked * sweep - sweep / 2 - 90, sweep, false, paint);
		}
		paint.setStyle(Paint.Style.FILL);

		// The texts fit both the ring's height and each item's share of its length.
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(height * 0.6f);
		float widest = 0;
		for (String item : items) {
			widest = Math.max(widest, paint.measureText(item));
		}
		float room = (float) (2 * Math.PI * middle / items.length) * 0.85f;
		if (widest > room) {
			paint.setTextSize(paint.getTextSize() * room / widest);
		}

		for (int i = 0; i < items.length; i++) {
			float angle = i * sweep;
			boolean flip = s.flipTextOnBottom && angle > 90 && angle < 270;
			paint.setColor(i != marked ? s.color2 : s.inverseMarkedText ? s.color1 : s.color3);
			canvas.save();
			canvas.rotate(flip ? angle + 180 : angle);
			canvas.drawText(items[i], 0, (flip ? middle : -middle) + paint.getTextSize() * 0.35f, paint);
			canvas.restore();
		}
	}

	/**
	 * Draws the second hand at the current second in color3, about the centre of s.faceBitmap and
	 * in its coordinates, reaching the dial's minute marks.
	 */
	public static void drawSeconds(Canvas canvas, ClockSettings s) {
		Bitmap face = s.faceBitmap;
		float radius = dialRadius(s);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(s.color3);
		paint.setStrokeWidth(radius * 0.02f);
		paint.setStrokeCap(Paint.Cap.ROUND);

		canvas.save();
		canvas.translate(face.getWidth() / 2f, face.getHeight() / 2f);
		canvas.rotate(Calendar.getInstance().get(Calendar.SECOND) * 6);
		canvas.drawLine(0, radius * 0.15f, 0, -radius * 0.9f, paint);
		canvas.drawCircle(0, 0, radius * 0.035f, paint);
		canvas.restore();
	}
}
