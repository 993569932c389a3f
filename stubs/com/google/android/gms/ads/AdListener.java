/*
 * Stand-in for the Google Mobile Ads SDK's listener type (see AdRequest): no ad ever loads,
 * so no callback is ever made.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
}
