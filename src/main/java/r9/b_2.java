package r9;

/**
 * A disposable: e disposes, k tells whether it is disposed.
 */
public interface b_2 {
    void e();

    boolean k();
}
