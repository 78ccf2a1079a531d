/*
 * Stand-in for the third-party sign-in SDKs the login helpers use (Facebook, Naver, X/Twitter,
 * LINE, Apple, QooApp, VK, TikTok, Epic): no provider is reached. A sign-in ends, on the main
 * thread, the way the player's choice on the provider's page would: the choice is set beforehand
 * by the caller that plays the player (a test or the example) with willSignIn, willCancel or
 * willFail, and stays until changed; with no choice set the player closes the page (cancel). A
 * signed-in account gets a fresh access token and id token and stays signed in until signOut;
 * userOf answers, as the provider answers a game's server, whose user an access token is.
 */
package signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SignInService {
    public interface Listener {
        void onSignedIn(Account account);

        void onCancelled();

        void onFailed(String message);
    }

    /** The provider's account as a successful sign-in hands it over. */
    public static final class Account {
        public final String id;
        public final String name;
        public final String accessToken;
        public final String idToken;

        Account(String id, String name, String accessToken, String idToken) {
            this.id = id;
            this.name = name;
            this.accessToken = accessToken;
            this.idToken = idToken;
        }
    }

    private static final Map<String, SignInService> SERVICES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** every access token handed out, to its user id */
    private static final Map<String, String> ISSUED = new ConcurrentHashMap<>();

    /** {id, name} to sign in, {null, message} to fail, null to cancel */
    private volatile String[] choice;
    private volatile Account current;

    private SignInService() {
    }

    /** The provider's SDK, by name ("facebook", "naver", "twitter", "line", "apple", "qoo", "vk", "tiktok", "epic"). */
    public static SignInService of(String provider) {
        return SERVICES.computeIfAbsent(provider, name -> new SignInService());
    }

    public void willSignIn(String id, String name) {
        choice = new String[]{id, name};
    }

    public void willCancel() {
        choice = null;
    }

    public void willFail(String message) {
        choice = new String[]{null, message};
    }

    /** The signed-in account, or null. */
    public Account getCurrentAccount() {
        return current;
    }

    public void signOut() {
        current = null;
    }

    /** Shows the provider's sign-in over the activity; the listener hears how it ended. */
    public void signIn(Activity activity, Listener listener) {
        // The activity is ignored and no page is shown over it, unlike the providers' SDKs, which
        // open their sign-in screen.
        final String[] chosen = choice;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (chosen == null) {
                listener.onCancelled();
            } else if (chosen[0] == null) {
                listener.onFailed(chosen[1]);
            } else {
                current = new Account(chosen[0], chosen[1], token(), token());
                ISSUED.put(current.accessToken, current.id);
                listener.onSignedIn(current);
            }
        });
    }

    /** The user id the access token was issued for, or null for a token never handed out. */
    public static String userOf(String accessToken) {
        // A token answers for good, even after signOut, where providers' access tokens expire and
        // can be revoked.
        return ISSUED.get(accessToken);
    }

    private static String token() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }
}
