// Stand-in for the interstitial ad SDK (an ad service, not rebuilt): a shown interstitial.
package com.mediav.ads.sdk.interfaces;

public interface IMvInterstitialAd {
}
