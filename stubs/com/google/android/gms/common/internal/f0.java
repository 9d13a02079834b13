// Stand-in for Play services' precondition checks: rejects null.
package com.google.android.gms.common.internal;

public class f0 {
    public static <T> T a(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
