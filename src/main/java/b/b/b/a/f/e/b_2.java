/*
 * Proxy that turns each a_2 call into a binder transaction on the remote IBinder. Every method
 * follows the same sequence. d0 from e starts a parcel with the interface token, and the arguments
 * are written in a fixed order. e.a then transacts with a method code and recycles the request
 * parcel. Finally the reply is read and recycled here. The remote side reads arguments in exactly
 * this order, so changing a write order or a code breaks the call.
 */
package b.b.b.a.f.e;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class b_2 extends e implements a_2 {
	public b_2(IBinder remote) {
		// d0 writes this descriptor as the interface token, and c_2 looks up local implementations
		// with the same string.
		super(remote, "com.android.vending.billing.IInAppBillingService");
	}

	@Override
	public final int a(int apiVersion, String packageName, String type) {
		Parcel in = d0();
		in.writeInt(apiVersion);
		in.writeString(packageName);
		in.writeString(type);
		// By the time this returns, e.a has already recycled in and rethrown any exception
		// reported in the reply, so only out needs releasing after reading.
		Parcel out = a(1, in);
		int response = out.readInt();
		out.recycle();
		return response;
	}

	@Override
	public final Bundle a(int apiVersion, String packageName, String type, Bundle skuDetails) {
		Parcel in = d0();
		in.writeInt(3);
		in.writeString(packageName);
		in.writeString(type);
		f.a(in, skuDetails);
		Parcel out = a(2, in);
		Bundle result = f.a(out, Bundle.CREATOR);
		// The Bundle is read before recycling, since the parcel's data is gone once it returns to
		// the pool.
		out.recycle();
		return result;
	}

	@Override
	public final Bundle a(int apiVersion, String packageName, String type, Bundle historyDetails, Bundle continuationToken) {
		Parcel in = d0();
		in.writeInt(10);
		in.writeString(packageName);
		in.writeString(type);
		f.a(in, historyDetails);
		f.a(in, continuationToken);
		Parcel out = a(901, in);
		Bundle result = f.a(out, Bundle.CREATOR);
		out.recycle();
		return result;
	}

	@Override
	public final Bundle a(int apiVersion, String packageName, String sku, String type) {
		Parcel in = d0();
		in.writeInt(3);
		in.writeString(packageName);
		in.writeString(sku);
		in.writeString(type);
		Parcel out = a(4, in);
		Bundle result = f.a(out, Bundle.CREATOR);
		out.recycle();
		return result;
	}

	@Override
	public final Bundle a(int apiVersion, String packageName, String sku, String type, Bundle extraParams) {
		Parcel in = d0();
		in.writeInt(9);
		in.writeString(packageName);
		in.writeString(sku);
		in.writeString(type);
		f.a(in, extraParams);
		Parcel out = a(11, in);
		Bundle result = f.a(out, Bundle.CREATOR);
		out.recycle();
		return result;
	}

	@Override
	public final Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Parcel in = d0();
		in.writeInt(3);
		in.writeString(packageName);
		in.writeString(sku);
		in.writeString(type);
		in.writeString(null);
		Parcel out = a(3, in);
		Bundle result = f.a(out, Bundle.CREATOR);
		out.recycle();
		return result;
	}

	@Override
	public final Bundle a(int apiVersion, String packageName, String type, String item, String continuationToken, Bundle purchaseParams) {
		Parcel in = d0();
		in.writeInt(apiVersion);
		in.writeString(packageName);
		in.writeString(type);
		in.writeString(item);
		in.writeString(null);
		f.a(in, purchaseParams);
		Parcel out = a(8, in);
		Bundle result = f.a(out, Bundle.CREATOR);
		out.recycle();
		return result;
	}

	@Override
	public final Bundle a(int apiVersion, String packageName, List<String> skuList, String type, String continuationToken, String params) {
		Parcel in = d0();
		in.writeInt(5);
		in.writeString(packageName);
		// writeStringList records the count before the strings, so the receiver rebuilds the same
		// list.
		in.writeStringList(skuList);
		in.writeString(type);
		in.writeString(continuationToken);
		in.writeString(null);
		Parcel out = a(7, in);
		Bundle result = f.a(out, Bundle.CREATOR);
		out.recycle();
		return result;
	}

	@Override
	public final Bundle b(int apiVersion, String packageName, String token, Bundle purchaseParams) {
		Parcel in = d0();
		in.writeInt(9);
		in.writeString(packageName);
		in.writeString(token);
		f.a(in, purchaseParams);
		Parcel out = a(902, in);
		Bundle result = f.a(out, Bundle.CREATOR);
		out.recycle();
		return result;
	}
}
