/*
 * Stand-in for the Kakao SDK's utilities: the app's key hash (Base64 of the SHA-1 of its first
 * signing certificate), or null when the package has no signature.
 */
package com.kakao.sdk.common.util

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest

object Utility {
    @Suppress("DEPRECATION")
    fun getKeyHash(context: Context): String? {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val signature = info.signatures?.firstOrNull() ?: return null
        val sha1 = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
        return Base64.encodeToString(sha1, Base64.NO_WRAP)
    }
}
