/*
 * Contract for choosing a Transformer from a setting's key and value.
 */
package app.config;

public interface TransformProvider {
    Transformer provide(String key, String value);
}
