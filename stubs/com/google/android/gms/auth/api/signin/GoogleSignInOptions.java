/*
 * Stand-in for Google Sign-In's GoogleSignInOptions. It keeps the client id that requestIdToken is
 * given, and refuses an empty one.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

    final String clientId;

    private GoogleSignInOptions(String clientId) {
        this.clientId = clientId;
    }

    public static final class Builder {
        private String clientId;

        public Builder(GoogleSignInOptions base) {
            this.clientId = base.clientId;
        }

        /**
         * requestId and requestEmail change nothing in this stub, while the real builder adds
         * their scopes to the options.
         */
        public Builder requestId() {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestIdToken(String clientId) {
            if (clientId == null || clientId.isEmpty()) {
                throw new IllegalArgumentException("the client id is empty");
            }
            this.clientId = clientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(clientId);
        }
    }
}
