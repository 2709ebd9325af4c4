/*
 * Preference row that hosts a banner ad view and requests an ad each time the row's view is
 * created, unless ClockSettings.ttsEnabled is true.
 */
package style_7.advancedanalogclock_7;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.clock.ClockSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PreferenceAdmob extends Preference {


    public PreferenceAdmob(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // The row's layout must contain adView, or loadAd is called on null.
        AdView adView = view.findViewById(R.id.adView);

        if (!ClockSettings.ttsEnabled) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        return view;
    }
}
