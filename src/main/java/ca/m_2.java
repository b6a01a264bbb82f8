package ca;

import o9.p_2;
import o9.q_2;

public final class m_2 extends ca.a_2 {
    final p_2 n;

    public m_2(p_2 source, p_2 other) {
        super(source);
        this.n = other;
    }

    @Override
    public void s(q_2 observer) {
        a_2 switchObserver = new a_2(observer, this.n);
        // The observer gets o before subscribing. Every upstream disposable, including the other
        // source's, goes into o through c.
        observer.c(switchObserver.o);
        m.b(switchObserver);
    }

    static final class a_2 implements q_2 {
        final q_2 m;
        final p_2 n;
        // true while no item has been received; on completion the other source is subscribed
        boolean p;
        final v9.e_2 o;

        a_2(q_2 observer, p_2 other) {
            this.m = observer;
            this.n = other;
            this.p = true;
            this.o = new v9.e_2();
        }

        @Override
        public void c(r9.b_2 disposable) {
            this.o.b(disposable);
        }

        @Override
        public void d(Object value) {
            if (this.p) {
                this.p = false;
            }
            this.m.d(value);
        }

        @Override
        public void onError(Throwable th) {
            this.m.onError(th);
        }

        @Override
        public void a() {
            // Only a source that completes without items switches to other. p is cleared first, so
            // other's completion ends the stream instead of subscribing again.
            if (this.p) {
                this.p = false;
                this.n.b(this);
                return;
            }
            this.m.a();
        }
    }
}
