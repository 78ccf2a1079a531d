/*
 * Static helpers for screens: dp-to-pixel conversion, a landscape check, hiding the system bars, a
 * translucent status bar, and turning an agreement string resource into styled spans. The window
 * helpers skip a null or destroyed activity. Agreement strings mark their sections either with 《》
 * pairs, which stay in the shown text inside the spans, or with @ pairs, which are stripped out
 * and the span offsets shifted to match.
 */
package com.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrora.android.sdk.R;

public abstract class ScreenUtils {
    public static void hideSystemUi(Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            // Replaces the decor view's whole system UI visibility with this raw flag value,
            // dropping any flags set before.
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel: density 2.75 and
        // 10 dp give 27.5 + 0.5 = 28.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static void setTransparentStatusBar(Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            Window window = activity.getWindow();
            window.addFlags(67108864);
            WindowManager.LayoutParams attributes = window.getAttributes();
            activity.getWindow().getDecorView().setSystemUiVisibility(4);
            window.setAttributes(attributes);
            // With immersiveMode on, hideSystemUi replaces the visibility flags set just above
            // with its own value.
            if (AppConfig.getInstance().immersiveMode) {
                hideSystemUi(activity);
            }
        }
    }

    /**
     * 设置默认的协议文本
     */
    public static void setAgreementText(Activity context, TextView agreementContent) {
        setClickableAgreementText(context, agreementContent, R.string.sdk_agreement_content2);
    }

    /**
     * 设置可点击的协议文本
     */
    public static void setClickableAgreementText(Activity context, TextView agreementContent, int stringRes) {
        try {
            String str = context.getString(stringRes);
            SpannableStringBuilder ssb = new SpannableStringBuilder(str);
            // Any 《 selects the bracket format; otherwise the @ format is assumed.
            if (str.contains("《")) {
                int termsStartIndex = str.indexOf("《");
                int termsEndIndex = str.indexOf("》");
                // The second pair is searched for after the first pair's marks; with a single
                // pair, privacyStartIndex stays -1 and only one span is added.
                int privacyStartIndex = str.indexOf("《", termsStartIndex + 1);
                int privacyEndIndex = str.indexOf("》", termsEndIndex + 1);
                if (termsStartIndex != -1) {
                    AgreementSpan span1 = new AgreementSpan(context,
                            1, R.color.qg_agreement_service_and_policy_color_login);
                    // The end is one past 》, so both brackets fall inside the span.
                    ssb.setSpan(span1, termsStartIndex, termsEndIndex + 1, Spanned
                            .SPAN_INCLUSIVE_EXCLUSIVE);
                    if (privacyStartIndex > 0) {
                        AgreementSpan span = new AgreementSpan(context,
                                2, R.color.qg_agreement_service_and_policy_color_login);
                        ssb.setSpan(span, privacyStartIndex, privacyEndIndex + 1, Spanned
                                .SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }else {
                int termsStartIndex = str.indexOf("@");
                int termsEndIndex = str.indexOf("@", termsStartIndex + 1);
                int privacyStartIndex = str.indexOf("@", termsEndIndex + 1);
                int privacyEndIndex = str.indexOf("@", privacyStartIndex + 1);
                int thirdPartyStartIndex = str.indexOf("@", privacyEndIndex + 1);
                int thirdPartyEndIndex = str.indexOf("@", thirdPartyStartIndex + 1);
                // The indexes above were found in the string that still has its @ marks, so each
                // span start and end below subtracts the marks that come before it.
                String tempStr = str.replace("@", "");
                ssb = new SpannableStringBuilder(tempStr);
                if (termsStartIndex != -1) {
                    AgreementSpan span1 = new AgreementSpan(context,
                            1, R.color.qg_agreement_service_and_policy_color_login);
                    // Example "@Terms@ and @Privacy@": the marks sit at 0, 6, 12 and 20, and the
                    // stripped text "Terms and Privacy" gets spans 0 to 5 and 10 to 17, which
                    // cover exactly the two words.
                    ssb.setSpan(span1, termsStartIndex, (termsEndIndex - 1), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (privacyStartIndex > 0) {
                        AgreementSpan span = new AgreementSpan(context,
                                2, R.color.qg_agreement_service_and_policy_color_login);
                        ssb.setSpan(span, privacyStartIndex-2, Math.min(privacyEndIndex-3, tempStr.length()), Spanned
                                .SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                // A third section needs a fifth and sixth @; with only four marks,
                // thirdPartyStartIndex is -1 and this step is skipped.
                if (thirdPartyStartIndex > 0 && thirdPartyEndIndex > 0) {
                    AgreementSpan span = new AgreementSpan(context,
                            3,
                            R.color.qg_agreement_service_and_policy_color_login);
                    ssb.setSpan(span, thirdPartyStartIndex-4, Math.min(thirdPartyEndIndex-5, tempStr.length()), Spanned
                            .SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // LinkMovementMethod passes taps on the text to clickable spans, and the transparent
            // highlight keeps the tapped range from being shaded.
            agreementContent.setMovementMethod(LinkMovementMethod.getInstance());
            agreementContent.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
            // setText comes last, so if any step above throws, the exception is printed and the
            // TextView keeps its old text.
            agreementContent.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isLandscape(Context context) {
        // Reads the current configuration, so the result reflects the orientation at the time of
        // the call.
        return context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }
}
