package w9;

public final class b_2 {

    private b_2() {
    }

    /**
     * Returns the value, or throws a NullPointerException with the message when it is null.
     */
    public static <T> T d(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
