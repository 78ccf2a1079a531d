/*
 * Stand-in for Google Sign-In's GoogleSignInOptions, under the member names its callers use. It
 * keeps the client id that d() is given, and refuses an empty one.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions w = new GoogleSignInOptions(null);

    final String clientId;

    private GoogleSignInOptions(String clientId) {
        this.clientId = clientId;
    }

    public static final class Builder {
        private String clientId;

        public Builder(GoogleSignInOptions base) {
            this.clientId = base.clientId;
        }

        public Builder b() {
            return this;
        }

        public Builder c() {
            return this;
        }

        public Builder d(String clientId) {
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
