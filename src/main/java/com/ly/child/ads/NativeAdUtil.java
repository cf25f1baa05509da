/*
 * Factory that keeps the core wrapper classes out of the public API. Each method builds the
 * matching native ad wrapper from an `AdParam` and a listener and returns it as the public
 * interface type. The temporary interstitial is the only one that takes a `NativeTempAd` listener.
 */
package com.ly.child.ads;

import com.ly.core.ads.internal.NativeBannerWrapper;
import com.ly.core.ads.internal.NativeInterstitialWrapper;
import com.ly.core.ads.internal.NativeSplashWrapper;
import com.ly.core.ads.internal.NativeTempInterstitialWrapper;

public class NativeAdUtil {

    public static NativePublicSplash createNativePublicSplash(AdParam param, NativeAd listener) {
        return new NativeSplashWrapper(param, listener);
    }

    public static NativePublicBanner createNativePublicBanner(AdParam param, NativeAd listener) {
        return new NativeBannerWrapper(param, listener);
    }

    public static NativePublicInterstitial createNativePublicInterstitial(AdParam param, NativeAd listener) {
        return new NativeInterstitialWrapper(param, listener);
    }

    public static NativeTempPublicInterstitial createNativeTempPublicInterstitial(AdParam param, NativeTempAd listener) {
        return new NativeTempInterstitialWrapper(param, listener);
    }
}
