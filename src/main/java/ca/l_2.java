package ca;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import o9.o_2;
import o9.p_2;
import o9.q_2;

public abstract class l_2 {

    public static o_2 a(final Object value, u9.e_2 mapper) {
        return ja.a_2.m(new b_2(value, mapper));
    }

    /**
     * Returns true when the source is a Callable and the observer was fully handled here,
     * including errors and empty results. False leaves subscription to the caller. A null from
     * call() counts as empty and skips the mapper.
     */
    public static boolean b(p_2 source, q_2 observer, u9.e_2 mapper) {
        if (source instanceof Callable) {
            p_2 mappedSource = null;
            try {
                Object value = ((Callable) source).call();
                if (value != null) {
                    mappedSource = (p_2) w9.b_2.d(mapper.apply(value),
                            "The mapper returned a null ObservableSource");
                }
            } catch (Throwable th) {
                s9.b_2.b(th);
                v9.c_2.q(th, observer);
                return true;
            }
            if (mappedSource == null) {
                v9.c_2.n(observer);
                return true;
            }
            // A Callable mapped source is read at once and emitted through a_2 instead of being
            // subscribed.
            if (mappedSource instanceof Callable) {
                Object mappedValue;
                try {
                    mappedValue = ((Callable) mappedSource).call();
                } catch (Throwable th) {
                    s9.b_2.b(th);
                    v9.c_2.q(th, observer);
                    return true;
                }
                if (mappedValue == null) {
                    v9.c_2.n(observer);
                    return true;
                }
                a_2 disposable = new a_2(observer, mappedValue);
                observer.c(disposable);
                disposable.run();
            } else {
                mappedSource.b(observer);
            }
            return true;
        }
        return false;
    }

    static final class b_2 extends o_2 {
        final Object m;
        final u9.e_2 n;

        b_2(final Object value, u9.e_2 mapper) {
            this.m = value;
            this.n = mapper;
        }

        @Override
        public void s(q_2 observer) {
            p_2 mappedSource;
            try {
                mappedSource = (p_2) w9.b_2.d(this.n.apply(this.m),
                        "The mapper returned a null ObservableSource");
            } catch (Throwable th) {
                v9.c_2.q(th, observer);
                return;
            }
            if (mappedSource instanceof Callable) {
                Object mappedValue;
                try {
                    mappedValue = ((Callable) mappedSource).call();
                } catch (Throwable th) {
                    s9.b_2.b(th);
                    v9.c_2.q(th, observer);
                    return;
                }
                if (mappedValue == null) {
                    v9.c_2.n(observer);
                    return;
                }
                a_2 disposable = new a_2(observer, mappedValue);
                observer.c(disposable);
                disposable.run();
            } else {
                mappedSource.b(observer);
            }
        }
    }

    // State: 0 ready, 1 fused and not yet polled, 2 emitting, 3 finished or disposed
    public static final class a_2
            extends AtomicInteger
            implements x9.e_2, Runnable {
        final q_2 m;
        final Object n;

        public a_2(q_2 observer, Object value) {
            this.m = observer;
            this.n = value;
        }

        /**
         * Fusion is accepted only when bit 1 of mode is set. State 1 then holds the value for a
         * single poll().
         */
        @Override
        public int l(int mode) {
            if ((mode & 1) != 0) {
                lazySet(1);
                return 1;
            }
            return 0;
        }

        @Override
        public boolean offer(Object value) {
            // The value is fixed at construction, so this queue never accepts offers.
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
        public void e() {
            set(3);
        }

        @Override
        public boolean k() {
            return get() == 3;
        }

        @Override
        public void run() {
            if (get() == 0) {
                q_2 observer = this.m;
                // The compare-and-set lets only one run() emit, and none if the observer fused or
                // disposed first.
                if (compareAndSet(0, 2)) {
                    observer.d(this.n);
                    // Still 2 means d did not dispose, and only then is completion signalled.
                    if (get() == 2) {
                        lazySet(3);
                        observer.a();
                    }
                }
            }
        }
    }
}
