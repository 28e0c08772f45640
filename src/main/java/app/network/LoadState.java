/*
 * Four outcomes a data load can report: success, in progress, error, or no network.
 */
package app.network;

public enum LoadState {
    SUCCESS,
    LOADING,
    ERROR,
    NO_NETWORK
}
