package com.account.login

/**
 * QooApp sign-in (open type "24"): login(activity, callback).
 */
object QooLoginHelper : ProviderLoginHelper("qoo", "24")
