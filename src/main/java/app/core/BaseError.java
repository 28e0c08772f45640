package app.core;

/**
 * Base of the app's own errors.
 */
public class BaseError extends Exception {

  public BaseError(String message) {
    super(message);
  }

}
