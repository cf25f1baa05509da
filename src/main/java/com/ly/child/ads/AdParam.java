/*
 * Empty parameter type that the native ad wrappers take in.
 */
package com.ly.child.ads;

public class AdParam {
}
