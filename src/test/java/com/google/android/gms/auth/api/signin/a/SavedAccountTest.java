/*
 * Checks under Robolectric what store.a() returns for different contents of the
 * com.google.android.gms.signin preferences. The defaultGoogleSignInAccount key names an id, and
 * the JSON under googleSignInAccount:<id> must supply the email. Having no default, a default with
 * no matching entry, or malformed JSON must each give null.
 */
package com.google.android.gms.auth.api.signin.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedAccountTest {

    @Test
    public void readsTheSavedDefaultAccountAndNullWhenAbsentOrUnreadable() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences saved = context.getSharedPreferences("com.google.android.gms.signin", 0);
        // One store is kept for the whole test, so each later a() call must see the preferences
        // committed just before it.
        a_2 store = a_2.a(context);
        // Nothing is saved yet, so there is no default account.
        assertNull(store.a());

        saved.edit().putString("defaultGoogleSignInAccount", "abc")
                .putString("googleSignInAccount:abc", "{\"email\":\"an@example.com\"}")
                .putString("googleSignInAccount:xyz", "{\"email\":\"other@example.com\"}").commit();
        // Only the entry named by the default id counts; the xyz entry is never read.
        assertEquals("an@example.com", store.a().getEmail());

        saved.edit().putString("defaultGoogleSignInAccount", "missing").commit();
        // The default names an id with no saved entry.
        assertNull(store.a());
        saved.edit().putString("defaultGoogleSignInAccount", "abc")
                .putString("googleSignInAccount:abc", "{not json").commit();
        // The entry exists but cannot be parsed as JSON, which must also give null rather than
        // throw.
        assertNull(store.a());
    }
}
