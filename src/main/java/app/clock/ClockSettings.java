/*
 * Holds the clock's display options loaded from SharedPreferences, the square face bitmap and the
 * spoken time announcements. loadPreferences fills the fields. ensureFaceBitmap must run before
 * getFaceSize, which reads the bitmap's width. lastMinute is reset to -1 whenever a full redraw is
 * needed. speakIfDue and onDoubleTap both end in speakTime, which speaks through the shared static
 * tts when it is set.
 */
package app.clock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import style_7.advancedanalogclock_7.SetColor;

public class ClockSettings {

	public String logoText = "";
	public int size;
	public int dx, dy;

	public boolean showMonth;
	public boolean showDayOfWeek;
	public boolean showAmPm;
	public boolean showDate;

	public float ringHeight;
	public int ringHeightIndex;

	public int colorBack;
	public int color1;
	public int color2;
	public int color3;
	public boolean inverseMarkedText; //marked text
	public int fontIndex;
	public boolean flipTextOnBottom = true;
	public boolean keepScreenOn;
	public int displayMode;


	public boolean showBatteryCharge;
	public boolean showSecondHand;
	public boolean showDigitalClock;

	public boolean ttsDoubleTap; //speak on double tap anywhere?
	public int ttsInterval; // speak every N minutes?
	public static TextToSpeech tts;
	public static boolean ttsEnabled = false;
	public long lastTapMillis;

	public int lastMinute=-1;

	public Bitmap faceBitmap;

	public void loadPreferences(SharedPreferences prefs) {
		lastMinute=-1;
		size = prefs.getInt("size", 97);
		dx = prefs.getInt("dx", 0);
		dy = prefs.getInt("dy", 0);
		fontIndex = prefs.getInt("font_index", 0);

		// OR-ing in 0xff000000 forces full opacity, so stored RGB values work: the default
		// 0x0080ff becomes 0xff0080ff.
		colorBack = prefs.getInt("color_back", 0x0080ff) | 0xff000000;
		SetColor.applyPalette(0, this);

		// These defaults are the fields' current values, so applyPalette above must stay before
		// these reads.
		color1 = prefs.getInt("color_1", color1) | 0xff000000;
		color2 = prefs.getInt("color_2", color2) | 0xff000000;
		color3 = prefs.getInt("color_3", 0xff0000) | 0xff000000;

		inverseMarkedText = prefs.getBoolean("inverse_marked_text", true);
		keepScreenOn = prefs.getBoolean("keep_screen_on", false);

		showSecondHand = prefs.getBoolean("show_second_hand", true);
		showBatteryCharge = prefs.getBoolean("show_battery_charge", true);

		showMonth = prefs.getBoolean("show_month", true);
		showDate = prefs.getBoolean("show_date", true);
		showDayOfWeek = prefs.getBoolean("show_day_of_week", true);
		showAmPm = prefs.getBoolean("show_am_pm", false);

		logoText = prefs.getString("logo_text", "STYLESEVEN");

		ringHeightIndex = prefs.getInt("ring_height_index", 6);
		// The index maps linearly to a fraction: the default 6 gives 6 * 0.005 + 0.07 = 0.10.
		ringHeight = ringHeightIndex * 0.005f + 0.07f;

		showDigitalClock = prefs.getBoolean("show_digital_clock", false);
		flipTextOnBottom = prefs.getBoolean("flip_text_on_bottom", true);

		ttsDoubleTap = prefs.getBoolean("tts_double_tap", true);
		ttsInterval = prefs.getInt("tts_by_interval", 0);

	}

	public int getFaceSize() {
		// Scales the bitmap width minus 2 by the size percent and forces the result odd. For
		// example, width 480 at size 97 gives 478 * 97 / 100 = 463, which is kept, while size 100
		// gives 478, lowered to 477.
		int v = (faceBitmap.getWidth() - 2) * size / 100;
		return ((v & 1) == 0) ? v - 1 : v;
	}

	public void ensureFaceBitmap(int w, int h) {
		int min = Math.min(w, h);
		if (faceBitmap == null || min != faceBitmap.getWidth()) {
			if (faceBitmap != null) {
				faceBitmap.recycle();
				faceBitmap = null;
			}
			// A zero dimension would make createBitmap fail, so 480 is used instead.
			if (min == 0) {
				min = 480;
			}
			faceBitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
			lastMinute=-1;
		}
	}

	public void speakTime(Context context) {
		String s;
		final Calendar now=Calendar.getInstance();
		boolean is24 = DateFormat.is24HourFormat(context);
		SimpleDateFormat format;
		if (is24) {
			format = new SimpleDateFormat("H:mm");
		} else {
			format = new SimpleDateFormat("h:mm");
		}
		s = format.format(now.getTime());
		if (!is24) {
			format = new SimpleDateFormat("a");
			s += format.format(now.getTime());
		}
		if (tts != null) {
			tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	public void speakIfDue(Context context, Calendar calendar) {
		// The interval check runs first, so an interval of 0 turns announcements off and never
		// reaches the modulo. With 15, the time is spoken at second 0 of minutes 0, 15, 30 and 45.
		if ((ttsInterval > 0) && (calendar.get(Calendar.SECOND) == 0) && (calendar.get(Calendar.MINUTE)%ttsInterval==0) ) {
			speakTime(context);
		}
	}


	public void onDoubleTap(Context context) {
		if (ttsDoubleTap) {
			// Speaks when two calls land less than 300 ms apart. The time of every call is stored,
			// so a third tap within 300 ms of the second speaks again.
			if (lastTapMillis > 0 && (System.currentTimeMillis() - lastTapMillis) < 300) {
				speakTime(context);
			}
			lastTapMillis = System.currentTimeMillis();
		}
	}
}
