package style_7.advancedanalogclock_7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.clock.WidgetUpdater;

/**
 * Any broadcast this receiver gets speaks the time (a widget's tap action 1).
 */
public class WidgetBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WidgetUpdater.settings.speakTime(context);
	}

}
