/*
 * Pairs a MakerError with a typed result value; both are public fields and neither is checked for
 * null.
 */
package com.bytedance.game.showmaker.api.core.model;

public class MakerResult<T> {

    public MakerError makerError;
    public T result;

    public MakerResult(MakerError makerError, T result) {
        this.makerError = makerError;
        this.result = result;
    }

    @Override
    public String toString() {
        return "MakerResult{" +
                "makerError=" + makerError +
                ", result=" + result +
                '}';
    }
}
