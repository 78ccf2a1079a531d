package com.account.login

/**
 * LINE sign-in (open type "11").
 */
class LineLoginHelper : ProviderLoginHelper("line", "11")
