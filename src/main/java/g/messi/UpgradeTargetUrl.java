/*
 * Holds the package-private store deep link that UpgradeProxy opens.
 */
package g.messi;

public class UpgradeTargetUrl {
    static String TARGET_URL = "tapglobal://taptap.tw/app?app_id=YOUR_APP_ID&auto_download=yes";
}
