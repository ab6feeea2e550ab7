/*
 * Chooses the activity host and its sandbox host by region: the US pair when I18nUtils.isAmerica()
 * is true, and the global pair otherwise.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.sdk.module.utils.I18nUtils;

public class ActHostUrls {

  /** 外部域名 */
  public static String getActHost() {
    if (I18nUtils.isAmerica()) {
      return "https://act.us-service.example";
    } else {
      return "https://act.global-service.example";
    }
  }

  /** 沙盒域名 */
  public static String getSandboxHost() {
    if (I18nUtils.isAmerica()) {
      return "https://act-sandbox.us-service.example";
    } else {
      return "https://act-sandbox.sandbox-cloud.example";
    }
  }
}
