package o9;

/**
 * The observable base: b subscribes an observer by handing it to s, which each operator writes.
 */
public abstract class o_2 implements p_2 {

    @Override
    public final void b(q_2 observer) {
        w9.b_2.d(observer, "observer is null");
        s(observer);
    }

    protected abstract void s(q_2 observer);
}
