/*
 * Reads app configuration into static fields when an instance is built. It takes manifest metadata
 * values and a marker file name that begins with "bst_". That name is looked for first in the
 * app's external files directory, then among the APK's META-INF entries. The name is split on "_"
 * to get the sdkVersion, a fallback channel and a fallback campaign id. The channel tries two
 * attribution SDKs first, then a promotion id from CoreManager for two specific tags, and only
 * then the file name.
 */
package app.tracking;

import app.core.CoreManager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BstConfig {
    private static String TAG = "BstConfig";
    public static String appId;
    public static String bstFileName;
    public static String bstInfo;
    public static String channel;
    public static String clientKey;
    public static String campaignId;
    public static String domain;
    public static String sdkVersion;
    public static int qqId;
    public static String wechatId;
    public static String promoteId = "";

    /**
     * Returns the first match and also stores it in bstFileName; the external directory wins over
     * the APK. In the APK, the first entry whose path contains "META-INF/bst_" is used with that
     * prefix cut to "bst_", so "META-INF/bst_v_ch_cmp" becomes "bst_v_ch_cmp". No match, or an
     * IOException, gives "".
     */
    public static String findBstFileInApk(Context context) {
        ZipFile zipFile;
        bstFileName = findBstFileInExternal(context);
        if (!TextUtils.isEmpty(bstFileName)) {
            return bstFileName;
        }
        try {
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (true) {
                    if (!entries.hasMoreElements()) {
                        break;
                    }
                    String name = entries.nextElement().getName();
                    if (name.contains("META-INF/bst_")) {
                        String replaceAll = name.replaceAll("META-INF/bst_", "bst_");
                        bstFileName = replaceAll;
                        try {
                            zipFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return replaceAll;
                    }
                }
                zipFile.close();
            } catch (Throwable th) {
                try {
                    zipFile.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                throw th;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the first regular file in getExternalFilesDir(null) whose name starts with "bst_",
     * and prints each file name it checks to stdout. The scan follows listFiles order. Any
     * exception, including one from a null directory, gives "".
     */
    public static String findBstFileInExternal(Context context) {
        try {
            String dir = context.getExternalFilesDir(null).toString();
            File[] listFiles = new File(dir).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (file.isFile()) {
                        System.out.println(file.getName());
                        if (file.getName().startsWith("bst_")) {
                            return file.getName();
                        }
                    }
                }
            }
            return "";
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Ignores the context and returns the static field, so the value only means something after
     * findBstFileInApk has run.
     */
    public static String getBstFileName(Context context) {
        return bstFileName;
    }

    /**
     * Missing metadata yields -1; a missing key yields Bundle's default of 0.
     */
    public static int readMetaInt(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(key);
        } catch (Exception e) {
            BstLog.logError(TAG, "getMeta error=" + e);
            return -1;
        }
    }

    /**
     * Tries sources in a fixed priority order; Class.forName makes a missing SDK throw and fall
     * through, as does a null or empty result. For the tags "douyinxsb" or "Baidu", returns
     * promoteId, filling it from CoreManager only while it is still empty, so the result can be
     * "". Otherwise takes the third "_" token: "bst_v_ch_cmp" gives "ch", and fewer than three
     * tokens give "".
     */
    public static String resolveChannel(Context context) {
        try {
            Class.forName("com.kwai.monitor.payload.TurboHelper");
            String turboChannel = TurboHelper.getChannel(context);
            if (turboChannel != null && !"".equals(turboChannel)) {
                return turboChannel;
            }
        } catch (Exception unused) {
        }
        try {
            Class.forName("com.bytedance.hume.readapk.HumeSDK");
            String humeChannel = HumeSDK.getChannel(context);
            if (humeChannel != null && !"".equals(humeChannel)) {
                return humeChannel;
            }
        } catch (Exception unused2) {
        }
        try {
            String promotionTag = CoreManager.getInstance().getPromotionTag();
            BstLog.logError(TAG, "getPromotionId - tag:" + promotionTag);
            if (promotionTag != null && (TextUtils.equals(promotionTag, "douyinxsb") || TextUtils.equals(promotionTag, "Baidu"))) {
                String promotionId = CoreManager.getInstance().getPromotionId();
                BstLog.logError(TAG, "getPromotionId - id:" + promotionId + " -- promoteId:" + promoteId);
                if (TextUtils.isEmpty(promoteId) && !TextUtils.isEmpty(promotionId)) {
                    promoteId = promotionId;
                }
                return promoteId;
            }
        } catch (Exception unused3) {
        }
        String[] split = bstInfo.split("_");
        return split.length >= 3 ? split[2] : "";
    }

    /**
     * Uses the campaign id from CoreManager when it is non-empty, otherwise the fourth "_" token,
     * so "bst_v_ch_cmp" gives "cmp".
     */
    public static String resolveCampaignId() {
        String configuredCampaignId = CoreManager.getInstance().getCampaignId();
        if (!TextUtils.isEmpty(configuredCampaignId)) {
            return configuredCampaignId;
        }
        String[] split = bstInfo.split("_");
        return split.length >= 4 ? split[3] : "";
    }

    /**
     * Second "_" token, so "bst_v_ch" gives "v"; fewer than two tokens give "".
     */
    public static String parseSdkVersion() {
        String[] split = bstInfo.split("_");
        return split.length >= 2 ? split[1] : "";
    }

    /**
     * Fills the shared static fields, and each new instance overwrites them all. bstInfo must be
     * set before parseSdkVersion, resolveChannel and resolveCampaignId run, because each of them
     * splits it.
     */
    public BstConfig(Context context) {
        appId = readMetaString(context, "app_id");
        clientKey = readMetaString(context, "client_key");
        domain = readMetaString(context, "domain");
        bstFileName = findBstFileInApk(context);
        bstInfo = getBstFileName(context);
        sdkVersion = parseSdkVersion();
        channel = resolveChannel(context);
        campaignId = resolveCampaignId();
        qqId = readMetaInt(context, "QQ");
        wechatId = readMetaString(context, "WeChat");
    }

    /**
     * Any failure, such as a missing metadata bundle or key leading to a null toString, is logged
     * and gives "". Values that are not strings come back through toString, so an integer 5 gives
     * "5".
     */
    public static String readMetaString(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key).toString();
        } catch (Exception e) {
            BstLog.logError(TAG, "getMeta error=" + e);
            return "";
        }
    }
}
