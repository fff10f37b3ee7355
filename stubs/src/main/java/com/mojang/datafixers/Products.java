// Stand-in for Mojang's DataFixerUpper Products: groups of record fields that decode into one value.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class Products {
    private Products() {
    }

    public record P1<F extends K1, T1>(App<F, T1> t1) {
        public <T2> P2<F, T1, T2> and(P1<F, T2> p) {
            return new P2<>(t1, p.t1());
        }

        public <T2, T3> P3<F, T1, T2, T3> and(P2<F, T2, T3> p) {
            return new P3<>(t1, p.t1(), p.t2());
        }

        public <T2, T3, T4> P4<F, T1, T2, T3, T4> and(P3<F, T2, T3, T4> p) {
            return new P4<>(t1, p.t1(), p.t2(), p.t3());
        }

        /**
         * The instance argument is ignored here. Each field's decoder is read straight off its
         * RecordCodecBuilder and run on the same object, whereas DataFixerUpper combines the
         * fields through the given applicative instance.
         */
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> function) {
            MapCodec<T1> c1 = field(t1);
            return built(obj -> function.apply(c1.decode(obj)));
        }
    }

    public record P2<F extends K1, T1, T2>(App<F, T1> t1, App<F, T2> t2) {
        public <T3> P3<F, T1, T2, T3> and(P1<F, T3> p) {
            return new P3<>(t1, t2, p.t1());
        }

        public <T3, T4> P4<F, T1, T2, T3, T4> and(P2<F, T3, T4> p) {
            return new P4<>(t1, t2, p.t1(), p.t2());
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, BiFunction<T1, T2, R> function) {
            MapCodec<T1> c1 = field(t1);
            MapCodec<T2> c2 = field(t2);
            return built(obj -> function.apply(c1.decode(obj), c2.decode(obj)));
        }
    }

    public record P3<F extends K1, T1, T2, T3>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        public <T4> P4<F, T1, T2, T3, T4> and(P1<F, T4> p) {
            return new P4<>(t1, t2, t3, p.t1());
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function3<T1, T2, T3, R> function) {
            MapCodec<T1> c1 = field(t1);
            MapCodec<T2> c2 = field(t2);
            MapCodec<T3> c3 = field(t3);
            return built(obj -> function.apply(c1.decode(obj), c2.decode(obj), c3.decode(obj)));
        }
    }

    public record P4<F extends K1, T1, T2, T3, T4>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance,
                Function4<T1, T2, T3, T4, R> function) {
            MapCodec<T1> c1 = field(t1);
            MapCodec<T2> c2 = field(t2);
            MapCodec<T3> c3 = field(t3);
            MapCodec<T4> c4 = field(t4);
            return built(obj -> function.apply(c1.decode(obj), c2.decode(obj), c3.decode(obj), c4.decode(obj)));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> MapCodec<T> field(App<?, T> app) {
        return ((RecordCodecBuilder<?, T>) app).decoder();
    }

    @SuppressWarnings("unchecked")
    private static <F extends K1, R> App<F, R> built(MapCodec<R> decoder) {
        App<?, R> result = RecordCodecBuilder.<R, R>of(Function.identity(), decoder);
        return (App<F, R>) result;
    }
}
