/*
 * Stand-in for a Kakao sign-in token.
 */
package com.kakao.sdk.auth.model

class OAuthToken(val accessToken: String)
