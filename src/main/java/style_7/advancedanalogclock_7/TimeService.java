/*
 * Redraws the app's widgets once a second in the background and stops that loop while the screen
 * is off. On Android O and later it runs in the foreground with a minimum-importance notification
 * that opens Main. tickTask reposts itself on handler, and screenReceiver stops it on every screen
 * event but restarts it only on screen-on. onDestroy undoes both the receiver and the loop.
 */
package style_7.advancedanalogclock_7;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import app.clock.WidgetUpdater;

public class TimeService extends Service {
	public Handler handler = new Handler();
	
    @Override
    public void onCreate() {
    	super.onCreate();
    	
    	// The channel must exist before startForeground builds a notification on it, so it is
    	// created first.
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
    		getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
    			"widget", "Widget", NotificationManager.IMPORTANCE_MIN));

    		startForeground(1, new Notification.Builder(this, "widget")
	    		.setSmallIcon(R.drawable.ic_launcher_foreground)
	    		.setContentIntent(PendingIntent.getActivity(this, 0,
	    			new Intent(this, Main.class).setFlags(
	    			Intent.FLAG_ACTIVITY_NEW_TASK), 0))
	    		.setContentTitle(getString(R.string.app_name))
	    		.setContentText(getString(R.string.service_description))
	    		.build());
    	}
    	
    	WidgetUpdater.settings.lastMinute = -1;
    	// lastMinute is reset to -1 before the first tick, as it is again when the screen turns
    	// on.
    	handler.post(tickTask);
    	
    	IntentFilter screenFilter = new IntentFilter();
    	screenFilter.addAction(Intent.ACTION_SCREEN_ON);
    	screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    	registerReceiver(screenReceiver, screenFilter);
    }
    
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Stopping first means a screen-on never leaves two ticks pending, and a screen-off
			// simply ends the loop.
			stopTicking();
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				WidgetUpdater.settings.lastMinute = -1;
				handler.post(tickTask);
			}
		}
	};
    
    // Updates the widgets once a second while the screen is on.
    public Runnable tickTask = new Runnable() {
    	@Override
    	public void run() {
    		WidgetUpdater.updateWidgets(getApplicationContext());
    		// Removing pending callbacks before reposting keeps at most one queued tick, even if
    		// tickTask was posted more than once.
    		stopTicking();
    		handler.postDelayed(tickTask, 1000L);
    	}
    };
    
    public void stopTicking() {
    	handler.removeCallbacks(tickTask);
    }
    
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}

    @Override
    public void onDestroy() {
    	// The receiver registered in onCreate is unregistered here, and the pending tick is
    	// removed so no update is queued after destruction.
    	unregisterReceiver(screenReceiver);
    	stopTicking();
    	super.onDestroy();
    }
}
