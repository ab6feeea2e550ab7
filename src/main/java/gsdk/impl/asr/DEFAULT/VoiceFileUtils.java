/*
 * Path and file helpers for voice clips stored as rootPath/audio/record/<name>.wav and
 * rootPath/audio/download/<name>.wav, plus stream copying and folder deletion. Copying writes the
 * target through writeStreamTo and removes the source only after that write succeeds, so a copy
 * acts as a move.
 */
package gsdk.impl.asr.DEFAULT;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class VoiceFileUtils {

    private static final String TAG = VoiceFileUtils.class.getSimpleName();

    private VoiceFileUtils() {
        // no instance
    }

    /**
     * Returns the record folder's absolute path even when mkdirs fails, since mkdirs reports
     * failure by returning false rather than throwing.
     */
    public static String ensureRecordDir(String rootPath) {
        File recordDir = new File(rootPath + "/audio/record/");
        if (!recordDir.exists()) {
            try {
                recordDir.mkdirs();
            } catch (Exception e) {
                Timber.tag(TAG).e(e.toString());
            }
        }
        return recordDir.getAbsolutePath();
    }

    public static String getDownloadDir(String rootPath) {
        return rootPath + "/audio/download/";
    }

    public static File getDownloadFile(String rootPath, String name) {
        // For example, root "/data/v" and name "a1" give "/data/v/audio/download/a1.wav"; the name
        // must not carry the extension.
        return new File(rootPath + "/audio/download/" + name + ".wav");
    }

    public static File getRecordFile(String rootPath, String name) {
        return new File(rootPath + "/audio/record/" + name + ".wav");
    }

    public static boolean ensureDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        // An existing path that is not a folder gives false rather than being replaced.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static void copyFile(File fromFile, File toFile) {
        copyFileInternal(fromFile, toFile);
    }

    public static boolean saveStreamToFile(InputStream inputStream, File targetFile) {
        // Any old target is removed first; if that fails, nothing is written.
        if (targetFile.exists() && !targetFile.delete()) {
            return false;
        }
        if (!ensureDirectory(targetFile.getParentFile())) {
            return false;
        }
        return writeStreamTo(targetFile, inputStream);
    }

    private static void copyFileInternal(File fromFile, File toFile) {
        // Silently does nothing for null files, a missing source, or a source equal to the target.
        if (fromFile == null || toFile == null || fromFile.equals(toFile) || !fromFile.exists()) {
            return;
        }
        if (!fromFile.isFile()) {
            return;
        }
        if (toFile.exists() && !toFile.delete()) {
            return;
        }
        if (!ensureDirectory(toFile.getParentFile())) {
            return;
        }
        try {
            InputStream fis = new FileInputStream(fromFile);
            if (writeStreamTo(toFile, fis)) {
                // The source is removed only after a full write, so a failed copy leaves it in
                // place.
                deleteFile(fromFile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        // A plain file here returns false without being deleted.
        if (!file.isDirectory()) {
            return false;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return file.delete();
        }
        // Stops at the first entry that can't be removed, leaving the rest and the folder; entries
        // that are neither file nor folder are skipped.
        for (File child : files) {
            if (child.isFile()) {
                if (!child.delete()) {
                    return false;
                }
            } else if (child.isDirectory()) {
                if (!deleteRecursively(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static void deleteFile(File file) {
        if (file != null) {
            if (file.exists()) {
                // Folders are left untouched and the delete result is ignored.
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    private static boolean writeStreamTo(File dest, InputStream reader) {
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(dest));
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[8 * 1024];
            int c;
            while ((c = reader.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, c);
            }
            // Closing inside the try lets a failed flush return false; the finally block then
            // closes both streams, the reader included, whatever happens.
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
            closeQuietly(out);
        }
        return false;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
