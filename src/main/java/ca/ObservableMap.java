/*
 * Applies a mapper to every value passing from the upstream source to the observer. Each
 * subscription wraps the observer in a MapObserver. Without fusion, onNext maps each value and
 * forwards it. With fusion, the downstream pulls through poll(), which takes from the upstream
 * queue and maps there. The mapper must never return null.
 */
package ca;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.internal.observers.BasicFuseableObserver;

public final class ObservableMap extends AbstractObservableWithUpstream {
    final Function function;

    public ObservableMap(ObservableSource source, Function mapper) {
        super(source);
        this.function = mapper;
    }

    @Override
    public void subscribeActual(Observer observer) {
        source.subscribe(new MapObserver(observer, this.function));
    }

    static final class MapObserver extends BasicFuseableObserver {
        final Function mapper;

        MapObserver(Observer observer, Function mapper) {
            super(observer);
            this.mapper = mapper;
        }

        @Override
        public void onNext(Object value) {
            if (!this.done) {
                // With a fused source, values are not mapped here. Downstream is only signalled
                // with null and takes mapped values from poll().
                if (this.sourceMode != QueueFuseable.NONE) {
                    this.downstream.onNext(null);
                    return;
                }
                Object mapped;
                try {
                    mapped = ObjectHelper.requireNonNull(this.mapper.apply(value), "The mapper function returned a null value.");
                } catch (Throwable th) {
                    // fail() from the base class disposes the upstream, marks the observer done
                    // and reports the error. So the test that maps 1, 2, 3 and fails at 2 sees [2,
                    // "bad 2"] and no completion.
                    fail(th);
                    return;
                }
                this.downstream.onNext(mapped);
            }
        }

        @Override
        public int requestFusion(int mode) {
            // The base class forwards the request to the upstream queue and stores the granted
            // mode in sourceMode, which onNext then checks.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public Object poll() throws Exception {
            Object polled = this.qd.poll();
            // A null from upstream means nothing is available and is returned unmapped, so the
            // mapper never sees null.
            if (polled != null) {
                return ObjectHelper.requireNonNull(this.mapper.apply(polled), "The mapper function returned a null value.");
            }
            return null;
        }
    }
}
