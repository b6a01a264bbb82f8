/*
 * Emits one fixed value and then completes, through a ScalarDisposable that also supports
 * synchronous fusion.
 */
package ca;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.fuseable.ScalarCallable;

public final class ObservableJust extends Observable implements ScalarCallable {
    private final Object value;

    public ObservableJust(Object value) {
        this.value = value;
    }

    /**
     * Exposing the value through call() lets tryScalarXMapSubscribe read it at once instead of
     * subscribing. A null value there counts as empty.
     */
    @Override
    public Object call() {
        return this.value;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        // ScalarDisposable emits the stored value once and completes, unless the observer fused or
        // disposed first.
        ObservableScalarXMap.ScalarDisposable disposable = new ObservableScalarXMap.ScalarDisposable(observer, this.value);
        observer.onSubscribe(disposable);
        disposable.run();
    }
}
