package com.bytedance.crash.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable folder; then only the file itself is
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, as a folder can be deleted only once empty.
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void writeFile(File file, String text, boolean append) throws IOException {
        // With append false the file is cut to empty first. The stream closes even when the write
        // throws.
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
