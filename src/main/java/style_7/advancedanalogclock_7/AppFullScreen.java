/*
 * Full-screen variant of the main clock screen. It uses the same layout with the OK button hidden
 * and no title bar, and on KitKat and later it hides the navigation bar in sticky immersive mode
 * on each resume. A tap on the clock calls onDoubleTap on its settings.
 */
package style_7.advancedanalogclock_7;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.clock.ClockActivity;

public class AppFullScreen extends ClockActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, and the layout is set before
        // super.onCreate, with clockView used only after that call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        super.onCreate(savedInstanceState);

        findViewById(R.id.ok).setVisibility(View.GONE);

        clockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clockView.settings.onDoubleTap(getApplicationContext());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // hide navigation bar in sticky immersive mode (KitKat+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        applySettings();
    }
}
