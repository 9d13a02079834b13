/*
 * Seven void callbacks, among them a(a_2), which receives an a_2 item, and b(int), which receives
 * an int.
 */
package com.google.android.gms.ads.n;

public interface c {
    void P();

    void a(a_2 item);

    void b(int value);

    void l();

    void m();

    void s();

    void u();
}
