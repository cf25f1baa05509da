package com.ly.core.ads.internal;

import com.ly.child.ads.AdParam;
import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativePublicInterstitial;

/**
 * Bound to the param and listener that it is built from.
 */
public class NativeInterstitialWrapper implements NativePublicInterstitial {

    private final AdParam mParam;
    private final NativeAd mListener;

    public NativeInterstitialWrapper(AdParam param, NativeAd listener) {
        mParam = param;
        mListener = listener;
    }
}
