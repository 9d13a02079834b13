// Stand-in for a Play services internal owner whose field a receives D() then b(task, name).
package com.google.android.gms.internal;

public class yk {
    public Target a;

    public interface Target {
        void D();

        void b(hj task, String name);
    }
}
