// Stand-in for a Play services internal typed value, as o00 returns it.
package com.google.android.gms.internal;

public interface n00<T> {
}
