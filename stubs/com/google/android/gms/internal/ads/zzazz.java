// Stand-in for a Google Mobile Ads internal (signals config), read only by unnamed.GadSignalsProvider.
package com.google.android.gms.internal.ads;

public class zzazz {
    public String b;
    public boolean isLiteSdk;
}
