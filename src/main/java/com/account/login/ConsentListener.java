/*
 * Consent-update listener for the UMP consent library that keeps the given Activity in a public
 * field and does nothing on success.
 */
package com.account.login;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

public final class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;

    public ConsentListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
    }
}
