/*
 * An application error type that only passes its message to the BaseError constructor.
 */
package app.core;

public class AppError extends BaseError {

  public AppError(String message) {
    super(message);
  }

}
