/* Stand-in for the Google Mobile Ads SDK, which is not to be had here: no ad server, blank ads. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
