package ja;

import o9.o_2;

public final class a_2 {

    private a_2() {
    }

    /**
     * The assembly hook: called with each observable that an operator assembles, and hands it back.
     */
    public static o_2 m(o_2 observable) {
        return observable;
    }
}
