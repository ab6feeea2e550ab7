/*
 * Static file-system helpers with no shared state: two recursive deletes, a move by rename with a
 * copy fallback, and recursive copies by File and by path string. They also cover a directory
 * listing sorted by modification time, tree size, directory creation, a walk to the first empty
 * leaf file and a sampled check for zero-filled content. Methods marked @SneakyThrows rethrow
 * checked IO exceptions without declaring them.
 */
package com.bytedance.react.framework.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import lombok.SneakyThrows;

public class FileUtils {

    /**
     * A null or missing path counts as already deleted and returns true.
     */
    public static boolean delete(File path) {
        if (path == null || !path.exists()) {
            return true;
        }
        return deleteTraversals(path);
    }

    /**
     * Deletes children depth first, then the path itself. After the first failing child, the
     * short-circuit on success skips the remaining children and the path is not deleted, so false
     * means part of the tree may remain. A null listFiles result is treated as no children.
     */
    private static boolean deleteTraversals(File path) {
        boolean success = true;
        if (null != path && path.exists()) {
            if (path.isDirectory()) {
                File[] files = path.listFiles();
                if (null != files) {
                    for (File file : files) {
                        if (success && deleteTraversals(file)) {
                            success = true;
                        } else {
                            success = false;
                        }
                    }
                }
            }
            success = success && path.delete();
        }
        return success;
    }

    /**
     * Renames srcPath to destPath/<name>. When the rename fails, as it can across file systems, it
     * copies instead and leaves the source in place. mkdir creates only one level, so the parent
     * of destPath must already exist.
     */
    @SneakyThrows
    public static void move(File srcPath, File destPath) {
        if (!srcPath.exists())
            throw new FileNotFoundException(srcPath.getAbsolutePath());

        destPath.mkdir();

        File dest = new File(destPath, srcPath.getName());
        if (srcPath.renameTo(dest)) {
            return;
        }

        try {
            copy(srcPath, destPath);
        } catch (Exception e) {
            throw new RuntimeException("move file failed：" + e.getMessage(), e);
        }
    }

    /**
     * Places srcPath inside destPath as destPath/<name>, recursing for directories and overwriting
     * an existing file of that name.
     */
    @SneakyThrows
    public static void copy(File srcPath, File destPath) {
        if (!srcPath.exists())
            throw new FileNotFoundException(srcPath.getAbsolutePath());

        //源文件已在目标目录中，取消复制
        if (srcPath.getParent().equals(destPath.getAbsolutePath())) {
            return;
        }

        // Rejects a destination inside the source, which would otherwise recurse forever. Sibling
        // paths such as "/a/b2" for a source of "/a/b" are allowed.
        String srcAbsolute = srcPath.getAbsolutePath();
        String destAbsolute = destPath.getAbsolutePath();
        if (destAbsolute.equals(srcAbsolute) || destAbsolute.startsWith(srcAbsolute + File.separator))
            throw new RuntimeException("copy failed，src:" + srcPath.getAbsolutePath() + " dest:" + destPath.getAbsolutePath());

        destPath.mkdir();

        // copyStream only flushes, so the finally block here is what closes both streams.
        if (srcPath.isFile()) {
            FileInputStream fis = new FileInputStream(srcPath);
            File out_file = new File(destPath, srcPath.getName());
            FileOutputStream fos = new FileOutputStream(out_file);
            try {
                copyStream(fis, fos);
            } finally {
                CloseableUtils.close(fis);
                CloseableUtils.close(fos);
            }
        } else if (srcPath.isDirectory()) {
            File curTarget = new File(destPath, srcPath.getName());
            curTarget.mkdirs();
            // For example, copying /a/b into /c creates /c/b and then copies each child of /a/b
            // into it.
            for (File file : srcPath.listFiles()) {
                copy(file, curTarget);
            }
        }
    }

    /**
     * Copies until end of stream and flushes the buffered output, then returns the number of bytes
     * copied. It closes neither stream, so callers own closing them.
     */
    @SneakyThrows
    public static long copyStream(InputStream input, OutputStream output) {
        BufferedInputStream bufferInput = new BufferedInputStream(input);
        BufferedOutputStream bufferOutput = new BufferedOutputStream(output);
        byte[] data = new byte[1024];
        int count;
        int size = 0;
        while ((count = bufferInput.read(data)) != -1) {
            size += count;
            bufferOutput.write(data, 0, count);
        }
        bufferOutput.flush();
        return size;
    }

    /**
     * 获取目录下所有文件(按时间排序)
     */
    public static List<File> orderByTime(File path) {
        // Returns null rather than an empty list for a null, missing or non-directory path and for
        // an empty or unlistable directory.
        if (path == null || !path.exists() || !path.isDirectory()) {
            return null;
        }
        File[] fs = path.listFiles();
        if (fs == null || fs.length == 0) {
            return null;
        }
        List<File> fileList = Arrays.asList(fs);
        // Each lastModified is read once before sorting, so every comparison sees the same value
        // even if a file changes during the sort.
        final Map<File, Long> lastModifyCache = new HashMap<>();
        for (File file : fileList) {
            lastModifyCache.put(file, file.lastModified());
        }
        // Sorts oldest first. The array-backed list from Arrays.asList can be sorted in place,
        // though it cannot change size.
        Collections.sort(fileList, new Comparator<File>() {
            public int compare(File file1, File file2) {
                if (file1 == null && file2 == null) {
                    return 0;
                }
                if (file1 == null) {
                    return 1;
                }
                if (file2 == null) {
                    return -1;
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    return Long.compare(lastModifyCache.get(file1), lastModifyCache.get(file2));
                } else {
                    long file1LastModified = lastModifyCache.get(file1);
                    long file2LastModified = lastModifyCache.get(file2);
                    if (file1LastModified < file2LastModified) {
                        return -1;
                    } else if (file1LastModified > file2LastModified) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        });
        return fileList;
    }

    /**
     * 递归删除文件夹以及目录下的文件
     */
    public static boolean deleteDir(File dir) {

        // Stops at the first child it cannot delete and returns false, leaving the rest. A path
        // that does not exist returns false from delete.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPath String 原文件路径 如：c:/fqf
     * @param newPath String 复制后路径 如：f:/fqf/ff
     */
    public static void copyFolder(String oldPath, String newPath) {
        // Unlike copy(File, File), this copies the contents of oldPath into newPath rather than
        // oldPath itself. Any failure is rethrown as a RuntimeException, and files already copied
        // are left in place.
        try {
            (new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹
            File a = new File(oldPath);
            String[] file = a.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                //判断源路径是否以File.separator结尾，避免拼接出多余的分隔符
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    FileOutputStream output = new FileOutputStream(newPath + "/" +
                            (temp.getName()));
                    byte[] b = new byte[1024 * 64];
                    int len;
                    while ((len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
                if (temp.isDirectory()) {//如果是子目录，递归调用
                    copyFolder(oldPath + "/" + file[i], newPath + "/" +
                            file[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("copy folder failed：" + e.getMessage(), e);
        }
    }

    /**
     * 剪切文件夹
     *
     * @param oldPath 原文件路径 如：c:/fqf
     * @param newPath 复制后路径 如：f:/fqf/ff
     */
    public static void moveFolder(String oldPath, String newPath) {
        // A failed copy throws from copyFolder, so the source is deleted only after a whole copy.
        copyFolder(oldPath, newPath);
        deleteDir(new File(oldPath));
    }

    /**
     * Follows the first entry listFiles returns at each level down to a file, and returns that
     * file's absolute path only if it is empty. For example, app/ch/marker with zero bytes gives
     * the path of marker, while a non-empty file, an empty directory or a missing path gives null.
     */
    public static String listChannelFile(File appFile) {
        if (appFile != null) {
            if (appFile.exists()) {
                if (appFile.isDirectory()) {
                    File[] files = appFile.listFiles();
                    if (files != null && files.length > 0)
                        return listChannelFile(files[0]);
                    else if (files != null) {
                        return null;
                    } else {
                        return null;
                    }
                } else {
                    if (appFile.length() == 0) {
                        return appFile.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sums file lengths over the whole tree. A missing path or an unlistable directory counts as
     * 0.
     */
    public static long getTotalSizeOfFiles(File file) {
        if (file.isFile())
            return file.length();

        File[] subFiles = file.listFiles();

        long total = 0;
        if (subFiles != null) {
            for (File subFile : subFiles) {
                total += getTotalSizeOfFiles(subFile);
            }
        }
        return total;
    }

    /**
     * Does nothing if the directory already exists, and throws if the path is a file or if mkdirs
     * fails.
     */
    public static void createDir(File dir) {
        if (dir.exists()) {
            if (dir.isFile())
                throw new RuntimeException("create dir failed: path is a file");
        } else {
            if (!dir.mkdirs()) {
                throw new RuntimeException("create dir failed: " + dir.getPath());
            }
        }
    }

    /**
     * 随机检查文件内容是否损坏，选取文件内容的5个位置读取最多1024字节，若均为0则认为文件内容损坏
     */
    public static boolean checkFileContentBroken(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        long fileLength = file.length();
        if (fileLength <= 0) {
            return false;
        }
        // blockSize is quartered until it fits in one quarter of the file. For 2000 bytes,
        // partSize is 500 and blockSize drops from 1024 to 256. Files shorter than 4 bytes end
        // with blockSize 0 and are never reported broken.
        int blockSize = 1024;
        long partSize = fileLength / 4;
        while (blockSize > partSize) {
            blockSize = blockSize / 4;
        }
        if (blockSize == 0) {
            return false;
        }
        byte[] zeroBytes = new byte[blockSize];
        byte[] readBytes = new byte[blockSize];
        // Five sample starts, one per quarter plus one near the end; for 2000 bytes they are 0,
        // 500, 1000, 1500 and 1743.
        long[] checkOffSet = new long[]{0, partSize, 2 * partSize, 3 * partSize, fileLength - 1 - blockSize};
        // The fixed seed makes the sample positions repeatable for a given file length.
        Random randomNumber = new Random(1);
        int randomMax;
        if (partSize < Integer.MAX_VALUE) {
            randomMax = (int) partSize;
        } else {
            randomMax = Integer.MAX_VALUE;
        }
        if (randomMax <= 0) {
            return false;
        }
        RandomAccessFile randomAccessFile = null;
        int successReadCount;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            successReadCount = 0;
            for (int i = 0; i < checkOffSet.length; i++) {
                int randomAdder = randomNumber.nextInt(randomMax);
                // The last sample moves backwards by the random amount when its offset is larger
                // than that amount; otherwise it stays where it is.
                if (i == checkOffSet.length - 1) {
                    if (checkOffSet[i] > randomAdder) {
                        randomAdder = -randomAdder;
                    } else {
                        randomAdder = 0;
                    }
                }
                long position = checkOffSet[i] + randomAdder;
                // Each position is clamped into 0..fileLength-blockSize-1, so the read stays
                // inside the file.
                if (position < 0) {
                    position = 0;
                } else if (position > fileLength - blockSize - 1) {
                    position = fileLength - blockSize - 1;
                }
                checkOffSet[i] = position;
                randomAccessFile.seek(position);
                randomAccessFile.read(readBytes);
                if (Arrays.equals(readBytes, zeroBytes)) {
                    successReadCount++;
                }
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
        }
        // The file is reported broken only when all five samples read as zeros. Missing, empty and
        // unreadable files return false.
        if (successReadCount == checkOffSet.length) {
            return true;
        } else {
            return false;
        }
    }
}
