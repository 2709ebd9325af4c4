package style_7.advancedanalogclock_7;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.clock.ClockSettings;
import app.clock.helper.ActivityHelper;

/**
 * The clock of every screen. Dragging it with a finger moves it by settings.dx and settings.dy.
 */
public class ViewClock extends View {
	public ClockSettings settings = new ClockSettings();
	/**
	 * Forces the face to be drawn again on the next draw, as a new minute does.
	 */
	public boolean redraw;
	public float touchX, touchY;

	public ViewClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ActivityHelper.drawClock(getContext(), canvas, settings, getWidth(), getHeight(), redraw);
		redraw = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			settings.dx += Math.round(event.getX() - touchX);
			settings.dy += Math.round(event.getY() - touchY);
			invalidate();
		}
		touchX = event.getX();
		touchY = event.getY();
		// View's own handling keeps the click listeners working; true keeps the drag's moves
		// coming when the view is not clickable.
		super.onTouchEvent(event);
		return true;
	}
}
