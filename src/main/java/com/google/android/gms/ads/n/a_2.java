/*
 * Two-method interface: Q() yields a String and V() yields an int.
 */
package com.google.android.gms.ads.n;

public interface a_2 {
    String Q();

    int V();
}
