package ca;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class m_2 extends ca.a_2 {
    final ObservableSource n;

    public m_2(ObservableSource source, ObservableSource other) {
        super(source);
        this.n = other;
    }

    @Override
    public void subscribeActual(Observer observer) {
        a_2 switchObserver = new a_2(observer, this.n);
        // The observer gets o before subscribing. Every upstream disposable, including the other
        // source's, goes into o through onSubscribe.
        observer.onSubscribe(switchObserver.o);
        source.subscribe(switchObserver);
    }

    static final class a_2 implements Observer {
        final Observer m;
        final ObservableSource n;
        // true while no item has been received; on completion the other source is subscribed
        boolean p;
        final SequentialDisposable o;

        a_2(Observer observer, ObservableSource other) {
            this.m = observer;
            this.n = other;
            this.p = true;
            this.o = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            this.o.replace(disposable);
        }

        @Override
        public void onNext(Object value) {
            if (this.p) {
                this.p = false;
            }
            this.m.onNext(value);
        }

        @Override
        public void onError(Throwable th) {
            this.m.onError(th);
        }

        @Override
        public void onComplete() {
            // Only a source that completes without items switches to other. p is cleared first, so
            // other's completion ends the stream instead of subscribing again.
            if (this.p) {
                this.p = false;
                this.n.subscribe(this);
                return;
            }
            this.m.onComplete();
        }
    }
}
