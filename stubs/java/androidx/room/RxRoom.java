/*
 * Runs the query on subscription and again on each invalidation of the named tables, emitting only
 * non-null results and keeping the latest under backpressure.
 */
package androidx.room;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Stand-in for room-rxjava2's RxRoom (not served on Maven Central): runs the query on Room's
 * executor, again each time one of the tables changes, and emits every non-null result.
 */
public final class RxRoom {
    private RxRoom() {
    }

    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction, String[] tableNames,
                                                 Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
        return Flowable.<T>create(emitter -> {
            FlowableEmitter<T> serialEmitter = emitter.serialize();
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    query(serialEmitter, callable);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            serialEmitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            query(serialEmitter, callable);
        }, BackpressureStrategy.LATEST).subscribeOn(scheduler).unsubscribeOn(scheduler);
    }

    private static <T> void query(FlowableEmitter<T> emitter, Callable<T> callable) {
        try {
            T value = callable.call();
            if (value != null) {
                emitter.onNext(value);
            }
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }
}
