/*
 * Stand-in for the common utility library's file helper (com.bytedance.common.utility.io, named
 * as the callers name it), outside code: tells an image's type by its first bytes and copies
 * files.
 */
package com.bytedance.common.utility.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class a_2 {

    /** Image types. */
    public enum a_3 {
        JPG, PNG, GIF, UNKNOWN
    }

    /**
     * The type of the image file by its signature; UNKNOWN when unreadable or another kind.
     */
    public static a_3 getImageType(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) < 4) {
                return a_3.UNKNOWN;
            }
        } catch (IOException e) {
            return a_3.UNKNOWN;
        }
        if ((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8) {
            return a_3.JPG;
        }
        if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return a_3.PNG;
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return a_3.GIF;
        }
        return a_3.UNKNOWN;
    }

    /**
     * Copies the file into the folder under the given name; false when it could not.
     */
    public static boolean copyFile(String srcPath, String dirPath, String fileName) {
        File target = new File(dirPath, fileName);
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
