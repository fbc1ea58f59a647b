// Stand-in for Google Mobile Ads' AdListener: no ad is ever loaded, so no callback is made.
package com.google.android.gms.ads;

/**
 * Unlike the library's AdListener, this class has no callback methods to override.
 */
public class AdListener {
}
