package com.ly.core.ads.internal;

import com.ly.child.ads.AdParam;
import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativePublicSplash;

/**
 * Bound to the param and listener that it is built from.
 */
public class NativeSplashWrapper implements NativePublicSplash {

    private final AdParam mParam;
    private final NativeAd mListener;

    public NativeSplashWrapper(AdParam param, NativeAd listener) {
        mParam = param;
        mListener = listener;
    }
}
