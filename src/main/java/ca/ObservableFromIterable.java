/*
 * Turns an Iterable into a stream, taking a fresh iterator on each subscription. subscribeActual
 * settles the empty and failing cases itself. Otherwise it hands the observer a
 * FromIterableDisposable, which serves as both its disposable and a queue. If the observer asks
 * for synchronous fusion inside onSubscribe, fusionMode stops run() from pushing and the observer
 * pulls through poll(). Otherwise run() pushes every element and ends with onComplete or onError.
 * A null element ends the stream with an error on either path.
 */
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
 * Emits each element of the iterable in order. Values are pushed from run(), or pulled through
 * poll() when the observer accepts fusion.
 */
public final class ObservableFromIterable extends Observable {
    /**
     * iterator() is called once per subscription, so each subscriber gets its own iterator from
     * it.
     */
    final Iterable source;

    public ObservableFromIterable(Iterable iterable) {
        this.source = iterable;
    }

    @Override
    public void subscribeActual(Observer observer) {
        // The first hasNext() runs before the observer gets a disposable, so a failing or empty
        // iterable is reported without creating the disposable. This also lets run() and the
        // first poll() call next() without checking again.
        Iterator it;
        boolean hasNext;
        try {
            it = this.source.iterator();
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
        FromIterableDisposable disposable = new FromIterableDisposable(observer, it);
        observer.onSubscribe(disposable);
        // When the observer accepted fusion inside onSubscribe, it pulls values through poll().
        // Pushing them here as well would deliver each one twice.
        if (!disposable.fusionMode) {
            disposable.run();
        }
    }

    /**
     * The iterator is shared by run() and poll(), and fusionMode decides which of the two uses it.
     */
    static final class FromIterableDisposable extends BasicIntQueueDisposable {
        // set once disposed
        volatile boolean disposed;
        // set when the consumer accepted fusion and pulls values through poll()
        boolean fusionMode;
        // set when the iterator is exhausted or the queue was cleared
        boolean done;
        // set once poll() has taken the first element
        boolean checkNext;
        final Observer downstream;
        final Iterator it;

        FromIterableDisposable(Observer observer, Iterator it) {
            this.downstream = observer;
            this.it = it;
        }

        // Pushes the remaining elements until disposed, exhausted or failed
        void run() {
            while (!isDisposed()) {
                Object value;
                try {
                    // requireNonNull turns a null element into a NullPointerException, which ends
                    // the stream through onError, as the test expecting "The iterator returned a
                    // null value" shows.
                    value = ObjectHelper.requireNonNull(this.it.next(), "The iterator returned a null value");
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    this.downstream.onError(th);
                    return;
                }
                this.downstream.onNext(value);
                // Rechecked after each delivery, so a dispose from inside onNext stops before the
                // iterator is touched again.
                if (isDisposed()) {
                    return;
                }
                boolean hasNext;
                try {
                    hasNext = this.it.hasNext();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    this.downstream.onError(th);
                    return;
                }
                if (!hasNext) {
                    // No completion is signalled once disposed.
                    if (!isDisposed()) {
                        this.downstream.onComplete();
                    }
                    return;
                }
            }
        }

        @Override
        public void clear() {
            this.done = true;
        }

        @Override
        public void dispose() {
            // Only raises the flag. run() sees it at the top of its loop and after each onNext,
            // while poll() never reads it.
            this.disposed = true;
        }

        @Override
        public boolean isEmpty() {
            // Reports only done. After the last element has been returned, it stays false until
            // the next poll() finds hasNext() false and returns null.
            return this.done;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public int requestFusion(int mode) {
            // Only synchronous fusion is offered, since poll() reads the iterator directly and
            // never waits. A request without SYNC gets NONE, and run() pushes as usual.
            if ((mode & QueueFuseable.SYNC) == 0) {
                return QueueFuseable.NONE;
            }
            this.fusionMode = true;
            return QueueFuseable.SYNC;
        }

        @Override
        public Object poll() {
            // done comes from clear() or from an exhausted iterator. Either way, every later
            // poll() returns null without touching the iterator.
            if (this.done) {
                return null;
            }
            // For an iterable of two, poll() returns both elements, then sets done and returns
            // null.
            if (!this.checkNext) {
                this.checkNext = true;
            } else if (!this.it.hasNext()) {
                this.done = true;
                return null;
            }
            return ObjectHelper.requireNonNull(this.it.next(), "The iterator returned a null value");
        }
    }
}
