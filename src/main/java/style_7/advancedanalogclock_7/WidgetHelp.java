/*
 * Shows the widget help layout, then applies the shared ActivityHelper setup to this activity.
 */
package style_7.advancedanalogclock_7;

import app.clock.helper.ActivityHelper;

import android.app.Activity;
import android.os.Bundle;

public class WidgetHelp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_help);
		ActivityHelper.setup(this);
	}

}
