package com.bytedance.crash.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtils2 {

    private FileUtils2() {
    }

    /**
     * Makes the folder and its parents when missing; false when it can't be made.
     */
    public static boolean ensureDirExists(File dir) {
        // A plain file of that name makes this false, as mkdirs then fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The file of this name in the folder (not made).
     */
    public static File getChild(File dir, String name) {
        return new File(dir, name);
    }

    /**
     * Deletes the file, or the folder with all it holds; false when something stayed.
     */
    public static boolean deleteFile(File file) {
        // Nothing to delete counts as success, null included.
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, since a folder deletes only once empty. One child that stays
                // makes the final delete false.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * The file's text (UTF-8); "" when it can't be read.
     */
    public static String readFile(File file) {
        try {
            // The whole file is read into memory at once.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A missing file reads the same as an empty one.
            return "";
        }
    }

    /**
     * Writes the text (UTF-8) over the file, making its folder; false when it can't be written.
     */
    public static boolean writeFile(File file, String text) {
        try {
            ensureDirExists(file.getParentFile());
            // Files.write replaces any earlier content of the file.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
