package b.b.b.a.f.e;

import android.os.IBinder;
import android.os.IInterface;

public abstract class c_2 extends d implements a_2 {
	/**
	 * Returns the local implementation if the binder lives in this process, otherwise a proxy.
	 */
	public static a_2 a(IBinder remote) {
		if (remote == null) {
			return null;
		}

		// Returns a direct reference only when this process registered a binder under the same
		// descriptor. Otherwise calls go through the b_2 proxy.
		IInterface local = remote.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
		if ((local instanceof a_2)) {
			return (a_2) local;
		}
		return new b_2(remote);
	}
}
