// Stand-in for a Play services result receiver: keeps the last result handed to it.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.internal.tp;

public class j1 {
    tp a;

    public void b(tp result) {
        this.a = result;
    }
}
