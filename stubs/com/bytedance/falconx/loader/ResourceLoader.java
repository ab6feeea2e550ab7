/*
 * Stand-in for FalconX's resource loader (com.bytedance.falconx.loader, outside code): reads the
 * files of the downloaded resource channels, laid out as <root>/<access key>/<channel>/<version>/..
 * (the newest version folder counts; a channel without version folders is read as it is).
 */
package com.bytedance.falconx.loader;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResourceLoader {
    private final File keyDir;

    public ResourceLoader(Context context, String accessKey, File rootDir) {
        this.keyDir = new File(rootDir, accessKey);
    }

    /**
     * path is "<channel>/<file path in the channel>".
     */
    private File file(String path) {
        int slash = path.indexOf('/');
        String channel = slash < 0 ? path : path.substring(0, slash);
        String rest = slash < 0 ? "" : path.substring(slash + 1);
        long version = newest(new File(keyDir, channel));
        File channelDir = new File(keyDir, channel);
        return new File(version > 0 ? new File(channelDir, String.valueOf(version)) : channelDir, rest);
    }

    private static long newest(File channelDir) {
        long newest = 0;
        File[] dirs = channelDir.listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                try {
                    newest = Math.max(newest, Long.parseLong(dir.getName()));
                } catch (NumberFormatException ignored) {
                    // not a version folder
                }
            }
        }
        return newest;
    }

    public boolean exists(String path) {
        return file(path).exists();
    }

    public InputStream openInputStream(String path) throws FileNotFoundException {
        return new FileInputStream(file(path));
    }

    public InputStream getInputStream(String path) throws FileNotFoundException {
        return openInputStream(path);
    }

    /**
     * The newest version of each channel that has version folders.
     */
    public Map<String, Long> getChannelVersions() {
        Map<String, Long> versions = new HashMap<>();
        File[] channels = keyDir.listFiles();
        if (channels != null) {
            for (File channel : channels) {
                long version = newest(channel);
                if (version > 0) {
                    versions.put(channel.getName(), version);
                }
            }
        }
        return versions;
    }

    public void release() {
        // nothing held open
    }
}
