/*
 * Keeps recorded and downloaded voice clips under one store path, looks them up by voice id, moves
 * recordings into the download area, and deletes old downloads once per construction. The
 * constructor takes an executor from the main service and at once queues the expiry cleanup on it.
 * The move in cacheVoice runs on the same executor.
 */
package gsdk.impl.asr.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class VoiceFileStore {

    private final String storePath;
    /**
     * Stays null when no main service is registered; both background tasks here go through it.
     */
    private ExecutorService executor;

    public VoiceFileStore(VoiceMessageConfig config) {
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainService != null) {
            this.executor = mainService.getExecutor(1);
        }
        this.storePath = config.getVoiceStorePath();
        // Runs after the executor is set, since the cleanup is queued on it.
        scheduleExpireCleanup(config.getExpireTime(), config.getUnit());
    }

    /**
     * Download copies are checked before recordings, and only plain files count.
     */
    public boolean hasVoice(String voiceId) {
        File downloadFile = VoiceFileUtils.getDownloadFile(storePath, voiceId);
        if (downloadFile.exists() && downloadFile.isFile()) {
            return true;
        }
        File recordFile = VoiceFileUtils.getRecordFile(storePath, voiceId);
        return recordFile.exists() && recordFile.isFile();
    }

    public File getVoiceFile(String voiceId) {
        File downloadFile = VoiceFileUtils.getDownloadFile(storePath, voiceId);
        if (downloadFile.exists() && downloadFile.isFile()) {
            return downloadFile;
        }
        // Falls back to the record path even when that file is absent, so the result may not
        // exist; hasVoice tells which case holds.
        return VoiceFileUtils.getRecordFile(storePath, voiceId);
    }

    /**
     * Runs off the calling thread. The copy goes through VoiceFileUtils.copyFile, which removes the
     * record file once the write succeeds, so this moves the file rather than copying it.
     */
    public void cacheVoice(String recordVoiceId, String voiceId) {
        executor.execute(() -> copyRecordToDownload(recordVoiceId, voiceId));
    }

    private void copyRecordToDownload(String recordVoiceId, String voiceId) {
        File recordFile = VoiceFileUtils.getRecordFile(storePath, recordVoiceId);
        File download = VoiceFileUtils.getDownloadFile(storePath, voiceId);
        VoiceFileUtils.copyFile(recordFile, download);
    }

    private void scheduleExpireCleanup(long time, TimeUnit unit) {
        executor.execute(() -> cleanExpired(unit, time));
    }

    private void cleanExpired(TimeUnit unit, long time) {
        // The expiry length in milliseconds, e.g. 7 DAYS gives 604800000.
        long expireThreshold = unit.toMillis(time);
        String downloadDir = VoiceFileUtils.getDownloadDir(storePath);
        // Only the download folder ages out; recordings are left alone.
        deleteOlderThan(downloadDir, expireThreshold);
    }

    private void deleteOlderThan(String dirPath, long threshold) {
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Age is measured from each entry's last change; lastModified returns 0 when it can't
            // be read, so such entries count as very old and are deleted.
            long age = System.currentTimeMillis() - child.lastModified();
            if (age < threshold) {
                continue;
            }
            // deleteRecursively returns false for plain files, so files take the other branch.
            if (child.isDirectory()) {
                VoiceFileUtils.deleteRecursively(child);
            } else {
                VoiceFileUtils.deleteFile(child);
            }
        }
    }
}
