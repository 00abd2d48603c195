/*
 * Stand-in for com.kakao.adfit.ads.AdListener of the Kakao AdFit ad SDK, which no registry here
 * serves. Only the callbacks the app overrides.
 */
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
