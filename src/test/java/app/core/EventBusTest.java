/*
 * Checks EventBus delivery rules: events published before flushPending wait and are then handed
 * out, later ones go straight through, and each event reaches only subscribers registered for
 * exactly its type, on the executor given at subscription.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.google.firebase.events.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class EventBusTest {
    private final List<String> delivered = new ArrayList<>();
    private final List<Runnable> onSubscriberExecutor = new ArrayList<>();

    @Test
    public void eventsWaitForFlushThenGoToSubscribersOfTheirExactTypeOnTheirExecutor() {
        EventBus bus = new EventBus(Runnable::run);
        // Collects tasks instead of running them, so the test decides when the String subscriber
        // runs.
        Executor queued = onSubscriberExecutor::add;
        bus.subscribe(String.class, queued, event -> delivered.add("string " + event.getPayload()));
        bus.subscribe(CharSequence.class, event -> delivered.add("chars " + event.getPayload()));

        bus.publish(new Event<>(String.class, "early"));
        // Before the flush the early event has not even been queued.
        assertEquals(0, onSubscriberExecutor.size());
        bus.flushPending();
        bus.publish(new Event<>(String.class, "late"));
        bus.publish(new Event<CharSequence>(CharSequence.class, "chars"));
        // Neither String event reached the CharSequence subscriber; only the CharSequence event
        // ran, inline.
        assertEquals(List.of("chars chars"), delivered);

        onSubscriberExecutor.forEach(Runnable::run);
        // The flushed early event was queued ahead of the late one.
        assertEquals(List.of("chars chars", "string early", "string late"), delivered);
    }
}
