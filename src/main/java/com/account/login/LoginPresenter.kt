/*
 * Every route ends in the companion's login, which posts to the server and, on success, stores the
 * user, records the open type and restarts the heartbeat, and only then calls that route's
 * callback. The instance routes use a callback that maps success and failure to onLoginSuccess and
 * onLoginFailed. loginWithToken maps them to onLoginComplete and onLoginRequired instead.
 * resetPassword posts on its own path and stores nothing. Guest login sends an id that deviceId
 * keeps in AgreementStore.
 */
package com.account.login

import com.torrora.android.sdk.SDKImpl
import org.json.JSONObject
import java.util.UUID

/**
 * Logs in on the account server. Each route posts its input; the answer's data is
 * {"token": ..., "user": {uid, username, openType, guest, bindInfo}}. A login that succeeds is
 * kept (AgreementHolder) and remembered for the next start (LastLoginManager) before the view
 * hears of it. The view is held in ObjectHolder, so a cleared one hears nothing.
 */
class LoginPresenter(view: View) : ObjectHolder(view) {

    interface View {
        /** logged in by email, guest, register or a provider's tokens */
        fun onLoginSuccess()

        fun onLoginFailed(msg: String)

        /** the saved token logged in */
        fun onLoginComplete()

        /** the saved token was refused, so a fresh login is needed */
        fun onLoginRequired(msg: String)
    }

    /**
     * A cast rather than a stored field: each answer reads ObjectHolder's current value at that
     * moment.
     */
    private val view: View?
        get() = value as View?

    fun loginWithEmail(email: String, password: String) =
        login("/v1/auth/login", mapOf("email" to email, "password" to password), "13")

    /**
     * Every guest login from this install sends the same id that deviceId returns.
     */
    fun guestLogin() = login("/v1/auth/guest", mapOf("deviceId" to deviceId()), "1")

    /** code is null when the product does not verify the mail; referralCode is "" without invites. */
    fun register(email: String, password: String, code: String?, referralCode: String?) = login(
        "/v1/auth/register",
        mapOf("email" to email, "password" to password, "code" to code, "referralCode" to referralCode), "13"
    )

    /** A provider's sign-in (its user id and tokens), checked and logged in by the server. */
    fun notifyAuthorized(openType: String, openId: String, accessToken: String, idToken: String, userName: String) =
        login(
            "/v1/auth/thirdLogin", mapOf(
                "openType" to openType, "openId" to openId, "accessToken" to accessToken,
                "appToken" to idToken, "userName" to userName
            ), openType
        )

    fun loginWithToken(token: String) {
        // Its own callback takes the place of the default one, so a refused token reaches
        // onLoginRequired rather than onLoginFailed.
        login("/v1/auth/tokenLogin", mapOf("token" to token), "", object : ResultCallback {
            override fun onSuccess(data: Any?) {
                view?.onLoginComplete()
            }

            override fun onFailed(error: ApiError) {
                view?.onLoginRequired(error.message ?: "")
            }
        })
    }

    /** Sets a new password with the code mailed for it (type 4); done hears null or the error. */
    fun resetPassword(email: String, code: String, password: String, done: (ApiError?) -> Unit) {
        // Posts directly instead of going through login, so no user or token is stored and the
        // heartbeat is left alone.
        ApiClient.post("/v1/auth/resetPwd", mapOf("email" to email, "code" to code, "password" to password),
            object : ResultCallback {
                override fun onSuccess(data: Any?) = done(null)

                override fun onFailed(error: ApiError) = done(error)
            })
    }

    /**
     * Routes the companion login's answer to the view's general success and failure methods.
     */
    private fun login(path: String, params: Map<String, Any?>, openType: String) =
        login(path, params, openType, object : ResultCallback {
            override fun onSuccess(data: Any?) {
                view?.onLoginSuccess()
            }

            override fun onFailed(error: ApiError) {
                // An answer with no message reaches the view as "".
                view?.onLoginFailed(error.message ?: "")
            }
        })

    companion object {
        /**
         * Posts a login; a success keeps the user and token, remembers the login under its open
         * type ("" for a token login) and restarts the online heartbeat before the callback hears
         * of it.
         */
        @JvmStatic
        fun login(path: String, params: Map<String, Any?>, openType: String, callback: ResultCallback) {
            ApiClient.post(path, params, object : ResultCallback {
                override fun onSuccess(data: Any?) {
                    val answer = (data as JSONObject).getJSONObject("data")
                    AgreementHolder.updateUser(answer, answer.getString("token"))
                    LastLoginManager.refreshToken(openType)
                    // Stopping first means start always begins from a stopped heartbeat, whether
                    // or not one was running.
                    HeartBeatHelper.INSTANCE.stop()
                    HeartBeatHelper.INSTANCE.start()
                    callback.onSuccess(data)
                }

                // A failure is passed straight through, with nothing stored and the heartbeat left
                // as it was.
                override fun onFailed(error: ApiError) = callback.onFailed(error)
            })
        }

        /** This install's id for guest login, made once and kept. */
        private fun deviceId(): String {
            // Read from and written to the gs_common_prefs store under device_id.
            val context = SDKImpl.getInstance().context
            var id = AgreementStore.getString(context, "gs_common_prefs", "device_id", "")
            // An empty stored value counts as absent, so a random UUID is made and saved here, and
            // later calls read that saved value back.
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString()
                AgreementStore.put(context, "gs_common_prefs", "device_id", id)
            }
            return id
        }
    }
}
