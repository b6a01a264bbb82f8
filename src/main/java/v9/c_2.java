package v9;

import o9.q_2;

/**
 * The disposable of an observer that has no upstream: there is nothing to dispose.
 */
public final class c_2 implements r9.b_2 {
    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    /** Completes an observer that has no upstream. */
    public static void n(q_2 observer) {
        observer.c(INSTANCE);
        observer.a();
    }

    /** Fails an observer that has no upstream. */
    public static void q(Throwable th, q_2 observer) {
        observer.c(INSTANCE);
        observer.onError(th);
    }

    @Override
    public void e() {
    }

    @Override
    public boolean k() {
        return true;
    }
}
