/*
 * Serves a local file to the uploader's TTMediaDataReader callbacks by random access. open creates
 * the read handle and caches the length, and getValue reports that length, opening first if
 * needed. read copies bytes from any offset, and close releases the handle and clears the length
 * so the cycle can start again. The fileIndex argument is ignored, so one instance stands for a
 * single file.
 */
package gsdk.impl.voice.DEFAULT;

import com.ss.ttuploader.TTMediaDataReader;

import java.io.File;
import java.io.RandomAccessFile;

import timber.log.Timber;

public class FileMediaDataReader implements TTMediaDataReader {

    private RandomAccessFile randomAccessFile;

    private long fileLength;
    private final String filePath;

    public FileMediaDataReader(String path){
        this.filePath = path;
    }

    @Override
    public int open(int fileIndex) {

        // A cached length above zero marks the file as already open, so a repeated open succeeds
        // without creating a second handle.
        if (fileLength > 0){
            return 1;
        }

        File file = new File(filePath);
        if (!file.exists() || !file.isFile()){
            return -1;

        }

        try {
            randomAccessFile = new RandomAccessFile(file, "r");
        } catch (Throwable throwable){
            randomAccessFile = null;
            return -1;
        }

        fileLength = file.length();
        return 1;
    }

    @Override
    public int read(int fileIndex, long offset, byte[] bytes, int size) {
        if (randomAccessFile == null){
            return -1;
        }

        // Reading at or past the end reports 0 bytes; otherwise the result is whatever
        // RandomAccessFile.read returns, which may be less than size.
        if (offset >= fileLength){
            return 0;
        }

        try {
            randomAccessFile.seek(offset);
            return randomAccessFile.read(bytes, 0, size);
        } catch (Throwable e){
            Timber.tag("MediaUpload").e(e.getLocalizedMessage());
            return -1;
        }
    }

    @Override
    public long getValue(int fileIndex, int key) {
        if (fileLength <= 0){
            open(fileIndex);
        }

        // key 0 asks for the file size
        if (key == 0){
            return fileLength;
        }
        return 0;
    }

    @Override
    public int close(int fileIndex) {
        // Releases the file handle so a later open starts afresh.
        if (randomAccessFile != null){
            try {
                randomAccessFile.close();
            } catch (Throwable e){
                Timber.tag("MediaUpload").e(e.getLocalizedMessage());
            }
            randomAccessFile = null;
        }
        fileLength = 0;
        return 0;
    }
}
