package style_7.advancedanalogclock_7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.clock.WidgetUpdater;

/**
 * Any broadcast this receiver gets reloads the shared widget settings.
 */
public class WidgetBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WidgetUpdater.settings.refresh(context);
	}

}
