/*
 * Runs the app start through a bare BaseModule's onCreate. It then checks what that start set up
 * from the manifest meta-data and the bst file: the SDK context, the listed plugins and
 * BstConfig's fields.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import app.tracking.BstConfig;
import com.torrora.android.sdk.SDKImpl;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Read by reflection. The second test sets it to -1 first, so an unchanged -1 there means
     * Baidu did not start.
     */
    private static long baiduAppId() throws Exception {
        return ReflectionHelpers.getStaticField(Class.forName("com.baidu.mobads.action.BaiduAction"), "appId");
    }

    private static void startApp(Application app) {
        // attach does nothing, so only BaseModule's own onCreate work runs.
        new BaseModule() {
            @Override
            public void attach(ModuleHandle handle) {
            }
        }.onCreate(app);
    }

    @Test
    public void appStartGivesTheSdkItsContextRunsPluginsAndReadsTheBstConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // no.such.Plugin names no class, and the later checks show the other plugins still ran.
        Sdk.metaData().putString("plugins", "app.plugins.NoOpAppInit, app.plugins.BaiduSdkInitializer, no.such.Plugin");
        // Stored as an int, yet read back as 1234L.
        Sdk.metaData().putInt("BaiduSdkInitializer.appId", 1234);
        Sdk.metaData().putString("BaiduSdkInitializer.appKey", "key");
        Sdk.metaData().putString("app_id", "app-1");
        Sdk.metaData().putString("client_key", "ck");
        Sdk.metaData().putString("domain", "example.com");
        Sdk.metaData().putInt("QQ", 42);
        Sdk.metaData().putString("KAKAO_APPKEY", "kakao-key");
        // The file name is split on underscores: "bst_1.2_ch7_c9" gives version "1.2", channel
        // "ch7" and campaign "c9", and the whole name becomes bstInfo.
        new File(app.getExternalFilesDir(null), "bst_1.2_ch7_c9").createNewFile();

        startApp(app);

        assertSame(app, SDKImpl.getInstance().getContext());
        assertEquals(1234L, baiduAppId());
        assertEquals("kakao-key", com.kakao.sdk.common.KakaoSdk.INSTANCE.getAppKey());
        assertEquals("app-1", BstConfig.appId);
        assertEquals("ck", BstConfig.clientKey);
        assertEquals("example.com", BstConfig.domain);
        assertEquals("bst_1.2_ch7_c9", BstConfig.bstInfo);
        assertEquals("1.2", BstConfig.sdkVersion);
        assertEquals("ch7", BstConfig.channel);
        assertEquals("c9", BstConfig.campaignId);
        assertEquals(42, BstConfig.qqId);
        // With no wechat id in the meta-data, the field is an empty string, not null.
        assertEquals("", BstConfig.wechatId);

        // a promotion tag takes the channel; a campaign setting takes the campaign
        Sdk.metaData().putString("promotion_tag", "Baidu");
        Sdk.metaData().putString("promotion_id", "p-1");
        Sdk.metaData().putString("campaign_id", "camp");
        // A second start rereads the meta-data, so the new keys replace the values taken from the
        // file name.
        startApp(app);
        assertEquals("p-1", BstConfig.channel);
        assertEquals("camp", BstConfig.campaignId);
    }

    @Test
    public void baiduStartsOnlyWithANumericNonZeroIdAndAKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Sdk.metaData().putString("plugins", "app.plugins.BaiduSdkInitializer");
        // A non-numeric id, a zero id and an empty key each keep the SDK from starting.
        for (String[] idAndKey : new String[][] {{"abc", "key"}, {"0", "key"}, {"77", ""}}) {
            // Reset before each case, so a value left by an earlier case cannot hide a start.
            ReflectionHelpers.setStaticField(Class.forName("com.baidu.mobads.action.BaiduAction"), "appId", -1L);
            Sdk.metaData().putString("BaiduSdkInitializer.appId", idAndKey[0]);
            Sdk.metaData().putString("BaiduSdkInitializer.appKey", idAndKey[1]);
            startApp(app);
            assertEquals(-1L, baiduAppId());
        }
    }
}
