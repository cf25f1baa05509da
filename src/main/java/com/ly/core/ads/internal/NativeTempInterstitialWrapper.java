package com.ly.core.ads.internal;

import com.ly.child.ads.AdParam;
import com.ly.child.ads.NativeTempAd;
import com.ly.child.ads.NativeTempPublicInterstitial;

/**
 * Bound to the param and listener that it is built from.
 */
public class NativeTempInterstitialWrapper implements NativeTempPublicInterstitial {

    private final AdParam mParam;
    private final NativeTempAd mListener;

    public NativeTempInterstitialWrapper(AdParam param, NativeTempAd listener) {
        mParam = param;
        mListener = listener;
    }
}
