package repository;

/**
 * Process-wide store handed to the repository; the repository keeps everything it needs in the
 * database, so the store holds no values.
 */
public final class SettingsStore {
    public static final Companion companion = new Companion();
    private static final SettingsStore instance = new SettingsStore();

    private SettingsStore() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final SettingsStore getInstance() {
            return instance;
        }
    }
}
