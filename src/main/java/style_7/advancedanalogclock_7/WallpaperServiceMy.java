package style_7.advancedanalogclock_7;

import android.graphics.Canvas;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.clock.ClockSettings;
import app.clock.helper.ActivityHelper;

/**
 * The clock as a live wallpaper, at the size and offset stored by SetAlignSize.
 */
public class WallpaperServiceMy extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	public class ClockEngine extends Engine {
		public ClockSettings settings = new ClockSettings();
		public Handler handler = new Handler();
		public boolean visible;

		// Draws once a second while the wallpaper is visible.
		public Runnable tickTask = new Runnable() {
			@Override
			public void run() {
				SurfaceHolder holder = getSurfaceHolder();
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					draw(canvas);
					holder.unlockCanvasAndPost(canvas);
				}
				handler.removeCallbacks(tickTask);
				if (visible) {
					handler.postDelayed(tickTask, 1000L);
				}
			}
		};

		/**
		 * Reloads the settings on each showing, so changes made meanwhile appear; loading also
		 * forces the face to be drawn again.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				settings.loadPreferences(PreferenceManager.getDefaultSharedPreferences(WallpaperServiceMy.this));
				handler.post(tickTask);
			} else {
				handler.removeCallbacks(tickTask);
			}
		}

		public void draw(Canvas canvas) {
			ActivityHelper.drawClock(WallpaperServiceMy.this, canvas, settings, canvas.getWidth(), canvas.getHeight(), false);
		}

		@Override
		public void onDestroy() {
			visible = false;
			handler.removeCallbacks(tickTask);
			super.onDestroy();
		}
	}
}
