/*
 * Exercises the operators in package ca by subscribing a Recorder and comparing the list of what
 * it received: values, error messages and "done". A Recorder can request synchronous fusion and
 * drain the queue afterwards, and it can dispose after a given value. Together these cover push
 * delivery, disposal from inside onNext and fused pulling.
 */
package ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.QueueFuseable;
import org.junit.Test;

public class OperatorsTest {

    /** Records what it gets; fuses when asked, and disposes after the value given. */
    static class Recorder implements Observer {
        final List<Object> events = new ArrayList<>();
        final boolean fuse;
        final Object disposeAfter;
        Disposable upstream;

        Recorder(boolean fuse, Object disposeAfter) {
            this.fuse = fuse;
            this.disposeAfter = disposeAfter;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            upstream = disposable;
            if (fuse) {
                // The granted mode is recorded. "fused 1" means SYNC was granted, since
                // QueueFuseable.SYNC is 1.
                events.add("fused " + ((QueueDisposable) disposable).requestFusion(QueueFuseable.SYNC));
            }
        }

        @Override
        public void onNext(Object value) {
            events.add(value);
            if (value.equals(disposeAfter)) {
                upstream.dispose();
            }
        }

        @Override
        public void onError(Throwable th) {
            events.add(th.getMessage());
        }

        @Override
        public void onComplete() {
            events.add("done");
        }

        List<Object> drain() throws Throwable {
            QueueDisposable queue = (QueueDisposable) upstream;
            // Pulls until the first null, which is the queues' signal that nothing is left.
            // Draining adds no "done", which is why the fused expectations end with the last
            // value.
            for (Object value = queue.poll(); value != null; value = queue.poll()) {
                events.add(value);
            }
            return events;
        }
    }

    /**
     * Subscribes a plain Recorder, which neither fuses nor disposes, and returns its events. Every
     * source used here delivers synchronously, so the list is complete on return.
     */
    static List<Object> run(ObservableSource source) {
        Recorder recorder = new Recorder(false, null);
        source.subscribe(recorder);
        return recorder.events;
    }

    static final Function DOUBLE = value -> (Integer) value * 2;

    @Test
    public void iterableEmitsEachElement() throws Throwable {
        assertEquals(Arrays.asList(1, 2, 3, "done"), run(new ObservableFromIterable(Arrays.asList(1, 2, 3))));
        assertEquals(Collections.singletonList("done"), run(new ObservableFromIterable(Collections.emptyList())));
        assertEquals(Collections.singletonList("no iterator"), run(new ObservableFromIterable(() -> {
            throw new IllegalStateException("no iterator");
        })));
        assertEquals(Collections.singletonList("The iterator returned a null value"),
                run(new ObservableFromIterable(Arrays.asList((Object) null))));

        // Disposing inside onNext of 2 stops the stream before 3 is taken and before onComplete.
        Recorder disposing = new Recorder(false, 2);
        new ObservableFromIterable(Arrays.asList(1, 2, 3)).subscribe(disposing);
        assertEquals(Arrays.asList(1, 2), disposing.events);

        Recorder fused = new Recorder(true, null);
        new ObservableFromIterable(Arrays.asList(1, 2)).subscribe(fused);
        // run() is skipped because fusion was granted, so 1 and 2 arrive only from drain().
        assertEquals(Arrays.asList("fused 1", 1, 2), fused.drain());
    }

    @Test
    public void justEmitsOneValue() throws Throwable {
        assertEquals(Arrays.asList("x", "done"), run(new ObservableJust("x")));
        Recorder disposing = new Recorder(false, "x");
        new ObservableJust("x").subscribe(disposing);
        // The observer disposes during onNext, so the state leaves 2 and run() sends no
        // completion.
        assertEquals(Collections.singletonList("x"), disposing.events);
        Recorder fused = new Recorder(true, null);
        new ObservableJust("x").subscribe(fused);
        // run() found state 1 and emitted nothing, and the single poll() gives "x".
        assertEquals(Arrays.asList("fused 1", "x"), fused.drain());
    }

    @Test
    public void mapMapsEachValue() throws Throwable {
        assertEquals(Arrays.asList(2, 4, "done"),
                run(new ObservableMap(new ObservableFromIterable(Arrays.asList(1, 2)), DOUBLE)));
        // A failing mapper disposes the upstream: nothing follows the error.
        assertEquals(Arrays.asList(2, "bad 2"),
                run(new ObservableMap(new ObservableFromIterable(Arrays.asList(1, 2, 3)), value -> {
                    if ((Integer) value == 2) {
                        throw new IllegalArgumentException("bad 2");
                    }
                    return (Integer) value * 2;
                })));
        assertEquals(Collections.singletonList("The mapper function returned a null value."),
                run(new ObservableMap(new ObservableFromIterable(Arrays.asList(1)), value -> null)));
        Recorder fused = new Recorder(true, null);
        new ObservableMap(new ObservableFromIterable(Arrays.asList(1, 2)), DOUBLE).subscribe(fused);
        // The map observer passes fusion on to the iterable's queue, so drain() maps on each poll:
        // 1 and 2 become 2 and 4.
        assertEquals(Arrays.asList("fused 1", 2, 4), fused.drain());
    }

    @Test
    public void scalarMapSubscribesTheMappedSource() {
        assertEquals(Arrays.asList(6, "done"),
                run(ObservableScalarXMap.scalarXMap(3, value -> new ObservableJust((Integer) value * 2))));
        // The mapped iterable is not Callable, so it is subscribed and emits 3 twice.
        assertEquals(Arrays.asList(3, 3, "done"),
                run(ObservableScalarXMap.scalarXMap(3,
                        value -> new ObservableFromIterable(Arrays.asList(value, value)))));
        // A null mapped source makes requireNonNull throw, and its message arrives through
        // onError.
        assertEquals(Collections.singletonList("The mapper returned a null ObservableSource"),
                run(ObservableScalarXMap.scalarXMap(3, value -> null)));

        Recorder recorder = new Recorder(false, null);
        // Both sources are Callable, so 3 is read and mapped to just(4), and 4 is emitted without
        // a subscription.
        assertTrue(ObservableScalarXMap.tryScalarXMapSubscribe(new ObservableJust(3), recorder,
                value -> new ObservableJust((Integer) value + 1)));
        assertEquals(Arrays.asList(4, "done"), recorder.events);
        Recorder empty = new Recorder(false, null);
        assertTrue(ObservableScalarXMap.tryScalarXMapSubscribe(new ObservableJust(3), empty,
                value -> new ObservableJust(null)));
        // just(null) returns null from call(), which counts as empty, so only completion arrives.
        assertEquals(Collections.singletonList("done"), empty.events);
        Recorder untouched = new Recorder(false, null);
        assertFalse(ObservableScalarXMap.tryScalarXMapSubscribe(new ObservableFromIterable(Arrays.asList(3)),
                untouched, DOUBLE));
        // The result is false and no onSubscribe happens, since ObservableFromIterable is not
        // Callable.
        assertNull(untouched.upstream);
    }

    @Test
    public void switchIfEmptyTakesTheOtherSourceOnlyWhenEmpty() {
        ObservableSource other = new ObservableFromIterable(Arrays.asList(8, 9));
        // The empty source completes, so the same observer moves on to other.
        assertEquals(Arrays.asList(8, 9, "done"),
                run(new ObservableSwitchIfEmpty(new ObservableFromIterable(Collections.emptyList()), other)));
        // The one value received means other is never subscribed.
        assertEquals(Arrays.asList(1, "done"),
                run(new ObservableSwitchIfEmpty(new ObservableFromIterable(Arrays.asList(1)), other)));
        // Disposing what the observer got reaches the other source too.
        Recorder disposing = new Recorder(false, 8);
        new ObservableSwitchIfEmpty(new ObservableFromIterable(Collections.emptyList()), other).subscribe(disposing);
        assertEquals(Collections.singletonList(8), disposing.events);
    }
}
