/*
 * Main clock screen with an options menu. The OK button opens the preference screen, a tap on the
 * clock calls onDoubleTap, and each resume applies settings. Most menu cases only set intent,
 * which the single startActivity at the end launches. The wallpaper case starts its own activity
 * and returns, share starts its own and is excluded from that final launch, and unsupported
 * features show a toast instead.
 */
package style_7.advancedanalogclock_7;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.clock.helper.ActivityHelper;
import app.clock.ClockActivity;

public class Main extends ClockActivity {


    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.ok:

                startActivity(new Intent(this, PreferenceActivityMy.class));
                break;
        }
    }


    public void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, and clockView is used only after that call.
        setContentView(R.layout.main);
        super.onCreate(savedInstanceState);

        clockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clockView.settings.onDoubleTap(getApplicationContext());
            }
        });
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {

        // Stays null for ids not handled below, so nothing is started at the end.
        Intent intent = null;

        switch (item.getItemId()) {

            case R.id.widget_help:

                if (!ApplicationMy.appWidgetSupported) {

                    Toast.makeText(this, R.string.not_supported, Toast.LENGTH_LONG).show();
                    return true;
                }
                intent = new Intent(this, WidgetHelp.class);
                break;


            case R.id.set_as_wallpaper:

                if (!ApplicationMy.liveWallpaperSupported) {

                    Toast.makeText(this, R.string.not_supported, Toast.LENGTH_LONG).show();
                    return true;
                }

                // First tries the direct preview for WallpaperServiceMy, then the generic live
                // wallpaper chooser, and shows a toast if neither resolves; it returns, so the
                // launch at the end is skipped.
                intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

                if (intent.resolveActivity(getPackageManager()) != null) {

                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, WallpaperServiceMy.class));
                    startActivity(intent);
                }

                // fall back to the live wallpaper chooser
                else {
                    intent = new Intent();
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

                    if (intent.resolveActivity(getPackageManager()) == null)
                        Toast.makeText(this, "Upps! Set as live wallpaper manually.", Toast.LENGTH_SHORT).show();

                    else
                        startActivity(intent);
                }
                ActivityHelper.maybeShowInterstitial();
                return true;


            case R.id.full_screen:

                intent = new Intent(this, AppFullScreen.class);
                break;


            case R.id.rate_us:
                // The store is opened through the market scheme with this app's package name.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));

                // As for the wallpaper, a store link that no app handles is not started.
                if (intent.resolveActivity(getPackageManager()) == null) {

                    Toast.makeText(this, R.string.not_supported, Toast.LENGTH_LONG).show();
                    return true;
                }
                break;


            case R.id.share:

                intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name) + ", https://play.google.com/store/apps/details?id=" + getPackageName());
                // Started here, so the id check at the end keeps share from launching twice.
                startActivity(intent);
                break;
        }


        if (intent != null && item.getItemId() != R.id.share)
            startActivity(intent);
        return true;
    }


    public void onResume() {
        super.onResume();

        applySettings();
    }
}
