// Stand-in for the Google Mobile Ads SDK's initialiser (an ad service is not rebuilt); see README.
// It keeps the application id it is given.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
	public static String appId;

	public static void initialize(Context context, String appId) {
		MobileAds.appId = appId;
	}
}
