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

public abstract class l_2 {

    public static Observable a(final Object value, Function mapper) {
        return RxJavaPlugins.onAssembly(new b_2(value, mapper));
    }

    /**
     * Returns true when the source is a Callable and the observer was fully handled here,
     * including errors and empty results. False leaves subscription to the caller. A null from
     * call() counts as empty and skips the mapper.
     */
    public static boolean b(ObservableSource source, Observer observer, Function mapper) {
        if (source instanceof Callable) {
            ObservableSource mappedSource = null;
            try {
                Object value = ((Callable) source).call();
                if (value != null) {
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
            // A Callable mapped source is read at once and emitted through a_2 instead of being
            // subscribed.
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
                a_2 disposable = new a_2(observer, mappedValue);
                observer.onSubscribe(disposable);
                disposable.run();
            } else {
                mappedSource.subscribe(observer);
            }
            return true;
        }
        return false;
    }

    static final class b_2 extends Observable {
        final Object m;
        final Function n;

        b_2(final Object value, Function mapper) {
            this.m = value;
            this.n = mapper;
        }

        @Override
        public void subscribeActual(Observer observer) {
            ObservableSource mappedSource;
            try {
                mappedSource = (ObservableSource) ObjectHelper.requireNonNull(this.n.apply(this.m),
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
                a_2 disposable = new a_2(observer, mappedValue);
                observer.onSubscribe(disposable);
                disposable.run();
            } else {
                mappedSource.subscribe(observer);
            }
        }
    }

    // State: 0 ready, 1 fused and not yet polled, 2 emitting, 3 finished or disposed
    public static final class a_2
            extends AtomicInteger
            implements QueueDisposable, Runnable {
        final Observer m;
        final Object n;

        public a_2(Observer observer, Object value) {
            this.m = observer;
            this.n = value;
        }

        /**
         * Fusion is accepted only when mode includes SYNC. State 1 then holds the value for a
         * single poll().
         */
        @Override
        public int requestFusion(int mode) {
            if ((mode & QueueFuseable.SYNC) != 0) {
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
            return this.n;
        }

        @Override
        public boolean isEmpty() {
            return get() != 1;
        }

        @Override
        public void clear() {
            lazySet(3);
        }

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
            if (get() == 0) {
                Observer observer = this.m;
                // The compare-and-set lets only one run() emit, and none if the observer fused or
                // disposed first.
                if (compareAndSet(0, 2)) {
                    observer.onNext(this.n);
                    // Still 2 means onNext did not dispose, and only then is completion signalled.
                    if (get() == 2) {
                        lazySet(3);
                        observer.onComplete();
                    }
                }
            }
        }
    }
}
