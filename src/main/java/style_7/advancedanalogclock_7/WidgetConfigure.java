/*
 * Configuration screen shown when a widget is placed. It reads the widget id from the launching
 * intent and previews the clock with the last-used second-hand and tap-action choices. Any button
 * other than info stores those choices twice: under keys suffixed with this widget's id, and under
 * empty-suffix keys that onCreate reads as defaults for the next widget. It then returns RESULT_OK
 * with the id and finishes. Until that happens, the result stays RESULT_CANCELED.
 */
package style_7.advancedanalogclock_7;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.clock.ClockActivity;
import app.clock.WidgetUpdater;
import app.clock.helper.ActivityHelper;

public class WidgetConfigure extends ClockActivity {
	/**
	 * Position of the checked button inside the rg group, not its view id; for example, the third
	 * button gives 2.
	 */
	public int widgetAction;
	public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	public void onClick(View view) {
		int id = view.getId();
		// Every view except info confirms the choices, while info opens the system app-details
		// settings for this package.
		if (id != R.id.info) {
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			setResult(RESULT_OK, resultValue);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putBoolean("show_seconds_" + widgetId, clockView.settings.showSecondHand);
			editor.putBoolean("show_seconds_", clockView.settings.showSecondHand);
			editor.putInt("widget_action_" + widgetId, widgetAction);
			editor.putInt("widget_action_", widgetAction);
			editor.apply();
			WidgetUpdater.settings.lastMinute = -1;
			ActivityHelper.maybeShowInterstitial();
			finish();
		} else {
			Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			details.setData(Uri.parse("package:" + getPackageName()));
			startActivity(details);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.widget_configure);
		super.onCreate(savedInstanceState);
		// Set first so that leaving by Back reports cancellation until onClick replaces it with
		// RESULT_OK.
		setResult(RESULT_CANCELED);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		// finish() does not return early, so the rest of onCreate still runs for an invalid id.
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
			finish();
		ActivityHelper.setup(this);
		clockView.settings.showSecondHand = PreferenceManager.getDefaultSharedPreferences(this)
			.getBoolean("show_seconds_", false);
		widgetAction = PreferenceManager.getDefaultSharedPreferences(this)
			.getInt("widget_action_", 0);
		clockView.settings.displayMode = 0;
		CheckBox cb = findViewById(R.id.show_seconds);
		cb.setChecked(clockView.settings.showSecondHand);
		cb.setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					captureBackground();
					clockView.settings.showSecondHand = isChecked;
					fadeOutAnimation();
				}
			});
		RadioGroup rg = findViewById(R.id.rg);
		((RadioButton) rg.getChildAt(widgetAction)).setChecked(true);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				widgetAction = group.indexOfChild(group.findViewById(checkedId));
			}
		});
		// The alarms action needs API 19 and an app that handles it
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ||
				new Intent(AlarmClock.ACTION_SHOW_ALARMS).resolveActivity(getPackageManager()) == null)
			rg.getChildAt(2).setEnabled(false);
	}

}
