/*
 * Lets the user pick one of five clock typefaces from radio buttons that each preview digits in
 * their own face. Every change updates the live clockView.settings.fontIndex at once, but the
 * choice is written to the default shared preferences only when OK is pressed. typefaceForIndex is
 * the one mapping from a stored index to a typeface, and onCreate adds its buttons in the same
 * order.
 */
package style_7.advancedanalogclock_7;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.clock.ClockActivity;
import app.clock.WidgetUpdater;
import app.clock.helper.ActivityHelper;

public class SetFont extends ClockActivity {
	/**
	 * Indexes 0 to 3 give sans and serif in plain and bold. Index 4 and any other value, negative
	 * ones included, fall to monospace.
	 */
	public static Typeface typefaceForIndex(int index) {
		switch (index) {
		case 0:
			return Typeface.SANS_SERIF;
		case 1:
			return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		case 2:
			return Typeface.SERIF;
		case 3:
			return Typeface.create(Typeface.SERIF, Typeface.BOLD);
		default:
            return Typeface.MONOSPACE;
		}
	}
	
	@Override
	public void onCreate(Bundle bundle) {
        setContentView(R.layout.set_font);
		super.onCreate(bundle);
		
		RadioGroup rg = findViewById(R.id.rg);
		// Buttons are added in index order, so a child's position in the group equals its font
		// index, which is what the getChildAt and indexOfChild calls below rely on.
		for (int i = 0; i < 5; ++i) {
			RadioButton radioButton = new RadioButton(this);
			radioButton.setText("01234:56789");
	        radioButton.setTypeface(typefaceForIndex(i));
			rg.addView(radioButton);
		}
		
		((RadioButton) rg.getChildAt(clockView.settings.fontIndex)).setChecked(true);
		
		// The listener is attached only after the stored choice is checked, so that setup is not
		// handled as a change.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				captureBackground();
				
				// checkedId is a generated view id, so it is turned back into a child position,
				// which is the font index.
				clockView.settings.fontIndex = group.indexOfChild(group.findViewById(checkedId));
				
				fadeOutAnimation();
			}
		});
	}
	
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ok) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			editor.putInt("font_index", clockView.settings.fontIndex);
			editor.apply();
			
			WidgetUpdater.settings.lastMinute = -1;
			ActivityHelper.maybeShowInterstitial();
			finish();
		}
	}
}
