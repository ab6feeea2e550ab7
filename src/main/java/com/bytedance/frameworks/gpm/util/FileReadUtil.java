package com.bytedance.frameworks.gpm.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the lines of small system files (/proc, /sys); an unreadable file gives no lines.
 */
final class FileReadUtil {
    private FileReadUtil() {
    }

    static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Throwable ignore) {
        }
        return lines;
    }

    /** The value after the first colon of the first line that starts with key, or null. */
    static String valueOf(List<String> lines, String key) {
        for (String line : lines) {
            int colon = line.indexOf(':');
            // The key is matched as a prefix and colon > 0 skips lines that start with ':'.
            // Example: "Hardware\t: X" gives "X".
            if (colon > 0 && line.startsWith(key)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
