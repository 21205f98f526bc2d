package androidx.lifecycle.runtime;

public final class R {
    private R() {
        // Does nothing.
    }

    public static final class id {
        private id() {
            // Does nothing.
        }

        public static final int view_tree_lifecycle_owner = 2131297530;
    }
}
