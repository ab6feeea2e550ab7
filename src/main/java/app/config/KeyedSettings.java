/*
 * Holds string settings grouped into named sections. A lookup for an unknown section falls back to
 * the one stored under "default", and resolve returns values unchanged.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

public class KeyedSettings {
    public Map<String, Map<String, String>> sections = new HashMap<>();

    public Object resolve(String key, Object value) {
        return value;
    }

    public Map<String, String> getSection(String name) {
        // An unknown name, null included, becomes "default". If that section is also absent, get
        // returns null.
        if (!sections.containsKey(name)) {
            name = "default";
        }
        return sections.get(name);
    }

    public static final class KeyValue {
        public String key;
        public Object value;

        public KeyValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
