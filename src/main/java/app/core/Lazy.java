package app.core;

import e6.a_2;

public class Lazy<T> implements a_2<T> {

  private static final Object UNINITIALIZED = new Object();

  private volatile a_2<T> provider;
  private volatile Object value = UNINITIALIZED;

  public Lazy(a_2<T> provider) {
    this.provider = provider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // The volatile read skips the lock after first use; dropping provider keeps it from running
    // twice and lets it be collected.
    Object localProxy = value;
    if (localProxy == UNINITIALIZED) {
      synchronized (this) {
        localProxy = value;
        if (localProxy == UNINITIALIZED) {
          localProxy = provider.get();
          value = localProxy;
          provider = null;
        }
      }
    }
    return (T) localProxy;
  }

}
