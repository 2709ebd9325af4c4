/*
 * Shows the clock's ring height as a seek bar. Moving the bar updates clockView.settings live, and
 * only ringHeightIndex is saved to the default shared preferences when OK is pressed. The start
 * and stop tracking callbacks do nothing.
 */
package style_7.advancedanalogclock_7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import app.clock.ClockActivity;
import app.clock.WidgetUpdater;
import app.clock.helper.ActivityHelper;

public class SetRing extends ClockActivity implements SeekBar.OnSeekBarChangeListener {
	@Override
	public void onCreate(Bundle bundle) {
		setContentView(R.layout.set_rings);
		super.onCreate(bundle);
		
		SeekBar seekBar = findViewById(R.id.seek_bar);
		// The progress is set before the listener is registered, so loading the saved value does
		// not run onProgressChanged.
		seekBar.setProgress(clockView.settings.ringHeightIndex);
		seekBar.setOnSeekBarChangeListener(this);
	}
	
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ok) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			editor.putInt("ring_height_index", clockView.settings.ringHeightIndex);
			editor.apply();
			
			WidgetUpdater.settings.lastMinute = -1;
			ActivityHelper.maybeShowInterstitial();
			finish();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser) {
		captureBackground();
		
		clockView.settings.ringHeightIndex = seekBar.getProgress();
		// Ring height grows linearly with the seek bar position
		clockView.settings.ringHeight = clockView.settings.ringHeightIndex * 0.005F + 0.07F;
		
		fadeOutAnimation();
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
