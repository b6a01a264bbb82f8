package x9;

import java.util.concurrent.Callable;

/**
 * A Callable whose call() throws nothing.
 */
public interface h_2 extends Callable<Object> {
    @Override
    Object call();
}
