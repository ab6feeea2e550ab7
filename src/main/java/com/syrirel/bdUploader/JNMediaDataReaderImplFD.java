/*
 * Feeds an uploader's media-reader callbacks with the bytes of one file, which is opened lazily.
 * open first tries the path as a regular file through RandomAccessFile. Otherwise it looks up an
 * image with the same display name in MediaStore and reads it through a content-resolver
 * descriptor. read, getValue and close use whichever handle was opened, preferring the descriptor.
 * The cached length doubles as the opened flag, so getValue can open the file itself and a
 * repeated open returns at once.
 */
package com.syrirel.bdUploader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.system.Os;
import android.util.Log;

import com.ss.bduploader.BDMediaDataReader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;

import static android.system.OsConstants.SEEK_END;
import static android.system.OsConstants.SEEK_SET;

public class JNMediaDataReaderImplFD implements BDMediaDataReader {

    private RandomAccessFile mRaf;
    long mFileLength;
    Context Ctx;
    String FilePath;
    FileDescriptor mFD;

    public static final int KeyIsGetFileSize = 0;
    public static final int ReadFileEnd = 0;
    public static final int ReadFileError = -1;

    public JNMediaDataReaderImplFD(Context context,String filepath)
    {
        FilePath = filepath;
        Ctx = context;
    }

    public int open(int keyId) {
        Log.e(JNUploader.TAG, String.format("open:%d", keyId));
        // A positive length means a handle is already open. An empty file leaves the length at 0,
        // so it is opened again on each call.
        if(mFileLength>0)
        {
            return 1;
        }

        try {
            File file = new File(FilePath);
            if(file.exists() && file.isFile())
            {
                // Opened with "r", so read permission alone is enough.
                mRaf = new RandomAccessFile(file,"r");
                mFileLength = file.length();
            }
            else
            {
                Uri uri = AndroidQImage(Ctx, FilePath) ;
                if(uri == null)
                    return -1;
                ParcelFileDescriptor pfd =
                        Ctx.getContentResolver().
                                openFileDescriptor(uri, "r");
                mFD = pfd.getFileDescriptor();
                // The descriptor's size is found by seeking to its end, so read and the CRC pass
                // seek back before reading.
                mFileLength = Os.lseek(mFD,0,SEEK_END);
            }
            return 1;
        }
        catch(Throwable e)
        {

        }
        // Exceptions are swallowed, so a failed open shows up only as -1.
        return -1;
    }

    public int read(int keyId, long offset , byte[] buf , int size) {
        if(mFD == null && mRaf == null)
            return -1;
        // Reading at or past the cached length reports end of file as 0 rather than -1.
        if(offset >= mFileLength)
            return ReadFileEnd;

        int result = -1;
        try
        {
            if(mFD!=null)
            {
                // The descriptor's position is shared, so each read seeks explicitly to the
                // requested offset first.
                Os.lseek(mFD,offset,SEEK_SET);
                result = Os.read(mFD, buf, 0, size);
            }
            else
            {
                mRaf.seek(offset);
                result =  mRaf.read(buf,0,size);
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        Log.e(JNUploader.TAG,String.format("offset:%d,maxSize:%d,result:%d",offset,size,result));
        return result;
    }

    public int close(int keyId) {
        if(mFD!=null)
        {
            try
            {
                Os.close(mFD);
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
        }
        if(mRaf!=null)
        {
            try
            {
                mRaf.close();
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public long getValue(int keyId , int opt) {
        if(mFileLength<=0)
        {
            open(keyId);
        }
        if(opt == KeyIsGetFileSize)
        {
            Log.e(JNUploader.TAG, String.format("getValue: %d", mFileLength));
            return mFileLength;
        }
        else if(opt == 1)//crc32
        {
            // A CRC is computed only for the descriptor path; a file opened by path reports 0.
            if(mRaf!=null)
                return 0;
            return realGetCrc32ByOffset(0, mFileLength);
        }
        return 0;
    }

    private long realGetCrc32ByOffset(long offset,long length) {
        long result = -1;
        CRC32 crc32 = new CRC32();
        try {
            Os.lseek(mFD,offset,SEEK_SET);
            int bufferSize = 2048;
            long readSize = 0;
            byte[] bytes = new byte[bufferSize];
            // Reads fixed 2048-byte blocks and trims the CRC input of the last block to the
            // remaining length. For a 5000-byte file the third pass brings readSize to 6144, so
            // only 2048 - 1144 = 904 bytes are added.
            while (readSize < length) {
                Os.read(mFD, bytes, 0, bufferSize);
                readSize += bufferSize;
                crc32.update(bytes, 0, bufferSize - (int)(Math.max(0, readSize - length)));
            }
            Log.e(JNUploader.TAG, String.format("crc32====%s", crc32.toString()));
            result = crc32.getValue();
            Log.e(JNUploader.TAG, String.format("crc32:%d", result));
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e(JNUploader.TAG, String.format("e.getMessage()====%s", e.getMessage()));
        }
        return result;
    }


    Uri AndroidQImage(Context ctx, String file)
    {
        // Keeps only the text after the last slash to match against DISPLAY_NAME. A path without a
        // slash gives lastIndexOf -1, so the whole string is used.
        String realFilePath = file.substring( file.lastIndexOf("/") + 1, file.length());
        String selection = MediaStore.Images.Media.DISPLAY_NAME + "=?";
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null, selection, new String[]{realFilePath},null);
        Uri uri = null;
        // Takes the first matching row, so duplicate display names resolve to whichever image the
        // query returns first.
        if (null != cursor && cursor.moveToFirst()) {
            @SuppressLint("Range") int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(_id));
            cursor.close();
        }
        if (null == uri) {
            Log.d(JNUploader.TAG, String.format("find uri failed. filePath: %s", file));
        }
        return uri;
    }
}
