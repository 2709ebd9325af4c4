/*
 * Binds to the billing service on creation; once connected, it checks the service's first answer,
 * then whether SKU is already owned, and otherwise asks for a buy intent and starts the purchase
 * screen. Each path ends the activity, either through setPro or through fail, which shows the
 * billing_unavailable toast. onActivityResult accepts a purchase only when the result has response
 * code 0 and its JSON names SKU. The bound flag records whether binding succeeded and decides
 * whether onDestroy unbinds.
 */
package style_7.advancedanalogclock_7;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.clock.ClockSettings;
import b.b.b.a.f.e.a_2;
import b.b.b.a.f.e.c_2;

/**
 * Buys or restores PRO through the Play Store's billing service. PRO is set only when the service
 * reports the item as owned or a purchase of it as done.
 */
public class UpgradeToPRO extends Activity implements ServiceConnection {
	public static final String PRO_KEY = "pro";
	public static final String SKU = "upgrade_to_pro";
	public static final int API_VERSION = 3;
	public static final int REQUEST_BUY = 1001;

	public a_2 billing;
	public boolean bound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The package is set so that the intent resolves only within that app. When binding fails,
		// bound stays false and the activity ends at once.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		bound = bindService(intent, this, Context.BIND_AUTO_CREATE);
		if (!bound) {
			fail();
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		billing = c_2.a(service);
		// A null binder wrapper or any answer other than 0 ends the activity before anything is
		// queried.
		if (billing == null || billing.a(API_VERSION, getPackageName(), "inapp") != 0) {
			fail();
			return;
		}

		// A RESPONSE_CODE of 0 with SKU in INAPP_PURCHASE_ITEM_LIST counts as already owned, so no
		// purchase is started. A null list falls through to buying.
		Bundle purchases = billing.a(API_VERSION, getPackageName(), "inapp", (String) null);
		ArrayList<String> owned = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		if (purchases.getInt("RESPONSE_CODE") == 0 && owned != null && owned.contains(SKU)) {
			setPro();
			return;
		}

		Bundle buy = billing.a(API_VERSION, getPackageName(), SKU, "inapp", (String) null);
		PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
		// The purchase's outcome arrives in onActivityResult under REQUEST_BUY. A nonzero code or
		// a missing BUY_INTENT ends the activity instead.
		if (buy.getInt("RESPONSE_CODE") != 0 || buyIntent == null) {
			fail();
			return;
		}
		try {
			startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_BUY, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			fail();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		billing = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked. A null intent, no purchase data, a
		// RESPONSE_CODE other than 0 (a missing one reads as 1), another productId or JSON that
		// cannot be parsed all reach fail.
		String purchase = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		try {
			if (purchase != null && data.getIntExtra("RESPONSE_CODE", 1) == 0
					&& SKU.equals(new JSONObject(purchase).optString("productId"))) {
				setPro();
				return;
			}
		} catch (JSONException e) {
			// unreadable purchase data: nothing was bought
		}
		fail();
	}

	public void setPro() {
		// apply updates the preferences in memory at once and writes them to disk later, while
		// ttsEnabled changes for the running process.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
				.putBoolean(PRO_KEY, true).apply();
		ClockSettings.ttsEnabled = true;
		finish();
	}

	public void fail() {
		Toast.makeText(this, R.string.billing_unavailable, Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	protected void onDestroy() {
		// bound is true only when bindService succeeded; unbinding a connection that was never
		// bound throws.
		if (bound) {
			unbindService(this);
		}
		super.onDestroy();
	}
}
