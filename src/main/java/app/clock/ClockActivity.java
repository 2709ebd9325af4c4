/*
 * Runs an analog clock screen. A Handler re-posts tickRunnable once a second while the activity is
 * resumed. Each tick may speak the time, and it invalidates clockView when the second hand is
 * shown or the minute has changed. The ClockSettings held by clockView keep the preferences and
 * lastMinute; several methods set lastMinute to -1 to force the next redraw. captureBackground
 * paints the current clock into a bitmap behind animView, and fadeOutAnimation then fades that
 * view out over a redrawn clock.
 */
package app.clock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Calendar;

import style_7.advancedanalogclock_7.R;
import style_7.advancedanalogclock_7.ViewClock;

public class ClockActivity extends Activity {

	public ViewClock clockView;

	public ImageView animView;
	public Bitmap snapshot;

	/**
	 * Offset and size read from preferences in onCreate, kept here because the live settings are
	 * then reset to 0, 0 and 97.
	 */
	public int savedDx, savedDy, savedSize;
	public Handler handler = new Handler();

	public Runnable tickRunnable = new Runnable() {
		public void run() {
			clockView.settings.speakIfDue(getApplicationContext(), Calendar.getInstance());

			// Removing any pending copy first keeps a single tick in the queue, even when onResume
			// posts while one is already waiting.
			handler.removeCallbacks(tickRunnable);
			handler.postDelayed(tickRunnable, 1000L);

			// Minutes run 0 to 59, so a lastMinute of -1 always differs and forces a redraw; with
			// the second hand hidden, other ticks skip the invalidate.
			if (clockView.settings.showSecondHand ||
					Calendar.getInstance().get(Calendar.MINUTE) != clockView.settings.lastMinute) {
				clockView.invalidate();
			}
		}
	};

	public void fadeOutAnimation() {
		clockView.settings.lastMinute = -1;
		clockView.invalidate();

		if (this.animView != null) {
			// A linear 750 ms fade from opaque to transparent; FadeAnimationListener shows
			// animView at its start and hides it at its end.
			Animation fadeOut = new AlphaAnimation(1F, 0F);
			fadeOut.setInterpolator(new LinearInterpolator());
			fadeOut.setDuration(750L);

			fadeOut.setAnimationListener(
					new FadeAnimationListener(this));

			this.animView.startAnimation(fadeOut);
		}

	}

	/**
	 * Reloads the preferences, resets offset and size and applies the keep-screen-on flag.
	 */
	public void applySettings() {
		clockView.settings.loadPreferences(
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));

		clockView.settings.dx = clockView.settings.dy = 0;
		clockView.settings.size = 97;

		if (clockView.settings.keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the once-a-second loop while paused; onResume posts it again.
		handler.removeCallbacks(tickRunnable);
	}

	public void captureBackground() {
		if (this.animView != null) {
			if (this.snapshot != null) {
				this.snapshot.recycle();
				this.snapshot = null;
			}
			// A view not yet laid out has zero width or height, and Bitmap.createBitmap rejects
			// zero sizes, so the capture is skipped then.
			if ((this.clockView.getWidth() > 0) && (this.clockView.getHeight() > 0)) {
				this.snapshot = Bitmap.createBitmap(this.clockView.getWidth(), this.clockView.getHeight(), Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(this.snapshot);
				this.clockView.draw(canvas);
				this.animView.setBackgroundDrawable(new BitmapDrawable(getResources(), this.snapshot));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		clockView = findViewById(R.id.clock);
		clockView.settings.loadPreferences(
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));

		// remember the stored offset and size, then reset offset to 0 and size to 97
		savedDx = clockView.settings.dx;
		savedDy = clockView.settings.dy;
		clockView.settings.dx = clockView.settings.dy = 0;

		savedSize = clockView.settings.size;
		clockView.settings.size = 97;

		animView = findViewById(R.id.anim);
	}

	@Override
	public void onResume() {
		super.onResume();
		clockView.settings.lastMinute = -1;
		handler.post(tickRunnable);
	}
}
