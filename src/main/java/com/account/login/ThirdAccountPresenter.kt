/*
 * Both public calls go through post, which sends the form to the account server through ApiClient.
 * The bind flag then routes the answer to the matching pair of ViewCallback methods. Only a
 * success updates AgreementHolder; a failure changes no stored state and passes the ApiError on
 * unchanged.
 */
package com.account.login

import org.json.JSONObject

/**
 * Binds a provider's account to the logged-in user, or unbinds one, on the account server. The
 * answer's data carries the user with the new bind state, which is kept (AgreementHolder) before
 * the view hears of it. The view is held in ObjectHolder, so a cleared one hears nothing.
 */
class ThirdAccountPresenter(view: ViewCallback) : ObjectHolder(view) {

    interface ViewCallback {
        fun onBindSuccess(result: String)

        fun onBindFailed(error: ApiError)

        fun onUnbindSuccess(result: String)

        fun onUnbindFailed(error: ApiError)
    }

    /**
     * Read from ObjectHolder on every call, so a view cleared while a request is in flight is
     * skipped by the safe calls below.
     */
    private val view: ViewCallback?
        get() = value as ViewCallback?

    /** The provider's user id and tokens as its sign-in handed them over. */
    fun bindThirdAccount(uid: String, userName: String, openType: String, accessToken: String, appToken: String) =
        post("/v1/user/bindSns", mapOf("openId" to uid, "userName" to userName, "openType" to openType,
            "accessToken" to accessToken, "appToken" to appToken), true)

    /** openId may be "": the server unbinds whatever account of that type the user has. */
    fun unbindThirdAccount(openId: String, openType: String) =
        post("/v1/user/unbindSns", mapOf("openId" to openId, "openType" to openType), false)

    private fun post(path: String, params: Map<String, String>, bind: Boolean) {
        ApiClient.post(path, params, object : ResultCallback {
            override fun onSuccess(data: Any?) {
                // Expects a JSONObject whose "data" is an object; org.json throws if that key is
                // missing or is not an object, and then neither AgreementHolder nor the view is
                // reached.
                val answer = (data as JSONObject).getJSONObject("data")
                AgreementHolder.updateUser(answer)
                if (bind) view?.onBindSuccess(answer.toString()) else view?.onUnbindSuccess(answer.toString())
            }

            override fun onFailed(error: ApiError) {
                if (bind) view?.onBindFailed(error) else view?.onUnbindFailed(error)
            }
        })
    }
}
