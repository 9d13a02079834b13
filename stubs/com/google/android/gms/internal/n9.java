// Stand-in for the ads SDK's internal logger: warnings go to android.util.Log.
package com.google.android.gms.internal;

import android.util.Log;

public class n9 {
    public static void b(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
