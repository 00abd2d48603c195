package com.rennovan.ads;

import androidx.annotation.Nullable;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

/**
 * Drives one Kakao AdFit banner: load it with the ad id, and pass the screen's resume, pause and
 * destroy on to it.
 */
public class PhAdsKakao {

    private final BannerAdView adView;

    public PhAdsKakao(BannerAdView adView) {
        this.adView = adView;
    }

    public void onLoadAd(String adId) {
        onLoadAd(adId, null);
    }

    public void onLoadAd(String adId, @Nullable AdListener listener) {
        adView.setClientId(adId);
        if (listener != null) {
            adView.setAdListener(listener);
        }
        adView.loadAd();
    }

    public void onResume() {
        adView.resume();
    }

    public void onPause() {
        adView.pause();
    }

    public void onDestroy() {
        adView.destroy();
    }
}
