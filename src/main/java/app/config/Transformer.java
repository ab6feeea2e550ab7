/*
 * Contract for mapping a setting's value to a new string, given its key.
 */
package app.config;

public interface Transformer {
    String transform(String key, String value);
}
