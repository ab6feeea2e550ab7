/*
 * Adapts one local file at a fixed path to the uploader's TTMediaDataReader, ignoring every
 * fileIndex argument. open creates a read-only RandomAccessFile and caches its length. read seeks
 * and reads into the caller's buffer. getValue reports the length for key 0 and opens the file on
 * demand. close releases the handle and resets the length so that a later open starts over.
 */
package gsdk.impl.asr.DEFAULT;

import com.ss.ttuploader.TTMediaDataReader;

import java.io.File;
import java.io.RandomAccessFile;

import timber.log.Timber;

public class FileMediaDataReader implements TTMediaDataReader{

    private final String path;
    private RandomAccessFile accessFile;
    private long fileLength;

    public FileMediaDataReader(String path) {
        this.path = path;
    }

    @Override
    public int open(int fileIndex) {
        // A positive cached length counts as already open. An empty file leaves the length at 0,
        // so open runs again on each call.
        if (this.fileLength > 0) {
            return 1;
        } else {
            File file = new File(this.path);
            if (file.exists() && file.isFile()) {
                try {
                    this.accessFile = new RandomAccessFile(file, "r");
                } catch (Throwable e) {
                    this.accessFile = null;
                    return -1;
                }

                this.fileLength = file.length();
                return 1;
            } else {
                return -1;
            }
        }
    }

    @Override
    public int read(int fileIndex, long offset, byte[] bytes, int size) {
        // Returns -1 before a successful open and 0 once offset reaches the length, for example
        // offset 100 on a 100-byte file. Otherwise it returns the byte count read.
        return this.accessFile == null ? -1 :
                (offset >= this.fileLength ? 0 : this.readImpl(offset, bytes, size));
    }

    private int readImpl(long pos, byte[] data, int length) {
        try {
            this.accessFile.seek(pos);
            // RandomAccessFile.read may return fewer than length bytes, or -1 at end of file.
            return this.accessFile.read(data, 0, length);
        } catch (Throwable e) {
            Timber.tag("MediaUpload").e(e.getLocalizedMessage());
            return -1;
        }
    }

    @Override
    public long getValue(int fileIndex, int key) {
        // Opens on demand so a size query works before open. If opening fails, the length stays 0
        // and key 0 returns 0.
        if (this.fileLength <= 0) {
            this.open(fileIndex);
        }

        // Only key 0 is answered; every other key yields 0.
        if (key == 0) {
            return this.fileLength;
        } else {
            return 0;
        }
    }

    @Override
    public int close(int fileIndex) {
        // Closes the file; a later open reopens it.
        if (this.accessFile != null) {
            try {
                this.accessFile.close();
            } catch (Throwable e) {
                Timber.tag("MediaUpload").e(e.getLocalizedMessage());
            }
            this.accessFile = null;
        }
        this.fileLength = 0;
        return 0;
    }
}
