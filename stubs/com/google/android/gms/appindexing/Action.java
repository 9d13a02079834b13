// Stand-in for an app-indexing action: a type, the thing it acts on, and a status.
package com.google.android.gms.appindexing;

import java.util.Objects;

public class Action {
    private final String type;
    private final Thing object;
    private final String status;

    private Action(String type, Thing object, String status) {
        this.type = type;
        this.object = object;
        this.status = status;
    }

    /** Equal when type, status and the object's name and url match. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Action)) {
            return false;
        }
        Action that = (Action) other;
        return Objects.equals(type, that.type) && Objects.equals(status, that.status)
                && Objects.equals(object == null ? null : object.name, that.object == null ? null : that.object.name)
                && Objects.equals(object == null ? null : object.url, that.object == null ? null : that.object.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, status, object == null ? null : object.name, object == null ? null : object.url);
    }

    public static class Builder {
        private final String type;
        private Thing object;
        private String status;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            this.status = status;
            return this;
        }

        public Action build() {
            return new Action(type, object, status);
        }
    }
}
