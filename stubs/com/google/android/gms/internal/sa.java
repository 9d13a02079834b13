// Stand-in for Play services' internal generic holder: holds nothing.
package com.google.android.gms.internal;

public class sa<T> {
}
