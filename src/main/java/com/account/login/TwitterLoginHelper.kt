package com.account.login

/**
 * X (Twitter) sign-in (open type "10").
 */
class TwitterLoginHelper : ProviderLoginHelper("twitter", "10")
