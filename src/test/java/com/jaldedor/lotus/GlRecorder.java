/*
 * Gives tests a fake GL stack built from dynamic proxies. gl records each GL10 method name and
 * keeps the arguments of translations and rotations. egl(...) returns an EGL10 whose contexts all
 * draw to that same gl. Both proxies append to the one calls list under its lock, so a test sees
 * EGL and GL calls in a single ordered trace and can tally them with count. lastThread shows which
 * thread drew last, and windowGone makes surface creation fail.
 */
package com.jaldedor.lotus;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Test device: a GL10 that records every call, and an EGL10 that offers the given configs (each an
 * array of red, green, blue, alpha, depth, stencil sizes) and hands out contexts drawing to that GL10.
 */
final class GlRecorder {
    /**
     * Written by whichever thread calls a proxy and guarded by synchronizing on the list itself;
     * tests should read it the same way while a GL thread runs.
     */
    final List<String> calls = new ArrayList<>();
    final List<float[]> translations = new ArrayList<>();
    final List<float[]> rotations = new ArrayList<>();
    /**
     * volatile, so the test thread sees the drawing thread without taking the lock.
     */
    volatile Thread lastThread;
    /** While set, the window takes no surface: eglCreateWindowSurface throws, as for a window gone. */
    volatile boolean windowGone;
    /**
     * The last texture name handed out, changed only under the calls lock. Names start at 1.
     */
    private int textures;

    final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> {
                lastThread = Thread.currentThread();
                synchronized (calls) {
                    calls.add(method.getName());
                    // glGenTextures(n, textures, offset) gets one new name, written only at the
                    // offset slot.
                    if (method.getName().equals("glGenTextures")) {
                        ((int[]) args[1])[(Integer) args[2]] = ++textures;
                    }
                    if (method.getName().equals("glTranslatef")) {
                        // Arguments arrive boxed, so each one is cast to Float and unboxed.
                        translations.add(new float[]{(Float) args[0], (Float) args[1], (Float) args[2]});
                    }
                    if (method.getName().equals("glRotatef")) {
                        rotations.add(new float[]{(Float) args[0], (Float) args[1], (Float) args[2], (Float) args[3]});
                    }
                }
                // Every GL call reports success: true for booleans, 0 for ints, null otherwise.
                return defaultValue(method);
            });

    /**
     * Counts a name across GL and EGL calls alike, since both share the list.
     */
    int count(String name) {
        synchronized (calls) {
            int n = 0;
            for (String call : calls) {
                if (call.equals(name)) {
                    n++;
                }
            }
            return n;
        }
    }

    /**
     * Makes one config per size array, with sizes in the order red, green, blue, alpha, depth,
     * stencil.
     */
    EGL10 egl(int[]... configSizes) {
        final EGLConfig[] configs = new EGLConfig[configSizes.length];
        for (int i = 0; i < configs.length; i++) {
            // The empty anonymous configs compare by identity, which the indexOf below relies on.
            configs[i] = new EGLConfig() {
            };
        }
        final int[] attrs = {EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE,
                EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE};
        InvocationHandler handler = (proxy, method, args) -> {
            synchronized (calls) {
                calls.add(method.getName());
            }
            switch (method.getName()) {
                case "eglGetDisplay":
                    return new EGLDisplay() {
                    };
                case "eglChooseConfig":
                    // A null configs array asks only for the count. Every config is offered
                    // whatever attributes are requested, and num_config (args[4]) gets the total.
                    if (args[2] != null) {
                        System.arraycopy(configs, 0, args[2], 0, configs.length);
                    }
                    ((int[]) args[4])[0] = configs.length;
                    return true;
                case "eglGetConfigAttrib":
                    // Finds the config's size array by identity; an attribute outside the six
                    // returns false with nothing written.
                    int index = java.util.Arrays.asList(configs).indexOf(args[1]);
                    for (int a = 0; a < attrs.length; a++) {
                        if (attrs[a] == (Integer) args[2]) {
                            ((int[]) args[3])[0] = configSizes[index][a];
                            return true;
                        }
                    }
                    return false;
                case "eglCreateContext":
                    // Every context's getGL returns the recording gl, so drawing through any
                    // context lands in the same trace.
                    return new EGLContext() {
                        @Override
                        public GL getGL() {
                            return gl;
                        }
                    };
                case "eglCreateWindowSurface":
                    // The exception is thrown before any surface exists, so no surface is handed
                    // out while the flag is set.
                    if (windowGone) {
                        throw new IllegalArgumentException("window gone");
                    }
                    return new EGLSurface() {
                    };
                default:
                    // eglInitialize, eglMakeCurrent, eglSwapBuffers, eglDestroyContext and the
                    // rest succeed with default values.
                    return defaultValue(method);
            }
        };
        return (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[]{EGL10.class}, handler);
    }

    private static Object defaultValue(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return true;
        }
        if (type == int.class) {
            return 0;
        }
        return null;
    }
}
