// Stand-in for a Play services internal helper bound to an l1: only keeps that l1.
package com.google.android.gms.internal;

public class o1 {
    final l1 a;

    public o1(l1 owner) {
        this.a = owner;
    }
}
