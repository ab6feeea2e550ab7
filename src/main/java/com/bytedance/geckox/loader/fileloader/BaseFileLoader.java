/*
 * Binds one root directory, fixed at construction, to every lookup: the public final methods pass
 * it to the subclass hooks, so callers supply only a relative path.
 */
package com.bytedance.geckox.loader.fileloader;

import java.io.File;
import java.io.InputStream;

public abstract class BaseFileLoader {
    private File file;

    public BaseFileLoader(File file) {
        this.file = file;
    }

    public final InputStream openStream(String path) {
        return openStream(file, path);
    }

    protected abstract InputStream openStream(File file, String path);

    public final boolean exists(String path) {
        return exists(file, path);
    }

    protected abstract boolean exists(File file, String path);

}
