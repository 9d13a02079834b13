// Stand-in for a signed-in Google account, read back from its saved JSON.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's account also carries an id, id token, display name and photo; this stub keeps only the
 * email, which is null when the JSON has none.
 */
public class GoogleSignInAccount {
    private final String email;

    private GoogleSignInAccount(String email) {
        this.email = email;
    }

    /** Parses saved JSON; malformed JSON throws JSONException. */
    public static GoogleSignInAccount a(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new GoogleSignInAccount(object.optString("email", null));
    }

    public String getEmail() {
        return email;
    }
}
