package u9;

/**
 * A function that may throw.
 */
public interface e_2 {
    Object apply(Object value) throws Throwable;
}
