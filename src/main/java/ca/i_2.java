package ca;

import java.util.Iterator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.internal.observers.BasicIntQueueDisposable;

/**
 * Emits each element of the iterable in order. Values are pushed from a(), or pulled through
 * poll() when the observer accepts fusion.
 */
public final class i_2 extends Observable {
    final Iterable m;

    public i_2(Iterable iterable) {
        this.m = iterable;
    }

    @Override
    public void subscribeActual(Observer observer) {
        // The first hasNext() runs before the observer gets a disposable, so a failing or empty
        // iterable is reported without creating a_2. This also lets a() and the first poll() call
        // next() without checking again.
        Iterator it;
        boolean hasNext;
        try {
            it = this.m.iterator();
            hasNext = it.hasNext();
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        if (!hasNext) {
            EmptyDisposable.complete(observer);
            return;
        }
        a_2 disposable = new a_2(observer, it);
        observer.onSubscribe(disposable);
        // When the observer accepted fusion inside onSubscribe, it pulls values through poll().
        // Pushing them here as well would deliver each one twice.
        if (!disposable.p) {
            disposable.a();
        }
    }

    static final class a_2 extends BasicIntQueueDisposable {
        // set once disposed
        volatile boolean o;
        // set when the consumer accepted fusion and pulls values through poll()
        boolean p;
        // set when the iterator is exhausted or the queue was cleared
        boolean q;
        // set once poll() has taken the first element
        boolean r;
        final Observer m;
        final Iterator n;

        a_2(Observer observer, Iterator it) {
            this.m = observer;
            this.n = it;
        }

        // Pushes the remaining elements until disposed, exhausted or failed
        void a() {
            while (!isDisposed()) {
                Object value;
                try {
                    value = ObjectHelper.requireNonNull(this.n.next(), "The iterator returned a null value");
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    this.m.onError(th);
                    return;
                }
                this.m.onNext(value);
                // Rechecked after each delivery, so a dispose from inside onNext stops before the
                // iterator is touched again.
                if (isDisposed()) {
                    return;
                }
                boolean hasNext;
                try {
                    hasNext = this.n.hasNext();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    this.m.onError(th);
                    return;
                }
                if (!hasNext) {
                    // No completion is signalled once disposed.
                    if (!isDisposed()) {
                        this.m.onComplete();
                    }
                    return;
                }
            }
        }

        @Override
        public void clear() {
            this.q = true;
        }

        @Override
        public void dispose() {
            this.o = true;
        }

        @Override
        public boolean isEmpty() {
            return this.q;
        }

        @Override
        public boolean isDisposed() {
            return this.o;
        }

        @Override
        public int requestFusion(int mode) {
            if ((mode & QueueFuseable.SYNC) == 0) {
                return QueueFuseable.NONE;
            }
            this.p = true;
            return QueueFuseable.SYNC;
        }

        @Override
        public Object poll() {
            if (this.q) {
                return null;
            }
            // For an iterable of two, poll() returns both elements, then sets q and returns null.
            if (!this.r) {
                this.r = true;
            } else if (!this.n.hasNext()) {
                this.q = true;
                return null;
            }
            return ObjectHelper.requireNonNull(this.n.next(), "The iterator returned a null value");
        }
    }
}
