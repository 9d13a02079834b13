/*
 * Runnable that calls D() on its yk owner's a field, then b(task, name) on the same field with the
 * stored hj and String, in that order.
 */
package com.google.android.gms.internal;

final class ll implements Runnable {
    private yk c;
    private hj a;
    private String b;

    ll(yk owner, hj task, String name) {
        this.c = owner;
        this.a = task;
        this.b = name;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.c.a.D();
        this.c.a.b(this.a, this.b);
    }
}
