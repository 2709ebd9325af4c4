/*
 * Each time the shared interstitial ad is closed, requests a new one into
 * ActivityHelper.interstitialAd.
 */
package app.clock;

import app.clock.helper.ActivityHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class ClockAdAction extends AdListener {
	@Override
	public void onAdClosed() {
		ActivityHelper.interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
