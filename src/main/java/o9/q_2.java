package o9;

/**
 * Gets c once with the upstream disposable, then any number of d, then at most one of onError or a
 * (completion).
 */
public interface q_2 {
    void c(r9.b_2 disposable);

    void d(Object value);

    void onError(Throwable th);

    void a();
}
