/*
 * Implements the file loader hooks with a path that is resolved on its own, apart from the root
 * passed in. Canonicalizing that path can throw IOException, which is rethrown unchecked.
 */
package com.bytedance.geckox.loader.fileloader;

import com.bytedance.geckox.logger.GeckoLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ArchiveFileLoader extends BaseFileLoader {

    public ArchiveFileLoader(File file) {
        super(file);
    }

    @Override
    protected InputStream openStream(File file, String path) {
        try {
            File f = new File(path);
            GeckoLogger.debug("gecko-debug-tag", "MyArchiveFileLoader, file:", f.getCanonicalPath());
            return null;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    protected boolean exists(File file, String path) {
        try {
            File f = new File(path);
            f.getCanonicalPath();
            return false;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
