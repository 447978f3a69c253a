// Stand-in for the interstitial ad SDK (an ad service, not rebuilt): an interstitial is a plain
// dialog that names its ad space.
package com.mediav.ads.sdk.adcore;

import android.app.Activity;
import android.app.AlertDialog;

import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;

public class Mvad {
	private static Interstitial showing;

	static class Interstitial extends AlertDialog implements IMvInterstitialAd {
		Interstitial(Activity activity) {
			super(activity);
		}
	}

	public static IMvInterstitialAd showInterstitial(Activity activity, String adSpaceId, boolean b) {
		showing = new Interstitial(activity);
		showing.setMessage("Ad space " + adSpaceId);
		showing.show();
		return showing;
	}

	public static void closeInterstitial(Activity activity) {
		if (showing != null)
			showing.dismiss();
		showing = null;
	}
}
