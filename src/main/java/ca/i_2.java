package ca;

import java.util.Iterator;

import o9.o_2;
import o9.q_2;

/**
 * Emits each element of the iterable in order. Values are pushed from a(), or pulled through
 * poll() when the observer accepts fusion.
 */
public final class i_2 extends o_2 {
    final Iterable m;

    public i_2(Iterable iterable) {
        this.m = iterable;
    }

    @Override
    public void s(q_2 observer) {
        // The first hasNext() runs before the observer gets a disposable, so a failing or empty
        // iterable is reported without creating a_2. This also lets a() and the first poll() call
        // next() without checking again.
        Iterator it;
        boolean hasNext;
        try {
            it = this.m.iterator();
            hasNext = it.hasNext();
        } catch (Throwable th) {
            s9.b_2.b(th);
            v9.c_2.q(th, observer);
            return;
        }
        if (!hasNext) {
            v9.c_2.n(observer);
            return;
        }
        a_2 disposable = new a_2(observer, it);
        observer.c(disposable);
        // When the observer accepted fusion inside c, it pulls values through poll(). Pushing them
        // here as well would deliver each one twice.
        if (!disposable.p) {
            disposable.a();
        }
    }

    static final class a_2 extends y9.c_2 {
        // set once disposed
        volatile boolean o;
        // set when the consumer accepted fusion and pulls values through poll()
        boolean p;
        // set when the iterator is exhausted or the queue was cleared
        boolean q;
        // set once poll() has taken the first element
        boolean r;
        final q_2 m;
        final Iterator n;

        a_2(q_2 observer, Iterator it) {
            this.m = observer;
            this.n = it;
        }

        // Pushes the remaining elements until disposed, exhausted or failed
        void a() {
            while (!k()) {
                Object value;
                try {
                    value = w9.b_2.d(this.n.next(), "The iterator returned a null value");
                } catch (Throwable th) {
                    s9.b_2.b(th);
                    this.m.onError(th);
                    return;
                }
                this.m.d(value);
                // Rechecked after each delivery, so a dispose from inside d stops before the
                // iterator is touched again.
                if (k()) {
                    return;
                }
                boolean hasNext;
                try {
                    hasNext = this.n.hasNext();
                } catch (Throwable th) {
                    s9.b_2.b(th);
                    this.m.onError(th);
                    return;
                }
                if (!hasNext) {
                    // No completion is signalled once disposed.
                    if (!k()) {
                        this.m.a();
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
        public void e() {
            this.o = true;
        }

        @Override
        public boolean isEmpty() {
            return this.q;
        }

        @Override
        public boolean k() {
            return this.o;
        }

        @Override
        public int l(int mode) {
            if ((mode & 1) == 0) {
                return 0;
            }
            this.p = true;
            return 1;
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
            return w9.b_2.d(this.n.next(), "The iterator returned a null value");
        }
    }
}
