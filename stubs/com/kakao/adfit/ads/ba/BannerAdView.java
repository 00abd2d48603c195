/*
 * Stand-in for com.kakao.adfit.ads.ba.BannerAdView of the Kakao AdFit ad SDK, which no registry
 * here serves. A plain empty view with only the members com.rennovan.ads.PhAdsKakao calls: it
 * serves no ad, shows nothing and calls no AdListener callback.
 */
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends FrameLayout {

    private String clientId;
    private AdListener adListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad is requested: the view stays empty. */
    public void loadAd() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        adListener = null;
    }
}
