/*
 * Static pass-throughs to Timber: log and debug both write at debug level, the rest at verbose,
 * info and error; whether anything prints depends on which Timber trees are planted.
 */
package logging;

import timber.log.Timber;

/**
 * The app's log calls, handed on to Timber.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void verbose(String message) {
        Timber.v(message);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void error(String message) {
        Timber.e(message);
    }
}
