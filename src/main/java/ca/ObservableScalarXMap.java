/*
 * Maps one known value to an ObservableSource and feeds the observer from that source. scalarXMap
 * builds an observable that applies the mapper at subscribe time. tryScalarXMapSubscribe does the
 * same for any Callable source. Both read a Callable mapped source directly and deliver its value
 * through ScalarDisposable, whose AtomicInteger state lets the value leave once, either through
 * run() or through a single poll().
 */
package ca;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class ObservableScalarXMap {

    /**
     * Wrapped in RxJavaPlugins.onAssembly so any registered assembly hook sees it. With the test's
     * mapper v -> just(v * 2), a value of 3 yields 6 and then completion.
     */
    public static Observable scalarXMap(final Object value, Function mapper) {
        return RxJavaPlugins.onAssembly(new ScalarXMapObservable(value, mapper));
    }

    /**
     * Returns true when the source is a Callable and the observer was fully handled here,
     * including errors and empty results. False leaves subscription to the caller. A null from
     * call() counts as empty and skips the mapper.
     */
    public static boolean tryScalarXMapSubscribe(ObservableSource source, Observer observer, Function mapper) {
        // Only a Callable source is handled here. Anything else returns false below and leaves the
        // observer untouched, as the test checking that upstream stays null shows.
        if (source instanceof Callable) {
            ObservableSource mappedSource = null;
            try {
                Object value = ((Callable) source).call();
                if (value != null) {
                    // Example: call() gives 3 and the mapper returns just(4). That mapped source
                    // is Callable too, so 4 is emitted without a subscription.
                    mappedSource = (ObservableSource) ObjectHelper.requireNonNull(mapper.apply(value),
                            "The mapper returned a null ObservableSource");
                }
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                EmptyDisposable.error(th, observer);
                return true;
            }
            if (mappedSource == null) {
                EmptyDisposable.complete(observer);
                return true;
            }
            // A Callable mapped source is read at once and emitted through ScalarDisposable instead
            // of being subscribed.
            if (mappedSource instanceof Callable) {
                Object mappedValue;
                try {
                    mappedValue = ((Callable) mappedSource).call();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    EmptyDisposable.error(th, observer);
                    return true;
                }
                if (mappedValue == null) {
                    EmptyDisposable.complete(observer);
                    return true;
                }
                ScalarDisposable disposable = new ScalarDisposable(observer, mappedValue);
                observer.onSubscribe(disposable);
                disposable.run();
            } else {
                // The observer is subscribed directly, so its onSubscribe, its values and its
                // terminal signal all come from the mapped source.
                mappedSource.subscribe(observer);
            }
            return true;
        }
        return false;
    }

    static final class ScalarXMapObservable extends Observable {
        final Object value;
        final Function mapper;

        ScalarXMapObservable(final Object value, Function mapper) {
            this.value = value;
            this.mapper = mapper;
        }

        @Override
        public void subscribeActual(Observer observer) {
            // The mapper runs again on every subscription, so each observer gets a freshly mapped
            // source.
            ObservableSource mappedSource;
            try {
                mappedSource = (ObservableSource) ObjectHelper.requireNonNull(this.mapper.apply(this.value),
                        "The mapper returned a null ObservableSource");
            } catch (Throwable th) {
                EmptyDisposable.error(th, observer);
                return;
            }
            if (mappedSource instanceof Callable) {
                Object mappedValue;
                try {
                    mappedValue = ((Callable) mappedSource).call();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    EmptyDisposable.error(th, observer);
                    return;
                }
                if (mappedValue == null) {
                    EmptyDisposable.complete(observer);
                    return;
                }
                ScalarDisposable disposable = new ScalarDisposable(observer, mappedValue);
                observer.onSubscribe(disposable);
                disposable.run();
            } else {
                mappedSource.subscribe(observer);
            }
        }
    }

    // State: 0 ready, 1 fused and not yet polled, 2 emitting, 3 finished or disposed
    public static final class ScalarDisposable
            extends AtomicInteger
            implements QueueDisposable, Runnable {
        final Observer observer;
        final Object value;

        public ScalarDisposable(Observer observer, Object value) {
            this.observer = observer;
            this.value = value;
        }

        /**
         * Fusion is accepted only when mode includes SYNC. State 1 then holds the value for a
         * single poll().
         */
        @Override
        public int requestFusion(int mode) {
            if ((mode & QueueFuseable.SYNC) != 0) {
                // This happens inside onSubscribe, before the caller invokes run(). run() then
                // finds 1 instead of 0 and pushes nothing, which leaves poll() as the only way
                // out.
                lazySet(1);
                return QueueFuseable.SYNC;
            }
            return QueueFuseable.NONE;
        }

        @Override
        public boolean offer(Object value) {
            // The value is fixed at construction, so this queue never accepts offers.
            throw new UnsupportedOperationException("Should not be called!");
        }

        @Override
        public boolean offer(Object value, Object value2) {
            throw new UnsupportedOperationException("Should not be called!");
        }

        @Override
        public Object poll() {
            // Only the first poll() after fusion returns the value. It moves the state to 3, so
            // later calls return null.
            if (get() != 1) {
                return null;
            }
            lazySet(3);
            return this.value;
        }

        @Override
        public boolean isEmpty() {
            // True in every state but 1. A queue that was never fused, was already polled or was
            // disposed always looks empty.
            return get() != 1;
        }

        @Override
        public void clear() {
            // Ends a fused queue the same way poll() does, so a value that was never polled is
            // dropped.
            lazySet(3);
        }

        /**
         * Moves to 3 from any state. Before run(), this means no value is emitted. During onNext,
         * it stops run() from signalling onComplete.
         */
        @Override
        public void dispose() {
            set(3);
        }

        @Override
        public boolean isDisposed() {
            return get() == 3;
        }

        @Override
        public void run() {
            // A plain read first skips the compare-and-set when the state already shows fusion,
            // emission or an end.
            if (get() == 0) {
                Observer observer = this.observer;
                // The compare-and-set lets only one run() emit, and none if the observer fused or
                // disposed first.
                if (compareAndSet(0, 2)) {
                    observer.onNext(this.value);
                    // Still 2 means onNext did not dispose, and only then is completion signalled.
                    if (get() == 2) {
                        // The state is final before onComplete runs, so isDisposed() already
                        // reports true inside it.
                        lazySet(3);
                        observer.onComplete();
                    }
                }
            }
        }
    }
}
