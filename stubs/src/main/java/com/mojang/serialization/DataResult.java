// Stand-in for DataFixerUpper: a result or an error.
package com.mojang.serialization;

import java.util.Optional;

public final class DataResult<R> {
    private final Optional<R> result;

    private DataResult(Optional<R> result) {
        this.result = result;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(Optional.of(result));
    }

    /**
     * The message is dropped here, while the library's error result keeps it.
     */
    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(Optional.empty());
    }

    public Optional<R> result() {
        return result;
    }
}
