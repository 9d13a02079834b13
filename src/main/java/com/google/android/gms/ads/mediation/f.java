/*
 * Holds the state of one mediated ad: two boolean flags with final setters and getters, two Views
 * returned by a() and h(), a value of type i stored by a(i) and returned by e(), and a Bundle of
 * extras. The three View-taking methods and g() have empty bodies here.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.in0;

@in0
public class f {
    protected boolean a;
    protected boolean b;
    protected View d;
    private View e;
    private com.google.android.gms.ads.i f_2;
    private boolean g;
    /**
     * Created once per instance, and b() returns this same object, so changes a caller makes to
     * the returned Bundle change this instance's extras.
     */
    protected Bundle c = new Bundle();

    public View a() {
        return this.d;
    }

    public void a(View view) {
    }

    public final void a(com.google.android.gms.ads.i value) {
        this.f_2 = value;
    }

    /**
     * The setters and getters pair across letters: a(boolean) writes b, which c() reads, and
     * b(boolean) writes a, which d() reads.
     */
    public final void a(boolean value) {
        this.b = value;
    }

    public final Bundle b() {
        return this.c;
    }

    public void b(View view) {
    }

    public final void b(boolean value) {
        this.a = value;
    }

    public void c(View view) {
    }

    public final boolean c() {
        return this.b;
    }

    public final boolean d() {
        return this.a;
    }

    public final com.google.android.gms.ads.i e() {
        return this.f_2;
    }

    public boolean f() {
        return this.g;
    }

    public void g() {
    }

    public final View h() {
        return this.e;
    }
}
