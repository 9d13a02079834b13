// Stand-in for the app-indexing thing to view: a name and a url.
package b.a.b.a.d;

import android.net.Uri;

public class d {
    final String name;
    final Uri url;

    private d(String name, Uri url) {
        this.name = name;
        this.url = url;
    }

    public static class a_2 {
        private String name;
        private Uri url;

        /** Sets the name. */
        public a_2 a(String name) {
            this.name = name;
            return this;
        }

        /** Sets the url. */
        public a_2 a(Uri url) {
            this.url = url;
            return this;
        }

        /** Builds the thing. */
        public d a() {
            return new d(name, url);
        }
    }
}
