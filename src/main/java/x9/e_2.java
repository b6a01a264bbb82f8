package x9;

/**
 * A disposable that is also a queue. l asks for fusion with a mode (bit 1: synchronous); the answer
 * is the mode granted, 0 for none, and a fused consumer then pulls values through poll, where null
 * means no value.
 */
public interface e_2 extends r9.b_2 {
    int l(int mode);

    boolean offer(Object value);

    Object poll() throws Throwable;

    boolean isEmpty();

    void clear();
}
