/*
 * Asks the v4 package endpoint which channel versions each access key should use, then passes the
 * returned package list down the pipeline. init must run first: it unpacks seven positional
 * arguments and wraps the HTTP call in a statistics policy and a retry policy. runCheckUpdate
 * drives the flow. requestPackages posts local versions, parses the reply, runs server clean
 * strategies and attaches local versions. checkRollbacks then removes version folders newer than a
 * lower server version, and after later stages finish, cleanChannelDirs cleans each returned
 * channel. One CheckUpdateStatistic object is filled in across these steps and reported on success
 * and on each failure path.
 */
package com.bytedance.geckox.interceptors;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.clean.ChannelCleaner;
import com.bytedance.geckox.clean.CleanManager;
import com.bytedance.geckox.gson.GsonManager;
import com.bytedance.geckox.listener.CrossProcessMonitorMethod;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.CombineComponentModel;
import com.bytedance.geckox.model.Common;
import com.bytedance.geckox.model.Response;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.net.HttpResponse;
import com.bytedance.geckox.policy.request.RequestPolicyChain;
import com.bytedance.geckox.policy.request.RequestRetryPolicy;
import com.bytedance.geckox.policy.request.RequestStatisticPolicy;
import com.bytedance.geckox.policy.v4.model.V4RequestModel;
import com.bytedance.geckox.statistic.StatisticReporter;
import com.bytedance.geckox.statistic.model.CheckUpdateStatistic;
import com.bytedance.geckox.utils.AppUtils;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.geckox.utils.GeckoUtils;
import com.bytedance.geckox.utils.NetworkUtils;
import com.bytedance.geckox.utils.ThreadPoolUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;
import com.bytedance.pipeline.ResponseCallback;
import com.bytedance.pipeline.exception.DataParseException;
import com.bytedance.pipeline.exception.RequestException;
import com.bytedance.pipeline.exception.ResponseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class V4CheckUpdateInterceptor extends Interceptor {

  private GeckoConfig geckoClient;
  /**
   * Access key to its local root directories; rollbacks and the server's universal clean
   * strategies walk these.
   */
  private Map<String, List<String>> accessDirs;
  /**
   * Looked up through GeckoUtils.getRootDir by access key, group and channel to find where a
   * channel is cleaned.
   */
  private Map<String, String> accessRootDirs;
  /**
   * Per access key deployment and optional custom data sent in the request body; also the source
   * of the access key string given to the retry policy.
   */
  private Map<String, V4RequestModel> requestModels;
  private CrossProcessMonitorMethod updateListener;
  private OptionCheckUpdateParams checkUpdateParams;
  /**
   * Optional; receives the check-update part of the server's global config.
   */
  private ResponseCallback responseCallback;
  //总的更新监控
  private CheckUpdateStatistic statistic = new CheckUpdateStatistic();
  /**
   * Read from pipeline data "req_type"; sent in the request meta and the statistic, and a value of
   * 2 sets the retry policy's first flag.
   */
  private int requestType;
  /**
   * Notified of start, success or failure around the POST.
   */
  private RequestPolicyChain requestMonitor;

  @Override
  public Object intercept(Chain interceptor, Object input) {
    // Input must be the map of access key to (channel, local version) pairs; the cast is
    // unchecked.
    return runCheckUpdate(interceptor, (Map) input);
  }

  @Override
  protected void init(Object... objs) {
    super.init(objs);
    // Arguments are positional, so a different order or a shorter array fails here with a
    // ClassCastException or ArrayIndexOutOfBoundsException.
    this.geckoClient = (GeckoConfig) objs[0];
    this.accessDirs = (Map<String, List<String>>) objs[1];
    this.accessRootDirs = (Map<String, String>) objs[2];
    this.requestModels = (Map<String, V4RequestModel>) objs[3];
    this.updateListener = (CrossProcessMonitorMethod) objs[4];
    this.checkUpdateParams = (OptionCheckUpdateParams) objs[5];
    this.responseCallback = (ResponseCallback) objs[6];
    // Unboxing the stored value throws NullPointerException if "req_type" is absent.
    this.requestType = (int) getPipelineData().get("req_type");
    String accessKey = GeckoUtils.getAccessKeys(requestModels);
    // Both policies share the statistic object, so request timing and outcome land in the same
    // report.
    this.requestMonitor = new RequestPolicyChain()
        .addPolicy(new RequestStatisticPolicy(requestType, statistic))
        .addPolicy(new RequestRetryPolicy(requestType == 2, checkUpdateParams.isEnableRetry(), accessKey,
            new RetryCallback(geckoClient.getMonitor(), getPipelineData())));
  }

  //核心更新方法
  public Object runCheckUpdate(
      Chain<List<UpdatePackage>> interceptor,
      Map<String, List<Pair<String, Long>>> localChannelVersionMap) {
    GeckoLogger.debug("gecko-debug-tag", "start get server channel version[v4]... local channel version:", localChannelVersionMap);

    // Records the API version on the chain for later stages.
    interceptor.setParam("api_version", "v4");

    List<UpdatePackage> updatePackages = requestPackages(localChannelVersionMap);
    if (updatePackages == null) {
      return null;
    }

    // Success is reported here before rollback and later stages; each failure path in
    // requestPackages reports before it throws.
    StatisticReporter.report(geckoClient, statistic);

    // Runs before proceeding so folders newer than a server rollback are already renamed away when
    // later stages see the packages.
    checkRollbacks(updatePackages);

    // Exceptions from downstream stages are logged and swallowed, and the method then returns
    // null.
    try {
      return interceptor.proceed(updatePackages);

    } catch (Throwable e) {
      GeckoLogger.error("gecko-debug-tag", "filterChannel:", e);

    } finally {
      GeckoLogger.debug("gecko-debug-tag", "all channel update finished");

      // In finally so channel folders are cleaned even when a downstream stage throws.
      cleanChannelDirs(updatePackages);
    }
    return null;
  }

  /**
   * Resolves root/accessKey/channel for each package and hands it to ChannelCleaner. Packages with
   * no root are skipped, as are channels whose path does not resolve strictly inside the access
   * key folder. For example, an empty channel resolves to the access key folder itself and is
   * skipped.
   */
  private void cleanChannelDirs(List<UpdatePackage> updatePackages) {
    if (updatePackages == null || updatePackages.isEmpty()) {
      return;
    }
    for (UpdatePackage updatePackage : updatePackages) {
      String accessKey = updatePackage.getAccessKey();
      String bid = updatePackage.getGroupName();
      String channel = updatePackage.getChannel();

      String rootDir = GeckoUtils.getRootDir(accessRootDirs, accessKey, bid, channel);
      if (TextUtils.isEmpty(rootDir)) {
        continue;
      }

      File accessKeyDir = new File(rootDir, accessKey);
      File channelDir = new File(accessKeyDir, updatePackage.getChannel());
      if (!isWithinDir(accessKeyDir, channelDir)) {
        continue;
      }
      String channelDirPath = channelDir.getAbsolutePath();
      ChannelCleaner.clean(channelDirPath);
    }
  }

  /**
   * 服务端返回的版本低于本地版本时，回滚该渠道
   */
  private void checkRollbacks(List<UpdatePackage> updatePackages) {
    // Only a strictly lower server version triggers rollback: local 5 with server 3 rolls back,
    // while server 5 or 7 does not.
    for (UpdatePackage updatePackage : updatePackages) {
      long oldVersion = updatePackage.getLocalVersion();
      long newVersion = updatePackage.getVersion();

      //回退检测
      if (newVersion >= oldVersion) {
        continue;
      }

      //服务器返回了更小的版本，触发回滚操作
      rollbackPackage(updatePackage, oldVersion, newVersion);
    }
  }

  // 这里实现版本回退功能
  private void rollbackPackage(UpdatePackage updatePackage, long oldVersion, final long newVersion) {
    GeckoLogger.debug("gecko-debug-tag", updatePackage.getChannel(), "rollback：", oldVersion, "->", newVersion);

    String accessKey = updatePackage.getAccessKey();
    List<String> accessDirs = this.accessDirs.get(accessKey);

    for (String accessDir : accessDirs) {
      File channelDir = new File(accessDir, accessKey + File.separator + updatePackage.getChannel());
      if (!isWithinDir(new File(accessDir, accessKey), channelDir)) {
        continue;
      }
      File[] versionDirs = channelDir.listFiles(new FileFilter() {
        @Override
        public boolean accept(File pathname) {
          //只取文件夹（版本）
          return pathname.isDirectory();
        }
      });
      // Skips an access dir with no version folders; later dirs for the same key are still
      // checked.
      if (versionDirs == null || versionDirs.length == 0) {
        continue;
      }
      for (final File versionDir : versionDirs) {
        try {
          long version = Long.parseLong(versionDir.getName());
          if (version <= newVersion) {
            continue;
          }
        } catch (Exception e) {
          //当前目录非版本目录。
          continue;
        }

        //标记待删除的版本
        final File pendingFile = new File(versionDir.getParent(), versionDir.getName() + "--pending-delete");
        // Renaming first takes the folder off its version name at once, so the slow recursive
        // delete can run asynchronously.
        versionDir.renameTo(pendingFile);
        ThreadPoolUtils.getExecutor().execute(new Runnable() {
          @Override
          public void run() {
            FileUtils.delete(pendingFile);
          }
        });
      }

    }
  }

  /**
   * Canonical paths resolve ".." and symlinks before comparing. The trailing separator requires
   * the file to be strictly inside baseDir, so baseDir itself and siblings such as "abc" beside
   * "ab" fail. An IOException counts as outside.
   */
  private static boolean isWithinDir(File baseDir, File file) {
    try {
      String basePath = baseDir.getCanonicalPath();
      String filePath = file.getCanonicalPath();
      return filePath.startsWith(basePath + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Lets the IOException be rethrown unchanged without a throws clause.
   */
  @SneakyThrows
  private List<UpdatePackage> requestPackages(Map<String, List<Pair<String, Long>>> localChannelVersionMap) {

    String url = "https://" + geckoClient.getHost() + "/gecko/server/v4/package";
    String strBody;
    try {
      // Statistic fields are set before the request so failure reports still carry them.
      statistic.networkType = NetworkUtils.getNetworkType(geckoClient.getContext());

      statistic.requestType = requestType;
      statistic.apiVersion = "v4";
      String body = buildRequestBody(localChannelVersionMap);

      requestMonitor.onRequestStart();

      HttpResponse response = geckoClient.getNetWork().doPost(url, body);

      statistic.httpCode = response.code;
      statistic.errorMsg = response.msg;
      statistic.responseHeaders = CheckUpdateStatistic.formatHeaders(response.headers);

      // NetworkErrorException is not an IOException, so it falls to the generic catch below and is
      // wrapped in RequestException. onRequestFailed is called here only, so the failure is
      // signalled once.
      if (response.code != 200) {
        requestMonitor.onRequestFailed();

        throw new NetworkErrorException("net work get failed, code: " + response.code + ", url:" + url);
      }

      requestMonitor.onRequestSuccess();

      strBody = response.body;
      GeckoLogger.debug("gecko-debug-tag", "response:", strBody);
    } catch (IOException e) {
      // Network I/O failures are reported with their message and rethrown as is.
      requestMonitor.onRequestFailed();

      statistic.errorMsg = e.getMessage();
      StatisticReporter.report(geckoClient, statistic);
      throw e;
    } catch (Exception e) {

      StatisticReporter.report(geckoClient, statistic);

      throw new RequestException("request failed：url:" + url + ", caused by:" + e.getMessage(), e);
    }

    Response<CombineComponentModel> response;
    try {
      // The anonymous TypeToken subclass keeps the generic type so Gson can build
      // Response<CombineComponentModel>.
      Type objectType = new TypeToken<Response<CombineComponentModel>>() {
      }.getType();
      response = GsonManager.inst().gson().fromJson(strBody, objectType);
    } catch (Exception e) {
      statistic.errorMsg = "json parse failed：" + e.getMessage();
      StatisticReporter.report(geckoClient, statistic);

      throw new DataParseException("json parse failed：" + strBody + " caused by:" + e.getMessage(), e);
    }

    //处理global配置字段
    if (responseCallback != null) {
      CombineComponentModel data = response.data;
      if (data != null) {
        responseCallback.onCheckUpdateConfig(data.getGlobalConfig().getCheckUpdate());
      }
    }

    if (response.status == 0) {
      if (response.data == null) {

        statistic.errorMsg = "check update error：response.data==null";
        StatisticReporter.report(geckoClient, statistic);
        throw new ResponseException("check update error：response.data==null");
      }

      // Universal clean strategies run on every root of every access key, even when the package
      // list turns out empty.
      for (List<String> value : accessDirs.values()) {
        for (String accessDir : value) {
          CleanManager.executeStrategies(geckoClient.getContext(), response.data.getUniversalStrategies(), new File(accessDir), updateListener);
        }
      }

      List<UpdatePackage> updatePackages = response.data.getPackages();

      // An empty package list means nothing needs updating; an empty list proceeds and local
      // channels stay.
      if (updatePackages == null || updatePackages.isEmpty()) {
        return new ArrayList<>();
      }

      // Each package gets the local version of its channel within its access key; a channel with
      // no local entry gets 0.
      for (UpdatePackage updatePackage : updatePackages) {
        updatePackage.setLocalVersion(getLocalVersion(localChannelVersionMap.get(updatePackage.getAccessKey()), updatePackage.getChannel()));
      }

      return updatePackages;

    } else if (response.status == 2000) {
      CleanManager.cleanAll(geckoClient);

      return new ArrayList<>();

    } else {
      // Any status other than 0 or 2000 is reported and raised as a ResponseException.
      String errorMessage = "check update error，unknow status code，response.status：" + response.status;

      statistic.errorMsg = errorMessage;
      StatisticReporter.report(geckoClient, statistic);

      throw new ResponseException(errorMessage);
    }
  }

  /**
   * Linear search where the first matching channel wins. With pairs ("a",3) and ("b",7), channel
   * "b" gives 7 and "c" gives 0, as does a null list.
   */
  private long getLocalVersion(List<Pair<String, Long>> pairs, String channel) {
    if (pairs == null) {
      return 0;
    }

    for (Pair<String, Long> pair : pairs) {
      if (pair.first.equals(channel)) {
        return pair.second;
      }
    }
    return 0;
  }

  /**
   * 构建检查更新的请求体
   */
  private String buildRequestBody(Map<String, List<Pair<String, Long>>> localChannelVersionMap) {
    CheckRequestBodyModel requestBodyModel = new CheckRequestBodyModel();

    Context context = geckoClient.getContext();
    requestBodyModel.setCommon(
        new Common(
            geckoClient.getAppId(),
            geckoClient.getAppVersion(),
            geckoClient.getDeviceId(),
            AppUtils.getAppName(context),
            NetworkUtils.getNetworkType(context),
            geckoClient.getRegion(),
            geckoClient.getUid()
        )
    );

    Map<String, Object> localWrapper = new HashMap<>();
    for (Map.Entry<String, List<Pair<String, Long>>> entry : localChannelVersionMap.entrySet()) {

      Map<String, CheckRequestBodyModel.LocalChannel> collectionMap = new HashMap<>();
      for (Pair<String, Long> channelVersionPair : entry.getValue()) {
        CheckRequestBodyModel.LocalChannel localChannel = new CheckRequestBodyModel.LocalChannel();
        localChannel.localVersion = channelVersionPair.second;

        collectionMap.put(channelVersionPair.first, localChannel);
      }
      localWrapper.put(entry.getKey(), collectionMap);
    }
    statistic.localInfo = GsonManager.inst().gson().toJson(localWrapper);
    requestBodyModel.setLocal(localWrapper);

    Map<String, Object> deploymentWrapper = new HashMap<>();
    Map<String, Map<String, Object>> customWrapper = new HashMap<>();
    // Every key in requestModels sends a deployment, but a key appears in the custom map only when
    // its custom data is non-null.
    for (String key : requestModels.keySet()) {
      deploymentWrapper.put(key, requestModels.get(key).getDeployment());

      if (requestModels.get(key).getCustom() != null) {
        customWrapper.put(key, requestModels.get(key).getCustom());
      }
    }
    statistic.deploymentInfo = GsonManager.inst().gson().toJson(deploymentWrapper);
    requestBodyModel.setDeployments(deploymentWrapper);
    requestBodyModel.setCustom(customWrapper);

    //请求类型
    requestBodyModel.setRequestMeta(new CheckRequestBodyModel.RequestMeta(requestType));

    return GsonManager.inst().gson().toJson(requestBodyModel);
  }
}
