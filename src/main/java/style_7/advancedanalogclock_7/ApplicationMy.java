/*
 * Process-wide startup. It reads the PRO preference into ClockSettings.ttsEnabled and records live
 * wallpaper and app widget support for the menus and settings to check. It sets up an interstitial
 * ad only when that flag is false, and creates the shared TextToSpeech engine.
 */
package style_7.advancedanalogclock_7;

import app.clock.helper.ActivityHelper;

import android.app.Application;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import app.clock.ClockAdAction;
import app.clock.ClockSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class ApplicationMy extends Application {


    /**
     * Set once here at startup; Main's menu and PreferenceActivityMy read them to hide or refuse
     * unsupported features.
     */
    public static boolean
            liveWallpaperSupported, appWidgetSupported;


    public void onCreate() {
        super.onCreate();
        // ttsEnabled holds the PRO_KEY preference, default false; it gates ads here and in
        // PreferenceAdmob, the ads category in settings, and colors 1 and 2 in SetColor.
        ClockSettings.ttsEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(UpgradeToPRO.PRO_KEY, false);


        liveWallpaperSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
        appWidgetSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS);


        // ADMOB

        if (!ClockSettings.ttsEnabled) {

            // MobileAds receives the app id before the interstitial is created.
            MobileAds.initialize(this, getString(R.string.app_id));

            // Stored statically in ActivityHelper, whose maybeShowInterstitial is called as
            // settings screens close; the app id is initialized first.
            ActivityHelper.interstitialAd = new InterstitialAd(this);
            ActivityHelper.interstitialAd.setAdUnitId(getString(R.string.adUnitId_interstitial));
            ActivityHelper.interstitialAd.loadAd(new AdRequest.Builder().build());

            ActivityHelper.interstitialAd.setAdListener(new ClockAdAction());
        }


        // TEXT TO SPEECH

        ClockSettings.tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

            // The init callback ignores its status.
            @Override
            public void onInit(int status) {
            }
        });
    }
}
