// Stand-in for an ads SDK value type held by mediation.f: carries nothing.
package com.google.android.gms.ads;

public class i {
}
