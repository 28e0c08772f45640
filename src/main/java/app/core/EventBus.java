package app.core;

import b6.a_2;
import b6.b_2;
import b6.c_2;
import b6.d_2;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Events posted before flushPending are queued; afterwards each goes to every subscriber of its
 * exact type, on the executor registered with that subscriber.
 */
class EventBus implements d_2, c_2 {
  private final Executor executor;
  private final Map<Class<?>, ConcurrentHashMap<b_2<Object>, Executor>> subscribers =
      new HashMap<>();
  private Queue<a_2<?>> pendingEvents = new ArrayDeque<>();

  EventBus(Executor executor) {
    this.executor = executor;
  }

  /**
   * Returns the live concurrent entry set, so post iterates it outside the lock while subscribe
   * may still add entries.
   */
  private synchronized Set<Map.Entry<b_2<Object>, Executor>> subscribersOf(a_2<?> event) {
    Map<b_2<Object>, Executor> subscribers =
        this.subscribers.get(event.a());
    return subscribers == null
        ? Collections.emptySet()
        : subscribers.entrySet();
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  static void deliver(Map.Entry subscriberExecutor, a_2 event) {
    ((b_2) subscriberExecutor.getKey()).a(event);
  }

  @Override
  public <T> void a(Class<T> eventType, b_2<? super T> subscriber) {
    subscribe(eventType, executor, subscriber);
  }

  /**
   * Swapping the queue to null under the lock makes later posts deliver directly; a second call
   * finds null and does nothing.
   */
  void flushPending() {
    Queue<a_2<?>> events;
    synchronized (this) {
      events = pendingEvents;
      if (events != null) {
        pendingEvents = null;
      }
    }
    if (events != null) {
      for (a_2<?> event : events) {
        post(event);
      }
    }
  }

  public void post(a_2<?> event) {
    f4.p_2.j(event);

    synchronized (this) {
      // Until the pending queue has been flushed, events are buffered instead of delivered
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    for (Map.Entry<b_2<Object>, Executor> subscriberExecutor : subscribersOf(event)) {
      Executor executor = subscriberExecutor.getValue();
      executor.execute(() -> deliver(subscriberExecutor, event));
    }
  }

  @SuppressWarnings("unchecked")
  public synchronized <T> void subscribe(
      Class<T> eventType, Executor executor, b_2<? super T> subscriber) {
    f4.p_2.j(eventType);
    f4.p_2.j(subscriber);
    f4.p_2.j(executor);

    // Subscribing the same subscriber twice for a type only replaces its executor.
    if (!subscribers.containsKey(eventType)) {
      subscribers.put(eventType, new ConcurrentHashMap<>());
    }
    subscribers.get(eventType).put((b_2<Object>) subscriber, executor);
  }
}
