// Stand-in for the Google Mobile Ads SDK's initialiser, under the name ApplicationMy calls (an ad
// service is not rebuilt); see README. It keeps the application id it is given.
package b.b.b.a.f.a;

import android.content.Context;

public final class s42 {
	private static final s42 instance = new s42();
	public String appId;

	public static s42 a() {
		return instance;
	}

	public void a(Context context, String appId, Object settings) {
		this.appId = appId;
	}
}
