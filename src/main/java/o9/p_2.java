package o9;

/**
 * A source that an observer subscribes to.
 */
public interface p_2 {
    void b(q_2 observer);
}
