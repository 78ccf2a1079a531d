/*
 * Gson builds an instance from the data object of the /v1/init answer in HWLoginActivity, and the
 * instance is then handed to AgreementHolder. The instance fields carry the server's values, while
 * the static show flags are process-wide and change only through setLoginTypes.
 */
package com.torrora.android.sdk.http.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's settings from the account server: the open login types, the product rules and
 * the agreement links. setLoginTypes also sets the show flags the login pages read.
 */
public class InitData {
    /**
     * Static, so Gson neither reads nor writes them and every instance shares them; all are false
     * until setLoginTypes first runs, and the latest call wins.
     */
    public static boolean showGuestLogin;
    public static boolean showFBLogin;
    public static boolean showGoogleLogin;
    public static boolean showNaverLogin;
    public static boolean showTwitterLogin;
    public static boolean showLineLogin;
    public static boolean showEmailLogin;
    public static boolean showVKLogin;
    public static boolean showAppleLogin;
    public static boolean showPlayGameLogin;
    public static boolean showTapTapLogin;
    public static boolean showQooLogin;
    public static boolean showTiktok;
    public static boolean showKaKaoLogin;
    public static boolean showTelegramLogin;
    public static boolean showEpicLogin;

    /**
     * Gson sets this field directly rather than through setLoginTypes, so parsing alone leaves the
     * show flags untouched; the field keeps the empty default when the JSON has no such key.
     */
    private List<String> loginTypes = new ArrayList<>();
    /**
     * Kept when the JSON has no productConfig key, so getProductConfig then returns an object with
     * false flags and a trashTime of 0.
     */
    private ProductConfig productConfig = new ProductConfig();
    private String agreement;
    private String privacy;
    private String thirdAgreement;

    public List<String> getLoginTypes() {
        return loginTypes;
    }

    public void setLoginTypes(List<String> types) {
        // A null list becomes empty, which turns every flag off; for example ["1", "13"] turns on
        // only showGuestLogin and showEmailLogin.
        loginTypes = types == null ? new ArrayList<>() : types;
        showGuestLogin = loginTypes.contains("1");
        showFBLogin = loginTypes.contains("6");
        showGoogleLogin = loginTypes.contains("8");
        showNaverLogin = loginTypes.contains("9");
        showTwitterLogin = loginTypes.contains("10");
        showLineLogin = loginTypes.contains("11");
        showEmailLogin = loginTypes.contains("13");
        showVKLogin = loginTypes.contains("14");
        showAppleLogin = loginTypes.contains("16");
        showPlayGameLogin = loginTypes.contains("17");
        showTapTapLogin = loginTypes.contains("21");
        showQooLogin = loginTypes.contains("24");
        showTiktok = loginTypes.contains("27");
        showKaKaoLogin = loginTypes.contains("31");
        showTelegramLogin = loginTypes.contains("32");
        showEpicLogin = loginTypes.contains("33");
    }

    public ProductConfig getProductConfig() {
        return productConfig;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getThirdAgreement() {
        return thirdAgreement;
    }

    public static class ProductConfig {
        private boolean closeBdMailVerify;
        private boolean regMailVerify;
        private int trashTime;
        /**
         * No default here: getRegInvite returns null when the JSON lacks the key.
         */
        private RegInvite regInvite;

        public boolean getCloseBdMailVerify() {
            return closeBdMailVerify;
        }

        public boolean getRegMailVerify() {
            return regMailVerify;
        }

        public int getTrashTime() {
            return trashTime;
        }

        public RegInvite getRegInvite() {
            return regInvite;
        }
    }

    public static class RegInvite {
        private boolean open;

        public boolean isOpen() {
            return open;
        }
    }
}
