// Stand-in for Mojang's DataResult: a decoded/encoded value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * An error here never carries a partial result, unlike Mojang's DataResult, whose errors may
     * hold one.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public boolean isSuccess() { return error == null; }
    public Optional<String> errorMessage() { return isSuccess() ? Optional.empty() : Optional.of(error.get()); }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return isSuccess() ? success(f.apply(value)) : error(error); }
    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) { return isSuccess() ? f.apply(value) : error(error); }

    /** The value, or an IllegalStateException carrying the error message. */
    public R getOrThrow() {
        if (!isSuccess()) throw new IllegalStateException(error.get());
        return value;
    }

    @Override public String toString() { return isSuccess() ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.get() + "']"; }
}
