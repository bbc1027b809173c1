/*
 * Stand-in for the ad service's interstitial listener (see InterstitialAd): the callbacks that
 * the app implements.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {

    void onAdReady();

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick(InterstitialAd ad);
}
