/*
 * Single generic lookup: given a Class<T>, a(...) returns an n00<T> of the matching type.
 */
package com.google.android.gms.internal;

interface o00 {
    <T> n00<T> a(Class<T> type);
}
