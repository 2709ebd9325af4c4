// Stand-in for the Play Store's in-app billing service (billing is not rebuilt); see README.
// It attaches itself under the service's descriptor, so b.b.b.a.f.e.c_2.a(binder) hands back this
// object, and it answers as a store for an unpaid user: billing supported, nothing owned, buying
// unavailable. Only a test's own call to own(sku) makes it report an item as owned.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import b.b.b.a.f.e.c_2;

public class BillingServiceStandIn extends c_2 {
	public static final int RESULT_OK = 0;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;

	public final ArrayList<String> owned = new ArrayList<String>();

	public BillingServiceStandIn() {
		attachInterface(this, "com.android.vending.billing.IInAppBillingService");
	}

	public void own(String sku) {
		owned.add(sku);
	}

	public static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	@Override
	public android.os.IBinder asBinder() {
		return this;
	}

	/** isBillingSupported */
	@Override
	public int a(int apiVersion, String packageName, String type) {
		return RESULT_OK;
	}

	/** getPurchases: the items a test said are owned. */
	@Override
	public Bundle a(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle bundle = response(RESULT_OK);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
		return bundle;
	}

	/** getBuyIntent: buying is unavailable. */
	@Override
	public Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		return response(RESULT_BILLING_UNAVAILABLE);
	}

	// The calls below are not made by the app; the store answers them as unavailable.

	@Override
	public Bundle a(int apiVersion, String packageName, String type, Bundle skuDetails) {
		return response(RESULT_BILLING_UNAVAILABLE);
	}

	@Override
	public Bundle a(int apiVersion, String packageName, String type, Bundle historyDetails, Bundle continuationToken) {
		return response(RESULT_BILLING_UNAVAILABLE);
	}

	@Override
	public Bundle a(int apiVersion, String packageName, String sku, String type, Bundle extraParams) {
		return response(RESULT_BILLING_UNAVAILABLE);
	}

	@Override
	public Bundle a(int apiVersion, String packageName, String type, String item, String continuationToken, Bundle purchaseParams) {
		return response(RESULT_BILLING_UNAVAILABLE);
	}

	@Override
	public Bundle a(int apiVersion, String packageName, List<String> skuList, String type, String continuationToken, String params) {
		return response(RESULT_BILLING_UNAVAILABLE);
	}

	@Override
	public Bundle b(int apiVersion, String packageName, String token, Bundle purchaseParams) {
		return response(RESULT_BILLING_UNAVAILABLE);
	}
}
