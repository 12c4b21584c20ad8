// Stand-in for Mojang's Products: the grouped fields of a RecordCodecBuilder, applied to a constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class Products {
    private Products() {}

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        /**
         * The instance argument is ignored here, unlike Mojang's Products, which build the result
         * through the given applicative instance.
         */
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function<F1, O> ctor) {
            return RecordCodecBuilder.of(obj -> f1.decode(obj).map(ctor), f1);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<F1, F2, O> ctor) {
            return RecordCodecBuilder.of(obj -> f1.decode(obj).flatMap(a -> f2.decode(obj).map(b -> ctor.apply(a, b))), f1, f2);
        }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function3<F1, F2, F3, O> ctor) {
            return RecordCodecBuilder.of(obj -> f1.decode(obj).flatMap(a -> f2.decode(obj).flatMap(b -> f3.decode(obj).map(c -> ctor.apply(a, b, c)))), f1, f2, f3);
        }
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function4<F1, F2, F3, F4, O> ctor) {
            return RecordCodecBuilder.of(obj -> f1.decode(obj).flatMap(a -> f2.decode(obj).flatMap(b -> f3.decode(obj).flatMap(c -> f4.decode(obj).map(d -> ctor.apply(a, b, c, d))))), f1, f2, f3, f4);
        }
    }
}
