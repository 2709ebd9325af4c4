/*
 * Keeps the clock widgets refreshing while at least one of them exists. When the first instance is
 * enabled, it starts TimeService: as a foreground service on API 26+ and as a plain service on
 * 21+. On older systems it instead schedules a one-second repeating alarm that broadcasts
 * "update_all_widgets" back to this provider, and onReceive passes that action to
 * WidgetUpdater.updateWidgets. When the last instance is removed, onDisabled stops the service or
 * cancels the alarm, then frees every cached bitmap held in WidgetUpdater.widgetStates.
 */
package style_7.advancedanalogclock_7;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.clock.WidgetUpdater;

public class Widget extends AppWidgetProvider {

	@Override
	public void onDisabled(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			context.stopService(new Intent(context, TimeService.class));
		else {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// The intent must match the one built in onEnabled (same component and action) so that
			// the PendingIntent found here is the scheduled one and cancel removes that alarm.
			Intent intent = new Intent(context, Widget.class);
			intent.setAction("update_all_widgets");
			alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		// Release the cached bitmaps of every widget
		for (int i = WidgetUpdater.widgetStates.size(); --i >= 0;) {
			WidgetUpdater.WidgetState state = WidgetUpdater.widgetStates.get(i);
			if (state.bitmapS != null) {
				// Recycling frees the pixel memory, and nulling the field keeps a recycled bitmap
				// from being drawn again through this state.
				state.bitmapS.recycle();
				state.bitmapS = null;
			}
			if (state.bitmap != null) {
				state.bitmap.recycle();
				state.bitmap = null;
			}
			// Counting down means remove(i) only shifts entries that were already visited, so none
			// is skipped.
			WidgetUpdater.widgetStates.remove(i);
		}
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(new Intent(context, TimeService.class));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			context.startService(new Intent(context, TimeService.class));
		} else {
			// Older systems: update all widgets every second through a repeating alarm
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			long now = System.currentTimeMillis();
			Intent intent = new Intent(context, Widget.class);
			intent.setAction("update_all_widgets");
			// Starting at the current time with a 1000 ms interval gives one update_all_widgets
			// broadcast per second; RTC alarms do not wake a sleeping device.
			alarmManager.setRepeating(
				AlarmManager.RTC,
				now,
				1000L,
				PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (intent.getAction().equalsIgnoreCase("update_all_widgets"))
			WidgetUpdater.updateWidgets(context.getApplicationContext());
	}

}
