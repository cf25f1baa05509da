/*
 * Empty public splash type; NativeSplashWrapper implements it.
 */
package com.ly.child.ads;

public interface NativePublicSplash {
}
