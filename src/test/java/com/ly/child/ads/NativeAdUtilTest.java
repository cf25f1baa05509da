/*
 * Checks each NativeAdUtil factory. Every factory must return its matching wrapper class behind
 * the public interface, and it must return a new object on every call, even when given the same
 * param and listener.
 */
package com.ly.child.ads;

import com.ly.core.ads.internal.NativeBannerWrapper;
import com.ly.core.ads.internal.NativeInterstitialWrapper;
import com.ly.core.ads.internal.NativeSplashWrapper;
import com.ly.core.ads.internal.NativeTempInterstitialWrapper;

import org.junit.Test;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class NativeAdUtilTest {

    @Test
    public void eachFactoryGivesANewWrapperOfItsPublicType() {
        AdParam param = new AdParam();
        // The listener interfaces declare no methods, so empty anonymous implementations are
        // enough.
        NativeAd listener = new NativeAd() {
        };
        NativeTempAd tempListener = new NativeTempAd() {
        };
        NativePublicSplash splash = NativeAdUtil.createNativePublicSplash(param, listener);
        NativePublicBanner banner = NativeAdUtil.createNativePublicBanner(param, listener);
        NativePublicInterstitial interstitial = NativeAdUtil.createNativePublicInterstitial(param, listener);
        NativeTempPublicInterstitial temp = NativeAdUtil.createNativeTempPublicInterstitial(param, tempListener);
        assertTrue(splash instanceof NativeSplashWrapper);
        assertTrue(banner instanceof NativeBannerWrapper);
        assertTrue(interstitial instanceof NativeInterstitialWrapper);
        assertTrue(temp instanceof NativeTempInterstitialWrapper);
        // assertNotSame shows that a factory does not reuse its wrappers; each call builds a new
        // one even with identical arguments.
        assertNotSame(splash, NativeAdUtil.createNativePublicSplash(param, listener));
        assertNotSame(banner, NativeAdUtil.createNativePublicBanner(param, listener));
        assertNotSame(interstitial, NativeAdUtil.createNativePublicInterstitial(param, listener));
        assertNotSame(temp, NativeAdUtil.createNativeTempPublicInterstitial(param, tempListener));
    }
}
