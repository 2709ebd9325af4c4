/*
 * Screen for placing and sizing the clock. The center buttons zero dx or dy, and the seek bar sets
 * size as sizeOffset plus progress. Each change captures the background and then runs
 * fadeOutAnimation. OK writes size, dx and dy to the default preferences, may show an
 * interstitial, and finishes.
 */
package style_7.advancedanalogclock_7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import app.clock.helper.ActivityHelper;
import app.clock.ClockActivity;

public class SetAlignSize extends ClockActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Added to progress to get the clock size, e.g. a bar maximum of 80 gives offset 20, so
     * progress 0 to 80 covers sizes 20 to 100.
     */
    public int sizeOffset;
    public SeekBar seekBar;


    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.center_horizontal:

                captureBackground();
                clockView.settings.dx = 0;
                break;


            case R.id.center_vertical:

                captureBackground();
                clockView.settings.dy = 0;
                break;


            case R.id.ok:
                SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                // Saved with the same offset mapping that onProgressChanged applies.
                ed.putInt("size", sizeOffset + seekBar.getProgress());
                ed.putInt("dx", clockView.settings.dx);
                ed.putInt("dy", clockView.settings.dy);

                ed.apply();
                ActivityHelper.maybeShowInterstitial();
                finish();
                // OK and unknown ids return early so that only the centering cases reach
                // fadeOutAnimation.
                return;


            default:
                return;
        }
        fadeOutAnimation();
    }


    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        captureBackground();
        clockView.settings.size = sizeOffset + this.seekBar.getProgress();
        fadeOutAnimation();
    }


    public void onStartTrackingTouch(SeekBar seekBar) {
    }


    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Title and fullscreen flags are set before setContentView, as the window requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.set_align_size);
        super.onCreate(savedInstanceState);

        // Starts from the saved values held by ClockActivity and marks the view for a redraw.
        clockView.settings.dx = savedDx;
        clockView.settings.dy = savedDy;
        clockView.settings.size = savedSize;
        clockView.redraw = true;

        // the seek bar's maximum maps to a clock size of 100
        sizeOffset = 100 - (seekBar = findViewById(R.id.seekBarSize)).getMax();
        seekBar.setOnSeekBarChangeListener(this);
        // The listener is attached first, so a changed progress runs onProgressChanged; sizes
        // outside the bar's range are clamped by the bar.
        seekBar.setProgress(clockView.settings.size - sizeOffset);
    }
}
