package com.account.login;

import M2.Intrinsics;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Consent update failures are accepted and otherwise ignored; no retry or report follows.
 */
public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Intrinsics.e(formError, "formError");
    }
}
