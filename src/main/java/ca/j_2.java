package ca;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.fuseable.ScalarCallable;

public final class j_2 extends Observable implements ScalarCallable {
    private final Object m;

    public j_2(Object value) {
        this.m = value;
    }

    @Override
    public Object call() {
        return this.m;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        // l_2.a_2 emits the stored value once and completes, unless the observer fused or disposed
        // first.
        l_2.a_2 disposable = new l_2.a_2(observer, this.m);
        observer.onSubscribe(disposable);
        disposable.run();
    }
}
