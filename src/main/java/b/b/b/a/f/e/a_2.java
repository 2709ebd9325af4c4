/*
 * Declares the calls a client makes to the in-app billing binder service. Every overload takes an
 * API version and a package name, and all but one return the reply as a Bundle. b_2 implements
 * them by writing the arguments into binder parcels.
 */
package b.b.b.a.f.e;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Client side of the com.android.vending.billing.IInAppBillingService binder interface.
 */
public interface a_2 extends IInterface {

	/**
	 * The only overload answering with an int, which b_2 reads straight from the reply parcel.
	 */
	int a(int apiVersion, String packageName, String type);

	Bundle a(int apiVersion, String packageName, String type, Bundle skuDetails);

	Bundle a(int apiVersion, String packageName, String type, Bundle historyDetails, Bundle continuationToken);

	Bundle a(int apiVersion, String packageName, String sku, String type);

	Bundle a(int apiVersion, String packageName, String sku, String type, Bundle extraParams);

	Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload);

	Bundle a(int apiVersion, String packageName, String type, String item, String continuationToken, Bundle purchaseParams);

	Bundle a(int apiVersion, String packageName, List<String> skuList, String type, String continuationToken, String params);

	Bundle b(int apiVersion, String packageName, String token, Bundle purchaseParams);
}
