/*
 * Serves files from the "res" folder under the root directory. openStream canonicalizes the joined
 * path and refuses any result outside the root. Checked IO errors leave both hooks unchecked.
 */
package com.bytedance.geckox.loader.fileloader;

import com.bytedance.geckox.logger.GeckoLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class NormalFileLoader extends BaseFileLoader {

    public NormalFileLoader(File file) {
        super(file);
    }

    @Override
    protected InputStream openStream(File file, String path) {
        try {
            // Example: root /data/pkg and path "a/b.js" give /data/pkg/res/a/b.js.
            File f = new File(file, "res" + File.separator + path);
            // Prevent path traversal
            if (!f.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                throw new IOException("file not found");
            }

            GeckoLogger.debug("gecko-debug-tag", "NormalFileLoader, file:", f.getAbsolutePath());

            // Opening the canonical file means symlinks are already resolved. The caller owns the
            // returned stream and must close it.
            return new FileInputStream(f.getCanonicalFile());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    protected boolean exists(File file, String path) {
        // Joins the path the same way as openStream but checks it without canonicalizing it.
        File f = new File(file, "res" + File.separator + path);
        return f.exists();
    }

    // Rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
