// Stand-in for the Google Mobile Ads SDK's AdListener (an ad service is not rebuilt); see README.
package com.google.android.gms.ads;

public abstract class AdListener {
	/** Called when an interstitial that was shown is closed. */
	public abstract void onAdClosed();
}
