// Stand-in for the app-indexing API: starts and ends viewing actions on a GoogleApiClient.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {
    /** The API handed to GoogleApiClient.Builder.addApi. */
    public static final Api API = new Api();
    public static final Views AppIndexApi = new Views();

    public static class Api {
        private Api() {
        }
    }

    public static class Views {
        private Views() {
        }

        /** Starts viewing: adds the action to the client's list, only when it is connected. */
        public void start(GoogleApiClient client, Action action) {
            if (client.isConnected()) {
                client.viewed.add(action);
            }
        }

        /** Ends viewing: removes an equal action from the client's list. */
        public void end(GoogleApiClient client, Action action) {
            client.viewed.remove(action);
        }
    }
}
