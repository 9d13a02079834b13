/*
 * Finds the stored default account in two reads. The value under "defaultGoogleSignInAccount" is
 * taken as an id, and the JSON stored under "googleSignInAccount:<id>" is parsed into a
 * GoogleSignInAccount. A static lock guards creation of the one shared instance, and a separate
 * instance lock wraps each preference read.
 */
package com.google.android.gms.auth.api.signin.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.f0;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * Process-wide reader of saved sign-in data from a private preferences file.
 */
public final class a_2 {
    private static a_2 d;
    private static final Lock c = new ReentrantLock();
    private final Lock a = new ReentrantLock();
    private final SharedPreferences b;

    private a_2(Context context) {
        this.b = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    private final GoogleSignInAccount a(String key) {
        String json;
        // A null or empty id, a missing entry and unparseable JSON all give null. For example, id
        // "42" reads the key "googleSignInAccount:42".
        if (TextUtils.isEmpty(key) || (json = b(a("googleSignInAccount", key))) == null) {
            return null;
        }
        try {
            return GoogleSignInAccount.a(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static a_2 a(Context context) {
        f0.a(context);
        c.lock();
        try {
            if (d == null) {
                // The application context is stored instead of the caller's context. Later calls
                // return this first instance whatever context they pass.
                d = new a_2(context.getApplicationContext());
            }
            return d;
        } finally {
            c.unlock();
        }
    }

    private static String a(String prefix, String suffix) {
        // The capacity is sized from the three parts. String.valueOf counts a null part as "null",
        // which matches what append writes for it.
        StringBuilder sb = new StringBuilder(String.valueOf(prefix).length() + ":".length() + String.valueOf(suffix).length());
        sb.append(prefix);
        sb.append(":");
        sb.append(suffix);
        return sb.toString();
    }

    private final String b(String key) {
        this.a.lock();
        try {
            // Returns null when the key is absent, which the callers treat as no account.
            return this.b.getString(key, null);
        } finally {
            this.a.unlock();
        }
    }

    public final GoogleSignInAccount a() {
        return a(b("defaultGoogleSignInAccount"));
    }
}
