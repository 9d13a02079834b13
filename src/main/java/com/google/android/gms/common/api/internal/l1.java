package com.google.android.gms.common.api.internal;

import com.google.android.gms.internal.tp;

/**
 * Runnable that hands the stored tp object to b(tp) on the stored j1 object when it is run.
 */
final class l1 implements Runnable {
    private j1 b;
    private tp a;

    l1(j1 target, tp result) {
        this.b = target;
        this.a = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.b.b(this.a);
    }
}
