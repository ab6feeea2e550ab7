/*
 * Static helpers for the voice module's files: builders that place record and download WAV files
 * under a base directory, directory creation, moving and writing files, Base64 and MD5 of file
 * contents, and deletion. The writers share writeStream, which copies in 8 KB chunks and closes
 * both the source stream and the target. Its callers delete an existing target and create the
 * parent folder first, as writeStreamToFile and copyFileInternal do. Failures come back as false,
 * null or an empty string rather than as exceptions.
 */
package gsdk.impl.voice.DEFAULT;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.UUID;

public class VoiceFileUtils {

    private static final String logTag = VoiceFileUtils.class.getSimpleName();

    private VoiceFileUtils() {
        throw new IllegalArgumentException("you can't instantiate me");
    }

    public static String getRecordDir(String dir) {
        return dir + "/audio/record/";
    }

    public static String getDownloadDir(String dir) {
        return dir + "/audio/download/";
    }

    public static File getDownloadFile(String dir, String id) {
        // Same layout as getDownloadDir plus the id, e.g. base "/data/app" and id "voice_1" give
        // "/data/app/audio/download/voice_1.wav".
        String downloadPath = dir + "/audio/download/" + id + ".wav";
        return new File(downloadPath);
    }

    public static String newVoiceFileName() {
        // The random UUID gives a fresh 42-character name on each call: "voice_" followed by the
        // 36-character UUID text.
        return "voice_" + UUID.randomUUID().toString();
    }

    public static String toWavFileName(@NonNull String id) {
        return id + ".wav";
    }

    public static File getRecordFile(String dir, String id) {
        String recordPath = dir + "/audio/record/" + id + ".wav";
        return new File(recordPath);
    }

    /**
     * 文件夹操作
     */

    public static boolean ensureDirectory(@Nullable File dir) {
        // Null gives false. An existing path succeeds only if it is a directory, so a plain file
        // in the way is not replaced; otherwise the result of mkdirs decides.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * 文件操作
     */

    public static boolean copyFile(@Nullable File src, @Nullable File dst) {
        // Passes true, so on success the source is deleted and the call acts as a move; it returns
        // false if the source cannot then be deleted, even though the copy was written.
        return copyFileInternal(src, dst, true);
    }

    public static String readFileAsBase64(File wavFile) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(wavFile);
            byte[] buf = new byte[1024];
            int readSize;
            while ((readSize = inputStream.read(buf, 0, buf.length)) != -1) {
                byteArrayOutputStream.write(buf, 0, readSize);
            }
            byte[] value = byteArrayOutputStream.toByteArray();
            // The whole file is held in memory before encoding, and Base64.DEFAULT inserts line
            // breaks into the output; an IOException yields an empty string.
            return Base64.encodeToString(value, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    public static String computeMd5(String sFile) {
        MessageDigest messagedigest;
        InputStream in = null;
        try {
            in = new FileInputStream(sFile);
            byte[] buf = new byte[1024];
            int bytesRead = 0;
            messagedigest = MessageDigest.getInstance("MD5");
            while (bytesRead != -1) {
                bytesRead = in.read(buf);
                if (bytesRead > 0) {
                    messagedigest.update(buf, 0, bytesRead);
                }
            }
            return toHexString(messagedigest.digest());
        } catch (Throwable throwable) {
            // Any failure, including a missing file or a null path, returns null.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String toHexString(byte[] digest) {
        if (digest == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair: byte
            // 0x0A gives 0x10A, "10a", then "0a". A negative byte is masked first, so -1 gives
            // 0x1FF and "ff".
            String s = Integer.toString((b & 0xFF) + 0x100, 16).substring(1);
            builder.append(s);
        }
        return builder.toString().toLowerCase();
    }

    public static boolean writeStreamToFile(@NonNull InputStream inputStream, @NonNull File file) {

        if (file.exists()) {
            boolean delete = file.delete();
            if (!delete) {
                return false;
            }
        }

        // A path with no parent yields null here, which ensureDirectory rejects.
        File folder = file.getParentFile();
        boolean ensureDirectory = ensureDirectory(folder);
        if (!ensureDirectory) {
            return false;
        }

        // writeStream closes inputStream in every case, so the caller must not reuse it.
        return writeStream(file, inputStream);
    }

    private static boolean copyFileInternal(@Nullable File src, @Nullable File dst, boolean deleteWhenCopySuccess) {
        if (src == null || dst == null) {
            return false;
        }
        // Copying a file onto itself is refused, since deleting the target first would destroy the
        // source.
        if (src.equals(dst)) {
            return false;
        }
        if (!(src.exists() && src.isFile())) {
            return false;
        }
        if (dst.exists()) {
            boolean delete = dst.delete();
            if (!delete) {
                return false;
            }
        }

        File dstFolder = dst.getParentFile();
        boolean dstFolderEnsure = ensureDirectory(dstFolder);
        if (!dstFolderEnsure) {
            return false;
        }

        boolean success = false;
        try {
            // Opening src can throw FileNotFoundException, which is caught below and leaves
            // success false.
            success = writeStream(dst, new FileInputStream(src));
            if (success) {
                if (deleteWhenCopySuccess) {
                    boolean deleteFileIfExists = deleteFileIfExists(src);
                    if (!deleteFileIfExists) {
                        return false;
                    }
                }
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return success;
    }

    public static boolean deleteRecursively(@Nullable File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        // Only directories are deleted here; a plain file at the top level returns false and is
        // left untouched.
        if (!file.isDirectory()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null && children.length != 0) {
            for (File child : children) {
                if (child.isFile()) {
                    boolean delete = child.delete();
                    if (!delete) {
                        return false;
                    }
                } else if (child.isDirectory()) {
                    // Stops at the first failure and leaves the rest of the tree in place.
                    if (!deleteRecursively(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFileIfExists(@Nullable File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        // A directory at this path is left alone and reported as false.
        return file.isFile() && file.delete();
    }

    private static boolean writeStream(@NonNull File dstFile, @NonNull InputStream in) {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(dstFile));
            byte[] buf = new byte[8192];
            int bytesRead = 0;
            while (bytesRead != -1) {
                bytesRead = in.read(buf, 0, buf.length);
                if (bytesRead == -1) {
                    break;
                }
                bufferedOutputStream.write(buf, 0, bytesRead);
            }
            // Closing inside the try flushes the buffer, so a failure while writing the last bytes
            // returns false instead of being swallowed by closeQuietly in finally.
            bufferedOutputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(bufferedOutputStream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
