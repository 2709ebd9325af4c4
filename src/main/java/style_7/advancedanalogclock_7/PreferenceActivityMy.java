/*
 * Top-level settings screen inflated from the preferences XML. Seven entries each open their own
 * settings activity, and their listeners return false so the click is not reported as consumed.
 * The live wallpaper entry is removed when unsupported, and on each resume the "ads" category is
 * taken out of "ps" when ClockSettings.ttsEnabled is true.
 */
package style_7.advancedanalogclock_7;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import app.clock.ClockSettings;

public class PreferenceActivityMy extends PreferenceActivity {


    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Each key looked up below must exist in this XML; findPreference returns null for a
        // missing key and the listener call would then throw.
        addPreferencesFromResource(R.xml.preferences);


        // ALIGN, SIZE ...

        findPreference("align_size").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), SetAlignSize.class));
                return false;
            }
        });


        // FONT

        findPreference("font").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), SetFont.class));
                return false;
            }
        });


        // COLORS

        findPreference("colors").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), SetColor.class));
                return false;
            }
        });


        // SHOW

        findPreference("show").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), SetShow.class));
                return false;
            }
        });


        // RINGS

        findPreference("rings").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), SetRing.class));
                return false;
            }
        });


        // TEXT TO SPEECH

        findPreference("time_to_speech").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), SetTimeToSpeech.class));
                return false;
            }
        });


        // UPGRADE TO PRO

        findPreference("upgrade_to_pro").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), UpgradeToPRO.class));
                return false;
            }
        });


        // LIVE WALLPAPER

        if (!ApplicationMy.liveWallpaperSupported)
            getPreferenceScreen().removePreference(findPreference("live_wallpaper"));
    }


    public void onResume() {
        super.onResume();

        // Checked on every resume, so a change to the flag made while another screen was on top
        // takes effect on return.
        if (ClockSettings.ttsEnabled) {
            if (ClockSettings.ttsEnabled) {

                PreferenceCategory p1 = (PreferenceCategory) findPreference("ads");
                PreferenceScreen p2 = (PreferenceScreen) findPreference("ps");

                // After the first removal a later resume finds no "ads" category, and this check
                // skips the call.
                if (p1 != null && p2 != null)
                    p2.removePreference(p1);
            }
        }
    }
}
