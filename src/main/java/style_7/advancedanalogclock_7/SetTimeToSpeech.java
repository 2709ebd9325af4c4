/*
 * Sets up spoken time. It loads its own ClockSettings from the default shared preferences, shows
 * the speaking interval in a spinner and the double-tap option in a switch, and writes both back
 * when OK is pressed. Test speaks the time, and Help opens the store page of the speech engine
 * package.
 */
package style_7.advancedanalogclock_7;

import app.clock.helper.ActivityHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import app.clock.ClockSettings;

public class SetTimeToSpeech extends Activity {
	public ClockSettings settings = new ClockSettings();
	public Switch doubleTapSwitch;
	public Spinner intervalSpinner;
	public String[] intervalValues;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.set_time_to_speech);

		settings.loadPreferences(PreferenceManager.getDefaultSharedPreferences(this));
		intervalSpinner = findViewById(R.id.interval);
		intervalValues = getResources().getStringArray(R.array.time_interval);
		for (int i = 0; i < intervalValues.length; ++i) {
			// The first array entry is not parsed and stands for 0; the other entries are whole
			// numbers. If no entry matches ttsInterval, the spinner keeps its default position,
			// and if several match, the last one wins.
			int value = i == 0 ? 0 : Integer.parseInt(intervalValues[i]);
			if (settings.ttsInterval == value) {
				intervalSpinner.setSelection(i);
			}
		}
		doubleTapSwitch = findViewById(R.id.by_double_tap);
		doubleTapSwitch.setChecked(settings.ttsDoubleTap);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.test:
			// speakTime uses the settings as loaded in onCreate, not any unsaved spinner or switch
			// changes.
			settings.speakTime(this);
			break;
		case R.id.help:
	        startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.google.android.tts")));
			break;
		case R.id.ok:
			int p = intervalSpinner.getSelectedItemPosition();
			// The same mapping runs in reverse: position 0 saves 0, and any other position saves
			// its parsed entry.
			int interval = p == 0 ? 0 : Integer.parseInt(intervalValues[p]);
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
				.putInt("tts_by_interval", interval)
				.putBoolean("tts_double_tap", doubleTapSwitch.isChecked())
				.apply();
			ActivityHelper.maybeShowInterstitial();
			finish();
			break;
		}
	}
}
