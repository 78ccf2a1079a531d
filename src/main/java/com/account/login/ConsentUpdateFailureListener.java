/*
 * Handles a failed consent-information update from Google's User Messaging Platform by checking
 * that the error is non-null; no other action is taken.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Intrinsics.checkNotNullParameter(formError, "formError");
    }
}
