/*
 * Seven int constants with consecutive values; as static final compile-time constants, their
 * values are inlined into code that reads them.
 */
package com.google.android.gms.ads.w;

public final class a_2 {
    public static final int s1 = 2131689529;
    public static final int s2 = 2131689530;
    public static final int s3 = 2131689531;

    public static final int s4 = 2131689532;

    public static final int s5 = 2131689533;
    public static final int s6 = 2131689534;
    public static final int s7 = 2131689535;
}
