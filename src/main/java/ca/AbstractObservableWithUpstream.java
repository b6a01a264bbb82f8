/*
 * Base for operators that wrap one upstream source: a subclass keeps it in source and subscribes
 * its own observer to it in subscribeActual.
 */
package ca;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * An observable with an upstream source. RxJava keeps its own such base package-private.
 */
public abstract class AbstractObservableWithUpstream extends Observable {
    protected final ObservableSource source;

    public AbstractObservableWithUpstream(ObservableSource source) {
        this.source = source;
    }
}
