package s9;

public final class b_2 {

    private b_2() {
    }

    /**
     * Rethrows the errors that no stream may swallow; any other throwable returns, for the caller
     * to pass on to its observer.
     */
    public static void b(Throwable th) {
        if (th instanceof VirtualMachineError) {
            throw (VirtualMachineError) th;
        }
        if (th instanceof ThreadDeath) {
            throw (ThreadDeath) th;
        }
        if (th instanceof LinkageError) {
            throw (LinkageError) th;
        }
    }
}
