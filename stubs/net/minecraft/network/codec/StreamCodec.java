// Stand-in.
package net.minecraft.network.codec;

import java.util.function.*;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(B buf) { return decoder.apply(buf); }
            @Override public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) { return operation.apply(this); }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return of((buf, value) -> encode(buf, from.apply(value)), buf -> to.apply(decode(buf)));
    }

    interface CodecOperation<B, S, T> { StreamCodec<B, T> apply(StreamCodec<B, S> codec); }
    interface Function3<T1, T2, T3, R> { R apply(T1 t1, T2 t2, T3 t3); }
    interface Function4<T1, T2, T3, T4, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4); }

    // Parts go in the order given; the shorter forms pad with parts that write nothing.
    StreamCodec<Object, Object> NOTHING = of((buf, value) -> {}, buf -> null);

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> f) {
        return composite(c1, g1, c2, g2, NOTHING, v -> null, (t1, t2, t3) -> f.apply(t1, t2));
    }

    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            Function3<T1, T2, T3, C> f) {
        return composite(c1, g1, c2, g2, c3, g3, NOTHING, v -> null, (t1, t2, t3, t4) -> f.apply(t1, t2, t3));
    }

    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, Function4<T1, T2, T3, T4, C> f) {
        return of((buf, v) -> {
            c1.encode(buf, g1.apply(v));
            c2.encode(buf, g2.apply(v));
            c3.encode(buf, g3.apply(v));
            c4.encode(buf, g4.apply(v));
        }, buf -> f.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf)));
    }
}
