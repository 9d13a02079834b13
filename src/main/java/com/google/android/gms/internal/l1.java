/*
 * Holds a Context, two strings, a lock object and an sa of r1. The constructor also creates m1, n1
 * and o1 with this instance before any field is assigned.
 */
package com.google.android.gms.internal;

import android.content.Context;

@in0
public final class l1 {
    final Object b = new Object();
    sa<r1> e = new sa<>();
    final Context a;
    String d;
    String c;

    public l1(Context context, String first, String second) {
        new m1(this);
        new n1(this);
        new o1(this);
        this.a = context;
        // Argument order is crossed: the second string goes to d and the first to c.
        this.d = second;
        this.c = first;
    }
}
