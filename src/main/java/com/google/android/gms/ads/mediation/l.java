/*
 * Single-method interface: implementers return a y80 object from getVideoController().
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.y80;

public interface l {
    y80 getVideoController();
}
