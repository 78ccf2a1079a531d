package com.account.login

/**
 * Apple sign-in (open type "16"): login(activity, callback).
 */
object AppleLoginHelper : ProviderLoginHelper("apple", "16")
