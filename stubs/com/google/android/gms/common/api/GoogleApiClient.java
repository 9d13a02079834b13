// Stand-in for Play services' API client: a connected flag and the app-index actions being viewed.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    /** Actions currently being viewed, added and removed by AppIndex.AppIndexApi. */
    public final List<Action> viewed = new ArrayList<>();
    private boolean connected;

    private GoogleApiClient() {
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        // Connects at once in this stub, unlike Play services, where connect() only starts an
        // asynchronous connection.
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(AppIndex.Api api) {
            return this;
        }

        /** Builds a client, not yet connected. */
        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
