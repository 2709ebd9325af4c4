/*
 * Edits which extras the clock draws, through eight checkboxes and a logo text field, each bound
 * to one field of clockView.settings. Every change is wrapped between captureBackground and
 * fadeOutAnimation so the live clock shows it at once. Nothing reaches storage until OK writes all
 * values to the default shared preferences. The flip-text checkbox and the logo field act only
 * when ClockSettings.ttsEnabled is set; otherwise the checkbox opens UpgradeToPRO and the field
 * stays disabled.
 */
package style_7.advancedanalogclock_7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.clock.ClockActivity;
import app.clock.ClockSettings;
import app.clock.WidgetUpdater;
import app.clock.helper.ActivityHelper;

public class SetShow extends ClockActivity {
	@Override
	public void onCreate(Bundle bundle) {
		setContentView(R.layout.set_show);
		super.onCreate(bundle);
		
		CheckBox batteryChargeCheckBox = findViewById(R.id.battery_charge);
		// Each checkbox is set from the current setting before its listener is attached, so the
		// initial state triggers no capture and fade.
		batteryChargeCheckBox.setChecked(clockView.settings.showBatteryCharge);
		batteryChargeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				captureBackground();
				
				clockView.settings.showBatteryCharge = isChecked;
				
				fadeOutAnimation();
			}
		});
		
		CheckBox monthCheckBox = findViewById(R.id.month);
		monthCheckBox.setChecked(clockView.settings.showMonth);
		monthCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				captureBackground();
				
				clockView.settings.showMonth = isChecked;
				
				fadeOutAnimation();
			}
		});
		
		CheckBox dateCheckBox = findViewById(R.id.date);
		dateCheckBox.setChecked(clockView.settings.showDate);
		dateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				captureBackground();
				
				clockView.settings.showDate = isChecked;
				
				fadeOutAnimation();
			}
		});
		
		CheckBox dayOfWeekCheckBox = findViewById(R.id.day_of_week);
		dayOfWeekCheckBox.setChecked(clockView.settings.showDayOfWeek);
		dayOfWeekCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				captureBackground();
				
				clockView.settings.showDayOfWeek = isChecked;
				
				fadeOutAnimation();
			}
		});
		
		CheckBox amPmCheckBox = findViewById(R.id.am_pm);
		amPmCheckBox.setChecked(clockView.settings.showAmPm);
		amPmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				captureBackground();
				
				clockView.settings.showAmPm = isChecked;
				
				fadeOutAnimation();
			}
		});
		
		CheckBox secondHandCheckBox = findViewById(R.id.second_hand);
		secondHandCheckBox.setChecked(clockView.settings.showSecondHand);
		secondHandCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				captureBackground();
				
				clockView.settings.showSecondHand = isChecked;
				
				fadeOutAnimation();
			}
		});
		
		CheckBox digitalClockCheckBox = findViewById(R.id.digital_clock);
		digitalClockCheckBox.setChecked(clockView.settings.showDigitalClock);
		digitalClockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				captureBackground();
				
				clockView.settings.showDigitalClock = isChecked;
				
				fadeOutAnimation();
			}
		});
		
		CheckBox flipTextOnBottomCheckBox = findViewById(R.id.flip_text_on_bottom);
		flipTextOnBottomCheckBox.setChecked(clockView.settings.flipTextOnBottom);
		flipTextOnBottomCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The toggle reaches settings only when ttsEnabled is true. Otherwise
				// flipTextOnBottom keeps its value and the upgrade screen is started instead.
				if (ClockSettings.ttsEnabled) {
					captureBackground();
					
					clockView.settings.flipTextOnBottom = isChecked;
					
					fadeOutAnimation();
				} else {
					startActivity(new Intent(SetShow.this, UpgradeToPRO.class));
				}
			}
		});
		
		EditText logo = findViewById(R.id.logo);
		// setText runs before the watcher is added, so loading the saved logo is not handled as an
		// edit.
		logo.setText(clockView.settings.logoText); 
		logo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				captureBackground();
				
				clockView.settings.logoText = s.toString();
				
				fadeOutAnimation();
			}
		});
		// With ttsEnabled false, the field shows the stored logo but cannot be edited.
		findViewById(R.id.logo).setEnabled(ClockSettings.ttsEnabled);
	}
	
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ok) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			// All eight booleans are written on every OK, whether or not they changed.
			editor.putBoolean("show_battery_charge", clockView.settings.showBatteryCharge);
			editor.putBoolean("show_month", clockView.settings.showMonth);
			editor.putBoolean("show_date", clockView.settings.showDate);
			editor.putBoolean("show_day_of_week", clockView.settings.showDayOfWeek);
			editor.putBoolean("show_am_pm", clockView.settings.showAmPm);
			editor.putBoolean("show_second_hand", clockView.settings.showSecondHand);
			editor.putBoolean("show_digital_clock", clockView.settings.showDigitalClock);
			editor.putBoolean("flip_text_on_bottom", clockView.settings.flipTextOnBottom);
			// The logo is written only when ttsEnabled is true; otherwise the stored logo_text is
			// left as it was.
			if (ClockSettings.ttsEnabled) {
				editor.putString("logo_text", clockView.settings.logoText);
			}
			// commit writes synchronously before the activity finishes, where the other settings
			// screens use apply.
			editor.commit();
			
			// lastMinute is reset to -1 after saving, the same value TimeService sets before it
			// restarts its tick.
			WidgetUpdater.settings.lastMinute = -1;
			ActivityHelper.maybeShowInterstitial();
			finish();
		}
	}
}
