/*
 * Robolectric tests of the PRO upgrade and of the ads, with a BillingServiceStandIn object
 * registered for the billing component. Each upgrade activity is already finishing once setup
 * returns. The tests check when ClockSettings.ttsEnabled and the PRO_KEY preference are set, and
 * that a free user picking a PRO colour is sent to UpgradeToPRO while a PRO user gets the dialog.
 * They also check that the interstitial is shown and the banner loaded only while ttsEnabled is
 * false.
 */
package style_7.advancedanalogclock_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.vending.billing.BillingServiceStandIn;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.clock.ClockSettings;
import app.clock.helper.ActivityHelper;

/** Upgrading to PRO through the billing service, and the ads. */
@RunWith(RobolectricTestRunner.class)
public class ProAndAdsTest {
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	final BillingServiceStandIn store = new BillingServiceStandIn();

	UpgradeToPRO upgradeWith(BillingServiceStandIn service) {
		// With null, nothing is registered for the component, and the tests expect the
		// billing_unavailable toast.
		if (service != null) {
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
					new ComponentName("com.android.vending", "InAppBillingService"), service);
		}
		UpgradeToPRO upgrade = Robolectric.buildActivity(UpgradeToPRO.class).setup().get();
		// Every path through UpgradeToPRO calls finish, so the activity is finishing in each case
		// here.
		assertTrue(upgrade.isFinishing());
		return upgrade;
	}

	@Test
	public void proColorsSendFreeUserToUpgrade() {
		SetColor colors = Robolectric.buildActivity(SetColor.class).setup().get();
		// For a free user, color_2 starts the upgrade and opens no dialog.
		colors.findViewById(R.id.color_2).performClick();
		assertEquals(UpgradeToPRO.class.getName(), shadowOf(colors).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void unpaidStoreLeavesProOff() {
		// Nothing is owned, so no path reaches setPro. The toast shows and PRO stays off in both
		// places.
		upgradeWith(store);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
		assertFalse(ClockSettings.ttsEnabled);
		assertFalse(prefs.getBoolean(UpgradeToPRO.PRO_KEY, false));
	}

	@Test
	public void ownedItemSetsProAndOpensColors() {
		store.own(UpgradeToPRO.SKU);
		upgradeWith(store);
		assertTrue(ClockSettings.ttsEnabled);
		assertTrue(prefs.getBoolean(UpgradeToPRO.PRO_KEY, false));

		SetColor colors = Robolectric.buildActivity(SetColor.class).setup().get();
		colors.findViewById(R.id.color_1).performClick();
		// Once PRO is set, a colour button opens a dialog instead of starting the upgrade.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(colors).getNextStartedActivity());
	}

	@Test
	public void onlyAPurchaseOfTheItemSetsPro() {
		UpgradeToPRO upgrade = upgradeWith(store);
		// The first result names another product and the second has response code 1. Neither sets
		// PRO, since each goes to fail.
		upgrade.onActivityResult(UpgradeToPRO.REQUEST_BUY, 0, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"other\"}"));
		upgrade.onActivityResult(UpgradeToPRO.REQUEST_BUY, 0, new Intent().putExtra("RESPONSE_CODE", 1)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + UpgradeToPRO.SKU + "\"}"));
		assertFalse(ClockSettings.ttsEnabled);
		// Only response code 0 together with the SKU's productId sets PRO.
		upgrade.onActivityResult(UpgradeToPRO.REQUEST_BUY, 0, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + UpgradeToPRO.SKU + "\"}"));
		assertTrue(ClockSettings.ttsEnabled);
	}

	@Test
	public void noBillingServiceSaysSo() {
		upgradeWith(null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
		assertFalse(ClockSettings.ttsEnabled);
	}

	@Test
	public void freeUserSeesInterstitialOnSaveAndBanners() {
		InterstitialAd ad = ActivityHelper.interstitialAd;
		// The app's listener is kept so that the wrapping listener can pass each close on to it.
		AdListener appListener = ad.listener;
		List<Boolean> closedWhileLoaded = new ArrayList<>();
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// The ad reads as not loaded while it is being closed. After the app's listener
				// runs, it must be loaded again.
				closedWhileLoaded.add(ad.isLoaded());
				appListener.onAdClosed();
			}
		});
		assertTrue(ad.isLoaded());
		// Pressing ok on a settings screen shows the interstitial to a free user.
		Robolectric.buildActivity(SetRing.class).setup().get().findViewById(R.id.ok).performClick();
		assertEquals(List.of(false), closedWhileLoaded);
		assertTrue(ad.isLoaded());
		AdView banner = Robolectric.buildActivity(WidgetHelp.class).setup().get().findViewById(R.id.adView);
		// A non-null request shows that setup loaded the banner.
		assertTrue(banner.request != null);

		// Once ttsEnabled is true, the interstitial is not shown again and the banner is not
		// loaded.
		ClockSettings.ttsEnabled = true;
		Robolectric.buildActivity(SetRing.class).setup().get().findViewById(R.id.ok).performClick();
		assertEquals(1, closedWhileLoaded.size());
		banner = Robolectric.buildActivity(WidgetHelp.class).setup().get().findViewById(R.id.adView);
		assertNull(banner.request);
	}
}
