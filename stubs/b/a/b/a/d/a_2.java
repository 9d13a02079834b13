// Stand-in for an app-indexing action: a type, the thing it acts on, and a status.
package b.a.b.a.d;

import java.util.Objects;

public class a_2 {
    private final String type;
    private final d object;
    private final String status;

    private a_2(String type, d object, String status) {
        this.type = type;
        this.object = object;
        this.status = status;
    }

    /** Equal when type, status and the object's name and url match. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof a_2)) {
            return false;
        }
        a_2 that = (a_2) other;
        return Objects.equals(type, that.type) && Objects.equals(status, that.status)
                && Objects.equals(object == null ? null : object.name, that.object == null ? null : that.object.name)
                && Objects.equals(object == null ? null : object.url, that.object == null ? null : that.object.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, status, object == null ? null : object.name, object == null ? null : object.url);
    }

    public static class a_3 {
        private final String type;
        private d object;
        private String status;

        public a_3(String type) {
            this.type = type;
        }

        /** Sets the object. */
        public a_3 a(d object) {
            this.object = object;
            return this;
        }

        /** Sets the status. */
        public a_3 b(String status) {
            this.status = status;
            return this;
        }

        /** Builds the action. */
        public a_2 a() {
            return new a_2(type, object, status);
        }
    }
}
