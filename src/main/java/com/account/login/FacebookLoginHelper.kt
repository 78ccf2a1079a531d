package com.account.login

/**
 * Facebook sign-in (open type "6").
 */
class FacebookLoginHelper : ProviderLoginHelper("facebook", "6")
