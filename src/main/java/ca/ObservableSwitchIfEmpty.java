/*
 * Relays the upstream source and, only if it completes without a single value, continues with
 * another source on the same observer. One SwitchIfEmptyObserver serves both sources. Its
 * SequentialDisposable arbiter is handed downstream once and then takes each upstream's disposable
 * in turn, so disposal reaches whichever source is active. Errors from either source pass straight
 * through.
 */
package ca;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class ObservableSwitchIfEmpty extends AbstractObservableWithUpstream {
    final ObservableSource other;

    public ObservableSwitchIfEmpty(ObservableSource source, ObservableSource other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer observer) {
        SwitchIfEmptyObserver switchObserver = new SwitchIfEmptyObserver(observer, this.other);
        // The observer gets the arbiter before subscribing. Every upstream disposable, including
        // the other source's, goes into it through onSubscribe.
        observer.onSubscribe(switchObserver.arbiter);
        source.subscribe(switchObserver);
    }

    static final class SwitchIfEmptyObserver implements Observer {
        final Observer downstream;
        final ObservableSource other;
        // true while no item has been received; on completion the other source is subscribed
        boolean empty;
        final SequentialDisposable arbiter;

        SwitchIfEmptyObserver(Observer observer, ObservableSource other) {
            this.downstream = observer;
            this.other = other;
            this.empty = true;
            this.arbiter = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // replace() swaps in the new upstream without disposing the old one. The test that
            // disposes at 8 shows that disposal then reaches the other source.
            this.arbiter.replace(disposable);
        }

        @Override
        public void onNext(Object value) {
            if (this.empty) {
                this.empty = false;
            }
            this.downstream.onNext(value);
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onComplete() {
            // Only a source that completes without items switches to other. empty is cleared first,
            // so other's completion ends the stream instead of subscribing again.
            if (this.empty) {
                this.empty = false;
                // Subscribing this same observer makes other's onSubscribe land in the arbiter and
                // its items go to the same downstream.
                this.other.subscribe(this);
                return;
            }
            this.downstream.onComplete();
        }
    }
}
