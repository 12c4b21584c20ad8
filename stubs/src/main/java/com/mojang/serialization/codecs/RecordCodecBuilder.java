// Stand-in for Mojang's RecordCodecBuilder: builds a map codec from fields, each a field codec plus its getter.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) { this.field = field; this.getter = getter; }

    public DataResult<F> decode(JsonObject obj) { return field.decode(obj); }
    public DataResult<JsonObject> encode(O value, JsonObject into) { return field.encode(getter.apply(value), into); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> whole = builder.apply(new Instance<>());
        return whole.field;
    }

    // Stand-in for Mojang's RecordCodecBuilder.Instance: groups field builders into a product.
    public static final class Instance<O> {
        /**
         * This Instance groups only one to four fields and passes the builders to Products
         * unchanged; Mojang's Instance offers group for up to sixteen fields.
         */
        public <F1> Products.P1<O, F1> group(RecordCodecBuilder<O, F1> f1) { return new Products.P1<>(f1); }
        public <F1, F2> Products.P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) { return new Products.P2<>(f1, f2); }
        public <F1, F2, F3> Products.P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) { return new Products.P3<>(f1, f2, f3); }
        public <F1, F2, F3, F4> Products.P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) { return new Products.P4<>(f1, f2, f3, f4); }
    }

    /** A builder for the whole record: decode runs the constructor on the decoded fields, encode writes every field. */
    @SafeVarargs
    public static <O> RecordCodecBuilder<O, O> of(Function<JsonObject, DataResult<O>> decode, RecordCodecBuilder<O, ?>... fields) {
        MapCodec<O> whole = new MapCodec<>() {
            public DataResult<O> decode(JsonObject obj) { return decode.apply(obj); }
            public DataResult<JsonObject> encode(O value, JsonObject into) {
                for (RecordCodecBuilder<O, ?> f : fields) {
                    DataResult<JsonObject> r = f.encode(value, into);
                    if (!r.isSuccess()) return r;
                }
                return DataResult.success(into);
            }
        };
        return new RecordCodecBuilder<>(whole, Function.identity());
    }
}
