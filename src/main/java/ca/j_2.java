package ca;

import o9.o_2;
import o9.q_2;

public final class j_2 extends o_2 implements x9.h_2 {
    private final Object m;

    public j_2(Object value) {
        this.m = value;
    }

    @Override
    public Object call() {
        return this.m;
    }

    @Override
    protected void s(q_2 observer) {
        // l_2.a_2 emits the stored value once and completes, unless the observer fused or disposed
        // first.
        l_2.a_2 disposable = new l_2.a_2(observer, this.m);
        observer.c(disposable);
        disposable.run();
    }
}
