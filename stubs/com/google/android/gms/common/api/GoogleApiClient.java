// Stand-in for Play services' API client: a connected flag and the app-index actions being viewed.
package com.google.android.gms.common.api;

import android.content.Context;

import b.a.b.a.d.a_2;
import b.a.b.a.d.b_2;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    /** Actions currently being viewed, added and removed by b_2.b. */
    public final List<a_2> viewed = new ArrayList<>();
    private boolean connected;

    private GoogleApiClient() {
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connects. */
    public void a() {
        connected = true;
    }

    /** Disconnects. */
    public void b() {
        connected = false;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(b_2.Api api) {
            return this;
        }

        /** Builds a client, not yet connected. */
        public GoogleApiClient a() {
            return new GoogleApiClient();
        }
    }
}
