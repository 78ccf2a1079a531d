/*
 * Covers three helpers: LanguageUtil saving and applying the app language, MediaShareUtil sending
 * files through a chooser with content URIs, and ScreenUtils turning agreement text into clickable
 * links that open WebActivity. Each test builds a fresh activity after pointing the SDK singleton
 * at the application context. Results are read from Robolectric's record of started activities,
 * one intent at a time through getNextStartedActivity. The link targets come from the static init
 * data in AgreementHolder, which the link test sets before it clicks.
 */
package com.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.google.gson.Gson;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.activity.WebActivity;
import com.torrora.android.sdk.http.bean.InitData;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    private Activity activity() {
        // The singleton context is set again on every call, so each test starts from the
        // application context.
        SDKImpl.getInstance().setContext(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void setAppLanguageSavesAndAppliesItAndIgnoresEmpty() {
        Activity activity = activity();
        LanguageUtil.setAppLanguage(activity, "");
        // An empty language is ignored: nothing is stored under app_language in gs_common_prefs.
        assertNull(AgreementStore.getString(activity, "gs_common_prefs", "app_language", null));

        LanguageUtil.setAppLanguage(activity, "fr");
        assertEquals("fr", AgreementStore.getString(activity, "gs_common_prefs", "app_language", null));
        // fr is both saved and applied, checked through LocaleManager's application locales.
        assertEquals("fr", activity.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
    }

    @Test
    public void shareStartsAChooserWithAContentUriAndAMissingFileOnlyLogs() throws Exception {
        Activity activity = activity();
        File image = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(1);
        }
        MediaShareUtil.shareImage(activity, image.getPath());
        // The image in the files dir is shared through a chooser, the first activity started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the stream URI sits on that inner
        // intent.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.torrora.android.sdk.qgFileProvider", uri.getAuthority());

        File video = new File(activity.getCacheDir(), "clip.mp4");
        MediaShareUtil.shareVideo(activity, video.getPath());
        // A missing file starts nothing; creating the file, even empty, is enough for the second
        // share to start a chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
        video.createNewFile();
        MediaShareUtil.shareVideo(activity, video.getPath());
        Uri videoUri = shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM);
        // The video in the cache dir goes through a different provider authority than the image
        // did.
        assertEquals("com.torrora.android.sdk.provider", videoUri.getAuthority());
    }

    private static ClickableSpan[] spans(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Returns every ClickableSpan over the whole text; the link test relies on the order they
        // come back in.
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    private static String spanned(TextView view, ClickableSpan span) {
        Spanned text = (Spanned) view.getText();
        // The text a span covers, taken from its start to its end offset.
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void atSignAgreementTextHasThreeLinksOpeningTheirPages() {
        Activity activity = activity();
        // Parsing InitData from JSON gives each of the three links its URL.
        AgreementHolder.setInitData(new Gson().fromJson(
                "{\"agreement\":\"https://a.test/terms\",\"privacy\":\"https://a.test/privacy\",\"thirdAgreement\":\"https://a.test/third\"}",
                InitData.class));
        TextView view = new TextView(activity);
        ScreenUtils.setAgreementText(activity, view);
        assertEquals("I have read and agree to the Terms of Service, Privacy Policy and Third-party Terms",
                view.getText().toString());
        ClickableSpan[] spans = spans(view);
        assertEquals(3, spans.length);
        String[] words = {"Terms of Service", "Privacy Policy", "Third-party Terms"};
        String[] links = {"https://a.test/terms", "https://a.test/privacy", "https://a.test/third"};
        for (int i = 0; i < 3; i++) {
            assertEquals(words[i], spanned(view, spans[i]));
            // Each click must start WebActivity with that span's URL and with its own words as the
            // title.
            spans[i].onClick(view);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(links[i], page.getStringExtra(WebActivity.EXTRA_URL));
            assertEquals(words[i], page.getStringExtra(WebActivity.EXTRA_TITLE));
        }
        // no link: nothing opens
        AgreementHolder.setInitData(new InitData());
        // The span was built while the URLs were set, yet with empty init data it opens nothing,
        // so the URL is looked up when the link is clicked.
        spans[0].onClick(view);
        // Running the looper lets any posted start happen before asserting that none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "zh")
    public void bracketAgreementTextHasTwoLinks() {
        Activity activity = activity();
        TextView view = new TextView(activity);
        // Under the zh qualifier the Chinese resource is used, where links are marked by 《》
        // brackets and the brackets belong to the span.
        ScreenUtils.setClickableAgreementText(activity, view, R.string.sdk_agreement_content2);
        ClickableSpan[] spans = spans(view);
        assertEquals(2, spans.length);
        assertEquals("《服务条款》", spanned(view, spans[0]));
        assertEquals("《隐私政策》", spanned(view, spans[1]));
        // Without a movement method the TextView would not pass taps on to its ClickableSpans.
        assertTrue(view.getMovementMethod() != null);
    }
}
