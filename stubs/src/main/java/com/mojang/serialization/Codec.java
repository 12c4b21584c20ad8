// Stand-in for Mojang's Codec: decodes a value from Gson JSON and encodes it back.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    DataResult<A> decode(JsonElement json);
    DataResult<JsonElement> encode(A value);

    /**
     * The ops argument is ignored and JSON is always read, unlike Mojang's Codec, which parses
     * through whatever DynamicOps it is given.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement json) { return decode(json); }

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> decoder, Function<A, DataResult<JsonElement>> encoder) {
        return new Codec<>() {
            public DataResult<A> decode(JsonElement json) {
                // A decoder that throws a RuntimeException gives an error result here, whereas
                // Mojang's Codec.of does not catch exceptions.
                try { return decoder.apply(json); }
                catch (RuntimeException e) { return DataResult.error(() -> "Not a valid value: " + json + " (" + e.getMessage() + ")"); }
            }
            public DataResult<JsonElement> encode(A value) { return encoder.apply(value); }
        };
    }

    private static <A> Codec<A> primitive(String what, Function<JsonPrimitive, A> read, Function<A, JsonPrimitive> write) {
        return of(j -> j instanceof JsonPrimitive p ? DataResult.success(read.apply(p)) : DataResult.error(() -> "Not a " + what + ": " + j),
                v -> DataResult.success(write.apply(v)));
    }

    Codec<Integer> INT = primitive("number", p -> { if (!p.isNumber()) throw new IllegalArgumentException("not a number"); return p.getAsInt(); }, JsonPrimitive::new);
    Codec<String> STRING = primitive("string", p -> { if (!p.isString()) throw new IllegalArgumentException("not a string"); return p.getAsString(); }, JsonPrimitive::new);

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), b -> DataResult.success(from.apply(b)));
    }

    default <B> Codec<B> flatXmap(Function<? super A, DataResult<B>> to, Function<? super B, DataResult<A>> from) {
        Codec<A> self = this;
        return of(j -> self.decode(j).flatMap(to), b -> from.apply(b).flatMap(self::encode));
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return of(j -> {
            if (!(j instanceof JsonArray arr)) return DataResult.error(() -> "Not a list: " + j);
            List<A> out = new ArrayList<>();
            for (JsonElement e : arr) {
                DataResult<A> r = self.decode(e);
                if (!r.isSuccess()) return DataResult.error(() -> r.errorMessage().orElseThrow());
                out.add(r.getOrThrow());
            }
            return DataResult.success(List.copyOf(out));
        }, list -> {
            JsonArray arr = new JsonArray();
            for (A a : list) {
                DataResult<JsonElement> r = self.encode(a);
                if (!r.isSuccess()) return r;
                arr.add(r.getOrThrow());
            }
            return DataResult.success(arr);
        });
    }

    /** This codec as a required field of a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public DataResult<A> decode(JsonObject obj) {
                JsonElement e = obj.get(name);
                if (e == null) return DataResult.error(() -> "No key " + name + " in " + obj);
                DataResult<A> r = self.decode(e);
                return r.isSuccess() ? r : DataResult.error(() -> name + ": " + r.errorMessage().orElseThrow());
            }
            public DataResult<JsonObject> encode(A value, JsonObject into) {
                return self.encode(value).map(e -> { into.add(name, e); return into; });
            }
        };
    }

    /** This codec as a field that may be missing; a missing field reads as the default and the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<A> required = fieldOf(name);
        return new MapCodec<>() {
            public DataResult<A> decode(JsonObject obj) { return obj.has(name) ? required.decode(obj) : DataResult.success(defaultValue); }
            public DataResult<JsonObject> encode(A value, JsonObject into) { return value.equals(defaultValue) ? DataResult.success(into) : required.encode(value, into); }
        };
    }
}
