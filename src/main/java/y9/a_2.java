package y9;

import o9.q_2;

/**
 * The base of an observer that sits between an upstream and the downstream m, and offers the
 * downstream itself as the disposable and queue.
 */
public abstract class a_2 implements q_2, x9.e_2 {
    protected final q_2 m;
    protected r9.b_2 n;
    // the upstream as a queue, when it is one
    protected x9.e_2 o;
    // set once a terminal signal has passed
    protected boolean p;
    // the fusion mode that the upstream granted, 0 for none
    protected int q;

    public a_2(q_2 downstream) {
        this.m = downstream;
    }

    @Override
    public final void c(r9.b_2 disposable) {
        this.n = disposable;
        if (disposable instanceof x9.e_2) {
            this.o = (x9.e_2) disposable;
        }
        this.m.c(this);
    }

    @Override
    public void onError(Throwable th) {
        if (this.p) {
            return;
        }
        this.p = true;
        this.m.onError(th);
    }

    @Override
    public void a() {
        if (this.p) {
            return;
        }
        this.p = true;
        this.m.a();
    }

    /** Disposes the upstream and fails the downstream. */
    protected final void g(Throwable th) {
        s9.b_2.b(th);
        this.n.e();
        onError(th);
    }

    /**
     * Passes a fusion request on to the upstream queue, unless the mode says that poll may run
     * across a thread boundary (bit 4), and keeps the mode granted.
     */
    protected final int h(int mode) {
        if (this.o == null || (mode & 4) != 0) {
            return 0;
        }
        int granted = this.o.l(mode);
        if (granted != 0) {
            this.q = granted;
        }
        return granted;
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean isEmpty() {
        return this.o.isEmpty();
    }

    @Override
    public void clear() {
        this.o.clear();
    }

    @Override
    public void e() {
        this.n.e();
    }

    @Override
    public boolean k() {
        return this.n.k();
    }
}
