package com.account.login

/**
 * Naver sign-in (open type "9").
 */
class NaverLoginHelper : ProviderLoginHelper("naver", "9")
