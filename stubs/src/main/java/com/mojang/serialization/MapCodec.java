// Stand-in for Mojang's MapCodec: decodes a value from the fields of a JSON object and encodes it into one.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface MapCodec<A> {
    DataResult<A> decode(JsonObject obj);
    DataResult<JsonObject> encode(A value, JsonObject into);

    /** Pairs this field with the getter that reads it from the record type O. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

    /** This map codec as a codec of whole JSON objects. */
    default Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(j -> j instanceof JsonObject o ? self.decode(o) : DataResult.error(() -> "Not a JSON object: " + j),
                v -> self.encode(v, new JsonObject()).map(o -> (JsonElement) o));
    }
}
