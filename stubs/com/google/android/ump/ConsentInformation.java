/*
 * Stand-in for the User Messaging Platform's consent information: only the two update listeners
 * the SDK's consent handlers implement.
 */
package com.google.android.ump;

public interface ConsentInformation {
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
