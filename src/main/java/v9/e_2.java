package v9;

import r9.b_2;

/**
 * Holds the current upstream. b takes the next one in its place; once disposed, it disposes what it
 * holds and each one that b is given later.
 */
public final class e_2 implements b_2 {
    private b_2 current;
    private boolean disposed;

    public void b(b_2 next) {
        synchronized (this) {
            if (!disposed) {
                current = next;
                return;
            }
        }
        next.e();
    }

    @Override
    public void e() {
        b_2 held;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            held = current;
            current = null;
        }
        if (held != null) {
            held.e();
        }
    }

    @Override
    public synchronized boolean k() {
        return disposed;
    }
}
