package ca;

import o9.p_2;
import o9.q_2;

public final class k_2 extends ca.a_2 {
    final u9.e_2 n;

    public k_2(p_2 source, u9.e_2 mapper) {
        super(source);
        this.n = mapper;
    }

    @Override
    public void s(q_2 observer) {
        m.b(new a_2(observer, this.n));
    }

    static final class a_2 extends y9.a_2 {
        final u9.e_2 r;

        a_2(q_2 observer, u9.e_2 mapper) {
            super(observer);
            this.r = mapper;
        }

        @Override
        public void d(Object value) {
            if (!this.p) {
                // With q nonzero, values are not mapped here. Downstream is only signalled with
                // null and takes mapped values from poll().
                if (this.q != 0) {
                    this.m.d(null);
                    return;
                }
                Object mapped;
                try {
                    mapped = w9.b_2.d(this.r.apply(value), "The mapper function returned a null value.");
                } catch (Throwable th) {
                    g(th);
                    return;
                }
                this.m.d(mapped);
            }
        }

        @Override
        public int l(int mode) {
            return h(mode);
        }

        @Override
        public Object poll() throws Throwable {
            Object polled = this.o.poll();
            // A null from upstream means nothing is available and is returned unmapped, so the
            // mapper never sees null.
            if (polled != null) {
                return w9.b_2.d(this.r.apply(polled), "The mapper function returned a null value.");
            }
            return null;
        }
    }
}
