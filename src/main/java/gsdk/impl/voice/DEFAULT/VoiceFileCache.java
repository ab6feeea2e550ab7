/*
 * Finds voice files under storePath, preferring the download copy over the record copy. It also
 * deletes download-directory entries that are older than the configured expiry. Construction takes
 * executor 1 from the core service and queues one cleanup pass at once; copying a record file into
 * the download area runs on the same executor.
 */
package gsdk.impl.voice.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.voice.api.VoiceMessageConfig;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class VoiceFileCache {

  private ExecutorService executor;
  private final String storePath;

  public VoiceFileCache(VoiceMessageConfig config) {
    ICoreInternalService coreService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
    if (coreService != null) {
      executor = coreService.getExecutor(1);
    }
    storePath = config.getVoiceStorePath();
    scheduleCleanup(config.getExpireTime(), config.getUnit());
  }

  public boolean hasVoiceFile(String name) {
    File file = VoiceFileUtils.getDownloadFile(storePath, name);
    if (file.exists() && file.isFile()) {
      return true;
    }

    file = VoiceFileUtils.getRecordFile(storePath, name);
    return file.exists() && file.isFile();
  }

  /**
   * Returns the download file when it exists and otherwise the record file, without checking that
   * the record file exists, so callers may need hasVoiceFile first.
   */
  public File getVoiceFile(String name) {
    File file = VoiceFileUtils.getDownloadFile(storePath, name);
    if (file.exists() && file.isFile()) {
      return file;
    }
    return VoiceFileUtils.getRecordFile(storePath, name);
  }

  public void moveVoiceFileAsync(String source, String target) {
    executor.execute(
        () -> moveVoiceFile(source, target)
    );
  }

  /**
   * Passes the record file named source and the download file named target to
   * VoiceFileUtils.copyFile.
   */
  private void moveVoiceFile(String source, String target) {
    File sourceFile = VoiceFileUtils.getRecordFile(storePath, source);
    File targetFile = VoiceFileUtils.getDownloadFile(storePath, target);
    VoiceFileUtils.copyFile(sourceFile, targetFile);
  }

  private void scheduleCleanup(long expireTime, TimeUnit timeUnit) {
    executor.execute(
        () -> cleanExpiredFiles(timeUnit, expireTime)
    );
  }

  private void cleanExpiredFiles(TimeUnit timeUnit, long expireTime) {
    // For example, an expiry of 7 in TimeUnit.DAYS becomes 604,800,000 ms.
    long expiredMillis = timeUnit.toMillis(expireTime);

    // only the download voice directory is cleared
    String downloadDir = VoiceFileUtils.getDownloadDir(storePath);
    deleteExpiredFiles(downloadDir, expiredMillis);
  }


  /**
   * Only the directory's direct children are checked. An expired subdirectory is judged by its own
   * lastModified and deleted whole. A child whose age equals the limit counts as expired, so an
   * expiry of 0 clears every entry.
   */
  private void deleteExpiredFiles(final String dir, long expiredMillis) {
    File file = new File(dir);
    if (!file.exists() || !file.isDirectory()) {
      return;
    }
    // listFiles returns null when the directory cannot be read, and that ends the pass.
    File[] files = file.listFiles();
    if (files == null) {
      return;
    }
    for (File child : files) {
      long elapsedMill = System.currentTimeMillis() - child.lastModified();
      if (elapsedMill >= expiredMillis) {
        // clear file
        if (child.isDirectory()) {
          VoiceFileUtils.deleteRecursively(child);
        } else {
          VoiceFileUtils.deleteFileIfExists(child);
        }
      }
    }
  }
}
