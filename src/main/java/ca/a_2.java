package ca;

import o9.o_2;
import o9.p_2;

/**
 * An observable with an upstream source m.
 */
public abstract class a_2 extends o_2 {
    protected final p_2 m;

    public a_2(p_2 source) {
        this.m = source;
    }
}
