/*
 * Dispatches events to handlers registered under the event's class, each handler running on the
 * executor it was subscribed with. Events published before flushPending are held in pendingEvents.
 * flushPending swaps that queue for null under the lock and replays each queued event, after which
 * publish delivers at once. The subscriber map and the pending queue are guarded by the instance
 * lock, while handlers run outside it. The one-argument subscribe uses the executor given at
 * construction.
 */
package app.core;

import com.google.firebase.components.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Publisher, Subscriber {
  private final Executor executor;
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribers =
      new HashMap<>();
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  EventBus(Executor executor) {
    this.executor = executor;
  }

  /**
   * Returns the live entry set of the per-type ConcurrentHashMap, so publish can iterate it after
   * the lock is released and a concurrent subscribe or unsubscribe on that type does not break the
   * iteration.
   */
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> subscribersOf(Event<?> event) {
    Map<EventHandler<Object>, Executor> subscribers =
        this.subscribers.get(event.getType());
    return subscribers == null
        ? Collections.emptySet()
        : subscribers.entrySet();
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  static void deliver(Map.Entry subscriberExecutor, Event event) {
    ((EventHandler) subscriberExecutor.getKey()).handle(event);
  }

  @Override
  public <T> void subscribe(Class<T> eventType, EventHandler<? super T> subscriber) {
    subscribe(eventType, executor, subscriber);
  }

  /**
   * Only the first call does any work, because later calls find pendingEvents already null. Once
   * it is null, a concurrent publish delivers directly, so such an event can reach handlers before
   * queued events still being replayed here.
   */
  void flushPending() {
    Queue<Event<?>> events;
    synchronized (this) {
      events = pendingEvents;
      if (events != null) {
        pendingEvents = null;
      }
    }
    if (events != null) {
      for (Event<?> event : events) {
        publish(event);
      }
    }
  }

  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);

    synchronized (this) {
      // Until the pending queue has been flushed, events are buffered instead of delivered
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    // Each handler gets its own task on its own executor, so handlers of one event may run in
    // parallel or in any order.
    for (Map.Entry<EventHandler<Object>, Executor> subscriberExecutor : subscribersOf(event)) {
      Executor executor = subscriberExecutor.getValue();
      executor.execute(() -> deliver(subscriberExecutor, event));
    }
  }

  @SuppressWarnings("unchecked")
  public synchronized <T> void subscribe(
      Class<T> eventType, Executor executor, EventHandler<? super T> subscriber) {
    Preconditions.checkNotNull(eventType);
    Preconditions.checkNotNull(subscriber);
    Preconditions.checkNotNull(executor);

    // The per-type map is created on the first subscription to that type. Subscribing the same
    // handler again replaces its executor rather than adding a second entry.
    if (!subscribers.containsKey(eventType)) {
      subscribers.put(eventType, new ConcurrentHashMap<>());
    }
    subscribers.get(eventType).put((EventHandler<Object>) subscriber, executor);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> eventType, EventHandler<? super T> subscriber) {
    Map<EventHandler<Object>, Executor> handlers = subscribers.get(eventType);
    // Removing a handler that was never registered does nothing, and an emptied per-type map is
    // kept.
    if (handlers != null) {
      handlers.remove(subscriber);
    }
  }
}
