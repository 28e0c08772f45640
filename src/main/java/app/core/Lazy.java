/*
 * Wraps a provider so that its value is computed on the first get and then cached, using
 * double-checked locking over volatile fields.
 */
package app.core;

import com.google.firebase.inject.Provider;

public class Lazy<T> implements Provider<T> {

  /**
   * A private sentinel separates "not yet computed" from a provider that returned null, so a null
   * result is cached too.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile Provider<T> provider;
  private volatile Object value = UNINITIALIZED;

  public Lazy(Provider<T> provider) {
    this.provider = provider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object localProxy = value;
    if (localProxy == UNINITIALIZED) {
      synchronized (this) {
        localProxy = value;
        if (localProxy == UNINITIALIZED) {
          localProxy = provider.get();
          value = localProxy;
          // Drops the provider once it has been used; it is never read again because value no
          // longer holds the sentinel.
          provider = null;
        }
      }
    }
    return (T) localProxy;
  }

}
