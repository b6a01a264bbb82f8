package y9;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A queue disposable with an int state, which only its owner fills.
 */
public abstract class c_2 extends AtomicInteger implements x9.e_2 {

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
