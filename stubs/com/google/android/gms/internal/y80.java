// Stand-in for a Play services internal value type: carries nothing.
package com.google.android.gms.internal;

public class y80 {
}
