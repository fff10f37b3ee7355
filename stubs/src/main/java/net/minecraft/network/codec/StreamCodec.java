// Stand-in for Minecraft's StreamCodec: writes and reads a value on a netty buffer.
package net.minecraft.network.codec;

import com.mojang.datafixers.util.Function4;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, V, T1> StreamCodec<B, V> composite(StreamCodec<? super B, T1> c1, Function<V, T1> g1, Function<T1, V> factory) {
        return of((b, v) -> c1.encode(b, g1.apply(v)), b -> factory.apply(c1.decode(b)));
    }

    static <B, V, T1, T2> StreamCodec<B, V> composite(StreamCodec<? super B, T1> c1, Function<V, T1> g1,
                                                      StreamCodec<? super B, T2> c2, Function<V, T2> g2, BiFunction<T1, T2, V> factory) {
        return of((b, v) -> { c1.encode(b, g1.apply(v)); c2.encode(b, g2.apply(v)); },
                b -> factory.apply(c1.decode(b), c2.decode(b)));
    }

    static <B, V, T1, T2, T3, T4> StreamCodec<B, V> composite(StreamCodec<? super B, T1> c1, Function<V, T1> g1,
                                                              StreamCodec<? super B, T2> c2, Function<V, T2> g2,
                                                              StreamCodec<? super B, T3> c3, Function<V, T3> g3,
                                                              StreamCodec<? super B, T4> c4, Function<V, T4> g4,
                                                              Function4<T1, T2, T3, T4, V> factory) {
        return of((b, v) -> { c1.encode(b, g1.apply(v)); c2.encode(b, g2.apply(v)); c3.encode(b, g3.apply(v)); c4.encode(b, g4.apply(v)); },
                b -> factory.apply(c1.decode(b), c2.decode(b), c3.decode(b), c4.decode(b)));
    }

    static <B, V> StreamCodec<B, V> of(java.util.function.BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(B buffer) { return decoder.apply(buffer); }
            public void encode(B buffer, V value) { encoder.accept(buffer, value); }
        };
    }
}
