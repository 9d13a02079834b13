// Stand-in for the app-indexing API: starts and ends viewing actions on a GoogleApiClient.
package b.a.b.a.d;

import com.google.android.gms.common.api.GoogleApiClient;

public class b_2 {
    /** The API handed to GoogleApiClient.Builder.addApi. */
    public static final Api a = new Api();
    public static final Views b = new Views();

    public static class Api {
        private Api() {
        }
    }

    public static class Views {
        private Views() {
        }

        /** Starts viewing: adds the action to the client's list, only when it is connected. */
        public void b(GoogleApiClient client, a_2 action) {
            if (client.isConnected()) {
                client.viewed.add(action);
            }
        }

        /** Ends viewing: removes an equal action from the client's list. */
        public void a(GoogleApiClient client, a_2 action) {
            client.viewed.remove(action);
        }
    }
}
